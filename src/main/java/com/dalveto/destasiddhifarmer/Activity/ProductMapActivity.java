/*
 * Shows a map of markets that carry the products of a scheme near the user, and lets the user open
 * a scheme screen with the fetched data. onCreate reads coordinates, scheme and quantities from
 * the launching intent, may ask the server for market details at once, and starts loading the map.
 * onMapReady builds a location client; its onConnected takes the last known location and passes it
 * to initCamera, which moves the camera and calls marketdetails. When no location is known,
 * initCamera asks for location settings and updates (continued by onActivityResult and
 * onLocationChanged) or falls back to fixed coordinates. marketdetails plots each returned base as
 * a marker, keeps a marker-to-Base map for the info window, and stores the response that the
 * confirm button forwards as JSON. Dealer calls go through CallFunctions, which reports the call
 * to the server before call() dials, with the contact field letting a permission result resume the
 * dial.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.MapProductSchemeActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.MapResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.MapResponse.Base;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.MapResponse.Dealer;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.MapResponse.Market;
import com.dalveto.destasiddhifarmer.ModelClass.ReviewResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own map-ready callback, location client callback and fused location
 * listener, so the whole location flow returns to this class.
 */
public class ProductMapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {

    /**
     * Request code passed by checkLocationPermission; onRequestPermissionsResult has no case for
     * 99, so that result goes to its default branch.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for CALL_PHONE; when the result arrives, onRequestPermissionsResult dials the
     * number stored in contact.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    /**
     * Passed to setMapType; 1 is the GoogleMap normal map type constant.
     */
    private final int MAP_TYPES = 1;
    SupportMapFragment mapFragment;
    String dealerscheme;
    LocationManager locationManager;
    boolean gpsIsEnabled;
    Button btn_ConfirmProduct;
    /**
     * Filled by plotMarkers so MarkerInfoWindowAdapter can find the market data behind a tapped
     * marker.
     */
    HashMap<Marker, Base> mMarkersHashMap = new HashMap<>();
    /**
     * Products ticked in any product row: a check adds the product object and an uncheck removes
     * that same object.
     */
    ArrayList<MapResponse.Product> productList = new ArrayList<MapResponse.Product>();
    ExpandableAdapter exAdpt;
    GoogleMap googleMap1;
    /**
     * Read from the same extras as mylati and mylongi; onCreate uses this pair, while the location
     * and permission callbacks use the other.
     */
    String myLat, myLong;
    private ExpandableListView expandableListView;
    private SessionData sessionData;
    /**
     * isLocationEnable turns true after the first location update or after the settings dialog is
     * declined, which makes initCamera(null) use the fallback branch instead of asking for
     * settings again.
     */
    private boolean isLocationEnable, isSelected = false;
    private GoogleApiClient mGoogleApiClient;
    private Location mCurrentLocation;
    Gson gson;
    LocationRequest mLocationRequest;
    TrackGPS trackGPS;
    /**
     * Last known device position; Get Direction uses it as the route start only while lattitude is
     * above zero.
     */
    double lattitude;
    double longitude;
    List<Base> baseList = new ArrayList<>();
    private int curMapTypeIndex = 2;
    String schemes, qtys, mylongi, mylati;
    /**
     * Set only when a response has a non-empty market list; until then the confirm button does
     * nothing.
     */
    MapResponse mapResponses;
    /**
     * Replaced by the server list in marketdetails; starts as an empty list so it is never null.
     */
    List<Market> marketList;
    /**
     * Number of the dealer last chosen for a call, kept so a granted CALL_PHONE permission can
     * still dial it.
     */
    String contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_map);

        Toolbar toolbar = findViewById(R.id.img_Logo);
        TextView txt_actionName = findViewById(R.id.txt_actionName);
        ImageView img_back = findViewById(R.id.img_back);
        FrameLayout cart_layout = findViewById(R.id.cart_layout);
        // This screen has no cart, so the cart icon area is hidden.
        cart_layout.setVisibility(View.GONE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sessionData = new SessionData(ProductMapActivity.this);
        gson = new Gson();
        Intent intent = getIntent();

        mylati = intent.getStringExtra("mylat");
        mylongi = intent.getStringExtra("mylong");


        // The map loads asynchronously; googleMap1 stays null until onMapReady runs, and every
        // camera call depends on it.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        locationManager = (LocationManager) ProductMapActivity.this.getApplicationContext().getSystemService(LOCATION_SERVICE);
        gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mapFragment.getMapAsync(this);
        expandableListView = findViewById(R.id.rec_Order);

        btn_ConfirmProduct = findViewById(R.id.btn_ConfirmProduct);
        marketList = new ArrayList<>();

        // Sets labels only for the two known language values; any other stored value leaves the
        // layout's own texts in place.
        String lang = sessionData.getObjectAsString("language");
        if (lang.equalsIgnoreCase("Marathi")) {
            txt_actionName.setText("पुन्हा शॉपिंग बास्केट मध्ये जा");
            btn_ConfirmProduct.setText("डीलर निवडा");
        } else if (lang.equalsIgnoreCase("English")) {
            txt_actionName.setText("Go to shopping basket");
            btn_ConfirmProduct.setText("Select Dealer ");
        }

        schemes = intent.getStringExtra("scheme");
        qtys = intent.getStringExtra("qtys");
        myLat = intent.getStringExtra("mylat");
        myLong = intent.getStringExtra("mylong");

        // A market query runs right away only for a positive latitude from the intent, e.g. "18.5"
        // parses to 18.5 > 0; myLong is parsed too, so it must also be numeric in that case.
        if (myLat != null) {
            if (Double.parseDouble(myLat) > 0) {
                marketdetails(Double.parseDouble(myLat), Double.parseDouble(myLong));
            }
        }

        // Seeds lattitude and longitude from TrackGPS when it reports a location is available;
        // otherwise its settings alert is shown.
        trackGPS = new TrackGPS(ProductMapActivity.this);
        if (trackGPS.canGetLocation()) {

            lattitude = trackGPS.getLatitude();
            longitude = trackGPS.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            trackGPS.showSettingsAlert();
        }
        // The client is connected in onStart; onMapReady later replaces it through
        // buildGoogleApiClient.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // Runtime permission requests exist only from API 23 on; older versions grant at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        btn_ConfirmProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The whole response goes on as JSON together with the quantities; with no
                // response stored, the click is ignored.
                if (mapResponses != null) {
                    Intent intent = new Intent(ProductMapActivity.this, MapProductSchemeActivity.class);
                    intent.putExtra("data", gson.toJson(mapResponses));
                    intent.putExtra("qtys", qtys);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns true when fine location is already granted; otherwise both branches send the same
     * request with code 99 and return false, and the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting on every start means onConnected can run before the map is ready, which is
        // why onConnected checks googleMap1.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnect only when connected, because onStop can follow a start whose connection has
        // not finished.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whatever TrackGPS holds for location before the activity is destroyed.
        if (trackGPS != null) {
            trackGPS.stopUsingGPS();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the location request from onConnected; it leaves the switch with break and
        // continues below, the phone call code is handled in place, and every other code returns
        // without action.
        switch (requestCode) {
            case 1:
                break;
            case PERMISSIONS_REQUEST_PHONE_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call(contact);
                } else {
                    Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
        // If granted, the map starts from the last known location; if denied, the camera is placed
        // from the intent coordinates or from a fixed default.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this.getApplicationContext(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // getLastLocation may return null; initCamera treats null by asking for location
            // settings or by using the fallback branch.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            initCamera(mCurrentLocation);
        } else {
            CameraPosition cameraPosition = null;
            // Intent coordinates are used only when the longitude is positive, e.g. "73.8" gives
            // zoom 14.5 there; otherwise the fixed default target is used at zoom 10.5.
            if (mylati != null && mylongi != null && Double.parseDouble(mylongi) > 0) {
                cameraPosition = CameraPosition.builder().target(new LatLng(Double.parseDouble(mylati), Double.parseDouble(mylongi))).zoom(14.5f).bearing(0.0f).tilt(0.0f).build();
                googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
            } else {
                cameraPosition = CameraPosition.builder().target(new LatLng(19.10607, 72.88256)).zoom(10.5f).bearing(0.0f).tilt(0.0f).build();
                googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
            }
            googleMap1.setMapType(MAP_TYPES);
            googleMap1.setTrafficEnabled(true);
            googleMap1.getUiSettings().setZoomControlsEnabled(true);
            // setMyLocationEnabled needs fine or coarse location, so after a denial this returns
            // unless coarse location is still granted.
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap1.setMyLocationEnabled(true);
        }
    }

    /**
     * Disconnects any earlier client before replacing it, so only the new client stays connected;
     * its onConnected then runs with the map already set and can call initCamera.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }


    /**
     * Three cases: a known location moves the camera to the intent coordinates (if the intent
     * latitude is positive) or to the device location at zoom 9 and fetches markets for that same
     * point; a null location on the first attempt starts createLocationRequest; a null location
     * after isLocationEnable is set zooms to 6 on the intent coordinates or the fixed default.
     */
    private void initCamera(Location location) {
        CameraPosition cameraPosition = null;
        if (location != null) {
            // Intent coordinates take priority over the device fix, e.g. mylati "18.5" means the
            // camera and the market query both use the intent point.
            if (mylati != null) {
                if (Double.parseDouble(mylati) > 0) {
                    cameraPosition = CameraPosition.builder().target(new LatLng(Double.parseDouble(mylati), Double.parseDouble(mylongi))).zoom(9f).bearing(0.0f).tilt(0.0f).build();
                    googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                    marketdetails(Double.parseDouble(mylati), Double.parseDouble(mylongi));
                } else {
                    cameraPosition = CameraPosition.builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(9f).bearing(0.0f).tilt(0.0f).build();
                    googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                    marketdetails(location.getLatitude(), location.getLongitude());
                }
            } else {
                cameraPosition = CameraPosition.builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(9f).bearing(0.0f).tilt(0.0f).build();
                googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                marketdetails(location.getLatitude(), location.getLongitude());
            }
            // The device position is stored even when the camera used the intent coordinates, so
            // Get Direction starts from the device.
            lattitude = location.getLatitude();
            longitude = location.getLongitude();

        } else if (!isLocationEnable) {
            // With no location yet, this asks the settings API and, on success, starts updates
            // whose first result comes back through onLocationChanged.
            createLocationRequest();
        } else {
            if (mylati != null) {
                if (Double.parseDouble(mylati) > 0) {
                    marketdetails(Double.parseDouble(mylati), Double.parseDouble(mylongi));
                    cameraPosition = CameraPosition.builder().target(new LatLng(Double.parseDouble(mylati), Double.parseDouble(mylongi))).zoom(6f).bearing(0.0f).tilt(0.0f).build();
                } else {
                    // With no usable coordinates, the server is queried with 0,0 and the camera
                    // goes to the fixed default.
                    marketdetails(0.0, 0.0);
                    cameraPosition = CameraPosition.builder().target(new LatLng(19.10607, 72.88256)).zoom(6f).bearing(0.0f).tilt(0.0f).build();
                }
            } else {
                marketdetails(0.0, 0.0);
                cameraPosition = CameraPosition.builder().target(new LatLng(19.10607, 72.88256)).zoom(6f).bearing(0.0f).tilt(0.0f).build();
            }
            googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
            googleMap1.setMapType(MAP_TYPES);
            googleMap1.setTrafficEnabled(true);
            googleMap1.getUiSettings().setZoomControlsEnabled(true);
        }
        // Map type, traffic and zoom controls are set after every branch, so each path leaves the
        // map in the same state.
        googleMap1.setMapType(MAP_TYPES);
        googleMap1.setTrafficEnabled(true);
        googleMap1.getUiSettings().setZoomControlsEnabled(true);
        // The my-location layer needs fine or coarse location permission; without either, the
        // method stops here.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap1.setMyLocationEnabled(true);
    }

    /*Creating Location Request object*/
    protected void createLocationRequest() {
        // High accuracy with a 30 * 1000 = 30000 ms interval, and updates accepted as often as
        // every 5000 ms.
        mLocationRequest = LocationRequest.create();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationRequest.setInterval(30 * 1000);

        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        // The settings check is asynchronous; the callback decides whether to start updates or to
        // show the system resolution dialog.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    // Settings are already enough: updates start only if fine or coarse permission
                    // is held, and they arrive in onLocationChanged.
                    case LocationSettingsStatusCodes.SUCCESS:
                        if (ActivityCompat.checkSelfPermission(ProductMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(ProductMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, ProductMapActivity.this);
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Shows the system dialog; the user's answer comes back in
                            // onActivityResult with request code 1000.
                            status.startResolutionForResult(ProductMapActivity.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    // Settings cannot be changed from here, so only a log entry is written and no
                    // updates start.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.d("@tul : ", "Error ");
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without any location permission, API 23+ requests fine location with code 1, and
        // onRequestPermissionsResult continues the flow.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Marshmallow+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            // getLastLocation may return null. initCamera handles a null location by requesting
            // location settings or by falling back.
            // onMapReady connects a client again once the map is ready.
            if (googleMap1 == null) {
                return;
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            initCamera(mCurrentLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first update is used: initCamera runs once, and the flag set afterwards makes
        // later updates do nothing.
        if (!isLocationEnable) {
            lattitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.d("@tul :", "Location changed 1");
            initCamera(location);
            isLocationEnable = true;
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // On API 23+ the client is rebuilt and the my-location layer turned on only if fine
        // location is granted; otherwise the permission path from onConnected supplies the
        // location later.
        googleMap1 = googleMap;
        googleMap1.setMapType(MAP_TYPES);
        googleMap1.setTrafficEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                googleMap1.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            googleMap1.setMyLocationEnabled(true);
        }
    }

    /**
     * Non-cancelable dialog whose settings button opens the system location settings with request
     * code 1, a code onActivityResult does not handle.
     */
    public void showGpsEnableDialog() {

        final Dialog dialog = new Dialog(ProductMapActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_enable_dialog);
        dialog.setCancelable(false);
        // The button with the gpsDialogCancel id is bound as buttonOk and only dismisses the
        // dialog.
        Button buttonOk = dialog.findViewById(R.id.gpsDialogCancel);
        Button buttonSetting = dialog.findViewById(R.id.gpsDialogSetting);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /*Callback function for getting the status when the user is asked to turn on the Location or not.*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1000 from the settings resolution dialog is handled here.
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    // The user turned location on, so updates start and the first fix continues in
                    // onLocationChanged.
                    case Activity.RESULT_OK:
                        Log.d("@tul : ", "Location enabled ");
                        try {
                            // Request location updates
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // Returning here leaves the screen without updates when neither
                                // fine nor coarse location is granted.
                                return;
                            }
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // The user refused; setting the flag first makes initCamera take its
                        // fallback branch instead of asking for settings again.
                        isLocationEnable = true;
                        initCamera(mCurrentLocation);
                        Log.d("@tul : ", "Location disabled ");
                        break;
                }
                break;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map's default marker handling is skipped and
        // only the info window is shown.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    /**
     * Returning null from getInfoWindow keeps the default window frame and fills it with
     * getInfoContents.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View view = getLayoutInflater().inflate(R.layout.infowindow_layout, null);

            // Markers come from plotMarkers, which stores each one in mMarkersHashMap, so the
            // lookup finds the Base behind the marker.
            Base myMarker = mMarkersHashMap.get(marker);

            TextView productAvail = (TextView) view.findViewById(R.id.txt_productAvail);
            TextView price = (TextView) view.findViewById(R.id.txt_price);
            TextView txt_ProductsAvailability = (TextView) view.findViewById(R.id.txt_ProductsAvailability);
            productAvail.setText(myMarker.getMarketname());
            // The price row is shown only when the base has a total price, e.g. "₹ 1200";
            // otherwise it is hidden.
            if (myMarker.getTotalPrice() != null) {
                price.setVisibility(View.VISIBLE);
                price.setText("₹ " + myMarker.getTotalPrice());
            } else {
                price.setVisibility(View.GONE);
            }
            txt_ProductsAvailability.setText(myMarker.getNoOfProducts() + " Products");
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }

    /**
     * For each base it adds a marker with the custom icon and a name-plus-price title, and
     * animates the camera to it at zoom 7; each animation replaces the one before, so the camera
     * settles on the last base.
     */
    private void plotMarkers(List<Base> baseList) {
        // An empty list adds no markers and leaves the info window adapter unset.
        if (baseList.size() > 0) {
            for (Base myMarker : baseList) {

                // Create user marker with custom icon and other options
                MarkerOptions markerOption = new MarkerOptions().position(new LatLng(myMarker.getLatitude(), myMarker.getLongitude()));
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon));
                markerOption.title(myMarker.getMarketname() + "\n" + (myMarker.getTotalPrice()));
                CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(myMarker.getLatitude(), myMarker.getLongitude())).zoom(7f).bearing(0.0f).tilt(0.0f).build();
                googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);

                Marker currentMarker = googleMap1.addMarker(markerOption);
                // Kept so the info window adapter can look up the base for a tapped marker.
                mMarkersHashMap.put(currentMarker, myMarker);

            }
            // Set after the loop so the custom info window applies to all markers just added.
            googleMap1.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
        }
    }

    //adapter
    public class ExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * Groups are markets and each group's children are its dealers, read from catList by
         * position.
         */
        private int itemLayoutId = R.layout.layout_booked_product_child;
        private int groupLayoutId = R.layout.layout_booked_product_group;
        private List<Market> catList; // header titles
        private Context ctx;

        public ExpandableAdapter(List<Market> catList, Context ctx) {
            this.catList = catList;
            this.ctx = ctx;
        }

        public Object getChild(int groupPos, int childPos) {
            return catList.get(groupPos).getDealer().get(childPos);
        }

        public long getChildId(int groupPos, int childPos) {
            // Ids come from hashCode; hasStableIds returns true and relies on these ids.
            return catList.get(groupPos).getDealer().get(childPos).hashCode();
        }

        /**
         * Reuses a recycled view when one is given, then binds the dealer's name, count and price,
         * its buttons and a nested product list with a fresh CustomerReviewAdapter on each bind.
         */
        public View getChildView(final int groupPos, final int childPos, boolean isLastChild, View view, final ViewGroup parent) {

            if (view == null) {
                LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(itemLayoutId, parent, false);
            }
            TextView txt_Dealername = view.findViewById(R.id.txt_Dealername);
            TextView txt_ProductsCount = view.findViewById(R.id.txt_ProductsCount);
            TextView txt_ProductsPrice = view.findViewById(R.id.txt_ProductsPrice);
            Button btn_CallDealer = view.findViewById(R.id.btn_CallDealer);
            Button btn_GetDirection = view.findViewById(R.id.btn_GetDirection);
            String lang = sessionData.getObjectAsString("language");
            if (lang.equalsIgnoreCase("Marathi")) {
                btn_GetDirection.setText("दिशा जाणून घ्या");
                btn_CallDealer.setText("डीलर ला कॉल करा");
            } else if (lang.equalsIgnoreCase("English")) {
                btn_GetDirection.setText("Get Direction");
                btn_CallDealer.setText("Call Dealer");
            }
            TextView txt_ProductName = view.findViewById(R.id.txt_ProductName);
            TextView txt_ProdValue = view.findViewById(R.id.txt_ProdValue);
            CheckBox chk_prodCheck = view.findViewById(R.id.chk_prodCheck);

            RecyclerView lst_customer_details = (RecyclerView) view.findViewById(R.id.lst_customer_details);

            lst_customer_details.setHasFixedSize(true);
            lst_customer_details.setLayoutManager(new LinearLayoutManager(view.getContext()));
            lst_customer_details.setItemAnimator(new DefaultItemAnimator());
            CustomerReviewAdapter adapter = new CustomerReviewAdapter(view.getContext());
            lst_customer_details.setAdapter(adapter);
            Dealer dealer = catList.get(groupPos).getDealer().get(childPos);

            // dealerscheme takes the scheme of the dealer's first product and is overwritten on
            // every child bind.
            if (dealer.getProduct().size() > 0) {
                dealerscheme = dealer.getProduct().get(0).getSchemeId();
                adapter.getData().addAll(dealer.getProduct());
                adapter.notifyDataSetChanged();
            }
            btn_GetDirection.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The route starts from the stored position when lattitude is positive,
                    // otherwise from TrackGPS, and TrackGPS's settings alert is shown when it has
                    // no location.
                    if (lattitude > 0) {
                        // Locale.ENGLISH makes %f write a dot decimal separator, e.g.
                        // saddr=18.520400,73.856700(Source), so the query does not change with the
                        // device locale.
                        String format = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                                lattitude, longitude, "Source", dealer.getLatitude(), dealer.getLongitude(), "Destination");
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(format));
                        // Limits the view intent to the maps app package instead of letting the
                        // system choose a handler.
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);
                    } else {
                        if (trackGPS.canGetLocation()) {
                            double startlatitude = trackGPS.getLatitude();
                            double startlongitude = trackGPS.getLongitude();
                            String format = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                                    startlatitude, startlongitude, "Source", dealer.getLatitude(), dealer.getLongitude(), "Destination");
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(format));
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        } else {
                            trackGPS.showSettingsAlert();
                        }
                    }
                }
            });

            btn_CallDealer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A dealer without a contact number gets a toast and no server call.
                    if (dealer.getContact() != null) {

                        CallFunctions("", dealer.getId(), dealer.getContact());
                        // The field is set right after the asynchronous request is queued, so it
                        // holds the number before any permission result needs it.
                        contact = dealer.getContact();

                    } else {
                        Toast.makeText(ctx, "Dealer Contact not available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            if (dealer.getDealerName() != null) {
                txt_Dealername.setText(dealer.getDealerName());
            }
            if (dealer.getProductAvail() != null) {
                txt_ProductsCount.setText(dealer.getProductAvail() + " Products Available");
            }
            if (dealer.getTotalPrice() != null) {
                txt_ProductsPrice.setText("₹ " + dealer.getTotalPrice());
            }
            return view;
        }

        /**
         * Also logs each group's child count to standard output.
         */
        public int getChildrenCount(int groupPos) {
            int size = catList.get(groupPos).getDealer().size();
            System.out.println("Child for group [" + groupPos + "] is [" + size + "]");
            return size;
        }

        public Object getGroup(int groupPos) {
            return catList.get(groupPos);
        }


        public int getGroupCount() {
            return catList.size();
        }

        public long getGroupId(int groupPos) {
            return catList.get(groupPos).hashCode();
        }

        /**
         * The second parameter is what the list view passes as the group's expanded state, so an
         * expanded group shows the up arrow and a collapsed one the down arrow.
         */
        public View getGroupView(int groupPosition, boolean isLastChild, View view, final ViewGroup parent) {
            if (view == null) {
                LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(groupLayoutId, parent, false);
            }

            try {
                final TextView txt_MarketName = (TextView) view.findViewById(R.id.txt_MarketName);
                final TextView txt_pincode = (TextView) view.findViewById(R.id.txt_pincode);
                final TextView txt_DealerCount = (TextView) view.findViewById(R.id.txt_DealerCount);
                final TextView txt_distance = (TextView) view.findViewById(R.id.txt_distance);
                TextView txt_ProductsAvailability = (TextView) view.findViewById(R.id.txt_ProductsAvailability);
                TextView txt_prodctTotalPrice = (TextView) view.findViewById(R.id.txt_prodctTotalPrice);
                ImageView img_updown = view.findViewById(R.id.img_updown);

                if (isLastChild) {
                    img_updown.setImageResource(R.drawable.ic_up);
                } else {
                    img_updown.setImageResource(R.drawable.ic_down);
                }

                try {
                    Market market = catList.get(groupPosition);
                    if (market.getMarketname() != null) {
                        txt_MarketName.setText(market.getMarketname());
                    }
                    if (market.getNoOfDealers() != null) {
                        txt_DealerCount.setText(market.getNoOfDealers() + " Dealers");
                    }
                    if (market.getPincode() != null) {
                        txt_pincode.setText("Pin code: " + market.getPincode());
                    }
                    if (market.getDistance() != null) {
                        // Example: a distance of 4.2 shows as " - 4.2 kms".
                        txt_distance.setText(" - " + market.getDistance() + " kms");
                    }
                    if (market.getNoOfProducts() != null) {
                        // Example: 3 of 5 products reads "3 of 5 Products available - ".
                        txt_ProductsAvailability.setText(market.getNoOfProducts() + " of " + market.getTotalProducts() + " Products available - ");
                    }
                    if (market.getTotalPrice() != null) {
                        txt_prodctTotalPrice.setText("₹ " + market.getTotalPrice());

                    }
                } catch (Exception e) {
                    // A failure while binding one market is only logged, and the group view is
                    // still returned.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    //Category Product adapter
    public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder> {

        /**
         * Filled from outside through getData, which getChildView uses to add a dealer's products.
         */
        private List<MapResponse.Product> data = new ArrayList<>();
        private Context context;

        public CustomerReviewAdapter(Context ctx) {
            this.context = ctx;
        }

        public List<MapResponse.Product> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.listitem_map_productitem, viewGroup, false);


            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            try {
                MapResponse.Product product = data.get(position);

                if (product.getProductname() != null) {
                    holder.txt_ProductName.setText(product.getProductname());
                }
                if (product.getDiscount() != null) {
                    holder.txt_ProdValue.setText("₹ " + product.getDiscount());
                }


                // A new listener is set on every bind and captures the row position; a check adds
                // the product to productList and marks it selected, an uncheck removes it and
                // clears the mark.
                holder.chk_prodCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = ((CheckBox) view);

                        if (checkBox.isChecked()) {
                            productList.add(data.get(position));

                            data.get(position).setSelected(checkBox.isChecked());
                            // isSelected reflects only the most recent click in any row, not
                            // whether any product is still ticked.
                            isSelected = true;
                        } else {
                            productList.remove(data.get(position));
                            data.get(position).setSelected(false);
                            isSelected = false;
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
            // Using the position as the view type gives every row its own type, so views are not
            // recycled between positions.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_ProductName, txt_ProdValue;
            CheckBox chk_prodCheck;
            View view;

            public ViewHolder(View view) {
                super(view);
                this.txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                this.txt_ProdValue = (TextView) view.findViewById(R.id.txt_ProdValue);
                this.chk_prodCheck = (CheckBox) view.findViewById(R.id.chk_prodCheck);


            }
        }
    }

    /**
     * Asynchronous market query for a point: a null body is ignored; with error false the bases
     * are plotted and the response is kept if it has markets; with error true a "no products"
     * dialog is shown; a network failure does nothing.
     */
    private void marketdetails(double mylat, double mylongi) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        try {

            Comman_code.getRetrofitInterface_NoHeader().marketdetails(userId, mylat, mylongi, schemes, language).enqueue(new Callback<MapResponse>() {
                @Override
                public void onResponse(Call<MapResponse> call, Response<MapResponse> response) {
                    if (response.body() == null) {
                        return;
                    }
                    boolean error = response.body().getError();
                    if (!error) {
                        try {
                            // Markers are plotted even if the market list is empty, but only a
                            // non-empty market list makes the confirm button usable.
                            baseList = response.body().getBase();
                            plotMarkers(baseList);
                            if (response.body().getMarket().size() > 0) {
                                mapResponses = response.body();
                                marketList = response.body().getMarket();
                            }

                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    } else if (error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductMapActivity.this);
                        builder.setMessage("Currently no products available in this region")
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

                @Override
                public void onFailure(Call<MapResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building or queuing the request, not server errors, which
            // arrive in the callbacks.
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }

    /**
     * Shows a progress dialog, reports the call to the server with the user id, dealer id, the
     * given type and source "ProductMap", then dials on either error value; an HTTP failure shows
     * its message and a network failure only hides the dialog.
     */
    private void CallFunctions(String Type, String id, String contact) {

        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().callFunctions(userId, id, Type, "ProductMap").enqueue(new Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // Both branches dial, so the server's error flag never blocks the call.
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                call(contact);
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }
                        } else if (error) {
                            call(contact);
                        }
                    } else
                        Toast.makeText(ProductMapActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<CallResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", ProductMapActivity.this);
        }

    }

    /**
     * On API 23+ without CALL_PHONE this requests the permission and returns, and
     * onRequestPermissionsResult later dials the stored contact; the number is put after "tel:" as
     * given.
     */
    private void call(String contact) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                return;
            }
        }
        Intent in = new Intent(Intent.ACTION_CALL);
        in.setData(Uri.parse("tel:" + contact));
        startActivity(in);

    }

    /**
     * Posts an order with the user, dealer, scheme, product, language, the intent quantities and
     * "," as the last argument; on success it opens BookedProductActivity with the order id and
     * closes this screen.
     */
    public void createorder(String dealerid, String schemeid, String productid) {
        Comman_code.ShowDialog(this);
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        try {
            Comman_code.getRetrofitInterface_NoHeader().createorder(userId, dealerid, schemeid, productid, language, qtys,",").enqueue(new Callback<ReviewResponse>() {
                @Override
                public void onResponse(Call<ReviewResponse> call, Response<ReviewResponse> response) {
                    Comman_code.HideDialog();
                    // An HTTP failure or empty body shows the response message and stops before
                    // the body is read.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(ProductMapActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean error = response.body().getError();
                    if (!error) {

                        Intent intent = new Intent(ProductMapActivity.this, BookedProductActivity.class);
                        intent.putExtra("orderid", response.body().getOrderid());
                        startActivity(intent);
                        finish();

                    } else if (error) {
                        Toast.makeText(ProductMapActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ReviewResponse> call, Throwable t) {
                    // A network failure only removes the progress dialog; the user sees no
                    // message.
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", ProductMapActivity.this);
        }
    }
}
