/*
 * Turns the JSON extra into a list of booking entries, then waits for the map before drawing them.
 * onCreate parses the list. It then either requests the map asynchronously or, when the list is
 * empty, shows an alert that ends the screen. onMapReady configures the map and listeners, then
 * calls plotMarkers, which fills mMarkersHashMap. That map is the state shared by the marker,
 * info-window and adapter callbacks to get from a Marker back to its entry. getDirection combines
 * that entry with the stored or GPS position to build a directions link.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.BookingListResponse;
import com.dalveto.destasiddhifarmer.R;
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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The booking list's dealers on a map. AddToCartActivity hands over the "base" entries of its last
 * fetchcart_new reply as Gson JSON under the extra "maps"; each one with a position becomes a
 * marker. A marker's info window shows the name, the total and the number of products, and a tap
 * on the window opens directions from the user's position to that dealer. No API call is made.
 */
public class BookingMapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * 1 is GoogleMap.MAP_TYPE_NORMAL.
     */
    private final int MAP_TYPES = 1;
    /**
     * Looked up only when there is something to show; it then calls onMapReady once the map is
     * ready.
     */
    SupportMapFragment mapFragment;
    /**
     * Set in onMapReady and null until then, so plotMarkers and the adapter depend on that
     * callback having run.
     */
    GoogleMap googleMap1;
    SessionData sessionData;
    Gson gson;
    /**
     * Read once in onCreate; it also picks the product-count wording in the info window.
     */
    String language;
    /**
     * Filled once in onCreate from the intent extra; it stays empty when the extra is missing or
     * not valid JSON.
     */
    List<BookingListResponse.Base> mapList = new ArrayList<>();
    /**
     * Finds the entry behind a marker for the info window and the directions.
     */
    HashMap<Marker, BookingListResponse.Base> mMarkersHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_map);

        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView txt_actionName = findViewById(R.id.txt_actionName);
        ImageView img_back = findViewById(R.id.img_back);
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

        sessionData = new SessionData(BookingMapActivity.this);
        gson = new Gson();

        // A null or unrecognised language leaves the layout's title text.
        language = sessionData.getObjectAsString("language");
        if (language != null && language.equalsIgnoreCase("Marathi")) {
            txt_actionName.setText("डीलरकडे जाण्याचा मार्ग");
        } else if (language != null && language.equalsIgnoreCase("English")) {
            txt_actionName.setText("Dealers in Map");
        }

        try {
            // Gson returns null for a null string, so a missing "maps" extra reaches the null
            // check below instead of throwing. Malformed JSON throws JsonSyntaxException and
            // leaves mapList empty.
            List<BookingListResponse.Base> list = gson.fromJson(getIntent().getStringExtra("maps"),
                    new TypeToken<List<BookingListResponse.Base>>() {
                    }.getType());
            if (list != null) {
                mapList.addAll(list);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // An empty list, from no entries or from a failed parse, ends in the alert. It is
        // non-cancelable, so only its button, which also closes the screen, dismisses it.
        if (mapList.size() > 0) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(BookingMapActivity.this);
            builder.setMessage("Market place not available.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap1 = googleMap;
        googleMap1.setMapType(MAP_TYPES);
        googleMap1.getUiSettings().setZoomControlsEnabled(true);
        // setMyLocationEnabled throws SecurityException without a location permission, so the
        // my-location layer is turned on only when fine or coarse access is granted. The map works
        // either way.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap1.setMyLocationEnabled(true);
        }
        // Listeners are registered before plotting, so they are in place for the first marker tap.
        googleMap1.setOnMarkerClickListener(this);
        googleMap1.setOnInfoWindowClickListener(this);
        plotMarkers(mapList);
    }

    /**
     * One marker per entry that has a position; the camera goes to the first of them.
     */
    private void plotMarkers(List<BookingListResponse.Base> list) {
        // Stays null until an entry with both coordinates is found. With entries A (no latitude),
        // B and C, the camera targets B.
        LatLng first = null;
        for (BookingListResponse.Base base : list) {
            Double lat = base.getLatitude();
            Double lng = base.getLongitude();
            // Entries without both coordinates get no marker, which also keeps them out of
            // mMarkersHashMap and so out of getDirection.
            if (lat == null || lng == null) {
                continue;
            }
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOption = new MarkerOptions().position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon));
            markerOption.title(base.getMarketname());
            Marker currentMarker = googleMap1.addMarker(markerOption);
            // The Marker returned by addMarker is the key that the click and adapter callbacks
            // later receive.
            mMarkersHashMap.put(currentMarker, base);
            if (first == null) {
                first = latLng;
            }
        }
        // When no entry had a position, the map is left with no markers, the default info windows
        // and the default camera.
        if (first != null) {
            googleMap1.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
            // A flat, north-up view at zoom level 9 centred on the first dealer.
            CameraPosition cameraPosition = CameraPosition.builder().target(first).zoom(9f).bearing(0.0f).tilt(0.0f).build();
            googleMap1.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
        }
    }

    /**
     * The stored position is a decimal string; a missing or unreadable one gives null.
     */
    private Double toDouble(String value) {
        // e.g. " 18.52 " gives 18.52 after trimming, while "" or "abc" gives null.
        if (value == null) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The click is consumed here so the info window opens without the map's default camera
        // move.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A marker with no entry yields null, and the tap does nothing.
        BookingListResponse.Base base = mMarkersHashMap.get(marker);
        if (base != null) {
            getDirection(base);
        }
    }

    /**
     * Directions from the stored position (kept up to date by the location service) to the
     * dealer; without one, the GPS helper is asked, and when it has no fix its settings prompt
     * is shown.
     */
    private void getDirection(BookingListResponse.Base base) {
        // Not null here: only entries with both coordinates got a marker, and only marker taps
        // reach this method.
        Double destLat = base.getLatitude();
        Double destLng = base.getLongitude();
        Double startLat = toDouble(sessionData.getObjectAsString(AppConstant.LATITUDE));
        Double startLng = toDouble(sessionData.getObjectAsString(AppConstant.LONGITUDE));
        // A latitude of 0 or below also counts as no position, so a stored "0.0" falls back to
        // GPS.
        if (startLat == null || startLng == null || startLat <= 0) {
            TrackGPS trackGPS = new TrackGPS(BookingMapActivity.this);
            if (trackGPS.canGetLocation()) {
                startLat = trackGPS.getLatitude();
                startLng = trackGPS.getLongitude();
                // Stops the helper once the single reading has been taken.
                trackGPS.stopUsingGPS();
            } else {
                // With no fix available, the settings prompt replaces the directions and nothing
                // is launched.
                trackGPS.showSettingsAlert();
                return;
            }
        }
        // Locale.ENGLISH keeps a dot as the decimal separator in the URL.
        String format = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                startLat, startLng, "Source", destLat, destLng, "Destination");
        // %f prints six decimals: start 18.5204,73.8567 and destination 19.0760,72.8777 give
        // saddr=18.520400,73.856700(Source)&daddr=19.076000,72.877700 (Destination).
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(format));
        // Pinning the package sends the link straight to the maps app; if that app is absent, the
        // catch below retries without the package.
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Without the maps app the route opens in whatever handles the link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(format)));
        }
    }

    /**
     * Set on the map only after at least one marker exists, and reads the same mMarkersHashMap as
     * the click handlers.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // null keeps the default frame; getInfoContents fills it.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Inflated without a parent on every call, so the view carries no layout params of its
            // own until they are set below.
            View view = getLayoutInflater().inflate(R.layout.infowindow_layout, null);
            BookingListResponse.Base myMarker = mMarkersHashMap.get(marker);

            TextView productAvail = (TextView) view.findViewById(R.id.txt_productAvail);
            TextView price = (TextView) view.findViewById(R.id.txt_price);
            TextView txt_ProductsAvailability = (TextView) view.findViewById(R.id.txt_ProductsAvailability);
            // A marker with no entry leaves all three texts as the layout defines them.
            if (myMarker != null) {
                if (myMarker.getMarketname() != null) {
                    productAvail.setText(myMarker.getMarketname());
                }
                if (myMarker.getTotalPrice() != null) {
                    price.setVisibility(View.VISIBLE);
                    // The total is shown as received after a rupee sign, e.g. 1250 gives "₹ 1250".
                    price.setText("₹ " + myMarker.getTotalPrice());
                } else {
                    price.setVisibility(View.GONE);
                }
                if (myMarker.getNoOfProducts() != null) {
                    txt_ProductsAvailability.setVisibility(View.VISIBLE);
                    // Marathi wording applies only to "Marathi"; any other or a null language gets
                    // the English suffix.
                    if (language != null && language.equalsIgnoreCase("Marathi")) {
                        txt_ProductsAvailability.setText(myMarker.getNoOfProducts() + " प्रॉडक्ट्स");
                    } else {
                        txt_ProductsAvailability.setText(myMarker.getNoOfProducts() + " Products");
                    }
                } else {
                    txt_ProductsAvailability.setVisibility(View.GONE);
                }
            }
            // Explicit params give the parentless view a full-width, content-height size inside
            // the info window.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
