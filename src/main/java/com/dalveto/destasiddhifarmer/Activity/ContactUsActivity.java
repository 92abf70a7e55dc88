/*
 * Collects a free-text feedback message and posts it, with the stored user id and language,
 * through a Retrofit call. onCreate applies the Lato font and the language-specific texts and
 * reads the isNotification flag. It also wires the submit button: empty text shows a localized
 * alert, no connectivity is passed to Comman_code.getNetworkCheck, and otherwise sendFeedback
 * runs. sendFeedback shows the shared progress dialog from Comman_code and hides it on each
 * outcome: response, failure, or an exception while starting the call. Back handling reopens
 * MainActivity as a fresh task when the screen came from a notification.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.ContactUsResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    Button btnSubmit;
    EditText feedback_msgEdt;
    Typeface latoFont;
    boolean isNotification;
    private SessionData sessionData;
    TextView txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        this.latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        final TextView tvHeader = (TextView) findViewById(R.id.txt_actionName);
        ImageView ivBack = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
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
        // Defaults to false when the extra is absent, giving plain back behaviour.
        this.isNotification = getIntent().getBooleanExtra("isNotification", false);
        this.sessionData = new SessionData(this);
        this.txt_header = (TextView) findViewById(R.id.txt_header);
        this.feedback_msgEdt = (EditText) findViewById(R.id.feedback_msgEdt);
        this.btnSubmit = (Button) findViewById(R.id.btnSubmit);
        this.txt_header.setTypeface(this.latoFont);
        this.feedback_msgEdt.setTypeface(this.latoFont);
        this.btnSubmit.setTypeface(this.latoFont);
        // Read once and declared final so the submit listener can use it. A language change made
        // while this screen is open is not picked up until it is recreated.
        final String language = this.sessionData.getObjectAsString("language");
        // For any language other than Marathi or English, all four texts keep their layout values.
        if (language.equalsIgnoreCase("Marathi")) {
            tvHeader.setText("संपर्क करा");
            this.txt_header.setText("सिद्धी अप मध्ये सुधारणा करण्यासाठी आपला मोलाचा सल्ला द्या");
            this.feedback_msgEdt.setHint("इथे लिहा...");
            this.btnSubmit.setText("सबमिट करा");
        } else if (language.equalsIgnoreCase("English")) {
            tvHeader.setText("Contact Us");
            this.txt_header.setText("Please help us to improve Siddhi app");
            this.feedback_msgEdt.setHint("Type here...");
            this.btnSubmit.setText("Submit");
        }
        this.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches("") is true only for an empty string, so text of only spaces counts as
                // feedback and is sent.
                if (!ContactUsActivity.this.feedback_msgEdt.getText().toString().matches("")) {
                    if (ContactUsActivity.this.isNetworkAvailable()) {
                        ContactUsActivity.this.sendFeedback(ContactUsActivity.this.feedback_msgEdt.getText().toString());
                        return;
                    } else {
                        Comman_code.getNetworkCheck(language, ContactUsActivity.this);
                        return;
                    }
                }
                // Reached only for empty input. If the language is neither English nor Marathi, no
                // alert is shown and the tap does nothing.
                if (language.equalsIgnoreCase("English")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                    builder.setMessage("You did not enter a feedback.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                } else if (language.equalsIgnoreCase("Marathi")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ContactUsActivity.this);
                    builder1.setMessage("तुम्ही तुमची प्रतिक्रिया लिहिलेली नाही.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder1.create().show();
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. This gives false when there
        // is no active network or it is not connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void sendFeedback(String msg) {
        String userId = this.sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = this.sessionData.getObjectAsString("language");
        // Shown before the request is queued so it covers the whole call. Each path below,
        // including the outer catch, hides it again.
        Comman_code.ShowDialog(this);
        try {
            // Sends userId, msg and language as the request's three arguments. On Android,
            // Retrofit runs these callbacks on the main thread, so they can show dialogs and
            // toasts directly.
            Comman_code.getRetrofitInterface_NoHeader().sentFeedbak(userId, msg, language).enqueue(new Callback<ContactUsResponse>() {
                public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // The body's error flag, not the HTTP status, decides between the
                        // confirmation alert and the error toast.
                        boolean isError= response.body().getError();
                        if (!isError) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                                // The server's message is shown, and the screen finishes only
                                // after the user taps Ok, so the confirmation cannot be missed.
                                builder.setMessage(response.body().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        ContactUsActivity.this.finish();
                                    }
                                });
                                builder.create().show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (isError) {
                            // The server-reported message is shown as a toast, and the screen
                            // stays open with the text intact so the user can try again.
                            Toast.makeText(ContactUsActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a non-2xx response, the HTTP reason phrase is shown instead of a
                        // body message.
                        Toast.makeText(ContactUsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Called for network errors or a response that cannot be converted, and reported
                // with a generic error dialog.
                public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    t.printStackTrace();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", ContactUsActivity.this);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or queueing the call, before any callback
            // can run.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity first.
        super.onBackPressed();
        if (this.isNotification) {
            Intent in = new Intent(this, MainActivity.class);
            // When opened from a notification, these flags clear the existing task and start
            // MainActivity as its new root, so back leads to the main screen.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            return;
        }
        finish();
    }
}
