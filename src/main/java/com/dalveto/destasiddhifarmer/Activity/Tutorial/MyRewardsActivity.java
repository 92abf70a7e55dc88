/*
 * Shows the signed-in user's reward summary: points earned, redeemed and balance, a progress bar,
 * a highlighted level card and the profile picture. All of it comes from one asynchronous
 * getMyRewards request keyed by the stored user id and language. onCreate binds the views, sets
 * English or Marathi labels, hides the content block and starts the request only when a network is
 * connected; the Retrofit callback then reveals and fills that block. The callback also stores the
 * server flag in Krushidoot, which the cash-redeem click targets later read to choose between
 * RedeemCashActivity and an alert that leads to KrishidootApplicationForm. Back navigation either
 * restarts MainActivity as a fresh task when the screen was opened with isNotification, or
 * finishes and sends a local broadcast carrying the incoming subval.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.MyRewardsResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each section (gifts, offers, how to redeem, cash redeem) is wired on three views, its layout,
 * label and icon, so a tap on any of them has the same effect.
 */
public class MyRewardsActivity extends AppCompatActivity {

    /**
     * Labels are filled either from the fixed English/Marathi strings in onCreate or from the
     * rewards response; txt_totalPoints and txt_RedeemCount both receive the same total-redeemed
     * value.
     */
    TextView txt_actionName,txt_ProfileName,txt_PointsEarned,txt_earnedPoints,
            txt_totalPoints,txt_remainPoints,txt_PointRedeem,txt_RedeemCount,txt_Balance,
            txt_BalanceCount,txt_Gifts;
    /**
     * Holds the flag string from the last successful response. It stays null until then, so
     * cash-redeem taps made before the response arrives, or after a response with no flag, do
     * nothing.
     */
    String Krushidoot;
    /**
     * Loaded from the app assets in onCreate and loaded again each time the alert dialog is built.
     */
    Typeface latoFont;
    ImageView img_Gifts,img_pheta1,img_pheta2,img_pheta3,img_krishidoot;
    SeekBar Kmseekbar;
    RelativeLayout allLayout,layoutblue,layoutorange,layoutgold;
    SessionData sessionData;
    LinearLayout GiftsLayout,destaLayout,toredeemLayout,cashRedeemLayout;
    TextView txt_destaOffers,txt_toredeem,txt_cashRedeem;
    /**
     * Read from the launching intent, defaulting to 0, and passed back unchanged in the broadcast
     * sent from onBackPressed.
     */
    int subval;
    ImageView img_destaOffer,img_toredeem,img_cashRedeem;
    CircleImageView edit_profile_image;
    /**
     * True only when the launching intent carries isNotification=true; it decides which branch
     * onBackPressed takes.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below, since those lookups search this layout.
        setContentView(R.layout.activity_my_rewards);
        // Any exception thrown during setup is printed and swallowed, so a failure midway leaves
        // later views without listeners and can skip the rewards request entirely.
        try {

            sessionData=new SessionData(MyRewardsActivity.this);

            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);

            txt_actionName=findViewById(R.id.txt_actionName);
            ImageView back=findViewById(R.id.img_back);
            FrameLayout cartlayout=findViewById(R.id.cart_layout);
            // The cart icon is hidden on this screen.
            cartlayout.setVisibility(View.GONE);

            // Both the back arrow and its surrounding layout route to onBackPressed, so the
            // notification and broadcast logic there also applies to the on-screen back control.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            LinearLayout backLayout=findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            txt_ProfileName=findViewById(R.id.txt_ProfileName);
            txt_PointsEarned=findViewById(R.id.txt_PointsEarned);
            txt_earnedPoints=findViewById(R.id.txt_earnedPoints);
            txt_totalPoints=findViewById(R.id.txt_totalPoints);
            txt_remainPoints=findViewById(R.id.txt_remainPoints);
            img_pheta1=findViewById(R.id.img_pheta1);
            img_pheta2=findViewById(R.id.img_pheta2);
            img_pheta3=findViewById(R.id.img_pheta3);
            allLayout=findViewById(R.id.allLayout);
            Kmseekbar=findViewById(R.id.Kmseekbar);
            edit_profile_image=findViewById(R.id.edit_profile_image);

            txt_PointRedeem=findViewById(R.id.txt_PointRedeem);
            txt_RedeemCount=findViewById(R.id.txt_RedeemCount);
            txt_Balance=findViewById(R.id.txt_Balance);
            txt_BalanceCount=findViewById(R.id.txt_BalanceCount);
            txt_Gifts=findViewById(R.id.txt_Gifts);
            img_Gifts=findViewById(R.id.img_Gifts);

            img_destaOffer=findViewById(R.id.img_destaOffer);
            img_toredeem=findViewById(R.id.img_toredeem);
            GiftsLayout=findViewById(R.id.GiftsLayout);
            destaLayout=findViewById(R.id.destaLayout);
            toredeemLayout=findViewById(R.id.toredeemLayout);

            txt_destaOffers=findViewById(R.id.txt_destaOffers);
            txt_toredeem=findViewById(R.id.txt_toredeem);

            layoutblue=findViewById(R.id.layoutblue);
            layoutorange=findViewById(R.id.layoutorange);
            layoutgold=findViewById(R.id.layoutgold);

            img_krishidoot=findViewById(R.id.img_krishidoot);
            cashRedeemLayout=findViewById(R.id.cashRedeemLayout);
            txt_cashRedeem=findViewById(R.id.txt_cashRedeem);
            img_cashRedeem=findViewById(R.id.img_cashRedeem);

            latoFont = Typeface.createFromAsset(this.getAssets(), "Fonts/Lato-Regular.ttf");


            // The stored language picks the label set; any value other than "English" or "Marathi"
            // (compared ignoring case) leaves the layout's own texts in place.
            String getLanguage=sessionData.getObjectAsString("language");

            Intent intent=getIntent();
            // Both extras have defaults, so a plain launch gives subval 0 and isNotification
            // false.
            subval=intent.getIntExtra("subval", 0);
            isNotification=intent.getBooleanExtra("isNotification",false);

            if(getLanguage.equalsIgnoreCase("English")){
                txt_actionName.setText("My Rewards");
                txt_PointsEarned.setText("POINTS EARNED");
                txt_PointRedeem.setText("POINTS REDEEMED");
                txt_Balance.setText("BALANCE");
                txt_Gifts.setText("MY GIFTS");
                txt_destaOffers.setText("MY DESTA OFFERS");
                txt_toredeem.setText("HOW TO REDEEM");
                txt_cashRedeem.setText("REDEEM CASH");
            }else if(getLanguage.equalsIgnoreCase("Marathi")){
                txt_actionName.setText("माझे रिवॉर्ड्स");
                txt_PointsEarned.setText("मिळवलेले रिवॉर्ड्स");
                txt_PointRedeem.setText("वापरलेले गुण");
                txt_Balance.setText("गुण बाकी");
                txt_Gifts.setText("माझ्या भेटवस्तू");
                txt_destaOffers.setText("माझ्या डेस्टा ऑफर");
                txt_toredeem.setText("गुण कसे वापराल ");
                txt_cashRedeem.setText("पैसे मिळवा");
            }

            // The content stays hidden until a successful response makes it visible, so no stale
            // or placeholder values show while loading or after a failure.
            allLayout.setVisibility(View.GONE);

            // The network is checked only once here. When offline, Comman_code.getNetworkCheck
            // receives the language and no request is made, so the content stays hidden until the
            // activity is created again.
            if(isNetworkAvailable()){
                getMyRewards();
            }else {
                Comman_code.getNetworkCheck(getLanguage, MyRewardsActivity.this);
            }

            // Gifts section: the layout, its label and its icon each open MyGiftsActivity.
            GiftsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,MyGiftsActivity.class);
                    startActivity(intent);
                }
            });
            txt_Gifts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,MyGiftsActivity.class);
                    startActivity(intent);
                }
            });
            img_Gifts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,MyGiftsActivity.class);
                    startActivity(intent);
                }
            });

            // How-to-redeem section: the same three-view pattern, each opening
            // HowToRedeemActivity.
            toredeemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,HowToRedeemActivity.class);
                    startActivity(intent);
                }
            });
            txt_toredeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,HowToRedeemActivity.class);
                    startActivity(intent);
                }
            });
            img_toredeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,HowToRedeemActivity.class);
                    startActivity(intent);
                }
            });

            // Offers section: each of the three views starts MainActivity and then writes "yes"
            // under the key "yes" in a fresh SessionData; nothing in this class reads that key.
            destaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,MainActivity.class);
                    startActivity(intent);
                    SessionData sessionData = new SessionData(MyRewardsActivity.this);
                    sessionData.setObjectAsString("yes", "yes");
                }
            });
            txt_destaOffers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,MainActivity.class);
                    startActivity(intent);
                    SessionData sessionData = new SessionData(MyRewardsActivity.this);
                    sessionData.setObjectAsString("yes", "yes");
                }
            });
            img_destaOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this,MainActivity.class);
                    startActivity(intent);
                    SessionData sessionData = new SessionData(MyRewardsActivity.this);
                    sessionData.setObjectAsString("yes", "yes");
                }
            });

            // Cash redeem depends on the stored flag: "0" shows the alert and "1" opens
            // RedeemCashActivity, while null or any other string ignores the tap.
            cashRedeemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Krushidoot!=null){
                      if (Krushidoot.equalsIgnoreCase("0")){
                          GetKrushidootAlert();
                      }else if (Krushidoot.equalsIgnoreCase("1")){
                          Intent intent=new Intent(MyRewardsActivity.this, RedeemCashActivity.class);
                          startActivity(intent);
                      }
                    }
                }
            });
            // Same decision as the layout listener above; the three cash-redeem listeners must be
            // kept in step when the flag rules change.
            txt_cashRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Krushidoot!=null){
                       if (Krushidoot.equalsIgnoreCase("0")){
                          GetKrushidootAlert();
                        }else if (Krushidoot.equalsIgnoreCase("1")){
                          Intent intent=new Intent(MyRewardsActivity.this, RedeemCashActivity.class);
                          startActivity(intent);
                        }
                    }
                }
            });
            img_cashRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Krushidoot!=null){
                        if (Krushidoot.equalsIgnoreCase("0")){
                            GetKrushidootAlert();
                        }else if (Krushidoot.equalsIgnoreCase("1")){
                            Intent intent=new Intent(MyRewardsActivity.this, RedeemCashActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when there is an active network that reports itself connected.
     * getActiveNetworkInfo gives null when no default network exists, which yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the stored user id and language to the rewards endpoint and fills the screen from the
     * reply; onCreate calls it only once, after the labels are set.
     */
    private void getMyRewards(){
        String user_id=sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        // The dialog shown here is hidden at the start of both onResponse and onFailure, so every
        // outcome of the enqueued call closes it.
        Comman_code.ShowDialog(MyRewardsActivity.this);

        try {
            // enqueue returns at once and the callbacks run later, so the catch below covers only
            // exceptions raised while building or enqueuing the call, not those inside the
            // callbacks.
            Call<MyRewardsResp> rewardsCall = Comman_code.getRetrofitInterface_NoHeader().getMyRewards(user_id,language);
            rewardsCall.enqueue(new Callback<MyRewardsResp>() {
                @Override
                public void onResponse(Call<MyRewardsResp> call, Response<MyRewardsResp> response) {
                    Comman_code.HideDialog();
                    // A non-2xx response only hides the content, with no message to the user.
                    if (response.isSuccessful()){
                        if (response.body().getError()==false){
                            try {
                                // The block is made visible before the fields are filled, so any
                                // field the response lacks keeps its layout default.
                                allLayout.setVisibility(View.VISIBLE);
                                MyRewardsResp rewardsResp=response.body();
                                // Only one level card is restyled, matched ignoring case. For
                                // example, "Gold" sets the gold turban on img_pheta3 and the
                                // white-card background on layoutgold, while the other two cards,
                                // and all three for an unknown level, keep their layout defaults.
                                if (rewardsResp.getLevel().getCurrentLevel()!=null){
                                    if (rewardsResp.getLevel().getCurrentLevel().equalsIgnoreCase("gold")){
                                        img_pheta3.setImageResource(R.drawable.ic_gold_turban);
                                        layoutgold.setBackgroundResource(R.drawable.rectangle_white_card);
                                    }else if (rewardsResp.getLevel().getCurrentLevel().equalsIgnoreCase("orange")) {
                                        img_pheta2.setImageResource(R.drawable.ic_orange_turban);
                                        layoutorange.setBackgroundResource(R.drawable.rectangle_white_card);
                                    }else if (rewardsResp.getLevel().getCurrentLevel().equalsIgnoreCase("blue")) {
                                        img_pheta1.setImageResource(R.drawable.ic_blue_turban);
                                        layoutblue.setBackgroundResource(R.drawable.rectangle_white_card);
                                    }
                                }

                                // The flag is saved for the cash-redeem listeners, and
                                // img_krishidoot is shown only for "1". A null flag leaves both
                                // the field and the icon unchanged.
                                if (rewardsResp.getFlag()!=null){
                                    Krushidoot=rewardsResp.getFlag();
                                    if (rewardsResp.getFlag().equalsIgnoreCase("1")){
                                        img_krishidoot.setVisibility(View.VISIBLE);
                                    }else {
                                        img_krishidoot.setVisibility(View.GONE);
                                    }
                                }

                                if (rewardsResp.getRewards()!=null){
                                    // The rewards value goes into txt_remainPoints as the raw
                                    // string from the server.
                                    txt_remainPoints.setText(rewardsResp.getRewards());
                                }

                                if (rewardsResp.getName()!=null){
                                    txt_ProfileName.setText(rewardsResp.getName());
                                }

                                if (rewardsResp.getProfilepic()!=null){
                                    // An empty picture URL falls back to a 50x50 px blue rectangle
                                    // with the first letter of the name upper-cased, e.g. "ravi"
                                    // gives "R". A null URL, or an empty one with no name, uses the
                                    // no-profile icon instead.
                                    if (rewardsResp.getProfilepic().equalsIgnoreCase("") && (rewardsResp.getName()==null || rewardsResp.getName().isEmpty())){
                                        edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                                    }else if (rewardsResp.getProfilepic().equalsIgnoreCase("")){
                                        char pro=rewardsResp.getName().toUpperCase().charAt(0);

                                        String value = String.valueOf(pro);

                                        ColorGenerator generator = ColorGenerator.MATERIAL;
                                        TextDrawable drawable = TextDrawable.builder()
                                                .beginConfig()
                                                .width(50)  // width in px
                                                .height(50) // height in px
                                                .endConfig()
                                                .buildRect(value, Color.BLUE);
                                        edit_profile_image.setImageDrawable(drawable);
                                    }else {
                                        Picasso.with(MyRewardsActivity.this)
                                                .load(rewardsResp.getProfilepic())
                                                .placeholder(R.mipmap.ic_no_profiles)
                                                .into(edit_profile_image);
                                    }
                                }else {
                                    edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                                }

                                // Earned points are joined with the rupee amount: totalEarned
                                // "120" with total_earned_points "60" shows "120 ( ₹60 )". When
                                // only totalEarned is present, the label is left unchanged.
                                if (rewardsResp.getTotalEarned()!=null){
                                    if (rewardsResp.getTotal_earned_points()!=null){
                                        txt_earnedPoints.setText(rewardsResp.getTotalEarned()+" ( ₹"+rewardsResp.getTotal_earned_points()+" )");
                                    }
                                }else {
                                    txt_earnedPoints.setText(rewardsResp.getTotalEarned());
                                }

                                // The same total-redeemed string also fills txt_RedeemCount
                                // further down.
                                if (rewardsResp.getTotalRedeemed()!=null){
                                    txt_totalPoints.setText(rewardsResp.getTotalRedeemed());
                                }
                                if (rewardsResp.getPointsPercentage()!=null){
                                    // The percentage string is parsed to an int, so "45" sets the
                                    // bar's progress to 45.
                                    Kmseekbar.setProgress(Integer.valueOf(rewardsResp.getPointsPercentage()));
                                }
                                if (rewardsResp.getBalancePoints()!=null){
                                    txt_BalanceCount.setText(rewardsResp.getBalancePoints());
                                }
                                if (rewardsResp.getTotalRedeemed()!=null){
                                    txt_RedeemCount.setText(rewardsResp.getTotalRedeemed());
                                }

                            }catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }
                        }else if (response.body().getError()==true){
                            allLayout.setVisibility(View.GONE);
                            Toast.makeText(MyRewardsActivity.this, "fail", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        allLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MyRewardsResp> call, Throwable t) {
                    // Called on transport failures or when the reply cannot be converted; it
                    // closes the dialog, keeps the content hidden and shows the network error
                    // dialog.
                    Comman_code.HideDialog();
                    allLayout.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(MyRewardsActivity.this);
                }
            });
        } catch (Exception e) {
            // Reached only when building or enqueuing the call throws; the dialog opened by
            // ShowDialog above is not hidden on this path.
            e.printStackTrace();
            allLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyRewardsActivity.this);
        }
    }

    /**
     * Builds and shows a modal prompt that offers KrishidootApplicationForm; it is used when the
     * stored flag is "0".
     */
    private void GetKrushidootAlert() {
        try {
            final Dialog dialog = new Dialog(MyRewardsActivity.this);
            // Title removal must come before setContentView for the dialog to take it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_krushidoot_alert);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView txt_Krushi=dialog.findViewById(R.id.txt_Krushi);
            final TextView txt_Section=dialog.findViewById(R.id.txt_Section);
            final Button btn_Cancel=dialog.findViewById(R.id.btn_Cancel);
            final Button btn_Accept=dialog.findViewById(R.id.btn_Accept);
            // The font is loaded again here rather than reusing the field value set in onCreate.
            latoFont = Typeface.createFromAsset(this.getAssets(), "Fonts/Lato-Regular.ttf");
            txt_Krushi.setTypeface(latoFont);
            txt_Section.setTypeface(latoFont);
            btn_Cancel.setTypeface(latoFont);
            btn_Accept.setTypeface(latoFont);

            String getLanguage=sessionData.getObjectAsString("language");

            // A null or unrecognised language leaves the dialog layout's default texts.
            if (getLanguage!=null){
                if (getLanguage.equalsIgnoreCase("Marathi")){
                    txt_Krushi.setText("कृषिदूत व्हा");
                    txt_Section.setText("हे सेकशन वापरण्यासाठी");
                    btn_Accept.setText("स्वीकारा");
                    btn_Cancel.setText("रद्द करा");
                }else if (getLanguage.equalsIgnoreCase("English")){
                    txt_Krushi.setText("Become a Krishi Doot");
                    txt_Section.setText("to access this section");
                    btn_Accept.setText("Accept");
                    btn_Cancel.setText("Cancel");
                }
            }

            // Accept starts KrishidootApplicationForm and then closes the dialog; Cancel only
            // closes it, as does the back key, because the dialog is cancelable.
            btn_Accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyRewardsActivity.this, KrishidootApplicationForm.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });

            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes this activity, so the branch below runs after it
        // has started closing.
        super.onBackPressed();
        if (isNotification){
            Intent intent=new Intent(MyRewardsActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK clears the current task, so back from a notification-opened
            // screen lands on a fresh MainActivity rather than on whatever the task held.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            // Otherwise the activity finishes and a local broadcast on AppConstant.BROADCAST
            // carries value 3, the original subval and from "pcancelOrderNotifys". Only receivers
            // registered with LocalBroadcastManager in this process get it, and they decide what
            // these extras mean.
            finish();
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("value",3);
            intent.putExtra("subval",subval);
            intent.putExtra("from","pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(MyRewardsActivity.this).sendBroadcast(intent);
        }
    }
}
