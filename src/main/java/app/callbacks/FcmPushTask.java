/*
 * Builds a Firebase Cloud Messaging request for one of three audiences and sends it by HTTP POST
 * to AppConfig.pushUrl. run reads the target given at construction and the activity's fcmToken. It
 * fills a fixed notification object and a data object, picks the addressing field from the target,
 * then writes the JSON body and waits for the reply. The network calls block, and a task is posted
 * to the main looper afterwards. JSON and I/O failures are only printed, and nothing is returned
 * to the caller.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;

import app.helpers.AppConfig;
import app.model.PriorityItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FcmPushTask implements Runnable {
    public final MainActivity activity;
    /**
     * Expected values are "tokens", "topic" or "condition"; any other non-null value sends to the
     * single token through "to". A null target throws from hashCode, which the catch below does
     * not cover.
     */
    public final String target;

    public FcmPushTask(MainActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    public void run() {
        MainActivity mainActivity = this.activity;
        String type = this.target;
        ArrayList<PriorityItem> categories = MainActivity.categoryList;

        JSONObject payload = new JSONObject();
        JSONObject notification = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            notification.put("title", "Google I/O 2016");
            notification.put("body", "Firebase Cloud Messaging (App)");
            notification.put("sound", "default");
            notification.put("badge", "1");
            notification.put("click_action", "OPEN_ACTIVITY_1");
            notification.put("icon", "ic_notification");
            data.put("picture", "https://miro.medium.com/max/1400/1*QyVPcBbT_jENl8TGblk52w.png");
            // choice stays -1 unless a hash case's equals check also matches, so a different
            // string with a colliding hash still reaches the default branch.
            byte choice = -1;
            switch (type.hashCode()) {
                case -868186726:
                    if (type.equals("tokens")) {
                        choice = 0;
                    }
                    break;
                case 110546223:
                    if (type.equals("topic")) {
                        choice = 1;
                    }
                    break;
                case -861311717:
                    if (type.equals("condition")) {
                        choice = 2;
                    }
            }

            switch (choice) {
                case 0:
                    JSONArray ids = new JSONArray();
                    // "tokens" addresses a list holding only this device's own token, so the push
                    // comes back to the sender.
                    ids.put(mainActivity.fcmToken);
                    payload.put("registration_ids", ids);
                    break;
                case 1:
                    payload.put("to", "/topics/news");
                    break;
                case 2:
                    // Reaches devices subscribed to either topic named in the condition string.
                    payload.put("condition", "'sport' in topics || 'news' in topics");
                    break;
                default:
                    payload.put("to", mainActivity.fcmToken);
            }

            payload.put("priority", "high");
            payload.put("notification", notification);
            payload.put("data", data);
            URL url = new URL(AppConfig.pushUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Authorization", "key=YOUR_FCM_SERVER_KEY");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            connection.getOutputStream().write(payload.toString().getBytes());
            // Reading the response code makes the connection send the request and wait for the
            // reply; the value is discarded, so an error status is not told apart from success
            // here.
            connection.getResponseCode();
            connection.disconnect();
            (new Handler(Looper.getMainLooper())).post(new NoOpMainTask(mainActivity));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

    }
}
