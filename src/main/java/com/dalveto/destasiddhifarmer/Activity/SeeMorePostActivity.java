/*
 * Shows one wall post in full, loaded by id from the launching intent, and lets the user like,
 * dislike, comment on and share it. onCreate binds the views, reads post_id, position and
 * isNotification, and calls postdetails. The postdetails response fills the header, media, text
 * and counters, and stores the post in wallpost for later sharing. Each server call goes through
 * Comman_code's Retrofit interface, with a blocking dialog shown before the request and hidden on
 * every response, failure and thrown exception. Like results reach the wall list by local
 * broadcast when a row position was passed, and a location receiver keeps the coordinates for the
 * details request current.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.CommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LikeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.PostShareResponse;
import com.dalveto.destasiddhifarmer.ModelClass.WallDetailsResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the loaded post and view references as fields so the asynchronous callbacks and click
 * listeners created here can reach them after onCreate returns.
 */
public class SeeMorePostActivity extends AppCompatActivity {
    private SessionData sessionData;
    TextView txt_actionName, txt_postText;
    /**
     * Set only at the end of a successful postdetails response; SendShare reads it, so a share
     * started before the details arrive finds it null.
     */
    WallDetailsResponse.Wallpost wallpost;
    /**
     * Language read from the session in onCreate and passed to Comman_code.getNetworkCheck
     * whenever the network is down; stays null if the session read throws.
     */
    String language = null;
    ImageView brdcst_backimg;

    TextView txt_ProfileName, txt_PostLikes, txt_PostDisLikes, txt_postComments, txt_postShares;
    ImageView imgLike, imgDislike, img_comment, img_share;
    CircleImageView edit_profile_image;
    ImageView img_postImage;
    WebView webview_PostDesc;
    LinearLayout CommentLayout;
    LinearLayout MainPostLayout;
    /**
     * Id of the shown post, from the "post_id" intent extra; every request and both the like-list
     * and comment screens use it.
     */
    String post_id;

    RelativeLayout ImageLayout;
    EditText edt_Post;
    ImageView img_send;
    /**
     * Last known comment count as text, written by postdetails and postComment; the comment row
     * treats exactly "0" as empty, and a null value, never loaded, still opens the comment screen.
     */
    String commentCount;

    LinearLayout shareLayout;

    /**
     * Shared between getFullVideo, which creates it, and myWebClient, which shows and dismisses it
     * on page events.
     */
    ProgressDialog progressDialog;
    /**
     * Profile photo URL, stored only when the post's photo is non-empty.
     */
    String images;
    /**
     * True when the launching intent says it came from a notification; onBackPressed uses it to
     * decide whether MainActivity is restarted.
     */
    boolean isNotification;
    /**
     * Row index in the wall list, or -1 when the extra is absent; likeDisLike broadcasts the new
     * counts only for index 0 or above.
     */
    int position;

    /**
     * Latest coordinates from the location broadcast; null until one arrives, in which case
     * postdetails falls back to the session values.
     */
    String latitudes, longitudes;

