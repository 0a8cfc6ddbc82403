/*
 * Shows the users the signed-in user has blocked and lets them be unblocked. onCreate reads the
 * user id, then fetches the list only when a network is available. A non-empty result fills a
 * two-column grid through BlockedUserAdapter; an empty list, null body or non-success status shows
 * the not-found text instead. unBlockApi is public so the adapter can call it with a row position.
 * Both fetching and unblocking work on the shared blockUserLst, so positions must index the list
 * from the latest fetch.
 */
package com.e.datingwebsite_faisalqureshi.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.e.datingwebsite_faisalqureshi.R;
import com.e.datingwebsite_faisalqureshi.SharedPref;
import com.e.datingwebsite_faisalqureshi.adapter.BlockedUserAdapter;
import com.e.datingwebsite_faisalqureshi.base.BaseActivity;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.BlockUserList;
import com.e.datingwebsite_faisalqureshi.modal.UnBlockUser;
import com.e.datingwebsite_faisalqureshi.utils.CheckInternetConnection;
import com.e.datingwebsite_faisalqureshi.utils.DialogsUtils;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockedUsersActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView title, tv_notFoundUser;
    private RecyclerView.LayoutManager lm;
    private RecyclerView recyclerView_blockedUser;
    private SharedPref sharedPref;
    private String userId = "", unBlock_by = "";
    /**
     * The fetch replaces this list, and unBlockApi removes from it by index, so it must stay in
     * the same order as the adapter's rows.
     */
    private List<BlockUserList> blockUserLst = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bocked_users);
        initXml();
        sharedPref = new SharedPref(this);
        // Read before callApi because the fetch sends this id, and unBlockApi later sends it as
        // unBlock_by.
        userId = sharedPref.getUserIdFromSharedPreferences();
        // When offline, only a toast appears; the grid stays empty and the fetch is not retried.
        if (CheckInternetConnection.isNetworkAvailable(this))
            callApi();
        else Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    private void initXml() {
        imgBack = findViewById(R.id.imgBack);
        title = findViewById(R.id.title);
        tv_notFoundUser = findViewById(R.id.tv_notFoundUser);
        recyclerView_blockedUser = findViewById(R.id.recyclerView_blockedUser);
        setTypeface();
        imgBack.setOnClickListener(this);
    }

    private void setTypeface() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Carten.otf");
        title.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

        }
    }

    private void callApi() {
        // The progress dialog is dismissed in both onResponse and onFailure, so it closes on every
        // outcome.
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<BaseModal<BlockUserList>> call = apiInterface.blockUserList(userId);
        call.enqueue(new Callback<BaseModal<BlockUserList>>() {
            @Override
            public void onResponse(Call<BaseModal<BlockUserList>> call, Response<BaseModal<BlockUserList>> response) {
                simpleArcDialog.dismiss();
                BaseModal<BlockUserList> blockUsers = response.body();
                // A null body, which Retrofit gives for an error status or an empty reply, is
                // handled the same as a non-success status.
                if (blockUsers != null && blockUsers.getStatus().equalsIgnoreCase("success")) {
                    blockUserLst.clear();
                    // clear() empties the old list object, and then the field points at the
                    // server's list, which later removals change.
                    blockUserLst = blockUsers.getData();
                    int size = blockUserLst.size();
                    if (size > 0) {
                        // Two columns, scrolling vertically.
                        lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView_blockedUser.setLayoutManager(lm);
                        recyclerView_blockedUser.setAdapter(new BlockedUserAdapter(BlockedUsersActivity.this, blockUserLst));
                    } else {
                        tv_notFoundUser.setVisibility(View.VISIBLE);
                        recyclerView_blockedUser.setVisibility(View.GONE);
                    }
                } else {

                    tv_notFoundUser.setVisibility(View.VISIBLE);
                    recyclerView_blockedUser.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseModal<BlockUserList>> call, Throwable t) {
                simpleArcDialog.dismiss();
                // A network failure only shows a toast; the not-found text is not shown.
                Toast.makeText(BlockedUsersActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * position indexes blockUserLst and unBlock_to is the other user's id. On success, for
     * example, a list of 3 with position 1 drops to 2 rows, and removing the last row shows the
     * not-found text.
     */
    public void unBlockApi(final int position, String unBlock_to) {
        final SimpleArcDialog simpleArcDialog = DialogsUtils.showDialog(this);
        Call<UnBlockUser> call = apiInterface.unBlockUser(unBlock_to, userId);
        call.enqueue(new Callback<UnBlockUser>() {
            @Override
            public void onResponse(Call<UnBlockUser> call, Response<UnBlockUser> response) {
                simpleArcDialog.dismiss();
                UnBlockUser unBlockUser = response.body();
                if (unBlockUser != null && unBlockUser.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(BlockedUsersActivity.this, "User Unblocked Successfully", Toast.LENGTH_SHORT).show();
                    blockUserLst.remove(position);
                    if (blockUserLst.size() > 0) {
                        lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView_blockedUser.setLayoutManager(lm);
                        // A fresh adapter is attached instead of notifying the old one, so the
                        // grid redraws from the shortened list.
                        recyclerView_blockedUser.setAdapter(new BlockedUserAdapter(BlockedUsersActivity.this, blockUserLst));
                    } else {
                        tv_notFoundUser.setVisibility(View.VISIBLE);
                        recyclerView_blockedUser.setVisibility(View.GONE);
                    }
                } else if (unBlockUser != null) {
                    Toast.makeText(BlockedUsersActivity.this, unBlockUser.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UnBlockUser> call, Throwable t) {
                simpleArcDialog.dismiss();
                Toast.makeText(BlockedUsersActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
