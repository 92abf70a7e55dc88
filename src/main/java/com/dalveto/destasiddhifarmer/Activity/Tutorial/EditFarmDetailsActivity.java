/*
 * Shows and edits one farmer's farm record. On start it fetches the current crop text and photo
 * list for the user id stored in SessionData, and it starts a Google Play services location fix
 * whose coordinates go into the location field and back into the session. Crops are picked from a
 * searchable checklist dialog built over three shared lists: originalCropList holds the full
 * server list, cropList holds the filtered rows shown, and productList holds the ticked crops.
 * Save sends the crop field text, the current lattitude and longitude, and the language. Upload
 * sends one picked image as a multipart request.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FarmDetailResp;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.UpdateFarmDetailsResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Crop;
import com.dalveto.destasiddhifarmer.ModelClass.CropListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the GoogleApiClient connection and failure listener in
 * locationsetup and as the fused LocationListener in startLocationUpdates. Connection events and
 * each new fix therefore arrive in this class's own callbacks.
 */
public class EditFarmDetailsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    TextView txt_farmPhotos,txt_FarmDetails,txt_FarmEdit,txt_seeall,txt_actionName;
    EditText edt_Crop,edt_Location;
    ImageView img_Farmedit;
    Button btnSave;
    SessionData sessionData;
    Gson gson;
    /**
     * Doubles as the permission request code passed to requestPermissions, so that
     * onRequestPermissionsResult can re-run locationsetup.
     */
    private final static int GET_LOCATION = 400;
    LoginResponse loginResponse;
    /**
     * Both start at 0.0. onCreate sets them from the stored session strings, and every fix in
     * onLocationChanged overwrites them. updateFarmDetails sends whatever they hold at that
     * moment.
     */
    double lattitude, longitude;
    Location mLastLocation;
    LinearLayout FarmsEditLayout;
    Typeface latoFont;
    /**
     * Holds the rows the crop dialog shows and the adapter reads directly. The search box rebuilds
     * it from originalCropList on every edit, and closing the dialog empties it.
     */
    List<Crop> cropList = new ArrayList<>();
    /**
     * Holds the full list from the last crop-list response. Filtering never changes it, so
     * clearing the search brings every crop back.
     */
    List<Crop> originalCropList = new ArrayList<>();
    /**
     * crop follows the crop field text through server loads, edit taps and dialog picks.
     * updateFarmDetails reads the field again before sending, so the field, not this copy, decides
     * what is saved.
     */
    String address, crop;
    String cropn = "";
    /**
     * Holds the crops ticked in the open dialog, in tick order. That order is the order of the
     * comma-joined names that Submit writes.
     */
    List<Crop> productList = new ArrayList<>();
    /**
     * Set to true by any checkbox click and never set back to false in this class. Until the first
     * click, Submit does nothing.
     */
    boolean isSelected = false;
    int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Set in onLocationChanged to the first address line of the reverse-geocoded fix. It stays
     * empty when geocoding fails or finds nothing.
     */
    String addressLine = "";
    RecyclerView pluhg_post_details;
    UploadPostHorizontalAdapter uploadPostHorizontalAdapter;
    /**
     * Created lazily by startLocationUpdates or replaced by createLocationRequest. Whichever ran
     * last decides the interval used by later update requests.
     */
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_farm_details);
        // All setup runs inside one try. An exception at any step, such as a null language or an
        // unparsable stored coordinate, skips the remaining steps, including the network load and
        // locationsetup, and only prints a stack trace.
        try {
            sessionData = new SessionData(this);
            gson = new Gson();
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName = findViewById(R.id.txt_actionName);
            ImageView img_backPress = findViewById(R.id.img_back);
            FrameLayout cartLayout = findViewById(R.id.cart_layout);
            cartLayout.setVisibility(View.GONE);
            img_backPress.setOnClickListener(new View.OnClickListener() {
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
            // The language string picks English or Marathi labels here and in the crop dialog. Any
            // other value leaves the layout's own texts, and a null value throws into the catch
            // below.
            String selectLang = sessionData.getObjectAsString("language");
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            edt_Crop = findViewById(R.id.edt_Crop);
            edt_Location = findViewById(R.id.edt_Location);
            txt_farmPhotos = findViewById(R.id.txt_farmPhotos);
            txt_FarmDetails = findViewById(R.id.txt_FarmDetails);
            img_Farmedit = findViewById(R.id.img_Farmedit);
            txt_FarmEdit = findViewById(R.id.txt_FarmEdit);
            txt_seeall = findViewById(R.id.txt_seeall);
            FarmsEditLayout = findViewById(R.id.FarmsEditLayout);
            btnSave = findViewById(R.id.btnSave);
            pluhg_post_details = findViewById(R.id.pluhg_post_details);
            if (selectLang.equalsIgnoreCase("English")) {
                txt_actionName.setText("Edit Farm Details");
                btnSave.setText("Save");
                txt_FarmDetails.setText("Farm Details");
                txt_seeall.setText("Upload");
                txt_farmPhotos.setText("FARM PHOTOS");
                txt_FarmEdit.setText("Edit");
            }else if(selectLang.equalsIgnoreCase("Marathi")){
                txt_actionName.setText("शेतीविषयक माहिती");
                btnSave.setText("जतन करा");
                txt_FarmDetails.setText("शेतीविषयक माहिती");
                txt_FarmEdit.setText("बदल करा");
                txt_seeall.setText("अपलोड करा");
                txt_farmPhotos.setText("शेताचे फोटो");
            }
            // The edit text, the whole farm row and the pencil icon all do the same thing. They
            // make the crop field focusable and enabled, and they copy its current text into crop.
            txt_FarmEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_Crop.setFocusable(true);
                    edt_Crop.setEnabled(true);
                    edt_Crop.setFocusableInTouchMode(true);
                    edt_Crop.setClickable(true);
                    crop = edt_Crop.getText().toString();
                }
            });
            FarmsEditLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_Crop.setFocusable(true);
                    edt_Crop.setEnabled(true);
                    edt_Crop.setFocusableInTouchMode(true);
                    edt_Crop.setClickable(true);
                    crop = edt_Crop.getText().toString();
                }
            });
            img_Farmedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_Crop.setFocusable(true);
                    edt_Crop.setEnabled(true);
                    edt_Crop.setFocusableInTouchMode(true);
                    edt_Crop.setClickable(true);
                    crop = edt_Crop.getText().toString();
                }
            });
            // Farm details are fetched only when isNetworkAvailable reports a connected network.
            // Otherwise Comman_code.getNetworkCheck receives the selected language and the
            // activity.
            if (isNetworkAvailable()) {
                editFarmDetails();
            } else {
                Comman_code.getNetworkCheck(selectLang, this);
            }
            // Restores the last coordinates saved by onLocationChanged, so the field is filled
            // before a new fix arrives.
            String latitudstring = sessionData.getObjectAsString(AppConstant.LATITUDE);
            String longitudestring = sessionData.getObjectAsString(AppConstant.LONGITUDE);
            if (latitudstring != null) {
                // A non-empty stored latitude is shown together with the longitude and parsed into
                // the fields. For example, "18.5" and "73.8" display as "18.5, 73.8" and set
                // lattitude to 18.5 and longitude to 73.8.
                if (!latitudstring.equalsIgnoreCase("")) {
                    edt_Location.setText(latitudstring + ", " + longitudestring);
                    lattitude = Double.parseDouble(latitudstring);
                    longitude = Double.parseDouble(longitudestring);
                } else {
                    if (lattitude > 0) {
                        edt_Location.setText(lattitude + ", " + longitude);
                    }
                }
            }
            // Each tap on the crop field fetches the crop list again. The dialog opens only from
            // that request's callback, after a non-empty list has arrived.
            edt_Crop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        getCropList();
                    } else {
                        Toast.makeText(EditFarmDetailsActivity.this , "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Opens a picker for one PNG image scaled to 600 by 600, taken from either the camera
            // or the gallery. The chosen path comes back through onActivityResult.
            txt_seeall.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ImagePicker.Builder(EditFarmDetailsActivity.this)
                            .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                            .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                            .directory(ImagePicker.Directory.DEFAULT)
                            .extension(ImagePicker.Extension.PNG)
                            .scale(600, 600)
                            .allowMultipleImages(false)
                            .enableDebuggingMode(true)
                            .build();
                }
            });
            // Without a network, Save does nothing and shows no message.
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        updateFarmDetails();
                    }
                }
            });
            // Starts this screen's own location fix; onLocationChanged shows and keeps it.
            locationsetup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, as in airplane mode, returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the stored farmer's details through Comman_code.getRetrofitInterface_NoHeader(). Each
     * branch of the callback and the catch calls HideDialog to match the ShowDialog call above.
     */
    private void editFarmDetails() {
        String farmerId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(EditFarmDetailsActivity.this);
        try {
            Call<FarmDetailResp> call = Comman_code.getRetrofitInterface_NoHeader().editFarmDetails(farmerId);
            call.enqueue(new Callback<FarmDetailResp>() {
                @Override
                public void onResponse(Call<FarmDetailResp> call, Response<FarmDetailResp> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        Boolean error = response.body().getError();
                        if (error == false) {
                            try {
                                FarmDetailResp farmDetailResp = response.body();
                                // The crop text is replaced only when the server sends one, so a
                                // null crop leaves the field as the layout had it.
                                if (farmDetailResp.getMessage().getCrop() != null) {
                                    edt_Crop.setText(farmDetailResp.getMessage().getCrop());
                                    crop = farmDetailResp.getMessage().getCrop();
                                }
                                // An adapter is attached only when there is at least one image.
                                // With zero images the photo list keeps no adapter and shows
                                // nothing.
                                if (farmDetailResp.getMessage().getImages().size() > 0) {
                                    uploadPostHorizontalAdapter = new UploadPostHorizontalAdapter(farmDetailResp.getMessage().getImages(), EditFarmDetailsActivity.this);
                                    pluhg_post_details.setAdapter(uploadPostHorizontalAdapter);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditFarmDetailsActivity.this);
                            builder.setMessage("Profile not available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FarmDetailResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditFarmDetailsActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", EditFarmDetailsActivity.this);
        }
    }

    /**
     * Fetches the crop list through the header-carrying Retrofit interface. A failure to show the
     * wait dialog is caught on its own so the request is still made.
     */
    private void getCropList() {
        try {
            Comman_code.ShowDialog(EditFarmDetailsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Call<CropListResponse> call = Comman_code.getRetrofitInterface_Header(this).getCropList();
            call.enqueue(new Callback<CropListResponse>() {
                @Override
                public void onResponse(Call<CropListResponse> call, Response<CropListResponse> response) {
                    Comman_code.HideDialog();
                    // An unsuccessful HTTP status or an empty body shows the response message as a
                    // toast and stops there.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(EditFarmDetailsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Boolean error = response.body().getError();
                    if (error==false) {
                        // originalCropList takes the server list itself, while cropList receives a
                        // copy of its elements. Later clears and filters on cropList therefore
                        // leave the full list intact.
                        originalCropList = response.body().getCrop();
                        cropList.clear();
                        cropList.addAll(originalCropList);
                        // An empty crop list shows a toast and opens no dialog.
                        if (cropList.size() == 0)
                            Toast.makeText(EditFarmDetailsActivity.this, "CropGrown not available,Please try again", Toast.LENGTH_SHORT).show();
                        else {
                            cropGrownAlertDialog();
                        }
                    } else if (error==true) {
                        Toast.makeText(EditFarmDetailsActivity.this, "" + response.body().getError(), Toast.LENGTH_SHORT).show();
                        Comman_code.HideDialog();
                    }
                }

                @Override
                public void onFailure(Call<CropListResponse> call, Throwable t) {
                    Comman_code.showNetworkErrorDialog(EditFarmDetailsActivity.this);
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", EditFarmDetailsActivity.this);
        }
    }

    /**
     * Builds the crop chooser over cropList. There are two ways to choose: ticking boxes and
     * pressing Submit gives a comma-joined list of names, while tapping a row gives that single
     * name and closes the dialog.
     */
    private void cropGrownAlertDialog() {
        // Ticks from an earlier dialog are dropped, so Submit only joins crops ticked in this one.
        productList.clear();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categorylistdialog);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        final EditText edt_search = dialog.findViewById(R.id.edt_search);
        ImageView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
        ListView listview = dialog.findViewById(R.id.listView);
        Button btn_Submit = dialog.findViewById(R.id.btn_Submit);
        btn_Submit.setVisibility(View.VISIBLE);
        String selectLang = sessionData.getObjectAsString("language");
        if (selectLang.equalsIgnoreCase("English")) {
            dialog_title.setText("Select Crop Grown");
            btn_Submit.setText("Submit");
        }else if(selectLang.equalsIgnoreCase("Marathi")){
            dialog_title.setText("तुम्ही घेतलेली पिकं निवडा");
            btn_Submit.setText("सबमिट करा");
        }
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before any checkbox click. After one, an empty productList, for
                // example after ticking and then unticking the same crop, only shows "Please
                // select crop".
                if (isSelected) {
                    if (!productList.isEmpty()) {
                        ArrayList<String> alCategoryId = new ArrayList<String>();
                        StringBuilder catBuilder = new StringBuilder();
                        ArrayList<String> alCategoryName = new ArrayList<String>();
                        StringBuilder catNameBuilder = new StringBuilder();
                        // Ids and names are joined with a comma after every entry except the last.
                        // Ticking Wheat and then Rice gives "Wheat,Rice": i=0 adds "Wheat" and a
                        // comma, and i=1 adds "Rice" only. Only the names reach the field; the ids
                        // are printed.
                        for (int i = 0; i < productList.size(); i++) {
                            alCategoryId.add(productList.get(i).getId());
                            catBuilder.append(alCategoryId.get(i));
                            alCategoryName.add(productList.get(i).getName());
                            catNameBuilder.append(alCategoryName.get(i));
                            if (i != productList.size() - 1) {
                                catBuilder.append(",");
                                catNameBuilder.append(",");
                            }
                        }
                        System.out.println(catBuilder.toString());
                        System.out.println(catNameBuilder.toString());
                        dialog.cancel();
                        // The dialog rows are dropped after a pick, so the next tap on the crop
                        // field fetches a fresh list.
                        cropList.clear();
                        edt_Crop.setText(catNameBuilder.toString());
                        crop = catNameBuilder.toString();
                    } else {
                        Toast.makeText(EditFarmDetailsActivity.this, "Please select crop", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        final CustomCropGrownAdapter customAdapter = new CustomCropGrownAdapter(EditFarmDetailsActivity.this, cropList);
        listview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // The position indexes the current filtered cropList, which is the same list the adapter
        // shows, so the tapped row gives the matching crop after a search. A row tap replaces the
        // field with one name and ignores any ticks.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Crop crop1 = cropList.get(position);
                crop = crop1.getName();
                edt_Crop.setText(crop1.getName());
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds cropList from originalCropList as a case-insensitive substring match on
                // the trimmed query. "whe" keeps "Wheat", and an empty query keeps every crop
                // because every name contains "".
                cropList.clear();
                for (int i = 0; i < originalCropList.size(); i++) {
                    if (originalCropList.get(i).getName().toLowerCase()
                            .contains(edt_search.getText().toString().toLowerCase().trim())) {
                        cropList.add(originalCropList.get(i));
                    }
                }
                // The adapter reads cropList directly, so notifying it is enough to show the
                // filtered rows.
                customAdapter.notifyDataSetChanged();
            }
        });
        // Closing with the cancel icon changes neither the crop field nor crop, and it clears the
        // rows shown.
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                cropList.clear();
            }
        });
        dialog.show();
    }
    /**
     * getCount, getItem and getView read the outer cropList rather than listarray. Filtering that
     * list in place therefore changes what the dialog shows without creating a new adapter.
     */
    public class CustomCropGrownAdapter extends BaseAdapter {
        Context ctx = null;
        List<Crop> listarray = new ArrayList<>();
        private LayoutInflater mInflater = null;

        public CustomCropGrownAdapter(Activity context, List<Crop> arrlist) {
            ctx = context;
            mInflater = context.getLayoutInflater();
            listarray = arrlist;
        }

        @Override
        public int getCount() {
            return cropList.size();
        }

        @Override
        public Object getItem(int position) {
            return cropList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            // A row view is inflated only when none is recycled. Its checkbox and title are kept
            // in a ViewHolder tag, so later binds skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_list_checkitem, null);
                viewHolder.chkbox_Crop = convertView.findViewById(R.id.chkbox_Crop);
                viewHolder.titlename = convertView.findViewById(R.id.textView_titllename);
                viewHolder.chkbox_Crop.setVisibility(View.VISIBLE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            view = convertView;
            try {
                final Crop dto = cropList.get(position);
                // Each row shows the crop name followed by its Marathi name in parentheses.
                viewHolder.titlename.setText(dto.getName() + "(" + dto.getMarathi() + ")");
                // The check state comes from the Crop's own selected flag because a recycled row
                // still carries the previous row's tick.
                if (cropList.get(position).isSelected()) {
                    viewHolder.chkbox_Crop.setChecked(true);
                } else {
                    viewHolder.chkbox_Crop.setChecked(false);
                }
                // The listener is reattached on every bind because rows are recycled, so it always
                // acts on the row's current position. A tick adds that crop to productList and
                // an untick removes only that crop.
                viewHolder.chkbox_Crop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        cropList.get(position).setSelected(cb.isChecked());
                        isSelected = true;
                        if (cb.isChecked()) {
                            productList.add(cropList.get(position));
                        } else {
                            productList.remove(cropList.get(position));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Static holder that is stored as each row view's tag, so recycled rows reuse their looked-up
     * checkbox and title.
     */
    private static class ViewHolder {
        CheckBox chkbox_Crop;
        TextView titlename;
    }

    /**
     * Registers gpsReceiver on each call and builds the API client only once. It then either asks
     * for location permission or connects, and a successful connection continues in onConnected.
     */
    private void locationsetup() {
        registerReceiver(gpsReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
        // The permission prompt appears only on API 23 and above when both fine and coarse
        // location are denied. Holding either one goes straight to connecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_LOCATION);
        } else {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient != null)
                    mGoogleApiClient.connect();
            }
        }
    }

    /**
     * When no request exists yet, this one asks for high accuracy every 30 seconds, and at most
     * every 5 seconds. A request already built by createLocationRequest is reused unchanged.
     */
    protected void startLocationUpdates() {
        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(30 * 1000L);
            mLocationRequest.setFastestInterval(5 * 1000);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_LOCATION);
                return;
            }
            // Fixes are delivered to onLocationChanged on this activity until the client
            // disconnects in onDestroy.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a high-accuracy request, 3000 ms interval and 5000 ms fastest, and asks the settings
     * API whether the device can serve it. setAlwaysShow(true) asks for the settings prompt to be
     * shown. SUCCESS starts updates, RESOLUTION_REQUIRED launches the system resolution with
     * GET_LOCATION, and other status codes do nothing.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        startLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(EditFarmDetailsActivity.this, GET_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * For GET_LOCATION, only the first result decides, and that is ACCESS_FINE_LOCATION because it
     * is first in the request array. A grant reruns locationsetup, which can now connect. A denial
     * of fine location shows a toast even if coarse location was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("AJ", "Permission val1");
        if (requestCode == GET_LOCATION) {
            Log.d("AJ", "Permission val2");
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("AJ", "Permission val3");
                locationsetup();
            } else {
                Toast.makeText(this, "Requires Permission to be Granted", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Keeps each fix in the fields and in the session as strings, so the next onCreate shows it
     * right away, and writes it into the location field.
     */
    @Override
    public void onLocationChanged(Location location) {
        lattitude = location.getLatitude();
        longitude = location.getLongitude();
        Log.d("AJ", "Longitude: " + longitude);
        Log.d("AJ", "Latitude: " + lattitude);
        sessionData.setObjectAsString(AppConstant.LATITUDE, String.valueOf(lattitude));
        sessionData.setObjectAsString(AppConstant.LONGITUDE, String.valueOf(longitude));
        edt_Location.setText(lattitude + ", " + longitude);
        try {
            // Reverse geocoding is wrapped in the try so that a geocoder IO failure, or an empty
            // result list making get(0) throw, only prints a stack trace. The fix above is already
            // saved either way.
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); // at most one result
            addressLine = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String zip = addresses.get(0).getPostalCode();
            String country = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once the Google API client connects. On API 23+ with neither location permission
     * granted, it asks again using GET_LOCATION and stops.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_LOCATION);
            return;
        }
        // A cached last location may be null. With one, updates start directly; without one, the
        // settings check in createLocationRequest runs first.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            startLocationUpdates();
        } else {
            createLocationRequest();
        }
        startLocationUpdates();
    }

    /**
     * A suspended connection only shows a toast; no reconnect is attempted here.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "GPS Service Suspended", Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed connection only shows a toast, and location stays at whatever the session held.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Failed GPS", Toast.LENGTH_SHORT).show();
    }

    /**
     * Disconnecting stops the client, and the location updates with it.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
                mGoogleApiClient.disconnect();
            }
        }
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate failed before locationsetup. The try keeps that
        // from escaping onDestroy.
        try {
            unregisterReceiver(gpsReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the crop field's text, typed or chosen, and the lattitude and longitude fields. They
     * remain 0.0 when neither the session nor a location fix set them.
     */
    private void updateFarmDetails() {
        String farmer_id = sessionData.getObjectAsString(AppConstant.USER_ID);
        // The field text is read here at send time, so typed edits count even when no crop was
        // chosen in the dialog.
        crop = edt_Crop.getText().toString();
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(EditFarmDetailsActivity.this);
        try {
            Call<UpdateFarmDetailsResponse> call = Comman_code.getRetrofitInterface_NoHeader().updateFarmDetails(farmer_id, lattitude, longitude, crop, language);
            call.enqueue(new Callback<UpdateFarmDetailsResponse>() {
                @Override
                public void onResponse(Call<UpdateFarmDetailsResponse> call, Response<UpdateFarmDetailsResponse> response) {
                    Comman_code.HideDialog();
                    // A success response shows the server message, and its Ok button closes this
                    // screen. An error response shows the message and stays on the screen. A
                    // non-2xx status shows only the HTTP message as a toast.
                    if (response.isSuccessful()) {
                        Boolean error = response.body().getError();
                        if (error == false) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EditFarmDetailsActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditFarmDetailsActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Toast.makeText(EditFarmDetailsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<UpdateFarmDetailsResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditFarmDetailsActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", EditFarmDetailsActivity.this);
        }
    }
    /**
     * Listens for location provider changes, such as GPS being switched on, and asks for updates
     * again. startLocationUpdates re-requests permission if it is still missing.
     */
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The registered filter already limits deliveries to this action. The check repeats it
            // as a regular-expression match on the action string.
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                startLocationUpdates();
            }
        }
    };

    /**
     * Only a successful ImagePicker result is handled. Multiple selection is off, so the first
     * entry of the EXTRA_IMAGE_PATH list is the picked file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> filePath = (List<String>) intent.getSerializableExtra("EXTRA_IMAGE_PATH");
            File imgFile = new File(filePath.get(0));
            Uri selectedImageUri = Uri.fromFile(imgFile);
            String picturePath = filePath.get(0);
            if (isNetworkAvailable()) {
                UploadImage(picturePath);
            } else {
                Toast.makeText(this, "Internet connection seems to be offline", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Sends the image as the "farm_pic" file part, with farmer_id and language as form fields,
     * through the header-carrying interface. Success and error both show the server message, and
     * both Ok buttons close the screen.
     */
    private void UploadImage(String picturePath) {
        try {
            Comman_code.ShowDialog(EditFarmDetailsActivity.this);
            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
            String language = sessionData.getObjectAsString("language");
            File file = new File(picturePath);
            // The plain file path is wrapped in a Uri. For an absolute path like "/storage/a.png",
            // getPath in prepareFilePart returns the same string.
            MultipartBody.Part body = prepareFilePart("farm_pic", Uri.parse(picturePath), EditFarmDetailsActivity.this);
            RequestBody farmerid = createPartFromString(userId);
            RequestBody lang = createPartFromString(language);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("farmer_id", farmerid);
            map.put("language", lang);
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_Header(this).updateFarmPhotos(map, body);
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(EditFarmDetailsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Boolean error = response.body().getError();
                    if (error == false) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditFarmDetailsActivity.this);
                        builder.setMessage(response.body().getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditFarmDetailsActivity.this);
                        builder.setMessage(response.body().getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditFarmDetailsActivity.this);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Could not connect to the server", EditFarmDetailsActivity.this);
            e.printStackTrace();
        }
    }
    /**
     * Streams the file at the Uri's path as the request body typed image/jpeg, and sends the
     * file's own name as the upload filename.
     */
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context context) {
        File file = new File(fileUri.getPath());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"),
                        file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
    /**
     * Wraps a plain string in a multipart/form-data typed body so it can travel as a form field
     * next to the file part.
     */
    @NonNull
    private RequestBody createPartFromString(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }
    /**
     * Shows the farm image URLs returned by editFarmDetails in a horizontal list. Tapping an image
     * opens SwtyaZoomImg with the URL passed as the "SwtyaImgUrl" extra.
     */
    public class UploadPostHorizontalAdapter extends RecyclerView.Adapter<UploadPostHorizontalAdapter.MyViewHolder> {
        public List<FarmDetailResp.Image> getPluhgUSersList;
        Context mContext;

        public UploadPostHorizontalAdapter(List<FarmDetailResp.Image> getPluhgUSersList, Context context) {
            this.getPluhgUSersList = getPluhgUSersList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_farm_photos, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(itemView);
            mContext = parent.getContext();
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            try {
                final FarmDetailResp.Image message = getPluhgUSersList.get(position);
                // Picasso loads only a non-null, non-empty URL, and shows the noimage drawable
                // until the load completes.
                if (message.getImage() != null) {
                    if (!message.getImage().equalsIgnoreCase("")) {
                        Picasso.with(EditFarmDetailsActivity.this).load(message.getImage()).placeholder(R.drawable.noimage).into(holder.img_postImage);
                    }
                }
                holder.img_postImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null URL makes the tap do nothing, and an empty URL only shows "Image
                        // not available".
                        if (message.getImage() != null) {
                            if (message.getImage().equalsIgnoreCase("")) {
                                Toast.makeText(EditFarmDetailsActivity.this, "Image not available", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent zoomImage = new Intent(EditFarmDetailsActivity.this, SwtyaZoomImg.class);
                                zoomImage.putExtra("SwtyaImgUrl", message.getImage());
                                startActivity(zoomImage);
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
            return getPluhgUSersList.size();
        }

        /**
         * Holds the single ImageView of a listitem_farm_photos row, looked up once when the row is
         * created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img_postImage;

            public MyViewHolder(View view) {
                super(view);
                img_postImage = view.findViewById(R.id.img_postImage);
            }
        }
    }
}
