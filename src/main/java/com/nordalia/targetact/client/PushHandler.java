package com.nordalia.targetact.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler {

	public static final String TAG = "NORDALIA_PUSH_HANDLER";

	/**
	 * Set by each sender before it posts; BannerTask and GifTask read this field on every frame,
	 * so they post through whatever manager the instance last stored.
	 */
	private NotificationManager mNotificationManager;
	/**
	 * The most recent builder any sender of this instance created. Both animation tasks rebuild
	 * from this field on every frame, so a later push handled by the same instance swaps the
	 * builder a running animation uses.
	 */
	private NotificationCompat.Builder mBuilder;
	/**
	 * Assigned only inside createCustomNotificationChannel; getChannelName and getChannelId read
	 * it, so they can only run after that method has stored it.
	 */
	private NotificationManager notificationManager;
	/**
	 * Scratch array a carousel download fills slot by slot before it is stored in bmpList under
	 * the trace id.
	 */
	private static Bitmap[] bmpListArray;
	/**
	 * Slider counterpart of bmpListArray, filled the same way and stored in the same bmpList map.
	 */
	private static Bitmap[] sliderbmpList;
	private Context pushContext;
	/**
	 * Decoded carousel and slider images per trace id, so an image-switch tap redraws from memory
	 * instead of downloading again; entries leave only through removeRichNotifBitmap.
	 */
	private static Map<String,  Bitmap[]>   bmpList = new HashMap<>();
	/**
	 * URL of the bytes currently in byteArray; the GIF and banner senders compare it with the new
	 * image URL to decide whether to download again.
	 */
	private static String img_url=null;
	/**
	 * Raw image bytes shared by the GIF and banner senders; kept between pushes, so a push naming
	 * the same URL reuses them without any network call.
	 */
	private static byte[] byteArray=null;
	/**
	 * Running animated banners, keyed by push tag and run id, so a stop payload reaches its own
	 * banner.
	 */
	private static Map<String, BannerTask> bannerTasks = new HashMap<>();
	/**
	 * The context serves resource lookups, system services and the component targets of every
	 * Intent built here.
	 */
	public PushHandler (Context ctx) {
		pushContext = ctx;
	}
	/**
	 * Reads a string meta-data value from this app's own manifest entry. Returns null when the
	 * package lookup fails, when there is no meta-data block, or when the key is absent or not a
	 * string.
	 */
	private String getFromManifest (Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return null;
	}

	/**
	 * Same lookup for an int value; a missing key, missing meta-data or failed lookup all give 0,
	 * so a stored 0 cannot be told apart from no value.
	 */
	private int getIntFromManifest (Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData.getInt(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return 0;
	}

	/**
	 * Falls back to def only when the manifest gives null; an empty string from the manifest is
	 * returned as is.
	 */
	private String getFromManifestOrDefault (Context context, String key, String def) {
		String temp = getFromManifest(context, key);
		if (temp != null) {
			return temp;
		} else {
			return def;
		}
	}

	/**
	 * Because 0 means missing here, a manifest value of 0 is replaced by def; for example a
	 * channel importance set to 0 ends up as the default importance.
	 */
	private int getIntFromManifestOrDefault (Context context, String key, int def) {
		int temp = getIntFromManifest(context, key);
		if (temp != 0) {
			return temp;
		} else {
			return def;
		}
	}

	/**
	 * Handles a bundle only when its marker key equals "true", ignoring case; other bundles are
	 * just logged. Checks run in a fixed order, so a stop request wins over any display type, then
	 * carousel, slider, GIF, banner, and finally the plain notification. Any exception from a
	 * sender, such as a bad color string or a non-numeric run id, is caught below and reported as
	 * an error event.
	 */
	public void handlePushPayload(Bundle bundle){

		try {
			if (bundle.getString("__nordalia") != null && bundle.getString("__nordalia").equalsIgnoreCase("true")){

				// Every sender parses __run_id as the notification id, and the stop key is built
				// from it, so a missing run id is set to "0" before anything reads it.
				if (!bundle.containsKey("__run_id")) {
					bundle.putString("__run_id", "0");
				}

				// Dumps each key and value through the client's development logging before
				// routing.
				for (String key : bundle.keySet()) {
					TargetActClient.logIfDevel(pushContext, "Bundle Debug", key + " = \"" + bundle.get(key) + "\"");
				}
				// A stop payload only ends the animated banner keyed by tag and run id, for
				// example tag "promo" with run id "12" gives "promo:12", and returns without
				// showing anything. A missing tag becomes the text null in both this key and the
				// one sendBannerNotification stored, so the two still match.
				if(bundle.getString("__stopAnimation")!=null){
					stopTask(bundle.getString("__push_tag") + ":" + bundle.getString("__run_id"));
					return;
				}
				// carousel_type is compared case-sensitively; "carousel" and "slider" each go to
				// their own sender, which reads all item data from the carouselInfo JSON string.
				if(bundle.getString("carousel_type") !=null && bundle.getString("carousel_type").equals("carousel")){
					sendCarousalNotification(bundle,bundle.getString("trig_id"),bundle.getString("carouselInfo"));
					return;
				}
				if(bundle.getString("carousel_type") !=null && bundle.getString("carousel_type").equals("slider")){
					sendSliderNotification(bundle,bundle.getString("trig_id"),bundle.getString("carouselInfo"));
					return;
				}
				// The GIF path needs both type "image" and image_type "gif"; any other image_type
				// besides the banner values falls through to the plain notification.
				if(bundle.getString("type") !=null && bundle.getString("type").equals("image") && bundle.getString("image_type")!=null && bundle.getString("image_type").equals("gif")){
					sendGifNotification(bundle,bundle.getString("trig_id"),bundle.getString("bigimg"),bundle.getString("activity"),bundle.getString("kvs"),bundle.getString("typeofaction"));
					return;
				}
				// Static and animated banners share one sender, which branches on image_type again
				// to decide whether to animate.
				if(bundle.getString("type") !=null && bundle.getString("type").equals("image") && bundle.getString("image_type")!=null  && (bundle.getString("image_type").equals("banner") || bundle.getString("image_type").equals("animated_banner") )){
					sendBannerNotification(bundle,bundle.getString("trig_id"),bundle.getString("bigimg"),bundle.getString("activity"),bundle.getString("kvs"),bundle.getString("typeofaction"));
					return;
				}
				// Plain path: each field is read from the bundle and passed singly, and the whole
				// bundle goes along for sound, channel and device lookups.
				String title = bundle.getString("title");
				String text = bundle.getString("message");
				String img_url=bundle.getString("bigimg");
				String icon = bundle.getString("icon");
				String sicon = bundle.getString("sicon");
				String color =bundle.getString("color");
				String activity=bundle.getString("activity");
				String kvs=bundle.getString("kvs");
				String trig_id=bundle.getString("trig_id");
				String typeOfAction=bundle.getString("typeofaction");
				String isSilent = bundle.getString("is_silent");
				String notification_id= bundle.getString("__run_id");
				String notif_tag= bundle.getString("__push_tag");
				String trace_id= bundle.getString("__trace_id");
				sendNotification(title, text, img_url,icon,sicon,color,activity,kvs,trig_id,typeOfAction,isSilent,notification_id,notif_tag,trace_id,bundle);
			}else{
				Log.i("NordaliaClient", "Not a nordalia push not handling it");
				for (String key : bundle.keySet()) {
					TargetActClient.logIfDevel(pushContext, "Bundle Debug", key + " = \"" + bundle.get(key) + "\"");
				}
			}

		} catch (Exception e) {
			// A payload without trig_id still gets an error event, named with "???" in place of
			// the id.
			String trig = bundle.getString("trig_id");
			if(trig==null) {
				trig="???";
			}
			pushExceptionAsEvent(bundle,e,"^push recved error - "+trig);


		}

	}

	/**
	 * Removing the entry means a second stop for the same key finds nothing and does nothing; the
	 * task itself sees the flag after its current frame's sleep and cancels its notification.
	 */
	private static void stopTask(String key){
		BannerTask task = bannerTasks.remove(key);
		if(task!=null) {
			task.setDismiss(true);
		}
	}
	/**
	 * Loops the frames of a decoded GIF until told to stop, sleeping each frame's own delay and
	 * reposting the notification with the next frame. It uses the outer instance's mBuilder and
	 * mNotificationManager, and its notification id comes from parsing notification_id on each
	 * post.
	 */
	private class BannerTask extends AsyncTask<Void, Void, Void> {

		private RemoteViews remoteViews;
		private GifDecoder gifDecoder;
		private String notif_tag;
		private String notification_id;
		/**
		 * Volatile so that a write from stopTask on another thread is seen by the background loop
		 * without other synchronisation.
		 */
		private volatile boolean dismiss = false;

		private BannerTask(RemoteViews remoteViews, GifDecoder gifDecoder, String notif_tag, String notification_id) {
			this.remoteViews = remoteViews;
			this.gifDecoder = gifDecoder;
			this.notif_tag = notif_tag;
			this.notification_id = notification_id;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Loop the animation until the notification is dismissed
			do {
				// The dismiss flag is tested after every frame's sleep, so a stop takes effect
				// within at most one frame delay.
				for (int i = 0; i < gifDecoder.getFrameCount(); i++) {
					try {
						Thread.sleep(gifDecoder.getDelay(i));
					} catch (InterruptedException e) {

					}

					if (dismiss) {
						// Cancels the notification before leaving, so stopping the animation also
						// removes the banner from the shade.
						mNotificationManager.cancel(notif_tag, Integer.parseInt(notification_id));
						return null;
					}

					gifDecoder.advance();
					Bitmap nextImage = gifDecoder.getNextFrame();
					remoteViews.setImageViewBitmap(R.id.imagegif, nextImage);
					// Cleared on every frame so reposting the same notification does not vibrate
					// each time a frame changes.
					mBuilder.setVibrate(null);
					Notification notification = mBuilder.build();
					// The same RemoteViews object is updated on each frame and set as the expanded
					// view after build(), so each repost shows the newest frame.
					notification.bigContentView = remoteViews;
					mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);

				}
			} while (!dismiss);
			// Reached when dismiss turns true between passes over the frames; the notification is
			// cancelled the same way as in the early exit.
			mNotificationManager.cancel(notif_tag, Integer.parseInt(notification_id));
			return null;
		}
		public void setDismiss(boolean dismiss) {
			this.dismiss = dismiss;
		}
	}

	/**
	 * Builds an error event from the exception message, its stack trace and every bundle entry,
	 * and sends it through the client, initializing the client first if needed. All exceptions
	 * here are swallowed, so reporting a failure can never throw back into handlePushPayload's
	 * catch block.
	 */
	private void pushExceptionAsEvent (Bundle bundle, Exception e, String evtname) {
		try {
			String strace = Log.getStackTraceString(e);
			String extype = e.getMessage();

			JSONObject debugJson = new JSONObject();
			for (String key : bundle.keySet()) {
				// Entries that JSONObject refuses are skipped one by one, so one bad value does
				// not drop the rest of the payload from the report.
				try { debugJson.put(key, bundle.get(key)); } catch (JSONException e1) { }
			}

			JSONObject exobj = new JSONObject();
			try {
				exobj.put("extype", extype);
				exobj.put("extrace", strace);
				// The payload JSON is URL-encoded as UTF-8 text before being placed under "args".
				exobj.put("args", URLEncoder.encode(debugJson.toString(), "UTF-8"));
			} catch (JSONException e1) { }

			if (!TargetActClient.getInstance().isInitialized()) {
				TargetActClient.getInstance().initialize(pushContext, false);
			}
			TargetActClient.getInstance().pushEvent(evtname, exobj);


		} catch (Exception exx) { }
	}

	/**
	 * Plain notification: reports receipt, stops early for silent pushes, optionally downloads a
	 * big picture, then posts a notification whose tap opens GcmActivityShower with the push's
	 * action data. A download failure reports an error event and shows nothing.
	 */
	private void sendNotification(String title, String text,String img_url, String icon, String sicon, String color,String  activity,String kvs,String trig_id,String typeofaction,String isSilentStr,String notification_id,String notif_tag,String trace_id,Bundle bundle) {

		JSONObject jsonObject= new JSONObject();

		try {
			// Receipt event payload; run_id is added only for a real run, and a run id of "0" adds
			// a placeholder "-" pair instead.
			jsonObject.put("trace_id", trace_id);
			jsonObject.put("device", getDeviceChannel(bundle));
			jsonObject.put("device_make", Build.MANUFACTURER);
			jsonObject.put("device_model", Build.MODEL);
			if (!notification_id.equals("0")) {
				jsonObject.put("run_id", notification_id);
			} else {
				jsonObject.put("-", "-");
			}
		} catch (JSONException e) {
		}

		// If the manifest lacks the company id, initialize throws, the exception is swallowed and
		// no receipt event is sent for this push.
		if(!TargetActClient.getInstance().isInitialized()) {
			try {
				TargetActClient.getInstance().initialize(pushContext, false);
				TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
			} catch (CompanyIdNotInManifestException e) {
			}
		} else {
			TargetActClient.getInstance().pushEvent("^push recved - "+ trig_id, jsonObject);
		}

		// Only the exact strings "true" or "1" make a push silent; the receipt event has already
		// been sent by this point.
		if (isSilentStr != null && (isSilentStr.equals("true") || isSilentStr.equals("1"))) {
			// push is silent
			Log.i("NordaliaClient", "Push notif is silent, returning");
			return;
		}

		Bitmap largeImageBM = null;

		// The literal text "null" is treated like a missing URL, so the notification falls back to
		// big-text style.
		if (img_url != null && !img_url.equals("") && !img_url.equals("null")) {

			URL imageURL;
			InputStream input;

			// Failing to parse or open the URL aborts the whole notification after an error event;
			// the receipt event has already gone out.
			try {
				imageURL = new URL(img_url);
				input = imageURL.openStream();
			} catch (MalformedURLException e) {
				TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to open URL, MalformedURL", e);
				try {
					jsonObject.put("error","MalformedURL");
				} catch (JSONException e1) {
				}
				TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id,jsonObject);
				return;
			} catch (IOException e) {
				TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to load URL, IOException", e);
				try {
					jsonObject.put("error","IOException");
				} catch (JSONException e1) {
				}
				TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id,jsonObject);
				return;
			}

			// decodeStream yields null for data it cannot decode, which selects the big-text style
			// below rather than an empty picture.
			largeImageBM = BitmapFactory.decodeStream(input);
			try {
				input.close();
			} catch (IOException e) {
			}
		}

		mNotificationManager = (NotificationManager) pushContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Tap target: GcmActivityShower receives the action fields and the full original bundle
		// under __push_body.
		Intent intent = new Intent(pushContext, GcmActivityShower.class);
		intent.putExtra("activity", activity);
		intent.putExtra("__run_id", notification_id);
		intent.putExtra("__trace_id", trace_id);
		intent.putExtra("__push_tag", notif_tag);
		intent.putExtra("kvs", kvs);
		intent.putExtra("trig_id", trig_id);
		intent.putExtra("typeofaction", typeofaction);
		intent.putExtra("__push_body", bundle);
		// The millisecond clock cut to an int gives each push its own request code, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
		// PendingIntent; two pushes in the same millisecond would share one.
		int randomNum = (int) System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(pushContext, randomNum,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Both icon lookups fall back through manifest defaults to a system icon, so neither
		// resource id is ever 0.
		int largeIcon = getLargeIcon(icon);
		int smallIcon = getSmallIcon(sicon);

		String defaultSmallIconColor;

		// A bare hex value gets a leading "#", for example "ff8800" becomes "#ff8800"; a null or
		// empty color uses the manifest default or the built-in fallback. Text that
		// Color.parseColor cannot read throws, and handlePushPayload reports it.
		if (color != null && !color.isEmpty()) {
			if (!color.startsWith("#")) {
				color = "#" + color.trim();
			}
		} else {
			defaultSmallIconColor = getFromManifestOrDefault(pushContext, "NORDALIA_DEFAULT_SMALL_ICON_COLOR", "#EF0707");
			color = defaultSmallIconColor;
		}

		// Before Android O the sound is set on the builder; from O on it belongs to the channel,
		// so the builder gets a channel id instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			mBuilder = new NotificationCompat.Builder(
					pushContext)
					.setSmallIcon(smallIcon)
					.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon))
					.setContentTitle(title)
					.setColor(Color.parseColor(color))
					.setContentText(text)
					.setSound(getSound(bundle));

		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Removes a channel with a fixed id before choosing this push's channel, which is
			// picked by the ctone key.
			mNotificationManager.deleteNotificationChannel("nordalia_custom_id");

			// Passing true selects a channel by the push's ctone key rather than the rich-push
			// channel.
			String id = createCustomNotificationChannel(bundle, getSound(bundle), true);
			mBuilder = new NotificationCompat.Builder(
					pushContext)
					.setSmallIcon(smallIcon)
					.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon))
					.setContentTitle(title)
					.setChannelId(id)
					.setColor(Color.parseColor(color))
					.setContentText(text);
		}

		NotificationCompat.Style style;
		// A decoded picture gives the expanded big-picture view with the message as summary;
		// otherwise the expanded view shows the full message text.
		if (largeImageBM != null) {
			style =  new NotificationCompat.BigPictureStyle()
					.bigPicture(largeImageBM)
					.setSummaryText(text);
		} else {
			style = new NotificationCompat.BigTextStyle().bigText(text);
		}

		mBuilder.setStyle(style);
		mBuilder.setContentIntent(contentIntent);
		// Posting with the same tag and run id replaces an existing notification instead of adding
		// one; a non-numeric run id throws here.
		mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), mBuilder.build());

	}

	/**
	 * Reuses the display name of an existing channel whose id is a fixed prefix plus the ctone
	 * value. Otherwise it builds one from the manifest name or "alerts" plus the stored channel
	 * count plus one, for example two stored channels give "alerts3". It reads the
	 * notificationManager field, not the manager parameter.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private String getChannelName(Bundle bundle, NotificationManager manager) {

		String channelName = null;

		if (notificationManager.getNotificationChannel("nordalia_" + bundle.getString("ctone")) != null) {
			channelName = (String) (notificationManager.getNotificationChannel("nordalia_" + bundle.getString("ctone"))).getName();
		}

		if (channelName == null || channelName.trim().equalsIgnoreCase("")) {
			channelName = getFromManifestOrDefault(pushContext, "NORDALIA_PUSH_CHANNEL_NAME", "alerts");
			channelName += (TargetActClient.getInstance().getChannelList().size() + 1);
		}

		return channelName;
	}

	/**
	 * No ctone, or a blank one, gives the system default notification sound; otherwise an
	 * android.resource URI is built from the raw resource id, and a name with no matching resource
	 * gives id 0 in that URI.
	 */
	private Uri getSound(Bundle bundle) {

		String ctone = null;

		if (bundle.containsKey("ctone")) {
			ctone = bundle.getString("ctone");
		}

		if (ctone == null || ctone.trim().equalsIgnoreCase("")) {
			return Settings.System.DEFAULT_NOTIFICATION_URI;
		}
		return Uri.parse("android.resource://" + pushContext.getPackageName() + "/" + getSoundFile(ctone));
	}

	/**
	 * getIdentifier returns 0 when no raw resource with that name exists in the app package.
	 */
	private int getSoundFile(String shortName) {
		return pushContext.getResources().getIdentifier(shortName, "raw", pushContext.getApplicationContext().getPackageName());
	}

	/**
	 * Looks the name up as a drawable first and as a mipmap only if that fails; a null or empty
	 * name, or one found in neither, gives 0.
	 */
	private int getIcon(String drawable) {
		int iconId = 0;
		if (drawable != null && drawable.length() > 0) {
			iconId = pushContext.getResources().getIdentifier(drawable, "drawable", pushContext.getApplicationContext().getPackageName());
		}
		if (drawable != null && drawable.length() > 0 && iconId == 0) {
			iconId = pushContext.getResources().getIdentifier(drawable, "mipmap", pushContext.getApplicationContext().getPackageName());
		}

		return iconId;
	}

	/**
	 * A ctone that resolves to a raw resource gets its own channel id, the fixed prefix plus the
	 * tone name, and is recorded through TargetActClient as new or updated. Every other case uses
	 * the manifest channel id or "id_alert". A JSONException from that bookkeeping is printed and
	 * the id is still returned.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private String getChannelId(Bundle bundle) {

		String chId = null;

		if (bundle.containsKey("ctone") && bundle.getString("ctone") != null && !bundle.getString("ctone").trim().equalsIgnoreCase("") && getSoundFile(bundle.getString("ctone")) > 0) {
			chId = "nordalia_" + bundle.getString("ctone");
			try {
				if (!TargetActClient.getInstance().getChannel(chId)) {
					TargetActClient.getInstance().storeNewChannel(chId, notificationManager);
				} else {
					TargetActClient.getInstance().updateChannel(chId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			chId = getFromManifestOrDefault(pushContext, "NORDALIA_PUSH_CHANNEL_ID", "id_alert");
		}

		return chId;
	}

	/**
	 * Fallback chain: the payload's icon name as drawable then mipmap, then the manifest's default
	 * icon as drawable then mipmap, then the system info icon, so the result is never 0.
	 */
	private int getLargeIcon(String large_icon_name) {
		int largeIcon = 0;

		largeIcon = getIcon(large_icon_name);

		// Each manifest step runs only while the id is still 0 and the manifest value is present
		// and non-empty.
		if ((largeIcon == 0 && getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_ICON") != null) && (!getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_ICON").equalsIgnoreCase(""))) {
			largeIcon = pushContext.getResources().getIdentifier(getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_ICON"), "drawable", pushContext.getApplicationContext().getPackageName());
		}
		if ((largeIcon == 0 && getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_ICON") != null) && (!getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_ICON").equalsIgnoreCase(""))) {
			largeIcon = pushContext.getResources().getIdentifier(getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_ICON"), "mipmap", pushContext.getApplicationContext().getPackageName());
		}
		if (largeIcon == 0) {
			largeIcon = android.R.drawable.ic_dialog_info;
		}
		return largeIcon;
	}

	/**
	 * Same four-step chain as getLargeIcon, using the manifest's default small icon key.
	 */
	private int getSmallIcon(String small_icon_name) {
		int smallIcon = 0;
		smallIcon = getIcon(small_icon_name);
		if ((smallIcon == 0 && getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_SMALL_ICON") != null) && (!getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_SMALL_ICON").equalsIgnoreCase(""))) {
			smallIcon = pushContext.getResources().getIdentifier(getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_SMALL_ICON"), "drawable", pushContext.getApplicationContext().getPackageName());
		}
		if ((smallIcon == 0 && getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_SMALL_ICON") != null) && (!getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_SMALL_ICON").equalsIgnoreCase(""))) {
			smallIcon = pushContext.getResources().getIdentifier(getFromManifest(pushContext, "NORDALIA_DEFAULT_NOTIF_SMALL_ICON"), "mipmap", pushContext.getApplicationContext().getPackageName());
		}
		if (smallIcon == 0) {
			smallIcon = android.R.drawable.ic_dialog_info;
		}
		return smallIcon;
	}

	/**
	 * Only the two exact device values are passed through; any other value or no value is reported
	 * as "android_???".
	 */
	private String getDeviceChannel(Bundle bundle) {
		String device_channel = "android_???";
		if (bundle.get("device") != null && bundle.get("device").equals("android_fcm")) {
			device_channel = "android_fcm";
		} else if (bundle.get("device") != null && bundle.get("device").equals("android_pa")) {
			device_channel = "android_pa";
		} else {
			device_channel = "android_???";
		}
		return device_channel;
	}

	/**
	 * Carousel: shows the selected image in the middle with its neighbours on each side. Arrow or
	 * side-image taps broadcast the same carousel data with imageSwitch and the next or previous
	 * index, and handlePushPayload routes that back here to redraw. The first delivery sends the
	 * receipt event and downloads every image; a redraw reuses the bitmaps cached under the trace
	 * id.
	 */
	private void sendCarousalNotification(Bundle bundle,String trig_id,String carouselinfo) {

		JSONObject jsonObject= new JSONObject();

		String notification_id= bundle.getString("__run_id");
		String trace_id= bundle.getString("__trace_id");
		String notif_tag= bundle.getString("__push_tag");

		// Only the first delivery lacks imageSwitch, so switching images is not counted as another
		// receipt.
		if(bundle.getString("imageSwitch")== null) {
			try {
				jsonObject.put("trace_id", trace_id);
				jsonObject.put("device", getDeviceChannel(bundle));
				jsonObject.put("device_make", Build.MANUFACTURER);
				jsonObject.put("device_model", Build.MODEL);
				if (!notification_id.equals("0")) {
					jsonObject.put("run_id", notification_id);
				} else {
					jsonObject.put("-", "-");
				}
			} catch (JSONException e) {
			}

			if (!TargetActClient.getInstance().isInitialized()) {
				try {
					TargetActClient.getInstance().initialize(pushContext, false);
					TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
				} catch (CompanyIdNotInManifestException e) {
				}
			} else {
				TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
			}

		}

		mNotificationManager = (NotificationManager) pushContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews remoteviewlarge = new RemoteViews(pushContext.getPackageName(), R.layout.carouselnotificationv2);

		String activity;
		String typeofaction ;
		int size;
		String selectedImage;
		boolean customRingtone;
		// Set to 1 when any carousel item has a non-empty title; it decides which of the two title
		// bars the layout shows.
		int j = 0;
		try {
			JSONObject json = new JSONObject(carouselinfo);
			activity = json.getString("activity");
			JSONArray jarray = json.getJSONArray("data");
			size = jarray.length();
			selectedImage = bundle.getString("selectedImage");

			// Defaults to true for a first delivery; every redraw intent built below sets it to
			// false, so redraws play no custom sound and on Android O use the rich-push channel.
			customRingtone = bundle.getBoolean("custom_rich_ringtone", true);

			if(selectedImage==null){
				selectedImage="0";
			}

			// Here already the image 0 is selected by default
			typeofaction = json.getString("typeofaction");

			// Downloads again when this is a first delivery, or when the cache has no entry for
			// this trace id or its first slot is empty, so a redraw after the cache was cleared
			// still has images.
			if (bundle.getString("imageSwitch") == null || bmpList == null || bmpList.get(trace_id) == null || bmpList.get(trace_id)[0] == null) {
				bmpListArray = new Bitmap[size];
				for (int i = 0; i < size; i++) {
					JSONObject jasonobj = jarray.getJSONObject(i);
					String url = jasonobj.getString("url");
					URL imageURL;
					InputStream input;
					// A failed image is replaced by a bundled close icon so every index still has
					// a bitmap; each failure sends an error event, but the notification is still
					// shown.
					try {
						imageURL = new URL(url);
						input = imageURL.openStream();

						bmpListArray[i] = BitmapFactory.decodeStream(input);
						input.close();
					} catch (MalformedURLException e) {
						TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to open URL, MalformedURL", e);
						try {
							jsonObject.put("error", "MalformedURL");
						} catch (JSONException e1) {
						}
						TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
						bmpListArray[i] = BitmapFactory.decodeResource(pushContext.getResources(), R.drawable.nordalia_close_black);
					} catch (IOException e) {
						TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to load URL, IOException", e);
						try {
							jsonObject.put("error", "IOException");
						} catch (JSONException e1) {
						}
						TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
						bmpListArray[i] = BitmapFactory.decodeResource(pushContext.getResources(), R.drawable.nordalia_close_black);
					}
					if (jasonobj.getString("title") != null && !jasonobj.getString("title").isEmpty()) {
						j=1;
					}
				}
				// Stored under the trace id so later switch taps for this push find the same
				// images.
				bmpList.put(trace_id, bmpListArray);
			} else {
				// With cached images only the title scan is repeated, because j must be recomputed
				// on every redraw.
				for (int i = 0; i < size; i++) {
					JSONObject jasonobj = jarray.getJSONObject(i);
					if (jasonobj.getString("title") != null && !jasonobj.getString("title").isEmpty()) {
						j=1;
					}
				}
			}
			if(j==1){
				remoteviewlarge.setViewVisibility(R.id.subtitlebar, View.VISIBLE);
				remoteviewlarge.setViewVisibility(R.id.maintitlebar,View.GONE);
			}else {
				remoteviewlarge.setViewVisibility(R.id.subtitlebar, View.GONE);
				remoteviewlarge.setViewVisibility(R.id.maintitlebar,View.VISIBLE);
			}
			// Neighbours wrap around: with 4 images and selection 0 the middle is 0, right is 1
			// and left is 3; with selection 3 the right is 0 and the left is 2.
			int selectedimage =Integer.valueOf(selectedImage);
			remoteviewlarge.setImageViewBitmap(R.id.imagenotimiddle, bmpList.get(trace_id)[selectedimage]);
			remoteviewlarge.setImageViewBitmap(R.id.imageright, bmpList.get(trace_id)[(selectedimage + 1) % size]);
			int index = selectedimage <= 0 ? size - 1 : selectedimage - 1;
			remoteviewlarge.setImageViewBitmap(R.id.imageleft, bmpList.get(trace_id)[index]);

			// Item data for the selected image supplies the caption below the middle image.
			JSONObject j2 = jarray.getJSONObject(Integer.valueOf(selectedImage));
			remoteviewlarge.setTextViewText(R.id.imagetitleopen, json.getString("title"));
			if(json.has("title_open")) {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitleopen,View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagesubtitleopen, json.getString("title_open"));
			}else{
				remoteviewlarge.setViewVisibility(R.id.imagesubtitleopen,View.GONE);
			}
			if (j2.has("title") && !j2.getString("title").toString().trim().equalsIgnoreCase("")) {
				remoteviewlarge.setViewVisibility(R.id.imagetitle, View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagetitle, j2.getString("title"));
			} else {
				remoteviewlarge.setViewVisibility(R.id.imagetitle, View.GONE);
			}

			if (j2.has("subtitle") && !j2.getString("subtitle").toString().trim().equalsIgnoreCase("")) {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitle, View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagesubtitle, j2.getString("subtitle"));
			} else {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitle, View.GONE);
			}

			// Even when other items have titles, the subtitle bar is hidden when the selected item
			// has no non-blank title.
			if(!j2.has("title") || j2.getString("title").toString().trim().equalsIgnoreCase("")) {
				remoteviewlarge.setViewVisibility(R.id.subtitlebar,View.GONE);
			}

		}catch (JSONException e) {
			TargetActClient.logIfDevel(pushContext, "JSONException:","eror parsing", e);
			return;
		}
		// The open, next and previous PendingIntents use this base plus 0, 1 and 2, so the three
		// do not replace each other's extras.
		int randomNumPendingIntentOpen = (int) System.currentTimeMillis();

		// Tapping the middle image or its caption bar opens the push target with the selected
		// index.
		Intent openIntent = new Intent(pushContext, GcmActivityShower.class);
		openIntent.putExtra("activity", activity);
		openIntent.putExtra("__run_id", notification_id);
		openIntent.putExtra("__trace_id", trace_id);
		openIntent.putExtra("__push_tag", notif_tag);
		openIntent.putExtra("trig_id", trig_id);
		openIntent.putExtra("typeofaction", typeofaction);
		openIntent.putExtra("carouselInfo", carouselinfo);
		openIntent.putExtra("selectedImage", selectedImage);
		openIntent.putExtra("custom_rich_ringtone", false);
		openIntent.putExtra("__push_body", bundle);

		PendingIntent pendingIntentOpen = PendingIntent.getActivity(pushContext, randomNumPendingIntentOpen, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotimiddle, pendingIntentOpen);
		remoteviewlarge.setOnClickPendingIntent(R.id.subtitlebar, pendingIntentOpen);

		remoteviewlarge.setImageViewResource(R.id.imagenotileft, R.drawable.ic_image_prev);
		remoteviewlarge.setImageViewResource(R.id.imagenotiright, R.drawable.ic_image_next);


		// Next: (s + 1) % size, so with 3 images and selection 2 the next index is 0.
		int randomNum1 = randomNumPendingIntentOpen + 1;
		// The broadcast carries the marker, carousel_type and imageSwitch, so the redraw follows
		// the same route in handlePushPayload and skips both receipt and download.
		Intent intent1 = new Intent(pushContext, RichPushActionReceiver.class);
		intent1.putExtra("trig_id", trig_id);
		intent1.putExtra("type", "carousel");
		intent1.putExtra("__run_id", notification_id);
		intent1.putExtra("__trace_id", trace_id);
		intent1.putExtra("__push_tag", notif_tag);
		intent1.putExtra("carousel_type", "carousel");
		intent1.putExtra("__nordalia", "true");
		intent1.putExtra("imageSwitch", "true");
		intent1.putExtra("carouselInfo", carouselinfo);
		int selectedImageInt= Integer.valueOf(selectedImage);
		intent1.putExtra("selectedImage", String.valueOf((selectedImageInt+1)%size));
		intent1.putExtra("custom_rich_ringtone", false);

		PendingIntent myPendingIntent1 = PendingIntent.getBroadcast(pushContext, randomNum1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotiright, myPendingIntent1);
		remoteviewlarge.setOnClickPendingIntent(R.id.imageright, myPendingIntent1);


		// Previous: selection 0 or less wraps to size - 1, otherwise s - 1.
		int randomNum2 = randomNumPendingIntentOpen + 2;
		Intent intent2 = new Intent(pushContext, RichPushActionReceiver.class);
		intent2.putExtra("trig_id", trig_id);
		intent2.putExtra("type", "carousel");
		intent2.putExtra("__run_id", notification_id);
		intent2.putExtra("__trace_id", trace_id);
		intent2.putExtra("__push_tag", notif_tag);
		intent2.putExtra("carousel_type", "carousel");
		intent2.putExtra("__nordalia", "true");
		intent2.putExtra("imageSwitch", "true");
		intent2.putExtra("carouselInfo", carouselinfo);
		selectedImageInt= Integer.valueOf(selectedImage);
		intent2.putExtra("selectedImage", String.valueOf(selectedImageInt<=0? size-1:selectedImageInt-1));
		intent2.putExtra("custom_rich_ringtone", false);

		PendingIntent myPendingIntent2 = PendingIntent.getBroadcast(pushContext, randomNum2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotileft, myPendingIntent2);
		remoteviewlarge.setOnClickPendingIntent(R.id.imageleft, myPendingIntent2);



		// Parsed again for the notification's own title, message, icons and color; a missing key
		// throws and nothing is posted.
		String defaultSmallIconColor;
		try {
			JSONObject json = new JSONObject(carouselinfo);
			String icon = json.getString("icon");
			String sicon = json.getString("sicon");
			String title=json.getString("title");
			String color;
			// Color rules match the plain notification: add "#" when absent, fall back to the
			// manifest default or built-in value when empty or missing.
			if(json.has("color")) {
				color = json.getString("color");
				if (color != null && !color.isEmpty()) {
					if (!color.startsWith("#")) {
						color = "#" + color.trim();
					}
				} else {
					defaultSmallIconColor = getFromManifestOrDefault(pushContext, "NORDALIA_DEFAULT_SMALL_ICON_COLOR", "#EF0707");
					color = defaultSmallIconColor;
				}

			}else {
				defaultSmallIconColor = getFromManifestOrDefault(pushContext, "NORDALIA_DEFAULT_SMALL_ICON_COLOR", "#EF0707");
				color = defaultSmallIconColor;
			}
			String  body = json.getString("msg");
			int largeIcon = getLargeIcon(icon);
			int smallIcon = getSmallIcon(sicon);
			remoteviewlarge.setImageViewBitmap(R.id.imageopenicon_bottom, BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
			// Before Android O the custom layout is attached as bigContentView after build and the
			// sound is set only on first delivery; from O on it is attached through
			// setCustomBigContentView and sound depends on the channel.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				mBuilder = new NotificationCompat.Builder(
						pushContext)
						.setContentTitle(title)
						.setContentText(body)
						.setSmallIcon(smallIcon)
						.setSound(customRingtone? getSound(bundle):null)
						.setColor(Color.parseColor(color))
						.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
				Notification notification = mBuilder.build();
				notification.bigContentView = remoteviewlarge;
				mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// customRingtone false picks the rich-push channel, which is created without
				// sound.
				String notifId = createCustomNotificationChannel(bundle, getSound(bundle), customRingtone);
				mBuilder = new NotificationCompat.Builder(
						pushContext)
						.setContentTitle(title)
						.setContentText(body)
						.setSmallIcon(smallIcon)
						.setColor(Color.parseColor(color))
						.setChannelId(notifId)
						.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
				mBuilder.setCustomBigContentView(remoteviewlarge);
				Notification notification = mBuilder.build();
				mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);

			}
		}catch (JSONException e) {
			TargetActClient.logIfDevel(pushContext, "JSONException:","eror parsing", e);
			return;
		}
	}

	/**
	 * Drops the cached images for one trace id; an unknown id leaves the map unchanged.
	 */
	public static void removeRichNotifBitmap(String traceId){
		if(bmpList !=null && bmpList.containsKey(traceId)) {
			bmpList.remove(traceId);
		}
	}

	/**
	 * Slider: two panes showing the selected image and the one after it, each opening the push
	 * target with its own index, and arrows that step one image each way by broadcast. Caching,
	 * receipt reporting and redraw routing follow the carousel's rules.
	 */
	private void sendSliderNotification(Bundle bundle,String trig_id,String carouselinfo) {

		JSONObject jsonObject= new JSONObject();

		String notification_id= bundle.getString("__run_id");
		String trace_id= bundle.getString("__trace_id");
		String notif_tag= bundle.getString("__push_tag");

		// Only the first delivery reports a receipt; imageSwitch marks a redraw.
		if(bundle.getString("imageSwitch")==null) {
			try {
				jsonObject.put("trace_id", trace_id);
				jsonObject.put("device", getDeviceChannel(bundle));
				jsonObject.put("device_make", Build.MANUFACTURER);
				jsonObject.put("device_model", Build.MODEL);
				if (!notification_id.equals("0")) {
					jsonObject.put("run_id", notification_id);
				} else {
					jsonObject.put("-", "-");
				}
			} catch (JSONException e) {
			}

			if (!TargetActClient.getInstance().isInitialized()) {
				try {
					TargetActClient.getInstance().initialize(pushContext, false);
					TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
				} catch (CompanyIdNotInManifestException e) {
				}
			} else {
				TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
			}

		}

		mNotificationManager = (NotificationManager) pushContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews remoteviewlarge = new RemoteViews(pushContext.getPackageName(), R.layout.slidernotification);

		String activity;
		String typeofaction = null;
		int size;
		String selectedImage;
		boolean customRingtone;
		try {
			JSONObject json = new JSONObject(carouselinfo);
			activity = json.getString("activity");
			JSONArray jarray = json.getJSONArray("data");
			size = jarray.length();
			customRingtone = bundle.getBoolean("custom_rich_ringtone",true);
			selectedImage = bundle.getString("selectedImage");

			if(selectedImage==null){
				selectedImage="0";
			}

			// Here already the image 0 is selected by default
			typeofaction = json.getString("typeofaction");
			// Same cache test as the carousel; on a hit no title scan is needed because the
			// slider's title rows are decided from the two shown items.
			if(bundle.getString("imageSwitch")==null || bmpList == null ||  bmpList.get(trace_id)==null || bmpList.get(trace_id)[0]==null) {
				sliderbmpList = new Bitmap[size];
				for(int i=0;i<size;i++) {
					JSONObject jasonobj = jarray.getJSONObject(i);
					String url = jasonobj.getString("url");
					URL imageURL;
					InputStream input = null;
					try {
						imageURL = new URL(url);
						input = imageURL.openStream();
						sliderbmpList[i] = BitmapFactory.decodeStream(input);
						input.close();
					} catch (MalformedURLException e) {
						TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to open URL, MalformedURL", e);
						try {
							jsonObject.put("error", "MalformedURL");
						} catch (JSONException e1) {
						}
						TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
						// A failed download stores the bundled close icon so both panes always
						// have a bitmap.
						sliderbmpList[i] = BitmapFactory.decodeResource(pushContext.getResources(), R.drawable.nordalia_close_black);
					} catch (IOException e) {
						TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to load URL, IOException", e);
						try {
							jsonObject.put("error", "IOException");
						} catch (JSONException e1) {
						}
						TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
						sliderbmpList[i] = BitmapFactory.decodeResource(pushContext.getResources(), R.drawable.nordalia_close_black);
					}
				}
				bmpList.put(trace_id,sliderbmpList);
			}


			JSONObject j2 = jarray.getJSONObject(Integer.valueOf(selectedImage));
			remoteviewlarge.setTextViewText(R.id.imagetitleopen, json.getString("title"));
			if(json.has("title_open")) {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitleopen,View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagesubtitleopen, json.getString("title_open"));
			}else{
				remoteviewlarge.setViewVisibility(R.id.imagesubtitleopen,View.GONE);
			}
			// The first pane shows the selected image.
			remoteviewlarge.setImageViewBitmap(R.id.imagenotimiddle1, bmpList.get(trace_id)[Integer.valueOf(selectedImage)]);

			if(j2.has("title")) {
				remoteviewlarge.setViewVisibility(R.id.imagetitle1, View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagetitle1, j2.getString("title"));
			}else{
				remoteviewlarge.setViewVisibility(R.id.imagetitle1, View.GONE);

			}
			if(j2.has("subtitle")) {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitle1, View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagesubtitle1, j2.getString("subtitle"));
			}else {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitle1, View.GONE);

			}
			// The second pane shows the following image, wrapping: with 3 images and selection 2
			// it shows image 0.
			int index = (Integer.valueOf(selectedImage)+1)%size;
			JSONObject j3 = jarray.getJSONObject(index);
			remoteviewlarge.setImageViewBitmap(R.id.imagenotimiddle2, bmpList.get(trace_id)[index]);
			if(j3.has("title")) {
				remoteviewlarge.setViewVisibility(R.id.imagetitle2, View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagetitle2, j3.getString("title"));
			}else{
				remoteviewlarge.setViewVisibility(R.id.imagetitle2, View.GONE);
			}
			if(j3.has("subtitle")) {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitle2,View.VISIBLE);
				remoteviewlarge.setTextViewText(R.id.imagesubtitle2, j3.getString("subtitle"));
			}else {
				remoteviewlarge.setViewVisibility(R.id.imagesubtitle2, View.GONE);

			}
			// Both title rows are hidden unless both shown items have non-blank titles, so the two
			// panes stay the same height.
			if(!j2.has("title") || !j3.has("title") || j2.getString("title").toString().trim().equalsIgnoreCase("")||  j3.getString("title").toString().trim().equalsIgnoreCase("")) {
				remoteviewlarge.setViewVisibility(R.id.title_layout_one,View.GONE);
				remoteviewlarge.setViewVisibility(R.id.title_layout_two,View.GONE);
			}

		}catch (JSONException e) {
			TargetActClient.logIfDevel(pushContext, "JSONException:","eror parsing", e);
			return;
		}
		// Request codes are this base plus 0 to 3 for the two pane intents and the two arrow
		// broadcasts.
		int randomNumPendingIntentOpen = (int) System.currentTimeMillis();

		Intent openIntent = new Intent(pushContext, GcmActivityShower.class);
		openIntent.putExtra("activity", activity);
		openIntent.putExtra("__run_id", notification_id);
		openIntent.putExtra("__trace_id", trace_id);
		openIntent.putExtra("__push_tag", notif_tag);
		openIntent.putExtra("trig_id", trig_id);
		openIntent.putExtra("typeofaction", typeofaction);
		openIntent.putExtra("carouselInfo", carouselinfo);
		// The first pane opens the selected index and the second pane the next one, wrapped by
		// size.
		openIntent.putExtra("selectedImage", String.valueOf((Integer.valueOf(selectedImage)%size)));
		openIntent.putExtra("redirect_activity_shower", "true");
		openIntent.putExtra("__nordalia", "false");
		openIntent.putExtra("__push_body", bundle);
		openIntent.putExtra("custom_rich_ringtone", false);

		PendingIntent pendingIntentOpen = PendingIntent.getActivity(pushContext, randomNumPendingIntentOpen, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotimiddle1, pendingIntentOpen);
		remoteviewlarge.setOnClickPendingIntent(R.id.title_layout_one, pendingIntentOpen);
		Intent openIntent1 = new Intent(pushContext, GcmActivityShower.class);
		openIntent1.putExtra("activity", activity);
		openIntent1.putExtra("__run_id", notification_id);
		openIntent1.putExtra("__trace_id", trace_id);
		openIntent1.putExtra("__push_tag", notif_tag);
		openIntent1.putExtra("trig_id", trig_id);
		openIntent1.putExtra("typeofaction", typeofaction);
		openIntent1.putExtra("carouselInfo", carouselinfo);
		openIntent1.putExtra("selectedImage", String.valueOf((Integer.valueOf(selectedImage)+1)%size));
		openIntent1.putExtra("redirect_activity_shower", "true");
		openIntent1.putExtra("__nordalia", "true");
		openIntent1.putExtra("__push_body", bundle);
		openIntent1.putExtra("custom_rich_ringtone", false);
		PendingIntent pendingIntentOpen1 = PendingIntent.getActivity(pushContext, randomNumPendingIntentOpen + 1, openIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotimiddle2, pendingIntentOpen1);
		remoteviewlarge.setOnClickPendingIntent(R.id.title_layout_two, pendingIntentOpen1);

		remoteviewlarge.setImageViewResource(R.id.imagenotileft, R.drawable.ic_image_prev);
		remoteviewlarge.setImageViewResource(R.id.imagenotiright, R.drawable.ic_image_next);
		
		// The right arrow advances by one with wrap-around, like the carousel.
		int randomNum = randomNumPendingIntentOpen + 2;
		Intent intent = new Intent(pushContext, RichPushActionReceiver.class);
		intent.putExtra("trig_id", trig_id);
		intent.putExtra("type", "carousel");
		intent.putExtra("__run_id", notification_id);
		intent.putExtra("__trace_id", trace_id);
		intent.putExtra("__push_tag", notif_tag);
		intent.putExtra("carousel_type", "slider");
		intent.putExtra("__nordalia","true");
		intent.putExtra("imageSwitch","true");
		intent.putExtra("carouselInfo", carouselinfo);
		intent.putExtra("custom_rich_ringtone", false);
		int selectedImageInt=Integer.valueOf(selectedImage);
		String selectedImageString= String.valueOf((selectedImageInt+1)%size);
		intent.putExtra("selectedImage", selectedImageString);

		PendingIntent pendingIntentRight = PendingIntent.getBroadcast(pushContext, randomNum, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotiright, pendingIntentRight);

		Intent intent11 = new Intent(pushContext, RichPushActionReceiver.class);
		intent11.putExtra("trig_id", trig_id);
		intent11.putExtra("type", "carousel");
		intent11.putExtra("carousel_type", "slider");
		intent11.putExtra("__nordalia", "true");
		intent11.putExtra("__run_id", notification_id);
		intent11.putExtra("__trace_id", trace_id);
		intent11.putExtra("__push_tag", notif_tag);
		intent11.putExtra("imageSwitch", "true");
		intent11.putExtra("carouselInfo", carouselinfo);
		intent11.putExtra("custom_rich_ringtone", false);
		selectedImageInt=Integer.valueOf(selectedImage);
		// The left arrow steps back, wrapping from 0 to size - 1.
		selectedImageString= String.valueOf(selectedImageInt<=0? size-1:selectedImageInt-1);
		intent11.putExtra("selectedImage", selectedImageString);
		PendingIntent myPendingIntent11 = PendingIntent.getBroadcast(pushContext, randomNumPendingIntentOpen + 3, intent11,PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagenotileft, myPendingIntent11);


		String defaultSmallIconColor;
		try {
			JSONObject json = new JSONObject(carouselinfo);
			String icon = json.getString("icon");
			String sicon = json.getString("sicon");
			String title = json.getString("title");
			String color;
			if(json.has("color")) {
				color = json.getString("color");
				if (color != null && !color.isEmpty()) {
					if (!color.startsWith("#")) {
						color = "#" + color.trim();
					}
				} else {
					defaultSmallIconColor = getFromManifestOrDefault(pushContext, "NORDALIA_DEFAULT_SMALL_ICON_COLOR", "#EF0707");
					color = defaultSmallIconColor;
				}
			}else {
				defaultSmallIconColor = getFromManifestOrDefault(pushContext, "NORDALIA_DEFAULT_SMALL_ICON_COLOR", "#EF0707");
				color = defaultSmallIconColor;
			}
			String  body = json.getString("msg");
			int largeIcon = getLargeIcon(icon);
			int smallIcon = getSmallIcon(sicon);
			remoteviewlarge.setImageViewBitmap(R.id.imageopenicon, BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
			// Both branches attach the slider layout as bigContentView after build; only before
			// Android O is sound set on the builder, and only for a first delivery.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				mBuilder = new NotificationCompat.Builder(
						pushContext)
						.setContentTitle(title)
						.setContentText(body)
						.setSmallIcon(smallIcon)
						.setSound(customRingtone ? getSound(bundle) : null)
						.setColor(Color.parseColor(color))
						.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
				Notification notification = mBuilder.build();

				notification.bigContentView = remoteviewlarge;
				mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String notifId = createCustomNotificationChannel(bundle, getSound(bundle), customRingtone);
				mBuilder = new NotificationCompat.Builder(
						pushContext)
						.setContentTitle(title)
						.setContentText(body)
						.setSmallIcon(smallIcon)
						.setChannelId(notifId)
						.setColor(Color.parseColor(color))
						.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
				Notification notification = mBuilder.build();
				notification.bigContentView = remoteviewlarge;
				mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);
			}
		}catch (JSONException e) {
			TargetActClient.logIfDevel(pushContext, "JSONException:","eror parsing", e);
			return;
		}
	}

	/**
	 * Sets the system default notification sound on the builder passed in.
	 */
	private void setSound(NotificationCompat.Builder mBuilder2){

		mBuilder2.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
	}


	/**
	 * Plays a decoded GIF once, frame by frame, then restores the play button so the user can
	 * start it again. Unlike BannerTask it has no stop flag and makes one pass.
	 */
	private class GifTask extends AsyncTask<Void, Void, Void> {

		private RemoteViews remoteViews;
		private GifDecoder gifDecoder;
		private String notif_tag;
		private String notification_id;
		private GifTask (RemoteViews remoteViews, GifDecoder gifDecoder, String notif_tag, String notification_id) {
			this.remoteViews = remoteViews;
			this.gifDecoder = gifDecoder;
			this.notif_tag = notif_tag;
			this.notification_id = notification_id;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The play overlay is hidden while frames are playing.
			this.remoteViews.setViewVisibility(R.id.imagegifplay, View.INVISIBLE);
			Notification notification = null;
			for (int i = 0; i < gifDecoder.getFrameCount(); i++){

				try {
					int delay = gifDecoder.getDelay(i);
					Thread.sleep(delay);
				} catch (InterruptedException e) {}

				gifDecoder.advance();
				Bitmap nextImage = gifDecoder.getNextFrame();
				remoteViews.setImageViewBitmap(R.id.imagegif, nextImage);

				// No vibration on each frame update
				mBuilder.setVibrate(null);
				notification = mBuilder.build();
				notification.bigContentView = remoteViews;
				mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);
			}
			// After the last frame the play icon is shown again and the last notification is
			// reposted; it holds the same RemoteViews object, so the restored icon appears.
			this.remoteViews.setViewVisibility(R.id.imagegifplay, View.VISIBLE);
			this.remoteViews.setImageViewResource(R.id.imagegifplay, R.drawable.ic_gif_play);
			// Null only when the GIF has no frames, in which case nothing is reposted.
			if (notification != null) {
				mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);
			}

			return null;
		}

	}


	/**
	 * GIF notification: first shows the first frame with a play button and optional action
	 * buttons. Tapping play broadcasts a copy of the payload with play_gif set, which
	 * handlePushPayload routes back here; that second call skips the receipt and runs GifTask to
	 * animate.
	 */
	private void sendGifNotification(Bundle bundle,String trig_id,String bigimg,String activity,String kvs,String typeofaction) {

		JSONObject jsonObject= new JSONObject();

		String notification_id= bundle.getString("__run_id");
		String trace_id= bundle.getString("__trace_id");
		String notif_tag= bundle.getString("__push_tag");
		// A replay carries play_gif, so only the first delivery reports a receipt.
		if(bundle.getString("play_gif")==null) {
			try {
				jsonObject.put("trace_id", trace_id);
				jsonObject.put("device", getDeviceChannel(bundle));
				jsonObject.put("device_make", Build.MANUFACTURER);
				jsonObject.put("device_model", Build.MODEL);
				if (!notification_id.equals("0")) {
					jsonObject.put("run_id", notification_id);
				} else {
					jsonObject.put("-", "-");
				}
			} catch (JSONException e) {
			}

			if (!TargetActClient.getInstance().isInitialized()) {
				try {
					TargetActClient.getInstance().initialize(pushContext, false);
					TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
				} catch (CompanyIdNotInManifestException e) {
				}
			} else {
				TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
			}

		}
		// Downloads only when there are no cached bytes or the cached URL differs from this one; a
		// null or empty image URL then ends the call with nothing shown.
		if(byteArray==null || (img_url!=null && !img_url.equals(bigimg))) {
			if (bigimg != null && !bigimg.equals("")) {
				URL imageURL;
				InputStream input=null;

				try {
					imageURL = new URL(bigimg);
					input = imageURL.openStream();
					byteArray = readBytes(input);
					// The URL is recorded only after all bytes were read, so a failed read never
					// pairs old bytes with the new URL.
					img_url=bigimg;
					input.close();
				} catch (MalformedURLException e) {
					TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to open URL, MalformedURL", e);
					try {
						jsonObject.put("error", "MalformedURL");
					} catch (JSONException e1) {
					}
					TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
					return;
				} catch (IOException e) {
					TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to load URL, IOException", e);
					try {
						jsonObject.put("error", "IOException");
					} catch (JSONException e1) {
					}
					TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
					return;
				}

			} else {
				return;
			}
		}
		mNotificationManager = (NotificationManager) pushContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String icon = bundle.getString("icon");
		String sicon = bundle.getString("sicon");
		String color=bundle.getString("color");
		// True for the first delivery; the replay intent sets it false so replaying does not sound
		// again.
		boolean customRingtone =  bundle.getBoolean("custom_rich_ringtone",true);
		if (color != null && !color.isEmpty()) {
			if (!color.startsWith("#")) {
				color = "#" + color.trim();
			}
		} else {
			String defaultSmallIconColor = getFromManifestOrDefault(pushContext, "NORDALIA_DEFAULT_SMALL_ICON_COLOR", "#EF0707");
			color = defaultSmallIconColor;
		}
		String title=bundle.getString("title");
		// The body is read from "text", the key the replay intent also writes.
		String body= bundle.getString("text");
		int largeIcon = getLargeIcon(icon);
		int smallIcon = getSmallIcon(sicon);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			mBuilder = new NotificationCompat.Builder(
					pushContext)
					.setContentTitle(title)
					.setContentText(body)
					.setSmallIcon(smallIcon)
					.setSound(customRingtone? getSound(bundle):null)
					.setColor(Color.parseColor(color))
					.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String notifId = createCustomNotificationChannel(bundle, getSound(bundle), customRingtone);
			mBuilder = new NotificationCompat.Builder(
					pushContext)
					.setContentTitle(title)
					.setContentText(body)
					.setSmallIcon(smallIcon)
					.setColor(Color.parseColor(color))
					.setChannelId(notifId)
					.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));

		}
		RemoteViews remoteviewlarge = new RemoteViews(pushContext.getPackageName(), R.layout.gifnotification);
		remoteviewlarge.setImageViewBitmap(R.id.imageopenicon, BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));

		try {
			// All button rows start hidden; for one to three buttons the row matching the count is
			// shown.
			remoteviewlarge.setViewVisibility(R.id.titlebar, View.GONE);
			remoteviewlarge.setViewVisibility(R.id.image1button, View.GONE);
			remoteviewlarge.setViewVisibility(R.id.image2buttons, View.GONE);
			remoteviewlarge.setViewVisibility(R.id.image3buttons, View.GONE);
			String actionButtonsString;
			if (bundle.getString("action_buttons") != null) {
				actionButtonsString = bundle.getString("action_buttons");
				JSONArray jsonArray = new JSONArray(actionButtonsString);

				if (jsonArray.length() > 0) {
					remoteviewlarge.setViewVisibility(R.id.titlebar, View.VISIBLE);
					if (jsonArray.length() == 1) {
						remoteviewlarge.setViewVisibility(R.id.image1button, View.VISIBLE);
					} else if (jsonArray.length() == 2) {
						remoteviewlarge.setViewVisibility(R.id.image2buttons, View.VISIBLE);
					} else if (jsonArray.length() == 3) {
						remoteviewlarge.setViewVisibility(R.id.image3buttons, View.VISIBLE);
					}
					// Rows are indexed by button count minus one and columns by button position;
					// with 2 buttons the ids are button2_1 and button2_2, and the zeros only fill
					// unused columns.
					int[][] map = {{R.id.button1_1, 0, 0}, {R.id.button2_1, R.id.button2_2, 0}, {R.id.button3_1, R.id.button3_2, R.id.button3_3}};

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject j2 = jsonArray.getJSONObject(i);
						String title_string = j2.getString("title");
						String activity_string = j2.getString("activity");
						String typeofaction_string = j2.getString("type");

						Intent intent = new Intent(pushContext, GcmActivityShower.class);
						intent.putExtra("activity", activity_string);
						intent.putExtra("__run_id", notification_id);
						intent.putExtra("__trace_id", trace_id);
						intent.putExtra("__push_tag", notif_tag);
						// A button's own kvs wins over the push's kvs when present.
						intent.putExtra("kvs", j2.has("kvs") ? j2.getString("kvs") : kvs);
						intent.putExtra("trig_id", trig_id);
						intent.putExtra("typeofaction", typeofaction_string);
						intent.putExtra("__push_body", bundle);
						intent.putExtra("custom_rich_ringtone", false);
						int randomNum = (int) System.currentTimeMillis();
						// Adding the button index keeps each button's PendingIntent separate
						// within one push.
						PendingIntent pendingIntentOpen = PendingIntent.getActivity(this.pushContext, randomNum + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						remoteviewlarge.setTextViewText(map[jsonArray.length() - 1][i], title_string);
						remoteviewlarge.setOnClickPendingIntent(map[jsonArray.length() - 1][i], pendingIntentOpen);
					}
				}
			}
		}catch (JSONException e) {
			TargetActClient.logIfDevel(pushContext, "JSONException:","eror parsing", e);
			return;
		}

		// The whole cached byte array is decoded here; the first frame is taken from it below.
		GifDecoder gifDecoder = new GifDecoder();
		gifDecoder.read(byteArray);

		// Carries every field this method needs to rebuild the same notification, plus play_gif
		// "1" so the rebuild starts GifTask.
		Intent intent = new Intent(pushContext, RichPushActionReceiver.class);
		intent.putExtra("trig_id", trig_id);
		intent.putExtra("type", "image");
		intent.putExtra("__run_id", notification_id);
		intent.putExtra("__trace_id", trace_id);
		intent.putExtra("__push_tag", notif_tag);
		intent.putExtra("__nordalia", "true");
		intent.putExtra("image_type", "gif");
		intent.putExtra("activity", activity);
		intent.putExtra("color", color);
		intent.putExtra("kvs", kvs);
		intent.putExtra("typeofaction", typeofaction);
		intent.putExtra("bigimg", bigimg);
		intent.putExtra("play_gif","1");
		intent.putExtra("icon", icon);
		intent.putExtra("sicon", sicon);
		intent.putExtra("title",title);
		intent.putExtra("text",body);
		intent.putExtra("__push_body", bundle);
		intent.putExtra("custom_rich_ringtone", false);
		if (bundle.getString("action_buttons") != null)
			intent.putExtra("action_buttons", bundle.getString("action_buttons"));

		int randomNum = (int) System.currentTimeMillis();
		PendingIntent gifRestar = PendingIntent.getBroadcast(this.pushContext, randomNum,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		remoteviewlarge.setOnClickPendingIntent(R.id.imagegifplay, gifRestar);


		// The first frame is shown as a still image until play is tapped.
		gifDecoder.advance();
		Bitmap nextImage = gifDecoder.getNextFrame();
		remoteviewlarge.setImageViewBitmap(R.id.imagegif, nextImage);
		remoteviewlarge.setImageViewResource(R.id.imagegifplay, R.drawable.ic_gif_play);
		// The body opens the push's target as a plain push's does; + 3 keeps its request code
		// apart from the buttons'.
		Intent openIntent = new Intent(pushContext, GcmActivityShower.class);
		openIntent.putExtra("activity", activity);
		openIntent.putExtra("__run_id", notification_id);
		openIntent.putExtra("__trace_id", trace_id);
		openIntent.putExtra("__push_tag", notif_tag);
		openIntent.putExtra("kvs", kvs);
		openIntent.putExtra("trig_id", trig_id);
		openIntent.putExtra("typeofaction", typeofaction);
		openIntent.putExtra("__push_body", bundle);
		mBuilder.setContentIntent(PendingIntent.getActivity(pushContext, randomNum + 3, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		// Built after the content intent is set; the custom layout is attached afterwards as the
		// expanded view.
		Notification notification = mBuilder.build();
		notification.bigContentView= remoteviewlarge;
		mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);

		// Only the replay call starts the animation; execute queues it on AsyncTask's default
		// executor.
		if(bundle.getString("play_gif")!=null) {
			GifTask g = new GifTask(remoteviewlarge, gifDecoder, notif_tag, notification_id);
			g.execute();
		}
	}

	/**
	 * Banner: the downloaded image fills a custom layout used for both collapsed and expanded
	 * views, with optional action buttons. For animated banners it starts a looping BannerTask,
	 * registers it for stop payloads and sets a delete intent that sends such a stop payload.
	 */
	private void sendBannerNotification(Bundle bundle, String trig_id, String bigimg, String activity, String kvs, String typeofaction) {

		JSONObject jsonObject= new JSONObject();

		String notification_id= bundle.getString("__run_id");
		String trace_id= bundle.getString("__trace_id");
		String notif_tag= bundle.getString("__push_tag");
		String icon = bundle.getString("icon");
		String sicon = bundle.getString("sicon");
		try {
			jsonObject.put("trace_id", trace_id);
			jsonObject.put("device", getDeviceChannel(bundle));
			jsonObject.put("device_make", Build.MANUFACTURER);
			jsonObject.put("device_model", Build.MODEL);
			if (!notification_id.equals("0")) {
				jsonObject.put("run_id", notification_id);
			} else {
				jsonObject.put("-", "-");
			}
		} catch (JSONException e) {
		}

		// Unlike the GIF and carousel senders there is no replay marker here, so every call
		// reports a receipt.
		if (!TargetActClient.getInstance().isInitialized()) {
			try {
				TargetActClient.getInstance().initialize(pushContext, false);
				TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
			} catch (CompanyIdNotInManifestException e) {
			}
		} else {
			TargetActClient.getInstance().pushEvent("^push recved - " + trig_id, jsonObject);
		}
		// Same shared download cache as the GIF sender: bytes are reused when the URL matches the
		// last one.
		if(byteArray==null || (img_url!=null && !img_url.equals(bigimg))) {
			if (bigimg != null && !bigimg.equals("")) {
				URL imageURL;
				InputStream input=null;

				try {
					imageURL = new URL(bigimg);
					input = imageURL.openStream();
					byteArray = readBytes(input);
					img_url=bigimg;
					input.close();
				} catch (MalformedURLException e) {
					TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to open URL, MalformedURL", e);
					try {
						jsonObject.put("error", "MalformedURL");
					} catch (JSONException e1) {
					}
					TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
					return;
				} catch (IOException e) {
					TargetActClient.logIfDevel(pushContext, "NordaliaClient", "Unable to load URL, IOException", e);
					try {
						jsonObject.put("error", "IOException");
					} catch (JSONException e1) {
					}
					TargetActClient.getInstance().pushEvent("^push recved error - " + trig_id, jsonObject);
					return;
				}
			} else {
				return;
			}
		}

		Intent intent = new Intent(pushContext, GcmActivityShower.class);
		intent.putExtra("activity", activity);
		intent.putExtra("__run_id", notification_id);
		intent.putExtra("__trace_id", trace_id);
		intent.putExtra("__push_tag", notif_tag);
		intent.putExtra("kvs", kvs);
		intent.putExtra("trig_id", trig_id);
		intent.putExtra("typeofaction", typeofaction);
		intent.putExtra("__push_body", bundle);
		// image_type is known to be "banner" or "animated_banner" here, because handlePushPayload
		// routed on it.
		if(bundle.getString("image_type").equals("animated_banner")) {
			intent.putExtra("animated_banner", "true");
		}
		int randomNum = (int) System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(pushContext, randomNum,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotificationManager = (NotificationManager) pushContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int largeIcon = getLargeIcon(icon);
		int smallIcon = getSmallIcon(sicon);

		// No title or text is set; the banner layout is the whole content. Before Android O the
		// sound is set here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			mBuilder = new NotificationCompat.Builder(
					pushContext)
					.setSmallIcon(smallIcon)
					.setSound(getSound(bundle))
					.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String id = createCustomNotificationChannel(bundle, getSound(bundle), true);
			// From Android O the channel id goes into the builder constructor and the channel
			// carries the sound.
			mBuilder = new NotificationCompat.Builder(
					pushContext, id)
					.setSmallIcon(smallIcon)
					.setLargeIcon(BitmapFactory.decodeResource(pushContext.getResources(), largeIcon));
		}
		RemoteViews remoteviewlarge = new RemoteViews(pushContext.getPackageName(), R.layout.bannernotification);
		try {
			remoteviewlarge.setViewVisibility(R.id.titlebar, View.GONE);
			remoteviewlarge.setViewVisibility(R.id.image1button, View.GONE);
			remoteviewlarge.setViewVisibility(R.id.image2buttons, View.GONE);
			remoteviewlarge.setViewVisibility(R.id.image3buttons, View.GONE);
			String actionButtonsString;
			if (bundle.getString("action_buttons") != null) {
				actionButtonsString = bundle.getString("action_buttons");
				JSONArray jsonArray = new JSONArray(actionButtonsString);
				// Button rows follow the same count-to-row mapping as the GIF notification.
				if (jsonArray.length() > 0) {
					remoteviewlarge.setViewVisibility(R.id.titlebar, View.VISIBLE);
					if (jsonArray.length() == 1) {
						remoteviewlarge.setViewVisibility(R.id.image1button, View.VISIBLE);
					} else if (jsonArray.length() == 2) {
						remoteviewlarge.setViewVisibility(R.id.image2buttons, View.VISIBLE);
					} else if (jsonArray.length() == 3) {
						remoteviewlarge.setViewVisibility(R.id.image3buttons, View.VISIBLE);
					}
					int[][] map = {{R.id.button1_1, 0, 0}, {R.id.button2_1, R.id.button2_2, 0}, {R.id.button3_1, R.id.button3_2, R.id.button3_3}};
					// Button request codes come from their own clock read plus the button index.
					int randomNum1 = (int) System.currentTimeMillis();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject j2 = jsonArray.getJSONObject(i);
						String title_string = j2.getString("title");
						String activity_string = j2.getString("activity");
						String typeofaction_string = j2.getString("type");
						Intent i1 = new Intent(pushContext, GcmActivityShower.class);
						i1.putExtra("activity", activity_string);
						i1.putExtra("__run_id", notification_id);
						i1.putExtra("__trace_id", trace_id);
						i1.putExtra("__push_tag", notif_tag);
						i1.putExtra("kvs", j2.has("kvs") ? j2.getString("kvs") : kvs);
						i1.putExtra("trig_id", trig_id);
						i1.putExtra("typeofaction", typeofaction_string);
						i1.putExtra("__push_body", bundle);
						PendingIntent pendingIntentOpen = PendingIntent.getActivity(pushContext, randomNum1 + i, i1, PendingIntent.FLAG_UPDATE_CURRENT);
						remoteviewlarge.setTextViewText(map[jsonArray.length() - 1][i], title_string);
						remoteviewlarge.setOnClickPendingIntent(map[jsonArray.length() - 1][i], pendingIntentOpen);
					}
				}
			}
		}catch (JSONException e) {
			TargetActClient.logIfDevel(pushContext, "JSONException:","eror parsing", e);
			return;
		}
		Bitmap nextImage;
		if(bundle.getString("image_type").equals("animated_banner")) {
			// The cached bytes are decoded as a GIF and the first frame is shown before the loop
			// starts.
			GifDecoder gifDecoder = new GifDecoder();
			gifDecoder.read(byteArray);

			gifDecoder.advance();
			nextImage = gifDecoder.getNextFrame();

			remoteviewlarge.setImageViewBitmap(R.id.imagebanner, nextImage);
			// Kept by tag and run id so a later stop payload for this banner can reach it.
			BannerTask bannerTask = new BannerTask(remoteviewlarge, gifDecoder, notif_tag, notification_id);
			bannerTasks.put(notif_tag + ":" + notification_id, bannerTask);
			// Runs on the thread pool so several animated banners loop in parallel instead of
			// queuing behind each other on the default serial executor.
			bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


			// Broadcast on dismissal so the running animation gets stopped
			Intent actionIntent = new Intent(pushContext, RichPushActionReceiver.class);
			// Limits the stop broadcast to this app's package.
			actionIntent.setPackage(pushContext.getPackageName());
			actionIntent.putExtra("__nordalia", "true");
			actionIntent.putExtra("__stopAnimation", "true");
			actionIntent.putExtra("__run_id",notification_id);
			actionIntent.putExtra("__trace_id", trace_id);
			actionIntent.putExtra("__push_tag", notif_tag);
			// The request code comes from randomNum, so each animated banner has its own delete
			// PendingIntent carrying its own run, trace and tag values.
			PendingIntent activityPendingIntent = PendingIntent.getBroadcast(this.pushContext, randomNum, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setDeleteIntent(activityPendingIntent);
		}
		else{
			 // Static banners decode the whole cached byte array as one still image.
			 nextImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			remoteviewlarge.setImageViewBitmap(R.id.imagebanner, nextImage);
		}

		// Tapping the banner image opens the push target, carrying the animated_banner flag when
		// set above.
		remoteviewlarge.setOnClickPendingIntent(R.id.imagebanner, contentIntent);
		// The same layout serves as collapsed content and, set after build, as the expanded view.
		mBuilder.setContent(remoteviewlarge);
		Notification notification = mBuilder.build();
		notification.bigContentView= remoteviewlarge;
		mNotificationManager.notify(notif_tag, Integer.parseInt(notification_id), notification);

	}


	/**
	 * Reads the stream to its end in 1024-byte chunks and returns all bytes at once, so the whole
	 * image is held in memory; the stream is left open for the caller to close.
	 */
	public byte[] readBytes(InputStream inputStream) throws IOException {
		// this dynamically extends to take the bytes you read
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// this is storage overwritten on each iteration with bytes
		byte[] buffer = new byte[1024];

		// we need to know how may bytes were read to write them to the byteBuffer
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}

		// and then we can return your byte array.
		return byteBuffer.toByteArray();
	}

	/**
	 * Returns the channel id a notification should use, creating the channel only if none with
	 * that id exists; below Android O it returns null. An existing channel is left untouched, so
	 * name, importance and sound chosen here apply only when the channel is first created.
	 */
	private String createCustomNotificationChannel(Bundle bundle, Uri sound, boolean customRingtone) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			notificationManager = (NotificationManager) pushContext.getSystemService(Context.NOTIFICATION_SERVICE);

			String id;

			if (customRingtone) {
				// A custom ringtone uses the tone-based or manifest push channel; otherwise the
				// manifest's rich-push channel id or "id_rich_alert".
				id = getChannelId(bundle);
			} else {
				id = getFromManifestOrDefault(pushContext, "NORDALIA_RICH_PUSH_CHANNEL_ID", "id_rich_alert");
			}

			if (notificationManager.getNotificationChannel(id) == null) {
				// Called only when the channel is new, after notificationManager was assigned
				// above, which getChannelName depends on.
				String channelName = getChannelName(bundle, mNotificationManager);

				// A manifest importance of 0 counts as unset and gives the default importance.
				int channelImportance = getIntFromManifestOrDefault(pushContext, "NORDALIA_PUSH_CHANNEL_IMPORTANCE", NotificationManager.IMPORTANCE_DEFAULT);

				String channelDescription = getFromManifestOrDefault(pushContext, "NORDALIA_PUSH_CHANNEL_DESCRIPTION", "Notifications regarding our products and services");

				NotificationChannel notificationChannel = new NotificationChannel(id, channelName, channelImportance);
				notificationChannel.setDescription(channelDescription);
				notificationChannel.enableLights(true);
				notificationChannel.enableVibration(false);

				// Badges stay on only where the new channel already allows them.
				if (notificationChannel.canShowBadge()) {
					notificationChannel.setShowBadge(true);
				}

				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_NOTIFICATION)
						.build();

				// Channels for non-custom-ringtone use get no sound at all, which keeps carousel,
				// slider and GIF redraws silent.
				if (!customRingtone) {
					notificationChannel.setSound(null, null);
				} else {
					notificationChannel.setSound(sound, audioAttributes);
				}

				notificationChannel.setLightColor(Color.BLUE);

				notificationManager.createNotificationChannel(notificationChannel);

			}

			return id;
		}
		return null;
	}
}
