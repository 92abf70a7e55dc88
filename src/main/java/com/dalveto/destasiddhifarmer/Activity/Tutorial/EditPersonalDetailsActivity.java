package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.PersonalDetailResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPersonalDetailsActivity extends AppCompatActivity {

    TextView txt_actionName;
    Typeface latoFont;
    Button btnSave;
    EditText edt_PhoneNumber, edt_PanNumber, edt_DOB, edt_Name;
    SessionData sessionData;
    String DOB, PAN, phoneNumber, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_details);
        try {
            sessionData = new SessionData(EditPersonalDetailsActivity.this);
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName = findViewById(R.id.txt_actionName);
            ImageView img_back = findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            btnSave = findViewById(R.id.btnSave);
            edt_PhoneNumber = findViewById(R.id.edt_PhoneNumber);
            edt_PanNumber = findViewById(R.id.edt_PanNumber);
            edt_DOB = findViewById(R.id.edt_DOB);
            edt_Name = findViewById(R.id.edt_Name);

            final String language = sessionData.getObjectAsString("language");

            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

            if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("Personal Details");
                btnSave.setText("Save");
            } else if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("वैयक्तिक माहिती");
                btnSave.setText("जतन करा");
            }

            if (isNetworkAvailable()) {
                getPersonalDetails();
            } else {
                Comman_code.getNetworkCheck(language, EditPersonalDetailsActivity.this);
            }

            edt_DOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Calendar calendar = Calendar.getInstance();
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            DOB = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);

                            edt_DOB.setText(DOB);
                        }

                    };

                    DatePickerDialog dpd = new DatePickerDialog(EditPersonalDetailsActivity.this, date, calendar.get(Calendar.YEAR) - 18,
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dpd.getDatePicker().setMaxDate(new Date().getTime());
                    dpd.show();

                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        if (validate()) {

                            updatePersonalDetails(name, DOB, PAN, phoneNumber);

                        }
                    } else {
                        Comman_code.getNetworkCheck(language, EditPersonalDetailsActivity.this);
                    }
                }


            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPersonalDetails() {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);

        Comman_code.ShowDialog(EditPersonalDetailsActivity.this);

        try {
            Call<PersonalDetailResp> call = Comman_code.getRetrofitInterface_NoHeader().editPersonalDetails(userId);
            call.enqueue(new Callback<PersonalDetailResp>() {
                @Override
                public void onResponse(Call<PersonalDetailResp> call, Response<PersonalDetailResp> response) {
                    Comman_code.HideDialog();

                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                PersonalDetailResp personalDetailResp = response.body();
                                if (personalDetailResp.getMessage().getName() != null) {
                                    edt_Name.setText(personalDetailResp.getMessage().getName());
                                    name = personalDetailResp.getMessage().getName();
                                }
                                if (personalDetailResp.getMessage().getDOB() != null) {
                                    edt_DOB.setText(personalDetailResp.getMessage().getDOB());
                                    DOB = personalDetailResp.getMessage().getDOB();
                                }
                                if (personalDetailResp.getMessage().getPancard() != null) {
                                    PAN = personalDetailResp.getMessage().getPancard();
                                    edt_PanNumber.setText(personalDetailResp.getMessage().getPancard());
                                }
                                if (personalDetailResp.getMessage().getMobile() != null) {
                                    phoneNumber = personalDetailResp.getMessage().getMobile();
                                    edt_PhoneNumber.setText(personalDetailResp.getMessage().getMobile());
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(EditPersonalDetailsActivity.this);
                            builder.setMessage("Profile not available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok"
                                            , new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                            builder.create().show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PersonalDetailResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditPersonalDetailsActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", EditPersonalDetailsActivity.this);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public boolean validate() {
        boolean flag = false;
        int count = 0;
        try {
            name = edt_Name.getText().toString();
            DOB = edt_DOB.getText().toString();
            PAN = edt_PanNumber.getText().toString();
            phoneNumber = edt_PhoneNumber.getText().toString();

            if (TextUtils.isEmpty(name)) {
                edt_Name.setError("*");
                count++;
            }

            if (TextUtils.isEmpty(phoneNumber)) {
                edt_PhoneNumber.setError("*");
                count++;
            } else if (edt_PhoneNumber.getText().toString().length() < 10) {
                edt_PhoneNumber.setError("Please enter valid mobile number!");
                count++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count == 0) {
            flag = true;
        }
        return flag;
    }

    private void updatePersonalDetails(String name, String DOB, String PAN, String phoneNumber) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(EditPersonalDetailsActivity.this);

        try {
            Call<SMSLinkResponse> linkResponseCall = Comman_code.getRetrofitInterface_NoHeader().updatePersonalDetails(name, phoneNumber, PAN, DOB, userId, language);
            linkResponseCall.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(EditPersonalDetailsActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok"
                                                , new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                });
                                builder.create().show();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(EditPersonalDetailsActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok"
                                            , new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            builder.create().show();
                        }
                    } else {
                        Toast.makeText(EditPersonalDetailsActivity.this, ("" + response.message()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(EditPersonalDetailsActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", EditPersonalDetailsActivity.this);
        }
    }


}
