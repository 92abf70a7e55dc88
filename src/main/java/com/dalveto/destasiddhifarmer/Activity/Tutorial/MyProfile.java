/*
 * Shows the signed-in farmer's profile screen. On every resume it fetches the user's details from
 * the server using the stored user id, then fills the header, reward points, post counters,
 * personal and farm fields, farm-photo strip and friend list from that one response. Edit actions
 * open separate edit screens, and because onResume fetches again, returning from them redraws the
 * page. Tapping the round avatar starts an image picker; its result comes back through
 * onActivityResult, is uploaded as a multipart request, and the returned URL is shown and saved in
 * the session. Choosing a crop loads a crop list into a searchable checkbox dialog, which shares
 * cropList, originalCropList, productList and isSelected with its inner adapter.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dant.centersnapreyclerview.SnappingRecyclerView;
import com.dalveto.destasiddhifarmer.Activity.FriendListActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.GetuserdetailsResp;
import com.dalveto.destasiddhifarmer.ModelClass.Crop;
import com.dalveto.destasiddhifarmer.ModelClass.CropListResponse;
import com.dalveto.destasiddhifarmer.ModelClass.UploadImageResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity whose views are held as fields so that the network callbacks, the dialogs and the inner
 * (non-static) adapter classes can write to them directly once onCreate has bound them.
 */
public class MyProfile extends AppCompatActivity {

    Typeface latoFont;
    TextView txt_actionName, txt_ProfileName, txt_AcquiredPheta, txt_PointsEarned, txt_PersonalDetails,
            txt_FarmDetails, txt_seeall, txt_FarmEdit, txt_Mypost,txt_Mynetwork, txt_postSeeall, txt_networkSeeall, txt_AllPosts,txt_personalDetailEdit,txt_farmPhotos,
            txt_earnedPoints, txt_totalPoints, txt_PostsCount, txt_likes, txt_LikeCount, txt_Comments, txt_CommentsCount, txt_Share, txt_ShareCount;
    ImageView img_Farmedit, img_pheta,img_personalDetailedit;
    Button btn_AddnewConnection;

    CircleImageView edit_profile_image;
    LinearLayout farmPhotosLayout,myNetworkLayout,PersDetailsEditLayout, FarmsEditLayout, mypostLayout;
    EditText edt_Name, edt_DOB, edt_PanNumber, edt_PhoneNumber, edt_Crop, edt_Location;


    SessionData sessionData;
    RecyclerView graList;
    GRAAdapters graAdapters;
    /**
     * Read from the launching intent's isNotification extra. When true, back navigation also
     * starts MainActivity in a cleared task after this screen closes.
     */
    boolean isNotification;

    SnappingRecyclerView pluhg_post_details;
    UploadPostHorizontalAdapter uploadPostHorizontalAdapter;
    private String cropGrown, name, phoneNumber, MailId, panNo, birthdate;
    /**
     * Crops currently shown in the crop dialog. It is filled from originalCropList on fetch and by
     * the search filter, and it is read by position in the adapter and in the row-tap handler, so
     * it has to match what the list view displays.
     */
    List<Crop> cropList = new ArrayList<>();
    /**
     * Full crop list from the last successful fetch. The search filter rebuilds cropList from this
     * list on every keystroke, so each typed query narrows from the whole set rather than from the
     * previous result.
     */
    List<Crop> originalCropList = new ArrayList<>();
    /**
     * Crops ticked in the dialog, kept in tick order. Submit joins their names and ids and then
     * clears it.
     */
    List<Crop> productList = new ArrayList<>();
    boolean isSelected = false;
    /**
     * cropn holds the comma-joined names from the last Submit, and CropName holds the single crop
     * picked by tapping a row. Each mirrors what was written into edt_Crop by that path.
     */
    String cropn = "", CropName = "";
    /**
     * Birth date last picked in the date dialog, stored as day-month-year without zero padding.
     */
    String date1;

