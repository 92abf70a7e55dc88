/*
 * Shows who reacted to one post and how. onCreate reads the post id and a notification flag from
 * the launching intent and sets up the list. When a network is up, getlikedetails fetches the
 * reactors for that post and the session user through Retrofit and appends them to the inner
 * adapter. The adapter binds each reactor's name, avatar, like or dislike icon and friend-state
 * button, and routes taps to an image zoom screen, another user's profile or the rewards screen.
 * Leaving goes through onBackPressed, which either rebuilds the main screen's task when opened
 * from a notification, or finishes and sends a local broadcast.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.FriendReqResponse;
import com.dalveto.destasiddhifarmer.ModelClass.LikeDislikeResponse;
import com.dalveto.destasiddhifarmer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeDislikeActivity extends AppCompatActivity
{
    private RecyclerView list_myProducts;
    /**
     * Loaded once in onCreate before the adapter exists, then applied by every ViewHolder to its
     * name and details text.
     */
    Typeface latoFont;
    private OrderDiscountAdapter orderHistoryAdapter;
    private SessionData sessionData;
    /**
     * Taken from the launching intent's "isNotification" extra, false when absent; onBackPressed
     * uses it to choose between restarting MainActivity in a fresh task and finishing with a
     * broadcast.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_dislike);

        setSupportActionBar((Toolbar) findViewById(R.id.img_Logo));


        //retrive id
        TextView headerText = (TextView) findViewById(R.id.txt_actionName);
        final ImageView img_back = ((ImageView) findViewById(R.id.img_back));
        final FrameLayout cart_layout = (FrameLayout)findViewById(R.id.cart_layout);
        final LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);

        cart_layout.setVisibility(View.GONE);
        // Both the arrow and its surrounding layout go through onBackPressed rather than finish(),
        // so the notification and broadcast logic runs on either tap.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //font create for AwesomeFont
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");

        //session
        sessionData = new SessionData(LikeDislikeActivity.this);

        list_myProducts = (RecyclerView)findViewById(R.id.list_myProducts);
        list_myProducts.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_myProducts.setLayoutManager(mLayoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list; rows only appear once getlikedetails appends the
        // server result.
        orderHistoryAdapter = new OrderDiscountAdapter(this);
        list_myProducts.setAdapter(orderHistoryAdapter);

        Intent mIntent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null is passed straight
        // into the request.
        String post_id = mIntent.getStringExtra("post_id");

        isNotification = mIntent.getBooleanExtra("isNotification", false);

       //get language
        final String language = sessionData.getObjectAsString("language");

        // Only English and Marathi replace the header; any other stored language keeps whatever
        // text the layout defines.
        if (language.equalsIgnoreCase("English")){
            headerText.setText("Reacted");

        }else if (language.equalsIgnoreCase("Marathi")){
            headerText.setText("प्रतिक्रिया देणाऱ्या व्यक्ती");

        }

        // When offline no request is made, so the list stays empty behind whatever
        // Comman_code.getNetworkCheck shows.
        if (isNetworkAvailable()) {
            getlikedetails(post_id);
        } else {
            Comman_code.getNetworkCheck(language, LikeDislikeActivity.this);
        }
    }

    /**
     * Shows the progress dialog, then asks the server for the reactions on post_id as seen by the
     * session's user. Each outcome hides the dialog: rows are appended on success, and a dialog is
     * shown for an empty list, a server error flag, a non-2xx reply, a transport failure or an
     * exception while starting the call.
     */
    private void getlikedetails(String post_id) {

        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);

        try {
            // Wrapped separately so a failure to show the progress dialog does not stop the
            // request from being sent.
            Comman_code.ShowDialog(LikeDislikeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // enqueue runs the call asynchronously; Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so the adapter and dialogs can be touched directly.
            Comman_code.getRetrofitInterface_NoHeader().getlikedetails(post_id, user_id).enqueue(new Callback<LikeDislikeResponse>() {
                @Override
                public void onResponse(Call<LikeDislikeResponse> call, Response<LikeDislikeResponse> response) {
                    try {
                        Comman_code.HideDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (response.isSuccessful()) {

                        // The body carries its own error flag, so a 2xx reply can still mean there
                        // is no data.
                        boolean error = response.body().getError();


                        if (!error) {

                            // An empty reactor list gets a non-cancelable dialog whose OK goes
                            // through onBackPressed, so it exits the same way as the back button,
                            // broadcast or MainActivity restart included.
                            if (response.body().getFarmer().size() == 0){
                                AlertDialog.Builder builder = new AlertDialog.Builder(LikeDislikeActivity.this);
                                builder.setMessage("No Data Available")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                onBackPressed();

                                            }

                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }else {
                                // Appends to the adapter's live list, not a copy, then refreshes
                                // every row.
                                orderHistoryAdapter.getData().addAll(response.body().getFarmer());
                                orderHistoryAdapter.notifyDataSetChanged();

                            }



                        } else {

                            // With the error flag set, OK calls finish() directly, which skips
                            // onBackPressed and therefore its broadcast and MainActivity restart.
                            AlertDialog.Builder builder = new AlertDialog.Builder(LikeDislikeActivity.this);
                            builder.setMessage("No Data Available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            finish();

                                        }

                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } else {
                        // A non-2xx status leaves the list empty and shows the shared network
                        // error dialog.
                        Comman_code.HideDialog();
                        Comman_code.showNetworkErrorDialog(LikeDislikeActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<LikeDislikeResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(LikeDislikeActivity.this);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueuing the call; exceptions
            // inside the callbacks are not routed here.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", LikeDislikeActivity.this);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Holds the reactor list that the activity fills through getData and binds one row per
     * reactor. Each row links to an avatar zoom, the reactor's profile and the rewards screen.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {
        private List<LikeDislikeResponse.LikeDislikeFarmer> data = new ArrayList<>();
        private Context context;

        public OrderDiscountAdapter(Context context) {
            this.context = context;

        }

        /**
         * Returns the backing list itself, so callers that add to it must call
         * notifyDataSetChanged afterwards, as getlikedetails does.
         */
        public List<LikeDislikeResponse.LikeDislikeFarmer> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same row layout is inflated whatever viewType is passed in.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_likedislike, parent, false);

            return new ViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            try {
                // The whole bind sits in one try, so an exception on a row is only logged and
                // leaves that row partly bound.
                final LikeDislikeResponse.LikeDislikeFarmer result = data.get(position);


                // A null name leaves the text view with whatever it already holds.
                if (result.getName()!=null){
                    viewHolder.txt_Name.setText(result.getName());


                }


                viewHolder.edit_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Zoom opens only for a non-null, non-empty picture URL, passed as
                        // "SwtyaImgUrl"; null or "" both give the same toast.
                        if (result.getProfilepic()!=null){

                            if(result.getProfilepic().equalsIgnoreCase("")) {
                                Toast.makeText(context, "No Image Available", Toast.LENGTH_SHORT).show();
                            } else {
                                if(result.getProfilepic()!=null) {

                                    Intent intent = new Intent(v.getContext(), SwtyaZoomImg.class);
                                    intent.putExtra("SwtyaImgUrl", result.getProfilepic());
                                    v.getContext().startActivity(intent);
                                }

                            }
                        }else{
                            Toast.makeText(context, "No Image Available", Toast.LENGTH_SHORT).show();

                        }
                    }
                });



                viewHolder.txt_likeDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the position captured at bind time; the name and details texts both
                        // open the profile with farmerId as "id" and creator as "userType".
                        Intent intent = new Intent(LikeDislikeActivity.this, OtherViewProfileActivity.class);
                        intent.putExtra("id", data.get(position).getFarmerId());
                        intent.putExtra("userType", data.get(position).getCreator());
                        startActivity(intent);
                    }
                });
                viewHolder.txt_Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(LikeDislikeActivity.this, OtherViewProfileActivity.class);
                        intent.putExtra("id", data.get(position).getFarmerId());
                        intent.putExtra("userType", data.get(position).getCreator());
                        startActivity(intent);
                    }
                });


                // A null or empty picture URL shows the bundled placeholder without touching the
                // image loader.
                if (result.getProfilepic()!=null){


                    if (result.getProfilepic().equalsIgnoreCase("")){
                        viewHolder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);

                    }else{
                        // The loader is initialised with the default configuration on every bind
                        // before use. The options keep the placeholder visible while loading, on
                        // failure and for an empty URI, and resetViewBeforeLoading clears the
                        // previous bitmap first.
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(LikeDislikeActivity.this));
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                .showImageOnFail(R.mipmap.ic_no_profiles)
                                .showImageOnLoading(R.mipmap.ic_no_profiles)
                                .build();
                        ImageLoader.getInstance().displayImage(result.getProfilepic(), viewHolder.edit_profile, options);

                    }


                }else{
                    viewHolder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);

                }

                if (result.getLikeStatus()!=null){

                    // Only "1" and "0" change the icon and text; e.g. status "1" with post type
                    // "video" gives "Liked this video", while any other status leaves the layout's
                    // defaults.
                    if (result.getLikeStatus().equalsIgnoreCase("1")){
                        viewHolder.img_likedislike.setImageResource(R.drawable.ic_notification_like);
                        viewHolder.txt_likeDetails.setText("Liked this "+result.getPostType());

                    }else if (result.getLikeStatus().equalsIgnoreCase("0")){
                        viewHolder.img_likedislike.setImageResource(R.drawable.ic_notification_dislike);
                        viewHolder.txt_likeDetails.setText("Disliked this "+result.getPostType());

                    }
                }

                if (result.getIs_friend()!=null){

                    // Null or "No" (any case) hides the button; any other value becomes its label,
                    // e.g. "Pending" shows a button reading "Pending".
                    if (result.getIs_friend().equalsIgnoreCase("No")){

                        viewHolder.btn_Pending.setVisibility(View.GONE);

                    }else {

                        viewHolder.btn_Pending.setVisibility(View.VISIBLE);

                        viewHolder.btn_Pending.setText(result.getIs_friend());

                    }

                }else {

                    viewHolder.btn_Pending.setVisibility(View.GONE);

                }





                // The button opens MyRewards with type "far" whatever its label says.
                viewHolder.btn_Pending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LikeDislikeActivity.this, MyRewards.class);
                        intent.putExtra("type","far");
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

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder is only ever
            // rebound to the position it was created for, and onCreateViewHolder runs once per
            // row.
            return position;
        }


        /**
         * Looks up the row's views once per holder so onBindViewHolder can set them without
         * repeated findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            CircleImageView edit_profile,img_likedislike;

            Button btn_Pending;

            TextView txt_Name,txt_likeDetails;

            View view;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                edit_profile = (CircleImageView) itemLayoutView.findViewById(R.id.edit_profile);
                img_likedislike = (CircleImageView) itemLayoutView.findViewById(R.id.img_likedislike);

                txt_Name = (TextView) itemLayoutView.findViewById(R.id.txt_Name);
                txt_likeDetails = (TextView) itemLayoutView.findViewById(R.id.txt_likeDetails);

                btn_Pending = (Button) itemLayoutView.findViewById(R.id.btn_Pending);


                // latoFont is assigned in onCreate before the adapter is attached, so it is
                // already set when holders are built.
                txt_Name.setTypeface(latoFont);
                txt_likeDetails.setTypeface(latoFont);

            }
        }
    }
    /**
     * Same shape as getlikedetails: progress dialog, session user id, then an asynchronous
     * Retrofit call, this time sending a friend request from the session user to receiver_id.
     */
    private void sendfriendrequest(String receiver_id) {

        try {
            Comman_code.ShowDialog(LikeDislikeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String user_id = sessionData.getObjectAsString(AppConstant.USER_ID);


        try {
        Comman_code.getRetrofitInterface_NoHeader().sendfriendrequest(user_id,receiver_id).enqueue(new Callback<FriendReqResponse>() {
            @Override
            public void onResponse(Call<FriendReqResponse> call, Response<FriendReqResponse> response) {
                try {
                    Comman_code.HideDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response.isSuccessful()) {

                        // Success and error both show the server's message in a non-cancelable
                        // dialog whose OK finishes the activity; the two branches differ only in
                        // which reply produced the message.
                        boolean error = response.body().getError();
                        if (!error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LikeDislikeActivity.this);
                            builder.setMessage(response.body().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }

                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(LikeDislikeActivity.this);
                            builder.setMessage(response.body().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }

                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }


                } else {
                    // A non-2xx status or a transport failure shows the shared network error
                    // dialog and leaves the activity open.
                    Comman_code.HideDialog();
                    Comman_code.showNetworkErrorDialog(LikeDislikeActivity.this);
                }
            }

            @Override
            public void onFailure(Call<FriendReqResponse> call, Throwable t) {
                Comman_code.HideDialog();
                Comman_code.showNetworkErrorDialog(LikeDislikeActivity.this);
            }
        });
    } catch (Exception e) {
        // Reached only if building or enqueuing the call throws; the progress dialog is hidden
        // before the generic error dialog appears.
        Comman_code.HideDialog();
        e.printStackTrace();
        Comman_code.showServiceErrorDialog("Something Went Wrong!", LikeDislikeActivity.this);
    }
}


    @Override
    public void onBackPressed() {
        // The default implementation already finishes this activity; the branch below decides what
        // happens after it.
        super.onBackPressed();

        if(isNotification) {
            // Opened from a notification there may be nothing beneath this screen, so MainActivity
            // is started with NEW_TASK and CLEAR_TASK, which clears the task and makes it the new
            // root.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // The extra finish() matches the super call's effect; the broadcast then tells local
            // receivers registered for AppConstant.BROADCAST that this screen closed, with value 2
            // and from "pcancelOrderNotifys".
            finish();
            Intent broadcastIntent = new Intent(AppConstant.BROADCAST);
            broadcastIntent.putExtra("value", 2);
            broadcastIntent.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(LikeDislikeActivity.this).sendBroadcast(broadcastIntent);
        }

    }
}
