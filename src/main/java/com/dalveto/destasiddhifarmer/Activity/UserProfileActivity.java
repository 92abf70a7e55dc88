/*
 * Runs the farmer registration form. On start it pre-fills the fields from login or social-signup
 * JSON stored in SessionData. It fills district and taluka either from a pincode lookup or from
 * server-backed picker dialogs, and it uploads a profile picture. It follows the device location
 * through Google Play services. Network callbacks write their results into the activity's string
 * fields, and validate and userRegistration later read those fields to send the signup request.
 * sessionData must exist before initObj and listners run, because both read the stored language. A
 * taluka list can be fetched only after a district is picked in the district dialog, because that
 * dialog sets district_id and isDistrictChecked.
 */
package com.dalveto.destasiddhifarmer.Activity;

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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Crop;
import com.dalveto.destasiddhifarmer.ModelClass.CropListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CompaignResp;
import com.dalveto.destasiddhifarmer.ModelClass.PincodeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.PromocodeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Region;
import com.dalveto.destasiddhifarmer.ModelClass.RegionResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.ModelClass.Taluka;
import com.dalveto.destasiddhifarmer.ModelClass.TalukaResponse;
import com.dalveto.destasiddhifarmer.ModelClass.UploadImageResponse;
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
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * The activity is its own GoogleApiClient connection callback, failure listener and fused
 * LocationListener. Once locationsetup connects the client, onConnected, onConnectionSuspended,
 * onConnectionFailed and onLocationChanged are all called on this instance.
 */
public class UserProfileActivity extends AppCompatActivity implements  GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener {

    private CircleImageView edit_profile_image;
    private TextInputLayout TILfull_name, TILmobile, TILemail, TILAge, TILPincode, TILDistrict, TILTaluka,TILVillage,TILLocation;

    private EditText edt_Name, Edt_Mobile_Number, Edt_Email, edt_District, edt_Taluka,edt_Pincode,edt_Village,edt_Location,
            edt_Age;
    private RadioGroup genderRadioGrp;
    private RadioButton rbtn_male, rbtn_female;
    TextView txtGender, txt_UploadPhoto, txt_actionName, txt_Promocode,txt_Optional, txt_CouponCode;
    private Button btn_Registration;
    EditText edt_Promocode;
    Typeface latoFont;
    private Spinner spin_LandType;
    private EditText edt_Land;
    private EditText edt_Crops;
    private TextInputLayout TILCrops;
    private TextInputLayout TILLand;
    private EditText edt_AdharNumber;
    private TextInputLayout TILAdhar;
    private Gson gson;
    /**
     * Email, age, district and land are refreshed from their text fields by validate, then passed
     * to signup. region only records the district name chosen in the picker or read from stored
     * data.
     */
    private String mobileNumber, Email, age, region, district, taluka, crops, land,adharNumber;
    private SessionData sessionData;
    private String name;
    /**
     * The pincode sent with signup. It is set from stored login or social data, or when the
     * pincode field reaches six characters and a lookup is started.
     */
    private String str_Pincode;
    /**
     * File path of the last image picked in onActivityResult. The same path is handed to
     * UploadImage.
     */
    private String path;
    /**
     * profilepic starts as "", and UploadImage sets it only after a successful upload. An empty
     * value tells userRegistration to fall back to the stored social picture. FullName and
     * MobileNumber are overwritten by validate before each submit. gender is set only from stored
     * social data. CropName is set by the crop picker.
     */
    String profilepic = "", FullName="", MobileNumber = "", gender = "", CropName = "";
    /**
     * First address line of the latest reverse-geocoded location, written by onLocationChanged.
     */
    String addressLine = "";
    /**
     * The English and Marathi unit arrays are parallel: the same index gives the same unit. The
     * spinner shows one array, and the selection listener always reads LandTypes, so the English
     * unit name is what gets sent.
     */
    String[] LandTypes = {"Guntha", "Acre", "Hectare"};
    String[] LandType={"गुंठा","एकर","हेक्टर"};
    /**
     * Land unit sent with signup. It stays "" until the spinner's selection listener runs.
     */
    String LandName = "";
    private String str_District,str_Village;
    /**
     * Region id used by getTalukaName. Only the district picker dialog sets it; a pincode lookup
     * does not.
     */
    private String district_id;
    /**
     * The original lists hold the full server result. The matching filtered lists are what the
     * adapters display and what a clicked position indexes into.
     */
    List<Region> originalRegionList = new ArrayList<>();
    List<Region> regionList = new ArrayList<>();
    List<Crop> cropList = new ArrayList<>();
    List<Crop> originalCropList = new ArrayList<>();
    private List<Taluka> originalTalukaList = new ArrayList<>();
    private List<Taluka> talukaList = new ArrayList<>();
    /**
     * Promo code confirmed by the server in verifypromo. It stays "" until a verification succeeds
     * and is preferred over the typed text when signing up.
     */
    String referCode = "";
    /**
     * Referral code actually sent with signup, chosen in userRegistration.
     */
    String myrefer;
    String str_Taluka;
    /**
     * userTypes, sendTypes and channel come from intent extras, may be null, and are forwarded
     * both to campaign_source and to signup.
     */
    String userTypes = "";
    String sendTypes = "";
    String channel = "";
    /**
     * The intent's userID extra. A non-null value triggers the campaign call in onCreate, and it
     * is also sent as a signup argument.
     */
    String userID;

    GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the location permission requests in locationsetup, startLocationUpdates and
     * onConnected. onRequestPermissionsResult acts only on this code.
     */
    private static final int GET_LOCATION = 400;
    /**
     * Both coordinates stay 0.0 until the first onLocationChanged. Signup then sends them through
     * String.valueOf, so with no fix it sends "0.0".
     */
    double longitude;
    double lattitude;
    Location mLastLocation;
    LocationRequest mLocationRequest;

    /**
     * Becomes true when a district is picked in the dialog and is reset to false after a taluka
     * list loads. A second taluka lookup therefore needs the district to be picked again.
     */
    boolean isDistrictChecked = false;
    TrackGPS trackGPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, including those in initObj.
        setContentView(R.layout.activity_user_profile);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // gson and sessionData have to be created here, before initObj and listners, because both
        // methods read the language from sessionData.
        gson = new Gson();
        sessionData = new SessionData(this);
        initObj();
        listners();

        //Get Intent Data
        Intent i = getIntent();
        String MyRewards = i.getStringExtra("rewards");
         // Any of these extras may be missing and become null. Only userID is tested before use.
         userID = i.getStringExtra("userID");
         userTypes = i.getStringExtra("userTypes");
        sendTypes = i.getStringExtra("sendTypes");
        channel = i.getStringExtra("channel");

