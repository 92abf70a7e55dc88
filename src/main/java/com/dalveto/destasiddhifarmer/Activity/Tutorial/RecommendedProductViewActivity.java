/*
 * Shows one product's detail screen. The product id comes from the launching intent's "product_id"
 * extra, or from a view link that handleIntent parses. getproduct fetches the product over
 * Retrofit and refills the list held by OrderHistoryAdapter in place. Each bound product row fills
 * prices, HTML descriptions, ratings, localized labels and a nested CustomerReviewAdapter of
 * reviews, and wires buttons to the review, bid, details and zoom screens. The toolbar share icon
 * first reports the share through productShareCount, which hands off to getProductShare for a
 * Branch share sheet. A local location broadcast sets the latitudes and longitudes fields, which
 * getproduct prefers over the coordinates stored in the session.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.ViewMoreProdDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.WriteReviewActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.GetproductResponse;
import com.dalveto.destasiddhifarmer.R;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextToSpeech.OnInitListener so that the engine created in onCreate, with this
 * activity as its listener, reports readiness to onInit; speakOut then reads the saved description
 * aloud.
 */
public class RecommendedProductViewActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Created in onCreate and stopped and shut down in onDestroy; speakOut uses it only when
     * prodDescforVoice is set.
     */
    private TextToSpeech tts;
    private RecyclerView lst_product_Detail;
    TextView txt_actionName;
    private SessionData sessionData;
    Button txt_AddtoCart;

    RelativeLayout enquiryLayout;
    /**
     * productid is read from the "product_id" extra; onResume fetches only when it is non-null, so
     * a screen opened by a view link depends on handleIntent's own fetch instead.
     */
    String productid, product_img;
    ImageView img_shares;
    /**
     * latitudes and longitudes stay null until locationReceiver gets a broadcast. prodDescforVoice
     * holds the short description of the most recently bound row that had a non-empty one.
     */
    String language, latitudes, longitudes, prodDescforVoice;
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Picks onBackPressed's route: true restarts MainActivity in a cleared task, false sends the
     * stop-reload broadcast. It defaults to false when the extra is absent.
     */
    boolean isNotification;
    ProgressDialog progressDialog;
    LinearLayout recyclerLayout;
    /**
     * Request code passed with the storage permission request in getProductShare.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Loaded in onCreate and applied by both ViewHolder constructors, so it has to be set before
     * any holder is created.
     */
    Typeface latoFont;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_product_view);

        // Any exception during setup is printed and swallowed, so fields assigned after the
        // failing step, such as the adapter, tts or the receiver, can stay null; onDestroy checks
        // two of them for that reason.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);

            txt_actionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            // Both the back arrow and its surrounding layout go through onBackPressed, so either
            // tap follows the notification-versus-broadcast logic there.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            img_shares      = (ImageView) findViewById(R.id.img_shares);
            recyclerLayout  = (LinearLayout) findViewById(R.id.recyclerLayout);


            // sessionData must exist before onNewIntent below, because handleIntent can reach
            // getproduct, which reads the session at once.
            sessionData     = new SessionData(this);
            language        = sessionData.getObjectAsString("language");
            // Loaded before the adapter is attached further down, which the ViewHolder
            // constructors require because they apply this typeface.
            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

            final Intent intents = getIntent();
            intents.getAction();
            intents.getData();


            // Runs the launching intent through handleIntent, so a view link starts a fetch here,
            // before the list and adapter are built. Retrofit delivers the callback on the main
            // thread after onCreate returns, by which time orderHistoryAdapter exists.
            onNewIntent(getIntent());
            final Intent intent = getIntent();
            productid   = intent.getStringExtra("product_id");
            isNotification   = intent.getBooleanExtra("isNotification", false);
            enquiryLayout   = (RelativeLayout)findViewById(R.id.enquiryLayout);
            txt_AddtoCart   = (Button) findViewById(R.id.txt_AddtoCart);
            lst_product_Detail = (RecyclerView) findViewById(R.id.lst_product_Detail);
            lst_product_Detail.setHasFixedSize(true);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
            lst_product_Detail.setLayoutManager(horizontalLayoutManager);
            lst_product_Detail.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts with an empty list; getproduct fills it once the response
            // arrives.
            orderHistoryAdapter = new OrderHistoryAdapter(this);
            lst_product_Detail.setAdapter(orderHistoryAdapter);

            // Text to Speech initialization
            tts = new TextToSpeech(this, this);

            // Each broadcast overwrites both fields and the two session keys. A missing extra
            // stores null, and getproduct then still takes the field pair, because it only tests
            // latitudes.
            LocalBroadcastManager.getInstance(RecommendedProductViewActivity.this).registerReceiver(
                    locationReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String latitude = intent.getStringExtra("extra_latitude");
                            String longitude = intent.getStringExtra("extra_longitude");
                            latitudes = latitude;
                            longitudes = longitude;
                            // The session copy is also written, so a later fetch made before any
                            // new broadcast arrives can fall back to the last known position.
                            sessionData.setObjectAsString(AppConstant.LATITUDE, latitude);
                            sessionData.setObjectAsString(AppConstant.LONGITUDE, longitude);

                        }
                    }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches again on every resume, for example after returning from WriteReviewActivity, so
        // the bound reviews follow the server. Offline, it only shows the network notice in the
        // stored language.
        if (isNetworkAvailable()) {
            if (productid!=null){
               getproduct(productid);
            }

        } else {
            sessionData = new SessionData(this);
            String language = sessionData.getObjectAsString("language");
            Comman_code.getNetworkCheck(language, this);
        }
    }

    /**
     * Shows the shared progress dialog and sends the product id, language, user id and a
     * coordinate pair. A body without the error flag replaces the adapter's list with the returned
     * products. A body with the error flag shows a dialog whose OK button finishes the activity.
     * An HTTP error or a transport failure shows the network error dialog.
     */
    private void getproduct(String productid) {

        Comman_code.ShowDialog(this);
        // Language is re-read from the session on each call rather than taken from the language
        // field set in onCreate.
        String language = sessionData.getObjectAsString("language");
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        String lat;
        String lon;
        // Broadcast coordinates win over stored ones. For example, once a broadcast has delivered
        // "18.5" and "73.8", that pair is sent even if the session held another pair; before any
        // broadcast, the session pair is used.
        if (latitudes!=null){
            lat=latitudes;
            lon=longitudes;
        }else {
            lat=latitude;
            lon=longitude;
         }
        try {
            Comman_code.getRetrofitInterface_NoHeader()
                    .getproduct(productid, language, userid, lat, lon)
                    .enqueue(new Callback<GetproductResponse>() {
                        @Override
                        public void onResponse(Call<GetproductResponse> call, Response<GetproductResponse>
                                response) {
                            // Hidden first in both callbacks, so the progress dialog comes down
                            // whichever branch follows.
                            Comman_code.HideDialog();
                            if (response.isSuccessful()) {
                                boolean isResponseError = response.body().getError();
                                if (isResponseError == false) {
                                    try {

                                        // The list is cleared and refilled rather than replaced,
                                        // because the adapter renders its own list that getData
                                        // returns; notifyDataSetChanged then rebinds every row.
                                        if (orderHistoryAdapter.getData().size() != 0) {
                                            orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                        }
                                        orderHistoryAdapter.getData().addAll(response.body().getProduct());
                                        orderHistoryAdapter.notifyDataSetChanged();

                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }


                                } else if (isResponseError == true) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RecommendedProductViewActivity.this);
                                    builder.setMessage("No Product Available, Please try again");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // OK closes the screen, since there is no product to
                                            // show behind the dialog.
                                            finish();
                                        }
                                    });
                                    builder.show();
                                }

                            } else {
                                // A non-2xx HTTP reply lands here; transport failures go to
                                // onFailure instead.
                                Comman_code.showNetworkErrorDialog(RecommendedProductViewActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetproductResponse> call, Throwable t) {
                            Comman_code.HideDialog();
                            Comman_code.showNetworkErrorDialog(RecommendedProductViewActivity.this);
                        }
                    });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }

    }

    /**
     * True only when an active network exists and reports itself connected; checked before
     * fetching in onResume and before sharing.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the branches below only decide what
        // happens next.
        super.onBackPressed();


        // When opened from a notification, MainActivity is started as the root of a new, cleared
        // task, and no broadcast is sent.
        if (isNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else {
            finish();
            // Sends a local broadcast on AppConstant.BROADCAST whose "from" extra is
            // FLAG_FOR_STOP_RELOAD, after the finish request.
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Also called directly from onCreate. In both cases the intent passed in is parsed;
        // getIntent keeps returning the original intent because setIntent is not called.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Does nothing when the intent has no data string. A data string that contains "wallpost" only
     * sends a local broadcast with value 2 and "from" set to "pcancelOrderNotifys". Any other data
     * string under ACTION_VIEW is parsed for a product id and fetched at once. Non-view actions
     * are ignored.
     */
    private void handleIntent(Intent intent) {
        String appLinkAction = intent.getAction();
        String appLinkData = intent.getDataString();
        intent.getType();

        if (appLinkData != null) {
            if (appLinkData.contains("wallpost")) {
                Intent intents = new Intent(AppConstant.BROADCAST);
                intents.putExtra("value", 2);
                intents.putExtra("from", "pcancelOrderNotifys");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intents);
            } else {
                if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
                    Log.d("AJ", "URI " + appLinkData);
                    // the product id is the third path segment from the end of the link
                    int idIndex = appLinkData.split("/").length - 3;
                    // String.split drops trailing empty parts, so a trailing slash does not shift
                    // the index. Worked example: "a/b/c/42/d/e" splits into six parts, idIndex is
                    // 3 and productId is "42". The string must split into at least three parts;
                    // otherwise idIndex is negative and the array access throws.
                    String productId = appLinkData.split("/")[idIndex];
                    // Fetches with the parsed id and leaves the productid field untouched, so
                    // onResume does not fetch this id again on later resumes.
                    getproduct(productId);
                    Log.d("AJ", "TYPE: " + productId);
                }
            }
        }

    }


    /**
     * QUEUE_FLUSH drops anything still being spoken, so each tap restarts the description. The raw
     * short description is spoken, including any markup it contains, because the same string is
     * also loaded as HTML.
     */
    private void speakOut() {

        if (prodDescforVoice != null) {
            tts.speak(prodDescforVoice, TextToSpeech.QUEUE_FLUSH, null);

        }
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("hin"));
            tts.setPitch(1.3f);
            tts.setSpeechRate(0.7f);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    @Override
    public void onDestroy() {
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        }
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Holds the product list that getproduct refills in place, and renders each entry as a full
     * detail page with its own nested review list. Binding also writes activity-level state: the
     * toolbar title, prodDescforVoice and the share icon's click listener.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private Context context;
        /**
         * Created once and never reassigned, so callers of getData edit the same list that the
         * adapter renders.
         */
        private List<GetproductResponse.Product> data = new ArrayList<>();

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        public List<GetproductResponse.Product> getData() {
            return data;
        }

        @Override
        public OrderHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recomended_details, parent, false);
            return new OrderHistoryAdapter.ViewHolder(view);
        }

        /**
         * Almost everything runs inside one try, so an exception, such as a rating that isn't a
         * number, skips every later step of this bind. The inner try around the labels likewise
         * skips the rest of its own block. Click listeners read data.get(position) at click time,
         * so they see whatever the list holds at that index by then.
         */
        @Override
        public void onBindViewHolder(OrderHistoryAdapter.ViewHolder holder, final int position) {

            try {
                final GetproductResponse.Product productDetail = data.get(position);
                String language = sessionData.getObjectAsString("language");

                // A price of null or "0" hides the struck-through amount. For example, price "500"
                // and discount "450" show " ₹ 500" with strike-through here, " ₹ 450" in
                // txt_OriginalPrice and "₹ 450" in txt_DiscountPrice further down.
                if (productDetail.getProductPrice() != null) {
                    if (productDetail.getProductPrice().equalsIgnoreCase("0")) {
                        holder.txt_allAmount.setVisibility(View.GONE);
                    } else {
                        holder.txt_allAmount.setVisibility(View.VISIBLE);
                        holder.txt_allAmount.setText(" ₹ " + productDetail.getProductPrice());
                        // OR-ing with the existing paint flags keeps any flags already on the view
                        // while adding strike-through.
                        holder.txt_allAmount.setPaintFlags(holder.txt_allAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.txt_allAmount.setVisibility(View.GONE);
                }

                if (productDetail.getProductDiscount() != null) {
                    if (productDetail.getProductDiscount().equalsIgnoreCase("0")) {
                        holder.txt_OriginalPrice.setVisibility(View.GONE);
                    } else {
                        holder.txt_OriginalPrice.setVisibility(View.VISIBLE);
                        holder.txt_OriginalPrice.setText(" ₹ " + productDetail.getProductDiscount());
                    }
                } else {
                    holder.txt_OriginalPrice.setVisibility(View.GONE);
                }


                // The toolbar title takes the product name; with several rows, the name of the
                // last bound row stays.
                if (productDetail.getProductName() != null) {
                    txt_actionName.setText(productDetail.getProductName());

                }

                // Appending "" hands parseFloat the value's string form, whatever its type. A
                // value that isn't a number throws and ends the bind. Both rating bars show the
                // same value, and txt_ratingCount and ratingBar are made visible only here.
                if (productDetail.getProductRating() != null) {
                    holder.txt_ratingCount.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setRating(Float.parseFloat(productDetail.getProductRating() + ""));
                    holder.myreviewRatingBar.setRating(Float.parseFloat(productDetail.getProductRating() + ""));

                }

                // An empty short description shows the no-description text and hides the WebView
                // and the microphone; a null one does the same in the else branch.
                if (productDetail.getProductShort() != null) {
                    if (productDetail.getProductShort().equalsIgnoreCase("")) {
                        holder.descCard.setVisibility(View.VISIBLE);
                        holder.txt_NoDescriptn.setVisibility(View.VISIBLE);
                        holder.web_ProductDesc.setVisibility(View.GONE);
                        holder.img_microphone.setVisibility(View.GONE);

                    } else {
                        holder.descCard.setVisibility(View.VISIBLE);
                        holder.txt_NoDescriptn.setVisibility(View.GONE);
                        holder.web_ProductDesc.setVisibility(View.VISIBLE);
                        holder.img_microphone.setVisibility(View.VISIBLE);

                        // Saved for speakOut. Rows without a short description leave the previous
                        // value in place rather than clearing it.
                        prodDescforVoice = productDetail.getProductShort();
                        String productShortDescFilterText = productDetail.getProductShort();

                        // The assets folder is the base URL, so the relative file.css link
                        // resolves to the app's stylesheet. The description is inserted unescaped,
                        // so it renders as HTML markup.
                        holder.web_ProductDesc.loadDataWithBaseURL("file:///android_asset/",
                                "<HTML><HEAD><LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"
                                        + productShortDescFilterText

                                        + "</body></HTML>", "text/html", "utf-8", null);
                    }

                } else {
                    holder.descCard.setVisibility(View.VISIBLE);
                    holder.txt_NoDescriptn.setVisibility(View.VISIBLE);
                    holder.web_ProductDesc.setVisibility(View.GONE);
                    holder.img_microphone.setVisibility(View.GONE);
                }

                // The microphone reads prodDescforVoice, which may hold another row's text if
                // several rows have been bound.
                holder.img_microphone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        speakOut();
                    }
                });


                // btn_Reviews, btn_Review and btn_WriteReview each open WriteReviewActivity with
                // the same four extras: product id, seller, image and name for this position.
                holder.btn_Reviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(RecommendedProductViewActivity.this, WriteReviewActivity.class);
                        intent.putExtra("productid", data.get(position).getProductId());
                        intent.putExtra("sellername", data.get(position).getProductSeller());
                        intent.putExtra("image", data.get(position).getProductImage());
                        intent.putExtra("name", data.get(position).getProductName());
                        startActivity(intent);
                    }
                });

                holder.btn_Review.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(RecommendedProductViewActivity.this, WriteReviewActivity.class);
                        intent.putExtra("productid", data.get(position).getProductId());
                        intent.putExtra("sellername", data.get(position).getProductSeller());
                        intent.putExtra("image", data.get(position).getProductImage());
                        intent.putExtra("name", data.get(position).getProductName());

                        startActivity(intent);
                    }
                });


                // Opens the zoom screen only for a non-null image value other than "No Image
                // Selected"; both other cases show the same toast.
                holder.img_Product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {

                            if (productDetail.getProductImage() != null) {
                                if (productDetail.getProductImage().equalsIgnoreCase("No Image Selected")) {
                                    Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(view.getContext(), SwtyaZoomImg.class);
                                    intent.putExtra("SwtyaImgUrl", productDetail.getProductImage());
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


                try {
                    // Labels are set only when the language is English or Marathi, ignoring case;
                    // any other value keeps the layout's text. A null language throws here and
                    // skips the rest of this inner block, including the seller, name and review
                    // steps.
                    if (language.equalsIgnoreCase("English")) {
                        holder.txt_productDescription.setText("Product Description");
                        holder.txt_AdditionalInformation.setText("Additional Information");
                        holder.txt_NoDescriptn.setText("Currently no data available for this product");
                        // The rating is joined into text by string concatenation, so a null rating
                        // prints as "null".
                        holder.txt_ReviewRatingCount.setText(productDetail.getProductRating() + " Rating");
                        holder.txt_ratingCount.setText("Rating: ");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_productDescription.setText("उत्पादनाची माहिती");
                        holder.txt_AdditionalInformation.setText("अतिरिक्त माहिती");
                        holder.txt_NoDescriptn.setText("उत्पादनाची कोणतीच माहिती उपलब्ध नाही");
                        holder.txt_ReviewRatingCount.setText(productDetail.getProductRating() + " अभिप्राय");
                        holder.txt_ratingCount.setText("अभिप्राय: ");
                    }


                    if (productDetail.getProductSeller() != null) {
                        holder.txt_SellerName.setText(productDetail.getProductSeller());
                    }

                    if (productDetail.getProductName() != null) {
                        holder.txt_ProductName.setText(productDetail.getProductName());
                    }

                    // Uses the same discount value as txt_OriginalPrice above, but null or "0"
                    // makes this view INVISIBLE, keeping its space, instead of GONE.
                    if (productDetail.getProductDiscount() != null) {
                        if (productDetail.getProductDiscount().equalsIgnoreCase("0")) {
                            holder.txt_DiscountPrice.setVisibility(View.INVISIBLE);
                        } else {
                            holder.txt_DiscountPrice.setVisibility(View.VISIBLE);
                            holder.txt_DiscountPrice.setText("₹ " + productDetail.getProductDiscount());
                        }
                    } else {
                        holder.txt_DiscountPrice.setVisibility(View.INVISIBLE);
                    }

                    // An empty or null long description hides the whole additional-information
                    // card; otherwise it is wrapped and loaded like the short description.
                    if (productDetail.getProductLong() != null) {
                        if (productDetail.getProductLong().equalsIgnoreCase("")) {
                            holder.infoCard.setVisibility(View.GONE);

                        } else {
                            holder.infoCard.setVisibility(View.VISIBLE);
                            String productLongDesc = productDetail.getProductLong();
                            holder.wb_addintinalInfo.loadDataWithBaseURL("file:///android_asset/",
                                    "<HTML><HEAD><LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"
                                            + productLongDesc
                                            + "</body></HTML>", "text/html", "utf-8", null);
                        }
                    } else {
                        holder.infoCard.setVisibility(View.GONE);
                    }


                    holder.btn_WriteReview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(RecommendedProductViewActivity.this, WriteReviewActivity.class);
                            intent.putExtra("productid", data.get(position).getProductId());
                            intent.putExtra("sellername", data.get(position).getProductSeller());
                            intent.putExtra("image", data.get(position).getProductImage());
                            intent.putExtra("name", data.get(position).getProductName());

                            startActivity(intent);
                        }
                    });


                    // Reviews are copied into a new list before being handed over. Non-empty: the
                    // review list is shown and the empty-review card is hidden. Empty: the
                    // reverse. Null: only the list card is hidden, and crd_Review keeps whatever
                    // visibility it had.
                    if (data.get(position).getReview() != null) {
                        final List<GetproductResponse.Review> getproductResponses = new ArrayList<>();
                        getproductResponses.addAll(data.get(position).getReview());

                        if (getproductResponses.size() > 0) {
                            holder.crd_Review.setVisibility(View.GONE);
                            holder.crd_CustomerReviews.setVisibility(View.VISIBLE);
                            // Cleared and refilled in place for the same reason as the outer list:
                            // the nested adapter renders the list that getData returns.
                            if (holder.customerReviewAdapter.getData().size() != 0) {
                                holder.customerReviewAdapter.getData().removeAll(holder.customerReviewAdapter.getData());
                            }
                            holder.customerReviewAdapter.getData().addAll(getproductResponses);
                            holder.customerReviewAdapter.notifyDataSetChanged();
                        } else {
                            holder.crd_CustomerReviews.setVisibility(View.GONE);
                            holder.crd_Review.setVisibility(View.VISIBLE);
                        }


                    } else {
                        holder.crd_CustomerReviews.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                // init runs on every bind. The image loader then shows the noimage resource while
                // loading, on failure and for an empty URI, and caches loaded images in memory.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RecommendedProductViewActivity.this));
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.mipmap.noimage)
                        .showImageOnFail(R.mipmap.noimage)
                        .showImageOnLoading(R.mipmap.noimage)
                        .build();
                imageLoader.displayImage(data.get(position).getProductImage(), holder.img_Product, options);


                // A second language switch for button and review labels. As in the first one, a
                // null language throws here, and the outer catch then skips the booking, details
                // and share listeners below.
                if (language.equalsIgnoreCase("Marathi")) {
                    holder.txt_noReview.setText("अभिप्राय (रिव्ह्यू)  उपलब्ध नाही");
                    holder.btn_Reviews.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    holder.btn_Review.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    holder.txt_viewMore.setText("संपूर्ण माहिती पहा");
                    holder.btn_WriteReview.setText("अभिप्राय (रिव्ह्यू) लिहा");
                    holder.txt_ReviewCount.setText("मत आणि रेटिंग");
                    holder.txt_AddtoBooking.setText("किंमत विचारा");

                } else if (language.equalsIgnoreCase("English")) {
                    holder.txt_noReview.setText("There are " + "no" + " review available ");
                    holder.btn_Reviews.setText("Write a review");
                    holder.btn_Review.setText("Write a review");
                    holder.txt_viewMore.setText("SEE ALL");
                    holder.btn_WriteReview.setText("Write a review");
                    holder.txt_ReviewCount.setText("REVIEWS & RATINGS");
                    holder.txt_AddtoBooking.setText("Request price");
                }


                // Opens DealerBidActivity with the product's name, seller, unit and id, plus type
                // "recommend".
                holder.txt_AddtoBooking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sellerdetails = new Intent(RecommendedProductViewActivity.this, DealerBidActivity.class);
                        sellerdetails.putExtra("productName", data.get(position).getProductName());
                        sellerdetails.putExtra("SellerName", data.get(position).getProductSeller());
                        sellerdetails.putExtra("packagingSize", data.get(position).getProduct_unit());
                        sellerdetails.putExtra("product_id", data.get(position).getProductId());
                        sellerdetails.putExtra("type", "recommend");
                        startActivity(sellerdetails);
                    }
                });

                // Only the product id is passed to ViewMoreProdDetailsActivity.
                holder.txt_viewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sellerdetails = new Intent(RecommendedProductViewActivity.this, ViewMoreProdDetailsActivity.class);
                        sellerdetails.putExtra("product_id", data.get(position).getProductId());
                        startActivity(sellerdetails);
                    }
                });

                // img_shares lives in the activity layout, not in the row, so each bind replaces
                // its listener and the most recently bound row is the one that gets shared.
                // Offline, only the network notice appears.
                img_shares.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNetworkAvailable()) {
                            productShareCount(data.get(position).getScheme_id(),data.get(position).getProductId(),data.get(position).getProductName(),data.get(position).getProductImage(),data.get(position).getProductLong());
                        } else {
                            Comman_code.getNetworkCheck(language, RecommendedProductViewActivity.this);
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
         * Returning the position gives every row its own view type, so a holder is reused only for
         * the position it was created for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * The fonts set below use latoFont. It must be loaded in onCreate before the list
         * creates its first holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each holder also owns a nested review list and adapter, built once in the
             * constructor and refilled on each bind.
             */
            ImageView img_Product;
            TextView txt_ProductName, txt_allAmount, txt_SellerName, txt_DiscountPrice, txt_OriginalPrice, txt_AdditionalInfo, txt_ratingCount,txt_AddtoBooking;
            RatingBar ratingBar;
            Button btn_Review, btn_Reviews;
            View view;

            RecyclerView lst_customer_details;
            CustomerReviewAdapter customerReviewAdapter;
            CardView crd_Review, descCard, infoCard, crd_CustomerReviews;
            TextView txt_AdditionalInformation, txt_ReviewCount, txt_ReviewRatingCount, txt_NoDescriptn, txt_viewMore, txt_productDescription,txt_noReview;
            WebView wb_addintinalInfo, web_ProductDesc;


            ImageView img_microphone;
            LinearLayout screenLayout,infoLayout;
            TextView txt_viewMores;
            Button btn_WriteReview;
            RatingBar myreviewRatingBar;

            public ViewHolder(final View itemView) {
                super(itemView);


                img_Product = (ImageView) itemView.findViewById(R.id.img_Product);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                wb_addintinalInfo = (WebView) itemView.findViewById(R.id.wb_addintinalInfo);
                btn_Review = (Button) itemView.findViewById(R.id.btn_Review);
                txt_allAmount = (TextView) itemView.findViewById(R.id.txt_allAmount);
                crd_Review = (CardView) itemView.findViewById(R.id.crd_Review);
                btn_Reviews = (Button) itemView.findViewById(R.id.btn_Reviews);
                txt_OriginalPrice = (TextView) itemView.findViewById(R.id.txt_OriginalPrice);
                txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                txt_DiscountPrice = (TextView) itemView.findViewById(R.id.txt_DiscountPrice);
                txt_AdditionalInfo = (TextView) itemView.findViewById(R.id.txt_AdditionalInfo);
                txt_AddtoCart = (Button) itemView.findViewById(R.id.txt_AddtoCart);
                txt_ratingCount = (TextView) itemView.findViewById(R.id.txt_ratingCount);
                txt_AddtoBooking = (TextView) itemView.findViewById(R.id.txt_AddtoBooking);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);


                // Each product row gets its own vertical review list backed by a new
                // CustomerReviewAdapter.
                lst_customer_details = (RecyclerView) itemView.findViewById(R.id.lst_customer_details);
                lst_customer_details.setHasFixedSize(true);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(itemView.getContext());
                lst_customer_details.setLayoutManager(horizontalLayoutManager);
                lst_customer_details.setItemAnimator(new DefaultItemAnimator());
                customerReviewAdapter = new CustomerReviewAdapter(itemView.getContext());
                lst_customer_details.setAdapter(customerReviewAdapter);
                screenLayout = (LinearLayout) itemView.findViewById(R.id.screenLayout);

                descCard = (CardView) itemView.findViewById(R.id.descCard);
                txt_NoDescriptn = (TextView) itemView.findViewById(R.id.txt_NoDescriptn);
                txt_NoDescriptn.setTypeface(latoFont);
                img_microphone = (ImageView) itemView.findViewById(R.id.img_microphone);

                infoLayout = (LinearLayout) itemView.findViewById(R.id.infoLayout);
                txt_productDescription = (TextView) itemView.findViewById(R.id.txt_productDescription);
                txt_AdditionalInformation = (TextView) itemView.findViewById(R.id.txt_AdditionalInformation);
               web_ProductDesc = (WebView) itemView.findViewById(R.id.web_ProductDesc);
                crd_CustomerReviews = (CardView) itemView.findViewById(R.id.crd_CustomerReviews);


                txt_ReviewCount =(TextView) itemView.findViewById(R.id.txt_ReviewCount);
                txt_viewMore = (TextView) itemView.findViewById(R.id.txt_viewMore);
                txt_ReviewRatingCount = (TextView) itemView.findViewById(R.id.txt_ReviewRatingCount);
                myreviewRatingBar = (RatingBar) itemView.findViewById(R.id.myreviewRatingBar);
                lst_customer_details = (RecyclerView) itemView.findViewById(R.id.lst_customer_details);
                txt_viewMores = (TextView) itemView.findViewById(R.id.txt_viewMores);
                btn_WriteReview = (Button) itemView.findViewById(R.id.btn_WriteReview);
                infoCard=(CardView)itemView.findViewById(R.id.infoCard);

                txt_noReview=(TextView)itemView.findViewById(R.id.txt_noReview);
                txt_noReview.setTypeface(latoFont);

                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_DiscountPrice.setTypeface(latoFont);

                txt_productDescription.setTypeface(latoFont);
                txt_AdditionalInformation.setTypeface(latoFont);

            }
        }
    }

    /**
     * Renders a product's reviews; OrderHistoryAdapter refills its list through getData and then
     * calls notifyDataSetChanged. Rows are display only, with no click handling.
     */
    public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder> {

        private Context context;
        /**
         * Created once and never reassigned; callers change its contents in place.
         */
        private List<GetproductResponse.Review> data = new ArrayList<>();

        public List<GetproductResponse.Review> getData() {
            return data;
        }

        public CustomerReviewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CustomerReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer_review, parent, false);
            return new CustomerReviewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomerReviewAdapter.ViewHolder holder, final int position) {
            try {
                final GetproductResponse.Review review = data.get(position);
                if (review.getName() != null) {
                    holder.txt_Name.setText(review.getName());
                }
                if (review.getDate() != null) {
                    // Concatenating with "" turns the date into text whatever its type.
                    holder.txt_Date.setText("" + review.getDate());
                }

                if (review.getRating() != null) {
                    holder.reviewRatingBar.setRating(Float.parseFloat(review.getRating()));
                }

                if (review.getReview() != null) {
                    holder.txt_text.setText(review.getReview());
                }

                // A null picture or the value "No Image Found" shows the default profile icon. Any
                // other value is loaded by Picasso, with that icon as placeholder.
                if (review.getPic() != null) {

                    if (review.getPic().equalsIgnoreCase("No Image Found")) {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);

                    } else {
                        Picasso.with(RecommendedProductViewActivity.this).load(review.getPic())
                                .placeholder(R.mipmap.ic_no_profiles).into(holder.edit_profile);
                    }

                } else {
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

        @Override
        public int getItemViewType(int position) {
            // Per-position view types, as in OrderHistoryAdapter, so review holders are not shared
            // between positions.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_Name, txt_Date, txt_text;
            CircleImageView edit_profile;
            RatingBar reviewRatingBar;
            View view;

            /**
             * Applies latoFont to the name, text and date, so latoFont must already be loaded when
             * review rows are created.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                txt_Name = (TextView) itemView.findViewById(R.id.txt_Name);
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
     * Reports the share to the server with page type "recommend_product_share" and an empty last
     * argument. It then calls getProductShare in every callback outcome: success, error flag, HTTP
     * error and transport failure. Only an exception while building or enqueuing the call skips
     * the share sheet.
     */
    private void productShareCount(final String schemeid, final String productid, final String productName, final String productImage, final String productLong) {

        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(this);
        String pageType="recommend_product_share";
        try {
            Comman_code.getRetrofitInterface_NoHeader()
                    .productShareCount(userid,schemeid,pageType,productid,"")
                    .enqueue(new Callback<SMSLinkResponse>() {
                        @Override
                        public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                            Comman_code.HideDialog();
                            if (response.isSuccessful()) {
                                boolean isResponseError = response.body().getError();
                                if (isResponseError==false){
                                    try {
                                        getProductShare(productName,productImage,productLong,productid);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }

                                }else if (isResponseError==true){
                                    getProductShare(productName,productImage,productLong,productid);
                                }

                            } else {
                                getProductShare(productName,productImage,productLong,productid);
                            }
                        }

                        @Override
                        public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                            Comman_code.HideDialog();
                            getProductShare(productName,productImage,productLong,productid);
                        }
                    });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
        }
    }

    /**
     * Without write-storage permission, it only requests that permission with
     * REQUEST_WRITE_STORAGE, and this call shows no sheet. With the permission, it builds a Branch
     * content object and link properties from the product and session data and opens the share
     * sheet.
     */
    private void getProductShare(String productName, String productImage, String productLong, final String productid) {

        try {
            boolean hasPermission = (ContextCompat.checkSelfPermission(RecommendedProductViewActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            if (!hasPermission) {
                ActivityCompat.requestPermissions(RecommendedProductViewActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            } else {
                // The content object carries the product name as description, the image URL, a
                // fixed canonical identifier, and public indexing both remotely and locally.
                BranchUniversalObject buo = new BranchUniversalObject()
                        .setCanonicalIdentifier("content/12345")
                        .setTitle("Harvest Mate")
                        .setContentDescription(productName)
                        .setContentImageUrl(productImage)
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

                String id = sessionData.getObjectAsString(AppConstant.USER_ID);
                String PROMO_CODE = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                // The metadata here and the control parameters below carry the same user id,
                // language, page type, product id and promo code, so these values travel both in
                // the content object and in the link properties.
                buo.setContentMetadata(new ContentMetadata().addCustomMetadata("userid", id)
                        .addCustomMetadata("language", language)
                        .addCustomMetadata("userType", "far")
                        .addCustomMetadata("shareType", "sharrer")
                        .addCustomMetadata("pageType", "product")
                        .addCustomMetadata("dataId", productid)
                        .addCustomMetadata("promo_code", PROMO_CODE)

                        .addCustomMetadata("og:type", "article")
                        .addCustomMetadata("og:title", productName)
                        .addCustomMetadata("og:image", productImage)
                        .addCustomMetadata("og:description", productLong)
                        .addCustomMetadata("og:url", "http://www.harvestmate.example/")
                        .addCustomMetadata("name", productName)
                        .addCustomMetadata("description", productLong)
                        .addCustomMetadata("image", productImage));

                // The product id also serves as the link's stage, and the desktop URL control
                // parameter is set to the product image.
                LinkProperties lp = new LinkProperties()
                        .setChannel("facebook")
                        .setFeature("sharing")
                        .setCampaign("Recommended")
                        .setStage(productid)

                        .addControlParameter("$desktop_url", productImage)
                        .addControlParameter("custom", "far")
                        .addControlParameter("custom_random", id)
                        .addControlParameter("userid", id)
                        .addControlParameter("language", language)
                        .addControlParameter("userType", "far")
                        .addControlParameter("shareType", "sharrer")
                        .addControlParameter("pageType", "product")
                        .addControlParameter("dataId", productid)

                        .addControlParameter("promo_code", PROMO_CODE)
                        .addControlParameter("og:type", "article")
                        .addControlParameter("og:title", productName)
                        .addControlParameter("og:image", productImage)
                        .addControlParameter("og:url", "http://www.harvestmate.example/")
                        .addControlParameter("name", productName)
                        .addControlParameter("description", productLong)
                        .addControlParameter("image", productImage);

                // The share text embeds productName and PROMO_CODE by string concatenation, so a
                // null value prints as "null". The preferred options and the full-width style
                // shape the sheet's layout.
                ShareSheetStyle ss = new ShareSheetStyle(this, "Check this out!", "सिद्धी किसान ॲपवरुन मी " + productName + " या प्रॉडक्टची किंमत, खरेदी आणि तांत्रिक माहितीबाबत चौकशी केली. \n\nतुम्हालादेखील अशा ब्रँडेड प्रॉडक्टची माहिती हवी असेल तर आजच सिद्धी किसान ॲप डाउनलोड करा \n ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n" + PROMO_CODE + "\n")
                        .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                        .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                        .setAsFullWidthStyle(true)
                        .setSharingTitle("Share With");

                // All four listener methods are empty, so opening, dismissal, channel choice and
                // the resulting link are not acted on here.
                buo.showShareSheet(this, lp,
                        ss,
                        new Branch.BranchLinkShareListener() {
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


}
