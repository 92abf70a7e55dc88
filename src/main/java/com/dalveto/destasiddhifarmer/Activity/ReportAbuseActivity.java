/*
 * Lets the user flag a post with one or more reasons and submit the report to the server. onCreate
 * binds the views, applies the Lato font and English or Marathi labels, and wires each reason
 * checkbox to add or remove a fixed English reason string in abuseList. The send button joins that
 * list with commas. When a network is up, it passes the joined reasons, the post id and the stored
 * user id to reportabuse, which calls the service asynchronously. A successful report shows the
 * server's message and then opens ReportedActivity with the intent's text. Back navigation depends
 * on whether the screen was opened from a notification.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.AbuseResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportAbuseActivity extends AppCompatActivity {

    LinearLayout nonAgriLayout,hurtinglayout,castLayout,promotionalLayout,sexualLayout,abusiveLayout,harrasmentLayout,otherLayout;
    CheckBox imgnonAgri,imgHurt,imgCast,imgPromotional,imgSexual,imgAbusive,imgHarassment,imgOther;

    Button btn_Send;
    TextView txt_actionName,txtNonAgri,txtHurt,txt_cast,txt_Promotional,txt_sexual,txt_abusive,txt_harassment,txt_others,txt_header;
    /**
     * Holds the selected reason strings in the order their boxes were checked. Only the checkbox
     * listeners write to it, and a listener fires only when its box changes state, so each reason
     * appears at most once.
     */
    List<String> abuseList = new ArrayList<>();
    private SessionData sessionData;
    /**
     * Read from the launching intent; when true, back navigation starts a fresh MainActivity task
     * instead of finishing with a local broadcast.
     */
    boolean isNotification;
    Typeface latoFont;
    /**
     * The intent's text, kept only to be forwarded to ReportedActivity once the report succeeds;
     * it is null when the extra is absent.
     */
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_abuse);


        // Any exception during setup is printed and swallowed, so the screen stays open with
        // whatever views and listeners were wired before the failure.
        try {
            Toolbar mainToolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(mainToolbar);

            txt_actionName=(TextView)findViewById(R.id.txt_actionName);
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            final FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            // The shared toolbar's cart area is hidden on this screen.
            cart_layout.setVisibility(View.GONE);
            // Both back controls go through onBackPressed, so they get the same notification-aware
            // handling as the system back key.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();

                }
            });

            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onBackPressed();
                }
            });

            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

            sessionData = new SessionData(ReportAbuseActivity.this);

            nonAgriLayout=(LinearLayout)findViewById(R.id.nonAgriLayout);
            imgnonAgri=(CheckBox) findViewById(R.id.imgnonAgri);

            imgHurt=(CheckBox) findViewById(R.id.imgHurt);

            hurtinglayout=(LinearLayout)findViewById(R.id.hurtinglayout);

            castLayout=(LinearLayout)findViewById(R.id.castLayout);
            imgCast=(CheckBox) findViewById(R.id.imgCast);

            imgPromotional=(CheckBox) findViewById(R.id.imgPromotional);
            promotionalLayout=(LinearLayout)findViewById(R.id.promotionalLayout);

            sexualLayout=(LinearLayout)findViewById(R.id.sexualLayout);
            imgSexual=(CheckBox) findViewById(R.id.imgSexual);

            abusiveLayout=(LinearLayout)findViewById(R.id.abusiveLayout);

            imgAbusive=(CheckBox) findViewById(R.id.imgAbusive);
            harrasmentLayout=(LinearLayout)findViewById(R.id.harrasmentLayout);

            imgHarassment=(CheckBox) findViewById(R.id.imgHarassment);
            otherLayout=(LinearLayout)findViewById(R.id.otherLayout);

            imgOther=(CheckBox) findViewById(R.id.imgOther);
            btn_Send=(Button)findViewById(R.id.btn_Send);
            txtNonAgri=(TextView)findViewById(R.id.txtNonAgri);
            txtHurt=(TextView)findViewById(R.id.txtHurt);
            txt_cast=(TextView)findViewById(R.id.txt_cast);
            txt_Promotional=(TextView)findViewById(R.id.txt_Promotional);
            txt_sexual=(TextView)findViewById(R.id.txt_sexual);
            txt_abusive=(TextView)findViewById(R.id.txt_abusive);
            txt_harassment=(TextView)findViewById(R.id.txt_harassment);
            txt_others=(TextView)findViewById(R.id.txt_others);

            txt_header=(TextView)findViewById(R.id.txt_header);

            txt_header.setTypeface(latoFont);
            txtNonAgri.setTypeface(latoFont);
            txtHurt.setTypeface(latoFont);
            txt_cast.setTypeface(latoFont);
            txt_Promotional.setTypeface(latoFont);
            txt_sexual.setTypeface(latoFont);
            txt_abusive.setTypeface(latoFont);
            txt_harassment.setTypeface(latoFont);
            txt_others.setTypeface(latoFont);

            btn_Send.setTypeface(latoFont);


            // post_id is final because the send listener captures it, and it is sent exactly as
            // received from the intent.
            Intent intent = getIntent();
            final String post_id = intent.getStringExtra("post_id");
            text = intent.getStringExtra("text");
            isNotification=intent.getBooleanExtra("isNotification",false);


            // Only the visible labels are localized, and for any language other than English or
            // Marathi the layout's default texts stay. The reason strings stored in abuseList are
            // English in every case, so the server receives the same values whatever the display
            // language.
            String language=sessionData.getObjectAsString("language");
            if(language.equalsIgnoreCase("English"))
            {
                txtNonAgri.setText("Non Agricultral Content");
                txtHurt.setText("Hurting Religious Sentiment");
                txt_cast.setText("Caste Best Remarks");
                txt_Promotional.setText("Promotional Content");
                txt_sexual.setText("Sexual Content");
                txt_abusive.setText("Abusive Content");
                txt_harassment.setText("Harrasment");
                txt_others.setText("Others");

                txt_actionName.setText("Report");
                txt_header.setText("Choose a reason for reporting this post");
                btn_Send.setText("Send Report");
            }
            else if(language.equalsIgnoreCase("Marathi"))
            {
                txtNonAgri.setText("गैर कृषी साहित्य");
                txtHurt.setText("धार्मिक भावना भडकाविणारे साहित्य ");
                txt_cast.setText("जातीवाचक टीका");
                txt_Promotional.setText("जाहिरात साहित्य");
                txt_sexual.setText("लैंगिक साहित्य");
                txt_abusive.setText("अपमानकारक/शिवीगाळ असलेले साहित्य");
                txt_harassment.setText("छळ असलेले साहित्य ");
                txt_others.setText("इतर");

                txt_actionName.setText("नोंद");
                txt_header.setText("या पोस्ट बाबत तक्रार नोंदविण्यामागील कारण निवडा ");
                btn_Send.setText("आपली नोंद पाठवा");
            }



            // Each checkbox maps to one fixed reason string: checking appends it to abuseList and
            // unchecking removes that string, so the list tracks which boxes are checked and in
            // what order.
            imgnonAgri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        abuseList.add("Non Agricultral Content");
                    } else {
                        abuseList.remove("Non Agricultral Content");
                    }
                }
            });

            imgHurt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        abuseList.add("Hurting Religious Sentiment");
                    } else {
                        abuseList.remove("Hurting Religious Sentiment");
                    }

                }
            });

            imgCast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        abuseList.add("Caste Best Remarks");
                    } else {
                        abuseList.remove("Caste Best Remarks");
                    }
                }
            });

            imgPromotional.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        abuseList.add("Promotional Content");
                    } else {
                        abuseList.remove("Promotional Content");
                    }
                }
            });


            imgSexual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        abuseList.add("Sexual Content");
                    } else {
                        abuseList.remove("Sexual Content");
                    }

                }
            });

            imgAbusive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        abuseList.add("Abusive Content");
                    } else {
                        abuseList.remove("Abusive Content");
                    }
                }
            });

            imgHarassment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The value sent for this box is the lowercase string harassment; the
                        // server receives these strings exactly as written, so editing any of them
                        // changes what is reported.
                        abuseList.add("harassment");
                    } else {
                        abuseList.remove("harassment");
                    }
                }
            });

            imgOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        abuseList.add("Others");
                    } else {
                        abuseList.remove("Others");
                    }

                }
            });

            btn_Send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // abuseL receives the same items in the same order as abuseList, and the join
                    // below reads each item back from it.
                    ArrayList abuseL = new ArrayList();

                    StringBuilder abuseReasons = new StringBuilder();

                    // With nothing checked, no request is sent and only a short toast is shown.
                    if(abuseList.size() >0) {
                        // Join the selected reasons into one comma-separated value
                        for (int i = 0; i < abuseList.size(); i++) {
                            abuseL.add(abuseList.get(i));
                            abuseReasons.append((String) abuseL.get(i));
                            // A comma follows every item except the last; for example, checking
                            // Sexual Content and then Others yields Sexual Content,Others.
                            if (i !=abuseList.size()  -1) {
                                abuseReasons.append(",");
                            }
                            System.out.println(abuseReasons.toString());
                        }

                        // The user id is read from the session store under AppConstant.USER_ID
                        // only when a send is actually attempted.
                        String userId=sessionData.getObjectAsString(AppConstant.USER_ID);

                        // When offline, no request is made; Comman_code.getNetworkCheck is given
                        // the stored language and this activity instead.
                        if (isNetworkAvailable()) {
                            reportabuse(post_id, userId, abuseReasons.toString());
                        } else {
                            Comman_code.getNetworkCheck(sessionData.getObjectAsString(
                                    "language"), ReportAbuseActivity.this);

                        }
                    }
                    else
                    {
                        Toast.makeText(ReportAbuseActivity.this,"Select atleast one reason",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }



    }

    /**
     * Shows the progress dialog, then enqueues the report call with the session language added.
     * Retrofit runs it in the background and delivers onResponse or onFailure on the main thread,
     * and both hide the dialog first.
     */
    private void reportabuse(String post_id, String userId, String abuseReasons) {
        Comman_code.ShowDialog(this);
        String language=sessionData.getObjectAsString("language");
        try {
            Comman_code.getRetrofitInterface_NoHeader().reportabuse(post_id, userId, abuseReasons, language).enqueue(new Callback<AbuseResponse>() {
                @Override
                public void onResponse(Call<AbuseResponse> call, final Response<AbuseResponse> response) {
                    Comman_code.HideDialog();
                    // For a non-2xx HTTP status, the dialog is only hidden and nothing else is
                    // shown.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        // The error flag in the body decides the outcome: false shows a dialog the
                        // user must confirm, and true shows the server message as a toast and
                        // leaves the form open for another try.
                        if (!error) {
                            try {
                                AlertDialog.Builder builder=new AlertDialog.Builder(ReportAbuseActivity.this);
                                // Because the dialog is not cancelable, Ok is the only way out. Ok
                                // opens ReportedActivity with the forwarded text and finishes this
                                // screen, so going back from the confirmation does not return to
                                // the form.
                                builder.setMessage(response.body().getPostReported())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent=new Intent(ReportAbuseActivity.this,ReportedActivity.class);
                                                intent.putExtra("text",text);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alertDialog=builder.create();
                                alertDialog.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            Toast.makeText(ReportAbuseActivity.this, "" + response.body().getPostReported(), Toast.LENGTH_SHORT).show();

                        }
                    }

                }

                @Override
                public void onFailure(Call<AbuseResponse> call, Throwable t) {
                    // A failed call closes the progress dialog and shows an error dialog.
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", ReportAbuseActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", ReportAbuseActivity.this);


        }
    }
    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo
     * means there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager  = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            return true;

        return false;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the branches below decide what
        // follows it.
        super.onBackPressed();
        // When opened from a notification, MainActivity is started as a new task that clears the
        // existing one.
        if(isNotification)
        {
            Intent intent = new Intent(ReportAbuseActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            // Otherwise the activity finishes and posts a local broadcast on AppConstant.BROADCAST
            // carrying value 2 and a from tag, which only reaches receivers registered with
            // LocalBroadcastManager in this process.
            finish();

            Intent i = new Intent(AppConstant.BROADCAST);
            i.putExtra("value",2);
            i.putExtra("from","pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(ReportAbuseActivity.this).sendBroadcast(i);

        }
    }
}
