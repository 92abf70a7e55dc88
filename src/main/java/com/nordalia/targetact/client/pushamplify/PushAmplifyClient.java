/*
 * Polls a push server for pending messages, passes each one to a handler class named in the app
 * manifest, and reports each delivery back to the server. initialize must run first: it creates
 * the device id that every request sends, starts a thread that schedules a recurring job for
 * PushAmplifyFallbackService, and sets a repeating alarm that broadcasts to PushAmplifyReceiver.
 * getPushes fetches the list, turns each JSON push into a Bundle, and calls markReceived for each
 * push the handler accepts. Reports that fail for lack of network or with an IOException are kept
 * in the "__pushamplify" preferences as "uniqid:channel" strings and resent at the end of every
 * getPushes.
 */
package com.nordalia.targetact.client.pushamplify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helper with commonly used functions
 *
 * @see PushAmplifyReceiver
 */

public class PushAmplifyClient {

	private static final Object createLock = new Object();
	static Thread getPushImmThread;
	// IMPORTANT all these values are in milliseconds
	private static final int START_SLEEP_TIME_MS = 30 * 1000; // 30 sec
	private static final int STEP_SLEEP_TIME_MS = 30 * 1000; // 30 sec
	private static final int MAX_SLEEP_TIME_MS = 300 * 1000; // 5 minutes
	/**
	 * Holds the thread that schedules the recurring job, so that repeated initialize calls reuse
	 * it while it is still running.
	 */
	private static Thread fbScheduler = null;


	/**
	 * Initialize PushAmplify.
	 *
	 * @param ctx The application context
	 * @return Unique Device Id which is assigned to this device
	 */


