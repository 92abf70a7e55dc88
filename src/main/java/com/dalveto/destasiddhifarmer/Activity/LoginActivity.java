package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.SendOTPResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with a mobile number and a one-time code. "Send OTP" asks the backend (sendOTP) to text a
 * code to the number; the code the user types is then sent with the number to sendSMSRegiter,
 * which checks it and answers with the user. On success the login state is stored in the session
 * and a new user goes to UserProfileActivity, a known one to MainActivity.
 *
 * The four campaign extras (userID, userTypes, sendTypes, channel) from the splash or the language
 * screen are forwarded unchanged. When they are absent (after a sign-out) the values the splash
 * stored from the referral are used instead.
 */
public class LoginActivity extends AppCompatActivity {

    TextView txt_actionName, txt_LoginTitle, txt_OtpTitle;
    EditText edt_MobileNumber, edt_Otp;
    Button btn_SendOtp, btn_Login;
    LinearLayout otpLayout;
    Typeface latoFont;
    SessionData sessionData;
    Gson gson;
    String language, mobileNumber, otp;
    String userID, userTypes, sendTypes, channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        txt_actionName = findViewById(R.id.txt_actionName);
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sessionData = new SessionData(LoginActivity.this);
        gson = new Gson();

        // While this screen is shown nobody is logged in, so the next start comes back here
        // instead of going through the language choice again.
        sessionData.setObjectAsString(AppConstant.ISLOGIN, "0");

        Intent intent = getIntent();
        userID = intent.getStringExtra("userID");
        userTypes = intent.getStringExtra("userTypes");
        sendTypes = intent.getStringExtra("sendTypes");
        channel = intent.getStringExtra("channel");
        if (userID == null) {
            userID = sessionData.getObjectAsString(AppConstant.LOGGEDIN_ID);
            userTypes = sessionData.getObjectAsString(AppConstant.LOGGEDIN_USERTYPE);
            sendTypes = sessionData.getObjectAsString(AppConstant.LOGGED_SENDTYPE);
            channel = sessionData.getObjectAsString(AppConstant.LOGGED_CHANNEL);
        }

        txt_LoginTitle = findViewById(R.id.txt_LoginTitle);
        txt_OtpTitle = findViewById(R.id.txt_OtpTitle);
        edt_MobileNumber = findViewById(R.id.edt_MobileNumber);
        edt_Otp = findViewById(R.id.edt_Otp);
        btn_SendOtp = findViewById(R.id.btn_SendOtp);
        btn_Login = findViewById(R.id.btn_Login);
        otpLayout = findViewById(R.id.otpLayout);
        // The code field appears once the backend has sent a code.
        otpLayout.setVisibility(View.GONE);

        latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
        txt_LoginTitle.setTypeface(latoFont);
        txt_OtpTitle.setTypeface(latoFont);
        edt_MobileNumber.setTypeface(latoFont);
        edt_Otp.setTypeface(latoFont);
        btn_SendOtp.setTypeface(latoFont);
        btn_Login.setTypeface(latoFont);

        language = sessionData.getObjectAsString("language");
        if (language != null && language.equalsIgnoreCase("Marathi")) {
            txt_actionName.setText("लॉगिन");
            txt_LoginTitle.setText("तुमचा मोबाईल नंबर टाका");
            edt_MobileNumber.setHint("मोबाईल नंबर टाका");
            btn_SendOtp.setText("OTP पाठवा");
            txt_OtpTitle.setText("तुमच्या मोबाईलवर आलेला OTP टाका");
            edt_Otp.setHint("OTP टाका");
            btn_Login.setText("लॉगिन करा");
        } else if (language != null && language.equalsIgnoreCase("English")) {
            txt_actionName.setText("Login");
            txt_LoginTitle.setText("Enter your mobile number");
            edt_MobileNumber.setHint("Enter Mobile Number");
            btn_SendOtp.setText("Send OTP");
            txt_OtpTitle.setText("Enter the OTP sent to your mobile");
            edt_Otp.setHint("Enter OTP");
            btn_Login.setText("Login");
        }

