/*
 * Shows the signed-in user's friend requests of one kind, chosen by the "type" intent extra, in a
 * swipe-to-refresh list, and lets the user accept or decline pending ones. onCreate sets up the
 * toolbar, picks Marathi or English texts from the stored language and calls sentfriendrequest,
 * which fetches rows with Retrofit and replaces the adapter's list in place. Each row's Accept and
 * Decline buttons call userRequestAccepted or userRequestDeclined. On success the user confirms a
 * message, and the activity finishes and restarts with the same intent, so the list is fetched
 * again. The inner adapter and view holder read the activity's sessionData and latoFont and call
 * its methods directly.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.AcceptInviteResponse;
import com.dalveto.destasiddhifarmer.ModelClass.DeclineResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RequestDetailsResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that holds the request list. Its fields are filled in onCreate and read later by the
 * network callbacks and the inner adapter, so they must be set before the first fetch starts.
 */
public class MyRewards extends AppCompatActivity {
    private RecyclerView list_myProducts;
    /**
     * Owns the only list of rows shown. sentfriendrequest edits that list in place through
     * getData() and then notifies the adapter.
     */
    private OrderDiscountAdapter orderHistoryAdapter;
    SessionData sessionData;
    TextView txt_actionName,txt_empty;
    /**
     * Lato typeface loaded once in onCreate and applied by every ViewHolder. It must be assigned
     * before any row is created.
     */
    Typeface latoFont;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Request category from the "type" intent extra, passed unchanged to every fetch, including
     * refreshes. getStringExtra gives null when the extra is absent.
     */
    String Type;
      /**
       * Builds the screen in a fixed order: views and listeners, then font and session, then the
       * list, and only then the first fetch, because the fetch callbacks write into txt_empty and
       * the adapter. Any exception during setup is printed, and the screen stays as far as it got.
       */
      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        try
        {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(myToolbar);


            txt_actionName= (TextView)findViewById(R.id.txt_actionName);
            ImageView img_back= (ImageView)findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout)findViewById(R.id.cart_layout);
            // The cart badge is hidden on this screen.
            cart_layout.setVisibility(View.GONE);
            // Both the back icon and the layout around it close the activity.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/Lato-Regular.ttf");
            sessionData=new SessionData(this);

            Type = getIntent().getStringExtra("type");
            txt_empty = (TextView)findViewById(R.id.txt_empty);
            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
            list_myProducts = (RecyclerView)findViewById(R.id.list_myProducts);
            list_myProducts.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            list_myProducts.setLayoutManager(mLayoutManager);
            list_myProducts.setItemAnimator(new DefaultItemAnimator());
            orderHistoryAdapter = new OrderDiscountAdapter(this);
            list_myProducts.setAdapter(orderHistoryAdapter);



            // The language is read once here and captured by the refresh listener below. Only
            // "Marathi" and "English" set texts; any other value keeps the layout's own texts and
            // shows no offline dialog.
            final String language=sessionData.getObjectAsString("language");
            if(language.equalsIgnoreCase("Marathi")){
                txt_empty.setText("कोणतीही फ्रेंड रिक्वेस्ट आलेली नाही");
                txt_actionName.setText("मित्र जोडा");
            }else if(language.equalsIgnoreCase("English")){
                txt_empty.setText("No Friend Request received");
                txt_actionName.setText("Friend Request");
            }
            // The first fetch runs only when a network is connected. Otherwise an offline dialog
            // in the chosen language is shown and no rows are loaded.
            if (isNetworkAvailable()){
                sentfriendrequest(Type);
            }else {
                if (language.equalsIgnoreCase("Marathi")){
                    Comman_code.showServiceErrorDialog("सध्या आपले इंटरनेट कनेक्शन ऑफलाईन दिसत आहे.",MyRewards.this);

                }else if (language.equalsIgnoreCase("English")){
                    Comman_code.showServiceErrorDialog("Internet connections seems to be offline",MyRewards.this);

                }
            }

