/*
 * Shows a user's redeemed-cash summary of pending cash, payout and farmers added, fetched from a
 * server with Retrofit. onCreate binds the views, applies the Lato font, sets English or Marathi
 * labels from the stored language and keeps the summary hidden. It then starts the request, or
 * hands off to Comman_code.getNetworkCheck when there is no connection. myRedeemDetails shows a
 * shared loading dialog that every outcome hides again, and only a reply whose error flag is false
 * makes the summary visible.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.MyRedeemDetailsResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCashActivity extends AppCompatActivity {
    SessionData sessionData;
    Typeface latoFont;
    /**
     * Label and value pairs for the three figures: the labels come from the language setting and
     * the values from the server reply.
     */
    TextView txt_CashPending,txt_PendingCashCount,txt_Payout,txt_PayoutCount,txt_FarmersAdded,txt_FarmersCount;
    TextView txt_actionName;

    /**
     * Holds all summary figures; it stays GONE until a reply without an error arrives.
     */
    RelativeLayout allLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_cash);
        // Any exception during view setup or while starting the request is only logged, and the
        // screen stays as far as setup got.
        try {
            sessionData = new SessionData(this);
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

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Read from the app's assets; createFromAsset throws if the file is missing, and the
            // surrounding catch logs that.
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

            txt_CashPending = (TextView) findViewById(R.id.txt_CashPending);
            txt_PendingCashCount = (TextView) findViewById(R.id.txt_PendingCashCount);
            txt_Payout = (TextView) findViewById(R.id.txt_Payout);
            txt_PayoutCount = (TextView) findViewById(R.id.txt_PayoutCount);
            txt_FarmersAdded = (TextView) findViewById(R.id.txt_FarmersAdded);
            txt_FarmersCount = (TextView) findViewById(R.id.txt_FarmersCount);

            allLayout = (RelativeLayout) findViewById(R.id.allLayout);
            allLayout.setVisibility(View.GONE);
            txt_CashPending.setTypeface(latoFont);
            txt_PendingCashCount.setTypeface(latoFont);
            txt_Payout.setTypeface(latoFont);
            txt_PayoutCount.setTypeface(latoFont);
            txt_FarmersAdded.setTypeface(latoFont);
            txt_FarmersCount.setTypeface(latoFont);

            // Only "English" or "Marathi", in any case, relabels the screen; other values keep the
            // layout's text.
            String geLanguage = sessionData.getObjectAsString("language");
            if (geLanguage.equalsIgnoreCase("English")) {
                txt_actionName.setText("Redeemed Cash");
                txt_CashPending.setText("CASH PENDING");
                txt_Payout.setText("PAYOUT");
                txt_FarmersAdded.setText("FARMERS ADDED");

            } else if (geLanguage.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("मिळवलेली कॅश");
                txt_CashPending.setText("बाकी असलेले पेमेंट");
                txt_Payout.setText("झालेले पेमेंट");
                txt_FarmersAdded.setText("जोडलेले शेतकरी");
            }
            allLayout.setVisibility(View.GONE);
            // The request is tried only when a connection is reported; the stored language is
            // passed so the network notice can use it.
            if (isNetworkAvailable()) {
                myRedeemDetails();
            } else {
                Comman_code.getNetworkCheck(geLanguage, this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True only when the system reports an active network that is also connected; with no active
     * network getActiveNetworkInfo gives null, so the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Reads the user id from the session, shows the loading dialog and enqueues the call. The
     * callbacks run after the request completes, so every view they touch must already be bound by
     * onCreate.
     */
    private void myRedeemDetails() {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(this);
        try {
            Call<MyRedeemDetailsResp> call = Comman_code.getRetrofitInterface_NoHeader().myRedeemDetails(userId);
            call.enqueue(new Callback<MyRedeemDetailsResp>() {
                @Override
                public void onResponse(Call<MyRedeemDetailsResp> call, retrofit2.Response<MyRedeemDetailsResp> response) {
                    // Hidden first so the dialog is gone whatever branch follows.
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // The body carries its own error flag apart from the HTTP status, so a 2xx
                        // reply can still report error true.
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                allLayout.setVisibility(View.VISIBLE);
                                // Each figure is written only when the server sends it, and a null
                                // field leaves that view's existing text. For example a pending
                                // amount of 1200 shows as "₹ 1200", while the farmers count is
                                // shown without the rupee prefix.
                                if(response.body().getMessage().getCashPending()!=null){
                                    txt_PendingCashCount.setText("₹ "+response.body().getMessage().getCashPending());
                                }
                                if(response.body().getMessage().getPayout()!=null){
                                    txt_PayoutCount.setText("₹ "+response.body().getMessage().getPayout());
                                }
                                if(response.body().getMessage().getFarmersCount()!=null){
                                    txt_FarmersCount.setText(response.body().getMessage().getFarmersCount());
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }else if(error) {
                            // With error true the summary stays hidden and a non-cancelable dialog
                            // in the user's language says there is nothing to show; its only
                            // button closes the dialog and leaves the screen. For a language other
                            // than English or Marathi no dialog appears.
                            allLayout.setVisibility(View.GONE);
                            String language = sessionData.getObjectAsString("language");
                            if (language.equalsIgnoreCase("English")) {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(RedeemCashActivity.this);
                                builder.setMessage("No redeemed cash available")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                onBackPressed();
                                            }
                                        });
                                android.support.v7.app.AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("Marathi")) {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(RedeemCashActivity.this);
                                builder.setMessage("कॅश प्राप्तीची माहिती उपलब्ध नाही")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                onBackPressed();
                                            }
                                        });
                                android.support.v7.app.AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                    } else {
                        // A non-2xx status shows the response's reason phrase in a short toast,
                        // and the summary stays hidden.
                        Toast.makeText(RedeemCashActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<MyRedeemDetailsResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showServiceErrorDialog("Something Went Wrong!",RedeemCashActivity.this);
                }
            });
        }catch (Exception e){
            // An exception while building or enqueuing the call gets the same handling as
            // onFailure.
            Comman_code.HideDialog();
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!",RedeemCashActivity.this);
        }
    }
}
