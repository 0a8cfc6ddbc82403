// Stand-in for com.leo.simplearcloader.SimpleArcDialog (a progress dialog with a spinning arc): a dialog holding a spinner.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * No setConfiguration or arc animation, unlike the library.
 */
public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
