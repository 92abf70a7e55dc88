/*
 * Shows an English or Marathi choice, previews the labels in the picked language, and saves the
 * choice only when Update is pressed. The start choice comes from PrefUtils; each tap then changes
 * only the selectedLanguage field and the on-screen images and text. On Update, the choice is
 * written to both PrefUtils and SessionData, and the resources locale is set before moving on. The
 * "fromsetting" extra decides the next screen (MainActivity or LoginActivity) and what Back does.
 * When a network is up and a userID extra is present, a fire-and-forget campaign-source request is
 * also sent at startup.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.CompaignResp;
import com.dalveto.destasiddhifarmer.R;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageSelectActivity extends AppCompatActivity {

    private LinearLayout EnglishLayout, MarathiLayout;
    private ImageView imgSelectEng, imgSelectMar;
    Typeface latoFont;
    private TextView txtChooseLanguage;

    private ImageView englishImage,marathiImage;
    /**
     * Only this code is acted on in onRequestPermissionsResult; any other request code is ignored
     * there.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private Button btnUpdate;
    /**
     * Copied from the launching Intent in onCreate, and any may be null. fromsetting picks the
     * screen Update moves to and whether Back ends the app; the other four are sent to the
     * campaign request and passed on to LoginActivity.
     */
    String fromsetting,userID,userTypes,sendTypes,channel;
    private SessionData sessionData;
    TextView txt_actionName,txt_mar,txt_en;
    /**
     * Holds "english" or "marathi", compared case-insensitively everywhere. The layout click
     * handlers change it, and it is only saved when Update is pressed.
     */
    private String selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        txt_actionName = (TextView) findViewById(R.id.txt_actionName);

        ImageView shareImage = findViewById(R.id.img_shares);
        shareImage.setVisibility(View.GONE);
        ImageView backImage = findViewById(R.id.img_back);
        LinearLayout backLayout= findViewById(R.id.backLayout);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        sessionData = new SessionData(LanguageSelectActivity.this);
        btnUpdate = findViewById(R.id.btnUpdate);
        txtChooseLanguage = findViewById(R.id.txtChooseLanguage);
        englishImage = findViewById(R.id.englishImage);
        marathiImage = findViewById(R.id.marathiImage);
        txt_mar = findViewById(R.id.txt_mar);
        txt_en = findViewById(R.id.txt_en);
        // Both flags start in their default look; updateImageData later switches only the stored
        // language's flag to its highlighted variant.
        englishImage.setImageResource(R.drawable.ic_langeng);
        marathiImage.setImageResource(R.drawable.ic_langmar);
        Intent intent = getIntent();
        fromsetting = intent.getStringExtra("fromsetting");
        userID = intent.getStringExtra("userID");
        userTypes = intent.getStringExtra("userTypes");
        sendTypes = intent.getStringExtra("sendTypes");
        channel = intent.getStringExtra("channel");
        // The campaign call needs both a connected network and a non-null userID; otherwise
        // nothing is sent and the screen works as usual.
        if (isNetworkAvailable())
        {
            if (userID != null)
                campaign_source(userID,userTypes,sendTypes,channel);
        }


        // Any exception while reading the saved language falls back to "marathi", so
        // selectedLanguage is set before updateImageData and the Update handler use it.
        try {
            selectedLanguage = PrefUtils.getLanguage(this).languageType;
            Log.e("Selected language", selectedLanguage);
        }catch (Exception e){
            Log.e("error", ""+e);
            selectedLanguage = "marathi";
            e.printStackTrace();
        }





        latoFont = Typeface
                .createFromAsset(getApplicationContext().getAssets(),"Fonts/Lato-Regular.ttf");
        imgSelectEng = findViewById(R.id.imgSelectEng);
        imgSelectMar = findViewById(R.id.imgSelectMar);
        EnglishLayout = findViewById(R.id.EnglishLayout);
        MarathiLayout = findViewById(R.id.MarathiLayout);
        txtChooseLanguage.setTypeface(latoFont);
        txt_mar.setTypeface(latoFont);
        txt_en.setTypeface(latoFont);
        btnUpdate.setTypeface(latoFont);

        EnglishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both check marks are hidden on either tap, so the selection is shown only by the
                // flag image swap below.
                imgSelectMar.setVisibility(View.GONE);
                imgSelectEng.setVisibility(View.GONE);
                // The tapped flag gets its highlighted drawable and the other is reset, so only
                // one flag looks selected at a time.
                englishImage.setImageResource(R.drawable.ic_lang_eng);
                marathiImage.setImageResource(R.drawable.ic_langmar);
                // Labels are set from literal strings rather than resources, so the preview shows
                // at once without changing the locale.
                txtChooseLanguage.setText("Choose your language");
                btnUpdate.setText("UPDATE");
                selectedLanguage  = "english";
                txt_actionName.setText("Language Change");

            }
        });

        // Mirrors the English handler: highlights the Marathi flag, resets the English one, and
        // shows the Marathi labels.
        MarathiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgSelectMar.setVisibility(View.GONE);
                imgSelectEng.setVisibility(View.GONE);
                marathiImage.setImageResource(R.drawable.ic_lang_mar);
                englishImage.setImageResource(R.drawable.ic_langeng);
                txtChooseLanguage.setText("तुमची भाषा निवडा");
                btnUpdate.setText("अपडेट");
                txt_actionName.setText("भाषा बदला");
                selectedLanguage  = "marathi";

            }
        });

        // Must run after the views above are found and selectedLanguage is set, or it would
        // dereference null views.
        updateImageData();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a "fromsetting" extra equal to "fromsetting" (in any case) returns to
                // MainActivity. Any other value, or no extra, goes to LoginActivity with the user
                // extras passed on. The save step is the same in all three branches.
                if (fromsetting != null){
                    if (fromsetting.equalsIgnoreCase("fromsetting")){
                        // A fresh LanguageType is filled and saved. If selectedLanguage matches
                        // neither name, nothing is saved, but the screen still moves on.
                        LanguageType languageType = new LanguageType();
                        if (selectedLanguage.equalsIgnoreCase("english")){

                            languageType.languageType = "english";
                            PrefUtils.setLanguage(languageType, LanguageSelectActivity.this);
                            // The choice is kept in two places: the lowercase name in PrefUtils
                            // and a capitalised name under the "language" key in SessionData.
                            sessionData.setObjectAsString("language", "English");
                            Log.e("Selected language", PrefUtils.getLanguage(LanguageSelectActivity.this).languageType);
                            Configuration config = new Configuration();
                            config.locale = Locale.ENGLISH;
                            // Updates this activity's resources with the new configuration before
                            // the next screen is started.
                            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                        }else if (selectedLanguage.equalsIgnoreCase("marathi")) {

                            languageType.languageType = "marathi";
                            sessionData.setObjectAsString("language", "Marathi");

                            PrefUtils.setLanguage(languageType, LanguageSelectActivity.this);
                            Log.e("Selected language", PrefUtils.getLanguage(LanguageSelectActivity.this).languageType);
                            Configuration config = new Configuration();
                            config.locale = Locale.FRENCH;
                            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                        }
                        Intent intent = new Intent(LanguageSelectActivity.this, MainActivity.class);
                        // MainActivity gets the chosen name under the "languaged" key.
                        intent.putExtra("languaged",selectedLanguage);
                        startActivity(intent);
                        finish();
                    }else {
                        LanguageType languageType = new LanguageType();
                        if (selectedLanguage.equalsIgnoreCase("english")){

                            languageType.languageType = "english";
                            PrefUtils.setLanguage(languageType,LanguageSelectActivity.this );
                            sessionData.setObjectAsString("language", "English");
                            Log.e("Selected language", PrefUtils.getLanguage(LanguageSelectActivity.this).languageType);
                            Configuration config = new Configuration();
                            config.locale = Locale.ENGLISH;
                            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                        }else if (selectedLanguage.equalsIgnoreCase("marathi")) {

                            languageType.languageType = "marathi";
                            sessionData.setObjectAsString("language", "Marathi");

                            PrefUtils.setLanguage(languageType, LanguageSelectActivity.this);
                            Log.e("Selected language", PrefUtils.getLanguage(LanguageSelectActivity.this).languageType);
                            Configuration config = new Configuration();
                            config.locale = Locale.FRENCH;
                            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                        }
                        // The four user extras are passed on unchanged, including nulls, so
                        // LoginActivity gets the same values this screen received.
                        Intent intent = new Intent(LanguageSelectActivity.this, LoginActivity.class);
                        intent.putExtra("userID",userID);
                        intent.putExtra("userTypes",userTypes);
                        intent.putExtra("sendTypes",sendTypes);
                        intent.putExtra("channel",channel);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    LanguageType languageType = new LanguageType();
                    if (selectedLanguage.equalsIgnoreCase("english")){

                        languageType.languageType = "english";
                        PrefUtils.setLanguage(languageType,LanguageSelectActivity.this );
                        sessionData.setObjectAsString("language", "English");
                        Log.e("Selected language", PrefUtils.getLanguage(LanguageSelectActivity.this).languageType);
                        Configuration config = new Configuration();
                        config.locale = Locale.ENGLISH;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                    }else if (selectedLanguage.equalsIgnoreCase("marathi")) {

                        languageType.languageType = "marathi";
                        sessionData.setObjectAsString("language", "Marathi");

                        PrefUtils.setLanguage(languageType, LanguageSelectActivity.this);
                        Log.e("Selected language", PrefUtils.getLanguage(LanguageSelectActivity.this).languageType);
                        Configuration config = new Configuration();
                        config.locale = Locale.FRENCH;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                    // Same path as the non-setting branch above: saves the language, then opens
                    // LoginActivity with the forwarded extras.
                    Intent intent = new Intent(LanguageSelectActivity.this, LoginActivity.class);
                    intent.putExtra("userID",userID);
                    intent.putExtra("userTypes",userTypes);
                    intent.putExtra("sendTypes",sendTypes);
                    intent.putExtra("channel",channel);
                    startActivity(intent);
                    finish();
                }


            }
        });

    }

    /**
     * Draws the first screen state from the stored language. Only the matching flag is
     * highlighted; the other keeps the default set in onCreate. A value matching neither name
     * leaves the default flags and the layout's labels as they are.
     */
    private void updateImageData() {
        if (selectedLanguage.equalsIgnoreCase("english")){
            imgSelectMar.setVisibility(View.GONE);
            imgSelectEng.setVisibility(View.GONE);
            englishImage.setImageResource(R.drawable.ic_lang_eng);
            txtChooseLanguage.setText("Choose your language");
            btnUpdate.setText("UPDATE");
            txt_actionName.setText("Language Change");
        }else if (selectedLanguage.equalsIgnoreCase("marathi")){
            imgSelectMar.setVisibility(View.GONE);
            imgSelectEng.setVisibility(View.GONE);
            marathiImage.setImageResource(R.drawable.ic_lang_mar);
            txtChooseLanguage.setText("तुमची भाषा निवडा");
            btnUpdate.setText("अपडेट");
            txt_actionName.setText("भाषा बदला");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission", "Contact permission has now been granted. Showing result.");
                // Asks for location only when neither location permission is held; holding either
                // one skips the request.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(LanguageSelectActivity.this, new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 101);
                }

            } else {
                Log.i("Permission", "Contact permission was NOT granted.");
            }
        }
    }

    /**
     * Builds a Locale from a language code such as "en", sets it as the JVM default and on the
     * base context's resources, then calls recreate so the activity is inflated again under it.
     */
    public void setLangRecreate(String lang) {
        android.content.res.Configuration config = getBaseContext().getResources().getConfiguration();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        recreate();
    }

    /**
     * Always sets the JVM default locale to the given language. It updates the base context's
     * resources only when checkLocaleSupport finds an exact match among the available locales.
     */
    public void setLanguage(String language){
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        Locale.getAvailableLocales();

        if(checkLocaleSupport(locale)){
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }
    /**
     * Linear search with Locale.equals, which compares language, country and variant. So new
     * Locale("mr") matches only if a locale with no country or variant is listed; a listed "mr_IN"
     * alone returns false.
     */
    public boolean checkLocaleSupport(Locale locale)
    {
        Locale[] localeList = Locale.getAvailableLocales();
        for(Locale thisLocale : localeList){
            if(thisLocale.equals(locale)){
                return true;
            }
        }
        return false;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no active network, which is reported as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Sends the id saved in SessionData under AppConstant.USER_ID, along with the four launch
     * extras, to the campaign_source endpoint. The request runs asynchronously and its result does
     * not change this screen.
     */
    private void campaign_source( String userId, String userTypes, String sendTypes, String channel) {

        String userIds= sessionData.getObjectAsString(AppConstant.USER_ID);

        // Only exceptions thrown while building or queueing the call are caught here; network
        // failures arrive in onFailure.
        try {
            Call<CompaignResp> call = Comman_code.getRetrofitInterface_NoHeader().campaign_source(userIds,userId,userTypes,sendTypes,channel);

            call.enqueue(new Callback<CompaignResp>() {
                @Override
                public void onResponse(Call<CompaignResp> call, Response<CompaignResp> response) {

                    // The body is read only for successful responses; failures and unsuccessful
                    // responses are otherwise ignored.
                    if (response.isSuccessful()){
                        boolean error = response.body().getError();
                    }


                }

                @Override
                public void onFailure(Call<CompaignResp> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromsetting==null){
            try {
                finishAffinity();
                ActivityCompat.finishAffinity(LanguageSelectActivity.this);
                finish();
                // killProcess stops the app's own process; System.exit below covers the case where
                // that call returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }catch (Exception e){
               e.printStackTrace();
            }

        }
    }
}
