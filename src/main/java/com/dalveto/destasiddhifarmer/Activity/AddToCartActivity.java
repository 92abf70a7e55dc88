/*
 * Shows the booking list, fetched in onResume and grouped by dealer in an ExpandableListView, and
 * lets the user tick products one at a time or all at once, then book them through createorder or
 * remove them through bulkremovecart. The flags isSelectAll and isSingleSelect decide whether
 * selectAllProducts or tickedProducts feeds both actions, and the adapter's checkbox listeners
 * keep those lists current. Quantity edits go from quantityPicker to cartqtyupt, and redeeming
 * goes from getRedeemDiscount to SchemeCreativeAlert to ConfirmRedeem. Several success paths
 * restart the screen with its own intent so the list is fetched again.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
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
import android.text.Selection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.BookingMapActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.RedeemPointResp;
import com.dalveto.destasiddhifarmer.ModelClass.CartProduct;
import com.dalveto.destasiddhifarmer.ModelClass.CartQuantResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CartResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CheckoutResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.BookingListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DistanceResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.CommonResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RemoveCartResponse;
import com.dalveto.destasiddhifarmer.ModelClass.ReviewResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity passes itself to LocationManager in getLocation, which is why it implements
 * LocationListener, and onLocationChanged then refreshes lattitude, longitude and addressLine.
 * Both adapters are inner classes, so their click listeners read and write this activity's
 * selection flags and lists directly instead of reporting back through callbacks.
 */
public class AddToCartActivity extends AppCompatActivity implements LocationListener {

    private Button btn_BookProduct;
    /**
     * RecyclerView for the flat cart list. It is given productCartAdapter only inside
     * getProductDesc's success branch, so it stays empty until that fetch succeeds.
     */
    private RecyclerView lst_product_Cart;
    /**
     * Shows the cart count. onResume first sets it from the session value, and any later server
     * reply that carries a count overwrites it.
     */
    private TextView txt_Cart_Count;
    /**
     * Typeface loaded from assets in onCreate. ProductCartAdapter.ViewHolder applies it in its
     * constructor, so it must be loaded before the first holder is built.
     */
    Typeface latoFont;
    private SessionData sessionData;
    /**
     * Created in onCreate with an empty data list. getProductDesc appends rows to that list
     * through getData and then attaches the adapter.
     */
    private ProductCartAdapter productCartAdapter;
    /**
     * Delete bar for the flat cart list. The row checkbox listener shows it while productList has
     * entries and hides it when productList is empty again.
     */
    LinearLayout deleteLayout;
    TextView txt_totalSave, txt_totalPrice, txt_subtotal, txt_Delete, txt_selectall, txt_map;
    /**
     * Holds the first address line that Geocoder returns in onLocationChanged. It keeps its
     * previous value, empty at first, whenever geocoding throws.
     */
    String addressLine = "";
    /**
     * Rows ticked in ProductCartAdapter. The deleteLayout handler joins their scheme ids for
     * bulkremovecart, and unticking a row removes it again.
     */
    private List<CartProduct> productList = new ArrayList<>();
    /**
     * Products ticked one by one in ExpandableAdapter. When isSingleSelect is set, booking and
     * bulk delete read their schemes, dealers and quantities from this list in tick order.
     * Unticking the select-all box empties it.
     */
    private List<BookingListResponse.Product> tickedProducts = new ArrayList<>();
    /**
     * Every drawn dealer product plus individually ticked ones.
     */
    private List<BookingListResponse.Product> drawnProducts = new ArrayList<>();
    /**
     * Booking and bulk-delete list for select-all: every product of the list, less the rows
     * unticked since.
     */
    private List<BookingListResponse.Product> selectAllProducts = new ArrayList<>();
    /**
     * HashSet that merges drawnProducts with ticked products, so equal products are kept once.
     */
    private HashSet<BookingListResponse.Product> drawnProductSet = new HashSet<>();
    /**
     * Set to the adapter's dealer list in getGroupView, so it is empty until the first group
     * header is drawn. The select-all checkbox walks it to build selectAllProducts.
     */
    private List<BookingListResponse.Dealer> dealerList = new ArrayList<>();
    /**
     * Replaced by the server's base list only when that list is non-empty. The map listeners send
     * it to BookingMapActivity as JSON, and while it is empty they show a dialog instead.
     */
    private List<BookingListResponse.Base> mapList = new ArrayList<>();
    /**
     * Set to true by a tick in either adapter. The deleteLayout handler reads it to choose between
     * the confirmation dialog and the "Product not selected" alert.
     */
    boolean isSelected = false;
    /**
     * Counter field that no code in this class reads or writes.
     */
    int num = 1;
    RelativeLayout allLayout;
    CheckBox chk_select;
    ExpandableListView expandableListView;
    /**
     * Set and cleared only by the select-all checkbox. While true it outranks isSingleSelect in
     * both the book and the bulk-delete handlers.
     */
    boolean isSelectAll = false;
    /**
     * True while tickedProducts has entries. A tick sets it, an untick recomputes it from the
     * list, and unticking the select-all box clears it.
     */
    boolean isSingleSelect = false;
    ImageView img_deleteCart, img_map;
    /**
     * Written from TrackGPS in onCreate, from each LocationManager update, and from the latitude
     * and longitude of each successful fetch, so the most recent writer wins. getdistance treats a
     * lattitude of zero or below as having no usable fix.
     */
    double lattitude, longitude;
    /**
     * Declared client field that no code in this class reads or writes.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that checkLocationPermission sends with its request. onRequestPermissionsResult
     * matches it to decide whether to start location updates.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    TrackGPS trackGPS;
    LinearLayout mapLayout;
    /**
     * Shared Gson instance. The three map click handlers use it to serialise mapList to JSON.
     */
    Gson gson;
    /**
     * Intent extra that defaults to "product" when missing. Both adapters forward it unchanged to
     * SchemeDetailsActivity.
     */
    String type = "product";
    /**
     * Built in getProductDescs only when the reply has at least one dealer. The select-all
     * checkbox calls notifyDataSetChanged on it, so it holds the previous adapter, or null, when a
     * reply brings no dealers.
     */
    ExpandableAdapter exAdpt;
    /**
     * Sent with qtys to ProductMapActivity by getdistance. No code in this class assigns either
     * field.
     */
    String schemeids;
    /**
     * List field that no code in this class reads or writes.
     */
    List<BookingListResponse.Product> products;
    String qtys;
    /**
     * Read from the intent in onCreate. In onBackPressed it decides whether leaving this screen
     * opens MainActivity in a new, cleared task or only finishes.
     */
    boolean isNotification;
    /**
     * Set by getLocation. onDestroy needs it to unregister this activity from location updates.
     */
    LocationManager locationManager;


