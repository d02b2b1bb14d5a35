/*
 * Stands up a loopback HttpServer as the push endpoint, points AppConfig.pushUrl at it for each
 * test and restores the old address afterwards, then checks the JSON the app posts: the home
 * screen's token registration and FcmPushTask's payload addressed to a topic, a condition or the
 * token. The same server answers GETs with a 7x5 PNG, which MyFirebaseMessagingService fetches as
 * a notification's big picture. The server runs on its own thread, so posts pass through a
 * blocking queue, and nextPayload waits up to ten seconds for each.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.service.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.callbacks.FcmPushTask;
import app.helpers.AppConfig;
import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendStub backend;
    private HttpServer push;
    private String pushUrl;
    /**
     * Filled by the server's thread and drained by the test thread, so a blocking queue hands each
     * post over.
     */
    private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        pushUrl = AppConfig.pushUrl;
        // Port 0 lets the system choose a free port, read back on the next lines; backlog 0 uses
        // the system default.
        push = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        push.createContext("/", this::serve);
        push.start();
        // The picture test builds its image address by replacing "fcm/send" in this value, so the
        // path must stay as set here.
        AppConfig.pushUrl = "http://127.0.0.1:" + push.getAddress().getPort() + "/fcm/send";
    }

    @After
    public void tearDown() {
        AppConfig.pushUrl = pushUrl;
        push.stop(0);
        backend.stop();
    }

    /** Keeps each POST ("content type body"); answers a GET with a 7x5 PNG. */
    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (exchange.getRequestMethod().equals("POST")) {
            posts.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        } else {
            ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", reply);
        }
        // A length of -1 tells HttpExchange there is no body, which is the case for every POST;
        // GETs send the PNG's exact size.
        exchange.sendResponseHeaders(200, reply.size() == 0 ? -1 : reply.size());
        exchange.getResponseBody().write(reply.toByteArray());
        exchange.close();
    }

    private JSONObject nextPayload() throws Exception {
        String post = posts.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing was posted to the push address", post);
        assertTrue(post, post.startsWith("application/json "));
        // Each stored post is "content-type body", so everything after the first space is the JSON
        // payload.
        return new JSONObject(post.substring(post.indexOf(' ') + 1));
    }

    @Test
    public void homeScreenSubscribesToGlobalAndPostsItsTokenToThePushAddress() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        JSONObject payload = nextPayload();
        assertNotNull(home.fcmToken);
        assertEquals(1, payload.getJSONArray("registration_ids").length());
        assertEquals(home.fcmToken, payload.getJSONArray("registration_ids").getString(0));
        assertEquals("high", payload.getString("priority"));
        assertEquals("Google I/O 2016", payload.getJSONObject("notification").getString("title"));
        assertTrue(FirebaseMessaging.subscribedTopics().contains("global"));
    }

    @Test
    public void payloadAddressesTheTopicTheConditionOrElseTheToken() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the home screen's own registration post so the loop below reads only posts made
        // by the tasks.
        nextPayload();
        String[] targets = {"topic", "condition", "other"};
        // Any target other than "topic" or "condition" falls back to addressing the home screen's
        // token directly.
        String[] expected = {"to=/topics/news", "condition='sport' in topics || 'news' in topics", "to=" + home.fcmToken};
        for (int i = 0; i < targets.length; i++) {
            // Runs the task on its own thread and joins it, so its post has been made by the time
            // nextPayload polls.
            Thread sender = new Thread(new FcmPushTask(home, targets[i]));
            sender.start();
            sender.join();
            JSONObject payload = nextPayload();
            String key = payload.has("to") ? "to" : "condition";
            assertEquals(expected[i], key + "=" + payload.getString(key));
            assertFalse(payload.has("registration_ids"));
        }
    }

    @Test
    public void messageBecomesANumberedNotificationOnItsChannelWithItsPicture() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Points the picture at the same test server, whose GET answer is the 7x5 PNG checked
        // below.
        String picture = AppConfig.pushUrl.replace("fcm/send", "picture.png");

        service.onMessageReceived(new RemoteMessage("Party", "Tonight", Collections.singletonMap("picture", picture)));
        Notification first = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("fcm_default_channel", first.getChannelId());
        assertNotNull(manager.getNotificationChannel("fcm_default_channel"));
        assertEquals("Party", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tonight", first.extras.getString(Notification.EXTRA_TEXT));
        // The notification's number counts messages: 1 for the first, 2 for the second.
        assertEquals(1, first.number);
        Bitmap bigPicture = (Bitmap) first.extras.get(Notification.EXTRA_PICTURE);
        assertEquals(7, bigPicture.getWidth());
        assertEquals(5, bigPicture.getHeight());

        service.onMessageReceived(new RemoteMessage("Cake", "Ready", null));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The second message replaces the first rather than adding a notification, so only one is
        // shown.
        assertEquals(1, shown.size());
        assertEquals("Cake", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, shown.get(0).number);
        // A message with no data map gets no big picture.
        assertNull(shown.get(0).extras.get(Notification.EXTRA_PICTURE));

        // Below API 23 the message is posted all the same.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            service.onMessageReceived(new RemoteMessage("Old", "Phone", null));
        } finally {
            // Restored in finally so later tests never see the lowered SDK level, even if the call
            // above throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("Old", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
