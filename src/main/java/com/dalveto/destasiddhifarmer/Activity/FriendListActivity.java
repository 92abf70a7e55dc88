/*
 * Lists the friends of either the signed-in user or another user whose id is passed in, and opens
 * a friend's profile when a row is tapped. onCreate sets up the toolbar, the title and the
 * adapter, then loads the list once if the network is up. getfriends sends the request, and its
 * callback appends the returned friends to the adapter. Each row loads the friend's photo through
 * Universal Image Loader, with a placeholder for missing or failed images. Back handling starts a
 * fresh MainActivity when the screen came from a notification.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.FrienListResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendListActivity extends AppCompatActivity {
    RecyclerView list_newOffers;
    OrderDiscountAdapter orderDiscountAdapter;
    private SessionData sessionData;
    /**
     * Set from the "isNotification" extra, false when absent; onBackPressed reads it.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        Toolbar toolbar = (Toolbar)findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        TextView headerText = (TextView) findViewById(R.id.txt_actionName);
        ImageView back = (ImageView)findViewById(R.id.img_back);
        FrameLayout cartLayout = (FrameLayout)findViewById(R.id.cart_layout);
        // The cart area of the shared toolbar layout is hidden on this screen.
        cartLayout.setVisibility(View.GONE);
        // Both the arrow and its surrounding layout go through onBackPressed, so the notification
        // check applies to either tap.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        isNotification = getIntent().getBooleanExtra("isNotification", false);
        sessionData = new SessionData(FriendListActivity.this);
        list_newOffers = (RecyclerView)findViewById(R.id.list_newOffers);
        // The title is set for "English" or "Marathi" only; any other value keeps the layout's
        // text.
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("English")) {
            headerText.setText("Friend List");
        } else if (language.equalsIgnoreCase("Marathi")) {
            headerText.setText("फ्रेंड लिस्ट");
        }

        list_newOffers.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FriendListActivity.this);
        list_newOffers.setLayoutManager(layoutManager);
        list_newOffers.setItemAnimator(new DefaultItemAnimator());
        orderDiscountAdapter = new OrderDiscountAdapter(FriendListActivity.this);
        list_newOffers.setAdapter(orderDiscountAdapter);
        // The list is loaded only here, once per activity instance. With no connection the list
        // stays empty until the activity is created again.
        if (isNetworkAvailable()) {
            getfriends();
        }
        else {
            Comman_code.getNetworkCheck(language,FriendListActivity.this);
        }
    }

    /**
     * True only for an active network that reports itself connected; this does not show that the
     * server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches friends of the user named by the "id" extra (another user's profile), otherwise of
     * the stored user id. The progress dialog is hidden on a response, on a failure, and when
     * enqueueing throws.
     */
    private void getfriends() {
        String UserId = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : sessionData.getObjectAsString(AppConstant.USER_ID);
        Comman_code.ShowDialog(FriendListActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().getfriends(UserId).enqueue(new Callback<FrienListResponse>() {

                @Override
                public void onResponse(Call<FrienListResponse> call, Response<FrienListResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx response only hides the dialog; nothing else is shown and the list
                    // stays empty.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                // An empty friend list shows a service error dialog and adds no
                                // rows.
                                if (response.body().getFriend().size() == 0) {
                                    Comman_code.showServiceErrorDialog("No Product Available",FriendListActivity.this);
                                } else {
                                    // Rows are appended without clearing. The list starts empty
                                    // and this request runs once per activity instance, so rows
                                    // are not added twice.
                                    orderDiscountAdapter.getData().addAll(response.body().getFriend());
                                    orderDiscountAdapter.notifyDataSetChanged();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FriendListActivity.this);
                            builder.setMessage("No FriendList Available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Dismissing the dialog also finishes the activity, so
                                            // the user returns to the previous screen rather than
                                            // an empty list.
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FrienListResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    // Transport failures such as no connection or a timeout leave the list as it
                    // was.
                    Comman_code.showNetworkErrorDialog(FriendListActivity.this);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueueing the call, before any callback
            // runs.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", FriendListActivity.this);
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, a notification launch starts MainActivity with NEW_TASK
        // and CLEAR_TASK, leaving it as the only activity in the task; otherwise the screen just
        // closes.
        super.onBackPressed();
        if (isNotification) {
            Intent startmain = new Intent(FriendListActivity.this, MainActivity.class);
            startmain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startmain);
        } else {
            finish();
        }
    }
    /**
     * Holds the friends shown in the list. getData exposes the live list so getfriends can append
     * to it, and each change needs a notify call before the RecyclerView redraws.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {
        private List<FrienListResponse.Friend> data = new ArrayList<>();
        private Context context;
        public OrderDiscountAdapter(Context context) {
            this.context = context;
        }
        public List<FrienListResponse.Friend> getData() {
            return data;
        }

        @Override
        public OrderDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendlist, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                final FrienListResponse.Friend friend = data.get(position);


                // A null or empty photo URL shows the placeholder directly, without going through
                // the image loader.
                if (friend.getPhoto() != null) {
                    if (friend.getPhoto().equalsIgnoreCase("")) {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    } else {
                        // The loader is initialised with a default configuration on each bind
                        // before use. The options show the placeholder while loading, on failure
                        // and for an empty URI, and resetViewBeforeLoading clears the previous
                        // image first.
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(FriendListActivity.this));
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                                .cacheInMemory(true).resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.mipmap.ic_no_profiles)
                                .showImageOnFail(R.mipmap.ic_no_profiles)
                                .showImageOnLoading(R.mipmap.ic_no_profiles).build();
                        imageLoader.displayImage(friend.getPhoto(), holder.edit_profile, displayImageOptions);
                    }
                } else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }
                // Opens the profile screen for this friend, passing its id and a userType fixed to
                // "Farmer".
                holder.friendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FriendListActivity.this, OtherViewProfileActivity.class);
                        intent.putExtra("id",data.get(position).getId());
                        intent.putExtra("userType","Farmer");
                        startActivity(intent);
                    }
                });
                // The name is set only when non-null; otherwise the layout's text stays.
                if(friend.getName() != null){
                    holder.txt_ProfileName.setText(friend.getName());
                }

            } catch (Exception e) {
                // Errors while binding are only logged, which can leave a row partly filled.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Returning the position gives every row its own view type, so a holder is never reused
         * for a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the photo, name and tap-target views for one row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_ProfileName;
            LinearLayout friendLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                edit_profile = (CircleImageView) itemView.findViewById(R.id.edit_profile);
                txt_ProfileName = (TextView)itemView.findViewById(R.id.txt_ProfileName);
                friendLayout = (LinearLayout)itemView.findViewById(R.id.friendLayout);

            }
        }
    }
}
