/*
 * Shows the farmer's connected dealers in a paged list, loading ten at a time from the server and
 * fetching the next page when the list is scrolled to its bottom. getDealerConnection sends the
 * user id, language, page size and skip count, then either replaces the adapter's rows (skip 0) or
 * appends to them. The isLoading and isAllCalled flags stop overlapping requests and requests past
 * the end. Each row shows a dealer's name, address, distance and a picture or letter tile; tapping
 * the call icon sends the call details to the server through CallFunctions and then dials, asking
 * for the phone permission when needed. Leaving restarts MainActivity when the screen was opened
 * from a notification, otherwise it finishes and sends a local broadcast.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.GetDealerConnectionResp;
import com.dalveto.destasiddhifarmer.ModelClass.CallResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.DealerNetworkResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerConnectionActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * permission result can be tied back to a pending call.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    SessionData sessionData;
    RecyclerView list_newOffers;
    /**
     * limit is the page size sent with every request; a page that returns fewer rows than this
     * ends paging.
     */
    int skip, limit = 10;
    OrderHistoryAdapters adapters;
    Typeface latoFont;
    /**
     * isLoading is set when a scroll-triggered page request starts and cleared by the response and
     * failure handlers; once isAllCalled is true, scrolling no longer loads pages for this
     * activity instance.
     */
    boolean isNotification, isLoading = false, isAllCalled = false;
    /**
     * Read from the launching intent and handed back unchanged in the broadcast sent from
     * onBackPressed.
     */
    int subval;
    /**
     * Holds the number of the last tapped dealer so the call can still be placed after the
     * permission dialog returns, when the original click handler is gone.
     */
    String contactNum;
    TextView txt_actionName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_connection);
        // All setup runs inside this try; an exception only logs its stack trace and leaves the
        // remaining steps undone.
        try {
            sessionData = new SessionData(this);
            list_newOffers = findViewById(R.id.list_newOffers);
            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

            Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);

            txt_actionName = (TextView) findViewById(R.id.txt_actionName);

            ImageView toolbar_back = (ImageView) findViewById(R.id.img_back);

            FrameLayout cartImgLayout = (FrameLayout) findViewById(R.id.cart_layout);
            cartImgLayout.setVisibility(View.GONE);

            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // The stored language decides the title and dialog texts; only "English" and "Marathi"
            // are matched, and any other value leaves the layout's own texts.
            String langType = sessionData.getObjectAsString("language");
            Intent intent = getIntent();
            // Missing extras fall back to 0 and false, so a plain launch takes the
            // finish-and-broadcast path on back.
            subval = intent.getIntExtra("subval", 0);

            isNotification = intent.getBooleanExtra("isNotification", false);

            list_newOffers.setHasFixedSize(true);
            LinearLayoutManager mlayout = new LinearLayoutManager(this);
            list_newOffers.setLayoutManager(mlayout);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            adapters = new OrderHistoryAdapters(this);
            list_newOffers.setAdapter(adapters);
            // Loads the next page once the list cannot scroll further down. The count check makes
            // the first page come from onCreate, and the current row count becomes the skip value.
            // Example: with 10 rows shown, the request is limit 10, skip 10; a reply of 3 rows
            // gives 13 rows and sets isAllCalled.
            list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isLoading && !isAllCalled && adapters.getItemCount() > 0
                            && !recyclerView.canScrollVertically(1) && isNetworkAvailable()) {
                        // Set before the request so that further onScrolled callbacks while still
                        // at the bottom do not send duplicate page requests.
                        isLoading = true;
                        getDealerConnection(limit, adapters.getItemCount());
                    }
                }
            });

            // The first page always starts at skip 0; without a network the check is handed to
            // Comman_code.getNetworkCheck and the list stays empty.
            if (isNetworkAvailable()) {
                getDealerConnection(limit, 0);
            } else {
                Comman_code.getNetworkCheck(langType, DealerConnectionActivity.this);
            }

            if (langType.equalsIgnoreCase("English")) {
                txt_actionName.setText("Dealer Connections");
            } else if (langType.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("माझे डीलर");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a default network exists and reports itself connected;
     * getActiveNetworkInfo returns null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests limit rows starting at skipVal and shows a progress dialog first. The success path,
     * both error paths and the failure handler each hide it again.
     */
    public void getDealerConnection(final int limit, final int skipVal) {
        String strLimit = String.valueOf(limit);
        String StrUid = sessionData.getObjectAsString(AppConstant.USER_ID);
        String StrLang = sessionData.getObjectAsString("language");
        Comman_code.ShowDialog(DealerConnectionActivity.this);
        try {
            Call<GetDealerConnectionResp> call = Comman_code.getRetrofitInterface_NoHeader().getDealerConnection(StrUid, StrLang, strLimit, skipVal);
            call.enqueue(new Callback<GetDealerConnectionResp>() {
                @Override
                public void onResponse(Call<GetDealerConnectionResp> call, Response<GetDealerConnectionResp> response) {
                    Comman_code.HideDialog();
                    try {
                        // A false error flag means getMessage holds the page of dealers.
                        if (!response.body().getError()) {
                            // These cache settings are reapplied on each successful page, and a
                            // new pool replaces the old one, dropping any holders it kept.
                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            // Because getItemViewType returns the position, each row has its own
                            // view type; this keeps no spare holder for type 0, the first row.
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);

                            TypeToken<ArrayList<DealerNetworkResp>> token = new TypeToken<ArrayList<DealerNetworkResp>>() {
                            };

                            if (skipVal == 0) {
                                // Removing a list's own elements empties it, so reloading from
                                // skip 0 replaces rows instead of duplicating them.
                                adapters.getData().removeAll(adapters.getData());
                            }
                            adapters.getData().addAll(response.body().getMessage());

                            // Example: limit 10 and a reply of 7 rows means there is nothing
                            // further, so scroll loading stops.
                            if (response.body().getMessage().size() < limit) {
                                isAllCalled = true;
                            }

                            isLoading = false;
                            // Rebinds every row, since both the replace and append cases change
                            // the list.
                            adapters.notifyDataSetChanged();
                        } else if (skipVal > 0) {
                            // A page past the last dealer comes back flagged: the list is complete.
                            isAllCalled = true;
                            isLoading = false;
                        } else if (response.body().getError()) {
                            String langType = sessionData.getObjectAsString("language");
                            // For a language other than the two matched, no dialog appears, but
                            // the progress dialog is still hidden and loading is cleared.
                            if (langType.equalsIgnoreCase("Marathi")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DealerConnectionActivity.this);
                                builder.setMessage("तुमच्याशी कोणतेही डीलर जोडलेले नाहीत")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                onBackPressed();
                                            }
                                        });
                                builder.create().show();
                            } else if (langType.equalsIgnoreCase("English")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DealerConnectionActivity.this);
                                builder.setMessage("No Dealers Connected")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                onBackPressed();
                                            }
                                        });
                                builder.create().show();
                            }
                            Comman_code.HideDialog();
                            isLoading = false;
                        }
                    } catch (Exception e) {
                        // Any exception while applying a response hides the list entirely and
                        // closes the progress dialog.
                        list_newOffers.setVisibility(View.GONE);
                        Comman_code.HideDialog();
                        e.printStackTrace();
                    }
                }

                // On a network or conversion failure of the first page, the list is hidden instead
                // of staying empty under the toolbar. An error dialog is shown in every case.
                @Override
                public void onFailure(Call<GetDealerConnectionResp> call, Throwable t) {
                    if (skipVal == 0) {
                        list_newOffers.setVisibility(View.GONE);
                    }
                    // Clearing the flag lets the next scroll to the bottom retry the same skip
                    // value.
                    isLoading = false;
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerConnectionActivity.this);
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueueing the call throws synchronously, before any
            // callback runs.
            list_newOffers.setVisibility(View.GONE);
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerConnectionActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the branch below then decides what follows.
        super.onBackPressed();
        // NEW_TASK with CLEAR_TASK removes the activities already in the task and starts
        // MainActivity as its root.
        if (isNotification) {
            Intent i = new Intent(DealerConnectionActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            finish();
            // LocalBroadcastManager delivers only inside this app's process; receivers of
            // AppConstant.BROADCAST get value 3, the original subval and the "from" tag.
            Intent i = new Intent(AppConstant.BROADCAST);
            i.putExtra("value", 3);
            i.putExtra("subval", subval);
            i.putExtra("from", "pcancelOrderNotifys");
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        }
    }

    /**
     * Binds the dealer rows; the activity fills the list returned by getData and then calls
     * notifyDataSetChanged itself.
     */
    public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.ViewHolder> {
        private List<GetDealerConnectionResp.Message> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapters(Context context) {
            this.context = context;
        }

        /**
         * Returns the backing list itself, which the activity clears and appends to directly.
         */
        public List<GetDealerConnectionResp.Message> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listite_connection_dealer, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                final GetDealerConnectionResp.Message product = data.get(position);

                // A null name leaves the text view as the layout or a previous binding left it.
                if (data.get(position).getName()!=null){
                    holder.txt_ProductName.setText(data.get(position).getName());
                }

                String langType = sessionData.getObjectAsString("language");
                if (data.get(position).getAddress()!=null){
                    holder.txt_SellerName.setVisibility(View.VISIBLE);
                    holder.txt_SellerName.setText(data.get(position).getAddress());
                }else {
                    holder.txt_SellerName.setVisibility(View.GONE);
                }

                // The distance line is shown when the address is present and reads distance plus a
                // language suffix, e.g. a distance of 4.5 in English gives "4.5 kms away".
                if (product.getAddress()!=null){
                    holder.txt_technicalName.setVisibility(View.VISIBLE);
                    if (langType.equalsIgnoreCase("English")) {
                        holder.txt_technicalName.setText(product.getDistance() + " kms away");
                    } else if (langType.equalsIgnoreCase("Marathi")) {
                        holder.txt_technicalName.setText(product.getDistance() + " कि.मी. दूर");
                    }
                }else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }

                if (data.get(position).getProfilepic() != null) {
                    // The server sends "No Image Selected" in place of a URL; the row then shows
                    // the first character of the name on a 50 by 50 blue tile, e.g. "Green Seeds"
                    // gives "G".
                    if (data.get(position).getProfilepic().equalsIgnoreCase("No Image Selected")) {
                        char firstChar = product.getName().charAt(0);
                        String strProductName = String.valueOf(firstChar);

                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        TextDrawable drawable = TextDrawable.builder().beginConfig()
                                .width(50)
                                .height(50)
                                .endConfig()
                                .buildRect(strProductName, Color.BLUE);

                        holder.img_offerPics.setImageDrawable(drawable);
                    } else {
                        // Picasso shows the noimage drawable while the picture loads.
                        Picasso.with(DealerConnectionActivity.this).load(data.get(position).getProfilepic()).placeholder(R.drawable.noimage).into(holder.img_offerPics);
                    }
                }

                // contactNum is stored before CallFunctions runs, so a dial that must wait for the
                // permission still knows the number. The row's id goes as the connection id and
                // getDealer_id as the dealer code.
                holder.img_dealerInquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (product.getMobile() != null) {
                            contactNum = product.getMobile();
                            CallFunctions(data.get(position).getId(), data.get(position).getDealer_id(), data.get(position).getMobile());
                        } else {
                            Toast.makeText(DealerConnectionActivity.this, "Mobile number is not valid", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The message icon only shows a coming-soon dialog in the chosen language; Ok just
                // dismisses it.
                holder.img_farmerMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String langType = sessionData.getObjectAsString("language");
                        if (langType.equalsIgnoreCase("English")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DealerConnectionActivity.this);
                            builder.setMessage("Coming Soon")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                        } else if (langType.equalsIgnoreCase("Marathi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DealerConnectionActivity.this);
                            builder.setMessage("लवकरच येत आहे")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                });

                // Opens SwtyaZoomImg with the picture URL under "SwtyaImgUrl"; the text
                // placeholder value or a null picture only shows a toast.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (data.get(position).getProfilepic() != null) {
                                if (data.get(position).getProfilepic().equalsIgnoreCase("No Image Selected")) {
                                    Toast.makeText(context, "image not available", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent i1 = new Intent(view.getContext(),
                                            SwtyaZoomImg.class);
                                    i1.putExtra("SwtyaImgUrl", data.get(position).getProfilepic());
                                    view.getContext().startActivity(i1);
                                }
                            } else {
                                Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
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
         * Returning the position gives every row its own view type, so RecyclerView only hands a
         * recycled holder back to the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row views once. The fonts come from the activity's latoFont, so the adapter
         * must build holders only after onCreate has loaded it, as the order there ensures.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView img_offerPics;
            TextView txt_ProductName, txt_SellerName, txt_technicalName;
            LinearLayout layout;
            CardView crd_Products;
            ImageView img_dealerInquiry, img_farmerMessage;
            View view;

            public ViewHolder(View view) {
                super(view);
                img_offerPics = (CircleImageView) view.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) view.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) view.findViewById(R.id.txt_SellerName);
                layout = (LinearLayout) view.findViewById(R.id.layout);
                txt_technicalName = (TextView) view.findViewById(R.id.txt_technicalName);
                crd_Products = (CardView) view.findViewById(R.id.crd_Products);
                img_dealerInquiry = (ImageView) view.findViewById(R.id.img_dealerInquiry);
                img_farmerMessage = (ImageView) view.findViewById(R.id.img_farmerMessage);

                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
            }
        }
    }

    /**
     * On Android 6 and later without CALL_PHONE, this requests the permission and returns without
     * dialing; onRequestPermissionsResult then retries with contactNum. Otherwise it places the
     * call at once through ACTION_CALL with a "tel:" URI.
     */
    private void call(String call) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(DealerConnectionActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + call));
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the phone-call request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_PHONE_CALL:
                if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL) {
                    // grantResults is empty when the request was interrupted
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The number comes from contactNum because the permission result carries
                        // no call data.
                        call(contactNum);
                    } else {
                        Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends the user id, dealer code, connection id and the source tag "DealerConnections" to the
     * callFunctions endpoint, then dials once a reply arrives.
     */
    private void CallFunctions(final String connectionId, final String dealerCode, final String contact) {

        String strUId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String from = "DealerConnections";
        Comman_code.ShowDialog(DealerConnectionActivity.this);
        try {
            Call<CallResponse> call = Comman_code.getRetrofitInterface_NoHeader().callFunctions(strUId, dealerCode, connectionId, from);
            call.enqueue(new Callback<CallResponse>() {
                @Override
                public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                    Comman_code.HideDialog();
                    // Any successful HTTP reply dials, whether its error flag is set or not; a
                    // non-2xx reply shows the HTTP reason in a toast and places no call.
                    if (response.isSuccessful()) {
                        boolean isFailed = response.body().getError();
                        if (!isFailed) {
                            try {
                                call(contact);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (isFailed) {
                            call(contact);
                        }
                    } else {
                        Toast.makeText(DealerConnectionActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CallResponse> call, Throwable t) {
                    // On a network or conversion failure no call is placed; only the error dialog
                    // is shown.
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerConnectionActivity.this);
                }
            });
        } catch (Exception e) {
            // A synchronous failure while building or enqueueing the request closes the progress
            // dialog and shows the same error dialog, without dialing.
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", DealerConnectionActivity.this);
        }
    }

}
