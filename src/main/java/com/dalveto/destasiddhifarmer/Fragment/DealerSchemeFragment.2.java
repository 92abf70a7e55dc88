package com.dalveto.destasiddhifarmer.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.LocationMonitoringServices;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealerDetResponse;
import com.dalveto.destasiddhifarmer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with two modes: a dealer list and a product list shown as list or 2-column grid. The
 * boolean flags, type and filterType together select which RecyclerView is shown and which request
 * builds the next page. Offset paging (skip, limit) is driven by scroll position.
 */
public class DealerSchemeFragment extends Fragment {


    Typeface fontAwesomeFont;
    SessionData sessionData;
    String languages;

    Button btn_DealerView, btn_ProductView;
    List<DealerDetResponse.DealerDetail> detailList;
    List<DealerDetResponse.DealerDetail> originaldetailList;
    List<GetdealernewResp.DealerDetails> detailLists;
    List<DealerDetResponse.Product> productList;
    List<DealerDetResponse.Product> products;
    //Smart Refresh
    boolean isLoading = false;
    boolean isAllCalled = false;
    NestedScrollView nestedScroll;
    //Pagination
    int limit = 10;
    int skip;
    private boolean isDealerView, isProductView;
    //Search Product
    EditText simpleSearchViews;
    LinearLayout searchLayout, SearchLayouts;
    ImageButton btnSpeak;
    ImageView imgSearch, imgclose;
    FloatingActionButton fab_addbutton;
    //Voice Search
    boolean isVoiceSearch = false;
    //Location
    double lattitude, longitude;
    String latitudes;
    String longitudes;

    //Cart and Book Product
    RelativeLayout cartLayout;
    Button btn_BookProduct;
    boolean isSelected;

    //Filter,Sort,Add Dealer
    Button btn_Filter, btn_Sort, btn_AddDealer;
    LinearLayout Layout_Filter, layout_Sort, layout_AddDealer;
    ImageView img_Filter, img_Sort, img_AddDealer;

    //Dealer View


    GridView grid_NewProducts;

    LinearLayout layoutProductFilter;

    //Adapter
    GridSchemeAdapters gridSchemeAdapters;
    OrderHistoryAdapter orderHistoryAdapter;


    TextView txt_ProductListCount, txt_menu;
    ImageView img_listMenus, img_gridMenus;

    //Product View

    //recycler View
    RecyclerView list_newOffer, list_newOffergrid,list_newOffers;

    //adapter
    OrderHistoryAdapters adapters;

