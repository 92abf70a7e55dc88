package com.nordalia.targetact.client.pushamplify;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

/**
 * Handler for pushes fetched by PushAmplifyClient.getPushes. The class named by the
 * PUSHAMPLIFY_HANDLER manifest meta-data must implement this and have a public no-argument
 * constructor, because it is created by reflection.
 */
@Keep
public interface PushAmplifyHandler {

	/**
	 * Called on the fetching thread for each push not yet acknowledged.
	 *
	 * @param ctx    The application context
	 * @param bundle The push data, one entry per JSON key
	 * @return true when the push was processed; only then is it acknowledged, otherwise the server
	 * sends it again on a later fetch
	 */
	boolean onMessageReceived(Context ctx, Bundle bundle);
}
