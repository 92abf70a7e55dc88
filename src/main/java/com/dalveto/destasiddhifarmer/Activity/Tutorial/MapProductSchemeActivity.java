/*
 * Shows the markets and dealers parsed from the "data" extra as an expandable list, lets the user
 * tick dealer products, and sends the chosen scheme and dealer ids to RedeemTotalActivity.
 * onCreate parses the extras and builds ExpandableAdapter over the markets. Each dealer row nests
 * a RecyclerView backed by CustomerReviewAdapter, whose checkboxes write into the activity's
 * shared productList and isSelected fields. The confirm button reads those fields, removes
 * duplicates into productList2 and joins the ids into comma-separated extras. Coordinates come
 * first from TrackGPS and then from network-provider updates delivered to this LocationListener;
 * calling a dealer first posts a Retrofit request and then dials. Labels switch between Marathi
 * and English according to the "language" session value.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.RedeemTotalActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.MapResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapProductSchemeActivity extends AppCompatActivity implements LocationListener {

    /**
     * Request code that call() passes when it asks for CALL_PHONE. onRequestPermissionsResult has
     * no case for it.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private ExpandableListView expandableListView;

    /**
     * Parsed from the "data" intent extra. Its market list is the group data of the expandable
     * list.
     */
    MapResponse mapResponse;
    /**
     * Turns true when any product is ticked or preselected. Unticking recomputes it from whether
     * productList still has entries. The confirm button checks it before it builds the summary.
     */
    boolean isSelected;
    ExpandableAdapter exAdpt;
    Gson gson;
    SessionData sessionData;
    /**
     * Every selection in the order it was made. The checkbox listener and the from_dealer_details
     * preselection in onBindViewHolder both append to it.
     */
    List<MapResponse.Product> productList;
    /**
     * Rebuilt from productList on each confirm click, so it holds each selected product once.
     */
    List<MapResponse.Product> productList2;
    Button btn_ConfirmProduct;
    ArrayList<String> marketList;
    /**
     * Remembers products already preselected from from_dealer_details. A later rebind of the same
     * row therefore does not append them to productList again. Matching relies on Product's equals
     * and hashCode.
     */
    HashSet<MapResponse.Product> hashSet;
    /**
     * Taken unchanged from the incoming "qtys" extra and forwarded to RedeemTotalActivity.
     */
    String qtys;
    TrackGPS trackGPS;
    /**
     * longitude and lattitude stay 0.0 until TrackGPS or onLocationChanged sets them. The
     * directions button treats a lattitude of 0.0 or less as having no fix.
     */
    double longitude;
    double lattitude;
    String contact;

    LocationManager locationManager;
    /**
     * First address line from the reverse geocoding in onLocationChanged. It stays empty until a
     * location arrives and geocoding succeeds.
     */
    String addressLine = "";
    /**
     * The only request code that onRequestPermissionsResult handles. checkLocationPermission uses
     * it.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_product_scheme);

        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView actionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        // The cart area of the shared toolbar layout is hidden on this screen.
        FrameLayout layout = (FrameLayout) findViewById(R.id.cart_layout);
        layout.setVisibility(View.GONE);

        // The back icon and the layout around it both close the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout backlayout = (LinearLayout) findViewById(R.id.backLayout);
        backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gson = new Gson();

        sessionData = new SessionData(MapProductSchemeActivity.this);

        productList = new ArrayList<>();
        productList2 = new ArrayList<>();
        hashSet = new HashSet<>();

        expandableListView = (ExpandableListView) findViewById(R.id.rec_Order);

        btn_ConfirmProduct = (Button) findViewById(R.id.btn_ConfirmProduct);
        marketList = new ArrayList<>();

        // Runs before any permission prompt. If permission is missing, the SecurityException is
        // caught inside getLocation, and onRequestPermissionsResult calls it again once fine
        // location is granted.
        getLocation();
        // On M and later, checkLocationPermission asks with MY_PERMISSIONS_REQUEST_LOCATION. Below
        // M, nothing is asked when fine or coarse location is held; otherwise both are requested
        // with code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Location permission already granted
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);

        }
        // Gives a starting fix without waiting for a listener update. When TrackGPS cannot locate,
        // its settings alert is shown and the coordinates stay 0.0.
        trackGPS = new TrackGPS(MapProductSchemeActivity.this);
        if (trackGPS.canGetLocation()) {
            lattitude = trackGPS.getLatitude();
            longitude = trackGPS.getLongitude();

        } else {
            trackGPS.showSettingsAlert();
        }
        Intent intent = getIntent();
        Gson gson = new Gson();
        // The "data" extra must hold MapResponse JSON, because its market list is used directly
        // below.
        mapResponse = gson.fromJson(intent.getStringExtra("data"), MapResponse.class);
        qtys = intent.getStringExtra("qtys");

        // The second setIndicatorBounds call below replaces these bounds, so (0, 20) is the
        // effective setting.
        expandableListView.setIndicatorBounds(5, 5);
        exAdpt = new ExpandableAdapter(mapResponse.getMarket(), MapProductSchemeActivity.this);

        expandableListView.setIndicatorBounds(0, 20);
        expandableListView.setAdapter(exAdpt);
        // Expands every market group, so all dealers are visible without tapping.
        for (int i = 0; i < mapResponse.getMarket().size(); i++) {
            expandableListView.expandGroup(i);
        }
        Log.d("@tul", "list data" + mapResponse);
        // Replaces the empty list created earlier with the "list" extra.
        marketList = intent.getStringArrayListExtra("list");
        // A language other than Marathi or English leaves the texts from the layout in place.
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("Marathi")) {
            actionName.setText("माझ्या विभागातील डीलर");
            btn_ConfirmProduct.setText("ऑर्डर चा तपशील");
        } else if (language.equalsIgnoreCase("English")) {
            actionName.setText("Dealers near me");
            btn_ConfirmProduct.setText("View Order Summary");

        }
        btn_ConfirmProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected) {
                    // productList can hold the same product more than once. The HashSet reduces
                    // it to one copy each, and its iteration order is unspecified.
                    Set<MapResponse.Product> set = new HashSet<MapResponse.Product>();
                    set.addAll(productList);
                    productList2.clear();
                    productList2.addAll(set);
                    Log.d("@tul", "size" + set);
                    if (productList2.size() > 0) {

                        List<String> Schemeids = new ArrayList<>();
                        StringBuilder schemeidValues = new StringBuilder();

                        List<String> Prices = new ArrayList<>();
                        StringBuilder pricesValues = new StringBuilder();

                        List<String> dealerIdsList = new ArrayList<>();

                        StringBuilder dealerIdsvalues = new StringBuilder();

                        // Joins the three fields index by index and adds a comma only when i is
                        // not the last index. For example, two products with scheme ids 5 and 7
                        // from dealers d1 and d2 give schemeid "5,7" and dealerid "d1,d2".
                        for (int i = 0; i < productList2.size(); i++) {
                            Schemeids.add(productList2.get(i).getSchemeId());
                            schemeidValues.append(Schemeids.get(i));
                            Prices.add(productList2.get(i).getPrice());
                            pricesValues.append(Prices.get(i));
                            dealerIdsList.add(productList2.get(i).getDealer());
                            dealerIdsvalues.append(dealerIdsList.get(i));
                            if (i != productList2.size() - 1) {
                                schemeidValues.append(",");
                                pricesValues.append(",");
                                dealerIdsvalues.append(",");
                            }
                        }
                        System.out.println(schemeidValues.toString());
                        System.out.println(pricesValues.toString());
                        System.out.println(dealerIdsvalues.toString());
                        // Since dealerid and schemeid are built from the same index, the n-th
                        // dealer id belongs to the n-th scheme id.
                        Intent intent1 = new Intent(MapProductSchemeActivity.this, RedeemTotalActivity.class);
                        intent1.putExtra("dealerid", dealerIdsvalues.toString());
                        intent1.putExtra("schemeid", schemeidValues.toString());
                        intent1.putExtra("qtys", qtys);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(MapProductSchemeActivity.this, "You have not selected any product", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MapProductSchemeActivity.this, "You have not selected any product", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Acts only when product is already in productList. For each entry of productList whose scheme
     * id string is not itself an element of productList, it appends product to productList2.
     */
    private void handelListItemClick(MapResponse.Product product) {
        if (productList.contains(product)) {
            for (MapResponse.Product p : productList) {
                Log.v("Check User Name:", p.getSchemeId());
                if (productList.contains(p.getSchemeId())) {
                    Log.d("@tul", "do not something");
                } else {
                    productList2.add(product);
                }
            }


        }

    }

    /**
     * Shows a progress dialog and posts the user id, the dealer id, the status and the fixed
     * source tag "MapProduct". On any successful HTTP response it dials contactno, whether the
     * body's error flag is true or false. The outer catch covers only exceptions raised while
     * building or enqueueing the call, not inside the callbacks.
     */
    private void CallFunctions(String status, final String dealerId, final String contactno) {
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(this);
        try {
            Call<com.dalveto.destasiddhifarmer.ModelClass.CallResponse> call = Comman_code.getRetrofitInterface_NoHeader().callFunctions(userid, dealerId, status, "MapProduct");
            call.enqueue(new Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean errorFlag = response.body().getError();
                        if (!errorFlag) {
                            try {
                                call(contactno);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (errorFlag == true) {
                            call(contactno);
                        }

                    } else {
                        // A non-2xx response shows the server message and does not dial.
                        Toast.makeText(MapProductSchemeActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CallResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    // Network or conversion failures hide the dialog and show a generic toast
                    // without dialling.
                    Toast.makeText(MapProductSchemeActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();

                }

            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);

        }
    }

    /**
     * On M and later without CALL_PHONE, this only requests the permission and returns, so that
     * tap does not dial. ACTION_CALL with a "tel:" URI places the call directly instead of opening
     * the dialer.
     */
    private void call(String contact) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        PERMISSIONS_REQUEST_PHONE_CALL);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + contact));
                startActivity(intent);

            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + contact));
            startActivity(intent);

        }
    }


    /**
     * Handles only MY_PERMISSIONS_REQUEST_LOCATION. An empty result array (a cancelled prompt) or
     * a denial shows a toast. A grant re-checks fine location and then starts updates through
     * getLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    {
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED)
                            getLocation();
                    }
                } else {
                    Toast.makeText(MapProductSchemeActivity.this, "permission denied", Toast.LENGTH_LONG).show();
                }
            }


        }

    }

    /**
     * Returns true when fine location is already held. Otherwise it requests fine location with
     * the same code on both rationale branches and returns false; the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registers this activity for network-provider fixes at most every 1000 ms or 5 m of movement.
     * Without permission the SecurityException is printed and no updates are registered.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 5.0F, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new coordinates before geocoding, so they are kept even if geocoding fails. The
     * catch also covers an empty address list, where get(0) throws. Only addressLine outlives the
     * method.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {
        lattitude = location.getLatitude();
        longitude = location.getLongitude();


        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(MapProductSchemeActivity.this, Locale.getDefault());

            // Runs the geocoder on the calling thread and asks for at most one result.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); // Here 1 represent max location result to returned

            addressLine = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String postalCode = addresses.get(0).getPostalCode();
            String country = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Called when the network provider is switched off, which stops the fixes from getLocation.
     */
    @Override
    public void onProviderDisabled(String s) {

        Toast.makeText(this, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unregisters the listener and stops TrackGPS, so neither keeps delivering fixes after the
     * activity is gone.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    /**
     * Groups are markets and children are the dealers of each market. Group and child ids come
     * from hashCode, and hasStableIds reports them as stable.
     */
    public class ExpandableAdapter extends BaseExpandableListAdapter {

        private List<MapResponse.Market> catList;
        private Context ctx;
        private int itemLayoutId = R.layout.layout_booked_product_child;
        private int groupLayoutId = R.layout.layout_booked_product_group;

        public ExpandableAdapter(List<MapResponse.Market> catList, Context ctx) {
            this.catList = catList;
            this.ctx = ctx;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getChild(int catPosition, int subPosition) {
            return catList.get(catPosition).getDealer().get(subPosition);
        }

        @Override
        public long getChildId(int catPosition, int i1) {
            return catList.get(catPosition).getDealer().get(i1).hashCode();
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View mView = convertView;
            if (mView == null) {
                LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = vi.inflate(itemLayoutId, parent, false);
            }

            TextView txtDealerName = (TextView) mView.findViewById(R.id.txt_Dealername);
            TextView txtProductsCount = (TextView) mView.findViewById(R.id.txt_ProductsCount);
            TextView txtProductsPrice = (TextView) mView.findViewById(R.id.txt_ProductsPrice);
            Button btnCallDealer = (Button) mView.findViewById(R.id.btn_CallDealer);
            Button btnGetDirection = (Button) mView.findViewById(R.id.btn_GetDirection);
            String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {
                btnGetDirection.setText("दिशा जाणून घ्या");
                btnCallDealer.setText("डीलर ला कॉल करा");
            } else if (language.equalsIgnoreCase("English")) {
                btnGetDirection.setText("Get Direction");
                btnCallDealer.setText("Call Dealer");

            }

            TextView txtProductName = (TextView) mView.findViewById(R.id.txt_ProductName);

            TextView txtProdValue = (TextView) mView.findViewById(R.id.txt_ProdValue);
            CheckBox prodCheck = (CheckBox) mView.findViewById(R.id.chk_prodCheck);
            RecyclerView lstCustomerDetails = (RecyclerView) mView.findViewById(R.id.lst_customer_details);
            lstCustomerDetails.setHasFixedSize(true);
            lstCustomerDetails.setLayoutManager(new LinearLayoutManager(mView.getContext()));
            lstCustomerDetails.setItemAnimator(new DefaultItemAnimator());
            CustomerReviewAdapter customerReviewAdapter = new CustomerReviewAdapter(mView.getContext());
            lstCustomerDetails.setAdapter(customerReviewAdapter);
            final MapResponse.Dealer dealer = catList.get(groupPosition).getDealer().get(childPosition);
            // A dealer with no products leaves the new adapter's list empty. Otherwise its list is
            // cleared and filled with that dealer's products.
            if (dealer.getProduct().size() > 0) {
                customerReviewAdapter.getData().removeAll(customerReviewAdapter.getData());
                customerReviewAdapter.getData().addAll(dealer.getProduct());
                customerReviewAdapter.notifyDataSetChanged();
            }
            btnGetDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A positive lattitude counts as a known fix. Otherwise TrackGPS is asked
                    // again, and its settings alert is shown if it still cannot locate.
                    // Locale.ENGLISH keeps a dot as the decimal separator in %f; for example, 12.5
                    // and 45.25 become saddr=12.500000,45.250000(Source).
                    if (lattitude > 0.0) {
                        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", lattitude, longitude, "Source", dealer.getLatitude(), dealer.getLongitude(), "Destination");
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        // Restricts the view intent to the maps app package instead of letting the
                        // user choose a handler.
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);


                    } else {
                        if (trackGPS.canGetLocation()) {
                            double lat = trackGPS.getLatitude();
                            double lng = trackGPS.getLongitude();
                            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", lat, lng, "Source", dealer.getLatitude(), dealer.getLongitude(), "Destination");
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        } else {
                            trackGPS.showSettingsAlert();
                        }

                    }
                }
            });
            btnCallDealer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only dealers with a contact number start the report-then-dial sequence in
                    // CallFunctions, and they pass an empty status.
                    if (dealer.getContact() != null) {
                        CallFunctions("", dealer.getId(), dealer.getContact());
                        contact = dealer.getContact();
                    } else {
                        Toast.makeText(ctx, "Dealer Contact not available", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Each dealer field is written only when it is not null.
            if (dealer.getDealerName() != null) {
                txtDealerName.setText(dealer.getDealerName());
            }
            if (dealer.getProductAvail() != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    txtProductsCount.setText(dealer.getProductAvail() + " उत्पादने उपलब्ध");
                } else if (language.equalsIgnoreCase("English")) {
                    txtProductsCount.setText(dealer.getProductAvail() + " Products Available");
                }
            }
            if (dealer.getTotalPrice() != null) {
                txtProductsPrice.setText("₹ " + dealer.getTotalPrice());
            }

            return mView;
        }

        @Override
        public int getChildrenCount(int i) {
            // Child count is the size of that market's dealer list.
            int count = catList.get(i).getDealer().size();
            System.out.println("Child for group [" + i + "] is [" + count + "]");
            return count;
        }

        @Override
        public Object getGroup(int i) {
            return catList.get(i);
        }

        @Override
        public int getGroupCount() {
            return catList.size();
        }

        @Override
        public long getGroupId(int i) {
            return catList.get(i).hashCode();
        }

        /**
         * The arrow shows up when the group is expanded (b) and down otherwise.
         */
        @Override
        public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {

            View mView = convertView;
            if (mView == null) {
                LayoutInflater vi = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = vi.inflate(this.groupLayoutId, viewGroup, false);
            }
            try {
                TextView txtMarketName = (TextView) mView.findViewById(R.id.txt_MarketName);
                TextView txtPincode = (TextView) mView.findViewById(R.id.txt_pincode);
                TextView txtDealerCount = (TextView) mView.findViewById(R.id.txt_DealerCount);
                TextView noOfkm = (TextView) mView.findViewById(R.id.txt_distance);
                TextView txtProductsAvailability = (TextView) mView.findViewById(R.id.txt_ProductsAvailability);
                TextView txtProductTotalPrice = (TextView) mView.findViewById(R.id.txt_prodctTotalPrice);

                ImageView imgupdown = (ImageView) mView.findViewById(R.id.img_updown);
                if (b) {
                    imgupdown.setImageResource(R.drawable.ic_up);
                } else {
                    imgupdown.setImageResource(R.drawable.ic_down);
                }

                try {
                    // Holds the single market at position i.
                    MapResponse.Market market = (MapResponse.Market) getGroup(i);
                    String language = sessionData.getObjectAsString("language");
                    if (market.getMarketname() != null) {
                        txtMarketName.setText(market.getMarketname());
                    }
                    if (market.getNoOfDealers() != null) {
                        if (language.equalsIgnoreCase("Marathi")) {
                            txtDealerCount.setText(market.getNoOfDealers() + " वितरक");
                        } else if (language.equalsIgnoreCase("English")) {
                            txtDealerCount.setText(market.getNoOfDealers() + " Dealers");
                        }


                    }
                    if (market.getPincode() != null) {
                        txtPincode.setText("Pin code: " + market.getPincode());
                    }
                    if (market.getDistance() != null) {
                        if (language.equalsIgnoreCase("Marathi")) {

                            noOfkm.setText(" - " + market.getDistance() + " कि. मी.");
                        } else if (language.equalsIgnoreCase("English")) {
                            noOfkm.setText(" - " + market.getDistance() + " kms");
                        }
                    }
                    if (market.getNoOfProducts() != null) {
                        if (language.equalsIgnoreCase("Marathi")) {
                            // The Marathi text puts the total before the available count. The
                            // English text reads "available of total", for example "3 of 10
                            // Products available - ".
                            txtProductsAvailability.setText(market.getTotalProducts() + " पैकी " + market.getNoOfProducts() + " उत्पादने उपलब्ध - ");
                        } else if (language.equalsIgnoreCase("English")) {
                            txtProductsAvailability.setText(market.getNoOfProducts() + " of " + market.getTotalProducts() + " Products available - ");
                        }
                    }
                    if (market.getTotalPrice() != null) {
                        txtProductTotalPrice.setText("₹ " + market.getTotalPrice());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return mView;
        }

        /**
         * Returning true lets child rows take clicks.
         */
        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

    /**
     * Lists the products of one dealer inside a dealer row. getChildView fills the list returned
     * by getData, and every selection change writes to the enclosing activity's productList,
     * hashSet and isSelected.
     */
    public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder> {

        private Context context;
        private List<MapResponse.Product> data;


        public CustomerReviewAdapter(Context context) {
            this.context = context;
            this.data = new ArrayList<>();
        }

        public List<MapResponse.Product> getData() {
            return data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_map_productitem, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                final MapResponse.Product product = data.get(position);
                if (product.getProductname() != null) {
                    holder.txt_ProductName.setText(product.getProductname());
                }
                if (product.getDiscount() != null) {
                    holder.txt_ProdValue.setText("₹ " + product.getDiscount());
                }

                // Products flagged from_dealer_details are shown checked and join the selection
                // on their first bind, not only on a click.
                if (Boolean.TRUE.equals(product.getFrom_dealer_details()) && hashSet.add(product)) {
                    product.setSelected(true);
                    isSelected = true;
                    productList.add(product);
                    Log.d("@tul", "Sorted data" + hashSet);
                }

                // After that the box shows whether the product is selected.
                holder.chk_prodCheck.setChecked(product.isSelected());

                // Checking marks the product and adds it to productList. Unchecking removes one
                // entry from productList, unmarks the product and sets isSelected from what is left.
                holder.chk_prodCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = (CheckBox) view;


                        if (checkBox.isChecked()) {
                            // position is captured when the row is bound, so the click updates the
                            // product bound to this holder at that time.
                            data.get(position).setSelected(checkBox.isChecked());


                            productList.add(data.get(position));
                            isSelected = true;

                        } else {
                            // List.remove takes out the first equal entry, so a product present
                            // twice keeps one entry.
                            productList.remove(data.get(position));
                            data.get(position).setSelected(false);
                            isSelected = !productList.isEmpty();


                        }
                    }
                });


            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type. RecyclerView then reuses a
            // holder only for the same position.
            return position;
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txt_ProductName, txt_ProdValue;
            View view;
            CheckBox chk_prodCheck;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                txt_ProdValue = (TextView) itemView.findViewById(R.id.txt_ProdValue);
                chk_prodCheck = (CheckBox) itemView.findViewById(R.id.chk_prodCheck);
            }
        }
    }


}
