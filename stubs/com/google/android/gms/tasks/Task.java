// Stand-in for the real Google Play services tasks API (push services are not rebuilt here);
// only the members this app calls.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * The real Task has more, like addOnSuccessListener.
 */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
