/*
 * Lets the user whose id is stored in SessionData apply to become a Krishidoot. It prefills name
 * and phone from the server, shows the criteria page in an embedded WebView, and submits the form
 * together with the terms flag and the language. onCreate reads the saved language, starts the
 * WebView load, fetches the stored farmer data when a network is up, localizes the labels, and
 * wires the criteria link, the terms link and the submit button. Submit runs a fixed chain:
 * network check, then validate(), which copies the trimmed inputs into the name and mobileNumber
 * fields, then the isCheck terms flag, and only then KrishidootApplication with those fields. Both
 * server calls run asynchronously through Retrofit and report their results through dialogs or
 * toasts.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FarmerDataRespone;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Response;

public class KrishidootApplicationForm extends AppCompatActivity {
    SessionData sessionData;
    LinearLayout criteriaLayout,tcLayout;
    /**
     * True only when the launching intent carried isNotification=true; onBackPressed then starts
     * MainActivity instead of only finishing.
     */
    boolean isNotification;
    TextView txt_actionName,txt_criteria,txt_tc;
    WebView loadURLl;
    CheckBox chk_tc;
    EditText edt_Name,edt_PhoneNumber;
    Button btn_Submit;
    ProgressDialog progressDialog;
    /**
     * Hold the latest values from the server prefill or from the form; validate() overwrites them
     * from the edit fields just before each submission.
     */
    String name,mobileNumber;
    Typeface latoFont;
    /**
     * Mirrors the terms checkbox; it is checked before submitting and is sent to the server as the
     * acceptance flag.
     */
    boolean isCheck=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krishidoot_application_form);
        // Any exception during setup is printed and swallowed, and every step after the failing
        // line is skipped, including the listeners wired further down.
        try {

            sessionData=new SessionData(KrishidootApplicationForm.this);
            Toolbar mToolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(mToolbar);

            txt_actionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);

            cart_layout.setVisibility(View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            String language = sessionData.getObjectAsString("language");

            // createFromAsset throws when the font file is missing, and the catch below would then
            // skip the rest of onCreate.
            latoFont= Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            isNotification = getIntent().getBooleanExtra("isNotification", false);
            edt_Name=findViewById(R.id.edt_Name);
            edt_PhoneNumber=findViewById(R.id.edt_PhoneNumber);
            chk_tc=findViewById(R.id.chk_tc);
            btn_Submit=findViewById(R.id.btn_Submit);
            txt_criteria=findViewById(R.id.txt_criteria);
            txt_tc=findViewById(R.id.txt_tc);
            loadURLl = (WebView) findViewById(R.id.loadURL);
            progressDialog = new ProgressDialog(KrishidootApplicationForm.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            sessionData=new SessionData(KrishidootApplicationForm.this);
            // Loads the same language-specific criteria page that KrishidootCriteriaActivity
            // shows, here inline above the form.
            String URl = "http://agriportal.example/androidapp/index.php/dealer/krishidootCriteria/" + language;
            loadURLl.setWebViewClient(new KrishidootApplicationForm.myWebClient());
            loadURLl.getSettings().setJavaScriptEnabled(true);
            loadURLl.loadUrl(URl);
            criteriaLayout=findViewById(R.id.criteriaLayout);
            tcLayout=findViewById(R.id.tcLayout);

            // The prefill runs only when connected; otherwise Comman_code.getNetworkCheck receives
            // the language and this activity, and the fields start empty.
            if (isNetworkAvailable()) {
                KrishidootApplicationdata();
            } else {
                Comman_code.getNetworkCheck(language,KrishidootApplicationForm.this);
            }
            // Only "English" or "Marathi", in any letter case, changes the labels; any other value
            // keeps the texts from the layout.
            if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("Krishidoot Application Form");
                chk_tc.setText("Accept Terms and Conditions");
                btn_Submit.setText("Submit");
                txt_criteria.setText("Criteria to become a Krishidoot");
                txt_tc.setText("Terms and Conditions");
            }
            else if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("कृषिदूत नोंदणी फॉर्म");
                chk_tc.setText("अटी व शर्ती स्वीकारा");
                btn_Submit.setText("सबमिट करा");
                txt_criteria.setText("कृषिदूत होण्यासाठी आवश्यकता");
                txt_tc.setText("अटी व शर्ती");
            }

            // The row and its label both open the criteria screen, so a tap on either one works.
            criteriaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(KrishidootApplicationForm.this, KrishidootCriteriaActivity.class);
                    startActivity(intent);
                }
            });
            txt_criteria.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(KrishidootApplicationForm.this, KrishidootCriteriaActivity.class);
                    startActivity(intent);
                }
            });
            // The terms row and its label both open the terms screen in the same way.
            tcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(KrishidootApplicationForm.this, KrishidootTermsConditionActivity.class);
                    startActivity(intent);
                }
            });
            txt_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(KrishidootApplicationForm.this, KrishidootTermsConditionActivity.class);
                    startActivity(intent);
                }
            });

            // Terms start accepted; isCheck is set by hand because the listener below is attached
            // after setChecked and so does not see this first change.
            chk_tc.setChecked(true);
            isCheck = true;

            // Keeps isCheck equal to the box state after each toggle.
            chk_tc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        isCheck = true;
                    } else {
                        isCheck = false;
                    }
                }
            });

            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkAvailable()) {
                        // validate() must run before KrishidootApplication because it refreshes
                        // name and mobileNumber from the fields; without it, edits made after the
                        // prefill would not be sent.
                        if(validate()){
                            // With the box unticked nothing is sent; an alert asks the user to
                            // accept the terms, and Ok only closes the alert.
                            if (isCheck){
                                KrishidootApplication(name, mobileNumber);
                            }else{
                                android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(KrishidootApplicationForm.this);
                                builder.setMessage("Kindly accept terms and conditions")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                            }
                                        });
                                android.support.v7.app.AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        Comman_code.getNetworkCheck(language,KrishidootApplicationForm.this);
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when there is an active network that reports itself connected; a null
     * NetworkInfo, meaning no active network, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Checks both fields without stopping at the first, so both can be marked at once; each empty
     * field adds to i and gets an asterisk error. Example: name "  " and mobile "98" give name ""
     * after trim, so i = 1, the name field shows an error and the result is false. Only emptiness
     * is checked, so any nonblank phone text passes.
     */
    public boolean validate() {
        int i = 0;
        try {
            name = edt_Name.getText().toString().trim();
            mobileNumber = edt_PhoneNumber.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                i++;
                edt_Name.setError("*");
            }
            if(TextUtils.isEmpty(mobileNumber)){
                i++;
                edt_PhoneNumber.setError("*");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return i == 0;
    }

    /**
     * Sends the application for the session user id with the given name and mobile, the current
     * isCheck and the language, then reports the outcome. Comman_code.ShowDialog runs first, and
     * each outcome path (response, failure or exception) calls Comman_code.HideDialog.
     */
    private void KrishidootApplication(String name, String mobileNumber) {
        String userId=sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(KrishidootApplicationForm.this);
        try {
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().KrishidootApplication(userId,name,mobileNumber,isCheck,language);
            call.enqueue(new retrofit2.Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(@NonNull Call<SMSLinkResponse> call, @NonNull retrofit2.Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        Boolean error = response.body().getError();
                        // error false means success: the server message is shown, and Ok calls
                        // finish(), which closes the form.
                        if (!error) {
                            try {
                                AlertDialog.Builder build = new AlertDialog.Builder(KrishidootApplicationForm.this);
                                build.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                AlertDialog alert = build.create();
                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                                AlertDialog.Builder build = new AlertDialog.Builder(KrishidootApplicationForm.this);

                                build.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = build.create();
                                alert.show();
                            }
                    } else {
                        // Non-2xx HTTP status: only the HTTP reason phrase is shown, as a short
                        // toast.
                        Toast.makeText(KrishidootApplicationForm.this,""+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SMSLinkResponse> call, @NonNull Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", KrishidootApplicationForm.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", KrishidootApplicationForm.this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isNotification){
            Intent intent=new Intent(KrishidootApplicationForm.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the activities of the current task, so
            // MainActivity starts as the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            finish();
        }
    }
    /**
     * Fetches the farmer record for the session user to prefill the form. It pairs
     * Comman_code.ShowDialog with Comman_code.HideDialog on each path, in the same way as
     * KrishidootApplication.
     */
    private void KrishidootApplicationdata() {
        String userId=sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(KrishidootApplicationForm.this);
        try {
            Call<FarmerDataRespone> call = Comman_code.getRetrofitInterface_NoHeader().getFarmerData(userId);
            call.enqueue(new retrofit2.Callback<FarmerDataRespone>() {
                @Override
                public void onResponse(@NonNull Call<FarmerDataRespone> call, @NonNull retrofit2.Response<FarmerDataRespone> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        Boolean error = response.body().getError();
                        if (!error) {
                            try {
                                // The fields are filled only when the boolean getMessage() returns
                                // true; when it returns false nothing changes and no dialog
                                // appears.
                                if (response.body().getMessage()) {
                                    edt_Name.setText(response.body().getName());
                                    edt_PhoneNumber.setText(response.body().getMobile());

                                    // Stores the values as well, so name and mobileNumber match
                                    // the prefilled fields even before validate() runs again.
                                    name=response.body().getName();
                                    mobileNumber=response.body().getMobile();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder build = new AlertDialog.Builder(KrishidootApplicationForm.this);

                            build.setMessage("No data available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = build.create();
                            alert.show();
                        }
                    } else {
                        Toast.makeText(KrishidootApplicationForm.this,""+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FarmerDataRespone> call, @NonNull Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", KrishidootApplicationForm.this);
        }
    }
    /**
     * Keeps link navigation inside the criteria WebView and shows the non-cancelable progress
     * dialog from the start of each page until it finishes.
     */
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        /**
         * Returning true after loading the link here stops the system from opening it in an
         * outside browser app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {

            progressDialog.dismiss();
            super.onPageFinished(view, url);
        }

    }

}
