/*
 * Shows a paged list of the farmers connected to the signed-in user, loading ten rows at a time
 * through a Retrofit call and asking for the next page when the list is scrolled to its end.
 * onCreate wires the toolbar, the list and a scroll listener, then requests the first page.
 * getFarmerConnection's callback fills the inner adapter's list in place. The scroll listener and
 * that callback share the paging state in skip, isLoading and isAllCalled. Each row can dial the
 * farmer, open a zoomed profile picture or show a placeholder dialog. Back navigation either
 * restarts MainActivity as a fresh task when the screen came from a notification, or finishes it
 * and broadcasts a stop-reload flag.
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
import android.support.annotation.NonNull;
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
import com.dalveto.destasiddhifarmer.ModelClass.Bids.GetFarmerConnectionResp;
import com.dalveto.destasiddhifarmer.ModelClass.Network.DealerNetworkResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmerConnectionActivity extends AppCompatActivity {

    RecyclerView list_newOffers;
    Typeface latoFont;
    SessionData sessionData;
    TextView txt_actionName;
    int subval;
    /**
     * Holds the number from the last tapped call button, so onRequestPermissionsResult can dial it
     * once the CALL_PHONE permission is granted.
     */
    String contactNum;
    /**
     * Chosen from the launching intent; it decides which of the two paths onBackPressed takes.
     */
    boolean isNotification;
    OrderHistoryAdapters adapters;
    /**
     * Offset of the most recently requested scroll page; it starts at 0 and grows by limit before
     * each scroll-triggered request.
     */
    int skip;
    /**
     * Page size sent with every request; a page shorter than this marks the list as complete.
     */
    int limit = 10;
    /**
     * Set by the scroll listener before a request and cleared in the response callback, so scroll
     * events during a pending request don't start another one.
     */
    boolean isLoading = false;
    /**
     * Once true, the scroll listener stops asking for pages.
     */
    boolean isAllCalled = false;

    /**
     * Request code sent with the CALL_PHONE permission request; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_connection);
        try {

            sessionData = new SessionData(FarmerConnectionActivity.this);
            list_newOffers = findViewById(R.id.list_newOffers);

            latoFont = Typeface.createFromAsset(getAssets(), "Fonts/Lato-Regular.ttf");

            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);

            txt_actionName = findViewById(R.id.txt_actionName);

            ImageView img_back = findViewById(R.id.img_back);
            FrameLayout cart_layout = findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);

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

            // A null language would throw at the title check below; the catch at the end of
            // onCreate swallows it and the screen keeps its layout title.
            String language = sessionData.getObjectAsString("language");

            Intent intent = getIntent();
            subval = intent.getIntExtra("subval", 0);
            // Defaults to false when the extra is absent, so a normal launch takes the
            // finish-and-broadcast back path.
            isNotification = intent.getBooleanExtra("isNotification", false);

            list_newOffers.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            list_newOffers.setLayoutManager(layoutManager);
            list_newOffers.setItemAnimator(new DefaultItemAnimator());
            // The adapter starts empty; getFarmerConnection adds rows straight into its list.
            adapters = new OrderHistoryAdapters(this);
            list_newOffers.setAdapter(adapters);
            list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Loads the next page only while scrolling down, with no request pending and
                    // more rows expected, once the last loaded row is visible. For example, with
                    // 10 rows loaded, position 9 coming into view moves skip from 0 to 10 and asks
                    // for rows 10 to 19.
                    if (dy > 0 && !isLoading && !isAllCalled
                            && layoutManager.findLastVisibleItemPosition() >= adapters.getItemCount() - 1) {
                        // Set before the request starts so repeated scroll events during the call
                        // don't queue duplicates.
                        isLoading = true;
                        skip += limit;
                        getFarmerConnection(limit, skip);
                    }
                }
            });

            if (isNetworkAvailable()) {
                // The first page is asked for with an offset of 0 while the skip field also stays
                // 0, so the first scroll load uses offset 10.
                getFarmerConnection(limit, 0);
            } else {
                // Offline, only a network message is shown; nothing here retries the load later.
                Comman_code.getNetworkCheck(language, FarmerConnectionActivity.this);
            }

            // Languages other than these two leave the title that the layout defines.
            if (language.equalsIgnoreCase("English")) {

                txt_actionName.setText("Farmer Connections");

            } else if (language.equalsIgnoreCase("Marathi")) {

                txt_actionName.setText("माझे शेतकरी");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The limit and skip parameters shadow the fields of the same names, so the callback below
     * sees the values of this request. The server gets the session user id, the language, the
     * limit as a string and skip as a number.
     */
    public void getFarmerConnection(int limit, int skip) {
        String limits = String.valueOf(limit);
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        // Every path in the callback and in the outer catch hides this progress dialog again.
        Comman_code.ShowDialog(FarmerConnectionActivity.this);

        try {

            Call<GetFarmerConnectionResp> call = Comman_code.getRetrofitInterface_NoHeader().getFarmerConnection(
                    userId,
                    language,
                    limits,
                    skip
            );

            // Runs asynchronously; Retrofit on Android delivers onResponse and onFailure on the
            // main thread, so they can touch views directly.
            call.enqueue(new Callback<GetFarmerConnectionResp>() {
                @Override
                public void onResponse(@NonNull Call<GetFarmerConnectionResp> call, @NonNull Response<GetFarmerConnectionResp> response) {

                    Comman_code.HideDialog();
                    try {
                        // A null body, as on a non-2xx response, throws here and lands in the
                        // catch below, which hides the list.
                        if (!response.body().getError()) {
                            list_newOffers.setHasFixedSize(true);
                            list_newOffers.setItemViewCacheSize(20);
                            list_newOffers.setDrawingCacheEnabled(true);
                            list_newOffers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            list_newOffers.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                            // Because getItemViewType returns the position, every row has its own
                            // view type; this cap keeps pooled views only for type 0, the first
                            // row.
                            list_newOffers.getRecycledViewPool().setMaxRecycledViews(0, 0);
                            new TypeToken<ArrayList<DealerNetworkResp>>() {
                            };

                            // An offset of 0 replaces any rows already held, so a reload of the
                            // first page does not duplicate them; later pages append.
                            if (skip == 0)
                                adapters.getData().removeAll(adapters.getData());

                            adapters.getData().addAll(response.body().getMessage());

                            // A short page ends paging. With limit 10, a page of 4 rows sets
                            // isAllCalled. A final page of exactly 10 needs one more request,
                            // which comes back flagged and takes the skip > 0 branch.
                            if (response.body().getMessage().size() < limit)
                                isAllCalled = true;

                            isLoading = false;
                            // Rebinds the whole list after each page, since rows were added
                            // straight into the adapter's list.
                            adapters.notifyDataSetChanged();
                        } else if (skip > 0) {
                            // A page past the last row comes back flagged: the list is complete.
                            isAllCalled = true;
                            isLoading = false;
                        } else if (response.body().getError()) {
                            String langType = sessionData.getObjectAsString("language");
                            if (langType.equalsIgnoreCase("English")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(FarmerConnectionActivity.this);
                                builder.setMessage("No Farmers Connected")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                onBackPressed();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            } else if (langType.equalsIgnoreCase("Marathi")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(FarmerConnectionActivity.this);
                                builder.setMessage("तुमच्याशी कोणताही शेतकरी जोडलेला नाही")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                onBackPressed();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            }


                            Comman_code.HideDialog();
                            isLoading = false;

                        }

                    } catch (Exception e) {
                        // Any exception while handling the response, such as a null body, hides
                        // the whole list rather than leaving it partly drawn.
                        list_newOffers.setVisibility(View.GONE);
                        Comman_code.HideDialog();
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(@NonNull Call<GetFarmerConnectionResp> call, @NonNull Throwable t) {
                    // A network or parsing failure hides the list and drops the progress dialog.
                    list_newOffers.setVisibility(View.GONE);
                    Comman_code.HideDialog();
                }
            });
        } catch (Exception e) {
            // Reached only when building or enqueueing the call throws synchronously; an error
            // dialog is shown on top of hiding the list.
            list_newOffers.setVisibility(View.GONE);
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", FarmerConnectionActivity.this);
        }

    }

    /**
     * Holds the connection rows in a list it creates itself. The activity changes that list
     * through getData and then calls notifyDataSetChanged.
     */
    public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.ViewHolder> {
        private Context context;
        private List<GetFarmerConnectionResp.Message> data = new ArrayList<>();

        public OrderHistoryAdapters(Context context) {
            this.context = context;
        }

        public List<GetFarmerConnectionResp.Message> getData() {
            // Returns the live list, so callers' additions and removals change what the adapter
            // shows.
            return data;
        }


        @NonNull
        @Override
        public OrderHistoryAdapters.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflated against the parent for layout parameters but not attached, as RecyclerView
            // attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_connection_farmers, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderHistoryAdapters.ViewHolder holder, final int position) {

            try {
                // Captured by the click listeners below, which read this row's data when tapped.
                final GetFarmerConnectionResp.Message message = data.get(position);
                if (data.get(position).getName() != null) {
                    holder.txt_ProductName.setText(data.get(position).getName());
                }

                if (data.get(position).getPoints() != null) {
                    holder.txt_SellerName.setVisibility(View.VISIBLE);
                    // Points get a " Pts" suffix, so a value of 120 shows as "120 Pts"; a null
                    // value hides the view.
                    holder.txt_SellerName.setText(data.get(position).getPoints() + " Pts");
                } else {
                    holder.txt_SellerName.setVisibility(View.GONE);
                }

                // Address and product each hide their view when null instead of showing an empty
                // line.
                if (message.getAddress() != null) {
                    holder.txt_technicalName.setVisibility(View.VISIBLE);
                    holder.txt_technicalName.setText(message.getAddress());
                } else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }

                if (message.getProduct() != null) {
                    holder.txt_pName.setVisibility(View.VISIBLE);
                    holder.txt_pName.setText(message.getProduct());
                } else {
                    holder.txt_pName.setVisibility(View.GONE);
                }


                // A null picture leaves the image view as the layout set it.
                if (data.get(position).getProfilepic() != null) {
                    // The server sends "No Image Selected" when there is no photo; a 50×50 px blue
                    // tile showing the name's first letter is drawn instead, so a name starting
                    // with S gives an S tile.
                    if (data.get(position).getProfilepic().equalsIgnoreCase("No Image Selected")) {
                        // A missing or empty name gives an empty tile, so the rest of the binding
                        // still runs and the click listeners are set.
                        String drawableName = (message.getName() == null || message.getName().isEmpty())
                                ? "" : String.valueOf(message.getName().charAt(0));
                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        TextDrawable ic1 = TextDrawable.builder().beginConfig()
                                .width(50) // width in px
                                .height(50) // height in px
                                .endConfig()
                                .buildRect(drawableName, Color.BLUE);
                        holder.img_offerPics.setImageDrawable(ic1);

                    } else {

                        // Picasso loads the URL asynchronously and shows the noimage drawable
                        // until it arrives.
                        Picasso.with(FarmerConnectionActivity.this).load(data.get(position).getProfilepic()).placeholder(R.drawable.noimage).into(holder.img_offerPics);

                    }


                }

                // The number is stored in contactNum before calling, because call may only request
                // permission and return; a null mobile shows a toast instead.
                holder.img_dealerInquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (message.getMobile() != null) {
                            contactNum = message.getMobile();
                            call(message.getMobile());
                        } else {
                            Toast.makeText(FarmerConnectionActivity.this, "Mobile number is not valid", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // The message button only shows a localized Coming Soon dialog; languages other
                // than the two below show nothing.
                holder.img_farmerMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String language = sessionData.getObjectAsString("language");

                        if (language.equalsIgnoreCase("English")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FarmerConnectionActivity.this);
                            builder.setMessage("Coming Soon")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                        } else if (language.equalsIgnoreCase("Marathi")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FarmerConnectionActivity.this);
                            builder.setMessage("लवकरच येत आहे")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    }
                });

                // Tapping the picture opens SwtyaZoomImg with the URL in the SwtyaImgUrl extra.
                // The no-image marker or a null picture shows a toast instead.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (data.get(position).getProfilepic() != null) {

                                if (data.get(position).getProfilepic().equalsIgnoreCase("No Image Selected")) {
                                    Toast.makeText(context, "image not available", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intentImg = new Intent(v.getContext(), SwtyaZoomImg.class);
                                    intentImg.putExtra("SwtyaImgUrl", data.get(position).getProfilepic());
                                    v.getContext().startActivity(intentImg);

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

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so holders are not reused between different
            // rows.
            return position;
        }

        /**
         * Looks up the row views once and applies the Lato font to the four text views. latoFont
         * comes from the activity, so onCreate must load it before any row is bound.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            CircleImageView img_offerPics;
            TextView txt_ProductName, txt_technicalName, txt_SellerName, txt_pName;
            LinearLayout layout;
            CardView crd_Products;
            View view;
            ImageView img_dealerInquiry, img_farmerMessage;

            public ViewHolder(View itemView) {
                super(itemView);
                img_offerPics = itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = itemView.findViewById(R.id.txt_ProductName);
                txt_SellerName = itemView.findViewById(R.id.txt_SellerName);
                layout = itemView.findViewById(R.id.layout);
                txt_technicalName = itemView.findViewById(R.id.txt_technicalName);
                crd_Products = itemView.findViewById(R.id.crd_Products);
                img_dealerInquiry = itemView.findViewById(R.id.img_dealerInquiry);
                img_farmerMessage = itemView.findViewById(R.id.img_farmerMessage);
                txt_pName = itemView.findViewById(R.id.txt_pName);

                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_technicalName.setTypeface(latoFont);
                txt_pName.setTypeface(latoFont);

            }
        }
    }


    @Override
    public void onBackPressed() {
        // The default back action runs first; the branch below then chooses what follows.
        super.onBackPressed();
        if (isNotification) {
            Intent intent = new Intent(FarmerConnectionActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack and starts MainActivity as its root,
            // since a notification launch may have no screen beneath this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
            // Sends the FLAG_FOR_STOP_RELOAD value under the "from" key to local receivers
            // registered for AppConstant.BROADCAST.
            Intent intent = new Intent(AppConstant.BROADCAST);
            intent.putExtra("from", AppConstant.FLAG_FOR_STOP_RELOAD);
            LocalBroadcastManager.getInstance(FarmerConnectionActivity.this).sendBroadcast(intent);
        }
    }

    private void call(String mobileNo) {
        // On API 23 and up without CALL_PHONE, it only asks for the permission and returns without
        // dialing. onRequestPermissionsResult then dials contactNum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(FarmerConnectionActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            // ACTION_CALL dials at once, with no confirmation screen, using a "tel:" URI built
            // from the number.
            Intent in = new Intent(Intent.ACTION_CALL);
            in.setData(Uri.parse("tel:" + mobileNo));
            startActivity(in);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode != PERMISSIONS_REQUEST_PHONE_CALL) {
            return;
        }

        // An interrupted request delivers an empty result array, so the length check comes before
        // reading the first grant.
        if (requestCode == PERMISSIONS_REQUEST_PHONE_CALL) {
            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Dials the number saved when the call button was tapped.
                call(contactNum);
            } else {
                Toast.makeText(FarmerConnectionActivity.this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
