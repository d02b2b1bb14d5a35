package app.callbacks;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;

// Posted to the main thread after a push request is written; does nothing.
public class NoOpMainTask implements Runnable {
    /**
     * The activity argument is accepted but not stored.
     */
    public NoOpMainTask(MainActivity activity) {
    }

    public void run() {
    }
}
