/*
 * Singleton analytics and messaging client for Android. initialize reads server hosts and flags
 * from manifest meta-data, keeps state in the private "__nordalia" SharedPreferences, and starts
 * an init thread that gets a visitor id, starts an in-app message poller and fetches visitor info.
 * Public calls such as pushEvent, pushProperty and identify only append type-prefixed strings to
 * the shared evQue deque and notify it. One submit thread, started once visitor info arrives,
 * drains that deque into HTTP GET requests with exponential backoff. Poller replies go through
 * processAction to in-app dialogs on the last resumed activity or to a registered callback, and
 * push payloads are reported as events and handed to PushHandler.
 */
package com.nordalia.targetact.client;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import com.nordalia.targetact.client.pushamplify.PushAmplifyClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetActClient {

	/**
	 * Log tag used by every Log and logIfDevel call in this class and in the lifecycle callbacks.
	 */
	private static final String TAG = "NordaliaClient";
	/**
	 * Guards reads and clears of topActivity between showMobileNotification (poller thread) and
	 * onActivityDestroyed (main thread).
	 */
	private static final Object activityLock = new Object();

	// Most recently resumed activity
	static WeakReference<Activity> topActivity;

	// Activity used to show in-app notifications
	private Activity _topActivity = null;

	// Images downloaded for in-app notifications, keyed by image key
	public static HashMap<String, Bitmap> inAppImages = new HashMap<>();

	// Private variables

	private Context appCtxt;
	/**
	 * Private preferences named "__nordalia" holding vid, dvid, vis_info, pushRegId, appVersion
	 * and channel_data; created in initialize, so every method that reads it needs initialize to
	 * have run.
	 */
	private SharedPreferences dataStore;
	private String viServer; // visitor info server
	private String evServer; // event server
	private String beServer; // backend server
	private String feServer; // frontend server
	private String compId; // company id
	private JSONObject compConf;
	private String senderId; // gcm sender id 
	private String evServerProtocol = "https";
	/**
	 * Visitor id, set by getVid from storage or the /nv/ call and replaced by the identify flow;
	 * pollers compare against it to know when to stop.
	 */
	protected String vid;
	/**
	 * Session id built in getVid from the current milliseconds followed by a random number below
	 * 10000, e.g. 1000 and 42 give "100042".
	 */
	protected String sid;
	/**
	 * First three characters of a random UUID, fixed for the life of the singleton and appended as
	 * a "t" query parameter to every request by _make_http_get.
	 */
	private final String tabId = UUID.randomUUID().toString().substring(0, 3); // tab id
	private boolean newVisitor;
	private boolean isDev = false;
	private boolean lifeCycleRegistered = false;
	private boolean inited = false;
	private boolean ready = false;
	/**
	 * Tri-state cache for isPaEnabled: -1 not yet read from the manifest, 1 enabled, 0 disabled.
	 */
	private int isPaEnabled = -1;
	private Thread evSubmitThread;
	private Thread initThread;
	private Intent intent;
	/**
	 * Work queue shared by callers and the submit thread; each entry is one type character ('e',
	 * 'v', 'r' or 'i') followed by its payload, and every access is synchronized on the deque
	 * itself.
	 */
	private Deque<String> evQue;
	private final int DEFAULT_SESSION_TIMEOUT = 45;
	/**
	 * Current retry delay in ms for the submit thread; doubled by sleepThreadBackoff on failure
	 * and reset to 100 on success.
	 */
	private int THREAD_SLEEP_TIMEUT = 100;
	/**
	 * Current retry delay in ms shared by all pending-message pollers; reset to 2000 after a
	 * successful poll.
	 */
	private int THREAD_SLEEP_TIMEUT_PM = 2000;

	private WeakReference<NordaliaCallback> nordaliaCallback = null;
	private PushAmplifyCallback pushAmplifyCallback = null;

	/**
	 * pushSS from the first initialize call; a later call with pushSS true while this is false
	 * sends the deferred "started session" event once.
	 */
	private Boolean oldPushSS = null;

	/**
	 * Eagerly created singleton; the constructor is protected so callers go through getInstance.
	 */
	private static final TargetActClient INSTANCE = new TargetActClient();

	private InfoDialog infoDialog = null;

    private static SensorManager mSensorManager = null;
    private static Sensor mAccelerometer;
    private static MotionEventDetector mMotionEventDetector;
    /**
     * Static cache for the motion-event gate, computed once per process on the first
     * registerSensorManager call.
     */
    private static Boolean sensorFlag = null;

	/**
	 * Static cache of the NORDALIA_DEVEL check, so the manifest is read only on the first
	 * logIfDevel call.
	 */
	private static Boolean develFlag = null;

	// Use getInstance()
	protected TargetActClient() {
	}

	/**
	 * Reads a string from the application's manifest meta-data. Returns null when the package has
	 * no meta-data, the key is missing or the value is not a String (Bundle.getString gives null
	 * for other types).
	 */
	static String getFromManifest(Context ctxt, String key) {
		try {
			ApplicationInfo ai = ctxt.getPackageManager().getApplicationInfo(ctxt.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null)
				return ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			// if we can't find it in the manifest, just return null
		}

		return null;
	}

	/**
	 * Returns the property key under which the push registration id is sent, falling back to
	 * "_push_regid" when NORDALIA_PUSH_KEY_PROPERTY is missing or empty.
	 */
	String getPushKey(Context context) {
		String push_key = getFromManifest(context, "NORDALIA_PUSH_KEY_PROPERTY");
		if (push_key == null || push_key.equalsIgnoreCase("")) {
			return "_push_regid";
		} else {
			return push_key;
		}

	}

	/**
	 * Unlike the server getters, there is no default here: a missing NORDALIA_COMPANY_ID throws,
	 * which the no-company-id initialize overloads pass on to the caller.
	 */
	String getCompanyId(Context context) throws CompanyIdNotInManifestException {
		String comp_id = getFromManifest(context, "NORDALIA_COMPANY_ID");
		if (comp_id == null) {
			throw new CompanyIdNotInManifestException();
		} else {
			return comp_id;
		}
	}

	/**
	 * Each server getter returns its manifest value when present and a built-in host otherwise;
	 * only null triggers the default, so an empty manifest value is kept as is.
	 */
	String getFeServer(Context context) {
		String FESERVER = getFromManifest(context, "NORDALIA_FESERVER");
		if (FESERVER == null) {
			// default value.
			FESERVER = "static.tracker.example";
		}

		return FESERVER;
	}

	String getEvbkServer(Context context) {
		String EVBKSERVER = getFromManifest(context, "NORDALIA_EVBKSERVER");
		if (EVBKSERVER == null) {
			// default value.
			EVBKSERVER = "events.tracker.example";
		}

		return EVBKSERVER;
	}
	
	String getBeServer(Context context) {
		String BESERVER = getFromManifest(context, "NORDALIA_BESERVER");
		if (BESERVER == null) {
			// default value.
			BESERVER = "www.tracker.example";
		}

		return BESERVER;
	}

	String getViServer(Context context) {
		String VISERVER = getFromManifest(context, "NORDALIA_VISERVER");
		if (VISERVER == null) {
			// default value;
			VISERVER = "visitors.tracker.example";
		}

		return VISERVER;
	}

	/**
	 * Drops the first three characters of the manifest value, e.g. "abc123" becomes "123"; a value
	 * shorter than three characters makes substring throw. Returns null when the key is absent.
	 */
	String getGcmSenderId(Context context) {
		String gcm_id = getFromManifest(context, "NORDALIA_GCM_SENDER_ID");
		if(gcm_id != null) {
			return gcm_id.substring(3);
		}

		return gcm_id;
	}

	/**
	 * True only for "true", "1" or "yes", compared without case; anything else, including a
	 * missing key, gives false.
	 */
	Boolean getIsDev(Context context)
	{
		String comp_dev_key = getFromManifest(context, "NORDALIA_ISDEV");
		if(comp_dev_key !=null  && (comp_dev_key.equalsIgnoreCase("true") || comp_dev_key.equalsIgnoreCase("1") || comp_dev_key.equalsIgnoreCase("yes")))
			return true;

		return false;
	}

	public static TargetActClient getInstance() {
		return INSTANCE;
	}

	/**
	 * Unlike getIsDev, this accepts only the exact lowercase "yes" and caches the result in
	 * develFlag for the whole process.
	 */
	private static boolean isDevel(Context context) {
		if(develFlag != null){
			return develFlag;
		}

	    String is_devel = getFromManifest(context, "NORDALIA_DEVEL");
		develFlag = (is_devel != null && is_devel.equals("yes"));
	    return develFlag;
	}

    static void logIfDevel(Context context, String tag, String msg) {
        if(isDevel(context)) Log.d(tag, msg);
    }

	static void logIfDevel(Context context, String tag, String msg, Throwable e) {
		if(isDevel(context)) Log.d(tag, msg, e);
	}

	/**
	 * Check if initialization is done or not
	 */
	public boolean isInitialized() {
		// Set inside initialize's synchronized block before any thread starts, so it becomes true
		// as soon as initialize runs, not when the visitor id is ready.
		return inited;
	}
	
	/**
	 * True while the init thread is still running or entries are waiting in evQue; both fields are
	 * created in initialize, so calling this earlier dereferences null.
	 */
	public boolean isInitDone() {
		return initThread.isAlive() || evQue.size()>0;
	}

	/**
	 * Initialize backend and Nordalia singleton
	 */
	public void initialize(String compId, Context context, boolean pushSS) throws CompanyIdNotInManifestException {
		// The convenience overloads below all end in the four-argument initialize, filling the
		// front-end server from the manifest and pushSS with true when not given.
		initialize(compId, getFeServer(context), context, pushSS);
	}

	public void initialize(String compId, String feServer, Context context) throws CompanyIdNotInManifestException {
		initialize(compId, feServer, context, true);
	}

	public void initialize(Context context, boolean pushSS) throws CompanyIdNotInManifestException {
		initialize(getCompanyId(context), context, pushSS);
	}

	public void initialize(String compId, Context context) throws CompanyIdNotInManifestException {
		initialize(compId, getFeServer(context), context);
	}

	public void initialize(Context context) throws CompanyIdNotInManifestException {
		initialize(getCompanyId(context), context);
	}

	/**
	 * Reads the SDK version from the VERSION asset
	 */
	private String getTargetActVersion(Context context) {
		// Reads only the first line of the VERSION asset and keeps the text before the first '-',
		// e.g. "2.4.1-rc" gives "2.4.1". Returns null if the asset cannot be opened.
		AssetManager assetManager = context.getAssets();
		String version = null;
		try {
			InputStream is = assetManager.open("VERSION");
			version = new BufferedReader(new InputStreamReader(is)).readLine().split("-")[0].trim();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Initialize Nordalia singleton with company id and backend
	 */
	public void initialize(String cId, String feServer, Context context, boolean pushSS) throws CompanyIdNotInManifestException {
		// The whole setup runs under the instance lock so that two concurrent initialize calls
		// cannot both see inited as false and start two init threads.
		synchronized (this) {
			if(inited) {
				Log.w(TAG, "Already inited, skipping init");

				/* We must register ActivityLifecycleCallbacks if client is getting initialized from activity */
				if (context instanceof Activity && !lifeCycleRegistered) {
					Log.w(TAG, "Already inited, but resetting top activity");
					((Activity) context).getApplication().registerActivityLifecycleCallbacks(new TACActivityLifecycleCallbacks(this));
					topActivity = new WeakReference<Activity>((Activity) context);
					lifeCycleRegistered = true;
				}

				// A repeated initialize with pushSS true, after a first one with false, sends
				// "started session" at the head of the queue using the stored vis_info; without
				// stored vis_info it waits for getVisInfo instead.
				if (!oldPushSS && pushSS && dataStore != null && dataStore.getString("vis_info", null) != null) {
					try {
						pushEvent("started session", new JSONObject(dataStore.getString("vis_info", null)),  true);
						oldPushSS = pushSS;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return;
			}

			// Remembered so the repeated-initialize branch above can tell whether "started
			// session" was already requested.
			oldPushSS = pushSS;

			Log.i(TAG, "Initializing TargetActClient with company id: " + cId + " " + this);

			// Only an Activity context sets topActivity here; a Service registers the callbacks
			// without one, and an Application context registers neither, so in-app dialogs then
			// wait for the first onActivityResumed.
			if (context instanceof Activity && !lifeCycleRegistered) {
				((Activity) context).getApplication().registerActivityLifecycleCallbacks(new TACActivityLifecycleCallbacks(this));
				topActivity = new WeakReference<Activity> ((Activity) context);
				lifeCycleRegistered = true;
			} else if (context instanceof Service && !lifeCycleRegistered){
				((Service) context).getApplication().registerActivityLifecycleCallbacks(new TACActivityLifecycleCallbacks(this));
				lifeCycleRegistered = true;
			}

			// The application context is kept instead of the passed one so the singleton holds no
			// reference to an Activity or Service.
			this.appCtxt = context.getApplicationContext();

			// evQue is created before inited is set so that pushEvent and friends find a queue as
			// soon as initialize returns, even though nothing is sent until the submit thread
			// starts.
			evQue = new LinkedList<String>();
			inited = true;

			dataStore = appCtxt.getSharedPreferences("__nordalia", Context.MODE_PRIVATE);
			this.compId = cId;
			this.feServer = feServer;
			this.beServer = getBeServer(context);
			this.viServer = getViServer(context);
			this.isDev = getIsDev(context);
			this.senderId = getGcmSenderId(context);
			this.evServer  = getEvbkServer(context);

            // Uses topActivity, which is non-null here only if an Activity was passed now or
            // earlier; otherwise sensor setup is retried from onActivityResumed.
            registerSensorManager(topActivity);

			// Created here but started only by getVisInfo after visitor info succeeds, so queued
			// entries wait until vid and vis_info exist.
			evSubmitThread = new Thread() {
				public void run() {

					// Waits on evQue only when it is empty; producers call notify after each add,
					// and the inner loop below then drains every entry before waiting again.
					while (true) {
						synchronized (evQue) {
							if(evQue.isEmpty()) {
								try {
									evQue.wait();
								} catch (InterruptedException e) {
									/* do nothing, just start the loop again :( */
								}
							}
						}

						String ev;
						// Polls one entry at a time and releases the lock during the HTTP call, so
						// producers can keep adding while a request is in flight.
						while (true) {
							synchronized (evQue) {
								ev = evQue.poll();
							}

							if (ev == null)
								break;

							boolean success = false;

							// The first character selects the endpoint; an entry whose type
							// matches none of the four branches is polled and dropped without any
							// request.
							char type = ev.charAt(0);

							// Events and properties go to /mev/, /mvpr/ and /rmvpr/ with the
							// Base64 payload after the type character; when the network check
							// fails, success stays false and sleepThreadBackoff puts the entry
							// back at the head.
							if(type == 'e') {
								try {
									if(isNetworkAvailable()) {
										_make_http_get(evServerProtocol + "://" + evServer +"/mev/?c=" + compId + "&v=" + vid +"&s="+sid+"&t=abc&data=" + ev.substring(1));
										success = true;
									}
								} catch (IOException e) {
									logIfDevel(appCtxt, TAG, "Error pushing event", e);
								}
								finally {
									sleepThreadBackoff(success, ev);
								}
							}else if(type == 'v'){
								try {
									if (isNetworkAvailable()) {
										Log.i(TAG, "link: " + evServerProtocol + "://" + evServer + "/mvpr/?c=" + compId + "&v=" + vid + "&data=" + ev.substring(1));
										// send urlcall and set success to true
										_make_http_get(evServerProtocol + "://" + evServer + "/mvpr/?c=" + compId + "&v=" + vid + "&data=" + ev.substring(1));
										success = true;
									}
								} catch (IOException e) {
									logIfDevel(appCtxt, TAG, "Error pushing visitor property", e);
								}
								finally {
									sleepThreadBackoff(success, ev);
								}
							} else if(type == 'r'){
								try {
									if (isNetworkAvailable()) {
										Log.i(TAG, "link: " + evServerProtocol + "://" + evServer + "/rmvpr/?c=" + compId + "&v=" + vid + "&data=" + ev.substring(1));
										// send urlcall and set success to true
										_make_http_get(evServerProtocol + "://" + evServer + "/rmvpr/?c=" + compId + "&v=" + vid + "&data=" + ev.substring(1));
										success = true;
									}
								} catch (IOException e) {
									logIfDevel(appCtxt, TAG, "Error pushing visitor property", e);
								}
								finally {
									sleepThreadBackoff(success, ev);
								}
							} else if(type == 'i'){
								try {
									if(isNetworkAvailable()) {
										// Identify entries carry plain JSON array text, not
										// Base64, so the payload is parsed directly and each id
										// becomes its own URI-encoded "u" parameter.
										String regid = getPushRegistrationId();
										String paDeviceId = getPaDeviceId();
										JSONArray uniqueIds = new JSONArray(ev.substring(1));

										// Builds one "&u=" parameter per unique id, e.g.
										// ["a@x","555"] gives "&u=a%40x&u=555".
										String u = "";
										for(int i = 0; i < uniqueIds.length(); i ++){
											u += "&u=" + Uri.encode(String.valueOf(uniqueIds.get(i)));
										}

										logIfDevel(appCtxt, TAG, evServerProtocol + "://" + evServer + "/id/?c=" + Uri.encode(compId) + "&v=" + Uri.encode(vid)
												+ "&r=" + Uri.encode("1:" + regid) + u + (paDeviceId != null ? "&d=" + Uri.encode(paDeviceId) : ""));

										JSONObject jObj = _make_http_get(evServerProtocol + "://" + evServer + "/id/?c=" + Uri.encode(compId) + "&v=" + Uri.encode(vid)
												+ "&r=" + Uri.encode("1:" + regid) + u + (paDeviceId != null ? "&d=" + Uri.encode(paDeviceId) : ""));
										String response = jObj.getString("response");

										JSONObject jResponse = new JSONObject(response);
										// Only a "success" result changes ids: the old vid is
										// saved as dvid, which isIdentified checks, and the
										// server's vid becomes the stored vid.
										if(jResponse.getString("result").equals("success")){
											String newVid = jResponse.getString("vid");
											SharedPreferences.Editor edit = dataStore.edit();
											edit.putString("dvid", vid);
											edit.putString("vid", newVid);
											edit.commit();
											logIfDevel(appCtxt, TAG, "New identified visitor, visitor id: "+newVid+", Old visitor id: "+vid);
											// update new vid and resume pending message session
											if(!newVid.equals(vid)){
												vid = newVid;
												startPendingMessage();
											}
											vid = newVid;
											// Re-saving a stored registration id queues the
											// push-key and device-id properties again, now sent
											// under the new vid.
											if(!regid.isEmpty()) {
												savePushRegistrationId(regid);
											}
										}
										// Any parsed reply, including a non-success result, counts
										// as done; IOException or JSONException leave success
										// false, so the identify entry is re-queued and retried.
										success = true;

									}
								} catch (IOException e) {
									logIfDevel(appCtxt, TAG, "Error pushing visitor property", e);
								} catch (JSONException e){
									logIfDevel(appCtxt, TAG, "Error pushing visitor property", e);
								} finally {
									sleepThreadBackoff(success, ev);
								}
							}
						}
					}

				}
			};

			// getVid runs off the calling thread because it does blocking network retries; it then
			// starts the poller and getVisInfo, which starts the submit thread.
			initThread = new Thread() {
				public void run() {
					getVid(pushSS);
				}
			};

			initThread.start();
		}
	}

    /**
     * Records a notification channel id with the current time in channel_data and returns true
     * only when the id was new; known ids return false and change nothing, e.g. for the update use
     * updateChannel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
	protected boolean storeNewChannel(String value, NotificationManager mNotificationManager) {

        HashMap<String, Long> channelList = getChannelList();
	    if(!channelList.containsKey(value)){
            channelList.put(value, System.currentTimeMillis());
            SharedPreferences.Editor editor = dataStore.edit();
            editor.putString("channel_data", new JSONObject(channelList).toString()).commit();

            // Caps tracked channels at 25: adding a 26th removes the entry with the smallest
            // timestamp from both the system and the stored map, leaving 25.
            if(channelList.size() > 25){

            	Map.Entry<String, Long> minChannel = null;
            	for(Map.Entry<String, Long> channel: channelList.entrySet() ){
            		if(minChannel == null){
						minChannel = channel;
					} else if(minChannel.getValue() > channel.getValue() ){
						minChannel = channel;
					}
				}

				mNotificationManager.deleteNotificationChannel(minChannel.getKey());
            	channelList.remove(minChannel.getKey());
            	editor.putString("channel_data", new JSONObject(channelList).toString()).commit();

            }

			// Any system channel whose id contains "nordalia_" but is not in the tracked list is
			// deleted.
			List<NotificationChannel> tacChannels = mNotificationManager.getNotificationChannels();
			for(NotificationChannel channel: tacChannels ){
				if(!channelList.containsKey(channel.getId()) && channel.getId().contains("nordalia_")){
					mNotificationManager.deleteNotificationChannel(channel.getId());
				}
			}

            // The cleanup of untracked system channels runs only on this new-channel path.
            return true;
        }
        return false;
    }

    /**
     * Refreshes the timestamp of an already tracked channel so it moves away from eviction in
     * storeNewChannel; unknown ids are ignored rather than added.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
	protected void updateChannel(String value) {
        HashMap<String, Long> channelList = getChannelList();
        if(channelList.containsKey(value)){
            channelList.put(value, System.currentTimeMillis());
            SharedPreferences.Editor editor = dataStore.edit();
            editor.putString("channel_data", new JSONObject(channelList).toString()).commit();
        }

    }

	/**
	 * Returns false when nothing is stored or the stored object is empty; malformed stored text
	 * throws JSONException to the caller.
	 */
	protected boolean getChannel(String value) throws JSONException {
		String channels = dataStore.getString("channel_data", "");
		if(channels == null || channels.equalsIgnoreCase("")) {
			return false;
		}

		JSONObject channelList = new JSONObject(channels);
		if(channelList.length() > 0){
			return channelList.has(value);
		}

		return false;
	}

	protected HashMap<String, Long> getChannelList() {
        HashMap<String, Long> channelList = new HashMap<>();
		String channels = dataStore.getString("channel_data", "");
		try {
			// An empty stored string makes the JSONObject constructor throw, which is caught and
			// logged, so the method returns an empty map when nothing was stored yet.
			JSONObject jObj = new JSONObject(channels);
			if (channels != null) {
				Iterator<String> iterator = jObj.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					channelList.put(key, jObj.getLong(key));
				}
			}
		} catch (JSONException e) {
			logIfDevel(appCtxt, TAG, "Error getting channel list", e);
		}
        return channelList;

	}


    /**
     * Builds the motion detector whose listener opens the info dialog for the given activity
     * reference. It only creates objects; listener registration with SensorManager happens in
     * onActivityResumed, and pause or stop null the static fields so each resume calls this again.
     */
    private void registerSensorManager(WeakReference<Activity> ac) {

		if(sensorFlag == null){
			// Computed once per process and held in a static field. Motion events need ADB enabled
			// and NORDALIA_MOTION_EVENT set to "yes", compared without case.
			sensorFlag = Settings.Secure.getInt(appCtxt.getContentResolver(),
					Settings.Global.ADB_ENABLED, 0) == 1 && getFromManifest(appCtxt, "NORDALIA_MOTION_EVENT") != null && getFromManifest(appCtxt, "NORDALIA_MOTION_EVENT").equalsIgnoreCase("yes");
		}

		// Returns with nothing set up when the gate is off or the activity is gone, which leaves
		// mSensorManager null and skips registration on resume.
		if(sensorFlag == false || ac == null || ac.get() == null){
			return;
		}

        // Get an instance of the SensorManager
        if(mSensorManager == null) {
            mSensorManager = (SensorManager) appCtxt.getSystemService(Context.SENSOR_SERVICE);
        }

        if(mAccelerometer == null) {
            // Get an instance of the TYPE_ACCELEROMETER Sensor
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // Initialize the motion detector with a listener defined below
        mMotionEventDetector = new MotionEventDetector();

        logIfDevel(appCtxt, TAG, " :::  Sensor inited");

        // Each call replaces the static detector, and its listener captures this call's activity
        // reference, so the dialog opens on the activity that was resumed when the detector was
        // built.
        mMotionEventDetector
            .setOnMotionEventListener(new MotionEventDetector.OnMotionEventListener() {

                @Override
                public void onEvent(boolean gotEvent) {
					if(gotEvent)
                    	handleEvent(ac);
                }
            });
    }

    /**
     * Shows the info dialog only when developer settings are on and the captured activity is still
     * alive; otherwise the motion event is ignored.
     */
    private void handleEvent(WeakReference<Activity> ac) {
        boolean ifDevelModeOn = Settings.Secure.getInt(
            appCtxt.getContentResolver(),
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1 && ac !=null && ac.get() != null;

        if(!ifDevelModeOn) {
			return ;
		}

        try {
			String vidParam = dataStore.getString("vid", null);

			// Dismisses an open dialog first so this client shows at most one info dialog at a
			// time.
			if(infoDialog !=null && infoDialog.isShowing()){
				infoDialog.dismiss();
			}
            // A missing company id throws here and is caught below, so no dialog is shown in that
            // case.
            infoDialog = new InfoDialog(ac,
				vidParam,
				getPaDeviceId(),
				getCompanyId(appCtxt),
				getApplicationName(appCtxt),
                getAppVersion(appCtxt),
				appCtxt.getResources().getString(R.string.sdk_version));

			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			infoDialog.setCancelable(true);
			infoDialog.show();
        } catch (CompanyIdNotInManifestException e) {
            e.printStackTrace();
        }
    }


	/**
	 * Uses the label resource when one is set; with labelRes 0 it falls back to the literal
	 * manifest label.
	 */
	public static String getApplicationName(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
	}

	/**
	 * Returns versionName, or null when the package lookup fails; the no-argument getAppVersion
	 * below returns versionCode instead.
	 */
	private String getAppVersion(Context ctxt) {
		try {
			return ctxt.getPackageManager().getPackageInfo(ctxt.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads PUSHAMPLIFY_APIKEY once and caches the answer in the isPaEnabled field; a missing or
	 * empty key disables PushAmplify for the life of the instance.
	 */
	private boolean isPaEnabled() {
		if((isPaEnabled == 1)){
			return true;
		} else if((isPaEnabled == 0)){
			return false;
		}

		String push_key = getFromManifest(appCtxt, "PUSHAMPLIFY_APIKEY");
		isPaEnabled = (push_key != null && !push_key.equalsIgnoreCase("")) ? 1: 0;
		return (isPaEnabled != 1) ? false : true;
	}

	/**
	 * Null when PushAmplify is disabled, which callers use to leave out the device-id parameter or
	 * property.
	 */
	private String getPaDeviceId() {
		if(isPaEnabled()) {
			return PushAmplifyClient.getDeviceId(appCtxt);
		}
		return null;
	}

	/**
	 * On failure the entry is put back at the head, so order is kept and it is the next one
	 * retried. Delays go 100, 200, 400 up to 51200 ms, then 102400 once, then 60000 ms for each
	 * later failure; any success resets to 100.
	 */
	private void sleepThreadBackoff(boolean success, String msg) {
		if(!success) {
			try {
				synchronized (evQue) {
					evQue.addFirst(msg);
				}
				Log.d(TAG, " sleep time: " + THREAD_SLEEP_TIMEUT);
				Thread.sleep(THREAD_SLEEP_TIMEUT);
				if(THREAD_SLEEP_TIMEUT < 60000) {
					THREAD_SLEEP_TIMEUT *= 2;
				} else {
					THREAD_SLEEP_TIMEUT = 60000;
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		} else {
			THREAD_SLEEP_TIMEUT = 100;
		}
	}

	/**
	 * gets visitor id from server
	 * @param pushSS whether to push the "started session" event
	 */
	protected void getVid(boolean pushSS) {

		// Runs on the init thread, so a new session id is made once per initialize.
		sid = String.valueOf(System.currentTimeMillis()) + String.valueOf((new Random()).nextInt(10000));

		logIfDevel(appCtxt, TAG, "Getting visitor id");
		int wait = 1;
		String storedVid = dataStore.getString("vid", null);

		boolean success = false;
		// A stored vid is reused and the visitor counts as returning; otherwise /nv/ is called
		// until it gives a 16-character id.
		if (storedVid == null || storedVid.trim().equalsIgnoreCase(""))
		{
			newVisitor = true;
			while (!success)
			{
				try {
					if(isNetworkAvailable()) {
						JSONObject jsonObj = _make_http_get(evServerProtocol + "://" + evServer  +"/nv/");
						String _vid = jsonObj.getString("response");
						// Only a reply of exactly 16 characters is accepted; any other reply
						// counts as failure and is retried.
						if (_vid != null && _vid.length() == 16) {
							dataStore.edit().putString("vid", _vid).commit();
							vid = _vid;
							logIfDevel(appCtxt, TAG, "New visitor, visitor id: " + vid);
							success = true;
						}
					}
				} catch (IOException e) {
					logIfDevel(appCtxt, TAG, "Error getting new visitor id", e);
				} catch (JSONException e) {
					logIfDevel(appCtxt, TAG, "Error getting new visitor id: Json exception: ", e);
				} finally {
					if (!success) {
						try {
							logIfDevel(appCtxt, TAG, "Retry getting vid after: " + String.valueOf(wait));
							Thread.sleep(wait * 1000);
						} catch (InterruptedException e) {
						    logIfDevel(appCtxt, TAG, "Interrupt exception", e);
						}
						// Retry waits are 1, 2, 4, 8 seconds and so on with no cap, and the loop
						// does not end until an id is accepted.
						wait = wait * 2;
					}
				}
			}
		} else {
		    newVisitor = false;
		    vid = storedVid;
			logIfDevel(appCtxt, TAG, "Visitor id: " + storedVid);
		}
		// The poller starts only after vid is set, because it captures vid at start and stops when
		// it changes.
		startPendingMessage();
		getVisInfo(pushSS);
		ready = true;
	}

	/**
	 * returns visitor id from client
	 *
	 * @return Visitor ID
	 */
	public String getVisitorID() {
		// Blocks the calling thread while vid is null, sleeping 1, 2, 4, 8, 16 and 32 seconds;
		// after the 32 s sleep wait reaches 64 and the loop ends, so it gives up after about 63 s
		// and may return null.
		int wait = 1;
		while(vid == null) {
			try {
				logIfDevel(appCtxt, TAG, "Waiting for visitor id for " + String.valueOf(wait) + "s");
				Thread.sleep(wait * 1000);
			} catch (Exception e) {
				logIfDevel(appCtxt, TAG, "Unable to retrieve vid : ", e);
			}
			wait = wait * 2;
			if(wait >= 64) {
				logIfDevel(appCtxt, TAG, "Max e_boff reached, error retrieving visitor id from server");
				break;
			}
		}
		return vid;
	}

	/**
	 * starts pending session to fetch in-app notifications
	 */
	private void startPendingMessage() {
        // The condition is true when NORDALIA_INAPP_NOTIF is missing or is anything other than
        // "no" without case.
        if(getFromManifest(appCtxt, "NORDALIA_INAPP_NOTIF") == null ||
                (getFromManifest(appCtxt, "NORDALIA_INAPP_NOTIF") != null && !(getFromManifest(appCtxt, "NORDALIA_INAPP_NOTIF").equalsIgnoreCase("no")))) {
            // One poller per visitor id. Polling is on unless NORDALIA_INAPP_NOTIF is "no",
            // compared without case.
            Thread pmThread = new Thread() {
                public void run() {
                    // The vid at thread start is captured so the loop can end when identify
                    // replaces vid with a different id.
                    String _vid = vid;
                    Random rnd = new Random();
                    rnd.setSeed(System.currentTimeMillis());
                    while(true) {
                        if (!_vid.equals(vid)) {
                            logIfDevel(appCtxt, TAG, "Visitor id changed from: " + _vid + " to:" + vid  + ", so stopping /pm/");
                            return;
                        }

                        Boolean success = false;

                        try {
                            if(isNetworkAvailable()) {

                                // The z parameter appends the current milliseconds and a random
                                // int, so successive poll URLs differ.
                                JSONObject jObj = _make_http_get(evServerProtocol + "://" + evServer +"/pm/?c=" + compId + "&v=" + _vid +"&s="+sid+"&t=abc&z=" + System.currentTimeMillis() + rnd.nextInt());
                                String response = jObj.getString("response");
                                logIfDevel(appCtxt, TAG, "Got reponse for /pm/: " + response);
                                // An empty reply means no pending messages; otherwise it is a JSON
                                // array of objects with a trigger id "t", an action array "a" and
                                // an object "d", and each action is dispatched with its trigger.
                                if(!response.equals("")) {
                                    JSONArray actions = new JSONArray(response);
                                    for (int i = 0; i < actions.length(); i++) {
                                        JSONObject act = actions.getJSONObject(i);
                                        for (int j = 0; j < act.getJSONArray("a").length(); j++) {
                                            processAction(act.getString("t"), act.getJSONArray("a").getJSONObject(j),
                                                    act.getJSONObject("d"));
                                        }
                                    }
                                }
                                success = true;
                            }
                        } catch (IOException e) {
                            logIfDevel(appCtxt, TAG, "Error getting pending messages", e);
                        } catch (JSONException e) {
                            logIfDevel(appCtxt, TAG, "Error getting pending messages", e);
                        } finally {
                            try {
                                // After a successful poll the next one follows 100 ms later.
                                // Failures sleep 2000, 4000, 8000, 16000 and 32000 ms; after the
                                // fifth, the delay becomes 64000, over 60000, and the break ends
                                // this poller.
                                if (success) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        // ignored, polling continues
                                    }
                                    THREAD_SLEEP_TIMEUT_PM = 2000;
                                } else {
                                    Thread.sleep(THREAD_SLEEP_TIMEUT_PM);
                                    THREAD_SLEEP_TIMEUT_PM = THREAD_SLEEP_TIMEUT_PM * 2;
                                    if (THREAD_SLEEP_TIMEUT_PM > 60000) {
                                        break;
                                    }
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            };

            pmThread.start();
        }
	}


	/**
	 * visitor information fetched from server
	 * @param pushSS whether to push the "started session" event
	 */
	private void getVisInfo(boolean pushSS) {
		// Retries every failure with growing delays and never gives up, so the submit thread does
		// not start until visitor info is obtained.
		int wait = 1;
		while (true) {
			boolean success = false;
			try {
			    if(isNetworkAvailable()) {
			    	String response = _make_http_get(evServerProtocol + "://" + viServer + "/vi/").getString("response");
			    	if (response != null && !response.isEmpty()) {
			    		logIfDevel(appCtxt, TAG, "Got visitor info");
						JSONObject jObj = new JSONObject(response);
						// Adds app-side fields to the server's visitor info; repeat is the
						// opposite of the newVisitor flag set in getVid.
						jObj.put("referrer", "(none)");
						jObj.put("repeat", !newVisitor);

						// Both names stay "Android App" when the package lookup fails; on success,
						// e.g. label "Shop" and version "3.1" give "Shop 3.1" and "Shop".
						String appName = "Android App";
						String basicAppName = "Android App";
						try{
							String packageName = appCtxt.getPackageName();
							PackageInfo pInfo = appCtxt.getPackageManager().getPackageInfo(packageName, 0);
							ApplicationInfo appInfo = appCtxt.getPackageManager().getApplicationInfo(packageName, 0);
							basicAppName =  appCtxt.getPackageManager().getApplicationLabel(appInfo).toString();
							appName = basicAppName + " " + pInfo.versionName;
						}catch (PackageManager.NameNotFoundException e){
						}

						jObj.put("browser",appName);
						jObj.put("base browser",basicAppName);
						jObj.put("OS", "Android " + Build.VERSION.RELEASE);
						jObj.put("base OS", "Android");

						try {
							// Takes the second part of "location" split on ", ", e.g. "A, B, C"
							// gives "B"; a value with no ", " falls back to "?,?,?", while a
							// missing "location" throws JSONException, caught below, and the whole
							// fetch is retried.
							jObj.put("country", jObj.getString("location").split(", ")[1]);
						} catch (ArrayIndexOutOfBoundsException e) {
							jObj.put("country", "?,?,?");
						}
						// vis_info is stored before "started session" is queued, so a repeated
						// initialize can send that event from the stored copy.
						SharedPreferences.Editor ed = dataStore.edit();
			    		ed.putString("vis_info", jObj.toString());
			    		ed.commit();
			    		// Placed at the head of the queue so the session start is sent before
			    		// entries queued earlier.
			    		if(pushSS){
							pushEvent("started session", jObj, true);
						}

			    		// Reached once per successful fetch; the submit thread and both push
			    		// registrations start only after visitor info exists.
			    		evSubmitThread.start();
			    		doPushRegistration();
			    		doPaRegistration();
			    		success = true;
			    	} else {
			    	    logIfDevel(appCtxt, TAG, "Received invalid visitor properties");
			    	}
			    }
			} catch (IOException e) {
			    logIfDevel(appCtxt, TAG, "Error getting visitor info", e);
			} catch (JSONException e) {
			    logIfDevel(appCtxt, TAG, "Error parsing visitor info", e);
			} finally {
				try {
					if (success) {
						break;
					}
					// Waits 100, 200, 400, 800, 1600 and then 3200 ms for each later failure.
					Thread.sleep(wait * 100);
					// back off up to 3.2s between retries, then keep retrying at that rate
					if(wait < 32) {
						wait = wait * 2;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns versionCode, or -12345 when the package lookup fails; used to tie the saved push id
	 * to the app build.
	 */
	private int getAppVersion() {
		int versionCode;
		try {
			PackageInfo packageInfo = appCtxt.getPackageManager().getPackageInfo( appCtxt.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			versionCode = -12345;
		}

		return versionCode;
	}

	/**
	 * Returns "" when no id is saved or when it was saved under a different versionCode, so an app
	 * update makes the stored id count as missing.
	 */
	public String getPushRegistrationId() {
		System.out.println(dataStore.getString("pushRegId", ""));
		String regd = dataStore.getString("pushRegId", "");
		if (regd.isEmpty()) {
			return "";
		}
		int registeredVersion = dataStore.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion();
		if (registeredVersion != currentVersion) {
			return "";
		}
		return regd;
	}

	/**
	 * Removes only the id; appVersion stays, which getPushRegistrationId ignores once pushRegId is
	 * gone.
	 */
	public void clearPushRegistrationId() {
		dataStore.edit().remove("pushRegId").apply();
	}

	/**
	 * Does nothing when Firebase has no token yet; otherwise the token is saved and queued as a
	 * visitor property.
	 */
	public void doPushRegistration() {
		if (FirebaseInstanceId.getInstance().getToken() != null ) {
			String regId = FirebaseInstanceId.getInstance().getToken();
			if (regId != null) {
				savePushRegistrationId(regId);
			}
		}
	}

	/**
	 * Initializes PushAmplify and queues its device id as "_push_pa_devid".
	 */
	public void doPaRegistration() {
		if(isPaEnabled()){
			String deviceId = PushAmplifyClient.initialize(appCtxt);
			TargetActClient.getInstance().pushProperty("_push_pa_devid", deviceId);
		}
	}

	/**
	 * Saves the id together with the current versionCode, then queues it as a property with a "1:"
	 * prefix, e.g. "tok" is sent as "1:tok" under the key from getPushKey.
	 */
	public void savePushRegistrationId(String regid) {
		SharedPreferences.Editor ed = dataStore.edit();
		int appVersion = getAppVersion();
		ed.putString("pushRegId", regid);
		ed.putInt("appVersion",appVersion);
		ed.commit();
		pushProperty(getPushKey(appCtxt), "1:" + regid);

		String deviceId = getPaDeviceId();
		if(deviceId != null && !deviceId.equalsIgnoreCase("")){
			pushProperty("_push_pa_devid", deviceId);
		}
	}

	/**
	 * Push an event to Nordalia servers
	 * @param name name of event
	 * @param properties properties of event
	 */
	public void pushEvent(String name, Map properties) {
		logIfDevel(appCtxt, TAG, "Pushing event '" + name + "' with map");
		// The payload is the JSON array [name, properties], Base64-encoded URL-safe without line
		// breaks so it fits in the data query parameter.
		JSONArray eventArr = new JSONArray();
		eventArr.put(name);
		eventArr.put(new JSONObject(properties));

		synchronized (evQue) {
			evQue.add("e" + Base64.encodeToString(eventArr.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
			evQue.notify();
		}
	}

	/**
	 * Delegates to PushHandler, which owns the rich-notification bitmap cache.
	 */
	public static void removeRichNotifBitmap(String key) {
		PushHandler.removeRichNotifBitmap(key);
	}

	/**
	 * Push an event to Nordalia servers
	 * @param name name of event
	 * @param j properties of event
	 */
	public void pushEvent(String name, JSONObject j) {
		// Public events always go to the tail of the queue; only the package-private overload can
		// put one at the head.
		pushEvent(name, j, false);
	}

	/**
	 * Push an event to Nordalia servers
	 * @param name name of event
	 * @param j properties of event
	 * @param first put the event at the head of the queue
	 */
	void pushEvent(String name, JSONObject j, boolean first) {
		// Logs j.toString(), so a null j throws here before anything is queued.
		logIfDevel(appCtxt, TAG, "Pushing event '" + name + "' with json " + j.toString());
		JSONArray eventArr = new JSONArray();
		eventArr.put(name);
		eventArr.put(j);

		synchronized (evQue) {
			// first=true uses addFirst so the event is sent before everything already waiting.
			if (!first) {
				evQue.add("e" + Base64.encodeToString(eventArr.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
			} else {
				evQue.addFirst("e" + Base64.encodeToString(eventArr.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
			}
			evQue.notify();
		}
	}

	/**
	 * Push visitor properties to Nordalia
	 *
	 * @param key name of property
	 * @param val value of property
	 */
	public void pushProperty(String key, Object val) {
		// Queued as a 'v' entry, which the submit thread sends to /mvpr/; the value goes into the
		// JSON array as given, e.g. ("plan", 2) becomes ["plan",2].
		logIfDevel(appCtxt, TAG, "Pushing property '" + key + "' with val '" + val + "'");

		JSONArray eventArr = new JSONArray();
		eventArr.put(key);
		eventArr.put(val);

		synchronized (evQue) {
			evQue.add( "v" + Base64.encodeToString(eventArr.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
			evQue.notify();
		}
	}

	/**
	 * Push key value pairs to Nordalia
	 * @param prop Map of values
	 */
	public void pushProperties(Map<String, Object> prop) {
		// Queues one 'v' entry per map entry, in the map's iteration order.
		for(Map.Entry<String, Object> entry : prop.entrySet()) {
			pushProperty(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Add a value to list property
	 * @param key name of property
	 * @param val value of property
	 */
	public void addPropertyToList(String key, String val) {
		logIfDevel(appCtxt, TAG, "Pushing property list '" + key + "' with val '" + val + "'");

		JSONArray eventArr = new JSONArray();
		eventArr.put(key);
		// Uses the same 'v' channel as pushProperty; only the value wrapped in a one-element array
		// differs, e.g. ("tags","x") gives ["tags",["x"]].
		JSONArray value = new JSONArray();
		value.put(val);
		eventArr.put(value);

        synchronized (evQue) {
			evQue.add( "v" + Base64.encodeToString(eventArr.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
			evQue.notify();
		}
	}

	/**
	 * Remove a value from list property
	 * @param key name of property
	 * @param val value of property
	 */
	public void removePropertyFromList(String key, String val){
		// Queued as an 'r' entry, sent to /rmvpr/ with [key, value].
		logIfDevel(appCtxt, TAG, "Removing property from list '" + key + "' with val '" + val + "'");

		JSONArray eventArr = new JSONArray();
		eventArr.put(key);
		eventArr.put(val);

		synchronized (evQue){
			evQue.add("r"+ Base64.encodeToString(eventArr.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
			evQue.notify();
		}
	}

	/**
	 * Check if visitor is identified or not
	 * @return boolean
	 */
	public boolean isIdentified(){
		// dvid is written only when a /id/ reply reports success, so this stays false until an
		// identify call has gone through.
		return (dataStore.getString("dvid", null) != null) ? true:false ;
	}

	/**
	 * Validate unique values provided by publisher
	 * @param uniqueIds Array of unique strings
	 * @return boolean
	 */
	private boolean validateUniqueIds(String[] uniqueIds) {
		// Rejects the whole array if any element is null or only whitespace; an empty array
		// passes.
		for(int ix=0;ix<uniqueIds.length;ix++){
			if(uniqueIds[ix] == null || uniqueIds[ix].trim().equalsIgnoreCase("")){
				return false;
			}
		}
		return true;
	}

	/**
	 * Identify visitor using unique identifiers (email, msisdn, etc)
	 * @param uniqueIds Unique identifiers
	 */
	public void identify(String[] uniqueIds) throws InvalidUniqueIdException{
		if(!validateUniqueIds(uniqueIds)){
			throw new InvalidUniqueIdException();
		}

		JSONArray eventArr = new JSONArray(Arrays.asList(uniqueIds));
		logIfDevel(appCtxt, TAG, "Identify as " + eventArr);

		synchronized (evQue) {
			// The JSON text is queued without Base64, unlike the other entry types; the submit
			// thread parses it back into an array.
			evQue.add( "i" + eventArr.toString());
			evQue.notify();
		}
	}

	/**
	 * Identify visitor using one unique string
	 * @param uniqueId unique identifier
	 * @throws InvalidUniqueIdException in case unique identifier is null or empty
	 */
	public void identify(String uniqueId) throws InvalidUniqueIdException {
		// Applies the same null or blank check before wrapping the id in a one-element array.
		if(uniqueId == null || uniqueId.trim().equalsIgnoreCase("")){
			throw new InvalidUniqueIdException();
		}
		String[] uniqueArr = {uniqueId};
		identify(uniqueArr);
	}

	/**
	 * Get list of events with given event name
	 *
	 * @param gc NordaliaCallback object (publisher provides)
	 * @param event_name Name of event to fetch
	 * @param events_count Number of events to fetch
	 * @param start_time start_time for fetching events
	 */
	public void getEvents(NordaliaCallback gc, String event_name, int events_count, long start_time)
	{
	    // The overloads without property filters pass null for both, which leaves the filter
	    // parameters out of the URL.
	    getEvents(gc, event_name,events_count,start_time, null, null);
	}

	public String[] getEvents(String event_name, int events_count, long start_time)
	{
		return getEvents(event_name,events_count,start_time, null, null);
	}

	/**
	 * Blocks the calling thread on the HTTP call and returns {response text, code}; failures give
	 * null text with "-1" for no vid, "-2" for JSON errors and "-3" for IO errors.
	 */
	public String[] getEvents(String event_name, int events_count, long start_time, String prop_name, String prop_val)
	{

		if(vid == null || vid.equalsIgnoreCase("")){
			logIfDevel(appCtxt, TAG, "Error getting event list : "+ event_name+" : VID : NULL");
			return new String[]{null, "-1"};
		}

		int event_data_flag = -2;

		try {

			// The property filter is added only when both name and value are non-empty; otherwise
			// all events with that name are asked for.
			JSONObject jObj = _make_http_get(evServerProtocol + "://" + evServer + "/gev/?c=" + compId + "&v=" + vid + "&s=" + sid + "&t=abc&ev=" + Uri.encode(event_name) +
					"&ec=" + String.valueOf(events_count) + "&ts=" + String.valueOf(start_time) + ((prop_name != null && !(prop_name.equalsIgnoreCase("")) && prop_val != null && !(prop_val.equalsIgnoreCase(""))) ? "&propertyName=" + Uri.encode(prop_name) +"&propertyValue=" + Uri.encode(prop_val) : ""));
			event_data_flag = jObj.getInt("code");
			String data = jObj.getString("response");

			logIfDevel(appCtxt, TAG, "getting event list" + event_name + " successful "+event_data_flag);

			return new String[]{data, String.valueOf(event_data_flag)};

		} catch (JSONException e) {
			logIfDevel(appCtxt, TAG, "Error getting event list : " + event_name + " : JSONException :", e);
			return  new String[]{null, "-2"};
		} catch (IOException e) {
			logIfDevel(appCtxt, TAG, "Error getting event list : " + event_name + " : IOException :", e);
			return  new String[]{null, "-3"};
		}

	}

	/**
	 * Reports through gc.onGetEvents, with -4 when the network check fails; that check runs on the
	 * caller's thread before the worker starts.
	 */
	public void getEvents(final NordaliaCallback gc,final String event_name,final int events_count,final long start_time, final String prop_name, final String prop_val)
	{
		if(!isNetworkAvailable()) {
			logIfDevel(appCtxt, TAG, "Error getting event list : " + event_name + " Please check your internet");
			gc.onGetEvents(null, -4);
			return;
		}

		// The request and the -1, -2 and -3 error reports run on this new thread, so gc is called
		// off the caller's thread.
		Thread getEvents = new Thread(new Runnable() {
			public void run() {
				if(vid == null || vid.equalsIgnoreCase("")){
                    logIfDevel(appCtxt, TAG, "Error getting event list : "+ event_name+" : VID : NULL");
                    gc.onGetEvents(null, -1);
                    return;
				}
				int event_data_flag = -2;
				try {

					JSONObject jObj = _make_http_get(evServerProtocol + "://" + evServer +"/gev/?c=" + compId + "&v=" + vid + "&s="+sid+"&t=abc&ev=" + Uri.encode(event_name) +
									"&ec=" + String.valueOf(events_count) + "&ts=" + String.valueOf(start_time) + ((prop_name != null && !(prop_name.equalsIgnoreCase("")) && prop_val != null && !(prop_val.equalsIgnoreCase(""))) ? "&propertyName=" + Uri.encode(prop_name) +"&propertyValue=" + Uri.encode(prop_val) : ""));
					event_data_flag = jObj.getInt("code");
					String data = jObj.getString("response");

					logIfDevel(appCtxt, TAG, "getting event list" + event_name + " successful "+event_data_flag);

					gc.onGetEvents(data, event_data_flag);

				} catch (JSONException e) {
					logIfDevel(appCtxt, TAG, "Error getting event list : " + event_name + " : JSONException :", e);
					gc.onGetEvents(null, -2);
				} catch (IOException e) {
					logIfDevel(appCtxt, TAG, "Error getting event list : " + event_name + " : IOException :", e);
					gc.onGetEvents(null, -3);
				}
			}
		});

		getEvents.start();
	}

	/**
	 * Held weakly, so the caller must keep its own reference or custom actions and push callbacks
	 * stop arriving once it is collected.
	 */
	public void registerCustomActionCallback(NordaliaCallback nordaliaCallback) {
		this.nordaliaCallback = new WeakReference<NordaliaCallback>(nordaliaCallback);
	}

	/**
	 * Held strongly, unlike the custom-action callback.
	 */
	public void registerPushAmplifyCallback(PushAmplifyCallback pushAmplifyCallback) {
		this.pushAmplifyCallback = pushAmplifyCallback;
	}

	public void onPushAmplifyMessageReceived(Bundle data) {
		PushAmplifyCallback callback = this.pushAmplifyCallback;
		if (callback != null) {
			callback.onPushAmplifyMessageReceived(data);
		}
	}

	public void onPushMessageReceived(RemoteMessage msg) {
		if (nordaliaCallback != null && nordaliaCallback.get() != null) {
			this.nordaliaCallback.get().onPushMessageReceived(msg);
		}
	}

	/**
	 * Dispatches one action by its rule "r": in-app notifications go to showMobileNotification,
	 * custom actions pass their args JSON to the registered callback, and unknown rules are
	 * ignored.
	 */
	private void processAction(String trig, JSONObject r, JSONObject d) {
		try {
			String rule = r.getString("r");
			if (rule.equals("show_notif")) {
                showNotification(trig, r.getJSONObject("args").getString("nid"), r.getJSONObject("args").getString("notif"));
            } else if (rule.equals("show_mobile_notif")) {
                showMobileNotification(trig, r.getJSONObject("args").getString("mnid"), r.getJSONObject("args").getJSONObject("mobile_notif"));
            } else if (rule.equals("custom_action")) {
				if(nordaliaCallback != null && nordaliaCallback.get() != null){
					nordaliaCallback.get().onCustomActionReceived(r.getJSONObject("args").toString());
				}
			}
		} catch (JSONException e) {
			logIfDevel(appCtxt, TAG, "Error processing action", e);
		}
	}


	/**
	 * Only logs; rule "show_notif" produces no visible notification.
	 */
	private void showNotification(String triggerId, String notifId, String notifContent) {
        logIfDevel(appCtxt, TAG, "Showing web notif not supported");
	}

	/**
	 * Returns {"code": status, "response": body} with body lines joined without separators. The
	 * tab id is added as a second "t" parameter, so URLs that already carry "t=abc" send both
	 * values.
	 */
	private JSONObject _make_http_get(String call) throws IOException {
		JSONObject ret = new JSONObject();

		HttpURLConnection ucon = null;
		InputStream is = null;
		int response_code = -1;

		try {

			Uri.Builder addTabId = Uri.parse(call).buildUpon();
			addTabId.appendQueryParameter("t", tabId);

			call = addTabId.build().toString();

		    logIfDevel(appCtxt, TAG, "Url call: " + call);

			ucon = (HttpURLConnection) new URL(call).openConnection();

			ucon.setRequestMethod("GET");
			ucon.setDoInput(true);

			// For status codes of 400 and above, getInputStream throws an IOException, which is
			// rethrown below, so callers see those statuses as failures rather than as a code.
			response_code = ucon.getResponseCode();

			is = ucon.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();

			String line;

			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			try {
				ret.put("code", response_code);
				ret.put("response", sb.toString());
			} catch (JSONException e) {
				logIfDevel(appCtxt, TAG, "Json exception in _make_http_get " + e);
			}

		} catch (Exception e) {

			// IOException goes to the caller so the retry loops see a failure; other exceptions
			// fall through to reading the error stream into a returned object.
			if(e instanceof IOException) throw e;

			try {
				String error = "";
				if (ucon != null) {
					InputStream err_is = ucon.getErrorStream();

					if (err_is != null) {
						BufferedReader br = new BufferedReader(new InputStreamReader(err_is));
						StringBuilder sb = new StringBuilder();

						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}

						error = sb.toString();
					}
				}
				ret.put("code", response_code);
				ret.put("response", error);
                logIfDevel(appCtxt, TAG, "Exception in _make_http_get ", e);

            } catch (JSONException je) {
				logIfDevel(appCtxt, TAG, "Json exception in _make_http_get ", je);
			} catch (Exception ex) {
				logIfDevel(appCtxt, TAG, "Exception in _make_http_get ", ex);
			}
		} finally {
			// Runs on every path, including the rethrow, so the stream and connection are released
			// even when the request fails.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (ucon != null) {
				try {
					ucon.disconnect();
				} catch (Exception e) {
				}
			}
		}

		return ret;
	}

    /**
     * Drops both activity references so no dialog is launched until the next onActivityResumed
     * sets them again.
     */
    public void cleanUp() {
        _topActivity = null;
		topActivity = null;
    }

    /**
     * Runs on the poller thread: it downloads any image, picks an activity and posts the dialog to
     * that activity's UI thread. Any failure becomes a "^mobile notif launching error" event.
     */
    private void showMobileNotification(final String trigId, final String mobileNotifId, final JSONObject mobileNotif) {
        Log.i(TAG, "Show mobile notif " + trigId + " " + mobileNotifId + " " + mobileNotif.toString());
        try {
            final Bundle args = new Bundle();
            args.putString("mobile_notif", mobileNotif.toString());
            args.putString("trig_id", trigId);


            final InAppHandler inAppHandler = new InAppHandler();
			String notifSubtype = mobileNotif.getString("nst");

			// Subtypes 1, 2 and 3 need an image: it is downloaded here on the poller thread and
			// stored in the static inAppImages map under a new key passed to the dialog through
			// args.
			if(notifSubtype.equals("1") || notifSubtype.equals("2") || notifSubtype.equals("3")) {
				URL url = new URL(mobileNotif.getString("iurl"));
				InputStream imageStream = url.openStream();
				Bitmap bmp;
				try {
					bmp = BitmapFactory.decodeStream(imageStream);
				} finally {
					imageStream.close();
				}
				// Key from current milliseconds plus a random number below 10000, the same scheme
				// as the session id.
				String image_key = String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt(10000));
				args.putString("image_key", image_key);
				inAppImages.put(image_key, bmp);
			}

			// If the weak reference has been cleared, the strong _topActivity set by the last
			// onActivityResumed is used instead; when both are missing an error event is sent.
			if (topActivity != null && topActivity.get() != null) {
                Log.i(TAG, "Using activity '" + topActivity.get().getPackageName() + "." + topActivity.get().getLocalClassName() + "' to show in-app notification");
                synchronized (activityLock) {
                    _topActivity = topActivity.get();
                }
            } else {
                logIfDevel(appCtxt, TAG, "TAC client may not be initialized with base activity or application context!");
            }
            final Activity shownActivity = _topActivity;
            if (shownActivity != null) {

                // Subtype 0 is modal, 1 image, 2 and 3 strip, 4 web view; any other value reaches
                // no branch and nothing is shown.
                if (notifSubtype.equals("0")) {

                    Log.i(TAG, "Starting modalNotification Dialog");
                    shownActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                inAppHandler.createModalNotification(shownActivity, args);
                            } catch (Throwable t) {
                                String stack = "";
                                for (StackTraceElement el : t.getStackTrace()) {
                                    stack = stack + el.toString() + "\n";
                                }
                                pushMobileNotifErrorEvent("^mobile notif launching error - " + trigId, stack);
                                Log.w(TAG, "Activity may be in state transition: " + stack);
                            } finally {
                                // The modal, image and web-view runnables clear _topActivity after
                                // showing, so the next notification needs the weak reference or a
                                // new resume.
                                _topActivity = null;
                            }
                        }
                    });

                } else if (notifSubtype.equals("1")) {

                    Log.i(TAG, "Starting inAppImageNotification Dialog");
                    shownActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                inAppHandler.createImageNotification(shownActivity, args);
                            } catch (Throwable t) {
                                String stack = "";
                                for (StackTraceElement el : t.getStackTrace()) {
                                    stack = stack + el.toString() + "\n";
                                }
                                pushMobileNotifErrorEvent("^mobile notif launching error - " + trigId, stack);
                                Log.w(TAG, "Activity may be in state transition: " + stack);
                            } finally {
                                _topActivity = null;
                            }
                        }
                    });

                } else if (notifSubtype.equals("2") || notifSubtype.equals("3")) {

                    Log.i(TAG, "Starting inAppStripNotification Dialog");
                    shownActivity.runOnUiThread(new Runnable(){
				  	public void run(){
					try{
					inAppHandler.createStripNotification(shownActivity, args);
					}catch (Throwable t) {
						String stack = "";
						for (StackTraceElement el : t.getStackTrace()) {
							stack = stack + el.toString() + "\n";
						}
						pushMobileNotifErrorEvent("^mobile notif launching error - " + trigId, stack);
						Log.w(TAG, "Activity may be in state transition: " + stack);
					}
					}
					});

				} else if (notifSubtype.equals("4")) {

					Log.i(TAG, "Starting webview based notifications");
					shownActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                inAppHandler.createWebView(shownActivity, args);
                            } catch (Throwable t) {
                                String stack = "";
                                for (StackTraceElement el : t.getStackTrace()) {
                                    stack = stack + el.toString() + "\n";
                                }
								pushMobileNotifErrorEvent("^mobile notif launching error - " + trigId, 	stack);
                                Log.w(TAG, "Activity may be in state transition: " + stack);
                            } finally {
                                _topActivity = null;
                            }
                        }
                    });

                }

            } else {
                // Reported as an event so the failed trigger is counted on the server.
                pushMobileNotifErrorEvent("^mobile notif launching error - " + trigId, "_topActivity is not registered");
                logIfDevel(appCtxt, TAG, "No top activity, not showing in-app notification");
            }
        } catch (Throwable e) {
            pushMobileNotifErrorEvent("^mobile notif launching error - " + trigId, e.getMessage());
            Log.i(TAG, "Error in launching in-app notification activity", e);
        }
    }

	/**
	 * Sends through the public pushEvent, so the error goes to the tail of the queue as an 'e'
	 * entry with {"error": text}.
	 */
	protected void pushMobileNotifErrorEvent(String eventName, String error) {
		try {
			getInstance().pushEvent(eventName, new JSONObject().put("error", error));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both checks only test that the key exists in the data map, not its value.
	 */
	public boolean isNordaliaPush(RemoteMessage message) {
		Object ggaFCMPush = message.getData().get("__nordalia");
		return (ggaFCMPush != null) ? true: false;
	}

	public boolean isNordaliaCustomPush(RemoteMessage message) {
		Object ggaCustomPush = message.getData().get("_is_custom_push");
		return (ggaCustomPush != null) ? true: false;
	}

	public void onPushReceived(Bundle bundle) {
		// PushAmplify sends __nordalia and is_silent as ints. Bundle.getInt returns the default -1
		// when the value is a String, so only int payloads are turned into the "true"/"false"
		// strings checked below.
		if(bundle.getInt("__nordalia", -1) != -1 && bundle.getInt("__nordalia") == 1) {
			boolean gammogaFlag = bundle.getInt("__nordalia") == 1 ? true : false;
			boolean isSilent = bundle.getInt("is_silent") == 1 ? true : false;
			bundle.putString("__nordalia", String.valueOf(gammogaFlag));
			bundle.putString("is_silent", String.valueOf(isSilent));
		}

		// Payloads that still have no string "__nordalia" after the conversion above send no
		// event.
		if (bundle.getString("__nordalia") != null) {

			JSONObject props = new JSONObject();
			try {
				props.put("trace_id", bundle.getString("__trace_id"));
				props.put("device", "android_pa");
				props.put("device_make", Build.MANUFACTURER);
				props.put("device_model", Build.MODEL);
				// Adds run_id only when present and not "0"; otherwise a "-" placeholder pair
				// keeps the properties object non-empty.
				if (bundle.containsKey("__run_id") && bundle.getString("__run_id") != null && !(bundle.getString("__run_id").equals("0"))) {
					props.put("run_id", bundle.getString("__run_id"));
				} else {
					props.put("-", "-");
				}
			} catch (JSONException e) {
			}

			pushEvent("^push recved - " + bundle.getString("trig_id"), props);
		}
	}

	/**
	 * FCM counterpart of the Bundle version: the same properties, with device "android_fcm" and no
	 * flag conversion, since FCM data values are strings.
	 */
	public void onPushReceived(RemoteMessage message) {
		Object isGammogaObj = message.getData().get("__nordalia");

		if (isGammogaObj != null) {

			JSONObject props = new JSONObject();
			try {
				props.put("trace_id", message.getData().get("__trace_id"));
				props.put("device", "android_fcm");
				props.put("device_make", Build.MANUFACTURER);
				props.put("device_model", Build.MODEL);
				if (message.getData().containsKey("__run_id") && message.getData().get("__run_id") != null && !(message.getData().get("__run_id").equals("0"))) {
					props.put("run_id", message.getData().get("__run_id"));
				} else {
					props.put("-", "-");
				}
			} catch (JSONException e) {
			}

			pushEvent("^push recved - " + message.getData().get("trig_id"), props);
		}
	}

	public void onPushOpened(Intent intent) {
		JSONObject props = new JSONObject();
		try {
			props.put("trace_id", intent.getStringExtra("__trace_id"));
			props.put("device",intent.getStringExtra("device"));

			// Unlike the receive handlers, device make and model are added only when a run id
			// other than "0" is present.
			if (intent.getStringExtra("__run_id") != null && !(intent.getStringExtra("__run_id").equals("0"))) {
				props.put("run_id", intent.getStringExtra("__run_id"));
				props.put("device_make", Build.MANUFACTURER);
				props.put("device_model", Build.MODEL);
			} else {
				props.put("-", "-");
			}
		} catch (JSONException e) {
		}

		pushEvent("^push open - " + intent.getStringExtra("trig_id"), props);
	}

	/**
	 * Copies the FCM data into a Bundle and hands it to PushHandler at most once. With PushAmplify
	 * on and a non-empty "_gmg_device_map", this device's push id is looked up: an unseen id is
	 * marked and shown, a seen one is skipped.
	 */
	public void handleNordaliaPush(RemoteMessage message) {
		PushHandler ph = new PushHandler(appCtxt);

		Bundle extras = new Bundle();
		extras.putString("device", "android_fcm");

		for (String key: message.getData().keySet()) {
			String value = message.getData().get(key);
			if (value == null) {
				extras.putString(String.valueOf(key), null);
			} else {
				extras.putString(String.valueOf(key), value);
			}
		}

		extras.putString("message_id", message.getMessageId());

		String senderId = null;

		// In every other case, including a malformed map, senderId stays null and the finally
		// block handles the payload once.
		try {
			if (isPaEnabled() && (extras.getString("_gmg_device_map") != null) &&
					(new JSONObject(extras.getString("_gmg_device_map")).length() > 0)) {
				senderId = PushAmplifyClient.getDeviceId(appCtxt);
				JSONObject deviceMap = new JSONObject(extras.getString("_gmg_device_map"));

				// JSONObject.get throws when the device id is not a key; with senderId already
				// set, that path ends in the catch and the finally block does not hand the payload
				// over.
				String pushId = (String) deviceMap.get(senderId);

				if (pushId != null && !pushId.equalsIgnoreCase("")) {
					if (!(PushAmplifyClient.isReceived(appCtxt, pushId))) {
						// show notification
						PushAmplifyClient.markReceivedByFCM(appCtxt, pushId);
						logIfDevel(appCtxt, TAG, extras.toString());
						ph.handlePushPayload(extras);
					}

				} else {
					ph.handlePushPayload(extras);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			logIfDevel(appCtxt, TAG, extras.toString());
			if (senderId == null) {
				ph.handlePushPayload(extras);
			}
		}
	}

	/**
	 * Same de-duplication as the RemoteMessage version, but it writes "device" into the given
	 * Bundle instead of a copy.
	 */
	public void handleNordaliaPush(Bundle data) {
		PushHandler ph = new PushHandler(appCtxt);
		data.putString("device", "android_fcm");

		String senderId = null;

		try {
			if (isPaEnabled() && (data.getString("_gmg_device_map") != null) &&
					(new JSONObject(data.getString("_gmg_device_map")).length() > 0)) {
				senderId = PushAmplifyClient.getDeviceId(appCtxt);
				JSONObject deviceMap = new JSONObject(data.getString("_gmg_device_map"));

				String pushId = (String) deviceMap.get(senderId);

				if (pushId != null && !pushId.equalsIgnoreCase("")) {
					if (!(PushAmplifyClient.isReceived(appCtxt, pushId))) {
						// show notification
						PushAmplifyClient.markReceivedByFCM(appCtxt, pushId);
						logIfDevel(appCtxt, TAG, data.toString());
						ph.handlePushPayload(data);
					}

				} else {
					ph.handlePushPayload(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			logIfDevel(appCtxt, TAG, data.toString());
			if (senderId == null) {
				ph.handlePushPayload(data);
			}
		}
	}

	/**
	 * PushAmplify sends the flags as ints; they become "true"/"false" strings before PushHandler
	 * sees them, and the registered PushAmplify callback gets the same changed Bundle afterwards.
	 */
	public void handlePushFromPA(Bundle message) {
		PushHandler ph = new PushHandler(appCtxt);
		message.putString("device", "android_pa");
		boolean ggaFlag = message.getInt("__nordalia") == 1 ? true : false;
		boolean isSilent = message.getInt("is_silent") == 1 ? true : false;
		message.putString("__nordalia", String.valueOf(ggaFlag));
		message.putString("is_silent", String.valueOf(isSilent));
		ph.handlePushPayload(message);
		if(pushAmplifyCallback != null){
			pushAmplifyCallback.onPushAmplifyMessageReceived(message);
		}
	}

	/**
	 * Needs both a connected active network and a successful socket probe. The probe runs once for
	 * the log line and once for the return value, so one call can block for about 3 s.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) appCtxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isAvailable = (activeNetworkInfo != null && activeNetworkInfo.isConnected() && isOnline()) ;
		logIfDevel(appCtxt, TAG, ": isNetworkAvailable : " + isAvailable);
		return activeNetworkInfo != null && activeNetworkInfo.isConnected() && isOnline();

	}
	/**
	 * Opens a TCP connection to the probe address with a 1500 ms timeout and closes it without
	 * sending data. Any IOException counts as offline. The system properties nordalia.probe.host
	 * and nordalia.probe.port set that address; without them it is port 53 of 8.8.8.8.
	 */
	private boolean isOnline() {
		Socket sock = new Socket();
		try {
			int timeoutMs = 1500;
			SocketAddress sockaddr = new InetSocketAddress(System.getProperty("nordalia.probe.host", "8.8.8.8"), Integer.getInteger("nordalia.probe.port", 53));

			sock.connect(sockaddr, timeoutMs);
			logIfDevel(appCtxt, TAG, ": isNetworkAvailable : for socket" + Boolean.TRUE);
			return true;
		} catch (IOException e) {
			logIfDevel(appCtxt, TAG, ": isNetworkAvailable : for socket" + Boolean.FALSE, e);
			return false;
		} finally {
			try {
				sock.close();
			} catch (IOException ignored) {
			}
		}
	}


	/**
	 * Keeps topActivity pointed at the foreground activity, registers and drops the motion
	 * listener with the resume and pause cycle, and sends a "viewed_screen" event on each resume.
	 */
	static class TACActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	    private TargetActClient tac;

	    public TACActivityLifecycleCallbacks(TargetActClient tac) {
			this.tac = tac;
        }

        @Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			logIfDevel(activity, TAG, "created: " + activity.getLocalClassName() + ", " + activity.getPackageName());
		}

		@Override
		public void onActivityStarted(Activity activity) {
			logIfDevel(activity, TAG, "started: " + activity.getLocalClassName() + ", " + activity.getPackageName());
		}

		@Override
		public void onActivityResumed(final Activity activity) {
			// Sets both the weak static reference and the singleton's strong _topActivity, which
			// showMobileNotification falls back to.
			topActivity = new WeakReference<Activity>(activity);
			TargetActClient.getInstance()._topActivity = activity;
            logIfDevel(activity, TAG, "resumed: " + activity.getLocalClassName() + ", " + activity.getPackageName());

			// Pause and stop set mSensorManager to null, so each resume builds a new detector for
			// the current activity; when the gate is off it stays null and registration is
			// skipped.
			if(TargetActClient.mSensorManager == null) {
				TargetActClient.getInstance().registerSensorManager(topActivity);
			}

			// Register the motion listener on resume
			if(TargetActClient.mSensorManager != null) {
				TargetActClient.mSensorManager.registerListener(TargetActClient.mMotionEventDetector,
						TargetActClient.mAccelerometer,	SensorManager.SENSOR_DELAY_UI);
			}

			// Sent on each resume with the activity's simple class name and the app's versionCode.
			try {
				JSONObject eventopts = new JSONObject();
				eventopts.put("screen_name", activity.getClass().getSimpleName());
				eventopts.put("app_version", TargetActClient.getInstance().getAppVersion());
				TargetActClient.getInstance().pushEvent("viewed_screen", eventopts);
			} catch (JSONException e) {
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			logIfDevel(activity, TAG, "paused: " + activity.getLocalClassName() + ", " + activity.getPackageName());
			// Unregister the motion listener on pause

            if(TargetActClient.mSensorManager != null) {
                // The detector and manager are dropped on pause so no motion events arrive while
                // the activity is in the background.
                TargetActClient.mSensorManager.unregisterListener(TargetActClient.mMotionEventDetector);
                TargetActClient.mMotionEventDetector.setOnMotionEventListener(null);
                TargetActClient.mMotionEventDetector = null;
                TargetActClient.mSensorManager = null;
				logIfDevel(activity, TAG, "paused: " + activity.getLocalClassName() + ", removed the context");
            }


		}

		@Override
		public void onActivityStopped(Activity activity) {
			logIfDevel(activity, TAG, "stopped: " + activity.getLocalClassName() + ", " + activity.getPackageName());
			// Stopping also drops the accelerometer and any open info dialog, since the dialog
			// belongs to the activity being stopped.
			TargetActClient.mSensorManager = null;
			TargetActClient.mAccelerometer = null;
			if(TargetActClient.getInstance().infoDialog !=null && TargetActClient.getInstance().infoDialog.isShowing()){
				TargetActClient.getInstance().infoDialog.dismiss();
				logIfDevel(activity, TAG, "stopped: " + activity.getLocalClassName() + ", dismiss the dialog & null");
			}
			TargetActClient.getInstance().infoDialog = null;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			logIfDevel(activity, TAG, "saveinstance: " + activity.getLocalClassName() + ", " + activity.getPackageName());
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			logIfDevel(activity, TAG, "destroyed: " + activity.getLocalClassName() + ", " + activity.getPackageName());
			// Clears topActivity only when it still points at the destroyed activity, under the
			// same lock showMobileNotification uses to read it.
			synchronized (TargetActClient.activityLock) {
				if (topActivity != null && topActivity.get() == activity) {
					topActivity = null;
				}
			}
		}
	}
	
}