    //layout Maanger
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.LayoutManager mLayoutManager1;
    //Product filter
    String filterType = "grid";
    String desta_offer = "no";
    String type = "product";
    ProgressBar progressPro;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dealer_scheme, container, false);
        // Declares that this fragment contributes to the options menu.
        setHasOptionsMenu(true);
        sessionData = new SessionData(getActivity());
        languages = sessionData.getObjectAsString("language");
        // Loaded from the app's assets folder, so the path must match that file name exactly.
        fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Lato-Regular.ttf");
        detailList = new ArrayList<>();
        detailLists= new ArrayList<>();
        originaldetailList = new ArrayList<>();
        productList = new ArrayList<>();
        products = new ArrayList<>();
        progressPro= (ProgressBar)view. findViewById(R.id.progressPro);
        //Delaer and Product view
        btn_DealerView = (Button) view.findViewById(R.id.btn_DealerView);
        btn_ProductView = (Button) view.findViewById(R.id.btn_ProductView);
        layoutProductFilter = (LinearLayout)view. findViewById(R.id.layoutProductFilter);
        txt_ProductListCount = (TextView) view.findViewById(R.id.txt_ProductListCount);
        img_listMenus = (ImageView) view.findViewById(R.id.img_listMenus);
        img_gridMenus = (ImageView) view.findViewById(R.id.img_gridMenus);
        list_newOffer = (RecyclerView)view. findViewById(R.id.list_newOffer);
        grid_NewProducts = (GridView) view.findViewById(R.id.grid_NewProducts);
        txt_menu = (TextView) view.findViewById(R.id.txt_menu);

        //recyclerview for grid view
        list_newOffergrid = (RecyclerView) view.findViewById(R.id.list_newOffergrid);
        // Tells the RecyclerView that item changes do not resize it, so it can skip a full
        // relayout on adapter updates.
        list_newOffergrid.setHasFixedSize(true);
        // Two columns per row. Kept final because the scroll listener reads its counts when
        // filterType is "grid".
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        list_newOffergrid.setLayoutManager(layoutManager);
        list_newOffergrid.setItemAnimator(new DefaultItemAnimator());
        //adapter

        gridSchemeAdapters = new GridSchemeAdapters(getActivity());
        list_newOffergrid.setAdapter(gridSchemeAdapters);

        //reyclerview for listview

        list_newOffer.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        list_newOffer.setLayoutManager(mLayoutManager);
        list_newOffer.setItemAnimator(new DefaultItemAnimator());
        //adapter
        adapters = new OrderHistoryAdapters(getActivity());
        list_newOffer.setAdapter(adapters);


        //Cart Layout
        cartLayout = (RelativeLayout) view.findViewById(R.id.cartLayout);
        //Book Product
        btn_BookProduct = (Button) view.findViewById(R.id.btn_BookProduct);
        //Smart Refresh
        nestedScroll = (NestedScrollView) view.findViewById(R.id.nestedScrolls);
        //Search Product
        fab_addbutton = (FloatingActionButton) view.findViewById(R.id.fab_addbutton);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        SearchLayouts = (LinearLayout) view.findViewById(R.id.SearchLayouts);
        simpleSearchViews = (EditText) view.findViewById(R.id.simpleSearchViews);
        btnSpeak = (ImageButton) view.findViewById(R.id.btnSpeak);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        imgclose = (ImageView) view.findViewById(R.id.imgclose);

        //recyclerview for dealer list

        list_newOffers = (RecyclerView) view.findViewById(R.id.list_newOffers);
        list_newOffers.setHasFixedSize(true);
        mLayoutManager1 = new LinearLayoutManager(getActivity());
        list_newOffers.setLayoutManager(mLayoutManager1);
        list_newOffers.setItemAnimator(new DefaultItemAnimator());
        //adapter
        orderHistoryAdapter = new OrderHistoryAdapter(getActivity());
        list_newOffers.setAdapter(orderHistoryAdapter);



        //Filter,Sort,Add Dealser
        btn_Filter = (android.widget.Button) view.findViewById(R.id.btn_Filter);
        btn_Sort = (android.widget.Button) view.findViewById(R.id.btn_Sort);
        btn_AddDealer = (android.widget.Button) view.findViewById(R.id.btn_AddDealer);
        Layout_Filter = (android.widget.LinearLayout) view.findViewById(R.id.Layout_Filter);
        layout_Sort = (android.widget.LinearLayout) view.findViewById(R.id.layout_Sort);
        layout_AddDealer = (android.widget.LinearLayout) view.findViewById(R.id.layout_AddDealer);
        img_Filter = (ImageView) view.findViewById(R.id.img_Filter);
        img_Sort = (ImageView) view.findViewById(R.id.img_Sort);
        img_AddDealer = (ImageView) view.findViewById(R.id.img_AddDealer);

        String statusSearch = sessionData.getObjectAsString("scheme");

        // A "scheme" entry in the session opens the dealer view instead of the product view. The
        // entry is removed below, so this applies only to the first creation after it was set.
        if (new SessionData(getActivity()).isPresent("scheme")) {
            isDealerView = true;
            isProductView = false;
            type = "dealer";
            btn_DealerView.setBackgroundResource(R.drawable.rectangular_card_selected_left);
            btn_DealerView.setTextColor(getResources().getColor(R.color.white));
            btn_ProductView.setBackgroundResource(0);
            btn_ProductView.setTextColor(getResources().getColor(R.color.black));

            layoutProductFilter.setVisibility(View.GONE);
            list_newOffer.setVisibility(View.GONE);
            grid_NewProducts.setVisibility(View.GONE);
            list_newOffergrid.setVisibility(View.GONE);
            list_newOffers.setVisibility(View.VISIBLE);
            if (isNetworkAvailable()) {
                // Both coordinates are still Java's default 0.0 here unless the location receiver
                // below has already stored a fix. That receiver is registered later in this
                // method.
                getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");
            }
            else {
                sessionData.getObjectAsString("language");
            }

            // Consumed after use so that returning to this screen falls back to the product view.
            new SessionData(getActivity()).removeObject("scheme");
        }
        else {
            // Product view is the default when no "scheme" entry exists.
            layoutProductFilter.setVisibility(View.VISIBLE);
            btn_ProductView.setBackgroundResource(R.drawable.rectangular_card_selected_right);
            btn_ProductView.setTextColor(getResources().getColor(R.color.white));
            isDealerView = false;
            isProductView=true;
            type = "product";

            if (isNetworkAvailable()) {

                getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");

            } else {
                sessionData.getObjectAsString("language");
            }
            Log.d("@tul","Called inside fail");
        }

        // This runs after the initial product request above. That first request still sends the
        // earlier desta_offer value, and only later fetches send "yes".
        if (new SessionData(getActivity()).isPresent("yes")) {
            desta_offer = "yes";
            Log.d("@tul","Called inside");
        }else {
            Log.d("@tul","Called inside fail");
        }

