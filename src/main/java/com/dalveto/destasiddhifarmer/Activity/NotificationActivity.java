/*
 * Shows the signed-in user's notification list. onCreate sets up the toolbar and a RecyclerView
 * with an empty adapter, then, only if a network connection is up, calls notification(), which
 * fetches the entries for the stored user id through Retrofit and appends them to the adapter's
 * list. The adapter picks an icon for each row from its status string. Tapping a row either
 * finishes this screen while sending a local broadcast with action AppConstant.BROADCAST, or
 * starts another activity. Leaving by back depends on the isNotification extra read at startup:
 * set, it restarts MainActivity in a fresh task; otherwise it broadcasts the launch value back.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.NotificationResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Hidden when the server reports success but returns an empty notification list.
     */
    LinearLayout recentLayout;
    private RecyclerView list_myProducts;
    private TextView txt_NoData;
    private OrderDiscountAdapter orderHistoryAdapter;
    private SessionData sessionData;
    Typeface latoFont;
    /**
     * The "value" int extra from the launching intent, 0 if absent; it is sent back unchanged in
     * the back-press broadcast.
     */
    int value;
    /**
     * The "isNotification" boolean extra, false if absent; it picks which exit path onBackPressed
     * takes.
     */
    boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);
        final TextView txtActionName = (TextView) findViewById(R.id.txt_actionName);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
        // The toolbar layout includes a cart button that this screen does not use.
        cart_layout.setVisibility(View.GONE);
        // The arrow and the layout around it both route through onBackPressed, so every exit runs
        // the same isNotification logic.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This must run before the adapter is created, because each ViewHolder applies
        // latoFont in its constructor.
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
        sessionData = new SessionData(this);
        Intent intent = getIntent();
        value = intent.getIntExtra("value", 0);
        isNotification = intent.getBooleanExtra("isNotification", false);

        // Only "English" or "Marathi", matched case-insensitively, set a title; any other stored
        // value leaves the layout's default text.
        String language = sessionData.getObjectAsString("language");
        if (language.equalsIgnoreCase("English")) {
            txtActionName.setText("Notification");
        } else if (language.equalsIgnoreCase("Marathi")) {
            txtActionName.setText("नोटिफिकेशन");
        }

        recentLayout = (LinearLayout) findViewById(R.id.recentLayout);
        txt_NoData = (TextView) findViewById(R.id.txt_NoData);
        list_myProducts = (RecyclerView) findViewById(R.id.list_myProducts);
        // Tells RecyclerView that adding items does not change its own size, so it can skip some
        // layout passes.
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_myProducts.setLayoutManager(mLayoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());


        // The adapter starts empty; the Retrofit callback fills it later through getData().
        orderHistoryAdapter = new OrderDiscountAdapter(NotificationActivity.this);
        list_myProducts.setAdapter(orderHistoryAdapter);

        // With no connection no request is made, the list stays empty, and
        // Comman_code.getNetworkCheck is handed the language and this activity to inform the user.
        if (isNetworkAvailable()) {
            notification(sessionData.getObjectAsString(AppConstant.USER_ID));
        } else {
            Comman_code.getNetworkCheck(language, NotificationActivity.this);
        }
    }

    /**
     * True only when the system reports an active network and that network is connected;
     * getActiveNetworkInfo returns null when there is no default network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a progress dialog, then starts an asynchronous request; every callback path and the
     * catch below call HideDialog, so the dialog is always closed whatever the outcome.
     */
    private void notification(String user_id) {
        Comman_code.ShowDialog(NotificationActivity.this);
        final String language = sessionData.getObjectAsString("language");
        try {
            // enqueue returns at once and the callbacks run later on the main thread, so the outer
            // catch only sees exceptions thrown while building or queuing the call.
            Comman_code.getRetrofitInterface_NoHeader().notification(user_id).enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx response only closes the progress dialog; the list stays empty and
                    // no message is shown.
                    if (response.isSuccessful()) {
                        // The body carries its own error flag: false means the notification list
                        // is present, true means the server has nothing to show.
                        boolean error = response.body().getError();
                        if (!error) {

                            try {
                                // An empty list hides recentLayout but leaves txt_NoData as the
                                // layout defines it.
                                if (response.body().getNotification().size() != 0) {
                                    list_myProducts.setVisibility(View.VISIBLE);

                                    // Appends to the adapter's list instead of replacing it;
                                    // notification() is called only from onCreate, so the list
                                    // holds the entries of this one response.
                                    orderHistoryAdapter.getData().addAll(response.body().getNotification());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                } else {
                                    recentLayout.setVisibility(View.GONE);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (error) {

                                // The dialog is not cancelable, so the user must press Ok, which
                                // closes this screen; for a language other than English or Marathi
                                // no dialog appears and the empty screen stays open.
                                if (language.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
                                    builder.setMessage("No notifications").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else if (language.equalsIgnoreCase("Marathi")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
                                    builder.setMessage("नोटिफिकेशन उपलब्ध नाही").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }

                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    txt_NoData.setVisibility(View.VISIBLE);
                    list_myProducts.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            Comman_code.HideDialog();
            txt_NoData.setVisibility(View.VISIBLE);
            list_myProducts.setVisibility(View.GONE);
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", NotificationActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // NEW_TASK together with CLEAR_TASK clears the current task so MainActivity becomes its
        // only activity.
        if (isNotification) {
            Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // The broadcast returns the launch value, e.g. a launch with value 3 sends value 3
            // with the same "from" tag that the row taps use.
            finish();
            Intent extra = new Intent(AppConstant.BROADCAST);
            extra.putExtra("value", value);
            extra.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
        }
    }

    /**
     * Holds the notification rows; the activity fills the list through getData() and must call
     * notifyDataSetChanged afterwards.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {
        private List<NotificationResponse.Notification> data = new ArrayList<>();
        private Context context;

        /**
         * Returns the adapter's own list, so changes made by the caller change what the adapter
         * shows.
         */
        public List<NotificationResponse.Notification> getData() {
            return data;
        }

        public OrderDiscountAdapter(Context context) {
            this.context = context;
        }


        @Override
        public OrderDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_notification, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderDiscountAdapter.ViewHolder holder, final int position) {
            try {
                NotificationResponse.Notification notification = data.get(position);

                // A null or empty picture URL shows the no-profile image; any other value is
                // loaded by Picasso, which shows the same image as a placeholder until the
                // download completes.
                if (notification.getProfilepic() != null) {
                    if (notification.getProfilepic().equalsIgnoreCase("")) {
                        holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                    } else if (notification.getProfilepic() !=null){
                        Picasso.with(NotificationActivity.this).load(notification.getProfilepic())
                                .placeholder(R.mipmap.ic_no_profiles)
                                .into(holder.edit_profile);
                    }
                }else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }

                // The time string is shown in the txtStatus view; a null time leaves the text as
                // it was.
                if (notification.getTime() != null) {
                    holder.txtStatus.setText(notification.getTime());
                }


                // Like statuses map to the like icon, dislike statuses to the dislike icon, and
                // "comment", "friend" and "friendaccept" to the message icon; any other status,
                // including "reply", leaves the icon from the layout.
                if (notification.getStatus() != null) {
                    if (notification.getStatus().equalsIgnoreCase("postlike")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_like);
                    } else if (notification.getStatus().equalsIgnoreCase("commentlike")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_like);
                    } else if (notification.getStatus().equalsIgnoreCase("replylike")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_like);
                    } else if (notification.getStatus().equalsIgnoreCase("postdislike")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_dislike);
                    } else if (notification.getStatus().equalsIgnoreCase("commentdislike")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_dislike);
                    } else if (notification.getStatus().equalsIgnoreCase("replydislike")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_dislike);
                    } else if (notification.getStatus().equalsIgnoreCase("comment")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_message);
                    }else if (notification.getStatus().equalsIgnoreCase("friend")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_message);
                    }else if (notification.getStatus().equalsIgnoreCase("friendaccept")) {
                        holder.img_likedislike.setImageResource(R.drawable.ic_notification_message);
                    }

                }
                // The listener reads data.get(position) when tapped, using the position captured
                // at bind time, not the row object fetched above.
                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null status shows a toast and does nothing else.
                        if ((data.get(position).getStatus() != null)) {
                            // Every like, dislike and "comment" status takes the same action:
                            // close this screen and broadcast value 2 with a "data" extra. For
                            // example, tapping a "replylike" row sends value=2, data="data" and
                            // the usual "from" tag.
                            if (data.get(position).getStatus().equalsIgnoreCase("postlike")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("postdislike")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("commentlike")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("commentdislike")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("replylike")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("replydislike")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("comment")) {
                                finish();
                                Intent extra = new Intent(AppConstant.BROADCAST);
                                extra.putExtra("value", 2);
                                extra.putExtra("data", "data");
                                extra.putExtra("from", "pcancelOrderNotifys");
                                LocalBroadcastManager.getInstance(NotificationActivity.this).sendBroadcast(extra);
                            } else if (data.get(position).getStatus().equalsIgnoreCase("friend")) {
                                // "friend" opens MyRewards with the "received" extra and
                                // "friendaccept" opens it with "sent", both with type "far"; this
                                // screen stays on the back stack.
                                Intent intent = new Intent(NotificationActivity.this, MyRewards.class);
                                intent.putExtra("received", "received");
                                intent.putExtra("type", "far");
                                startActivity(intent);
                            }else if (data.get(position).getStatus().equalsIgnoreCase("friendaccept")) {
                                Intent intent = new Intent(NotificationActivity.this, MyRewards.class);
                                intent.putExtra("sent", "sent");
                                intent.putExtra("type", "far");
                                startActivity(intent);
                            }else if (data.get(position).getStatus().equalsIgnoreCase("reply")) {
                                // "reply" starts MainActivity with the "mywall" extra without
                                // finishing this screen; any status that matches no branch does
                                // nothing on tap.
                                Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
                                intent.putExtra("mywall", "mywall");
                                startActivity(intent);

                            }
                        } else {
                            Toast.makeText(context, "Post is not available for this user", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The notification text goes into txt_Name; a null text leaves the recycled view's
                // previous text.
                if (notification.getText() != null) {
                    holder.txt_Name.setText(notification.getText());
                }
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_Name, txtStatus;
            CircleImageView edit_profile, img_likedislike;
            TextView txt_naming;
            LinearLayout allLayout;

            /**
             * Looks up each row view once so binding does not search the item layout again.
             */
            public ViewHolder(View view) {
                super(view);
                this.edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                this.img_likedislike = (CircleImageView) view.findViewById(R.id.img_likedislike);
                this.txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                this.txt_naming = (TextView) view.findViewById(R.id.txt_naming);
                this.txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                this.allLayout = (LinearLayout) view.findViewById(R.id.allLayout);

                // Only the name and time views get the Lato font.
                txt_Name.setTypeface(latoFont);
                txtStatus.setTypeface(latoFont);

            }
        }
    }
}
