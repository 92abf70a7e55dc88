package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealersBidResp;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerSchemeFragment extends Fragment {
/**
 * limit is passed unchanged to every load call here.
 */
int limit = 10;
    double lattitude,longitude;
    /**
     * These flags hold the category checkbox states across dialog openings.
     */
    private boolean isSeed, isPesticides, isFertilizers, isPGR, isAlliedProd, isAgriEqi;
    RadioGroup myRadioGroup;
 Typeface fontAwesomeFont;
    Button btn_BookProduct;
    SessionData sessionData;
    /**
     * These are category ids as strings, in tap order. Apply joins them with commas, and Clear
     * empties the list.
     */
    List<String> noFilter=new ArrayList<>();
    boolean isSelectAll = false;
    Dialog dialog;
    final List<String> filterList = new ArrayList<>();
    List<Integer> filterListId=new ArrayList<>();

    private boolean isProductView;
    /**
     * filterType and desta_offer are passed to getOrderDetails only.
     */
    String filterType="grid";
    String desta_offer="no";

    private void dealersBid(String schemeType, String searchText,
                            String category, String dateFrom, String dateTo,
                            boolean isActive, boolean isApproved, String remark) {

        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String lang = sessionData.getObjectAsString("language");
        String lat = sessionData.getObjectAsString(AppConstant.LATITUDE);
        String lng = sessionData.getObjectAsString(AppConstant.LONGITUDE);
        // Every path afterwards must call HideDialog: onResponse, onFailure and this method's
        // catch each do.
        Comman_code.ShowDialog(getActivity());
        try {
            // Location and language come from the session as strings. The two "" arguments fill
            // fixed positions in dealer_bids.
            Call<DealersBidResp> DealersBidResp =
                    Comman_code.getRetrofitInterface_NoHeader().dealer_bids(userId, schemeType, searchText, category, dateFrom,
                            dateTo, isActive, isApproved, remark, lat, lng, "", lang, "");
            DealersBidResp.enqueue(new Callback<DealersBidResp>() {
                @Override
                public void onResponse(Call<DealersBidResp> call, Response<DealersBidResp> response) {
                    // The progress dialog is hidden before the status is checked, so it goes away
                    // on 2xx and non-2xx responses alike.
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error;
                        error = response.body().getError();
                        // The success and error branches build the same dialog. The user sees
                        // getMsg() either way, and setCancelable(false) leaves Ok as the only way
                        // out.
                        if (!error) {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder
                                        .setMessage(response.body().getMsg())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else if (error) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder
                                    .setMessage(response.body().getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } else {
                        // For a non-2xx response, the HTTP reason phrase is shown. The "" +
                        // concatenation yields a String even when the phrase is null or empty.
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DealersBidResp> call, Throwable t) {
                    // On a transport failure the progress dialog is hidden and nothing else is
                    // shown.
                    Comman_code.HideDialog();
                }
            });

        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }
    }

    /**
     * This builds the sort dialog. Both radio options issue the same "scheme" request with "all"
     * and "latest", then close the dialog.
     */
    public void DealerSchemeFilter() {

        try {
            // This local dialog shadows the field of the same name, and the listeners capture the
            // local one.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps are ignored, so only the two close views or picking an option
            // dismiss this dialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activity_dealerscheme_filter);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            TextView txt_closeT=(TextView)dialog.findViewById(R.id.txt_close);
            ImageView txt_close=(ImageView)dialog.findViewById(R.id.img_closeAdds);
            TextView filter=(TextView)dialog.findViewById(R.id.txt_Filterby);
            // This local shadows the myRadioGroup field, which is left unassigned here.
            RadioGroup myRadioGroup = (RadioGroup)dialog.findViewById(R.id.myRadioGroup);
            RadioButton rb_distance=(RadioButton)dialog.findViewById(R.id.feebacks);
            RadioButton rb_schems=(RadioButton)dialog.findViewById(R.id.makeRequests);
            filter.setTypeface(fontAwesomeFont);
            txt_closeT.setTypeface(fontAwesomeFont);
            txt_closeT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            txt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            // The default option is checked before the change listener is attached at the next
            // step, so opening the dialog never triggers a load by itself.
            rb_distance.setChecked(true);

            myRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            if (checkedId == R.id.feebacks) {

                                getdealerdetails("scheme", lattitude, longitude,
                                        limit, 0, "all", "latest");

                                dialog.cancel();

                            } else if (checkedId == R.id.makeRequests) {

                                getdealerdetails("scheme", lattitude, longitude,
                                        limit, 0, "all", "latest");

                                dialog.cancel();

                            }

                        }
                    });

            // A null language, or one other than Marathi or English, keeps the texts from the
            // layout.
            String lang = sessionData.getObjectAsString("language");
            if (lang != null) {
                if (lang.equalsIgnoreCase("Marathi")) {

                    filter.setText("निवड करा :-");
                    rb_distance.setText("अंतर");
                    rb_schems.setText("स्कीम्स");

                } else if (lang.equalsIgnoreCase("English")) {

                    filter.setText("Sort by :-");
                    rb_distance.setText("Distance");
                    rb_schems.setText("Schemes");


                }
            }

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

 /**
  * This builds the category filter dialog. Taps update the fragment's flags and noFilter right
  * away, and Apply turns noFilter into a comma-separated id list.
  */
 private void GetFiletAlert() {

     try {
         final Dialog dialog = new Dialog(getActivity());
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         // Unlike the sort dialog, back or an outside tap closes this one. Boxes tapped before
         // that have already changed the flags and noFilter, so they carry into the next Apply.
         dialog.setCancelable(true);
         dialog.setContentView(R.layout.layout_filtermenu);
         dialog.getWindow().setBackgroundDrawable(
                 new ColorDrawable(Color.TRANSPARENT));
         TextView seeds = (TextView) dialog.findViewById(R.id.txt_seeds);
         TextView pesticides = (TextView) dialog.findViewById(R.id.txt_pesticides);
         TextView fertlizers = (TextView) dialog.findViewById(R.id.txt_Fertilizers);
         TextView pgr = (TextView) dialog.findViewById(R.id.txt_pgr);
         TextView agriEqp = (TextView) dialog.findViewById(R.id.txt_agri);
         TextView allProd = (TextView) dialog.findViewById(R.id.txt_allied);
         ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
         img_close.setVisibility(View.VISIBLE);
         TextView filterBy = (TextView) dialog.findViewById(R.id.txt_Filterby);
         final TextView txt_selectall = (TextView) dialog.findViewById(R.id.txt_selectall);
         CheckBox chk_selectAll = (CheckBox) dialog.findViewById(R.id.chk_selectAll);
         CheckBox chk_seeds = (CheckBox) dialog.findViewById(R.id.chk_seeds);
         CheckBox chk_pesticides = (CheckBox) dialog.findViewById(R.id.chk_pesticides);
         CheckBox chk_fertilizers = (CheckBox) dialog.findViewById(R.id.chk_fertilizers);
         CheckBox chk_pgr = (CheckBox) dialog.findViewById(R.id.chk_pgr);
         CheckBox chk_agriEquip = (CheckBox) dialog.findViewById(R.id.chk_agriEquipmnt);
         CheckBox chk_allProds = (CheckBox) dialog.findViewById(R.id.chk_alliedPrdcts);
         // The font is loaded each time this dialog opens. DealerSchemeFilter reuses the field, so
         // it keeps the default typeface until this method has run once, because setTypeface(null)
         // falls back to the default.
         fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
         btn_BookProduct.setTypeface(fontAwesomeFont);
         seeds.setTypeface(fontAwesomeFont);
         pesticides.setTypeface(fontAwesomeFont);
         fertlizers.setTypeface(fontAwesomeFont);
         pgr.setTypeface(fontAwesomeFont);
         agriEqp.setTypeface(fontAwesomeFont);
         allProd.setTypeface(fontAwesomeFont);
         Button btn_select = (Button) dialog.findViewById(R.id.btn_Select);
         Button btn_clear = (Button) dialog.findViewById(R.id.btn_clearAll);
         String lang = sessionData.getObjectAsString("language");


         img_close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 dialog.cancel();
             }
         });

         // Labels are replaced only for Marathi and English. For other values the layout's own
         // strings stay.
         if (lang != null) {
             if (lang.equalsIgnoreCase("Marathi")) {
                 seeds.setText("बियाणे");
                 pesticides.setText("कीटकनाशके");
                 fertlizers.setText("खते");
                 pgr.setText("पीक संजीवक");
                 agriEqp.setText("कृषी अवजारे");
                 allProd.setText("कृषी पूरक उत्पादने");
                 btn_select.setText("निवडा");
                 btn_clear.setText("निवड रद्द करा");
                 btn_select.setText("निवडा");
                 filterBy.setText("श्रेणी निवडा");
                 txt_selectall.setText("सगळे निवडा");

             } else if (lang.equalsIgnoreCase("English")) {
                 seeds.setText("Seeds");
                 pesticides.setText("Pesticides");
                 fertlizers.setText("Fertilizers");
                 pgr.setText("Plant Growth Regulators");
                 agriEqp.setText("Agriculture equipement");
                 allProd.setText("Allied Products");
                 btn_select.setText("Apply");
                 btn_clear.setText("Clear All");
                 filterBy.setText("Filter By");
                 txt_selectall.setText("Select All");
                 btn_select.setText("Apply");
             }
         }

         // Box states come from the fragment flags, which outlive the dialog, so reopening shows
         // the last taps. chk_selectAll itself always starts in its layout state.
         if (isSeed) {
             chk_seeds.setChecked(true);
         } else {
             chk_seeds.setChecked(false);
         }
         if (isPesticides) {
             chk_pesticides.setChecked(true);
         } else {
             chk_pesticides.setChecked(false);
         }
         if (isFertilizers) {
             chk_fertilizers.setChecked(true);
         } else {
             chk_fertilizers.setChecked(false);
         }
         if (isPGR) {
             chk_pgr.setChecked(true);
         } else {
             chk_pgr.setChecked(false);
         }
         if (isAgriEqi) {
             chk_agriEquip.setChecked(true);
         } else {
             chk_agriEquip.setChecked(false);
         }
         if (isAlliedProd) {
             chk_allProds.setChecked(true);
         } else {
             chk_allProds.setChecked(false);
         }


         View.OnClickListener onClickListener;
         // Select All only flips the six boxes and isSelectAll; noFilter and the per-category
         // flags stay as they were, and Apply reads isSelectAll first.
         onClickListener = new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (chk_selectAll.isChecked()) {
                     isSelectAll = true;
                     // The Select All label toggles with the box in the two supported languages.
                     if (lang != null) {
                         if (lang.equalsIgnoreCase("Marathi")) {
                             txt_selectall.setText("निवड रद्द करा");
                         } else if (lang.equalsIgnoreCase("English")) {
                             txt_selectall.setText("Deselect All");
                         }
                     }

                     chk_seeds.setChecked(true);
                     chk_pesticides.setChecked(true);
                     chk_fertilizers.setChecked(true);
                     chk_pgr.setChecked(true);
                     chk_agriEquip.setChecked(true);
                     chk_allProds.setChecked(true);

                 } else {
                     if (lang != null) {
                         if (lang.equalsIgnoreCase("Marathi")) {
                             txt_selectall.setText("सगळे निवडा");
                         } else if (lang.equalsIgnoreCase("English")) {
                             txt_selectall.setText("Select All");
                         }
                     }
                     isSelectAll = false;
                     chk_seeds.setChecked(false);
                     chk_pesticides.setChecked(false);
                     chk_fertilizers.setChecked(false);
                     chk_pgr.setChecked(false);
                     chk_agriEquip.setChecked(false);
                     chk_allProds.setChecked(false);
                 }
             }
         };
         chk_selectAll.setOnClickListener(onClickListener);
         // Category boxes use click listeners, not check-change listeners, so the setChecked calls
         // above and in the Select All handler do not run these handlers and leave the flags and
         // noFilter unchanged.
         chk_seeds.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (chk_seeds.isChecked()) {
                     // The id string is the category code sent on Apply. The codes are Allied 1,
                     // Seeds 2, Equipment 3, Pesticides 4, PGR 5 and Fertilizers 6. remove(Object)
                     // drops the first equal entry and does nothing if the id is absent.
                     filterList.add("Seeds");

                     noFilter.add("2");
                     isSeed = true;

                     chk_seeds.setChecked(true);

                 } else {
                     chk_seeds.setChecked(false);
                     isSeed = false;
                     filterList.remove("Seeds");
                     noFilter.remove("2");

                 }
             }
         });
         chk_pesticides.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_pesticides.isChecked()) {
                     filterList.add("Pesticides");

                     noFilter.add("4");
                     isPesticides = true;

                     chk_pesticides.setChecked(true);

                 } else {
                     filterList.remove("Pesticides");
                     noFilter.remove("4");
                     isPesticides = false;
                     chk_pesticides.setChecked(false);
                 }
             }
         });
         chk_fertilizers.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_fertilizers.isChecked()) {
                     filterList.add("Fertilizers");

                     noFilter.add("6");
                     isFertilizers = true;
                     chk_fertilizers.setChecked(true);

                 } else {
                     filterList.remove("Fertilizers");
                     noFilter.remove("6");
                     chk_fertilizers.setChecked(false);
                     isFertilizers = false;


                 }
             }
         });
         chk_pgr.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_pgr.isChecked()) {
                     isPGR = true;
                     filterList.add("Plant Growth Regulators (PGRs)");

                     noFilter.add("5");
                     chk_pgr.setChecked(true);

                 } else {


                     chk_pgr.setChecked(false);
                     isPGR = false;
                     noFilter.remove("5");
                     filterList.remove("Plant Growth Regulators (PGRs)");

                 }
             }
         });
         chk_agriEquip.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_agriEquip.isChecked()) {
                     filterList.add("Agricultural Equipments");

                     noFilter.add("3");
                     chk_agriEquip.setChecked(true);

                     isAgriEqi = true;
                 } else {
                     chk_agriEquip.setChecked(false);
                     isAgriEqi = false;

                     noFilter.remove("3");
                     filterList.remove("Agricultural Equipments");

                 }
             }
         });
         chk_allProds.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (chk_allProds.isChecked()) {
                     filterList.add("Allied Products");

                     noFilter.add("1");
                     chk_allProds.setChecked(true);

                     isAlliedProd = true;
                 } else {
                     chk_allProds.setChecked(false);
                     isAlliedProd = false;

                     noFilter.remove("1");
                     filterList.remove("Allied Products");

                 }
             }
         });


         // Apply checks in this order: isSelectAll sends all six ids "1,2,3,4,5,6", an empty
         // noFilter sends "all", otherwise the tapped ids are joined. isProductView chooses
         // getOrderDetails over getdealerdetails for the same filter value.
         btn_select.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 if (isSelectAll) {
                     if (isProductView) {
                         getOrderDetails(limit,
                                 "", 0, "1,2,3,4,5,6", filterType, desta_offer, "all", "latest");
                     } else {
                         getdealerdetails("scheme", lattitude, longitude,
                                 limit, 0, "1,2,3,4,5,6", "latest");
                     }
                 } else {
                     if (noFilter.size() == 0) {
                         if (isProductView) {
                             getOrderDetails(limit,
                                     "", 0, "all", filterType, desta_offer, "all", "latest");
                         } else {
                             getdealerdetails("scheme", lattitude, longitude,
                                     limit, 0, "all", "latest");
                         }
                     } else {

                         // join the selected category ids with commas
                         ArrayList<String> number_array = new ArrayList<>();
                         StringBuilder builder = new StringBuilder();
                         // Ids keep their tap order: tapping Seeds, then PGR, then Allied Products
                         // gives "2,5,1". A single id gives "2" with no comma.
                         for (int i = 0; i < noFilter.size(); i++) {
                             number_array.add(noFilter.get(i));
                             builder.append(number_array.get(i));
                             if (!(i == noFilter.size() - 1)) {
                                 builder.append(",");
                             }
                             // This logs the partial string on each pass, e.g. "2", then "2,5",
                             // then "2,5,1".
                             Log.d("@tul", "builder" + builder.toString());
                         }
                         if (isProductView) {
                             getOrderDetails(limit,
                                     "", 0, builder.toString(), filterType, desta_offer, "all", "latest");
                         } else {

                             getdealerdetails("scheme", lattitude, longitude,
                                     limit, 0, builder.toString(), "latest");
                         }
                     }
                 }


                 // The dialog closes only after the chosen load call has been issued, on every
                 // branch.
                 dialog.cancel();
             }
         });
         // Clear resets every per-category flag and both lists, then reloads through
         // getdealerdetails with "all" whatever isProductView is. isSelectAll is left as it is.
         btn_clear.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 isSeed = false;
                 isPesticides = false;
                 isFertilizers = false;
                 isPGR = false;
                 isAgriEqi = false;
                 isAlliedProd = false;
                 filterList.clear();
                 filterListId.clear();
                 noFilter.clear();
                 getdealerdetails("scheme", lattitude, longitude,
                         limit, 0, "all", "latest");

                 dialog.cancel();
             }
         });

         dialog.show();
     } catch (Exception ex) {
         ex.printStackTrace();
     }
 }}
