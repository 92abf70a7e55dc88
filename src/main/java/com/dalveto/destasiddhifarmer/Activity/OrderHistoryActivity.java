/*
 * Shows the signed-in user's order history in a list fetched from the server on every resume. Each
 * row can start a phone call to its dealer, open driving directions, zoom the product image, or
 * photograph and upload a bill. The inner adapter binds rows, and its click handlers pass work
 * back to the activity through shared fields: getpositions stores the order, dealer, scheme and
 * product IDs before the camera opens, and UploadImage reads them after onActivityResult. Location
 * comes from two sources, network updates delivered to onLocationChanged and a TrackGPS helper,
 * both written into lattitude and longitude for the directions link. Runtime permission results
 * for location and calling come back through onRequestPermissionsResult.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.BillUploadResponse;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.OrderHistoryResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity implements LocationListener {
    private RecyclerView list_myProducts;
    private LinearLayout bottomProgress;
    private TextView txtNoData;
    private SessionData sessionData;
    private Gson gson;
    /**
     * Local file path of the last image returned by the picker; set in onActivityResult just
     * before UploadImage runs.
     */
    private String path;
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Request code for the fine-location prompt raised by checkLocationPermission;
     * onRequestPermissionsResult matches on it to start network updates once granted.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for the CALL_PHONE prompt raised by call; when it is granted, the dial is
     * retried with contactNum.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    Typeface latoFont;
    /**
     * Filled by onLocationChanged with the first geocoded address line; stays empty until a
     * location fix is reverse-geocoded.
     */
    String addressLine = "";
    TrackGPS trackGPS;
    LocationManager locationManager;
    /**
     * Current device position, first from TrackGPS in onCreate and then overwritten by each
     * network update; 0 until either source has a fix, which the directions handler tests for.
     */
    double lattitude, longitude;
    /**
     * Overwritten on every row bind, so they hold the IDs of whichever row was bound last, not
     * necessarily the row the user tapped.
     */
    String dealerID, orderID, schemeID;
    /**
     * IDs of the row whose upload button was tapped, set by getpositions and read by UploadImage
     * after the camera returns; they must be set before the picker result arrives.
     */
    String ordersID, dealersID;
    /**
     * contactNum is kept so a call can be retried after the phone permission prompt; productsID
     * and schemesID complete the upload form fields.
     */
    String contactNum, productsID, schemesID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        try {

            // The toolbar, title text and back controls come from the shared action-bar layout,
            // and the cart frame in that layout is hidden on this screen.
            setSupportActionBar((Toolbar) findViewById(R.id.img_Logo));
            final TextView txtActionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView imgBack = (findViewById(R.id.img_back));
            FrameLayout cartlayout = findViewById(R.id.cart_layout);
            cartlayout.setVisibility(View.GONE);
            // Both the back arrow and its surrounding layout close the screen, so a tap on either
            // returns to the previous activity.
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            LinearLayout backLayout = (findViewById(R.id.backLayout));

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            gson = new Gson();
            sessionData = new SessionData(this);
            // The Lato font is loaded before the adapter is created because each ViewHolder
            // applies latoFont in its constructor.
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            list_myProducts = (RecyclerView) findViewById(R.id.list_myProducts);
            txtNoData = (TextView) findViewById(R.id.txtNoData);
            bottomProgress = (LinearLayout) findViewById(R.id.bottomProgress);
            // The list stays hidden until fetchBooked receives a non-error response.
            list_myProducts.setVisibility(View.GONE);

            // Only "Marathi" and "English" (any case) set the title and empty-state text; any
            // other stored value leaves the layout's default text.
            String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {
                txtActionName.setText("माझे बुकिंग");
                txtNoData.setText("कोणतीही ऑर्डर उपलब्ध नाही");

            } else if (language.equalsIgnoreCase("English")) {
                txtActionName.setText("Order History");
                txtNoData.setText("No Order Available");
            }

            list_myProducts.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
            list_myProducts.setLayoutManager(linearLayoutManager1);
            list_myProducts.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts with an empty list; fetchBooked fills it in place through
            // getData.
            orderHistoryAdapter = new OrderHistoryAdapter(this);
            list_myProducts.setAdapter(orderHistoryAdapter);

            // On Android M and later the fine-location permission is requested at runtime through
            // checkLocationPermission; the older branch checks both location permissions and asks
            // with request code 101, which onRequestPermissionsResult does not match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkLocationPermission();
            } else {
                if (ContextCompat.checkSelfPermission(OrderHistoryActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(OrderHistoryActivity.this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
            }

            // Network updates are requested right away; if permission is not yet granted, the
            // SecurityException is caught inside getLocation, and the grant handler calls it again
            // later.
            getLocation();
            trackGPS = new TrackGPS(OrderHistoryActivity.this);
            // TrackGPS supplies an initial position so directions can work before the first
            // network update; when it cannot get a location it shows its settings prompt instead.
            if (trackGPS.canGetLocation()) {
                lattitude = trackGPS.getLatitude();
                longitude = trackGPS.getLongitude();

            } else {
                trackGPS.showSettingsAlert();
            }

        } catch (Exception e) {
            // Any failure during setup is only logged, which can leave the screen partly
            // initialised.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed here because getLocation registers this activity as the listener;
        // without this the manager would keep delivering fixes to a destroyed activity.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (trackGPS != null) {
            trackGPS.stopUsingGPS();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched on every resume, including after the restart done by the rewards
        // dialog, so a newly uploaded bill appears without a manual refresh.
        if (isNetworkAvailable()) {
            fetchBooked();

        } else {
            // With no connection, the shared network-check message is shown in the stored language
            // and no request is made.
            Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), OrderHistoryActivity.this);
        }
    }
    /**
     * Requests the order history for the stored user ID and language, then updates the list, the
     * empty-state text and the progress bar in the callback. When the error flag is false and
     * items are present, the adapter data is replaced. When the error flag is false but the list
     * is empty, a dialog appears and the old rows stay. A null list, a true error flag or an
     * unsuccessful HTTP status hides the list and shows txtNoData; a transport failure also shows
     * the network error dialog.
     */
    private void fetchBooked() {
        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
        String maal_language = sessionData.getObjectAsString("language");
        bottomProgress.setVisibility(View.VISIBLE);

        try {
            Comman_code.getRetrofitInterface_NoHeader().orderhistory(userID, maal_language).enqueue(new retrofit2.Callback<OrderHistoryResponse>() {
                @Override
                public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                    // The progress bar is hidden first so it disappears on every response path.
                    bottomProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        boolean bError = response.body().getError();
                        if (!bError) {
                            try {
                                list_myProducts.setVisibility(View.VISIBLE);

                                if (response.body().getOrderHistory() != null) {
                                    if (response.body().getOrderHistory().size() == 0) {
                                        Comman_code.showServiceErrorDialog("No Product Available", OrderHistoryActivity.this);
                                    } else {
                                        list_myProducts.setVisibility(View.VISIBLE);
                                        // Removing the list from itself clears it, so the adapter
                                        // data becomes exactly the server list; for example, three
                                        // old rows and two new ones leave two rows after
                                        // notifyDataSetChanged.
                                        orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                        orderHistoryAdapter.getData().addAll(response.body().getOrderHistory());
                                        orderHistoryAdapter.notifyDataSetChanged();

                                    }


                                } else {
                                    list_myProducts.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (bError) {
                            list_myProducts.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        list_myProducts.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                    bottomProgress.setVisibility(View.GONE);
                    list_myProducts.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                    Comman_code.showNetworkErrorDialog(OrderHistoryActivity.this);
                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the request, before any
            // callback runs.
            bottomProgress.setVisibility(View.GONE);
            e.printStackTrace();
            list_myProducts.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OrderHistoryActivity.this);
        }
    }

    /**
     * Reports true only when an active network exists and is connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Stores the tapped row's dealer, order, scheme and product IDs in fields, because the upload
     * happens later from onActivityResult, where the row is no longer at hand.
     */
    private void getpositions(String dID, String oID, String sID, String pID) {
        dealersID = dID;
        ordersID = oID;
        schemesID = sID;
        productsID = pID;
    }

    /**
     * Reports the call to the server with the user, dealer, order and the source tag
     * "OrderHistory", then dials the number. A successful HTTP response dials whether or not its
     * error flag is set. An unsuccessful status shows the server message as a toast and does not
     * dial, and a transport failure only hides the progress dialog.
     */
    private void CallFunctions(String orderId, String dealerId, final String contactnom) {
        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(OrderHistoryActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().callFunctions(userID, dealerId, orderId, "OrderHistory").enqueue(new retrofit2.Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean bError = response.body().getError();
                        if (!bError) {

                            try {
                                // contactnom is final so the callback can still use it after
                                // CallFunctions has returned.
                                call(contactnom);
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else if (bError) {
                            call(contactnom);
                        }
                    } else {
                        Toast.makeText(OrderHistoryActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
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
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OrderHistoryActivity.this);

        }
    }
    /**
     * Sends the picked image as a multipart part named "upload_bill_image", together with the
     * order, dealer, scheme and product IDs saved by getpositions, through the header-carrying
     * Retrofit interface. A successful response whose error flag is false opens the rewards dialog
     * with the returned points; any other response shows a "fail" toast.
     */
    private void UploadImage(String pathNew) {

        try {
            Comman_code.ShowDialog(OrderHistoryActivity.this);
            MultipartBody.Part body = prepareFilePart("upload_bill_image", Uri.parse(pathNew), OrderHistoryActivity.this);
            RequestBody ordersid = createPartFromString(ordersID);
            RequestBody dealersid = createPartFromString(dealersID);
            RequestBody schemesid = createPartFromString(schemesID);
            RequestBody productsid = createPartFromString(productsID);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("orderid", ordersid);
            map.put("dealer_id", dealersid);
            map.put("scheme_id", schemesid);
            map.put("product_id", productsid);

            Call<BillUploadResponse> call = Comman_code.getRetrofitInterface_Header(OrderHistoryActivity.this).uploadbill(map, body);
            call.enqueue(new retrofit2.Callback<BillUploadResponse>() {
                @Override
                public void onResponse(Call<BillUploadResponse> call, Response<BillUploadResponse> response) {
                    Comman_code.HideDialog();
                    // Short-circuiting means response.body() is read only when the HTTP status was
                    // successful.
                    boolean bError = !response.isSuccessful() || response.body().getError();
                    if (!bError) {
                        myRewardsDialog(response.body().getPoints());
                    } else {
                        Toast.makeText(OrderHistoryActivity.this, "fail", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BillUploadResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(OrderHistoryActivity.this);
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Could not connect to the server", OrderHistoryActivity.this);
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable dialog with the earned points, leaving the laid-out text when point
     * is null. The close button finishes this activity and starts it again with the same intent,
     * so onResume reloads the history and the row now shows its bill image.
     */
    public void myRewardsDialog(String point) {
        final Dialog dialog = new Dialog(OrderHistoryActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_points = (TextView) dialog.findViewById(R.id.txt_Points);
        TextView txt_close = (TextView) dialog.findViewById(R.id.txt_Accept);
        txt_close.setVisibility(View.VISIBLE);
        if (point != null) {
            txt_points.setText(point);

        }
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // finish runs before startActivity, so the old instance is removed and only
                    // the restarted one stays on the back stack.
                    finish();
                    startActivity(getIntent());
                    dialog.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }

    /**
     * Builds a file part from the path portion of the URI, labelled image/jpeg and named after the
     * file itself; for a path ending in bill.png, the part is sent with the file name bill.png.
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context context) {
        File file = new File(fileUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);

        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Wraps a plain value as a form-typed body so it can be sent as a named text field in the
     * upload map.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                okhttp3.MultipartBody.FORM, descriptionString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own request code with RESULT_OK triggers an upload; a cancelled
        // capture does nothing.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> list = (List<String>) data.getSerializableExtra("EXTRA_IMAGE_PATH");
            // The picker is built with multiple selection off, so only the first path is used.
            String images = list.get(0);
            Uri uri = Uri.fromFile(new File(images));
            this.path = list.get(0);
            OrderHistoryActivity.this.UploadImage(path);
        }
    }

    /**
     * Binds OrderHistory items to rows and wires each row's call, upload, directions and image
     * taps to the outer activity's methods and fields. The backing list is created once and
     * changed in place by fetchBooked through getData.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
        private List<OrderHistoryResponse.OrderHistory> data;
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.data = new ArrayList<>();
            this.context = context;
        }
        /**
         * Returns the live backing list rather than a copy; callers must call notifyDataSetChanged
         * after changing it.
         */
        public List<OrderHistoryResponse.OrderHistory> getData() {
            return data;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_orderhistory, parent, false);
            return (new OrderHistoryAdapter.ViewHolder(rootView));
        }
        /**
         * Each optional text is shown only when its value is non-null and hidden otherwise; the
         * discount gets a rupee prefix, so a discount of "250" appears as "₹ 250".
         */
        @Override
        public void onBindViewHolder(OrderHistoryAdapter.ViewHolder holder, final int position) {
            try {
                final OrderHistoryResponse.OrderHistory history = data.get(position);
                if (history.getProductName() != null) {
                    holder.txt_ProductName.setVisibility(View.VISIBLE);
                    holder.txt_ProductName.setText(history.getProductName());
                } else {
                    holder.txt_ProductName.setVisibility(View.GONE);
                }
                if (history.getSellername() != null) {
                    holder.txt_SellerName.setVisibility(View.VISIBLE);
                    holder.txt_SellerName.setText(history.getSellername());
                } else {
                    holder.txt_SellerName.setVisibility(View.GONE);
                }
                if (history.getDealername() != null) {
                    holder.txt_Dealername.setVisibility(View.VISIBLE);
                    holder.txt_Dealername.setText(history.getDealername());
                } else {
                    holder.txt_Dealername.setVisibility(View.GONE);
                }
                if (history.getDiscount() != null) {
                    holder.txt_ProductsPrice.setVisibility(View.VISIBLE);
                    holder.txt_ProductsPrice.setText("₹ " + history.getDiscount());
                } else {
                    holder.txt_ProductsPrice.setVisibility(View.GONE);
                }

                // These assignments update the activity-wide fields on each bind, while the click
                // handlers below read the IDs from the captured history item instead.
                if(history.getDealerId()!=null)
                {
                    dealerID=history.getDealerId();
                }

                if(history.getOrderId()!=null)
                {
                    orderID=history.getOrderId();
                }

                if(history.getSchemeId()!=null)
                {
                    schemeID=history.getSchemeId();
                }
                // A non-null but empty message leaves the text view's visibility as it was; only
                // null hides it.
                if (history.getBooking_msg() != null) {
                    if (!(history.getBooking_msg().equalsIgnoreCase(""))) {
                        holder.txt_ProductText.setVisibility(View.VISIBLE);
                        holder.txt_ProductText.setText(history.getBooking_msg());
                    }
                } else {
                    holder.txt_ProductText.setVisibility(View.GONE);
                }

                // The button label and order-id prefix follow the stored language; for any other
                // value the button keeps its layout text and the order id is not set.
                String language = sessionData.getObjectAsString("language");

                if (language.equalsIgnoreCase("Marathi")) {
                    holder.btn_uploadbill.setText("बिल अपलोड करा");

                } else if (language.equalsIgnoreCase("English")) {
                    holder.btn_uploadbill.setText("Upload bill");

                }

                if (history.getOrderId() != null) {
                    if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_orderid.setText("ऑर्डर आयडी: " + history.getOrderId());

                    } else if (language.equalsIgnoreCase("English")) {
                        holder.txt_orderid.setText("Order Id: " + history.getOrderId());

                    }

                }

                // An empty image string shows the bundled noimage drawable, a non-empty one is
                // loaded by Picasso with the same drawable as placeholder, and null leaves the
                // view untouched.
                if (history.getProductImage() != null && history.getProductImage().equalsIgnoreCase("")) {

                    holder.img_offerPics.setImageResource(R.drawable.noimage);
                } else if (history.getProductImage() != null) {
                    Picasso.with(OrderHistoryActivity.this).load(history.getProductImage()).placeholder(R.drawable.noimage).into(holder.img_offerPics);
                }

                // The call button acts only when the row has a contact number, which is stored in
                // contactNum first so the permission callback can dial it if a prompt is needed.
                holder.img_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (history.getContactNum() != null) {
                            contactNum = history.getContactNum();
                            CallFunctions(data.get(position).getOrderId(), data.get(position).getDealerId(), data.get(position).getContactNum());

                        }
                    }
                });

                // The server value "no bill" (any case) means no bill yet, so the upload button
                // shows and the bill image keeps its space but is invisible. Any other value is
                // loaded as the bill image URL and replaces the button, and null shows the button.
                if (history.getBillupload() != null) {
                    if (history.getBillupload().equalsIgnoreCase("no bill")) {
                        holder.btn_uploadbill.setVisibility(View.VISIBLE);
                        holder.img_uplloadBill.setVisibility(View.INVISIBLE);
                    } else {
                        holder.btn_uploadbill.setVisibility(View.GONE);
                        holder.img_uplloadBill.setVisibility(View.VISIBLE);
                        Picasso.with(OrderHistoryActivity.this).load(history.getBillupload()).placeholder(R.drawable.noimage).into(holder.img_uplloadBill);
                    }
                } else {
                    holder.btn_uploadbill.setVisibility(View.VISIBLE);
                }
                // The IDs must be saved before the picker opens, because the result comes back to
                // onActivityResult without any row reference.
                holder.btn_uploadbill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getpositions(history.getDealerId(), history.getOrderId(), history.getSchemeId(), history.getProductId());

                        // Building the picker starts camera capture of one image, scaled to 600 by
                        // 600 with medium compression; the result returns under
                        // ImagePicker.IMAGE_PICKER_REQUEST_CODE.
                        new ImagePicker.Builder(OrderHistoryActivity.this)
                                .mode(ImagePicker.Mode.CAMERA)
                                .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                                .directory(ImagePicker.Directory.DEFAULT)
                                .extension(ImagePicker.Extension.PNG)
                                .scale(600, 600)
                                .allowMultipleImages(false)
                                .enableDebuggingMode(true)
                                .build();
                    }
                });
                holder.img_getdirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A positive stored latitude is used as the start point, so a latitude
                            // of zero or below, as before any fix, takes the fallback. The
                            // fallback asks TrackGPS for a fresh fix, shows the settings prompt
                            // when there is none, and requests network updates again for the next
                            // tap.
                            if (lattitude > 0) {
                                // %f prints six decimals, so a source of 18.52, 73.85 becomes
                                // 18.520000,73.850000 followed by the label Source; the
                                // destination comes from the row's latitude and longitude strings,
                                // and the intent is limited to the Google Maps app package.
                                String map = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", lattitude, longitude, "Source", Double.parseDouble(history.getLatitude()), Double.parseDouble(history.getLongitude()), "Destination");
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                                intent.setPackage("com.google.android.apps.maps");
                                startActivity(intent);
                            } else {
                                if (trackGPS.canGetLocation()) {
                                    double s_lattitude = trackGPS.getLatitude();
                                    double s_longitude = trackGPS.getLongitude();
                                    String map = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", s_lattitude, s_longitude, "Source", Double.parseDouble(history.getLatitude()), Double.parseDouble(history.getLongitude()), "Destination");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                                    intent.setPackage("com.google.android.apps.maps");
                                    startActivity(intent);
                                } else {
                                    trackGPS.showSettingsAlert();
                                }
                                getLocation();
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            // A missing or non-numeric destination coordinate throws during
                            // parsing, and the tap is only logged.
                            e.printStackTrace();
                        }


                    }
                });
                // Tapping the product image opens the zoom screen with its URL; an empty or null
                // image shows a toast instead.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (history.getProductImage() != null && history.getProductImage().equalsIgnoreCase("")) {
                                Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                            } else if (history.getProductImage() != null) {
                                Intent intent = new Intent(v.getContext(), SwtyaZoomImg.class);
                                intent.putExtra("SwtyaImgUrl", history.getProductImage());
                                v.getContext().startActivity(intent);
                            } else {
                                Toast.makeText(context, "Image not Available", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Each position gets its own view type, so a holder is reused only for the same position
         * and never carries state from another row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up every row view once and applies latoFont to the text views, which requires
         * onCreate to have loaded latoFont already.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView btn_uploadbill, txt_orderid, txt_ProductName, txt_SellerName, txt_ProductsPrice, txt_Dealername, txt_ProductText;
            ImageView img_offerPics, img_getdirection, img_uplloadBill,img_call;
            View view;

            public ViewHolder(View itemView) {
                super(itemView);
                btn_uploadbill = (TextView) itemView.findViewById(R.id.btn_uploadbill);
                txt_orderid = (TextView) itemView.findViewById(R.id.txt_orderid);
                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                img_getdirection = (ImageView) itemView.findViewById(R.id.img_getdirection);
                img_uplloadBill = (ImageView) itemView.findViewById(R.id.img_uplloadBill);
                img_call = (ImageView) itemView.findViewById(R.id.img_call);
                txt_ProductsPrice = (TextView) itemView.findViewById(R.id.txt_ProductsPrice);
                txt_Dealername = (TextView) itemView.findViewById(R.id.txt_Dealername);
                txt_ProductText = (TextView) itemView.findViewById(R.id.txt_ProductText);
                txt_ProductText.setTypeface(latoFont);
                btn_uploadbill.setTypeface(latoFont);
                txt_orderid.setTypeface(latoFont);
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_Dealername.setTypeface(latoFont);
                txt_ProductsPrice.setTypeface(latoFont);
            }
        }
    }

    /**
     * On Android M and later without CALL_PHONE, asks for it and returns without dialing;
     * onRequestPermissionsResult then calls this again with contactNum. Otherwise it places the
     * call directly with a tel: URI.
     */
    private void call(final String contactnom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + contactnom));
            startActivity(callIntent);
        }
    }
    /**
     * Returns true when fine location is already granted; otherwise it requests it with
     * MY_PERMISSIONS_REQUEST_LOCATION and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(OrderHistoryActivity.this,android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(OrderHistoryActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(OrderHistoryActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(OrderHistoryActivity.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array means the prompt was dismissed, and it is handled as a
        // denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, do the location-related task.
                    if (ContextCompat.checkSelfPermission(OrderHistoryActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        //Request location updates:
                        getLocation();
                    }

                } else {

                    // permission denied
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSIONS_REQUEST_PHONE_CALL: {
                // Grant Permission
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries the dial with the number stored when the call button was tapped.
                    call(contactNum);
                } else {
                    // Permission Denied
                    Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
    /**
     * Registers this activity for updates from the network provider, at most every 1000 ms and
     * after at least 5 m of movement; without location permission the SecurityException is caught
     * and nothing is registered. Each call replaces locationManager, and onDestroy removes this
     * listener.
     */
    void getLocation() {
        try {

            locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates("network",1000, 5, this);

        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The coordinates are saved before geocoding, so the directions link gets the new position
        // even when the address lookup fails.
        lattitude=location.getLatitude();
        longitude=location.getLongitude();
        try {

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());

            // Only one result is requested; an empty list makes get(0) throw, which the catch
            // logs, leaving addressLine unchanged.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

             addressLine = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String zip = addresses.get(0).getPostalCode();
            String country = addresses.get(0).getCountryName();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }

    @Override
    public void onProviderEnabled(String s) { }

    @Override
    public void onProviderDisabled(String s) {
        // Shown each time a provider this listener is registered with is switched off.
        Toast.makeText(this,"Please Enable GPS and Internet",Toast.LENGTH_SHORT).show();
    }
}
