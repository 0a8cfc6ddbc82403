/*
 * Two helpers. One shows an arc progress dialog and returns it so the caller can dismiss it later.
 * The other stamps the current time in GMT.
 */
package com.e.datingwebsite_faisalqureshi.utils;

import android.content.Context;

import com.leo.simplearcloader.SimpleArcDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DialogsUtils {

    public static SimpleArcDialog showDialog(Context context) {
        SimpleArcDialog dialog = new SimpleArcDialog(context);
        dialog.show();
        return dialog;
    }

    public static String requestAt() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only this zone setting decides the printed clock. cal.getTime() yields a zone-free
        // instant, so the Calendar's own zone has no effect on the output.
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        return date.format(currentLocalTime);
    }
}