//Delaer View
        btn_DealerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switching modes resets skip and isAllCalled, so paging restarts at offset 0 for
                // the newly shown list.
                isDealerView = true;
                isProductView=false;
                type = "dealer";

                btn_DealerView.setBackgroundResource(R.drawable.rectangular_card_selected_left);
                btn_DealerView.setTextColor(getResources().getColor(R.color.white));
                btn_ProductView.setBackgroundResource(0);
                btn_ProductView.setTextColor(getResources().getColor(R.color.black));

                layoutProductFilter.setVisibility(View.GONE);

                list_newOffer.setVisibility(View.GONE);
                grid_NewProducts.setVisibility(View.GONE);
                list_newOffergrid.setVisibility(View.GONE);
                list_newOffers.setVisibility(View.VISIBLE);
                // Without this reset, the next scroll-triggered load would continue from the other
                // list's offset.
                skip = 0;
                isAllCalled=false;

                if (isNetworkAvailable()) {

                    getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");

                } else {
                    sessionData.getObjectAsString("language");
                }
            }
        });

        //Product View
        btn_ProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isDealerView = false;
                isProductView =true;
                // Returning to the product view always resets the layout to grid, even if list was
                // chosen earlier.
                filterType = "grid";
                type = "product";


                btn_ProductView.setBackgroundResource(R.drawable.rectangular_card_selected_right);
                btn_ProductView.setTextColor(getResources().getColor(R.color.white));

                btn_DealerView.setBackgroundResource(0);
                btn_DealerView.setTextColor(getResources().getColor(R.color.black));

                layoutProductFilter.setVisibility(View.VISIBLE);

                skip = 0;
                isAllCalled=false;
                getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");
            }
        });

//Listview
        img_listMenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                isDealerView = false;
                isProductView=true;
                type = "product";

                // The same product request is sent with filterType "list" or "grid". filterType
                // also tells the scroll listener which layout manager to count.
                filterType = "list";
                skip = 0;
                isAllCalled=false;

                if (isNetworkAvailable()) {

                    getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");


                }

            }
        });

