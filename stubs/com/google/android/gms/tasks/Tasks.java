// Stand-in for the real Google Play services tasks API (push services are not rebuilt here);
// only the members this app calls.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * The real Tasks also has forException, await and call; only forResult is here.
 */
public final class Tasks {
    private Tasks() {
    }

    /** A task already completed successfully with this result. */
    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
                final Task<TResult> task = this;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
                return this;
            }
        };
    }
}
