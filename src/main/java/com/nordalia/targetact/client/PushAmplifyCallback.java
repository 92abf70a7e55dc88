package com.nordalia.targetact.client;

import android.os.Bundle;

/**
 * Callback a publisher registers with TargetActClient.registerPushAmplifyCallback to see every
 * push that arrived through PushAmplify, after the client has handled it.
 */
public interface PushAmplifyCallback {

	/**
	 * @param data the push payload as a Bundle, as handed to the client's push handler
	 */
	void onPushAmplifyMessageReceived(Bundle data);
}
