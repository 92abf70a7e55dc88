// Stand-in for Google Play services' Task: the outcome of an asynchronous call. The stand-in APIs
// that hand out tasks (Firebase Dynamic Links) know their outcome at once, so every task is
// already complete (see Tasks); listeners are still called on the main thread, as the real
// activity-scoped listeners are.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result of a successful task; a failed task throws its exception wrapped. */
    public abstract TResult getResult();

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
