package com.dalveto.destasiddhifarmer.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DealerSchemeFragment extends Fragment {
    String SortVal, Category, SearchTerm, SortBy;
    String latitudes, longitudes, contactNum;
    double longitude, lattitude;
    Typeface fontAwesomeFont;
    SessionData sessionData;

    class ViewHolder {
        RelativeLayout allLayout;
        ImageView img_offerPics, img_destaOffer;
        LinearLayout specialDisLayout;
        TextView txt_ProductName, txt_SellerName, txt_Discount, txt_offerLimit, txt_oldPrice, txt_technicalName;

    }


    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private Context context;

        /**
         * The list starts empty and is filled through getData(). getItemCount follows its size.
         */
        private List<GetdealernewResp.DealerDetails> data = new ArrayList<>();

        public OrderHistoryAdapter(Context context) {
            this.context = context;

        }

        /**
         * This returns the adapter's own list, not a copy, so changes made through it show up
         * after the adapter is notified.
         */
        public List<GetdealernewResp.DealerDetails> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_favourite_product_group, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Any exception during binding is only printed, and every step after the failing one
            // is skipped for this row.
            try {

                final GetdealernewResp.DealerDetails dealerDetail = data.get(position);

                // The labels below change only for "Marathi" or "English". Any other value leaves
                // the layout's own text. A null value throws here, the outer catch swallows it,
                // and none of this row's binding runs.
                String language = sessionData.getObjectAsString("language");

                // Premium dealers get a dark red background and the badge. All others get a yellow
                // background with the badge hidden.
                if (dealerDetail.getIsPremium()) {
                    holder.bgLayout.setBackgroundColor(Color.parseColor("#8B0000"));
                    holder.img_premiums.setVisibility(View.VISIBLE);

                } else {

                    holder.img_premiums.setVisibility(View.GONE);
                    holder.bgLayout.setBackgroundColor(Color.parseColor("#fbb921"));

                }

                if (language.equalsIgnoreCase("Marathi")) {


                    if (dealerDetail.getSchemes() != null) {
                        holder.txt_OffersCount.setText(dealerDetail.getSchemes());
                    }
                    holder.txt_OffersName.setText("ऑफर्स");
                    holder.txt_getDirection.setText("मार्ग पहा");
                    holder.txt_callDealer.setText("डीलर्सला कॉल");

                    holder.img_navigation.setImageResource(R.drawable.ic_mar_dealer_directions);
                    holder.img_call.setImageResource(R.drawable.ic_mar_dealer_calls);

                } else if (language.equalsIgnoreCase("English")) {

                    holder.img_navigation.setImageResource(R.drawable.ic_dealer_direction);
                    holder.img_call.setImageResource(R.drawable.ic_dealer_calls);

                    if (dealerDetail.getSchemes() != null) {
                        holder.txt_OffersCount.setText(dealerDetail.getSchemes());
                    }
                    holder.txt_getDirection.setText("Get Directions");
                    holder.txt_callDealer.setText("Call Dealer");
                    holder.txt_OffersName.setText("Offers");


                }




                // Null fields are skipped, so the view keeps whatever text the layout already gave
                // it.
                if (dealerDetail.getShopname() != null) {
                    holder.txt_ProductName.setText(dealerDetail.getShopname());

                }

                // The district is shown only when a marketplace exists, as "Market, District". A
                // district without a marketplace is not displayed.
                if (dealerDetail.getMarketplace() != null) {

                    if (dealerDetail.getDistrict() != null) {
                        holder.txt_MarketName.setText(dealerDetail.getMarketplace() + ", " + dealerDetail.getDistrict());
                    } else {
                        holder.txt_MarketName.setText(dealerDetail.getMarketplace());
                    }
                }

                if (dealerDetail.getDistanceInKm() != null) {

                    if (language.equalsIgnoreCase("Marathi")) {

                        holder.txt_distance.setText(dealerDetail.getDistanceInKm() + " कि.मी. दूर");

                    } else if (language.equalsIgnoreCase("English")) {

                        holder.txt_distance.setText(dealerDetail.getDistanceInKm() + " kms away");

                    }

                }

                if (dealerDetail.getDealerName() != null) {
                    holder.txt_Dealername.setText(dealerDetail.getDealerName());

                }

                holder.crd_Products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read again at click time by the position captured when
                        // binding, not through dealerDetail. A null scheme count makes the tap do
                        // nothing.
                        if (data.get(position).getSchemes() != null) {
                            // A scheme count of exactly "0" opens the bid screen with no extras.
                            // Any other value opens the scheme details with this dealer and the
                            // fragment's current sort, filter and location values.
                            if (data.get(position).getSchemes().equalsIgnoreCase("0")) {

                                Intent i = new Intent(getActivity(), DealerBidActivity.class);
                                startActivity(i);

                            } else {

                                Intent i = new Intent(getActivity(), DealerSchemeDetailsActivity.class);
                                i.putExtra("dealer_id", data.get(position).getAppDealerId());
                                i.putExtra("dealer_name", data.get(position).getShopname());
                                i.putExtra("dealer_image", data.get(position).getImage());
                                i.putExtra("SortBy", SortBy);
                                i.putExtra("SortVal", SortVal);
                                i.putExtra("Category", Category);
                                i.putExtra("SearchTerm", SearchTerm);
                                i.putExtra("latitude", latitudes);
                                i.putExtra("longitude", longitudes);
                                i.putExtra("value", 0);
                                startActivity(i);
                            }
                        }
                    }
                });


                holder.txt_callDealer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This keeps the last tapped number in the fragment field before handing
                        // it to CallFunctions.
                        contactNum = dealerDetail.getContactNum();
                        CallFunctions("dealer page", dealerDetail.getAppDealerId(), dealerDetail.getContactNum());
                    }
                });

                holder.txt_getDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // Only a positive fragment latitude is used as the start point. Zero,
                            // and any negative (southern) latitude, fall through to the location
                            // stored in the session.
                            if (lattitude > 0) {
                                // Locale.ENGLISH keeps '.' as the decimal separator whatever the
                                // device locale is. %f prints six decimals, so 18.52 becomes
                                // "18.520000".
                                String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", lattitude, longitude, "Source", Double.parseDouble(dealerDetail.getLatitude()), Double.parseDouble(dealerDetail.getLongitude()), "Destination");
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                // This limits the intent to the Google Maps app. If that app is
                                // missing, startActivity throws, and the catch below absorbs it
                                // without any message.
                                intent.setPackage("com.google.android.apps.maps");
                                startActivity(intent);
                            } else {
                                String getlatitudes = sessionData.getObjectAsString(AppConstant.LATITUDE);
                                String getlongitudes = sessionData.getObjectAsString(AppConstant.LONGITUDE);
                                // Only the stored latitude is checked for null. A missing
                                // longitude or an unparsable dealer coordinate throws and ends up
                                // in the catch.
                                if (getlatitudes != null) {
                                    String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", Double.parseDouble(getlatitudes), Double.parseDouble(getlongitudes), "Source", Double.parseDouble(dealerDetail.getLatitude()), Double.parseDouble(dealerDetail.getLongitude()), "Destination");
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.setPackage("com.google.android.apps.maps");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "can not show the distance,path is empty", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // This runs on every bind, so the loader is configured before any image request is
                // made.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                ImageLoader imageLoader = ImageLoader.getInstance();

                // The placeholder appears while loading, for an empty URL and on failure.
                // Resetting first stops an older image from staying visible during the load.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.noimage)
                        .showImageOnFail(R.drawable.noimage)
                        .showImageOnLoading(R.drawable.noimage).build();
                imageLoader.displayImage(dealerDetail.getImage(), holder.img_offerPics, options);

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
            // reused for the same row index and views are not shared between different dealers.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView img_offerPics, img_navigation, img_call, img_updown;
            TextView txt_ProductName, txt_distance, txt_Dealername, txt_MarketName, txt_districtName,
                    txt_OffersName, txt_OffersCount, txt_getDirection, txt_callDealer;
            CardView crd_Products;
            LinearLayout bgLayout, destinationLayout, callLayout;
            CircleImageView img_premium, img_premiums;

            public ViewHolder(View itemView) {
                super(itemView);

                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                img_navigation = (ImageView) itemView.findViewById(R.id.img_navigation);
                txt_distance = (TextView) itemView.findViewById(R.id.txt_distance);
                img_call = (ImageView) itemView.findViewById(R.id.img_call);
                txt_Dealername = (TextView) itemView.findViewById(R.id.txt_Dealername);
                txt_MarketName = (TextView) itemView.findViewById(R.id.txt_MarketName);
                txt_districtName = (TextView) itemView.findViewById(R.id.txt_districtName);
                txt_OffersName = (TextView) itemView.findViewById(R.id.txt_OffersName);
                txt_OffersCount = (TextView) itemView.findViewById(R.id.txt_OffersCount);
                img_updown = (ImageView) itemView.findViewById(R.id.img_updown);
                img_premium = (CircleImageView) itemView.findViewById(R.id.img_premium);
                img_premiums = (CircleImageView) itemView.findViewById(R.id.img_premiums);

                bgLayout = (LinearLayout) itemView.findViewById(R.id.bgLayout);
                destinationLayout = (LinearLayout) itemView.findViewById(R.id.destinationLayout);
                callLayout = (LinearLayout) itemView.findViewById(R.id.callLayout);

                crd_Products = (CardView) itemView.findViewById(R.id.crd_Products);

                txt_getDirection = (TextView) itemView.findViewById(R.id.txt_getDirection);
                txt_callDealer = (TextView) itemView.findViewById(R.id.txt_callDealer);

                // fontAwesomeFont is read when each holder is created, so it has to be set before
                // the first rows are laid out.
                txt_ProductName.setTypeface(fontAwesomeFont);
                txt_distance.setTypeface(fontAwesomeFont);
                txt_Dealername.setTypeface(fontAwesomeFont);
                txt_MarketName.setTypeface(fontAwesomeFont);
                txt_districtName.setTypeface(fontAwesomeFont);
                txt_OffersName.setTypeface(fontAwesomeFont);
                txt_OffersCount.setTypeface(fontAwesomeFont);
                txt_getDirection.setTypeface(fontAwesomeFont);
                txt_callDealer.setTypeface(fontAwesomeFont);
            }
        }
    }


}