            // Pull to refresh repeats the same network check and fetch with the same Type.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (isNetworkAvailable()){
                        sentfriendrequest(Type);
                    }else {
                        if (language.equalsIgnoreCase("Marathi")){
                            Comman_code.showServiceErrorDialog("सध्या आपले इंटरनेट कनेक्शन ऑफलाईन दिसत आहे.",MyRewards.this);

                        }else if (language.equalsIgnoreCase("English")){
                            Comman_code.showServiceErrorDialog("Internet connections seems to be offline",MyRewards.this);

                        }
                    }
                    // The spinner stops right after the call is queued, not when the response
                    // arrives, because sentfriendrequest returns before the server answers.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the request rows for the stored user id and type and replaces the adapter contents.
     * The call is asynchronous: the method returns at once, and the Retrofit callbacks run later
     * on the main thread, each closing the dialog opened here.
     */
    private void sentfriendrequest(String type) {
        Comman_code.ShowDialog(MyRewards.this);
        // The user id is read from the session on each call, so a refresh uses the currently
        // stored user.
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        try
        {
            Call<RequestDetailsResp> call = Comman_code.getRetrofitInterface_NoHeader().getRequestDetails(userId,type);
            call.enqueue(new Callback<RequestDetailsResp>() {
                @Override
                public void onResponse(Call<RequestDetailsResp> call, Response<RequestDetailsResp> response) {
                    Comman_code.HideDialog();
                    // Only an HTTP success is inspected. Any other status just shows the empty
                    // text and leaves the current rows in place.
                    if(response.isSuccessful())
                    {
                        Boolean error = response.body().getError();
                        // The empty text is hidden first and shown again below only when there is
                        // nothing to list.
                        txt_empty.setVisibility(View.GONE);
                        if(!error) {
                            try {
                                // A non-empty result replaces the list: removeAll with the list
                                // itself empties it, then the new rows are added. For example, two
                                // rows from an old fetch plus three new ones leave exactly three.
                                if (response.body().getData().size() != 0) {
                                    orderHistoryAdapter.getData().removeAll(orderHistoryAdapter.getData());
                                    orderHistoryAdapter.getData().addAll(response.body().getData());
                                    orderHistoryAdapter.notifyDataSetChanged();
                                }

                                else{
                                    // An empty result clears old rows, so a refresh that returns
                                    // nothing does not keep stale entries.
                                    orderHistoryAdapter.getData().clear();
                                    orderHistoryAdapter.notifyDataSetChanged();
                                    txt_empty.setVisibility(View.VISIBLE);

                                }

                            }
                            catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // A response flagged as an error is treated like an empty result.
                            if(error)
                            {
                                orderHistoryAdapter.getData().clear();
                                orderHistoryAdapter.notifyDataSetChanged();
                                txt_empty.setVisibility(View.VISIBLE);

                            }

                        }
                    }
                    else
                    {
                        txt_empty.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFailure(Call<RequestDetailsResp> call, Throwable e) {
                    // A network failure keeps whatever rows are shown and also reveals the empty
                    // text.
                    Comman_code.HideDialog();
                    txt_empty.setVisibility(View.VISIBLE);
                }
            });


        }
        catch (Exception e) {
            // An exception while building or queuing the call closes the dialog and shows a
            // generic error.
            Comman_code.HideDialog();
            txt_empty.setVisibility(View.VISIBLE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyRewards.this);
        }
    }

    /**
     * Internet Connection Checking
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both checks are
        // needed. True means a connected network, not that the server is reachable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Code for Farmer Accept the User Request
     */

    private void userRequestAccepted(String senderId, String receiverId, String status, String user_type) {
        // Sends the accept for one request and shows the server's message. The first two
        // parameters reach friendrequestAccepted swapped, receiverId first. For a receiver row the
        // call becomes (row id, user id, row type, "far"); for a sender row it becomes (user id,
        // row id, "far", row type).
        Comman_code.ShowDialog(MyRewards.this);
        try
        {
            Call<AcceptInviteResponse> call = Comman_code.getRetrofitInterface_NoHeader().friendrequestAccepted(receiverId,senderId,status,user_type);
            call.enqueue(new Callback<AcceptInviteResponse>() {
                @Override
                public void onResponse(Call<AcceptInviteResponse> call, Response<AcceptInviteResponse> response) {
                    Comman_code.HideDialog();
                    // A missing body, as with a non-success HTTP status, ends silently once the
                    // dialog is closed.
                    if (response.body() == null) {
                        return;
                    }

                    Boolean error = response.body().getError();
                    if(!error) {
                        try {
                            // The message cannot be dismissed except by Ok. Ok finishes and
                            // restarts this activity with its original intent, so the same type is
                            // fetched afresh and the row shows its new status.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MyRewards.this);
                            builder.setMessage(response.body().getRequestAccepted())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            finish();
                                            startActivity(getIntent());
                                        }
                                    });
                            builder.create().show();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        if(error)
                        {
                            // An error flag gives a fixed toast, not the server's message.
                            Toast.makeText(MyRewards.this,"No Data Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AcceptInviteResponse> call, Throwable e) {
                    // A failure only closes the dialog; the row keeps its pending buttons, so the
                    // user can try again.
                    Comman_code.HideDialog();
                }
            });


        }
        catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyRewards.this);
        }
    }

    /**
     * Code for Farmer Decline the User Request
     */

    private void userRequestDeclined(String senderId, String receiverId, String status, String user_type) {
        // Same flow as userRequestAccepted, for declining. The parameters reach
        // friendrequestDeclined with receiverId first, and success restarts the activity after Ok.
        Comman_code.ShowDialog(MyRewards.this);
        try
        {
            Call<DeclineResponse> call = Comman_code.getRetrofitInterface_NoHeader().friendrequestDeclined(receiverId,senderId,status,user_type);
            call.enqueue(new Callback<DeclineResponse>() {
                @Override
                public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                    Comman_code.HideDialog();
                    if (response.body() == null) {
                        return;
                    }

                    Boolean error = response.body().getError();
                    if(!error) {
                        try {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MyRewards.this);
                            builder.setMessage(response.body().getRequestDeclined())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            finish();
                                            startActivity(getIntent());
                                        }
                                    });
                            builder.create().show();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        if(error)
                        {
                            // Unlike accept, an error here shows the server's own decline message.
                            // Concatenating with "" prints "null" if that message is absent.
                            Toast.makeText(MyRewards.this,""+response.body().getRequestDeclined(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeclineResponse> call, Throwable e) {
                    Comman_code.HideDialog();
                }
            });


        }
        catch (Exception e) {
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",MyRewards.this);
        }
    }

    /**
     * Adapter over the request rows. It is an inner class so that rows can read sessionData and
     * latoFont and call the activity's accept and decline methods.
     */
    public class OrderDiscountAdapter extends RecyclerView.Adapter<OrderDiscountAdapter.ViewHolder> {

        /**
         * Starts empty and is never reassigned, only edited, so the reference returned by getData
         * stays valid.
         */
        private List<RequestDetailsResp.Datum> data = new ArrayList<RequestDetailsResp.Datum>();
        private Context context;

        public OrderDiscountAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the live list, not a copy. Callers must call notifyDataSetChanged after editing
         * it.
         */
        public List<RequestDetailsResp.Datum> getData() {
            return data;
        }

        @Override
        public OrderDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_request, parent, false);
            return new OrderDiscountAdapter.ViewHolder(view);
        }

        /**
         * Set data in Views
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Fills one row: avatar, mobile number, status buttons and their click actions, then
            // the name. Any exception is printed, and the row stays partly bound.
            try {
                final   RequestDetailsResp.Datum friendrequest = data.get(position);
                // The language is read on each bind, so labels follow the stored setting.
                final String language=sessionData.getObjectAsString("language");

                //Set the image if it is not null
                if (friendrequest.getProfilepic() != null ) {
                    // An empty picture path gives a square 40 px tile with the name's first letter
                    // in upper case; a name starting with "s" shows "S". A random material colour
                    // is chosen on each bind, so the colour can change when the row is bound
                    // again.
                    if (friendrequest.getProfilepic().equalsIgnoreCase("") ){
                        if (friendrequest.getName() != null ) {
                            String value = String.valueOf(friendrequest.getName().toUpperCase().charAt(0));
                            ColorGenerator generator = ColorGenerator.MATERIAL;

                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .width(40)  // width in px
                                    .height(40) // height in px
                                    .endConfig()
                                    .buildRect(value, generator.getRandomColor());
                            holder.edit_profile.setImageDrawable(drawable);
                        } else {
                            holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                        }
                    }else{
                        // Any other non-null value is handed to Picasso as the image to load, with
                        // the default avatar shown until it arrives.
                        Picasso.with(MyRewards.this).load(friendrequest.getProfilepic()).placeholder(R.mipmap.ic_no_profiles).into(holder.edit_profile);
                    }
                } else {
                    holder.edit_profile.setImageResource(R.mipmap.ic_no_profiles);
                }

                // Set the Mobile number
                if (friendrequest.getMobile() != null) {
                    holder.txt_MobileNumber.setVisibility(View.VISIBLE);
                    holder.txt_MobileNumber.setText(friendrequest.getMobile());
                } else {
                    holder.txt_MobileNumber.setVisibility(View.GONE);
                }

                // The status decides which buttons show. "accepted" shows only the first button,
                // as a label; "pending" shows both, as actions; "rejected" and "sent" show only
                // the second button, as a label. Other values leave both buttons as they were.
                if (friendrequest.getStatus() != null ) {
                    if (friendrequest.getStatus().equalsIgnoreCase("accepted") ){
                        holder.btn_Accepted.setVisibility(View.VISIBLE);
                        holder.btn_Pending.setVisibility(View.GONE);

                        if(language.equalsIgnoreCase("English")){
                            holder.btn_Accepted.setText("Accepted");
                        }else  if(language.equalsIgnoreCase("Marathi")){
                            holder.btn_Accepted.setText("स्वीकारले आहे");
                        }

                    }else if (friendrequest.getStatus().equalsIgnoreCase("pending")){
                        holder.btn_Pending.setVisibility(View.VISIBLE);
                        holder.btn_Accepted.setVisibility(View.VISIBLE);

                        if(language.equalsIgnoreCase("English")){
                            holder.btn_Pending.setText("Decline");
                            holder.btn_Accepted.setText("Accept");
                        }else  if(language.equalsIgnoreCase("Marathi")){
                            holder.btn_Pending.setText("नाकारा");
                            holder.btn_Accepted.setText("स्वीकारा");
                        }

                    }else if(friendrequest.getStatus().equalsIgnoreCase("rejected")){
                        holder.btn_Pending.setVisibility(View.VISIBLE);
                        holder.btn_Accepted.setVisibility(View.GONE);

                        if(language.equalsIgnoreCase("English")){
                            holder.btn_Pending.setText("Rejected");
                        }else  if(language.equalsIgnoreCase("Marathi")){
                            holder.btn_Pending.setText("नाकारले आहे");
                        }
                    }
                    else if(friendrequest.getStatus().equalsIgnoreCase("sent")){
                        holder.btn_Pending.setVisibility(View.VISIBLE);
                        holder.btn_Accepted.setVisibility(View.GONE);

                        if(language.equalsIgnoreCase("English")){
                            holder.btn_Pending.setText("Sent");
                        }else  if(language.equalsIgnoreCase("Marathi")){
                            holder.btn_Pending.setText("पाठवलेले");
                        }

                    }

                }



                //Code to Accept the request
                holder.btn_Accepted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks act only on pending rows, so the same button shown as an
                        // "Accepted" label does nothing. user_type sets the argument order: for
                        // "receiver" the user id goes first, for "sender" the row id goes first,
                        // and a null or other type does nothing.
                        if ("pending".equalsIgnoreCase(friendrequest.getStatus())){
                            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                            if(friendrequest.getUser_type() != null ) {
                                if(friendrequest.getUser_type().equalsIgnoreCase("receiver")) {
                                    userRequestAccepted(userId, data.get(position).getId(), data.get(position).getType(),"far");
                                }else if(friendrequest.getUser_type().equalsIgnoreCase("sender")) {
                                    userRequestAccepted(data.get(position).getId(), userId, "far",data.get(position).getType());
                                }
                            }
                        }
                    }
                });

                //Code to decline the Request
                holder.btn_Pending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decline also acts only on pending rows and asks for confirmation first.
                        // The two language branches differ only in the message text, and any other
                        // language shows no dialog.
                        if ("pending".equalsIgnoreCase(friendrequest.getStatus())){

                            if(language.equalsIgnoreCase("English")) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(MyRewards.this);
                                builder.setMessage("Are you sure you want to Decline?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                // The confirmation closes before the request starts.
                                                // The receiver and sender argument order matches the
                                                // Accept button.
                                                dialog.cancel();
                                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                                if(friendrequest.getUser_type() != null ) {
                                                    if(friendrequest.getUser_type().equalsIgnoreCase("receiver")) {
                                                        userRequestDeclined(userId, data.get(position).getId(), data.get(position).getType(),"far");
                                                    }else if(friendrequest.getUser_type().equalsIgnoreCase("sender")) {
                                                        userRequestDeclined(data.get(position).getId(), userId, "far",data.get(position).getType());
                                                    }
                                                }
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                            }
                                        });
                                builder.create().show();
                            }else if(language.equalsIgnoreCase("Marathi")) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(MyRewards.this);
                                builder.setMessage("आपण निश्चितपणे नाकारू इच्छित आहात का?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                                String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                                                if(friendrequest.getUser_type() != null ) {
                                                    if(friendrequest.getUser_type().equalsIgnoreCase("receiver")) {
                                                        userRequestDeclined(userId, data.get(position).getId(), data.get(position).getType(),"far");
                                                    }else if(friendrequest.getUser_type().equalsIgnoreCase("sender")) {
                                                        userRequestDeclined(data.get(position).getId(), userId, "far",data.get(position).getType());
                                                    }
                                                }
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                            }
                                        });
                                builder.create().show();
                            }

                        }
                    }
                });

                // Tapping the name opens the profile for the row's id, with userType always set to
                // "Farmer".
                holder.txt_Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MyRewards.this, OtherViewProfileActivity.class);
                        intent.putExtra("id",data.get(position).getId());
                        intent.putExtra("userType", "Farmer");
                        startActivity(intent);
                    }
                });

                //Set the name
                if (friendrequest.getName() != null) {
                    holder.txt_Name.setText(friendrequest.getName());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows.
            return (null != data ? data.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder is only reused
            // for a row at the same position.
            return position;
        }

        /**
         * Looks up the row views once and applies the activity's Lato font to all four text views.
         * The row layout must contain these ids.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView edit_profile;
            TextView txt_Name,txt_MobileNumber,btn_Accepted,btn_Pending;
            public ViewHolder(View view) {
                super(view);
                this.edit_profile = (CircleImageView) view.findViewById(R.id.edit_profile);
                this.txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                this.txt_MobileNumber = (TextView) view.findViewById(R.id.txt_MobileNumber);
                this.btn_Accepted = (TextView) view.findViewById(R.id.btn_Accepted);
                this.btn_Pending = (TextView) view.findViewById(R.id.btn_Pending);
                this.txt_Name.setTypeface(latoFont);
                this.txt_MobileNumber.setTypeface(latoFont);
                this.btn_Accepted.setTypeface(latoFont);
                this.btn_Pending.setTypeface(latoFont);

            }
        }

    }


}
