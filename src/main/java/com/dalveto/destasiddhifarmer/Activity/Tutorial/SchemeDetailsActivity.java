/*
 * Shows one product offer, fetched from the server by the scheme id, dealer id and type passed in
 * the launching Intent, and lets the farmer add it to the booking list, pick a quantity, call or
 * locate a dealer, read and write reviews, watch videos and share the offer. onCreate wires the
 * toolbar and buttons and starts location tracking. onResume then calls getProductDesc, whose
 * response is loaded into OrderHistoryAdapter; that adapter's bind step copies the product name,
 * seller, scheme id, product id, dealer id and discount into activity fields that every
 * add-to-cart button later hands to farmerInquiry. Nested adapters inside each row render other
 * dealers, related products, reviews and videos. Coordinates flow from onLocationChanged or a
 * local broadcast into SessionData, and getProductDesc and the map button read them back from
 * there first.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.ViewMoreProdDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.WriteReviewActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.SchemedetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CartQuantResponse;
import com.dalveto.destasiddhifarmer.ModelClass.InquiryResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchemeDetailsActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code shared by every location permission request and by the settings resolution
     * dialog in createLocationRequest; onRequestPermissionsResult matches it to rerun
     * locationsetup once permission is granted.
     */
    private static final int GET_LOCATION = 400;
    /**
     * Request code for the invitation screen started by onInviteClicked; onActivityResult matches
     * it to log the ids of the invitations that were sent.
     */
    private static final int REQUEST_INVITE = 100;
    /**
     * Request code passed when getProductShare asks for storage write permission.
     * onRequestPermissionsResult has no branch for this value, so after the user grants it the
     * share sheet opens only when the share icon is tapped again.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;


    /**
     * Toolbar share icon. Its click listener is set again on every row bind, so a tap shares
     * whichever product was bound last; with the single product row that is the shown product.
     */
    ImageView img_shares;
    private Gson gson;
    private SessionData sessionData;
    private ImageView img_ProductBack;
    private TextView txt_Cart_Count;
    private FrameLayout cart_layout;
    Typeface latoFont;
    RelativeLayout AddcartLayout;
    LinearLayout recyclerLayout;
    private Button txt_AddtoCart;
    LinearLayout cartLayout;
    String scheme_id;
    String dealerId;
    /**
     * Listing type sent to the details request and forwarded to AddToCartActivity. It is
     * overwritten by the Intent extra in onCreate and reset to "product" there when the extra is
     * missing.
     */
    String type = "product";
    ProgressBar myProgress;
    private ListView lst_product_Details;
    private RecyclerView lst_product_Detail;
    /**
     * Holds the product list from the last successful response. The adapter keeps its own list,
     * which is cleared and refilled separately, so changing this field does not change what is
     * displayed.
     */
    private List<SchemedetailsResp.Product> productDetailList = new ArrayList<SchemedetailsResp.Product>();
    private OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Static starting quantity. Its only use is to fill the quantity string on each bind, so that
     * string is always "1" unless other code changes num.
     */
    public static int num = 1;
    ProgressDialog progressDialog;
    HashMap<String, String> Hash_file_maps;
    String cartNumbers;

    /**
     * The next fields hold the booking details of the bound product. They are written in
     * OrderHistoryAdapter.onBindViewHolder and read by the three add-to-cart handlers. They stay
     * null until the first row binds, so a tap before the response arrives sends nulls to
     * farmerInquiry.
     */
    String quantity;
    String discount;
    String sName;
    String pName;
    String schemeID;
    String productId;

    /**
     * Quantity sent as the third argument of farmerInquiry. It starts at 1 and is replaced by the
     * value confirmed in any of the three number-picker dialogs, which allow values from 1 to 100.
     */
    int cartNumber = 1;
    String product_img;

    /**
     * Text-to-speech engine created in onCreate with this activity as its init listener. onInit
     * sets its language, pitch and rate, speakOut reads prodDescforVoice with it, and onDestroy
     * stops it and shuts it down.
     */
    private TextToSpeech tts;
    private final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    /**
     * Plain-text version of the product's short HTML description, built with Html.fromHtml during
     * bind. speakOut does nothing while this is still null.
     */
    String prodDescforVoice;
    int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    /**
     * Mobile number of the dealer whose call icon was tapped last. It is kept in a field so that
     * onRequestPermissionsResult can dial it once CALL_PHONE is granted.
     */
    String contactNum;
    /**
     * Kept so that onDestroy can unregister the local location receiver that onCreate registers.
     */
    private BroadcastReceiver locationReceiver;

    TextView txt_actionName;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    /**
     * Location request created lazily by startLocationUpdates with a 30 s interval, or by
     * createLocationRequest with a 3 s interval. The one created first is kept, because
     * startLocationUpdates only builds a new one when this is null.
     */
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * lats and longis hold the latest fix from onLocationChanged or from the local broadcast. Both
     * stay null until the first fix, and getProductDesc and the map button fall back to them only
     * when no latitude is stored in SessionData.
     */
    Location mLastLocation;
    Double lats, longis;
    /**
     * Expand state of the dealer list, shared by the activity. Bind sets it to true when the
     * product has dealer details, so the first tap on the header expands the list; each later tap
     * flips it.
     */
    boolean isCheck = false;

    /**
     * Short dynamic link stored by the completion listener in getDynamicLink. It stays null if
     * link creation fails or has not finished yet.
     */
    Uri shortlinks;
    /**
     * Read from the Intent in onCreate and defaulting to false. When true, onBackPressed restarts
     * MainActivity in a fresh task instead of returning to the previous screen.
     */
    boolean isNotification;

    /**
     * Activity-level list of slider images. Every row bind clears it and refills it from that
     * row's image set before building the slides.
     */
    List<SchemedetailsResp.ProductImage> bannerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because each lookup returns
        // null without it.
        setContentView(R.layout.activity_scheme_details);
        // All of the setup is in one try block. An exception at any step, such as a missing view
        // id or a null stored language, prints a stack trace and skips every later step, leaving
        // the remaining listeners and fields unset.
        try {


            Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName = (TextView) findViewById(R.id.txt_actionName);

            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            img_shares = (ImageView) findViewById(R.id.img_shares);
            recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
            txt_Cart_Count = (TextView) findViewById(R.id.txt_Cart_Count);
            cart_layout = (FrameLayout) findViewById(R.id.cart_layout);

            sessionData = new SessionData(SchemeDetailsActivity.this);
            gson = new Gson();

            // Started before the Intent is read. This gives a location fix a chance to reach
            // SessionData before onResume sends the first details request.
            locationsetup();


            Intent intent = getIntent();
            Intent launchIntents = getIntent();
            // scheme_id is the only required extra. If it is null, onResume never calls
            // getProductDesc and the list stays empty.
            scheme_id = launchIntents.getStringExtra("scheme_id");
            dealerId = launchIntents.getStringExtra("dealerId");
            type = launchIntents.getStringExtra("type");
            isNotification = launchIntents.getBooleanExtra("isNotification", false);

            String action = intent.getAction();
            Uri data = intent.getData();

            // getStringExtra returns null when the extra is absent. Screens that send only
            // scheme_id, such as the related-product adapters below, therefore get the "product"
            // type.
            if (type == null){
                type = "product";
            }
            // Listens on the local broadcast manager for coordinates sent by
            // LocationMonitoringServices. Each message updates the in-memory fields and the stored
            // strings, so later requests use the newest position.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    locationReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Extract data included in the Intent
                            String message = intent.getStringExtra("extra_latitude");
                            String message1 = intent.getStringExtra("extra_longitude");

                            // Double.parseDouble throws for a missing or non-numeric extra. This
                            // handler has no try block, so such a broadcast ends the callback with
                            // an exception.
                            lats = Double.parseDouble(message);
                            longis = Double.parseDouble(message1);
                            sessionData.setObjectAsString(AppConstant.LATITUDE, message);
                            sessionData.setObjectAsString(AppConstant.LONGITUDE, message1);
                        }
                    }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST)
            );


            // Starts building a short dynamic link in the background; the result only lands in
            // shortlinks through the completion listener.
            getDynamicLink();

            // Sends the launch Intent through the same path as later intents. handleIntent only
            // reads the action, data and MIME type into locals, so nothing on screen changes.
            onNewIntent(getIntent());

            AddcartLayout = (RelativeLayout) findViewById(R.id.AddcartLayout);
            img_ProductBack = (ImageView) findViewById(R.id.img_ProductBack);
            myProgress = (ProgressBar) findViewById(R.id.myProgress);
            txt_AddtoCart = (Button) findViewById(R.id.txt_AddtoCart);
            cartLayout = (LinearLayout) findViewById(R.id.cartLayout);
            lst_product_Details = (ListView) findViewById(R.id.lst_product_Details);
            lst_product_Detail = (RecyclerView) findViewById(R.id.lst_product_Detail);

            lst_product_Detail.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            lst_product_Detail.setLayoutManager(layoutManager);
            lst_product_Detail.setItemAnimator(new DefaultItemAnimator());
            // Created here but only attached to the RecyclerView in getProductDesc's success
            // callback. Before that the list shows no rows.
            orderHistoryAdapter = new OrderHistoryAdapter(this);

            // Loaded before any view holder exists. Holders are only created after the adapter is
            // attached in the response callback, and every holder constructor applies this
            // typeface.
            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

            txt_AddtoCart.setTypeface(latoFont);

            txt_actionName.setTypeface(latoFont);

            tts = new TextToSpeech(this, this);


            // Only "Marathi" and "English" (ignoring case) change the button text; any other value
            // keeps the layout's text. A null value throws here and the outer catch skips the
            // listeners below.
            final String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {
                txt_AddtoCart.setText("बुकिंग लिस्ट मध्ये टाका");
            } else if (language.equalsIgnoreCase("English")) {
                txt_AddtoCart.setText("Add to cart");
            }

            // The button and the layout click (next listener) do the same thing. Each reads the
            // stored cart count and sends the fields filled during bind, so the item booked is
            // whatever the last bound row wrote.
            txt_AddtoCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cart_count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
                    if (isNetworkAvailable()) {
                        farmerInquiry(pName, sName, cartNumber, discount, cart_count, schemeID, product_img, productId);
                    } else {
                        Comman_code.getNetworkCheck(language, SchemeDetailsActivity.this);
                    }
                }
            });

            AddcartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cart_count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
                    if (isNetworkAvailable()) {
                        farmerInquiry(pName, sName, cartNumber, discount, cart_count, schemeID, product_img, productId);
                    } else {
                        Comman_code.getNetworkCheck(language, SchemeDetailsActivity.this);
                    }
                }
            });

            img_ProductBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the badge from the stored count on every resume. That count is updated
            // after farmerInquiry or cartqtyupt succeeds, so the badge shows the server's last
            // reported value.
            int cart_count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
            txt_Cart_Count.setText("" + cart_count);
            // The details request runs on every resume, not just the first. Returning from the
            // review, cart or zoom screens therefore reloads the product and rebinds the row.
            if (isNetworkAvailable()) {
                if (scheme_id != null) {
                    getProductDesc(scheme_id, dealerId, type);

                }
            } else {
                try {
                    final String language = sessionData.getObjectAsString("language");
                    Comman_code.getNetworkCheck(language, SchemeDetailsActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads the app-link action, data string and MIME type into locals only; the local type hides
     * the field of the same name, and none of these values is kept.
     */
    private void handleIntent(Intent intent) {
        String appLinkAction = intent.getAction();
        String appLinkData = intent.getDataString();
        String type = intent.getType();
    }

    /**
     * Writes the bitmap as PNG into a Screenshots folder on external storage and returns the
     * target File. PNG is lossless, so the quality value 90 has no effect. If writing fails the
     * exception is only printed, and the returned File may point to a file that does not exist.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns true only when the system reports an active network that is connected. A null active
     * network, as in airplane mode, counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts one booking-list entry to the server and shows the result. The callbacks run on the
     * main thread, which is why they can update views directly. Every exit path calls HideDialog
     * to match the ShowDialog at the start.
     */
    public void farmerInquiry(final String productName, final String sellerName, final int quantity, final String price, final int cart_count, final String sheme_id, final String product_img, String product_id) {
        Comman_code.ShowDialog(SchemeDetailsActivity.this);
        final String farmer_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        // A missing dealer id is sent as the string "0". For example, a screen opened with only
        // scheme_id sends "0" unless bind has already copied the product's dealer id into
        // dealerId.
        String dealer_id = dealerId == null ? "0" : dealerId;
        try {
            Comman_code.getRetrofitInterface_NoHeader().farmerinquiry(productName, sellerName, quantity, price, farmer_id, cart_count, sheme_id, product_img, product_id, dealer_id).enqueue(new Callback<InquiryResponse>() {
                @Override
                public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx HTTP response shows the status message and stops, so the success
                    // dialog and count update are skipped.
                    if (!response.isSuccessful()) {
                        Toast.makeText(SchemeDetailsActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getError() == false) {
                        ProductAlert();

                        // The server's qty string is shown as text and stored as an int. A
                        // non-numeric qty makes Integer.parseInt throw inside the callback after
                        // the badge text has already changed.
                        if (response.body().getQty() != null) {
                            txt_Cart_Count.setText(response.body().getQty());
                            sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getQty()));
                        }

                    } else if (response.body().getError() == true) {
                        Toast.makeText(SchemeDetailsActivity.this, response.body().getOutput(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<InquiryResponse> call, Throwable t) {
                    // A network failure only hides the progress dialog; no message is shown, and
                    // the cart count stays as it was.
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SchemeDetailsActivity.this);
        }
    }

    /**
     * Shows a non-cancelable confirmation after a successful booking. Cancel just closes it; Yes
     * opens AddToCartActivity with the current listing type and then closes it.
     */
    public void ProductAlert() {
        try {

            final Dialog dialog = new Dialog(SchemeDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_addedtocart);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout allLayout = (LinearLayout) dialog.findViewById(R.id.allLayout);

            final TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
            Button btn_CancelDailog = (Button) dialog.findViewById(R.id.btn_CancelDailog);
            text_dialog.setTypeface(latoFont);

            String language = sessionData.getObjectAsString("language");
            // A null language skips the message lookup, and the dialog keeps the text from its
            // layout.
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    text_dialog.setText("तुमच्या शॉपिंग बुकिंग लिस्ट उत्पादने जमा करण्यात आली आहेत. बुकिंग लिस्ट पेज वर जाण्यासाठी 'Yes' वर क्लिक करा. तुमच्या बुकिंग लिस्ट मध्ये अधिक उत्पादने जमा करण्यासाठी 'Cancel' वर क्लिक करा.");
                } else if (language.equalsIgnoreCase("English")) {
                    text_dialog.setText("Products added to your Booking List. Click 'Yes' to go to Booking List page. Click 'Cancel' to add more products to your Booking List.");
                }
            }

            btn_CancelDailog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            btn_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchemeDetailsActivity.this, AddToCartActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a share sheet for the product using Branch links. Without storage write permission it
     * only asks for it and returns, so the user must tap share again. With permission, it captures
     * recyclerLayout to a PNG before building the link object and share sheet.
     */
    private void getProductShare(final String sheme, final String dealer_id, final String sellerName, final String imgUrl, final String des, final String produ_id, final String pricess) {
        try {
            final int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            boolean granted = checkPermission == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                ActivityCompat.requestPermissions(SchemeDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);

            } else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                final String user_Id = sessionData.getObjectAsString(AppConstant.USER_ID);
                final String language = sessionData.getObjectAsString("language");
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);


                // screenShot needs recyclerLayout to have a non-zero width and height. For a view
                // that has not been laid out, Bitmap.createBitmap throws, and the outer catch
                // stops the share.
                Bitmap image = screenShot(recyclerLayout);
                File filePath = saveBitmap(image, "mantis_image.png");
                // The authority must match a FileProvider entry in the app manifest, or
                // getUriForFile throws IllegalArgumentException and the share is skipped.
                Uri screenshotUri = FileProvider.getUriForFile(SchemeDetailsActivity.this, getPackageName() + ".registermodule.GenericFileProvider", filePath);
                Log.i("chase", "filepath: " + filePath.getAbsolutePath());


                // The same key set is attached twice: as content metadata on the link object here
                // and as control parameters on the link properties below. sellerName and des
                // receive the product name and long description from productShareCount.
                BranchUniversalObject buo = new BranchUniversalObject()
                        .setCanonicalIdentifier("content/12345")
                        .setTitle("Harvest App")
                        .setContentDescription(sellerName)
                        .setContentImageUrl(imgUrl)
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", user_Id)
                                .addCustomMetadata("scheme_id", sheme)
                                .addCustomMetadata("language", language)
                                .addCustomMetadata("userType", "far")
                                .addCustomMetadata("shareType", "sharrer")
                                .addCustomMetadata("pageType", "product")
                                .addCustomMetadata("dataId", dealer_id)
                                .addCustomMetadata("promo_code", promoCode)
                                .addCustomMetadata("og:type", "article")
                                .addCustomMetadata("og:title", sellerName)
                                .addCustomMetadata("og:image", imgUrl)
                                .addCustomMetadata("og:description", des)
                                .addCustomMetadata("og:url", "http://www.company.example/")
                                .addCustomMetadata("name", sellerName)
                                .addCustomMetadata("description", des)
                                .addCustomMetadata("image", imgUrl));

                // The campaign is set to the product's long description and the stage to the
                // product id; the desktop URL is built from scheme id, user id and language joined
                // by slashes.
                LinkProperties lp = new LinkProperties()
                        .setChannel("facebook")
                        .setFeature("sharing")
                        .setCampaign(des)
                        .setStage(produ_id)
                        .addControlParameter("$desktop_url", "http://shop.example/androidapp/index.php/home/productview/" + sheme + "/" + user_Id + "/" + language)
                        .addControlParameter("custom", "far")
                        .addControlParameter("custom_random", user_Id)

                        .addControlParameter("userid", user_Id)
                        .addControlParameter("scheme_id", sheme)
                        .addControlParameter("language", language)
                        .addControlParameter("userType", "far")
                        .addControlParameter("shareType", "sharrer")
                        .addControlParameter("pageType", "product")
                        .addControlParameter("dataId", dealer_id)
                        .addControlParameter("promo_code", promoCode)
                        .addControlParameter("og:type", "article")
                        .addControlParameter("og:title", sellerName)
                        .addControlParameter("og:image", imgUrl)
                        .addControlParameter("og:description", des)
                        .addControlParameter("og:url", "http://www.company.example/")
                        .addControlParameter("name", sellerName)
                        .addControlParameter("description", des)
                        .addControlParameter("image", imgUrl);

                // The share message text (in Marathi) embeds the product name, the price and the
                // user's promo code. The price is the product discount passed in by
                // productShareCount.
                ShareSheetStyle ss = new ShareSheetStyle(this, "Check this out!", "सिद्धी किसान ॲपवर मी " + sellerName + " फक्त " + pricess + " रुपयांत बुक केले आहे! " + "\n" + "अशा शेकडो ऑफर्स मिळवण्यासाठी सिद्धी किसान ॲप डाउनलोड करा " + "\n" + "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. " + "\n\n" + promoCode + "\n")

                        .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                        .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                        .setAsFullWidthStyle(true)
                        .setSharingTitle("Share With");
                // The share listener only logs the chosen channel and the generated link. Nothing
                // is recorded on the server here; productShareCount records the share before this
                // method runs.
                buo.showShareSheet(SchemeDetailsActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                        Log.d("AJ", "sharelink:- " + sharedLink);
                        Log.d("AJ", "sharechannel:- " + sharedChannel);

                    }

                    @Override
                    public void onChannelSelected(String channelName) {

                        Log.d("AJ", "channelName:- " + channelName);
                    }

                    @Override
                    public void onShareLinkDialogLaunched() {
                    }

                    @Override
                    public void onShareLinkDialogDismissed() {
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the product details for the given scheme, dealer and type together with the user's
     * position, and on success replaces the adapter's rows. The type argument hides the field of
     * the same name.
     */
    private void getProductDesc(final String scheme_id, final String dealerId, final String type) {
        try {
            Comman_code.ShowDialog(SchemeDetailsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Coordinates default to 0.0, 0.0 when no position is known. The server therefore always
        // receives numbers.
        Double latii = 0.0;
        Double longii = 0.0;
        try {
            String lati = sessionData.getObjectAsString(AppConstant.LATITUDE);
            String longi = sessionData.getObjectAsString(AppConstant.LONGITUDE);
            // Stored strings take priority over the in-memory fix. A stored latitude that cannot
            // be parsed throws NumberFormatException, which the catch below absorbs. For example,
            // latitude "18.5" with longitude "x" sends 18.5 and 0.0.
            if (lati != null) {
                latii = Double.parseDouble(lati);
                longii = Double.parseDouble(longi);

            } else {
                if (lats != null) {
                    latii = lats;
                    longii = longis;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final String language_text = sessionData.getObjectAsString("language");
        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        Log.d("AJ", "Scheme: " + scheme_id + ", language: " + language_text + ", farmerid: " + user_id);
        try {
            Comman_code.getRetrofitInterface_NoHeader().productSchemeDetails(scheme_id, language_text, user_id, latii, longii, dealerId, type).enqueue(new Callback<SchemedetailsResp>() {
                @Override
                public void onResponse(Call<SchemedetailsResp> call, Response<SchemedetailsResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // getError() is unboxed here. An error response opens a dialog whose OK
                        // button finishes the activity.
                        boolean error = response.body().getError();
                        if (error == false) {
                            try {
                                productDetailList = response.body().getProduct();
                                // Clears and refills the adapter's own list, then attaches the
                                // adapter again. Attaching again drops existing holders, so every
                                // row is rebuilt from scratch on each response, including the one
                                // from every onResume.
                                orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                orderHistoryAdapter.getData().addAll(response.body().getProduct());
                                lst_product_Detail.setAdapter(orderHistoryAdapter);
                                orderHistoryAdapter.notifyDataSetChanged();
                            } catch (JsonSyntaxException exception) {
                                exception.printStackTrace();
                            }
                        } else if (error == true) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SchemeDetailsActivity.this);
                            builder.setMessage("No Product Available, Please try again");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SchemedetailsResp> call, Throwable t) {
                    // A network failure only hides the progress dialog. On the first load the list
                    // stays empty; on later loads the previous content stays on screen.
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SchemeDetailsActivity.this);
        }
    }

    /**
     * Adapter for the product rows. Besides filling its view holder, bind copies the product's id,
     * dealer, seller, scheme id, name and discount into activity fields, and re-attaches the
     * toolbar share listener. The last row bound therefore decides what the add-to-cart and share
     * buttons act on.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private List<SchemedetailsResp.Product> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the live backing list. Callers clear and refill it directly and then call
         * notifyDataSetChanged themselves.
         */
        public List<SchemedetailsResp.Product> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_scheme_details, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {

                // Everything in this bind runs inside one try block. An exception before the inner
                // description try, such as a missing view or a null language, skips all later
                // sections of this row.
                final SchemedetailsResp.Product productDetail = data.get(position);
                ArrayList<String> listUrl = new ArrayList<>();

                // Images pass through a HashSet, so duplicates (by the type's equals and hashCode)
                // appear once. The slide order follows the set's iteration order, not the server's
                // list order.
                Set<SchemedetailsResp.ProductImage> productImages = new HashSet<>();


                if (productDetail.getProductImages() != null) {
                    if (productDetail.getProductImages().size() > 0) {
                        viewholder.sliderLayouts.setVisibility(View.VISIBLE);
                        productImages.addAll(productDetail.getProductImages());

                        bannerList.clear();
                        bannerList.addAll(productImages);

                        for (SchemedetailsResp.ProductImage imageList : bannerList) {

                            // One DefaultSliderView is built per image, scaled to fit inside the
                            // slider, with an empty bundle attached.
                            final DefaultSliderView textSliderView = new DefaultSliderView(SchemeDetailsActivity.this);

                            // initialize a SliderLayout
                            textSliderView.image(imageList.getImage_url())
                                    .setScaleType(BaseSliderView.ScaleType.CenterInside);
                            viewholder.sliderLayout.setBackgroundColor(Color.TRANSPARENT);

                            textSliderView.bundle(new Bundle());

                            viewholder.sliderLayout.addSlider(textSliderView);

                            // Inside the loop bannerList always holds at least the current image,
                            // so this check is false and each slide gets the click listener in the
                            // else branch.
                            if (bannerList.size() < 1) {
                                viewholder.sliderLayout.stopAutoCycle();
                                viewholder.sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                                    @Override
                                    protected void onTransform(View view, float fraction) {

                                        Intent intent = new Intent(view.getContext(), SwtyaZoomImg.class);
                                        intent.putExtra("SwtyaImgUrl", productDetail.getSelectedDealer().getShopimage());

                                        intent.putExtra("sws", "multiple");
                                        view.getContext().startActivity(intent);

                                    }
                                });
                            } else {
                                // The slide's bundle is the empty one set above, so get("extra")
                                // returns null and String.valueOf yields the text "null". That
                                // gives one token, so the second nextToken throws
                                // NoSuchElementException, which the inner catch absorbs.
                                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        Log.d("@tul", "bundle data" + slider.getBundle().get("extra"));

                                        String imgsss = String.valueOf(slider.getBundle().get("extra"));

                                        try {
                                            StringTokenizer tokens = new StringTokenizer(imgsss, ",");
                                            String datesss = tokens.nextToken();
                                            String datessss = tokens.nextToken();

                                            Log.d("@tul", "Data" + datesss + datessss);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }

                    } else {
                        viewholder.sliderLayouts.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.sliderLayouts.setVisibility(View.GONE);
                }

                // The product id is written here and again in the description section below, so
                // both places leave the same value in the field.
                if (productDetail.getProductId() != null) {
                    productId = productDetail.getProductId();
                }

                if (productDetail.getProductName() != null) {
                    txt_actionName.setText(productDetail.getProductName());
                }

                String language = sessionData.getObjectAsString("language");

                // Only an is_update value of "1" shows the special discount banner with the rupee
                // amount; any other value or null hides it.
                if (productDetail.getIs_update() != null) {
                    if (productDetail.getIs_update().equalsIgnoreCase("1")) {
                        viewholder.specialDisLayout.setVisibility(View.VISIBLE);
                        if (language.equalsIgnoreCase("English")) {
                            viewholder.txt_SpecialDiscount.setText("Special Discount of " + "₹" + productDetail.getUpdate_discount());
                            viewholder.txt_offerText.setText("Book now to avail this offer");
                        } else if (language.equalsIgnoreCase("Marathi")) {
                            viewholder.txt_SpecialDiscount.setText("₹" + productDetail.getUpdate_discount() + " चा स्पेशल डिस्काउंट");
                            viewholder.txt_offerText.setText("या ऑफरचा लाभ घेण्यासाठी त्वरित बुक करा");
                        }
                    } else {
                        viewholder.specialDisLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.specialDisLayout.setVisibility(View.GONE);
                }

                // A price of "0" hides the list price. Any other value is shown with a
                // strike-through flag added to the text's existing paint flags.
                if (productDetail.getProductPrice() != null) {
                    if (productDetail.getProductPrice().equalsIgnoreCase("0")) {
                        viewholder.txt_allAmount.setVisibility(View.GONE);
                    } else {
                        viewholder.txt_allAmount.setVisibility(View.VISIBLE);
                        viewholder.txt_allAmount.setText(" ₹ " + productDetail.getProductPrice());
                        viewholder.txt_allAmount.setPaintFlags(viewholder.txt_allAmount.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    viewholder.txt_allAmount.setVisibility(View.GONE);
                }


                // Builds a directions URL from the user's position to the product's coordinates
                // and sends it to the maps app package. Locale.ENGLISH keeps decimal points as
                // dots on every device, and %f gives six decimals, so 18.5 becomes 18.500000. With
                // no stored or in-memory position, only a toast is shown.
                viewholder.img_farmerMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String lati = sessionData.getObjectAsString(AppConstant.LATITUDE);
                        String longi = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                        if (lati != null) {
                            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                                    Double.parseDouble(lati), Double.parseDouble(longi), "Source", Double.parseDouble(productDetail.getLatitude()), Double.parseDouble(productDetail.getLongitude()), "Destination");
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        } else {
                            if (lats != null) {
                                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                                        lats, longis, "Source", Double.parseDouble(productDetail.getLatitude()), Double.parseDouble(productDetail.getLongitude()), "Destination");
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.setPackage("com.google.android.apps.maps");
                                startActivity(intent);
                            } else {
                                Toast.makeText(SchemeDetailsActivity.this, "Location not available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // Replaces the activity's dealerId with the product's dealer id. farmerInquiry
                // then books against the dealer the server selected for this product, not only the
                // one passed in the Intent.
                if (productDetail.getDealer_id() != null) {
                    dealerId = productDetail.getDealer_id();
                }

                // A calculated discount of exactly "0 Saving" (ignoring case) hides the savings
                // line; any other non-null value is shown after a rupee sign.
                if (productDetail.getCalculatedDisc() != null) {
                    if (productDetail.getCalculatedDisc().equalsIgnoreCase("0 Saving")) {
                        viewholder.txt_OriginalPrice.setVisibility(View.GONE);
                    } else {
                        viewholder.txt_OriginalPrice.setVisibility(View.VISIBLE);
                        viewholder.txt_OriginalPrice.setText("₹" + productDetail.getCalculatedDisc());
                    }
                } else {
                    viewholder.txt_OriginalPrice.setVisibility(View.GONE);
                }

                // Fills the selected-dealer card. Each field is only set when present: a missing
                // address or distance hides its line, and a missing name or price leaves the
                // earlier text in place.
                if (data.get(position).getSelectedDealer() != null) {
                    if (productDetail.getSelectedDealer().getShopname() != null) {
                        viewholder.txt_PName.setText(productDetail.getSelectedDealer().getShopname());
                    }
                    if (productDetail.getSelectedDealer().getAddress() != null) {
                        viewholder.txt_SName.setVisibility(View.VISIBLE);
                        viewholder.txt_SName.setText(productDetail.getSelectedDealer().getAddress());
                    } else {
                        viewholder.txt_SName.setVisibility(View.GONE);
                    }

                    if (productDetail.getSelectedDealer().getDealerPrice() != null) {
                        viewholder.txt_RS.setText("₹ " + productDetail.getSelectedDealer().getDealerPrice());
                    }
                    if (productDetail.getSelectedDealer().getDistance() != null) {
                        viewholder.txt_TName.setVisibility(View.VISIBLE);
                        if (language.equalsIgnoreCase("English")) {
                            viewholder.txt_TName.setText(productDetail.getSelectedDealer().getDistance() + " kms away");
                        } else if (language.equalsIgnoreCase("Marathi")) {
                            viewholder.txt_TName.setText(productDetail.getSelectedDealer().getDistance() + " कि.मी. दूर");
                        }
                    }else {
                        viewholder.txt_TName.setVisibility(View.GONE);
                    }
                    if (productDetail.getSelectedDealer().getShopimage() != null) {

                        // "No Image Selected" is the server's marker for a missing shop photo. In
                        // that case a 50×50 tile showing the first character of the shop name is
                        // drawn; an empty shop name makes charAt(0) throw, and the outer catch
                        // skips the rest of the bind.
                        if (productDetail.getSelectedDealer().getShopimage().equalsIgnoreCase("No Image Selected")) {
                            String s = String.valueOf(productDetail.getSelectedDealer().getShopname().charAt(0));
                            ColorGenerator generator = ColorGenerator.MATERIAL;
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .width(50)
                                    .height(50)
                                    .endConfig()
                                    .buildRect(s, Color.BLUE);
                            viewholder.img_offerPics.setImageDrawable(drawable);
                        } else {
                            Picasso.with(SchemeDetailsActivity.this).load(productDetail.getSelectedDealer().getShopimage()).placeholder(R.mipmap.noimage)
                                    .into(viewholder.img_offerPics);
                        }
                    }

                    // A tap first records the call on the server through CallFunctions, which
                    // dials the number afterward. The number is also kept in contactNum so the
                    // call can still be placed after the phone permission is granted.
                    viewholder.img_dealerInquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (productDetail.getSelectedDealer().getMobile() != null) {
                                contactNum = productDetail.getSelectedDealer().getMobile();
                                CallFunctions(productDetail.getSelectedDealer().getProduct_id(), productDetail.getSelectedDealer().getDealer_id(), productDetail.getSelectedDealer().getMobile());
                            } else {
                                Toast.makeText(SchemeDetailsActivity.this, "Mobile number is not valid", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Opens the zoom screen only for a real shop image URL; a null image or the
                    // no-image marker shows a toast instead.
                    viewholder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (productDetail.getSelectedDealer().getShopimage() != null) {
                                    if (productDetail.getSelectedDealer().getShopimage().equalsIgnoreCase("No Image Selected")) {

                                        Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();

                                    } else {
                                        Intent intent = new Intent(v.getContext(), SwtyaZoomImg.class);
                                        intent.putExtra("SwtyaImgUrl", productDetail.getSelectedDealer().getShopimage());
                                        v.getContext().startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception er) {
                                er.printStackTrace();
                            }
                        }
                    });


                }


                // A non-empty review list shows the reviews card and hides the write-first-review
                // card. An empty list does the opposite, and a null list hides only the reviews
                // card.
                if (data.get(position).getReview() != null) {
                    List<SchemedetailsResp.Review> reviewList = new ArrayList<>();
                    reviewList = data.get(position).getReview();
                    if (reviewList.size() > 0) {
                        viewholder.crd_Review.setVisibility(View.GONE);
                        viewholder.crd_CustomerReviews.setVisibility(View.VISIBLE);

                        if (language.equalsIgnoreCase("Marathi")) {
                            viewholder.txt_ReviewCount.setText("मत आणि रेटिंग");
                        } else if (language.equalsIgnoreCase("English")) {
                            viewholder.txt_ReviewCount.setText("REVIEWS & RATINGS");
                        }

                        // Replaces the nested review adapter's data with this product's reviews,
                        // so rebinding never accumulates reviews.
                        viewholder.customerReviewAdapter.getData().removeAll(viewholder.customerReviewAdapter.getData());
                        viewholder.customerReviewAdapter.getData().addAll(reviewList);
                        viewholder.customerReviewAdapter.notifyDataSetChanged();

                    } else {
                        viewholder.crd_CustomerReviews.setVisibility(View.GONE);
                        viewholder.crd_Review.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewholder.crd_CustomerReviews.setVisibility(View.GONE);
                }


                // Shows how many other dealers carry the product. For example, 3 entries give
                // "available with 3 more dealer(s)" in English. The nested dealer list is only
                // refilled when there is at least one entry.
                if (data.get(position).getDealerDetails() != null) {
                    if (language.equalsIgnoreCase("English")) {
                        viewholder.txt_SDealer.setText("available with " + data.get(position).getDealerDetails().size() + " more dealer(s)");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        viewholder.txt_SDealer.setText("आणखी " + data.get(position).getDealerDetails().size() + " डीलर्स कडे उपलब्ध");
                    }
                    if (data.get(position).getDealerDetails().size() > 0) {
                        viewholder.orderHistoryAdapt.getData().removeAll(viewholder.orderHistoryAdapt.getData());
                        viewholder.orderHistoryAdapt.getData().addAll(data.get(position).getDealerDetails());
                        viewholder.orderHistoryAdapt.notifyDataSetChanged();
                    }
                }


                // Each related-product strip (from this seller, similar, bought by others) follows
                // the same pattern: shown with its items when the list is non-empty, hidden when
                // it is empty or null. Items are appended to the nested adapter's list.
                if (data.get(position).getFromseller() != null) {
                    if (data.get(position).getFromseller().size() > 0) {
                        viewholder.card_otherSeller.setVisibility(View.VISIBLE);

                        viewholder.fromSellerAdapters.getData().addAll(data.get(position).getFromseller());
                        viewholder.fromSellerAdapters.notifyDataSetChanged();
                    } else {
                        viewholder.card_otherSeller.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.card_otherSeller.setVisibility(View.GONE);
                }

                if (data.get(position).getSimilar() != null) {
                    if (data.get(position).getSimilar().size() > 0) {
                        viewholder.card_similarSeller.setVisibility(View.VISIBLE);
                        viewholder.fromSimilarAdapters.getData().addAll(data.get(position).getSimilar());
                        viewholder.fromSimilarAdapters.notifyDataSetChanged();
                    } else {
                        viewholder.card_similarSeller.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.card_similarSeller.setVisibility(View.GONE);
                }

                if (data.get(position).getOthersbuy() != null) {
                    if (data.get(position).getOthersbuy().size() > 0) {
                        viewholder.card_Sellerother.setVisibility(View.VISIBLE);
                        viewholder.fromOtherAdapters.getData().addAll(data.get(position).getOthersbuy());
                        viewholder.fromOtherAdapters.notifyDataSetChanged();
                    } else {
                        viewholder.card_Sellerother.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.card_Sellerother.setVisibility(View.GONE);
                }

                // The video card is shown only for a non-empty video list; tapping a thumbnail
                // opens getFullVideo with that video's id.
                if (data.get(position).getProductVideos() != null) {
                    if (data.get(position).getProductVideos().size() > 0) {
                        viewholder.card_video.setVisibility(View.VISIBLE);

                        viewholder.videoAdapters.getData().addAll(data.get(position).getProductVideos());
                        viewholder.videoAdapters.notifyDataSetChanged();
                    } else {
                        viewholder.card_video.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.card_video.setVisibility(View.GONE);
                }

                // The review buttons in this bind (btn_WriteRvw, btn_Reviews, btn_WriteReview) all
                // open WriteReviewActivity with the same four extras read from the row at tap
                // time.
                viewholder.btn_WriteRvw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SchemeDetailsActivity.this, WriteReviewActivity.class);
                        intent.putExtra("productid", data.get(position).getProductId());
                        intent.putExtra("sellername", data.get(position).getProductSeller());
                        intent.putExtra("image", data.get(position).getProductImage());
                        intent.putExtra("name", data.get(position).getProductName());
                        startActivity(intent);
                    }
                });


                viewholder.btn_Reviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SchemeDetailsActivity.this, WriteReviewActivity.class);
                        intent.putExtra("productid", data.get(position).getProductId());
                        intent.putExtra("sellername", data.get(position).getProductSeller());
                        intent.putExtra("image", data.get(position).getProductImage());
                        intent.putExtra("name", data.get(position).getProductName());
                        startActivity(intent);
                    }
                });

                // The map and dealer-availability views get listeners with empty bodies, so taps
                // on them are consumed and do nothing.
                viewholder.mapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                viewholder.img_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                viewholder.txt_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                viewholder.txt_dealersAvailab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // Replaced on every bind. A tap records the share through productShareCount, which
                // then opens the share sheet, passing the product name, image, long description
                // and discount in that order.
                img_shares.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNetworkAvailable()) {
                            productShareCount(data.get(position).getSchemeId(), data.get(position).getProductId(), data.get(position).getDealer_id(), data.get(position).getProductName(), data.get(position).getProductImage(), data.get(position).getProductLong(), data.get(position).getProductDiscount());
                        } else {
                            Comman_code.getNetworkCheck(language, SchemeDetailsActivity.this);
                        }


                    }
                });


                // This inner try keeps a failure in the description, price or rating section from
                // skipping the dealer list, localized labels and click listeners that follow.
                try {

                    if (language.equalsIgnoreCase("English")) {
                        viewholder.txt_productDescription.setText("Product Description");
                        viewholder.txt_AdditionalInformation.setText("Additional Information");
                        viewholder.txt_NoDescriptn.setText("Currently no data available for this product");


                    } else if (language.equalsIgnoreCase("Marathi")) {
                        viewholder.txt_productDescription.setText("उत्पादनाची माहिती");
                        viewholder.txt_AdditionalInformation.setText("अतिरिक्त माहिती");
                        viewholder.txt_NoDescriptn.setText("उत्पादनाची कोणतीच माहिती उपलब्ध नाही");


                    }


                    // sName and schemeID are set only when a seller is present. With a null
                    // seller, farmerInquiry sends whatever the previous bind left, or null.
                    if (productDetail.getProductSeller() != null) {
                        viewholder.txt_SellerName.setText(productDetail.getProductSeller());
                        sName = data.get(position).getProductSeller();
                        schemeID = data.get(position).getSchemeId();
                    }


                    if (productDetail.getProductName() != null) {
                        viewholder.txt_ProductName.setText(productDetail.getProductName());
                        pName = data.get(position).getProductName();
                    }

                    if (data.get(position).getProductId() != null) {
                        productId = data.get(position).getProductId();
                    }

                    if (data.get(position).getProductUnit() != null) {
                        viewholder.txt_SubCategory.setText(data.get(position).getProductUnit());
                    }


                    // A discount of "0" hides the price but keeps its space (INVISIBLE) and does
                    // not update the discount field. A later booking then sends the previous
                    // product's discount or null.
                    if (productDetail.getProductDiscount() != null) {
                        if (productDetail.getProductDiscount().equalsIgnoreCase("0")) {
                            viewholder.txt_DiscountPrice.setVisibility(View.INVISIBLE);
                        } else {
                            viewholder.txt_DiscountPrice.setVisibility(View.VISIBLE);
                            viewholder.txt_DiscountPrice.setText("₹ " + productDetail.getProductDiscount());
                            discount = data.get(position).getProductDiscount();
                        }
                    }else {
                        viewholder.txt_DiscountPrice.setVisibility(View.INVISIBLE);
                    }



                    // An empty short description shows the "no data" text and hides the
                    // description view and the microphone icon. A non-empty one is rendered as
                    // HTML and also converted to plain text for speech.
                    if (productDetail.getProductShort() != null) {
                        if (productDetail.getProductShort().equalsIgnoreCase("")) {
                            viewholder.txt_NoDescriptn.setVisibility(View.VISIBLE);
                            viewholder.txt_ProductDesc.setVisibility(View.GONE);
                            viewholder.img_microphone.setVisibility(View.GONE);
                        } else {
                            viewholder.txt_ProductDesc.setVisibility(View.VISIBLE);
                            viewholder.txt_NoDescriptn.setVisibility(View.GONE);
                            viewholder.img_microphone.setVisibility(View.VISIBLE);


                            String text = productDetail.getProductShort();
                            // The description is wrapped in a page that links file.css. The base
                            // URL points at the app's assets folder, so that stylesheet is loaded
                            // from the bundled assets.
                            String TProductShort = "<HTML><HEAD><LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + text + "</body></HTML>";
                            viewholder.txt_ProductDesc.loadDataWithBaseURL("file:///android_asset/", TProductShort, "text/html", "utf-8", null);


                            prodDescforVoice = Html.fromHtml(productDetail.getProductShort()).toString();
                        }
                    } else {
                        viewholder.txt_NoDescriptn.setVisibility(View.VISIBLE);
                        viewholder.txt_ProductDesc.setVisibility(View.GONE);
                        viewholder.img_microphone.setVisibility(View.GONE);
                    }


                    // An empty long description hides the additional-information section;
                    // otherwise it is rendered with the same stylesheet wrapper as the short
                    // description.
                    if (productDetail.getProductLong().equalsIgnoreCase("")) {
                        viewholder.infoLayout.setVisibility(View.GONE);
                    } else {
                        viewholder.infoLayout.setVisibility(View.VISIBLE);

                        String text = productDetail.getProductLong();
                        String TProductShort = "<HTML><HEAD><LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + text + "</body></HTML>";
                        viewholder.wb_addintinalInfo.loadDataWithBaseURL("file:///android_asset/", TProductShort, "text/html", "utf-8", null);
                    }

                    if (productDetail.getRating() != null) {

                        viewholder.txt_ratingCount.setVisibility(View.VISIBLE);
                        viewholder.ratingBar.setVisibility(View.VISIBLE);

                        // The rating is turned into a string and parsed as a float, so both
                        // numeric and string ratings work. A non-numeric rating throws, and the
                        // inner catch skips the labels that follow.
                        viewholder.ratingBar.setRating(Float.parseFloat("" + productDetail.getRating()));
                        String text = sessionData.getObjectAsString("language");
                        if (text.equalsIgnoreCase("Marathi")) {
                            viewholder.txt_ratingCount.setText("अभिप्राय: ");
                            viewholder.txt_ReviewRatingCount.setText(productDetail.getRating() + " " + "अभिप्राय");
                        } else if (text.equalsIgnoreCase("English")) {
                            viewholder.txt_ratingCount.setText("Rating: ");
                            viewholder.txt_ReviewRatingCount.setText(productDetail.getRating() + " " + "Rating");
                        }
                        viewholder.myreviewRatingBar.setRating(Float.parseFloat(productDetail.getRating() + ""));
                    }


                } catch (Exception er) {
                    er.printStackTrace();
                }


                // With dealer details, the expand header is shown with the list collapsed, and
                // isCheck is set so the next tap expands it. An empty list hides the section but
                // leaves isCheck unchanged.
                if (data.get(position).getDealerDetails() != null) {
                    if (data.get(position).getDealerDetails().size() > 0) {
                        viewholder.allExpandLayout.setVisibility(View.VISIBLE);
                        viewholder.expandLayout.setVisibility(View.VISIBLE);
                        viewholder.listLayout.setVisibility(View.GONE);
                        isCheck = true;
                    } else {
                        viewholder.allExpandLayout.setVisibility(View.GONE);
                        viewholder.expandLayout.setVisibility(View.GONE);
                    }

                } else {
                    viewholder.expandLayout.setVisibility(View.GONE);
                    viewholder.allExpandLayout.setVisibility(View.GONE);
                    isCheck = false;
                }

                // Each tap flips the shared flag: true shows the list with the up arrow, false
                // hides it and switches the arrow image.
                viewholder.expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isCheck) {
                            viewholder.img_arrow.setImageResource(R.drawable.ic_orange_up_arrow);
                            viewholder.listLayout.setVisibility(View.VISIBLE);
                            isCheck = false;
                        } else {
                            viewholder.listLayout.setVisibility(View.GONE);
                            viewholder.img_arrow.setImageResource(R.drawable.ic_orange_up_down);
                            isCheck = true;
                        }

                    }
                });

                // Labels are set only for Marathi or English; any other language keeps the
                // layout's text.
                if (language.equalsIgnoreCase("Marathi")) {
                    viewholder.txt_EnterQuantity.setText("क्वांटिटी");
                    viewholder.txt_noReview.setText("अभिप्राय (रिव्ह्यू)  उपलब्ध नाही");
                    viewholder.btn_Reviews.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    viewholder.btn_WriteRvw.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    viewholder.txt_viewMore.setText("संपूर्ण माहिती पहा");
                    viewholder.btn_WriteReview.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    viewholder.txt_otherSeller.setText("या सेलर कडील इतर उत्पादने");
                    viewholder.txt_otherRegion.setText("तुमच्या विभागातील इतर शेतकरी हे खरेदी करत आहेत");
                    viewholder.txt_similarprod.setText("या सारखी इतर उत्पादने");
                    viewholder.txt_video.setText("उत्पादनांचे व्हिडिओज");
                    viewholder.txt_selectedDealer.setText("निवडलेले डीलर");
                    viewholder.txt_AddtoBooking.setText("बुक करा");

                } else if (language.equalsIgnoreCase("English")) {

                    viewholder.txt_EnterQuantity.setText("Quantity");
                    viewholder.txt_noReview.setText("There are no review available ");
                    viewholder.btn_Reviews.setText("Write a review");
                    viewholder.txt_viewMore.setText("SEE ALL");
                    viewholder.btn_WriteReview.setText("Write a review");
                    viewholder.btn_WriteRvw.setText("Write a review");
                    viewholder.txt_otherSeller.setText("Other products from this seller");
                    viewholder.txt_otherRegion.setText("Other farmers in your region are also buying");
                    viewholder.txt_similarprod.setText("Similar products");
                    viewholder.txt_video.setText("Product videos");
                    viewholder.txt_selectedDealer.setText("Selected Dealer");
                    viewholder.txt_AddtoBooking.setText("Book Now");
                }

                viewholder.img_microphone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        speakOut();
                    }
                });

                // The three quantity controls (this layout, img_quantity and btn_quantity) each
                // open the same picker dialog. The picker allows 1 to 100, starts at 1 and wraps
                // around. Confirming 5 shows "5" on the button and sets cartNumber to 5 and
                // cartNumbers to "5". The dialog has no cancel button; dismissing it keeps the old
                // quantity.
                viewholder.quantityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final MaterialNumberPicker numberPicker = new MaterialNumberPicker.Builder(context)
                                .minValue(1)
                                .maxValue(100)
                                .defaultValue(1)
                                .backgroundColor(Color.WHITE)
                                .separatorColor(Color.TRANSPARENT)

                                .textColor(Color.BLACK)
                                .textSize(20)
                                .enableFocusability(false)
                                .wrapSelectorWheel(true)
                                .build();

                        new AlertDialog.Builder(SchemeDetailsActivity.this)
                                .setTitle("Select Quantity")
                                .setView(numberPicker)
                                .setPositiveButton(getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                viewholder.btn_quantity.setText("" + numberPicker.getValue());
                                                cartNumber = numberPicker.getValue();

                                                try {

                                                    cartNumbers = String.valueOf(cartNumber);


                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }


                                            }

                                        })
                                .show();
                    }
                });

                viewholder.img_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final MaterialNumberPicker numberPicker = new MaterialNumberPicker.Builder(context)
                                .minValue(1)
                                .maxValue(100)
                                .defaultValue(1)
                                .backgroundColor(Color.WHITE)
                                .separatorColor(Color.TRANSPARENT)

                                .textColor(Color.BLACK)
                                .textSize(20)
                                .enableFocusability(false)
                                .wrapSelectorWheel(true)
                                .build();


                        new AlertDialog.Builder(SchemeDetailsActivity.this)
                                .setTitle("Select Quantity")
                                .setView(numberPicker)
                                .setPositiveButton(getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                viewholder.btn_quantity.setText("" + numberPicker.getValue());
                                                cartNumber = numberPicker.getValue();

                                                try {

                                                    cartNumbers = String.valueOf(cartNumber);


                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }


                                            }

                                        })
                                .show();
                    }
                });

                viewholder.btn_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final MaterialNumberPicker numberPicker = new MaterialNumberPicker.Builder(context)
                                .minValue(1)
                                .maxValue(100)
                                .defaultValue(1)
                                .backgroundColor(Color.WHITE)
                                .separatorColor(Color.TRANSPARENT)

                                .textColor(Color.BLACK)
                                .textSize(20)
                                .enableFocusability(false)
                                .wrapSelectorWheel(true)
                                .build();

                        new AlertDialog.Builder(SchemeDetailsActivity.this)
                                .setTitle("Select Quantity")
                                .setView(numberPicker)
                                .setPositiveButton(getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                viewholder.btn_quantity.setText("" + numberPicker.getValue());
                                                cartNumber = numberPicker.getValue();

                                                try {

                                                    cartNumbers = String.valueOf(cartNumber);


                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }


                                            }

                                        })
                                .show();
                    }
                });

                // Books the item using the fields filled during bind and the current cartNumber,
                // and reads the language again at tap time for the offline message.
                viewholder.txt_AddtoBooking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int cart_count = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
                        if (isNetworkAvailable()) {
                            farmerInquiry(pName, sName, cartNumber, discount, cart_count, schemeID, product_img, productId);
                        } else {
                            Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), SchemeDetailsActivity.this);
                        }
                    }
                });

                viewholder.btn_WriteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SchemeDetailsActivity.this, WriteReviewActivity.class);
                        intent.putExtra("productid", data.get(position).getProductId());
                        intent.putExtra("sellername", data.get(position).getProductSeller());
                        intent.putExtra("image", data.get(position).getProductImage());
                        intent.putExtra("name", data.get(position).getProductName());
                        startActivity(intent);
                    }
                });

                // Opens the full product page, identified only by the product id.
                viewholder.txt_viewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SchemeDetailsActivity.this, ViewMoreProdDetailsActivity.class);
                        intent.putExtra("product_id", data.get(position).getProductId());
                        startActivity(intent);
                    }
                });

                quantity = String.valueOf(num);


                // The "No Image Available" check calls equalsIgnoreCase on the literal, so a null
                // image URL passes it safely and is then skipped by the null check.
                viewholder.img_Product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if ("No Image Available".equalsIgnoreCase(data.get(position).getProductImage())) {

                            Toast.makeText(context, "No Image Available", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            if (data.get(position).getProductImage() != null) {
                                Intent intent = new Intent(v.getContext(), SwtyaZoomImg.class);
                                intent.putExtra("SwtyaImgUrl", data.get(position).getProductImage());
                                v.getContext().startActivity(intent);
                            }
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
         * Returning the position as the view type gives every position its own type. RecyclerView
         * therefore never reuses a holder for a different position, so each row keeps its own
         * nested adapters and listeners. The other adapters in this activity do the same.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Looks up every view of a product row once, applies the Lato typeface, and creates the
         * five nested adapters with their layout managers. Bind only has to replace data and
         * notify.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            RelativeLayout sliderLayouts;
            SliderLayout sliderLayout;
            View view;
            ImageView img_Product;
            TextView txt_ProductName, txt_ratingCount, txt_ReviewRatingCount, txt_allAmount;
            private WebView wb_addintinalInfo;
            ImageView img_quantity;
            TextView btn_quantity;
            TextView txt_NoDescriptn, txt_SubCategory, txt_SellerName, txt_OriginalPrice, txt_DiscountPrice;
            private WebView txt_ProductDesc;
            TextView txt_AdditionalInfo;
            RatingBar ratingBar, myreviewRatingBar;
            LinearLayout specialDisLayout, screenLayout;
            Button txt_AddtoCart;
            ImageView img_ProductBack;
            LinearLayout cartLayout;
            CardView descCard;
            TextView txt_AddtoBooking;
            CircleImageView img_offerPics;
            ImageView img_dealerInquiry;
            Button btn_WriteRvw;

            private TextView txt_PName, txt_SName, txt_TName, txt_RS;
            private ImageView img_farmerMessage;
            RecyclerView list_newOffers, lst_videoshow;
            OrderHistoryAdapt orderHistoryAdapt;
            VideoAdapters videoAdapters;
            public DefaultSliderView textSliderView;

            CardView card_video, card_otherSeller, card_similarSeller, card_Sellerother, card_otherProduct;
            TextView txt_video, txt_dealersAvailab, txt_map;
            ImageView img_map, img_microphone;

            RecyclerView lst_customer_details, lst_fromSeller, lst_fromsimilar, lst_dealerProducts, lst_similarother;
            CustomerReviewAdapter customerReviewAdapter;
            FromSellerAdapters fromSellerAdapters;
            FromSimilarAdapters fromSimilarAdapters;
            FromOtherAdapters fromOtherAdapters;
            Button btn_WriteReview, btn_Reviews;

            LinearLayout expandLayout, allExpandLayout, listLayout, mapLayout, infoLayout;
            ImageView img_arrow;
            TextView txt_SDealer;

            TextView txt_dealerProName, txt_otherSeller, txt_otherRegion, txt_similarprod, txt_selectedDealer, txt_productDescription, txt_EnterQuantity, txt_noReview, txt_ReviewCount, txt_viewMore, txt_AdditionalInformation;
            CardView crd_Review, crd_CustomerReviews;
            RelativeLayout quantityLayout;
            TextView txt_offerText,txt_SpecialDiscount;


            public ViewHolder(View view) {
                super(view);

                img_Product = (ImageView) view.findViewById(R.id.img_Product);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                wb_addintinalInfo = (WebView) view.findViewById(R.id.wb_addintinalInfo);
                quantityLayout = (RelativeLayout)view.findViewById(R.id.quantityLayout);
                img_quantity = (ImageView) view.findViewById(R.id.img_quantity);
                txt_allAmount = (TextView) view.findViewById(R.id.txt_allAmount);
                txt_offerText = (TextView)view.findViewById(R.id.txt_offerText);
                txt_SpecialDiscount = (TextView)view.findViewById(R.id.txt_SpecialDiscount);
                specialDisLayout = (LinearLayout) view.findViewById(R.id.specialDisLayout);
                btn_WriteRvw = (Button) view.findViewById(R.id.btn_WriteRvw);
                crd_Review = (CardView) view.findViewById(R.id.crd_Review);
                btn_Reviews = (Button) view.findViewById(R.id.btn_Reviews);
                expandLayout = (LinearLayout) view.findViewById(R.id.expandLayout);
                allExpandLayout = (LinearLayout) view.findViewById(R.id.allExpandLayout);
                listLayout = (LinearLayout) view.findViewById(R.id.listLayout);
                txt_selectedDealer = (TextView) view.findViewById(R.id.txt_selectedDealer);
                txt_SDealer = (TextView) view.findViewById(R.id.txt_SDealer);
                img_arrow = (ImageView) view.findViewById(R.id.img_arrow);

                txt_OriginalPrice = (TextView) view.findViewById(R.id.txt_OriginalPrice);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                txt_DiscountPrice = (TextView) view.findViewById(R.id.txt_DiscountPrice);
                txt_ProductDesc = (WebView) view.findViewById(R.id.txt_ProductDesc);
                txt_AdditionalInfo = (TextView) view.findViewById(R.id.txt_AdditionalInfo);
                txt_AddtoCart = (Button) view.findViewById(R.id.txt_AddtoCart);
                btn_quantity = (TextView) view.findViewById(R.id.btn_quantity);
                img_ProductBack = (ImageView) view.findViewById(R.id.img_ProductBack);
                cartLayout = (LinearLayout) view.findViewById(R.id.cartLayout);
                screenLayout = (LinearLayout) view.findViewById(R.id.screenLayout);
                descCard = (CardView) view.findViewById(R.id.descCard);
                txt_AddtoBooking = (TextView) view.findViewById(R.id.txt_AddtoBooking);
                // latoFont must already be loaded, which onCreate does before any holder can
                // exist.
                txt_AddtoBooking.setTypeface(latoFont);
                img_offerPics = (CircleImageView) view.findViewById(R.id.img_offerPics);
                img_dealerInquiry = (ImageView) view.findViewById(R.id.img_dealerInquiry);
                txt_NoDescriptn = (TextView) view.findViewById(R.id.txt_NoDescriptn);
                txt_NoDescriptn.setTypeface(latoFont);
                txt_ratingCount = (TextView) view.findViewById(R.id.txt_ratingCount);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                txt_ReviewRatingCount = (TextView) view.findViewById(R.id.txt_ReviewRatingCount);
                myreviewRatingBar = (RatingBar) view.findViewById(R.id.myreviewRatingBar);


                txt_SubCategory = (TextView) view.findViewById(R.id.txt_SubCategory);
                txt_SubCategory.setTypeface(latoFont);

                txt_PName = (TextView) view.findViewById(R.id.txt_PName);
                txt_SName = (TextView) view.findViewById(R.id.txt_SName);
                txt_TName = (TextView) view.findViewById(R.id.txt_TName);
                txt_RS = (TextView) view.findViewById(R.id.txt_RS);
                img_farmerMessage = (ImageView) view.findViewById(R.id.img_farmerMessage);

                txt_PName.setTypeface(latoFont);
                txt_SName.setTypeface(latoFont);
                txt_TName.setTypeface(latoFont);
                txt_RS.setTypeface(latoFont);


                card_video = (CardView) view.findViewById(R.id.card_video);

                txt_video = (TextView) view.findViewById(R.id.txt_video);

                txt_video.setTypeface(latoFont);

                list_newOffers = (RecyclerView) view.findViewById(R.id.list_newOffers);
                // The other-dealers list scrolls vertically; the video, seller, similar and
                // other-buyer strips set up below scroll horizontally.
                orderHistoryAdapt = new OrderHistoryAdapt(view.getContext());
                //Create a linear layout manager for the recycler view
                LinearLayoutManager linearManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
                list_newOffers.setLayoutManager(linearManager);
                //Set Adapter
                list_newOffers.setAdapter(orderHistoryAdapt);

                //Product Video Start
                lst_videoshow = (RecyclerView) view.findViewById(R.id.lst_videoshow);
                videoAdapters = new VideoAdapters(view.getContext());
                //Create a linear layout manager for the recycler view
                LinearLayoutManager linearManager2 = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                lst_videoshow.setLayoutManager(linearManager2);
                //Set Adapter
                lst_videoshow.setAdapter(videoAdapters);

                //Product Video End

                img_microphone = (ImageView) view.findViewById(R.id.img_microphone);


                txt_dealersAvailab = (TextView) view.findViewById(R.id.txt_dealersAvailab);
                mapLayout = (LinearLayout) view.findViewById(R.id.mapLayout);
                img_map = (ImageView) view.findViewById(R.id.img_map);
                txt_map = (TextView) view.findViewById(R.id.txt_map);


                txt_map.setTypeface(latoFont);
                txt_dealersAvailab.setTypeface(latoFont);
                card_otherProduct = (CardView) view.findViewById(R.id.card_otherProduct);
                txt_dealerProName = (TextView) view.findViewById(R.id.txt_dealerProName);
                lst_dealerProducts = (RecyclerView) view.findViewById(R.id.lst_dealerProducts);


                txt_dealerProName.setTypeface(latoFont);


                infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);

                txt_productDescription = (TextView) view.findViewById(R.id.txt_productDescription);
                txt_AdditionalInformation = (TextView) view.findViewById(R.id.txt_AdditionalInformation);
                txt_ReviewCount = (TextView) view.findViewById(R.id.txt_ReviewCount);
                crd_CustomerReviews = (CardView) view.findViewById(R.id.crd_CustomerReviews);

                lst_customer_details = (RecyclerView) view.findViewById(R.id.lst_customer_details);
                // The nested review list is fixed size and uses the default animator; its adapter
                // is refilled from each bind.
                lst_customer_details.setHasFixedSize(true);
                LinearLayoutManager layoutManagers = new LinearLayoutManager(view.getContext());
                lst_customer_details.setLayoutManager(layoutManagers);
                lst_customer_details.setItemAnimator(new DefaultItemAnimator());
                customerReviewAdapter = new CustomerReviewAdapter(view.getContext());
                lst_customer_details.setAdapter(customerReviewAdapter);


                //Start From Seller
                lst_fromSeller = (RecyclerView) view.findViewById(R.id.lst_fromSeller);
                fromSellerAdapters = new FromSellerAdapters(view.getContext());
                //Create a linear layout manager for the recycler view
                LinearLayoutManager linearManager4 = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                lst_fromSeller.setLayoutManager(linearManager4);
                //Set Adapter
                lst_fromSeller.setAdapter(fromSellerAdapters);
                //End From Seller

                card_otherSeller = (CardView) view.findViewById(R.id.card_otherSeller);

                card_similarSeller = (CardView) view.findViewById(R.id.card_similarSeller);

                card_Sellerother = (CardView) view.findViewById(R.id.card_Sellerother);

                lst_fromsimilar = (RecyclerView) view.findViewById(R.id.lst_fromsimilar);
                fromSimilarAdapters = new FromSimilarAdapters(view.getContext());

                //Create a linear layout manager for the recycler view
                LinearLayoutManager linearManager5 = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                lst_fromsimilar.setLayoutManager(linearManager5);
                //Set Adapter
                lst_fromsimilar.setAdapter(fromSimilarAdapters);


                //Start Similar To Other Buyers
                lst_similarother = (RecyclerView) view.findViewById(R.id.lst_similarother);

                fromOtherAdapters = new FromOtherAdapters(view.getContext());

                //Create a linear layout manager for the recycler view
                LinearLayoutManager linearManager6 = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                lst_similarother.setLayoutManager(linearManager6);
                //Set Adapter
                lst_similarother.setAdapter(fromOtherAdapters);

                btn_WriteReview = (Button) view.findViewById(R.id.btn_WriteReview);

                btn_WriteReview.setTypeface(latoFont);

                txt_otherSeller = (TextView) view.findViewById(R.id.txt_otherSeller);
                txt_otherRegion = (TextView) view.findViewById(R.id.txt_otherRegion);
                txt_similarprod = (TextView) view.findViewById(R.id.txt_similarprod);

                txt_otherSeller.setTypeface(latoFont);
                txt_otherRegion.setTypeface(latoFont);
                txt_similarprod.setTypeface(latoFont);

                txt_EnterQuantity = (TextView) view.findViewById(R.id.txt_EnterQuantity);

                txt_EnterQuantity.setTypeface(latoFont);

                txt_noReview = (TextView) view.findViewById(R.id.txt_noReview);
                txt_noReview.setTypeface(latoFont);
                txt_viewMore = (TextView) view.findViewById(R.id.txt_viewMore);
                txt_viewMore.setTypeface(latoFont);

                txt_ProductName.setTypeface(latoFont);
                txt_ratingCount.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_DiscountPrice.setTypeface(latoFont);
                txt_productDescription.setTypeface(latoFont);
                txt_AdditionalInformation.setTypeface(latoFont);


                sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
                sliderLayouts = (RelativeLayout) view.findViewById(R.id.sliderLayouts);

            }
        }
    }

    /**
     * Adapter for the other dealers that carry the product. Each row shows shop name, address,
     * distance, price and photo; tapping the card opens DealerSchemeDetailsActivity for that
     * dealer, and the call icon goes through CallFunctions.
     */
    public class OrderHistoryAdapt extends RecyclerView.Adapter<OrderHistoryAdapt.ViewHolder> {

        private List<SchemedetailsResp.DealerDetail> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapt(Context context) {
            this.context = context;
        }

        public List<SchemedetailsResp.DealerDetail> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_selected_dealer, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {


                final SchemedetailsResp.DealerDetail productDetail = data.get(position);


                if (data.get(position).getShopname() != null) {
                    viewholder.txt_ProductName.setText(data.get(position).getShopname());
                }
                String language = sessionData.getObjectAsString("language");

                if (data.get(position).getAddress() != null) {
                    viewholder.txt_SellerName.setVisibility(View.VISIBLE);
                    viewholder.txt_SellerName.setText(data.get(position).getAddress());
                } else {
                    viewholder.txt_SellerName.setVisibility(View.GONE);
                }

                // The distance is shown in kilometers with English or Marathi wording; a null
                // distance hides the line.
                if (productDetail.getDistance() != null) {
                    viewholder.txt_technicalName.setVisibility(View.VISIBLE);
                    if (language.equalsIgnoreCase("English")) {
                        viewholder.txt_technicalName.setText(productDetail.getDistance() + " kms away");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        viewholder.txt_technicalName.setText(productDetail.getDistance() + " कि.मी. दूर");
                    }

                }else {
                    viewholder.txt_technicalName.setVisibility(View.GONE);
                }

                if (data.get(position).getDealerPrice() != null) {
                    viewholder.txt_amount.setText("₹ " + data.get(position).getDealerPrice());
                }
                viewholder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SchemeDetailsActivity.this, DealerSchemeDetailsActivity.class);
                        intent.putExtra("dealer_id", data.get(position).getDealer_id());
                        startActivity(intent);
                    }
                });


                if (data.get(position).getShopimage() != null) {

                    // Same no-image marker handling as the selected-dealer card: a 50×50 tile with
                    // the first character of the shop name, otherwise Picasso loads the URL with a
                    // placeholder.
                    if (data.get(position).getShopimage().equalsIgnoreCase("No Image Selected")) {
                        String s = String.valueOf(productDetail.getShopname().charAt(0));
                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .width(50)
                                .height(50)
                                .endConfig()
                                .buildRect(s, Color.BLUE);
                        viewholder.img_offerPics.setImageDrawable(drawable);
                    } else {
                        Picasso.with(SchemeDetailsActivity.this).load(data.get(position).getShopimage()).placeholder(R.drawable.noimage)
                                .into(viewholder.img_offerPics);
                    }

                }

                viewholder.img_dealerInquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeps the number in contactNum before the call is logged, so that a
                        // permission grant can still dial it. A null number shows a toast and
                        // makes no server call.
                        if (productDetail.getMobile() != null) {
                            contactNum = productDetail.getMobile();
                            CallFunctions(data.get(position).getProduct_id(), data.get(position).getDealer_id(), data.get(position).getMobile());
                        } else {
                            Toast.makeText(SchemeDetailsActivity.this, "Mobile number is not valid", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                viewholder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (data.get(position).getShopimage() != null) {

                                if (data.get(position).getShopimage().equalsIgnoreCase("No Image Selected")) {

                                    Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();

                                } else {
                                    Intent intent = new Intent(v.getContext(), SwtyaZoomImg.class);
                                    intent.putExtra("SwtyaImgUrl", data.get(position).getShopimage());
                                    v.getContext().startActivity(intent);
                                }
                            } else {
                                Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception er) {
                            er.printStackTrace();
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

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            View view;
            TextView txt_ProductName, txt_amount, txt_SellerName, txt_technicalName;
            CircleImageView img_offerPics;
            LinearLayout layout;
            CardView crd_Products;
            ImageView img_dealerInquiry, img_farmerMessage;

            public ViewHolder(View view) {
                super(view);

                img_offerPics = (CircleImageView) view.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                layout = (LinearLayout) view.findViewById(R.id.layout);
                txt_technicalName = (TextView) view.findViewById(R.id.txt_technicalName);
                crd_Products = (CardView) view.findViewById(R.id.crd_Products);
                img_dealerInquiry = (ImageView) view.findViewById(R.id.img_dealerInquiry);
                img_farmerMessage = (ImageView) view.findViewById(R.id.img_farmerMessage);
                txt_amount = (TextView) view.findViewById(R.id.txt_amount);

                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);


            }
        }
    }


    /**
     * Adapter for other products from the same seller. Tapping an item starts a new
     * SchemeDetailsActivity with only scheme_id, so that screen gets a null dealerId and the
     * default "product" type.
     */
    public class FromSellerAdapters extends RecyclerView.Adapter<FromSellerAdapters.ViewHolder> {

        private List<SchemedetailsResp.Fromseller> data = new ArrayList<>();
        private Context context;

        public FromSellerAdapters(Context context) {
            this.context = context;
        }

        public List<SchemedetailsResp.Fromseller> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_fromseller, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {

                final SchemedetailsResp.Fromseller productDetail = data.get(position);


                if (data.get(position).getProductName() != null) {
                    viewholder.txt_ProductName.setText(data.get(position).getProductName());
                }

                // The rating string is parsed as a float. A non-numeric value throws
                // NumberFormatException, and the catch skips this item's remaining fields,
                // including its image and seller.
                if (data.get(position).getProductRating() != null) {
                    viewholder.txt_rateCount.setText(data.get(position).getProductRating());
                    viewholder.reviewRatingBar.setRating(Float.parseFloat(data.get(position).getProductRating()));
                }

                if (data.get(position).getProductDiscount() != null) {
                    viewholder.txt_price.setText("₹ " + data.get(position).getProductDiscount());
                }

                viewholder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", productDetail.getSchemeId());
                        startActivity(intent);
                    }
                });


                if (data.get(position).getProductSeller() != null) {
                    viewholder.txt_SellerName.setText(data.get(position).getProductSeller());
                }

                // Initialize ImageLoader with configuration.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(SchemeDetailsActivity.this));
                ImageLoader imageLoader = ImageLoader.getInstance();

                // Shows the placeholder while loading, on failure and for an empty URL, and clears
                // the previous image before loading, so a view never shows another item's picture.
                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.ic_noimages)
                        .showImageOnFail(R.drawable.ic_noimages)
                        .showImageOnLoading(R.drawable.ic_noimages).build();
                imageLoader.displayImage(data.get(position).getProductImage(), viewholder.img_NewProduct, imageOptions);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            View view;
            ImageView img_NewProduct;
            TextView txt_ProductName, txt_rateCount, txt_price, txt_SellerName;
            RatingBar reviewRatingBar;
            LinearLayout layout;


            public ViewHolder(View view) {
                super(view);

                img_NewProduct = (ImageView) view.findViewById(R.id.img_NewProduct);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                txt_rateCount = (TextView) view.findViewById(R.id.txt_rateCount);
                reviewRatingBar = (RatingBar) view.findViewById(R.id.reviewRatingBar);
                txt_price = (TextView) view.findViewById(R.id.txt_price);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                layout = (LinearLayout) view.findViewById(R.id.layout);

            }
        }
    }


    /**
     * Adapter for similar products. It uses the same item layout and tap behavior as
     * FromSellerAdapters and differs only in its placeholder image.
     */
    public class FromSimilarAdapters extends RecyclerView.Adapter<FromSimilarAdapters.ViewHolder> {

        private List<SchemedetailsResp.Fromseller> data = new ArrayList<>();
        private Context context;

        public FromSimilarAdapters(Context context) {
            this.context = context;
        }

        public List<SchemedetailsResp.Fromseller> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_fromseller, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {

                final SchemedetailsResp.Fromseller productDetail = data.get(position);


                if (data.get(position).getProductName() != null) {
                    viewholder.txt_ProductName.setText(data.get(position).getProductName());
                }

                if (data.get(position).getProductDiscount() != null) {
                    viewholder.txt_price.setText("₹ " + data.get(position).getProductDiscount());
                }

                if (data.get(position).getProductRating() != null) {
                    viewholder.txt_rateCount.setText(data.get(position).getProductRating());
                    viewholder.reviewRatingBar.setRating(Float.parseFloat(data.get(position).getProductRating()));
                }

                viewholder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", productDetail.getSchemeId());
                        startActivity(intent);
                    }
                });


                if (data.get(position).getProductSeller() != null) {
                    viewholder.txt_SellerName.setText(data.get(position).getProductSeller());
                }
                // Initialize ImageLoader with configuration.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(SchemeDetailsActivity.this));
                ImageLoader imageLoader = ImageLoader.getInstance();

                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.noimage)
                        .showImageOnFail(R.drawable.noimage)
                        .showImageOnLoading(R.drawable.noimage).build();
                imageLoader.displayImage(data.get(position).getProductImage(), viewholder.img_NewProduct, imageOptions);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            View view;
            ImageView img_NewProduct;
            TextView txt_ProductName, txt_rateCount, txt_price, txt_SellerName;
            RatingBar reviewRatingBar;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);

                img_NewProduct = (ImageView) view.findViewById(R.id.img_NewProduct);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                txt_rateCount = (TextView) view.findViewById(R.id.txt_rateCount);
                reviewRatingBar = (RatingBar) view.findViewById(R.id.reviewRatingBar);
                txt_price = (TextView) view.findViewById(R.id.txt_price);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                layout = (LinearLayout) view.findViewById(R.id.layout);

            }
        }
    }


    /**
     * Adapter for products other farmers in the region buy. Unlike the other two product adapters,
     * it hides the name and seller lines when those fields are null.
     */
    public class FromOtherAdapters extends RecyclerView.Adapter<FromOtherAdapters.ViewHolder> {

        private List<SchemedetailsResp.Fromseller> data = new ArrayList<>();
        private Context context;

        public FromOtherAdapters(Context context) {
            this.context = context;
        }

        public List<SchemedetailsResp.Fromseller> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_fromseller, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {

                final SchemedetailsResp.Fromseller productDetail = data.get(position);


                if (data.get(position).getProductName() != null) {
                    viewholder.txt_ProductName.setVisibility(View.VISIBLE);
                    viewholder.txt_ProductName.setText(data.get(position).getProductName());
                }else {
                    viewholder.txt_ProductName.setVisibility(View.GONE);
                }

                if (data.get(position).getProductDiscount() != null) {
                    viewholder.txt_price.setText("₹ " + data.get(position).getProductDiscount());
                }

                if (data.get(position).getProductRating() != null) {
                    viewholder.txt_rateCount.setText(data.get(position).getProductRating());
                    viewholder.reviewRatingBar.setRating(Float.parseFloat(data.get(position).getProductRating()));
                }

                if (data.get(position).getProductSeller() != null) {
                    viewholder.txt_SellerName.setVisibility(View.VISIBLE);
                    viewholder.txt_SellerName.setText(data.get(position).getProductSeller());
                }else {
                    viewholder.txt_SellerName.setVisibility(View.GONE);
                }


                viewholder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", productDetail.getSchemeId());
                        startActivity(intent);
                    }
                });


                // Initialize ImageLoader with configuration.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(SchemeDetailsActivity.this));
                ImageLoader imageLoader = ImageLoader.getInstance();

                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.noimage)
                        .showImageOnFail(R.drawable.noimage)
                        .showImageOnLoading(R.drawable.noimage).build();
                imageLoader.displayImage(data.get(position).getProductImage(), viewholder.img_NewProduct, imageOptions);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            View view;
            ImageView img_NewProduct;
            TextView txt_ProductName, txt_rateCount, txt_price, txt_SellerName;
            RatingBar reviewRatingBar;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);

                img_NewProduct = (ImageView) view.findViewById(R.id.img_NewProduct);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                txt_rateCount = (TextView) view.findViewById(R.id.txt_rateCount);
                reviewRatingBar = (RatingBar) view.findViewById(R.id.reviewRatingBar);
                txt_price = (TextView) view.findViewById(R.id.txt_price);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                layout = (LinearLayout) view.findViewById(R.id.layout);

            }
        }
    }


    /**
     * Adapter for customer reviews showing name, date, text and profile picture. A missing picture
     * shows the default profile icon; the no-image marker shows a tile with the reviewer's first
     * letter.
     */
    public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder> {

        private List<SchemedetailsResp.Review> data = new ArrayList<>();
        private Context context;

        public CustomerReviewAdapter(Context context) {
            this.context = context;
        }

        public List<SchemedetailsResp.Review> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_review_details, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {

                final SchemedetailsResp.Review productDetail = data.get(position);


                if (data.get(position).getName() != null) {
                    viewholder.txt_Name.setText(data.get(position).getName());
                }

                if (data.get(position).getDate() != null) {
                    viewholder.txt_Date.setText("" + data.get(position).getDate());
                }

                if (data.get(position).getReview() != null) {
                    viewholder.txt_text.setText(data.get(position).getReview());
                }

                if (data.get(position).getPic() != null) {

                    if (data.get(position).getPic().equalsIgnoreCase("No Image Selected")) {
                        // charAt(0) throws on an empty name, and the catch then leaves this item's
                        // profile image unchanged.
                        String s = String.valueOf(data.get(position).getName().charAt(0));
                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .width(50)
                                .height(50)
                                .endConfig()
                                .buildRect(s, Color.BLUE);
                        viewholder.edit_profile.setImageDrawable(drawable);
                    } else {
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(SchemeDetailsActivity.this));
                        ImageLoader imageLoader = ImageLoader.getInstance();

                        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                .showImageOnFail(R.mipmap.ic_no_profiles)
                                .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                        imageLoader.displayImage(data.get(position).getPic(), viewholder.edit_profile, imageOptions);
                    }


                } else {
                    viewholder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            View view;
            TextView txt_Name, txt_Date, txt_text;
            CircleImageView edit_profile;

            public ViewHolder(View view) {
                super(view);

                txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                txt_Date = (TextView) view.findViewById(R.id.txt_Date);
                txt_text = (TextView) view.findViewById(R.id.txt_text);
                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);


                txt_Name.setTypeface(latoFont);
                txt_text.setTypeface(latoFont);
                txt_Date.setTypeface(latoFont);


            }
        }
    }


    /**
     * Adapter for product video thumbnails. An empty or null thumbnail shows the no-image
     * drawable; tapping any item opens the player dialog for that video id.
     */
    public class VideoAdapters extends RecyclerView.Adapter<VideoAdapters.ViewHolder> {

        private List<SchemedetailsResp.ProductVideo> data = new ArrayList<>();
        private Context context;

        public VideoAdapters(Context context) {
            this.context = context;
        }

        public List<SchemedetailsResp.ProductVideo> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_videopreview, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, final int position) {
            try {

                final SchemedetailsResp.ProductVideo dataProduct = data.get(position);

                if (data.get(position).getVideoThumbnail() != null) {
                    if (data.get(position).getVideoThumbnail().equalsIgnoreCase("")) {
                        viewholder.img_NewProduct.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(context).load(data.get(position).getVideoThumbnail()).placeholder(R.drawable.noimage)
                                .into(viewholder.img_NewProduct);
                    }
                } else {
                    viewholder.img_NewProduct.setImageResource(R.drawable.noimage);
                }

                viewholder.video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFullVideo(data.get(position).getId());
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

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            View view;
            ImageView img_NewProduct, img_play;
            RelativeLayout video_layout;

            public ViewHolder(View view) {
                super(view);

                img_NewProduct = (ImageView) view.findViewById(R.id.img_NewProduct);
                img_play = (ImageView) view.findViewById(R.id.img_play);

                video_layout = (RelativeLayout) view.findViewById(R.id.video_layout);


            }
        }


    }


    /**
     * Shows a dialog to type a quantity. Blank or whitespace-only input is rejected with a toast;
     * otherwise the dialog closes and the untrimmed text goes to cartqtyupt, so " 3 " is sent with
     * its spaces.
     */
    private void datePicker(final String schemeId) {
        final Dialog dialog = new Dialog(SchemeDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_numberpicker);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText edt_quantity = (EditText) dialog.findViewById(R.id.edt_quantity);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_quantity.getText().toString().trim().equals("")) {
                    Toast.makeText(SchemeDetailsActivity.this, "plz enter quantity", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.cancel();
                    cartqtyupt(schemeId, edt_quantity.getText().toString());
                }
            }
        });

        dialog.show();
    }


    /**
     * Sends a new quantity for a scheme in the farmer's cart. On success it shows the server
     * message and stores the returned cart value as the badge text and the saved count; on an
     * error flag it only shows the message.
     */
    public void cartqtyupt(final String schemeId, String quant) {
        Comman_code.ShowDialog(SchemeDetailsActivity.this);
        final String farmer_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Comman_code.getRetrofitInterface_NoHeader().cartqtyupt(schemeId, farmer_id, quant).enqueue(new Callback<CartQuantResponse>() {
                @Override
                public void onResponse(Call<CartQuantResponse> call, Response<CartQuantResponse> response) {
                    Comman_code.HideDialog();
                    if (!response.isSuccessful()) {
                        Toast.makeText(SchemeDetailsActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getError() == false) {
                        Toast.makeText(SchemeDetailsActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        txt_Cart_Count.setText("" + response.body().getCartVal());
                        sessionData.setObjectAsInteger(AppConstant.CART_COUNT, response.body().getCartVal());
                    } else if (response.body().getError() == true) {
                        Toast.makeText(SchemeDetailsActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CartQuantResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SchemeDetailsActivity.this);
        }
    }

    /**
     * Opens a full-width, non-cancelable dialog with a WebView that loads the video page for the
     * given id. A new ProgressDialog is stored in the field each time, because myWebClient shows
     * and dismisses whatever that field holds.
     */
    private void getFullVideo(String videoId) {

        final Dialog dialog = new Dialog(SchemeDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_videopreview);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final WebView webview = (WebView) dialog.findViewById(R.id.webview);

        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        String videoUrl = "http://media.company.example/androidapp/index.php/home/productvideo/" + videoId;
        progressDialog = new ProgressDialog(SchemeDetailsActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");


        // JavaScript is enabled and a WebChromeClient is set so that the video page's player can
        // run inside the WebView.
        webview.getSettings().setJavaScriptEnabled(true); // enable javascript

        webview.setWebViewClient(new myWebClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadData(videoUrl, "text/html", "utf-8");
        webview.loadUrl(videoUrl);
        dialog.show();
    }

    /**
     * Shows the shared progress dialog when a page starts and dismisses it when it finishes. Every
     * link the page opens is loaded inside the same WebView instead of an external browser.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }


    /**
     * Starts the Google Play services invitation screen with the given link as the deep link; the
     * result comes back to onActivityResult under REQUEST_INVITE.
     */
    private void onInviteClicked(String shortLink) {
        try {
            Intent intent = new AppInviteInvitation.IntentBuilder("Invitation Title")
                    .setMessage("For more offers Download the app from playstore")
                    .setDeepLink(Uri.parse(shortLink))
                    .setCallToActionText("Invitation call")
                    .build();
            startActivityForResult(intent, REQUEST_INVITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("@tul", "onActivityResult: requestCode=" + requestCode + ", resultCode="
                + resultCode);

        // Only the invitation request is handled. On RESULT_OK the sent invitation ids are logged;
        // any other result logs an error.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (String id : ids) {
                    Log.d("@tul", "onActivityResult: sent invitation " + id);
                }
            } else {
                Log.d("@tul", "firebase invite link error occured");
            }
        }
    }

    /**
     * Builds a long dynamic link, which is only logged, and then asks Firebase for a short link.
     * The asynchronous result is stored in shortlinks only on success; the listener is tied to
     * this activity, so it is not called after the activity stops.
     */
    public void getDynamicLink() {
        String invitations = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://links.example/rniX"))
                .setDynamicLinkDomain("links.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .build())
                .buildDynamicLink().getUri().toString();

        Log.d("@tul", "dynamic link URL:- " + invitations);
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://links.example/rniX"))
                .setDynamicLinkDomain("links.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            Log.d("@tul", "shortLink:- " + shortLink);
                            shortlinks = shortLink;
                            Log.d("@tul", "flowchartLink:- " + flowchartLink);
                        } else {
                            Log.d("@tul", "dynamic deep link failed.");
                        }
                    }
                });
    }


    /**
     * Requests RECORD_AUDIO the same way whether or not a rationale should be shown, and does
     * nothing when the permission is already granted.
     */
    private void requestAudioPermissions() {
        if (ContextCompat.checkSelfPermission(SchemeDetailsActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SchemeDetailsActivity.this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(SchemeDetailsActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_RECORD_AUDIO);

            } else {
                ActivityCompat.requestPermissions(SchemeDetailsActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_RECORD_AUDIO);
            }
        }
        else if (ContextCompat.checkSelfPermission(SchemeDetailsActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        }
    }


    /**
     * Called once the text-to-speech engine has finished starting. On success it asks for the
     * "hin" locale and sets pitch 1.3 and speech rate 0.7, where 1.0 is normal. An unsupported or
     * missing language is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("hin"));
            tts.setPitch(1.3f);
            tts.setSpeechRate(0.7f);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initialization Failed!");
        }

    }

    /**
     * QUEUE_FLUSH drops any speech still playing, so repeated taps restart the reading from the
     * beginning.
     */
    private void speakOut() {
        if (prodDescforVoice != null) {
            tts.speak(prodDescforVoice, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. A view with zero width or
     * height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * From Android M, dialing needs the CALL_PHONE runtime permission. Without it, this only asks,
     * and onRequestPermissionsResult dials contactNum once the permission is granted. Below M the
     * permission is granted at install, and ACTION_CALL dials at once.
     */
    private void call(String contactNum) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(SchemeDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + contactNum));
            startActivity(callIntent);
        }
    }


    /**
     * Records a call to a dealer on the server, tagged "SchemeDetails", before dialing. The number
     * is dialed whether the response reports success or an error. A non-2xx response shows the
     * HTTP message without dialing, and a network failure only hides the dialog.
     */
    private void CallFunctions(String product_id, final String dealer_id, final String contactNum) {

        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(SchemeDetailsActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().callFunctions(user_id, dealer_id, product_id, "SchemeDetails").enqueue(new Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (error == false) {
                            try {
                                call(contactNum);
                            } catch (JsonSyntaxException exception) {
                                exception.printStackTrace();
                            }

                        } else if (error == true) {

                            call(contactNum);

                        }
                    } else {
                        Toast.makeText(SchemeDetailsActivity.this, response.message() + "", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<CallResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SchemeDetailsActivity.this);
        }
    }


    /**
     * Registers the GPS provider receiver and builds the Play services client once, then either
     * asks for location permission or connects. Connecting leads to onConnected, which starts the
     * updates. The method runs again after permission is granted.
     */
    private void locationsetup() {

        registerReceiver(gpsReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }

        // Permission is requested only when neither fine nor coarse location is granted; either
        // one is enough to connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    GET_LOCATION);

        } else {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient != null)
                    mGoogleApiClient.connect();

            }
        }

    }

    /**
     * Starts fused location updates, delivered to onLocationChanged. The request is created here
     * only if createLocationRequest has not already made one, with high accuracy, a 30 s interval
     * and a 5 s fastest interval.
     */
    protected void startLocationUpdates() {

        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(30000);
            mLocationRequest.setFastestInterval(5000);

        }

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        SchemeDetailsActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        GET_LOCATION);

                return;
            }
            // requestLocationUpdates throws IllegalStateException when the client is not connected
            // yet, for example when gpsReceiver fires early. The catch below absorbs that.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces the request with a 3 s interval and asks the location settings API whether the
     * device settings satisfy it. setAlwaysShow(true) makes the system settings dialog appear
     * without a "never" option.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3000);
        mLocationRequest.setFastestInterval(5000);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build()).setResultCallback(
                new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        final LocationSettingsStates states = result.getLocationSettingsStates();

                        // SUCCESS starts updates at once. RESOLUTION_REQUIRED opens the system
                        // dialog under GET_LOCATION. SETTINGS_CHANGE_UNAVAILABLE does nothing, so
                        // no updates start.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied.
                                startLocationUpdates();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied; ask the user to turn on GPS.
                                try {
                                    status.startResolutionForResult(SchemeDetailsActivity.this, GET_LOCATION);
                                } catch (IntentSender.SendIntentException e) {
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                break;
                        }
                    }
                });
    }

    /**
     * Handles the results of the location, phone-call and audio permission requests by request
     * code. A denied location or call permission shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("AJ", "Permission val1");
        // A granted location permission reruns locationsetup, which now passes the permission
        // check and connects the client.
        if (requestCode == GET_LOCATION) {
            Log.d("AJ", "Permission val2");

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("AJ", "Permission val3");

                locationsetup();

            } else {
                           Toast.makeText(this, "Requires Permission to be Granted", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0) {
                int cameraPermission = grantResults[0];

            } else {

                return;
            }
        }

        if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL) {
            // grantResults[0] is read without a length check; an empty result, as when the request
            // is interrupted, throws ArrayIndexOutOfBoundsException.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                call(contactNum);


            } else {
                Toast.makeText(SchemeDetailsActivity.this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == MY_PERMISSIONS_RECORD_AUDIO) {


            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call(contactNum);
            } else {
                Toast.makeText(SchemeDetailsActivity.this, "Permissions Denied to record audio", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Each new fix updates the in-memory coordinates and the stored strings, so the next details
     * request and map tap use it. The reverse-geocoded address parts are only held in locals.
     */
    @Override
    public void onLocationChanged(Location location) {
        lats = location.getLatitude();
        longis = location.getLongitude();
        Log.d("AJ", "Longitude: " + lats);
        Log.d("AJ", "Latitude: " + longis);
        sessionData.setObjectAsString(AppConstant.LATITUDE, String.valueOf(lats));
        sessionData.setObjectAsString(AppConstant.LONGITUDE, String.valueOf(longis));
        try {
            // Geocoder runs synchronously on the main thread. A missing geocoding backend throws
            // IOException, and an empty result list makes get(0) throw; the catch absorbs both.
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            String addressLine = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String zip = addresses.get(0).getPostalCode();
            String country = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when the Play services client connects. After the permission check it reads the last
     * known location. If one exists, updates start directly; if not, the settings check runs
     * first. startLocationUpdates is then called once more, and a repeat request with the same
     * listener replaces the earlier one.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    GET_LOCATION);
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            startLocationUpdates();

        } else {
            createLocationRequest();

        }
        startLocationUpdates();

    }

    /**
     * The connection callbacks only show a toast. No reconnect is attempted, so updates stay
     * stopped until locationsetup runs again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "GPS Service Suspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Failed GPS", Toast.LENGTH_SHORT).show();
    }


    /**
     * Releases everything onCreate started: the local location receiver, the text-to-speech
     * engine, the Play services client and the GPS receiver.
     */
    @Override
    public void onDestroy() {
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (mGoogleApiClient != null) {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
        }


        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // this try absorbs.
        try {
            unregisterReceiver(gpsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registered in locationsetup for the provider-change action. Each time location providers are
     * switched on or off it tries to start updates again, so turning GPS on while this screen is
     * open resumes tracking.
     */
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {

                startLocationUpdates();

            }
        }
    };

    /**
     * super.onBackPressed already starts finishing this activity. When the screen was opened from
     * a notification, MainActivity is started in a new task that clears the old one. Otherwise a
     * local broadcast carries FLAG_FOR_STOP_RELOAD under the "from" key to any listener registered
     * for AppConstant.BROADCAST.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isNotification){
            Intent movetonotfi = new Intent(SchemeDetailsActivity.this, MainActivity.class);
            movetonotfi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(movetonotfi);

        } else {
            finish();
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(SchemeDetailsActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Records a product share on the server under "scheme_details_product_share", with an empty
     * last argument, and then opens the share sheet. Success, an error flag, an HTTP error and a
     * network failure all lead to getProductShare, so recording the share never blocks it. Only an
     * exception while setting up the request skips the share.
     */
    private void productShareCount(final String schme_id, final String p_id, final String dleer_id, final String pName, final String pImgUrl, final String pDes, final String pPrice) {

        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);

        Comman_code.ShowDialog(SchemeDetailsActivity.this);

        try {

            // The arguments map as follows: the product name becomes getProductShare's seller-name
            // parameter, the long description becomes the description, and the discount becomes
            // the price in the share message.
            Comman_code.getRetrofitInterface_NoHeader().productShareCount(user_id, schme_id, "scheme_details_product_share", p_id, "").enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(final Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (error == false) {
                            try {
                                getProductShare(schme_id, dleer_id, pName, pImgUrl, pDes, p_id, pPrice);
                            } catch (JsonSyntaxException exception) {
                                exception.printStackTrace();
                            }

                        } else if (error == true) {
                            getProductShare(schme_id, dleer_id, pName, pImgUrl, pDes, p_id, pPrice);

                        }
                    } else {
                        getProductShare(schme_id, dleer_id, pName, pImgUrl, pDes, p_id, pPrice);
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    getProductShare(schme_id, dleer_id, pName, pImgUrl, pDes, p_id, pPrice);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
        }
    }


}
