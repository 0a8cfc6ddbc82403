/*
 * Lists the signed-in user's notifications from a remote API and lets them be deleted by swiping.
 * onCreate reads the user id from SharedPref and loads the list with callApi; setList then shows
 * either the list or an empty-state label. A swipe passes the row's adapter position to
 * deleteNotification, which either deletes at once or first asks in a dialog, depending on a saved
 * don't-ask flag. deleteApi sends that row's notification id; on success it drops the entry from
 * notificationLst and rebuilds the adapter, and on a refusal or failure it rebinds the swiped row
 * so it shows again.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.NotificationListAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.NotificationDelete;
import com.e.datingwebsite_faisalqureshi.modal.NotificationList;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView title, tv_noNotification;
    private RecyclerView recyclerView_notification;
    private SharedPref sharedPref;
    private String userId = "";
    /**
     * Starts empty and is replaced whole by the server list; its indices are the adapter positions
     * that swipes and deletes use.
     */
    private List<NotificationList> notificationLst = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_list);
        initXml();
        sharedPref = new SharedPref(this);
        // Read before callApi, which sends it as the user id.
        userId = sharedPref.getUserIdFromSharedPreferences();
        if (CheckInternetConnection.isNetworkAvailable(this))
            callApi();
        else Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        title = findViewById(R.id.title);
        tv_noNotification = findViewById(R.id.tv_noNotification);
        recyclerView_notification = findViewById(R.id.recyclerView_notification);
        recyclerView_notification.setLayoutManager(new LinearLayoutManager(this));
        // swipe a notification to delete it
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false keeps rows from being reordered.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                deleteNotification(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView_notification);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Carten.otf"));
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered in initXml, so no other id reaches here.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * A new adapter is built on each call instead of notifying the old one, so the rows shown
     * always match notificationLst after a removal.
     */
    private void setList() {
        if (notificationLst.size() > 0) {
            tv_noNotification.setVisibility(View.GONE);
            recyclerView_notification.setVisibility(View.VISIBLE);
            recyclerView_notification.setAdapter(new NotificationListAdapter(this, notificationLst));
        } else {
            tv_noNotification.setVisibility(View.VISIBLE);
            recyclerView_notification.setVisibility(View.GONE);
        }
    }

    /**
     * A null body or a non-success status keeps the previous list, empty at start, and setList
     * then shows the empty label; a failure shows only a toast and calls no setList.
     */
    private void callApi() {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<BaseModal<NotificationList>> call = apiInterface.notificationList(userId);
        call.enqueue(new Callback<BaseModal<NotificationList>>() {
            @Override
            public void onResponse(Call<BaseModal<NotificationList>> call, Response<BaseModal<NotificationList>> response) {
                simpleArcDialog.dismiss();
                BaseModal<NotificationList> notifications = response.body();
                if (notifications != null && notifications.getStatus().equalsIgnoreCase("success")) {
                    notificationLst = notifications.getData();
                }
                setList();
            }

            @Override
            public void onFailure(Call<BaseModal<NotificationList>> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(NotificationListActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // asks first unless the user chose "Don't ask again" (SharedPref's not_dlt = "1")
    public void deleteNotification(final int position) {
        if (sharedPref.getOpnNotificationDlt().equalsIgnoreCase("1")) {
            deleteApi(position);
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification_delete);
        // Not cancelable, so the user must press Yes or No, and the swiped row is always either
        // deleted or restored, never left hidden by a back press.
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final CheckBox chk_dontAsk = dialog.findViewById(R.id.chk_dontAsk);
        dialog.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Rebinding the row brings the swiped notification back into view.
                recyclerView_notification.getAdapter().notifyItemChanged(position);
            }
        });
        dialog.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The don't-ask flag is saved only when Yes is pressed with the box ticked;
                // pressing No never saves it.
                if (chk_dontAsk.isChecked()) sharedPref.openNotificationDltDialog("1");
                deleteApi(position);
            }
        });
        dialog.show();
    }

    /**
     * The id is looked up by position when the request is built, and the callback removes the same
     * index. Deleting at position 2 removes index 2, and the entry that was at 3 then moves to 2
     * in the rebuilt adapter.
     */
    private void deleteApi(final int position) {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        // This call returns a NotificationDelete rather than a BaseModal, but it is checked the
        // same way, by its status and message.
        Call<NotificationDelete> call = apiInterface.notificationDelete(notificationLst.get(position).getNotificationId());
        call.enqueue(new Callback<NotificationDelete>() {
            @Override
            public void onResponse(Call<NotificationDelete> call, Response<NotificationDelete> response) {
                simpleArcDialog.dismiss();
                NotificationDelete result = response.body();
                if (result != null && result.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(NotificationListActivity.this, "Notification Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // The int overload of remove drops the entry by index, not by value.
                    notificationLst.remove(position);
                    setList();
                } else {
                    if (result != null) Toast.makeText(NotificationListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // A refusal or a null body rebinds the row so the swiped notification shows
                    // again.
                    recyclerView_notification.getAdapter().notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<NotificationDelete> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(NotificationListActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                // After a failed request the row is rebound, so it returns to the list.
                recyclerView_notification.getAdapter().notifyItemChanged(position);
            }
        });
    }
}