	public static String initialize(final Context ctx) {
		// A new thread is built only when none exists or the last one has ended. A live thread is
		// left to finish its scheduling.
		if (fbScheduler == null || !fbScheduler.isAlive()) {
			fbScheduler = new Thread(new Runnable() {
				public void run() {
					try {
						// The dispatcher is built on the background thread, so initialize does not
						// wait for scheduling to finish.
						FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(ctx));
						// The fixed tag together with setReplaceCurrent(true) keeps one job
						// however often initialize runs. The trigger window is 0 to 4 * 3600 =
						// 14400 seconds, so each run falls within four hours. Each run starts
						// PushAmplifyFallbackService, which sets the alarm again if isAlarmSet
						// finds it gone.
						Job setjob = dispatcher.newJobBuilder()
								.setService(PushAmplifyFallbackService.class)
								.setTag("__pushamplifyjob")
								.setReplaceCurrent(true)
								.setLifetime(Lifetime.FOREVER)
								.setTrigger(Trigger.executionWindow(0, 4 * 3600))
								.setRecurring(true)
								.build();
						// mustSchedule throws when scheduling fails. The exception is caught and
						// printed, and initialize has already returned by then.
						dispatcher.mustSchedule(setjob);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Only a thread in the NEW state is started, because calling start on a thread that
		// already ran throws IllegalThreadStateException.
		if (null != fbScheduler && fbScheduler.getState() == Thread.State.NEW)
			fbScheduler.start();
		// The alarm is set on every call. Because the PendingIntent matches the earlier one, the
		// new alarm takes the place of the old one rather than adding a second.
		setAlarm(ctx);
		SharedPreferences prefs = ctx.getSharedPreferences("__pushamplify", Context.MODE_PRIVATE);
		String deviceId = prefs.getString("device_id", null);
		// The id is a random UUID made only on the first call and stored. Later calls return the
		// stored value, and getDeviceId returns null until this has run once.
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			prefs.edit().putString("device_id", deviceId).apply();
		}
		return deviceId;
	}

	static void setAlarm(Context ctx) {
		try {
			// The request code and the receiver intent must match the ones in isAlarmSet, or that
			// check would look for a different PendingIntent.
			final PendingIntent pending = PendingIntent.getBroadcast(ctx, 98760, new Intent(ctx, PushAmplifyReceiver.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			// The interval comes from integer manifest meta-data and defaults to 30 minutes. For
			// 30, the repeat is 30 * 60 * 1000 = 1,800,000 ms. The first trigger is due at once,
			// and the wakeup type wakes the device.
			int intervalmins = PushAmplifyUtils.getIntFromManifest(ctx, "PUSHAMPLIFY_INTERVAL_MINS", 30);
			mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
					intervalmins * 60 * 1000, pending);
		} catch (SecurityException se) {
			// When the alarm cannot be set, it is left unset with only a devel-mode log. The
			// recurring fallback job tries again later.
			PushAmplifyUtils.logIfDevel(ctx, "Security Exception", se.getMessage());
		}
	}

	static boolean isAlarmSet(Context ctx) {
		Intent intent = new Intent(ctx, PushAmplifyReceiver.class);
		// FLAG_NO_CREATE returns null instead of creating an intent, so this only checks whether
		// setAlarm's PendingIntent exists.
		PendingIntent pending = PendingIntent.getBroadcast(ctx, 98760, intent, PendingIntent.FLAG_NO_CREATE);
		return (pending != null);
	}

	private static String getServer(Context ctx) {
		// Request paths are appended straight after this base, so a manifest value must end with a
		// slash.
		String pa_server = PushAmplifyUtils.getFromManifest(ctx, "PUSHAMPLIFY_SERVER");
		if (pa_server == null) {
			pa_server = "https://api.pushamplify.com/";
		}
		return pa_server;
	}


	/**
	 * Get the Device Id stored for this device
	 *
	 * @param ctx The application context
	 * @return Unique DeviceId stored for this device, or null if not initialized
	 */
	public static String getDeviceId(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("__pushamplify", Context.MODE_PRIVATE);
		return prefs.getString("device_id", null);
	}


	/**
	 * Retrieves available Push messages from the server and passes them to the configured handler.
	 *
	 * @param ctx The application context
	 */
	public static void getPushes(final Context ctx)
			throws ClassNotFoundException, IOException, JSONException, IllegalAccessException, InstantiationException {
		// If the API key, handler, device id or network is missing, no fetch is made, but pending
		// reports are still resent at the end.
		PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "getPushes");
		String apikey = PushAmplifyUtils.getFromManifest(ctx, "PUSHAMPLIFY_APIKEY");
		String handler = PushAmplifyUtils.getFromManifest(ctx, "PUSHAMPLIFY_HANDLER");
		String deviceId = getDeviceId(ctx);
		PushAmplifyUtils
				.logIfDevel(ctx, "PushAmplify", " required params:  apikey:" + apikey + ", deviceid: " + deviceId + ", handler : "
						+ handler);
		if (apikey != null && handler != null && deviceId != null && PushAmplifyUtils.isNetworkAvailable(ctx)) {
			// The handler class is loaded by name and built with its no-argument constructor on
			// every call. A class that does not implement PushAmplifyHandler throws
			// ClassCastException to the caller.
			PushAmplifyHandler pushAmplifyHandler = (PushAmplifyHandler) (Class.forName(handler).newInstance());
			// Only the manufacturer and model are URL-encoded. The API key and device id go into
			// the query unchanged.
			String manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
			String model = URLEncoder.encode(Build.MODEL, "UTF-8");
			PushAmplifyUtils
					.logIfDevel(ctx, "PushAmplify", " host URL: " + getServer(ctx) + "get?apikey=" + apikey + "&deviceid=" + deviceId
							+ "&mnfctr=" + manufacturer + "&model=" + model);
			String result = PushAmplifyUtils.doHttpGet(
					getServer(ctx) + "get?apikey=" + apikey + "&deviceid=" + deviceId + "&mnfctr=" + manufacturer + "&model=" + model);
			PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", " result: " + result);
			// A body that is not JSON, or that has no "status", throws JSONException to the
			// caller. Any status other than "success" skips all pushes without an error.
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("success")) {
				// The pending-report map is read once before the loop. A push whose report is
				// still queued was already passed to the handler, so it is skipped rather than
				// shown twice.
				HashMap<String, String> pendingRecv = getPendingRecvMap(ctx);
				JSONArray push_data = json.getJSONArray("push_data");
				for (int i = 0; i < push_data.length(); i++) {
					JSONObject push = push_data.getJSONObject(i);
					PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "got push with uniqid '" + push.getString("__pa_uniqid") + "'");
					if (!pendingRecv.containsKey(push.getString("__pa_uniqid"))) {
						Bundle bundle = JSONObjectToBundle(push);
						boolean processed = false;
						try {
							// The handler's return value alone decides acknowledgement. false or a
							// thrown error leaves the push unmarked.
							processed = pushAmplifyHandler.onMessageReceived(ctx, bundle);
						} catch (Throwable e) {
							// Log and eat any error in the push handler so that message is
							// not acknowledged as successfully processed and will be
							// sent again by pushamplify
							Log.e("PushAmplifyClient", "Error in onMessageReceived", e);
						}
						if (processed) {
							markReceivedByPA(ctx, push.getString("__pa_uniqid"));
						} else {
							Log.i("PushAmplifyClient", "Not marking push as received, will be sent again");
						}
					} else {
						PushAmplifyUtils.logIfDevel(ctx, "PushAmplify",
								"push with uniqid '" + push.getString("__pa_uniqid") + "' already received hence not showing");
					}
				}
			}
		}

		PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "sending pending recvs");
		// The retry queue is flushed on every call, including calls where the fetch was skipped.
		sendPendingRecv(ctx);
	}

