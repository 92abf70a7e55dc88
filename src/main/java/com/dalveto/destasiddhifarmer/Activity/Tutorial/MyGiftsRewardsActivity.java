/*
 * Shows a confirmation screen after a gift is redeemed and lets the user share that news through
 * six social buttons. onCreate reads the gift image, name and points from the launching Intent,
 * fills the texts in English or Marathi based on the stored language, and loads the image. Each
 * share button first reports the chosen platform to the server through SocialShare, but only when
 * a network is connected. It then always builds a Branch deep-link object and share sheet carrying
 * the user id and promo code from SessionData. SessionData is the one piece of state that every
 * handler reads at click time.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity's state is set once in onCreate and then only read by the click handlers and
 * SocialShare, so those handlers depend on onCreate having assigned every view field and
 * sessionData first.
 */
public class MyGiftsRewardsActivity extends AppCompatActivity {

    /**
     * Filled from the launching Intent's extras in onCreate. getStringExtra yields null for any
     * extra that was not supplied, so each of these may be null when the click handlers run later.
     */
    String image, name, points;
    TextView txt_congrtsMessage, txt_bottomTitle, txt_congrtsTitle;
    ImageView img_product, img_facebook, img_instagram, img_twitter, img_SMS, img_mail, img_whatsapp;
    /**
     * Shared by onCreate, every share handler and SocialShare. It is created before any of them
     * reads the language, promo code or user id.
     */
    SessionData sessionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView must run before any findViewById call below, because
        // the lookups only work once the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gifts_rewards);
        // The view with id img_Logo is cast to a Toolbar and installed as the support action bar,
        // so the layout must declare that id as a Toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView img_back =  (ImageView)findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout)findViewById(R.id.cart_layout);
        // The cart area from the shared header is removed entirely with GONE rather than hidden
        // with INVISIBLE, so it takes no space on this screen.
        cart_layout.setVisibility(View.GONE);

        // Both the back image and the surrounding back layout route to onBackPressed, so tapping
        // either one closes the screen the same way.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout back_layout = (LinearLayout)findViewById(R.id.backLayout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The session must exist before the language is read on the next line and before any click
        // handler reads the promo code or user id.
        sessionData = new SessionData(MyGiftsRewardsActivity.this);
        // The stored language decides which of the two text branches below runs. equalsIgnoreCase
        // is called on this value, so it has to be present in the session.
        String language = sessionData.getObjectAsString("language");
        img_product = (ImageView) findViewById(R.id.img_product);
        txt_congrtsMessage = (TextView) findViewById(R.id.txt_congrtsMessage);
        txt_bottomTitle = (TextView) findViewById(R.id.txt_bottomTitle);
        txt_congrtsTitle = (TextView) findViewById(R.id.txt_congrtsTitle);
        img_facebook = (ImageView) findViewById(R.id.img_facebook);
        img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
        img_SMS = (ImageView) findViewById(R.id.img_SMS);
        img_mail = (ImageView) findViewById(R.id.img_mail);
        img_twitter = (ImageView) findViewById(R.id.img_twitter);
        img_instagram = (ImageView) findViewById(R.id.img_instagram);


        // The three extras are read once here and kept in fields, so every share handler reuses
        // the same gift name and image.
        Intent i = getIntent();
        image = i.getStringExtra("image");
        name = i.getStringExtra("name");
        points = i.getStringExtra("points");

        // The language match ignores case, so "english" and "ENGLISH" also take this branch. Any
        // value other than English or Marathi leaves every text as the layout defines it.
        if(language.equalsIgnoreCase("English"))
        {
            txt_actionName.setText("My Gift");
            txt_congrtsTitle.setText("Congratulations!");
            // The message is built by plain concatenation. For example, name "Sprayer" and points
            // "500" give "You have redeemed Sprayer for ₹ 500. Our customer care…". A missing
            // extra shows up as the word null in the text.
            txt_congrtsMessage.setText("You have redeemed "+name+" for ₹ "+points+". Our customer care executive will get in touch with you shortly");
            txt_bottomTitle.setText("Share this with your family and friends. \n Click below.");
        }
        else if(language.equalsIgnoreCase("Marathi"))
        {
            // The Marathi branch sets the same four texts as the English branch, in a different
            // order. The order does not matter because each setText targets a separate view.
            txt_congrtsTitle.setText("अभिनंदन!");
            // The Marathi sentence puts the points value before the gift name, the reverse of the
            // English message. Any change to the parameters must keep both orders.
            txt_congrtsMessage.setText("तुम्ही ₹ "+points+"वापरून "+name+" गिफ्टच्या स्वरूपात मिळवले आहे. आमचे ग्राहक सेवा प्रतिनिधी थोड्याच वेळात तुमच्याशी संपर्क करतील.");
            txt_bottomTitle.setText("हि बातमी आपल्या मित्र-परिवारसोबत शेयर करा. \n खालील पर्यायांवर क्लिक करा.");
            txt_actionName.setText("माझे गिफ्ट");
        }