    /**
     * Builds the screen: it binds the views, sets Marathi or English labels, attaches the map,
     * select-all, delete and book listeners, and starts location work. The list itself is not
     * fetched here; onResume fetches it, and onResume also runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart);

        // Loaded before the ViewHolder constructor can run, because each holder applies this font
        // to its text views.
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(mToolbar);
        final TextView txtActionName = (TextView) findViewById(R.id.txt_actionName);
        txtActionName.setTypeface(latoFont);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);

        // The back arrow and the layout around it both call onBackPressed, so leaving the screen
        // always follows the isNotification rule in one place.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_Cart_Count = (TextView) findViewById(R.id.txt_Cart_Count);

        sessionData = new SessionData(this);
        gson = new Gson();

        Intent intent = getIntent();
        // getStringExtra returns null when the caller did not set "type", and the check below then
        // restores the "product" default.
        type = intent.getStringExtra("type");
        isNotification = intent.getBooleanExtra("isNotification", false);
        if (type == null) {
            type = "product";

        }


        lst_product_Cart = (RecyclerView) findViewById(R.id.lst_product_Cart);
        btn_BookProduct = (Button) findViewById(R.id.btn_BookProduct);
        // Fixed size tells the RecyclerView that changes to its content do not change its own
        // dimensions, so it can skip extra layout passes.
        lst_product_Cart.setHasFixedSize(true);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        lst_product_Cart.setLayoutManager(recyclerLayoutManager);
        lst_product_Cart.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created before any data arrives. Its list is filled later through
        // getData, so any rows added before attachment appear as soon as it is attached.
        productCartAdapter = new ProductCartAdapter(this);
        expandableListView = (ExpandableListView) findViewById(R.id.rec_Order);
        mapLayout = (LinearLayout) findViewById(R.id.mapLayout);
        img_map = (ImageView) findViewById(R.id.img_map);
        txt_map = (TextView) findViewById(R.id.txt_map);
        allLayout = (RelativeLayout) findViewById(R.id.allLayout);
        // Stays hidden until a fetch succeeds, and the error and failure paths hide it again.
        allLayout.setVisibility(View.GONE);
        txt_totalSave = (TextView) findViewById(R.id.txt_totalSave);
        txt_totalPrice = (TextView) findViewById(R.id.txt_totalPrice);
        txt_subtotal = (TextView) findViewById(R.id.txt_subtotal);
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        txt_Delete = (TextView) findViewById(R.id.txt_Delete);
        txt_selectall = (TextView) findViewById(R.id.txt_selectall);
        img_deleteCart = (ImageView) findViewById(R.id.img_deleteCart);
        chk_select = (CheckBox) findViewById(R.id.chk_select);
        btn_BookProduct.setTypeface(latoFont);
        // Only "Marathi" and "English", compared without case, rewrite the labels. Any other
        // stored value leaves the layout's default text in place.
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")) {
            btn_BookProduct.setText("उत्पादने बुक करा");
            txt_Delete.setText("डिलीट करा");
            txtActionName.setText("बुकिंग लिस्ट");
            txt_selectall.setText("सगळे निवडा");
            txt_map.setText("डीलरकडे जाण्याचा मार्ग");

        } else if (language.equalsIgnoreCase("English")) {
            btn_BookProduct.setText("Book Product");
            txt_Delete.setText("Delete");
            txtActionName.setText("Booking List");
            txt_selectall.setText("Select all");
            txt_map.setText("View Dealers in Map");


        }

        //ONCLICK OF MAP LAYOUT TO OPEN MAP LAYOUTS
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapList.size() > 0) {
                    Intent intent = new Intent(AddToCartActivity.this, BookingMapActivity.class);
                    // The map screen receives mapList as a Gson JSON string under "maps".
                    intent.putExtra("maps", gson.toJson(mapList));
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                    builder.setMessage("Market place not available.")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        //ONCLICK OF MAP LAYOUT TO OPEN MAP LAYOUTS
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapList.size() > 0) {
                    Intent intent = new Intent(AddToCartActivity.this, BookingMapActivity.class);
                    intent.putExtra("maps", gson.toJson(mapList));
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                    builder.setMessage("Market place not available.")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        //ONCLICK OF MAP LAYOUT TO OPEN MAP LAYOUTS
        txt_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapList.size() > 0) {
                    Intent intent = new Intent(AddToCartActivity.this, BookingMapActivity.class);
                    intent.putExtra("maps", gson.toJson(mapList));
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                    builder.setMessage("Market place not available.")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });


        // The select-all checkbox turns isSelectAll on or off. It writes the selected flag on the
        // shared product objects and redraws the expandable list, so every row checkbox follows.
        chk_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    isSelectAll = true;
                    // selectAllProducts becomes every product of the list, in the order shown.
                    selectAllProducts.clear();
                    // dealerList is the adapter's own list, so these are the same product objects
                    // the rows draw. If no group header has been drawn yet, the loop adds nothing.
                    for (BookingListResponse.Dealer dealer : dealerList) {
                        selectAllProducts.addAll(dealer.getProducts());
                    }
                    for (int i = 0; i < selectAllProducts.size(); i++) {
                        // Writing the flag on the shared product objects is what ticks each row,
                        // because getChildView sets every checkbox from isSelected.
                        selectAllProducts.get(i).setSelected(checkBox.isChecked());
                    }
                    // exAdpt is null until a reply with dealers has arrived. Before that this call
                    // throws, and nothing in this listener catches it.
                    exAdpt.notifyDataSetChanged();

                } else {

                    isSelectAll = false;

                    // Clears the flags on whatever selectAllProducts held from the last select-all
                    // pass, including rows ticked later while select-all was on.
                    for (int i = 0; i < selectAllProducts.size(); i++) {
                        selectAllProducts.get(i).setSelected(checkBox.isChecked());
                    }
                    // Every row is unticked, so nothing stays selected one by one either.
                    tickedProducts.clear();
                    isSingleSelect = false;

                    exAdpt.notifyDataSetChanged();

                }
            }
        });

        // From API 23 on, location needs a runtime grant. checkLocationPermission asks for it if
        // needed, and getLocation then tries to register at once; if the grant is still missing,
        // getLocation catches the SecurityException and onRequestPermissionsResult registers
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
            getLocation();

        } else {
            // This branch requests fine and coarse location with code 101 and never calls
            // getLocation. Below API 23 the coordinates therefore come from TrackGPS and from the
            // server reply.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        101
                );
            }

        }


        //BULKDELETE OPERATION
        img_deleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bulk delete picks its source from the same flags as booking. isSelectAll deletes
                // every product in selectAllProducts. isSingleSelect deletes tickedProducts. With
                // neither flag set, only "Product not selected" is shown.
                if (isSelectAll) {
                    if (selectAllProducts != null) {
                        // The confirmation text follows the stored language. A language other than
                        // Marathi or English shows no dialog, so nothing is deleted.
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("तुम्हाला हे उत्पादन बुकिंग लिस्ट मधून डिलीट करायचे आहे का?")
                                    .setCancelable(false)
                                    .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // Builds the scheme list with commas between entries
                                            // but none at the end. For example, schemes 11, 12 and
                                            // 13 give "11,12,13". The logs print the partial
                                            // string on each pass.
                                            List<String> list = new ArrayList<>();
                                            StringBuilder builder = new StringBuilder();
                                            for (int a = 0; a < selectAllProducts.size(); a++) {
                                                list.add(selectAllProducts.get(a).getScheme());
                                                builder.append(list.get(a));
                                                if (!(a == selectAllProducts.size() - 1)) {
                                                    builder.append(",");
                                                }
                                                System.out.println(builder.toString());
                                                Log.d("@tul", "builder" + builder.toString());
                                            }
                                            // A single call carries every selected scheme.
                                            // bulkremovecart then restarts the screen whatever the
                                            // server answers.
                                            bulkremovecart(builder.toString());


                                        }
                                    })
                                    .setNegativeButton("नाही", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            if (language.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage("Are you sure, you want to delete all the product from Booking List?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                List<String> list = new ArrayList<>();
                                                StringBuilder builder = new StringBuilder();
                                                for (int a = 0; a < selectAllProducts.size(); a++) {
                                                    list.add(selectAllProducts.get(a).getScheme());
                                                    builder.append(list.get(a));
                                                    if (!(a == selectAllProducts.size() - 1)) {
                                                        builder.append(",");
                                                    }
                                                    System.out.println(builder.toString());
                                                    Log.d("@tul", "builder" + builder.toString());

                                                }
                                                bulkremovecart(builder.toString());


                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("English")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("Product not selected.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        } else if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("कोणतेही प्रॉडक्ट निवडलेले नाही.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }


                } else if (isSingleSelect) {
                    // Same dialog flow as select-all, but the schemes come from tickedProducts, in
                    // the order the rows were ticked.
                    if (tickedProducts != null) {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("तुम्हाला हे उत्पादन बुकिंग लिस्ट मधून डिलीट करायचे आहे का?")
                                    .setCancelable(false)
                                    .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                            List<String> list = new ArrayList<>();
                                            StringBuilder builder = new StringBuilder();
                                            // With ticks A then B the string is "A,B", joined the
                                            // same way as the select-all path.
                                            for (int a = 0; a < tickedProducts.size(); a++) {
                                                list.add(tickedProducts.get(a).getScheme());
                                                builder.append(list.get(a));
                                                if (!(a == tickedProducts.size() - 1)) {
                                                    builder.append(",");
                                                }
                                                System.out.println(builder.toString());
                                                Log.d("@tul", "builder" + builder.toString());
                                            }
                                            bulkremovecart(builder.toString());


                                        }
                                    })
                                    .setNegativeButton("नाही", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            if (language.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage("Are you sure, you want to delete all the product from Booking List?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                List<String> list = new ArrayList<>();
                                                StringBuilder builder = new StringBuilder();
                                                for (int a = 0; a < tickedProducts.size(); a++) {
                                                    list.add(tickedProducts.get(a).getScheme());
                                                    builder.append(list.get(a));
                                                    if (!(a == tickedProducts.size() - 1)) {
                                                        builder.append(",");
                                                    }
                                                    System.out.println(builder.toString());
                                                    Log.d("@tul", "builder" + builder.toString());
                                                }
                                                bulkremovecart(builder.toString());


                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("English")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("Product not selected.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        } else if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("कोणतेही प्रॉडक्ट निवडलेले नाही.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }


                } else {
                    String language = sessionData.getObjectAsString("language");
                    if (language.equalsIgnoreCase("English")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                        builder.setMessage("Product not selected.")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    } else if (language.equalsIgnoreCase("Marathi")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                        builder.setMessage("कोणतेही प्रॉडक्ट निवडलेले नाही.")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });

        //ON CLICK OF DELETE

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletes the rows ticked in the flat cart RecyclerView. Their schemes come from
                // productList, not from the expandable list's selection.
                if (isSelected) {
                    if (productList != null) {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("तुम्हाला हे उत्पादन कार्ट मधून डिलीट करायचे आहे का?")
                                    .setCancelable(false)
                                    .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            List<String> list = new ArrayList<>();
                                            StringBuilder builder = new StringBuilder();
                                            // Joins the productList schemes the same way as the
                                            // other delete paths. An empty productList gives an
                                            // empty string, and that is still sent.
                                            for (int a = 0; a < productList.size(); a++) {
                                                list.add(productList.get(a).getScheme());
                                                builder.append(list.get(a));
                                                if (!(a == productList.size() - 1)) {
                                                    builder.append(",");
                                                }
                                                System.out.println(builder.toString());
                                                Log.d("@tul", "builder" + builder.toString());
                                            }
                                            bulkremovecart(builder.toString());


                                        }
                                    })
                                    .setNegativeButton("नाही", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            if (language.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage("Are you sure, you want to delete the product from Booking List?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                List<String> list = new ArrayList<>();
                                                StringBuilder builder = new StringBuilder();
                                                for (int a = 0; a < productList.size(); a++) {
                                                    list.add(productList.get(a).getScheme());
                                                    builder.append(list.get(a));
                                                    if (!(a == productList.size() - 1)) {
                                                        builder.append(",");
                                                    }
                                                    System.out.println(builder.toString());
                                                    Log.d("@tul", "builder" + builder.toString());
                                                }
                                                bulkremovecart(builder.toString());


                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                    } else {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("English")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("Product not selected.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        } else if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("कोणतेही प्रॉडक्ट निवडलेले नाही.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                } else {
                    String language = sessionData.getObjectAsString("language");
                    if (language.equalsIgnoreCase("English")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                        builder.setMessage("Product not selected.")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    } else if (language.equalsIgnoreCase("Marathi")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                        builder.setMessage("कोणतेही प्रॉडक्ट निवडलेले नाही.")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

            }
        });


        //GPS TRACK

        trackGPS = new TrackGPS(this);
        // Seeds lattitude and longitude from TrackGPS. When it cannot get a location, it shows its
        // settings alert and the coordinates keep their earlier values until an update or a server
        // reply arrives.
        if (trackGPS.canGetLocation()) {

            lattitude = trackGPS.getLatitude();
            longitude = trackGPS.getLongitude();

        } else {
            trackGPS.showSettingsAlert();
        }


        // Booking turns the chosen products into three aligned comma-separated strings (schemes,
        // dealer ids, quantities) and passes them to createorder.
        btn_BookProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Select-all takes precedence. When isSelectAll is true, selectAllProducts is
                    // booked even if single checkboxes are also ticked. Single selection books
                    // tickedProducts, and with neither flag set only a "Product not selected" alert
                    // appears.
                    if (isSelectAll) {
                        List<String> list = new ArrayList<>();
                        List<String> list1 = new ArrayList<>();
                        List<String> list2 = new ArrayList<>();
                        List<String> list3 = new ArrayList<>();
                        List<String> list4 = new ArrayList<>();
                        List<String> list5 = new ArrayList<>();
                        List<String> list6 = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();
                        StringBuilder builder1 = new StringBuilder();
                        StringBuilder builder2 = new StringBuilder();
                        StringBuilder builder3 = new StringBuilder();
                        StringBuilder builder4 = new StringBuilder();
                        StringBuilder builder5 = new StringBuilder();
                        StringBuilder builder6 = new StringBuilder();

                        // Fills parallel lists and builders at the same index, so entry n of each
                        // string describes the same product. For example, schemes 5 and 9 with
                        // dealers 2 and 3 and quantities 1 and 4 give "5,9", "2,3" and "1,4".
                        for (int a = 0; a < selectAllProducts.size(); a++) {
                            list.add(selectAllProducts.get(a).getScheme());
                            list1.add(selectAllProducts.get(a).getName());
                            list2.add(selectAllProducts.get(a).getQty());
                            list3.add(selectAllProducts.get(a).getDiscount());
                            list4.add(selectAllProducts.get(a).getPrice());
                            list6.add(selectAllProducts.get(a).getDealer_id());

                            builder1.append(list1.get(a));
                            builder2.append(list2.get(a));
                            builder3.append(list3.get(a));
                            builder.append(list.get(a));
                            builder4.append(list4.get(a));
                            builder6.append(list6.get(a));

                            // A comma goes after every entry except the last, so a single product
                            // gives one value with no commas.
                            if (!(a == selectAllProducts.size() - 1)) {
                                builder1.append(",");
                                builder2.append(",");
                                builder3.append(",");
                                builder.append(",");
                                builder4.append(",");
                                builder6.append(",");

                            }
                        }
                        Log.d("@tul", "productName" + builder1.toString());
                        Log.d("@tul", "SellerName" + builder5.toString());
                        Log.d("@tul", "quantity" + builder2.toString());
                        Log.d("@tul", "discount" + builder3.toString());
                        Log.d("@tul", "Dealerid" + builder6.toString());

                        // Names, discounts and prices are only logged. The server receives
                        // schemes, dealer ids and quantities.
                        createorder(builder.toString(), builder6.toString(), builder2.toString());




                    } else if (isSingleSelect) {
                        List<String> list = new ArrayList<>();
                        List<String> list1 = new ArrayList<>();
                        List<String> list2 = new ArrayList<>();
                        List<String> list3 = new ArrayList<>();
                        List<String> list4 = new ArrayList<>();
                        List<String> list5 = new ArrayList<>();
                        List<String> list6 = new ArrayList<>();

                        StringBuilder builder = new StringBuilder();
                        StringBuilder builder1 = new StringBuilder();
                        StringBuilder builder2 = new StringBuilder();
                        StringBuilder builder3 = new StringBuilder();
                        StringBuilder builder4 = new StringBuilder();
                        StringBuilder builder5 = new StringBuilder();
                        StringBuilder builder6 = new StringBuilder();
                        // Same build as the select-all branch, but over tickedProducts, in tick
                        // order.
                        for (int a = 0; a < tickedProducts.size(); a++) {
                            list.add(tickedProducts.get(a).getScheme());
                            list1.add(tickedProducts.get(a).getName());
                            list2.add(tickedProducts.get(a).getQty());
                            list3.add(tickedProducts.get(a).getDiscount());
                            list4.add(tickedProducts.get(a).getPrice());
                            list6.add(tickedProducts.get(a).getDealer_id());

                            builder1.append(list1.get(a));
                            builder2.append(list2.get(a));
                            builder3.append(list3.get(a));
                            builder.append(list.get(a));
                            builder4.append(list4.get(a));
                            builder6.append(list6.get(a));

                            if (!(a == tickedProducts.size() - 1)) {
                                builder1.append(",");
                                builder2.append(",");
                                builder3.append(",");
                                builder.append(",");
                                builder4.append(",");
                                builder6.append(",");

                            }
                        }
                        Log.d("@tul", "productName" + builder1.toString());
                        Log.d("@tul", "SellerName" + builder5.toString());
                        Log.d("@tul", "quantity" + builder2.toString());
                        Log.d("@tul", "discount" + builder3.toString());
                        Log.d("@tul", "Dealerid" + builder6.toString());

                        // The three strings come from the same loop, so their entries stay aligned
                        // by position.
                        createorder(builder.toString(), builder6.toString(), builder2.toString());


                    } else {
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("English")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("Product not selected.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        } else if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("कोणतेही प्रॉडक्ट निवडलेले नाही.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Returns true when fine location is already granted. Otherwise it requests the permission and
     * returns false; both rationale branches make the same request, and the answer arrives later
     * in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(AddToCartActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(AddToCartActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(AddToCartActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {
                ActivityCompat.requestPermissions(AddToCartActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
            // False only means the request was sent. The grant, if any, is handled in
            // onRequestPermissionsResult.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected.
     * getActiveNetworkInfo returns null when no network is active, which also gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AddToCartActivity.this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Only MY_PERMISSIONS_REQUEST_LOCATION is handled. Requests sent with code 101 reach no case
     * and are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Checks the grant again before registering for updates. On a grant,
                    // getLocation is called here because its first call in onCreate failed without
                    // the permission.
                    if (ContextCompat.checkSelfPermission(AddToCartActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        getLocation();


                    }

                } else {

                    Toast.makeText(AddToCartActivity.this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

    /**
     * Runs after onCreate and every time the screen returns, so the booking list is fetched again
     * each time. The session count is shown at once, and the fetch reply replaces it later.
     */
    protected void onResume() {
        super.onResume();

        try {
            String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
            String lang = sessionData.getObjectAsString("language");
            // Without a network, getProductDescs is not called and allLayout stays in its current
            // state; the shared network check handles the message.
            if (isNetworkAvailable()) {
                getProductDescs(user_id);
            } else {
                Comman_code.getNetworkCheck(lang, AddToCartActivity.this);
            }
            // Shows the stored count straight away, while the fetch started just above is still
            // running.
            int cartval = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

            txt_Cart_Count.setText("" + cartval);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Unregisters this listener and stops TrackGPS before calling super. Without this,
     * LocationManager would keep a reference to the finished activity.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (trackGPS != null) {
            trackGPS.stopUsingGPS();
        }
        super.onDestroy();
    }

    /**
     * Registers for network-provider updates at least 100 ms and 5 m apart. Without the
     * permission, requestLocationUpdates throws SecurityException, which is printed and leaves
     * locationManager set but not registered.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 5, AddToCartActivity.this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the coordinates, including any values taken from a server reply.
        lattitude = location.getLatitude();
        longitude = location.getLongitude();

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for one address. An empty result makes get(0) throw, and an I/O error can also
            // throw; both are caught, so addressLine keeps its earlier value.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            addressLine = addresses.get(0).getAddressLine(0);
            // City, state, postcode and country are read into locals but not kept.
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String zip = addresses.get(0).getPostalCode();
            String country = addresses.get(0).getCountryName();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * No reaction to provider status changes.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Enabling the provider again does not re-register; the registration from getLocation remains
     * in place.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * When the network provider is switched off, this asks for location permission again using the
     * same API-level split as onCreate.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();


        } else {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        101
                );
            }
        }

    }

    //FETCHING CART

    private void getProductDesc(String user_id) {
        // Loads the flat cart through fetchcart into the RecyclerView. On success it shows
        // allLayout, takes the server coordinates, publishes and stores the cart total, writes the
        // subtotal and savings texts, and appends the products to the adapter. An error flag
        // instead shows a dialog whose OK leaves through onBackPressed.
        Comman_code.ShowDialog(AddToCartActivity.this);
        String lang = sessionData.getObjectAsString("language");
        try {
            Call<CartResponse> call = Comman_code.getRetrofitInterface_NoHeader().fetchcart(user_id, lang);
            call.enqueue(new retrofit2.Callback<CartResponse>() {
                @Override
                public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // Assumes a 2xx reply has a body. getError is unboxed, so a missing flag
                        // would throw before either branch runs.
                        boolean isError = response.body().getError();
                        if (!isError) {
                            try {
                                allLayout.setVisibility(View.VISIBLE);
                                // Server coordinates replace any device fix, so getdistance later
                                // sees these values unless a newer location update arrives.
                                lattitude = Double.parseDouble(response.body().getLatitude());
                                longitude = Double.parseDouble(response.body().getLongitude());
                                if (response.body().getCarttotal() != null) {
                                    txt_Cart_Count.setText("" + response.body().getCarttotal());
                                    // Screens registered with LocalBroadcastManager for
                                    // AppConstant.BROADCAST receive the new count under "value",
                                    // tagged with "from" = "pcancelOrderNotify".
                                    Intent i = new Intent(AppConstant.BROADCAST);
                                    int cartval = Integer.parseInt(response.body().getCarttotal());
                                    i.putExtra("value", cartval);
                                    i.putExtra("from", "pcancelOrderNotify");
                                    LocalBroadcastManager.getInstance(AddToCartActivity.this).sendBroadcast(i);
                                    // The session keeps the same count, so onResume can show it
                                    // before the next fetch returns.
                                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getCarttotal()));
                                }
                                String language = sessionData.getObjectAsString("language");
                                if (language != null) {
                                    if (language.equalsIgnoreCase("Marathi")) {
                                        // The subtotal counts products in the reply, unlike
                                        // getProductDescs, which counts dealers.
                                        txt_subtotal.setText("सबटोटल ( " + response.body().getProduct().size() + " उपबेरीज ) :");

                                    } else if (language.equalsIgnoreCase("English")) {
                                        txt_subtotal.setText("Subtotal ( " + response.body().getProduct().size() + " Items ) :");
                                    }
                                }


                                if (response.body().getSubtotal() != null) {
                                    txt_totalPrice.setText("₹ " + response.body().getSubtotal());
                                }
                                if (response.body().getYousave() != null) {
                                    if (language.equalsIgnoreCase("Marathi")) {
                                        txt_totalSave.setText(" एकूण बचत  ₹ " + response.body().getYousave());
                                    } else if (language.equalsIgnoreCase("English")) {
                                        txt_totalSave.setText("Total saved  ₹ " + response.body().getYousave());
                                    }
                                }


                                // addAll appends to the adapter's live list rather than replacing
                                // it, so any rows already there stay.
                                productCartAdapter.getData().addAll(response.body().getProduct());
                                lst_product_Cart.setAdapter(productCartAdapter);
                                productCartAdapter.notifyDataSetChanged();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An error flag hides the totals area, and the dialog's OK calls
                            // onBackPressed, so the user leaves the empty list.
                            if (isError) {
                                allLayout.setVisibility(View.GONE);
                                String language = sessionData.getObjectAsString("language");
                                if (language.equalsIgnoreCase("Marathi")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                    builder.setMessage("बुकिंग लिस्ट मध्ये कोणतीच माहिती उपलब्ध नाही.")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    onBackPressed();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (language.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                    builder.setMessage("No data available in Booking List")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    onBackPressed();
                                                }
                                            });

                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        }
                    } else {
                        // A non-2xx status shows the shared network error dialog, and allLayout
                        // keeps its current visibility.
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CartResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }
    //GET DIFFERENCE FROM MY LOCATION TOHOME LOCATION

    public void getdistance(double currentLatitude, double currentLongitude) {
        // Asks the server how far the point (currentLatitude, currentLongitude) is from the
        // farmer's home. The reply text "At home location" (case ignored) opens ProductMapActivity
        // and closes this screen. Any other text is shown in a dialog, and both of its buttons open
        // the map without closing this screen.
        Comman_code.ShowDialog(AddToCartActivity.this);
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        try {
            // currentLatitude and currentLongitude are passed to the server in the order given.
            Call<DistanceResponse> call = Comman_code.getRetrofitInterface_NoHeader().getdistance(userid, currentLatitude, currentLongitude, language);
            call.enqueue(new Callback<DistanceResponse>() {
                @Override
                public void onResponse(Call<DistanceResponse> call, Response<DistanceResponse> response) {
                    // The progress dialog shown above is closed first on every path, because later
                    // branches may return early or open another screen.
                    Comman_code.HideDialog();
                    if (response.body() == null) {
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                        return;
                    }
                    // getError returns a Boolean. The == false and == true tests unbox it, so a
                    // null flag would throw here.
                    if (response.body().getError() == false) {

                        if (response.body().getMsg().equalsIgnoreCase("At home location")) {

                            String latitudes = "";
                            String longitudes = "";
                            // A fix with lattitude above zero wins. Otherwise the stored session
                            // strings are used, which also covers a lattitude of 0.0 before any
                            // fix. For example, 18.5 and 73.8 become "18.5" and "73.8".
                            if (lattitude > 0) {
                                latitudes = String.valueOf(lattitude);
                                longitudes = String.valueOf(longitude);
                            } else {
                                latitudes = sessionData.getObjectAsString(AppConstant.LATITUDE);
                                longitudes = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                            }

                            // ProductMapActivity receives the schemes, the chosen coordinates as
                            // strings, and the quantities. finish then closes this screen.
                            Intent intent = new Intent(AddToCartActivity.this, ProductMapActivity.class);
                            intent.putExtra("scheme", schemeids);
                            intent.putExtra("mylat", latitudes);
                            intent.putExtra("mylong", longitudes);
                            intent.putExtra("qtys", qtys);
                            startActivity(intent);
                            finish();


                        } else {
                            // The server's message becomes the dialog text as it stands.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage(response.body().getMsg());

                            // Yes and No both open ProductMapActivity with the same extras and do
                            // not call finish; No also cancels the dialog. Either way, this screen
                            // stays below the map.
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String latitudes = "";
                                    String longitudes = "";
                                    if (lattitude > 0) {
                                        latitudes = String.valueOf(lattitude);
                                        longitudes = String.valueOf(longitude);
                                    } else {
                                        latitudes = sessionData.getObjectAsString(AppConstant.LATITUDE);
                                        longitudes = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                                    }


                                    Intent intent = new Intent(AddToCartActivity.this, ProductMapActivity.class);
                                    intent.putExtra("scheme", schemeids);
                                    intent.putExtra("mylat", latitudes);
                                    intent.putExtra("mylong", longitudes);
                                    intent.putExtra("qtys", qtys);
                                    startActivity(intent);

                                }

                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String latitudes = "";
                                    String longitudes = "";
                                    if (lattitude > 0) {
                                        latitudes = String.valueOf(lattitude);
                                        longitudes = String.valueOf(longitude);
                                    } else {
                                        latitudes = sessionData.getObjectAsString(AppConstant.LATITUDE);
                                        longitudes = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                                    }


                                    Intent intent = new Intent(AddToCartActivity.this, ProductMapActivity.class);
                                    intent.putExtra("scheme", schemeids);
                                    intent.putExtra("mylat", latitudes);
                                    intent.putExtra("mylong", longitudes);
                                    intent.putExtra("qtys", qtys);
                                    startActivity(intent);
                                    dialog.cancel();
                                }

                            });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } else if (response.body().getError() == true) {

                        // On an error flag, only the server's message is shown as a toast.
                        Toast.makeText(AddToCartActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed call only closes the progress dialog, with no message to the user.
                @Override
                public void onFailure(Call<DistanceResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });

        } catch (Exception e) {
            // A synchronous failure closes the progress dialog and shows the generic service error
            // dialog.
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }

    //OPENS A DIALOG FOR QUANTITY
    private void quantityPicker(String scheme, String qty) {

        // Opens a non-cancellable dialog to edit one scheme's quantity. Done sends the text to
        // cartqtyupt, and Cancel closes the dialog without a request.
        final Dialog dialog = new Dialog(AddToCartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_numberpicker);
        final Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText edt_quantity = (EditText) dialog.findViewById(R.id.edt_quantity);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        sessionData = new SessionData(this);
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("English")) {
            btnDone.setText("Done");
            btnCancel.setText("Cancel");
        } else if (language.equalsIgnoreCase("Marathi")) {
            btnCancel.setText("रद्द करा ");

            btnDone.setText("पूर्ण झाले");


        }
        // Fills the field with the current quantity and puts the cursor after the last character,
        // so typing continues from the end.
        edt_quantity.setText(qty);
        int pos = edt_quantity.length();
        Selection.setSelection(edt_quantity.getText(), pos);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check trims the input, so blank or space-only text shows an alert and keeps
                // the dialog open. A non-blank value goes on as typed, including any spaces.
                if (edt_quantity.getText().toString().trim().equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                    builder.setMessage("Enter quantity.")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();


                                }

                            });
                    final AlertDialog alert = builder.create();
                    alert.show();

                    return;
                }
                // The dialog closes before the request starts, so the progress dialog from
                // cartqtyupt appears alone.
                dialog.cancel();
                cartqtyupt(scheme, edt_quantity.getText().toString());


            }
        });
        dialog.show();

    }


    //FETCH CART UPDATE QTY
    public void cartqtyupt(String schemes, String input) {
        // Sends the new quantity for schemes to cartqtyupt. On success it updates the count at
        // once, then shows the server message; its OK restarts this activity with the same intent,
        // so onResume fetches the list again.
        Comman_code.ShowDialog(AddToCartActivity.this);
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<CartQuantResponse> call = Comman_code.getRetrofitInterface_NoHeader().cartqtyupt(schemes, user_id, input);
            call.enqueue(new Callback<CartQuantResponse>() {


                @Override
                public void onResponse(Call<CartQuantResponse> call, Response<CartQuantResponse> response) {
                    Comman_code.HideDialog();
                    // A null body, such as on a non-2xx status, shows the network error dialog and
                    // stops here.
                    if (response.body() == null) {
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                        return;
                    }
                    if (!(response.body().getError())) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                        builder.setMessage(response.body().getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // finish followed by startActivity(getIntent()) replaces
                                        // this screen with a fresh copy carrying the same extras,
                                        // including type and isNotification.
                                        finish();
                                        startActivity(getIntent());
                                        dialog.cancel();

                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                        // The count is written to the view and the session before the user taps
                        // OK.
                        txt_Cart_Count.setText("" + response.body().getCartVal());
                        sessionData.setObjectAsInteger(AppConstant.CART_COUNT, response.body().getCartVal());

                    } else if (response.body().getError()) {


                        Toast.makeText(AddToCartActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }


                @Override
                public void onFailure(Call<CartQuantResponse> call, Throwable t) {
                    // A failed call only closes the progress dialog, with no message to the user.
                    Comman_code.HideDialog();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }

    //SINGLE REMOVE
    private void removeFromCart(String user_id, String scheme, int dealerid, int cart, int pos) {


        // Removes one row of the flat cart on the server. The reply gives the new cart count and a
        // position, and a nonzero position removes that index from the RecyclerView's list.
        // Position 0 is read as an empty cart; it shows a dialog that stores a count of zero and
        // finishes the screen.
        Comman_code.ShowDialog(AddToCartActivity.this);


        try {
            Call<RemoveCartResponse> call = Comman_code.getRetrofitInterface_NoHeader().removefromcart(user_id, scheme, dealerid, cart, pos);
            call.enqueue(new Callback<RemoveCartResponse>() {
                @Override
                public void onResponse(Call<RemoveCartResponse> call, Response<RemoveCartResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean isError = response.body().getError();
                        if (!isError) {
                            try {
                                txt_Cart_Count.setText("" + response.body().getCart());

                                // Integer.parseInt throws NumberFormatException on a missing or
                                // non-numeric cart value, and only JsonSyntaxException is caught
                                // here.
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getCart()));
                                int position = Integer.parseInt(response.body().getPosition());
                                // For example, a reply position of "2" removes index 2 of the
                                // adapter data. A reply of "0" never removes a row and shows the
                                // empty dialog instead.
                                if (!(position == 0)) {
                                    productCartAdapter.getData().remove(position);
                                    productCartAdapter.notifyDataSetChanged();

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                    builder.setMessage("No product in your Booking List")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    sessionData.setObjectAsInteger(AppConstant.CART_COUNT, 0);
                                                    finish();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isError) {
                                // The toast shows the error flag itself, so the user reads "true".
                                Toast.makeText(AddToCartActivity.this, "" + isError, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }

                @Override
                public void onFailure(Call<RemoveCartResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }
            });


        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }

    //BULKDELETE

    private void bulkremovecart(String scheme) {
        // Deletes one or more schemes in one request. It sends the user id, the comma-joined
        // scheme string, the language and the session cart count. Both single-row delete and bulk
        // delete use it, and on any 2xx reply the dialog's OK restarts this screen.
        Comman_code.ShowDialog(AddToCartActivity.this);
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String Language = sessionData.getObjectAsString("language");
        int cartCount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

        try {
            Call<CommonResponse> call = Comman_code.getRetrofitInterface_NoHeader().removebulkcart(user_id, scheme, Language, cartCount);
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean isError = response.body().getError();
                        // The count from the reply is shown and, when present, broadcast and
                        // stored before the error flag is read, so it is applied on both success
                        // and error.
                        txt_Cart_Count.setText("" + response.body().getCart_val());
                        if (response.body().getCart_val() != null) {
                            Intent i = new Intent(AppConstant.BROADCAST);
                            // The "" + prefix turns the value into a String before parseInt. A
                            // non-numeric value would throw and end this callback.
                            i.putExtra("value", Integer.parseInt("" + response.body().getCart_val()));
                            i.putExtra("from", "pcancelOrderNotify");
                            LocalBroadcastManager.getInstance(AddToCartActivity.this).sendBroadcast(i);
                            sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(response.body().getCart_val()));
                        }

                        // Success and error show the same dialog with the server's message, and
                        // both OK buttons restart the screen so the list reflects the server.
                        if (!isError) {
                            try {


                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                                startActivity(getIntent());
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isError) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                                startActivity(getIntent());
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }

                // A failed call closes the progress dialog and shows the network error dialog; the
                // screen is not restarted.
                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }
            });


        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }

    }

    //BOOK PRODUCT
    private void BookedProduct(String farmerId, String productName, String sellerName, String qty, String discount, String scheme, int cartVal, String price) {
        // Sends one booking as a form map with farmer, product, seller, quantity, discount,
        // scheme, cart count and price. cart_val goes in as an Integer, the rest as strings.
        // Success shows the server output and stores the returned count.
        Comman_code.ShowDialog(AddToCartActivity.this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("farmerid", farmerId);
        map.put("productname", productName);
        map.put("sellername", sellerName);
        map.put("qty", qty);
        map.put("discount", discount);
        map.put("scheme", scheme);
        map.put("cart_val", cartVal);
        map.put("price", price);

        try {
            Call<CheckoutResponse> call = Comman_code.getRetrofitInterface_NoHeader().cartBookedProduct(map);
            call.enqueue(new Callback<CheckoutResponse>() {
                @Override
                public void onResponse(Call<CheckoutResponse> call, Response<CheckoutResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean isError = response.body().getError();
                        if (!isError) {
                            try {
                                Toast.makeText(AddToCartActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();
                                // The null check covers only the text view. Integer.parseInt on
                                // the next line still reads the same value, and a null there
                                // throws NumberFormatException, which this catch does not handle.
                                if (response.body().getCart_val() != null) {
                                    txt_Cart_Count.setText(response.body().getCart_val());
                                }
                                int cartval = Integer.parseInt(response.body().getCart_val());
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT, cartval);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isError) {
                                Toast.makeText(AddToCartActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }

                @Override
                public void onFailure(Call<CheckoutResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }
            });


        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }

    /**
     * RecyclerView adapter for the flat cart list of CartProduct rows. Ticking a row adds it to
     * the activity's productList and shows deleteLayout, and the quantity and card taps lead to
     * quantityPicker and SchemeDetailsActivity.
     */
    public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
        private List<CartProduct> data = new ArrayList<>();
        private Context context;

        public ProductCartAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the adapter's own list, not a copy. Callers add and remove rows directly and
         * must call notifyDataSetChanged afterwards.
         */
        public List<CartProduct> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_addtocart, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                final CartProduct cartProduct = data.get(position);
                // An empty image string shows the bundled placeholder without a network load.
                if (cartProduct.getImage().equalsIgnoreCase("")) {
                    holder.img_offerPics.setImageResource(R.drawable.noimage);

                } else if (cartProduct.getImage() != null) {
                    // The loader is initialised from this activity on each bind before it displays
                    // the image.
                    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(AddToCartActivity.this);
                    ImageLoader.getInstance().init(config);
                    ImageLoader imageLoader = ImageLoader.getInstance();

                    // Memory caching, a reset before loading, and the placeholder for empty,
                    // failed and loading states keep old images off the row while a new one loads.
                    DisplayImageOptions options = new
                            DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage)
                            .build();

                    imageLoader.displayImage(cartProduct.getImage(), holder.img_offerPics, options);


                }

