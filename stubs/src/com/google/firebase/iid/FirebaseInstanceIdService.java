// Stand-in for Firebase's FirebaseInstanceIdService: a Service that tells the app about its
// registration token. Each start runs onTokenRefresh on a worker thread (the real service's
// callbacks run off the main thread too), then the service stops itself (on the main thread).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseInstanceIdService extends Service {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    /** The token (FirebaseInstanceId.getToken()) may be new; the app re-registers it here. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "FirebaseInstanceIdService");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onTokenRefresh();
                } finally {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf(startId);
                        }
                    });
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            worker.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
