/*
 * Shows a product catalogue screen made of seven horizontally scrolling sections, all filled from
 * one server response that is requested with the stored user id and language. onCreateView gives
 * each RecyclerView its own inner adapter, sets section texts from the saved language, and
 * registers the view-more and pull-to-refresh handlers. Loads start from onResume or a refresh,
 * and only when the device reports a connection. The Retrofit callback empties and refills each
 * adapter's list in place, shows or hides each section by whether its list has items, records a
 * category number for its view-more link, and may open a rewards dialog. Tapping a product opens a
 * detail screen with its id, and tapping view-more opens a listing screen with the recorded
 * category number.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.RecommendedDeailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Discount;
import com.dalveto.destasiddhifarmer.ModelClass.Fertilizer;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.MyNewProdResponse;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.Pesticide;
import com.dalveto.destasiddhifarmer.ModelClass.RecommendedPojo.PlantGrowthRegulatorsPGRs;
import com.dalveto.destasiddhifarmer.ModelClass.Seed;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps every section view and adapter in fields so that the asynchronous response callback can
 * still reach them after onCreateView has returned. These views exist only while the fragment's
 * view exists. The adapters are created once per onCreateView and are then reused by every later
 * load.
 */
public class NewProductsFragment extends Fragment {

    /**
     * Request code sent with the CALL_PHONE permission request in call(); it identifies that
     * request when the permission result comes back.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    TextView txt_Fertilizers, txt_agricultural, txt_pest, txt_pgrs, txt_sid, txt_ferti, txt_agri;
    TextView txt_pestiside, txt_pgr, txt_seed;
    AlliedAdapters alliedAdapters;
    Seedsdapters seedsdapters;
    Fertilizersdapters fertilizersdapters;
    AgriAdapters agriAdapters;
    NewAdapters newAdapters;
    OrderHistoryAdapters orderHistoryAdapters;
    OrderHistoryAdapter orderHistoryAdapter;
    GRAAdapters graAdapters;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Section containers. getNewproducts sets each one to VISIBLE or GONE, and the no-data check
     * then reads those visibilities back. Every container must therefore be updated before that
     * check runs, or the check will use a state left over from an earlier load.
     */
    LinearLayout pesticidesLayout, graLayout, seedsLayout, fertLayout, agriLayout, alliedLayout, newLayout;
    GridView grid_NewProducts;
    Button btn_CreateEnquiry;
    SessionData sessionData;
    RecyclerView filterList, alliedList, seedsList, fertilizersList, agriList, newList, graList;
    TextView txt_alliedViewMore, txt_newViewMore;
    TextView txt_allied, txt_new;
    TextView txtNoData;
    Typeface latoFont;
    Gson gson;
    String pesticides, pgr, seed, fertilizers, agricul;
    /**
     * Category numbers sent as the "category" extra by the view-more links. Each starts at 0 and
     * is set to a fixed number only when a response holds items for its section, and nothing
     * resets it. A link tapped before such a load sends 0. After one non-empty load, the link
     * keeps sending the fixed value even if later loads return that section empty and hide it.
     */
    int pesticide,pgrs,seeds,fertilizer,agris,news,allied;

