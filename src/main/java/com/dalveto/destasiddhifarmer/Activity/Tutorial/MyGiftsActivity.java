/*
 * Shows the signed-in farmer's gift catalogue and reward balance in a grid and lets an enabled
 * gift be redeemed. The data is fetched again each time the screen resumes. onCreate binds the
 * views and picks English or Marathi labels from the "language" session value. onResume checks
 * connectivity and calls myGiftDetails, whose callback fills the balance text and installs a
 * GridViewAdapter; each cell's Redeem button calls redeemGifts, which on success opens
 * MyGiftsRewardsActivity. GetGiftAlert builds a dialog of four share buttons, each of which
 * reports its channel through SocialShare and opens a Branch share sheet carrying the user id and
 * promo code.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.MyGiftResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGiftsActivity extends AppCompatActivity {
    /**
     * Created in onCreate and then read by the load, redeem and share code for the user id,
     * language and promo code, so onCreate must have run before any of them.
     */
    SessionData sessionData;
    TextView txt_actionName,txt_pointEarned,txt_point;
    ImageView img_back;
    /**
     * Read once from the "isNotification" intent extra, default false. When true, back navigation
     * rebuilds the task around MainActivity instead of only closing this screen.
     */
    boolean isNotification;
    GridView grid_NewProducts;
    /**
     * Stays null until a load returns at least one gift. Each such load replaces it with a new
     * adapter over that response's list.
     */
    GridViewAdapter gridViewAdapter;

    /**
     * Binds the header views, sends the back arrow to the same onBackPressed as the system back
     * key, and reads the notification flag. An exception anywhere in the try block is only
     * printed, and the statements after the failing one are skipped, so any views not yet bound
     * stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gifts);
        try {
            sessionData =new SessionData(MyGiftsActivity.this);
            txt_actionName=findViewById(R.id.txt_actionName);
            txt_pointEarned=findViewById(R.id.txt_pointEarned);
            txt_point=findViewById(R.id.txt_point);

            img_back=findViewById(R.id.img_back);
            img_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onBackPressed(); } });
            isNotification =getIntent().getBooleanExtra("isNotification",false);

            grid_NewProducts=findViewById(R.id.grid_NewProducts);
            // The language is matched ignoring case. Any value other than English or Marathi
            // leaves the layout's default header texts in place.
            String laugs =sessionData.getObjectAsString("language");
            if(laugs.equalsIgnoreCase("English")) {
                txt_pointEarned.setText("Rewards earned : ");
                txt_actionName.setText("My Gifts");
            } else if(laugs.equalsIgnoreCase("Marathi")) {
                txt_pointEarned.setText("कमावलेले रिवॉर्ड : ");
                txt_actionName.setText("माझ्या भेटवस्तू");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading here rather than in onCreate makes the balance and grid refresh every time the user
     * comes back, for example after redeeming a gift in MyGiftsRewardsActivity. When offline, the
     * localized network notice from Comman_code is shown and the grid and balance keep whatever
     * the last load put there.
     */
    @Override protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) { myGiftDetails(); }
        else { Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),MyGiftsActivity.this); }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected. No active
     * network, as in airplane mode, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the shared progress dialog, then enqueues the gift-list request for the stored user
     * id. Each callback path hides the dialog before doing anything else. There are four outcomes.
     * HTTP success with error false fills the balance and the grid. HTTP success with error true
     * shows a localized "no gifts" alert. A non-2xx status shows the HTTP message in a toast. A
     * transport failure only hides the dialog.
     */
    private void myGiftDetails() {
        String user_id =sessionData.getObjectAsString(AppConstant.USER_ID);
        // Read before the call is enqueued, so the callback answers in the language that was set
        // when the request started.
        String languages =sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(MyGiftsActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().myGiftDetails(user_id).enqueue(new Callback<MyGiftResp>() {
                @Override
                public void onResponse(Call<MyGiftResp> call, Response<MyGiftResp> response) {
                    Comman_code.HideDialog();
                    // A 2xx status alone is not enough; the body's error flag then picks between
                    // showing the data and showing the empty-catalogue alert.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                // The balance text is left untouched when the server sends no
                                // balance, so the value from an earlier load stays on screen.
                                if (response.body().getBalancePoints() != null) { txt_point.setText(response.body().getBalancePoints()); }
                                // An empty list builds no adapter, so the grid keeps the adapter
                                // from any earlier load. A new adapter is built only for one or
                                // more gifts.
                                if (response.body().getMessage().size() > 0) {
                                    gridViewAdapter =new GridViewAdapter(MyGiftsActivity.this,response.body().getMessage());
                                    grid_NewProducts.setAdapter(gridViewAdapter);
                                }
                            }  catch (JsonSyntaxException e) { e.printStackTrace(); }
                        } else if (error) {
                            // Only English and Marathi get an alert. For any other language an
                            // error response shows nothing and the screen stays open with its
                            // previous content.
                            if (languages.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MyGiftsActivity.this);
                                    // The alert cannot be cancelled, so pressing Ok is the only
                                    // way out, and Ok also finishes the activity, closing the gift
                                    // screen.
                                    builder.setMessage("No gifts available").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel();  finish(); } });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (languages.equalsIgnoreCase("Marathi")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MyGiftsActivity.this);
                                    builder.setMessage("गिफ्ट्स उपलब्ध नाहीत").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); finish(); } });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                        }
                    } else { Toast.makeText(MyGiftsActivity.this, ""+response.message(), Toast.LENGTH_SHORT).show(); }
                }
                // On a network or parsing failure the progress dialog is hidden but no message
                // appears, and the grid and balance keep their earlier state.
                @Override public void onFailure(Call<MyGiftResp> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) { Comman_code.HideDialog();e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyGiftsActivity.this);
        }
    }

    /**
     * Holds the three child views of one inflated gift cell. It is stored as the cell's tag, so a
     * recycled cell gets its views back without calling findViewById again.
     */
    class ViewHolder {
        TextView txt_Redeem,txt_RedeemBal;ImageView img_NewProduct;
    }

    /**
     * Adapts the server's gift list to grid cells. The position serves as both the item index and
     * the item id.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context; private LayoutInflater inflater;
        /**
         * The caller's list reference is stored directly. getCount and getView read it on every
         * call, so its size decides how many cells the grid asks for.
         */
        public List<MyGiftResp.Message> allItemsResourceID;
        public GridViewAdapter(Context c, List<MyGiftResp.Message> allItemsResourceID) {
            inflater = LayoutInflater.from(c); context=c;
            this.allItemsResourceID =allItemsResourceID;
        }

        GridViewAdapter(Context context) { inflater = LayoutInflater.from(context); }

        /**
         * With the list from myGiftDetails this always returns at least 1, because that caller
         * builds an adapter only for a non-empty list.
         */
        @Override public int getCount() { return allItemsResourceID.size(); }
        @Override public Object getItem(int position) { return allItemsResourceID.get(position); }
        @Override public long getItemId(int position) { return position; }

        /**
         * Inflates listitem_gift only when the grid offers no view to recycle; otherwise the
         * holder is taken back from the view's tag. Because cells are reused for other positions,
         * the points label visibility, the button background and the click listener are all set on
         * every bind, so a reused cell does not keep the previous gift's values for these.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_gift, parent, false);
                holder = new ViewHolder();
                holder.txt_Redeem = view.findViewById(R.id.txt_Redeem);
                holder.txt_RedeemBal = view.findViewById(R.id.txt_RedeemBal);
                holder.img_NewProduct = view.findViewById(R.id.img_NewProduct);
                view.setTag(holder);
            } else { holder = (ViewHolder) view.getTag(); }
            // Bind the gift for this position, also on recycled views
            try {
                final MyGiftResp.Message allFarmers=allItemsResourceID.get(position);
                // Points are shown with the rupee sign in front: a gift whose points are "250"
                // shows "₹250". When points is null the label is set to GONE, so it takes no space
                // in the cell.
                if (allFarmers.getPoints()!=null) {
                    holder.txt_RedeemBal.setVisibility(View.VISIBLE);
                    holder.txt_RedeemBal.setText("\u20b9"+allFarmers.getPoints()); }
                else { holder.txt_RedeemBal.setVisibility(View.GONE); }
                // A status of "enabled" in any letter case, such as "Enabled", colours the button
                // with appcolor. Any other status greys it.
                if (allFarmers.getStatus().equalsIgnoreCase("enabled")) {
                    holder.txt_Redeem.setBackgroundResource(R.color.appcolor);
                } else { holder.txt_Redeem.setBackgroundResource(R.color.grey_light); }
                // The listener is set again on every bind so that it captures the gift at this
                // position. It checks the status again when clicked, so tapping a greyed button
                // does nothing.
                holder.txt_Redeem.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (allFarmers.getStatus().equalsIgnoreCase("enabled")) {
                            if (isNetworkAvailable()) {
                                // The id and points go into the redeem request. The name and image
                                // are carried only so the success screen can show them.
                                redeemGifts(allFarmers.getId(),allFarmers.getPoints(),allFarmers.getName(),allFarmers.getImage()); }
                            else { Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),MyGiftsActivity.this);
                            } } } });

                if (allFarmers.getImage()!=null) {
                    // Initialization is called before every image display, so the singleton loader
                    // has a configuration by the time displayImage runs.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyGiftsActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The noimage drawable is shown while loading, for an empty URL and when
                    // loading fails. resetViewBeforeLoading clears a recycled cell's old picture
                    // before the new one arrives, and the memory cache avoids fetching the image
                    // again when a cell scrolls back into view.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(allFarmers.getImage(),holder.img_NewProduct,options);
                }
            } catch (Exception e) { e.printStackTrace(); }
            // The view is returned even when binding threw, so a gift whose data failed to bind
            // still takes a slot in the grid.
            return view;
        }
    }

    /**
     * Runs after the default back handling. When the screen was opened from a notification,
     * MainActivity is started with NEW_TASK and CLEAR_TASK so that back lands on the main screen
     * in a fresh task. Otherwise the screen just finishes.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        if (isNotification) {
            Intent intent = new Intent(MyGiftsActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Shows the progress dialog and posts the user id, gift id, points, current language and the
     * fixed user type "far". On success it opens MyGiftsRewardsActivity and keeps this screen on
     * the stack, so onResume reloads the list when the user returns. A server-side error shows the
     * server's message. A non-2xx status or a transport failure only hides the dialog.
     */
    private void redeemGifts(final String ID,final String points,final  String Name,final  String image) {
        String user_id =sessionData.getObjectAsString(AppConstant.USER_ID);
        String language=sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(MyGiftsActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().redeemGifts(user_id,ID,points,language,"far").enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                // The image, name and points extras are the values the caller
                                // passed in from the gift's cell, not values from the redeem
                                // response.
                                Intent redeem = new Intent(MyGiftsActivity.this, MyGiftsRewardsActivity.class);
                                redeem.putExtra("image",image);
                                redeem.putExtra("name",Name);
                                redeem.putExtra("points",points);
                                startActivity(redeem);

                            }  catch (JsonSyntaxException e) { e.printStackTrace(); }
                        } else if (error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyGiftsActivity.this);
                            // The server's own message is shown as it arrives. Ok only dismisses
                            // the alert, so the user stays on the grid and can try another gift.
                            builder.setMessage(response.body().getMessage()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
                            AlertDialog alert = builder.create(); alert.show();
                        }
                    } }
                // The catch after this callback covers only errors raised while building or
                // enqueuing the request, and it hides the progress dialog in that case too.
                @Override public void onFailure(Call<SMSLinkResponse> call, Throwable t) { Comman_code.HideDialog(); } }); }
        catch (Exception e) { Comman_code.HideDialog();e.printStackTrace(); }
    }

    /**
     * Builds a titleless, cancelable dialog with a transparent window background, so only the
     * layout's own shape is drawn. Each of the four buttons runs the same sequence: read the promo
     * code, report the channel through SocialShare when online, build a Branch content object and
     * link properties tagged with the user id and promo code, then open a share sheet. The share
     * sheet's text embeds the gift name and promo code.
     */
    private void GetGiftAlert(final String name, final String image) {
        try { final Dialog dialog = new Dialog(MyGiftsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                                      dialog.setCancelable(true);
            // The transparent drawable replaces the dialog's default window frame, which would
            // otherwise show around the custom layout.
            dialog.setContentView(R.layout.layout_mygift_share);       dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView txt_Cancel = dialog.findViewById(R.id.img_Cancel);
            TextView txt_farmershow = dialog.findViewById(R.id.txt_farmershow);

            Button btn_farmerwhatsapp = dialog.findViewById(R.id.btn_farmerwhatsapp);
            Button btn_farmerfacebook = dialog.findViewById(R.id.btn_farmerfacebook);
            Button btn_farmertwitter = dialog.findViewById(R.id.btn_farmertwitter);
            Button btn_farmerlinkedin = dialog.findViewById(R.id.btn_farmerlinkedin);

            sessionData.getObjectAsString("language");
            // The close icon cancels the dialog. Because the dialog is cancelable, a back press or
            // an outside tap also closes it.
            txt_Cancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { dialog.cancel(); } });

            // This is the only button that also adds og: tags and the name and image to both the
            // content metadata and the link parameters. The other three buttons send just the user
            // id, user type, share type and page type in the metadata, and the user id and promo
            // code in the link parameters.
            btn_farmerwhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    // Offline, the channel report is skipped, but the share sheet is still built
                    // and shown.
                    if (isNetworkAvailable()) { SocialShare("Whatsapp"); }
                    try {
                        String send_id=sessionData.getObjectAsString(AppConstant.USER_ID);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345") .setTitle("Harvest Rewards").setContentDescription(name) .setContentImageUrl(image)
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", send_id)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "main")
                                        .addCustomMetadata("og:type", "article")
                                        .addCustomMetadata("og:title", name)
                                        .addCustomMetadata("og:image", image)
                                        .addCustomMetadata("og:url", "http://www.farmapp.example/")
                                        .addCustomMetadata("name", name)
                                        .addCustomMetadata("image", image));
                        // The link channel is fixed for all four buttons. Which button was pressed
                        // changes only the type string passed to SocialShare.
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook").setFeature("sharing") .setCampaign("content 123 launch").setStage("new user")
                                .addControlParameter("$desktop_url", "http://example.com/home")
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random",send_id)
                                .addControlParameter("pageType", "main")
                                .addControlParameter("promo_code", promoCode)
                                .addControlParameter("og:type", "article")
                                .addControlParameter("og:title", name)
                                .addControlParameter("og:image", image)
                                .addControlParameter("og:url", "http://www.farmapp.example/")
                                .addControlParameter("name", name)
                                .addControlParameter("image", image);

                        // The gift name is joined straight onto the text before and after it with
                        // no space. The promo code comes after a blank line, on its own line, so
                        // the recipient can read the referral code apart from the message.
                        ShareSheetStyle ss = new ShareSheetStyle(MyGiftsActivity.this, "Check this out!","ससिद्धी किसान ॲपचा नियमित वापर करून मी \n"+name+"गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                                .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                .setAsFullWidthStyle(true)
                                .setSharingTitle("Share With");

                        // All four listener methods are empty, so nothing here records whether or
                        // where the link was actually shared.
                        buo.showShareSheet(MyGiftsActivity.this, lp,ss,new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {}
                            @Override
                            public void onShareLinkDialogDismissed() {}
                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {}
                            @Override
                            public void onChannelSelected(String channelName) {} });
                    } catch (Exception e) { e.printStackTrace(); }

                } });

            // Same sequence as the first button, reporting "Facebook". Its metadata and link
            // parameters do not carry the gift title or image.
            btn_farmerfacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    // The channel name sent here must match what the server expects, since
                    // SocialShare forwards it unchanged.
                    if (isNetworkAvailable()) { SocialShare("Facebook"); }
                    try {
                        String send_id=sessionData.getObjectAsString(AppConstant.USER_ID);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345") .setTitle("Harvest Rewards").setContentDescription(name) .setContentImageUrl(image)
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", send_id)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "main"));
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook").setFeature("sharing") .setCampaign("content 123 launch").setStage("new user")
                                .addControlParameter("$desktop_url", "http://example.com/home")
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random",send_id)
                                .addControlParameter("pageType", "main")
                                .addControlParameter("promo_code", promoCode);

                        ShareSheetStyle ss = new ShareSheetStyle(MyGiftsActivity.this, "Check this out!","ससिद्धी किसान ॲपचा नियमित वापर करून मी \n"+name+"गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                                .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                .setAsFullWidthStyle(true)
                                .setSharingTitle("Share With");

                        buo.showShareSheet(MyGiftsActivity.this, lp,ss,new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {}
                            @Override
                            public void onShareLinkDialogDismissed() {}
                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {}
                            @Override
                            public void onChannelSelected(String channelName) {} });
                    } catch (Exception e) { e.printStackTrace(); }
                } });

            // Same sequence as the Facebook button, reporting "Twitter". The share sheet still
            // lists WhatsApp as the preferred option.
            btn_farmertwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    if (isNetworkAvailable()) { SocialShare("Twitter"); }
                    try {
                        String send_id=sessionData.getObjectAsString(AppConstant.USER_ID);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345") .setTitle("Harvest Rewards").setContentDescription(name) .setContentImageUrl(image)
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", send_id)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "main"));
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook").setFeature("sharing") .setCampaign("content 123 launch").setStage("new user")
                                .addControlParameter("$desktop_url", "http://example.com/home")
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random",send_id)
                                .addControlParameter("pageType", "main")
                                .addControlParameter("promo_code", promoCode);

                        ShareSheetStyle ss = new ShareSheetStyle(MyGiftsActivity.this, "Check this out!","ससिद्धी किसान ॲपचा नियमित वापर करून मी \n"+name+"गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                                .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                .setAsFullWidthStyle(true)
                                .setSharingTitle("Share With");

                        buo.showShareSheet(MyGiftsActivity.this, lp,ss,new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {}
                            @Override
                            public void onShareLinkDialogDismissed() {}
                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {}
                            @Override
                            public void onChannelSelected(String channelName) {} });
                    } catch (Exception e) { e.printStackTrace(); }
                } });

            // Same sequence as the Facebook button, reporting "LinkedIn". The share sheet itself
            // lets the user pick any target app.
            btn_farmerlinkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    if (isNetworkAvailable()) { SocialShare("LinkedIn"); }
                    try {
                        String send_id=sessionData.getObjectAsString(AppConstant.USER_ID);
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345") .setTitle("Harvest Rewards").setContentDescription(name) .setContentImageUrl(image)
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", send_id)
                                        .addCustomMetadata("userType", "far")
                                        .addCustomMetadata("shareType", "sharrer")
                                        .addCustomMetadata("pageType", "main"));
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook").setFeature("sharing") .setCampaign("content 123 launch").setStage("new user")
                                .addControlParameter("$desktop_url", "http://example.com/home")
                                .addControlParameter("custom", "far")
                                .addControlParameter("custom_random",send_id)
                                .addControlParameter("pageType", "main")
                                .addControlParameter("promo_code", promoCode);

                        ShareSheetStyle ss = new ShareSheetStyle(MyGiftsActivity.this, "Check this out!","ससिद्धी किसान ॲपचा नियमित वापर करून मी \n"+name+"गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                                .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                                .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                                .setAsFullWidthStyle(true)
                                .setSharingTitle("Share With");

                        buo.showShareSheet(MyGiftsActivity.this, lp,ss,new Branch.BranchLinkShareListener() {
                            @Override
                            public void onShareLinkDialogLaunched() {}
                            @Override
                            public void onShareLinkDialogDismissed() {}
                            @Override
                            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {}
                            @Override
                            public void onChannelSelected(String channelName) {} });
                    } catch (Exception e) { e.printStackTrace(); }
                } });

            // The dialog is shown only after all listeners are attached. An exception during setup
            // is printed and no dialog appears.
            dialog.show(); } catch (Exception e) { e.printStackTrace(); }
    }

    // Reports the chosen share channel to the server
    private void SocialShare(String type) {
        // Sends the user id, the channel name and the fixed type "farmer", with no progress
        // dialog. The response changes nothing on screen, and a failure is silent, so sharing goes
        // ahead whether or not the report got through.
        String user_id =sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Comman_code.getRetrofitInterface_NoHeader().SocialShare(user_id,type,"farmer").enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    // The body's error flag is read into a local variable, and neither outcome
                    // changes anything the user sees.
                    if (response.isSuccessful()) { boolean error = response.body().getError(); }
                } @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) { } }); } catch (Exception e) { e.printStackTrace(); }
    }
}
