package com.dalveto.destasiddhifarmer.Fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.ModelClass.DealerBid.GetdealernewResp;
import com.dalveto.destasiddhifarmer.ModelClass.MapPojo.DealerDetResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the fragment's view references and screen state; every field is package-private or
 * private, and each starts at its Java default unless an initial value is given here.
 */
public class DealerSchemeFragment extends Fragment {

    LinearLayout myLayout, searchLayout;
    String addressLine = "";
    /**
     * Starts at -1, which no list position can have, so a real position can always be told apart
     * from the starting value.
     */
    int previousItem = -1;
    LinearLayout layout_Sort,layout_AddDealer,Layout_Filter;
    TextView txt_ProductListCount;
    private boolean mAlreadyStartedService = false;
    Button btn_Sort, btn_ProductView, btn_DealerView, btn_Filter, btn_Ok, btn_AddDealer;
    private boolean isProductView, isDealerView, isCheckDistance, isCheckScheme, isClear;
    SessionData sessionData;
    OrderHistoryAdapter orderHistoryAdapter;
    List<GetdealernewResp.DealerDetails> detailLists;
    List<DealerDetResponse.DealerDetail> detailList;
    List<DealerDetResponse.DealerDetail> originaldetailList;
    RecyclerView.LayoutManager mLayoutManager;
    double longitude;
    List<DealerDetResponse.Product> productList;
    GridViewAdapter gridViewAdapter;
    LinearLayout layoutProductFilter;
    GridView grid_NewProducts;
    RecyclerView list_newOffer, list_newOffers, list_newOffergrid;
    OrderHistoryAdapters adapters;
    GridSchemeAdapters gridSchemeAdapters;
    int limit = 10;
    boolean isLoading = false, isAllCalled = false;
    NestedScrollView nestedScroll;
    TextView txt_menu,txt_Cart_Count;
    LocationManager locationManager;
    List<DealerDetResponse.Product> products;
    boolean isSearchCheck = false;
    String sortedBy = "distance";
    ImageButton btnSpeak;
    String SortVal;
    EditText edt_marketPlace, edt_prodName, edt_sellerName, edt_taluka;
    Button btn_BookProduct;
    String sellerName, taluka, brandName, packagingSize, prodName, price, marketPlace, prdctName, dateofbuying, dealerprodName,languages;
    ImageView img_Sort;
    Dialog dialog;

    TrackGPS trackGPS;
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    FloatingActionButton fab_addbutton;

    ImageView imgclose, img_listMenus, img_gridMenus, img_Filter, img_AddDealer,imgSearch;
    private EditText edt_dateOfBuying, edt_quantity, edt_Price, edt_BrandName, edt_PackagingSize, edt_productsName, edt_TimeFlex;
    private CheckBox chk_TimeFlexibility, chk_BrandFlexibility;
    RecyclerView.LayoutManager mLayoutManager1;
    private Button btn_Submit;
    EditText simpleSearchViews;
    RadioGroup myRadioGroup;
    RadioButton feeback, makeRequest;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private final static String TAG = MainActivity.class.getSimpleName();
    int skip;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    private boolean isFertilizers;
    private boolean isAgriEqi;
    private boolean isPGR;
    private boolean isPesticides;
    private boolean isSeed;
    private boolean isAlliedProd;
    /**
     * Created empty rather than left null, so it can be read or added to before anything fills it.
     */
    List<String> noFilter = new ArrayList<>();
    boolean isImageSend = false, isSelectAll = false;
    /**
     * Both distances start at 0 until a value is stored in them.
     */
    int km = 0, kms = 0;
    boolean isVoiceSearch = false;
    boolean isTimeFlexible, isBrandFlexible;
    Typeface fontAwesomeFont;
    String isVersionUpdate;
    List<Product> nwProductList = new ArrayList<>();
    List<Product> originalProductList = new ArrayList<>();
    String SearchTerm;
    /**
     * Being final fixes only the reference; entries can still be added, removed or cleared.
     */
    final List<String> filterList = new ArrayList<>();
    List<Integer> filterListId = new ArrayList<>();
    int versionCode;
    boolean isLatest;
    /**
     * These defaults are plain text, so any check against them has to use exactly the same
     * spelling and case.
     */
    String filterType = "grid", desta_offer = "no", type = "product", Category, fType,SortBy;
    LinearLayout SearchLayouts;
    RelativeLayout cartLayout;
    /**
     * The coordinates are kept twice, as doubles here and as strings below; nothing shown keeps
     * the two forms in step.
     */
    double lattitude;
    String longitudes, contactNum, latitudes;
    boolean isSelected;
    ProgressBar progressPro;
}
