// Stand-in for the real Firebase SDK (push services are not rebuilt here); only the members this app calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Completes at once. */
    public Task<Void> subscribeToTopic(String topic) {
        // Records the topic with no network call; the real task completes after the server
        // responds.
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    /** Test hook: the topics subscribed to so far in this process. */
    public static Set<String> subscribedTopics() {
        synchronized (topics) {
            return new HashSet<>(topics);
        }
    }
}
