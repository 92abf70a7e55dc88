/*
 * Shows one dealer's schemes as a paged list, and lets the user tick schemes and add them in one
 * request to the booking list, call the dealer, get directions to the shop or share a link to it.
 * initObj reads the intent extras, registers the location receiver, wires the views and asks
 * getdealerProductsDet for the first page. Two scroll listeners then ask for further pages, with
 * skip set to the current item count, until a short page sets isAllCalled. Checkbox ticks in
 * OrderHistoryAdapter fill productList, and the Book button turns that list into comma-joined ids
 * for bulkaddtocart, which updates the cart badge and opens ProductAlert. The call and share
 * actions first report the event to the server, then dial through call() or build the share sheet
 * in getProductShare.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.app.Dialog;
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
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.DealerschemesProdResponse;
import com.dalveto.destasiddhifarmer.ModelClass.BulkAddtoCartResp;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerSchemeDetailsActivity extends AppCompatActivity {

    /**
     * Set true by the first checkbox tick and not reset anywhere in this class, so after one tick
     * the Book button relies on productList being non-empty.
     */
    boolean isSelected;
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Starts as an empty list, then on the first bind points at the adapter's own data list, so
     * ProductAlert clears the selection flags on the very rows the adapter shows.
     */
    List<DealerschemesProdResponse.Scheme> products;
    /**
     * Ticked schemes in tick order; the Book button joins their ids, and a successful bulk add
     * clears it.
     */
    List<DealerschemesProdResponse.Scheme> productList;
    DealerschemesProdResponse dealerschemesProdResponse;
    Typeface latoFont;
    Button btn_BookProduct;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView collapsingToolbarImageView, img_shares;
    /**
     * Extras from the launching intent; SearchTerm, SortBy, Category and SortVal go unchanged into
     * every page request as server-side filters.
     */
    String dealerid, dealer_name, dealer_image, SearchTerm, SortBy, Category, SortVal;
    RelativeLayout allLayout;
    CoordinatorLayout coordinatorLayout;
    /**
     * limit is the page size sent to the server; skip is the offset of the page being requested,
     * and the response handler reads this field (not its own parameter) to decide whether to
     * replace or append rows.
     */
    int limit = 10, skip;
    /**
     * Request code for CALL_PHONE, matched in onRequestPermissionsResult so the pending call can
     * be placed once the permission is granted.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Request code for the storage permission needed before the share screenshot is written;
     * onRequestPermissionsResult does not act on it, so the user has to tap share again after
     * granting.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;

    SessionData sessionData;
    /**
     * isLoading is raised by a scroll listener before it requests a page and lowered when a
     * response or failure comes back; isAllCalled is raised once a page comes back shorter than
     * limit and stops all further paging.
     */
    boolean isLoading = false;
    boolean isAllCalled = false;
    private TextView txt_Cart_Count;
    TextView txt_HDealersName, txt_getDirection, txt_callDealer;
    /**
     * Filled from the intent and then overwritten by each location broadcast; getdealerProductsDet
     * prefers these over the values saved in the session.
     */
    String lattitude, longitude;
    RecyclerView list_newOffers;
    NestedScrollView nestedScroll;
    /**
     * Dealer id of the row bound most recently, passed to CallFunctions when the user calls the
     * dealer.
     */
    String dealer_id;
    /**
     * Extra from the launching intent, sent back unchanged in the broadcast made in onBackPressed.
     */
    int value;
    /**
     * Chooses the back behaviour: true restarts MainActivity in a fresh task, false finishes and
     * broadcasts.
     */
    boolean isNotification;
    /**
     * Kept so onRequestPermissionsResult can dial the same number after the user grants
     * CALL_PHONE.
     */
    String contactNum;
    /**
     * Held in a field so onDestroy can unregister the same instance that initObj registered.
     */
    private BroadcastReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dealer_scheme_details);
        try {
            // initObj finds the views and starts the first page request; the extras read below are
            // also read inside initObj, and an exception in either place is only printed.
            initObj();
            Intent intent = getIntent();
            dealerid = intent.getStringExtra("dealer_id");
            // value defaults to 0 and isNotification to false when the launching intent does not
            // carry them.
            value = intent.getIntExtra("value", 0);
            isNotification = intent.getBooleanExtra("isNotification", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initObj() {

        try {
            // The same font is applied to the Book button and to every row's text views in
            // ViewHolder.
            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
            sessionData = new SessionData(DealerSchemeDetailsActivity.this);

            Toolbar toolbar = findViewById(R.id.collapsing_toolbar);
            // The toolbar must be installed as the support action bar before getSupportActionBar
            // below can return it.
            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow goes through onBackPressed so the notification and broadcast
                    // handling there runs on both ways out.
                    onBackPressed();
                }
            });

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            Intent intent = getIntent();
            dealerid = intent.getStringExtra("dealer_id");
            dealer_name = intent.getStringExtra("dealer_name");
            dealer_image = intent.getStringExtra("dealer_image");
            SortBy = intent.getStringExtra("SortBy");
            SortVal = intent.getStringExtra("SortVal");
            Category = intent.getStringExtra("Category");
            SearchTerm = intent.getStringExtra("SearchTerm");
            // The intent key is "latitude" while the field is spelled lattitude; either value may
            // be null, in which case getdealerProductsDet falls back to the session.
            lattitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");

            collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
            collapsingToolbarImageView = findViewById(R.id.collapsing_toolbar_image_view);

            // Keep the current location up to date from the location service
            LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each update is written both to the fields and to the session, so page
                    // requests and the directions button both see the latest fix.
                    String latitude = intent.getStringExtra("extra_latitude");
                    String longitude = intent.getStringExtra("extra_longitude");
                    lattitude = latitude;
                    DealerSchemeDetailsActivity.this.longitude = longitude;
                    sessionData.setObjectAsString(AppConstant.LATITUDE, latitude);
                    sessionData.setObjectAsString(AppConstant.LONGITUDE, longitude);
                }
            }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST));

            String language = sessionData.getObjectAsString("language");
            // The request is only enqueued here; its Retrofit callback runs later on the main
            // thread, after initObj has finished, so the views and adapter assigned below are
            // ready when it fires.
            if (isNetworkAvailable()) {
                getdealerProductsDet(dealerid, limit, 0);
            } else {
                // With no network nothing is requested, and the content layout stays hidden
                // because it is set GONE a few steps below.
                Comman_code.getNetworkCheck(language, DealerSchemeDetailsActivity.this);
            }

            nestedScroll = findViewById(R.id.nestedScroll);
            list_newOffers = findViewById(R.id.list_newOffers);

            // Both lists must exist before any row is bound or ticked; products is replaced by the
            // adapter's list on the first bind.
            products = new ArrayList<>();
            productList = new ArrayList<>();

            btn_BookProduct = findViewById(R.id.btn_BookProduct);
            btn_BookProduct.setTypeface(latoFont);
            img_shares = findViewById(R.id.img_shares);
            txt_Cart_Count = findViewById(R.id.txt_Cart_Count);

            list_newOffers.setHasFixedSize(true);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(DealerSchemeDetailsActivity.this);
            list_newOffers.setLayoutManager(mLayoutManager);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            // The adapter keeps its own data list; page responses clear or extend it through
            // getData.
            orderHistoryAdapter = new OrderHistoryAdapter(DealerSchemeDetailsActivity.this);
            list_newOffers.setAdapter(orderHistoryAdapter);

            txt_HDealersName = findViewById(R.id.txt_HDealersName);
            txt_getDirection = findViewById(R.id.txt_getDirection);
            txt_callDealer = findViewById(R.id.txt_callDealer);
            allLayout = findViewById(R.id.allLayout);
            // Hidden until the first page response arrives; onResponse shows it, and hides it
            // again on an HTTP error or failure.
            allLayout.setVisibility(View.GONE);
            coordinatorLayout = findViewById(R.id.coordinatorLayout);

            // Any language other than English gets the Marathi labels here, whereas the dialogs
            // and row labels test for "Marathi" and "English" by name.
            if (language.equalsIgnoreCase("English")) {
                btn_BookProduct.setText("Add to Booking List");
                txt_getDirection.setText("Get Directions");
                txt_callDealer.setText("Call Dealer");
                txt_HDealersName.setText("Available Schemes");
            } else {
                btn_BookProduct.setText("बुकिंग लिस्ट मध्ये टाका");
                txt_getDirection.setText("मार्ग पहा");
                txt_callDealer.setText("डीलर्सला कॉल");
                txt_HDealersName.setText("उपलब्ध स्कीम्स");
            }

            // Load the next page when scrolled to the bottom
            nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The last child of the NestedScrollView is the scrolled content, whose height
                    // decides where the bottom is.
                    if (v.getChildAt(v.getChildCount() - 1) != null) {

                        // The bottom is reached when scrollY is at least content height minus
                        // viewport height: with 2400 px of content in a 1600 px viewport that is
                        // scrollY 800 or more. scrollY > oldScrollY limits this to downward
                        // scrolls.
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                                scrollY > oldScrollY) {

                            // These are layout manager counts: attached row views against adapter
                            // items.
                            int visibleItemCount = mLayoutManager.getChildCount();
                            int totalItemCount = mLayoutManager.getItemCount();

                            // isLoading keeps this listener and the RecyclerView listener below
                            // from both asking for the same page; isAllCalled stops paging after
                            // the last short page.
                            if (!isLoading && !isAllCalled) {

                                // A page is requested only when every loaded row has a view
                                // attached, that is, the end of the list is laid out.
                                if (visibleItemCount >= totalItemCount) {
                                    isLoading = true;
                                    // The next offset equals the rows already held: after a first
                                    // page of 10 rows skip becomes 10, asking for rows 10 to 19,
                                    // and because skip is non-zero the response appends.
                                    skip = totalItemCount;
                                    String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                    getdealerProductsDet(dealerid, limit, skip);

                                } else {
                                    isLoading = false;
                                }
                            }
                        }
                    }
                }
            });

            list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolling (dy > 0) can trigger a load.
                    if (dy > 0) {

                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        // First visible row index plus attached rows reaching the total means the
                        // last row is on screen: with 10 rows, first visible 6 and 4 attached, 6 +
                        // 4 >= 10 loads the next page.
                        int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if (!isLoading && !isAllCalled) {
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                isLoading = true;
                                skip = totalItemCount;
                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                getdealerProductsDet(dealerid, limit, skip);
                            } else {
                                isLoading = false;
                            }
                        }
                    }
                }
            });

            btn_BookProduct.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View v) {
                    try {
                        // Both ticked state and a non-empty productList are needed; otherwise a
                        // no-product message is shown.
                        if (isSelected) {
                            if (productList.size() > 0) {
                                try {
                                    List<String> schemeids = new ArrayList<>();
                                    StringBuilder scheme_idss = new StringBuilder();
                                    List<String> dealersid = new ArrayList<>();
                                    StringBuilder dealerss = new StringBuilder();

                                    // Builds two parallel comma-joined strings in tick order: two
                                    // ticked schemes A and B from dealer D give "A,B" and "D,D",
                                    // so the n-th scheme id pairs with the n-th dealer id.
                                    for (int i = 0; i < productList.size(); i++) {
                                        schemeids.add(productList.get(i).getSchemeId());
                                        scheme_idss.append(schemeids.get(i));
                                        dealersid.add(productList.get(i).getDealerId());
                                        dealerss.append(dealersid.get(i));
                                        // No comma after the last entry, so a single tick gives
                                        // one id with no separator.
                                        if (i != productList.size() - 1) {
                                            scheme_idss.append(",");
                                            dealerss.append(",");
                                        }
                                        System.out.println(scheme_idss.toString());
                                        Log.d("DealerScheme", "builder" + scheme_idss.toString());
                                        Log.d("DealerScheme", "dealer Id" + dealerss.toString());
                                    }
                                    String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
                                    // The stored cart count is sent with the request; the server's
                                    // reply carries the new count.
                                    int cartcount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

                                    bulkaddtocart(cartcount, userid, scheme_idss.toString(), dealerss.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Only "Marathi" and "English" get a message; any other stored
                                // language shows nothing.
                                String language = sessionData.getObjectAsString("language");
                                if (language.equalsIgnoreCase("Marathi")) {
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealerSchemeDetailsActivity.this);
                                    builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    android.support.v7.app.AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (language.equalsIgnoreCase("English")) {
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealerSchemeDetailsActivity.this);
                                    builder.setMessage("No product selected")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    android.support.v7.app.AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        } else {
                            // Reached before any row has been ticked; same messages as the
                            // empty-list case above.
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("Marathi")) {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealerSchemeDetailsActivity.this);
                                builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                android.support.v7.app.AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("English")) {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealerSchemeDetailsActivity.this);
                                builder.setMessage("No product selected")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                android.support.v7.app.AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
            // Re-read on every resume so coming back from the booking list or another screen shows
            // the count last stored in the session.
            int cartcount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);
            txt_Cart_Count.setText("" + cartcount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initObj; the null check covers an initObj that
        // threw before registering.
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        }
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests one page of schemes: limit rows starting at skip, with the filters from the intent
     * and the best known location. The callback fills the header, the shop image and the button
     * listeners from the response, then replaces or extends the adapter data and updates the
     * paging flags.
     */
    private void getdealerProductsDet(String dealerid, final int limit, final int skip) {
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        final String language = sessionData.getObjectAsString("language");
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        String lat = "", longi = "";

        // The field pair (from the intent or the location broadcast) wins over the session pair;
        // both coordinates come from the same source, so they are never mixed.
        if (lattitude != null) {
            lat = lattitude;
            longi = DealerSchemeDetailsActivity.this.longitude;
        } else {
            lat = latitude;
            longi = longitude;
        }

        // Every callback path below hides this progress dialog: onResponse at its start,
        // onFailure, and the catch for errors raised while building the call.
        Comman_code.ShowDialog(DealerSchemeDetailsActivity.this);
        try {

            Call<DealerschemesProdResponse> call = Comman_code.getRetrofitInterface_NoHeader().
                    getdealerschemesnew(dealerid, userid, language, Category, SortBy, SortVal, SearchTerm, limit, skip, lat, longi);
            call.enqueue(new Callback<DealerschemesProdResponse>() {
                @Override
                public void onResponse(Call<DealerschemesProdResponse> call, final Response<DealerschemesProdResponse> response) {
                    Comman_code.HideDialog();
                    // The layout is shown for any response, before isSuccessful is checked; the
                    // HTTP error branch hides it again.
                    allLayout.setVisibility(View.VISIBLE);
                    if (response.isSuccessful()) {

                        // A server-side error flag leaves the list as it is and only clears
                        // isLoading.
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                // An empty page changes nothing: the list, the header and both
                                // paging flags keep their values.
                                if (response.body().getSchemes().size() > 0) {

                                    dealerschemesProdResponse = response.body();

                                    try {
                                        // Header text from taluka and district: both present gives
                                        // "taluka district", one present gives just that one, and
                                        // both empty keeps the "Available Schemes" label.
                                        if (!response.body().getTaluka().equalsIgnoreCase("")) {
                                            if (!response.body().getDistrict().equalsIgnoreCase("")) {
                                                txt_HDealersName.setText(response.body().getTaluka() + " " + response.body().getDistrict());
                                            } else {
                                                txt_HDealersName.setText(response.body().getTaluka());
                                            }
                                        } else {
                                            if (!response.body().getDistrict().equalsIgnoreCase("")) {
                                                txt_HDealersName.setText(response.body().getDistrict());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Listeners are reattached with every page and capture that
                                    // page's response, so they use the dealer data from the latest
                                    // non-empty page.
                                    img_shares.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isNetworkAvailable()) {
                                                // The shop name, dealer id and dealer name are
                                                // passed to the share path as its product_name,
                                                // product_id and description.
                                                productShareCount(response.body().getShopname(), response.body().getDealer_id(), response.body().getDealerName());
                                            } else {
                                                Comman_code.getNetworkCheck(language, DealerSchemeDetailsActivity.this);
                                            }
                                        }
                                    });

                                    String language = sessionData.getObjectAsString("language");
                                    // The title is only set when a shop name came back; the shop
                                    // image is loaded by Picasso into the collapsing header.
                                    if (response.body().getShopname() != null) {
                                        collapsingToolbarLayout.setTitle(response.body().getShopname());
                                    }
                                    Picasso.with(DealerSchemeDetailsActivity.this)
                                            .load(response.body().getShopImage())
                                            .into(collapsingToolbarImageView);

                                    txt_callDealer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The number is saved to contactNum before
                                            // CallFunctions so a permission prompt can finish the
                                            // call later; dealer_id is the dealer of the last
                                            // bound row.
                                            if (response.body().getContact() != null) {
                                                contactNum = response.body().getContact();
                                                CallFunctions("dealer scheme page", dealer_id, response.body().getContact());
                                            } else {
                                                Toast.makeText(DealerSchemeDetailsActivity.this, "phone number not available", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    txt_getDirection.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            try {
                                                // Unlike the page request, this prefers the session
                                                // location and falls back to the field pair; the
                                                // dealer's coordinates from the response become the
                                                // destination.
                                                String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
                                                String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                                                if (latitude != null) {
                                                    // Locale.ENGLISH makes %f print a decimal point
                                                    // (18.520000, not 18,520000) whatever the device
                                                    // locale; setPackage below sends the intent to the
                                                    // maps app only.
                                                    String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", Double.parseDouble(latitude), Double.parseDouble(longitude), "Source", Double.parseDouble(response.body().getLatitude()), Double.parseDouble(response.body().getLongitude()), "Destination");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    intent.setPackage("com.google.android.apps.maps");
                                                    startActivity(intent);
                                                } else if (lattitude != null) {
                                                    String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", Double.parseDouble(lattitude), Double.parseDouble(DealerSchemeDetailsActivity.this.longitude), "Source", Double.parseDouble(response.body().getLatitude()), Double.parseDouble(response.body().getLongitude()), "Destination");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    intent.setPackage("com.google.android.apps.maps");
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(DealerSchemeDetailsActivity.this, "location is empty", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (NumberFormatException | NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // Reads the field skip: 0 for the first request and after a
                                    // refresh, so the old rows are dropped; any other value
                                    // appends the page.
                                    if (DealerSchemeDetailsActivity.this.skip == 0) {
                                        orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    }
                                    orderHistoryAdapter.getData().addAll(response.body().getSchemes());
                                    // A page shorter than limit is taken as the last one: 7 rows
                                    // against a limit of 10 sets isAllCalled, and no scroll
                                    // requests again.
                                    if (response.body().getSchemes().size() < limit) {
                                        isAllCalled = true;
                                    }
                                    // Also cleared when the server flags an error, after an HTTP
                                    // error and on a failure.
                                    isLoading = false;
                                    orderHistoryAdapter.notifyDataSetChanged();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }


                        } else if (error) {
                            isLoading = false;
                        }


                    } else {
                        // On an HTTP error the list is hidden, paging is released and the HTTP
                        // status message is shown as a toast.
                        allLayout.setVisibility(View.GONE);
                        isLoading = false;
                        Toast.makeText(DealerSchemeDetailsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DealerschemesProdResponse> call, Throwable t) {
                    // On failure the list is hidden and isLoading cleared, so the next bottom
                    // scroll can retry.
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            // Reached only when building or enqueuing the call throws; the callbacks above never
            // get here.
            Comman_code.HideDialog();
            allLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerSchemeDetailsActivity.this);
        }
    }

    /**
     * Reports a call event (title, dealer, source screen) to the server and dials once it answers.
     * Both values of the server error flag lead to the dial; an HTTP error only shows a toast, and
     * a failure only hides the progress dialog.
     */
    private void CallFunctions(String title, String dealerId, final String contact) {

        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(DealerSchemeDetailsActivity.this);
        try {

            // "DealerSchemeDetails" tells the server which screen the call came from.
            Call<CallResponse> call = Comman_code.getRetrofitInterface_NoHeader().callFunctions(userId, dealerId, title, "DealerSchemeDetails");
            call.enqueue(new Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {

                        boolean error = response.body().getError();

                        if (!error) {
                            try {
                                call(contact);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }


                        } else if (error) {
                            call(contact);

                        }
                    } else {
                        Toast.makeText(DealerSchemeDetailsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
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
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerSchemeDetailsActivity.this);
        }
    }

    private void call(final String contact) {
        // From API 23 CALL_PHONE is a runtime permission: without it the method requests it and
        // returns, and onRequestPermissionsResult redials with contactNum. Older versions grant it
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(DealerSchemeDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + contact));
                // ACTION_CALL places the call directly, without a dialer confirmation step.
                startActivity(callIntent);
            }
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + contact));
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("DealerScheme", "onRequestPermissionResult");
        // Only the phone call request is handled; an empty grantResults, which happens when the
        // request is interrupted, does nothing.
        if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call(contactNum);
            } else {
                Toast.makeText(DealerSchemeDetailsActivity.this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds scheme rows from its own data list, which the activity clears and extends through
     * getData; ticks are stored on the Scheme objects and mirrored into the activity's
     * productList.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
        private Context context;
        /**
         * The same list instance is handed out by getData and assigned to products during binding,
         * so all three names refer to one list.
         */
        private List<DealerschemesProdResponse.Scheme> data = new ArrayList<>();

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        public List<DealerschemesProdResponse.Scheme> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_favourite_product_child, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                final DealerschemesProdResponse.Scheme schemesObj = data.get(position);
                try {
                    // Points products at the adapter list so ProductAlert can clear the selection
                    // flags on the rows shown here.
                    products = data;
                    // Overwritten on every bind, so it holds the dealer of whichever row was bound
                    // last.
                    dealer_id = data.get(position).getDealerId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (schemesObj.getProductName() != null) {
                    holder.txt_ProductName.setText(schemesObj.getProductName());
                }

                if (schemesObj.getSellerName() != null) {
                    holder.txt_SellerName.setText(schemesObj.getSellerName());
                }

                if (schemesObj.getProductRating() != null) {
                    holder.txt_ratingCount.setText("" + schemesObj.getProductRating());
                    // The rating is turned into a string and parsed back to float for the bar; a
                    // non-numeric rating throws and is caught below, leaving the rest of the row
                    // unbound.
                    holder.ratingBar.setRating(Float.parseFloat("" + schemesObj.getProductRating()));
                }
                String language = sessionData.getObjectAsString("language");
                // The days-left label is only set for Marathi or English; other languages leave it
                // as inflated or as last bound.
                if (language.equalsIgnoreCase("Marathi")) {
                    holder.txt_offerLimit.setText("(" + schemesObj.getDaysRemaining() + " दिवस शिल्लक)");
                } else if (language.equalsIgnoreCase("English")) {
                    holder.txt_offerLimit.setText("(" + schemesObj.getDaysRemaining() + " Days Left)");
                }

                if (schemesObj.getProductDiscount() != null) {
                    // A discount of "0" or a missing one hides the label; any other value is shown
                    // with the rupee sign.
                    if (schemesObj.getProductDiscount().equalsIgnoreCase("0")) {
                        holder.txt_Discount.setVisibility(View.GONE);
                    } else {
                        holder.txt_Discount.setVisibility(View.VISIBLE);
                        holder.txt_Discount.setText("₹ " + schemesObj.getProductDiscount());
                    }
                } else {
                    holder.txt_Discount.setVisibility(View.GONE);
                }

                if (schemesObj.getProductPrice() != null) {
                    // "No MRP", "0" or a missing price hide the old price; any other value is
                    // shown struck through, with the flag OR-ed in to keep the paint flags already
                    // set.
                    if (schemesObj.getProductPrice().equalsIgnoreCase("No MRP")) {
                        holder.txt_oldPrice.setVisibility(View.GONE);
                        holder.txt_oldPrice.setText("-");
                    } else if (schemesObj.getProductPrice().equalsIgnoreCase("0")) {
                        holder.txt_oldPrice.setVisibility(View.GONE);
                    } else {
                        holder.txt_oldPrice.setVisibility(View.VISIBLE);
                        holder.txt_oldPrice.setText("₹ " + schemesObj.getProductPrice());
                        holder.txt_oldPrice.setPaintFlags(holder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.txt_oldPrice.setVisibility(View.GONE);
                }

                if (schemesObj.getTechnical() != null) {
                    holder.txt_technicalName.setText(schemesObj.getTechnical());
                }

                // The text "No image available" in the image field means there is no image, and
                // the bundled placeholder is shown instead.
                if (!schemesObj.getProductImage().equalsIgnoreCase("No image available")) {
                    // The shared loader has to be initialised before displayImage; initialising on
                    // each bind keeps that true whichever row binds first.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(DealerSchemeDetailsActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The placeholder shows while loading, on failure and for an empty URI;
                    // resetViewBeforeLoading clears the previous image first.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(schemesObj.getProductImage(), holder.img_offerPics, options);
                } else {
                    holder.img_offerPics.setImageResource(R.drawable.noimage);
                }
                // The checkbox follows the model flag, so ticks survive rebinding, and clearing
                // the flags in ProductAlert plus a notify unticks every row.
                if (schemesObj.isSelected()) {
                    holder.chbox_select.setChecked(true);
                } else {
                    holder.chbox_select.setChecked(false);
                }

                holder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the scheme's own detail screen with its scheme id, dealer id and
                        // the type "dealer".
                        Intent intent = new Intent(DealerSchemeDetailsActivity.this, SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", schemesObj.getSchemeId());
                        intent.putExtra("dealerId", schemesObj.getDealerId());
                        intent.putExtra("type", "dealer");
                        startActivity(intent);
                    }
                });

                // A tick sets the model flag and isSelected and adds the row to productList. An
                // untick clears the flag and removes the row from productList, matched by equals on
                // the Scheme object.
                holder.chbox_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox cb = (CheckBox) view;
                        if (cb.isChecked()) {
                            schemesObj.setSelected(cb.isChecked());
                            isSelected = true;
                            // data.get(position) is the same object as schemesObj; an untick later
                            // removes it from productList by equals.
                            productList.add(data.get(position));
                        } else {
                            schemesObj.setSelected(false);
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

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is only ever
            // reused for the same position and state left by another row cannot carry over.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_ProductName, txt_technicalName, txt_ProductUnit, txt_SellerName, txt_ratingCount, txt_Discount, txt_oldPrice, txt_offerLimit;
            RatingBar ratingBar;
            ImageView img_offerPics;
            CheckBox chbox_select;
            CardView crd_Products;

            public ViewHolder(final View view) {
                super(view);
                txt_ProductName = view.findViewById(R.id.txt_ProductName);
                txt_technicalName = view.findViewById(R.id.txt_technicalName);
                txt_ProductUnit = view.findViewById(R.id.txt_ProductUnit);
                txt_SellerName = view.findViewById(R.id.txt_SellerName);
                txt_ratingCount = view.findViewById(R.id.txt_ratingCount);
                ratingBar = view.findViewById(R.id.ratingBar);
                img_offerPics = view.findViewById(R.id.img_offerPics);
                txt_Discount = view.findViewById(R.id.txt_Discount);
                txt_oldPrice = view.findViewById(R.id.txt_oldPrice);
                txt_offerLimit = view.findViewById(R.id.txt_offerLimit);
                chbox_select = view.findViewById(R.id.chbox_select);
                crd_Products = view.findViewById(R.id.crd_Products);

                txt_ProductName.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
                txt_ProductUnit.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_ratingCount.setTypeface(latoFont);
                txt_Discount.setTypeface(latoFont);
                txt_oldPrice.setTypeface(latoFont);
                txt_offerLimit.setTypeface(latoFont);
            }
        }
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; the view must already be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //convert and save bitmap to storage and return file
    private static File saveBitmap(Bitmap bm, String fileName) {
        // Writes into a Screenshots folder under external storage, which needs the storage
        // permission checked in getProductShare.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    // The finally close covers the case where compress or flush threw before the
                    // first close; closing a FileOutputStream that is already closed has no
                    // effect.
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The File is returned even when writing failed, so callers get a path that may point to a
        // missing or partial image.
        return file;
    }

    /**
     * Sends the comma-joined scheme and dealer ids and the current cart count in one request. On
     * success it stores and broadcasts the new count, clears productList and opens ProductAlert; a
     * server error shows the server's output text, and an HTTP error or failure shows the network
     * error dialog.
     */
    private void bulkaddtocart(int cartcount, String userid, String scheme_id, String dealerid) {
        Comman_code.ShowDialog(DealerSchemeDetailsActivity.this);
        try {

            Call<BulkAddtoCartResp> call = Comman_code.getRetrofitInterface_NoHeader().bulkaddtocart(cartcount, userid, scheme_id, dealerid);
            call.enqueue(new Callback<BulkAddtoCartResp>() {
                @Override
                public void onResponse(Call<BulkAddtoCartResp> call, Response<BulkAddtoCartResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {

                        boolean error = response.body().getError();

                        if (!error) {
                            try {
                                // getQty is the new cart total; with no quantity in the reply the
                                // badge and stored count stay as they were, though the selection
                                // is still cleared.
                                if (response.body().getQty() != null) {
                                    int cartacount = response.body().getQty();
                                    // Tells other screens the new cart count, stores it and shows
                                    // it on this screen's badge.
                                    Intent broadcastIntent = new Intent(AppConstant.BROADCAST);
                                    broadcastIntent.putExtra("value", cartacount);
                                    // The "from" value tells the receivers which event sent this
                                    // broadcast.
                                    broadcastIntent.putExtra("from", "pcancelOrderNotify");
                                    LocalBroadcastManager.getInstance(DealerSchemeDetailsActivity.this).sendBroadcast(broadcastIntent);
                                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, cartacount);
                                    txt_Cart_Count.setText("" + cartacount);
                                }
                                // Only productList is cleared here; the ticks on the rows are
                                // cleared when a ProductAlert button is tapped.
                                productList.clear();
                                ProductAlert();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }


                        } else if (error) {
                            // A server error flag shows the server's own output text and keeps
                            // productList, so the user can try again.
                            Toast.makeText(DealerSchemeDetailsActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(DealerSchemeDetailsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<BulkAddtoCartResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(DealerSchemeDetailsActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerSchemeDetailsActivity.this);
        }
    }

    /**
     * Shows the added-to-booking-list dialog. It cannot be dismissed by back or an outside tap, so
     * one of the two buttons must be pressed, and both untick every row before closing.
     */
    public void ProductAlert() {

        try {
            final Dialog dialog = new Dialog(DealerSchemeDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alertdialog_addedtocart);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout allLayout = (LinearLayout) dialog.findViewById(R.id.allLayout);
            TextView text_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
            Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
            Button btn_CancelDailog = (Button) dialog.findViewById(R.id.btn_CancelDailog);

            String language = sessionData.getObjectAsString("language");
            // The message is only set for Marathi or English; other languages keep the layout's
            // text.
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    text_dialog.setText("तुमच्या बुकिंग लिस्ट मध्ये उत्पादने जमा करण्यात आली आहेत. बुकिंग लिस्ट पेज वर जाण्यासाठी 'Yes' वर क्लिक करा. तुमच्या बुकिंग लिस्ट मध्ये अधिक उत्पादने जमा करण्यासाठी 'Cancel' वर क्लिक करा.");
                } else if (language.equalsIgnoreCase("English")) {
                    text_dialog.setText("Products added to your Booking List. Click 'Yes' to go to Booking List page. Click 'Cancel' to add more products to your Booking List.");
                }
            }

            btn_CancelDailog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // products is the adapter's data list, so this clears the flags on the shown
                    // rows before the notify redraws their checkboxes.
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setSelected(false);
                    }
                    orderHistoryAdapter.notifyDataSetChanged();
                    dialog.cancel();
                }

            });

            btn_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setSelected(false);
                    }
                    orderHistoryAdapter.notifyDataSetChanged();
                    // Goes to the booking list screen, passing the type "dealer".
                    Intent cartIntnt = new Intent(DealerSchemeDetailsActivity.this, AddToCartActivity.class);
                    cartIntnt.putExtra("type", "dealer");
                    startActivity(cartIntnt);
                    dialog.cancel();

                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the branches below decide what
        // happens next.
        super.onBackPressed();
        if (isNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes the whole current task, so back from a notification
            // lands on a fresh MainActivity instead of leaving the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
            // Sends value back through the app's local broadcast, tagged "pcancelOrderNotifys",
            // and stores the "scheme" marker in a fresh SessionData.
            Intent broadcastIntent = new Intent(AppConstant.BROADCAST);
            broadcastIntent.putExtra("value", value);
            broadcastIntent.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(DealerSchemeDetailsActivity.this).sendBroadcast(broadcastIntent);
            SessionData sessionData=new SessionData (this  );
            sessionData.setObjectAsString ( "scheme","scheme" );
        }
    }

    /**
     * Reports a share of the dealer's product list to the server, then opens the share sheet.
     * Server success, server error, HTTP error and failure all go on to getProductShare; only an
     * exception while building the call skips it.
     */
    private void productShareCount(String product_name, String product_id, String deescription) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(DealerSchemeDetailsActivity.this);
        try {

            // Passes the dealer id as the last argument and the share type
            // "dealer_product_list_share"; the two other arguments are sent empty.
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().productShareCount(userId, "", "dealer_product_list_share", "", product_id);
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {

                        boolean error = response.body().getError();

                        if (!error) {
                            try {
                                getProductShare(product_name, product_id, deescription);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }


                        } else if (error) {
                            getProductShare(product_name, product_id, deescription);

                        }
                    } else {
                        getProductShare(product_name, product_id, deescription);
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    getProductShare(product_name, product_id, deescription);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();

        }
    }

    /**
     * Without the storage permission this only requests it and returns. With it, it screenshots
     * the content layout to a file, builds a Branch object and link properties carrying the user,
     * language, promo code and dealer id, and shows a share sheet.
     */
    private void getProductShare(String product_name, String product_id, String deescription) {
        try {
            int permissionCheck = ContextCompat.checkSelfPermission(DealerSchemeDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Not granted: the permission is requested and no sheet is shown on this tap.
            if (!(permissionCheck == PackageManager.PERMISSION_GRANTED)) {

                ActivityCompat.requestPermissions(DealerSchemeDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // BranchUniversalObject create using the title, description, and image.
                String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
                String language = sessionData.getObjectAsString("language");
                String promocode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                // allLayout here is the activity's content layout; it must be visible and laid out
                // for the screenshot to have a size.
                Bitmap newScreenShot = screenShot(allLayout);
                // The same file name is used for every share, so each screenshot overwrites the
                // one before.
                File image = saveBitmap(newScreenShot, "mantis_image.png");//save bitmap to file
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws and the catch below ends the share.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".registermodule.GenericFileProvider", image);
                Log.i("ShareImage", "filepath: " + image.getAbsolutePath());

                // The metadata carries the user id, language and dealer id under both "scheme_id"
                // and "dataId", and the page type "dealer"; the og: and name keys set the link
                // preview's title, description and image.
                BranchUniversalObject buo = new BranchUniversalObject()
                        .setCanonicalIdentifier("content/12345")
                        .setTitle("Krishi App")
                        .setContentDescription(product_name)
                        .setContentImageUrl("http://brand.example/wp-content/uploads/2018/01/DG.png")
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userid)
                                .addCustomMetadata("scheme_id", product_id)
                                .addCustomMetadata("language", language)
                                .addCustomMetadata("userType", "far")
                                .addCustomMetadata("shareType", "sharrer")
                                .addCustomMetadata("pageType", "dealer")
                                .addCustomMetadata("dataId", product_id)

                                //==== Here we put static value for meta tag start
                                .addCustomMetadata("og:type", "article")
                                .addCustomMetadata("og:title", product_name)
                                .addCustomMetadata("og:image", "http://brand.example/wp-content/uploads/2018/01/DG.png")
                                .addCustomMetadata("og:description", deescription)
                                .addCustomMetadata("og:url", "http://www.brand.example/")
                                .addCustomMetadata("name", product_name)
                                .addCustomMetadata("description", deescription)
                                .addCustomMetadata("image", "http://brand.example/wp-content/uploads/2018/01/DG.png"));
                //==== Here we put static value for meta tag end

                LinkProperties lp = new LinkProperties()
                        .setChannel("facebook")
                        .setFeature("sharing")
                        .setCampaign(product_name)
                        .setStage(product_id)
                        .addControlParameter("$desktop_url", "http://www.brand.example/")
                        .addControlParameter("custom", "far")
                        .addControlParameter("custom_random", userid)
                        .addControlParameter("userid", userid)
                        .addControlParameter("scheme_id", product_id)
                        .addControlParameter("language", language)
                        .addControlParameter("userType", "far")
                        .addControlParameter("shareType", "sharrer")
                        .addControlParameter("pageType", "dealer")
                        .addControlParameter("dataId", product_id)
                        .addControlParameter("promo_code", promocode)
                        .addControlParameter("og:type", "article")
                        .addControlParameter("og:title", product_name)
                        .addControlParameter("og:image", "http://brand.example/wp-content/uploads/2018/01/DG.png")
                        .addControlParameter("og:description", deescription)
                        .addControlParameter("og:url", "http://www.brand.example/")
                        .addControlParameter("name", product_name)
                        .addControlParameter("description", deescription)
                        .addControlParameter("image", "http://www.brand.example/");


                // The share text puts the shop name first and appends the user's stored promo code
                // as the referral code to enter at sign-up.
                ShareSheetStyle ss = new ShareSheetStyle(DealerSchemeDetailsActivity.this, "Check this out!", product_name + " यांच्याकडील सर्व प्रॉडक्ट ऑफर्स पाहण्यासाठी पुढील लिंकवर क्लिक करा: \n" +
                        "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n" + "\n" + promocode + "\n")
                        .setCopyUrlStyle(ContextCompat.getDrawable(DealerSchemeDetailsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                        .setMoreOptionStyle(ContextCompat.getDrawable(DealerSchemeDetailsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                        .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                        .setAsFullWidthStyle(true)
                        .setSharingTitle("Share With");

                // Branch builds the link from buo and lp when a channel is picked; the listener
                // only logs the link, channel and choice.
                buo.showShareSheet(DealerSchemeDetailsActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                    }

                    @Override
                    public void onShareLinkDialogDismissed() {
                    }

                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                        Log.d("BranchShare", "sharelink:- " + sharedLink);
                        Log.d("BranchShare", "sharechannel:- " + sharedChannel);
                    }

                    @Override
                    public void onChannelSelected(String channelName) {
                        Log.d("BranchShare", "channelName:- " + channelName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