	/**
	 * Integer, Double, Float, Boolean and Long values keep their types, and anything else is
	 * stored as its toString. For example, {"n":1,"s":"x","a":[1,2]} gives putInt("n",1),
	 * putString("s","x") and putString("a","[1,2]").
	 */
	private static Bundle JSONObjectToBundle(JSONObject jobj) throws JSONException {
		Iterator<String> keys = jobj.keys();
		Bundle bundle = new Bundle();
		while (keys.hasNext()) {
			String key = keys.next();
			Object o = jobj.get(key);
			if (o instanceof Integer) {
				bundle.putInt(key, (Integer) o);
			} else if (o instanceof Double) {
				bundle.putDouble(key, (Double) o);
			} else if (o instanceof Float) {
				bundle.putFloat(key, (Float) o);
			} else if (o instanceof Boolean) {
				bundle.putBoolean(key, (Boolean) o);
			} else if (o instanceof Long) {
				bundle.putLong(key, (Long) o);
			} else {
				bundle.putString(key, o.toString());
			}
		}
		return bundle;
	}

	/**
	 * Marks push as received by GCM.
	 * <p>
	 * Call this method from your GCM listener IntentService after displaying your push message to the user.
	 * </p>
	 *
	 * @param ctx    The application context
	 * @param uniqid Unique push Id received form the Pushamplify Server
	 */
	public static void markReceivedByGCM(Context ctx, String uniqid) {
		markReceived(ctx, uniqid, "gcm");
	}

	/**
	 * Marks push as received by FCM.
	 * <p>
	 * Call this method from your FCM listener IntentService after displaying your push message to the user.
	 * </p>
	 *
	 * @param ctx    The application context
	 * @param uniqid Unique push Id received form the Pushamplify Server
	 */
	public static void markReceivedByFCM(Context ctx, String uniqid) {
		markReceived(ctx, uniqid, "fcm");
	}

	private static void markReceivedByPA(Context ctx, String uniqid) {
		markReceived(ctx, uniqid, "pa");
	}

	/**
	 * Sends one delivery report with its channel ("gcm", "fcm" or "pa"). A success removes the
	 * matching queue entry, while no network or an IOException adds one. A JSONException leaves
	 * the body partly filled, and it is still sent.
	 */
	private static void markReceived(Context ctx, String uniqid, String channel) {
		PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "marking received uniqid '" + uniqid + "'");
		String apikey = PushAmplifyUtils.getFromManifest(ctx, "PUSHAMPLIFY_APIKEY");
		String deviceId = getDeviceId(ctx);
		JSONObject json = new JSONObject();
		try {
			json.put("apikey", apikey);
			json.put("deviceid", deviceId);
			json.put("uniqid", uniqid);
			json.put("mnfctr", Build.MANUFACTURER);
			json.put("model", Build.MODEL);
			json.put("channel", channel);
		} catch (JSONException e) {
			PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", " markreceived  JSONEXCEPTION", e);
		}

