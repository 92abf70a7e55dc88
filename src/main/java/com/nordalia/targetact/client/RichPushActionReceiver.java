/*
 * Handles rich-push action broadcasts off the main thread, initialising the client singleton first
 * if needed, then passing the intent's extras to its push handler.
 */
package com.nordalia.targetact.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming the receiver and its onReceive.
 */
@Keep
public class RichPushActionReceiver extends BroadcastReceiver {
    @Override
    @Keep
    public void onReceive(final Context context, final Intent intent) {

        // AsyncTask.execute queues the work on the shared serial background executor, so onReceive
        // returns at once. If the company id is missing from the manifest, initialisation throws
        // and the push is not handled.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if(!TargetActClient.getInstance().isInitialized()) {
                    try {
                        TargetActClient.logIfDevel(context, "Nordalia", " : Push Action Initializing the SDK");
                        TargetActClient.getInstance().initialize(context);
                        TargetActClient.getInstance().handleNordaliaPush(intent.getExtras());
                    } catch (CompanyIdNotInManifestException e) {
                        TargetActClient.logIfDevel(context, "Nordalia", "CompanyIdNotInManifestException", e);
                        e.printStackTrace();
                    }
                } else {
                    TargetActClient.getInstance().handleNordaliaPush(intent.getExtras());
                }
            }
        });
    }
}
