/*
 * Shows the signed-in user's booked products in a vertical list fetched from the server.
 * onCreateView builds the views, labels the dealer button by the stored language, attaches an
 * adapter that starts empty, and calls fetchBooked with the stored user id when a network is
 * connected. fetchBooked shows a progress dialog and enqueues the request. On reply it either
 * appends the returned products to the adapter's own list or hides the list and shows the no-data
 * text, usually with a dialog. The inner adapter binds each product's name, seller, discount,
 * order id and image, and opens the image in a zoom screen on tap.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.BookedProdResponse;
import com.dalveto.destasiddhifarmer.ModelClass.BookedProduct;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookedProductFragment extends Fragment {
    Typeface latoFont;
    private SessionData sessionData;
    private RecyclerView list_myProducts;
    private TextView txtNoData;
    private Button btn_LocateDealer;

    public BookedProductFragment() {
        // Required empty public constructor
    }

    /**
     * Created once per onCreateView. fetchBooked appends to this adapter's list through getData
     * rather than replacing it, so the list holds everything added since this adapter was made.
     */
    private OrderHistoryAdapter orderHistoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookedproducts, container, false);
        setHasOptionsMenu(true);
        sessionData = new SessionData(getActivity());
        latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
        list_myProducts = (RecyclerView) view.findViewById(R.id.list_myProducts);
        txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        btn_LocateDealer = (Button) view.findViewById(R.id.btn_LocateDealer);
        // Only the values Marathi and English change the button label; any other value keeps the
        // text from the layout.
        String language = sessionData.getObjectAsString("language");
        btn_LocateDealer.setTypeface(latoFont);

        if (language.equalsIgnoreCase("Marathi")) {
            btn_LocateDealer.setText("डीलर शोधा");
        } else if (language.equalsIgnoreCase("English")) {
            btn_LocateDealer.setText("Locate Desta Dealer");
        }
        // Row size does not depend on the list contents, so the RecyclerView can skip re-measuring
        // itself when items are added.
        list_myProducts.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list_myProducts.setLayoutManager(mLayoutManager);
        list_myProducts.setItemAnimator(new DefaultItemAnimator());
        orderHistoryAdapter = new OrderHistoryAdapter(getActivity());
        list_myProducts.setAdapter(orderHistoryAdapter);

        // check for network connectivity
        if (isNetworkAvailable()) {
            // The stored user id is the only request parameter; the result fills the adapter
            // asynchronously after this method returns.
            fetchBooked(sessionData.getObjectAsString(AppConstant.USER_ID));
        } else {
            // Without a connection no request is made, so the list stays empty and txtNoData keeps
            // its layout visibility.
            Comman_code.getNetworkCheck(language, getActivity());
        }
        return view;
    }

    private void fetchBooked(String userID) {
        // The progress dialog shown here is hidden on every exit path: first thing in onResponse,
        // first thing in onFailure, and in the catch below.
        Comman_code.ShowDialog(getActivity());
        try {
            Call<BookedProdResponse> call = Comman_code.getRetrofitInterface_NoHeader().fetchBooked(userID);
            call.enqueue(new Callback<BookedProdResponse>() {
                @Override
                public void onResponse(Call<BookedProdResponse> call, Response<BookedProdResponse> response) {
                    Comman_code.HideDialog();
                    // The callback can arrive after the fragment has left its activity. Returning
                    // here, after the dialog is hidden, keeps the code from touching views or
                    // building dialogs without a context.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // The body's error flag separates a server-reported failure from real
                        // data, even when the HTTP status is a success.
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                if (response.body().getProduct() != null) {
                                    // An empty product list only shows a dialog; the list and
                                    // txtNoData keep their current visibility.
                                    if (response.body().getProduct().size() == 0) {
                                        Comman_code.showServiceErrorDialog("No Product Available", getActivity());
                                    } else {
                                        list_myProducts.setVisibility(View.VISIBLE);
                                        // The products are added to the adapter's existing list;
                                        // setting the adapter again and notifying makes the
                                        // RecyclerView redraw every row from that list.
                                        orderHistoryAdapter.getData().addAll(response.body().getProduct());
                                        list_myProducts.setAdapter(orderHistoryAdapter);
                                        orderHistoryAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A missing product list (null rather than empty) switches
                                    // silently to the no-data text, with no dialog.
                                    list_myProducts.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (error) {
                                // A server-side error hides the list and shows a dialog that
                                // cannot be dismissed by tapping outside; only its Ok button
                                // closes it.
                                list_myProducts.setVisibility(View.GONE);
                                txtNoData.setVisibility(View.VISIBLE);
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                builder1.setMessage("No Data Available")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }
                        }
                    } else {
                        // A non-2xx HTTP status is treated like a network problem: error dialog
                        // plus the no-data text.
                        Comman_code.showNetworkErrorDialog(getActivity());
                        list_myProducts.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<BookedProdResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    if (getActivity() == null) {
                        return;
                    }
                    // onFailure covers transport failures such as a timeout or no route to the
                    // server; the UI ends up the same as for a bad HTTP status.
                    list_myProducts.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                    Comman_code.showNetworkErrorDialog(getActivity());
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call, which happen
            // synchronously before any callback can run.
            Comman_code.HideDialog();
            e.printStackTrace();
            list_myProducts.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());

        }

    }


    //Checking the internet connection
    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected. It
        // dereferences getActivity, so call it only while the fragment is attached.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The adapter owns its product list. fetchBooked fills it through getData, and each row reads
     * from it by position at bind time and again at click time.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private List<BookedProduct> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        public List<BookedProduct> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bookedproduct, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                List<BookedProduct> Items = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(position).getOrderId().equals(i)) {
                        Items.add(data.get(position));
                    }
                }
                // Each text field is set only when its value is non-null; a null leaves whatever
                // the view already shows.
                if (data.get(position).getProductname() != null) {
                    holder.txt_ProductName.setText(data.get(position).getProductname());
                }
                if (data.get(position).getSellername() != null) {
                    holder.txt_SellerName.setText(data.get(position).getSellername());
                }
                if (data.get(position).getDiscount() != null) {
                    // The discount value is shown as the price with a rupee prefix, for example a
                    // discount of 250 displays as "₹ 250".
                    holder.txt_productPrice.setText("₹ " + data.get(position).getDiscount());
                }

                if (data.get(position).getOrderId() != null) {
                    // The order id is written into the txt_bookedDate view with an "Order Id: "
                    // prefix, for example an id of 17 shows "Order Id: 17".
                    holder.txt_bookedDate.setText("Order Id: " + data.get(position).getOrderId());
                }

                // Image handling has three cases: an empty string shows the no-image drawable, a
                // non-empty URL is loaded by Picasso with that drawable as a placeholder, and null
                // leaves the view unchanged.
                if (data.get(position).getProductImage() != null && data.get(position).getProductImage().equalsIgnoreCase("")) {
                    holder.img_offerPics.setImageResource(R.drawable.ic_noimages);
                } else if (data.get(position).getProductImage() != null) {
                    Picasso.with(getActivity()).load(data.get(position).getProductImage()).placeholder(R.drawable.ic_noimages).into(holder.img_offerPics);
                }

                // The listener reads data.get(position) when tapped, not when bound, and repeats
                // the three image cases: an empty string shows a toast, a URL opens the zoom
                // screen, and null shows a different toast.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            if (data.get(position).getProductImage() != null && data.get(position).getProductImage().equalsIgnoreCase("")) {
                                Toast.makeText(context, "product image not available", Toast.LENGTH_SHORT).show();
                            } else if (data.get(position).getProductImage() != null) {
                                // The image URL goes to SwtyaZoomImg under the "SwtyaImgUrl"
                                // extra.
                                Intent i= new Intent(v.getContext(), SwtyaZoomImg.class);
                                i.putExtra("SwtyaImgUrl", data.get(position).getProductImage());
                                v.getContext().startActivity(i);
                            }else {
                                Toast.makeText(context, "Image not Available", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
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
            // Returning the position makes every row its own view type, so RecyclerView only hands
            // back a holder created for that same position index.
            return position;
        }

        /**
         * Looks up the row's child views once when the holder is created, so binding does not
         * search the view tree each time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_bookedDate;
            Button btn_GetDiscount;
            ImageView img_offerPics;
            TextView txt_ProductName;
            TextView txt_SellerName;
            TextView txt_productPrice;
            View view;

            public ViewHolder(View itemView) {
                super(itemView);

                this.txt_bookedDate = (TextView) itemView.findViewById(R.id.txt_bookedDate);
                this.btn_GetDiscount = (Button) itemView.findViewById(R.id.btn_GetDiscount);
                this.img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                this.txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                this.txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                this.txt_productPrice = (TextView) itemView.findViewById(R.id.txt_productPrice);

            }
        }
    }

}