//gridView
        img_gridMenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isDealerView = false;
                isProductView=true;
                type = "product";

                filterType = "grid";
                skip = 0;
                isAllCalled=false;

                if (isNetworkAvailable()) {

                    getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");


                }


            }
        });


        //Filter ,Sort , Add Dealer

        btn_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFiletAlert();
            }
        });
        Layout_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFiletAlert();
            }
        });
        img_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFiletAlert();
            }
        });
        btn_Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetSortBySchemeAlert();
            }
        });
        layout_Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GetSortBySchemeAlert();

            }
        });
        img_Sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetSortBySchemeAlert();
            }
        });
        btn_AddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAlert();
            }
        });
        layout_AddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchAlert();
            }
        });
        img_AddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchAlert();
            }
        });

        //Search Product
        simpleSearchViews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs only when the field becomes empty. It reloads the first unfiltered page for
                // the current mode, so typing itself sends no request.
                if (editable.length() <= 0) {

                    if (isProductView) {
                        if (isNetworkAvailable()) {
                            getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");
                        }
                        else {
                            sessionData.getObjectAsString("language");
                        }
                    } else {

                        if (isNetworkAvailable()) {

                            getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");

                        }
                        else {
                            sessionData.getObjectAsString("language");
                        }
                    }

                    imgSearch.setVisibility(View.VISIBLE);
                    imgclose.setVisibility(View.GONE);


                }


            }
        });


        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isVoiceSearch = true;

                startVoiceInput();

            }
        });
        SearchLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty query only shows a toast and sends nothing.
                if (TextUtils.isEmpty(simpleSearchViews.getText().toString())) {

                    Toast.makeText(getActivity(), "Enter for search", Toast.LENGTH_SHORT).show();

                } else {
                    // A new search starts from the first page.
                    skip = 0;
                    isAllCalled=false;

                    // isProductView decides which search endpoint is used. Product search passes
                    // filterType so results match the current list or grid layout.
                    if (isProductView) {

                        if (isNetworkAvailable()) {
                            searchProducts(simpleSearchViews.getText().toString(), "", limit, 0, filterType);
                        } else {
                            sessionData.getObjectAsString("language");
                        }
                    } else {
                        // search Dealer

                        if (isNetworkAvailable()) {
                            searchProduct(simpleSearchViews.getText().toString(), limit, 0, "dealer");
                        } else {
                            sessionData.getObjectAsString("language");
                        }

                    }
                }

            }
        });

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                imgSearch.setVisibility(View.VISIBLE);
                imgclose.setVisibility(View.GONE);

                // Setting the text to empty also fires afterTextChanged above, which sends its own
                // reload for an empty field before the request below.
                simpleSearchViews.setText("");

                if (isProductView) {

                    if (isNetworkAvailable()){
                        getOrderDetails(limit, "", 0, "all", filterType, desta_offer, "all", "latest");
                    }
                    else {
                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());

                    }
                } else {


                    if (isNetworkAvailable()) {

                        getdealerdetails("scheme",lattitude,longitude, limit, 0, "all", "latest");

                    }
                    else {

                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                    }
                }


            }
        });
//Location
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Coordinates arrive as string extras. Both extras must be present and numeric,
                // because Double.parseDouble throws on null or malformed text and the fields would
                // then stay unchanged.
                String Lattitude = intent.getStringExtra("extra_latitude");
                String Longitude = intent.getStringExtra("extra_longitude");

                latitudes = Lattitude;
                longitudes = Longitude;

                lattitude = Double.parseDouble(latitudes);
                longitude = Double.parseDouble(longitudes);

                // The raw strings are also stored in the session under the shared constants, so
                // other screens can read the last known position.
                sessionData.setObjectAsString(AppConstant.LATITUDE, Lattitude);
                sessionData.setObjectAsString(AppConstant.LONGITUDE, Longitude);

            }
        }, new IntentFilter(LocationMonitoringServices.ACTION_LOCATION_BROADCAST));
        //Smart Refresh
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The NestedScrollView's last child holds all content. If it is missing, there is
                // nothing to measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    // Treats the view as scrolled to the bottom when the scroll offset reaches
                    // content height minus viewport height, and only while scrolling down.
                    // Example: with 2400 px of content in an 800 px viewport, this fires once
                    // scrollY is 1600 or more.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {

                        int visibleItemCount = 0;
                        int totalItemCount = 0;

                        // Counts come from whichever layout manager backs the visible list: the
                        // 2-column grid manager, the product list manager, or the dealer list
                        // manager.
                        if (isProductView) {
                            if (filterType.equalsIgnoreCase("grid")) {
                                visibleItemCount = layoutManager.getChildCount();
                                totalItemCount = layoutManager.getItemCount();

                            } else if (filterType.equalsIgnoreCase("list")) {
                                visibleItemCount = mLayoutManager.getChildCount();
                                totalItemCount = mLayoutManager.getItemCount();
                            }
                        } else {
                            visibleItemCount = mLayoutManager1.getChildCount();
                            totalItemCount = mLayoutManager1.getItemCount();
                        }

                        // isLoading blocks overlapping requests while one page is in flight.
                        // isAllCalled stops paging once the end has been flagged.
                        if (!isLoading && !isAllCalled) {

                            // The next page is requested only when every loaded item is laid out.
                            // Otherwise isLoading is cleared and nothing is fetched.
                            if (visibleItemCount >= totalItemCount) {
                                isLoading = true;

                                // The offset is the number of items already loaded. Example: after
                                // the first page of 10, the next request sends skip 10 with limit
                                // 10.
                                skip = totalItemCount;

                                // isDealerView, not type, chooses the dealer request here. Every
                                // mode switch must keep this flag and isProductView in step.
                                if (isDealerView) {

                                    if (isNetworkAvailable()) {

                                        String userID = sessionData.getObjectAsString(AppConstant.USER_ID);

                                        getdealerdetails("scheme",lattitude,longitude, limit, skip, "all", "latest");

                                    } else {
                                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                                    }

                                } else {

                                    if (isNetworkAvailable()) {

                                        getOrderDetails(limit, "", skip, "all", filterType, desta_offer, "all", "latest");
                                    } else {
                                        Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                                    }
                                }
                            } else {
                                isLoading = false;
                            }
                        }
                    }
                }
            }
        });

