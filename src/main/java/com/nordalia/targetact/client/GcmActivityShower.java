/*
 * Runs when a push notification is tapped and closes without showing any UI. It clears the
 * notification, stops an animated banner and reports a push-open event. It then works out the
 * target and starts it. The target is either an app class named in the extras or a URI opened with
 * ACTION_VIEW. A carousel notification can override the action type, the target and the key-value
 * extras with those of the image the user picked. Open failures are reported as open-error events
 * through the shared client singleton, which is initialised first when needed, and any other
 * exception goes to pushExceptionAsEvent.
 */
package com.nordalia.targetact.client;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmActivityShower  extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();

		try {
			String _kvsStr;
			String _activity;
			String _typeofaction;
			String _run_id;
			String _trace_id;
			String _notTag;
			String _trigId;
			Bundle _bundle;

			_kvsStr = i.getStringExtra("kvs");
			_activity = i.getStringExtra("activity");
			_typeofaction = i.getStringExtra("typeofaction");

			_run_id = i.getStringExtra("__run_id");
			_trace_id = i.getStringExtra("__trace_id");
			_notTag = i.getStringExtra("__push_tag");
			_trigId = i.getStringExtra("trig_id");

			_bundle = i.getBundleExtra("__push_body");

			// remove notif so its not shown again
			NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			TargetActClient.removeRichNotifBitmap(_trace_id);
			// The run id doubles as the notification id, so it must parse as a decimal int, and a
			// tag, when present, must match the one used when posting. A non-numeric run id throws
			// NumberFormatException, which falls to the outer catch.
			if (_notTag == null) {
				nm.cancel(Integer.parseInt(_run_id));
			} else {
				nm.cancel(_notTag, Integer.parseInt(_run_id));
			}
			// An animated banner's task would post it again: the tap stops it as a swipe does.
			if (i.getStringExtra("animated_banner") != null) {
				// Addressed explicitly to the action receiver, with the run id and tag so it can
				// identify the same notification.
				sendBroadcast(new Intent(this, RichPushActionReceiver.class).putExtra("__nordalia", "true").putExtra("__stopAnimation", "true")
						.putExtra("__run_id", _run_id).putExtra("__push_tag", _notTag));
			}
			// finish only schedules the close, so the rest of onCreate still runs; no content view
			// is ever set.
			finish();

			try {
				if (!TargetActClient.getInstance().isInitialized()) {
					TargetActClient.getInstance().initialize(this, false);
				}

				JSONObject sysinfo = new JSONObject();
				try {
					sysinfo.put("trace_id", _trace_id);
					// A missing push body leaves _bundle null, so this call throws and control
					// jumps to the outer catch. A run id of "0" is left out of the event payload.
					sysinfo.put("device", _bundle.getString("device", "android_???"));
					sysinfo.put("device_make", Build.MANUFACTURER);
					sysinfo.put("device_model", Build.MODEL);
					if (!_run_id.equals("0")) {
						sysinfo.put("run_id", _run_id);
					}
				} catch (JSONException e) {
				}
				TargetActClient.getInstance().pushEvent("^push open - " + _trigId, sysinfo);

				JSONObject kvs = null;
				// An absent or empty kvs string yields an empty object, so the copy loop below
				// adds nothing.
				if (_kvsStr != null && !_kvsStr.equals("")) {
					kvs = new JSONObject(_kvsStr);
				} else {
					kvs = new JSONObject();
				}

				// if there is a carousel info, set activity, url and KVs to the selected Image info.
				Intent intent = null;
				if(i.hasExtra("carouselInfo")) {
					String selectedImageStr = i.getStringExtra("selectedImage");
					// The picked index defaults to 0. For example, selectedImage "2" picks the
					// third entry of carouselInfo.data, and an index past the end of the array
					// throws JSONException.
					int pos = 0;
					if (selectedImageStr != null){
						pos = Integer.valueOf(selectedImageStr);
					}
					JSONObject carouselinfo = new JSONObject(i.getStringExtra("carouselInfo"));
					JSONObject data = carouselinfo.getJSONArray("data").getJSONObject(pos);

					_typeofaction = data.has("typeofaction")? data.getString("typeofaction"):_typeofaction;
					// Target precedence for a carousel entry: a non-empty activity, then a
					// non-empty deeplink, then the notification-level value. A non-empty uri below
					// overrides all three.
					_activity = (data.has("activity") && data.getString("activity") !=null && !data.getString("activity").equalsIgnoreCase(""))?
							data.getString("activity"):(data.has("deeplink")&&data.getString("deeplink")!=null &&
									!data.getString("deeplink").equalsIgnoreCase(""))?
									data.getString("deeplink"):_activity;
					if (data.has("kvs") && !data.getString("kvs").equals("")) kvs = new JSONObject(data.getString("kvs"));
					if (data.has("uri") && !data.getString("uri").equals("")) {
						_activity = data.getString("uri");
					}

					// In carousel mode only "0" opens a class and any other type opens a URI. The
					// plain branch below opens a URI only for "1" and treats any other value as a
					// class name.
					if (_typeofaction.equals("0")) {
						intent = new Intent(this, Class.forName(_activity));
					} else {
						// Appends a fixed marker query parameter with the value true, then hands
						// the URI to whatever app resolves ACTION_VIEW for it.
						Uri builtUri = Uri.parse(_activity).buildUpon()
								.appendQueryParameter("__nordalia", "true")
								.build();
						intent = new Intent(Intent.ACTION_VIEW, builtUri);
					}

				} else {
					if (_typeofaction.equals("1")) {
						Uri builtUri = Uri.parse(_activity).buildUpon()
								.appendQueryParameter("__nordalia", "true")
								.build();
						intent = new Intent(Intent.ACTION_VIEW, builtUri);
					} else {
						intent = new Intent(this, Class.forName(_activity));
					}
				}
				try {
					String cid = TargetActClient.getInstance().getCompanyId(this);
					// Only for two fixed company ids does the target get CLEAR_TOP: if it is
					// already running in the task, the activities above it are closed and it
					// receives the intent.
					if (cid != null && (cid.equals("YOUR_COMPANY_ID_1")||cid.equals("YOUR_COMPANY_ID_2"))) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}

					intent.putExtra("__push_body", _bundle);
					// Each kvs pair is copied as a string extra next to the push body.
					Iterator<String> itr = kvs.keys();
					while (itr.hasNext()) {
						String k = itr.next();
						intent.putExtra(k, kvs.getString(k));
					}
				} catch (JSONException e) {

				}

				// Added after the kvs copy, so a kvs key with the same name cannot replace this
				// boolean marker.
				intent.putExtra("__nordalia", true);
				startActivity(intent);
			} catch(ClassNotFoundException e) {
				// A missing target class, or no app able to handle the URI, is reported as an
				// open-error event with the error kind, ids and device make and model.
				TargetActClient.logIfDevel(this, "NordaliaClient", "Unable to open activity", e);
				JSONObject sysinfo = new JSONObject();
				try {
					sysinfo.put("error", "ClassNotFound");
					sysinfo.put("run_id", _run_id);
					sysinfo.put("trace_id", _trace_id);
					sysinfo.put("device_make", Build.MANUFACTURER);
					sysinfo.put("device_model", Build.MODEL);
				} catch(JSONException ee) {

				}
				TargetActClient.getInstance().pushEvent("^push open error - " + _trigId, sysinfo);
			} catch(ActivityNotFoundException e) {
				TargetActClient.logIfDevel(this, "NordaliaClient", "Unable to open activity", e);
				JSONObject sysinfo = new JSONObject();
				try {
					sysinfo.put("error", "ActivityNotFound");
					sysinfo.put("run_id", _run_id);
					sysinfo.put("trace_id", _trace_id);
					sysinfo.put("device_make", Build.MANUFACTURER);
					sysinfo.put("device_model", Build.MODEL);
				} catch(JSONException ee) {

				}
				TargetActClient.getInstance().pushEvent("^push open error - " + _trigId, sysinfo);
			} catch(CompanyIdNotInManifestException e) {

			} catch (JSONException e) {
				// Malformed kvs or carousel JSON is only logged; no event is sent and no screen
				// opens.
				TargetActClient.logIfDevel(this, "JSONException:", "eror parsing", e);
			}
		} catch (Exception e ) {
			// Any other exception lands here. The trigger id is read again because the try block's
			// locals are out of scope, and the literal "null" is used when it is absent.
			String _trigId;
			_trigId =  i.getStringExtra("trig_id");
			if(_trigId == null ){
			    _trigId = "null";
            }

		   pushExceptionAsEvent(i,e,"^push open error - "+_trigId);
		}
	}


	/**
	 * Reports a failure as an event. The payload holds the exception message as extype, the full
	 * stack trace, the trace id, the run id unless it is "0", and all intent extras as one
	 * URL-encoded JSON string. Extras that JSONObject rejects are skipped one by one, and any
	 * other failure here is swallowed so nothing escapes onCreate.
	 */
	private void pushExceptionAsEvent(Intent intent,Exception e,String eventName) {
		try {
			String exception = Log.getStackTraceString(e);
			String exceptionType = e.getMessage();
			JSONObject extras = new JSONObject();
			for (String curr_key : intent.getExtras().keySet()) {
				try{
					extras.put(curr_key, intent.getExtras().get(curr_key));
				}catch(JSONException ee) {}
			}

			JSONObject sysinfo = new JSONObject();
			try {
				sysinfo.put("extype", exceptionType);
				sysinfo.put("extrace", exception);
				sysinfo.put("trace_id", intent.getStringExtra("__trace_id"));
				if(!"0".equals(intent.getStringExtra("__run_id"))){
					sysinfo.put("run_id", intent.getStringExtra("__run_id"));
				}
				sysinfo.put("args", URLEncoder.encode(extras.toString(),"UTF-8"));

			} catch (JSONException ee) {

			}
			// Initialised here as well, because the failure may have happened before onCreate
			// reached its own initialisation.
			if (!TargetActClient.getInstance().isInitialized()) {
				TargetActClient.getInstance().initialize(this, false);
			}
			TargetActClient.getInstance().pushEvent(eventName, sysinfo);
		} catch (Exception ee) {

		}
	}
}
