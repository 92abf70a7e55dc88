// Stand-in for Google Play services' tasks OnSuccessListener: called with a Task's result when it
// succeeds.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
