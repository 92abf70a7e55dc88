/*
 * Runs a screen from which the user sends or shares a Branch deep link tagged with their user id
 * and promo code, after setting its labels from the stored language. The link can go out as an SMS
 * to a typed number, through one of four share-sheet buttons, or to a phone-contact list screen.
 * The SMS and contact paths first create a short link asynchronously; the share buttons leave link
 * creation to the Branch share sheet. All server calls go through the Retrofit interface from
 * Comman_code and run asynchronously with enqueue. On opening, and before each share sheet when
 * online, a call is sent whose reply does not change the screen.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.PhoneContactListActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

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
 * Keeps the views, the SessionData instance and the launch extras as fields so that the anonymous
 * click listeners and Retrofit callbacks created in onCreate and SMMLink can reach them after
 * onCreate returns.
 */
public class FarmerContactsActivity extends AppCompatActivity {
    /**
     * Bound in onCreate. Every listener in the class reads them, so none of these fields may be
     * used before setContentView has run.
     */
    Button btn_farmerwhatsapp, btn_farmerfacebook, btn_farmertwitter, btn_farmerlinkedin, btn_farmerphonecontact, farmersendButton;
    EditText farmereditText;
    SessionData sessionData;
    /**
     * Taken from the launching intent's "subval" extra. It falls back to 0 when the extra is
     * absent.
     */
    int subval;
    Typeface latoFont;
    TextView txt_farmerOR, txt_farmershow, txt_actionName;
    /**
     * Set only when short-link creation on the SMS path succeeds. It is a field, not a local, so a
     * later failed creation still reaches SMMLink with the link that was stored most recently.
     */
    String SMSLink;
    /**
     * Taken from the "isNotification" extra, which defaults to false. It decides which branch
     * onBackPressed takes.
     */
    boolean isNotification;

