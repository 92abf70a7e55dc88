// Stand-in for Google Play services' tasks OnCompleteListener: called with the Task once it has
// finished, whether it succeeded or failed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