        // With no image extra, loading is skipped and img_product keeps whatever drawable the
        // layout gives it.
        if(image != null) {
            // The singleton ImageLoader is configured with default settings before getInstance is
            // used to display. Calling getInstance before init would leave the loader
            // unconfigured.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The same noimage drawable is shown while loading, when the URI is empty and when
            // loading fails, so the view never shows a blank or stale picture.
            // resetViewBeforeLoading clears the previous bitmap first, and cacheInMemory keeps the
            // decoded bitmap for reuse.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.noimage)
                    .showImageOnFail(R.drawable.noimage)
                    .showImageOnLoading(R.drawable.noimage)
                    .build();
            // Loading runs asynchronously. The placeholder appears at once, and the downloaded
            // bitmap replaces it when it arrives.
            imageLoader.displayImage(image, img_product, options);
        }


        // The Facebook button. The five handlers after it follow the same two steps: report the
        // share to the server when online, then open a Branch share sheet whatever the network
        // state.
        img_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promo code is read at click time rather than in onCreate, so the share text
                // and link always carry the value currently in the session.
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                // The network check gates only the server report. The share sheet below is built
                // and shown even when offline.
                if (isNetworkAvailable()) {
                    SocialShare("Facebook");
                }
                // Any exception while building or showing the sheet is caught below, so a failing
                // share leaves the screen as it was.
                try {
                    // The user id is read again here, separately from SocialShare's own read, and
                    // is placed in both the content metadata and the link parameters.
                    String custom_random = sessionData.getObjectAsString(AppConstant.USER_ID);
                    // The canonical identifier is a fixed string, so every share from this screen
                    // describes the same content. Title, description, image and the og: metadata
                    // give the gift name and image for the link preview.
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Harvest Rewards")
                            .setContentDescription(name)
                            .setContentImageUrl(image)
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) // sets exposure setting in Google Search to Public
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid",custom_random)
                                    .addCustomMetadata("userType","far")
                                    .addCustomMetadata("shareType","sharrer")
                                    .addCustomMetadata("pageType","main")
                                    .addCustomMetadata("og:type","article")
                                    .addCustomMetadata("og:title",name)
                                    .addCustomMetadata("og:image",image)
                                    .addCustomMetadata("og:url","http://www.harvest-rewards.example/")
                                    .addCustomMetadata("name",name)
                                    .addCustomMetadata("image",image));


                    // Control parameters are attached to the generated link, so whoever opens it
                    // receives the sharer's user id and promo code, and the link target can read
                    // them.
                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random",custom_random)
                            .addControlParameter("pageType","main")
                            .addControlParameter("promo_code",promoCode)
                            .addControlParameter("og:type","article")
                            .addControlParameter("og:title",name)
                            .addControlParameter("og:image",image)
                            .addControlParameter("og:url","http://www.harvest-rewards.example/")
                            .addControlParameter("name",name)
                            .addControlParameter("image",image);

                    // The message text is Marathi whatever the chosen language. It embeds the gift
                    // name and ends with the promo code on its own line after a blank line.
                    // Facebook and Facebook Messenger are the preferred options listed first.
                    ShareSheetStyle ss = new ShareSheetStyle(MyGiftsRewardsActivity.this, "Check this out!", "सिद्धी किसान ॲपचा नियमित वापर करून मी "+name+" गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");

                    // Opens the share sheet bound to this activity, with link generation and
                    // channel choice handled by the Branch SDK.
                    buo.showShareSheet(MyGiftsRewardsActivity.this, lp,
                            ss,
                            new Branch.BranchLinkShareListener() {
                                // Every listener callback has an empty body, so the screen does
                                // not react when the sheet opens, closes or a channel is picked.
                                @Override
                                public void onShareLinkDialogLaunched() {
                                }

                                @Override
                                public void onShareLinkDialogDismissed() {
                                }

                                // sharedLink and error report the outcome of link creation.
                                // Neither is acted on, so a failed link leaves no message on
                                // screen.
                                @Override
                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                }

                                @Override
                                public void onChannelSelected(String channelName) {
                                }
                            });
                } catch (Exception e) {
                    // The stack trace is the only trace left by a failed share sheet.
                    e.printStackTrace();

                }
            }
        });

        // The WhatsApp button runs the same steps as the Facebook one. Only the platform string
        // sent to the server and the preferred sharing option differ.
        img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                // "Whatsapp" is the platform value the server report records for this button.
                if (isNetworkAvailable()) {
                    SocialShare("Whatsapp");
                }
                try {
                    // Read per click from the session, the same way as the promo code above.
                    String custom_random = sessionData.getObjectAsString(AppConstant.USER_ID);
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Harvest Rewards")
                            .setContentDescription(name)
                            .setContentImageUrl(image)
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) // sets exposure setting in Google Search to Public
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid",custom_random)
                                    .addCustomMetadata("userType","far")
                                    .addCustomMetadata("shareType","sharrer")
                                    .addCustomMetadata("pageType","main")
                                    .addCustomMetadata("og:type","article")
                                    .addCustomMetadata("og:title",name)
                                    .addCustomMetadata("og:image",image)
                                    .addCustomMetadata("og:url","http://www.harvest-rewards.example/")
                                    .addCustomMetadata("name",name)
                                    .addCustomMetadata("image",image));


                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random",custom_random)
                            .addControlParameter("pageType","main")
                            .addControlParameter("promo_code",promoCode)
                            .addControlParameter("og:type","article")
                            .addControlParameter("og:title",name)
                            .addControlParameter("og:image",image)
                            .addControlParameter("og:url","http://www.harvest-rewards.example/")
                            .addControlParameter("name",name)
                            .addControlParameter("image",image);

                    // WhatsApp is the single preferred option here, where the Facebook sheet lists
                    // two.
                    ShareSheetStyle ss = new ShareSheetStyle(MyGiftsRewardsActivity.this, "Check this out!", "सिद्धी किसान ॲपचा नियमित वापर करून मी "+name+" गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");

                    // The sheet is built fresh on each click, so repeated taps open a new sheet
                    // each time.
                    buo.showShareSheet(MyGiftsRewardsActivity.this, lp,
                            ss,
                            new Branch.BranchLinkShareListener() {
                                @Override
                                public void onShareLinkDialogLaunched() {
                                }

                                @Override
                                public void onShareLinkDialogDismissed() {
                                }

                                @Override
                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                }

                                @Override
                                public void onChannelSelected(String channelName) {
                                }
                            });
                } catch (Exception e) {
                    // Errors only reach the log, and the button stays usable for another attempt.
                    e.printStackTrace();

                }
            }
        });
        // The SMS button reports "Message" to the server and prefers the message option in the
        // sheet.
        img_SMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                if (isNetworkAvailable()) {
                    // Sent before the sheet opens, so the server call and the sheet proceed
                    // independently of each other.
                    SocialShare("Message");
                }
                try {
                    String custom_random = sessionData.getObjectAsString(AppConstant.USER_ID);
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Harvest Rewards")
                            .setContentDescription(name)
                            .setContentImageUrl(image)
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) // sets exposure setting in Google Search to Public
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid",custom_random)
                                    .addCustomMetadata("userType","far")
                                    .addCustomMetadata("shareType","sharrer")
                                    .addCustomMetadata("pageType","main")
                                    .addCustomMetadata("og:type","article")
                                    .addCustomMetadata("og:title",name)
                                    .addCustomMetadata("og:image",image)
                                    .addCustomMetadata("og:url","http://www.harvest-rewards.example/")
                                    .addCustomMetadata("name",name)
                                    .addCustomMetadata("image",image));


                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random",custom_random)
                            .addControlParameter("pageType","main")
                            .addControlParameter("promo_code",promoCode)
                            .addControlParameter("og:type","article")
                            .addControlParameter("og:title",name)
                            .addControlParameter("og:image",image)
                            .addControlParameter("og:url","http://www.harvest-rewards.example/")
                            .addControlParameter("name",name)
                            .addControlParameter("image",image);

                    // SHARE_WITH.MESSAGE is listed first in the sheet. The message text, promo
                    // code and other options stay the same as for the other buttons.
                    ShareSheetStyle ss = new ShareSheetStyle(MyGiftsRewardsActivity.this, "Check this out!", "सिद्धी किसान ॲपचा नियमित वापर करून मी "+name+" गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");

                    // The same empty listener as the other buttons, so sending a message triggers
                    // no update on this screen.
                    buo.showShareSheet(MyGiftsRewardsActivity.this, lp,
                            ss,
                            new Branch.BranchLinkShareListener() {
                                @Override
                                public void onShareLinkDialogLaunched() {
                                }

                                @Override
                                public void onShareLinkDialogDismissed() {
                                }

                                @Override
                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                }

                                @Override
                                public void onChannelSelected(String channelName) {
                                }
                            });
                } catch (Exception e) {
                    // Logged only, with no user-facing notice.
                    e.printStackTrace();

                }
            }
        });
        // The mail button reports "GMAIL", uppercase unlike the other platform names, and that
        // exact string is sent to the server.
        img_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                if (isNetworkAvailable()) {
                    // Sent only while connected, so offline mail shares never reach the server
                    // record.
                    SocialShare("GMAIL");
                }
                try {
                    String custom_random = sessionData.getObjectAsString(AppConstant.USER_ID);
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Harvest Rewards")
                            .setContentDescription(name)
                            .setContentImageUrl(image)
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) // sets exposure setting in Google Search to Public
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid",custom_random)
                                    .addCustomMetadata("userType","far")
                                    .addCustomMetadata("shareType","sharrer")
                                    .addCustomMetadata("pageType","main")
                                    .addCustomMetadata("og:type","article")
                                    .addCustomMetadata("og:title",name)
                                    .addCustomMetadata("og:image",image)
                                    .addCustomMetadata("og:url","http://www.harvest-rewards.example/")
                                    .addCustomMetadata("name",name)
                                    .addCustomMetadata("image",image));


                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random",custom_random)
                            .addControlParameter("pageType","main")
                            .addControlParameter("promo_code",promoCode)
                            .addControlParameter("og:type","article")
                            .addControlParameter("og:title",name)
                            .addControlParameter("og:image",image)
                            .addControlParameter("og:url","http://www.harvest-rewards.example/")
                            .addControlParameter("name",name)
                            .addControlParameter("image",image);

                    // Gmail is the preferred option. The body text is the same Marathi message
                    // with the gift name and promo code.
                    ShareSheetStyle ss = new ShareSheetStyle(MyGiftsRewardsActivity.this, "Check this out!", "सिद्धी किसान ॲपचा नियमित वापर करून मी "+name+" गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.GMAIL)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");

                    // Shows the sheet for this click's link object.
                    buo.showShareSheet(MyGiftsRewardsActivity.this, lp,
                            ss,
                            new Branch.BranchLinkShareListener() {
                                @Override
                                public void onShareLinkDialogLaunched() {
                                }

                                @Override
                                public void onShareLinkDialogDismissed() {
                                }

                                @Override
                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                }

                                @Override
                                public void onChannelSelected(String channelName) {
                                }
                            });
                } catch (Exception e) {
                    // Logged only.
                    e.printStackTrace();

                }
            }
        });
        // The Twitter button, with the same structure as the buttons above.
        img_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                if (isNetworkAvailable()) {
                    // "Twitter" is the platform value recorded on the server for this button.
                    SocialShare("Twitter");
                }
                try {
                    String custom_random = sessionData.getObjectAsString(AppConstant.USER_ID);
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Harvest Rewards")
                            .setContentDescription(name)
                            .setContentImageUrl(image)
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) // sets exposure setting in Google Search to Public
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid",custom_random)
                                    .addCustomMetadata("userType","far")
                                    .addCustomMetadata("shareType","sharrer")
                                    .addCustomMetadata("pageType","main")
                                    .addCustomMetadata("og:type","article")
                                    .addCustomMetadata("og:title",name)
                                    .addCustomMetadata("og:image",image)
                                    .addCustomMetadata("og:url","http://www.harvest-rewards.example/")
                                    .addCustomMetadata("name",name)
                                    .addCustomMetadata("image",image));


                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random",custom_random)
                            .addControlParameter("pageType","main")
                            .addControlParameter("promo_code",promoCode)
                            .addControlParameter("og:type","article")
                            .addControlParameter("og:title",name)
                            .addControlParameter("og:image",image)
                            .addControlParameter("og:url","http://www.harvest-rewards.example/")
                            .addControlParameter("name",name)
                            .addControlParameter("image",image);

                    // Twitter is the preferred option. Everything else in the sheet matches the
                    // other buttons.
                    ShareSheetStyle ss = new ShareSheetStyle(MyGiftsRewardsActivity.this, "Check this out!", "सिद्धी किसान ॲपचा नियमित वापर करून मी "+name+" गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");

                    // Shows the sheet for this click's link object.
                    buo.showShareSheet(MyGiftsRewardsActivity.this, lp,
                            ss,
                            new Branch.BranchLinkShareListener() {
                                @Override
                                public void onShareLinkDialogLaunched() {
                                }

                                @Override
                                public void onShareLinkDialogDismissed() {
                                }

                                @Override
                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                }

                                @Override
                                public void onChannelSelected(String channelName) {
                                }
                            });
                } catch (Exception e) {
                    // Logged only.
                    e.printStackTrace();

                }
            }
        });
        // The Instagram button, the last of the six, built the same way as the others.
        img_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                if (isNetworkAvailable()) {
                    // "Instagram" is the recorded platform value.
                    SocialShare("Instagram");
                }
                try {
                    String custom_random = sessionData.getObjectAsString(AppConstant.USER_ID);
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Harvest Rewards")
                            .setContentDescription(name)
                            .setContentImageUrl(image)
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC) // sets exposure setting in Google Search to Public
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid",custom_random)
                                    .addCustomMetadata("userType","far")
                                    .addCustomMetadata("shareType","sharrer")
                                    .addCustomMetadata("pageType","main")
                                    .addCustomMetadata("og:type","article")
                                    .addCustomMetadata("og:title",name)
                                    .addCustomMetadata("og:image",image)
                                    .addCustomMetadata("og:url","http://www.harvest-rewards.example/")
                                    .addCustomMetadata("name",name)
                                    .addCustomMetadata("image",image));


                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random",custom_random)
                            .addControlParameter("pageType","main")
                            .addControlParameter("promo_code",promoCode)
                            .addControlParameter("og:type","article")
                            .addControlParameter("og:title",name)
                            .addControlParameter("og:image",image)
                            .addControlParameter("og:url","http://www.harvest-rewards.example/")
                            .addControlParameter("name",name)
                            .addControlParameter("image",image);

                    // Instagram is the preferred sharing option for this sheet.
                    ShareSheetStyle ss = new ShareSheetStyle(MyGiftsRewardsActivity.this, "Check this out!", "सिद्धी किसान ॲपचा नियमित वापर करून मी "+name+" गिफ्टच्या स्वरूपात मोफत मिळवणार आहे! \nतुम्ही सुद्धा असे फ्री गिफ्ट मिळवण्यासाठी आजच सिद्धी किसान ॲप डाउनलोड करा. \nॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n"+promoCode+"\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(MyGiftsRewardsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.INSTAGRAM)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");

                    // Shows the sheet for this click's link object.
                    buo.showShareSheet(MyGiftsRewardsActivity.this, lp,
                            ss,
                            new Branch.BranchLinkShareListener() {
                                @Override
                                public void onShareLinkDialogLaunched() {
                                }

                                @Override
                                public void onShareLinkDialogDismissed() {
                                }

                                @Override
                                public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                                }

                                @Override
                                public void onChannelSelected(String channelName) {
                                }
                            });
                } catch (Exception e) {
                    // Logged only.
                    e.printStackTrace();

                }
            }
        });


    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives a null info, which yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Reflects the state at call time, so each click checks connectivity afresh.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * The default back handling runs first, then finish ends the activity, so back always closes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Records on the server which platform the user chose. The call is asynchronous, so the caller
     * continues to the share sheet without waiting for a reply.
     */
    private void SocialShare(String platform) {

        // Read at call time from the session and passed as the first argument, along with the
        // platform string and the fixed value "farmer".
        final String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            // enqueue runs the request on a background thread and delivers onResponse or onFailure
            // later, so nothing here blocks the click handler.
            Comman_code.getRetrofitInterface_NoHeader().SocialShare(userid, platform, "farmer").enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    // Only a successful HTTP response reaches the body. The error flag is read,
                    // but no screen change follows.
                    if (response.isSuccessful()) {
                        response.body().getError().booleanValue();
                    }
                }

                // A network or parsing failure is ignored, so the user sees no difference whether
                // the report was stored or not.
                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Catches errors raised while creating or enqueuing the request, such as a failure
            // building the interface. Those end up only in the log.
            e.printStackTrace();
        }
    }
}