    /**
     * Binds views and listeners, reads the three intent extras, registers the location receiver
     * and starts the details load. The whole body runs in one try, so a missing view id stops the
     * rest of the setup and only prints the stack trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_post);
        try {
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName = findViewById(R.id.txt_actionName);
            ImageView img_back = findViewById(R.id.img_back);

            // The cart badge from the shared toolbar layout is hidden on this screen.
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);
            // The arrow and the surrounding layout both route to onBackPressed, so the
            // notification and broadcast handling there applies to either tap.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout = findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            sessionData = new SessionData(this);
            edit_profile_image = (CircleImageView) findViewById(R.id.edit_profile_image);
            MainPostLayout = (LinearLayout) findViewById(R.id.MainPostLayout);
            txt_ProfileName = (TextView) findViewById(R.id.txt_ProfileName);
            txt_postText = (TextView) findViewById(R.id.txt_postText);
            txt_PostLikes = (TextView) findViewById(R.id.txt_PostLikes);
            txt_PostDisLikes = (TextView) findViewById(R.id.txt_PostDisLikes);
            txt_postComments = (TextView) findViewById(R.id.txt_postComments);
            txt_postShares = (TextView) findViewById(R.id.txt_postShares);
            imgLike = (ImageView) findViewById(R.id.imgLike);
            imgDislike = (ImageView) findViewById(R.id.imgDislike);
            img_comment = (ImageView) findViewById(R.id.img_comment);
            img_share = (ImageView) findViewById(R.id.img_share);
            CommentLayout = (LinearLayout) findViewById(R.id.CommentLayout);
            webview_PostDesc = (WebView) findViewById(R.id.webview_PostDesc);
            img_postImage = (ImageView) findViewById(R.id.img_postImage);
            brdcst_backimg = (ImageView) findViewById(R.id.brdcst_backimg);
            ImageLayout = (RelativeLayout) findViewById(R.id.ImageLayout);
            edt_Post = (EditText) findViewById(R.id.edt_Post);
            img_send = (ImageView) findViewById(R.id.img_send);
            shareLayout = (LinearLayout) findViewById(R.id.shareLayout);

            Intent intent = getIntent();
            post_id = intent.getStringExtra("post_id");
            // position defaults to -1, so a caller that omits it turns off the like broadcast;
            // isNotification defaults to false, which gives the plain finish path on back.
            position = intent.getIntExtra("position", -1);
            isNotification = intent.getBooleanExtra("isNotification", false);

            // A failed session read leaves language null instead of aborting setup.
            try {
                language = sessionData.getObjectAsString("language");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Registered before the details request so a fix arriving while it is in flight is
            // kept; onDestroy unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(locationBroadcast, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST));

            // The details are requested only once, here; without a connection the screen stays
            // unfilled and only the network notice is shown.
            if (isNetworkAvailable()) {
                postdetails(post_id);
            } else {
                Comman_code.getNetworkCheck(language, this);
            }

            // The play overlay is made visible only for video posts, so this opens the player
            // dialog only for those.
            brdcst_backimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFullVideo(post_id);
                }
            });
            // Like sends like=1 and dislike sends like=0, both with likeType 1; the user id is
            // read from the session at tap time.
            imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
                        likeDisLike(userid, post_id, 1, 1);
                    } else {
                        Comman_code.getNetworkCheck(language, SeeMorePostActivity.this);
                    }
                }
            });

            imgDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
                        likeDisLike(userid, post_id, 0, 1);
                    } else {
                        Comman_code.getNetworkCheck(language, SeeMorePostActivity.this);
                    }
                }
            });
            // Both counters open the same list screen for this post.
            txt_PostLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SeeMorePostActivity.this, LikeDislikeActivity.class);
                    intent.putExtra("post_id", post_id);
                    startActivity(intent);
                }
            });
            txt_PostDisLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SeeMorePostActivity.this, LikeDislikeActivity.class);
                    intent.putExtra("post_id", post_id);
                    startActivity(intent);
                }
            });
            // Sharing first records the share on the server with position 0; the share sheet opens
            // only after that call succeeds.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postshare(post_id, 0, "", MainPostLayout);
                }
            });
            img_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty box shows a prompt and sends nothing; text made only of spaces has
                    // non-zero length, so TextUtils.isEmpty passes it and it is sent.
                    if (TextUtils.isEmpty(edt_Post.getText().toString())) {
                        Toast.makeText(SeeMorePostActivity.this, "Enter post comment", Toast.LENGTH_SHORT).show();
                    } else {
                        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
                        // Comments sent from this screen always use type "1".
                        String type = String.valueOf(1);
                        postComment(userid, edt_Post.getText().toString(), post_id, type);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a non-cancelable dialog whose WebView loads the server's post view page, with a path
     * ending in the post id and the session user id separated by a slash. Only the cancel text
     * closes the dialog.
     */
    private void getFullVideo(String postId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_videopreview);
        // Full width, with the height fitted to the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        final WebView webView = (WebView) dialog.findViewById(R.id.webview);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        String videoUrl = "https://farmapp.example/androidapp/index.php/home/viewpost/" + postId + "/" + sessionData.getObjectAsString(AppConstant.USER_ID);

