/*
 * Sets itself up entirely in the constructor. The title feature is removed before setContentView
 * because a window feature can only be requested before content is added.
 */
package app.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zalvavik.bsongwithnamegermany.R;

/**
 * The "loading" dialog: no title, not cancelable by the user, so it stays until code dismisses
 * it. Built like Exit_Activity's loading dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.ad_load_dialog);
    }
}
