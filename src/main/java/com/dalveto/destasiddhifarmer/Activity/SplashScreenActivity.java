/*
 * Splash screen that registers the device for push messages, reads deep-link and referral data,
 * and after a fixed delay sends the user to the screen that matches their stored login state.
 * onCreate starts push registration, attaches logging listeners for Firebase Dynamic Links and App
 * Invite, and sends the FCM token to the server when a network is available. onStart opens a
 * Branch session; its callback saves the referring parameters in fields, asks for storage
 * permission if needed, and then calls InviterReferral, either directly or again from
 * onRequestPermissionsResult. InviterReferral copies the referral keys into fields and
 * SessionData, then calls callIntent, which picks the next activity 4500 ms later. The download
 * helpers and the file-name reader share one file-name layout and the notification fields.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.FCM.MyFirebaseInstanceIDService;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CompaignResp;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.RedeemsResponse;
import com.dalveto.destasiddhifarmer.R;
import com.nordalia.targetact.client.CompanyIdNotInManifestException;
import com.nordalia.targetact.client.TargetActClient;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as the listener for Google API connection failures.
 */
public class SplashScreenActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "SplashScreen";

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two values
     * must stay equal or the result is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Built with enableAutoManage, so Play services connects and disconnects it with this
     * activity's lifecycle; getInvitation needs it.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Set to true only in InviterReferral, together with isChecked, just before callIntent is
     * scheduled.
     */
    boolean isCreated = false;
    /**
     * Raw values read from the Branch referring parameters in InviterReferral; each stays null
     * when its key is absent.
     */
    String userid, userType, shareType, channel;
    /**
     * The last three are copies of userType, shareType and channel; callIntent sends them as
     * extras to whichever screen it opens.
     */
    String marketing_title, promo,sendTypes,userTypes,channels;
    /**
     * Key-value session store created first in onCreate, because the routing runnable,
     * InviterReferral and RegistrationToken all read or write it.
     */
    SessionData sessionData;


    private static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Shared by all three download methods; each call reassigns both fields, so every polling
     * thread posts through the pair assigned most recently.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    // Sets an ID for the notification, so it can be updated
    int id = 1;
    /**
     * Created during activity construction on the main thread, so runnables posted to it, such as
     * the routing runnable, run on the UI thread.
     */
    Handler handler = new Handler();
    GifImageView gif_splash;
    ImageView img_splash;
    String compaignid = null;
    boolean isChecked = false;
    String dataId, pageType;

    String pageids = null;

    /**
     * Filled from the "scheme_id" referral key and saved to SessionData under SCHEME_ID when it is
     * not null.
     */
    String scheme_id;

    /**
     * Becomes true as soon as the delayed routing runnable starts, before any activity is chosen.
     */
    boolean isLogoCheck = false;

    //For Session and Installed values
    boolean is_first_session;
    Branch branch;

    /**
     * Saved from the Branch callback so onRequestPermissionsResult can replay InviterReferral with
     * the same data after the permission dialog closes.
     */
    JSONObject referringParamsMain;
    BranchError errorMain;
    /**
     * Copy of userid; every route in callIntent passes it as the "userID" extra, so it is null
     * when no "custom_random" key arrived.
     */
    String loginID;

    /**
     * The storage permission checked and requested before referral handling; the download helpers
     * write under external storage.
     */
    String wantPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the secondary dex files before this method touches any classes from other
        // libraries.
        MultiDex.install(getApplicationContext());
        setContentView(R.layout.activity_splash_screen);

        // Must be created before the Branch callback, the routing runnable or RegistrationToken
        // can use it.
        sessionData = new SessionData(SplashScreenActivity.this);

        gif_splash = findViewById(R.id.gif_splash);
        img_splash = findViewById(R.id.img_splash);

        // Only CompanyIdNotInManifestException is caught here; if it is thrown, the push calls
        // after it are skipped and startup goes on.
        try {
            startService(new Intent(this, MyFirebaseInstanceIDService.class));
            TargetActClient pushClient = TargetActClient.getInstance();
            // The client is initialised with this context before registration is requested on it.
            TargetActClient.getInstance().initialize(this);
            pushClient.getInstance().doPushRegistration();
            pushClient.getInstance().getPushRegistrationId();
        } catch (CompanyIdNotInManifestException e) {
            e.printStackTrace();
        }


        Intent intent = getIntent();
        intent.getAction();
        intent.getData();

        //get appinvite api
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .build();



        // deep link
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData data) {
                        // The data is null when the launching intent carries no dynamic link; both
                        // cases are only logged.
                        if (data != null) {
                            // getQueryParameter gives null when the link has no "invitedby"
                            // parameter, so the log then shows "null".
                            Log.d("DL", "onSuccess:- " + data.getLink().getQueryParameter("invitedby"));


                        } else
                            Log.d("DL", "referrerUid fail");

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("DL", "getDynamicLink:onFailure", e);
                    }
                });



        // The true argument lets the App Invite API launch the deep-link intent itself; this
        // callback only logs whether an invitation was found.
        AppInvite.AppInviteApi.getInvitation(googleApiClient, this, true)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(@NonNull AppInviteInvitationResult result) {

                                if (result.getStatus().isSuccess()) {
                                    // Extract information from the intent
                                    Intent intent = result.getInvitationIntent();
                                    String deepLink = AppInviteReferral.getDeepLink(intent);
                                    Log.d("DL", "new Deep-Link" + deepLink);

                                } else {
                                    Log.d(TAG, "Oops, looks like there was no deep link found!");
                                }
                            }
                        });



        // A second listener on the same intent; it logs the whole link rather than one parameter.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            Log.d("DL", "deeplink:- " + deepLink);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();

                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });


          // A long dynamic link is assembled locally with no network call; getUri returns it at
          // once, and it is only logged.
          Uri dynamic_link= FirebaseDynamicLinks.getInstance().createDynamicLink()
                  .setLink(Uri.parse("https://app-links.example/rniX"))
                  .setDynamicLinkDomain("app-links.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                    .buildDynamicLink().getUri();

        Log.d("@app","dynamic link URL:- "+dynamic_link);


        // A short link needs a round trip to the Dynamic Links service, so its result comes back
        // asynchronously in onComplete.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://app-links.example/rniX"))
                .setDynamicLinkDomain("app-links.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            // The preview link is the debug page for the short link; like the
                            // short link, it is only logged.
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            Log.d("DL", "shortLink:- " + shortLink);
                            Log.d("DL", "flowchartLink:- " + flowchartLink);
                        } else {
                            // Error
                            Log.d("DL", "dynamic deep link failed.");
                        }
                    }
                });




       // long dynamic link
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse("https://app-links.example/?link=http://farm-portal.example/androidapp/index.php/home/"))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            Log.d("DL", "long dynamic shortLink:- " + shortLink);
                            Log.d("DL", "long dynamic flowchartLink:- " + flowchartLink);
                        } else {
                            // Error
                            Log.d("DL", "long dynamic link failed...");
                        }
                    }
                });





        // Passes the current intent back through onNewIntent, which just stores it again with
        // setIntent.
        onNewIntent(getIntent());
        // Creates the Branch singleton for this context; Branch.getInstance in onStart and
        // onResume relies on this call having run.
        Branch.getAutoInstance(this);

        // The token upload is skipped entirely when no network is connected; it is not retried
        // later in this class.
        if (isNetworkAvailable()) {
            RegistrationToken();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The session is opened with the launch intent's data URI; the listener runs later, after
        // Branch has resolved the referral.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.d("DL BRANCH SDK", referringParams.toString());

                    // Stored in fields rather than passed on, because the permission path
                    // continues in a separate callback that has no access to these arguments.
                    referringParamsMain = referringParams;
                    errorMain = error;

                    // Below API 23 checkPermission returns true, so the referral is handled at
                    // once; otherwise the dialog is shown, and the result callback continues the
                    // flow.
                    if (!checkPermission(wantPermission)) {

                        requestPermission(wantPermission);
                    } else {
                        InviterReferral(referringParamsMain, errorMain);
                    }

                } else {
                    // On a Branch error neither InviterReferral nor callIntent runs from this
                    // callback, so no routing is scheduled.
                    Log.d("DL BRANCH SDK", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);

        // These are logged right after initSession is called, so they may still hold the previous
        // values rather than this launch's parameters.
        Log.d("DL", "sessionParam: " + Branch.getInstance().getLatestReferringParams().toString());
        Log.d("DL", "installParams: " + Branch.getInstance().getFirstReferringParams().toString());

    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so a later getIntent, such as the one in onStart, sees the
        // newest launch intent.
        this.setIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.d("DL BRANCH", "onResume");
        // Only refreshes the field with the singleton; no session call is made here.
        branch = Branch.getInstance();
    }


    /**
     * Kept as a field so the scheduled routing runnable stays reachable after callIntent returns.
     */
    Runnable endintent;

    /**
     * Schedules the routing decision 4500 ms ahead on the main-thread handler; the runnable reads
     * ISLOGIN, USER_ID and "isprofile" from SessionData at run time, not at scheduling time.
     */
    public void callIntent() {

        try {
            endintent = new Runnable() {
                @Override
                public void run() {

                    try {

                        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
                        isLogoCheck = true;

                        String ISLOGIN = sessionData.getObjectAsString(AppConstant.ISLOGIN);
                        // Routing table: ISLOGIN null opens LanguageSelectActivity; "0" opens
                        // LoginActivity; "1" with no stored user id opens LanguageSelectActivity;
                        // "1" with a user id depends on isprofile. Any other ISLOGIN value opens
                        // nothing, and the splash stays.
                        if (ISLOGIN != null) {
                            if (ISLOGIN.equalsIgnoreCase("0")) {
                                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                intent.putExtra("userID", loginID);
                                intent.putExtra("userTypes", userTypes);
                                intent.putExtra("sendTypes",sendTypes);
                                intent.putExtra("channel",channels);
                                // CLEAR_TOP together with finish removes the splash from the back
                                // stack, so Back from the next screen does not return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else if (ISLOGIN.equalsIgnoreCase("1")) {
                                // For example, ISLOGIN "1", a stored user id and isprofile "new"
                                // opens UserProfileActivity; "update" opens MainActivity; a null
                                // isprofile opens LanguageSelectActivity; any other isprofile
                                // value opens nothing.
                                if (userID != null) {
                                    String isprofile = sessionData.getObjectAsString("isprofile");
                                    if (isprofile != null) {
                                        if (isprofile.equalsIgnoreCase("update")) {

                                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                            intent.putExtra("userID", loginID);
                                            intent.putExtra("userTypes", userTypes);
                                            intent.putExtra("sendTypes",sendTypes);
                                            intent.putExtra("channel",channels);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else if (isprofile.equalsIgnoreCase("new")) {
                                            Intent intent1 = new Intent(SplashScreenActivity.this, UserProfileActivity.class);
                                            intent1.putExtra("userID", loginID);
                                            intent1.putExtra("userTypes", userTypes);
                                            intent1.putExtra("sendTypes",sendTypes);
                                            intent1.putExtra("channel",channels);
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent1);
                                            finish();
                                        }
                                    } else {
                                        Intent intent2 = new Intent(SplashScreenActivity.this, LanguageSelectActivity.class);
                                        intent2.putExtra("userID", loginID);
                                        intent2.putExtra("userTypes", userTypes);
                                        intent2.putExtra("sendTypes",sendTypes);
                                        intent2.putExtra("channel",channels);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent2);
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent(SplashScreenActivity.this, LanguageSelectActivity.class);
                                    intent.putExtra("userID", loginID);
                                    intent.putExtra("userTypes", userTypes);
                                    intent.putExtra("sendTypes",sendTypes);
                                    intent.putExtra("channel",channels);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            Intent intent = new Intent(SplashScreenActivity.this, LanguageSelectActivity.class);
                            intent.putExtra("userID", loginID);
                            intent.putExtra("userTypes", userTypes);
                            intent.putExtra("sendTypes",sendTypes);
                            intent.putExtra("channel",channels);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            };

            // Routing happens 4500 ms after this call, which holds the splash on screen for that
            // time.
            handler.postDelayed(endintent, 4500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the seller logo for a share id through the header-less Retrofit interface; the
     * response is only checked for success, and its error flag is read into a local.
     */
    private void getseller_logo(String shareid) {
        try {
            Comman_code.getRetrofitInterface_NoHeader().getseller_logo(shareid)
                    .enqueue(new Callback<RedeemsResponse>() {
                        @Override
                        public void onResponse(Call<RedeemsResponse> call, Response<RedeemsResponse> response) {
                            if (response.isSuccessful()) {
                                // The value goes no further, so the outcome has no effect beyond
                                // this callback.
                                boolean isError = response.body().getError();
                            }
                        }

                        @Override
                        public void onFailure(Call<RedeemsResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------Read user data------------------
    public void data() {
        try {

            // listFiles returns null when the folder does not exist; the list then stays empty,
            // get(0) below throws, and the catch at the end logs it.
            File[] fileArray = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/FieldApp/Install/").listFiles();
            List<String> filePath = new ArrayList<>();

            if (fileArray != null) {
                for (File fileOne : fileArray) {
                    filePath.add(fileOne.getPath());
                }
            }

            Log.d("@app", "user data from storage" + filePath.get(0));
            // Splitting on the fixed storage prefix leaves the file name as the second token. For
            // example, "/storage/emulated/0/FieldApp/Install/42.farmer.sms.web" gives tokens[0] ""
            // and tokens[1] "42.farmer.sms.web".
            String delims = "/storage/emulated/0/FieldApp/Install/";

            String userAndStoragePath = filePath.get(0);
            String[] tokens = userAndStoragePath.split(delims);

            String storage_path = tokens[0];
            // When the path does not start with that exact prefix, the split returns one token,
            // and this index throws into the catch.
            String getUser = tokens[1];


            //----------Get Split text---------
            tokens = getUser.split(".");


            String userid;
            String usertype;
            String sendtype;
            String channel;

            // File name is "<userid>.<usertype>.<sendtype>.<channel>"
            StringTokenizer st = new StringTokenizer(getUser, ".");

            // The tokens come back in the order startDownload joins them; a name with fewer than
            // four parts makes nextToken throw NoSuchElementException, which the catch below logs.
            userid = st.nextToken();
            usertype = st.nextToken();
            sendtype = st.nextToken();
            channel = st.nextToken();


            Log.d("@app", "userid:- " + userid);
            Log.d("@app", "usertype:- " + usertype);
            Log.d("@app", "sendtype:- " + sendtype);
            Log.d("@app", "channel:- " + channel);

            Log.d("@app", "split data" + userid + usertype + sendtype + channel);

            Log.d("@app", "user data split :- " + tokens);

            Log.d("@app", "storage data split 1 :- " + storage_path);
            Log.d("@app", "storage data split 2 :- " + getUser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads imagepath into FieldApp/Install under a name built from the four referral values,
     * which is the layout data() later reads back from disk.
     */
    private void startDownload(String userid, String userType, String shareType, String channel, String imagepath) {
        try {
            // Create destination folder
            File folder = new File(Environment.getExternalStorageDirectory() +
                    "/FieldApp/Install/");

            // mkdirs creates any missing parent folders; its boolean result is not checked.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            Uri uri = Uri.parse(imagepath);

            // For example, userid "42", userType "farmer", shareType "sms" and channel "web" give
            // the file name "42.farmer.sms.web".
            String filename = userid + "." + userType + "." + shareType + "." + channel;

            DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(filename);
            request.setDescription("Post Download");
            // The directory is taken relative to the root of external storage, which matches the
            // folder created above.
            request.setDestinationInExternalPublicDir("/FieldApp/Install/", filename);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // enqueue returns the download id; the polling thread filters its queries on this id.
            final long downloadReference = downloadmanager.enqueue(request);

            // The download manager shows its own progress notification; this builder is for the
            // separate completion notice posted by the thread below.
            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("FieldCo")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_desta_logos);


            // Start the thread that polls until the download completes
            new Thread(new Runnable() {

                // Runs off the main thread, querying the download manager again on each pass until
                // the row for this id reports STATUS_SUCCESSFUL.
                public void run() {
                    boolean downloaded = false;
                    do {
                        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadReference);
                        Cursor cursor = downloadManager.query(q);
                        // moveToFirst positions the cursor on the row for the enqueued id before
                        // its status column is read.
                        cursor.moveToFirst();

                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String downloadedPackageUriString = cursor.getString(cursor.getColumnIndex
                                    (DownloadManager.COLUMN_LOCAL_URI));
                            downloaded = true;


                            // Posts the completion notice from the UI thread, using the shared
                            // builder, the shared manager and the shared id.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mBuilder.setContentText("Harvest application installed successfully");
                                    // Removes the progress bar
                                    mBuilder.setProgress(0, 0, false);
                                    mNotifyManager.notify(id, mBuilder.build());
                                }
                            });

                        }

                        // The cursor is closed on every pass, so each new query opens a fresh one.
                        cursor.close();
                    } while (!downloaded);

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same flow as startDownload, but the request URI is a fixed relative string and the saved
     * file is named userid plus ".txt".
     */
    private void startDownloads(String userid) {
        try {
            // Create destination folder
            File folder = new File(Environment.getExternalStorageDirectory() +
                    "/FieldApp/Install/");

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Uri.parse accepts this value as given; DownloadManager.Request checks the scheme
            // when the request is built.
            Uri uri = Uri.parse("Kisan_id.png");

            String filename = userid + ".txt";

            DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(filename);
            request.setDescription("Post Download");
            request.setDestinationInExternalPublicDir("/FieldApp/Install/", filename);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            final long downloadReference = downloadmanager.enqueue(request);

            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("FieldCo")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_desta_logos);


            // Start the thread that polls until the download completes
            new Thread(new Runnable() {

                public void run() {
                    boolean downloaded = false;
                    do {
                        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadReference);
                        Cursor cursor = downloadManager.query(q);
                        cursor.moveToFirst();

                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String downloadedPackageUriString = cursor.getString(cursor.getColumnIndex
                                    (DownloadManager.COLUMN_LOCAL_URI));
                            downloaded = true;


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mBuilder.setContentText("Harvest application installed successfully");
                                    // Removes the progress bar
                                    mBuilder.setProgress(0, 0, false);
                                    mNotifyManager.notify(id, mBuilder.build());
                                }
                            });

                        }

                        cursor.close();
                    } while (!downloaded);

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same polling flow as startDownload, but saves into FieldApp/MyDownload, and the file name
     * and title are the userid argument itself.
     */
    private void startDownloadforSellerImage(String imagepath, String userid) {
        try {
            // Create destination folder
            File folder = new File(Environment.getExternalStorageDirectory() +
                    "/FieldApp/MyDownload/");

            if (!folder.exists()) {
                folder.mkdirs();
            }

            Uri uri = Uri.parse(imagepath);

            DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(userid);
            request.setDescription("Post Download");
            // The folder here must match the one created above for the file to land in it.
            request.setDestinationInExternalPublicDir("/FieldApp/MyDownload/", userid);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            final long downloadReference = downloadmanager.enqueue(request);

            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("FieldCo")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_desta_logos);


            // Start the thread that polls until the download completes
            new Thread(new Runnable() {

                public void run() {
                    boolean downloaded = false;
                    do {
                        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadReference);
                        Cursor cursor = downloadManager.query(q);
                        cursor.moveToFirst();

                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String downloadedPackageUriString = cursor.getString(cursor.getColumnIndex
                                    (DownloadManager.COLUMN_LOCAL_URI));
                            downloaded = true;


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mBuilder.setContentText("Harvest application installed successfully");
                                    // Removes the progress bar
                                    mBuilder.setProgress(0, 0, false);
                                    mNotifyManager.notify(id, mBuilder.build());
                                }
                            });

                        }

                        cursor.close();
                    } while (!downloaded);

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the Branch referring parameters into fields and SessionData, then schedules routing.
     * It is reached from the Branch callback and from the permission result, so it can run once
     * per session start.
     */
    public void InviterReferral(JSONObject referringParams, BranchError error) {
        try {
            // The splash animation is swapped before any parsing, so it changes even when error is
            // not null.
            gif_splash.setImageResource(R.drawable.flash);

            if (error == null) {
                try {
                    Log.d("DL BRANCH", "Referring Data: " + referringParams.toString());


                    // The test looks at the serialized JSON text, not the key set; if "pageid"
                    // appears but is not a key, getString throws JSONException, and the outer
                    // catch skips the rest, including routing.
                    if (referringParams.toString().contains("pageid")) {
                        pageids = referringParams.getString("pageid");
                    }

                    // Each key is optional and guarded by has(); a missing key leaves its field at
                    // the previous value, which is null on a first run.
                    try {
                        if (referringParams.has("$marketing_title")) {
                            marketing_title = referringParams.getString("$marketing_title");
                        }

                        if (referringParams.has("custom_random")) {
                            userid = referringParams.getString("custom_random");
                            // Written to SessionData as soon as it is read, so later screens can
                            // get it even though routing waits 4500 ms.
                            sessionData.setObjectAsString(AppConstant.LOGGEDIN_ID, userid);
                        }

                        if (referringParams.has("custom")) {
                            userType = referringParams.getString("custom");
                            sessionData.setObjectAsString(AppConstant.LOGGEDIN_USERTYPE, userType);
                        }

                        if (referringParams.has("shareType")) {
                            shareType = referringParams.getString("shareType");
                            sessionData.setObjectAsString(AppConstant.LOGGED_SENDTYPE, shareType);
                        }

                        if (referringParams.has("~channel")) {
                            channel = referringParams.getString("~channel");
                            sessionData.setObjectAsString(AppConstant.LOGGED_CHANNEL, channel);
                        }

                        if (referringParams.has("promo_code")) {
                            promo = referringParams.getString("promo_code");
                            sessionData.setObjectAsString(AppConstant.PROMO, promo);
                        }

                        if (referringParams.has("scheme_id")) {
                            scheme_id = referringParams.getString("scheme_id");
                        }

                        if (referringParams.has("pageType")) {
                            pageType = referringParams.getString("pageType");
                        }

                        if (referringParams.has("dataId")) {
                            dataId = referringParams.getString("dataId");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // getBoolean throws JSONException when "+is_first_session" is missing or not a
                    // boolean; the outer catch then ends the method before callIntent runs.
                    is_first_session = referringParams.getBoolean("+is_first_session");





                    try {
                        // These copies are what callIntent puts in the intent extras; they must be
                        // set before callIntent schedules the routing runnable.
                        loginID=userid;
                        userTypes=userType;
                        sendTypes=shareType;
                        channels=channel;

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    Log.d("DL BRANCH", "userid:- " + userid);
                    Log.d("DL BRANCH", " userType:- " + userType);
                    Log.d("DL BRANCH", "shareType:- " + shareType);
                    Log.d("DL BRANCH", "channel:- " + channel);


                    Log.d("DL BRANCH", "scheme_id:- " + scheme_id);
                    Log.d("DL BRANCH", "page_type:- " + pageType);
                    Log.d("DL BRANCH", "data_id:- " + dataId);


                    // Persisted only when present, so a session value from an earlier launch
                    // remains when this launch's link has no such key.
                    if (scheme_id != null) {
                        sessionData.setObjectAsString(AppConstant.SCHEME_ID, scheme_id);
                    }

                    if (pageType != null) {
                        sessionData.setObjectAsString(AppConstant.PAGE_TYPE, pageType);
                    }

                    if (dataId != null) {
                        sessionData.setObjectAsString(AppConstant.DATA_ID, dataId);
                    }





                    // The logo request needs both a connection and a referral user id; otherwise
                    // it is skipped, and routing still goes ahead.
                    if (isNetworkAvailable()) {
                        if (userid != null)
                            getseller_logo(userid);
                    }

                    try {
                        isChecked = true;
                        isCreated = true;
                        // Routing is scheduled only from here, so a Branch error or a JSON failure
                        // above leaves the splash screen without a next screen.
                        callIntent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.d("BRANCH SDK", error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime checks exist only from API 23 (M); on older devices the permission is granted at
     * install, so the method returns true.
     */
    private boolean checkPermission(String wantPermission) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, wantPermission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        return true;

    }

    private void requestPermission(String wantPermission) {

        ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, wantPermission);
        // Shows the system dialog; the answer comes back asynchronously to
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{wantPermission}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // Both outcomes replay InviterReferral with the saved Branch data, so routing does
                // not depend on the grant; an empty grantResults array, from a cancelled request,
                // takes the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    InviterReferral(referringParamsMain, errorMain);

                } else {
                    // Without storage the app still goes on.
                    InviterReferral(referringParamsMain, errorMain);
                }
                break;
        }

    }


    /**
     * Returns false when there is no active network, or when the active one is not connected yet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void RegistrationToken() {
        // Reads the token stored under "DeviceTokenFCM"; it may still be null if the token has not
        // been saved when the splash starts.
        String token = sessionData.getObjectAsString("DeviceTokenFCM");

        try {
            Comman_code.getRetrofitInterface_NoHeader().registrationToken(token)
                    .enqueue(new Callback<CompaignResp>() {
                        @Override
                        public void onResponse(Call<CompaignResp> call, Response<CompaignResp> response) {
                            // Retrofit leaves the body null for non-2xx responses, so those return
                            // here without reading the error flag.
                            if (response.body() == null) {
                                return;
                            }
                            boolean check = response.body().getError();

                            // The error flag chooses between logging the server message and
                            // logging a failure; no state changes either way.
                            if (!check) {
                                Log.d("@app", "" + response.body().getMsg());
                            } else if (check) {
                                Log.d("@app", "registration failed");
                            }
                        }

                        @Override
                        public void onFailure(Call<CompaignResp> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Called through enableAutoManage when the Google API client cannot connect; it shows a
        // short toast and nothing else.
        Toast.makeText(this, "Failed GPI", Toast.LENGTH_SHORT).show();
    }


    /**
     * Routes an app-link intent by its data string: links containing "productview" open
     * MainActivity, and other VIEW links open a post screen chosen from the path.
     */
    private void handleIntent(Intent intent) {
        try {
            String appLinkAction = intent.getAction();
            String appLinkData = intent.getDataString();
            String type = intent.getType();
            Log.d("DL", "action: " + appLinkAction + ", data: " + appLinkData);


            if (appLinkData != null) {
                // The match is a plain substring test on the whole data string, and the splash is
                // not finished after this start.
                if (appLinkData.contains("productview")) {
                    Intent intent1 = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(intent1);
                }
                else if (Intent.ACTION_VIEW .equals(appLinkAction) && appLinkData !=null) {

                    Log.d("@app","URI "+appLinkData);

                    final String delims = "/";
                    String[] tokens = appLinkData.split(delims);

                    // Third segment from the end of the link
                    String getFcmType = tokens[tokens.length-3];

                    Log.d("@app", "TYPE: " + getFcmType);

                    // Any segment other than this literal, compared ignoring case, is passed as
                    // the "post_id" extra to SeeMorePostActivity; the literal itself opens
                    // nothing.
                    if (!getFcmType.equalsIgnoreCase("farm-portal.example:"))
                    {
                        Intent intent2 = new Intent(SplashScreenActivity.this, SeeMorePostActivity.class);
                        intent2.putExtra("post_id", getFcmType);
                        startActivity(intent2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
