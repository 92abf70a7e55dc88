/*
 * Shows the details of one recommended product fetched from the server by id, in a RecyclerView
 * whose rows also hold nested lists of customer reviews and product videos. The id comes from the
 * "product_id" extra on each onResume, or from the third-from-last path segment of a VIEW deep
 * link that onCreate and onNewIntent pass to handleIntent. getproduct sends the id with the
 * language, user id and a location, and on success replaces the adapter's list. Binding a row
 * writes shared activity state (the enquiry click listeners, prodDescforVoice read by speakOut,
 * product_img), so the last row bound decides them. A local broadcast receiver keeps the latest
 * coordinates, and onDestroy unregisters it and shuts down text-to-speech.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.CommonResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.GetproductResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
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
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements TextToSpeech.OnInitListener so that the engine built in onCreate reports back to
 * onInit once it is ready. speakOut should only produce audio after that callback has succeeded.
 */
public class RecommendedProductsViewActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{

    /**
     * Row adapter for the fetched products. getproduct clears its list and refills it from each
     * successful response.
     */
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Lato typeface loaded once in onCreate. Every ViewHolder constructor applies it, so it must
     * be loaded before the RecyclerView creates its first holder.
     */
    Typeface latoFont;
    /**
     * Activity-level enquiry button, outside the rows. Each row bind replaces its click listener,
     * so the enquiry opens for the most recently bound product.
     */
    Button txt_AddtoCart;
    /**
     * Activity-level enquiry area that gets the same listener as txt_AddtoCart on every bind.
     */
    RelativeLayout enquiryLayout;
    /**
     * Image URL of the last bound product, or "" when the server sent the "No Image Found" marker.
     */
    String product_img;
    /**
     * productid is read from the "product_id" extra in onCreate. onResume fetches it only when it
     * is non-null, so a screen opened only by a deep link is loaded by handleIntent instead.
     */
    String productid,schemeID;
    /**
     * Request code passed with the storage permission request made before sharing.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    private RecyclerView lst_product_Detail;
    private SessionData sessionData;
    /**
     * Session language, falling back to "Marathi" when unset. Row binding compares it
     * case-insensitively with "Marathi" and "English" to pick label text; any other value leaves
     * the layout's own text.
     */
    String  language;
    /**
     * True when the screen was opened with isNotification set. onBackPressed then restarts
     * MainActivity in a fresh task instead of sending the close broadcast.
     */
    boolean isNotification;
    /**
     * Latest coordinates from the location broadcast. When latitudes is non-null, getproduct sends
     * these fields in place of the values stored in SessionData.
     */
    String latitudes,longitudes;
    /**
     * Speech engine created in onCreate, configured in onInit, used by speakOut and released in
     * onDestroy.
     */
    private TextToSpeech tts;
    /**
     * Short description of the last bound row with a non-empty description. It is what the
     * microphone icon reads aloud.
     */
    String  prodDescforVoice;
    /**
     * Progress dialog recreated by getFullVideo on each call, then shown and dismissed by
     * myWebClient as pages start and finish.
     */
    ProgressDialog progressDialog;
    /**
     * Kept in a field so that onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver locationReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_products_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView txt_Actionbar = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_Back = (ImageView) findViewById(R.id.img_back);

        // The cart badge area from the shared toolbar layout has no use on this screen, so it is
        // hidden.
        FrameLayout notifyLayout = (FrameLayout) findViewById(R.id.cart_layout);
        notifyLayout.setVisibility(View.GONE);
        // Both the back icon and the layout around it go through onBackPressed, so the
        // notification-versus-normal exit logic runs however the user leaves.
        img_Back.setOnClickListener(new View.OnClickListener() {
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

        // SessionData is the persistent store for language, user id, promo code and the last known
        // coordinates used throughout this activity.
        sessionData = new SessionData(RecommendedProductsViewActivity.this);
        language = sessionData.getObjectAsString("language");
        // A missing language setting defaults to Marathi, so the comparisons below and in row
        // binding never see null.
        if (language == null)
        {
            language = "Marathi";
        }
        // The font file is read from the app's assets folder; createFromAsset fails if the path
        // does not match an asset.
        String fontPath = "Fonts/Lato-Regular.ttf";
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), fontPath);
        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();
        // Sends the launching intent through the same path as later intents, so a deep link that
        // starts the activity is handled exactly like one delivered to a running instance.
        onNewIntent(getIntent());
        Intent intent = RecommendedProductsViewActivity.this.getIntent();
        productid = intent.getStringExtra("product_id");
        // Defaults to false, so ordinary launches take the finish-and-broadcast branch in
        // onBackPressed.
        isNotification = intent.getBooleanExtra("isNotification",false);

        enquiryLayout = (RelativeLayout) findViewById(R.id.enquiryLayout);
        txt_AddtoCart = (Button) findViewById(R.id.txt_AddtoCart);

        lst_product_Detail = (RecyclerView) findViewById(R.id.lst_product_Detail);
        // The list is declared fixed-size, so changes to the adapter's content do not trigger a
        // resize of the RecyclerView itself.
        lst_product_Detail.setHasFixedSize(true);
        LinearLayoutManager llManager = new LinearLayoutManager(RecommendedProductsViewActivity.this);
        lst_product_Detail.setLayoutManager(llManager);
        lst_product_Detail.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty; rows appear only after getproduct's response fills its list
        // and calls notifyDataSetChanged.
        orderHistoryAdapter = new OrderHistoryAdapter(RecommendedProductsViewActivity.this);
        lst_product_Detail.setAdapter(orderHistoryAdapter);

        // Engine start-up is asynchronous; onInit on this activity is called when it finishes, and
        // only then are language, pitch and rate applied.
        tts = new TextToSpeech(RecommendedProductsViewActivity.this,this);

        // Only the two languages named here get translated toolbar and button labels; any other
        // stored value keeps the layout defaults.
        if (language.equalsIgnoreCase("Marathi"))
        {
            txt_AddtoCart.setText("चौकशी करा");
            txt_Actionbar.setText("शिफारस केलेली उत्पादने");
        }
        else if (language.equalsIgnoreCase("English"))
        {
            txt_AddtoCart.setText("Create Enquiry");
            txt_Actionbar.setText("Recommended Details");
        }
        // The receiver listens on the local broadcast bus for the location action. Each update
        // overwrites both fields and the session copies, so the next getproduct call uses the
        // newest fix.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both extras are read as strings and stored unchanged; a broadcast missing them
                // stores null in the fields and in the session.
                String latitude = intent.getStringExtra("extra_latitude");
                String longitude = intent.getStringExtra("extra_longitude");
                latitudes = latitude;
                longitudes = longitude;
                sessionData.setObjectAsString(AppConstant.LATITUDE, latitude);
                sessionData.setObjectAsString(AppConstant.LONGITUDE, longitude);
            }
        }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The product is fetched again on every resume, including when the user returns from
        // writing a review, so the review list and rating are reloaded.
        if (isNetworkAvailable()) {
            // Deep-link launches have no product_id extra, so they skip this and rely on the fetch
            // started by handleIntent.
            if (productid != null)
            {
                getproduct(productid);
            }
        }
        else {
            // When offline, a fresh SessionData is read so the offline notice uses the currently
            // stored language.
            sessionData = new SessionData(RecommendedProductsViewActivity.this);
            Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), RecommendedProductsViewActivity.this);
        }
    }


    @Override
    public void onBackPressed() {
        // The superclass call runs first, and the branch below decides what follows the normal
        // back handling.
        super.onBackPressed();
        if (isNotification)
        {
            // NEW_TASK together with CLEAR_TASK drops the existing back stack and starts
            // MainActivity as the only screen, so a notification launch leads back to the main
            // screen.
            Intent intent = new Intent(RecommendedProductsViewActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            // On a normal exit the activity finishes and sends value 1 with from
            // "pcancelOrderNotifys" to any local receiver of AppConstant.BROADCAST.
            finish();
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("value", 1);
            intent.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(RecommendedProductsViewActivity.this).sendBroadcast(intent);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Handles links carried in the intent's data string. Links containing "wallpost" send a
     * broadcast with value 2 instead of loading a product. VIEW links are parsed for a product id,
     * and intents with no data do nothing.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        String type = intent.getType();
        if (data != null) {
            // The check is a substring test on the whole data string, so "wallpost" anywhere in
            // the link takes this branch.
            if (data.contains("wallpost"))
            {
                // Same broadcast action and "from" value as onBackPressed, but with value 2, so
                // receivers can tell a wall-post link apart from a normal close.
                Intent intentAction = new Intent(AppConstant.BROADCAST);
                intentAction.putExtra("value", 2);
                intentAction.putExtra("from", "pcancelOrderNotifys");
                LocalBroadcastManager.getInstance(RecommendedProductsViewActivity.this).sendBroadcast(intentAction);
            }
            else {
                // Only VIEW intents are parsed; other actions that carry data are ignored.
                if (Intent.ACTION_VIEW.equals(action) && data != null) {
                    Log.d("AJ", "URI " + data);
                    // The product id is the third path segment from the end of the link
                    String[] segments = data.split("/");
                    // Links with fewer than three segments are ignored. Example: "a/b/42/c/d"
                    // splits into 5 segments, and index 5 − 3 = 2 gives "42", which is then
                    // fetched.
                    if (segments.length >= 3) {
                        String path = segments[segments.length - 3];
                        getproduct(path);
                        Log.d("AJ", "TYPE: " + path);
                    }

                }
            }
        }
    }

    /**
     * Fetches one product and fills the row adapter. The parameter shadows the productid field, so
     * deep-link ids are fetched without changing the field that onResume uses. A blocking dialog
     * stays up until a callback or the catch block hides it.
     */
    private void getproduct(final String productid) {
        // The loading dialog is shown here and hidden in onResponse, onFailure and the catch
        // block, so every exit path takes it down.
        Comman_code.ShowDialog(RecommendedProductsViewActivity.this);
        // The language is read from the session again rather than taken from the field, so the
        // server gets the raw stored value even when the field fell back to Marathi.
        String language = sessionData.getObjectAsString("language");
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        // Broadcast coordinates win over stored ones. Both fields are assigned together by the
        // receiver, so checking latitudes alone decides the pair.
        if (latitudes != null)
        {
            latitude = latitudes;
            longitude = longitudes;
        }
        try {
            // enqueue runs the call in the background and delivers onResponse or onFailure on the
            // main thread, so the adapter and dialogs can be touched directly in the callbacks.
            Comman_code.getRetrofitInterface_NoHeader().getproduct(productid, language, userId, latitude, longitude).enqueue(new Callback<GetproductResponse>() {
                @Override
                public void onResponse(Call<GetproductResponse> call, final retrofit2.Response<GetproductResponse> response) {
                    Comman_code.HideDialog();
                    // isSuccessful covers HTTP 2xx. Other status codes show the network error
                    // dialog without reading the body.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        // The body's own error flag separates a found product from a "no product"
                        // reply within a successful HTTP response.
                        if (error == false) {
                            try {
                                // removeAll with the list itself empties it, so the new response
                                // replaces rather than adds to earlier rows. Example: two old rows
                                // plus a one-product response leaves one row.
                                if (orderHistoryAdapter.getData().size() != 0) {
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                }
                                orderHistoryAdapter.getData().addAll(response.body().getProduct());
                                orderHistoryAdapter.notifyDataSetChanged();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A server-side error means the product cannot be shown, so this
                            // dialog's OK button closes the whole screen.
                            if (error == true)
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(RecommendedProductsViewActivity.this);
                                builder.setMessage("No Product Available, Please try again");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        RecommendedProductsViewActivity.this.finish();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(RecommendedProductsViewActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetproductResponse> call, Throwable t) {
                    // onFailure covers transport problems such as no connection or a body that
                    // cannot be parsed.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(RecommendedProductsViewActivity.this);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the call land here; failures of
            // the call itself arrive in onFailure.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",RecommendedProductsViewActivity.this);
        }
    }

    /**
     * Adapter for the product detail rows. Each row owns nested review and video adapters, and
     * binding a row also rewires several activity-level views and fields.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
        private List<GetproductResponse.Product> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the live backing list, not a copy, so callers edit it directly and must call
         * notifyDataSetChanged afterwards.
         */
        public List<GetproductResponse.Product> getData() {
            return data;
        }

        @Override
        public OrderHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recomendedviews, parent, false);
            return new OrderHistoryAdapter.ViewHolder(view);

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final OrderHistoryAdapter.ViewHolder holder, final int position) {
            // The whole bind is wrapped so that an exception only logs a stack trace and leaves
            // the rest of this row unbound rather than crashing the list.
            try {
                GetproductResponse.Product product = data.get(position);
                // A null review list hides only the customer-reviews card and leaves crd_Review as
                // the layout set it. A non-null list switches between the two cards by size.
                if(data.get(position).getReview() != null) {

                    List<GetproductResponse.Review> review = new  ArrayList<GetproductResponse.Review>();
                    review = data.get(position).getReview();
                    // With at least one review, the "no reviews" card is hidden and the nested
                    // adapter's list is replaced by this product's reviews.
                    if(review.size() > 0) {
                        holder.crd_Review.setVisibility(View.GONE);
                        holder.crd_CustomerReviews.setVisibility(View.VISIBLE);
                        holder.customerReviewAdapter.getData().removeAll(holder.customerReviewAdapter.getData());
                        holder.customerReviewAdapter.getData().addAll(review);
                        holder.customerReviewAdapter.notifyDataSetChanged();
                    } else {
                        holder.crd_CustomerReviews.setVisibility(View.GONE);
                        holder.crd_Review.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    holder.crd_CustomerReviews.setVisibility(View.GONE);
                }

                // These two listeners are on activity views, not on the holder, so every bind
                // overwrites them. Both start DealerBidActivity with the product name, seller,
                // unit and type "recommend".
                enquiryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent enquiry = new Intent(
                                RecommendedProductsViewActivity.this,
                                DealerBidActivity.class);
                        enquiry.putExtra("productName", data.get(position).getProductName());
                        enquiry.putExtra("SellerName", data.get(position).getProductSeller());
                        enquiry.putExtra("packagingSize", data.get(position).getProduct_unit());
                        enquiry.putExtra("type", "recommend");
                        startActivity(enquiry);
                    }
                });
                txt_AddtoCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent enquiry = new Intent(
                                RecommendedProductsViewActivity.this,
                                DealerBidActivity.class);
                        enquiry.putExtra("productName", data.get(position).getProductName());
                        enquiry.putExtra("SellerName", data.get(position).getProductSeller());
                        enquiry.putExtra("packagingSize", data.get(position).getProduct_unit());
                        enquiry.putExtra("type", "recommend");
                        startActivity(enquiry);
                    }
                });
                // The unit is appended with no separator. Example: sub_cat "Seeds" and unit "1 kg"
                // show "Seeds1 kg". A null unit shows the sub-category alone, and a null
                // sub-category hides the view.
                if (data.get(position).getSub_cat() != null) {
                    if (data.get(position).getProduct_unit() != null) {
                        holder.txt_SubCategory.setVisibility(View.VISIBLE);
                        holder.txt_SubCategory.setText(data.get(position).getSub_cat()+data.get(position).getProduct_unit());
                    } else {
                        holder.txt_SubCategory.setVisibility(View.VISIBLE);
                        holder.txt_SubCategory.setText(data.get(position).getSub_cat());
                    }
                } else {
                    holder.txt_SubCategory.setVisibility(View.GONE);
                }
                // The video card shows only when the list is non-empty. clear plus addAll replaces
                // the nested adapter's videos with this product's.
                if (data.get(position).getProductVideos() != null) {
                    if (data.get(position).getProductVideos().size() > 0) {
                        holder.card_video.setVisibility(View.VISIBLE);
                        holder.videoAdapters.getData().clear();
                        holder.videoAdapters.getData().addAll(data.get(position).getProductVideos());
                        holder.videoAdapters.notifyDataSetChanged();
                    } else {
                        holder.card_video.setVisibility(View.GONE);
                    }
                } else {
                    holder.card_video.setVisibility(View.GONE);
                }
                // Labels are set on every bind from the activity's language field. The review
                // count falls back to 0 when the review list is null.
                if (language.equalsIgnoreCase("Marathi"))
                {
                    holder.txt_share.setText("शेयर करा");
                    holder.txt_Enter.setText("क्वांटिटी लिहा");
                    holder.txt_ReviewCount.setText((data.get(position).getReview() != null ? data.get(position).getReview().size() : 0)+" ग्राहकांचे अभिप्राय ");
                    // The rating value is concatenated as is, so a null rating shows the text
                    // "null" before the label.
                    holder.txt_ReviewRatingCount.setText(product.getProductRating() +" अभिप्राय");
                    holder.btn_WriteReview.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    holder.txt_viewMore.setText("अधिक वाचा");
                    holder.txt_noDataAvail.setText("उत्पादनाची कोणतीच माहिती उपलब्ध नाही");
                    holder.txt_productDescription.setText("उत्पादनाची माहिती");
                    holder.txt_AddInformation.setText("अतिरिक्त माहिती");
                    holder.txt_video.setText("उत्पादनांचे व्हिडिओज");
                    holder.txt_noReview.setText("अभिप्राय (रिव्ह्यू)  उपलब्ध नाही");
                    holder.btn_Reviews.setText("अभिप्राय (रिव्ह्यू) लिहा");
                } else if (language.equalsIgnoreCase("English"))
                {
                    holder.txt_share.setText("Share");
                    holder.txt_Enter.setText("Enter quantity");
                    holder.txt_ReviewCount.setText((data.get(position).getReview() != null ? data.get(position).getReview().size() : 0) + " Customer reviews");
                    holder.btn_WriteReview.setText("Write a review");
                    holder.txt_ReviewRatingCount.setText(product.getProductRating() +" Rating");
                    holder.txt_viewMore.setText("View More");
                    holder.txt_noDataAvail.setText("Currently no data available for this product");
                    holder.txt_productDescription.setText("Product Description");
                    holder.txt_AddInformation.setText("Additional Information");
                    holder.txt_video.setText("Product videos");
                    holder.txt_noReview.setText("There are no review available ");
                    holder.btn_Reviews.setText("Write a review");
                }

                // Both review buttons (btn_Reviews in the empty-reviews card and btn_WriteReview)
                // open WriteReviewActivity with the same four extras.
                holder.btn_Reviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent writeAreview = new Intent(
                                RecommendedProductsViewActivity.this,
                                WriteReviewActivity.class);
                        writeAreview.putExtra("productid",data.get(position).getProductId());
                        writeAreview.putExtra("sellername",data.get(position).getProductSeller());
                        writeAreview.putExtra("image",data.get(position).getProductImage());
                        writeAreview.putExtra("name",data.get(position).getProductName());
                        startActivity(writeAreview);
                    }
                });

                // Inner try: an exception here, such as an unparsable rating, skips the remaining
                // fields of this block but still lets the image and click setup below run.
                try {
                    if(product.getProductSeller() != null) {
                        holder.txt_SellerName.setText(product.getProductSeller());
                    }
                    if(product.getProductName() != null) {
                        holder.txt_ProductName.setText(product.getProductName());
                    }
                    // The discount is compared as a string. Exactly "0" or null hides both
                    // discount views; any other value, for example "450", shows "₹ 450" in both.
                    if (product.getProductDiscount() != null) {
                        if(product.getProductDiscount().equalsIgnoreCase("0"))
                        {
                            holder.txt_DiscountPrice.setVisibility(View.GONE);
                            holder.txt_calculated_disc.setVisibility(View.GONE);
                        } else {
                            holder.txt_DiscountPrice.setVisibility(View.VISIBLE);
                            holder.txt_calculated_disc.setVisibility(View.VISIBLE);
                            holder.txt_DiscountPrice.setText("₹ " +(product.getProductDiscount()));
                            holder.txt_calculated_disc.setText("₹ " +(product.getProductDiscount()));
                        }
                    } else {
                        holder.txt_DiscountPrice.setVisibility(View.GONE);
                        holder.txt_calculated_disc.setVisibility(View.GONE);
                    }
                    if(product.getProductShort() !=null)
                    {
                        // An empty short description shows the "no data" text and hides the
                        // WebView and the microphone, so there is nothing to read aloud for this
                        // row.
                        if(product.getProductShort().equalsIgnoreCase(""))
                        {
                            holder.descCard.setVisibility(View.VISIBLE);
                            holder.txt_noDataAvail.setVisibility(View.VISIBLE);
                            holder.txt_ProductDesc.setVisibility(View.GONE);
                            holder.img_microphone.setVisibility(View.GONE);
                        } else
                        {
                            holder.descCard.setVisibility(View.VISIBLE);
                            holder.txt_noDataAvail.setVisibility(View.GONE);
                            holder.txt_ProductDesc.setVisibility(View.VISIBLE);
                            holder.img_microphone.setVisibility(View.VISIBLE);
                            // Overwrites the shared speech text on each bind, so the microphone
                            // reads the description of the last row bound with a non-empty one.
                            prodDescforVoice = product.getProductShort();
                            String shortDescription = product.getProductShort();
                            // The description is treated as HTML and wrapped in a page that links
                            // file.css, so server markup renders styled instead of as raw text.
                            String text2="<HTML><HEAD>" + "<LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                                    + "</HEAD><body>"
                                    +shortDescription
                                    +"</body></HTML>";
                            holder.txt_ProductDesc.loadDataWithBaseURL("file:///android_asset/", text2, "text/html", "utf-8", null);
                        }
                    }else
                    {
                        holder.descCard.setVisibility(View.VISIBLE);
                        holder.txt_noDataAvail.setVisibility(View.VISIBLE);
                        holder.txt_ProductDesc.setVisibility(View.GONE);
                        holder.img_microphone.setVisibility(View.GONE);
                    }
                    // The listener is set even when the icon is hidden; speakOut itself does
                    // nothing while prodDescforVoice is still null.
                    holder.img_microphone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            speakOut();
                        }
                    });
                    // Long description: an empty or null value hides the additional-information
                    // card; otherwise it is rendered with the same HTML wrapper and stylesheet as
                    // the short one.
                    if(product.getProductLong() != null) {
                        if(product.getProductLong().equalsIgnoreCase(""))
                        {
                            holder.infoCard.setVisibility(View.GONE);
                        } else{
                            holder.infoCard.setVisibility(View.VISIBLE);
                            String shortDescri = product.getProductLong();
                            String text1="<HTML><HEAD>" + "<LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                                    + "</HEAD><body>"
                                    +shortDescri
                                    +"</body></HTML>";
                            holder.wb_addintinalInfo.loadDataWithBaseURL("file:///android_asset/", text1, "text/html", "utf-8", null);
                        }
                    } else{
                        holder.infoCard.setVisibility(View.GONE);
                    }
                    if (product.getProductPrice() != null)
                    {
                        // "No MRP" shows a dash without changing visibility, "0" hides the price,
                        // and any other value is shown struck through as the original price next
                        // to the discount.
                        if (product.getProductPrice().equalsIgnoreCase("No MRP"))
                        {
                            holder.txt_OriginalPrice.setText("-");
                        }else if (product.getProductPrice().equalsIgnoreCase("0"))
                        {
                            holder.txt_OriginalPrice.setVisibility(View.GONE);
                        }else {
                            holder.txt_OriginalPrice.setVisibility(View.VISIBLE);
                            holder.txt_OriginalPrice.setText("₹ " +product.getProductPrice());
                            // The strike-through flag is OR-ed into the existing paint flags, so
                            // other flags stay set and re-binding only sets the same bit again.
                            holder.txt_OriginalPrice.setPaintFlags(holder.txt_OriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                    else {
                        holder.txt_OriginalPrice.setVisibility(View.GONE);
                    }
                    // ""+ turns any rating type into a string before parsing. Example: "4.5" gives
                    // 4.5 stars on both bars and the text "4.5"; non-numeric text throws and ends
                    // this inner block.
                    if(product.getProductRating() != null) {
                        holder.txt_ratingCount.setVisibility(View.VISIBLE);
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating(Float.parseFloat(""+product.getProductRating()));
                        holder.txt_ratingCount.setText(""+product.getProductRating());
                        holder.myreviewRatingBar.setRating(Float.parseFloat(""+product.getProductRating()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    // The server marks missing images with the literal "No Image Found"; that case
                    // uses the bundled placeholder and empties product_img.
                    if ("No Image Found".equalsIgnoreCase(data.get(position).getProductImage())) {
                        holder.img_Product.setImageResource(R.mipmap.noimage);
                        product_img = "";
                    } else {
                        // Picasso shows the placeholder while loading and then puts the downloaded
                        // image into the view; a null URL leaves the image view untouched.
                        if(data.get(position).getProductImage() != null) {
                            Picasso.with(RecommendedProductsViewActivity.this)
                                    .load(data.get(position).getProductImage())
                                    .placeholder(R.mipmap.noimage)
                                    .into(holder.img_Product);
                            product_img = data.get(position).getProductImage();
                        }
                    }

                    // Tapping the quantity field or the layout around it opens the same picker
                    // dialog, limited to 1–100 and starting at 1, with a wrapping wheel.
                    holder.txt_quantity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                            new AlertDialog.Builder(RecommendedProductsViewActivity.this)
                                    .setTitle("Select Quantity")
                                    .setView(numberPicker)
                                    .setPositiveButton(RecommendedProductsViewActivity.this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Only OK writes the chosen number into the field;
                                            // closing the dialog any other way keeps the previous
                                            // quantity.
                                            holder.txt_quantity.setText(""+numberPicker.getValue());
                                        }
                                    })
                                    .show();
                        }
                    });

                    holder.numberLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                            new AlertDialog.Builder(RecommendedProductsViewActivity.this)
                                    .setTitle("Select Quantity")
                                    .setView(numberPicker)
                                    .setPositiveButton(RecommendedProductsViewActivity.this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            holder.txt_quantity.setText(""+numberPicker.getValue());
                                        }
                                    })
                                    .show();
                        }
                    });

                    holder.btn_WriteReview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent writeAreview = new Intent(
                                    RecommendedProductsViewActivity.this,
                                    WriteReviewActivity.class);
                            writeAreview.putExtra("productid",data.get(position).getProductId());
                            writeAreview.putExtra("sellername",data.get(position).getProductSeller());
                            writeAreview.putExtra("image",data.get(position).getProductImage());
                            writeAreview.putExtra("name",data.get(position).getProductName());
                            startActivity(writeAreview);
                        }
                    });
                    // View More opens ViewMoreProdDetailsActivity for this product's id.
                    holder.txt_viewMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent viewMoreIntent = new Intent(RecommendedProductsViewActivity.this, ViewMoreProdDetailsActivity.class);
                            viewMoreIntent.putExtra("product_id", data.get(position).getProductId());
                            startActivity(viewMoreIntent);
                        }
                    });
                    holder.txt_viewMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent viewMoreIntent = new Intent(RecommendedProductsViewActivity.this, ViewMoreProdDetailsActivity.class);
                            viewMoreIntent.putExtra("product_id", data.get(position).getProductId());
                            startActivity(viewMoreIntent);
                        }
                    });
                    // Sharing builds a Branch deep link for this product and opens Branch's share
                    // sheet. The whole handler is wrapped so that any failure is only logged.
                    holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                boolean permissionCheckWriteExtrenalStorage = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                                // Without storage permission this tap only asks for it and
                                // returns; the share sheet is not opened on this tap.
                                if (!permissionCheckWriteExtrenalStorage) {
                                    ActivityCompat.requestPermissions(RecommendedProductsViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                                } else {
                                    // The user id and promo code come from the session and are
                                    // embedded in the link, so the link carries the sharer's
                                    // referral data.
                                    String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                    String refCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                                    // The metadata is part of the shared link. pageType "product"
                                    // and dataId (the product id) describe what the link points
                                    // to, and the og: keys give link previews a title, image and
                                    // description.
                                    BranchUniversalObject buo = new BranchUniversalObject()
                                            .setCanonicalIdentifier("content/12345")
                                            .setTitle("Agri Connect")
                                            .setContentDescription(data.get(position).getProductName())
                                            .setContentImageUrl(data.get(position).getProductImage())
                                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                                            .addCustomMetadata("language", language)
                                            .addCustomMetadata("userType", "far")
                                            .addCustomMetadata("shareType", "sharrer")
                                            .addCustomMetadata("pageType", "product")
                                            .addCustomMetadata("dataId", data.get(position).getProductId())
                                            .addCustomMetadata("promo_code", refCode)
                                            .addCustomMetadata("og:type", "article")
                                            .addCustomMetadata("og:title", data.get(position).getProductName())
                                            .addCustomMetadata("og:image", data.get(position).getProductImage())
                                            .addCustomMetadata("og:description", data.get(position).getProductLong())
                                            .addCustomMetadata("og:url", "http://www.vendor.example/")
                                            .addCustomMetadata("name", data.get(position).getProductName())
                                            .addCustomMetadata("description", data.get(position).getProductLong())
                                            .addCustomMetadata("image", data.get(position).getProductImage()));
                                    // Control parameters repeat the same user, language, product
                                    // and promo values as link parameters. The stage is set to the
                                    // product id, and $desktop_url points at the product image.
                                    LinkProperties lp = new LinkProperties()
                                            .setChannel("facebook")
                                            .setFeature("sharing")
                                            .setCampaign("Recommended")
                                            .setStage(data.get(position).getProductId())
                                            .addControlParameter("$desktop_url", data.get(position).getProductImage())
                                            .addControlParameter("custom", "far")
                                            .addControlParameter("custom_random", userId)
                                            .addControlParameter("userid", userId)
                                            .addControlParameter("language", language)
                                            .addControlParameter("userType", "far")
                                            .addControlParameter("shareType", "sharrer")
                                            .addControlParameter("pageType", "product")
                                            .addControlParameter("dataId", data.get(position).getProductId())
                                            .addControlParameter("promo_code", refCode)
                                            .addControlParameter("og:type", "article")
                                            .addControlParameter("og:title", data.get(position).getProductName())
                                            .addControlParameter("og:image", data.get(position).getProductImage())
                                            .addControlParameter("og:url", "http://www.vendor.example/")
                                            .addControlParameter("name", data.get(position).getProductName())
                                            .addControlParameter("description", data.get(position).getProductLong())
                                            .addControlParameter("image", data.get(position).getProductImage());


                                    // The share message is Marathi text naming the product and
                                    // ending with the user's referral code. Copy-link and "show
                                    // more" entries and preferred channels are set on the sheet.
                                    ShareSheetStyle ss = new ShareSheetStyle(RecommendedProductsViewActivity.this, "Check this out!", "सिद्धी किसान ॲपवरुन मी " + data.get(position).getProductName() + " या प्रॉडक्टची किंमत, खरेदी आणि तांत्रिक माहितीबाबत चौकशी केली. \n\nतुम्हालादेखील अशा ब्रँडेड प्रॉडक्टची माहिती हवी असेल तर आजच सिद्धी किसान ॲप डाउनलोड करा \n ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n" + refCode + "\n")
                                            .setCopyUrlStyle(ContextCompat.getDrawable(RecommendedProductsViewActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                            .setMoreOptionStyle(ContextCompat.getDrawable(RecommendedProductsViewActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                                            .setAsFullWidthStyle(true)
                                            .setSharingTitle("Share With");
                                    // All four listener callbacks are empty, so what happens after
                                    // the share sheet opens, closes or a channel is chosen has no
                                    // effect on this screen.
                                    buo.showShareSheet(RecommendedProductsViewActivity.this, lp,
                                            ss, new Branch.BranchLinkShareListener() {
                                                @Override
                                                public void onShareLinkDialogLaunched() {
                                                }

                                                @Override
                                                public void onShareLinkDialogDismissed() {
                                                }

                                                @Override
                                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                                }

                                                @Override
                                                public void onChannelSelected(String channelName) {
                                                }
                                            });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    holder.img_Product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A missing image does nothing, the "No Image Found" marker shows a
                            // short toast, and any other URL opens the zoomable image screen with
                            // that URL.
                            if (data.get(position).getProductImage() != null)
                            {
                                if (data.get(position).getProductImage().equalsIgnoreCase("No Image Found"))
                                {
                                    Toast.makeText(context,"Image not available",Toast.LENGTH_SHORT).show();
                                }else if (data.get(position).getProductImage() != null)
                                {
                                    Intent  i = new Intent(v.getContext(), SwtyaZoomImg.class);
                                    i.putExtra("SwtyaImgUrl", data.get(position).getProductImage());
                                    v.getContext().startActivity(i);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Returning the position as the view type makes every row its own type, so a holder is
         * only ever reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up every view of a product row once. It also creates this row's own review list
         * (vertical) and video list (horizontal), each with its own adapter, and applies the Lato
         * typeface.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;CardView crd_Review;
            TextView txt_noReview;
            Button btn_Reviews;
            ImageView img_Product;
            TextView txt_ProductName,txt_SellerName,txt_DiscountPrice,txt_OriginalPrice,txt_AdditionalInfo;
            Button txt_AddtoCart,btn_AddtoCart;
            ImageView img_ProductBack;
            TextView txt_calculated_disc;
            LinearLayout cartLayout,screenLayout;
            TextView txt_SubCategory;
            ImageView img_microphone;
            TextView txt_ratingCount;
            RatingBar ratingBar;
            TextView txt_ReviewRatingCount;
            RatingBar myreviewRatingBar;
            EditText txt_quantity;
            LinearLayout shareLayout;
            TextView txt_Enter;
            CardView descCard;
            TextView txt_productDescription;
            WebView txt_ProductDesc;
            LinearLayout numberLayout;
            TextView txt_AdditionalInformation,txt_share,txt_ReviewCount;
            CardView crd_CustomerReviews;
            RecyclerView lst_customer_details;
            TextView txt_noDataAvail;
            CustomerReviewAdapter customerReviewAdapter;
            Button btn_WriteReview;
            CardView card_video;
            TextView txt_video;
            RecyclerView lst_videoshow;
            VideoAdapters videoAdapters;
            TextView txt_viewMore;
            CardView infoCard;
            TextView txt_AddInformation;
            WebView wb_addintinalInfo;
            /**
             * The views are looked up from the inflated listitem_recomendedviews layout; an id
             * missing from that layout would make later setTypeface or listener calls fail.
             */
            public ViewHolder(View view) {
                super(view);
                crd_Review = (CardView)view.findViewById(R.id.crd_Review);
                txt_noReview = (TextView)view.findViewById(R.id.txt_noReview);
                btn_Reviews = (Button)view.findViewById(R.id.btn_Reviews);
                img_Product = (ImageView) view.findViewById(R.id.img_Product);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                txt_DiscountPrice= (TextView) view.findViewById(R.id.txt_DiscountPrice);
                txt_OriginalPrice = (TextView) view.findViewById(R.id.txt_OriginalPrice);
                txt_AdditionalInfo = (TextView) view.findViewById(R.id.txt_AdditionalInfo);
                txt_AddtoCart = (Button) view.findViewById(R.id.txt_AddtoCart);
                btn_AddtoCart = (Button) view.findViewById(R.id.btn_AddtoCart);
                img_ProductBack = (ImageView) view.findViewById(R.id.img_ProductBack);
                txt_calculated_disc = (TextView) view.findViewById(R.id.txt_calculated_disc);
                cartLayout = (LinearLayout)view.findViewById(R.id.cartLayout);
                screenLayout = (LinearLayout)view.findViewById(R.id.screenLayout);
                txt_SubCategory = (TextView) view.findViewById(R.id.txt_SubCategory);
                txt_SubCategory.setTypeface(latoFont);
                img_microphone = (ImageView)view.findViewById(R.id.img_microphone);
                txt_ratingCount = (TextView) view.findViewById(R.id.txt_ratingCount);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                txt_ReviewRatingCount = (TextView) view.findViewById(R.id.txt_ReviewRatingCount);
                myreviewRatingBar = (RatingBar) view.findViewById(R.id.myreviewRatingBar);
                txt_quantity = (EditText) view.findViewById(R.id.txt_quantity);
                shareLayout = (LinearLayout)view.findViewById(R.id.shareLayout);
                txt_Enter = (TextView)view.findViewById(R.id.txt_Enter);
                descCard = (CardView)view.findViewById(R.id.descCard);
                txt_productDescription = (TextView)view.findViewById(R.id.txt_productDescription);
                txt_ProductDesc = (WebView)view.findViewById(R.id.txt_ProductDesc);
                numberLayout = (LinearLayout)view.findViewById(R.id.numberLayout);
                txt_AdditionalInformation = (TextView) view.findViewById(R.id.txt_AdditionalInformation);
                txt_share = (TextView)view.findViewById(R.id.txt_share);
                txt_ReviewCount = (TextView)view.findViewById(R.id.txt_ReviewCount);
                crd_CustomerReviews = (CardView)view.findViewById(R.id.crd_CustomerReviews);
                lst_customer_details = (RecyclerView)view.findViewById(R.id.lst_customer_details);
                txt_noDataAvail = (TextView)view.findViewById(R.id.txt_noDataAvail);
                txt_noDataAvail.setTypeface(latoFont);
                // The nested review list gets its own vertical layout manager and adapter per
                // holder, so reviews of one row never share state with another.
                lst_customer_details.setHasFixedSize(true);
                LinearLayoutManager llManager = new LinearLayoutManager(view.getContext());
                lst_customer_details.setLayoutManager(llManager);
                lst_customer_details.setItemAnimator(new DefaultItemAnimator());
                customerReviewAdapter = new CustomerReviewAdapter(view.getContext());
                lst_customer_details.setAdapter(customerReviewAdapter);
                btn_WriteReview = (Button)view.findViewById(R.id.btn_WriteReview);
                card_video = (CardView)view.findViewById(R.id.card_video);
                txt_video = (TextView)view.findViewById(R.id.txt_video);
                lst_videoshow = (RecyclerView)view.findViewById(R.id.lst_videoshow);
                // Videos scroll sideways in this row: the layout manager is horizontal and not
                // reversed.
                videoAdapters = new VideoAdapters(view.getContext());
                LinearLayoutManager llManagers = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                lst_videoshow.setLayoutManager(llManagers);
                lst_videoshow.setAdapter(videoAdapters);
                txt_viewMore = (TextView)view.findViewById(R.id.txt_viewMore);
                txt_viewMore.setTypeface(latoFont);
                infoCard = (CardView)view.findViewById(R.id.infoCard);
                txt_AddInformation = (TextView)view.findViewById(R.id.txt_AddInformation);
                wb_addintinalInfo = (WebView)view.findViewById(R.id.wb_addintinalInfo);
                txt_AddInformation.setTypeface(latoFont);

                txt_ProductName.setTypeface(latoFont);
                txt_ratingCount.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_DiscountPrice.setTypeface(latoFont);
                txt_share.setTypeface(latoFont);
                txt_OriginalPrice.setTypeface(latoFont);
                txt_calculated_disc.setTypeface(latoFont);
                txt_quantity.setTypeface(latoFont);
            }
        }
    }
    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy so that no location broadcast
        // reaches an activity that is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        if (tts != null) {
            // stop ends any speech in progress and shutdown releases the engine; the null check
            // covers a destroy that happens before onCreate created it.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Called once when the speech engine finishes starting. On success it selects the "hin" locale
     * and sets pitch 1.3 and rate 0.7 (slower than normal); setLanguage's result is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("hin"));
            tts.setPitch(1.3f);
            tts.setSpeechRate(.7f);
            // Missing language data and an unsupported language are only logged; the engine stays
            // in use for whatever language it accepted.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued or playing, so repeated taps restart the description
     * rather than queueing copies. Nothing happens while no description has been bound.
     */
    private void speakOut() {
        if(prodDescforVoice !=  null) {
            tts.speak(prodDescforVoice, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Adapter for one product's customer reviews inside a detail row. Its list is replaced by
     * OrderHistoryAdapter on each bind.
     */
    public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder> {
        private List<GetproductResponse.Review> data = new ArrayList<>();
        private Context context;

        public CustomerReviewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Live backing list, edited directly by the outer adapter before it calls
         * notifyDataSetChanged.
         */
        public List<GetproductResponse.Review> getData() {
            return data;
        }

        @Override
        public CustomerReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer_review, parent, false);
            return new CustomerReviewAdapter.ViewHolder(view);

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final CustomerReviewAdapter.ViewHolder holder, final int position) {
            // Each field is set only when non-null, so a null field keeps whatever the view showed
            // before. An exception skips the rest of this review's binding.
            try {
                GetproductResponse.Review review = data.get(position);

                if (review.getName() != null)
                {
                    holder.txt_Name.setText(review.getName());
                }
                if (review.getDate() != null)
                {
                    holder.txt_Date.setText(""+review.getDate());
                }
                if (review.getRating() != null)
                {
                    // The rating arrives as text and is parsed here. Example: "3" gives three
                    // stars; non-numeric text throws, and the profile image below is then not set.
                    float rating=Float.parseFloat(review.getRating());
                    holder.reviewRatingBar.setRating(rating);
                }
                if (review.getReview() != null)
                {
                    holder.txt_text.setText(review.getReview());
                }
                if (review.getPic() != null)
                {
                    // The "No Image Found" marker and a null picture both show the default profile
                    // icon; otherwise Picasso loads the URL with that icon as placeholder.
                    if (review.getPic().equalsIgnoreCase("No Image Found"))
                    {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    }else {
                        Picasso.with(RecommendedProductsViewActivity.this)
                                .load(review.getPic())
                                .placeholder(R.mipmap.ic_no_profiles)
                                .into(holder.edit_profile);
                    }
                }else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Same per-position view type as the outer adapter.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds one review row's name, date, text, circular profile picture and rating bar, and
         * applies the Lato typeface to the three text fields.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_Name,txt_Date,txt_text;
            CircleImageView edit_profile;
            RatingBar reviewRatingBar;
            public ViewHolder(View itemView) {
                super(itemView);
                txt_Name = (TextView)itemView.findViewById(R.id.txt_Name);
                txt_Date = (TextView) itemView.findViewById(R.id.txt_Date);
                txt_text = (TextView) itemView.findViewById(R.id.txt_text);
                edit_profile = (CircleImageView) itemView.findViewById(R.id.edit_profile);
                reviewRatingBar = (RatingBar) itemView.findViewById(R.id.reviewRatingBar);
                txt_Name.setTypeface(latoFont);
                txt_text.setTypeface(latoFont);
                txt_Date.setTypeface(latoFont);
            }
        }
    }

    /**
     * Adapter for one product's video thumbnails. Tapping a thumbnail opens the video page in a
     * dialog through getFullVideo.
     */
    public class VideoAdapters extends RecyclerView.Adapter<VideoAdapters.ViewHolder> {
        private List<GetproductResponse.ProductVideo> data = new ArrayList<>();
        private Context context;

        public VideoAdapters(Context context) {
            this.context = context;
        }

        /**
         * Live backing list, cleared and refilled by OrderHistoryAdapter for each bound product.
         */
        public List<GetproductResponse.ProductVideo> getData() {
            return data;
        }

        @Override
        public VideoAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_videopreview, parent, false);
            return new VideoAdapters.ViewHolder(view);

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final VideoAdapters.ViewHolder holder, final int position) {
            try {
                final GetproductResponse.ProductVideo video = data.get(position);
                // An empty thumbnail URL shows the bundled image and a non-empty one is loaded by
                // Picasso; a null thumbnail leaves the image view as it was.
                if (video.getVideoThumbnail() != null) {
                    if (video.getVideoThumbnail().equalsIgnoreCase("")) {
                        holder.img_NewProduct.setImageResource(R.drawable.noimage);
                    } else  {
                        Picasso.with(context)
                                .load(video.getVideoThumbnail())
                                .placeholder(R.drawable.noimage)
                                .into(holder.img_NewProduct);
                    }
                }
                // The video id is read from the list at click time, using the position captured
                // when the row was bound.
                holder.video_layout.setOnClickListener(new View.OnClickListener() {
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
            // Same per-position view type as the other adapters.
            return position;
        }

        /**
         * Holds a video row's thumbnail, play icon and the clickable layout around them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView img_NewProduct,img_play;
            RelativeLayout video_layout;
            public ViewHolder(View itemView) {
                super(itemView);
                img_NewProduct = (ImageView)itemView.findViewById(R.id.img_NewProduct);
                img_play = (ImageView)itemView.findViewById(R.id.img_play);
                video_layout = (RelativeLayout) itemView.findViewById(R.id.video_layout);
            }
        }
    }

    /**
     * Opens a full-width dialog holding a WebView on the video page for the given id. The dialog
     * cannot be dismissed by back or outside taps, only by its cancel text. A new progress dialog
     * is assigned before loading so myWebClient can show and dismiss it.
     */
    private void getFullVideo(String id) {
        final Dialog dialog = new Dialog(RecommendedProductsViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), txt_cancel is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_videopreview);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        WebView view = (WebView)dialog.findViewById(R.id.webview);
        TextView txt_cancel = (TextView)dialog.findViewById(R.id.txt_cancel);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The id is appended as the last path segment. Example: id "7" loads ".../productvideo/7".
        String url = "http://app.example/androidapp/index.php/home/productvideo/"+id;
        // The progress dialog must be assigned before any page load starts, because myWebClient
        // reads this field in onPageStarted.
        progressDialog = new ProgressDialog(RecommendedProductsViewActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // JavaScript is enabled so that the video page's scripts can run inside the WebView.
        view.getSettings().setJavaScriptEnabled(true);
        // myWebClient keeps navigation inside this WebView and ties the progress dialog to page
        // loading; WebChromeClient adds the browser UI callbacks that pages rely on.
        view.setWebViewClient(new myWebClient());
        view.setWebChromeClient(new WebChromeClient());
        view.loadData(url, "text/html", "utf-8");
        view.loadUrl(url);
        dialog.show();
    }

    /**
     * WebView client for the video dialog. It shows the shared progress dialog while a page loads
     * and keeps every followed link inside the same WebView.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for each page start, including redirects and followed links, and dismissed in
            // onPageFinished.
            progressDialog.show();

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true keeps the navigation in this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the dialog opened in onPageStarted; dismissing one that is not showing has
            // no effect.
            progressDialog.dismiss();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the same size. The view must already be laid
     * out, because createBitmap throws when width or height is 0.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into a Screenshots folder on external storage, creating the
     * folder first if needed. It returns the File even when writing failed, since exceptions are
     * only logged.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        // Writing to external storage needs the WRITE_EXTERNAL_STORAGE permission that the share
        // handler requests.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 is ignored for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Reports true only when there is an active network and it is connected. onResume uses it to
     * choose between fetching and showing the offline notice.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends a recommendation request for the given id with the user id, the fixed value "1" and
     * the stored language. On success it shows the server message in a dialog whose OK goes to
     * MainActivity and closes this screen.
     */
    private void recommended(final String id) {
        Comman_code.ShowDialog(RecommendedProductsViewActivity.this);
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        try {
            // Uses the same header-less Retrofit interface and loading dialog handling as
            // getproduct; the dialog is hidden on every callback and in the catch block.
            Comman_code.getRetrofitInterface_NoHeader().recommended(userId, id, "1", language).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, final retrofit2.Response<CommonResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        // A successful reply shows a non-cancelable dialog, so the user must press
                        // OK, which opens MainActivity and finishes this activity.
                        if (error == false) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(RecommendedProductsViewActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(RecommendedProductsViewActivity.this,MainActivity.class);
                                            startActivity(intent);
                                            RecommendedProductsViewActivity.this.finish();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            // A server-reported error only shows its message in a short toast and
                            // keeps the user on this screen.
                            if (error == true)
                            {
                                Toast.makeText(RecommendedProductsViewActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Non-2xx responses show the same network error dialog as transport
                        // failures.
                        Comman_code.showNetworkErrorDialog(RecommendedProductsViewActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(RecommendedProductsViewActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",RecommendedProductsViewActivity.this);
        }
    }
}