		try {
			if (PushAmplifyUtils.isNetworkAvailable(ctx)) {
				// The response is only logged. Any POST that ends without an IOException counts as
				// delivered, and HttpURLConnection raises IOException for error status codes when
				// the response is read.
				PushAmplifyUtils.logIfDevel(ctx, "PushAmplify",
						" markreceived  result: " + PushAmplifyUtils.doHttpPost(getServer(ctx) + "markrecved", json.toString()));
				// Removing the entry here lets sendPendingRecv clear each report that it resends
				// successfully.
				removeFromPendingRecv(ctx, uniqid, channel);
			} else {
				PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", " markreceived  No internet");
				addToPendingRecv(ctx, uniqid, channel);
			}
		} catch (IOException e) {
			PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", " markreceived  IOException", e);
			addToPendingRecv(ctx, uniqid, channel);
		}
	}

	private static void addToPendingRecv(Context ctx, String uniqid, String channel) {
		PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "adding '" + uniqid + "' to pending recv");
		Set<String> s = getPendingRecv(ctx);
		// Entries are "uniqid:channel", so the same push reported on two channels is stored as two
		// entries. Adding an existing entry writes nothing.
		boolean modified = s.add(uniqid + ":" + channel);
		if (modified) {
			SharedPreferences prefs = ctx.getSharedPreferences("__pushamplify", Context.MODE_PRIVATE);
			// The set written here is a copy made by getPendingRecv, because a set returned by
			// SharedPreferences must not be changed in place.
			prefs.edit().putStringSet("pending_markrecved", s).apply();
		}
	}

	private static void removeFromPendingRecv(Context ctx, String uniqid, String channel) {
		PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "removing '" + uniqid + "' from pending recv");
		Set<String> s = getPendingRecv(ctx);
		boolean modified = s.remove(uniqid + ":" + channel);
		if (modified) {
			SharedPreferences prefs = ctx.getSharedPreferences("__pushamplify", Context.MODE_PRIVATE);
			prefs.edit().putStringSet("pending_markrecved", s).apply();
			PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "removed '" + uniqid + "' from pending recv");
		}
	}

	/**
	 * Each entry is split on ':'. Part one is the key and part two is the value, so "abc:pa" gives
	 * abc → pa. If one uniqid is stored with two channels, only one of those channels is kept in
	 * the map.
	 */
	private static HashMap<String, String> getPendingRecvMap(Context ctx) {
		HashSet<String> s1 = getPendingRecv(ctx);
		HashMap<String, String> s2 = new HashMap<>();
		for (String entry : s1) {
			String[] splited = entry.split(":");
			s2.put(splited[0], splited[1]);
		}
		return s2;
	}

	private static HashSet<String> getPendingRecv(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("__pushamplify", Context.MODE_PRIVATE);
		// When the key is missing, the result is an empty set. The copy returned can be changed
		// freely.
		Set<String> s = prefs.getStringSet("pending_markrecved", null);
		if (s == null) {
			return new HashSet<>();
		} else {
			return new HashSet<>(s);
		}
	}

	/**
	 * The loop runs over a map built before any call. markReceived changes only the stored
	 * preferences, so adding or removing entries does not disturb the iteration.
	 */
	private static void sendPendingRecv(Context ctx) {
		for (Map.Entry<String, String> entry : getPendingRecvMap(ctx).entrySet()) {
			String uniqid = entry.getKey();
			String channel = entry.getValue();
			PushAmplifyUtils.logIfDevel(ctx, "PushAmplify", "sending pending recv of uniqid '" + uniqid + "'");
			markReceived(ctx, uniqid, channel);
		}
	}

	/**
	 * @param ctx    The application context
	 * @param uniqid Unique push Id received form the Pushamplify Server
	 * @return Returns whether push message is received or not.
	 */
	public static boolean isReceived(Context ctx, String uniqid) {
		String apikey = PushAmplifyUtils.getFromManifest(ctx, "PUSHAMPLIFY_APIKEY");
		String deviceId = getDeviceId(ctx);
		JSONObject json = new JSONObject();
		// A report still in the local queue counts as received without contacting the server.
		if (getPendingRecvMap(ctx).containsKey(uniqid)) {
			return true;
		}

		try {
			json.put("apikey", apikey);
			json.put("deviceid", deviceId);
			json.put("uniqid", uniqid);
		} catch (JSONException e) {
			// we do nothing, the JSONObject won't be proper, but that's not a big deal
		}


		try {
			if (PushAmplifyUtils.isNetworkAvailable(ctx)) {
				String result = PushAmplifyUtils
						.doHttpGet(getServer(ctx) + "isrecved?apikey=" + apikey + "&deviceid=" + deviceId + "&uniqid=" + uniqid);
				JSONObject json2 = new JSONObject(result);
				if (json2.getString("status").equals("success")) {
					// A missing "received" field throws JSONException, which is caught below. No
					// network, an IOException or a status other than "success" also gives false.
					return json2.getBoolean("received");
				}
			}
		} catch (IOException | JSONException e) {
			// treated as not received
		}
		return false;
	}
}
