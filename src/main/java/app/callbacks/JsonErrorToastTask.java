/*
 * Wraps a long toast showing a JSON parse error's message over the given activity in a Runnable,
 * so it can be posted to the UI thread from wherever the error was caught.
 */
package app.callbacks;

import android.widget.Toast;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;

import org.json.JSONException;

public class JsonErrorToastTask implements Runnable {
    public final MainActivity activity;
    public final JSONException error;

    public JsonErrorToastTask(MainActivity activity, JSONException error) {
        this.activity = activity;
        this.error = error;
    }

    public void run() {
        // A null message appears as "null" through string concatenation.
        Toast.makeText(this.activity, "Json parsing error: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
