package com.nordalia.targetact.client.fcmpush;

import android.util.Log;

import com.nordalia.targetact.client.TargetActClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives FCM messages and token refreshes. Each callback initializes the client itself, because
 * the system can start this service before any app code has run.
 */
public class NordaliaFCMListener extends FirebaseMessagingService {

	private static final String TAG = "NORDALIA_FCM_LISTENER";

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	@Override public void onMessageReceived(RemoteMessage remoteMessage) {

		try {
			TargetActClient client = TargetActClient.getInstance();
			client.initialize(this, false);
			if (client.isNordaliaPush(remoteMessage)) {
				client.handleNordaliaPush(remoteMessage);
				client.onPushMessageReceived(remoteMessage);
			} else {
				Log.d(TAG, "Received non nordalia push");
				// Only keys and values are logged for pushes that are not from Nordalia; nothing
				// else is done with them.
				for (String key : remoteMessage.getData().keySet()) {
					String value = remoteMessage.getData().get(key);
					Log.d("Bundle Debug ", key + " = \"" + value + "\"");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Unable to initialize targetact : " + e.toString());
		}
	}

	public void onNewToken(String refreshedToken) {
		try {
			TargetActClient client = TargetActClient.getInstance();
			client.initialize(this, false);
			int timeout = 0;
			// Waits at most 10 × 100 ms, about 1 s, for initialization, then saves the token
			// whether or not it finished.
			while (timeout < 10 && !client.isInitDone()) {
				Thread.sleep(100);
				timeout = timeout + 1;
			}

			Log.d(TAG, "Refreshed token: " + refreshedToken);
			client.savePushRegistrationId(refreshedToken);
		} catch (Exception e) {
			Log.e(TAG, "Unable to save push registration token at the backend with exception " + e);
		}
	}
}
