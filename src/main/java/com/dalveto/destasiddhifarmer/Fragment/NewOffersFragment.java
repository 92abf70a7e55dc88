/*
 * Shows a paged list of product offers for the user's region, lets the user tick offers and add
 * them to the cart in one request, and runs search, category filter and advert flows around that
 * list. getOrderDetails fills the shared adapter one page of limit items at a time. The scroll
 * listener, the filter dialog and every reset path call it, while searchProduct replaces the list
 * and stops paging. Location comes by local broadcast from a service started after the Play
 * services and permission checks, and is sent with each offer request. Cart counts and advert
 * images go out as local broadcasts, and the advert one comes back to this fragment's own
 * receiver.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.AdvertisementActivity;
import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.AdRewardResponse;
import com.dalveto.destasiddhifarmer.ModelClass.BulkAddtoCartResp;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.NewProductResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Product;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.SearchForResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.ModelClass.VersionRespone;
import com.dalveto.destasiddhifarmer.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewOffersFragment extends Fragment{

    /**
     * RecyclerView for the offer rows. Its adapter is created once in initObj and then refilled in
     * place by the page and search callbacks.
     */
    private RecyclerView list_newOffers;
    Gson gson;
    SessionData sessionData;
    String region;
    /**
     * Set when the scroll listener starts a page request, so later scroll events do not start
     * another one. The response and failure callbacks of getOrderDetails clear it, as does a
     * scroll event that is not at the list end.
     */
    boolean isLoading = false;
    /**
     * Becomes true once a page returns fewer than limit products, or once any search succeeds, and
     * this stops scroll paging. A successful first-page load, with skip 0, sets it back to false
     * before the new rows are appended.
     */
    boolean isAllCalled = false;
    /**
     * Page size for every offer request and search. With 10, a page that returns 7 products marks
     * the list as complete and stops further paging.
     */
    int limit = 10;
    Button btn_BookProduct;
    TextView txtNoData;
    LinearLayout bottomProgress;
    ProgressBar progressPro;
    /**
     * Offers the user has ticked, in tick order. Their scheme ids are joined for the bulk add
     * request, and either button of the added-to-cart dialog empties the list again.
     */
    ArrayList<Product> productList = new ArrayList<>();
    private List<Product> products = new ArrayList<>();
    List<Product> productLists = new ArrayList<Product>();
    /**
     * Set by the first tick on any row checkbox. While it is false the cart and book buttons show
     * the no-selection alert, and they also show it when productList is empty.
     */
    boolean isSelected = false;
    Typeface latoFont;
    RelativeLayout cartLayout;
    EditText simpleSearchViews;
    LinearLayout SearchLayouts;
    ImageView imgclose;
    SearchView edt_search;
    String productName = "";
    NewProductResponse newProductResponse;
    /**
     * Created once in initObj and shared by every load path. They change its list through
     * getData() and then call notifyDataSetChanged.
     */
    OrderHistoryAdapter adapter;
    Dialog dialog;
    TextView txt_category;
    EditText txt_noProduct;
    TextView txt_noProducts;
    private CheckBox chbox_selectAll;
    TextView txt_SearchCancel;
    /**
     * Category ids of the ticked filter boxes, in tick order. Joined with commas they become the
     * catIds passed to getOrderDetails, and an empty list means the request asks for "all".
     */
    List<String> noFilter = new ArrayList<>();
    /**
     * English category names that match the ticked boxes, kept in step with noFilter. Only the ids
     * in noFilter are sent to the server.
     */
    final List<String> filterList = new ArrayList<>();
    List<Integer> filterListId = new ArrayList<>();
    HashSet<String> myFilter = new HashSet<>();
    int sizes;
    boolean isMarketPlace;
    /**
     * Cleared and refilled from originalProductList on each successful page, so it holds only the
     * latest page and not the whole list.
     */
    List<Product> nwProductList = new ArrayList<>();
    /**
     * Replaced on each successful page by a deep copy of that page's products, made through a Gson
     * round trip in getOrderDetails.
     */
    List<Product> originalProductList = new ArrayList<>();
    String sellerName;
    String marketPlace;
    String taluka;
    String prodName;
    /**
     * Offset for the next page. The scroll listener sets it to the adapter's item count when the
     * end of the list is reached.
     */
    int skip;
    ImageView imgSearch;
    TextView txt_close;
    private boolean isSeed;
    /**
     * Tick state of the six category boxes. It is kept across openings of the filter dialog so the
     * checkboxes can be restored, and Clear All resets it.
     */
    private boolean isPesticides, isFertilizers, isPGR, isAgriEqi, isAlliedProd, isChecked, isClear;
    LinearLayout filterLayout;
    LinearLayout addlayout;
    ImageView img_closeAdds;
    ImageView img_addvert;
    /**
     * Image URL of the advert from the last offer response. The scroll listener redraws the banner
     * from it at each page request.
     */
    String addImage;
    ImageButton btnSpeak;
    /**
     * Request code that ties the speech recognizer's result back to onActivityResult.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    ImageView img_search;
    private static final String TAG = MainActivity.class.getSimpleName();
    LinearLayout myLayout;
    String quantity;
    EditText edt_prodName, edt_sellerName, edt_marketPlace, edt_taluka;
    Button btn_Ok;
    /**
     * Last coordinates from the location service broadcast. They stay null until the first fix and
     * are sent as they are with each offer request.
     */
    String longitudes, latitudes;
    /**
     * Advert id from the last offer response. Tapping the banner sends it with the reward claim,
     * and it stays null until an advert arrives.
     */
    String addId = null;
    /**
     * Flag shared by the text watchers of the search-request dialog. Its value picks the colour of
     * that dialog's OK button.
     */
    boolean isProdNames, isSellerName, isTaluka;
    /**
     * Checked in onRequestPermissionsResult to recognise the answer to the location permission
     * request.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    //Whether the location monitoring service has already been started.
    private boolean mAlreadyStartedService = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String currentVersion;
    /**
     * Compared with "Version Updated" in onCreateView. While it is null or holds any other value,
     * the installed version code is sent to the server when a network is up.
     */
    String isVersionUpdate;
    String latestVersion;
    /**
     * Checked before the update dialog is shown. While it is true, the store version check shows
     * nothing.
     */
    boolean isUpdateDialogOn;
    /**
     * Kept in a field so that onDestroyView can unregister the same instance that onCreateView
     * registered.
     */
    BroadcastReceiver locationReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_newoffers, container, false);
        // initObj must run first, because listners and both receivers below use the views, the
        // session store and the adapter that it sets up.
        initObj(view);
        listners();
        // Stores each location fix in the fields that getOrderDetails sends and in the session, so
        // later requests and other screens see it. A broadcast that lacks either coordinate is
        // ignored.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String lat = intent.getStringExtra("extra_latitude");
                String longi = intent.getStringExtra("extra_longitude");
                if (lat != null && longi != null) {

                    try {
                        latitudes = lat;
                        longitudes = longi;
                        sessionData.setObjectAsString(AppConstant.LATITUDE, lat);
                        sessionData.setObjectAsString(AppConstant.LONGITUDE, longi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST));
        IntentFilter intentFilter=new IntentFilter(AppConstant.ADDIMAGE);
        // Listens on the advert action that getOrderDetails itself broadcasts, so the advert image
        // is drawn by receiver below.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,intentFilter);
        try {
            // Reads the installed version code for the version check. If the package lookup fails,
            // only the check is skipped and the offer list below still loads.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;

            Log.d("@app", "version name:- " + version);
            Log.d("@app", "version code:- " + versionCode);
            // The version code goes to getVersionUpdate when a network is up, unless
            // isVersionUpdate equals "Version Updated" ignoring case. A null value counts as not
            // updated.
            if (isVersionUpdate != null){
                if (!isVersionUpdate.equalsIgnoreCase("Version Updated")){
                    if (isNetworkAvailable()){
                        getVersionUpdate(String.valueOf(versionCode));
                    }
                }
            }else {
                if (isNetworkAvailable()){
                    getVersionUpdate(String.valueOf(versionCode));
                }
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }


        // Loads the first page of all categories with skip 0. When offline, only the localized
        // network notice is shown, and the list stays empty until a later reload.
        if (isNetworkAvailable()){
            getOrderDetails(limit,region,0,"all");
        }else {
            Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
        }
        return view;
    }
    /**
     * Draws the advert banner from the broadcast's "value" extra. It only handles intents whose
     * "from" extra equals "pcancelOrderNotify", ignoring case. A blank URL or a missing value
     * shows the placeholder drawable instead.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cancelOrderRun = intent.getStringExtra("from");
            if (cancelOrderRun.equalsIgnoreCase("pcancelOrderNotify")) {
                String message = intent.getStringExtra("value");
                Log.d("@app", "broadcast" + message);
                try {
                    Log.d("@app", "broadcast" + message);
                    if (message != null) {
                        if (message.equalsIgnoreCase("")) {
                            img_addvert.setImageResource(R.drawable.noimage);
                        } else {
                            // The image loader is initialised right before each use. It caches in
                            // memory and shows the placeholder while loading, on failure and for
                            // an empty URI, and resetViewBeforeLoading clears the old banner
                            // first.
                            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .resetViewBeforeLoading(true)
                                    .showImageForEmptyUri(R.drawable.noimage)
                                    .showImageOnFail(R.drawable.noimage)
                                    .showImageOnLoading(R.drawable.noimage).build();
                            imageLoader.displayImage(message, img_addvert, defaultOptions);
                        }
                    } else {
                        Log.d("@app", "Broadcast data is not available");
                        img_addvert.setImageResource(R.drawable.noimage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The started flag in startStep3 keeps the location service to a
        // single start while this fragment lives.
        startStep1();
    }

    @Override
    public void onDestroyView() {
        // Both receivers are unregistered here, paired with their registration in onCreateView, so
        // a recreated view does not leave a second copy of each one listening.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();
    }
    /**
     * Step 1: Check Google Play services
     */
    private void startStep1() {

        //Check whether this user has installed Google play service which is being used by Location updates.
        if (isGooglePlayServicesAvailable()) {

            //Passing null to indicate that it is executing for the first time.
            startStep2(null);

        } else {
            Toast.makeText(getActivity(), R.string.no_google_playservice_available, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Step 2: Check Internet connection, then the location permissions
     */
    private Boolean startStep2(DialogInterface dialog) {

        // With no connected active network this returns false and stops. When the refresh button
        // called it, the dialog stays open so the user can try again.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }

        // The dialog is dismissed only after the network check has passed.
        if (dialog != null) {
            dialog.dismiss();
        }

        //Yes there is active internet connection. Next check Location is granted by user or not.

        if (checkPermissions()) //Yes permissions are granted by the user. Go to the next step.
        {
            startStep3();
        } else {  //No user has not granted the permissions yet. Request now.
            requestPermissions();
        }
        return true;
    }

    /**
     * Show A Dialog with button to refresh the internet state.
     */
    private void promptInternetConnect() {
        // The refresh button hands this dialog to startStep2, which closes it only once a
        // connection is found. The permission step then runs from startStep2 and again in the
        // branch below, and the flag in startStep3 keeps the service to one start.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_alert_no_intenet);
        builder.setMessage(R.string.msg_alert_no_internet);
        builder.setPositiveButton(getString(R.string.btn_label_refresh), new DialogInterface.OnClickListener() {

           @Override
            public void onClick(DialogInterface dialog, int id) {

               if (startStep2(dialog)) {

                   if (checkPermissions()) {  //Yes permissions are granted by the user. Go to the next step.
                       startStep3();
                   } else {  //No user has not granted the permissions yet. Request now.

                       if (!checkPermissions()) {
                           requestPermissions();
                       }
                   }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Step 3: Start the location monitoring service.
     */
    private void startStep3() {

        //The service is started only once.

        if (!mAlreadyStartedService) {

            // Starts the service whose location fixes arrive through locationReceiver. onDestroy
            // stops it and clears the flag, so a new instance of the fragment starts it again.
            Intent startServiceIntent = new Intent(getActivity(), LocationMonitoringServices.class);
            getActivity().startService(startServiceIntent);

            mAlreadyStartedService = true;
        }
    }

    /**
     * Returns true only for SUCCESS. For a status the user can resolve it also shows the Play
     * services error dialog, and in every failing case startStep1 shows a toast and never reaches
     * the location service.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(getActivity(), status, 2404).show();
            }
            return false;
        }
        return true;
    }
    private boolean checkPermissions() {

        // Both fine and coarse location must be granted. If only one of them is granted, this
        // counts as not granted and leads to a new request.
        int fine_location_permission_state = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse_location_permission_state = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        return fine_location_permission_state == PackageManager.PERMISSION_GRANTED &&
                coarse_location_permission_state == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermissions() {

        // Both branches below request the same two permissions under
        // REQUEST_PERMISSIONS_REQUEST_CODE, whether or not a rationale is due. The rationale case
        // only adds a log line.
        boolean shouldProvideRationaleFine = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean shouldProvideRationaleCoarse = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (shouldProvideRationaleFine || shouldProvideRationaleCoarse) {

            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            //Request Fine & Coarse Permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);

        } else {
            Log.i(TAG, "Requesting permission");
            //Request Fine & Coarse Permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);

        }
    }

    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // Anchored on the activity's content view with indefinite length, so it stays on screen
        // until it is dismissed or its action is tapped.
        Snackbar.make(
                getActivity().findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");

        // Only the first result decides the outcome, which is fine location in the order the
        // permissions were requested. Granted starts the service, and denied shows the snackbar
        // that links to the app settings.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Permission granted, updates requested, starting location updates
                Log.i(TAG, "Permission granted, updates requested, starting location updates");
                startStep3();

            } else {

                showSnackbar(R.string.permission_denied_explanation, R.string.settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The URI names this app's package, so the settings screen opens
                                // on this app's details page.
                                Uri uri = Uri.fromParts("package",
                                        "com.dalveto.destasiddhifarmer", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        });

            }
        }
    }

    @Override
    public void onDestroy() {

        // Stops the location service started in startStep3, so no location fixes keep arriving
        // after this fragment is gone.
        Intent stopServiceIntent = new Intent(getActivity(), LocationMonitoringServices.class);
        getActivity().stopService(stopServiceIntent);

        //Change the state to false so the service can be started again
        mAlreadyStartedService = false;

        super.onDestroy();
    }
    /**
     * currentVersion must be set before the task starts, because GetLatestVersion compares against
     * it in onPostExecute on the main thread.
     */
    private void getCurrentVersion() {
        PackageManager pm=getActivity().getPackageManager();
        PackageInfo pInfo=null;
        try {
            pInfo=pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentVersion=pInfo.versionName;

        new GetLatestVersion(getActivity()).execute();
    }

    /**
     * Title and message are set only for "English" or "Marathi", and any other value leaves both
     * unset. The dialog cannot be cancelled. OK opens the store listing through ACTION_VIEW and
     * then dismisses, and the shown dialog is kept in the dialog field.
     */
    private void showUpdateDialog(String lan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (lan.equalsIgnoreCase("English")) {
            builder.setTitle("New Version Update");
            builder.setMessage("We have added exciting new features on the app," + " please click 'OK' to update.");
        } else if (lan.equalsIgnoreCase("Marathi")) {
            builder.setTitle("नवीन वर्जन अपडेट");
            builder.setMessage("सिद्धी अॅप मध्ये नवीन फिचर्स अॅड करण्यात आले आहेत, 'OK' वर क्लिक करून अॅप अपडेट करा.");
        }
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalveto.destasiddhifarmer")));
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        dialog = builder.show();
    }
    private void initObj(View view) {
        // Gson and the session store are created first, because the labels, the listeners and the
        // region lookup at the end of this method all read from them.
        gson = new Gson();
        sessionData = new SessionData(getActivity());
        list_newOffers = (RecyclerView) view.findViewById(R.id.list_newOffers);
        txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        bottomProgress = (LinearLayout) view.findViewById(R.id.bottomProgress);
        isAllCalled = false;
        btn_BookProduct = (Button) view.findViewById(R.id.btn_BookProduct);
        edt_search = (SearchView) view.findViewById(R.id.edt_search);
        chbox_selectAll = (CheckBox) view.findViewById(R.id.chbox_selectAll);
        progressPro = (ProgressBar) view.findViewById(R.id.progressPro);
        filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        txt_category = (TextView) view.findViewById(R.id.txt_category);
        cartLayout = (RelativeLayout) view.findViewById(R.id.cartLayout);
        img_closeAdds = (ImageView) view.findViewById(R.id.img_closeAdds);
        img_addvert = (ImageView) view.findViewById(R.id.img_addvert);
        addlayout = (LinearLayout) view.findViewById(R.id.addlayout);
        txt_close = (TextView) view.findViewById(R.id.txt_close);
        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.blinking_animation);
        txt_close.startAnimation(myAnim);
        btnSpeak = (ImageButton) view.findViewById(R.id.btnSpeak);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        imgclose = (ImageView) view.findViewById(R.id.imgclose);
        img_search = (ImageView) view.findViewById(R.id.img_search);
        simpleSearchViews = (EditText) view.findViewById(R.id.simpleSearchViews);
        SearchLayouts = (LinearLayout) view.findViewById(R.id.SearchLayouts);
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addlayout.setVisibility(View.GONE);
            }
        });
        // Clearing a search shows the search icon again and reloads the first unfiltered page. The
        // search text is only cleared when a network is up, so offline the old query stays in the
        // box.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgSearch.setVisibility(View.VISIBLE);
                imgclose.setVisibility(View.GONE);
                if (isNetworkAvailable()) {
                    getOrderDetails(limit, region, 0, "all");
                    simpleSearchViews.setText("");
                } else {
                    Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), getActivity());
                }

            }
        });
        // Tapping the search bar searches the box text from offset 0 with the usual page size. An
        // empty box only shows a toast, but the icons are reset in either case.
        SearchLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imgSearch.setVisibility(View.VISIBLE);
                imgclose.setVisibility(View.GONE);
                if (TextUtils.isEmpty(simpleSearchViews.getText().toString())) {
                    Toast.makeText(getActivity(), "Enter for search", Toast.LENGTH_SHORT).show();
                } else {
                    if (isNetworkAvailable()) {
                        searchProduct(simpleSearchViews.getText().toString(), region, limit, 0);
                    } else {
                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), getActivity());
                    }
                }
            }
        });
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVoiceInput();
            }
        });
        // Labels and hints are set only for "Marathi" or "English". With no saved language the
        // language picker is opened, flagged as coming from settings, and the layout's own texts
        // stay.
        String language = sessionData.getObjectAsString("language");
        if (language != null) {
            if (language.equalsIgnoreCase("Marathi")) {
                btn_BookProduct.setText("शॉपिंग बास्केट मध्ये टाका");
                simpleSearchViews.setHint("शोधा");
                txt_category.setText("उत्पादनांची श्रेणी (0)");
                txtNoData.setText("नवीन प्रॉडक्ट ऑफर लवकरच तुमच्या जिल्ह्यात येत आहे");
            } else if (language.equalsIgnoreCase("English")) {
                btn_BookProduct.setText("Add to cart");
                simpleSearchViews.setHint("Enter your search");
                txt_category.setText("Category (0)");
                txtNoData.setText("New schemes coming soon for your region");
            }

        } else {
            Intent intent = new Intent(getActivity(), LanguageSelectActivity.class);
            intent.putExtra("fromsetting", "fromsetting");
            startActivity(intent);
        }
        txt_SearchCancel = (TextView) view.findViewById(R.id.txt_SearchCancel);
        list_newOffers.setHasFixedSize(true);
        // The scroll listener below captures this layout manager to read the child and item counts
        // it uses for paging.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list_newOffers.setLayoutManager(mLayoutManager);
        list_newOffers.setItemAnimator(new DefaultItemAnimator());
        adapter = new OrderHistoryAdapter(getActivity());
        list_newOffers.setAdapter(adapter);
        img_closeAdds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addlayout.setVisibility(View.GONE);
            }
        });
        // Tapping the advert area claims the reward only once an advert id has arrived with the
        // offer list. Otherwise a toast says that no advert is available.
        addlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addId != null) {
                    adrewards(addId);
                } else {
                    Toast.makeText(getActivity(), "No advertisement available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The banner image passes addId to adrewards as it stands, and the server call then
        // decides the outcome.
        img_addvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adrewards(addId);
            }
        });
        // Builds a new filter dialog on every tap. It also loads the lato font and applies it to
        // the category label, the book button and the six box labels.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layout_filtermenu);
                TextView txt_seeds = (TextView) dialog.findViewById(R.id.txt_seeds);
                TextView txt_pesticides = (TextView) dialog.findViewById(R.id.txt_pesticides);
                TextView txt_fertilizers = (TextView) dialog.findViewById(R.id.txt_Fertilizers);
                TextView txt_pgr = (TextView) dialog.findViewById(R.id.txt_pgr);
                TextView txt_agri = (TextView) dialog.findViewById(R.id.txt_agri);
                TextView txt_allied = (TextView) dialog.findViewById(R.id.txt_allied);
                CheckBox cb1 = (CheckBox) dialog.findViewById(R.id.chk_seeds);
                CheckBox cb2 = (CheckBox) dialog.findViewById(R.id.chk_pesticides);
                CheckBox cb3 = (CheckBox) dialog.findViewById(R.id.chk_fertilizers);
                CheckBox cb4 = (CheckBox) dialog.findViewById(R.id.chk_pgr);
                CheckBox cb5 = (CheckBox) dialog.findViewById(R.id.chk_agriEquipmnt);
                CheckBox cb6 = (CheckBox) dialog.findViewById(R.id.chk_alliedPrdcts);
                latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
                txt_category.setTypeface(latoFont);
                btn_BookProduct.setTypeface(latoFont);
                txt_seeds.setTypeface(latoFont);
                txt_pesticides.setTypeface(latoFont);
                txt_fertilizers.setTypeface(latoFont);
                txt_pgr.setTypeface(latoFont);
                txt_agri.setTypeface(latoFont);
                txt_allied.setTypeface(latoFont);
                final Button selectButton = (Button)
                        dialog.findViewById(R.id.btn_Select);
                final Button clrAll = (Button)
                        dialog.findViewById(R.id.btn_clearAll);

                if (language != null) {
                    if (language.equalsIgnoreCase("Marathi")) {
                        txt_seeds.setText("बियाणे");
                        txt_pesticides.setText("कीटकनाशके");
                        txt_fertilizers.setText("खते");
                        txt_pgr.setText("पीक संजीवक");
                        txt_agri.setText("कृषी अवजारे");
                        txt_allied.setText("कृषी पूरक उत्पादने");
                        selectButton.setText("निवडा");
                        clrAll.setText("निवड रद्द करा");
                    } else if (language.equalsIgnoreCase("English")) {
                        txt_seeds.setText("Seeds");
                        txt_pesticides.setText("Pesticides");
                        txt_fertilizers.setText("Fertilizers");
                        txt_pgr.setText("Plant Growth Regulators");
                        txt_agri.setText("Agriculture equipement");
                        txt_allied.setText("Allied Products");
                        selectButton.setText("Select");
                        clrAll.setText("Clear All");
                    }
                }
                // Each box is restored from its flag, so ticks made earlier survive closing the
                // dialog without pressing Select.
                if (isSeed) {
                    cb1.setChecked(true);
                } else {
                    cb1.setChecked(false);
                }
                if (isPesticides) {
                    cb2.setChecked(true);
                } else {
                    cb2.setChecked(false);
                }
                if (isFertilizers) {
                    cb3.setChecked(true);
                } else {
                    cb3.setChecked(false);
                }
                if (isPGR) {
                    cb4.setChecked(true);
                } else {
                    cb4.setChecked(false);
                }
                if (isAgriEqi) {
                    cb5.setChecked(true);
                } else {
                    cb5.setChecked(false);
                }
                if (isAlliedProd) {
                    cb6.setChecked(true);
                } else {
                    cb6.setChecked(false);
                }
                // Each box adds its name and category id when ticked and removes them when
                // unticked, so the lists follow the boxes. The ids are seeds 2, allied products 1,
                // equipment 3, pesticides 4, PGRs 5 and fertilizers 6.
                cb1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb1.isChecked()) {
                            filterList.add("Seeds");
                            noFilter.add("2");
                            isSeed = true;
                            cb1.setChecked(true);
                        } else {
                            cb1.setChecked(false);
                            isSeed = false;
                            filterList.remove("Seeds");
                            noFilter.remove("2");
                        }
                    }
                });
                cb2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb2.isChecked()) {
                            filterList.add("Pesticides");
                            noFilter.add("4");
                            isPesticides = true;
                            cb2.setChecked(true);
                        } else {
                            filterList.remove("Pesticides");
                            noFilter.remove("4");
                            isPesticides = false;
                            cb2.setChecked(false);
                        }
                    }
                });
                cb3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb3.isChecked()) {
                            filterList.add("Fertilizers");
                            noFilter.add("6");
                            isFertilizers = true;
                            cb3.setChecked(true);
                        } else {
                            filterList.remove("Fertilizers");
                            noFilter.remove("6");
                            cb3.setChecked(false);
                            isFertilizers = false;
                        }
                    }
                });
                cb4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb4.isChecked()) {
                            isPGR = true;
                            filterList.add("Plant Growth Regulators (PGRs)");
                            noFilter.add("5");
                            cb4.setChecked(true);
                        } else {
                            cb4.setChecked(false);
                            isPGR = false;
                            noFilter.remove("5");
                            filterList.remove("Plant Growth Regulators (PGRs)");
                        }
                    }
                });
                cb5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb5.isChecked()) {
                            filterList.add("Agricultural Equipments");
                            noFilter.add("3");
                            cb5.setChecked(true);
                            isAgriEqi = true;
                        } else {
                            cb5.setChecked(false);
                            isAgriEqi = false;
                            noFilter.remove("3");
                            filterList.remove("Agricultural Equipments");
                        }
                    }
                });
                cb6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb6.isChecked()) {
                            filterList.add("Allied Products");
                            noFilter.add("1");
                            cb6.setChecked(true);
                            isAlliedProd = true;
                        } else {
                            cb6.setChecked(false);
                            isAlliedProd = false;
                            noFilter.remove("1");
                            filterList.remove("Allied Products");
                        }
                    }
                });
                // Writes the tick count into the label and loads page one. With no ticks it asks
                // for "all". Otherwise, ticking seeds and then pesticides gives noFilter ["2","4"]
                // and catIds "2,4".
                selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txt_category.setText("Category (" + noFilter.size() + ")");
                        if (noFilter.size() == 0) {
                            getOrderDetails(limit, region, 0, "all");
                        } else {
                            List<String> categoryIds = new ArrayList<String>();
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < noFilter.size(); i++) {
                                categoryIds.add(noFilter.get(i));
                                builder.append(categoryIds.get(i));
                                // A comma follows every id except the last, so a single id is sent
                                // bare, for example "6".
                                if (i != noFilter.size() - 1) {
                                    builder.append(",");
                                }
                                Log.d("@app", "builder" + builder.toString());
                            }
                            getOrderDetails(limit, region, 0, builder.toString());
                        }
                        dialog.cancel();
                    }
                });
                // Resets all six flags and all three lists together, so the next opening shows
                // every box unticked. It then reloads the first page of all categories and closes
                // the dialog.
                clrAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isSeed = false;
                        isPesticides = false;
                        isFertilizers = false;
                        isPGR = false;
                        isAgriEqi = false;
                        isAlliedProd = false;
                        filterList.clear();
                        filterListId.clear();
                        noFilter.clear();
                        txt_category.setText("Category (" + noFilter.size() + ")");
                        getOrderDetails(limit, region, 0, "all");
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });
        // The region comes from the saved social sign-up data when that is a Facebook or Google
        // sign-up, falling back to the saved region name when its region is blank. Without social
        // data it comes from the saved login response. On a JSON syntax error region keeps its
        // value.
        SignupUserRequest socialDataResponse = null;
        try {
            socialDataResponse = gson.fromJson(sessionData.getObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK), SignupUserRequest.class);
            if (socialDataResponse != null) {
                try {
                    if (socialDataResponse.isFacebook() == true) {
                        if (socialDataResponse.getRegion().equalsIgnoreCase("")) {
                            String region_data = sessionData.getObjectAsString(AppConstant.REGION_NAME);
                            if (region_data != null) {
                                region = region_data;
                            }
                        } else if (socialDataResponse.getRegion() != null) {
                            region = socialDataResponse.getRegion();
                        }
                    } else if (socialDataResponse.isGoogle() == true) {
                        if (socialDataResponse.getRegion().equalsIgnoreCase("")) {
                            String region_data = sessionData.getObjectAsString(AppConstant.REGION_NAME);
                            if (region_data != null) {
                                region = region_data;
                            }
                        } else if (socialDataResponse.getRegion() != null) {
                            region = socialDataResponse.getRegion();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                LoginResponse socialDataResponse1 = null;
                try {
                    socialDataResponse1 = gson.fromJson(sessionData.getObjectAsString(AppConstant.LOGIN_DATA), LoginResponse.class);
                    if (socialDataResponse1.getRegion() != null) {
                        region = socialDataResponse1.getRegion();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging. Scrolling up never sends a request.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // Nothing is requested while a page is in flight, or once the last page or a
                    // search result has set isAllCalled.
                    if (!isLoading && !isAllCalled) {
                        // Load the next page once the end of the list is reached
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            isLoading = true;
                            // skip becomes the number of rows already loaded. With 10 rows, a
                            // first visible index of 4 and 6 rows visible, 4 + 6 >= 10, so the
                            // next request starts at offset 10.
                            skip = totalItemCount;
                            // The next page uses the ids of the current filter, so a filtered list
                            // keeps paging within its categories, and with no ticks it asks for
                            // "all".
                            if (noFilter.size() == 0) {
                                getOrderDetails(limit, region, skip, "all");
                            } else {
                                List<String> categoryIds = new ArrayList<String>();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < noFilter.size(); i++) {
                                    categoryIds.add(noFilter.get(i));
                                    builder.append(categoryIds.get(i));
                                    if (i != noFilter.size() - 1) {
                                        builder.append(",");
                                    }
                                    Log.d("@app", "builder" + builder.toString());
                                }
                                getOrderDetails(limit, region, skip, builder.toString());
                            }
                            // The banner is redrawn from addImage at each page request, in the
                            // same way as the broadcast receiver, with the placeholder when no
                            // advert URL is known.
                            if (addImage != null) {
                                if (addImage.equalsIgnoreCase("")) {
                                    img_addvert.setImageResource(R.drawable.noimage);
                                } else {
                                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)
                                            .resetViewBeforeLoading(true)
                                            .showImageForEmptyUri(R.drawable.noimage)
                                            .showImageOnFail(R.drawable.noimage)
                                            .showImageOnLoading(R.drawable.noimage).build();
                                    imageLoader.displayImage(addImage, img_addvert, defaultOptions);
                                }
                            } else {
                                img_addvert.setImageResource(R.drawable.noimage);
                            }
                        } else {
                            // When the end has not been reached, the loading flag is cleared and
                            // the footer spinner is hidden.
                            isLoading = false;
                            bottomProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Asks the platform recognizer for free-form speech in the device locale. Without a recognizer
     * app, ActivityNotFoundException is caught and nothing happens.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful result that carries data is used. The first match fills the
                // search box and is searched from offset 0 when a network is up.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    simpleSearchViews.setText(result.get(0));
                    String language = sessionData.getObjectAsString("language");
                    if (isNetworkAvailable()) {
                        searchProduct(result.get(0), region, limit, 0);
                    } else {
                        Comman_code.getNetworkCheck(language, getActivity());
                    }
                }
                break;
            }

        }
    }

    private void listners() {
        edt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each non-empty change of the query sends a search, so typing five letters sends
                // five requests. Clearing the query sends none and leaves the last results on
                // screen.
                if (newText.length() > 0) {
                    searchProduct(newText.toString(), region, limit, 0);
                }
                return false;
            }
        });
        // Only hides the cancel label. The list and the search state stay as they are.
        txt_SearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_SearchCancel.setVisibility(View.INVISIBLE);
            }
        });
        // Joins the scheme ids of the ticked offers with commas, so ["11","12"] becomes "11,12",
        // and sends them with the saved user id and cart count. If nothing was ever ticked, or the
        // ticked list is empty again, a no-selection alert is shown in the saved language.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                try {
                    if (isSelected == true) {
                        if (productList.size() > 0) {
                            try {
                                List<String> schemeIds = new ArrayList<String>();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < productList.size(); i++) {
                                    schemeIds.add(productList.get(i).getSchemeId());
                                    builder.append(schemeIds.get(i));
                                    if (i != productList.size() - 1) {
                                        builder.append(",");
                                    }
                                    System.out.println(builder.toString());
                                    Log.d("@app", "builder" + builder.toString());
                                }
                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                int cartCount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

                                bulkaddtocart(cartCount, userId, builder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("Marathi")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("English")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("No Product selected").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (language.equalsIgnoreCase("English")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("No Product selected").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Same flow as the cart layout above. Both controls send the ticked offers in one bulk add
        // request and share the same no-selection alerts.
        btn_BookProduct.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                try {
                    if (isSelected == true) {
                        if (productList.size() > 0) {
                            try {
                                List<String> schemeIds = new ArrayList<String>();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < productList.size(); i++) {
                                    schemeIds.add(productList.get(i).getSchemeId());
                                    builder.append(schemeIds.get(i));
                                    if (i != productList.size() - 1) {
                                        builder.append(",");
                                    }
                                    System.out.println(builder.toString());
                                    Log.d("@app", "builder" + builder.toString());
                                }
                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                int cartCount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

                                bulkaddtocart(cartCount, userId, builder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("Marathi")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("English")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("No Product selected").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (language.equalsIgnoreCase("English")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("No Product selected").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shows the cart item from the menu resource. Selecting it is consumed in
        // onOptionsItemSelected with no further action.
        inflater.inflate(R.menu.menucart, menu);
        MenuItem target = menu.findItem(R.id.card_menu);
        target.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }
    //Adds the selected schemes to the cart
    private void bulkaddtocart(int cartCount, String userId, String schemeId) {
        // A progress dialog is shown here and hidden in both callbacks and in the catch. The final
        // "0" argument is passed to the endpoint as it is.
        Comman_code.ShowDialog(getActivity());
        try {
            Call<BulkAddtoCartResp> respCall = Comman_code.getRetrofitInterface_NoHeader().bulkaddtocart(cartCount,userId,schemeId,"0");
            respCall.enqueue(new Callback<BulkAddtoCartResp>() {
                @Override
                public void onResponse(Call<BulkAddtoCartResp> call, Response<BulkAddtoCartResp> response) {
                    Comman_code.HideDialog();
                    // On a 2xx status, the body's error flag chooses between the success path and
                    // a toast of the server's output text. Any other status shows the network
                    // error dialog.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error){
                            try {
                                // The new cart quantity from the server is broadcast with the same
                                // "from" flag used elsewhere and saved in the session before the
                                // added-to-cart dialog opens.
                                int qty = response.body().getQty();
                                Intent broadcastIntent = new Intent(AppConstant.BROADCAST);
                                broadcastIntent.putExtra("value", qty);

                                //put flag (to filter the received broadcast in the receiver)
                                broadcastIntent.putExtra("from", "pcancelOrderNotify");

                                //send the broadcast
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT,qty);
                                ProductAlert();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }else if (error){
                            String message = response.body().getOutput();
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<BulkAddtoCartResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(getActivity());
                }
            });
        }catch (Exception e){
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }

    /**
     * Non-cancelable dialog shown after a bulk add. Both buttons untick every row and empty
     * productList, so the next add starts from nothing, and Yes also opens the cart screen.
     */
    public void ProductAlert() {

        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_addedtocart);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout allLayout = (LinearLayout) dialog.findViewById(R.id.allLayout);
            TextView txt_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btnDialog = (Button) dialog.findViewById(R.id.btn_dialog);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_CancelDailog);
            String language = sessionData.getObjectAsString("language");
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    txt_dialog.setText("तुमच्या शॉपिंग बास्केट मध्ये उत्पादने जमा करण्यात आली आहेत. शॉपिंग बास्केट पेज वर जाण्यासाठी 'Yes' वर क्लिक करा. तुमच्या बास्केट मध्ये अधिक उत्पादने जमा करण्यासाठी 'Cancel' वर क्लिक करा.");
                } else if (language.equalsIgnoreCase("English")) {
                    txt_dialog.setText("Products added to your Shopping Basket. Click 'Yes' to go to Shopping Basket page. Click 'Cancel' to add more products to your Basket.");
                }
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the selected mark on every adapter row, then redraws them, so the
                    // checkboxes match the emptied productList.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    productList.clear();
                    dialog.cancel();
                }
            });
            btnDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    productList.clear();
                    Intent intent = new Intent(getActivity(), AddToCartActivity.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.card_menu) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected. Every request path
        // checks this before sending.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private static class ViewHolder {
        EditText edt_ProductQauntity;
        TextView txt_ProductName;
        TextView txt_SellerName;
    }

    /**
     * Holds the rows that are shown. getData returns the live list and not a copy, which lets
     * getOrderDetails and searchProduct change it directly before calling notifyDataSetChanged.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private List<Product> data = new ArrayList<Product>();
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        public List<Product> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_newoffers, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            try {
                final Product prod = data.get(position);
                // Name and seller are set only when present. Because each row has its own view
                // type, a holder is never bound to another product.
                if (data.get(position).getProductName() != null) {
                    viewHolder.txt_ProductName.setText(data.get(position).getProductName());
                }
                if (data.get(position).getProductSeller() != null) {
                    viewHolder.txt_SellerName.setText(data.get(position).getProductSeller());
                }
                // A rating shows the bar and the number. The rating is parsed as a float through
                // its string form, so 4 becomes 4.0 stars.
                if (prod.getRating() != null) {
                    viewHolder.txt_ratingCount.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setRating(Float.parseFloat("" + prod.getRating()));
                    viewHolder.txt_ratingCount.setText(prod.getRating() + "");
                }
                // Days left get a suffix in the saved language, for example "(3 Days Left)" in
                // English, and a missing value hides the label.
                if (prod.getDaysRemaining() != null) {
                    viewHolder.txt_offerLimit.setVisibility(View.VISIBLE);
                    String language = sessionData.getObjectAsString("language");
                    if (language.equalsIgnoreCase("Marathi")) {
                        viewHolder.txt_offerLimit.setText("(" + prod.getDaysRemaining() + " दिवस शिल्लक)");
                    } else if (language.equalsIgnoreCase("English")) {
                        viewHolder.txt_offerLimit.setText("(" + prod.getDaysRemaining() + " Days Left)");
                    }
                } else {
                    viewHolder.txt_offerLimit.setVisibility(View.GONE);
                }
                // The technical name is followed by the unit when one is present, for example a
                // technical name and "1 L" joined by a space.
                if (prod.getTechnical() != null) {
                    viewHolder.txt_technicalName.setVisibility(View.VISIBLE);
                    if (prod.getProductUnit() != null) {
                        viewHolder.txt_technicalName.setText(prod.getTechnical() + " " + prod.getProductUnit());
                    }else {
                        viewHolder.txt_technicalName.setText(prod.getTechnical());
                    }
                } else {
                    viewHolder.txt_technicalName.setVisibility(View.GONE);
                }
                // A discount of "0", or no discount at all, hides the badge. Any other value is
                // shown after the rupee sign.
                if (data.get(position).getProductDiscount() != null) {
                    if (data.get(position).getProductDiscount().equalsIgnoreCase("0")) {
                        viewHolder.txt_Discount.setVisibility(View.GONE);
                    } else {
                        viewHolder.txt_Discount.setVisibility(View.VISIBLE);
                        viewHolder.txt_Discount.setText("₹ " + data.get(position).getProductDiscount());
                    }
                } else {
                    viewHolder.txt_Discount.setVisibility(View.GONE);
                }
                // The old price is shown struck through only when it is neither "No MRP" nor "0".
                // Both of those values hide it.
                if (data.get(position).getProductPrice() != null) {
                    if (data.get(position).getProductPrice().equalsIgnoreCase("No MRP")) {
                        viewHolder.txt_oldPrice.setVisibility(View.GONE);
                        viewHolder.txt_oldPrice.setText("-");
                    } else if (data.get(position).getProductPrice().equalsIgnoreCase("0")) {
                        viewHolder.txt_oldPrice.setVisibility(View.GONE);
                    } else {
                        viewHolder.txt_oldPrice.setVisibility(View.VISIBLE);
                        viewHolder.txt_oldPrice.setText("₹ " + data.get(position).getProductPrice());
                        viewHolder.txt_oldPrice.setPaintFlags(viewHolder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                } else {
                    viewHolder.txt_oldPrice.setVisibility(View.GONE);
                }
                // The text "No Image Selected" marks a product without an image and shows the
                // local placeholder. Any other value is loaded by Picasso as a URL, with that
                // placeholder until the image arrives.
                if (data.get(position).getProductImage() != null) {
                    if (data.get(position).getProductImage().equalsIgnoreCase("No Image Selected")) {
                        viewHolder.img_offerPics.setImageResource(R.drawable.ic_noimages);
                    } else {
                        Picasso.with(getActivity())
                                .load(data.get(position).getProductImage())
                                .placeholder(R.drawable.ic_noimages)
                                .into(viewHolder.img_offerPics);
                    }
                }
                // Tapping the card opens the scheme details for this row's scheme id.
                viewHolder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent newActivity = new Intent(getActivity(), SchemeDetailsActivity.class);
                        newActivity.putExtra("scheme_id", data.get(position).getSchemeId());
                        startActivity(newActivity);
                    }
                });
                // Tapping the picture opens the zoom screen with the image URL. A missing image,
                // or the "No Image Selected" marker, only shows a toast.
                viewHolder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (data.get(position).getProductImage() != null) {
                                if (data.get(position).getProductImage().equalsIgnoreCase("No Image Selected")) {
                                    Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(view.getContext(), SwtyaZoomImg.class);
                                    intent.putExtra("SwtyaImgUrl", data.get(position).getProductImage());
                                    view.getContext().startActivity(intent);
                                }
                            } else {
                                Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // The box is set from the model before its listener is attached. setChecked does
                // not fire a click listener, so binding never changes productList.
                if (data.get(position).isSelected()) {
                    viewHolder.chbox_select.setChecked(true);
                } else {
                    viewHolder.chbox_select.setChecked(false);
                }
                // A tick marks the product selected, sets isSelected and appends the product to
                // productList. An untick clears the mark and removes the product from productList
                // by equality.
                viewHolder.chbox_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        if (cb.isChecked()) {
                            data.get(position).setSelected(cb.isChecked());
                            isSelected = true;
                            productList.add(data.get(position));
                        } else {
                            data.get(position).setSelected(false);
                            productList.remove(data.get(position));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Returning the position makes every row its own view type, so a holder is only reused for
         * the row it was built for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up each row view once per holder. The row layout must contain every id used by the
         * typeface calls below, since they run without null checks.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            CheckBox chbox_selectAll;
            ImageView img_offerPics;
            TextView txt_ProductName;
            TextView txt_SellerName;
            TextView txt_Discount;
            CheckBox chbox_select;
            TextView txt_ratingCount, txt_offerLimit, txt_technicalName, txt_oldPrice;
            Button btn_GetDiscount;
            RatingBar ratingBar;
            LinearLayout layout;
            View view;
            CardView crd_Products;
            TextView txt_ProductUnit;
            public ViewHolder(View itemView) {
                super(itemView);
                chbox_selectAll = (CheckBox) itemView.findViewById(R.id.chbox_selectAll);
                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                txt_Discount = (TextView) itemView.findViewById(R.id.txt_Discount);
                chbox_select = (CheckBox) itemView.findViewById(R.id.chbox_select);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                txt_ratingCount = (TextView) itemView.findViewById(R.id.txt_ratingCount);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                txt_offerLimit = (TextView) itemView.findViewById(R.id.txt_offerLimit);
                txt_oldPrice = (TextView) itemView.findViewById(R.id.txt_oldPrice);
                txt_technicalName = (TextView) itemView.findViewById(R.id.txt_technicalName);
                txt_ProductUnit = (TextView) itemView.findViewById(R.id.txt_ProductUnit);
                crd_Products = (CardView) itemView.findViewById(R.id.crd_Products);
                // latoFont stays null until the filter dialog has been opened once. Rows
                // created before that get the default typeface.
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_ratingCount.setTypeface(latoFont);
                txt_Discount.setTypeface(latoFont);
                txt_oldPrice.setTypeface(latoFont);
                txt_offerLimit.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
                txt_ProductUnit.setTypeface(latoFont);
            }
        }
    }

    /**
     * Requests one page of offers and appends it to the adapter, or replaces the whole list when
     * skip is 0. productPerPage is sent as a string and also marks the end, because fewer results
     * than it set isAllCalled. The version code stays 0 when the package lookup fails.
     */
    public void getOrderDetails(int productPerPage, final String region, final int skip, String catIds) {
        final String products = String.valueOf(productPerPage);
        PackageManager pm= getActivity().getPackageManager();
        PackageInfo pInfo= null;
        int versionCode=0;
        try {
            pInfo=pm.getPackageInfo(getActivity().getPackageName(), 0);
            String version=pInfo.versionName;
            versionCode = pInfo.versionCode;

            Log.d("@app", "version name:- " + version);
            Log.d("@app", "version code:- " + versionCode);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The value from DealerSchemeFragment.getMacAddress is sent with every offer request.
        String macAddress = DealerSchemeFragment.getMacAddress(getActivity());
        Log.d("@app","macAddress"+macAddress);

        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String language = sessionData.getObjectAsString("language");
        progressPro.setVisibility(View.VISIBLE);
        try {
            // latitudes and longitudes stay null until the location receiver has had a fix, and
            // they are sent as they are.
            Call<NewProductResponse> responseCall = Comman_code.getRetrofitInterface_NoHeader().ProductOffer(user_id, products, skip, catIds, language,latitudes,longitudes,"","","",versionCode,macAddress,"","");
            responseCall.enqueue(new Callback<NewProductResponse>() {
                @Override
                public void onResponse(Call<NewProductResponse> call, Response<NewProductResponse> response) {
                    progressPro.setVisibility(View.GONE);
                    // Any exception while reading the response, a missing body included, switches
                    // the screen to the no-data text and clears the loading flag.
                    try {
                        if (!response.body().getError()) {
                            list_newOffers.setVisibility(View.VISIBLE);
                            txtNoData.setVisibility(View.GONE);
                            // The cart count is parsed as an int, saved in the session and
                            // broadcast with the "from" flag, so listeners can update the badge.
                            if (response.body().getCartCount() != null) {
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getCartCount()));
                                Intent broadcastIntent = new Intent(AppConstant.BROADCAST);
                                broadcastIntent.putExtra("value",Integer.parseInt(response.body().getCartCount()));

                                //put flag (to filter the received broadcast in the receiver)
                                broadcastIntent.putExtra("from", "pcancelOrderNotify");

                                //send the broadcast
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                            }
                            // An advert with an image shows the banner and records its URL and id.
                            // The ADDIMAGE broadcast then lets receiver draw the image.
                            if (response.body().getAdvertisement() != null) {
                                if (response.body().getAdvertisement().getAdImage() != null) {
                                    addlayout.setVisibility(View.VISIBLE);
                                    addImage = response.body().getAdvertisement().getAdImage();
                                    addId = response.body().getAdvertisement().getAdId();
                                    Intent broadcastIntent = new Intent(AppConstant.ADDIMAGE);
                                    broadcastIntent.putExtra("value",response.body().getAdvertisement().getAdImage());

                                    //put flag (to filter the received broadcast in the receiver)
                                    broadcastIntent.putExtra("from", "pcancelOrderNotify");

                                    //send the broadcast
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                }
                            }
                            nwProductList.clear();
                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            // Keeps no spare holders of view type 0. With types based on position,
                            // that is the first row.
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            Type listType = new TypeToken<ArrayList<Product>>() {
                            }.getType();
                            // Serialising the products and parsing them back gives separate
                            // Product objects, so originalProductList does not share instances
                            // with the adapter rows.
                            originalProductList = new Gson().fromJson(new Gson().toJson(response.body().getProducts()), listType);
                            // A first-page load empties the adapter and resets isAllCalled before
                            // the new rows are appended, so filters and reloads start from a clean
                            // list.
                            if (skip == 0) {
                                adapter.getData().removeAll(adapter.getData());
                                isAllCalled = false;
                            }
                            nwProductList.addAll(originalProductList);
                            adapter.getData().addAll(response.body().getProducts());
                            bottomProgress.setVisibility(View.GONE);
                            // With a page size of 10, a page of 7 products sets isAllCalled and
                            // ends scroll paging, while a full page of 10 keeps it open.
                            if (response.body().getProducts().size() < productPerPage) {
                                isAllCalled = true;
                            }
                            isLoading = false;
                            adapter.notifyDataSetChanged();
                        } else if (response.body().getError()) {
                            // A server error on a later page, or on a filtered request, falls back
                            // to the first unfiltered page. An error on that page itself sends no
                            // new request, so this cannot loop.
                            if (skip != 0 || !"all".equals(catIds)) {
                                getOrderDetails(productPerPage,region,0,"all");
                            }
                            progressPro.setVisibility(View.GONE);
                            isLoading = false;
                            bottomProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        list_newOffers.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                        progressPro.setVisibility(View.GONE);
                        isLoading = false;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewProductResponse> call, Throwable t) {
                    // A network failure hides the list and shows the no-data text, and clears the
                    // loading flag so scrolling can try again.
                    progressPro.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                    isLoading = false;
                }
            });

        } catch (Exception e) {
            // Building or enqueueing the call threw, so no callback will run. The list is hidden
            // and a generic error dialog is shown.
            list_newOffers.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }

    /**
     * Shows the given amount followed by the rupee sign in a non-cancelable dialog that only its
     * accept label closes. A null amount leaves the layout's own text.
     */
    public void SignUpRewardsDialog(String rewards) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_Points = (TextView) dialog.findViewById(R.id.txt_Points);
        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);
        txt_Accept.setVisibility(View.VISIBLE);
        if (rewards != null) {
            txt_Points.setText(rewards + " ₹");
        }
        txt_Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Search always replaces the list, whatever skip is. Any result sets isAllCalled, which
     * stops scroll paging afterwards.
     */
    public void searchProduct(final String name, final String region, int productPerPage, final int skip) {
        progressPro.setVisibility(View.VISIBLE);
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String products = String.valueOf(productPerPage);
        final String language = sessionData.getObjectAsString("language");

        try {
            // Sends the query with the user id, the page size as a string and the language. The
            // failure path reuses productPerPage to reload the first unfiltered page.
            Call<NewProductResponse> searchproduct = Comman_code.getRetrofitInterface_NoHeader().searchprod(name, user_id, products, skip, language,"","");
            searchproduct.enqueue(new Callback<NewProductResponse>() {
                @Override
                public void onResponse(Call<NewProductResponse> call, Response<NewProductResponse> response) {
                    progressPro.setVisibility(View.GONE);
                    try {
                        boolean error = response.body().getError();
                        if (!error) {
                            list_newOffers.setVisibility(View.VISIBLE);
                            txtNoData.setVisibility(View.GONE);
                            // On success the search icon is swapped for the close icon, whose tap
                            // reloads all offers.
                            imgSearch.setVisibility(View.GONE);
                            imgclose.setVisibility(View.VISIBLE);
                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            adapter.getData().removeAll(adapter.getData());
                            adapter.getData().addAll(response.body().getProducts());
                            bottomProgress.setVisibility(View.GONE);
                            isAllCalled = true;
                            isLoading = false;
                            adapter.notifyDataSetChanged();
                        } else if (error) {
                            // A server error means nothing matched, so the request form opens, and
                            // the current list stays on screen.
                            SearchAlert();
                            isLoading = false;
                            bottomProgress.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        list_newOffers.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewProductResponse> call, Throwable t) {
                    // A network failure falls back to the first page of all offers, so the list is
                    // not left empty.
                    progressPro.setVisibility(View.GONE);
                    list_newOffers.setVisibility(View.VISIBLE);
                    getOrderDetails(productPerPage, region, 0, "all");
                }
            });
        } catch (Exception e) {
            list_newOffers.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            progressPro.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }

    /**
     * Shown when a search finds nothing, with a form to request the product by name, seller,
     * market place and taluka. The form's fields go into fragment fields because validate and the
     * OK handler read them later. Closing the dialog by either control clears the search box and
     * reloads all offers.
     */
    public void SearchAlert() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_searchproduct);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myLayout = (LinearLayout) dialog.findViewById(R.id.myLayout);
            edt_prodName = (EditText) dialog.findViewById(R.id.edt_prodName);
            edt_sellerName = (EditText) dialog.findViewById(R.id.edt_sellerName);
            edt_marketPlace = (EditText) dialog.findViewById(R.id.edt_marketPlace);
            edt_taluka = (EditText) dialog.findViewById(R.id.edt_taluka);
            btn_Ok = (Button) dialog.findViewById(R.id.btn_Ok);
            final TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
            final ImageView img_closeAdds = (ImageView) dialog.findViewById(R.id.img_closeAdds);
            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    simpleSearchViews.setText("");
                    getOrderDetails(limit, region, 0, "all");
                }
            });
            img_closeAdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    simpleSearchViews.setText("");
                    getOrderDetails(limit, region, 0, "all");
                }
            });
            btn_Ok.setTypeface(latoFont);
            // i2 is the number of characters just inserted, so isProdNames shows whether the last
            // edit added text, not whether the box holds text. Deleting one character sets it
            // false even when text remains.
            edt_prodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (i2 > 0) {
                        isProdNames = true;
                    } else {
                        isProdNames = false;
                    }
                    if (isProdNames) {
                        btn_Ok.setBackgroundColor(Color.parseColor("#319fa8"));
                    } else {
                        btn_Ok.setBackgroundColor(Color.parseColor("#B6B6B6"));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edt_sellerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Colours the button from the flag as it stood before this edit, then sets the
                // flag from this edit's inserted count.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isProdNames) {
                        btn_Ok.setBackgroundColor(Color.parseColor("#319fa8"));
                    } else {
                        btn_Ok.setBackgroundColor(Color.parseColor("#B6B6B6"));
                    }
                    if (count > 0) {
                        isProdNames = true;
                    } else {
                        isProdNames = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt_marketPlace.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Only colours the button from the current flag. Edits in this box do not change
                // the flag.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (isProdNames) {
                        btn_Ok.setBackgroundColor(Color.parseColor("#319fa8"));
                    } else {
                        btn_Ok.setBackgroundColor(Color.parseColor("#B6B6B6"));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edt_taluka.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Same order as the seller watcher: the colour comes first from the old flag,
                    // then the flag follows this edit's inserted count.
                    if (isProdNames) {
                        btn_Ok.setBackgroundColor(Color.parseColor("#319fa8"));
                    } else {
                        btn_Ok.setBackgroundColor(Color.parseColor("#B6B6B6"));
                    }
                    if (i2 > 0) {
                        isProdNames = true;
                    } else {
                        isProdNames = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            String language = sessionData.getObjectAsString("language");
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    myLayout.setBackgroundResource(R.drawable.ic_marproduct_search);
                    edt_prodName.setHint("उत्पादनाचे नाव");
                    edt_sellerName.setHint("उत्पादकाचे नाव");
                    edt_marketPlace.setHint("मार्केट प्लेस (बाजारपेठ)");
                    edt_taluka.setHint("तालुका");
                } else if (language.equalsIgnoreCase("English")) {
                    myLayout.setBackgroundResource(R.drawable.ic_engproduct_search);
                    edt_prodName.setHint("Product name");
                    edt_sellerName.setHint("Seller name");
                    edt_marketPlace.setHint("Market place");
                    edt_taluka.setHint("Taluka");
                }
            }
            // The request is sent and the dialog closed only when validate passes. Otherwise a
            // toast in the saved language asks for the missing fields.
            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validate()) {
                        searchfor(edt_prodName.getText().toString(), edt_sellerName.getText().toString(), edt_marketPlace.getText().toString(), edt_taluka.getText().toString());
                        dialog.cancel();
                    } else {
                        if (language.equalsIgnoreCase("English")) {
                            Toast.makeText(getActivity(), "Enter all credentials", Toast.LENGTH_SHORT).show();
                        } else if (language.equalsIgnoreCase("Marathi")) {
                            Toast.makeText(getActivity(), "सगळी माहिती भरा", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product name, seller name and taluka must be non-blank after trimming, and market place is
     * optional. Each blank field gets a "*" error, and all three are checked before returning, so
     * every missing field is marked at once. The trimmed values are also stored in fields.
     */
    public boolean validate() {
        boolean valid = true;
        int errorCount = 0;
        try {
            prodName = edt_prodName.getText().toString().trim();
            sellerName = edt_sellerName.getText().toString().trim();
            marketPlace = edt_marketPlace.getText().toString().trim();
            taluka = edt_taluka.getText().toString().trim();
            if (TextUtils.isEmpty(prodName)) {
                edt_prodName.setError("*");
                errorCount = errorCount + 1;
            }
            if (TextUtils.isEmpty(sellerName)) {
                edt_sellerName.setError("*");
                errorCount = errorCount + 1;
            }
            if (TextUtils.isEmpty(taluka)) {
                edt_taluka.setError("*");
                errorCount = errorCount + 1;
            }
            if (errorCount > 0) {
                valid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Either server outcome shows the server's text in a non-cancelable dialog whose OK reloads
     * the first unfiltered page. Any 2xx response also clears the search box. A non-2xx response
     * shows its status message in a toast, and a failure only hides the spinner.
     */
    private void searchfor(String prodName, String sellName, String marketPlaces, String talukas) {
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        progressPro.setVisibility(View.VISIBLE);
        try {
            Call<SearchForResponse> searchForCall = Comman_code.getRetrofitInterface_NoHeader().searchfor(user_id, language, prodName, sellName, marketPlaces, talukas);
            searchForCall.enqueue(new Callback<SearchForResponse>() {
                @Override
                public void onResponse(Call<SearchForResponse> call, Response<SearchForResponse> response) {
                    progressPro.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        simpleSearchViews.setText("");
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(response.body().getText()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getOrderDetails(limit, region, 0, "all");
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getText()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    getOrderDetails(limit, region, 0, "all");
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchForResponse> call, Throwable t) {
                    progressPro.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            progressPro.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }
    /**
     * Posts the reward claim for the advert and then opens the advert screen with the advert's id,
     * whether or not the server reports an error. On success the screen opens only while addId is
     * set. The banner is hidden in both cases.
     */
    private void adrewards(String adid) {
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        progressPro.setVisibility(View.VISIBLE);
        try {
            Call<AdRewardResponse> adRewardsCall = Comman_code.getRetrofitInterface_NoHeader().adrewards(user_id,adid);
            adRewardsCall.enqueue(new Callback<AdRewardResponse>() {
                @Override
                public void onResponse(Call<AdRewardResponse> call, Response<AdRewardResponse> response) {
                    progressPro.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                if (addId != null) {
                                    Intent newActivity = new Intent(getActivity(), AdvertisementActivity.class);
                                    newActivity.putExtra("addId", adid);
                                    startActivity(newActivity);
                                }
                                addlayout.setVisibility(View.GONE);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            Intent newActivity = new Intent(getActivity(), AdvertisementActivity.class);
                            newActivity.putExtra("addId", adid);
                            startActivity(newActivity);
                            addlayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2xx response only shows its status message. The banner stays and
                        // can be tapped again.
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AdRewardResponse> call, Throwable t) {
                    progressPro.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressPro.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!",getActivity());
        }
    }
    /**
     * Sends the user id and the installed version code to the version endpoint. Exceptions while
     * building the call are only logged.
     */
    private void getVersionUpdate(String versions) {
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        try {
            Call<VersionRespone> versionUpdateCall = Comman_code.getRetrofitInterface_NoHeader().getVersionUpdate(user_id,versions,"");
            versionUpdateCall.enqueue(new Callback<VersionRespone>() {
                @Override
                public void onResponse(Call<VersionRespone> call, Response<VersionRespone> response) {
                    if (response.isSuccessful())
                    {
                        boolean error = response.body().getError();
                    }
                }

                @Override
                public void onFailure(Call<VersionRespone> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Reads the store listing page off the main thread and leaves the version text in the shared
     * latestVersion field. onPostExecute runs on the main thread and compares it with
     * currentVersion, which getCurrentVersion sets before starting the task.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;
        Context mContext;

        public GetLatestVersion(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... params) {

            JSONObject jsonObject = new JSONObject();

            try {
                // Any network or parsing exception is caught, so latestVersion keeps its old
                // value. While that value is null, no dialog follows.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=com.dalveto.destasiddhifarmer").get();

                if (document != null) {
                    Elements element = document.getElementsByAttributeValue("itemprop", "softwareVersion");
                    if (element != null) {
                        latestVersion = element.first().text();
                        latestVersion = document.getElementsByClass("htlgb").get(6).text();

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // The update dialog appears only when a store version was found, differs from
            // currentVersion ignoring case, and no update dialog is flagged as showing.
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    if (!isUpdateDialogOn) {
                        showUpdateDialog("");
                    }
                }
            }
        }
    }
}