    /**
     * Binds the views once, sets the labels and the listeners that do not depend on server data,
     * and leaves data loading to onResume, which runs after onCreate. An exception anywhere in
     * this setup is printed, and the remaining setup steps after it are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile2);
        try {
            sessionData = new SessionData(this);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(myToolbar);

            txt_actionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView imageView = (ImageView) findViewById(R.id.img_back);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cart_layout);
            frameLayout.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            isNotification = getIntent().getBooleanExtra("isNotification", false);


            edit_profile_image = (CircleImageView) findViewById(R.id.edit_profile_image);

            txt_ProfileName = (TextView) findViewById(R.id.txt_ProfileName);
            txt_AcquiredPheta = (TextView) findViewById(R.id.txt_AcquiredPheta);
            txt_PointsEarned = (TextView) findViewById(R.id.txt_PointsEarned);
            txt_earnedPoints = (TextView) findViewById(R.id.txt_earnedPoints);
            txt_totalPoints = (TextView) findViewById(R.id.txt_totalPoints);

            txt_PersonalDetails = (TextView) findViewById(R.id.txt_PersonalDetails);
            txt_personalDetailEdit=(TextView)findViewById(R.id.txt_personalDetailEdit);
            img_personalDetailedit =(ImageView)findViewById(R.id. img_personalDetailedit);
            img_pheta =(ImageView)findViewById(R.id. img_pheta);
            btn_AddnewConnection =(Button) findViewById(R.id.btn_AddnewConnection);
            PersDetailsEditLayout = (LinearLayout) findViewById(R.id.PersDetailsEditLayout);
            edt_Name = (EditText) findViewById(R.id.edt_Name);
            edt_DOB = (EditText) findViewById(R.id.edt_DOB);
            edt_PanNumber = (EditText) findViewById(R.id.edt_PanNumber);
            edt_PhoneNumber = (EditText) findViewById(R.id.edt_PhoneNumber);

            txt_FarmDetails = (TextView) findViewById(R.id.txt_FarmDetails);
            FarmsEditLayout = (LinearLayout) findViewById(R.id.FarmsEditLayout);
            img_Farmedit = (ImageView) findViewById(R.id.img_Farmedit);
            txt_FarmEdit = (TextView) findViewById(R.id.txt_FarmEdit);
            txt_farmPhotos=(TextView)findViewById(R.id.txt_farmPhotos);
            txt_seeall = (TextView) findViewById(R.id.txt_seeall);

            edt_Crop = (EditText) findViewById(R.id.edt_Crop);
            edt_Location = (EditText) findViewById(R.id.edt_Location);
            farmPhotosLayout=(LinearLayout)findViewById(R.id.farmPhotosLayout);
            pluhg_post_details = (SnappingRecyclerView) findViewById(R.id.pluhg_post_details);

            graList = (RecyclerView) findViewById(R.id.graList);
            // The friend adapter starts with an empty list and is attached now. editProfile later
            // replaces its contents in place through getData.
            graAdapters = new GRAAdapters(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            graList.setLayoutManager(mLayoutManager);
            graList.setAdapter(graAdapters);


            txt_Mynetwork = (TextView) findViewById(R.id.txt_Mynetwork);
            txt_networkSeeall = (TextView) findViewById(R.id.txt_networkSeeall);
            myNetworkLayout=(LinearLayout)findViewById(R.id.myNetworkLayout);

            mypostLayout = (LinearLayout) findViewById(R.id.mypostLayout);
            txt_Mypost = (TextView) findViewById(R.id.txt_Mypost);
            txt_postSeeall = (TextView) findViewById(R.id.txt_postSeeall);
            txt_AllPosts = (TextView) findViewById(R.id.txt_AllPosts);
            txt_PostsCount = (TextView) findViewById(R.id.txt_PostsCount);
            txt_likes = (TextView) findViewById(R.id.txt_likes);
            txt_LikeCount = (TextView) findViewById(R.id.txt_LikeCount);
            txt_Share = (TextView) findViewById(R.id.txt_Share);
            txt_ShareCount = (TextView) findViewById(R.id.txt_ShareCount);
            txt_Comments = (TextView) findViewById(R.id.txt_Comments);
            txt_CommentsCount = (TextView) findViewById(R.id.txt_CommentsCount);


            // The language comes from the session. Only the values English and Marathi, compared
            // ignoring case, relabel the views; any other value leaves the texts defined in the
            // layout.
            String language = sessionData.getObjectAsString("language");

            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");


            if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("My Profile");
                txt_AcquiredPheta.setText("ACQUIRED PHETA");
                txt_PointsEarned.setText("POINTS EARNED");
                txt_PersonalDetails.setText("Personal Details");
                txt_personalDetailEdit.setText("EDIT");
                txt_FarmDetails.setText("Farm Details");
                txt_FarmEdit.setText("Edit");
                txt_farmPhotos.setText("FARM PHOTOS");
                txt_seeall.setText("SEE ALL");
                txt_Mynetwork.setText("MY NETWORK");
                txt_networkSeeall.setText("SEE ALL");
                txt_Mypost.setText("MY POSTS");
                txt_postSeeall.setText("SEE ALL");
                txt_AllPosts.setText("All Posts");
                txt_likes.setText("Likes");
                txt_Share.setText("Share");
                txt_Comments.setText("Comments");
                btn_AddnewConnection.setText("Add New Connection");
            } else if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("माझे प्रोफाइल");
                txt_AcquiredPheta.setText("मिळवलेला फेटा");
                txt_PointsEarned.setText("मिळवलेले रिवॉर्ड्स");
                txt_PersonalDetails.setText("वैयक्तिक माहिती");
                txt_personalDetailEdit.setText("बदल करा");
                txt_FarmDetails.setText("शेतीविषयक माहिती");
                txt_FarmEdit.setText("बदल करा");
                txt_farmPhotos.setText("शेताचे फोटो");
                txt_seeall.setText("पूर्ण पहा");
                txt_Mynetwork.setText("माझे नेटवर्क");
                txt_networkSeeall.setText("पूर्ण पहा");
                txt_Mypost.setText("माझे पोस्ट");
                txt_postSeeall.setText("पूर्ण पहा");
                txt_AllPosts.setText("पूर्ण पोस्ट");
                txt_likes.setText("आवडली");
                txt_Share.setText("शेअर्स");
                txt_Comments.setText("मत लिहा");
                btn_AddnewConnection.setText("नवीन मित्र जोडा");
            }



            // The name, birth date, PAN, phone and crop fields are made non-focusable and disabled
            // so they act as display fields. edt_Location is left as the layout defines it.
            edt_Name.setFocusable(false);
            edt_Name.setEnabled(false);

            edt_DOB.setFocusable(false);
            edt_DOB.setEnabled(false);

            edt_PanNumber.setFocusable(false);
            edt_PanNumber.setEnabled(false);

            edt_PhoneNumber.setFocusable(false);
            edt_PhoneNumber.setEnabled(false);

            edt_Crop.setFocusable(false);
            edt_Crop.setEnabled(false);


            // Opens the full farm photo screen. The strip on this page shows only what the details
            // response carries.
            txt_seeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyProfile.this, FarmPhotosActivity.class);
                    startActivity(intent);
                }
            });


            // Closes this screen and sends a local broadcast on AppConstant.BROADCAST carrying the
            // extras value 2, data and from. What follows is up to whichever receiver is
            // registered for that action. The posts see-all link below sends an identical
            // broadcast.
            btn_AddnewConnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();

                    Intent localIntent = new Intent(AppConstant.BROADCAST);
                    localIntent.putExtra("value", 2);
                    localIntent.putExtra("data", "data");
                    localIntent.putExtra("from", "pcancelOrderNotifys");
                    LocalBroadcastManager.getInstance(MyProfile.this).sendBroadcast(localIntent);

                }
            });
            txt_postSeeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Intent localIntent = new Intent(AppConstant.BROADCAST);
                    localIntent.putExtra("value", 2);
                    localIntent.putExtra("data", "data");
                    localIntent.putExtra("from", "pcancelOrderNotifys");
                    LocalBroadcastManager.getInstance(MyProfile.this).sendBroadcast(localIntent);
                }
            });
            // Only launches the picker, set for camera and gallery, medium compression, PNG output
            // scaled to 600 by 600, and a single image. The chosen file path is delivered later to
            // onActivityResult under IMAGE_PICKER_REQUEST_CODE.
            edit_profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImagePicker.Builder(MyProfile.this) //reference or activity
                            .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                            .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                            .directory(ImagePicker.Directory.DEFAULT)
                            .extension(ImagePicker.Extension.PNG)
                            .scale(600, 600)
                            .allowMultipleImages(false)
                            .enableDebuggingMode(true)
                            .build();
                }
            });
            txt_networkSeeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyProfile.this, FriendListActivity.class);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and again each time the screen comes back to the front, so details
     * changed in the edit screens are fetched fresh. Without a connection nothing is loaded and an
     * offline dialog is shown in the session language; any language other than English or Marathi
     * gets no dialog at all.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            editProfile();
        } else {
            sessionData = new SessionData(this);
            String lang = sessionData.getObjectAsString("language");
            if (lang.equalsIgnoreCase("English")) {
                Comman_code.showServiceErrorDialog("Internet connection seems to be offline", this);
            } else if (lang.equalsIgnoreCase("Marathi")) {
                Comman_code.showServiceErrorDialog("सध्या आपले इंटरनेट कनेक्शन ऑफलाईन दिसत आहे.", this);
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a known network that
     * is not connected counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Requests the user's details by the stored USER_ID through the no-header Retrofit interface
     * and paints the whole screen from the reply. A progress dialog is shown before the call and
     * hidden as the first step of both callbacks, and of the outer catch if building the call
     * throws.
     */
    private void editProfile() {
        String UserId = sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(this);

        try {
            Call<GetuserdetailsResp> call = Comman_code.getRetrofitInterface_NoHeader().getuserdetail(UserId);
            call.enqueue(new Callback<GetuserdetailsResp>() {
                @Override
                public void onResponse(Call<GetuserdetailsResp> call, Response<GetuserdetailsResp> response) {
                    Comman_code.HideDialog();
                    // A non-2xx reply shows the network error dialog. A 2xx reply whose error flag
                    // is true shows a short fail toast and leaves the screen as it was.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            // Only JSON syntax errors are caught around the painting steps. Each
                            // field below is applied only when it is non-null, so an absent field
                            // keeps whatever the view already showed.
                            try {
                                GetuserdetailsResp getuserdetailsResp = response.body();

                                // The turban image follows the level name compared ignoring case:
                                // gold, orange and blue each pick their own drawable, and any
                                // other name leaves the current image in place.
                                if (getuserdetailsResp.getLevel().getCurrentLevel() != null) {
                                    if (getuserdetailsResp.getLevel().getCurrentLevel().equalsIgnoreCase("gold")) {
                                        img_pheta.setImageResource(R.drawable.ic_gold_turban);
                                    } else if (getuserdetailsResp.getLevel().getCurrentLevel().equalsIgnoreCase("orange")) {
                                        img_pheta.setImageResource(R.drawable.ic_orange_turban);
                                    } else if (getuserdetailsResp.getLevel().getCurrentLevel().equalsIgnoreCase("blue")) {
                                        img_pheta.setImageResource(R.drawable.ic_blue_turban);
                                    }
                                }
                                if (response.body().getHomelocation() != null && !response.body().getHomelocation().equalsIgnoreCase("0")) {
                                    if (response.body().getHomelocation().equalsIgnoreCase("1")) {
                                    }
                                }

                                // Post, like, share and comment counters are shown as the server's
                                // strings without parsing.
                                if (getuserdetailsResp.getMypost().getAllPost() != null) {
                                    txt_PostsCount.setText(getuserdetailsResp.getMypost().getAllPost());
                                }
                                if (getuserdetailsResp.getMypost().getLikes() != null) {
                                    txt_LikeCount.setText(getuserdetailsResp.getMypost().getLikes());
                                }
                                if (getuserdetailsResp.getMypost().getShares() != null) {
                                    txt_ShareCount.setText(getuserdetailsResp.getMypost().getShares());
                                }
                                if (getuserdetailsResp.getMypost().getComments() != null) {
                                    txt_CommentsCount.setText(getuserdetailsResp.getMypost().getComments());
                                }


                                // The farm-photo strip is visible only when at least one photo
                                // exists. A new adapter is built for each response rather than the
                                // old one being updated.
                                if (getuserdetailsResp.getFarmPhoto().size() > 0) {
                                    farmPhotosLayout.setVisibility(View.VISIBLE);
                                    uploadPostHorizontalAdapter = new UploadPostHorizontalAdapter(getuserdetailsResp.getFarmPhoto(), MyProfile.this);
                                    pluhg_post_details.setAdapter(uploadPostHorizontalAdapter);
                                } else {
                                    farmPhotosLayout.setVisibility(View.GONE);
                                }
                                // A null or empty friend list hides the network section and shows
                                // the add-connection button in its place. Otherwise the button is
                                // hidden and the list is shown.
                                if(getuserdetailsResp.getFriends().getFriend()!=null) {
                                    if (getuserdetailsResp.getFriends().getFriend().size() > 0) {
                                        myNetworkLayout.setVisibility(View.VISIBLE);
                                        btn_AddnewConnection.setVisibility(View.GONE);
                                        // The adapter's own list is emptied and refilled in place,
                                        // so repeated resumes replace the friends instead of
                                        // appending duplicates; notifyDataSetChanged then redraws
                                        // every row.
                                        graAdapters.getData().removeAll(graAdapters.getData());
                                        graAdapters.getData().addAll(getuserdetailsResp.getFriends().getFriend());
                                        graAdapters.notifyDataSetChanged();
                                    } else {
                                        myNetworkLayout.setVisibility(View.GONE);
                                        btn_AddnewConnection.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    myNetworkLayout.setVisibility(View.GONE);
                                    btn_AddnewConnection.setVisibility(View.VISIBLE);
                                }

                                // A null or empty picture string shows the default avatar
                                // directly. Any other value is treated as an image URL and loaded
                                // asynchronously, with the same default avatar shown while
                                // loading, on failure and for an empty URI.
                                if (getuserdetailsResp.getProfilepic() != null) {
                                    if (getuserdetailsResp.getProfilepic().equalsIgnoreCase("")) {
                                        edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                                    } else {
                                        // The shared Universal Image Loader instance is given a
                                        // default configuration right before use, since
                                        // displayImage needs an initialised instance.
                                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyProfile.this));
                                        ImageLoader imageLoader = ImageLoader.getInstance();
                                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                .cacheInMemory(true)
                                                .resetViewBeforeLoading(true)
                                                .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                                .showImageOnFail(R.mipmap.ic_no_profiles)
                                                .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                                        imageLoader.displayImage(getuserdetailsResp.getProfilepic(), edit_profile_image, options);
                                    }
                                } else {
                                    edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                                }

                                if (getuserdetailsResp.getName() != null) {
                                    txt_ProfileName.setText(getuserdetailsResp.getName());
                                    edt_Name.setText(getuserdetailsResp.getName());
                                }
                                if (getuserdetailsResp.getBirthdate() != null) {
                                    edt_DOB.setText(getuserdetailsResp.getBirthdate());
                                }
                                if (getuserdetailsResp.getPancard() != null) {
                                    edt_PanNumber.setText(getuserdetailsResp.getPancard());
                                }
                                if (getuserdetailsResp.getMobile() != null) {
                                    edt_PhoneNumber.setText(getuserdetailsResp.getMobile());
                                }
                                if (getuserdetailsResp.getTotalEarned() != null) {
                                    txt_earnedPoints.setText(getuserdetailsResp.getTotalEarned());
                                }
                                if (getuserdetailsResp.getTotalRedeemed() != null) {
                                    txt_totalPoints.setText(getuserdetailsResp.getTotalRedeemed());
                                }
                                // Location is shown on one line with state, region, taluka and
                                // village joined by single spaces; for example, parts A, B, C and
                                // D become A B C D.
                                if (getuserdetailsResp.getState() != null) {
                                    edt_Location.setText(getuserdetailsResp.getState() + " " + getuserdetailsResp.getRegion() + " " + getuserdetailsResp.getTaluka() + " " + getuserdetailsResp.getVillage());
                                }
                                if (getuserdetailsResp.getCrop() != null) {
                                    edt_Crop.setText(getuserdetailsResp.getCrop());
                                }

                                // The edit listeners are attached only inside a successful
                                // response. Before the first reply, or after a failed one, these
                                // views have no listener from this class, and each later response
                                // replaces them with equivalent ones. All three personal-details
                                // targets open EditPersonalDetailsActivity.
                                PersDetailsEditLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyProfile.this, EditPersonalDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                img_personalDetailedit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyProfile.this, EditPersonalDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                });


                                txt_personalDetailEdit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyProfile.this, EditPersonalDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                // The farm layout, its icon and its label all open
                                // EditFarmDetailsActivity.
                                FarmsEditLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyProfile.this, EditFarmDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                img_Farmedit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyProfile.this, EditFarmDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                txt_FarmEdit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyProfile.this, EditFarmDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                // Tapping the crop field fetches the crop list and opens the
                                // selection dialog, but only when online. When offline it shows a
                                // short English toast instead.
                                edt_Crop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isNetworkAvailable()) {
                                            getCropList();
                                        } else {
                                            Toast.makeText(MyProfile.this, "Internet connection appears to be offline", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // Opens a date picker whose start is shifted eighteen years back
                                // and which blocks later dates. The chosen date is written into
                                // edt_DOB and kept in date1.
                                edt_DOB.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        Calendar now2 = Calendar.getInstance();

                                        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                now2.set(Calendar.YEAR, year);
                                                now2.set(Calendar.MONTH, monthOfYear);
                                                now2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                // The picker's months are zero-based, hence the +1,
                                                // and no padding is added. For example, day 5, month
                                                // index 2 and year Y become 5-3-Y.
                                                date1 = String.valueOf(dayOfMonth) + "-" + String.valueOf((monthOfYear + 1)) + "-" + String.valueOf(year);
                                                edt_DOB.setText(date1);
                                            }
                                        };

                                        // Only the year is shifted back by 18, while month and day
                                        // stay as today's. Opened in year Y, the picker starts on
                                        // today's day and month in year Y-18.
                                        DatePickerDialog dpd = new DatePickerDialog(MyProfile.this, listener, now2.get(Calendar.YEAR) - 18, now2.get(Calendar.MONTH),
                                                now2.get(Calendar.DAY_OF_MONTH));
                                        // The maximum is the current instant, so no future day can
                                        // be chosen, even though the initial value already sits 18
                                        // years back.
                                        dpd.getDatePicker().setMaxDate(new Date().getTime());
                                        dpd.show();
                                    }
                                });

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else if (error) {
                            Toast.makeText(MyProfile.this, "fail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Comman_code.showNetworkErrorDialog(MyProfile.this);
                    }
                }

                // A transport failure, such as an unreachable server or a body that cannot be
                // converted, hides the progress dialog and shows the network error dialog.
                @Override
                public void onFailure(Call<GetuserdetailsResp> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(MyProfile.this);
                }
            });
        } catch (Exception ex) {
            // Reached only if creating or enqueueing the call throws synchronously; no callback
            // will run in that case.
            Comman_code.HideDialog();
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);
        }

    }
    /**
     * Handles only the image picker's request code with RESULT_OK; any other request or result
     * goes only to the superclass call. Because multiple selection is off, only the first path in
     * the returned list is used, and it is uploaded only when online.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // The picker returns its file paths as a serializable list stored under
                // EXTRA_IMAGE_PATH.
                List<String> image_path = (List<String>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_PATH);
                Uri pathUri = Uri.fromFile(new File(image_path.get(0)));
                String path = image_path.get(0);

                if (isNetworkAvailable()) {
                    UploadImage(path);
                } else {
                    Toast.makeText(this, "Internet connection seems to be offline", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Sends the picked file as a multipart request through the header-carrying Retrofit interface:
     * a file part named image_file plus a text part keyed databaseid that carries the stored user
     * id. On success the returned full image URL is saved in the session under PROFILE_PHOTO and
     * shown in the avatar. Unlike the other calls, no progress dialog is shown for this one.
     */
    private void UploadImage(String images) {
        try {

            String UserID = sessionData.getObjectAsString(AppConstant.USER_ID);
            File file1 = new File(images);

            // The local file path is parsed as a Uri so that prepareFilePart can take the path
            // back out; for a plain absolute path, getPath returns that same path.
            MultipartBody.Part fileToUpload = prepareFilePart("image_file", Uri.parse(images), this);
            RequestBody user_idPart = createPartFromString(UserID);
            RequestBody documentPart = createPartFromString("");

            // Text parts are collected in a map keyed by form field name, and only databaseid is
            // put into it.
            HashMap<String, RequestBody> requestBody = new HashMap<>();
            requestBody.put("databaseid", user_idPart);

            Call<UploadImageResponse> finalImageResponseCall = Comman_code.getRetrofitInterface_Header(MyProfile.this).Upload_Reports(requestBody, fileToUpload);
            finalImageResponseCall.enqueue(new Callback<UploadImageResponse>() {
                @Override
                public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                    // The body is read only after a successful HTTP status with a body; otherwise
                    // the network error dialog is shown.
                    if (!response.isSuccessful() || response.body() == null) {
                        Comman_code.showNetworkErrorDialog(MyProfile.this);
                        return;
                    }
                    // A 2xx reply whose error flag is true only shows a fail toast, and the avatar
                    // keeps its current image.
                    boolean error = response.body().getError();
                    if (!error) {

                        UploadImageResponse uploadImageResponse = response.body();
                        // The server's imageError text is shown as a long toast on each success,
                        // before the picture is updated.
                        Toast.makeText(MyProfile.this, "" + response.body().getImageError(), Toast.LENGTH_LONG).show();
                        // A missing or empty full URL falls back to the default avatar and leaves
                        // the saved session photo unchanged.
                        if (uploadImageResponse.getFull() != null) {
                            if (uploadImageResponse.getFull().equalsIgnoreCase("")) {
                                edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                            } else {
                                // The URL is written to the session before display, so the
                                // PROFILE_PHOTO value changes at once, whether or not the Picasso
                                // load that follows succeeds.
                                sessionData.setObjectAsString(AppConstant.PROFILE_PHOTO, uploadImageResponse.getFull());
                                Picasso.with(MyProfile.this).load(uploadImageResponse.getFull()).placeholder(R.mipmap.ic_no_profiles).into(edit_profile_image);
                            }
                        } else {
                            edit_profile_image.setImageResource(R.mipmap.ic_no_profiles);
                        }

                    } else if (error) {
                        Toast.makeText(MyProfile.this, "fail", Toast.LENGTH_SHORT).show();
                    }
                }

                // Transport failures show the network error dialog and leave the avatar unchanged.
                @Override
                public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                    Comman_code.showNetworkErrorDialog(MyProfile.this);
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            // Reached only if preparing the parts or enqueueing the call throws before the request
            // goes out.
            Comman_code.showServiceErrorDialog("Could not connect to the server", this);
            e.printStackTrace();

        }
    }

    /**
     * Wraps the file at the Uri's path as a form-data part named partName. The file's own name is
     * used as the filename, and image/jpeg is declared as the content type.
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context mcontext) {
        File file = new File(fileUri.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
    }

    /**
     * Builds a plain text part from the given string, using the multipart form media type.
     */
    private RequestBody createPartFromString(String value) {
        return RequestBody.create(
                MultipartBody.FORM, value);
    }

    /**
     * cropList is added to, not replaced, so it has to be empty when this runs. The dialog's
     * submit, its cancel button, a row tap and the search filter clear it.
     */
    private void getCropList() {
        // The progress dialog is shown in its own try block, so a failure to show it still lets
        // the request go out.
        try {
            Comman_code.ShowDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Call<CropListResponse> call = Comman_code.getRetrofitInterface_Header(this).getCropList();
            call.enqueue(new Callback<CropListResponse>() {
                @Override
                public void onResponse(Call<CropListResponse> call, Response<CropListResponse> response) {
                    Comman_code.HideDialog();
                    // An HTTP failure or an empty body shows the network error dialog; the
                    // progress dialog has already been hidden at this point.
                    if (!response.isSuccessful() || response.body() == null) {
                        Comman_code.showNetworkErrorDialog(MyProfile.this);
                        return;
                    }
                    if (!response.body().getError()) {
                        // originalCropList is replaced by the new list, while cropList is appended
                        // to. An empty result shows a retry toast and opens no dialog.
                        originalCropList = response.body().getCrop();
                        cropList.addAll(originalCropList);
                        if (cropList.size() == 0) {
                            Toast.makeText(MyProfile.this, "CropGrown not available,Please try again", Toast.LENGTH_SHORT).show();
                        } else {
                            cropGrownAlertDialog();
                        }
                    } else if (response.body().getError()) {
                        Toast.makeText(MyProfile.this, "" + response.body().getError(), Toast.LENGTH_SHORT).show();
                        Comman_code.HideDialog();
                    }
                }

                @Override
                public void onFailure(Call<CropListResponse> call, Throwable t) {
                    Comman_code.showNetworkErrorDialog(MyProfile.this);
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", MyProfile.this);
        }
    }

    /**
     * Builds the crop dialog afresh each time, with a search box, checkbox rows bound to cropList,
     * a cancel icon and a Submit button. There are two ways to choose: ticking boxes and pressing
     * Submit writes all ticked names joined by commas, while tapping a row closes the dialog at
     * once with that single crop.
     */
    private void cropGrownAlertDialog() {
        final Dialog dialog = new Dialog(MyProfile.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categorylistdialog);
        final TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText edt_search = (EditText) dialog.findViewById(R.id.edt_search);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);
        final ListView listView = (ListView) dialog.findViewById(R.id.listView);
        Button submit = (Button) dialog.findViewById(R.id.btn_Submit);
        submit.setVisibility(View.VISIBLE);
        titleView.setText("Select Crop Grown");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelected turns true on the first checkbox tap and is never reset, so Submit
                // does nothing until some box has been tapped.
                if (isSelected) {
                    // An empty productList, for example after ticking one box and then unticking
                    // it, gives a select-crop toast and keeps the dialog open.
                    if (!productList.isEmpty()) {
                        List<String> cropId = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();
                        List<String> cropName = new ArrayList<>();
                        StringBuilder cropSb = new StringBuilder();
                        // Ids and names are joined in tick order with a comma between items but
                        // none after the last. For example, ticking Wheat (id 3) and then Rice (id
                        // 7) gives 3,7 and Wheat,Rice. Only the names reach the screen; the id
                        // string is just printed.
                        for (int i = 0; i < productList.size(); i++) {
                            cropId.add(productList.get(i).getId());
                            builder.append(cropId.get(i));
                            cropName.add(productList.get(i).getName());
                            cropSb.append(cropName.get(i));
                            if (i != productList.size() - 1) {
                                builder.append(",");
                                cropSb.append(",");
                            }
                        }
                        System.out.println(builder.toString());
                        System.out.println(cropSb.toString());
                        // After the dialog closes, both working lists are cleared, so the next
                        // getCropList starts with an empty cropList and an empty selection.
                        dialog.cancel();
                        cropList.clear();
                        productList.clear();
                        edt_Crop.setText(cropSb.toString());
                        cropn = cropSb.toString();
                    } else {
                        Toast.makeText(MyProfile.this, "Please select crop", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The adapter receives cropList and reads the activity's cropList directly, so clearing or
        // refilling that list and then notifying is how the dialog's rows change.
        final CustomCropGrownAdapter customAdapter = new CustomCropGrownAdapter(this, cropList);
        listView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // A row tap takes the crop at that position in the currently filtered cropList and writes
        // only its name, without consulting the ticked boxes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Crop crop = cropList.get(position);
                CropName = crop.getName();
                edt_Crop.setText(crop.getName());
                cropList.clear();
            }
        });

        // Filters the rows as the user types by rebuilding cropList from originalCropList after
        // each change.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Matching is a case-insensitive substring test against the trimmed query. For
                // example, typing " RI" keeps every crop whose name contains ri, such as Rice, and
                // an empty query keeps all crops.
                cropList.clear();
                for (int x = 0; x < originalCropList.size(); x++) {
                    if (originalCropList.get(x).getName().toLowerCase().contains(edt_search.getText().toString().toLowerCase().trim())) {
                        cropList.add(originalCropList.get(x));
                    }
                }
                customAdapter.notifyDataSetChanged();
            }
        });

        // The cancel icon closes the dialog without writing anything to edt_Crop and empties
        // cropList for the next fetch.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                cropList.clear();
            }
        });
        dialog.show();
    }

    /**
     * Checkbox list adapter for the crop dialog. It stores the passed list in listarray but
     * counts, fetches and binds from the activity's cropList; the dialog passes cropList itself,
     * so in that use both refer to the same list.
     */
    public class CustomCropGrownAdapter extends BaseAdapter {
        Context ctx = null;
        List<Crop> listarray = new ArrayList<Crop>();
        private LayoutInflater mInflater = null;

        public CustomCropGrownAdapter(Activity context, List<Crop> listarray) {
            ctx = context;
            mInflater = context.getLayoutInflater();
            this.listarray = listarray;
        }

        @Override
        public int getCount() {
            return cropList.size();
        }

        @Override
        public Object getItem(int position) {
            return cropList.get(position);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag, and the checkbox is
         * made visible once, when the row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_list_checkitem, null);
                holder.chkbox_Crop = (CheckBox) convertView.findViewById(R.id.chkbox_Crop);
                holder.titlename = (TextView) convertView.findViewById(R.id.textView_titllename);
                holder.chkbox_Crop.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                Crop crop = cropList.get(position);
                // Each row shows the English name followed by the Marathi name in parentheses.
                holder.titlename.setText(crop.getName() + "(" + crop.getMarathi() + ")");

                // The tick state is read from the Crop's own selected flag rather than from the
                // recycled checkbox, so a reused row shows the correct tick for its new crop.
                if (cropList.get(position).isSelected()) {
                    holder.chkbox_Crop.setChecked(true);
                } else {
                    holder.chkbox_Crop.setChecked(false);
                }
                // A new click listener is set on every bind, so the captured position matches the
                // row's current crop. A tap stores the new state on the Crop and sets the
                // dialog-wide isSelected flag that Submit checks.
                holder.chkbox_Crop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        cropList.get(position).setSelected(checkBox.isChecked());
                        isSelected = true;
                        // Every tick appends the crop to productList. Unticking a box removes
                        // only that crop from the selection.
                        if (checkBox.isChecked()) {
                            productList.add(cropList.get(position));
                        } else {
                            productList.remove(cropList.get(position));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Holder for the crop dialog rows. It is static because it holds only the row's views.
     */
    private static class ViewHolder {
        TextView titlename;
        CheckBox chkbox_Crop;
    }


    /**
     * Vertical friend list for the My Network section. The adapter owns its list and exposes it
     * through getData so that editProfile can replace the contents in place; tapping a friend
     * opens that friend's profile.
     */
    public class GRAAdapters extends RecyclerView.Adapter<GRAAdapters.ViewHolder> {

        private Context context;

        public List<GetuserdetailsResp.Friend> getData() {
            return data;
        }

        /**
         * Starts empty, so the list shows no rows until the first details response fills it.
         */
        private List<GetuserdetailsResp.Friend> data = new ArrayList<>();

        public GRAAdapters(final Context context) {
            this.context = context;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_mynetwork, parent, false);


            return new ViewHolder(view);
        }

        /**
         * Binds the name when it is present. A null or empty photo shows the default avatar;
         * otherwise Picasso loads the URL with that avatar as the placeholder.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // This local variable shadows the field, which is why the click handler below
                // reaches the list through GRAAdapters.this.data.
                GetuserdetailsResp.Friend data = this.data.get(position);

                if (data.getName() != null) {
                    holder.txt_ProfileName.setText(data.getName());

                }
                if (data.getPhoto() != null) {
                    if (data.getPhoto().equalsIgnoreCase("")) {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    } else {
                        Picasso.with(MyProfile.this).load(data.getPhoto()).placeholder(R.mipmap.ic_no_profiles).into(holder.edit_profile);
                    }
                } else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }

                holder.friendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyProfile.this, OtherViewProfileActivity.class);
                        // The friend is looked up again at click time by the bound position and
                        // sent with a fixed Farmer user type.
                        intent.putExtra("id", GRAAdapters.this.data.get(position).getId());
                        intent.putExtra("userType", "Farmer");
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView reuses a
         * holder only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * This nested ViewHolder is the one named in the adapter's signatures, not the outer
         * static ViewHolder used by the crop dialog.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout friendLayout;
            TextView txt_ProfileName;
            CircleImageView edit_profile;
            View view;


            public ViewHolder(View view) {
                super(view);
                edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                txt_ProfileName = (TextView) view.findViewById(R.id.txt_ProfileName);
                friendLayout = (LinearLayout) view.findViewById(R.id.friendLayout);

            }

        }
    }


    /**
     * Horizontal farm-photo strip inside the snapping recycler view. It shows the list handed over
     * by editProfile as it is, and tapping a photo that has a URL opens it in the zoom screen.
     */
    public class UploadPostHorizontalAdapter extends RecyclerView.Adapter<UploadPostHorizontalAdapter.MyViewHolder> {

        public List<GetuserdetailsResp.FarmPhoto> getPluhgUSersList;
        Context mContext;

        public UploadPostHorizontalAdapter(List<GetuserdetailsResp.FarmPhoto> getUSersLists, Context mContext) {

            this.getPluhgUSersList = getUSersLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_farm_photos, parent, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            // mContext is taken from the parent view when holders are created.
            mContext = parent.getContext();

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            try {
                final GetuserdetailsResp.FarmPhoto message = getPluhgUSersList.get(position);
                // A null or empty image URL leaves the holder's image untouched; otherwise Picasso
                // loads it with the noimage drawable as the placeholder.
                if (message.getImage() != null) {
                    if (message.getImage().equalsIgnoreCase("")) {

                    } else {
                        Picasso.with(MyProfile.this).load(message.getImage()).placeholder(R.drawable.noimage).into(holder.img_postImage);
                    }
                }

                // The click checks the URL again: an empty one shows a toast saying no image is
                // available, a non-empty one is passed to SwtyaZoomImg under SwtyaImgUrl, and a
                // null one does nothing.
                holder.img_postImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (message.getImage() != null) {
                            if (message.getImage().equalsIgnoreCase("")) {
                                Toast.makeText(MyProfile.this, "Image not available", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(MyProfile.this, SwtyaZoomImg.class);
                                intent.putExtra("SwtyaImgUrl", message.getImage());
                                startActivity(intent);
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return getPluhgUSersList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img_postImage;

            public MyViewHolder(View view) {
                super(view);
                img_postImage = (ImageView) view.findViewById(R.id.img_postImage);
            }
        }
    }

    /**
     * The default back handling runs first and finishes this screen. When the screen was opened
     * from a notification, MainActivity is then started as a new task with the old task cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

}
