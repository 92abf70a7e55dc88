// Stand-in for Google Play services' PendingResult: an answer that reaches its ResultCallback on
// the main thread. The stand-in APIs know their answer at once, so the result is fixed when the
// PendingResult is made and only its delivery is deferred to the main looper, as with the real
// asynchronous calls.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