    /**
     * Builds the view tree, binds every section to an empty adapter and installs all listeners. It
     * starts no network request itself: the first load comes from onResume, which runs after this
     * method has returned and the view is attached.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_newproducts, container, false);
        gson = new Gson();
        // The session store is built from the hosting activity. onResume and getNewproducts read
        // it again for the language and user id, so values saved elsewhere later are picked up on
        // the next load.
        sessionData = new SessionData(getActivity());
        txtNoData = (TextView) v.findViewById(R.id.txtNoData);

        pesticidesLayout = (LinearLayout) v.findViewById(R.id.pesticidesLayout);
        newLayout = (LinearLayout) v.findViewById(R.id.newLayout);
        newList = (RecyclerView) v.findViewById(R.id.newList);
        txt_newViewMore = (TextView) v.findViewById(R.id.txt_newViewMore);
        txt_new = (TextView) v.findViewById(R.id.txt_new);

        newAdapters = new NewAdapters(getActivity());
        // Every section gets its own horizontal LinearLayoutManager, because RecyclerView refuses
        // a layout manager that is already attached to another list. Nested scrolling is turned
        // off so that each horizontal strip stays out of the outer container's nested-scroll
        // handling.
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        newList.setLayoutManager(linearlayoutmanager);
        newList.setNestedScrollingEnabled(false);
        newList.setAdapter(newAdapters);

        alliedLayout = (LinearLayout) v.findViewById(R.id.alliedLayout);
        txt_allied = (TextView) v.findViewById(R.id.txt_allied);
        txt_alliedViewMore = (TextView) v.findViewById(R.id.txt_alliedViewMore);
        alliedList = (RecyclerView) v.findViewById(R.id.alliedList);
        alliedAdapters = new AlliedAdapters(getActivity());
        LinearLayoutManager linearlayoutmanager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        alliedList.setLayoutManager(linearlayoutmanager2);
        alliedList.setNestedScrollingEnabled(false);
        alliedList.setAdapter(alliedAdapters);
        // The language is read once here and captured by the refresh listener below. A language
        // saved after this point is not seen by that listener's offline message, while onResume
        // reads the value again each time.
        final String language = sessionData.getObjectAsString("language");

        graLayout = (LinearLayout) v.findViewById(R.id.graLayout);
        seedsLayout = (LinearLayout) v.findViewById(R.id.seedsLayout);
        fertLayout = (LinearLayout) v.findViewById(R.id.fertLayout);
        txt_pest = (TextView) v.findViewById(R.id.txt_pest);
        txt_pgrs = (TextView) v.findViewById(R.id.txt_pgrs);
        txt_sid = (TextView) v.findViewById(R.id.txt_sid);
        txt_ferti = (TextView) v.findViewById(R.id.txt_ferti);

        agriLayout = (LinearLayout) v.findViewById(R.id.agriLayout);
        txt_agri = (TextView) v.findViewById(R.id.txt_agri);
        txt_agricultural = (TextView) v.findViewById(R.id.txt_agricultural);

        filterList = (RecyclerView) v.findViewById(R.id.filterList);
        // The pesticide section uses OrderHistoryAdapters. Its rows open the product screen from
        // the productLayout view, not from the layout view the other sections use.
        orderHistoryAdapters = new OrderHistoryAdapters(getActivity());
        LinearLayoutManager linearlayoutmanager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(linearlayoutmanager1);
        filterList.setNestedScrollingEnabled(false);
        filterList.setAdapter(orderHistoryAdapters);

        graList = (RecyclerView) v.findViewById(R.id.graList);
        // The plant growth regulator strip starts empty like the others; getNewproducts fills it
        // in place when the response carries items for it.
        graAdapters = new GRAAdapters(getActivity());
        LinearLayoutManager linearlayoutmanager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        graList.setLayoutManager(linearlayoutmanager3);
        graList.setNestedScrollingEnabled(false);
        graList.setAdapter(graAdapters);

        seedsList = (RecyclerView) v.findViewById(R.id.seedsList);
        // The seed strip, and the fertilizer and agricultural equipment strips after it, follow
        // the same pattern: an adapter with an empty list now, filled in place by getNewproducts.
        seedsdapters = new Seedsdapters(getActivity());
        LinearLayoutManager linearlayoutmanager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        seedsList.setLayoutManager(linearlayoutmanager4);
        seedsList.setNestedScrollingEnabled(false);
        seedsList.setAdapter(seedsdapters);

        fertilizersList = (RecyclerView) v.findViewById(R.id.fertilizersList);
        fertilizersdapters = new Fertilizersdapters(getActivity());
        LinearLayoutManager linearlayoutmanager5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fertilizersList.setLayoutManager(linearlayoutmanager5);
        fertilizersList.setNestedScrollingEnabled(false);
        fertilizersList.setAdapter(fertilizersdapters);

        agriList = (RecyclerView) v.findViewById(R.id.agriList);
        agriAdapters = new AgriAdapters(getActivity());
        LinearLayoutManager linearlayoutmanager6 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        agriList.setLayoutManager(linearlayoutmanager6);
        agriList.setNestedScrollingEnabled(false);
        agriList.setAdapter(agriAdapters);


        txt_pestiside = (TextView) v.findViewById(R.id.txt_pestiside);
        txt_pgr = (TextView) v.findViewById(R.id.txt_pgr);
        txt_seed = (TextView) v.findViewById(R.id.txt_seed);
        txt_Fertilizers = (TextView) v.findViewById(R.id.txt_Fertilizers);


        // Each view-more listener reads its category field at tap time, not when the listener is
        // created. A tap therefore sends whatever value the most recent non-empty load stored, or
        // 0 if no such load has happened yet.
        txt_pestiside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",pesticide);
                startActivity(i);
            }
        });
        txt_pgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",pgrs);
                startActivity(i);
            }
        });
        txt_seed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",seeds);
                startActivity(i);
            }
        });
        txt_Fertilizers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",fertilizer);
                startActivity(i);
            }
        });
        // txt_agricultural is the view-more link of the agricultural equipment section; txt_agri
        // is that section's title.
        txt_agricultural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",agris);
                startActivity(i);
            }
        });

        // The allied and new product links open the same listing screen as the other sections,
        // each with its own category field.
        txt_alliedViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",allied);
                startActivity(i);
            }
        });
        txt_newViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),RecommendedDeailsActivity.class);
                i.putExtra("category",news);
                startActivity(i);
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        btn_CreateEnquiry=(Button)v.findViewById(R.id.btn_CreateEnquiry);

        // The typeface is loaded after the adapters exist but before any row holder is made.
        // OrderHistoryAdapters.ViewHolder applies it, and holders are only created once the lists
        // lay out with data, so latoFont is set by then. createFromAsset throws if the font file
        // is not in the assets.
        latoFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
        btn_CreateEnquiry.setTypeface(latoFont);

        // Texts are set only when the language is exactly Marathi or English, ignoring case. A
        // null or any other value keeps the texts from the layout. Both branches set the same
        // sixteen views, so switching between the two languages never leaves a mix of both.
        if(language!=null){
        try{
            // The Marathi texts are literal strings, not string resources, so they follow the
            // saved language setting and not the device locale.
            if (language.equalsIgnoreCase("Marathi")) {
                btn_CreateEnquiry.setText("माहिती घ्या");
                txt_pest.setText("कीटकनाशक");
                txt_pgrs.setText("पीक संजीवक");
                txt_sid.setText("बियाणे");
                txt_ferti.setText("खते");
                txt_pestiside.setText("अधिक वाचा");
                txt_pgr.setText("पूर्ण पहा");
                txt_seed.setText("पूर्ण पहा");
                txt_Fertilizers.setText("पूर्ण पहा");
                txtNoData.setText("उत्पादन उपलब्ध नाही");
                txt_agri.setText("कृषी अवजारे");
                txt_agricultural.setText("पूर्ण पहा");
                txt_new.setText("नवीन उत्पादने");
                txt_allied.setText("कृषी पूरक उत्पादने");
                txt_newViewMore.setText("पूर्ण पहा");
                txt_alliedViewMore.setText("पूर्ण पहा");
            } else if (language.equalsIgnoreCase("English")){
                btn_CreateEnquiry.setText("Create enquiry");
                txt_pest.setText("Pesticides");
                txt_pgrs.setText("Plant Growth Regulators");
                txt_sid.setText("Seeds");
                txt_ferti.setText("Fertilizers");
                txt_new.setText("New Products");
                txt_allied.setText("Allied Products");
                txt_pestiside.setText("view more");
                txt_pgr.setText("view more");
                txt_seed.setText("view more");
                txt_Fertilizers.setText("view more");
                txt_agri.setText("Agricultural Equipments");
                txt_newViewMore.setText("view more");
                txt_alliedViewMore.setText("view more");
                txtNoData.setText("No Product Available");
                txt_agricultural.setText("view more");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        }
        grid_NewProducts = (GridView) v.findViewById(R.id.grid_NewProducts);
        // The refresh only starts the request. Because enqueue returns at once, the spinner is
        // switched off right away and not when the response arrives. With no connection, the
        // shared network-check message is shown in the language captured above, and the sections
        // keep their current content.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (isNetworkAvailable()) {
                            getNewproducts();
                        } else {
                            Comman_code.getNetworkCheck(language, getActivity());
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
        return v;
    }

    /**
     * Reloads on every resume, so coming back from a product or listing screen fetches all
     * sections again and can show the rewards dialog again. The language is read fresh here for
     * the offline message.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            getNewproducts();
        } else {
            Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"), getActivity());
        }
    }

    /**
     * Reports a connection only when there is an active network and it is connected; with no
     * active network the lookup returns null and the result is false. It does not check that the
     * server can be reached, so a connected network with no internet access still reaches
     * getNewproducts and ends in onFailure.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On API 23 and above without CALL_PHONE granted, it only asks for the permission and places
     * no call on that invocation; a later invocation after the grant goes to the else branch.
     * Below API 23 the permission is granted at install time, so it goes straight to ACTION_CALL,
     * which starts the call without asking the user in the dialer first.
     */
    private void call() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "01234567890"));
            startActivity(intent);
        }

    }

    /**
     * Fetches all sections in one asynchronous Retrofit request and applies the result in the
     * callback. On Android, Retrofit runs that callback on the main thread, so the views can be
     * changed directly. Each response replaces what the previous one showed. Requests from
     * onResume and from a refresh can overlap, and whichever response arrives last sets the final
     * screen.
     */
    private void getNewproducts() {
        // Both values start as null and stay null if reading the session throws. The request is
        // still sent in that case, with null arguments.
        String user_id = null;
        String language = null;
        try {
            user_id = sessionData.getObjectAsString(AppConstant.USER_ID);
            language = sessionData.getObjectAsString("language");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The catch at the end covers only errors raised while building or enqueuing the call.
            // Network and conversion failures arrive later, in onFailure.
            Call<MyNewProdResponse> myNewProdResponseCall = Comman_code.getRetrofitInterface_NoHeader().getNewproducts(user_id, language);
            myNewProdResponseCall.enqueue(new Callback<MyNewProdResponse>() {
                @Override
                public void onResponse(Call<MyNewProdResponse> call, Response<MyNewProdResponse> response) {
                    if (response.isSuccessful()) {
                        // The rewards dialog opens only for a non-null, non-empty rewards string,
                        // and only while the screen is still shown. Every successful load that
                        // returns one opens it again, including loads from onResume and
                        // pull-to-refresh.
                        if(getActivity()!=null && response.body().getRewards()!=null && !response.body().getRewards().equalsIgnoreCase("")){
                            SignUpRewardsDialog( response.body().getRewards());
                        }
                        // All seven sections follow one pattern. A null or empty list hides the
                        // container; a non-empty list sets the category number, shows the
                        // container and replaces the adapter's items. For example, a response with
                        // 3 pesticides sets pesticide to 4, shows pesticidesLayout, and leaves
                        // exactly those 3 items in the adapter, whatever it held before.
                        if(response.body().getProducts().getPesticides()!=null){
                        if (response.body().getProducts().getPesticides().size() > 0) {
                            pesticide=4;
                            pesticidesLayout.setVisibility(View.VISIBLE);
                            // removeAll with the list itself empties it. The same list object is
                            // kept because the adapter reads this instance directly.
                            // notifyDataSetChanged then rebinds every visible row.
                            orderHistoryAdapters.getData().removeAll(orderHistoryAdapters.getData());
                            orderHistoryAdapters.getData().addAll(response.body().getProducts().getPesticides());
                            orderHistoryAdapters.notifyDataSetChanged();
                        } else {
                            pesticidesLayout.setVisibility(View.GONE);
                        }}else{
                            pesticidesLayout.setVisibility(View.GONE);
                        }
                        // A hidden section keeps its old items in its adapter; they are only
                        // replaced when a later response brings a non-empty list for that section.
                        if(response.body().getProducts().getPlantGrowthRegulatorsPGRs()!=null){
                        if (response.body().getProducts().getPlantGrowthRegulatorsPGRs().size() > 0) {
                            pgrs=5;
                            graLayout.setVisibility(View.VISIBLE);
                            graAdapters.getData().removeAll(graAdapters.getData());
                            graAdapters.getData().addAll(response.body().getProducts().getPlantGrowthRegulatorsPGRs());
                            graAdapters.notifyDataSetChanged();
                        } else {
                            graLayout.setVisibility(View.GONE);
                        }}else{
                            graLayout.setVisibility(View.GONE);
                        }

                        if(response.body().getProducts().getSeeds()!=null){
                        if (response.body().getProducts().getSeeds().size() > 0) {
                            seeds=2;
                            seedsLayout.setVisibility(View.VISIBLE);
                            seedsdapters.getData().removeAll(seedsdapters.getData());
                            seedsdapters.getData().addAll(response.body().getProducts().getSeeds());
                            seedsdapters.notifyDataSetChanged();
                        } else {
                            seedsLayout.setVisibility(View.GONE);
                        }}else{
                            seedsLayout.setVisibility(View.GONE);
                        }

                        // Fertilizer items use the Fertilizer model from the ModelClass package.
                        // Fertilizersdapters is typed on it, so this list must hold that type or a
                        // subtype for addAll to compile.
                        if(response.body().getProducts().getFertilizers()!=null){
                        if (response.body().getProducts().getFertilizers().size() > 0) {
                            fertilizer=6;
                            fertLayout.setVisibility(View.VISIBLE);
                            fertilizersdapters.getData().removeAll(fertilizersdapters.getData());
                            fertilizersdapters.getData().addAll(response.body().getProducts().getFertilizers());
                            fertilizersdapters.notifyDataSetChanged();
                        } else {
                            fertLayout.setVisibility(View.GONE);
                        }}else{
                            fertLayout.setVisibility(View.GONE);
                        }

                        // Agricultural equipment goes into AgriAdapters, whose list is typed as
                        // Seed. The equipment list from the response must therefore hold Seed
                        // items or a subtype of Seed.
                        if(response.body().getProducts().getAgriculturalEquipments()!=null){
                        if (response.body().getProducts().getAgriculturalEquipments().size() > 0) {
                            agris=3;
                            agriLayout.setVisibility(View.VISIBLE);
                            agriAdapters.getData().removeAll(agriAdapters.getData());
                            agriAdapters.getData().addAll(response.body().getProducts().getAgriculturalEquipments());
                            agriAdapters.notifyDataSetChanged();
                        } else {
                            agriLayout.setVisibility(View.GONE);
                        }}else{
                            agriLayout.setVisibility(View.GONE);
                        }

                        // NewAdapters holds PlantGrowthRegulatorsPGRs items, so the new products
                        // list from the response must hold that model or a subtype of it.
                        if(response.body().getProducts().getNewProducts()!=null){
                        if (response.body().getProducts().getNewProducts().size() > 0) {
                            news=7;
                            newLayout.setVisibility(View.VISIBLE);
                            newAdapters.getData().removeAll(newAdapters.getData());
                            newAdapters.getData().addAll(response.body().getProducts().getNewProducts());
                            newAdapters.notifyDataSetChanged();
                        } else {
                            newLayout.setVisibility(View.GONE);
                        }}else{
                            newLayout.setVisibility(View.GONE);
                        }

                        // Allied products go into AlliedAdapters, which uses the
                        // PlantGrowthRegulatorsPGRs model shared with the new products and PGR
                        // sections.
                        if(response.body().getProducts().getAlliedProduct()!=null){
                        if (response.body().getProducts().getAlliedProduct().size() > 0) {
                            allied=1;
                            alliedLayout.setVisibility(View.VISIBLE);
                            alliedAdapters.getData().removeAll(alliedAdapters.getData());
                            alliedAdapters.getData().addAll(response.body().getProducts().getAlliedProduct());
                            alliedAdapters.notifyDataSetChanged();
                        } else {
                            alliedLayout.setVisibility(View.GONE);
                        }}else{
                            alliedLayout.setVisibility(View.GONE);
                        }
                        // The no-data text shows only when every section is empty.
                        boolean noProducts = pesticidesLayout.getVisibility() == View.GONE && graLayout.getVisibility() == View.GONE
                                && seedsLayout.getVisibility() == View.GONE && fertLayout.getVisibility() == View.GONE
                                && agriLayout.getVisibility() == View.GONE && newLayout.getVisibility() == View.GONE
                                && alliedLayout.getVisibility() == View.GONE;
                        // Example: if only alliedLayout stayed VISIBLE, noProducts is false and
                        // the text is hidden; with all seven containers GONE, the text is shown.
                        txtNoData.setVisibility(noProducts ? View.VISIBLE : View.GONE);
                    } else {
                        // For a non-2xx reply, the error body is parsed as JSON only to check that
                        // it parses; the parsed object is not used. If it parses, every section is
                        // hidden and the no-data text is shown. If reading or parsing throws, the
                        // sections keep what the last load showed, and an error dialog appears
                        // instead.
                        try {
                            JSONObject json = new JSONObject(response.errorBody().string());
                            pesticidesLayout.setVisibility(View.GONE);
                            graLayout.setVisibility(View.GONE);
                            seedsLayout.setVisibility(View.GONE);
                            fertLayout.setVisibility(View.GONE);
                            agriLayout.setVisibility(View.GONE);
                            newLayout.setVisibility(View.GONE);
                            alliedLayout.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyNewProdResponse> call, Throwable t) {

                        txtNoData.setVisibility(View.VISIBLE);
                    pesticidesLayout.setVisibility(View.GONE);
                    graLayout.setVisibility(View.GONE);
                    seedsLayout.setVisibility(View.GONE);
                    fertLayout.setVisibility(View.GONE);
                    agriLayout.setVisibility(View.GONE);
                    newLayout.setVisibility(View.GONE);
                    alliedLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
                txtNoData.setVisibility(View.VISIBLE);
            pesticidesLayout.setVisibility(View.GONE);
            graLayout.setVisibility(View.GONE);
            seedsLayout.setVisibility(View.GONE);
            agriLayout.setVisibility(View.GONE);
            fertLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.GONE);
            alliedLayout.setVisibility(View.GONE);
            btn_CreateEnquiry.setVisibility(View.GONE);
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", getActivity());
        }

    }

    /**
     * Binds Discount items by product and seller name onto the shared listitem_newproducts row. It
     * loads no image and handles no taps.
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

        private List<Discount> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the live list, not a copy, so any change made through it shows up in the adapter
         * the next time it is notified.
         */
        public List<Discount> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A null name leaves the row text as inflated. Any exception during binding is printed
            // and the row stays partly bound.
            try {
                Discount pr = data.get(position);
                if (pr.getProductname() != null) {
                    holder.txt_ProductName.setText(pr.getProductname());
                }
                if (pr.getSellername() != null) {
                    holder.txt_SellerName.setText(pr.getSellername());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never hands a
         * holder made for one position to another. onCreateViewHolder therefore runs once per
         * position: a list of 20 items produces 20 distinct types and at least 20 holders.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView img_NewProduct;
            TextView txt_ProductName, txt_SellerName;
            CheckBox chbox_select;

            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));


            }
        }
    }

    /**
     * Adapter for the pesticide section. It shows each Pesticide's name and image and, on tap,
     * opens RecommendedProductViewActivity with that item's product id. It is the only adapter
     * whose holder applies the Lato typeface and whose tap target is productLayout.
     */
    public class OrderHistoryAdapters extends RecyclerView.Adapter<OrderHistoryAdapters.ViewHolder> {

        private List<Pesticide> data = new ArrayList<>();
        private Context context;

        public OrderHistoryAdapters(Context context) {
            this.context = context;
        }

        /**
         * getNewproducts empties and refills this live list directly and then calls
         * notifyDataSetChanged itself; the adapter never changes the list on its own.
         */
        public List<Pesticide> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                Pesticide pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                // A null image URL skips loading entirely, so the row keeps whatever image its
                // layout or an earlier bind left in the view.
                if (pr.getProductImage() != null) {
                    // The singleton is given a default configuration before each image load, so
                    // displayImage always has a configuration, even if nothing else set one up
                    // earlier.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The placeholder image is shown while loading, for an empty URI and on
                    // failure. The view is cleared before loading, so a rebound row does not
                    // briefly show an older picture, and decoded images are kept in memory for
                    // later binds.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                // The listener is replaced on every bind and looks up data.get(position) when
                // tapped. It opens whichever item is at that index at tap time, which is the bound
                // item as long as the list has not changed since.
                holder.productLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
         * The same one-type-per-position scheme as above, so pesticide row holders are never
         * shared between positions either.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout productLayout;

            /**
             * Taps in this adapter need a productLayout view in listitem_newproducts, while the
             * other adapters look for a view with the layout id. The one shared row layout must
             * define both ids for every section's taps to bind.
             */
            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.productLayout = ((LinearLayout) view.findViewById(R.id.productLayout));
                // latoFont is read when the holder is built. Holders are only created after
                // onCreateView has loaded the font, so the field is set by then.
                txt_ProductName.setTypeface(latoFont);
            }
        }
    }

    /**
     * A plain holder with the same four row views. Unlike the RecyclerView holders, it has no
     * constructor, so its fields stay null unless something assigns them.
     */
    class ViewHolder {
        CheckBox chbox_select;
        ImageView img_NewProduct;
        TextView txt_ProductName;
        TextView txt_SellerName;
    }

    /**
     * Adapter for the plant growth regulator section. Rows show the item's name and image in the
     * layout's own typeface, and a tap opens the product screen with the item's id.
     */
    public class GRAAdapters extends RecyclerView.Adapter<GRAAdapters.ViewHolder> {

        private List<PlantGrowthRegulatorsPGRs> data = new ArrayList<>();
        private Context context;

        public GRAAdapters(Context context) {
            this.context = context;
        }

        public List<PlantGrowthRegulatorsPGRs> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                PlantGrowthRegulatorsPGRs pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                // Image handling matches the pesticide adapter: the configuration is set before
                // each load, and the placeholder covers loading, empty URI and failure.
                if (pr.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                // Taps are taken on the row view the holder found by the layout id. If the layout
                // lacks that id, the call throws, is caught below, and leaves the row without a
                // click action.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout layout;

            /**
             * The holder looks up only the image, name, checkbox and tap target; txt_SellerName is
             * never assigned here.
             */
            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.layout = ((LinearLayout) view.findViewById(R.id.layout));
            }
        }
    }
    /**
     * Adapter for the fertilizer section over Fertilizer items from the ModelClass package, while
     * the pesticide and PGR models come from RecommendedPojo. Binding works like the other
     * sections: name, image, and tap to open the product screen.
     */
    public class Fertilizersdapters extends RecyclerView.Adapter<Fertilizersdapters.ViewHolder> {

        private List<Fertilizer> data = new ArrayList<>();
        private Context context;

        public Fertilizersdapters(Context context) {
            this.context = context;
        }

        public List<Fertilizer> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                Fertilizer pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                if (pr.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        // The product screen receives the id under the "product_id" extra, the
                        // same key that every section adapter uses.
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.layout = ((LinearLayout) view.findViewById(R.id.layout));
            }
        }
    }
    /**
     * Adapter for the seed section over Seed items. AgriAdapters uses the same model, so both
     * sections bind rows the same way.
     */
    public class Seedsdapters extends RecyclerView.Adapter<Seedsdapters.ViewHolder> {

        private List<Seed> data = new ArrayList<>();
        private Context context;

        public Seedsdapters(Context context) {
            this.context = context;
        }

        public List<Seed> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // A failure here, such as a position beyond the list after it was emptied, is
                // caught and printed, and the row keeps its previous content.
                Seed pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                if (pr.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.layout = ((LinearLayout) view.findViewById(R.id.layout));
            }
        }
    }

    /**
     * Adapter for the new products section. Its items use the PlantGrowthRegulatorsPGRs model,
     * which it shares with the PGR and allied sections.
     */
    public class NewAdapters extends RecyclerView.Adapter<NewAdapters.ViewHolder> {

        private List<PlantGrowthRegulatorsPGRs> data = new ArrayList<>();
        private Context context;

        public NewAdapters(Context context) {
            this.context = context;
        }

        public List<PlantGrowthRegulatorsPGRs> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                PlantGrowthRegulatorsPGRs pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                // Without an image URL, the image view keeps the layout's default or the picture
                // from this position's last bind. This holder is never reused for another
                // position.
                if (pr.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.layout = ((LinearLayout) view.findViewById(R.id.layout));
            }
        }
    }

    /**
     * Adapter for the agricultural equipment section. It stores Seed items, the same model as the
     * seed section, and binds them in the same way.
     */
    public class AgriAdapters extends RecyclerView.Adapter<AgriAdapters.ViewHolder> {

        private List<Seed> data = new ArrayList<>();
        private Context context;

        public AgriAdapters(Context context) {
            this.context = context;
        }

        public List<Seed> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                Seed pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                if (pr.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                // Each equipment row opens the same product screen as the other sections, with the
                // id from getProductId on the item at the tapped position.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.layout = ((LinearLayout) view.findViewById(R.id.layout));
            }
        }
    }

    /**
     * Adapter for the allied products section over PlantGrowthRegulatorsPGRs items. It is the one
     * wired to alliedList in onCreateView.
     */
    public class AlliedAdapters extends RecyclerView.Adapter<AlliedAdapters.ViewHolder> {

        private List<PlantGrowthRegulatorsPGRs> data = new ArrayList<>();
        private Context context;

        public AlliedAdapters(Context context) {
            this.context = context;
        }

        public List<PlantGrowthRegulatorsPGRs> getData() {
            return data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newproducts, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                PlantGrowthRegulatorsPGRs pr = data.get(position);
                if (pr.getProductName() != null) {
                    holder.txt_ProductName.setText(pr.getProductName());
                }
                if (pr.getProductImage() != null) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.mipmap.noimage)
                            .showImageOnFail(R.mipmap.noimage)
                            .showImageOnLoading(R.mipmap.noimage).build();
                    imageLoader.displayImage(pr.getProductImage(), holder.img_NewProduct, options);
                }
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), RecommendedProductViewActivity.class);
                        i.putExtra("product_id", data.get(position).getProductId());
                        startActivity(i);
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
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView txt_SellerName;
            ImageView img_NewProduct;
            TextView txt_ProductName;
            CheckBox chbox_select;
            LinearLayout layout;

            public ViewHolder(View view) {
                super(view);
                this.img_NewProduct = ((ImageView) view.findViewById(R.id.img_NewProduct));
                this.txt_ProductName = ((TextView) view.findViewById(R.id.txt_ProductName));
                this.chbox_select = ((CheckBox) view.findViewById(R.id.chbox_select));
                this.layout = ((LinearLayout) view.findViewById(R.id.layout));
            }
        }
    }

    /**
     * Shows the given rewards amount in a title-less dialog built from layout_confirm_login. It is
     * not cancelable, so the back button and taps outside leave it open; only the close icon
     * dismisses it. Each call builds a new dialog, so repeated loads can stack several copies.
     */
    public void SignUpRewardsDialog(String rewards) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_login);
        // The transparent window background leaves only the layout's own drawn background visible,
        // without the default dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtPoints = (TextView)dialog.findViewById(R.id.txt_Points);
        TextView txtAccept = (TextView) dialog.findViewById(R.id.txt_Accept);
        ImageView imgClose = (ImageView)dialog.findViewById(R.id.img_close);
        imgClose.setVisibility(View.VISIBLE);

         // The accept text is hidden, so its listener below cannot be triggered while it stays
         // hidden.
         txtAccept.setVisibility(View.GONE);
        if(rewards!=null){
        // Shows the amount with a space and a rupee sign after it; for example "50" becomes "50
        // ₹". The caller already excludes null and empty values, so this check matters only for
        // other callers.
        txtPoints.setText(rewards+" ₹");}
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel dismisses the dialog; no cancel listener is set, so nothing else runs.
                dialog.cancel();
            }
        });

        txtAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        // The dialog is shown at once. Because getNewproducts calls this from the response
        // callback, it can appear on top of whatever this screen is showing.
        dialog.show();
    }
}