    /**
     * Binds the layout and reads the launch extras. It picks the label text by language, sends the
     * opening call when online, and attaches the click listeners. The order matters: the language
     * branch writes into views, so they must be found first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_contacts);
        // The view with id img_Logo is used as a Toolbar and installed as the support action bar.
        Toolbar toolbar = findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        txt_actionName = (TextView) findViewById(R.id.txt_actionName);
        final ImageView backbutton = (ImageView) findViewById(R.id.img_back);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cart_layout);
        // The cart container from the shared toolbar layout is hidden on this screen.
        frameLayout.setVisibility(View.GONE);
        // The back image and the surrounding back layout both route to onBackPressed. Either tap
        // therefore gets the notification-aware navigation defined below, rather than a plain
        // finish.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout linearLayout = findViewById(R.id.backLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        farmersendButton = (Button) findViewById(R.id.farmersendButton);
        btn_farmerwhatsapp = (Button) findViewById(R.id.btn_farmerwhatsapp);
        btn_farmerfacebook = (Button) findViewById(R.id.btn_farmerfacebook);
        btn_farmertwitter = (Button) findViewById(R.id.btn_farmertwitter);
        btn_farmerlinkedin = (Button) findViewById(R.id.btn_farmerlinkedin);
        btn_farmerphonecontact = (Button) findViewById(R.id.btn_farmerphonecontact);

        txt_farmerOR = (TextView) findViewById(R.id.txt_farmerOR);
        farmereditText = (EditText) findViewById(R.id.farmereditText);


        txt_farmershow = (TextView) findViewById(R.id.txt_farmershow);
        sessionData = new SessionData(this);
        // Typeface.createFromAsset throws a runtime exception if the asset path does not exist, so
        // the font file must ship under that path in assets.
        latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");


        // Both extras are optional. A caller that passes neither gets subval 0 and normal back
        // navigation.
        Intent intent = getIntent();
        subval = intent.getIntExtra("subval", 0);
        isNotification = intent.getBooleanExtra("isNotification", false);
        // The comparisons below ignore case. A stored value such as "marathi" selects the first
        // branch. Any value other than the two names leaves the text that the layout defines.
        String language = sessionData.getObjectAsString("language");
        // The Marathi branch sets the OR label, title, prompt, hint and button text from fixed
        // Devanagari literals. The English branch below sets the same five views.
        if (language.equalsIgnoreCase("Marathi")) {
            txt_farmerOR.setText("किंवा");
            txt_actionName.setText("माझे शेतकरी");
            txt_farmershow.setText("\u0936\u0947\u0924\u0915\u0930\u0940 \u091c\u094b\u0921\u093e \n \u092a\u0941\u0922\u0940\u0932 \u092a\u0930\u094d\u092f\u093e\u092f\u093e\u0902\u091a\u093e \u0935\u093e\u092a\u0930 \u0915\u0930\u0942\u0928 \u0936\u0947\u0924\u0915\u0931\u094d\u092f\u093e\u0902\u0928\u093e \u0924\u0941\u092e\u091a\u094d\u092f\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915\u092e\u0927\u094d\u092f\u0947 \u091c\u094b\u0921\u093e.");
            farmereditText.setHint("मोबाईल नंबर टाका");
            farmersendButton.setText("मेसेज पाठवा");
        } else if (language.equalsIgnoreCase("English")) {
            txt_farmershow.setText("Add Farmers \n to your personal network using");
            txt_actionName.setText("My Farmers");
            txt_farmerOR.setText("OR");
            farmereditText.setHint("Enter Mobile Number");
            farmersendButton.setText("Send SMS");
        }

        // Offline at startup, the opening call is skipped and Comman_code.getNetworkCheck shows
        // its notice for the current language. The listeners below are still attached, so each one
        // checks the network again when tapped.
        if (isNetworkAvailable()) {
            AddPeopleFarmerActivity();
        } else {
            Comman_code.getNetworkCheck(language, this);
        }

        // On a tap while online, a non-empty number leads to a Branch short link being built and
        // then passed to SMMLink. While offline the tap does nothing and shows no message.
        farmersendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isNetworkAvailable()) {

                    // matches("") is true only for a zero-length string. A number made of spaces,
                    // for example "  ", passes the check and is sent to the server as is.
                    if (farmereditText.getText().toString().matches("")) {
                        farmereditText.setError("*");
                        Toast.makeText(FarmerContactsActivity.this, "enter mobile number", Toast.LENGTH_SHORT).show();
                    } else {
                        // The promo code is final because the link-creation callback below reads
                        // it after onClick has returned.
                        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                        final String promo = sessionData.getObjectAsString(AppConstant.PROMOCODE);

                        // Build a short link, then send it by SMS (with the last link if creation fails)
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Siddhi Dealer")
                                .setContentDescription("My Content Description")
                                .setContentImageUrl("https://lorempixel.com/400/400")
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));


                        // Only the short link built from these properties is used. The promo code
                        // does not travel inside the link on this path; SMMLink sends it to the
                        // server as a separate argument.
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .setCampaign("content 123 launch")
                                .setStage("new user")
                                .addControlParameter("$desktop_url", "http://example.com/home")
                                .addControlParameter("custom", "data")
                                .addControlParameter("custom_random", "Date");


                        // generateShortUrl reports on its listener rather than returning a value.
                        // The number is read from the field again inside the callback, so any edit
                        // the user makes before the link arrives changes the number that SMMLink
                        // sends.
                        buo.generateShortUrl(FarmerContactsActivity.this, lp, new Branch.BranchLinkCreateListener() {
                            @Override
                            public void onLinkCreate(String url, BranchError error) {
                                if (error == null) {
                                    Log.i("BRANCH SDK", "got my Branch link to share: " + url);
                                    // The URL is stored in the field before SMMLink is called, so
                                    // a later failure on this path can fall back to it.
                                    SMSLink = url;
                                    SMMLink(farmereditText.getText().toString(), SMSLink, promo);
                                } else {
                                    Log.d("BRANCH SDK", "not got Branch link to share");
                                    // On failure the field is passed unchanged. The server
                                    // receives whatever link an earlier success stored in SMSLink.
                                    SMMLink(farmereditText.getText().toString(), SMSLink, promo);

                                }


                            }
                        });
                    }
                }

            }
        });

        // This button's listener sends the channel-name call first, when online, and then opens
        // the share sheet whether or not a network is present. The try block covers only the
        // share-sheet part.
        btn_farmerwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two locals are final so the anonymous code below can capture them. The
                // share sheet reads the user id through userIden.
                final String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                final String promo = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                if (isNetworkAvailable()) {
                    SocialShare("Whatsapp");
                }


                try {
                    String userIden = sessionData.getObjectAsString(AppConstant.USER_ID);
                    // The metadata carries the user id plus fixed userType, shareType and pageType
                    // tags. The promo code goes into the link's control parameters instead, and
                    // into the message text.
                    BranchUniversalObject buo = new BranchUniversalObject().setCanonicalIdentifier("content/12345")
                            .setTitle("DestaSiddhi Farmer").setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userIden)
                            .addCustomMetadata("userType", "far").addCustomMetadata("shareType", "sharrer").
                                    addCustomMetadata("pageType", "main"));

                    // The channel, feature, campaign and stage values match those of the other
                    // buttons. Only the control parameters carry per-user data: the user id as
                    // custom_random, and the promo code.
                    LinkProperties lp = new LinkProperties().setChannel("facebook").setFeature("sharing")
                            .setCampaign("content 123 launch").setStage("new user").addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far")
                            .addControlParameter("custom_random", userIden).addControlParameter("pageType", "main").addControlParameter("promo_code", promo);
                    // The message body is fixed Devanagari text, with a newline between each of
                    // its three segments, followed by a blank line, the promo code and a final
                    // newline. The sheet adds copy-link and show-more entries with system icons.
                    ShareSheetStyle ss = new ShareSheetStyle(FarmerContactsActivity.this, "Check this out!",
                            "\u0938\u093f\u0926\u094d\u0927\u0940 \u0915\u093f\u0938\u093e\u0928 \u0972\u092a\u0935\u0930 \u092e\u0932\u093e \u0938\u0930\u094d\u0935 \u092a\u094d\u0930\u0915\u093e\u0930\u091a\u0947 \u0972\u0917\u094d\u0930\u0940 \u092a\u094d\u0930\u0949\u0921\u0915\u094d\u091f\u094d\u0938 \u0915\u092e\u0940 \u0926\u0930\u093e\u0924 \u0906\u0923\u093f \u091c\u0935\u0933\u091a\u094d\u092f\u093e \u0921\u093f\u0932\u0930\u0915\u0921\u0947 \u092e\u093f\u0933\u0924\u093e\u0924. \u0924\u0938\u0947\u091a \u092f\u093e \u0972\u092a\u0935\u0930 \u092e\u0932\u093e \u0936\u0947\u0924\u0940\u0935\u093f\u0937\u092f\u0915 \u092e\u093e\u0939\u093f\u0924\u0940\u0938\u0941\u0926\u094d\u0927\u093e \u092e\u093f\u0933\u0924\u0947.\n" +
                                    "\u0924\u0941\u092e\u094d\u0939\u0940\u0938\u0941\u0926\u094d\u0927\u093e \u0906\u091c\u091a \u0938\u093f\u0926\u094d\u0927\u0940 \u0915\u093f\u0938\u093e\u0928 \u0972\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u093e \n" +
                                    "\u0972\u092a \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928 \u0915\u0930\u0924\u093e\u0928\u093e \u092a\u0941\u0922\u0940\u0932 \u0930\u0947\u092b\u0930\u0932 \u0915\u094b\u0921 \u0935\u093e\u092a\u0930\u093e. \n\n" + promo + "\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");
                    // showShareSheet builds the link and shows the chooser. All four listener
                    // methods are empty, so the outcome of a share is not acted on here.
                    buo.showShareSheet(FarmerContactsActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    // Any exception while building or showing the sheet is only printed. The
                    // screen stays as it was, with no message to the user.
                    e.printStackTrace();
                }


            }
        });
        // This follows the same pattern as btn_farmerwhatsapp, with three differences: the promo
        // code goes into the content metadata, not the control parameters; the message is a fixed
        // English line without the promo code; and the sheet prefers its own SHARE_WITH option.
        btn_farmerfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The network check and channel call sit inside the try here, so an exception
                    // from SocialShare's caller side would also skip the share sheet.
                    if (isNetworkAvailable()) {
                        SocialShare("Facebook");
                    }
                    String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                    String promo = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    BranchUniversalObject buo = new BranchUniversalObject().setCanonicalIdentifier("content/12345").setTitle("DestaSiddhi Farmer").
                            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).
                            setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                            .addCustomMetadata("userType", "far")
                            .addCustomMetadata("shareType", "sharrer")
                            .addCustomMetadata("pageType", "main")
                            .addCustomMetadata("promo_code", promo));

                    LinkProperties lp = new LinkProperties().setChannel("facebook").setFeature("sharing").setCampaign("content 123 launch").
                            setStage("new user").addControlParameter("$desktop_url", "http://example.com/home")
                            .addControlParameter("custom", "far").addControlParameter("custom_random", userId).addControlParameter("pageType", "main");


                    // The promo code is not in this message. A recipient gets it only through the
                    // link data.
                    ShareSheetStyle ss = new ShareSheetStyle(FarmerContactsActivity.this, "Check this out!",
                            "Download the app from playstore")
                            .setCopyUrlStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");
                    buo.showShareSheet(FarmerContactsActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    e.printStackTrace();
                }


            }
        });
        // This matches the btn_farmerwhatsapp flow, including the promo code in the control
        // parameters. The only changes are the channel name sent to SocialShare and the preferred
        // SHARE_WITH option.
        btn_farmertwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isNetworkAvailable()) {
                        SocialShare("Twitter");
                    }
                    String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                    String promo = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    BranchUniversalObject buo = new BranchUniversalObject().setCanonicalIdentifier("content/12345")
                            .setTitle("DestaSiddhi Farmer").setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).
                                    setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                                    .addCustomMetadata("userType", "far")
                                    .addCustomMetadata("shareType", "sharrer").addCustomMetadata("pageType", "main"));

                    LinkProperties lp = new LinkProperties().setChannel("facebook").setFeature("sharing").setCampaign("content 123 launch").setStage("new user").
                            addControlParameter("$desktop_url", "http://example.com/home").addControlParameter("custom", "far").addControlParameter("custom_random", userId).addControlParameter("pageType", "main").
                            addControlParameter("promo_code", promo);

                    // The three Devanagari segments match the btn_farmerwhatsapp message, except
                    // that the second and third are joined without a newline. The promo code is
                    // appended after a blank line.
                    ShareSheetStyle ss = new ShareSheetStyle(FarmerContactsActivity.this, "Check this out!",
                            "\u0938\u093f\u0926\u094d\u0927\u0940 \u0915\u093f\u0938\u093e\u0928 \u0972\u092a\u0935\u0930 \u092e\u0932\u093e \u0938\u0930\u094d\u0935 \u092a\u094d\u0930\u0915\u093e\u0930\u091a\u0947 \u0972\u0917\u094d\u0930\u0940 \u092a\u094d\u0930\u0949\u0921\u0915\u094d\u091f\u094d\u0938 \u0915\u092e\u0940 \u0926\u0930\u093e\u0924 \u0906\u0923\u093f \u091c\u0935\u0933\u091a\u094d\u092f\u093e \u0921\u093f\u0932\u0930\u0915\u0921\u0947 \u092e\u093f\u0933\u0924\u093e\u0924. \u0924\u0938\u0947\u091a \u092f\u093e \u0972\u092a\u0935\u0930 \u092e\u0932\u093e \u0936\u0947\u0924\u0940\u0935\u093f\u0937\u092f\u0915 \u092e\u093e\u0939\u093f\u0924\u0940\u0938\u0941\u0926\u094d\u0927\u093e \u092e\u093f\u0933\u0924\u0947.\n" +
                                    "\u0924\u0941\u092e\u094d\u0939\u0940\u0938\u0941\u0926\u094d\u0927\u093e \u0906\u091c\u091a \u0938\u093f\u0926\u094d\u0927\u0940 \u0915\u093f\u0938\u093e\u0928 \u0972\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u093e " +
                                    "\u0972\u092a \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928 \u0915\u0930\u0924\u093e\u0928\u093e \u092a\u0941\u0922\u0940\u0932 \u0930\u0947\u092b\u0930\u0932 \u0915\u094b\u0921 \u0935\u093e\u092a\u0930\u093e. \n\n" + promo + "\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER)
                            .setAsFullWidthStyle(true)
                            .setSharingTitle("Share With");
                    buo.showShareSheet(FarmerContactsActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    e.printStackTrace();
                }


            }
        });


        // This button differs from the others in two ways. Its content metadata carries the promo
        // code, as btn_farmerfacebook does. Its sheet lists five preferred SHARE_WITH options
        // instead of one.
        btn_farmerlinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isNetworkAvailable()) {
                        // The string sent as the channel name names this button's network,
                        // although none of the five preferred options below is that network.
                        SocialShare("LinkedIn");
                    }
                    String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                    String promo = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                    BranchUniversalObject buo = new BranchUniversalObject().setCanonicalIdentifier("content/12345").setTitle("DestaSiddhi Farmer")
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                            .addCustomMetadata("userType", "far").addCustomMetadata("shareType", "sharrer").addCustomMetadata("pageType", "main")
                            .addCustomMetadata("promo_code", promo));

                    LinkProperties lp = new LinkProperties().setChannel("facebook").setFeature("sharing").setCampaign("content 123 launch").setStage("new user")
                            .addControlParameter("$desktop_url", "http://example.com/home").addControlParameter("custom", "far").addControlParameter("custom_random", userId).addControlParameter("pageType", "main");

                    // The message text is the same as btn_farmertwitter's, with the promo code
                    // appended after a blank line.
                    ShareSheetStyle ss = new ShareSheetStyle(FarmerContactsActivity.this, "Check this out!",
                            "\u0938\u093f\u0926\u094d\u0927\u0940 \u0915\u093f\u0938\u093e\u0928 \u0972\u092a\u0935\u0930 \u092e\u0932\u093e \u0938\u0930\u094d\u0935 \u092a\u094d\u0930\u0915\u093e\u0930\u091a\u0947 \u0972\u0917\u094d\u0930\u0940 \u092a\u094d\u0930\u0949\u0921\u0915\u094d\u091f\u094d\u0938 \u0915\u092e\u0940 \u0926\u0930\u093e\u0924 \u0906\u0923\u093f \u091c\u0935\u0933\u091a\u094d\u092f\u093e \u0921\u093f\u0932\u0930\u0915\u0921\u0947 \u092e\u093f\u0933\u0924\u093e\u0924. \u0924\u0938\u0947\u091a \u092f\u093e \u0972\u092a\u0935\u0930 \u092e\u0932\u093e \u0936\u0947\u0924\u0940\u0935\u093f\u0937\u092f\u0915 \u092e\u093e\u0939\u093f\u0924\u0940\u0938\u0941\u0926\u094d\u0927\u093e \u092e\u093f\u0933\u0924\u0947.\n" +
                                    "\u0924\u0941\u092e\u094d\u0939\u0940\u0938\u0941\u0926\u094d\u0927\u093e \u0906\u091c\u091a \u0938\u093f\u0926\u094d\u0927\u0940 \u0915\u093f\u0938\u093e\u0928 \u0972\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u093e " +
                                    "\u0972\u092a \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928 \u0915\u0930\u0924\u093e\u0928\u093e \u092a\u0941\u0922\u0940\u0932 \u0930\u0947\u092b\u0930\u0932 \u0915\u094b\u0921 \u0935\u093e\u092a\u0930\u093e. \n\n" + promo + "\n")
                            .setCopyUrlStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                            .setMoreOptionStyle(ContextCompat.getDrawable(FarmerContactsActivity.this, android.R.drawable.ic_menu_search), "Show more")
                            .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP).addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK).addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL).addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE).addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                            .setAsFullWidthStyle(true).setSharingTitle("Share With");
                    buo.showShareSheet(FarmerContactsActivity.this, lp, ss, new Branch.BranchLinkShareListener() {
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
                    e.printStackTrace();
                }


            }
        });

        // Unlike the other buttons, this path neither checks the network nor calls SocialShare. It
        // builds a short link and then opens PhoneContactListActivity with the link and promo code
        // as extras.
        btn_farmerphonecontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                final String promocode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
                // The metadata includes the user id, the fixed tags and the promo code. The link
                // properties below carry only fixed control values.
                BranchUniversalObject buo = new BranchUniversalObject()
                        .setCanonicalIdentifier("content/12345")
                        .setTitle("Siddhi Kisan")
                        .setContentDescription("My Content Description")
                        .setContentImageUrl("https://lorempixel.com/400/400")
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                                .addCustomMetadata("userType", "far")
                                .addCustomMetadata("shareType", "sharrer")
                                .addCustomMetadata("pageType", "main")
                                .addCustomMetadata("promo_code", promocode));


                LinkProperties lp = new LinkProperties()
                        .setChannel("facebook")
                        .setFeature("sharing")
                        .setCampaign("content 123 launch")
                        .setStage("new user")
                        .addControlParameter("$desktop_url", "http://example.com/home")
                        .addControlParameter("custom", "data")
                        .addControlParameter("custom_random", "Date");


                // Both callback branches start PhoneContactListActivity with the same two extras,
                // "dealerlink" and "promo_code". They differ only in the log line.
                buo.generateShortUrl(FarmerContactsActivity.this, lp, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        // On success, url is the created short link and is passed on as the
                        // "dealerlink" extra.
                        if (error == null) {
                            Log.i("BRANCH SDK", "got my Branch link to share: " + url);
                            Intent intent = new Intent(FarmerContactsActivity.this, PhoneContactListActivity.class);
                            intent.putExtra("dealerlink", url);
                            intent.putExtra("promo_code", promocode);
                            startActivity(intent);
                        } else {
                            Log.d("BRANCH SDK", "not got Branch link to share");
                            Intent intent = new Intent(FarmerContactsActivity.this, PhoneContactListActivity.class);
                            intent.putExtra("dealerlink", url);
                            intent.putExtra("promo_code", promocode);
                            startActivity(intent);
                        }


                    }
                });
            }
        });

    }

    /**
     * super.onBackPressed runs before either branch. When isNotification is true, MainActivity is
     * started with NEW_TASK and CLEAR_TASK, so the existing back stack is dropped and the main
     * screen becomes the task's root. Otherwise the activity finishes and sends a local broadcast.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotification) {
            // Opened from a notification: restart the main screen in a fresh task
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
            // The broadcast carries "from" set to FLAG_FOR_STOP_RELOAD under the
            // AppConstant.BROADCAST action. It is sent only on the non-notification branch, so the
            // notification branch sends no broadcast.
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }


    }

    /**
     * This returns true only when there is an active network and it reports itself connected.
     * getActiveNetworkInfo returns null when no network is active, and the null check makes that
     * case false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the number, link and promo code to the server and shows the reply in a dialog. The
     * progress dialog opened here is closed on every exit: in onResponse, in onFailure, and in the
     * catch block for errors while building the call.
     */
    private void SMMLink(String mob, String deepLink, String promoSms) {

        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(FarmerContactsActivity.this);
        try {
            // The request carries the user id and stored language from SessionData, then mob,
            // deepLink and promoSms, and finally the fixed "farmer" tag.
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().SMMLink(userId,
                    language, mob, deepLink, promoSms, "farmer");
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, final Response<SMSLinkResponse> response) {
                    // The dialog is hidden before the response is examined, so it closes on
                    // success, on a server-reported error, and on a non-2xx status alike.
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        // getError is unboxed into a primitive boolean. The two branches below
                        // differ only in the JsonSyntaxException guard around the first; both
                        // clear the number field and show the server's message.
                        boolean error = response.body().getError();
                        if (!error) {

                            try {
                                farmereditText.setText("");
                                // The dialog cannot be cancelled by back or an outside tap, so the
                                // user must press Ok. That button only dismisses it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FarmerContactsActivity.this);
                                builder.setMessage(response.body().getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert = builder.create();

                                alert.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if(error){

                            // On a server-reported error the typed number is still cleared, the
                            // same as on success.
                            farmereditText.setText("");


                            AlertDialog.Builder builder = new AlertDialog.Builder(FarmerContactsActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert = builder.create();

                            alert.show();
                        }
                    } else {
                        // A non-2xx status shows the HTTP reason phrase in a toast and keeps the
                        // typed number. The leading "" + turns the phrase into a String.
                        Toast.makeText(FarmerContactsActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    // A network failure closes the progress dialog and shows a message; the
                    // number stays in the field.
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", FarmerContactsActivity.this);

                }
            });
        } catch (Exception e) {
            // This catch covers exceptions thrown while the call is built or enqueued, not
            // failures after it has been sent. Those go to onFailure instead.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }
    }

    // Reports the chosen share channel to the server; the response is ignored
    private void SocialShare(String socialName) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            // The call is enqueued and then returns at once. Each share button opens its sheet
            // right after, without waiting for this request. The request sends the user id, the
            // channel name and the fixed "farmer" tag.
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().SocialShare(userId, socialName, "farmer");
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, final Response<SMSLinkResponse> response) {

                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                    }
                }

                // A failed request is dropped without logging. The share flow has already gone on
                // by then.
                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once from onCreate, and only when a network is available at that moment. It sends the
     * stored user id alone; neither reply nor failure changes the screen.
     */
    private void AddPeopleFarmerActivity() {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");
        try {
            // Errors while building or enqueueing the call are printed, not shown. Because the
            // screen loads fully before this call, a failure here blocks none of the buttons.
            Call<SMSLinkResponse> call = Comman_code.getRetrofitInterface_NoHeader().AddPeopleFarmerActivity(userId);
            call.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, final Response<SMSLinkResponse> response) {

                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