//order Refresh
        list_newOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading the next dealer page.
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (!isLoading && !isAllCalled) {
                        // Loads more once the last loaded row is on screen. Example: 4 visible
                        // rows starting at position 6 reach a total of 10.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = true;
                            // As in the NestedScrollView listener, the offset equals the number of
                            // items already loaded.
                            skip = totalItemCount;

                            if (isNetworkAvailable()) {

                                String userID = sessionData.getObjectAsString(AppConstant.USER_ID);

                                getdealerdetails("scheme",lattitude,longitude, limit, skip, "all", "latest");

                            } else {
                                Comman_code.getNetworkCheck(sessionData.getObjectAsString("language"),getActivity());
                            }
                        } else {
                            isLoading = false;
                        }
                    }
                }
            }
        });
        //Book Product Button

        btn_BookProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(View view) {
                try {

                    // Booking needs both the isSelected flag and at least one entry in
                    // productList. Otherwise a "No Product selected" alert is shown.
                    if (isSelected) {
                        if (productList.size()>0){
                        try {
                            final ArrayList<String> ary = new ArrayList<String>();
                            StringBuilder builder = new StringBuilder();


                            final ArrayList<String> ary1 = new ArrayList<String>();
                            StringBuilder builder1 = new StringBuilder();


                                // Builds two parallel comma-separated strings from productList:
                                // scheme ids and dealer ids. Both use the same order, so the n-th
                                // entry of each belongs to the same product. Example: two products
                                // give "s1,s2" and "d1,d2". A comma is added only between entries,
                                // so there is no trailing comma.
                                for (int i = 0; i < productList.size(); i++) {
                                    ary.add( productList.get(i).getSchemeId());
                                    builder.append(ary.get(i));

                                    ary1.add( productList.get(i).getAppDealerId());
                                    builder1.append(ary1.get(i));
                                    if (i != productList.size() - 1) {
                                        builder.append(",");
                                        builder1.append(",");
                                    }
                                    System.out.println(builder.toString());
                                    Log.d("@tul", "builder" + builder.toString());
                                    Log.d("@tul", "dealer Id" + builder1.toString());
                                }

                            String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
                            // The current cart count is passed along with the id strings so the
                            // request can build on the existing cart.
                            int cartCount = sessionData.getObjectAsInteger(AppConstant.CART_COUNT);

                            bulkaddtocart(cartCount, userId, builder.toString(),builder1.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                        else {

                            String language = sessionData.getObjectAsString("language");
                            // The alert text is chosen by the stored language. Only "Marathi" and
                            // "English" are matched, case-insensitively. Any other value shows no
                            // alert.
                            if (language.equalsIgnoreCase("Marathi")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (language.equalsIgnoreCase("English")) {


                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("No Product selected")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                        }


                    } else {
                        // Same alert as the empty-list case, shown when the isSelected flag is
                        // false.
                        String language = sessionData.getObjectAsString("language");
                        if (language.equalsIgnoreCase("Marathi")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setMessage("कोणत्याही उत्पादनाची निवड झालेली नाही.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (language.equalsIgnoreCase("English")) {


                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setMessage("No Product selected")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });


        return view;
    }
}
