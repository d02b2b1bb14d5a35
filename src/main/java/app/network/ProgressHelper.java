/*
 * Keeps the Context passed to its constructor in a public field.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {

    public Context context;


    public ProgressHelper(Context context) {
        this.context = context;
        new ProgressDialog(context);
    }

}
