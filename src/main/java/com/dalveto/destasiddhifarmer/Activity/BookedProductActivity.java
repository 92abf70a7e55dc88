/*
 * Shows a confirmed booking: onCreate reads an order id from the launching intent, checks
 * connectivity and calls currentorders, whose Retrofit callback fills the totals, broadcasts and
 * stores the cart count, and loads an ExpandableListView where each group is a dealer and each
 * child a booked product. A second path, currentorder, fills a flat RecyclerView through
 * BookedProductAdapter and can pop a scheme dialog via SchemeCreativeAlert. The view fields and
 * sessionData are set in onCreate before any request starts, because the asynchronous callbacks
 * and both adapters write into them. Every label that has a language variant is chosen from the
 * "language" session value ("Marathi" or "English"). Leaving the screen by the back button, the
 * back arrow or the "Back to Dealer Offers" button starts MainActivity.
 */
package com.dalveto.destasiddhifarmer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.ConfirmOrderResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.RecomndedViewResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts two adapters as inner classes so they can reach the activity's sessionData, latoFont and
 * context directly.
 */
public class BookedProductActivity extends AppCompatActivity {

    /**
     * Flat product list adapter; created empty in onCreate and filled later by the currentorder
     * callback through getData().
     */
    BookedProductAdapter bookedProductAdapter;
    Button btn_backProduct;
    /**
     * Rebuilt from scratch on every successful currentorders response, so it always holds just the
     * latest order list.
     */
    ExpandableAdapter exAdpt;
    ExpandableListView expandableListView;
    /**
     * txt_Subtotal and txt_Discount are caption views whose text depends on the language, while
     * txt_total and txt_discount receive the rupee amounts from currentorders.
     */
    TextView txt_successMsg,txt_payableamnts,txt_payableamnt,txt_Subtotal,txt_discount,txt_redeemValue,txt_redeemVal,txt_Discount,txt_total;
    /**
     * Lato regular typeface loaded from the app assets and applied to the text views of every
     * BookedProductAdapter row.
     */
    Typeface latoFont;
    TextView txt_orderCount;
    /**
     * Wraps the app's stored preferences; read here for the "language" value and written with the
     * cart count after an order loads.
     */
    private SessionData sessionData;
    private RecyclerView list_myProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.img_Logo);
        setSupportActionBar(toolbar);

        TextView txt_actionName = (TextView)findViewById(R.id.txt_actionName);
        ImageView img_back = (ImageView)findViewById(R.id.img_back);
        FrameLayout cart_layout = (FrameLayout)findViewById(R.id.cart_layout);
        // The cart badge from the shared toolbar layout is hidden because this screen shows no
        // cart.
        cart_layout.setVisibility(View.GONE);

        final LinearLayout backLayout = (LinearLayout)findViewById(R.id.backLayout);
        // This layout only calls finish(), unlike img_back and btn_backProduct, which go through
        // onBackPressed and so also launch MainActivity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Path is relative to the assets folder; a missing file makes createFromAsset throw during
        // onCreate.
        latoFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Fonts/Lato-Regular.ttf");

        sessionData = new SessionData(this);

        Intent intent = getIntent();
        // A missing "orderid" extra yields 0, and that 0 is still sent to the service.
        int orderid = intent.getIntExtra("orderid", 0);

        txt_orderCount = (TextView)findViewById(R.id.txt_orderCount);

        btn_backProduct = (Button)findViewById(R.id.btn_backProduct);

        list_myProducts = (RecyclerView) findViewById(R.id.list_myProducts);
        // Tells RecyclerView that item changes don't alter its own size, so it can skip a full
        // re-layout.
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BookedProductActivity.this);
        list_myProducts.setLayoutManager(layoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());

        // send data to adapter class
        bookedProductAdapter = new BookedProductAdapter(BookedProductActivity.this);
        // The adapter starts with an empty list, so the RecyclerView shows nothing until a
        // response adds products.
        list_myProducts.setAdapter(bookedProductAdapter);

        expandableListView = (ExpandableListView) findViewById(R.id.rec_Order);
        txt_successMsg = (TextView)findViewById(R.id.txt_successMsg);
        txt_payableamnts = (TextView)findViewById(R.id.txt_payableamnts);
        txt_redeemValue = (TextView)findViewById(R.id.txt_redeemValue);
        txt_discount = (TextView)findViewById(R.id.txt_discount);
        txt_total = (TextView)findViewById(R.id.txt_total);

        txt_payableamnt = (TextView)findViewById(R.id.txt_payableamnt);
        txt_redeemVal = (TextView)findViewById(R.id.txt_redeemVal);
        txt_Discount = (TextView)findViewById(R.id.txt_Discount);
        txt_Subtotal = (TextView)findViewById(R.id.txt_Subtotal);

        // Any value other than "Marathi" or "English" skips both branches, leaving the layout's
        // default texts in place.
        String languagepref = sessionData.getObjectAsString("language");
        if (languagepref.equalsIgnoreCase("Marathi")) {
            btn_backProduct.setText("डीलर ऑफर्स वर परत या");
            txt_actionName.setText("ऑर्डरचा तपशील");
            txt_successMsg.setText("खाली नमूद केल्याप्रमाणे उत्पादने यशस्वीरित्या बुक झाली आहेत");
            txt_Subtotal.setText("एकूण रक्कम");
            txt_Discount.setText("सवलत");
        } else if (languagepref.equalsIgnoreCase("English")) {
            btn_backProduct.setText("Back to Dealer Offers");
            txt_actionName.setText("Order Summary");
            txt_successMsg.setText("You have successfully booked product as mentioned below");
            txt_Subtotal.setText("Subtotal");
            txt_Discount.setText("Discount");
        }

        // With no connected network no request is made; Comman_code.getNetworkCheck gets the
        // language, presumably to word its notice.
        if (isNetworkAvailable()) {
            currentorders(orderid);
        } else {
            Comman_code.getNetworkCheck(languagepref, this);
        }

        btn_backProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * super.onBackPressed() finishes this activity first; MainActivity is then started with
     * CLEAR_TOP and NEW_TASK, so an existing MainActivity in the task is brought forward and any
     * activities above it are removed.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns true only when there is an active network and it reports connected; a null
     * NetworkInfo (no network at all) gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the booked products for one order into the flat RecyclerView and, if the response
     * carries a booking message, shows it in a scheme dialog.
     */
    private void currentorder(int orderid) {
        // The progress dialog shown here is hidden on every exit path: success, failure callback,
        // and the synchronous catch below.
        Comman_code.ShowDialog(this);
        String languagepref = sessionData.getObjectAsString("language");
        try
        {
            Comman_code.getRetrofitInterface_NoHeader().currentorder(orderid,languagepref).enqueue(new Callback<RecomndedViewResponse>() {

                @Override
                public void onResponse(Call<RecomndedViewResponse> call, Response<RecomndedViewResponse> response) {
                    Comman_code.HideDialog();
                    // A non-2xx response or one flagged with an error only hides the progress
                    // dialog; no message is shown and the list keeps its current content.
                    if (response.isSuccessful() && !response.body().getError())
                    {
                        // Stays null unless the booking message has a non-empty image URL, so
                        // SchemeCreativeAlert then hides its image view.
                        String imgurl = null;

                        try {

                            if (response.body().getBookingMsg() != null) {

                                if (response.body().getBookingMsg().getImageUrl() != null &&
                                        !response.body().getBookingMsg().getImageUrl().equalsIgnoreCase("") ) {

                                    imgurl = response.body().getBookingMsg().getImageUrl();
                                }

                                // The dialog opens only when the message text is non-null; a
                                // booking message with just an image shows nothing.
                                if (response.body().getBookingMsg().getMessageText() != null) {
                                    String msgText = response.body().getBookingMsg().getMessageText();
                                    SchemeCreativeAlert(msgText, imgurl);
                                }

                            }

                            // An empty product list is treated as "no data": the alert's Ok button
                            // closes the screen.
                            if (response.body().getProducts().size() != 0) {

                                txt_orderCount.setText("Order Id: " + response.body().getOrderid());

                                list_myProducts.setVisibility(View.VISIBLE);
                                // Products are appended to the adapter's live list rather than
                                // replacing it, so each successful call adds its rows after any
                                // already present.
                                bookedProductAdapter.getData().addAll(response.body().getProducts());
                                bookedProductAdapter.notifyDataSetChanged();

                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BookedProductActivity.this);
                                builder.setMessage("Data not Available");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }
                        }
                        catch (JsonSyntaxException e)
                        {
                            // Only JsonSyntaxException is caught inside the callback; it is
                            // printed and the screen is left as is.
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<RecomndedViewResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    // On network or parsing failure the RecyclerView is hidden, so an empty area
                    // is shown instead of stale rows.
                    list_myProducts.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception ex)
        {
            // Catches errors thrown while building or enqueuing the call itself, before any
            // callback runs, and reports them with a generic dialog.
            Comman_code.HideDialog();
            list_myProducts.setVisibility(View.GONE);
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",BookedProductActivity.this);
        }
    }

    /**
     * Loads a confirmed order: fills subtotal and savings, publishes the new cart count, and shows
     * the ordered products grouped by dealer.
     */
    private void currentorders(int orderid) {
        Comman_code.ShowDialog(this);
        String languagepref = sessionData.getObjectAsString("language");
        try
        {
            Comman_code.getRetrofitInterface_NoHeader().currentorders(orderid,languagepref).enqueue(new Callback<ConfirmOrderResponse>() {

                @Override
                public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful() && !response.body().getError())
                    {

                        try {

                            // Each amount is written only when present; a null value leaves the
                            // layout's default text, prefixed with nothing.
                            if (response.body().getSubtotal() != null) {
                                txt_total.setText("₹ " + response.body().getSubtotal());
                            }

                            if (response.body().getYousave() != null) {

                                txt_discount.setText("₹ " + response.body().getYousave());
                            }

                            if (response.body().getCarttotal() != null) {
                                // Local broadcast lets other screens update their cart badge; e.g.
                                // a carttotal of 4 becomes the string "4", parsed to int 4, and is
                                // sent with "from" set to "pcancelOrderNotify".
                                Intent intent = new Intent(AppConstant.BROADCAST);
                                intent.putExtra("value",Integer.parseInt(""+response.body().getCarttotal()));
                                intent.putExtra("from","pcancelOrderNotify");
                                LocalBroadcastManager.getInstance(BookedProductActivity.this).
                                        sendBroadcast(intent);
                                // The same count is stored under CART_COUNT so screens created
                                // later read it from the session rather than the broadcast.
                                sessionData.setObjectAsInteger(AppConstant.CART_COUNT, Integer.parseInt(""+response.body().getCarttotal()));
                            }

                            // An empty order list takes the same "Data not Available" path as
                            // currentorder, closing the screen on Ok.
                            if (response.body().getOrder().size() > 0)
                            {
                                // The later setIndicatorBounds(0, 20) call replaces these bounds,
                                // so the group indicator ends up drawn between 0 and 20 pixels.
                                expandableListView.setIndicatorBounds(5, 5);
                                exAdpt = new  ExpandableAdapter(response.body().getOrder(), BookedProductActivity.this);
                                expandableListView.setIndicatorBounds(0, 20);
                                expandableListView.setAdapter(exAdpt);
                                // Expands every group, e.g. three dealers give groups 0, 1 and 2,
                                // so all products are visible without tapping a header.
                                for (int i = 0; i < response.body().getOrder().size(); i++) {
                                    expandableListView.expandGroup(i);
                                }


                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BookedProductActivity.this);
                                builder.setMessage("Data not Available");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }
                        }
                        catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
                    // Hides only the flat RecyclerView; the expandable list is left untouched
                    // because it has no adapter yet at this point.
                    Comman_code.HideDialog();
                    list_myProducts.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception ex)
        {
            // Same synchronous-error handling as currentorder: hide progress, hide list, print and
            // show a generic service error.
            Comman_code.HideDialog();
            list_myProducts.setVisibility(View.GONE);
            ex.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!",BookedProductActivity.this);
        }
    }

    //For BookedProductAdapter
    public class BookedProductAdapter extends RecyclerView.Adapter<BookedProductAdapter.ViewHolder> {

        /**
         * Backing list for the rows; getData returns this same instance, so callers mutate it
         * directly and must call notifyDataSetChanged afterwards.
         */
        private List<RecomndedViewResponse.Product> data = new ArrayList<>();
        private Context context;

        public BookedProductAdapter(Context context) {
            this.context = context;
        }

        public List<RecomndedViewResponse.Product> getData() {
            return data;
        }

        @Override
        public BookedProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.listitem_bookedorderproduct, parent, false);

            return new BookedProductAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BookedProductAdapter.ViewHolder holder, int position) {
            try
            {
                // The whole bind sits in a try block, so a failure in one row is printed and that
                // row keeps whatever it showed before.
                final RecomndedViewResponse.Product product = data.get(position);

                if (product.getProductImage() != null) {
                    // The service sends the literal "No Image Found" instead of a URL when there
                    // is no picture, so that string maps to the local placeholder.
                    if (product.getProductImage().equalsIgnoreCase("No Image Found")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else  {
                        // ImageLoader is a singleton that must be initialised before displayImage;
                        // it is initialised here with a default configuration on each bind.
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(BookedProductActivity.this));
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // resetViewBeforeLoading clears the previous picture of a reused view, and
                        // the noimage drawable stands in while loading, on failure, and for an
                        // empty URI.
                        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .resetViewBeforeLoading(true)
                                .showImageForEmptyUri(R.drawable.noimage)
                                .showImageOnFail(R.drawable.noimage)
                                .showImageOnLoading(R.drawable.noimage).build();
                        imageLoader.displayImage(product.getProductImage(), holder.img_offerPics, displayImageOptions);
                    }
                } else {
                    holder.img_offerPics.setImageResource(R.drawable.noimage);
                }

                if (product.getProductname() != null) {
                    holder.txt_ProductName.setText(product.getProductname());
                }

                if (product.getSellername() != null) {
                    holder.txt_SellerName.setText(product.getSellername());
                }

                // Subcategory and variety are joined with no separator, e.g. "A" and "B" give
                // "AB"; without a subcategory the line is hidden even if a variety exists.
                if (product.getSubcat() != null) {
                    if (product.getVariety() != null) {
                        holder.txt_ProductUnit.setVisibility(View.VISIBLE);
                        holder.txt_ProductUnit.setText(product.getSubcat()+product.getVariety());
                    } else {
                        holder.txt_ProductUnit.setVisibility(View.VISIBLE);
                        holder.txt_ProductUnit.setText(product.getSubcat());
                    }
                } else {
                    holder.txt_ProductUnit.setVisibility(View.GONE);
                }

                // Optional fields switch visibility both ways because the holder may have shown a
                // value for another product earlier.
                if (product.getShopname() != null) {
                    holder.txt_ShopName.setVisibility(View.VISIBLE);
                    holder.txt_ShopName.setText("Shop:- " + product.getShopname());
                }  else {
                    holder.txt_ShopName.setVisibility(View.GONE);
                }

                if (product.getQty() != null) {
                    holder.txt_qty.setVisibility(View.VISIBLE);
                    holder.txt_qty.setText("Quantity:- " + product.getQty());
                } else {
                    holder.txt_qty.setVisibility(View.GONE);
                }

            }
            catch (Exception cs)
            {
                cs.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the live data list, so it grows each time currentorder appends
            // products.
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the row's views so onBindViewHolder avoids repeated findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            View view;
            ImageView img_offerPics;
            TextView txt_ProductName,txt_ProductUnit,txt_SellerName,txt_ShopName,txt_qty;

            public ViewHolder(View itemView) {
                super(itemView);
                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                txt_ProductUnit = (TextView) itemView.findViewById(R.id.txt_ProductUnit);
                txt_ShopName = (TextView) itemView.findViewById(R.id.txt_ShopName);
                txt_qty = (TextView) itemView.findViewById(R.id.txt_qty);

                // latoFont is set in onCreate before any network reply arrives, so it
                // exists before the first holder is built.
                txt_ProductName.setTypeface(latoFont);
                txt_SellerName.setTypeface(latoFont);
                txt_ProductUnit.setTypeface(latoFont);
                txt_ShopName.setTypeface(latoFont);
                txt_qty.setTypeface(latoFont);
            }
        }

    }	// end	class BookedProductAdapter


    /**
     * Two-level adapter: each Order in catList is one group (shown as a dealer header) and each
     * product in that order's getProduct() list is one child row.
     */
    public class ExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * Not copied; the adapter reads the response's own list, so changing that list changes
         * what the adapter reports.
         */
        private List<ConfirmOrderResponse.Order> catList;
        private Context ctx;
        /**
         * Layout ids fixed at construction, one for child product rows and one for dealer group
         * headers.
         */
        private int itemLayoutId = R.layout.layout_confirm_book_child;
        private int groupLayoutId = R.layout.layout_confirm_book_group;

        public ExpandableAdapter(List<ConfirmOrderResponse.Order> list, Context ctx) {
            this.catList = list;
            this.ctx = ctx;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Returns the product at the given child index inside the given group's product list;
            // an out-of-range index throws IndexOutOfBoundsException.
            return catList.get(groupPosition).getProduct().get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids come from the product's hashCode, and hasStableIds reports true, so the list
            // assumes these values stay the same for the same item.
            return catList.get(groupPosition).getProduct().get(childPosition).hashCode();
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean
                isLastChild, View convertView, ViewGroup parent) {

            // convertView is reused when given; all the child views are looked up again on every
            // call.
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(itemLayoutId, parent, false);
            }

            ImageView img_offerPics = (ImageView) row.findViewById(R.id.img_offerPics);
            CheckBox chk_select = (CheckBox) row.findViewById(R.id.chk_select);
            TextView txt_ProductName = (TextView) row.findViewById(R.id.txt_ProductName);
            TextView txt_technicalName = (TextView) row.findViewById(R.id.txt_technicalName);
            TextView txt_SellerName = (TextView) row.findViewById(R.id.txt_SellerName);
            TextView txt_DiscountPrice = (TextView) row.findViewById(R.id.txt_DiscountPrice);
            TextView txt_OriginalPrice = (TextView) row.findViewById(R.id.txt_OriginalPrice);
            TextView txt_updateQty = (TextView) row.findViewById(R.id.txt_updateQty);
            TextView txt_quantity = (TextView) row.findViewById(R.id.txt_quantity);
            ImageView img_deleteProduct = (ImageView) row.findViewById(R.id.img_deleteProduct);
            CardView crd_Products = (CardView) row.findViewById(R.id.crd_Products);
            Button btn_RedeemPoint = (Button) row.findViewById(R.id.btn_RedeemPoint);

            // Language is read from the session on every row bind so the "Qty" caption matches the
            // current preference.
            String languagepref = sessionData.getObjectAsString("language");

            final ConfirmOrderResponse.Product product;
            product = catList.get(groupPosition).getProduct().get(childPosition);

            try {
                // Null or empty image URL gives the placeholder; anything else, including "No
                // Image Found", is handed to ImageLoader, whose failure image is also the
                // placeholder.
                if (product.getProductImage() == null || product.getProductImage().equalsIgnoreCase("")) {
                    img_offerPics.setImageResource(R.drawable.noimage);
                } else if (product.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(BookedProductActivity.this));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage)
                            .showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build();
                    imageLoader.displayImage(product.getProductImage(), img_offerPics, displayImageOptions);
                }

                if (languagepref.equalsIgnoreCase("Marathi")) {
                    txt_updateQty.setText("संख्या");
                } else if (languagepref.equalsIgnoreCase("English")) {
                    txt_updateQty.setText("Qty");
                }


                // Tapping the picture opens SwtyaZoomImg with the URL under "SwtyaImgUrl"; the "No
                // Image Found" marker shows a toast instead, and a null URL does nothing.
                img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("No Image Found".equalsIgnoreCase(product.getProductImage())) {
                            Toast.makeText(BookedProductActivity.this, "No Image Available", Toast.LENGTH_SHORT).show();
                        } else if (product.getProductImage() != null) {
                            Intent i = new Intent(v.getContext(), SwtyaZoomImg.class);
                            i.putExtra("SwtyaImgUrl", product.getProductImage());
                            v.getContext().startActivity(i);
                        }
                    }
                });

                if (product.getProductname() != null) {
                    txt_ProductName.setVisibility(View.VISIBLE);
                    txt_ProductName.setText(product.getProductname());
                } else {
                    txt_ProductName.setVisibility(View.GONE);
                }

                // Unlike BookedProductAdapter, this joins subcategory and variety with a space,
                // e.g. "A" and "B" give "A B".
                if (product.getSubcat() != null) {
                    if (product.getVariety() != null) {
                        txt_technicalName.setVisibility(View.VISIBLE);
                        txt_technicalName.setText(product.getSubcat() + " " + product.getVariety());
                    } else {
                        txt_technicalName.setVisibility(View.VISIBLE);
                        txt_technicalName.setText(product.getSubcat());
                    }
                } else {
                    txt_technicalName.setVisibility(View.GONE);
                }

                if (product.getSellername() != null) {
                    txt_SellerName.setVisibility(View.VISIBLE);
                    txt_SellerName.setText(product.getSellername());
                } else {
                    txt_SellerName.setVisibility(View.GONE);
                }

                // The discount field is shown as the price being paid, prefixed with the rupee
                // sign.
                if (product.getDiscount() != null) {
                    txt_DiscountPrice.setVisibility(View.VISIBLE);
                    txt_DiscountPrice.setText("₹ " + product.getDiscount());
                } else {
                    txt_DiscountPrice.setVisibility(View.GONE);
                }

                if (product.getPrice() != null) {
                    // A price of "No MRP" or "0" hides the struck-out price, leaving only the
                    // discount price visible. A null price hides it as well.
                    if (product.getPrice().equalsIgnoreCase("No MRP")) {
                        txt_OriginalPrice.setVisibility(View.GONE);
                    } else if (product.getPrice().equalsIgnoreCase("0")) {
                        txt_OriginalPrice.setVisibility(View.GONE);
                    } else {
                        txt_OriginalPrice.setVisibility(View.VISIBLE);
                        txt_OriginalPrice.setText("₹ " + product.getPrice());
                        // OR-ing adds the strike-through flag while keeping the view's other paint
                        // flags.
                        txt_OriginalPrice.setPaintFlags(txt_OriginalPrice.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    txt_OriginalPrice.setVisibility(View.GONE);
                }

                // Quantity is written only when present; a null quantity leaves the text from the
                // layout or from a reused row.
                if (product.getQty() != null) {
                    txt_quantity.setText(product.getQty());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return row;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group id from the Order's hashCode, declared stable through hasStableIds.
            return catList.get(groupPosition).hashCode();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Logs the child count for each group to standard output every time the list asks for
            // it.
            int size = catList.get(groupPosition).getProduct().size();
            System.out.println("Child for group [" + groupPosition + "] is [" + size + "]");
            return size;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the Order itself; the group view reads its dealer name.
            return catList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return catList.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(groupLayoutId, parent, false);
            }

            try {

                TextView txt_DealerName = (TextView) convertView.findViewById(R.id.txt_DealerName);
                TextView txt_Dealer = (TextView) convertView.findViewById(R.id.txt_Dealer);
                // Other language values leave the caption as defined in the group layout.
                String languagepref = sessionData.getObjectAsString("language");
                if (languagepref.equalsIgnoreCase("Marathi")) {
                    txt_Dealer.setText("डीलर : ");
                } else if (languagepref.equalsIgnoreCase("English")) {
                    txt_Dealer.setText("Dealer : ");
                }

                try {
                    final ConfirmOrderResponse.Order order = catList.get(groupPosition);

                    // A null dealer name leaves the previous text in place, which may come from a
                    // reused header.
                    if (order.getDealerName() != null) {
                        txt_DealerName.setText(order.getDealerName());
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Stable ids let ExpandableListView keep expanded groups across data refreshes by
            // matching ids.
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            // Child rows report selectable, so the list delivers clicks on them.
            return true;
        }
    }

    /**
     * Shows a booking scheme message in a custom, transparent-background dialog with an optional
     * product image and two choices: close the dialog or go home.
     */
    public void SchemeCreativeAlert(String messagetxt, String imageurl) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside don't close the dialog; only the Cancel or OK views do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_booking_scheme_creative);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView img_product = (ImageView) dialog.findViewById(R.id.img_product);
        TextView txt_MessageText = (TextView) dialog.findViewById(R.id.txt_MessageText);
        TextView txtOKButton = (TextView) dialog.findViewById(R.id.txtOKButton);
        TextView txt_Cancel = (TextView) dialog.findViewById(R.id.txt_Cancel);


        if (messagetxt != null) {
            txt_MessageText.setVisibility(View.VISIBLE);
            txt_MessageText.setText(messagetxt);
        } else {
            txt_MessageText.setVisibility(View.GONE);
        }

        // Null or empty URL hides the image view; otherwise Picasso loads it, showing the noimage
        // drawable until the load completes.
        if (imageurl != null) {
            if (imageurl.equalsIgnoreCase("")) {
                img_product.setVisibility(View.GONE);
            } else {
                img_product.setVisibility(View.VISIBLE);
                Picasso.with(this).load(imageurl).placeholder(R.drawable.noimage).into(img_product);

            }
        } else {
            img_product.setVisibility(View.GONE);
        }

        // Cancel only dismisses the dialog and leaves the user on this screen.
        txt_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        // OK returns to MainActivity with CLEAR_TOP, removing activities above an existing
        // MainActivity, and then finishes this one.
        txtOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BookedProductActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // Shown on top of this activity without blocking; the callback that called it continues
        // straight on to fill the product list.
        dialog.show();

    }

}
