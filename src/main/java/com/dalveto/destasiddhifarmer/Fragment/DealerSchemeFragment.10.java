package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.ModelClass.Product;
import com.dalveto.destasiddhifarmer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two product-grid adapters that share the listitem_productgrid layout and open
 * SchemeDetailsActivity for a tapped product. Both inner adapters read the fragment's sessionData
 * and fontAwesomeFont, so those must be set before any row is bound or created.
 */
public class DealerSchemeFragment extends Fragment {

    Typeface fontAwesomeFont;

    SessionData sessionData;



    public class GridViewAdapter extends BaseAdapter {
        Context context;
        public List<Product> allItemsResourceID;
        private LayoutInflater inflater;


        public GridViewAdapter(Context context, List<Product> items) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            allItemsResourceID = items;
        }

        /**
         * This constructor sets neither the item list nor context. allItemsResourceID must be
         * assigned before getCount or getView is called, or they throw a NullPointerException.
         */
        GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return allItemsResourceID.size();
        }

        @Override
        public Object getItem(int i) {
            return allItemsResourceID.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across changes to the list.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View rowView = view;
            // reuse views
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.listitem_productgrid, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder();

                viewHolder.img_destaOffer = (ImageView) rowView.findViewById(R.id.img_destaOffer);
                viewHolder.img_offerPics = (ImageView) rowView.findViewById(R.id.img_offerPics);
                viewHolder.txt_ProductName = (TextView) rowView.findViewById(R.id.txt_ProductName);
                viewHolder.txt_technicalName= (TextView) rowView.findViewById(R.id.txt_technicalName);
                viewHolder.txt_SellerName = (TextView) rowView.findViewById(R.id.txt_SellerName);
                viewHolder.txt_Discount = (TextView) rowView.findViewById(R.id.txt_Discount);
                viewHolder.txt_oldPrice = (TextView) rowView.findViewById(R.id.txt_oldPrice);
                viewHolder.txt_offerLimit = (TextView) rowView.findViewById(R.id.txt_offerLimit);
                viewHolder.allLayout = (RelativeLayout) rowView.findViewById(R.id.allLayout);
                viewHolder.specialDisLayout = (LinearLayout) rowView.findViewById(R.id.specialDisLayout);


                // Captured as final so both click listeners send this row's scheme and dealer ids.
                final Product product = allItemsResourceID.get(i);

                if (product.getProductName()!= null) {
                    viewHolder.txt_ProductName.setText(product.getProductName());
                }

                if (product.getProductSeller() != null) {
                    viewHolder.txt_SellerName.setText(product.getProductSeller());
                }



                if (product.getDesta_flag() != null) {
                    if (product.getDesta_flag().equalsIgnoreCase("1")) {
                        viewHolder.img_destaOffer.setImageResource(R.drawable.ic_desta_offer);
                    }
                }
                // This runs after the desta_flag check, so when both flags are "1" the
                // special-offer icon wins and specialDisLayout is shown.
                if (product.getSpecial_flag() != null) {
                    if (product.getSpecial_flag().equalsIgnoreCase("1")) {
                        viewHolder.img_destaOffer.setImageResource(R.drawable.ic_special_offr);
                        viewHolder.specialDisLayout.setVisibility(View.VISIBLE);
                    }
                }


                if (product.getDaysRemaining()!= null) {
                    viewHolder.txt_offerLimit.setVisibility(View.VISIBLE);

                    // The language is read per row and must be non-null, or equalsIgnoreCase
                    // throws. Only "Marathi" and "English" set text; any other value keeps
                    // whatever the layout already shows.
                    String lang = sessionData.getObjectAsString("language");

                    if (lang.equalsIgnoreCase("Marathi")) {
                        // For example, a days-remaining value of 5 becomes "5 दिवस शिल्लक" or "5
                        // Days Left".
                        viewHolder.txt_offerLimit.setText(product.getDaysRemaining() + " दिवस शिल्लक");
                    } else if (lang.equalsIgnoreCase("English")) {
                        viewHolder.txt_offerLimit.setText(product.getDaysRemaining() + " Days Left");
                    }

                } else {
                    viewHolder.txt_offerLimit.setVisibility(View.GONE);
                }



                if (product.getTechnical() != null) {

                    viewHolder.txt_technicalName.setVisibility(View.VISIBLE);

                    if (product.getProductUnit()!=null){
                        viewHolder.txt_technicalName.setText(product.getTechnical() + " " +product.getProductUnit());
                    }else {
                        viewHolder.txt_technicalName.setText(product.getTechnical() );
                    }

                } else {
                    viewHolder.txt_technicalName.setVisibility(View.GONE);
                }


                if (product.getProductDiscount()!= null) {
                    // Only the exact string "0" hides the discount. A value such as "0.00" is
                    // shown as "₹ 0.00".
                    if(product.getProductDiscount().equalsIgnoreCase("0")){
                        viewHolder.txt_Discount.setVisibility(View.GONE);
                    }else {
                        viewHolder.txt_Discount.setVisibility(View.VISIBLE);
                        viewHolder.txt_Discount.setText("₹ " + product.getProductDiscount());
                    }

                } else {
                    viewHolder.txt_Discount.setVisibility(View.GONE);
                }


                if (product.getProductPrice() != null) {

                    // "No MRP" and "0" both hide the old price. Any other value is shown as the
                    // struck-through MRP, for example "₹ 250".
                    if(product.getProductPrice().equalsIgnoreCase("No MRP")){
                        viewHolder.txt_oldPrice.setVisibility(View.GONE);
                        viewHolder.txt_oldPrice.setText("-");
                    }else if (product.getProductPrice().equalsIgnoreCase("0")){
                        viewHolder.txt_oldPrice.setVisibility(View.GONE);
                    }else {
                        viewHolder.txt_oldPrice.setVisibility(View.VISIBLE);
                        viewHolder.txt_oldPrice.setText("₹ " + product.getProductPrice());
                        // The flag is OR-ed onto the existing paint flags so other text styling on
                        // the view is kept.
                        viewHolder.txt_oldPrice.setPaintFlags(viewHolder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    viewHolder.txt_oldPrice.setVisibility(View.GONE);
                }


                if (product.getProductImage()!= null) {

                    // "No Image Selected" is a sentinel meaning the product has no picture. A null
                    // image value leaves the view as inflated.
                    if (product.getProductImage().equalsIgnoreCase("No Image Selected")) {
                        viewHolder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(getActivity()).load(product.getProductImage())
                                .placeholder(R.drawable.noimage)
                                .into(viewHolder.img_offerPics);
                    }


                }

                viewHolder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This local Intent named i hides the position parameter i inside the
                        // listener.
                        Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);

                        i.putExtra("scheme_id", product.getSchemeId());
                        i.putExtra("dealerId", product.getDealer_id());
                        i.putExtra("type","product");

                        startActivity(i);
                    }
                });
                // The image has its own listener, so a tap on the picture is handled here rather
                // than by allLayout. Keep these extras the same as the row listener's.
                viewHolder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);

                            i.putExtra("scheme_id", product.getSchemeId());
                            i.putExtra("dealerId", product.getDealer_id());
                            i.putExtra("type","product");

                            startActivity(i);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                rowView.setTag(viewHolder);
            }else {
                ViewHolder holder = (ViewHolder) rowView.getTag();
            }

            return rowView;
        }


    }


    class ViewHolder {
        ImageView img_destaOffer;
        ImageView img_offerPics;

        TextView txt_ProductName;
        TextView txt_technicalName;
        TextView txt_SellerName;
        TextView txt_Discount;
        TextView txt_oldPrice;
        TextView txt_offerLimit;

        RelativeLayout allLayout;
        LinearLayout specialDisLayout;


    }



    /**
     * RecyclerView version of the product grid. Rows come from the list returned by getData, and
     * this adapter also shows the percent-discount label.
     */
    public class GridSchemeAdapters extends RecyclerView.Adapter<GridSchemeAdapters.ViewHolder> {
        private Context context;

        /**
         * Starts empty, so the grid shows nothing until a caller adds products through getData.
         */
        private List<Product> data = new ArrayList<>();

        public GridSchemeAdapters(Context ctx) {

            this.context = ctx;
        }


        @Override
        public GridSchemeAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_productgrid, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Any exception while binding is caught and printed. The row then keeps whatever was
            // set before the failure, and the list continues to bind other rows.
            try {


                final Product product = data.get(position);

                if (product.getProductName()!= null) {
                    holder.txt_ProductName.setText(product.getProductName());
                }

                if (product.getProductSeller() != null) {
                    holder.txt_SellerName.setText(product.getProductSeller());
                }

                // Read once here for the percent label; the same rule applies: the value must be
                // non-null, and only "English" or "Marathi" set text.
                String lang = sessionData.getObjectAsString("language");

                // The value is compared numerically, so 0 or below hides the label. For example,
                // 15 becomes "15% Discount". When the value is null, the label keeps its layout
                // visibility.
                if (product.getPercent_discount() != null) {
                    if (product.getPercent_discount() > 0) {
                        holder.txt_PercentDiscount.setVisibility(View.VISIBLE);

                        if (lang.equalsIgnoreCase("English")) {
                            holder.txt_PercentDiscount.setText(product.getPercent_discount() + "% " + "Discount");
                        } else if (lang.equalsIgnoreCase("Marathi")) {
                            holder.txt_PercentDiscount.setText(product.getPercent_discount() + "% " + "सूट");
                        }
                    } else {
                        holder.txt_PercentDiscount.setVisibility(View.GONE);
                    }


                }



                if (product.getDesta_flag() != null) {
                    if (product.getDesta_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setVisibility(View.VISIBLE);
                        holder.img_destaOffer.setImageResource(R.drawable.ic_desta_offer);
                    } else {
                        holder.img_destaOffer.setVisibility(View.GONE);
                    }
                } else {
                    holder.img_destaOffer.setVisibility(View.GONE);
                }
                // This runs after the desta_flag check, so a special-offer icon replaces the desta
                // icon. It does not change visibility: in this adapter the icon shows only when
                // desta_flag is also "1", while specialDisLayout is shown regardless.
                if (product.getSpecial_flag() != null) {
                    if (product.getSpecial_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setImageResource(R.drawable.ic_special_offr);
                        holder.specialDisLayout.setVisibility(View.VISIBLE);
                    }
                }


                if (product.getDaysRemaining()!= null) {
                    holder.txt_offerLimit.setVisibility(View.VISIBLE);

                    String lang1 = sessionData.getObjectAsString("language");

                    if (lang1.equalsIgnoreCase("Marathi")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " दिवस शिल्लक");
                    } else if (lang1.equalsIgnoreCase("English")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " Days Left");
                    }

                } else {
                    holder.txt_offerLimit.setVisibility(View.GONE);
                }



                if (product.getTechnical() != null) {

                    holder.txt_technicalName.setVisibility(View.VISIBLE);

                    if (product.getProductUnit()!=null){
                        holder.txt_technicalName.setText(product.getTechnical() + " " +product.getProductUnit());
                    }else {
                        holder.txt_technicalName.setText(product.getTechnical() );
                    }

                } else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }


                if (product.getProductDiscount()!= null) {
                    if(product.getProductDiscount().equalsIgnoreCase("0")){
                        holder.txt_Discount.setVisibility(View.GONE);
                    }else {
                        holder.txt_Discount.setVisibility(View.VISIBLE);
                        holder.txt_Discount.setText("₹ " + product.getProductDiscount());
                    }

                } else {
                    holder.txt_Discount.setVisibility(View.GONE);
                }


                if (product.getProductPrice() != null) {

                    if(product.getProductPrice().equalsIgnoreCase("No MRP")){
                        holder.txt_oldPrice.setVisibility(View.GONE);
                        holder.txt_oldPrice.setText("-");
                    }else if (product.getProductPrice().equalsIgnoreCase("0")){
                        holder.txt_oldPrice.setVisibility(View.GONE);
                    }else {
                        holder.txt_oldPrice.setVisibility(View.VISIBLE);
                        holder.txt_oldPrice.setText("₹ " + product.getProductPrice());
                        holder.txt_oldPrice.setPaintFlags(holder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.txt_oldPrice.setVisibility(View.GONE);
                }


                if (product.getProductImage()!= null) {

                    if (product.getProductImage().equalsIgnoreCase("No Image Selected")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        ImageLoaderConfiguration config;
                        config = ImageLoaderConfiguration.createDefault(getActivity());
                        ImageLoader.getInstance().init(config);
                        ImageLoader imageLoader = ImageLoader.getInstance();


                        // The same placeholder covers an empty URI, a failed load and the time
                        // while loading. resetViewBeforeLoading clears the previous image first.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .resetViewBeforeLoading(true)
                                .showImageForEmptyUri( R.drawable.noimage)
                                .showImageOnFail( R.drawable.noimage)
                                .showImageOnLoading( R.drawable.noimage).build();

                        imageLoader.displayImage(product.getProductImage(), holder.img_offerPics, options);
                    }


                }

                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);

                        i.putExtra("scheme_id", product.getSchemeId());
                        i.putExtra("dealerId", product.getDealer_id());
                        i.putExtra("type","product");

                        startActivity(i);
                    }
                });

                // Separate listener on the picture with the same extras as allLayout. Keep the two
                // in step.
                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            Intent i = new Intent(getActivity(), SchemeDetailsActivity.class);
                            i.putExtra("scheme_id", product.getSchemeId());
                            i.putExtra("dealerId", product.getDealer_id());
                            i.putExtra("type","product");

                            startActivity(i);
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
            // Every position reports its own view type, so RecyclerView only hands a holder back
            // to the same position. That is why bind steps that leave a view untouched (null name,
            // null image, unknown language) do not show another row's values.
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;


            ImageView img_destaOffer;
            ImageView img_offerPics;

            TextView txt_ProductName;
            TextView txt_technicalName;
            TextView txt_SellerName;
            TextView txt_PercentDiscount;
            TextView txt_Discount;
            TextView txt_oldPrice;
            TextView txt_offerLimit;

            RelativeLayout allLayout;
            LinearLayout specialDisLayout;


            /**
             * The view ids must all exist in listitem_productgrid, including txt_PercentDiscount,
             * or the setTypeface calls below throw.
             */
            public ViewHolder(View v) {
                super(v);

                img_destaOffer=(ImageView)v.findViewById(R.id.img_destaOffer);
                img_offerPics=(ImageView)v.findViewById(R.id.img_offerPics);

                txt_ProductName=(TextView) v.findViewById(R.id.txt_ProductName);
                txt_technicalName=(TextView) v.findViewById(R.id.txt_technicalName);
                txt_SellerName=(TextView) v.findViewById(R.id.txt_SellerName);
                txt_Discount=(TextView) v.findViewById(R.id.txt_Discount);
                txt_oldPrice=(TextView) v.findViewById(R.id.txt_oldPrice);
                txt_offerLimit=(TextView) v.findViewById(R.id.txt_offerLimit);

                allLayout=(RelativeLayout) v.findViewById(R.id.allLayout);
                specialDisLayout=(LinearLayout) v.findViewById(R.id.specialDisLayout);
                txt_PercentDiscount=(TextView) v.findViewById(R.id.txt_PercentDiscount);


                // The fragment's typeface is applied once, when the holder is created. Changing
                // fontAwesomeFont later does not affect holders that already exist.
                txt_ProductName.setTypeface(fontAwesomeFont);
                txt_SellerName.setTypeface(fontAwesomeFont);
                txt_Discount.setTypeface(fontAwesomeFont);
                txt_oldPrice.setTypeface(fontAwesomeFont);
                txt_offerLimit.setTypeface(fontAwesomeFont);
                txt_technicalName.setTypeface(fontAwesomeFont);
                txt_PercentDiscount.setTypeface(fontAwesomeFont);

            }


        }

        /**
         * Returns the live backing list rather than a copy. Callers fill or change it directly and
         * must notify the adapter for the grid to update.
         */
        public List<Product> getData() {
            return data;
        }

    }



}
