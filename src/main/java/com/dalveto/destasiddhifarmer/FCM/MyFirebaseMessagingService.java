/*
 * Receives Firebase push messages and turns those not owned by the TargetActClient library into
 * system notifications that open MainActivity. The fields of a message come from its data map or,
 * when that map is empty, from a JSON object taken out of the notification payload. They are held
 * in instance fields that onMessageReceived resets first. getNotificationDetails sends the title
 * and body to a web service and saves the returned activity and value code in SessionData, and
 * getBitmapfromUrl downloads an optional image. sendNotification or sendNotificationWithImage then
 * builds and posts the notification, using a channel on Android O and later.
 */
package com.dalveto.destasiddhifarmer.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FCMResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.FirebaseNotifyResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.NotifyResponse;
import com.dalveto.destasiddhifarmer.R;
import com.nordalia.targetact.client.CompanyIdNotInManifestException;
import com.nordalia.targetact.client.TargetActClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Both send methods declare a local variable with this same name, read from a string resource,
     * which shadows this constant, so the channel they use is the resource value and not "10001".
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    /** The current message's fields: onMessageReceived empties them before each message. */
    String activity,valuecode,body,messages,image,title,msg;
    /**
     * Hold the values read from the notification JSON until they are copied into activity,
     * valuecode, body and messages.
     */
    String valcode;
    String myactivity;
    /**
     * Passed to MainActivity as the "notificationId" extra, and it can be null when the payload
     * lacks that key.
     */
    String notificationID;
    FirebaseNotifyResponse notifications;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Image downloaded for the current message, or null when there is no image or the download
     * failed.
     */
    Bitmap bitmap;
    /**
     * Recreated for every message, and read later by the callback in getNotificationDetails, so it
     * must be set before that method is called.
     */
    SessionData sessionData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Gson gson = new Gson();
        // With this reset, a text-only message that follows an image message cannot reuse the old
        // image URL and so gets the text style; bitmap is reset on the next line for the same
        // reason.
        activity = valuecode = body = messages = image = title = msg = valcode = myactivity = notificationID = null;
        bitmap = null;
        sessionData=new SessionData(this);
        // Stays null if initialization throws, and the null check below then sends the message
        // down the else branch, which handles it the same way as a push that is not from the
        // library.
        TargetActClient targetActClient = null;
        try
        {
            TargetActClient.getInstance().initialize(this,false);
            targetActClient = TargetActClient.getInstance();
        } catch (CompanyIdNotInManifestException e)
        {
            e.printStackTrace();
        }

        if(targetActClient != null)
        {
            // Pushes the library recognizes are handed over to it entirely, and this class builds
            // no notification for them.
            if (targetActClient.isNordaliaPush(remoteMessage))
            {
                targetActClient.handleNordaliaPush(remoteMessage);
            }
            else
            {

                //handle non nordalia pushes here
                try {


                    // Log data to Log Cat
                    Log.d("Notification", "From: " + remoteMessage.getFrom());
                    Log.d("Notification", "From: " + remoteMessage.getData());
                    Log.d("Notifications", "Notification Message Bodys: " + remoteMessage.getNotification());
                    Log.d("Notification", "Notification Message Body: " + gson.toJson(remoteMessage.getNotification()));


                    // check if push notification contains 'data' payload
                    if (remoteMessage.getData().size() > 0) {
                        Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                        // The "title" entry goes into messages and the "body" entry into body, and
                        // these are the two values passed on to the details service.
                        activity = remoteMessage.getData().get("activity");
                        valuecode = remoteMessage.getData().get("valuecode");
                        messages = remoteMessage.getData().get("title");
                        body = remoteMessage.getData().get("body");
                        image = remoteMessage.getData().get("image");
                        notificationID = remoteMessage.getData().get("notificationId");
                        // Only calls the details service when a title is present. Its reply
                        // arrives later on a callback and goes into SessionData, so it does not
                        // change the notification built here.
                        if(messages != null && !messages.equalsIgnoreCase("")){
                            getNotificationDetails(messages,body);
                        }

                        if (image != null && !image.equalsIgnoreCase("")) {
                            // The download runs synchronously before the notification is built,
                            // and a failed download leaves bitmap null.
                            bitmap = getBitmapfromUrl(image);
                            Log.d("@app", "convert string to bitmap");
                        }

                    } else {

                        Gson gsonBuilder = new Gson();
                        // The notification object is converted to JSON and read back as
                        // NotifyResponse, and its getZzHF() value is then parsed as a JSON object
                        // holding activity, message, valuecode, image, title and notificationId.
                        NotifyResponse notifyResponse = gsonBuilder.fromJson(gson.toJson(remoteMessage.getNotification()), NotifyResponse.class);
                        Log.d("Notification","response"+notifyResponse);

                        try {
                            // getString throws JSONException at the first missing key. The values
                            // read before that point keep their values, and the copy into
                            // activity, valuecode, body and messages is skipped.
                            JSONObject object = new JSONObject(notifyResponse.getZzHF().toString());

                            Log.d("Notification","response"+object);


                            myactivity = object.getString("activity");
                            msg = object.getString("message");
                            valcode = object.getString("valuecode");
                            image = object.getString("image");
                            title = object.getString("title");
                            notificationID = object.getString("notificationId");
                            // The notification below is built from these fields.
                            activity = myactivity;
                            valuecode = valcode;
                            body = msg;
                            messages = title;
                            Log.d("Notification response", gson.toJson(remoteMessage.getData().toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // msg is set only in the JSON branch above, so this call runs only for
                    // notification-payload messages that have a non-empty message. Data-payload
                    // messages made their call earlier.
                    if(msg != null && !msg.equalsIgnoreCase("")){
                        getNotificationDetails(title,msg);
                    }
                    Log.d("Notification response", gson.toJson(remoteMessage.getData().toString()));

                    Log.d("Notification responses", remoteMessage.getData().toString());

                    // The notification is built from body, activity, valuecode and messages, which
                    // either branch above fills, and image decides the style. A null or empty image
                    // gives a text notification only when activity is non-null, so image "" with
                    // no activity shows nothing. A non-empty image always gives the picture style,
                    // even if the download returned null.
                    if (image != null) {
                        if (image.equalsIgnoreCase("")) {
                            if (activity != null)
                                sendNotification(body, activity, valuecode, messages,notificationID);
                        } else {
                            sendNotificationWithImage(body, activity, valuecode, bitmap, messages,notificationID);

                        }
                    } else {
                        if (activity != null) {
                            sendNotification(body, activity, valuecode, messages,notificationID);
                        }
                    }


                } catch (JsonSyntaxException e) {

                    e.printStackTrace();
                }
            }
        }
        else
        {
            // Used when TargetActClient could not be initialized, and it repeats the handling of
            // the non-library path above step by step, so any change there has to be made here
            // too.
            try {


                // Log data to Log Cat
                Log.d("Notification", "From: " + remoteMessage.getFrom());
                Log.d("Notification", "From: " + remoteMessage.getData());
                Log.d("Notifications", "Notification Message Bodys: " + remoteMessage.getNotification());
                Log.d("Notification", "Notification Message Body: " + gson.toJson(remoteMessage.getNotification()));


                // check if push notification contains 'data' payload
                if (remoteMessage.getData().size() > 0) {
                    Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                    activity = remoteMessage.getData().get("activity");
                    valuecode = remoteMessage.getData().get("valuecode");
                    messages = remoteMessage.getData().get("title");
                    body = remoteMessage.getData().get("body");
                    image = remoteMessage.getData().get("image");
                    notificationID = remoteMessage.getData().get("notificationId");
                    if(messages != null && !messages.equalsIgnoreCase("")){
                        getNotificationDetails(messages,body);
                    }

                    if (image != null && !image.equalsIgnoreCase("")) {
                        bitmap = getBitmapfromUrl(image);
                        Log.d("@app", "convert string to bitmap");
                    }

                } else {

                    Gson gsonBuilder = new Gson();
                    NotifyResponse notifyResponse = gsonBuilder.fromJson(gson.toJson(remoteMessage.getNotification()), NotifyResponse.class);
                    Log.d("Notification","response"+notifyResponse);

                    try {
                        JSONObject object = new JSONObject(notifyResponse.getZzHF().toString());

                        Log.d("Notification","response"+object);


                        myactivity = object.getString("activity");
                        msg = object.getString("message");
                        valcode = object.getString("valuecode");
                        image = object.getString("image");
                        title = object.getString("title");
                        notificationID = object.getString("notificationId");
                        // The notification below is built from these fields.
                        activity = myactivity;
                        valuecode = valcode;
                        body = msg;
                        messages = title;
                        Log.d("Notification response", gson.toJson(remoteMessage.getData().toString()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if(msg != null && !msg.equalsIgnoreCase("")){
                    getNotificationDetails(title,msg);
                }
                Log.d("Notification response", gson.toJson(remoteMessage.getData().toString()));

                Log.d("Notification responses", remoteMessage.getData().toString());

                if (image != null) {
                    if (image.equalsIgnoreCase("")) {
                        if (activity != null)
                            sendNotification(body, activity, valuecode, messages,notificationID);
                    } else {
                        sendNotificationWithImage(body, activity, valuecode, bitmap, messages,notificationID);

                    }
                } else {
                    if (activity != null) {
                        sendNotification(body, activity, valuecode, messages,notificationID);
                    }
                }


            } catch (JsonSyntaxException e) {

                e.printStackTrace();
            }
        }
    }

    //This method is only generating push notification
    private void sendNotification(String body1, String activity, String valuecode, String messages,String notificationID) {
        // body1 fills the expanded big-text view, messages (the payload title) is the collapsed
        // text, and the shown title is always the fixed app name.
        Intent intent = new Intent(this, MainActivity.class);
        // These extras tell MainActivity what to open. Each one is passed exactly as received,
        // including null.
        intent.putExtra("activity", activity);
        intent.putExtra("valuecode", valuecode);
        intent.putExtra("notificationId", notificationID);
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and clears any
        // activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Each notification gets its own request code, so its PendingIntent keeps its own extras.
        PendingIntent resultIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // n has no channel and is posted only below Android O. notificationBuilder is posted on
        // Android O and above.
        NotificationCompat.Builder n = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.kisannotif))
                .setSmallIcon(R.mipmap.kisannotif)
                .setContentTitle("Siddhi Kisan")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body1))
                .setContentText(messages)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultIntent);
        // This local variable shadows the class constant, so the channel id comes from the string
        // resource, and editing NOTIFICATION_CHANNEL_ID has no effect here.
        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.kisannotif)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.kisannotif))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body1))
                .setContentTitle("Siddhi Kisan")
                .setContentText(messages)
                .setAutoCancel(true)
                .setSound(notification)
                .setContentIntent(resultIntent);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // On O and later the channel is created on every post, and creating a channel with an id
        // that already exists does not add a second one. Below O, the id is nextInt(8999) + 1000,
        // which falls between 1000 and 9998.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Notification",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the value fits in an
            // int; for example, 5000500 ms gives id 5000. Two posts within the same second share
            // an id, so the later one replaces the earlier.
            int notifyID = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
            notificationManager.notify(notifyID, notificationBuilder.build());
        } else {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(new Random().nextInt(8999) + 1000, n.build());
        }
    }

    /**
     * Unlike sendNotification, the payload title (messages) becomes the content title and message
     * becomes the text, with image as the big picture. image is null here when the download
     * failed.
     */
    private void sendNotificationWithImage(String message, String activity, String valuecode, Bitmap image, String messages,String notificationID) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("activity", activity);
        intent.putExtra("valuecode", valuecode);
        intent.putExtra("notificationId", notificationID);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder n = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.kisannotif))
                .setSmallIcon(R.mipmap.kisannotif)
                .setContentTitle(messages)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultIntent);

        // Uses the same resource channel id as sendNotification, again shadowing the class
        // constant.
        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.kisannotif)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.kisannotif))
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setContentTitle(messages)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notification)
                .setContentIntent(resultIntent);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            // Uses the same per-second id as sendNotification, so posts made within one second
            // replace each other.
            int notifyID = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
            notificationManager.notify(notifyID, notificationBuilder.build());

        } else {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(new Random().nextInt(8999) + 1000, n.build());
        }

    }

    /**
     * Opens the URL, reads the response and decodes it into a Bitmap. Any exception returns null,
     * for example a malformed URL, a connection that is not HTTP failing the cast, or a network
     * error. The connection is always disconnected in finally.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes do not form an image, and that null passes
            // straight to the caller.
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }



    /**
     * Works asynchronously: enqueue returns at once, and the callback later saves the reply's
     * activity and value code in SessionData under ACTIVITY and VALUECODE.
     */
    private void getNotificationDetails(String title,String body) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString(AppConstant.LANGUAGE);
        try {
            Comman_code.getRetrofitInterface_NoHeader().getNotificationDetails(title,body).enqueue(new Callback<FCMResp>()
                    {
                        @Override
                        public void onResponse(Call<FCMResp> call, Response<FCMResp> response)
                        {
                            // Only a successful HTTP response whose body reports no error is read.
                            if (response.isSuccessful()) {
                                if (!response.body().getError()) {

                                try {
                                    String activity;
                                    String valuecode;
                                    // Each key is written only when its value is non-null, so a
                                    // reply that lacks one keeps the value stored for an earlier
                                    // message.
                                    if (response.body().getMessage().getActivity() != null) {
                                        activity = response.body().getMessage().getActivity();

                                        sessionData.setObjectAsString(AppConstant.ACTIVITY, activity);
                                    }
                                    if (response.body().getMessage().getValueCode() != null) {
                                        valuecode = response.body().getMessage().getValueCode();
                                        sessionData.setObjectAsString(AppConstant.VALUECODE, valuecode);
                                    }

                                } catch (com.google.gson.JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                @Override
                public void onFailure(Call<FCMResp> call, Throwable t) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
