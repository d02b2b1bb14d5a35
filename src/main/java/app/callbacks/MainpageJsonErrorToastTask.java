package app.callbacks;

import android.widget.Toast;

import org.json.JSONException;

public class MainpageJsonErrorToastTask implements Runnable {
    public final MainpageResponseListener listener;
    public final JSONException error;

    public MainpageJsonErrorToastTask(MainpageResponseListener listener, JSONException error) {
        this.listener = listener;
        this.error = error;
    }

    public void run() {
        // Reaches the activity through the listener. A null message shows as "null".
        Toast.makeText(this.listener.activity, "Json parsing error: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
