/*
 * Shows a JSONException's message as a long toast on the given activity. It must run on the UI
 * thread, which is why CategoryResponseListener posts it with runOnUiThread.
 */
package app.callbacks;

import android.widget.Toast;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;

import org.json.JSONException;

public class JsonErrorToast implements Runnable {
    public final ListDetilasActivity activity;
    public final JSONException error;

    public JsonErrorToast(ListDetilasActivity activity, JSONException error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "Json parsing error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
