/*
 * Connects pushes fetched by the polling client to the main client. onMessageReceived initializes
 * the client singleton with the given context and passes it the bundle.
 */
package com.nordalia.targetact.client.pushamplify;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;

import com.nordalia.targetact.client.TargetActClient;

/**
 * PushAmplify Push Receiver class
 * <pre>
 * {@code
 * AndroidManifest.xml
 * ...
 *    <meta-data android:name="PUSHAMPLIFY_HANDLER" android:value="com.example.test.YourHandler" />
 * ...
 * }
 * </pre>
 */

@Keep
public class PAPushHandler implements PushAmplifyHandler {

	@Override
	@Keep
	public boolean onMessageReceived(Context context, Bundle bundle) {
		Log.d("PushAmplifyApp", "onMessageReceived " + bundle);
		try {
			TargetActClient.getInstance().initialize(context, false);
			TargetActClient.getInstance().handlePushFromPA(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This returns true even after a caught exception, so getPushes marks the push as received
		// and the server does not send it again.
		return true;
	}

}
