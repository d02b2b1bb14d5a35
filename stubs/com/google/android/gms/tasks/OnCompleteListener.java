// Stand-in for the real Google Play services tasks API (push services are not rebuilt here);
// only the members this app calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