                String language = sessionData.getObjectAsString("language");
                if (language.equalsIgnoreCase("Marathi")) {
                    holder.txt_updateQty.setText("क्वांटिटी अपडेट करा");
                } else if (language.equalsIgnoreCase("English")) {
                    holder.txt_updateQty.setText("Update quantity");
                }


                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "No Image Found" is a text value the server may send in place of a URL.
                        // It opens an alert instead of the zoom screen.
                        if (cartProduct.getImage().equalsIgnoreCase("No Image Found")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("No Image Available.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            final AlertDialog alert = builder.create();
                            alert.show();


                        } else if (cartProduct.getImage() != null) {
                            Intent i = new Intent(v.getContext(), SwtyaZoomImg.class);
                            i.putExtra("SwtyaImgUrl", data.get(position).getImage());
                            v.getContext().startActivity(i);
                        }

                    }
                });
                if (cartProduct.getName() != null) {
                    holder.txt_ProductName.setText(cartProduct.getName());
                }
                if (cartProduct.getTechnical() != null) {
                    if (cartProduct.getProductUnit() != null) {
                        holder.txt_technicalName.setVisibility(View.VISIBLE);
                        holder.txt_technicalName.setText(cartProduct.getTechnical() + " " + cartProduct.getProductUnit());
                    } else {
                        holder.txt_technicalName.setVisibility(View.VISIBLE);
                        holder.txt_technicalName.setText(cartProduct.getTechnical());
                    }


                } else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }
                if (cartProduct.getSeller() != null) {

                    holder.txt_SellerName.setText(cartProduct.getSeller());

                }
                if (cartProduct.getDiscount() != null) {
                    holder.txt_DiscountPrice.setText("₹ " + cartProduct.getDiscount());
                }
                // The original price is shown only when it is present and not "No MRP" or "0", and
                // it is struck through because the discounted price is the one being charged.
                if (cartProduct.getPrice() != null && !cartProduct.getPrice().equalsIgnoreCase("No MRP") && !cartProduct.getPrice().equalsIgnoreCase("0")) {
                    holder.txt_OriginalPrice.setText("₹ " + cartProduct.getPrice());
                    holder.txt_OriginalPrice.setPaintFlags(holder.txt_OriginalPrice.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                if (cartProduct.getQty() != null) {
                    holder.txt_quantity.setText(cartProduct.getQty());

                }

                // The row, the quantity field and the update label all open quantityPicker with
                // this row's scheme and current quantity.
                holder.numberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quantityPicker(data.get(position).getScheme(), cartProduct.getQty());
                    }
                });
                holder.txt_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quantityPicker(data.get(position).getScheme(), cartProduct.getQty());
                    }
                });

                holder.txt_updateQty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quantityPicker(data.get(position).getScheme(), cartProduct.getQty());
                    }
                });
                holder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the scheme details screen with this row's scheme id, dealer id and
                        // the screen's type.
                        Intent intent = new Intent(context, SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", data.get(position).getScheme());
                        intent.putExtra("dealerId", data.get(position).getDealer_id());
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                });

                // The checkbox is set from the model each time, because RecyclerView rebinds views
                // and the view itself does not remember the selection.
                if (data.get(position).isSelected()) {
                    holder.chk_select.setChecked(true);

                } else {

                    holder.chk_select.setChecked(false);
                }


                holder.chk_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        // A tick marks the model selected, sets isSelected and adds the row to
                        // productList. An untick only removes the row from productList.
                        if (checkBox.isChecked()) {
                            data.get(position).setSelected(checkBox.isChecked());
                            isSelected = true;
                            productList.add(data.get(position));
                        } else {
                            productList.remove(data.get(position));
                        }

                        // The delete bar follows productList: visible with one or more ticked
                        // rows, hidden at zero.
                        if (productList.size() > 0) {
                            deleteLayout.setVisibility(View.VISIBLE);
                        } else {
                            deleteLayout.setVisibility(View.GONE);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returning the position as the view type gives each position its own type, so a holder is
         * only reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up each row's views once and applies the shared typeface, so onBindViewHolder only
         * has to set values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_ProductName, txt_SellerName, txt_DiscountPrice, txt_OriginalPrice, txt_technicalName, txt_updateQty;
            EditText txt_quantity;
            ImageView img_delete, img_offerPics;
            LinearLayout deleteLayout, numberLayout;
            CheckBox chk_select;
            CardView crd_Products;


            public ViewHolder(View rootView) {
                super(rootView);
                this.img_offerPics = (ImageView) rootView.findViewById(R.id.img_offerPics);
                this.txt_ProductName = (TextView) rootView.findViewById(R.id.txt_ProductName);
                this.img_delete = (ImageView) rootView.findViewById(R.id.img_delete);
                this.txt_SellerName = (TextView) rootView.findViewById(R.id.txt_SellerName);
                this.txt_DiscountPrice = (TextView) rootView.findViewById(R.id.txt_DiscountPrice);
                this.txt_OriginalPrice = (TextView) rootView.findViewById(R.id.txt_OriginalPrice);
                this.txt_quantity = (EditText) rootView.findViewById(R.id.txt_quantity);
                this.deleteLayout = (LinearLayout) rootView.findViewById(R.id.deleteLayout);
                this.numberLayout = (LinearLayout) rootView.findViewById(R.id.numberLayout);
                this.chk_select = (CheckBox) rootView.findViewById(R.id.chk_select);
                this.txt_technicalName = (TextView) rootView.findViewById(R.id.txt_technicalName);
                this.txt_updateQty = (TextView) rootView.findViewById(R.id.txt_updateQty);
                this.crd_Products = (CardView) rootView.findViewById(R.id.crd_Products);

                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_DiscountPrice.setTypeface(latoFont);
                txt_OriginalPrice.setTypeface(latoFont);
                txt_quantity.setTypeface(latoFont);
                txt_updateQty.setTypeface(latoFont);


            }

        }

    }

    /**
     * super.onBackPressed finishes this screen first. When it was opened from a notification,
     * MainActivity then starts in a new, cleared task so back does not return to an empty stack;
     * otherwise finish runs again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotification) {

            Intent i = new Intent(AddToCartActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            finish();
        }
    }


    //FETCHING BOOKING LIST GROUPED BY DEALER

    private void getProductDescs(String user_id) {
        // Main loader for the booking list, called from onResume. It fetches dealers with their
        // products through fetchcartNew, builds a new ExpandableAdapter, expands every group,
        // publishes and stores the cart total, and writes the subtotal and savings texts. An error
        // flag shows a dialog that leaves the screen.
        Comman_code.ShowDialog(AddToCartActivity.this);
        String lang = sessionData.getObjectAsString("language");
        try {
            Call<BookingListResponse> call = Comman_code.getRetrofitInterface_NoHeader().fetchcartNew(user_id, lang);
            call.enqueue(new retrofit2.Callback<BookingListResponse>() {
                @Override
                public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {

                        boolean isError = response.body().getError();
                        if (!isError) {
                            try {
                                allLayout.setVisibility(View.VISIBLE);
                                // Server coordinates replace any device fix, so getdistance later
                                // sees these values unless a newer location update arrives.
                                lattitude = Double.parseDouble(response.body().getLatitude());
                                longitude = Double.parseDouble(response.body().getLongitude());
                                try {


                                    // mapList is replaced only by a non-empty base list, so an
                                    // empty reply keeps the previous markers. A null list throws
                                    // here and is caught, leaving mapList as it was.
                                    if (response.body().getBase().size() > 0) {
                                        mapList = response.body().getBase();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A reply with no dealers creates no adapter, so exAdpt keeps its
                                // previous value and the list keeps its previous adapter.
                                if (response.body().getDealer().size() > 0) {
                                    expandableListView.setIndicatorBounds(5, 5);
                                    exAdpt = new ExpandableAdapter(response.body().getDealer(), AddToCartActivity.this);
                                    // The second call sets the indicator bounds to 0 and 20,
                                    // replacing the first.
                                    expandableListView.setIndicatorBounds(0, 20);

                                    expandableListView.setAdapter(exAdpt);
                                    // Every group is expanded so all products are visible without
                                    // tapping a dealer. Drawing the headers also fills
                                    // drawnProducts and drawnProductSet.
                                    for (int i = 0; i < response.body().getDealer().size(); i++) {
                                        expandableListView.expandGroup(i);
                                    }
                                }

                                try {
                                    if (response.body().getCarttotal() != null) {
                                        txt_Cart_Count.setText("" + response.body().getCarttotal());
                                        Intent i = new Intent(AppConstant.BROADCAST);
                                        // A non-numeric total throws NumberFormatException, which
                                        // is caught here so the rest of the reply is still shown.
                                        int cartval = Integer.parseInt("" + response.body().getCarttotal());
                                        i.putExtra("value", cartval);
                                        i.putExtra("from", "pcancelOrderNotify");
                                        LocalBroadcastManager.getInstance(AddToCartActivity.this).sendBroadcast(i);
                                        sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt("" + response.body().getCarttotal()));
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                String language = sessionData.getObjectAsString("language");
                                if (language != null) {
                                    if (language.equalsIgnoreCase("Marathi")) {
                                        // This subtotal counts dealers in the reply, not products.
                                        txt_subtotal.setText("सबटोटल ( " + response.body().getDealer().size() + " उपबेरीज ) :");


                                    } else if (language.equalsIgnoreCase("English")) {
                                        txt_subtotal.setText("Subtotal ( " + response.body().getDealer().size() + " Items ) :");

                                    }
                                }

                                try {
                                    if (response.body().getSubtotal() != null) {
                                        txt_totalPrice.setText("₹ " + response.body().getSubtotal());
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (response.body().getYousave() != null) {
                                        // language was read just above and may be null, so this
                                        // call can throw; the surrounding catch keeps the rest of
                                        // the bind going.
                                        if (language.equalsIgnoreCase("Marathi")) {
                                            txt_totalSave.setText(" एकूण बचत  ₹ " + response.body().getYousave());
                                        } else if (language.equalsIgnoreCase("English")) {
                                            txt_totalSave.setText("Total saved  ₹ " + response.body().getYousave());
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An error flag hides the totals area and shows a dialog whose OK
                            // calls onBackPressed, so an empty booking list leaves the screen.
                            if (isError) {
                                allLayout.setVisibility(View.GONE);

                                String language = sessionData.getObjectAsString("language");
                                if (language.equalsIgnoreCase("Marathi")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                    builder.setMessage("बुकिंग लिस्ट मध्ये कोणतीच माहिती उपलब्ध नाही.")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    onBackPressed();
                                                }
                                            });

                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (language.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                    builder.setMessage("No data available in Booking List")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    onBackPressed();
                                                }
                                            });

                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        }

                    } else {
                        // A non-2xx status shows the shared network error dialog, and allLayout
                        // keeps its current visibility.
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                    }
                }

                // A failed call hides the totals area so no old figures stay on screen.
                @Override
                public void onFailure(Call<BookingListResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }

    /**
     * Places one order for every product in the three comma-joined strings, whose entries match by
     * position, and passes two empty strings as the last arguments. Success opens
     * BookedProductActivity with the returned order id and closes this screen; an error flag shows
     * the server message as a toast.
     */
    public void createorder(String scheme, String dealerids, String qty) {
        Comman_code.ShowDialog(AddToCartActivity.this);
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");
        try {
            Call<ReviewResponse> call = Comman_code.getRetrofitInterface_NoHeader().createorder(user_id, scheme, dealerids, qty, lang, "", "");
            call.enqueue(new Callback<ReviewResponse>() {
                @Override
                public void onResponse(Call<ReviewResponse> call, Response<ReviewResponse> response) {
                    Comman_code.HideDialog();
                    // A null body, such as on a non-2xx status, shows the network error dialog and
                    // stops.
                    if (response.body() == null) {
                        Comman_code.showNetworkErrorDialog(AddToCartActivity.this);
                        return;
                    }
                    if (!(response.body().getError())) {

                        Intent intent = new Intent(AddToCartActivity.this, BookedProductActivity.class);
                        // CLEAR_TOP removes any activities above an existing BookedProductActivity
                        // in the task, so that instance ends up on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("orderid", response.body().getOrderid());
                        startActivity(intent);
                        // drawnProducts is emptied before this screen closes, so no old selection
                        // carries into the next booking.
                        drawnProducts.clear();
                        finish();

                    } else if (response.body().getError()) {

                        Toast.makeText(AddToCartActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed call only closes the progress dialog, and the selection stays for a
                // retry.
                @Override
                public void onFailure(Call<ReviewResponse> call, Throwable t) {
                    Comman_code.HideDialog();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }
    }

    /**
     * Expandable list adapter with dealers as groups and their products as children. Its views'
     * checkboxes write the activity's selection lists, and drawing a group header also copies that
     * dealer's products into drawnProducts and points dealerList at this adapter's list.
     */
    public class ExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * INTEGER CONSTANT TO STORE THE LAYOUT ID OF THE GROUP TO BE INFLATED
         */
        private int groupLayoutId = R.layout.layout_booking_list_group;

        /**
         * INTEGER CONSTANT TO STORE THE LAYOUT ID OF THE CHILD TO BE INFLATED
         */
        private int itemLayoutId = R.layout.layout_booking_list_child;

        /**
         * LIST THAT STORES THE DEALERS TO BE DISPLAYED ON THE LIST
         */
        private List<BookingListResponse.Dealer> catList;

        /**
         * CONTEXT TO MAINTAIN REFERENCE TO THE PARENT ACTIVITY
         */
        private Context ctx;

        /**
         * CONSTRUCTOR FOR CREATING THE EXPANDABLE LIST ADAPTER OBJECT
         *
         * @param categories  REFERENCE OF THE DEALERS STORED IN A LIST
         * @param appContext  A REFERENCE TO THE PARENT ACTIVITY
         */
        public ExpandableAdapter(List<BookingListResponse.Dealer> categories, Context appContext)
        {
            // Keeps the caller's list reference rather than a copy, so changes to the list show on
            // the next redraw.
            this.catList = categories;
            this.ctx = appContext;
        }

        /*
         * FUNCTION run BY THE interface TO GET REFERENCE TO THE CHILD DATA
         *
         * RETURNS REFERENCE TO THE CHILD DATA FOUND AT THE SPECIFIED GROUP AND CHILD POSITIONS IN THE ARRAYLIST
         */
        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // Returns the product at childPosition inside the dealer at groupPosition, the same
            // object getChildView binds.
            return catList.get(groupPosition).getProducts().get(childPosition);
        }

        /*
         * FUNCTION run BY THE interface TO GET THE CHILD ID
         *
         * RETURNS THE CHILD ID FOUND AT THE SPECIFIED GROUP AND CHILD POSITION IN THE ARRAYLIST
         */
        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            // The child id is the product's hashCode widened to long. With hasStableIds true,
            // ExpandableListView uses these ids to match rows across data changes.
            return catList.get(groupPosition).getProducts().get(childPosition).hashCode();
        }

        /*
         * FUNCTION run BY THE interface TO GET A VIEW THAT DISPLAYS THE DATA FOR A SPECIFIC CHILD BELONGING TO A SPECIFIC GROUP
         *
         * RETURNS THE VIEW ASSOCIATED WITH THE CHILD LOCATED AT THE SPECIFIED GROUP AND CHILD POSITIONS IN THE ARRAYLIST
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            //FIRST CHECK IF THE VIEW HAS BEEN CREATED
            //IF HAS BEEN CREATED THEN USE THE OLD VIEW
            //IF NOT CREATED, THEN USE A NEW VIEW
            View v;
            // Reuses convertView when the list passes one in, otherwise inflates the child layout.
            // A reused view still shows the last product bound to it, so the fields below are
            // written again from productBean on every call.
            if (convertView == null)
            {
                LayoutInflater infalInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(itemLayoutId, parent, false);
            } else
            {
                //GET-USE THE EXISTING VIEW
                v = convertView;
            }

            //GET REFERENCE TO THE ATTRIBUTES OF THE VIEW
            //AND STORE THE REFERENCES IN THEIR RESPECTIVE VARIABLES
            //BOTH THE REFERENCES OF THE ATTRIBUTES AND THE DATA WILL BE MAPPED TO EACH OTHER
            //ACCORDING TO THE POSITION OF THE CHILD (PRODUCT) IN THE LIST


            ImageView img_offerPics = v.findViewById(R.id.img_offerPics);
            CheckBox chk_select = v.findViewById(R.id.chk_select);
            TextView txt_ProductName = v.findViewById(R.id.txt_ProductName);
            TextView txt_technicalName = v.findViewById(R.id.txt_technicalName);
            TextView txt_SellerName = v.findViewById(R.id.txt_SellerName);
            TextView txt_DiscountPrice = v.findViewById(R.id.txt_DiscountPrice);
            TextView txt_OriginalPrice = v.findViewById(R.id.txt_OriginalPrice);// mrp
            TextView txt_updateQty = v.findViewById(R.id.txt_updateQty);
            TextView txt_quantity = v.findViewById(R.id.txt_quantity);
            ImageView img_deleteProduct = v.findViewById(R.id.img_deleteProduct);
            CardView crd_Products = v.findViewById(R.id.crd_Products);
            Button btn_RedeemPoint = v.findViewById(R.id.btn_RedeemPoint);
            TextView txt_Discounts = v.findViewById(R.id.txt_Discounts);
            LinearLayout specialDisLayout = v.findViewById(R.id.specialDisLayout);
            TextView txt_txtspecialPrice = v.findViewById(R.id.txt_txtspecialPrice);
            TextView txt_UpdatedPrice = v.findViewById(R.id.txt_UpdatedPrice);
            TextView txt_UpdatedDiscounts = v.findViewById(R.id.txt_UpdatedDiscounts);
            TextView txt_totalSaving = v.findViewById(R.id.txt_totalSaving);
            TextView txt_totalSave = v.findViewById(R.id.txt_totalSave);
            TextView txt_MRP = v.findViewById(R.id.txt_MRP);
            TextView txt_siddhiPrice = v.findViewById(R.id.txt_siddhiPrice);


            // Labels follow the stored language. Any other value keeps the layout's own text.
            String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {
                txt_MRP.setText("किंमत: ");
                txt_siddhiPrice.setText("सिद्धी किंमत: ");
                txt_txtspecialPrice.setText("विशेष ऑफर: ");
                txt_totalSaving.setText("एकूण बचत: ");

            } else if (language.equalsIgnoreCase("English")) {
                txt_MRP.setText("MRP: ");
                txt_siddhiPrice.setText("SIDDHI PRICE: ");
                txt_txtspecialPrice.setText("SPECIAL PRICE: ");
                txt_totalSaving.setText("TOTAL SAVING: ");
            }
            // productBean is final so the click listeners below can capture it. They act on this
            // product even after the view is reused for another row.
            final BookingListResponse.Product productBean = catList.get(groupPosition).getProducts().get(childPosition);

            if (productBean.getIs_redeem() != null) {

                // An is_redeem of "1" restyles the redeem button with a white background and red
                // text. "0" leaves the button styling as the view already has it.
                if (productBean.getIs_redeem().equalsIgnoreCase("0")) {

                } else if (productBean.getIs_redeem().equalsIgnoreCase("1")) {

                    btn_RedeemPoint.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_RedeemPoint.setTextColor(getResources().getColor(R.color.red));

                }
            }


            if (productBean.getTotal_saving() != null) {
                // A total saving of "0" or null hides the saving text, and any other value is
                // shown after the rupee sign.
                if (productBean.getTotal_saving().equalsIgnoreCase("0")) {
                    txt_totalSave.setVisibility(View.GONE);

                } else {
                    txt_totalSave.setVisibility(View.VISIBLE);
                    txt_totalSave.setText("₹" + productBean.getTotal_saving());
                }
            } else {
                txt_totalSave.setVisibility(View.GONE);
            }
            if (productBean.getCalculated_disc() != null) {
                txt_Discounts.setVisibility(View.VISIBLE);
                // A calculated discount of "0" hides the discount text. Other values are shown in
                // brackets in the stored language.
                if (productBean.getCalculated_disc().equalsIgnoreCase("0")) {
                    txt_Discounts.setVisibility(View.GONE);
                } else {
                    if (language.equalsIgnoreCase("English")) {
                        txt_Discounts.setText("(Discount ₹" + productBean.getCalculated_disc() + ")");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        txt_Discounts.setText("(सवलत ₹" + productBean.getCalculated_disc() + ")");
                    }
                }

            } else {

                txt_Discounts.setVisibility(View.GONE);
            }

            if (productBean.getUpdate_offer() != null) {

                // Only an update_offer of "1" shows the special-price block. Inside it, an updated
                // discount of "0" or null hides that discount line.
                if (productBean.getUpdate_offer().equalsIgnoreCase("1")) {
                    specialDisLayout.setVisibility(View.VISIBLE);
                    if (productBean.getUpdated_price() != null) {
                        txt_UpdatedPrice.setText("₹" + productBean.getUpdated_price());

                    }

                    if (productBean.getUpdated_discount() != null) {
                        if (productBean.getUpdated_discount().equalsIgnoreCase("0")) {
                            txt_UpdatedDiscounts.setVisibility(View.GONE);

                        } else {
                            txt_UpdatedDiscounts.setVisibility(View.VISIBLE);

                            if (language.equalsIgnoreCase("English")) {
                                txt_UpdatedDiscounts.setText("(Spl. Discount ₹" + productBean.getUpdated_discount() + ")");
                            } else if (language.equalsIgnoreCase("Marathi")) {

                                txt_UpdatedDiscounts.setText("(विशेष सवलत ₹" + productBean.getUpdated_discount() + ")");

                            }

                        }

                    } else {
                        txt_UpdatedDiscounts.setVisibility(View.GONE);

                    }
                } else {
                    specialDisLayout.setVisibility(View.GONE);
                }

            } else {
                specialDisLayout.setVisibility(View.GONE);

            }
            try {

                if (productBean.getDestaflag() != null) {
                    // A destaflag of "1" shows the redeem button with the redeemable amount. Any
                    // other non-null value hides it, and null leaves its visibility unchanged.
                    if (productBean.getDestaflag().equalsIgnoreCase("1")) {

                        btn_RedeemPoint.setVisibility(View.VISIBLE);
                        btn_RedeemPoint.setText(" ₹ " + productBean.getRedeemable() + " discount applied on this scheme");


                    } else {
                        btn_RedeemPoint.setVisibility(View.GONE);
                    }


                }

                btn_RedeemPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The literal is compared first, so a null is_redeem matches neither
                        // branch and the tap does nothing. An is_redeem of "0" asks for a discount
                        // quote, and "1" shows the already-applied alert.
                        if ("0".equalsIgnoreCase(productBean.getIs_redeem())) {
                            if (isNetworkAvailable()) {
                                // childPosition is the product's index inside its dealer group,
                                // not a flat index across the whole list.
                                getRedeemDiscount(productBean.getProduct_id(), childPosition, productBean.getScheme());
                            } else {
                                Toast.makeText(AddToCartActivity.this, "Internet connection seems to be offline", Toast.LENGTH_SHORT).show();
                            }


                        } else if ("1".equalsIgnoreCase(productBean.getIs_redeem())) {
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("English")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage("Redeem already applied.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                final AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("Marathi")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                // The Marathi branch shows the same English message as the English
                                // branch.
                                builder.setMessage("Redeem already applied.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }


                        }
                    }
                });


                //LOAD IMAGE USING THE URL
                if (productBean.getImage() == null || productBean.getImage().equalsIgnoreCase("")) {
                    img_offerPics.setImageResource(R.drawable.noimage);

                } else if (productBean.getImage() != null) {
                    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(AddToCartActivity.this);
                    ImageLoader.getInstance().init(config);
                    ImageLoader imageLoader = ImageLoader.getInstance();

                    DisplayImageOptions options = new
                            DisplayImageOptions.Builder()

                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage)
                            .build();

                    imageLoader.displayImage(productBean.getImage(), img_offerPics, options);


                }

                if (language.equalsIgnoreCase("Marathi")) {
                    txt_updateQty.setText("संख्या");
                } else if (language.equalsIgnoreCase("English")) {
                    txt_updateQty.setText("Qty");
                }
                img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "No Image Found" is a text value in place of a URL. It opens an alert
                        // instead of the zoom screen.
                        if (productBean.getImage().equalsIgnoreCase("No Image Found")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("No Image Available.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            final AlertDialog alert = builder.create();
                            alert.show();


                        } else if (productBean.getImage() != null) {
                            Intent i = new Intent(v.getContext(), SwtyaZoomImg.class);
                            i.putExtra("SwtyaImgUrl", productBean.getImage());
                            v.getContext().startActivity(i);
                        }

                    }
                });
                if (productBean.getName() != null) {
                    txt_ProductName.setVisibility(View.VISIBLE);
                    txt_ProductName.setText(productBean.getName());
                } else {
                    txt_ProductName.setVisibility(View.GONE);
                }
                if (productBean.getTechnical() != null) {
                    if (productBean.getProductUnit() != null) {
                        txt_technicalName.setVisibility(View.VISIBLE);
                        txt_technicalName.setText(productBean.getTechnical() + " " + productBean.getProductUnit());
                    } else {
                        txt_technicalName.setVisibility(View.VISIBLE);
                        txt_technicalName.setText(productBean.getTechnical());
                    }

                } else {
                    txt_technicalName.setVisibility(View.GONE);
                }
                if (productBean.getProductSeller() != null) {
                    txt_SellerName.setVisibility(View.VISIBLE);
                    txt_SellerName.setText(productBean.getProductSeller());


                } else {
                    txt_SellerName.setVisibility(View.GONE);
                }
                if (productBean.getDiscount() != null) {
                    txt_DiscountPrice.setVisibility(View.VISIBLE);
                    txt_DiscountPrice.setText("₹ " + productBean.getDiscount());
                } else {

                    txt_DiscountPrice.setVisibility(View.GONE);
                }

                if (productBean.getPrice() != null) {
                    // "No MRP" and "0" hide the MRP text, as does a null price. Any other value is
                    // shown after the rupee sign.
                    if (productBean.getPrice().equalsIgnoreCase("No MRP")) {
                        txt_OriginalPrice.setVisibility(View.GONE);

                    } else if (productBean.getPrice().equalsIgnoreCase("0")) {

                        txt_OriginalPrice.setVisibility(View.GONE);

                    } else {
                        txt_OriginalPrice.setVisibility(View.VISIBLE);
                        txt_OriginalPrice.setText("₹ " + productBean.getPrice());
                    }

                } else {
                    txt_OriginalPrice.setVisibility(View.GONE);
                }

                if (productBean.getQty() != null) {
                    txt_quantity.setText(productBean.getQty());

                }
                // Deleting one product reuses bulkremovecart with a single scheme id and no
                // commas, so it follows the same restart-on-reply flow as bulk delete.
                img_deleteProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                            builder.setMessage("तुम्हाला हे उत्पादन बुकिंग लिस्ट मधून डिलीट करायचे आहे का?")
                                    .setCancelable(false)
                                    .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            bulkremovecart(productBean.getScheme());


                                        }
                                    })
                                    .setNegativeButton("नाही", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            if (language.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage("Are you sure, you want to delete the product from Booking List?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                bulkremovecart(productBean.getScheme());


                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                    }
                });


                // The quantity field and the update label both open quantityPicker with this
                // product's scheme and current quantity.
                txt_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quantityPicker(productBean.getScheme(), productBean.getQty());
                    }
                });


                txt_updateQty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quantityPicker(productBean.getScheme(), productBean.getQty());
                    }
                });
                crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the scheme details screen with this product's scheme id and dealer
                        // id and the screen's type.
                        Intent intent = new Intent(AddToCartActivity.this, SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", productBean.getScheme());
                        intent.putExtra("dealerId", productBean.getDealer_id());
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                });

                // The checkbox is set from the model each time, so a reused view shows this
                // product's selection and not the previous row's.
                if (productBean.isSelected()) {
                    chk_select.setChecked(true);

                } else {

                    chk_select.setChecked(false);
                }

                // Ticking adds this product to drawnProducts, drawnProductSet and tickedProducts,
                // and under select-all back to selectAllProducts. Unticking removes it from all
                // four, so bulk delete and booking see the same selection.
                chk_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        // The model flag is written first, so a redraw, for example from the
                        // select-all box, shows the same state.
                        productBean.setSelected(checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            isSelected = true;
                            isSingleSelect = true;
                            drawnProducts.add(productBean);
                            drawnProductSet.add(productBean);
                            tickedProducts.add(productBean);
                            if (isSelectAll) {
                                selectAllProducts.add(productBean);
                            }

                        } else {
                            drawnProducts.remove(productBean);
                            drawnProductSet.remove(productBean);
                            tickedProducts.remove(productBean);
                            selectAllProducts.remove(productBean);
                            // isSingleSelect stays true while any ticked product remains. For
                            // example, ticking A and then B gives [A, B]; unticking A leaves [B]
                            // and true; unticking B leaves [] and false.
                            isSingleSelect = !tickedProducts.isEmpty();
                        }


                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        /*
         * FUNCTION run BY THE interface TO GET THE NUMBER OF CHILDREN ASSOCIATED WITH A SPECIFIC GROUP
         *
         * RETURNS THE NUMBER OF CHILDREN ASSOCIATED WITH A SPECIFIC GROUP
         */
        @Override
        public int getChildrenCount(int groupPosition)
        {
            // The child count is the size of the dealer's product list. The print logs it on each
            // call.
            int size = catList.get(groupPosition).getProducts().size();
            System.out.println("Child for group [" + groupPosition + "] is [" + size + "]");
            return size;
        }

        /*
         * FUNCTION run BY THE interface TO GET REFERENCE TO THE GROUP DATA
         *
         * RETURNS REFERENCE TO THE GROUP DATA FOUND AT THE SPECIFIED POSITION IN THE ARRAYLIST
         */
        @Override
        public Object getGroup(int groupPosition)
        {
            // Returns the dealer object at groupPosition. getGroupView reads the same list.
            return catList.get(groupPosition);
        }

        /*
         * FUNCTION run BY THE interface TO GET THE NUMBER OF THE GROUPS DISPLAYED
         *
         * RETURNS THE NUMBER OF THE GROUPS DISPLAYED
         */
        @Override
        public int getGroupCount()
        {
            // The group count is the number of dealers in the reply, because getProductDescs
            // expands that many groups.
            return catList.size();
        }

        /*
         * FUNCTION run BY THE interface TO GET THE GROUP ID
         *
         * RETURNS THE GROUP ID
         */
        @Override
        public long getGroupId(int groupPosition)
        {
            // The group id is the dealer's hashCode widened to long, consistent with hasStableIds.
            return catList.get(groupPosition).hashCode();
        }

        /*
         * FUNCTION run BY THE interface TO GEET A VIEW THAT DISPLAYES THE GIVEN GROUP
         *
         * RETURNS THE VIEW ASSOCIATED WITH THE GROUP LOCATED AT THE SPECIFIED POSITION IN THE ARRAYLIST
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // Reuses convertView when the list passes one in, otherwise inflates the group layout.
            // The labels and shop name are then rebound for this dealer.
            View v;
            if (convertView == null)
            {
                LayoutInflater infalInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(groupLayoutId, parent, false);
            } else
            {
                v = convertView;
            }

            try {
                TextView txt_DealerName = v.findViewById(R.id.txt_DealerName);
                TextView txt_Dealer = v.findViewById(R.id.txt_Dealer);
                String language = sessionData.getObjectAsString("language");
                // The "Dealer" label follows the stored language. Any other value keeps the layout
                // text.
                if (language.equalsIgnoreCase("Marathi")) {
                    txt_Dealer.setText("डीलर : ");
                } else if (language.equalsIgnoreCase("English")) {
                    txt_Dealer.setText("Dealer : ");
                }
                //GET REFERENCE TO THE GROUP (DEALER) AT THE SPECIFIED POSITION IN THE LIST USING ITS POSITION
                final BookingListResponse.Dealer group = catList.get(groupPosition);
                try {
                    // Dealer products are collected here, when Android draws a group header, not
                    // when the response arrives. drawnProducts and drawnProductSet therefore only
                    // hold products from groups that have been drawn. drawnProducts is a List and
                    // gets the group's products appended on every draw. drawnProductSet is a
                    // HashSet, so it keeps one entry for products that are equal to each other.
                    drawnProducts.addAll(catList.get(groupPosition).getProducts());
                    drawnProductSet.addAll(drawnProducts);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception run) {
                        run.printStackTrace();
                    }
                }


                try {
                    // dealerList now refers to the adapter's own dealer list, not a copy.
                    dealerList = catList;


                } catch (Exception e) {
                    e.printStackTrace();
                }

                //MAP ITS ATTRIBUTES TO THE VIEWS
                if (group.getShopname() != null) {
                    txt_DealerName.setVisibility(View.VISIBLE);
                    txt_DealerName.setText(group.getShopname());

                } else {
                    txt_DealerName.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception run) {
                    run.printStackTrace();
                }
            }

            //RETURN THE VIEW OF THE GROUP
            return v;
        }

        /*
         * FUNCTION run BY THE INTERFACE TO INDICATE THAT THE IDS REMAIN CONSTANT
         *
         * RETURNS TRUE IF THE IDS REMAIN CONSTANT
         */
        @Override
        public boolean hasStableIds()
        {
            // Returning true tells ExpandableListView that getGroupId and getChildId give the same
            // id to the same item across data changes.
            return true;
        }

        /*
         * FUNCTION run BY THE INTERFACE TO INDICATE THAT THE CHILD WITH AN ID IN A GIVEN GROUP IS SELECTABLE
         *
         * RETURNS TRUE IF THE CHILD WITH AN ID IN A GIVEN GROUP IS SELECTABLE
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            // Every child row can be selected, so taps on product rows reach the list.
            return true;
        }

    }

    //SCHEMEDIALOG
    public void SchemeCreativeAlert(String balance, String output, String productId, String schemeId) {

        // Shows a non-cancellable dialog with the current points balance and the discount that
        // redeeming would apply. Yes confirms through ConfirmRedeem when a network is available,
        // otherwise it runs the network check; the dialog closes either way. No only closes it.
        final Dialog dialog = new Dialog(AddToCartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_redeem_point_alert);
        // The transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_CurrentBalance = dialog.findViewById(R.id.txt_CurrentBalance);
        TextView txt_RedeemBal = dialog.findViewById(R.id.txt_RedeemBal);
        TextView txt_MessageText = dialog.findViewById(R.id.txt_MessageText);
        Button btn_Yes = dialog.findViewById(R.id.btn_Yes);
        Button btn_No = dialog.findViewById(R.id.btn_No);

        String language = sessionData.getObjectAsString("language");
        // A language other than English or Marathi leaves the layout's default texts, including
        // the balance and discount lines.
        if (language.equalsIgnoreCase("English")) {

            txt_MessageText.setText("Are you sure you want to use these Points?");
            btn_Yes.setText("Yes");
            btn_No.setText("No");


            if (balance != null) {
                txt_CurrentBalance.setText("Your Current Balance is ₹ " + balance);
            }
            if (output != null) {
                txt_RedeemBal.setText(" ₹ " + output + " discount applied on this scheme");
            }
        } else if (language.equalsIgnoreCase("Marathi")) {

            txt_MessageText.setText("तुम्हाला हे पॉईंट्स वापरायचे आहेत का?");
            btn_Yes.setText("हो");
            btn_No.setText("नाही");
            if (balance != null) {
                txt_CurrentBalance.setText("तुमचा सध्याचा बॅलन्स ₹ " + balance + "आहे");
            }

            if (output != null) {
                txt_RedeemBal.setText(" ₹ " + output + " या स्कीमवर मिळालेला डिस्काउंट");
            }

        }

        btn_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        btn_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network is checked at tap time, not when the dialog opened, since the
                // connection may have changed while it was on screen.
                if (isNetworkAvailable()) {
                    ConfirmRedeem(productId, schemeId);
                } else {
                    Comman_code.getNetworkCheck(language, AddToCartActivity.this);
                }

                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Asks the server what redeeming points on one scheme would give, passing the product, user,
     * scheme and the child index within its group. A reply with a balance opens
     * SchemeCreativeAlert with that balance and the new price; a reply without a balance shows
     * nothing.
     */
    private void getRedeemDiscount(String productId, int adapterPosition, String schemId) {

        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(AddToCartActivity.this);
        try {
            Call<RedeemPointResp> call = Comman_code.getRetrofitInterface_NoHeader().getRedeemDiscount(productId, user_id, schemId, adapterPosition);
            call.enqueue(new Callback<RedeemPointResp>() {
                @Override
                public void onResponse(Call<RedeemPointResp> call, Response<RedeemPointResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // Assumes a 2xx reply has a body. getError is unboxed, so a missing flag
                        // would throw.
                        boolean isError = response.body().getError();
                        if (!isError) {
                            try {
                                if (response.body().getBalance() != null) {
                                    // getNewPrice becomes the dialog's "output", the amount shown
                                    // as the discount applied on the scheme.
                                    SchemeCreativeAlert(response.body().getBalance(), response.body().getNewPrice(), productId, schemId);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isError) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                // An error flag shows a fixed English retry message whatever the
                                // stored language.
                                builder.setMessage("redeem failed,Please try again")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else
                        Toast.makeText(AddToCartActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }

                // A failed call only closes the progress dialog, with no message to the user.
                @Override
                public void onFailure(Call<RedeemPointResp> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });


        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }

    }

    /**
     * Confirms the redeem for one product and scheme. Success shows the server message, and its OK
     * restarts this activity so the list is fetched again with the redeem applied. An error flag
     * only shows the message and leaves the screen as it is.
     */
    private void ConfirmRedeem(String productId, String schemeId) {
        String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(AddToCartActivity.this);
        try {
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().ConfirmRedeem(productId, user_id, schemeId);
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx status shows the HTTP status message as a toast, not the network
                    // error dialog.
                    if (response.isSuccessful()) {
                        boolean isError = response.body().getError();
                        if (!isError) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // finish followed by startActivity(getIntent())
                                                // replaces this screen with a fresh copy carrying
                                                // the same extras, and its onResume fetches the
                                                // updated list.
                                                finish();
                                                startActivity(getIntent());
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isError) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else
                        Toast.makeText(AddToCartActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });


        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", AddToCartActivity.this);
        }

    }


}