        // Must be assigned before loadUrl, because myWebClient.onPageStarted shows this field and
        // would otherwise use null or the dialog from an earlier call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        // Script support is turned on before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new myWebClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(videoUrl);
        dialog.show();
    }

    /**
     * Keeps every navigation inside the dialog's WebView and ties the shared progress dialog to
     * page load events.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start, including links followed inside the view, shows the same dialog
            // again.
            progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with the show in onPageStarted.
            progressDialog.dismiss();
        }
    }

    /**
     * Records a share of post_id for the session user with the given position. On a false error
     * flag it opens the share sheet for the loaded post and shows the returned share count. A true
     * flag shows a "No Data Available" alert, an HTTP error or transport failure shows the network
     * error dialog, and an exception while building the call shows the service error dialog.
     */
    private void postshare(String post_id, int position, String post, LinearLayout mainLayout) {
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        // Shown before the call; each path below (response, failure, catch) hides it, and any new
        // branch must do the same.
        Comman_code.ShowDialog(SeeMorePostActivity.this);
        try {
            // The request is queued asynchronously, and the Retrofit callbacks run on the main
            // thread, so they can update views directly.
            Comman_code.getRetrofitInterface_NoHeader().postshare(userid, post_id, position).enqueue(new Callback<PostShareResponse>() {
                @Override
                public void onResponse(Call<PostShareResponse> call, Response<PostShareResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean errorStatus = response.body().getError();
                        if (!errorStatus) {
                            try {
                                int reponsePosition = response.body().getPosition();
                                // SendShare reads the wallpost field that postdetails fills; the
                                // count label is updated after the sheet is requested.
                                SendShare(wallpost);
                                txt_postShares.setText(response.body().getCount());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (errorStatus) {
                            // The server's error flag is shown as a fixed alert text, not as the
                            // server's own message.
                            AlertDialog.Builder builder = new AlertDialog.Builder(SeeMorePostActivity.this);
                            builder.setMessage("No Data Available")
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
                        Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<PostShareResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SeeMorePostActivity.this);
        }

    }

    /**
     * Shares a rendered image of the given view through the system chooser, with a fixed text. The
     * picture goes through screenShot, then saveBitmap, then a FileProvider content URI whose
     * authority is the package name plus a fixed suffix; that authority must match a declared
     * provider.
     */
    private void SendShares(String text, String postid, String userId, View view) {
        try {
            Bitmap bitmap = screenShot(view);
            File file = saveBitmap(bitmap, "mantis_image.png");

            Uri myUri = FileProvider.getUriForFile(this, getPackageName() + ".registermodule.GenericFileProvider", file);
            String filePath = file.getAbsolutePath();
            Log.i("chase", "filepath: " + filePath);
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            // The text holds a store download line followed by a post link built from the post id,
            // the user id and a channel segment.
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Dowload App from Playstore:-   \n" +
                    "https://play.google.com/store/apps/details?id=com.dalveto.destasiddhifarmer \n\n" +
                    "http://share.company.example/androidapp/index.php/home/wallpost/" + postid
                    + "/" + userId + "/whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            whatsappIntent.setType("image/*");
            // Grants the receiving app read access to the content URI; without it the target
            // cannot open the image.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(whatsappIntent, "Share via..."));
        } catch (Exception e) {
            // Any failure, such as a view not yet laid out or a file outside the provider's
            // configured roots, is only printed, and nothing opens.
            e.printStackTrace();
        }
    }

    /**
     * Builds a deep-link content object and link properties for the post with the Branch SDK and
     * shows its share sheet. The creator maps to a short user type: "farmer" to "far", "seller" to
     * "sel", anything else to null. The preview image is the media URL for image posts, the
     * thumbnail for video posts, a fixed image when the type is null, and null for any other type.
     */
    private void SendShare(WallDetailsResponse.Wallpost wallpost) {
        try {
            // Both stay null unless a case below matches, and null is then passed into the
            // metadata as is.
            String userType = null;
            String objectType = null;
            if (wallpost.getCreator() != null) {
                if (wallpost.getCreator().equalsIgnoreCase("farmer")) {
                    userType = "far";
                } else if (wallpost.getCreator().equalsIgnoreCase("seller")) {
                    userType = "sel";
                }
            }
            if (wallpost.getPostType() != null) {
                if (wallpost.getPostType().equalsIgnoreCase("image")) {
                    objectType = wallpost.getMedia();
                } else if (wallpost.getPostType().equalsIgnoreCase("video")) {
                    objectType = wallpost.getMediaThumbnail();
                }
            } else {
                // A null post type uses a fixed site image as the preview.
                objectType = "http://company.example/wp-content/uploads/2018/01/DG.png";
            }

            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
            String promoCode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
            // Used as the desktop fallback URL of the link; it ends with the post id, the session
            // user id and a fixed channel segment.
            String str = "http://farmapp.example/androidapp/index.php/home/wallpost/" + wallpost.getPostId() + "/" + userId + "/whatsapp";

            // The canonical identifier is the same fixed value for every post; the post itself is
            // identified by the dataId metadata, next to the session user id and promo code.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier("content/12345")
                    .setTitle("Farm App")
                    .setContentDescription(wallpost.getPostText())
                    .setContentImageUrl(objectType)
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", userId)
                    .addCustomMetadata("userType", userType)
                    .addCustomMetadata("shareType", "sharrer")
                    .addCustomMetadata("pageType", "post")
                    .addCustomMetadata("dataId", wallpost.getPostId())
                    .addCustomMetadata("promo_code", promoCode)
                    .addCustomMetadata("og:type", "article")
                    .addCustomMetadata("og:title", "Post by: " + wallpost.getName())
                    .addCustomMetadata("og:image", objectType)
                    .addCustomMetadata("og:description", wallpost.getPostText())
                    .addCustomMetadata("og:url", "http://www.company.example/")
                    .addCustomMetadata("name", "Post by: " + wallpost.getName())
                   .addCustomMetadata("description", wallpost.getPostText())
                    .addCustomMetadata("image", objectType));


            // Most metadata is repeated as control parameters; userType here is the fixed "far",
            // and the stage holds the post id.
            LinkProperties lp = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .setCampaign("Recommended")
                    .setStage(wallpost.getPostId())
                    .addControlParameter("$desktop_url", str)
                    .addControlParameter("custom", "far")
                    .addControlParameter("custom_random", userId)
                    .addControlParameter("userid", userId)
                    .addControlParameter("userType", "far")
                    .addControlParameter("shareType", "sharrer")
                    .addControlParameter("pageType", "post")
                    .addControlParameter("dataId", wallpost.getPostId())
                    .addControlParameter("promo_code", promoCode)
                    .addControlParameter("og:type", "article")
                    .addControlParameter("og:title", "Post by: " + wallpost.getName())
                    .addControlParameter("og:image", objectType)
                    .addControlParameter("og:url", "http://www.company.example/")
                    .addControlParameter("name", "Post by: " + wallpost.getName())
                    .addControlParameter("description", wallpost.getPostText())
                    .addControlParameter("image", "http://www.company.example/");

            // The sheet message is fixed text with the session promo code appended on its own
            // line, and five preferred share targets are added.
            ShareSheetStyle ss = new ShareSheetStyle(SeeMorePostActivity.this, "Check this out!", "महाराष्ट्रातील प्रगतशील शेतकऱ्यांच्या यशोगाथा वाचा आणि अनेक कंपनयांच्या निरनिराळ्या पध्दती जाणून घ्या, फक्त सिद्धी किसान ॲपवर ! डाउनलोड करा !\n " +
                    "ॲप रजिस्ट्रेशन करताना पुढील रेफरल कोड वापरा. \n\n" + promoCode + "\n")
                    .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                    .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                    .setAsFullWidthStyle(true)
                    .setSharingTitle("Share With");

            // Share link with ShareSheet
            buo.showShareSheet(SeeMorePostActivity.this, lp,
                    ss,
                    new Branch.BranchLinkShareListener() {
                        // All four listener callbacks are empty, so nothing in this screen reacts
                        // to the chosen channel or the generated link.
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
            // Any exception, including a null wallpost when the details have not loaded, is
            // printed, and no sheet opens.
            e.printStackTrace();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out; a zero width or height makes Bitmap.createBitmap throw. Memory is four bytes per
     * pixel, so 1080 by 1500 needs 1080*1500*4 = 6,480,000 bytes, about 6.5 MB.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into a Screenshots folder at the external storage root, creating
     * the folder if needed, and returns the File. The fixed name means each image overwrites the
     * previous one. The quality value 90 has no effect for lossless PNG. Write errors are only
     * printed, so the returned File may be missing or partial.
     */
    private static File saveBitmap(Bitmap bm, String fileName) {
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Posts the comment text, with the session language, for the given post and type. On a false
     * error flag it clears the input, updates the counter and commentCount when the server sends a
     * count, and toasts the server's output; a true flag toasts the Response's string form. The
     * language is read from the session again here, so the current session value is used, not the
     * field read in onCreate.
     */
    private void postComment(String userid, final String comment, final String post_id, String type) {
        Comman_code.ShowDialog(SeeMorePostActivity.this);
        String language = sessionData.getObjectAsString("language");
        try {
            Comman_code.getRetrofitInterface_NoHeader().comment(userid, comment, post_id, type, language).enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean errorStatus = response.body().getError();
                        if (!errorStatus) {
                            try {
                                // Cleared only on success, so a failed send keeps the typed text
                                // for another try.
                                edt_Post.setText("");
                                if (response.body().getCommentCount() != null) {
                                    // The field matters for the comment row listener, which uses
                                    // it to decide whether to open the list; after the first
                                    // comment on a post at "0", a server count of 1 makes the row
                                    // open the comment screen.
                                    commentCount = "" + response.body().getCommentCount();
                                    txt_postComments.setText("" + response.body().getCommentCount());
                                }
                                Toast.makeText(SeeMorePostActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (errorStatus) {
                            Toast.makeText(SeeMorePostActivity.this, "" + response, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SeeMorePostActivity.this);
        }

    }

    /**
     * Sends a like (like=1) or dislike (like=0) of the post for the user and applies the returned
     * state. New like and dislike totals replace the counters. When likes is present and the
     * screen was opened with a row position, the totals, hasliked and position go out on the
     * AppConstant.BROADCASTS local broadcast.
     */
    private void likeDisLike(String userid, final String post, final int like, final int likeType) {
        Comman_code.ShowDialog(SeeMorePostActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().like(userid, post, like, likeType).enqueue(new Callback<LikeResponse>() {
                @Override
                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean errorStatus = response.body().getError();
                        if (!errorStatus) {
                            try {
                                int value = response.body().getNum();
                                // The broadcast and the like label depend only on likes being
                                // present; the dislike label is checked separately below.
                                if (response.body().getData().getLikes() != null) {
                                    Intent intent = new Intent(AppConstant.BROADCASTS);
                                    intent.putExtra("like", response.body().getData().getLikes());
                                    intent.putExtra("dislike", response.body().getData().getDislikes());
                                    intent.putExtra("haslike", response.body().getHasliked());
                                    intent.putExtra("position", position);
                                    intent.putExtra("from", "pcancelOrderNotify");
                                    // Only a post opened from a wall row ("position") has a row to update.
                                    if (position >= 0) {
                                        LocalBroadcastManager.getInstance(SeeMorePostActivity.this).sendBroadcast(intent);
                                    }
                                    txt_PostLikes.setText("" + response.body().getData().getLikes());
                                }
                                if (response.body().getData().getDislikes() != null) {
                                    txt_PostDisLikes.setText("" + response.body().getData().getDislikes());
                                }
                                // hasliked "1" highlights like, "0" highlights dislike, and ""
                                // resets both icons; any other value leaves them unchanged.
                                if (response.body().getHasliked() != null) {
                                    if (!response.body().getHasliked().equalsIgnoreCase("")) {
                                        // Each branch sets both icons so the opposite one is
                                        // cleared; switching from like to dislike turns the like
                                        // icon back to plain.
                                        if (response.body().getHasliked().equalsIgnoreCase("1")) {
                                            imgLike.setImageResource(R.drawable.ic_like_active);
                                            imgDislike.setImageResource(R.drawable.ic_dislike);

                                        } else if (response.body().getHasliked().equalsIgnoreCase("0")) {
                                            imgDislike.setImageResource(R.drawable.ic_dislike_selected);
                                            imgLike.setImageResource(R.drawable.ic_like);

                                        }
                                    } else {
                                        imgLike.setImageResource(R.drawable.ic_like);
                                        imgDislike.setImageResource(R.drawable.ic_dislike);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (errorStatus) {
                            Toast.makeText(SeeMorePostActivity.this, "" + response, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<LikeResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SeeMorePostActivity.this);
        }

    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the post with the session user and a location and fills the screen from the response.
     * A non-success status or null body, a transport failure, and a thrown exception each hide the
     * main post layout and show an error dialog; a true error flag hides it and shows "No Data
     * Available". On success the layout is shown and filled, and the post is saved to wallpost as
     * the last step.
     */
    private void postdetails(String post_id) {
        String userid = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(SeeMorePostActivity.this);

        // The session coordinates are the default; the location receiver writes to the same keys.
        String latitude = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String longitude = sessionData.getObjectAsString(AppConstant.LONGITUDE);

        // Prefer the location received from the location service over the stored one
        if (latitudes != null) {
            latitude = latitudes;
            longitude = longitudes;
        }
        try {
            Comman_code.getRetrofitInterface_NoHeader().postdetails(post_id, userid, latitude, longitude).enqueue(new Callback<WallDetailsResponse>() {
                @Override
                public void onResponse(Call<WallDetailsResponse> call, Response<WallDetailsResponse> response) {
                    Comman_code.HideDialog();
                    // Checked before the body is read, so a null body never reaches getError.
                    if (!response.isSuccessful() || response.body() == null) {
                        MainPostLayout.setVisibility(View.GONE);
                        Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                        return;
                    }
                    boolean errorStatus = response.body().getError();
                    if (!errorStatus) {
                        try {
                            MainPostLayout.setVisibility(View.VISIBLE);
                            final WallDetailsResponse wallDetailsResponse = response.body();
                            // A null or empty photo shows the default avatar; otherwise Picasso
                            // loads the photo with that avatar as placeholder.
                            if (wallDetailsResponse.getWallpost().getPhoto() != null) {
                                if (wallDetailsResponse.getWallpost().getPhoto().equalsIgnoreCase("")) {
                                    edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                                } else {
                                    images = wallDetailsResponse.getWallpost().getPhoto();
                                    Picasso.with(SeeMorePostActivity.this)
                                            .load(wallDetailsResponse.getWallpost().getPhoto())
                                            .placeholder(R.mipmap.ic_no_profiles)
                                            .into(edit_profile_image);
                                }
                            } else {
                                edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                            }
                            // A "1" or "0" here sets only the highlighted icon and leaves the
                            // other one as the layout set it; an empty value resets both.
                            if (wallDetailsResponse.getWallpost().getHasliked() != null) {
                                if (!wallDetailsResponse.getWallpost().getHasliked().equalsIgnoreCase("")) {
                                    if (wallDetailsResponse.getWallpost().getHasliked().equalsIgnoreCase("1")) {
                                        imgLike.setImageResource(R.drawable.ic_like_active);

                                    } else if (wallDetailsResponse.getWallpost().getHasliked().equalsIgnoreCase("0")) {
                                        imgDislike.setImageResource(R.drawable.ic_dislike_selected);

                                    }
                                } else {
                                    imgLike.setImageResource(R.drawable.ic_like);
                                    imgDislike.setImageResource(R.drawable.ic_dislike);
                                }
                            }

                            // The name fills both the toolbar title and the post header.
                            if (wallDetailsResponse.getWallpost().getName() != null) {
                                txt_actionName.setText(wallDetailsResponse.getWallpost().getName());
                                txt_ProfileName.setText(wallDetailsResponse.getWallpost().getName());
                            }
                            // Text posts hide the media area; image and video posts show it below
                            // only when their media or thumbnail URL is present.
                            if (wallDetailsResponse.getWallpost().getPostType().equalsIgnoreCase("text")) {
                                ImageLayout.setVisibility(View.GONE);
                            }
                            if (wallDetailsResponse.getWallpost().getSharecount() != null) {
                                txt_postShares.setText(wallDetailsResponse.getWallpost().getSharecount());
                            }

                            if (wallDetailsResponse.getWallpost().getPostType().equalsIgnoreCase("image")) {
                                if (wallDetailsResponse.getWallpost().getMedia() != null) {
                                    ImageLayout.setVisibility(View.VISIBLE);
                                    // Image posts hide the play overlay and video posts show it; a
                                    // click on the overlay opens getFullVideo.
                                    brdcst_backimg.setVisibility(View.GONE);
                                    Picasso.with(SeeMorePostActivity.this)
                                            .load(wallDetailsResponse.getWallpost().getMedia())
                                            .placeholder(R.drawable.noimage)
                                            .into(img_postImage);
                                }
                            } else if (wallDetailsResponse.getWallpost().getPostType().equalsIgnoreCase("video")) {
                                if (wallDetailsResponse.getWallpost().getMediaThumbnail() != null) {
                                    ImageLayout.setVisibility(View.VISIBLE);
                                    brdcst_backimg.setVisibility(View.VISIBLE);
                                    Picasso.with(SeeMorePostActivity.this)
                                            .load(wallDetailsResponse.getWallpost().getMediaThumbnail())
                                            .placeholder(R.drawable.noimage)
                                            .into(img_postImage);
                                }
                            }
                            // Three cases: non-empty HTML goes to the WebView, empty HTML falls
                            // back to the plain text, and null HTML shows plain text and hides the
                            // WebView.
                            if (wallDetailsResponse.getWallpost().getPost_html() != null) {
                                if (wallDetailsResponse.getWallpost().getPost_html().equalsIgnoreCase("")) {
                                    if (wallDetailsResponse.getWallpost().getPostText() != null) {
                                        txt_postText.setVisibility(View.VISIBLE);
                                        txt_postText.setText(wallDetailsResponse.getWallpost().getPostText());
                                    }
                                } else {
                                    webview_PostDesc.setVisibility(View.VISIBLE);
                                    String desctxt = wallDetailsResponse.getWallpost().getPost_html();
                                    // The asset base URL lets the relative file.css link resolve
                                    // from the app's assets folder; the HTML body is inserted as
                                    // received.
                                    webview_PostDesc.loadDataWithBaseURL("file:///android_asset/", "<HTML><HEAD><LINK href=\"file.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + desctxt + "</body></HTML>", "text/html", "utf-8", null);
                                }
                            } else if (wallDetailsResponse.getWallpost().getPostText() != null) {
                                txt_postText.setVisibility(View.VISIBLE);
                                webview_PostDesc.setVisibility(View.GONE);
                                txt_postText.setText(wallDetailsResponse.getWallpost().getPostText());
                            }

                            // Each count inside the likescount object may be null, and a null
                            // count leaves its label unchanged.
                            if (wallDetailsResponse.getWallpost().getLikescount().getLikes() != null) {
                                txt_PostLikes.setText("" + wallDetailsResponse.getWallpost().getLikescount().getLikes());
                            }
                            if (wallDetailsResponse.getWallpost().getLikescount().getDislikes() != null) {
                                txt_PostDisLikes.setText("" + wallDetailsResponse.getWallpost().getLikescount().getDislikes());
                            }
                            // Also stored in commentCount for the comment row check below.
                            if (wallDetailsResponse.getWallpost().getCommentcount() != null) {
                                commentCount = wallDetailsResponse.getWallpost().getCommentcount();
                                txt_postComments.setText(wallDetailsResponse.getWallpost().getCommentcount());
                            }

                            // The comment row listener is attached only here, after a successful
                            // load, and reads commentCount at tap time, not the value at load.
                            // CLEAR_TOP reuses a PostCommentActivity already in the back stack
                            // instead of stacking a second one.
                            CommentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("0".equalsIgnoreCase(commentCount)) {
                                        Toast.makeText(SeeMorePostActivity.this, "No comments available.", Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent intent = new Intent(SeeMorePostActivity.this, PostCommentActivity.class);
                                        // Uses the activity's post_id field, which equals the
                                        // method argument because onCreate passes that field.
                                        intent.putExtra("post_id", SeeMorePostActivity.this.post_id);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            });

                            // Stored last, after the views are filled; SendShare depends on this
                            // value.
                            if (wallDetailsResponse.getWallpost() != null) {
                                wallpost = wallDetailsResponse.getWallpost();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (errorStatus) {
                        MainPostLayout.setVisibility(View.GONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(SeeMorePostActivity.this);
                        builder.setMessage("No Data Available")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

                @Override
                public void onFailure(Call<WallDetailsResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    MainPostLayout.setVisibility(View.GONE);
                    Comman_code.showNetworkErrorDialog(SeeMorePostActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            MainPostLayout.setVisibility(View.GONE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", SeeMorePostActivity.this);
        }
    }

    /**
     * From a notification, starts MainActivity as a fresh task, clearing the rest of the task.
     * Otherwise finishes and sends the AppConstant.BROADCAST local broadcast with "mywall" and
     * AppConstant.FLAG_FOR_STOP_RELOAD in "from".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotification) {
            Intent in = new Intent(SeeMorePostActivity.this, MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        } else {
            finish();
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("mywall", "mywall");
            intent.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(SeeMorePostActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Unregisters the location receiver registered in onCreate, so the local broadcast manager no
     * longer holds this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationBroadcast);
        super.onDestroy();
    }

    /**
     * Receives fixes on the LocationMonitoringServices broadcast action as the string extras
     * "extra_latitude" and "extra_longitude", which become null when missing. Each fix updates
     * both the fields that postdetails prefers and the stored session values.
     */
    BroadcastReceiver locationBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String latitude = intent.getStringExtra("extra_latitude");
            String longitude = intent.getStringExtra("extra_longitude");
            latitudes = latitude;
            longitudes = longitude;
            // Writing to the session keeps the latest fix after this activity is gone, and
            // postdetails reads these keys when no fix has arrived.
            sessionData.setObjectAsString(AppConstant.LATITUDE, latitude);
            sessionData.setObjectAsString(AppConstant.LONGITUDE, longitude);
        }
    };
}