        btn_SendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if (validateMobile()) {
                        sendOTP(mobileNumber);
                    }
                } else {
                    Comman_code.getNetworkCheck(language, LoginActivity.this);
                }
            }
        });

        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // Both checks run so that both fields show their error at once.
                    boolean isMobile = validateMobile();
                    boolean isOtp = validateOtp();
                    if (isMobile && isOtp) {
                        login(mobileNumber, otp);
                    }
                } else {
                    Comman_code.getNetworkCheck(language, LoginActivity.this);
                }
            }
        });
    }

    /**
     * The same check as the app's other forms: an empty number is marked "*" and one shorter than
     * ten digits is refused.
     */
    public boolean validateMobile() {
        int count = 0;
        try {
            mobileNumber = edt_MobileNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mobileNumber)) {
                edt_MobileNumber.setError("*");
                count++;
            } else if (mobileNumber.length() < 10) {
                edt_MobileNumber.setError("Please enter valid mobile number!");
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (count == 0);
    }

    public boolean validateOtp() {
        int count = 0;
        try {
            otp = edt_Otp.getText().toString().trim();
            if (TextUtils.isEmpty(otp)) {
                edt_Otp.setError("*");
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (count == 0);
    }

    /**
     * Asks the backend to text a code to the number. On success the code field is shown and the
     * backend's message is toasted; an error reply is shown in a dialog.
     */
    private void sendOTP(String mobile) {
        Comman_code.ShowDialog(LoginActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().sendOTP(mobile, getRegistrationId()).enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            otpLayout.setVisibility(View.VISIBLE);
                            edt_Otp.requestFocus();
                            if (response.body().getMessage() != null) {
                                Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showMessage(response.body().getMessage());
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(LoginActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", LoginActivity.this);
        }
    }

    /**
     * Sends the number and the typed code. The backend refuses a wrong code with error true and a
     * message. On success the session gets the login state and the user, then the next screen
     * opens by the reply's type: "new" → registration, otherwise home.
     */
    private void login(final String mobile, String code) {
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        // Without a stored position a last known fix is used when location is allowed; otherwise
        // the coordinates go empty.
        if (latitude == null || longitude == null) {
            latitude = "";
            longitude = "";
            try {
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    TrackGPS trackGPS = new TrackGPS(LoginActivity.this);
                    if (trackGPS.canGetLocation() && trackGPS.getLatitude() > 0) {
                        latitude = String.valueOf(trackGPS.getLatitude());
                        longitude = String.valueOf(trackGPS.getLongitude());
                        sessionData.setObjectAsString(AppConstant.LATITUDE, latitude);
                        sessionData.setObjectAsString(AppConstant.LONGITUDE, longitude);
                    }
                    trackGPS.stopUsingGPS();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String mac_address = "";
        try {
            WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            mac_address = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String registrationId = getRegistrationId();

        Comman_code.ShowDialog(LoginActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().LoginPost(mobile, registrationId, latitude, longitude, "", language, code, mac_address)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            Comman_code.HideDialog();
                            if (response.isSuccessful()) {
                                boolean error = response.body().getError();
                                if (!error) {
                                    try {
                                        LoginResponse loginResponse = response.body();
                                        storeLogin(loginResponse, mobile, registrationId);

                                        if (loginResponse.getType() != null && loginResponse.getType().equalsIgnoreCase("new")) {
                                            Intent intent = new Intent(LoginActivity.this, UserProfileActivity.class);
                                            intent.putExtra("userID", userID);
                                            intent.putExtra("userTypes", userTypes);
                                            intent.putExtra("sendTypes", sendTypes);
                                            intent.putExtra("channel", channel);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.putExtra("userID", userID);
                                            intent.putExtra("userTypes", userTypes);
                                            intent.putExtra("sendTypes", sendTypes);
                                            intent.putExtra("channel", channel);
                                            startActivity(intent);
                                        }
                                        finish();
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showMessage(response.body().getMessage());
                                }
                            } else {
                                Comman_code.showNetworkErrorDialog(LoginActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            Comman_code.HideDialog();
                            Comman_code.showNetworkErrorDialog(LoginActivity.this);
                        }
                    });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", LoginActivity.this);
        }
    }

    /**
     * Writes what the rest of the app reads after a login: the login flag, the user id, the
     * profile state that the splash routes on, the login reply (home header, registration
     * pre-fill), the user's own promo code and the signup data that registration sends on.
     */
    private void storeLogin(LoginResponse loginResponse, String mobile, String registrationId) {
        String name = loginResponse.getName() != null ? loginResponse.getName() : "";
        String profilepic = loginResponse.getProfilepic() != null ? loginResponse.getProfilepic() : "";
        String number = loginResponse.getMobile() != null ? loginResponse.getMobile() : mobile;

        sessionData.setObjectAsString(AppConstant.ISLOGIN, "1");
        if (loginResponse.getId() != null) {
            sessionData.setObjectAsString(AppConstant.USER_ID, loginResponse.getId());
        }
        if (loginResponse.getType() != null) {
            sessionData.setObjectAsString(AppConstant.ISPRROFILE, loginResponse.getType());
        }
        sessionData.setObjectAsString(AppConstant.LOGIN_DATA, gson.toJson(loginResponse));
        sessionData.setObjectAsString(AppConstant.USERNAME, name);
        sessionData.setObjectAsString(AppConstant.USERNUMBER, number);
        if (loginResponse.getPromo_code() != null) {
            sessionData.setObjectAsString(AppConstant.PROMOCODE, loginResponse.getPromo_code());
        }

        // Stored under the signup key as a SignupUserRequest. Registration reads the source and
        // the push token from it, and the home header the name, mobile and picture. A previous
        // user's data is overwritten.
        SignupUserRequest signupData = new SignupUserRequest();
        signupData.setName(name);
        signupData.setMobile(number);
        signupData.setProfilepic(profilepic);
        signupData.setPincode(loginResponse.getPincode());
        signupData.setRegion(loginResponse.getRegion());
        signupData.setTaluka(loginResponse.getTaluka());
        signupData.setRegistration_source("mobile");
        signupData.setApp_registration_id(registrationId != null ? registrationId : "");
        signupData.setFacebook(false);
        signupData.setGoogle(false);
        sessionData.setObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK, gson.toJson(signupData));
    }

    /**
     * The push token stored by the token service; when the service has not stored one yet, the
     * current token is asked for directly.
     */
    private String getRegistrationId() {
        String registrationId = sessionData.getObjectAsString(AppConstant.DeviceTokenFCM);
        if (registrationId == null) {
            try {
                registrationId = FirebaseInstanceId.getInstance().getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return registrationId;
    }

    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Nothing behind this screen is usable without a login (the splash has already routed),
        // so Back leaves the app.
        finishAffinity();
    }
}
