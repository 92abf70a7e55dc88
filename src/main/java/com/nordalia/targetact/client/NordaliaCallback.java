package com.nordalia.targetact.client;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Callback a publisher implements to receive results from TargetActClient. The client holds it
 * through a WeakReference, so the publisher must keep its own reference alive.
 */
public interface NordaliaCallback {

	/**
	 * Result of TargetActClient.getEvents. On success data is the server's "response" text and
	 * code its "code" value. On failure data is null and code is -1 (no visitor id), -2 (JSON
	 * error), -3 (I/O error) or -4 (no network; then called on the caller's thread, otherwise on a
	 * worker thread).
	 */
	void onGetEvents(String data, int code);

	/**
	 * A Firebase message passed on by the client's FCM listener.
	 */
	void onPushMessageReceived(RemoteMessage msg);

	/**
	 * A server "custom_action" rule fired; argsJson is its "args" object as JSON text.
	 */
	void onCustomActionReceived(String argsJson);
}
