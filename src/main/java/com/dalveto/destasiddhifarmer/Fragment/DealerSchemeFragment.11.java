package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.ModelClass.Product;
import com.dalveto.destasiddhifarmer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The scheme list adapter binds product data to list rows, handles row clicks,
 * and manages the selection checkboxes.
 */
public class DealerSchemeFragment extends Fragment {

    /**
     * Set to true once any row's checkbox is checked; nothing here sets it back to false.
     */
    boolean isSelected = false;

    Typeface fontAwesomeFont;
    SessionData sessionData;

    class ViewHolder {
        TextView txt_ProductName, txt_technicalName;
        TextView txt_oldPrice, txt_SellerName, txt_Discount, txt_offerLimit;
        ImageView img_offerPics, img_destaOffer;
        RelativeLayout allLayout;
        LinearLayout specialDisLayout;
    }

    public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.ViewHolder> {

        private List<Product> data = new ArrayList<>();

        private Context context;

        public OrderHistoryAdapters(Context context) {
            this.context = context;
        }

        /**
         * Returns the backing list itself. Rows reflect changes made through it only after the
         * adapter is notified.
         */
        public List<Product> getData() {
            return data;
        }

        @Override
        public OrderHistoryAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only for layout params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_productlist, parent, false);
            return new OrderHistoryAdapters.ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final OrderHistoryAdapters.ViewHolder holder, final int position) {
            // Any exception stops binding this row at the step that threw. The views after that
            // step keep their previous state, and the row still shows.
            try {

                Product product = data.get(position);

                if (data.get(position).getProductName() != null) {
                    holder.txt_ProductName.setText(data.get(position).getProductName());
                }

                if (data.get(position).getProductSeller() != null) {
                    holder.txt_SellerName.setText(data.get(position).getProductSeller());
                }

                // sessionData must be set before the first bind, and the stored language must be
                // non-null. Otherwise this bind ends in the catch.
                String lang = sessionData.getObjectAsString("language");


                // A null discount leaves the view's visibility as it was. A language other than
                // English or Marathi shows the view with no new text.
                if (product.getPercent_discount() != null) {
                    if (product.getPercent_discount() > 0) {
                        holder.txt_PercentDiscount.setVisibility(View.VISIBLE);
                        if (lang.equalsIgnoreCase("English")) {
                            holder.txt_PercentDiscount.setText(String.valueOf(product.getPercent_discount()) + "% Discount");
                        } else if (lang.equalsIgnoreCase("Marathi")) {
                            holder.txt_PercentDiscount.setText(String.valueOf(product.getPercent_discount()) + "% सूट");
                        }
                    } else {
                        holder.txt_PercentDiscount.setVisibility(View.GONE);
                    }
                }

                if (product.getDesta_flag() != null) {
                    if (product.getDesta_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setVisibility(View.VISIBLE);
                        holder.img_destaOffer.setImageResource(R.drawable.ic_desta_offer);
                    }
                } else {
                    holder.img_destaOffer.setVisibility(View.INVISIBLE);
                }

                // This runs after the desta check, so a special flag of "1" replaces the desta
                // image. A null special flag hides the badge even when the desta flag is "1".
                if (product.getSpecial_flag() != null) {
                    if (product.getSpecial_flag().equalsIgnoreCase("1")) {
                        holder.img_destaOffer.setVisibility(View.VISIBLE);
                        holder.img_destaOffer.setImageResource(R.drawable.ic_special_offr);
                        holder.specialDisLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.img_destaOffer.setVisibility(View.INVISIBLE);
                }


                if (product.getRating() != null) {
                    holder.txt_ratingCount.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    // The rating is turned into text and then into a float, for example 4.5
                    // becomes "4.5" and then 4.5f. A value that does not parse throws and ends
                    // this bind through the outer catch.
                    holder.ratingBar.setRating(Float.parseFloat("" + product.getRating()));
                    holder.txt_ratingCount.setText("" + product.getRating());
                }

                if (product.getDaysRemaining() != null) {
                    holder.txt_offerLimit.setVisibility(View.VISIBLE);
                    String language = sessionData.getObjectAsString("language");
                    if (language.equalsIgnoreCase("Marathi")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " दिवस शिल्लक");
                    } else if (language.equalsIgnoreCase("English")) {
                        holder.txt_offerLimit.setText(product.getDaysRemaining() + " Days Left");
                    }
                } else {
                    holder.txt_offerLimit.setVisibility(View.GONE);
                }

                if (product.getTechnical() != null) {
                    holder.txt_technicalName.setVisibility(View.VISIBLE);
                    if (product.getProductUnit() != null) {
                        // The unit is appended after a space, so technical "X" with unit "1 L"
                        // reads "X 1 L".
                        holder.txt_technicalName.setText(product.getTechnical() + " " + product.getProductUnit());
                    } else {
                        holder.txt_technicalName.setText(product.getTechnical());
                    }
                } else {
                    holder.txt_technicalName.setVisibility(View.GONE);
                }


                // The comparison is on the string, so only the exact text "0" hides the discount.
                // For example, "50" shows as "₹ 50".
                if (data.get(position).getProductDiscount() != null) {
                    if (data.get(position).getProductDiscount().equalsIgnoreCase("0")) {
                        holder.txt_Discount.setVisibility(View.GONE);
                    } else {
                        holder.txt_Discount.setVisibility(View.VISIBLE);
                        holder.txt_Discount.setText("₹ " + data.get(position).getProductDiscount());
                    }
                } else {
                    holder.txt_Discount.setVisibility(View.GONE);
                }

                if (data.get(position).getProductPrice() != null) {
                    // "No MRP" and "0" both hide the old price. Any other value is shown with a
                    // strike-through.
                    if (data.get(position).getProductPrice().equalsIgnoreCase("No MRP")) {

                        holder.txt_oldPrice.setVisibility(View.GONE);
                        holder.txt_oldPrice.setText("-");
                    } else if (data.get(position).getProductPrice().equalsIgnoreCase("0")) {
                        holder.txt_oldPrice.setVisibility(View.GONE);
                    } else {
                        holder.txt_oldPrice.setVisibility(View.VISIBLE);
                        holder.txt_oldPrice.setText("₹ " + data.get(position).getProductPrice());
                        // The strike-through is OR'ed into the existing flags so other paint flags
                        // are kept. Nothing here clears it again.
                        holder.txt_oldPrice.setPaintFlags(holder.txt_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.txt_oldPrice.setVisibility(View.GONE);
                }


                if (data.get(position).getProductImage() != null) {
                    // "No Image Selected" means there is no image URL, so the local placeholder is
                    // shown. A null image leaves whatever the view held before.
                    if (data.get(position).getProductImage().equalsIgnoreCase("No Image Selected")) {
                        holder.img_offerPics.setImageResource(R.drawable.noimage);
                    } else {
                        Picasso.with(getActivity())
                                .load(data.get(position).getProductImage())
                                .placeholder(R.drawable.noimage)
                                .into(holder.img_offerPics);
                    }
                }


                // The row and the image both open the same scheme details, keyed by the scheme and
                // dealer of the position captured at bind time.
                holder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SchemeDetailsActivity.class);
                        intent.putExtra("scheme_id", data.get(position).getSchemeId());
                        intent.putExtra("dealerId", data.get(position).getDealer_id());
                        intent.putExtra("type", "product");
                        startActivity(intent);
                    }
                });

                holder.img_offerPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity(), SchemeDetailsActivity.class);
                            intent.putExtra("scheme_id", data.get(position).getSchemeId());
                            intent.putExtra("dealerId", data.get(position).getDealer_id());
                            intent.putExtra("type", "product");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (data.get(position).isSelected()) {
                    holder.chbox_select.setChecked(true);
                } else {
                    holder.chbox_select.setChecked(false);
                }

                // Only a check is recorded. Unchecking leaves the product's selected state and
                // isSelected as they were.
                holder.chbox_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            data.get(position).setSelected(checkBox.isChecked());
                            isSelected = true;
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
            // Each position gets its own view type, so RecyclerView reuses a holder only for the
            // same position. Branches below that leave a view untouched therefore keep what this
            // same row showed on an earlier bind.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            View view;

            TextView txt_ProductName, txt_technicalName, txt_PercentDiscount, txt_SellerName, txt_Discount;
            ImageView img_offerPics, img_destaOffer;
            CardView crd_Products;
            TextView txt_oldPrice, txt_offerLimit;
            CheckBox chbox_select, chbox_selectAll;
            LinearLayout layout, specialDisLayout;
            TextView btn_GetDiscount, txt_ratingCount, txt_ProductUnit;
            RatingBar ratingBar;
            RelativeLayout allLayout;


            public ViewHolder(View itemView) {
                super(itemView);
                chbox_selectAll = (CheckBox) itemView.findViewById(R.id.chbox_selectAll);
                btn_GetDiscount = (TextView) itemView.findViewById(R.id.btn_GetDiscount);
                img_offerPics = (ImageView) itemView.findViewById(R.id.img_offerPics);
                txt_ProductName = (TextView) itemView.findViewById(R.id.txt_ProductName);
                txt_SellerName = (TextView) itemView.findViewById(R.id.txt_SellerName);
                txt_Discount = (TextView) itemView.findViewById(R.id.txt_Discount);
                chbox_select = (CheckBox) itemView.findViewById(R.id.chbox_select);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                txt_ratingCount = (TextView) itemView.findViewById(R.id.txt_ratingCount);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                txt_offerLimit = (TextView) itemView.findViewById(R.id.txt_offerLimit);
                txt_oldPrice = (TextView) itemView.findViewById(R.id.txt_oldPrice);
                txt_technicalName = (TextView) itemView.findViewById(R.id.txt_technicalName);
                txt_ProductUnit = (TextView) itemView.findViewById(R.id.txt_ProductUnit);
                txt_PercentDiscount = (TextView) itemView.findViewById(R.id.txt_PercentDiscount);
                img_destaOffer = (ImageView) itemView.findViewById(R.id.img_destaOffer);
                allLayout = (RelativeLayout) itemView.findViewById(R.id.allLayout);
                crd_Products = (CardView) itemView.findViewById(R.id.crd_Products);
                specialDisLayout = (LinearLayout) itemView.findViewById(R.id.specialDisLayout);

                // The typeface is read once per holder, so fontAwesomeFont must be assigned before
                // the first holder is created. Later changes do not reach existing rows.
                txt_ProductName.setTypeface(fontAwesomeFont);
                txt_SellerName.setTypeface(fontAwesomeFont);
                txt_ratingCount.setTypeface(fontAwesomeFont);
                txt_Discount.setTypeface(fontAwesomeFont);
                txt_oldPrice.setTypeface(fontAwesomeFont);
                txt_offerLimit.setTypeface(fontAwesomeFont);
                txt_technicalName.setTypeface(fontAwesomeFont);
                txt_ProductUnit.setTypeface(fontAwesomeFont);

            }
        }
    }

}
