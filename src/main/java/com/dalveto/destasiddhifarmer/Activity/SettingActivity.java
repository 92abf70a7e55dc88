/*
 * Settings screen that shows its labels in the saved language, opens the language picker and the
 * terms and privacy screens, and registers the device for push notifications. The notification
 * switch calls registernotification only when it is turned on and a network is active. That call
 * sends the stored user ID, the saved FCM device token and the language, and a network failure
 * turns the switch back off.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.PrivatePolicyActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.TermsnConditionsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.RegistrationResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity {

    TextView txt_LangChange,txt_Notification,txt_terms,txt_policy;
    LinearLayout layout,layouts,layoutpolicy;
    SessionData sessionData;
    SwitchCompat switch_unpluhg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The shared toolbar layout is reused here. The cart area is hidden, and both the back
        // icon and its surrounding layout close the screen.
        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView toolBarText = findViewById(R.id.txt_actionName);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        FrameLayout cartlayout = (FrameLayout) findViewById(R.id.cart_layout);
        cartlayout.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        txt_LangChange = findViewById(R.id.txt_LangChange);
        txt_Notification = findViewById(R.id.txt_Notification);

        sessionData = new SessionData(this);
        switch_unpluhg = findViewById(R.id.switch_unpluhg);
        layouts = findViewById(R.id.layouts);
        layoutpolicy = findViewById(R.id.layoutpolicy);
        txt_policy = findViewById(R.id.txt_policy);
        txt_terms = findViewById(R.id.txt_terms);


        final String language = sessionData.getObjectAsString("language");
        // Labels are changed only when a language is stored and it is "Marathi" or "English",
        // ignoring case; otherwise the layout's text stays.
        if (language!=null){

            if (language.equalsIgnoreCase("Marathi")){
                txt_LangChange.setText("भाषा बदला");
                txt_Notification.setText("सूचना");
                toolBarText.setText("सेटिंग");
                txt_policy.setText("गोपनीयता धोरण");
                txt_terms.setText("अटी आणि शर्थी");

            }else if(language.equalsIgnoreCase("English")) {
                txt_LangChange.setText("Language Change");
                txt_Notification.setText("Notification");
                toolBarText.setText("Setting");
                txt_policy.setText("Privacy Policy");
                txt_terms.setText("Terms & Conditions");
            }
        }
        // Only turning the switch on does anything. Turning it off sends no request and does not
        // unregister anything.
        switch_unpluhg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    if (isNetworkAvailable()){
                        registernotification();
                    }else {
                        // When offline, the shared network warning appears and the switch stays on
                        // even though nothing was registered.
                        Comman_code.getNetworkCheck(language, SettingActivity.this);
                    }
                }
            }
        });
        layout = findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, LanguageSelectActivity.class);
                // Marks the launch with the extra "fromsetting", using the same string as both key
                // and value.
                intent.putExtra("fromsetting","fromsetting");
                startActivity(intent);
            }
        });
        layouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, TermsnConditionsActivity.class);
                startActivity(intent);
            }
        });
        layoutpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, PrivatePolicyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the user ID, the token saved under DeviceTokenFCM and the language from SessionData.
     * It shows the loading dialog, then posts all three to the registernotification endpoint.
     */
    private void registernotification() {

        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);
        String fcm_id = sessionData.getObjectAsString("DeviceTokenFCM");
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(this);
        try {
            Call<RegistrationResponse> call = Comman_code.getRetrofitInterface_NoHeader().registernotification(userID,fcm_id,language);
            call.enqueue(new Callback<RegistrationResponse>() {

                @Override
                public void onResponse(Call<RegistrationResponse> call, final Response<RegistrationResponse> response) {
                    Comman_code.HideDialog();
                    // Only a 2xx reply reads the body. When error is false, the server message
                    // appears in a dialog that can only be closed with Ok. When error is true, the
                    // message appears as a toast, and a non-2xx reply shows the HTTP status
                    // message as a toast.
                    if (response.isSuccessful()) {
                        boolean value = response.body().getError();
                        if (value == false) {
                            try {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SettingActivity.this);
                                builder.setMessage(response.body().getMsg())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                android.support.v7.app.AlertDialog alert = builder.create();
                                alert.show();

                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else if (value == true) {
                            Toast.makeText(SettingActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SettingActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                    // A network failure hides the loading dialog, shows a message and turns the
                    // switch back off.
                    Comman_code.HideDialog();
                    // Calling setChecked(false) runs the switch listener again with isChecked
                    // false, which does nothing, so resetting the switch does not trigger another
                    // request.
                    switch_unpluhg.setChecked(false);
                    Toast.makeText(SettingActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // If building or queueing the call throws, the dialog is hidden and the generic error
            // is shown, but the switch stays on.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }


    /**
     * Same check as in the scan screen: true only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
