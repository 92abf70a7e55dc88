/*
 * Shows the signed-in farmer a list of nearby dealers fetched from the server, and lets the farmer
 * ask a listed dealer to connect or propose a dealer that is not listed. onResume checks
 * connectivity and calls getDealersNearMe, whose Retrofit callback fills the inner adapter's list
 * in place and refreshes it. The adapter's row buttons call getDealerConnection, and the request
 * button opens a form dialog whose submit runs validate and then requestNewDealer. Screen text is
 * chosen from the "language" value in SessionData, with English and Marathi handled. Each network
 * call shows the shared Comman_code progress dialog before it is queued and hides it in every
 * callback path, and a successful connect or request goes through onBackPressed to leave the
 * screen.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.RequestNewDealerResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.DealerNetworkResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inner classes and callbacks read these fields directly, so the view references set in onCreate
 * and GetNewDealer must be assigned before the matching callbacks can fire.
 */
public class DealersNetworkActivity extends AppCompatActivity {
    TextView txt_actionName;
    SessionData sessionData;
    RecyclerView list_newOffers;
    OrderHistoryAdapters adapters;
    Typeface latoFont;
    Button btn_requestNewDealer;
    int subval;
    /**
     * True when the launching intent says the screen was opened from a notification; onBackPressed
     * then restarts MainActivity in a fresh task instead of just finishing.
     */
    boolean isNotification;
    /**
     * Page size sent to the server; onResume passes it to getDealersNearMe, where a page shorter
     * than this marks the list as complete.
     */
    int limit=10;
    /**
     * Paging flags: getDealersNearMe resets isLoading after each response and sets isAllCalled
     * once a short page arrives.
     */
    boolean isLoading=false;
    boolean isAllCalled=false;
    /**
     * These point at the fields of the most recent request dialog; GetNewDealer reassigns them
     * each time it builds a dialog, and validate and the submit handler read them.
     */
    EditText Edt_DealerName,Edt_ShopName,Edt_MobileNumber;
    String dealerName,shopName,mobileNumber;
    int skip;
    /**
     * Builds the toolbar, back handlers, list and request button. Everything after setContentView
     * sits in one try, so an exception at any step skips the remaining setup and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealers_network);
        try {
            sessionData=new SessionData(this);
            list_newOffers =(RecyclerView)findViewById(R.id.list_newOffers);
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName=(TextView)findViewById(R.id.txt_actionName);
            ImageView imgBack=(ImageView)findViewById(R.id.img_back);
            FrameLayout cart_layout=(FrameLayout)findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();

                }
            });
            // Read once here for the labels; later methods read the language from the session
            // again.
            String lang = sessionData.getObjectAsString("language");
            Intent myIntent = getIntent();
            // Both extras fall back when absent: subval to 0 and isNotification to false, so a
            // plain launch takes the finish-and-broadcast branch of onBackPressed.
            subval = myIntent.getIntExtra("subval", 0);
            isNotification=myIntent.getBooleanExtra("isNotification",false);
            list_newOffers.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            list_newOffers.setLayoutManager(linearLayoutManager);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts with an empty list; rows appear only after getDealersNearMe fills
            // it.
            adapters=new OrderHistoryAdapters(this);
            list_newOffers.setAdapter(adapters);
            btn_requestNewDealer=(Button)findViewById(R.id.btn_requestNewDealer);
            btn_requestNewDealer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetNewDealer();
                }
            });
            // Only English and Marathi replace the labels; any other value keeps the layout's own
            // text. A null language would throw here, and the catch below logs it after the
            // listeners are already set.
            if (lang.equalsIgnoreCase("English")){
                txt_actionName.setText("My Dealers");
                btn_requestNewDealer.setText("Request New Dealer");
            }
            else if (lang.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("माझे डीलर");
                btn_requestNewDealer.setText("नवीन डीलर जोडा");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on each return to the screen, so the list is reloaded from the first page (skip 0),
     * which clears the old rows. Without a connection Comman_code shows its network message and
     * the list is left as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            getDealersNearMe(limit,0);
        } else {
            sessionData = new SessionData(this);
            Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), this);

        }
    }
    /**
     * Reports a connection only when an active network exists and is connected; a null NetworkInfo
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Loads one page of dealers for the stored user id and language. limit goes out as a string
     * and skip as an int; skip 0 replaces the adapter's rows, and any other value appends after
     * them. Both parameters shadow the fields of the same names.
     */
    public void getDealersNearMe(int limit,int skip) {
        String UserId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");
        String limit1=String.valueOf(limit);
        // The progress dialog is shown before the call is queued; each callback branch and the
        // catch below hide it.
        Comman_code.ShowDialog(this);
        try {
            // enqueue runs the request off the main thread and delivers onResponse or onFailure
            // back on it, so the callbacks can touch views directly.
            Comman_code.getRetrofitInterface_NoHeader().getDealersNearMe(UserId, limit1,skip,lang).enqueue(new Callback<DealerNetworkResp>() {
                @Override
                public void onResponse(Call<DealerNetworkResp> call, Response<DealerNetworkResp> response) {
                    Comman_code.HideDialog();
                    try {
                        // A null body, as Retrofit gives for a non-2xx reply, throws here and
                        // lands in the catch, which hides the list.
                        if (!response.body().getError()) {
                            list_newOffers.setVisibility(View.VISIBLE);
                            list_newOffers.setHasFixedSize(true);
                            // Keeps up to 20 off-screen rows attached so that scrolling back does
                            // not rebind them.
                            int cacheSize = 20;
                            list_newOffers.setItemViewCacheSize(cacheSize);
                            list_newOffers.setDrawingCacheEnabled(true);

                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            // A fresh pool with a limit of 0 for view type 0 means the first row's
                            // holder is never pooled. Because getItemViewType returns the
                            // position, every row has its own type, so pooled holders are reused
                            // only for the same position.
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            RecyclerView.RecycledViewPool recycledViewPool =
                                    list_newOffers.getRecycledViewPool();
                            recycledViewPool.setMaxRecycledViews(0, 0);
                            TypeToken<ArrayList<DealerNetworkResp>> token = new TypeToken<ArrayList<DealerNetworkResp>>() {
                            };
                            // The captured skip decides the mode: 0 empties the adapter's list
                            // first, so a reload does not duplicate rows.
                            if (skip == 0) {
                                adapters.getData().removeAll(adapters.getData());
                            }
                            // Appends straight into the adapter's own list; nothing changes on
                            // screen until notifyDataSetChanged below.
                            adapters.getData().addAll(response.body().getDealer());
                            // Example with limit 10: a page of 7 dealers marks the list complete,
                            // while a page of exactly 10 leaves isAllCalled false.
                            if (response.body().getDealer().size() < limit) {
                                isAllCalled = true;
                            }
                            isLoading = false;

                            adapters.notifyDataSetChanged();
                        } else {
                            // An error flag from the server means no dealers. The dialog cannot be
                            // cancelled, and its Ok closes the screen through onBackPressed.
                            // Languages other than English and Marathi get no dialog, only the
                            // reset below.
                            if (response.body().getError()) {
                                String language = sessionData.getObjectAsString("language");
                                if (language.equalsIgnoreCase("English")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealersNetworkActivity.this);

                                    alertDialogBuilder.setMessage("Dealers not available")
                                            .setCancelable(false).setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // if this button is clicked, close
                                                    // current activity

                                                    onBackPressed();


                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();

                                } else if (language.equalsIgnoreCase("Marathi")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealersNetworkActivity.this);

                                    alertDialogBuilder.setMessage("डीलर उपलब्ध नाही")
                                            .setCancelable(false).setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // if this button is clicked, close
                                                    // current activity

                                                    onBackPressed();


                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                                // Hides the progress dialog again and clears the loading flag
                                // whichever language branch ran.
                                Comman_code.HideDialog();
                                isLoading = false;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body or filling the list hides the whole
                        // list.
                        list_newOffers.setVisibility(View.GONE);
                        Comman_code.HideDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DealerNetworkResp> call, Throwable t) {
                    // Network or conversion failures hide the list and the progress dialog but
                    // show no message.
                    list_newOffers.setVisibility(View.GONE);
                    Comman_code.HideDialog();

                }
            });
        }catch (Exception e){
            // Reached if building or queuing the call throws. Unlike the callback failures, this
            // path also shows the service error dialog, with fixed English text.
            list_newOffers.setVisibility(View.GONE);
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", this);

        }
    }
    /**
     * Each back route goes through here, including the Ok buttons of the result dialogs.
     */
    @Override
    public void onBackPressed() {
        // The superclass handles the back action first; the branches below add what must happen
        // after it.
        super.onBackPressed();
        // Opened from a notification, MainActivity is started with NEW_TASK and CLEAR_TASK, which
        // clears the current task so MainActivity becomes its only screen.
        if(isNotification){
            Intent intent = new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else{
            finish();
            // Sent after finish so that receivers registered in the app for AppConstant.BROADCAST
            // learn, through the "from" extra, how this screen was left.
            Intent intent2 = new Intent(AppConstant.BROADCAST);
            intent2.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

        }


    }

    /**
     * Builds a fresh request dialog on each tap. Its fields replace the activity's Edt_
     * references, so validate and the submit handler read the dialog that is open.
     */
    private void GetNewDealer() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_request_new_dealer);

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable
                    (new ColorDrawable(Color.TRANSPARENT));
            TextView txt_request=(TextView)dialog.findViewById(R.id.txt_request);
            TextInputLayout TILDealerName=(TextInputLayout)dialog.findViewById(R.id.TILDealerName);
            Edt_DealerName=(EditText)dialog.findViewById(R.id.Edt_DealerName);
            TextInputLayout TILshopName=(TextInputLayout)dialog.findViewById(R.id.TILshopName);
            Edt_ShopName=(EditText)dialog.findViewById(R.id.Edt_ShopName);
            TextInputLayout TILmobileLayout=(TextInputLayout)dialog.findViewById(R.id.TILmobileLayout);
            Edt_MobileNumber=(EditText)dialog.findViewById(R.id.Edt_MobileNumber);
            Button btn_signin=(Button)dialog.findViewById(R.id.btn_signin);
            ImageView img_close=(ImageView)dialog.findViewById(R.id.img_close);
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");
            txt_request.setTypeface(latoFont);
            btn_signin.setTypeface(latoFont);
            // Unlike onCreate, a null language is tolerated here and simply leaves the layout's
            // labels. It is final so the submit listener can pass it to the network check.
            final String language = sessionData.getObjectAsString("language");
            if (language != null) {
                if (language.equalsIgnoreCase("Marathi")) {
                    txt_request.setText("नवीन डीलर जोडा");
                    btn_signin.setText("सबमिट करा");
                } else if (language.equalsIgnoreCase("English")) {
                    btn_signin.setText("Submit");
                    txt_request.setText("Request New Dealer");
                }
            }
            btn_signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless validate passes and a network is available. The
                    // dialog is not dismissed here; a successful request later closes the whole
                    // screen through onBackPressed.
                    if(validate()){
                        if (isNetworkAvailable()) {
                            requestNewDealer(Edt_DealerName.getText().toString(),Edt_ShopName.getText().toString(),Edt_MobileNumber.getText().toString());

                        } else {
                            Comman_code.getNetworkCheck(language, DealersNetworkActivity.this);
                        }
                    }

                }
            });
            // Closing only cancels the dialog; the typed text goes with it, and the next tap
            // builds a new one.
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when no check failed. Only the shop name and mobile number must be
     * non-empty; the dealer name is copied into dealerName but not checked, and no format or
     * length is enforced on the number. Example: an empty shop name with a filled number counts
     * one error, marks the shop field and returns false.
     */
    public boolean validate(){
        int error=0;
        try{
            dealerName=Edt_DealerName.getText().toString();
            shopName=Edt_ShopName.getText().toString();
            mobileNumber=Edt_MobileNumber.getText().toString();
            if(TextUtils.isEmpty(shopName)){
                Edt_ShopName.setError("Enter Shop Name");
                error++;

            }
            if(TextUtils.isEmpty(mobileNumber)){
                Edt_MobileNumber.setError("Enter Mobile Number");
                error++;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        if(error==0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Holds the dealer rows in its own list, which getDealersNearMe edits through getData before
     * calling notifyDataSetChanged. As an inner class it also uses the activity's font, session
     * and network helpers.
     */
    public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.ViewHolder> {
        private Context context;

        private List<DealerNetworkResp.Dealer> data = null;


        public OrderHistoryAdapters(Context context) {
            this.data = new ArrayList<>();
            this.context = context;
        }

        /**
         * Returns the live list rather than a copy, so callers that change it must notify the
         * adapter afterwards.
         */
        public List<DealerNetworkResp.Dealer> getData() {
            return data;
        }



        @Override
        public OrderHistoryAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dealernetwork, parent, false);
            return new OrderHistoryAdapters.ViewHolder(v);

        }

        /**
         * Binds one dealer: shop name and address only when present, distance as a visible line or
         * hidden, the picture, and either the inquiry icon or a request-sent label. Everything
         * runs in one try, so a bad row is logged and left partly bound.
         */
        @Override
        public void onBindViewHolder(OrderHistoryAdapters.ViewHolder holder, final int position) {
            try {
                final DealerNetworkResp.Dealer dealer = data.get(position);
                if (data.get(position).getShopname() != null) {
                    holder.txt_ProductName.setText(data.get(position).getShopname());
                }
                if (data.get(position).getAddress() != null) {
                    holder.txt_SellerName.setText(data.get(position).getAddress());
                }

                // Distance is shown with a suffix; for example, a value of 3.2 becomes "3.2 kms
                // away". Without a distance, the line is removed from the layout.
                if (dealer.getDistance()!= null) {
                    holder.txt_technicalName.setVisibility(View.VISIBLE);
                    holder.txt_technicalName.setText(dealer.getDistance() + " kms away");
                }else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }
                // The text "No Image Selected" marks a dealer without a picture and shows the
                // noimage drawable. Any other URL loads through Picasso with the same drawable
                // shown while it downloads. A null URL leaves the view untouched.
                if (data.get(position).getImageUrl() != null) {
                    if (data.get(position).getImageUrl().equalsIgnoreCase("No Image Selected")){
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    }else{
                        Picasso.with(DealersNetworkActivity.this).load(data.get(position).getImageUrl()).placeholder(R.drawable.noimage).into(holder.img_offerPics);
                    }

                }
                String language = sessionData.getObjectAsString("language");
                // A dealer already asked for a connection shows the sent label in the stored
                // language and hides the inquiry icon, so the request cannot be sent again from
                // this row.
                if (data.get(position).getIs_checked()) {

                    holder.img_dealerInquiry.setVisibility(View.GONE);
                    holder.txt_reqSent.setVisibility(View.VISIBLE);
                    if (language.equalsIgnoreCase("English")) {
                        holder.txt_reqSent.setText("Request Sent");
                    } else if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_reqSent.setText("विनंती पाठवली आहे");
                    }

                } else {

                    holder.img_dealerInquiry.setVisibility(View.VISIBLE);
                    holder.txt_reqSent.setVisibility(View.GONE);
                }
                // Uses the position captured at bind time; with no network the tap does nothing
                // and shows no message.
                holder.img_dealerInquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isNetworkAvailable()) {
                            getDealerConnection(data.get(position).getDealerId());

                        }

                    }
                });
                // Opens the zoom screen with the URL under the "SwtyaImgUrl" extra. It shows a
                // toast instead when the URL is null or holds the no-image text.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (data.get(position).getImageUrl() != null) {
                                String result = data.get(position).getImageUrl();
                                if(result.equalsIgnoreCase("No Image Selected")){
                                    Toast.makeText(context, "image not available", Toast.LENGTH_SHORT).show();
                                }else{
                                    Intent in=new Intent(view.getContext(),SwtyaZoomImg.class);
                                    in.putExtra("SwtyaImgUrl",data.get(position).getImageUrl());
                                    view.getContext().startActivity(in);
                                }

                            } else {
                                Toast.makeText(context, "image not available", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
         * Gives each row its own view type equal to its position; together with the pool settings
         * in getDealersNearMe, this keeps a holder from being rebound to a different row position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up each row view once and applies the Lato font to the four text views.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView img_offerPics,img_dealerInquiry;
            TextView txt_ProductName, txt_SellerName, txt_technicalName,txt_reqSent;
            LinearLayout layout;
            CardView crd_Products;

            public ViewHolder(View v) {
                super(v);
                img_offerPics = (ImageView) v.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) v.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) v.findViewById(R.id.txt_SellerName);
                layout = (LinearLayout) v.findViewById(R.id.layout);
                txt_technicalName = (TextView) v.findViewById(R.id.txt_technicalName);
                crd_Products = (CardView) v.findViewById(R.id.crd_Products);
                img_dealerInquiry=(ImageView)v.findViewById(R.id.img_dealerInquiry);
                txt_reqSent=(TextView)v.findViewById(R.id.txt_reqSent);
                // Relies on latoFont being loaded in onCreate before the adapter is
                // attached; holders are created only after that.
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
                txt_reqSent.setTypeface(latoFont);


            }


        }
    }
    /**
     * Sends the farmer's proposed dealer with the stored user id and language. A server error flag
     * shows the message in a dialog that only dismisses. Success shows the message, and its Ok
     * closes the screen. A non-2xx reply shows the HTTP message in a toast.
     */
    private void requestNewDealer(String dealerName,String shopName,String mobileNumber) {
        String UserId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().requestNewDealer(UserId, dealerName,shopName,mobileNumber,lang).enqueue(new Callback<RequestNewDealerResp>() {
                @Override
                public void onResponse(Call<RequestNewDealerResp> call, Response<RequestNewDealerResp> response) {
                    Comman_code.HideDialog();
                    // isSuccessful covers 2xx codes; the body is read only then.
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (error == false) {
                            try {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealersNetworkActivity.this);

                                // The message shown is the server's own text.
                                alertDialogBuilder.setMessage(response.body().getMessage())
                                        .setCancelable(false).setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, close
                                                // current activity

                                                dialog.cancel();
                                                // After the dialog is cancelled, onBackPressed
                                                // leaves this screen rather than returning to the
                                                // list.
                                                onBackPressed();

                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealersNetworkActivity.this);

                            alertDialogBuilder.setMessage(response.body().getMessage())
                                    .setCancelable(false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();


                        }
                    } else {
                        Toast.makeText(DealersNetworkActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                // Transport or conversion failures only hide the progress dialog; the form dialog
                // keeps its input and the user gets no message.
                @Override
                public void onFailure(Call<RequestNewDealerResp> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealersNetworkActivity.this);
        }
    }
    /**
     * Asks the server to connect the user with one listed dealer, sending the dealer id before the
     * user id. Results are handled like requestNewDealer: success closes the screen through
     * onBackPressed, a server error shows its message, and a non-2xx reply shows a toast.
     */
    private void getDealerConnection(String dealerId) {
        String UserId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(DealersNetworkActivity.this);
        try {
            Comman_code.getRetrofitInterface_NoHeader().getDealerConnection(dealerId,UserId, lang).enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (error == false) {
                            try {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealersNetworkActivity.this);

                                alertDialogBuilder.setMessage(response.body().getMessage())
                                        .setCancelable(false).setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // if this button is clicked, close
                                                // current activity

                                                dialog.cancel();
                                                // The adapter's data is not changed locally; a row
                                                // shows the sent label only when a later fetch
                                                // returns it as checked.
                                                onBackPressed();

                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error == true) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealersNetworkActivity.this);

                            alertDialogBuilder.setMessage(response.body().getMessage())
                                    .setCancelable(false).setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();


                        }
                    } else {
                        Toast.makeText(DealersNetworkActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                // Only hides the progress dialog; the list and its rows stay unchanged.
                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealersNetworkActivity.this);
        }
    }
}