        // The stored language chooses the wording of the offline message shown by
        // Comman_code.getNetworkCheck.
        String language = sessionData.getObjectAsString("language");

        //Campaign List
        if (userID != null) {
            if (isNetworkAvailable()) {
                campaign_source(userID,userTypes,sendTypes,channel);
            } else {
                Comman_code.getNetworkCheck(language, UserProfileActivity.this);
            }
        }

        // Registers the GPS provider receiver and connects the Play services client, or asks for
        // location permission first.
        locationsetup();

        //Promocode dialog
        txt_Promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promoCodeDialog();
            }
        });

        // Asks for both location permissions with request code 101 when neither is granted.
        // locationsetup may already have asked with GET_LOCATION.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,"android.permission.ACCESS_COARSE_LOCATION"},
                    101);
        }

        // The watcher is attached before the stored data is copied into the field below. A
        // six-character pincode set by setText during pre-fill therefore starts a lookup as well.
        edt_Pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup fires each time the length becomes exactly 6. Typing "41100" does
                // nothing; the sixth digit making "411001" triggers it. Deleting and retyping a
                // digit triggers it again.
                if (charSequence.length() == 6) {
                    if (isNetworkAvailable()) {
                        pincodedata(edt_Pincode.getText().toString());
                        str_Pincode=(edt_Pincode.getText().toString());
                    } else {
                        Comman_code.getNetworkCheck(language, UserProfileActivity.this);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Gson returns null for a null JSON string, so a missing LOGIN_DATA entry leads to the
        // social-data branch further down.
        LoginResponse userdata            = gson.fromJson(sessionData.getObjectAsString(AppConstant.LOGIN_DATA), LoginResponse.class);
        if (userdata!=null){
            String type =    userdata.getType();

            //type=new
            if (type.equalsIgnoreCase("new")){

                // Any exception here stops the pre-fill at that point, leaving the later fields
                // empty.
                try {

                    if (userdata.getName() != null) {
                        edt_Name.setText(userdata.getName());
                        FullName=userdata.getName();
                    }
                    if (userdata.getMobile() != null) {
                        Edt_Mobile_Number.setText(userdata.getMobile());
                        MobileNumber=userdata.getMobile();
                    }

                    // District and taluka are copied only when a pincode is stored with them.
                    if (userdata.getPincode() != null) {
                        edt_Pincode.setText(userdata.getPincode());
                        str_Pincode=userdata.getPincode();

                        if (userdata.getDistrict() != null) {
                            edt_District.setText(userdata.getDistrict());
                            str_District=userdata.getDistrict();
                        }
                        if (userdata.getTaluka() != null) {
                            TILTaluka.setVisibility(View.VISIBLE);
                            str_Taluka=userdata.getTaluka();
                            edt_Taluka.setText(userdata.getTaluka());
                        }

                    }

                    //Profile picture
                    if (userdata.getProfilepic() != null) {
                        // An empty picture URL shows the noimage drawable. Otherwise Universal
                        // Image Loader is initialised with a default configuration and loads the
                        // URL, showing noimage while loading and on failure.
                        if (userdata.getProfilepic().equalsIgnoreCase("")) {
                            edit_profile_image.setImageResource(R.drawable.noimage);
                        } else {
                            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
                            ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .resetViewBeforeLoading(true)
                                    .showImageForEmptyUri(R.drawable.noimage)
                                    .showImageOnFail(R.drawable.noimage)
                                    .showImageOnLoading(R.drawable.noimage).build();
                            imageLoader.displayImage(userdata.getProfilepic(), edit_profile_image, options);
                        }
                    } else {
                        edit_profile_image.setImageResource(R.drawable.noimage);
                    }
                    if (userdata.getRegion() != null) {
                        region = userdata.getRegion();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                try {
                   // The social signup JSON carries the profile entered at a Facebook or Google
                   // sign-in and fills the same fields as the login branch.
                   SignupUserRequest requestData = gson.fromJson(sessionData.getObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK), SignupUserRequest.class);
                   if (requestData!=null){

                       if (requestData.getName() != null) {
                           edt_Name.setText(requestData.getName());
                           FullName=requestData.getName();
                       }
                       if (requestData.getMobile() != null) {
                           Edt_Mobile_Number.setText(requestData.getMobile());
                           MobileNumber=requestData.getMobile();
                       }

                       // gender is set only for "male" or "female", ignoring case. Any other value
                       // leaves no radio button checked and gender as "".
                       if (requestData.getGender() != null) {
                           if(requestData.getGender().equalsIgnoreCase("male")) {
                               rbtn_male.setChecked(true);
                               gender=requestData.getGender();
                           }
                           else if(requestData.getGender().equalsIgnoreCase("female")) {
                               rbtn_female.setChecked(true);
                               gender=requestData.getGender();
                           }
                       }

                       if (requestData.getEmail() != null) {
                           Edt_Email.setText(requestData.getEmail());
                       }

                       // The stored birthdate is placed in the Age field, and an empty value is
                       // skipped. The branch for missing login data below does not skip it.
                       if (requestData.getBirthdate() != null && !requestData.getBirthdate().equalsIgnoreCase("")) {
                           edt_Age.setText(requestData.getBirthdate());
                       }

                       if (requestData.getPincode() != null) {
                           edt_Pincode.setText(requestData.getPincode());
                           str_Pincode=requestData.getPincode();
                       }

                       // The stored region is used as the district name. The taluka field is made
                       // visible even when no taluka is stored.
                       if (requestData.getRegion() != null) {
                           edt_District.setText(requestData.getRegion());
                           str_District=requestData.getRegion();
                           if (requestData.getTaluka() != null) {
                               TILTaluka.setVisibility(View.VISIBLE);
                               edt_Taluka.setText(requestData.getTaluka());
                               str_Taluka = requestData.getTaluka();
                           }
                           TILTaluka.setVisibility(View.VISIBLE);
                       }
                       if (requestData.getProfilepic() != null) {
                           Picasso.with(this).load(requestData.getProfilepic()).placeholder(R.drawable.noimage).into(edit_profile_image);
                       }
                       // The Facebook and Google cases both copy the stored region into region.
                       if (requestData.isFacebook()) {
                           if (requestData.getRegion() != null) {
                               region = requestData.getRegion();
                           }
                       } else if (requestData.isGoogle()) {
                           if (requestData.getRegion() != null) {
                               region = requestData.getRegion();
                           }
                       }
                   }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


            }


        } else {
            // With no login record at all, the form is pre-filled from the social signup JSON
            // alone.
            try {
                SignupUserRequest requestData = gson.fromJson(sessionData.getObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK), SignupUserRequest.class);

                if (requestData!=null){

                    if (requestData.getName() != null) {
                        edt_Name.setText(requestData.getName());
                        FullName=requestData.getName();
                    }
                    if (requestData.getMobile() != null) {
                        Edt_Mobile_Number.setText(requestData.getMobile());
                        MobileNumber=requestData.getMobile();
                    }

                    if (requestData.getGender() != null) {
                        if(requestData.getGender().equalsIgnoreCase("male")) {
                            rbtn_male.setChecked(true);
                            gender=requestData.getGender();
                        }
                        else if(requestData.getGender().equalsIgnoreCase("female")) {
                            rbtn_female.setChecked(true);
                            gender=requestData.getGender();
                        }
                    }
                    if (requestData.getEmail() != null) {
                        Edt_Email.setText(requestData.getEmail());
                    }
                    if (requestData.getBirthdate() != null) {
                        edt_Age.setText(requestData.getBirthdate());
                    }
                    if (requestData.getPincode() != null) {
                        edt_Pincode.setText(requestData.getPincode());
                        str_Pincode=requestData.getPincode();
                    }

                    if (requestData.getRegion() != null) {
                        edt_District.setText(requestData.getRegion());
                        str_District=requestData.getRegion();
                        if (requestData.getTaluka() != null) {
                            TILTaluka.setVisibility(View.VISIBLE);
                            str_Taluka = requestData.getTaluka();
                            edt_Taluka.setText(requestData.getTaluka());

                        }
                        TILTaluka.setVisibility(View.VISIBLE);
                    }
                    // An empty picture URL shows the ic_no_profiles mipmap. A null URL leaves
                    // whatever image the layout shows.
                    if (requestData.getProfilepic() != null) {
                        if (requestData.getProfilepic().equalsIgnoreCase("")) {
                            edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                        } else {
                            Picasso.with(this).load(requestData.getProfilepic()).placeholder(R.mipmap.ic_no_profiles).into(edit_profile_image);
                        }
                    }


                    if (requestData.isFacebook()) {
                        if (requestData.getRegion() != null) {
                            region = requestData.getRegion();
                        }
                    } else if (requestData.isGoogle()) {
                        if (requestData.getRegion() != null) {
                            region = requestData.getRegion();
                        }
                    }
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

    }//end onCreate


    /**
     * Shows the confirm layout in a dialog that can be cancelled. The Accept text only closes it,
     * and the points text is left as the layout has it.
     */
    public void myRewardsDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtPoints = (TextView) dialog.findViewById(R.id.txt_Points);

        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);
        txt_Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();
    }
    /**
     * Shows the signup reward amount in a dialog that cannot be cancelled. Both the close icon and
     * Accept open MainActivity and finish this screen, so the user leaves only through one of
     * them.
     */
    public void SignUpRewardsDialog(String rewards) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtPoints = (TextView) dialog.findViewById(R.id.txt_Points);

        TextView txt_Accept = (TextView) dialog.findViewById(R.id.txt_Accept);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setVisibility(View.VISIBLE);
        txt_Accept.setVisibility(View.VISIBLE);

        if(rewards!=null){
            // A rewards value of "50" is shown as "50 ₹". With null, the layout's own text stays.
            txtPoints.setText(rewards+" ₹");
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(UserProfileActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        txt_Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(UserProfileActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Binds the form views, applies the Lato font from assets and sets the hints and labels for
     * English or Marathi. Any other language value keeps the texts defined in the layout.
     */
    private void initObj() {
        edit_profile_image = (CircleImageView) findViewById(R.id.edit_profile_image);
        TILfull_name = (TextInputLayout) findViewById(R.id.TILfull_name);
        TILmobile = (TextInputLayout) findViewById(R.id.TILmobile);
        TILAge = (TextInputLayout) findViewById(R.id.TILAge);
        TILDistrict = (TextInputLayout) findViewById(R.id.TILDistrict);
        TILTaluka = (TextInputLayout) findViewById(R.id.TILTaluka);
        TILemail = (TextInputLayout) findViewById(R.id.TILemail);

        edt_Name = (EditText) findViewById(R.id.edt_Name);
        Edt_Mobile_Number = (EditText) findViewById(R.id.Edt_Mobile_Number);
        edt_Promocode = (EditText) findViewById(R.id.edt_Promocode);
        edt_District = (EditText) findViewById(R.id.edt_District);
        edt_Taluka = (EditText) findViewById(R.id.edt_Taluka);

        edt_Land = (EditText) findViewById(R.id.edt_Land);
        edt_Crops = (EditText) findViewById(R.id.edt_Crops);
        edt_Age = (EditText) findViewById(R.id.edt_Age);
        Edt_Email = (EditText) findViewById(R.id.Edt_Email);
        genderRadioGrp = (RadioGroup) findViewById(R.id.genderRadioGrp);
        rbtn_male = (RadioButton) findViewById(R.id.rbtn_male);
        rbtn_female = (RadioButton) findViewById(R.id.rbtn_female);
        btn_Registration = (Button) findViewById(R.id.btn_Registration);
        spin_LandType = (Spinner) findViewById(R.id.spin_LandType);

        edt_Pincode = (EditText) findViewById(R.id.edt_Pincode);
        TILPincode  = (TextInputLayout) findViewById(R.id.TILPincode);
        TILVillage  = (TextInputLayout) findViewById(R.id.TILVillage);
        edt_Village = (EditText) findViewById(R.id.edt_Village);

        txt_Promocode = (TextView) findViewById(R.id.txt_Promocode);
        txtGender = (TextView) findViewById(R.id.txtGender);
        txt_UploadPhoto = (TextView) findViewById(R.id.txt_UploadPhoto);
        txt_Optional = (TextView) findViewById(R.id.txt_Optional);
        txt_CouponCode = (TextView) findViewById(R.id.txt_CouponCode);

        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

        txt_Promocode.setTypeface(latoFont);
        edt_Name.setTypeface(latoFont);
        Edt_Mobile_Number.setTypeface(latoFont);
        Edt_Email.setTypeface(latoFont);
        rbtn_male.setTypeface(latoFont);
        rbtn_female.setTypeface(latoFont);
        edt_Age.setTypeface(latoFont);

        edt_Taluka.setTypeface(latoFont);
        edt_Land.setTypeface(latoFont);


        btn_Registration.setTypeface(latoFont);
        edt_Village.setTypeface(latoFont);
        edt_Pincode.setTypeface(latoFont);

        txt_CouponCode.setTypeface(latoFont);
        txt_Optional.setTypeface(latoFont);

        //session

        String language = sessionData.getObjectAsString("language");

        // Only "English" and "Marathi", ignoring case, are matched. The same two values are
        // checked by listners, RegionName and getTalukaName.
        if (language.equalsIgnoreCase("English")) {
            TILfull_name.setHint("Full Name");
            TILmobile.setHint("Mobile Number");
            TILemail.setHint("Email Id");
            txtGender.setText("Gender");
            rbtn_male.setText("Male");
            rbtn_female.setText("Female");
            TILAge.setHint("Age");
            TILPincode.setHint("Pincode");
            TILDistrict.setHint("District");
            TILTaluka.setHint("Taluka");
            TILVillage.setHint("Village / City");
            edt_Land.setHint("Land Size");

            btn_Registration.setText("Register");
            txt_UploadPhoto.setText("Upload Photo");
            txt_Promocode.setText("Have a Promocode?");
            txt_CouponCode.setText("Coupon Code");
            txt_Optional.setText("(Optional)");
            txt_actionName.setText("Register");

        } else if (language.equalsIgnoreCase("Marathi")) {
            TILfull_name.setHint("पूर्ण नाव");
            TILmobile.setHint("मोबाईल नंबर");
            TILemail.setHint("ई-मेल आयडी");
            txtGender.setText("लिंग");
            rbtn_male.setText("पुरुष");
            rbtn_female.setText("स्त्री");

            TILAge.setHint("वय");
            TILPincode.setHint("पिन कोड");
            TILDistrict.setHint("जिल्हा");
            TILTaluka.setHint("तालुका");
            TILVillage.setHint("गाव");

            edt_Land.setHint("जमिनीचे क्षेत्रफळ");
            btn_Registration.setText("रजिस्टर करा");
            txt_UploadPhoto.setText("फोटो अपलोड करा");
            txt_Promocode.setText("प्रोमोकोड आहे का?");
            txt_Optional.setText("(ऐच्छिक)");
            txt_CouponCode.setText("कुपन कोड");
            txt_actionName.setText("रजिस्टर करा");
        }


    }

    /**
     * Wires the click handlers and the land-unit spinner. It also re-verifies a promo code already
     * stored under AppConstant.PROMO.
     */
    private void listners() {

        String language = sessionData.getObjectAsString("language");

        // A stored promo code is sent to verifypromo at once, without a network check. A success
        // fills edt_Promocode and referCode.
        String myreferal = sessionData.getObjectAsString(AppConstant.PROMO);
        if (myreferal != null) {
            if (!myreferal.equalsIgnoreCase("")) {
                verifypromo(myreferal);
            }
        }

        // Tapping the crops field loads the crop list from the server, then opens the picker
        // dialog.
        edt_Crops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    getCropList();
                } else {
                    Comman_code.getNetworkCheck(language, UserProfileActivity.this);
                }
            }
        });

        // Starts the image picker for camera or gallery with medium compression, a 600 by 600
        // scale and a single image. The chosen file comes back through onActivityResult.
        edit_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePicker.Builder(UserProfileActivity.this)
                        .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                        .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .extension(ImagePicker.Extension.PNG)
                        .scale(600,600)
                        .allowMultipleImages(false)
                        .enableDebuggingMode(true)
                        .build();
            }
        });


        // Spinner Drop down Spinner of Land
        ArrayAdapter aa = null;
        // The unit labels follow the stored language. The index order is the same in both arrays,
        // so the selection listener can read LandTypes by position.
        if (language.equalsIgnoreCase("English")) {

            aa =  new ArrayAdapter(this, android.R.layout.simple_spinner_item, LandTypes);
        } else if (language.equalsIgnoreCase("Marathi")) {
            aa =  new ArrayAdapter(this, android.R.layout.simple_spinner_item, LandType);
        }
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_LandType.setAdapter(aa);
        spin_LandType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 shows "Acre" or its Marathi label, and LandName becomes "Acre" in
                // both cases.
                LandName = LandTypes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //getRegionlist

        edt_District.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    RegionName();
                } else {
                    Comman_code.getNetworkCheck(language, UserProfileActivity.this);
                }
            }
        });

        //getTalukalist
        edt_Taluka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (isDistrictChecked){
                        getTalukaName();
                    }else{
                        Toast.makeText(UserProfileActivity.this, "Select district first", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Comman_code.getNetworkCheck(language, UserProfileActivity.this);
                }
            }
        });

        //Onclick Registration
        btn_Registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (validate()) {
                        userRegistration();
                    } else {
                        if (language.equalsIgnoreCase("Marathi")) {
                            Toast.makeText(UserProfileActivity.this, "सगळी माहिती भरा", Toast.LENGTH_SHORT).show();
                        } else if (language.equalsIgnoreCase("English")) {
                            Toast.makeText(UserProfileActivity.this, "Enter the all Credentials", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Comman_code.getNetworkCheck(language, UserProfileActivity.this);
                }
            }
        });





    }

    //Dialog for entering a promocode

    private void promoCodeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_promocode);

        final Button btn_okk = (Button) dialog.findViewById(R.id.btn_done);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText edt_quantity = (EditText) dialog.findViewById(R.id.edt_quantity);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btn_okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If a non-empty code is stored under PROMO, that stored code is re-verified and
                // the typed text is ignored. Otherwise the typed text is required. The "" branch
                // compares the text untrimmed, while the null branch trims it first.
                String myreferal = sessionData.getObjectAsString(AppConstant.PROMO);
                if (myreferal != null) {
                    if (myreferal.equalsIgnoreCase("")) {
                        if (edt_quantity.getText().toString().equals("")) {
                            Toast.makeText(UserProfileActivity.this, "please enter promocode", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.cancel();
                            verifypromo(edt_quantity.getText().toString());
                        }
                    } else {
                        if (isNetworkAvailable()) {
                            verifypromo(myreferal);
                            dialog.cancel();
                        } else {
                            Toast.makeText(UserProfileActivity.this, "Internet connection seems to be offline", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    if (edt_quantity.getText().toString().trim().equals("")) {
                        Toast.makeText(UserProfileActivity.this, "please enter promocode", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.cancel();
                        verifypromo(edt_quantity.getText().toString());
                    }
                }

            }
        });
        dialog.show();

    }

    //Promocode data

    private void verifypromo(String code) {

        String language = sessionData.getObjectAsString("language");
        String areacode = sessionData.getObjectAsString(AppConstant.REFERALCODE);

        try {
            Comman_code.getRetrofitInterface_NoHeader().verifypromo(code, language).enqueue(new Callback<PromocodeResponse>() {
                @Override
                public void onResponse(Call<PromocodeResponse> call, Response<PromocodeResponse> response) {
                    if (response.isSuccessful()) {

                        Boolean error = response.body().getError();
                        // When the server reports no error, the returned code replaces referCode
                        // only if it is non-null. The server message is toasted either way.
                        if (error != true) {
                            try {
                                if(response.body().getPromoCode()!=null){
                                    referCode=response.body().getPromoCode();
                                    edt_Promocode.setText(referCode);
                                }
                                Toast.makeText(UserProfileActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();


                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {

                            Toast.makeText(UserProfileActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // A non-2xx response shows Retrofit's HTTP status message.
                        Toast.makeText(UserProfileActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PromocodeResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);
        }

    }

    //Pincode data

    private void pincodedata(String pincode) {
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().pincodedata(pincode, language).enqueue(new Callback<PincodeResponse>() {
                @Override
                public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {

                        // The district and taluka names from the lookup go into the fields and
                        // str_District and str_Taluka. district_id and isDistrictChecked are not
                        // set here, so the taluka picker still needs the district picker first.
                        Boolean error = response.body().getError();
                        if (error != true) {
                            try {
                                if (response.body().getOutput().getDistrictName() != null) {
                                    edt_District.setText(response.body().getOutput().getDistrictName());
                                    str_District     =response.body().getOutput().getDistrictName();
                                }
                                if (response.body().getOutput().getTalukaName() != null) {
                                    edt_Taluka.setText(response.body().getOutput().getTalukaName());
                                    str_Taluka  =response.body().getOutput().getTalukaName();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {

                            // A pincode the server has no data for shows an alert whose OK button
                            // closes this activity.
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
                            builder.setMessage("No Data available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();

                                        }
                                    });
                            //Creating dialog box
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }

                }

                @Override
                public void onFailure(Call<PincodeResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);
        }

    }

    //Validate

    public boolean validate() {
        int error = 0;
        try {

            FullName        = edt_Name.getText().toString().trim();
            MobileNumber    = Edt_Mobile_Number.getText().toString().trim();
            age             = edt_Age.getText().toString().trim();
            district        = edt_District.getText().toString().trim();
            str_Taluka       = edt_Taluka.getText().toString().trim();
            land            = edt_Land.getText().toString().trim();
            Email           = Edt_Email.getText().toString().trim();
            str_Village      = edt_Village.getText().toString().trim();

            // Name, village, mobile, district and taluka are required. Email, age and land are
            // read but not checked.
            if (TextUtils.isEmpty(FullName)) {
                TILfull_name.setError("*");
                error++;
            }

            if (TextUtils.isEmpty(str_Village)) {
                TILVillage.setError("*");
                error++;
            }
            if (TextUtils.isEmpty(MobileNumber)) {
                TILmobile.setError("*");
                error++;
            } else if (Edt_Mobile_Number.getText().toString().length() < 10) {
                Edt_Mobile_Number.setError("Please enter valid mobile number!");
                error++;
            }


            if (TextUtils.isEmpty(district)) {
                TILDistrict.setError("*");
                error++;
            }

            if (TextUtils.isEmpty(str_Taluka)) {
                TILTaluka.setError("*");
                error++;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // error counts the failed checks. One empty field gives error 1 and false. An exception
        // stops the checks where it happened and returns by the count reached so far.
        return (error == 0);
    }




    /**
     * Fetches the crop list with the authenticated Retrofit interface. It copies the list into
     * cropList, then opens the crop picker, or shows a toast when the list is empty.
     */
    private void getCropList() {
        try {
            Comman_code.getRetrofitInterface_Header(this).getCropList().enqueue(new Callback<CropListResponse>() {
                @Override
                public void onResponse(Call<CropListResponse> call, Response<CropListResponse> response) {
                    // A response with no body, for example a non-2xx status, shows the network
                    // error dialog and stops.
                    if (response.body() == null) {
                        Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                        return;
                    }
                    if (response.body().getError() != true) {
                        // cropList is a separate ArrayList filled by copying, so the search filter
                        // can clear it without losing originalCropList.
                        originalCropList = response.body().getCrop();
                        cropList.clear();
                        cropList.addAll(originalCropList);
                        if (cropList.size() == 0) {
                            Toast.makeText(UserProfileActivity.this, "CropGrown not available,Please try again", Toast.LENGTH_SHORT).show();
                        } else {
                            cropGrownAlertDialog();
                        }
                    } else if (response.body().getError() == true) {
                        // The toast shows the error flag itself, so it reads "true".
                        Toast.makeText(UserProfileActivity.this, "" + response.body().getError(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CropListResponse> call, Throwable t) {
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It says
     * nothing about whether the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * District picker: a searchable list dialog over regionList. A click stores the chosen
     * district everywhere the rest of the screen reads it.
     */
    private void countryalertDialog() {
        final Dialog dialog = new Dialog(UserProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categorylistdialog);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText edt_search = (EditText) dialog.findViewById(R.id.edt_search);
        ImageView dialog_cancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);
        final ListView listView = (ListView) dialog.findViewById(R.id.listView);
        dialog_title.setText("Select District");
        // The adapter reads the outer regionList directly, so the filter below only needs to
        // refill that list and notify.
        final CustomCountryAdapter customAdapter = new CustomCountryAdapter(this, regionList);
        listView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes the filtered regionList, which is the list on screen, not
                // originalRegionList.
                Region getDetails = regionList.get(position);
                // The name goes into the session, str_District, the field and region. The id goes
                // into district_id for getTalukaName. The taluka field is revealed and taluka
                // lookup is unlocked.
                sessionData.setObjectAsString(AppConstant.REGION_NAME, getDetails.getRegionname());
                str_District = getDetails.getRegionname();
                district_id = getDetails.getRegionid();
                edt_District.setText(getDetails.getRegionname());
                region = getDetails.getRegionname();
                TILTaluka.setVisibility(View.VISIBLE);
                isDistrictChecked = true;
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke rebuilds regionList from originalRegionList with a
                // case-insensitive substring match on the trimmed query. " pun" matches "Pune",
                // and an empty query restores every region.
                regionList.clear();
                for (int i = 0; i < originalRegionList.size(); i++) {
                    if ((originalRegionList.get(i).getRegionname().toLowerCase()).contains(edt_search.getText().toString().toLowerCase().trim())) {
                        regionList.add(originalRegionList.get(i));
                    }
                }
                customAdapter.notifyDataSetChanged();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Taluka picker: the same searchable dialog over talukaList. A click sets only str_Taluka and
     * the taluka field.
     */
    private void talukaAlertDialog() {
        final Dialog dialog = new Dialog(UserProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categorylistdialog);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText edt_search = (EditText) dialog.findViewById(R.id.edt_search);
        ImageView dialog_cancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);
        final ListView listView = (ListView) dialog.findViewById(R.id.listView);
        dialog_title.setText("Select Taluka");
        final CustomTalukaAdapter customAdapter = new CustomTalukaAdapter(this, talukaList);
        listView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Taluka getDetails = talukaList.get(position);
                str_Taluka = getDetails.getTalukaname();
                edt_Taluka.setText(getDetails.getTalukaname());
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rebuild as the district filter, run over originalTalukaList by taluka name.
                talukaList.clear();
                for (int i = 0; i < originalTalukaList.size(); i++) {
                    if ((originalTalukaList.get(i).getTalukaname().toLowerCase()).contains(edt_search.getText().toString().toLowerCase().trim())) {
                        talukaList.add(originalTalukaList.get(i));
                    }
                }
                customAdapter.notifyDataSetChanged();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Crop picker: a searchable dialog over cropList. Its rows carry a checkbox, but a click keeps
     * one crop name only.
     */
    private void cropGrownAlertDialog() {
        final Dialog dialog = new Dialog(UserProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categorylistdialog);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText edt_search = (EditText) dialog.findViewById(R.id.edt_search);
        ImageView dialog_cancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);
        final ListView listView = (ListView) dialog.findViewById(R.id.listView);
        dialog_title.setText("Select Crop Grown");
        final CustomCropGrownAdapter customAdapter = new CustomCropGrownAdapter(UserProfileActivity.this, cropList);
        listView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Crop getDetails = cropList.get(position);
                // Picking another crop replaces CropName, so only one crop is sent with signup.
                CropName = getDetails.getName();
                edt_Crops.setText(getDetails.getName());
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter matches on getName only, although each row also shows the Marathi
                // name.
                cropList.clear();
                for (int i = 0; i < originalCropList.size(); i++) {
                    if ((originalCropList.get(i).getName().toLowerCase()).contains(edt_search.getText().toString().toLowerCase().trim())) {
                        cropList.add(originalCropList.get(i));
                    }
                }
                customAdapter.notifyDataSetChanged();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Shows the progress dialog and loads the region list for the stored language. lang stays null
     * when the language is neither English nor Marathi.
     */
    private void RegionName() {
        Comman_code.ShowDialog(this);
        String lang = null;
        String language = sessionData.getObjectAsString("language");
        if (language != null) {
            if (language.equalsIgnoreCase("Marathi")) {
                lang = "Marathi";
            } else if (language.equalsIgnoreCase("English")) {
                lang = "English";
            }
        }
        try {
            Comman_code.getRetrofitInterface_NoHeader().RegionName(lang).enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        Boolean error = response.body().getError();
                        if (error != true) {
                            try {
                                // regionList receives a copy, so later filtering leaves the full
                                // list in originalRegionList.
                                originalRegionList = response.body().getRegion();
                                regionList.clear();
                                regionList.addAll(originalRegionList);
                                if (regionList.size() == 0) {
                                    Toast.makeText(UserProfileActivity.this, "Region not available,Please try again", Toast.LENGTH_SHORT).show();
                                } else {
                                    countryalertDialog();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            // The toast shows the Boolean flag, which is "true" in this branch.
                            Toast.makeText(UserProfileActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);
        }
    }

    /**
     * Loads the talukas of district_id in the stored language and opens the taluka picker. The
     * edt_Taluka click handler calls this only after a district pick.
     */
    private void getTalukaName() {
        Comman_code.ShowDialog(this);
        String lang = null;
        String language = sessionData.getObjectAsString("language");
        if (language != null) {
            if (language.equalsIgnoreCase("Marathi")) {
                lang = "Marathi";
            } else if (language.equalsIgnoreCase("English")) {
                lang = "English";
            }
        }
        try {
            Comman_code.getRetrofitInterface_NoHeader().fetchTaluka(district_id, lang).enqueue(new Callback<TalukaResponse>() {
                @Override
                public void onResponse(Call<TalukaResponse> call, Response<TalukaResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        Boolean error = response.body().getError();
                        if (error != true) {
                            try {
                                originalTalukaList = response.body().getAddress();
                                talukaList.clear();
                                talukaList.addAll(originalTalukaList);
                                // Resetting the flag here means the next tap on the taluka field
                                // reports "Select district first" until a district is picked
                                // again.
                                isDistrictChecked = false;
                                if (talukaList.size() == 0) {
                                    Toast.makeText(UserProfileActivity.this, "Taluka not available,Please try again", Toast.LENGTH_SHORT).show();
                                } else {
                                    talukaAlertDialog();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            Toast.makeText(UserProfileActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<TalukaResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only ImagePicker.IMAGE_PICKER_REQUEST_CODE with RESULT_OK. The extra holds a
        // list of file paths, and just the first is shown and uploaded.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns file paths. The first is shown at once as a file Uri and kept in
            // path.
            List<String>imageList =(List<String>) data.getSerializableExtra("EXTRA_IMAGE_PATH");
            Uri uriPath = Uri.fromFile(new File(imageList.get(0)));
            edit_profile_image.setImageURI(uriPath);
            path=imageList.get(0);
            // The upload starts straight after the preview. profilepic changes only when the
            // server answers without error.
            UploadImage(path);
        }
    }


    /**
     * Uploads the picked image as a multipart part named image_file, together with a databaseid
     * part holding an empty string. On success it keeps the returned full picture URL in
     * profilepic for signup.
     */
    private void UploadImage(String path) {
        try {
            Comman_code.ShowDialog(UserProfileActivity.this);
            String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
            File file = new File(path);
            // A plain file path parsed as a Uri has that same path as getPath(), so
            // prepareFilePart reopens the same file.
            MultipartBody.Part uploadFile  =  prepareFilePart("image_file", Uri.parse(path), UserProfileActivity.this);
            RequestBody desc_pat           =  createPartFromString("");
            RequestBody categoryValue      =  createPartFromString("");
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("databaseid", desc_pat);
            Comman_code.getRetrofitInterface_Header(UserProfileActivity.this).Upload_Reports(map, uploadFile).enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                    Comman_code.HideDialog();
                    if (response.body() == null) {
                        Toast.makeText(UserProfileActivity.this, "fail", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Without an error flag, getFull becomes profilepic if present, and the toast
                    // shows the response's image error text. Otherwise "fail" is shown and
                    // profilepic keeps its previous value.
                    if (response.body().getError() != true) {
                        UploadImageResponse uploadImageResponse = response.body();
                        if (response.body().getFull() != null) {
                            profilepic = response.body().getFull();
                        }
                        Toast.makeText(UserProfileActivity.this, "" + response.body().getImageError(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserProfileActivity.this, "fail", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            Comman_code.showServiceErrorDialog("Could not connect to the server", UserProfileActivity.this);
            e.printStackTrace();
        }
    }

    /**
     * Reads the file at the Uri's path and wraps it as a form-data part with media type
     * image/jpeg.
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context context) {
        File file = new File(fileUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Builds a multipart/form-data text body from the string, used for the plain map entries of
     * the upload.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    //Authentication For SIGNUP

    private void userRegistration() {
        Comman_code.ShowDialog(this);
        String language = sessionData.getObjectAsString("language");
        WifiManager wifiMan = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        // The Wi-Fi MAC address read here is sent as the last signup argument.
        String mac_address = wifiInfo.getMacAddress();
        SignupUserRequest  requestData = null;

        String social_id = "";
        String Registration_source = "";
        String apprefreshToken = "";
        String GoogleAdd = "";

        try {
             requestData             = gson.fromJson(sessionData.getObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK), SignupUserRequest.class);
            // A picture in the stored social data is used only when UploadImage has not set
            // profilepic.
            if (profilepic != null) {
                if (profilepic.equals("") && requestData.getProfilepic() != null) {
                    profilepic = requestData.getProfilepic();
                }
            } else {
                if (requestData.getProfilepic() != null) {
                    profilepic = requestData.getProfilepic();
                }
            }


            // Each optional social value defaults to "" when the stored JSON lacks it, so the
            // signup call never receives null for these four.
            if(requestData.getRegistration_source()!=null){
                Registration_source=requestData.getRegistration_source();
            }else{
                Registration_source="";
            }

            if(requestData.getSocialid()!=null){
                social_id=requestData.getSocialid();
            }else{
                social_id="";
            }
            if(requestData.getApp_registration_id()!=null){
                apprefreshToken=requestData.getApp_registration_id();
            }else{
                apprefreshToken="";
            }
            if(requestData.getGoogleadd()!=null){
                GoogleAdd=requestData.getGoogleadd();
            }else{
                GoogleAdd = "";
            }


            // A server-confirmed referCode wins. Otherwise the text currently in edt_Promocode is
            // sent.
            if(referCode!=null){
                if (!referCode.equalsIgnoreCase("")){
                    myrefer = referCode;
                } else {
                    myrefer=edt_Promocode.getText().toString();
                }
            }else {
                if (referCode.equalsIgnoreCase("")){
                    myrefer=edt_Promocode.getText().toString();
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        try {
            // State and country are sent as fixed strings. The coordinates are stringified, so
            // they are "0.0" when no fix has arrived yet.
            Comman_code.getRetrofitInterface_NoHeader().signup(
                    FullName, MobileNumber, "maharashtra",
                    "india", district, str_Taluka, Email, String.valueOf(lattitude), String.valueOf(longitude), "1", land,
                    CropName,age,LandName,str_Village,Registration_source,profilepic,social_id,apprefreshToken,GoogleAdd,language,str_Pincode,myrefer,userID,userTypes,sendTypes,channel,mac_address)
                    .enqueue(new Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        String message = response.body().getMessage();
                        // On success the message is toasted and the body is logged as JSON before
                        // any navigation.
                        if (error == false) {
                            try {

                                Toast.makeText(UserProfileActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                Log.d("@dev","Login Resp"+new Gson().toJson(response.body()));

                                // A null rewards value leaves the user on this screen. An empty
                                // value opens MainActivity at once, and any other value opens the
                                // reward dialog first.
                                if (response.body().getUserID().getRewards()!=null){

                                    if (response.body().getUserID().getRewards().equalsIgnoreCase("")){
                                        Intent intent = new Intent(UserProfileActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else{

                                        SignUpRewardsDialog(response.body().getUserID().getRewards());
                                    }
                                }
                                //User Login data
                                if (sessionData.isPresent(AppConstant.SOCIAL_DATA_FACCEBOOK)) {
                                    sessionData.removeObject(AppConstant.SOCIAL_DATA_FACCEBOOK);
                                    sessionData.setObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK, gson.toJson(response.body().getUserID()));
                                } else {
                                    sessionData.setObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK, gson.toJson(response.body().getUserID()));
                                }
                                //PROMOCODE
                                if (response.body().getUserID().getPromo_code()!= null) {
                                    if (sessionData.isPresent(AppConstant.PROMOCODE)) {
                                        sessionData.removeObject(AppConstant.PROMOCODE);
                                        sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getUserID().getPromo_code());
                                    } else {
                                        sessionData.setObjectAsString(AppConstant.PROMOCODE, response.body().getUserID().getPromo_code());
                                    }
                                }


                                //User ID
                                if (response.body().getUserID().getId() != null) {
                                    if (sessionData.isPresent(AppConstant.USER_ID)) {
                                        sessionData.removeObject(AppConstant.USER_ID);
                                        sessionData.setObjectAsString(AppConstant.USER_ID, response.body().getUserID().getId());
                                    } else {
                                        sessionData.setObjectAsString(AppConstant.USER_ID, response.body().getUserID().getId());
                                    }
                                }

                                //profile

                                if (sessionData.isPresent("isprofile")) {
                                    sessionData.removeObject("isprofile");
                                    sessionData.setObjectAsString("isprofile", response.body().getUserID().getType());
                                } else {
                                    sessionData.setObjectAsString("isprofile", response.body().getUserID().getType());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            Toast.makeText(UserProfileActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } else {//response not successfull
                        // A non-2xx signup response is shown as the generic network error dialog.
                        Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                    }


                }

                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(UserProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);
        }
    }


    /**
     * The constructor stores the list in listarray, but getCount, getItem and getView read the
     * outer regionList. What is shown therefore follows the filter's edits after
     * notifyDataSetChanged.
     */
    public class CustomCountryAdapter extends BaseAdapter {
        Context ctx = null;
        List<Region> listarray = new ArrayList<Region>();
        private LayoutInflater mInflater = null;

        public CustomCountryAdapter(Activity act, List<Region>list) {
            this.ctx = act;
            this.mInflater = act.getLayoutInflater();
            listarray  = list;
        }

        public int getCount() {
            return regionList.size();
        }

        public Object getItem(int position) {
            return regionList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Row views are recycled through the ViewHolder tag, so inflation and lookup happen
            // once per visible row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_list_itemview, null);
                holder.titlename = (TextView) convertView.findViewById(R.id.textView_titllename);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Region str = regionList.get(position);
            holder.titlename.setText(str.getRegionname());
            return convertView;
        }
    }

    /**
     * Like the district adapter, it reads the outer talukaList rather than listarray.
     */
    public class CustomTalukaAdapter extends BaseAdapter {
        Context ctx = null;
        List<Taluka> listarray = new ArrayList<Taluka>();
        private LayoutInflater mInflater = null;

        public CustomTalukaAdapter(Activity act, List<Taluka> lst) {
            this.ctx = act;
            this.mInflater = act.getLayoutInflater();
            listarray = lst;
        }

        public int getCount() {
            return talukaList.size();
        }

        public Object getItem(int position) {
            return talukaList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_list_itemview, null);
                holder.titlename = (TextView) convertView.findViewById(R.id.textView_titllename);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Taluka str = talukaList.get(position);
            holder.titlename.setText(str.getTalukaname());
            return convertView;
        }
    }

    /**
     * Holder shared by all three adapters. chkbox_Crop is bound only by the crop adapter and stays
     * null elsewhere.
     */
    private static class ViewHolder {
        TextView titlename;
        CheckBox chkbox_Crop;

    }

    /**
     * Reads the outer cropList and inflates the checkbox row layout, showing each crop's English
     * and Marathi names.
     */
    public class CustomCropGrownAdapter extends BaseAdapter {
        Context ctx = null;
        List<Crop> listarray = new ArrayList<Crop>();
        private LayoutInflater mInflater = null;

        public CustomCropGrownAdapter(Activity act, List<Crop> lst) {
            this.ctx = act;
            this.mInflater = act.getLayoutInflater();
            listarray = lst;
        }

        public int getCount() {
            return cropList.size();
        }

        public Object getItem(int position) {
            return cropList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_list_checkitem, null);
                holder.chkbox_Crop = (CheckBox) convertView.findViewById(R.id.chkbox_Crop);
                holder.titlename = (TextView) convertView.findViewById(R.id.textView_titllename);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                Crop str = cropList.get(position);
                // A crop named "Wheat" whose getMarathi is null is labelled "Wheat(null)", because
                // string concatenation renders null that way.
                holder.titlename.setText(str.getName() + "(" + str.getMarathi() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }


    /**
     * Reports the campaign source with the stored USER_ID, the intent's userID as source, and the
     * three intent values. The response flag is read but not acted on, and a network failure is
     * silent.
     */
    private void campaign_source(String source, String users, String sendTypes, String channel) {
        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Comman_code.getRetrofitInterface_NoHeader().campaign_source(userID, source, users,sendTypes,channel).enqueue(new Callback<CompaignResp>() {
                @Override
                public void onResponse(Call<CompaignResp> call, Response<CompaignResp> response) {
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                    }
                }

                @Override
                public void onFailure(Call<CompaignResp> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", UserProfileActivity.this);
        }


    }


    /**
     * Registers the GPS receiver and builds the Play services client once, then connects it. On
     * Android M and later it first checks location permission: when neither fine nor coarse is
     * granted, it asks with GET_LOCATION and returns without connecting.
     */
    private void locationsetup() {
        registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(UserProfileActivity.this)
                    .addConnectionCallbacks(UserProfileActivity.this)
                    .addOnConnectionFailedListener(UserProfileActivity.this)
                    .addApi(LocationServices.API).build();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UserProfileActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                        GET_LOCATION);
                return;
            }
        }
        // When permission arrives later, onRequestPermissionsResult calls this method again, and
        // that call makes the connection.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient != null)
                mGoogleApiClient.connect();
        }
    }

    /**
     * Builds a high-accuracy request once, with a 30000 ms interval and a 5000 ms fastest
     * interval. It then asks fused location for updates to this activity when permission is held.
     */
    protected void startLocationUpdates() {
        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(30000);

            mLocationRequest.setFastestInterval(5000);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UserProfileActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                        GET_LOCATION);
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, UserProfileActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces mLocationRequest with a 3000 ms interval and 5000 ms fastest interval and checks
     * the device location settings. It starts updates when they already fit, or shows the system
     * resolution dialog.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // to change the interval of location request
        mLocationRequest.setInterval(3000);

        mLocationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates LS_state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        startLocationUpdates();
                        break;
                    // The resolution dialog uses request code 400. onActivityResult acts only on
                    // the image picker code, so nothing here reacts to the user's answer.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult()
                            status.startResolutionForResult(UserProfileActivity.this, 400);

                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Only the first grant result of a GET_LOCATION request is checked. A grant restarts
     * locationsetup; a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("AJ", "Permission val1");

        switch (requestCode) {
            case GET_LOCATION:
                Log.d("AJ", "Permission val2");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("AJ", "Permission val3");
                    locationsetup();
                } else {
                    Toast.makeText(UserProfileActivity.this, "Requires Permission to be Granted", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Restarts location updates whenever the system broadcasts that location providers changed,
     * for example when GPS is switched on.
     */
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                startLocationUpdates();
            }
        }
    };


    /**
     * Saves each fix in the coordinate fields and the session, then reverse-geocodes it into
     * addressLine. A geocoder failure or an empty result list is caught and keeps the previous
     * addressLine.
     */
    @Override
    public void onLocationChanged(Location location) {
        lattitude = location.getLatitude();
        longitude = location.getLongitude();
        sessionData.setObjectAsString(AppConstant.LATITUDE, String.valueOf(lattitude));
        sessionData.setObjectAsString(AppConstant.LONGITUDE, String.valueOf(longitude));
        try {
            //set Auto address
            Geocoder geocoder = new Geocoder(UserProfileActivity.this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            addressLine  = addresses.get(0).getAddressLine(0);
            String city  = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String zip   = addresses.get(0).getPostalCode();
            String state2 = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When connected with permission, it starts updates. A missing last location first triggers
     * the settings check. lattitude and longitude are set only by onLocationChanged, not from
     * mLastLocation.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UserProfileActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        GET_LOCATION);
                return;

            }
        }

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            startLocationUpdates();
        } else {
            createLocationRequest();
        }
        // startLocationUpdates is reached again after both branches, so with a last location it
        // runs twice with the same listener and request.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "GPS Service Suspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Failed GPS", Toast.LENGTH_SHORT).show();
    }


    /**
     * Disconnects the Play services client, then unregisters the GPS receiver inside a try so a
     * failed unregister is only logged.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
        }
        super.onDestroy();
        try {
            unregisterReceiver(gpsReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the back arrow and the back layout call this method. Yes finishes every activity in the
     * task and ends the process; No only closes the prompt.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            finish();
                            finishAffinity();
                            ActivityCompat.finishAffinity(UserProfileActivity.this);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}//end activity
