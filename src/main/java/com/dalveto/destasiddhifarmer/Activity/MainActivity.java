/*
 * Runs the home screen: a drawer menu, a toolbar showing a cart count and a deals button, and a
 * fragment area that shows either booked products or order history. onCreate reads the stored
 * language, profile, cart count and routing keys from SessionData, sets up push registration and
 * analytics, and then opens any target screen named by the launching intent or left in the
 * session. A local broadcast receiver later changes the toolbar and writes session flags while the
 * activity lives, until onDestroy unregisters it. A chain startStep1 → startStep2 → startStep3
 * checks Play services, then the network, then location permission, and starts the location
 * service once. Two pop-up forms send a dealer bid and a dealer inquiry through Retrofit calls
 * that report the server message in an alert.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestCategoryActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestTermsNConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.HowToParticipateActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.MonthlyContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.PreviousWeekActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WinnersViewAllActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AdvertisementListActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AllTutorialWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.CustomWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealersNetworkActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerContactsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FeedBackFormDetails;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.HowToRedeemActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootApplicationForm;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootCriteriaActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootTermsConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyDownloads;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyGiftsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.PrivatePolicyActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SellerLogoActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.TermsnConditionsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.Fragment.BookedProductFragment;
import com.dalveto.destasiddhifarmer.Fragment.OrderHistoryMain;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CompaignResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealersBidResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.SearchAlertResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.RedeemsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.ModelClass.VersionRespone;
import com.dalveto.destasiddhifarmer.R;
import com.flurry.android.FlurryAgent;
import com.nordalia.targetact.client.CompanyIdNotInManifestException;
import com.nordalia.targetact.client.TargetActClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the drawer's item listener in onCreate, so every drawer tap reaches
 * onNavigationItemSelected. Most view fields are found once in onCreate. The form fields are
 * filled only when DealersBid or SearchAlert builds its dialog, so validate and validateDealersBid
 * need the matching dialog to have been built first.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    /**
     * Holds the language, user id, cart count and routing keys. onCreate and several receiver
     * branches replace it with a new SessionData, so read values from it at the time of use rather
     * than caching them.
     */
    private SessionData sessionData;
    private Gson gson;
    private CircleImageView profile_image;
    private TextView txtRestName;
    private TextView txt_EmailId;
    private FrameLayout cart_layout;
    private EditText edt_productsName;
    private EditText edt_PackagingSize;
    private EditText edt_Price;
    private EditText edt_dateOfBuying;
    private EditText edt_BrandName;
    Typeface latoFont;
    /**
     * Set from the trimmed field text by validate and validateDealersBid. dateofbuying is also
     * written by the date picker in day-month-year form, and dealersBid receives that value.
     */
    String prodName, sellerName, marketPlace, taluka, dealerprodName, brandName, packagingSize, price, dateofbuying;
    Button btn_Ok;
    /**
     * Only showUpdateDialog assigns this field. DealersBid and SearchAlert build their own local
     * dialogs, which hide this name inside those methods.
     */
    Dialog dialog;
    ImageView img_myProducts;
    String language;
    /**
     * txt_CartCount shows the cart count. It is set from the session in onCreate and from the
     * value extra of a pcancelOrderNotify broadcast.
     */
    TextView txt_actionName, txt_CartCount, txt_Cart_Count;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private CheckBox chk_BrandFlexibility, chk_TimeFlexibility;
    private EditText edt_TimeFlex, edt_quantity;
    private Button btn_Submit;
    /**
     * Set only by the click listeners on the two checkboxes in the bid dialog. They are fields, so
     * they keep their last value after the dialog closes and are passed to dealersBid as they
     * stand.
     */
    boolean isTimeFlexible, isBrandFlexible;
    NavigationView navigationView;
    /**
     * Starts false on each new activity, so the version check in onCreate always runs when online.
     * The version response sets it afterwards.
     */
    boolean isCheck_version;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Target screen name and its argument used by the routing chain at the end of onCreate. Both
     * come from intent extras or from the stored session keys.
     */
    String activity, valuecode;
    /**
     * Fields of the SearchAlert dialog. They are null until that dialog has been built.
     */
    EditText edt_prodName, edt_sellerName, edt_marketPlace, edt_taluka;
    LinearLayout myLayout;
    /**
     * isImageSend comes from the launching intent and from the seller logo reply. When true,
     * onCreate skips the seller logo request. isFromBackPress is set by two receiver branches.
     */
    boolean isFromBackPress, isImageSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters below. Views are bound first. Then the session is opened, then the
        // drawer and receiver are set up, and routing comes last, because the routing code starts
        // other screens and reads session keys that earlier steps write.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txt_CartCount = (TextView) findViewById(R.id.txt_CartCount);
        cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        img_myProducts = (ImageView) findViewById(R.id.img_myProducts);
        // Shown on every create. The receiver's MyWall and MyNetwork branches hide it again.
        img_myProducts.setVisibility(View.VISIBLE);

        // Must exist before the language read on the next line and before any other session access
        // in this method.
        sessionData = new SessionData(MainActivity.this);
        gson = new Gson();

        // The language field defaults to Marathi when nothing is stored. Only onBackPressed reads
        // this field. The rest of onCreate reads languageStr further down, which has no default,
        // so with no stored language the labels keep their layout text.
        language = sessionData.getObjectAsString("language");
        if (language == null) {
            language = "Marathi";
        }
        // Keeps the soft keyboard closed when the screen opens, even if a field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            // Push registration runs on every create. If the client throws
            // CompanyIdNotInManifestException, the stack trace is printed and the activity
            // continues without push registration.
            TargetActClient client = TargetActClient.getInstance();
            client.initialize(this);
            client.doPushRegistration();

        } catch (CompanyIdNotInManifestException e) {
            e.printStackTrace();
        }

        // configure Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10*1000L) // 10 seconds
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY");


        // Clears the built-in toolbar title so that only the custom txt_actionName label shows in
        // the bar.
        getSupportActionBar().setTitle(null);
        // Lato is loaded from the app assets. The toolbar label uses it, and so do the submit
        // buttons of both pop-up forms.
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        txt_actionName.setTypeface(latoFont);
        // version and verCode are sent to the version check. If the package lookup fails, the
        // check receives the code -1 and an empty version name.
        String version = "";
        int verCode;
        try {
            PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
            version = pInfo.versionName;
            verCode = pInfo.versionCode;
            Log.d("@tul", "version name:- " + version);
            Log.d("@tul", "version code:- " + verCode);
        } catch (PackageManager.NameNotFoundException e) {
            verCode = -1;
            e.printStackTrace();
        }
        try {
            // Opens a second SessionData over the same context. The one made earlier would work as
            // well, but later code uses this one.
            sessionData = new SessionData(MainActivity.this);

            // Declared final so the cart click listener below can read it. Unlike the language
            // field, it stays null when no language is stored.
            final String languageStr = sessionData.getObjectAsString("language");

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle draws the drawer icon on the toolbar. syncState shows that icon in its
            // state at startup.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            // Registered here and unregistered in onDestroy. Broadcasts sent with
            // AppConstant.BROADCAST therefore reach the receiver for the whole life of the
            // activity, including while it is paused.
            IntentFilter intentFilter = new IntentFilter(AppConstant.BROADCAST);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);


            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Marks the first drawer entry as the current one when the screen opens.
            MenuItem item = navigationView.getMenu().getItem(0);
            item.setChecked(true);
            // A null tint list shows the menu icons in their own colours instead of the theme
            // tint.
            navigationView.setItemIconTintList(null);
            View headerView = navigationView.getHeaderView(0);
            txtRestName = (TextView) headerView.findViewById(R.id.txtRestName);
            txt_EmailId = (TextView) headerView.findViewById(R.id.txt_EmailId);
            profile_image = (CircleImageView) headerView.findViewById(R.id.profile_image);
            img_myProducts = (ImageView) findViewById(R.id.img_myProducts);
            // On Android 6 and later, asks for storage write permission with request code 1. The
            // boolean result is ignored, and onRequestPermissionsResult below acts only on code
            // 34.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isStoragePermissionGranted();
            }

            // Launch extras. "Booked" and "scheme" choose the first fragment. userID, userTypes,
            // sendTypes and channel feed campaign_source. "recommended" is stored for later use.
            // The MyWall and mywall reads return values that are not used.
            Intent i = getIntent();
            String bookedType = i.getStringExtra("Booked");
            i.getStringExtra("MyWall");
            String scheme = i.getStringExtra("scheme");
            String userId = i.getStringExtra("userID");
            String userTypes = i.getStringExtra("userTypes");
            String sendTypes = i.getStringExtra("sendTypes");
            String channel = i.getStringExtra("channel");
            // When a screen such as SellerLogoActivity comes back here with isImageSend true, the
            // seller logo request at the end of onCreate is skipped.
            isImageSend = i.getBooleanExtra("isImageSend", false);
            i.getStringExtra("mywall");
            String recommended = i.getStringExtra("recommended");
            try {
                // Writes ISCHECK as "1" on every create. A failed write is logged and ignored.
                sessionData.setObjectAsString(AppConstant.ISCHECK, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only runs when online. The result arrives later, and if the server reports an update
            // it shows the update dialog.
            if (!isCheck_version) {
                if (isNetworkAvailable()) {
                    getVersionUpdate(String.valueOf(verCode), version);
                }
            }
            // Runs only when the intent carries a userID. That id is sent to the server together
            // with the signed-in user's stored id.
            if (userId != null && isNetworkAvailable()) {
                campaign_source(userId, userTypes, sendTypes, channel);
            }

            try {
                // The header first tries the stored social sign-up JSON. Gson returns null when no
                // such string is stored, and then the else branch reads LOGIN_DATA instead.
                SignupUserRequest signupUserRequest = gson.fromJson(sessionData.getObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK), SignupUserRequest.class);
                if (signupUserRequest != null) {
                    try {
                        if (signupUserRequest.getName() != null) {
                            txtRestName.setText(signupUserRequest.getName());
                        }
                        if (signupUserRequest.getMobile() != null) {
                            txt_EmailId.setText(signupUserRequest.getMobile());
                        }
                        String imageprofileUser1 = sessionData.getObjectAsString(AppConstant.PROFILE_PHOTO);
                        // Picture choice: a non-empty stored PROFILE_PHOTO wins. An empty one, or
                        // a missing one in the outer else, falls back to the social picture URL.
                        // Each branch initialises the global ImageLoader before use and shows
                        // ic_no_profiles while loading, on failure and for an empty URI.
                        if (imageprofileUser1 != null) {
                            if (!imageprofileUser1.equalsIgnoreCase("")) {
                                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MainActivity.this));

                                ImageLoader imageLoader1 = ImageLoader.getInstance();
                                DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true)
                                        .resetViewBeforeLoading(true)
                                        .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                        .showImageOnFail(R.mipmap.ic_no_profiles)
                                        .showImageOnLoading(R.mipmap.ic_no_profiles)
                                        .build();
                                imageLoader1.displayImage(imageprofileUser1, profile_image, options1);
                            } else {
                                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MainActivity.this));

                                ImageLoader imageLoader1 = ImageLoader.getInstance();
                                DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true)
                                        .resetViewBeforeLoading(true)
                                        .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                        .showImageOnFail(R.mipmap.ic_no_profiles)
                                        .showImageOnLoading(R.mipmap.ic_no_profiles)
                                        .build();
                                imageLoader1.displayImage(signupUserRequest.getProfilepic(), profile_image, options1);
                            }

                        } else {
                            // No PROFILE_PHOTO key is stored, so the social picture URL from the
                            // sign-up JSON is shown.
                            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MainActivity.this));

                            ImageLoader imageLoader1 = ImageLoader.getInstance();
                            DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .resetViewBeforeLoading(true)
                                    .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                    .showImageOnFail(R.mipmap.ic_no_profiles)
                                    .showImageOnLoading(R.mipmap.ic_no_profiles)
                                    .build();
                            imageLoader1.displayImage(signupUserRequest.getProfilepic(), profile_image, options1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Only JsonSyntaxException is caught here. If LOGIN_DATA is missing,
                        // commonSocialPojo is null and the resulting exception is caught by the
                        // outer catch, so the header keeps its layout text.
                        LoginResponse commonSocialPojo = gson.fromJson(sessionData.getObjectAsString(AppConstant.LOGIN_DATA), LoginResponse.class);
                        if (commonSocialPojo.getName() != null) {
                            txtRestName.setText(commonSocialPojo.getName());
                        }
                        if (commonSocialPojo.getMobile() != null) {
                            txt_EmailId.setText(commonSocialPojo.getMobile());
                        }
                        // An empty picture URL shows the placeholder directly. A non-empty URL is
                        // loaded by Picasso, with the same placeholder shown until the load
                        // finishes.
                        if (commonSocialPojo.getProfilepic().equalsIgnoreCase("")) {
                            profile_image.setImageResource(R.mipmap.ic_no_profiles);

                        }else if (commonSocialPojo.getProfilepic() != null) {
                            Picasso.with(MainActivity.this).load(commonSocialPojo.getProfilepic()).placeholder(R.mipmap.ic_no_profiles).into(profile_image);
                        } else {
                            profile_image.setImageResource(R.mipmap.ic_no_profiles);

                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Toolbar label and deals button image follow the stored language. Any value other
            // than Marathi or English leaves both as set by the layout.
            if (languageStr != null) {
                if (languageStr.equalsIgnoreCase("Marathi")) {
                    txt_actionName.setText("माझ्या जवळील डीलर");
                    img_myProducts.setImageResource(R.drawable.get_my_deals_mar);
                } else if (languageStr.equalsIgnoreCase("English")) {
                    txt_actionName.setText("Dealers Near Me");
                    img_myProducts.setImageResource(R.drawable.ic_get_deals_en);
                }

            }
            try {

                // A negative stored count is reset to 0 in the session as well as in the badge.
                // For example, -2 is stored as 0 and shown as "0", while 3 is shown as "3".
                int count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
                if (count < 0) {
                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, 0);
                    txt_CartCount.setText("0");
                } else {
                    txt_CartCount.setText("" + count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The deals button opens DealerBidActivity with type "product". The same screen is
            // opened with isNotification for the DealerForm route further down.
            img_myProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, DealerBidActivity.class);
                    intent.putExtra("type", "product");
                    startActivity(intent);
                }
            });

            cart_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cart count is read again at click time, because the receiver may have
                    // changed it since onCreate. A count of 0 or less shows a notice in the stored
                    // language, and with no stored language a tap does nothing.
                    if (sessionData.getObjectAsInteger(AppConstant.CART_COUNT) > 0) {
                        Intent intent = new Intent(MainActivity.this, AddToCartActivity.class);
                        startActivity(intent);
                    } else if (languageStr != null) {
                        if (languageStr.equalsIgnoreCase("English")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("No products available in cart.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (languageStr.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("कोणतेही प्रॉडक्ट कार्टमध्ये जोडलेले नाहीत.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    }
                }
            });


            // The first fragment is chosen from the Booked extra. "Booked", in any case, shows
            // BookedProductFragment with the scheme extra as its argument. Any other value, or no
            // extra, shows OrderHistoryMain. Both are added to the back stack.
            if (bookedType != null) {
                if (bookedType.equalsIgnoreCase("Booked")) {
                    Fragment mainFragment = new BookedProductFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("scheme", scheme);
                    mainFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, mainFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

                else {
                    Fragment mainFragment = new OrderHistoryMain();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, mainFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } else {
                Fragment mainFragment = new OrderHistoryMain();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, mainFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            // Starts the location chain: Play services check, network check, permission check,
            // then the location service.
            startStep1();

            if (navigationView != null) {
                Menu nav_Menu = navigationView.getMenu();
                // Drawer titles are set from code in the stored language. Any other value keeps
                // the titles from the menu resource.
                if (languageStr != null) {
                    if (languageStr.equalsIgnoreCase("English")) {
                        nav_Menu.findItem(R.id.nav_myProducts).setTitle("Product scheme");
                        nav_Menu.findItem(R.id.nav_dealerScheme).setTitle("Dealer scheme");
                        nav_Menu.findItem(R.id.nav_pickorder).setTitle("Profile");
                        nav_Menu.findItem(R.id.nav_orderhistory).setTitle("Referral & Rewards");
                        nav_Menu.findItem(R.id.nav_bookedprod).setTitle("Order history");
                        nav_Menu.findItem(R.id.nav_Advertisement).setTitle("Advertisement");
                        nav_Menu.findItem(R.id.nav_feedback).setTitle("Feedback");
                        nav_Menu.findItem(R.id.nav_download).setTitle("My download");
                        nav_Menu.findItem(R.id.nav_scan).setTitle("Scan QR");
                        nav_Menu.findItem(R.id.nav_setting).setTitle("Setting");
                        nav_Menu.findItem(R.id.nav_myrewards).setTitle("Network request");
                        nav_Menu.findItem(R.id.nav_contactus).setTitle("Contact us");
                        nav_Menu.findItem(R.id.nav_help).setTitle("How to use app");
                        nav_Menu.findItem(R.id.nav_friendRequest).setTitle("Referral");
                        nav_Menu.findItem(R.id.nav_appUpdate).setTitle("App update");
                        nav_Menu.findItem(R.id.nav_logout).setTitle("Sign out");
                        nav_Menu.findItem(R.id.nav_dealerBids).setTitle("My deals");
                        nav_Menu.findItem(R.id.nav_contest).setTitle("Contest");
                    } else if (languageStr.equalsIgnoreCase("Marathi")) {
                        nav_Menu.findItem(R.id.nav_myProducts).setTitle("माझे प्रॉडक्ट");
                        nav_Menu.findItem(R.id.nav_dealerScheme).setTitle("डीलर्सच्या ऑफर्स");
                        nav_Menu.findItem(R.id.nav_pickorder).setTitle("माझे प्रोफाईल");
                        nav_Menu.findItem(R.id.nav_orderhistory).setTitle("मित्र जोडा");
                        nav_Menu.findItem(R.id.nav_bookedprod).setTitle("माझे बुकिंग");
                        nav_Menu.findItem(R.id.nav_Advertisement).setTitle("जाहिराती");
                        nav_Menu.findItem(R.id.nav_feedback).setTitle("अभिप्राय");
                        nav_Menu.findItem(R.id.nav_download).setTitle("माझे डाउनलोड");
                        nav_Menu.findItem(R.id.nav_scan).setTitle("स्कॅन");
                        nav_Menu.findItem(R.id.nav_setting).setTitle("सेटिंग");
                        nav_Menu.findItem(R.id.nav_contactus).setTitle("संपर्क साधा");
                        nav_Menu.findItem(R.id.nav_help).setTitle("अॅप कसे वापराल?");
                        nav_Menu.findItem(R.id.nav_myrewards).setTitle("नेटवर्क बनवा");
                        nav_Menu.findItem(R.id.nav_friendRequest).setTitle("मित्र जोडा");
                        nav_Menu.findItem(R.id.nav_appUpdate).setTitle("अॅप अपडेट");
                        nav_Menu.findItem(R.id.nav_dealerBids).setTitle("माझ्या डील्स");
                        nav_Menu.findItem(R.id.nav_logout).setTitle("लॉग आऊट");
                        nav_Menu.findItem(R.id.nav_contest).setTitle("स्पर्धा");
                    }
                }
            }

            // Sets the toolbar label, deals image and cart badge a second time, with the same
            // rules as the earlier block in this method.
            if (languageStr != null) {
                if (languageStr.equalsIgnoreCase("Marathi")) {
                    txt_actionName.setText("माझ्या जवळील डीलर");
                    img_myProducts.setImageResource(R.drawable.get_my_deals_mar);
                } else if (languageStr.equalsIgnoreCase("English")) {
                    txt_actionName.setText("Dealers Near Me");
                    img_myProducts.setImageResource(R.drawable.ic_get_deals_en);
                }

            }

            try {
                int count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
                if (count < 0) {
                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, 0);
                    txt_CartCount.setText("0");
                } else {
                    txt_CartCount.setText("" + count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = getIntent();
            Log.d("AJ", "activity: " + intent.getStringExtra("activity") + " valuecode: " + intent.getStringExtra("valuecode"));
            // The target screen comes from the intent's "activity" and "valuecode" extras. Only
            // when the intent has no "activity" are the values stored in the session used instead.
            // The stored values are removed here, so a push opens its screen once.
            activity = intent.getStringExtra("activity");
            valuecode = intent.getStringExtra("valuecode");
            // A notificationId extra is reported back to the server when online. The call runs
            // whether or not a target screen is found below.
            String notificationid = intent.getStringExtra("notificationId");
            if (activity == null)
            {
                activity = sessionData.getObjectAsString(AppConstant.ACTIVITY);
                valuecode = sessionData.getObjectAsString(AppConstant.VALUECODE);
            }
            sessionData.removeObject(AppConstant.ACTIVITY);
            sessionData.removeObject(AppConstant.VALUECODE);
            if (notificationid != null) {
                if(isNetworkAvailable())
                {
                    updateNotificationLogStatus(notificationid);
                }

            }
            // With no intent or stored activity, routing falls back to the PAGE_TYPE, SCHEME_ID
            // and DATA_ID session keys. When PAGE_TYPE is also absent, the seller logo path below
            // runs instead.
            if (activity == null) {
                String user_Id = sessionData.getObjectAsString(AppConstant.USER_ID);
                String page_type = sessionData.getObjectAsString(AppConstant.PAGE_TYPE);
                sessionData.getObjectAsString(AppConstant.SCHEME_ID);
                sessionData.getObjectAsString(AppConstant.DATA_ID);

                if (page_type != null) {
                    if (sessionData.isPresent(AppConstant.PAGE_TYPE) && sessionData.getObjectAsString(AppConstant.PAGE_TYPE) != null) {
                        Log.d("AJ", "SESSION PAGE_TYPE: " + sessionData.getObjectAsString(AppConstant.PAGE_TYPE));
                        String aj = sessionData.getObjectAsString(AppConstant.PAGE_TYPE);
                        // Each case opens a screen only when DATA_ID is stored, and removes the
                        // keys it used after starting it. If DATA_ID is missing, nothing opens and
                        // PAGE_TYPE stays stored for the next create. An unknown page type is
                        // logged and the screen stays here.
                        switch (aj) {
                            case "product"://product
                                // Example: PAGE_TYPE "product" with SCHEME_ID "12" and DATA_ID "5"
                                // opens SchemeDetailsActivity with scheme_id 12 and dealerId 5,
                                // then clears all three keys. With no SCHEME_ID, the branch
                                // further down opens the product view with product_id 5 instead.
                                if (sessionData.isPresent(AppConstant.SCHEME_ID) && sessionData.getObjectAsString(AppConstant.SCHEME_ID) != null) {
                                    if (sessionData.isPresent(AppConstant.DATA_ID) && sessionData.getObjectAsString(AppConstant.DATA_ID) != null) {
                                        Log.d("AJ", "SESSION SCHEME_ID: " + sessionData.getObjectAsString(AppConstant.SCHEME_ID));
                                        Intent in = new Intent(MainActivity.this, SchemeDetailsActivity.class);
                                        in.putExtra("scheme_id", sessionData.getObjectAsString(AppConstant.SCHEME_ID));
                                        in.putExtra("dealerId", sessionData.getObjectAsString(AppConstant.DATA_ID));
                                        startActivity(in);
                                        sessionData.removeObject(AppConstant.SCHEME_ID);
                                        sessionData.removeObject(AppConstant.DATA_ID);
                                        sessionData.removeObject(AppConstant.PAGE_TYPE);
                                    } else {
                                        if (sessionData.isPresent(AppConstant.DATA_ID) && sessionData.getObjectAsString(AppConstant.DATA_ID) != null) {
                                            Log.d("AJ", "SESSION DATA_ID: " + sessionData.getObjectAsString(AppConstant.DATA_ID));
                                            Intent in = new Intent(MainActivity.this, RecommendedProductViewActivity.class);
                                            in.putExtra("product_id", sessionData.getObjectAsString(AppConstant.DATA_ID));
                                            startActivity(in);
                                            sessionData.removeObject(AppConstant.DATA_ID);
                                            sessionData.removeObject(AppConstant.PAGE_TYPE);

                                        }
                                    }
                                } else {
                                    if (sessionData.isPresent(AppConstant.DATA_ID) && sessionData.getObjectAsString(AppConstant.DATA_ID) != null) {
                                        Log.d("AJ", "SESSION DATA_ID: " + sessionData.getObjectAsString(AppConstant.DATA_ID));
                                        Intent in = new Intent(MainActivity.this, RecommendedProductViewActivity.class);
                                        in.putExtra("product_id", sessionData.getObjectAsString(AppConstant.DATA_ID));
                                        startActivity(in);
                                        sessionData.removeObject(AppConstant.DATA_ID);
                                        sessionData.removeObject(AppConstant.PAGE_TYPE);

                                    }
                                }
                                break;
                            // A post opens SeeMorePostActivity with DATA_ID as post_id. A dealer
                            // page type opens DealerSchemeDetailsActivity with DATA_ID as
                            // dealer_id.
                            case "post"://post
                                if (sessionData.isPresent(AppConstant.DATA_ID) && sessionData.getObjectAsString(AppConstant.DATA_ID) != null) {
                                    Log.d("AJ", "SESSION DATA_ID: " + sessionData.getObjectAsString(AppConstant.DATA_ID));
                                    Intent in = new Intent(MainActivity.this, SeeMorePostActivity.class);
                                    in.putExtra("post_id", sessionData.getObjectAsString(AppConstant.DATA_ID));
                                    startActivity(in);
                                    sessionData.removeObject(AppConstant.DATA_ID);
                                    sessionData.removeObject(AppConstant.PAGE_TYPE);

                                }
                                break;
                            case "dealer"://dealer
                                if (sessionData.isPresent(AppConstant.DATA_ID) && sessionData.getObjectAsString(AppConstant.DATA_ID) != null) {
                                    Log.d("AJ", "SESSION DATA_ID: " + sessionData.getObjectAsString(AppConstant.DATA_ID));
                                    Intent in = new Intent(MainActivity.this, DealerSchemeDetailsActivity.class);
                                    in.putExtra("dealer_id", sessionData.getObjectAsString(AppConstant.DATA_ID));
                                    startActivity(in);
                                    sessionData.removeObject(AppConstant.DATA_ID);
                                    sessionData.removeObject(AppConstant.PAGE_TYPE);

                                }
                                break;
                            // The contest screen opens without any extra. DATA_ID only acts as a
                            // flag here. The log line after the if runs in both outcomes.
                            case "contest"://contest
                                if (sessionData.isPresent(AppConstant.DATA_ID) && sessionData.getObjectAsString(AppConstant.DATA_ID) != null) {
                                    Log.d("AJ", "SESSION DATA_ID: " + sessionData.getObjectAsString(AppConstant.DATA_ID));
                                    Intent in = new Intent(MainActivity.this, ContestActivity.class);
                                    startActivity(in);
                                    sessionData.removeObject(AppConstant.DATA_ID);
                                    sessionData.removeObject(AppConstant.PAGE_TYPE);
                                }
                                Log.d("AJ", " SESSION: Do Nothing. Remain on same page");
                                break;
                            default:
                                Log.d("AJ", " SESSION: Do Nothing. Remain on same page");
                                break;
                        }
                    } else {
                        Log.d("AJ", "NO SESSION: ");
                    }
                } else {
                    // A recommended extra is saved under the session key "recommended" for other
                    // screens to read. Otherwise the seller logo is requested when online, unless
                    // this launch came back with isImageSend true.
                    if (recommended != null) {
                        SessionData sessionData = new SessionData(MainActivity.this);
                        sessionData.setObjectAsString("recommended", recommended);
                    } else {
                        if(isNetworkAvailable() && !isImageSend)
                        {
                            getseller_logo(user_Id);
                        }

                    }
                }
            } else {
                // Names are matched ignoring case and in the order listed, so the first match
                // wins. Most targets receive isNotification true. The contest targets from Contest
                // onward are started without that extra.
                if (activity.equalsIgnoreCase("scheme")) {
                    // scheme notifications stay on this screen
                } else if (activity.equalsIgnoreCase("productdetail")) {
                    try {
                        String scheme_id = null;
                        String dealerId = null;
                        // valuecode holds "scheme,dealer". Example: "12,5" gives scheme_id 12 and
                        // dealerId 5. With "12" alone, the second nextToken throws, the exception
                        // is printed, and the screen still opens with a null dealerId.
                        StringTokenizer stringTokenizer = new StringTokenizer(valuecode, ",");
                        try {
                            scheme_id = stringTokenizer.nextToken();
                            dealerId = stringTokenizer.nextToken();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent in = new Intent(MainActivity.this, SchemeDetailsActivity.class);
                        in.putExtra("scheme_id", scheme_id);
                        in.putExtra("dealerId", dealerId);
                        in.putExtra("isNotification", true);
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activity.equalsIgnoreCase("feedback")) {
                    Intent in = new Intent(MainActivity.this, FeedBackActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("feedbackdetails")) {
                    Intent in = new Intent(MainActivity.this, FeedBackFormDetails.class);
                    in.putExtra("form_id", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("wallpost")) {
                    // A post id of "0" opens no post. It only stores the "mywall" session flag for
                    // other screens to read, and the user stays here.
                    if (valuecode.equalsIgnoreCase("0")) {
                        SessionData sessionData = new SessionData(MainActivity.this);
                        sessionData.setObjectAsString("mywall", "mywall");
                    } else {
                        Intent in = new Intent(MainActivity.this, SeeMorePostActivity.class);
                        in.putExtra("post_id", valuecode);
                        in.putExtra("isNotification", true);
                        startActivity(in);
                    }


                } else if (activity.equalsIgnoreCase("myprofile")) {
                    Intent in = new Intent(MainActivity.this, MyProfile.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("dealerlist")) {
                    Intent in = new Intent(MainActivity.this, DealerSchemeDetailsActivity.class);
                    in.putExtra("dealer_id", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("cart")) {
                    Intent in = new Intent(MainActivity.this, AddToCartActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("rewards")) {
                    Intent in = new Intent(MainActivity.this, MyRewardsActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("advertisement")) {
                    Intent in = new Intent(MainActivity.this, AdvertisementListActivity.class);
                    in.putExtra("data", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("custom")) {
                    Intent in = new Intent(MainActivity.this, CustomWebActivity.class);
                    in.putExtra("customId", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("recommended")) {
                    // As with wall posts, "0" stores the "recommended" flag instead of opening a
                    // product.
                    if (valuecode.equalsIgnoreCase("0")) {
                        SessionData sessionData = new SessionData(MainActivity.this);
                        sessionData.setObjectAsString("recommended", "recommended");

                    } else {
                        Intent in = new Intent(MainActivity.this, RecommendedProductViewActivity.class);
                        in.putExtra("product_id", valuecode);
                        in.putExtra("isNotification", true);
                        startActivity(in);
                    }

                } else if (activity.equalsIgnoreCase("friendrequest")) {
                    // Received and accepted friend requests open the same MyRewards screen with
                    // type "far". They differ only in which key, "received" or "sent", is added to
                    // the intent.
                    Intent in = new Intent(MainActivity.this, MyRewards.class);
                    in.putExtra("received", "received");
                    in.putExtra("isNotification", true);
                    in.putExtra("type", "far");
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("friendrequestaccepted")) {
                    Intent in = new Intent(MainActivity.this, MyRewards.class);
                    in.putExtra("sent", "sent");
                    in.putExtra("isNotification", true);
                    in.putExtra("type", "far");
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("MyBidDetails")) {
                    Intent in = new Intent(MainActivity.this, MyBidDetailsActivity.class);
                    in.putExtra("dealerbid_id", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("DealersNetwork")) {
                    Intent in = new Intent(MainActivity.this, DealersNetworkActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("FarmerContact")) {
                    Intent in = new Intent(MainActivity.this, FarmerContactsActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("DealerConnections")) {
                    Intent in = new Intent(MainActivity.this, DealerConnectionActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("FarmerConnections")) {
                    Intent in = new Intent(MainActivity.this, FarmerConnectionActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("HowToUseApp")) {
                    Intent in = new Intent(MainActivity.this, AllTutorialWebActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("HowToRedeem")) {
                    Intent in = new Intent(MainActivity.this, HowToRedeemActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("KrishidootForm")) {
                    Intent in = new Intent(MainActivity.this, KrishidootApplicationForm.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("KrishidootCriteria")) {
                    Intent in = new Intent(MainActivity.this, KrishidootCriteriaActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("KrishidootTC")) {
                    Intent in = new Intent(MainActivity.this, KrishidootTermsConditionActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("MyBid")) {
                    Intent in = new Intent(MainActivity.this, MyBidActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("MyGifts")) {
                    Intent in = new Intent(MainActivity.this, MyGiftsActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("PrivatePolicy")) {
                    Intent in = new Intent(MainActivity.this, PrivatePolicyActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("TermsNCondition")) {
                    Intent in = new Intent(MainActivity.this, TermsnConditionsActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("AddPost")) {
                    Intent in = new Intent(MainActivity.this, AddPostActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("ContactUS")) {
                    Intent in = new Intent(MainActivity.this, ContactUsActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("FriendList")) {
                    Intent in = new Intent(MainActivity.this, FriendListActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("LikeDislike")) {
                    Intent in = new Intent(MainActivity.this, LikeDislikeActivity.class);
                    in.putExtra("post_id", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("Notification")) {
                    Intent in = new Intent(MainActivity.this, NotificationActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("PostComment")) {
                    Intent in = new Intent(MainActivity.this, PostCommentActivity.class);
                    in.putExtra("post_id", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("ReportAbuse")) {
                    Intent in = new Intent(MainActivity.this, ReportAbuseActivity.class);
                    in.putExtra("post_id", valuecode);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("DealerForm")) {
                    Intent in = new Intent(MainActivity.this, DealerBidActivity.class);
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("RecommendedProducts")) {
                    Intent in = new Intent(MainActivity.this, RecommendedDeailsActivity.class);
                    // The category must be numeric. A value such as "abc" makes parseInt throw,
                    // the outer catch prints the trace, and no screen opens.
                    in.putExtra("category", Integer.parseInt(valuecode));
                    in.putExtra("isNotification", true);
                    startActivity(in);
                } else if (activity.equalsIgnoreCase("Contest")) {
                    Intent in = new Intent(MainActivity.this, ContestActivity.class);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("BumperContest")) {
                    Intent in = new Intent(MainActivity.this, ContestCategoryActivity.class);
                    in.putExtra("id", valuecode);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("ContestWinners")) {
                    Intent in = new Intent(MainActivity.this, WinnersViewAllActivity.class);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("MonthlyContest")) {
                    Intent in = new Intent(MainActivity.this, MonthlyContestActivity.class);
                    in.putExtra("id", valuecode);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("WeeklyContest")) {
                    Intent in = new Intent(MainActivity.this, WeeklyQuizActivity.class);
                    in.putExtra("id", valuecode);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("PreviousWeek")) {
                    Intent in = new Intent(MainActivity.this, PreviousWeekActivity.class);
                    in.putExtra("id", valuecode);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("HowtoParticipate")) {
                    Intent in = new Intent(MainActivity.this, HowToParticipateActivity.class);
                    startActivity(in);
                }
                else if (activity.equalsIgnoreCase("ContestTemrsnConditions")) {
                    Intent in = new Intent(MainActivity.this, ContestTermsNConditionActivity.class);
                    startActivity(in);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when write storage is already granted, or when the device is below Android 6,
     * where install-time grants apply. Otherwise it starts the request with code 1 and returns
     * false straight away, before the user has answered.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("@tul", "Permission is granted");
                return true;
            } else {

                Log.v("@tul", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("@tul", "Permission is granted");
            return true;
        }
    }


    /**
     * Hides the soft keyboard when a lift or move happens outside the focused EditText. WebView
     * inputs are excluded by class name. The event is always passed on to the normal dispatch
     * afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();

        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            // The raw screen point is mapped into the parent's coordinates. Example: an EditText
            // at screen x 100 with left 20 and a touch at raw x 50 gives x = 50 + 20 - 100 = -30,
            // which is below the left edge of 20, so the keyboard is hidden.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }


        return super.dispatchTouchEvent(event);

    }

    /**
     * Adds no items of its own, so the toolbar shows only the views from the layout.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each drawer entry starts its screen, and the drawer closes afterwards. Returning true marks
     * the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        navigationView.getMenu();

        // This check is separate from the chain below. After this screen restarts itself and
        // finishes, the chain still runs, but no other id can match.
        if (id == R.id.nav_myProducts) {
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            finish();

        }
        if (id == R.id.nav_pickorder) {
            startActivity(new Intent(MainActivity.this, MyProfile.class));
        } else if (id == R.id.nav_download) {
            startActivity(new Intent(MainActivity.this, MyDownloads.class));
        } else if (id == R.id.nav_contactus) {
            startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
        } else if (id == R.id.nav_scan) {
            startActivity(new Intent(MainActivity.this, ScanQRActivity.class));
        }  else if (id == R.id.nav_orderhistory) {
            startActivity(new Intent(MainActivity.this, MyRewardsActivity.class));
        } else if (id == R.id.nav_dealerScheme) {
            // Opens another MainActivity on top of this one without finishing this one, unlike the
            // product entry above.
            startActivity(new Intent(MainActivity.this, MainActivity.class));
        } else if (id == R.id.nav_setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        } else if (id == R.id.nav_dealerBids) {
            startActivity(new Intent(MainActivity.this, MyBidActivity.class));
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(MainActivity.this, AllTutorialWebActivity.class));
        } else if (id == R.id.nav_friendRequest) {
            Intent i = new Intent(MainActivity.this, MyRewards.class);
            i.putExtra("type", "far");
            startActivity(i);
        } else if (id == R.id.nav_appUpdate) {
            // Tries the store app first. If no app handles the market scheme,
            // ActivityNotFoundException is caught and the store web page is opened instead.
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.nav_bookedprod) {
            startActivity(new Intent(MainActivity.this, OrderHistoryActivity.class));
        } else if (id == R.id.nav_logout) {
            // Signing out removes the user id, user data, name, number and login data, then opens
            // the login screen and finishes this one. With no stored user id, the tap only closes
            // the drawer.
            if (sessionData.isPresent(AppConstant.USER_ID)) {
                sessionData.removeObject(AppConstant.USER_ID);
                sessionData.removeObject(AppConstant.USERDATA);
                sessionData.removeObject(AppConstant.USERNAME);
                sessionData.removeObject(AppConstant.USERNUMBER);
                sessionData.removeObject(AppConstant.LOGIN_DATA);


                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        } else if (id == R.id.nav_feedback) {
            startActivity(new Intent(MainActivity.this, FeedBackActivity.class));
        }
        else if (id == R.id.nav_Advertisement) {
            startActivity(new Intent(MainActivity.this, AdvertisementListActivity.class));
        }
        else if (id == R.id.nav_myrewards) {
            Intent i = new Intent(MainActivity.this, MyRewards.class);
            i.putExtra("type", "far");
            startActivity(i);
        }
        else if (id == R.id.nav_contest) {

            startActivity(new Intent(MainActivity.this, ContestActivity.class));

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Never calls super, so Back does not pop the fragment back stack. It asks whether to exit in
     * the language field's language. With a stored language other than Marathi or English, Back
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        if (language != null) {
            if (language.equalsIgnoreCase("Marathi")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("अँप बंद करायचं आहे")
                        .setCancelable(false)
                        .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Confirming ends every activity in the task and then ends the
                                    // process. The English branch below does the same steps in a
                                    // different order, with the same result.
                                    finishAffinity();
                                    ActivityCompat.finishAffinity(MainActivity.this);
                                    MainActivity.this.finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        })
                        .setNegativeButton("नाही", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();

                alert.show();

            } else if (language.equalsIgnoreCase("English")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    finish();
                                    finishAffinity();
                                    ActivityCompat.finishAffinity(MainActivity.this);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

    }

    /**
     * Handles local broadcasts sent with AppConstant.BROADCAST. The "from" extra picks the branch,
     * and it is read without a null check, so every sender must set it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getStringExtra("from");

            // The cart badge and the stored CART_COUNT take the value extra, with 0 if it is
            // missing. The cart click listener and the next create then both see the new count.
            if (str.equalsIgnoreCase("pcancelOrderNotify")) {
                int cartCount = intent.getIntExtra("value", 0);
                Log.d("@tul", "broadcast" + cartCount);
                try {
                    Log.d("@tul", "broadcast" + cartCount);
                    // The view is looked up again before use. The field already points at the same
                    // view from onCreate.
                    txt_CartCount = (TextView) findViewById(R.id.txt_CartCount);
                    txt_CartCount.setText("" + cartCount);
                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, cartCount);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (str.equalsIgnoreCase("MyWall")) {
                // Wall and network pages hide the cart and the deals button and only retitle the
                // toolbar. MyRecommend and Other show both buttons again.
                cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
                cart_layout.setVisibility(View.GONE);
                img_myProducts = (ImageView) findViewById(R.id.img_myProducts);
                img_myProducts.setVisibility(View.GONE);
                txt_actionName = (TextView) findViewById(R.id.txt_actionName);
                sessionData = new SessionData(MainActivity.this);
                String languageStr = sessionData.getObjectAsString("language");
                if (languageStr != null) {
                    if (languageStr.equalsIgnoreCase("Marathi")) {
                        txt_actionName.setText("बोधी वृक्ष");

                    } else if (languageStr.equalsIgnoreCase("English")) {
                        txt_actionName.setText("Bodhi Tree");

                    }

                }
            } else if (str.equalsIgnoreCase("MyNetwork")) {
                cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
                cart_layout.setVisibility(View.GONE);
                img_myProducts = (ImageView) findViewById(R.id.img_myProducts);
                img_myProducts.setVisibility(View.GONE);
                txt_actionName = (TextView) findViewById(R.id.txt_actionName);
                sessionData = new SessionData(MainActivity.this);
                String languageStr = sessionData.getObjectAsString("language");
                if (languageStr != null) {
                    if (languageStr.equalsIgnoreCase("Marathi")) {
                        txt_actionName.setText("माझे नेटवर्क");

                    } else if (languageStr.equalsIgnoreCase("English")) {
                        txt_actionName.setText("My Network");

                    }

                }
            } else if (str.equalsIgnoreCase("MyRecommend")) {
                // Shows the cart and deals button again with a Products title and the deals image
                // for the stored language.
                try {
                    cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
                    cart_layout.setVisibility(View.VISIBLE);
                    img_myProducts = (ImageView) findViewById(R.id.img_myProducts);
                    img_myProducts.setVisibility(View.VISIBLE);
                    txt_actionName = (TextView) findViewById(R.id.txt_actionName);
                    sessionData = new SessionData(MainActivity.this);
                    String languageStr = sessionData.getObjectAsString("language");
                    if (languageStr != null) {
                        if (languageStr.equalsIgnoreCase("Marathi")) {
                            txt_actionName.setText("प्रॉडक्ट्स");
                            img_myProducts.setImageResource(R.drawable.get_my_deals_mar);
                        } else if (languageStr.equalsIgnoreCase("English")) {
                            txt_actionName.setText("Products");
                            img_myProducts.setImageResource(R.drawable.ic_get_deals_en);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (str.equalsIgnoreCase("Other")) {
                // Puts the toolbar back to its opening state, the same label and image that
                // onCreate sets.
                try {
                    cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
                    cart_layout.setVisibility(View.VISIBLE);
                    img_myProducts = (ImageView) findViewById(R.id.img_myProducts);
                    img_myProducts.setVisibility(View.VISIBLE);
                    txt_actionName = (TextView) findViewById(R.id.txt_actionName);
                    sessionData = new SessionData(MainActivity.this);
                    String languageStr = sessionData.getObjectAsString("language");
                    if (languageStr != null) {
                        if (languageStr.equalsIgnoreCase("Marathi")) {
                            txt_actionName.setText("माझ्या जवळील डीलर्स");
                            img_myProducts.setImageResource(R.drawable.get_my_deals_mar);
                        } else if (languageStr.equalsIgnoreCase("English")) {
                            txt_actionName.setText("Dealers Near Me");
                            img_myProducts.setImageResource(R.drawable.ic_get_deals_en);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (str.equalsIgnoreCase("pcancelOrderNotifys")) {
                // The value extra picks which flag to store: 1 stores "recommended", and 2 stores
                // "mywall" and "data". 3 stores "mynetwork" together with a sub-flag from the
                // subval extra. The data extra is read but not used.
                int value = intent.getIntExtra("value", 0);
                try {
                    intent.getStringExtra("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set by this branch and by the stop-reload branch. Nothing in the shown code
                // reads it.
                isFromBackPress = true;

                if (value == 1) {
                    SessionData sessionData = new SessionData(MainActivity.this);
                    sessionData.setObjectAsString("recommended", "recommended");

                } else if (value == 2) {
                    SessionData sessionData = new SessionData(MainActivity.this);
                    sessionData.setObjectAsString("mywall", "mywall");
                    SessionData sessionData1 = new SessionData(MainActivity.this);
                    sessionData1.setObjectAsString("data", "data");
                } else if (value == 3) {
                    // Example: value 3 with subval 2 stores "myrewards" and "mynetwork". subval 1
                    // stores "connection". Any other subval, including a missing one that reads as
                    // 0, stores "addpeople".
                    int value1 = intent.getIntExtra("subval", 0);

                    if (value1 == 2) {
                        SessionData sessionData1 = new SessionData(MainActivity.this);
                        sessionData1.setObjectAsString("myrewards", "myrewards");
                    } else if (value1 == 1) {
                        SessionData sessionData1 = new SessionData(MainActivity.this);
                        sessionData1.setObjectAsString("connection", "connection");
                    } else {
                        SessionData sessionData1 = new SessionData(MainActivity.this);
                        sessionData1.setObjectAsString("addpeople", "addpeople");
                    }
                    SessionData sessionData = new SessionData(MainActivity.this);
                    sessionData.setObjectAsString("mynetwork", "mynetwork");

                }

            } else if (str.equalsIgnoreCase(AppConstant.FLAG_FOR_STOP_RELOAD)) {

                // A stop-reload broadcast stores the "mywall" flag only when the mywall extra is
                // present.
                isFromBackPress = true;

                try {

                    String value = intent.getStringExtra("mywall");
                    if (value != null) {
                        SessionData sessionData = new SessionData(MainActivity.this);
                        sessionData.setObjectAsString("mywall", "mywall");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Reports which campaign led to this launch. The sender's id from the intent and the signed-in
     * user's stored id are sent with the user type, send type and channel. The call is
     * fire-and-forget.
     */
    private void campaign_source(String user_Id, String userTypes, String sendTypes, String channel) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<CompaignResp> call = Comman_code.getRetrofitInterface_NoHeader().campaign_source(userId, user_Id, userTypes, sendTypes, channel);
            call.enqueue(new Callback<CompaignResp>() {
                @Override
                public void onResponse(Call<CompaignResp> call, Response<CompaignResp> response) {
                    if (response.isSuccessful()) {
                        // The success reply is read but has no effect. Failures are ignored too,
                        // so the screen never changes because of this call.
                        response.body().getError().booleanValue();
                    }

                }

                @Override
                public void onFailure(Call<CompaignResp> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }

    }


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Builds the get-a-deal dialog. It cannot be dismissed by tapping outside, and it closes
     * through the close text, the close image, the My Deals button or a valid submit.
     */
    public void DealersBid() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_dealers_bid);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            edt_productsName = (EditText) dialog.findViewById(R.id.edt_productsName);
            edt_BrandName = (EditText) dialog.findViewById(R.id.edt_BrandName);
            edt_PackagingSize = (EditText) dialog.findViewById(R.id.edt_PackagingSize);
            edt_Price = (EditText) dialog.findViewById(R.id.edt_Price);
            edt_dateOfBuying = (EditText) dialog.findViewById(R.id.edt_dateOfBuying);
            btn_Submit = (Button) dialog.findViewById(R.id.btn_Submit);
            edt_quantity = (EditText) dialog.findViewById(R.id.edt_quantity);
            chk_BrandFlexibility = (CheckBox) dialog.findViewById(R.id.chk_BrandFlexibility);
            chk_TimeFlexibility = (CheckBox) dialog.findViewById(R.id.chk_TimeFlexibility);
            TextView txtClose = (TextView) dialog.findViewById(R.id.txt_close);
            ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_closeAdds);
            Button btn_myDeals = (Button) dialog.findViewById(R.id.btn_myDeals);
            TextView txt_getDeal = (TextView) dialog.findViewById(R.id.txt_GetDeal);
            TextView txt_OR = (TextView) dialog.findViewById(R.id.txt_OR);
            // Opens the user's existing bids and closes the dialog.
            btn_myDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, MyBidActivity.class);
                    startActivity(i);
                    dialog.cancel();
                }
            });
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });


            btn_Submit.setTypeface(latoFont);
            // Each checkbox copies its checked state into its field on every click. dealersBid
            // receives those fields rather than reading the boxes directly.
            chk_BrandFlexibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((android.widget.CheckBox) v).isChecked();
                    if (checked) {
                        isBrandFlexible = true;
                    } else {
                        isBrandFlexible = false;

                    }
                }
            });
            chk_TimeFlexibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((android.widget.CheckBox) v).isChecked();
                    if (checked) {
                        isTimeFlexible = true;
                    } else {
                        isTimeFlexible = false;
                    }
                }
            });
            // Hints and labels follow the stored language. Both the English and the Marathi hint
            // keep the same example text.
            String languageStr = sessionData.getObjectAsString("language");
            if (languageStr != null) {
                if (languageStr.equalsIgnoreCase("Marathi")) {
                    edt_productsName.setHint("उत्पादनाचे नाव/ब्रँड (ex:- गहू लोक- 1)");
                    edt_BrandName.setHint("कंपनीचे नाव");
                    edt_PackagingSize.setHint("उत्पादनाची पॅकिंग (ex:- १ किलो)");
                    edt_Price.setHint("किंमत");
                    edt_dateOfBuying.setHint("किती दिवसात हवे आहे");
                    chk_TimeFlexibility.setText("वेळे संबंधित बदल");
                    chk_BrandFlexibility.setText("वेगळी कंपनी चालेल");
                    edt_quantity.setHint("नग");
                    btn_myDeals.setText("माझ्या डील्स वर जा");
                    txt_getDeal.setText("डील मिळवा");
                    txt_OR.setText("किंवा");
                    btn_Submit.setText("सबमिट करा");
                } else if (languageStr.equalsIgnoreCase("English")) {
                    edt_productsName.setHint("Product Name/Brand (ex:- गहू लोक- 1)");
                    edt_BrandName.setHint("Company Name");
                    edt_PackagingSize.setHint("Packaging Size (ex:- १ किलो)");
                    edt_Price.setHint("Price");
                    edt_dateOfBuying.setHint("Date Of Buying");
                    chk_BrandFlexibility.setText("Brand Flexibility");
                    chk_TimeFlexibility.setText("Time Flexibility");
                    edt_quantity.setHint("Quantity");
                    btn_Submit.setText("Submit");
                    txt_getDeal.setText("Get a Deal");
                    txt_OR.setText("OR");
                    btn_myDeals.setText("Go to My Deals");

                }

            }

            // Opens a date picker that starts on today. The chosen date is stored in dateofbuying
            // and shown in the field.
            edt_dateOfBuying.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance();

                    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            c.set(Calendar.YEAR, year);
                            c.set(Calendar.MONTH, monthOfYear);
                            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // The month from the picker counts from 0, so 1 is added and no zero
                            // padding is applied. Example: day 5, month index 2, year Y gives
                            // "5-3-Y".
                            dateofbuying = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                            edt_dateOfBuying.setText(dateofbuying);
                        }
                    };

                    DatePickerDialog dialog = new DatePickerDialog(MainActivity.this, listener, c
                            .get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    // Days before the current moment cannot be picked.
                    dialog.getDatePicker().setMinDate(new Date().getTime());

                    dialog.show();
                }
            });
            // The network is checked first, then the form. The dialog closes only after a valid
            // submit. When offline, or when a field is empty, the dialog stays open with a toast.
            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkAvailable()) {
                        if (validateDealersBid()) {
                            // Sends the untrimmed field text, except for the date, which
                            // validateDealersBid has just stored trimmed in dateofbuying.
                            dealersBid(edt_productsName.getText().toString(), edt_BrandName.getText().toString(), edt_PackagingSize.getText().toString(), edt_Price.getText().toString(), dateofbuying, isBrandFlexible, isTimeFlexible, edt_quantity.getText().toString());
                            dialog.cancel();

                        } else {
                            Toast.makeText(MainActivity.this, "Enter all credentials", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when an active network exists and reports itself as connected. Other network
     * checks in this file rely on this method.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Marks every empty required field with "*" instead of stopping at the first one, so all gaps
     * show at once. The method returns true only when the error count stays 0.
     */
    public boolean validateDealersBid() {
        int errorCount = 0;
        boolean isValidate = false;
        try {
            dealerprodName = edt_productsName.getText().toString().trim();
            brandName = edt_BrandName.getText().toString().trim();
            packagingSize = edt_PackagingSize.getText().toString().trim();
            price = edt_quantity.getText().toString().trim();
            dateofbuying = edt_dateOfBuying.getText().toString().trim();

            if (TextUtils.isEmpty(dealerprodName)) {
                edt_productsName.setError("*");
                errorCount++;
            }

            if (TextUtils.isEmpty(brandName)) {
                edt_BrandName.setError("*");
                errorCount++;

            }
            if (TextUtils.isEmpty(packagingSize)) {
                edt_PackagingSize.setError("*");
                errorCount++;

            }
            if (TextUtils.isEmpty(price)) {
                edt_quantity.setError("*");
                errorCount++;

            }
            if (TextUtils.isEmpty(dateofbuying)) {
                edt_dateOfBuying.setError("*");
                errorCount++;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: product and brand filled but the other three empty gives an error count of 3,
        // so false is returned and three fields show "*".
        if (errorCount == 0) {
            isValidate = true;
        }
        return isValidate;
    }

    /**
     * Sends the bid with the stored user id, language, latitude and longitude. Two extra
     * parameters are always passed as empty strings.
     */
    private void dealersBid(String prodName, String brandName, String packagingSize, String price, String dateofbuying, boolean isBrandFlexible, boolean isTimeFlexible, String quantitty) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        // The progress dialog is hidden on response, on failure and when building the call throws,
        // so every path closes it.
        Comman_code.ShowDialog(MainActivity.this);
        try {
            Call<DealersBidResp> call = Comman_code.getRetrofitInterface_NoHeader().dealer_bids(userId,prodName, brandName, packagingSize, price, dateofbuying, isBrandFlexible, isTimeFlexible, quantitty, latitude, longitude, "",language,"");
            call.enqueue(new Callback<DealersBidResp>() {
                @Override
                public void onResponse(Call<DealersBidResp> call, Response<DealersBidResp> response) {
                    Comman_code.HideDialog();
                    // A successful HTTP reply shows the server message whether or not the error
                    // flag is set. Only a non-2xx reply shows a toast with the HTTP message
                    // instead.
                    if (response.isSuccessful()) {
                        boolean err = response.body().getError();
                        if (!err) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else if (err) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } else {
                        Toast.makeText(MainActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<DealersBidResp> call, Throwable t) {
                    // A transport failure only hides the progress dialog, with no message to the
                    // user.
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            // Reached only if creating or queuing the call throws. A service error dialog is shown
            // after hiding the progress dialog.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }

    }

    /**
     * Builds the dealer inquiry pop-up. It closes through the close text or image, or after a
     * valid submit. The text watchers attached below have empty bodies.
     */
    public void SearchAlert() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activity_dealer_alertpopup);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myLayout = (LinearLayout) dialog.findViewById(R.id.myLayout);
            edt_prodName = (EditText) dialog.findViewById(R.id.edt_prodName);
            edt_sellerName = (EditText) dialog.findViewById(R.id.edt_sellerName);
            edt_marketPlace = (EditText) dialog.findViewById(R.id.edt_marketPlace);
            edt_taluka = (EditText) dialog.findViewById(R.id.edt_taluka);
            btn_Ok = (Button) dialog.findViewById(R.id.btn_Ok);
            TextView txtClose = (TextView) dialog.findViewById(R.id.txt_close);
            ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_closeAdds);
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            btn_Ok.setTypeface(latoFont);
            edt_prodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edt_sellerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            edt_marketPlace.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt_taluka.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The background image follows the stored language as well as the hints. In English
            // the third field is hinted as District.
            String languageStr = sessionData.getObjectAsString("language");
            if (languageStr != null) {
                if (languageStr.equalsIgnoreCase("Marathi")) {
                    myLayout.setBackgroundResource(R.drawable.ic_mar_dealerpopup);
                    edt_prodName.setHint("दुकानाचे नाव");
                    edt_sellerName.setHint("मोबाइल नंबर");
                    edt_marketPlace.setHint("मार्केट प्लेस (बाजारपेठ)");
                    edt_taluka.setHint("तालुका");
                    btn_Ok.setText("सबमिट करा");
                } else if (languageStr.equalsIgnoreCase("English")) {
                    myLayout.setBackgroundResource(R.drawable.ic_eng_dealerpopup_);
                    edt_prodName.setHint("Shop name");
                    edt_sellerName.setHint("Mobile");
                    edt_marketPlace.setHint("District");
                    edt_taluka.setHint("Taluka");
                    btn_Ok.setText("Submit");
                }

            }

            // Submit validates first. Unlike the bid form, no network check is made here, so an
            // offline submit goes to the Retrofit failure path.
            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validate()) {
                        searchfor(edt_prodName.getText().toString(), edt_sellerName.getText().toString(), edt_marketPlace.getText().toString(), edt_taluka.getText().toString());
                        dialog.cancel();

                    } else {
                        Toast.makeText(MainActivity.this, "Enter all credentials", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the shop name and taluka are required. Mobile and market place may be empty.
     */
    public boolean validate() {
        int errorCount = 0;
        boolean isValidate = false;
        try {
            prodName = edt_prodName.getText().toString().trim();
            sellerName = edt_sellerName.getText().toString().trim();
            marketPlace = edt_marketPlace.getText().toString().trim();
            taluka = edt_taluka.getText().toString().trim();

            // Example: shop name filled and taluka empty gives an error count of 1, so false is
            // returned and only the taluka field shows "*".
            if (TextUtils.isEmpty(prodName)) {
                edt_prodName.setError("*");
                errorCount++;
            }

            if (TextUtils.isEmpty(taluka)) {
                edt_taluka.setError("*");
                errorCount++;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorCount == 0) {
            isValidate = true;
        }
        return isValidate;
    }

    /**
     * Sends the inquiry with the stored user id and language, and hides the progress dialog on
     * every outcome.
     */
    private void searchfor(String prodName, String sellerName, String marketPlace, String taluka) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(MainActivity.this);
        try {
            Call<SearchAlertResponse> call = Comman_code.getRetrofitInterface_NoHeader().dealer_inquiry(userId, language, prodName, sellerName, marketPlace, taluka);
            call.enqueue(new Callback<SearchAlertResponse>() {
                @Override
                public void onResponse(Call<SearchAlertResponse> call, Response<SearchAlertResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean err = response.body().getError();
                        if (!err) {
                            try {

                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                // The OK listener has an empty body. An AlertDialog closes on a
                                // button tap by default, so the alert still goes away.
                                builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else if (err) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchAlertResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }

    }

    /**
     * The parameter receives the notification id from the launch intent, not a route value. The
     * reply is read and then ignored.
     */
    private void updateNotificationLogStatus(String valuecode) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().updateNotificationLogStatus(userId, valuecode);
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    if (response.isSuccessful()) {
                        response.body().getError().booleanValue();
                    }

                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the installed version code and name. A reply with no body is ignored, and the update
     * dialog is shown only when the reply has no error and its update flag is set.
     */
    private void getVersionUpdate(String verCode, String version) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String languageStr = sessionData.getObjectAsString("language");
        try {
            Call<VersionRespone> call = Comman_code.getRetrofitInterface_NoHeader().getVersionUpdate(userId, verCode, version);
            call.enqueue(new Callback<VersionRespone>() {
                @Override
                public void onResponse(Call<VersionRespone> call, Response<VersionRespone> response) {
                    if (response.body() == null) {
                        return;
                    }
                    boolean err = response.body().getError();
                    if (!err) {
                        try {
                            // Stored so the check result is known afterwards. onCreate reads this
                            // field before any reply can arrive.
                            isCheck_version = response.body().getUpdate();
                            if (response.body().getUpdate()){
                                showUpdateDialog(languageStr);
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<VersionRespone> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled and has only OK, which opens the store page. No language, or
     * one other than English or Marathi, shows it without a title or message. The shown dialog is
     * kept in the dialog field.
     */
    private void showUpdateDialog(String language) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        if ("English".equalsIgnoreCase(language)){
            builder.setTitle("New Version Update");
            builder.setMessage("We have added exciting new features on the app, please click 'OK' to update.");
        } else if ("Marathi".equalsIgnoreCase(language)){
            builder.setTitle("नवीन वर्जन अपडेट");
            builder.setMessage("सिद्धी अॅप मध्ये नवीन फिचर्स अॅड करण्यात आले आहेत, 'OK' वर क्लिक करून अॅप अपडेट करा.");
        }
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.dalveto.destasiddhifarmer")));
                dialogInterface.dismiss();
            }
        });

        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Request code for the location permission. onRequestPermissionsResult acts only on results
     * that carry this code.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Guards startStep3 so the location service is started once per activity. onDestroy clears it
     * after stopping the service.
     */
    private boolean mAlreadyStartedService = false;

    /**
     * First step of the location chain. Without Play services, only a long toast is shown and the
     * chain stops.
     */
    private void startStep1() {

        // Check that Google Play services is available
        if (isGooglePlayServicesAvailable()) {

            // Continue
            startStep2(null);

        } else {

            // No Google Play Services
            Toast.makeText(getApplicationContext(),
                    R.string.no_google_playservice_available, Toast.LENGTH_LONG)
                    .show();

        }

    }

    /**
     * Returns false and shows the no-internet prompt when offline. When online, it dismisses the
     * prompt that called it, if any, and then starts the service or asks for location permission.
     */
    private Boolean startStep2(DialogInterface dialog) {

        // Check for Network
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {

            promptInternetConnect();
            return false;

        }

        // The dialog is non-null only when called from the prompt's refresh button.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (checkPermissions()) {
            startStep3();
        } else {
            requestPermissions();
        }
        return true;

    }

    /**
     * Refresh runs startStep2 again. If still offline, a new prompt opens. If online, startStep2
     * starts the service or asks for permission, and this handler then repeats that check.
     * startStep3's guard makes its second call do nothing.
     */
    private void promptInternetConnect() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(R.string.title_alert_no_intenet);
        builder.setMessage(R.string.msg_alert_no_internet);

        String positiveText = getString(R.string.btn_label_refresh);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (startStep2(dialog)) {

                            // Now make sure about location permission.
                            if (checkPermissions()) {
                                startStep3();
                            } else if (!checkPermissions()) {
                                requestPermissions();
                            }

                        }

                    }
                });
        builder.create().show();
    }

    /**
     * Starts LocationMonitoringServices the first time this is called, then sets the guard. Later
     * calls return without starting it again.
     */
    private void startStep3() {

        // This method will executed only once.

        if (!mAlreadyStartedService) {

            // Start the location monitoring service
            Intent intent = new Intent(this, LocationMonitoringServices.class);
            startService(intent);

            mAlreadyStartedService = true;

        }

    }

    /**
     * Any status other than SUCCESS returns false. When the user can fix the problem, Play
     * services' own error dialog is shown with request code 2404 first.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(this, status, 2404).show();
            }
            return false;
        }
        return true;
    }


    /**
     * True only when both fine and coarse location are granted. One granted and one denied counts
     * as not granted.
     */
    private boolean checkPermissions() {
        int permissionState1 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState2 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If the system reports a rationale is due for either permission, an indefinite Snackbar
     * explains why, and its OK action makes the request. Otherwise both permissions are requested
     * directly with code 34.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale1 =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        boolean shouldProvideRationale2 =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale1 || shouldProvideRationale2) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.permission_rationale,
                    android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    });
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Shows a {@link Snackbar}.
     *
     * @param mainTextStringId The id for the string resource for the Snackbar text.
     * @param actionStringId   The text of the action item.
     * @param listener         The listener associated with the Snackbar action.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes on the answers to the fragments' own requests (the dealer call's).
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionResult");
        // An empty grant array means the request was interrupted, and nothing happens. Only the
        // first result, for fine location as requested first, decides whether the service starts.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.i(TAG, "Permission granted, updates requested, starting location updates");
                // Starts the location service once the permission is granted. The guard flag stops
                // a second start.
                startStep3();

            } else {
                // Permission denied: offer a shortcut to the app settings screen.
                showSnackbar(R.string.permission_denied_explanation,
                        R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings screen is opened for the app's package, written
                                // here as a literal rather than read from getPackageName.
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

    /**
     * Stops the location service and clears the guard, so a new activity starts the service again.
     * The receiver registered in onCreate is removed here.
     */
    @Override
    protected void onDestroy() {

        stopService(new Intent(MainActivity.this, LocationMonitoringServices.class));
        mAlreadyStartedService = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Asks the server for a seller logo. A non-empty logo URL opens SellerLogoActivity with the
     * image and isImageSend true. A null or empty logo, or an error reply, opens nothing.
     */
    private void getseller_logo(String userId) {
        try {
            Call<RedeemsResponse> call = Comman_code.getRetrofitInterface_NoHeader().getseller_logo(userId);
            call.enqueue(new Callback<RedeemsResponse>() {
                @Override
                public void onResponse(Call<RedeemsResponse> call, Response<RedeemsResponse> response) {
                    if (response.isSuccessful()) {
                        boolean err = response.body().getError();
                        if (!err) {
                            try {
                                if (response.body().getSellerLogo() != null) {
                                    // An empty logo only resets isImageSend. A null logo skips
                                    // both branches and leaves the flag as it was.
                                    if (response.body().getSellerLogo().equalsIgnoreCase("")) {
                                        isImageSend = false;
                                    }else{
                                        isImageSend = true;
                                        Intent i=new Intent(MainActivity.this,SellerLogoActivity.class);
                                        i.putExtra("image",response.body().getSellerLogo());
                                        i.putExtra("isImageSend",true);
                                        // CLEAR_TOP removes activities above an existing
                                        // SellerLogoActivity instance in the task before it is
                                        // shown.
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }


                        } else if (err) {
                            isImageSend = false;
                        }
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

}
