package com.nordalia.targetact.client.pushamplify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

/**
 * Target of the repeating alarm set by PushAmplifyClient.setAlarm. Each broadcast fetches the
 * pending pushes with PushAmplifyClient.getPushes on a background thread, because getPushes does
 * network I/O and must not run on the main thread where onReceive is called.
 */
@Keep
public class PushAmplifyReceiver extends BroadcastReceiver {

	@Override
	@Keep
	public void onReceive(Context context, Intent intent) {
		final Context ctx = context.getApplicationContext();
		// onReceive always runs on the main thread, so this check and the assignment below cannot
		// race. An alarm arriving while the previous fetch is still running is skipped rather than
		// starting a second fetch of the same pushes.
		if (PushAmplifyClient.getPushImmThread != null && PushAmplifyClient.getPushImmThread.isAlive()) {
			PushAmplifyUtils.logIfDevel(ctx, "PushAmplifyReceiver", "getPushes already running");
			return;
		}
		PushAmplifyClient.getPushImmThread = new Thread(new Runnable() {
			public void run() {
				try {
					PushAmplifyClient.getPushes(ctx);
				} catch (Exception e) {
					// A failed fetch is only logged; the next alarm tries again.
					PushAmplifyUtils.logIfDevel(ctx, "PushAmplifyReceiver", "getPushes failed", e);
				}
			}
		});
		PushAmplifyClient.getPushImmThread.start();
	}
}
