/*
 * Shows another user's profile. onCreate binds the views and the two list adapters, reads the "id"
 * and "userType" extras, and calls otherprofile, which fetches the profile with Retrofit and fills
 * the header, the common-friends list (GRAAdapters) and the wall-post list (ProductCartAdapter).
 * Each post row wires its buttons to activity methods (postComment, likeDisLike, postshare,
 * deleteOwnPost, startDownload, getFullVideo). The callbacks of the first three write the returned
 * values straight into the adapter's list and call notifyDataSetChanged. Rows and callbacks share
 * activity fields: pos links a sent comment to its response, mNotifyManager and mBuilder link
 * startDownload to its polling thread, and progressDialog links getFullVideo to myWebClient.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalveto.destasiddhifarmer.Activity.AddPostActivity;
import com.dalveto.destasiddhifarmer.Activity.EditPostActivity;
import com.dalveto.destasiddhifarmer.Activity.FriendListActivity;
import com.dalveto.destasiddhifarmer.Activity.LikeDislikeActivity;
import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.Activity.ReportAbuseActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.ViewOthersProfileResp;
import com.dalveto.destasiddhifarmer.ModelClass.CommentResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DeletePostResponse;
import com.dalveto.destasiddhifarmer.ModelClass.FriendReqResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LikeResponse;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.PostShareResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherViewProfileActivity extends AppCompatActivity {
    TextView txt_actionName,txt_ProfileName,txt_AcquiredPheta,txt_Connect,txt_Connection,txt_ConnectionSeeall;
    TextView txt_sendRequest,txt_location,txt_crop,txt_Mypost,txt_postSeeall ;
    CircleImageView edit_profile_image;
    RecyclerView graList,wallpostList;
    GRAAdapters graAdapters;
    String userType,ids;
    /**
     * Index of the row whose comment was sent most recently. postComment's callback reads it only
     * when the response arrives, so it names whichever row sent last at that moment.
     */
    int pos;
    /**
     * postID is set to the row's post id each time a comment is sent from a wall row.
     */
    String postid,postID;
    ImageView img_addRequest,img_pheta;
    RelativeLayout requestLayout;
    ProductCartAdapter productCartAdapter;
    LinearLayout mypostLayout,cropLayout,districtLayout;
    LinearLayout myConnectionLayout;
    /**
     * Both are replaced on every startDownload call and then read from that download's polling
     * thread through runOnUiThread. A later download therefore swaps the builder that an earlier
     * thread will post.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    boolean isComment;
    /**
     * Created fresh by each getFullVideo call. myWebClient shows and dismisses it, so it must be
     * assigned before the WebView starts loading.
     */
    ProgressDialog progressDialog;
    /**
     * Loaded in onCreate before the adapters inflate any rows. Every ViewHolder constructor
     * applies it to its text views.
     */
    Typeface latoFont;
    SessionData sessionData;
    /**
     * Notification id used for the download-complete notice. Because it stays 1, each completed
     * download replaces the previous notice instead of adding a new one.
     */
    int id = 1;
    /**
     * Binds the views, attaches both adapters, and only then reads the extras and starts the
     * profile request. The whole body sits in one try, so an exception at any step logs and leaves
     * the rest of the screen unbound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_view_profile);
        try{
            sessionData = new SessionData(this);
            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName=(TextView)findViewById(R.id.txt_actionName);
            ImageView img_back=(ImageView)findViewById(R.id.img_back);
            FrameLayout cart_layout=(FrameLayout)findViewById(R.id.cart_layout);
            // The shared toolbar layout has a cart slot that this screen hides.
            cart_layout.setVisibility(View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            txt_ProfileName=(TextView)findViewById(R.id.txt_ProfileName);
            txt_AcquiredPheta=(TextView)findViewById(R.id.txt_AcquiredPheta);
            txt_Connect=(TextView)findViewById(R.id.txt_Connect);
            graList=(RecyclerView)findViewById(R.id.graList);
            // The adapter is attached before the request is sent. otherprofile's callback fills it
            // through getData(), so it must already exist when the response arrives.
            graAdapters=new GRAAdapters(OtherViewProfileActivity.this);
            LinearLayoutManager linearlayoutManager =
                    new LinearLayoutManager(OtherViewProfileActivity.this, LinearLayoutManager.VERTICAL, false);
            graList.setLayoutManager(linearlayoutManager);
            graList.setAdapter(graAdapters);
            edit_profile_image=(CircleImageView)findViewById(R.id.edit_profile_image);
            txt_Connection=(TextView)findViewById(R.id.txt_Connection);
            txt_ConnectionSeeall=(TextView)findViewById(R.id.txt_ConnectionSeeall);
            txt_sendRequest=(TextView)findViewById(R.id.txt_sendRequest);
            txt_location =(TextView)findViewById(R.id.txt_location);
            txt_crop  =(TextView)findViewById(R.id.txt_crop);
            img_pheta =(ImageView) findViewById(R.id.img_pheta);
            requestLayout =(RelativeLayout) findViewById(R.id.requestLayout);
            img_addRequest=(ImageView)findViewById(R.id.img_addRequest);
            mypostLayout=(LinearLayout)findViewById(R.id.mypostLayout);
            txt_Mypost=(TextView)findViewById(R.id.txt_Mypost);
            txt_postSeeall=(TextView)findViewById(R.id.txt_postSeeall);
            wallpostList=(RecyclerView)findViewById(R.id.wallpostList);
            // Each row keeps one layout, so the list's own size does not depend on row contents.
            wallpostList.setHasFixedSize(true);
            LinearLayoutManager llmanager = new LinearLayoutManager(this);
            wallpostList.setLayoutManager(llmanager);
            wallpostList.setItemAnimator(new DefaultItemAnimator());
            productCartAdapter=new ProductCartAdapter(OtherViewProfileActivity.this);
            wallpostList.setAdapter(productCartAdapter);
            cropLayout=(LinearLayout)findViewById(R.id.cropLayout);
            districtLayout=(LinearLayout)findViewById(R.id.districtLayout);
            myConnectionLayout=(LinearLayout)findViewById(R.id.myConnectionLayout);
            // langCode is dereferenced directly below. A null value throws into the outer catch,
            // which skips the extras, the profile fetch and the two see-all listeners.
            final String langCode = sessionData.getObjectAsString("language");
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            // Only "English" and "Marathi" change the title; any other language keeps the layout's
            // text. A successful profile load later overwrites it with the person's name.
            if (langCode.equalsIgnoreCase("English")){
                txt_actionName.setText("My Profile");
            }
            else if (langCode.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("माझे प्रोफाइल");
            }
            // ids is also passed on to FriendListActivity. Both extras are resent whenever a
            // friend or poster name opens another copy of this screen.
            final Intent intent =getIntent();
            ids=intent.getStringExtra("id");
            userType=intent.getStringExtra("userType");
            // With no network, only the check dialog is shown. There is no retry, so the screen
            // keeps its layout defaults until it is reopened.
            if(isNetworkAvailable()){
                otherprofile(ids,userType);
            }else{
                Comman_code.getNetworkCheck(langCode,OtherViewProfileActivity.this);
            }
            // Posts "see all" closes this screen and sends a local broadcast with the
            // AppConstant.BROADCAST action. Its only payload is the extras value=2, data="data"
            // and from="pcancelOrderNotifys".
            txt_postSeeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish() is called before the broadcast is sent. The Intent is built and
                    // delivered through the application-wide LocalBroadcastManager, which does not
                    // depend on this activity staying open.
                    finish();
                    Intent vehicleServiceIntent = new Intent(AppConstant.BROADCAST);
                    vehicleServiceIntent.putExtra("value", 2);
                    vehicleServiceIntent.putExtra("data", "data");
                    vehicleServiceIntent.putExtra("from", "pcancelOrderNotifys");
                    LocalBroadcastManager.getInstance(OtherViewProfileActivity.this).sendBroadcast(vehicleServiceIntent);
                }
            });
            // Opens FriendListActivity for the same profile id that this screen was started with.
            txt_ConnectionSeeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(OtherViewProfileActivity.this,FriendListActivity.class);
                    intent.putExtra("id", ids);
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Returns true only when an active network exists and reports connected. A null NetworkInfo,
     * as with airplane mode, returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Sends the viewed id, its user type and the signed-in user's id. The callback branches on the
     * body's error flag: false fills the screen, true shows a "No Data Available" alert.
     */
    private void otherprofile(String id, String userType) {
        final String getUserID = sessionData.getObjectAsString(AppConstant.USER_ID);
        // HideDialog is called first in onResponse, in onFailure and in the catch below, so every
        // outcome pairs with this ShowDialog.
        Comman_code.ShowDialog(OtherViewProfileActivity.this);

        try {
            Call<ViewOthersProfileResp> call = Comman_code.getRetrofitInterface_NoHeader().otherprofiles(id, userType, getUserID);
            call.enqueue(new Callback<ViewOthersProfileResp>() {
                @Override
                public void onResponse(Call<ViewOthersProfileResp> call, Response<ViewOthersProfileResp> response) {
                    Comman_code.HideDialog();
                    // A non-2xx status or an empty body is handled like a network failure. The
                    // empty-body check must stay ahead of getError(), which dereferences the body.
                    if (!response.isSuccessful() || response.body() == null) {
                        Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                        return;
                    }
                    boolean transactionRes = (response.body().getError());
                    if (transactionRes == false) {
                        try {
                            ViewOthersProfileResp message = response.body();
                            // getLevel() must be non-null here. "gold" picks the gold turban;
                            // "blue" and "orange" both pick ic_turban_menu. Any other level keeps
                            // the layout's image.
                            if(message.getLevel().getCurrentLevel()!=null)
                            {
                                if(message.getLevel().getCurrentLevel().equalsIgnoreCase("gold"))
                                {
                                    img_pheta.setImageResource(R.drawable.ic_gold_turban);
                                }
                                else if(message.getLevel().getCurrentLevel().equalsIgnoreCase("blue"))
                                {
                                    img_pheta.setImageResource(R.drawable.ic_turban_menu);
                                }
                                else if(message.getLevel().getCurrentLevel().equalsIgnoreCase("orange"))
                                {
                                    img_pheta.setImageResource(R.drawable.ic_turban_menu);
                                }
                            }
                            // The name replaces both the profile label and the toolbar title set
                            // from the language in onCreate.
                            if(message.getName()!=null) {
                                txt_ProfileName.setText(message.getName());
                                txt_actionName.setText(message.getName());
                            }
                            // Taluka and district are joined with one space, so taluka "T1" and
                            // district "D1" show "T1 D1". Either one alone is shown as is. If both
                            // are null, the text is left unchanged.
                            if(message.getTaluka()!=null)
                            {
                                if(message.getDistrict()!=null)
                                {
                                    txt_location.setText(message.getTaluka()+" "+message.getDistrict());
                                }
                                else {
                                    txt_location.setText(message.getTaluka());
                                }

                            }
                            else if(message.getDistrict()!=null){
                                txt_location.setText(message.getDistrict());
                            }
                            // The crop row is shown only for a non-null, non-empty crop. Null and
                            // "" both hide it.
                            if(message.getCrop() !=null) {
                                if(!message.getCrop().equalsIgnoreCase("")) {
                                    cropLayout.setVisibility(View.VISIBLE);
                                    txt_crop.setText(message.getCrop());
                                }else{
                                    cropLayout.setVisibility(View.GONE);
                                }
                            }else{
                                cropLayout.setVisibility(View.GONE);
                            }
                           // A null or empty photo gives the default avatar. Otherwise Picasso
                           // shows that same avatar as placeholder until the URL loads.
                           if(message.getPhoto() !=null)
                            {
                                if(message.getPhoto().equalsIgnoreCase(""))
                                {
                                    edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                                }
                                else {
                                    Picasso.with(OtherViewProfileActivity.this).load(message.getPhoto()).placeholder(R.mipmap.ic_no_profiles).into(edit_profile_image);
                                }
                            }else{
                                edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                            }
                           // The click reads response.body() when tapped, which is the same object
                           // as message. An empty URL toasts "No Image Available", a null URL
                           // toasts "Image not available", and any other URL opens SwtyaZoomImg
                           // with it in "SwtyaImgUrl".
                           edit_profile_image.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   if(response.body().getPhoto() !=null)
                                   {
                                       if(response.body().getPhoto().equalsIgnoreCase(""))
                                       {
                                           Toast.makeText(OtherViewProfileActivity.this,"No Image Available",Toast.LENGTH_SHORT).show();
                                       }
                                       else if(response.body().getPhoto() !=null){
                                           Intent intent =new Intent(OtherViewProfileActivity.this,SwtyaZoomImg.class);
                                           intent.putExtra("SwtyaImgUrl",response.body().getPhoto());
                                           startActivity(intent);
                                       }
                                   }else{
                                       Toast.makeText(OtherViewProfileActivity.this,"Image not available",Toast.LENGTH_SHORT).show();
                                   }
                               }
                           });
                            // The row count goes into the heading: three common friends show
                            // "CONNECTIONS ( 3 )". A null or empty list hides the whole section.
                            if(message.getCommonFriends() !=null)
                            {
                                if(message.getCommonFriends().size()>0)
                                {
                                    myConnectionLayout.setVisibility(View.VISIBLE);
                                    txt_Connection.setText("CONNECTIONS "+"( "+message.getCommonFriends().size()+" )");
                                    // removeAll with the list itself as argument empties it. The
                                    // new friends are then appended, so the adapter shows exactly
                                    // this response.
                                    graAdapters.getData().removeAll(graAdapters.getData());
                                    graAdapters.getData().addAll(message.getCommonFriends());
                                    graAdapters.notifyDataSetChanged();
                                }
                                else{
                                    myConnectionLayout.setVisibility(View.GONE);
                                }
                            }
                            else{
                                myConnectionLayout.setVisibility(View.GONE);
                            }
                           // "No" shows the add icon and "Send Request". Any other non-null value
                           // shows "Friend" and marks the three request views unclickable. A null
                           // value leaves them as laid out.
                           if(message.getIsFriend() !=null)
                           {
                               if(message.getIsFriend().equalsIgnoreCase("No")) {
                                   img_addRequest.setVisibility(View.VISIBLE);
                                   txt_sendRequest.setText("Send Request");
                               }else{
                                   img_addRequest.setVisibility(View.GONE);
                                   txt_sendRequest.setText("Friend");
                                   requestLayout.setClickable(false);
                                   img_addRequest.setClickable(false);
                                   txt_sendRequest.setClickable(false);
                               }
                           }

                           // Sends the request for the profile id passed to otherprofile, after a
                           // fresh network check.
                           requestLayout.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   if (isNetworkAvailable()) {
                                       sendfriendrequest(id);
                                   } else {
                                       Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), OtherViewProfileActivity.this);
                                   }
                               }
                           });
                           // Posts are shown only when the wall list is non-null and non-empty;
                           // otherwise the posts section is hidden.
                           if(message.getWall() !=null)
                           {
                               if(message.getWall().size()>0)
                               {
                                   mypostLayout.setVisibility(View.VISIBLE);
                                   wallpostList.setHasFixedSize(true);
                                   wallpostList.setItemViewCacheSize(20);
                                   wallpostList.setDrawingCacheEnabled(true);
                                   wallpostList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                   // A new pool replaces the default one. The max of 0 for view
                                   // type 0 means the first row's holder is never pooled. Because
                                   // getItemViewType returns the position, every row is its own
                                   // type anyway.
                                   wallpostList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                                   wallpostList.getRecycledViewPool().setMaxRecycledViews(0, 0);
                                   // The list is cleared and refilled from the body's wall, the
                                   // same list as message.getWall(), so a reload never keeps stale
                                   // posts.
                                   productCartAdapter.getData().removeAll(productCartAdapter.getData());
                                   productCartAdapter.getData().addAll(response.body().getWall());
                                   productCartAdapter.notifyDataSetChanged();
                               }
                               else{
                                   mypostLayout.setVisibility(View.GONE);
                               }
                           }else{
                               mypostLayout.setVisibility(View.GONE);
                           }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(transactionRes==true){
                        AlertDialog.Builder builder = new AlertDialog.Builder(OtherViewProfileActivity.this);
                        builder.setMessage("No Data Available")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                // Transport failures such as timeouts land here. They get the same dialog as a
                // non-2xx reply.
                @Override
                public void onFailure(Call<ViewOthersProfileResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OtherViewProfileActivity.this);
        }
    }
    ///////////////////////Recyclerview Coding
    public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {

        /**
         * This list is owned by the adapter, and getData hands out the list itself. The activity's
         * callbacks mutate it in place and must call notifyDataSetChanged afterwards.
         */
        private List<ViewOthersProfileResp.Wall> data = new ArrayList<>();

        public List<ViewOthersProfileResp.Wall> getData() {

            return data;
        }

        private Context context;

        public ProductCartAdapter(Context context) {
            this.context = context;
        }
        /**
         * Returning the position makes each row its own view type. A holder is therefore never
         * rebound to a different position, and onCreateViewHolder inflates a fresh row per
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        /**
         * Inflates listitem_mywall. The ViewHolder constructor then looks up every child view once
         * and applies the font.
         */
        @Override
        public ProductCartAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_mywall, parent, false);
            return new ProductCartAdapter.ViewHolder(v);
        }
        /**
         * Each row's data is copied into the holder, and every listener captures this position and
         * reads data.get(position) when tapped. The Exception and Throwable catches mean a row
         * that fails partway is left partly bound instead of crashing the list.
         */
        @Override
        public void onBindViewHolder(final ProductCartAdapter.ViewHolder holder, final int position) {
            try {
                final ViewOthersProfileResp.Wall product = data.get(position);
                if(data.get(position).getName() !=null)
                {
                    holder.txt_ProfileName.setText(data.get(position).getName());
                }
                if(product.getPostDate() !=null){
                    holder.txt_Profiledate.setVisibility(View.VISIBLE);
                    holder.txt_Profiledate.setText(product.getPostDate());
                }
                else{
                    holder.txt_Profiledate.setVisibility(View.GONE);
                }
                // Avatar selection: an empty URL gives the default avatar. Otherwise the image is
                // loaded only when the creator is "Farmer" or "Seller"; other creator values load
                // nothing here.
                if(product.getPhoto() !=null)
                {
                    if(product.getPhoto().equalsIgnoreCase(""))
                    {
                        holder.edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                    }else{
                        if(data.get(position).getCreator() !=null)
                        {
                            if (data.get(position).getCreator().equalsIgnoreCase("Farmer")){
                                // init runs on every bind. Universal Image Loader configures its
                                // singleton on the first init and keeps that configuration for
                                // later calls.
                                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(OtherViewProfileActivity.this));
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true).resetViewBeforeLoading(true)
                                        .showImageForEmptyUri(R.drawable.noimage)
                                        .showImageOnFail(R.drawable.noimage)
                                        .showImageOnLoading(R.drawable.noimage).build();
                                imageLoader.displayImage(product.getPhoto(), holder.edit_profile_image, options);
                            }
                            else if (data.get(position).getCreator().equalsIgnoreCase("Seller")){
                                holder.img_famerpost.setVisibility(View.GONE);
                                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(OtherViewProfileActivity.this));
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true).resetViewBeforeLoading(true)
                                        .showImageForEmptyUri(R.drawable.noimage)
                                        .showImageOnFail(R.drawable.noimage)
                                        .showImageOnLoading(R.drawable.noimage).build();
                                imageLoader.displayImage(product.getPhoto(), holder.edit_profile_image, options);
                            }

                        }

                    }
                }else{
                    holder.edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                }

                // A non-empty photo starts a second load of the same URL into edit_profile_image
                // through Picasso. An empty photo sets the default on edit_profile instead.
                if(product.getPhoto() !=null)
                {
                    if(product.getPhoto().equalsIgnoreCase(""))
                    {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    }else{
                        Picasso.with(OtherViewProfileActivity.this).load(product.getPhoto()).placeholder(R.mipmap.ic_no_profiles).into(holder.edit_profile_image);
                    }
                }
               if(data.get(position).getPostId()!=null)
               {
                   postid = data.get(position).getPostId();
               }
                // getOwnpost() must be non-null. "own" only toasts; any other value opens this
                // screen again with the poster's id and the post's creator as the user type.
                holder.txt_ProfileName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       if(product.getOwnpost().equalsIgnoreCase("own"))
                       {
                           Toast.makeText(context,"This is your own post",Toast.LENGTH_SHORT).show();
                       }
                       else{
                           Intent intent =new Intent(OtherViewProfileActivity.this,OtherViewProfileActivity.class);
                           intent.putExtra("id" , data.get(position).getPosterid());
                           intent.putExtra("userType" , data.get(position).getCreator());
                           startActivity(intent);
                       }
                    }
                });
              // edit_profile is loaded through Universal Image Loader, with the default avatar for
              // empty, failed and in-progress loads. A null photo sets that avatar directly.
              if(product.getPhoto() !=null)
              {
                  ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(OtherViewProfileActivity.this));
                  ImageLoader imageLoader = ImageLoader.getInstance();
                  DisplayImageOptions options = new DisplayImageOptions.Builder()
                          .cacheInMemory(true).resetViewBeforeLoading(true)
                          .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                          .showImageOnFail(R.mipmap.ic_no_profiles)
                          .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                  imageLoader.displayImage(product.getPhoto(), holder.edit_profile, options);
              }
              else{
                  holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
              }
              // Prefixing "" converts the like value to text before setText.
              if(data.get(position).getLike() !=null)
              {
                  holder.txt_PostLikes.setText(""+data.get(position).getLike());
              }
                // "1" marks like active and turns the like count and label red. "0" marks dislike
                // active. "" resets both icons. A null value leaves the icons as they are.
                if(product.getHasliked() !=null)
                {
                    if(!product.getHasliked().equalsIgnoreCase("")) {
                        if (product.getHasliked().equalsIgnoreCase("1")) {
                            holder.imgLike.setImageResource(R.drawable.ic_like_active);
                            holder.imgDislike.setImageResource(R.drawable.ic_like);
                            holder.txt_PostLikes.setTextColor(Color.parseColor("#ff626d"));
                            holder.txt_like.setTextColor(Color.parseColor("#ff626d"));
                        } else if (product.getHasliked().equalsIgnoreCase("0")) {
                            holder.imgDislike.setImageResource(R.drawable.ic_like_active);
                            holder.imgLike.setImageResource(R.drawable.ic_like);

                        }
                    }else{
                        holder.imgLike.setImageResource(R.drawable.ic_like);
                        holder.imgDislike.setImageResource(R.drawable.ic_like);

                    }
                }
                if(data.get(position).getComment() !=null)
                {
                    holder.txt_postComments.setText(""+data.get(position).getComment());
                }
                // A non-null text shows the text block; null hides it and disables its click. Both
                // branches pass the text through Html.fromHtml, so markup inside a post is
                // rendered.
                if(data.get(position).getPostText() !=null)
                {
                    holder.PostTextLayout.setVisibility(View.VISIBLE);
                    String str_text = data.get(position).getPostText();
                    String str_text_view=data.get(position).getPostText();
                    int posttexts=str_text_view.length();
                    int maxlength=100;

                    // Texts over 100 characters are cut. A 150-character post shows characters
                    // 0–99 followed by a blue "...See More". Texts of 100 characters or fewer are
                    // shown whole.
                    if (str_text.length() > maxlength) {


                        holder.txt_postText.setClickable(true);
                        try {
                            // The leading font tags enclose no text, so only strnew and the suffix
                            // are visible.
                            String strnew = str_text.substring(0,maxlength);
                            holder.txt_postText.setText(Html.fromHtml("<font color=\"" + "#3a3f59" + "\""
                                    + " font-weight=bold" + ">" + "</font>"
                                    + strnew
                                    +"<font color=\""+"#0c8fc8\"> " +"<bold>"+"...See More"+"</bold></font>"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        holder.txt_postText.setText(Html.fromHtml("<b><font color=\""+"#161072"+"\"" + " font-weight=bold" + ">"+"</font></b> " + str_text));
                    }

                }else{
                    holder.PostTextLayout.setVisibility(View.GONE);
                    holder.txt_postText.setClickable(false);
                }
                // getShare() is passed to setText as it is, unlike the like and comment counts.
                if(data.get(position).getShare() !=null)
                {
                    holder.txt_postShares.setText(data.get(position).getShare());

                }
                // Tapping the text or the image area opens SeeMorePostActivity for this row's post
                // id.
                holder.txt_postText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(OtherViewProfileActivity.this, SeeMorePostActivity.class);
                        intent.putExtra("post_id" , data.get(position).getPostId());
                        startActivity(intent);
                    }
                });
                holder.ImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(OtherViewProfileActivity.this,SeeMorePostActivity.class);
                        intent.putExtra("post_id" ,data.get(position).getPostId() );
                        startActivity(intent);
                    }
                });

                // Empty input only toasts. Otherwise the comment is sent and the box is cleared
                // right away, before the server answers.
                holder.img_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String str_comment = holder.edt_Post.getText().toString();
                        if (TextUtils.isEmpty(str_comment)){
                            Toast.makeText(context,"Enter post comment",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            String postid = data.get(position).getPostId();
                            String userID=sessionData.getObjectAsString(AppConstant.USER_ID);
                            // pos must be set before postComment is called, because its callback
                            // uses pos to pick the row that receives the new comment count.
                            pos=position;
                            postID=data.get(position).getPostId();
                            // The comment type is sent as the string "1".
                            String commentType=String.valueOf(1);
                            postComment(userID,holder.edt_Post.getText().toString(),postid,commentType);
                            holder.edt_Post.setText("");
                        }
                    }
                });
               // Same rule as the header avatar: a null or empty photo toasts; otherwise
               // SwtyaZoomImg opens with the URL.
               holder.edit_profile_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                    if(product.getPhoto() == null || product.getPhoto().equalsIgnoreCase(""))
                                    {
                                        Toast.makeText(context,"No Image Available",Toast.LENGTH_SHORT).show();
                                    }else if(product.getPhoto() !=null){
                                        Intent intent =new Intent(view.getContext(),SwtyaZoomImg.class);
                                        intent.putExtra("SwtyaImgUrl",data.get(position).getPhoto());
                                        view.getContext().startActivity(intent);
                                    }

                            }
                        });
                // getPostType() must be non-null. "image" shows the media in img_postImage and
                // hides the video overlay. "video" shows the thumbnail with the play overlay.
                // "text" hides the media frame. Any other type leaves the frame as laid out.
                if(product.getPostType().equalsIgnoreCase("image")) {
                    holder.frameLayout.setVisibility(View.VISIBLE);
                    holder.ImageLayout.setVisibility(View.VISIBLE);
                    holder.brdcst_backimg.setVisibility(View.GONE);
                    holder.video_layout.setVisibility(View.GONE);
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(OtherViewProfileActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(product.getPostMedia(), holder.img_postImage, options);
                }
                else if(product.getPostType().equalsIgnoreCase("video"))
                {
                    // The overlay brdcst_backimg made visible below is what opens the full video
                    // through getFullVideo.
                    holder.frameLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(OtherViewProfileActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(data.get(position).getMediaThumbnail(), holder.img_postImage, options);
                    holder.brdcst_backimg.setVisibility(View.VISIBLE);
                }
                else if(product.getPostType().equalsIgnoreCase("text"))
                {
                    // Text posts have no media, so the whole frame is hidden.
                    holder.frameLayout.setVisibility(View.GONE);
                }
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing PostCommentActivity in the task and
                // clears the activities above it, instead of stacking a second one.
                holder.CommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(context,PostCommentActivity.class);
                        intent.putExtra("post_id" ,data.get(position).getPostId() );
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                });
                // The user id is read once per bind and captured by the like listener below.
                final String getUserIDs=sessionData.getObjectAsString(AppConstant.USER_ID);
                // The like count, the dislike count and the like label all open the same
                // LikeDislikeActivity for this post.
                holder.txt_PostLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent =new Intent(context,LikeDislikeActivity.class);
                        intent.putExtra("post_id" ,data.get(position).getPostId() );
                        startActivity(intent);
                    }
                });
                holder.txt_PostDisLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(context,LikeDislikeActivity.class);
                        intent.putExtra("post_id" ,data.get(position).getPostId() );
                        startActivity(intent);

                    }
                });

                // Sends status 1 together with the row position. likeDisLike updates the row at
                // the index the server echoes back, not this captured position.
                holder.imgLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isNetworkAvailable())
                        {
                            likeDisLike(getUserIDs,data.get(position).getPostId(),1,position);
                        }
                        else
                        {
                            Toast.makeText(context,"Internet connection appears to be offline",Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                holder.txt_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(OtherViewProfileActivity.this,LikeDislikeActivity.class);
                        intent.putExtra("post_id" ,data.get(position).getPostId() );
                        startActivity(intent);
                    }
                });

                // postshare records the share on the server first; the share sheet opens only
                // after a successful reply.
                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postshare(data.get(position),position);
                    }
                });
                // Only video posts react; a tap on the overlay of any other type does nothing.
                holder.brdcst_backimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(data.get(position).getPostType().equalsIgnoreCase("video"))
                        {
                            getFullVideo(data.get(position).getPostId());
                        }
                    }
                });


                // Menu by ownership: "own" offers delete and edit, and "friend" offers report or
                // download. Any other ownpost value shows no menu.
                holder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(data.get(position).getOwnpost().equalsIgnoreCase("own"))
                        {
                            PopupMenu popup = new PopupMenu(OtherViewProfileActivity.this,holder.img_share);
                            //Inflating the Popup using xml file
                            popup.getMenuInflater()
                                    .inflate(R.menu.post_share, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId())
                                    {
                                        // Deletion needs a confirmation and a network check. The
                                        // list is not updated here; deleteOwnPost only toasts the
                                        // result.
                                        case R.id.menu_deletepost:
                                            AlertDialog.Builder builder = new AlertDialog.Builder(OtherViewProfileActivity.this);
                                            builder.setMessage("Are you sure you want to delete your own post?")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            dialog.cancel();
                                                            if(isNetworkAvailable())
                                                            {
                                                                deleteOwnPost(data.get(position).getPostId());
                                                            }
                                                            else
                                                            {
                                                                Toast.makeText(context,"Internet connections appears to be offline",Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    })
                                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                            final AlertDialog alert = builder.create();
                                            alert.show();
                                            break;
                                        // EditPostActivity receives the post id under the key
                                        // "postid", not "post_id" as the other screens do.
                                        case R.id.menu_edit:
                                            Intent intent=new Intent(OtherViewProfileActivity.this,EditPostActivity.class);
                                            intent.putExtra("postid",data.get(position).getPostId());
                                            startActivity(intent);
                                            break;
                                    }
                                    return true;
                                }
                            });

                            popup.show();
                        }
                        else if(data.get(position).getOwnpost().equalsIgnoreCase("friend")) {
                            // When the media URL contains either listed video host name, only
                            // report is offered, so there is nothing to download. getPostMedia()
                            // must be non-null on this path.
                            if (data.get(position).getPostMedia().contains("www.youtube.com")||data.get(position).getPostMedia().contains("www.ytb.com")) {
                                    PopupMenu popup = new PopupMenu(OtherViewProfileActivity.this, holder.img_share);
                                    //Inflating the Popup using xml file
                                    popup.getMenuInflater()
                                            .inflate(R.menu.report, popup.getMenu());
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            switch (item.getItemId()) {
                                                case R.id.menu_reportAbuse:
                                                    Intent intent = new Intent(OtherViewProfileActivity.this, ReportAbuseActivity.class);
                                                    intent.putExtra("post_id", data.get(position).getPostId());
                                                    intent.putExtra("text", data.get(position).getPostText());
                                                    startActivity(intent);
                                                    break;
                                            }
                                            return true;
                                        }
                                    });

                                    popup.show();
                            } else {
                                // Other friend posts get a menu with download and report.
                                PopupMenu popup = new PopupMenu(OtherViewProfileActivity.this, holder.img_share);
                                //Inflating the Popup using xml file
                                popup.getMenuInflater()
                                        .inflate(R.menu.post_othershare, popup.getMenu());
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.menu_download:
                                                // The file is saved under the last segment of the
                                                // media URL; a URL ending in .../media/clip.mp4
                                                // gives "clip.mp4".
                                                String mediaFile =Uri.parse(data.get(position).getPostMedia()).getLastPathSegment();
                                                // Only "video" and "image" posts start a download;
                                                // other types do nothing. The type string also goes
                                                // to startDownload.
                                                if(data.get(position).getPostType().equalsIgnoreCase("video"))
                                                {
                                                    startDownload(data.get(position).getPostId(),mediaFile,data.get(position).getPostMedia(),"video");
                                                }
                                                else if(data.get(position).getPostType().equalsIgnoreCase("image")){
                                                    startDownload(data.get(position).getPostId(),mediaFile,data.get(position).getPostMedia(),"image");
                                                }
                                                break;
                                            // The report screen receives both the post id and the
                                            // post text.
                                            case R.id.menu_reportabuse:
                                                Intent intent = new Intent(OtherViewProfileActivity.this, ReportAbuseActivity.class);
                                                intent.putExtra("post_id",data.get(position).getPostId());
                                                intent.putExtra("text",data.get(position).getPostText());
                                                startActivity(intent);
                                                break;
                                        }
                                        return true;
                                    }
                                });

                                popup.show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Failures anywhere in the bind are only logged; the row stays as far as it was
                // bound.
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        /**
         * The count follows the shared list, so it changes only when a caller edits getData() and
         * notifies.
         */
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds every child view of a wall row. Views are looked up once here and reused by
         * onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile,edit_profile_image,img_famerpost;
            TextView txt_postText,txt_ProfileName,txt_PostLikes,txt_postComments,txt_postShares,txt_Profiledate,txt_PostDisLikes;
            EditText edt_Post;
            ImageView img_send,img_postImage,brdcst_backimg;
            LinearLayout PostTextLayout,CommentLayout,likeLayout,disLikeLayout,shareLayout;
            RelativeLayout ImageLayout,video_layout;
            VideoView videoPlay;
            ImageView img_videoPlay,img_download,imgDislike,imgLike;
            FrameLayout frameLayout;
            Button btn_Post;
            ImageView img_share;
            CardView crd_Products;
            WebView webview;
            TextView txt_like;
            public ViewHolder(View itemView){
                super(itemView);
                edit_profile=(CircleImageView) itemView.findViewById(R.id.edit_profile);
                edt_Post=(EditText) itemView.findViewById(R.id.edt_Post);
                img_send=(ImageView) itemView.findViewById(R.id.img_send);
                txt_postText=(TextView) itemView.findViewById(R.id.txt_postText);
                PostTextLayout=(LinearLayout) itemView.findViewById(R.id.PostTextLayout);
                img_postImage=(ImageView) itemView.findViewById(R.id.img_postImage);
                edit_profile_image=(CircleImageView) itemView.findViewById(R.id.edit_profile_image);
                txt_ProfileName=(TextView) itemView.findViewById(R.id.txt_ProfileName);
                ImageLayout=(RelativeLayout)itemView.findViewById(R.id.ImageLayout);
                video_layout=(RelativeLayout)itemView.findViewById(R.id.video_layout);
                videoPlay=(VideoView) itemView.findViewById(R.id.videoPlay);
                img_videoPlay=(ImageView) itemView.findViewById(R.id.img_videoPlay);
                txt_PostLikes=(TextView) itemView.findViewById(R.id.txt_PostLikes);
                txt_postComments=(TextView) itemView.findViewById(R.id.txt_postComments);
                txt_postShares=(TextView) itemView.findViewById(R.id.txt_postShares);
                CommentLayout=(LinearLayout) itemView.findViewById(R.id.CommentLayout);
                brdcst_backimg=(ImageView) itemView.findViewById(R.id.brdcst_backimg);
                img_download=(ImageView) itemView.findViewById(R.id.img_download);
                frameLayout=(FrameLayout) itemView.findViewById(R.id.frameLayout);
                txt_Profiledate=(TextView)itemView.findViewById(R.id.txt_Profiledate);
                btn_Post=(Button)itemView.findViewById(R.id.btn_Post);
                img_share =(ImageView)itemView.findViewById(R.id.img_share);
                likeLayout=(LinearLayout)itemView.findViewById(R.id.likeLayout);
                disLikeLayout=(LinearLayout)itemView.findViewById(R.id.disLikeLayout);
                txt_PostDisLikes=(TextView)itemView.findViewById(R.id.txt_PostDisLikes);
                crd_Products =(CardView)itemView.findViewById(R.id.crd_Products);
                imgDislike=(ImageView)itemView.findViewById(R.id.imgDislike);
                imgLike=(ImageView)itemView.findViewById(R.id.imgLike);
                img_famerpost=(CircleImageView)itemView.findViewById(R.id.img_famerpost);
                shareLayout=(LinearLayout)itemView.findViewById(R.id.shareLayout);
                webview=(WebView)itemView.findViewById(R.id.webview);
                txt_like=(TextView)itemView.findViewById(R.id.txt_like);
                // latoFont was set in onCreate, which runs before any row is inflated.
                edt_Post.setTypeface(latoFont);
                // A tap on the comment box also opens AddPostActivity, in addition to focusing the
                // field.
                edt_Post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(OtherViewProfileActivity.this,AddPostActivity.class);
                        startActivity(intent);
                    }
                });
                txt_ProfileName.setTypeface(latoFont);
                txt_PostLikes.setTypeface(latoFont);
                txt_PostDisLikes.setTypeface(latoFont);
                txt_postComments.setTypeface(latoFont);
                txt_postShares.setTypeface(latoFont);
            }
        }

    }
    /**
     * Lists the common friends returned with the profile. Each row shows a name and photo and
     * opens that friend's profile.
     */
    public class GRAAdapters extends RecyclerView.Adapter<GRAAdapters.ViewHolder> {
        /**
         * Owned by the adapter and exposed through getData. otherprofile clears and refills it,
         * then notifies.
         */
        private List<ViewOthersProfileResp.Friend> data = new ArrayList<>();
        public List<ViewOthersProfileResp.Friend> getData() {

            return data;
        }
        private Context context;
        public GRAAdapters(Context context) {
            this.context = context;
        }
        /**
         * As in ProductCartAdapter, each position is its own view type, so holders are never
         * shared between rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public GRAAdapters.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_mynetwork, parent, false);
            return new GRAAdapters.ViewHolder(v);
        }
        /**
         * A null name leaves the label unchanged. A null or empty photo gives the default avatar;
         * otherwise Picasso loads it with that avatar as placeholder.
         */
        @Override
        public void onBindViewHolder(final GRAAdapters.ViewHolder holder, final int position) {

            try {
                final ViewOthersProfileResp.Friend friend = data.get(position);
                if(friend.getName() !=null)
                {
                    holder.txt_ProfileName.setText(friend.getName());
                }
                if(friend.getPhoto() !=null)
                {
                    if(friend.getPhoto().equalsIgnoreCase(""))
                    {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    }else{
                        Picasso.with(OtherViewProfileActivity.this).load(friend.getPhoto()).placeholder(R.mipmap.ic_no_profiles).into(holder.edit_profile);
                    }
                }else{
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }
                // The tapped friend opens in a new copy of this activity, stacked on top of this
                // one.
                holder.friendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(OtherViewProfileActivity.this,OtherViewProfileActivity.class);
                        intent.putExtra("id" , data.get(position).getId());
                        // The user type sent is always "Farmer", whatever type the friend has.
                        intent.putExtra("userType" , "Farmer");
                        startActivity(intent);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_ProfileName;
            LinearLayout friendLayout;

            public ViewHolder(View itemView){
                super(itemView);
                edit_profile= itemView.findViewById(R.id.edit_profile);
                txt_ProfileName=(TextView) itemView.findViewById(R.id.txt_ProfileName);
                friendLayout=(LinearLayout)itemView.findViewById(R.id.friendLayout);
            }
        }

    }
    /**
     * Sends the user id, text, post id, comment type and session language. The returned comment
     * count is written into row pos of the wall list.
     */
    private void postComment(String userID, String msgtext,String postId,String commentType)
    {
        // Every path calls HideDialog: each branch of onResponse, onFailure and the catch.
        Comman_code.ShowDialog(OtherViewProfileActivity.this);
        String language=sessionData.getObjectAsString("language");
        try {
            Call<CommentResponse> call = Comman_code.getRetrofitInterface_NoHeader().comment(userID,msgtext,postId,commentType,language);
            call.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, final Response<CommentResponse> response) {
                    Comman_code.HideDialog();
                    // A 2xx reply is assumed to carry a body. getError() is read without a null
                    // check.
                    if (response.isSuccessful()) {
                        boolean transactionRes = (response.body().getError());
                        if (transactionRes == false) {
                            try {
                                // A null count keeps the row's old count; the list is refreshed
                                // either way.
                                if(response.body().getCommentCount()!=null) {
                                    productCartAdapter.getData().get(pos).setComment(response.body().getCommentCount());
                                }
                                productCartAdapter.notifyDataSetChanged();
                                isComment=true;
                                Toast.makeText(OtherViewProfileActivity.this, "" + response.body().getOutput(), Toast.LENGTH_SHORT).show();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (transactionRes == true) {
                            // On a server-reported error, the toast shows the Response object's
                            // string form.
                            Toast.makeText(OtherViewProfileActivity.this, "" + response, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this); }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OtherViewProfileActivity.this);
        }
    }
    /**
     * The row index is sent with the request and read back from the reply as getNum(). The reply
     * decides which row changes, so the server must echo the same index.
     */
    private void likeDisLike(String farmerid, String post, int status, final int position)
    {
        Comman_code.ShowDialog(OtherViewProfileActivity.this);
        try {
            // A like tap on row 2 sends position 2. A reply with num 2 then updates data.get(2).
            Call<LikeResponse> call = Comman_code.getRetrofitInterface_NoHeader().like(farmerid,post,status,position);
            call.enqueue(new Callback<LikeResponse>() {
                @Override
                public void onResponse(Call<LikeResponse> call, final Response<LikeResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean transactionRes = (response.body().getError());
                        if (transactionRes == false) {
                            try {
                                // The local pos shadows the activity field of the same name.
                                int pos=response.body().getNum() ;
                                if(response.body().getData().getLikes() !=null)
                                {
                                    productCartAdapter.getData().get(pos).setLike(response.body().getData().getLikes());
                                }
                                // "1", "0" and "" are stored into the row; any other non-null
                                // value is ignored. onBindViewHolder then repaints the icons from
                                // the stored value.
                                if(response.body().getHasliked() !=null)
                                {
                                    if(!response.body().getHasliked().equalsIgnoreCase(""))
                                    {
                                        if(response.body().getHasliked().equalsIgnoreCase("1"))
                                        {
                                            productCartAdapter.getData().get(pos).setHasliked(response.body().getHasliked());
                                        }
                                        else if(response.body().getHasliked().equalsIgnoreCase("0")){
                                            productCartAdapter.getData().get(pos).setHasliked(response.body().getHasliked());
                                        }
                                    }else{
                                        productCartAdapter.getData().get(pos).setHasliked(response.body().getHasliked());
                                    }
                                }
                                productCartAdapter.notifyDataSetChanged();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (transactionRes == true) {
                            Toast.makeText(OtherViewProfileActivity.this, "" + response, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this); }
                }

                @Override
                public void onFailure(Call<LikeResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OtherViewProfileActivity.this);
        }
    }

    /**
     * Registers the share on the server with the row position. On success it opens the share sheet
     * and stores the returned share count in the row the reply names.
     */
    private void postshare(final ViewOthersProfileResp.Wall post, final int position)
    {
        String getUserID=sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(OtherViewProfileActivity.this);
        try {
            // The user id comes from the session at call time, not from the post.
            Call<PostShareResponse> call = Comman_code.getRetrofitInterface_NoHeader().postshare(getUserID,post.getPostId(),position);
            call.enqueue(new Callback<PostShareResponse>() {
                @Override
                public void onResponse(Call<PostShareResponse> call, final Response<PostShareResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean transactionRes = (response.body().getError());
                        if (transactionRes == false) {
                            try {
                                // SendShare runs before the count update, so a failure inside
                                // SendShare only logs and the count is still stored.
                                int pos=response.body().getPosition();
                                SendShare(post);
                                productCartAdapter.getData().get(pos).setShare(response.body().getCount());
                                productCartAdapter.notifyDataSetChanged();

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (transactionRes == true) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OtherViewProfileActivity.this);
                            builder.setMessage("No Data Available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this); }
                }

                @Override
                public void onFailure(Call<PostShareResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OtherViewProfileActivity.this);
        }
    }
    /**
     * Builds a Branch deep-link object and link properties for the post and opens Branch's share
     * sheet. Any exception while building is only logged.
     */
    private void SendShare(ViewOthersProfileResp.Wall post)
    {
        // "farmer" becomes "far" and "seller" becomes "sel". Any other creator leaves the value
        // null in the metadata.
        String shareUserType = null;
        String origin = "whatsapp";
        String medianame = null;
        try {
            if(post.getCreator() !=null)
            {
                if(post.getCreator().equalsIgnoreCase("farmer")){
                    shareUserType="far";
                }
                else if(post.getCreator().equalsIgnoreCase("seller")){
                    shareUserType="sel";
                }
            }
            // Image posts use their media URL and video posts use their thumbnail as the preview
            // image. A null type uses a fixed image. A non-null type other than these two leaves
            // it null.
            if(post.getPostType() !=null)
            {
                if(post.getPostType().equalsIgnoreCase("image")){
                    medianame=post.getPostMedia();
                }
                else if(post.getPostType().equalsIgnoreCase("video"))
                {
                    medianame=post.getMediaThumbnail();
                }
            }
            else{
                medianame="http://company.example/wp-content/uploads/2018/01/logo.png";
            }

            // The promo code read here ends up both in the link metadata and in the share message.
            final String getUserID=sessionData.getObjectAsString(AppConstant.USER_ID);
            final String subs_Promocode = sessionData.getObjectAsString(AppConstant.PROMOCODE);
            // The desktop fallback URL is built from the post id, the sharer's user id and origin,
            // separated by slashes.
            String deskurl="http://portal.example/androidapp/index.php/home/wallpost/"+post.getPostId()+"/"+getUserID+"/"+origin;
            // The content metadata duplicates the sharer, page type, post id and preview fields
            // under plain and og: keys, so the link preview carries the post's name, text and
            // image.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier("content/12345")
                    .setTitle("GreenField Grower")
                    .setContentDescription(post.getPostText())
                    .setContentImageUrl(medianame)
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setContentMetadata(new ContentMetadata().addCustomMetadata("userid", getUserID)
                    .addCustomMetadata("userType", shareUserType)
                    .addCustomMetadata("shareType", "sharrer")
                    .addCustomMetadata("pageType", "post")
                    .addCustomMetadata("dataId", post.getPostId())
                    .addCustomMetadata("promo_code",subs_Promocode )
                    .addCustomMetadata("og:type","article")
                    .addCustomMetadata("og:title","Post by: "+post.getName())
                    .addCustomMetadata("og:image",medianame)
                    .addCustomMetadata("og:description",post.getPostText())
                    .addCustomMetadata("og:url","http://www.company.example/")
                    .addCustomMetadata("name","Post by: "+post.getName())
                    .addCustomMetadata("description",post.getPostText())
                    .addCustomMetadata("image",medianame));


            // The link properties always send userType "far" as a control parameter, while the
            // metadata above uses the creator-based value.
            LinkProperties lp = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .setCampaign("Recommended")
                    .setStage(post.getPostId())
                    .addControlParameter("$desktop_url", deskurl)
                    .addControlParameter("custom", "far")
                    .addControlParameter("custom_random", getUserID)
                    .addControlParameter("userid", getUserID)
                    .addControlParameter("userType", "far")
                    .addControlParameter("shareType", "sharrer")
                    .addControlParameter("pageType", "post")
                    .addControlParameter("dataId",post.getPostId())
                    .addControlParameter("og:type","article")
                    .addControlParameter("og:title","Post by: "+post.getName())
                    .addControlParameter("og:image",medianame)
                    .addControlParameter("og:url","http://www.company.example/")
                    .addControlParameter("name","Post by: "+post.getName())
                    .addControlParameter("description",post.getPostText())
                    .addControlParameter("image","http://www.company.example/");

            // The message body is a fixed string followed by the sharer's promo code on its own
            // line.
            ShareSheetStyle ss = new ShareSheetStyle(OtherViewProfileActivity.this, "Check this out!", "\u092E\u0939\u093E\u0930\u093E\u0937\u094D\u091F\u094D\u0930\u093E\u0924\u0940\u0932 \u092A\u094D\u0930\u0917\u0924\u0936\u0940\u0932 \u0936\u0947\u0924\u0915\u0931\u094D\u092F\u093E\u0902\u091A\u094D\u092F\u093E \u092F\u0936\u094B\u0917\u093E\u0925\u093E \u0935\u093E\u091A\u093E \u0906\u0923\u093F " +
                    "\u0905\u0928\u0947\u0915 \u0915\u0902\u092A\u0928\u092F\u093E\u0902\u091A\u094D\u092F\u093E \u0928\u093F\u0930\u0928\u093F\u0930\u093E\u0933\u094D\u092F\u093E \u092A\u0927\u094D\u0926\u0924\u0940 \u091C\u093E\u0923\u0942\u0928 \u0918\u094D\u092F\u093E, \u092B\u0915\u094D\u0924 \u0938\u093F\u0926\u094D\u0927\u0940 \u0915\u093F\u0938\u093E\u0928 \u0972\u092A\u0935\u0930 ! \u0921\u093E\u0909\u0928\u0932\u094B\u0921 \u0915\u0930\u093E !\n\u0972\u092A \u0930\u091C\u093F\u0938\u094D\u091F\u094D\u0930\u0947\u0936\u0928 \u0915\u0930\u0924\u093E\u0928\u093E \u092A\u0941\u0922\u0940\u0932 \u0930\u0947\u092B\u0930\u0932 \u0915\u094B\u0921 \u0935\u093E\u092A\u0930\u093E. \n\n"+subs_Promocode+"\n");
            // Puts the listed apps first in the sheet and adds copy-link and "Show more" entries.
            ss.setCopyUrlStyle(ContextCompat.getDrawable(OtherViewProfileActivity.this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                    .setMoreOptionStyle(ContextCompat.getDrawable(OtherViewProfileActivity.this, android.R.drawable.ic_menu_search), "Show more")
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                    .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                    .setAsFullWidthStyle(true)
                    .setSharingTitle("Share With");

            // All four listener callbacks are empty, so no outcome of the sheet changes the
            // screen.
            buo.showShareSheet(OtherViewProfileActivity.this, lp, ss,  new Branch.BranchLinkShareListener() {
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

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Queues a DownloadManager request that saves url under DestaFarmer/Downloads in external
     * storage. A background thread then polls its status and posts a completion notice. pathmedia
     * is the file name taken from the media URL.
     */
    private void startDownload(String postid,String pathmedia,final String url,final String type) {
        try{

            // Creates the folder under the external storage root when it is missing. mkdirs builds
            // any missing parent folders too.
            File file = new File(Environment.getExternalStorageDirectory()+"/DestaFarmer/Downloads/");
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = Uri.parse(url);
            // For any type other than image or video, the name becomes "", which the containment
            // check below rejects.
            if(!type.equalsIgnoreCase("image") && !type.equalsIgnoreCase("video"))
            {
                pathmedia="";
            }
            // The target must resolve inside the download folder. A name such as "clip.mp4"
            // resolves to .../Downloads/clip.mp4 and passes. An empty name resolves to the folder
            // itself, and a name whose ".." segments climb out resolves elsewhere; both fail the
            // startsWith test, and the method returns without downloading.
            File downloadDir = Environment.getExternalStoragePublicDirectory("/DestaFarmer/Downloads/");
            String basePath = downloadDir.getCanonicalPath();
            String targetPath = new File(downloadDir, pathmedia).getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                return;
            }
            // DownloadManager shows its own progress notification because visibility is VISIBLE.
            DownloadManager downloadManager=(DownloadManager) OtherViewProfileActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request=new DownloadManager.Request(uri);

            request.setTitle(pathmedia);
            request.setDescription("Post Download");
            request.setDestinationInExternalPublicDir("/DestaFarmer/Downloads/", pathmedia);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The returned id is the only handle the polling thread uses to find this download.
            final long downloadReference = downloadManager.enqueue(request);

            // This builder's in-progress text is replaced before the only notify call, so the app
            // itself posts only the completion notice.
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("GreenField")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_desta_logos);

            // Polls the download status until it succeeds, fails or is removed, and updates the
            // notification on success.
            new Thread(new Runnable() {
                public void run() {
                    boolean isDownloadFinished = false;
                    String local_url;
                    DownloadManager downloadManagers = (DownloadManager)OtherViewProfileActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The loop polls until the status is STATUS_SUCCESSFUL or STATUS_FAILED, or
                    // the download is gone. The cursor is closed on every pass, so no cursor
                    // outlives its query.
                    while (!isDownloadFinished) {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadReference);
                        Cursor cursor = downloadManagers.query(q);
                        // A missing row means the download was removed or cancelled, and polling
                        // stops.
                        if (!cursor.moveToFirst()) {
                            isDownloadFinished = true;
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            // On success, the notification update runs on the UI thread, since the
                            // builder and manager are activity fields.
                            isDownloadFinished = true;
                            local_url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            OtherViewProfileActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBuilder.setContentText("Download complete");
                                    // setProgress(0, 0, false) removes any progress bar from the
                                    // notice.
                                    mBuilder.setProgress(0, 0, false);
                                    mNotifyManager.notify(id, mBuilder.build());
                                }
                            });
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            // A failed download stops the loop without any notice from the app.
                            isDownloadFinished = true;
                        }
                        cursor.close();
                        if (!isDownloadFinished) {
                            try {
                                // Polls once per second. An interrupt ends the loop instead of
                                // polling again.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                isDownloadFinished = true;
                            }
                        }
                    }
                }
            }).start();


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Opens a full-width dialog with a WebView that loads the server's view page for postid and
     * the current user.
     */
    private void getFullVideo(String postid)
    {
        final Dialog dialog = new Dialog(OtherViewProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog; only txt_cancel does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_videopreview);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        WebView webview = (WebView)dialog.findViewById(R.id.webview);
        TextView txt_cancel=(TextView)dialog.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        final String getUserID=sessionData.getObjectAsString(AppConstant.USER_ID);
        // The page address is built from the post id and the user id, separated by slashes.
        String viewimageurl="http://portal.example/androidapp/index.php/home/viewpost/"+postid+"/"+getUserID;
        // The field is replaced here before loading, so myWebClient works on this dialog's
        // progress indicator.
        progressDialog = new ProgressDialog(OtherViewProfileActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // JavaScript is enabled so the page's scripts can run, and the chrome client lets the page
        // use browser features such as full screen.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new myWebClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadData(viewimageurl, "text/html", "utf-8");
        webview.loadUrl(viewimageurl);
        dialog.show();
    }
    /**
     * Keeps navigation inside the dialog's WebView and ties the loading indicator to page start
     * and finish.
     */
    public class myWebClient extends WebViewClient
    {

        /**
         * Every page start, including in-page link loads, shows the indicator again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        /**
         * Loading the URL in the same view and returning true keeps every link inside the dialog
         * instead of handing it to an external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Dismisses the same indicator that onPageStarted showed.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }

    }
    /**
     * Deletes a post by id. Only a toast reports the result; the wall list is not reloaded or
     * edited.
     */
    private void deleteOwnPost(String postId) {
        Comman_code.ShowDialog(OtherViewProfileActivity.this);
        try {
            Call<DeletePostResponse> call = Comman_code.getRetrofitInterface_NoHeader().deletepost(postId);
            call.enqueue(new Callback<DeletePostResponse>() {
                @Override
                public void onResponse(Call<DeletePostResponse> call, Response<DeletePostResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx reply only hides the dialog, with no message.
                    if (response.isSuccessful()) {
                        boolean transactionRes = (response.body().getError());
                        if (transactionRes == false) {
                            try {
                                // The success toast shows the body's getImageError() text.
                                Toast.makeText(OtherViewProfileActivity.this, "" + response.body().getImageError(), Toast.LENGTH_SHORT).show();
                                final String getUserID=sessionData.getObjectAsString(AppConstant.USER_ID);

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (transactionRes == true) {
                            Toast.makeText(OtherViewProfileActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    } }

                // A transport failure only hides the dialog, with no message.
                @Override
                public void onFailure(Call<DeletePostResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OtherViewProfileActivity.this);
        }
    }
    /**
     * Sends a friend request from the signed-in user to profileID. Both server outcomes show the
     * server's message, and Ok closes this screen.
     */
    private void sendfriendrequest(String profileID) {
        // ShowDialog has its own try, so a failure there does not stop the request from being
        // sent.
        try {
            Comman_code.ShowDialog(OtherViewProfileActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String getUserID=sessionData.getObjectAsString(AppConstant.USER_ID);
        try {
            Call<FriendReqResponse> call = Comman_code.getRetrofitInterface_NoHeader().sendfriendrequest(getUserID, profileID);
            call.enqueue(new Callback<FriendReqResponse>() {
                @Override
                public void onResponse(Call<FriendReqResponse> call, Response<FriendReqResponse> response) {
                    try {
                        Comman_code.HideDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A 2xx reply is assumed to carry a body; getError() and getMsg() are read
                    // from it directly.
                    if (response.isSuccessful()) {
                        // Success and server error build the same non-cancelable alert; only the
                        // message text differs.
                        if (!response.body().getError()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OtherViewProfileActivity.this);
                            builder.setMessage(response.body().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            // Ok finishes the activity, returning to the previous
                                            // screen.
                                            finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OtherViewProfileActivity.this);
                            builder.setMessage(response.body().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } else {
                        // HideDialog is called here again, after the one at the top of onResponse,
                        // before the error dialog.
                        Comman_code.HideDialog();
                        Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<FriendReqResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(OtherViewProfileActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", OtherViewProfileActivity.this);
        }
    }
}
