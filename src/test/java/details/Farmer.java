package details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Catalog;
import backend.Profile;
import start.Device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in farmer's phone for the detail screens: seed user 1 (Ramesh Patil, Baramati) with the
 * session LoginActivity leaves after an OTP login with a location fix and the English choice,
 * and the taps and looks the tests need.
 */
final class Farmer {

    static final String ID = "1";

    private Farmer() {
    }

    /** A device whose session is the one LanguageSelectActivity and LoginActivity leave for seed user 1. */
    static Device loggedIn() throws Exception {
        Device device = new Device(null);
        Gson gson = new Gson();
        LoginResponse login = gson.fromJson("{\"error\":false,\"message\":\"Login successful\",\"id\":\"1\",\"type\":\"update\","
                + "\"name\":\"Ramesh Patil\",\"mobile\":\"9876543210\",\"email\":\"\",\"profilepic\":\"\",\"pincode\":\"413115\","
                + "\"district\":\"Pune\",\"taluka\":\"Baramati\",\"region\":\"Pune\",\"village\":\"Malegaon Bk\","
                + "\"promo_code\":\"SK0001\"}", LoginResponse.class);
        LanguageType choice = new LanguageType();
        choice.languageType = "english";
        PrefUtils.setLanguage(choice, device.app);
        SessionData session = new SessionData(device.app);
        session.setObjectAsString("language", "English");
        session.setObjectAsString(AppConstant.LATITUDE, "18.1517");
        session.setObjectAsString(AppConstant.LONGITUDE, "74.5777");
        session.setObjectAsString(AppConstant.ISLOGIN, "1");
        session.setObjectAsString(AppConstant.USER_ID, login.getId());
        session.setObjectAsString(AppConstant.ISPRROFILE, login.getType());
        session.setObjectAsString(AppConstant.LOGIN_DATA, gson.toJson(login));
        session.setObjectAsString(AppConstant.USERNAME, login.getName());
        session.setObjectAsString(AppConstant.USERNUMBER, login.getMobile());
        session.setObjectAsString(AppConstant.PROMOCODE, login.getPromo_code());
        SignupUserRequest signup = new SignupUserRequest();
        signup.setName(login.getName());
        signup.setMobile(login.getMobile());
        signup.setProfilepic(login.getProfilepic());
        signup.setPincode(login.getPincode());
        signup.setRegion(login.getRegion());
        signup.setTaluka(login.getTaluka());
        signup.setRegistration_source("mobile");
        signup.setApp_registration_id("");
        signup.setFacebook(false);
        signup.setGoogle(false);
        session.setObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK, gson.toJson(signup));
        return device;
    }

    /**
     * Launches the app and runs it to home's first tab, the dealer offers, and returns its offers
     * list once the first page is in.
     */
    static RecyclerView homeOffers(Device device) throws Exception {
        device.launch();
        MainActivity main = device.runUntil(MainActivity.class, 15000);
        assertTrue("home", main != null);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        ViewPager tabs = home.getView().findViewById(R.id.viewpager);
        Fragment offers = (Fragment) tabs.getAdapter().instantiateItem(tabs, 0);
        RecyclerView list = offers.getView().findViewById(R.id.list_newOffergrid);
        assertTrue("offers", waitFor(device, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return list;
    }

    /** Opens the screen for the Intent the app builds and runs until its first reply is shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Device device, Intent intent, Class<T> type, BooleanSupplier loaded) {
        device.start(intent);
        assertTrue(type.isInstance(device.current()));
        T activity = (T) device.current();
        assertTrue("screen loaded", waitFor(device, loaded));
        return activity;
    }

    /** Runs the device until the condition holds, for at most 20 seconds of real time (replies take real time). */
    static boolean waitFor(Device device, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            device.run(50);
        }
        return condition.getAsBoolean();
    }

    /** A tap on the view, then the device runs until the app is idle again. */
    static void tap(Device device, View view) {
        assertTrue("tappable: " + view, view.performClick());
        device.run(300);
    }

    /** The view of a list's row, scrolled into view when it is not laid out. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** The user scrolls the view to the end of its content. */
    static void scrollToEnd(NestedScrollView scroll) {
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
    }

    /**
     * The user pulls the list down to refresh it. A pull ends, once the spinner has settled, in
     * the layout's refresh listener; the settling animation does not run here, so the listener is
     * called as the layout would call it.
     */
    static void pullToRefresh(Device device, SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        device.run(300);
    }

    /** The visible texts under the view, joined by " | ". */
    static String texts(View view) {
        return String.join(" | ", Device.visibleTexts(view));
    }

    /** The texts of the dialog shown last (null when none is showing). */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    /** The first view of the type under the root, depth first, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs until a dialog showing text that starts with the prefix is on top. */
    static boolean waitForDialog(Device device, String prefix) {
        return waitFor(device, () -> dialog() != null && dialog().startsWith(prefix));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps the view and returns the screen Intent the app starts, which the device then does not
     * open: for screens of other areas whose backend is not part of these tests.
     */
    static Intent tapAndTakeStarted(View view) {
        assertTrue("tappable: " + view, view.performClick());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last intent the app sent out of itself (dialler, maps, share sheet). */
    static Intent sent(Device device) {
        return device.outside.isEmpty() ? null : device.outside.get(device.outside.size() - 1);
    }

    /** The farmer's booking list on the backend: {scheme_id, dealer_id, product_id, qty}. */
    static List<Map<String, String>> cart(Device device) {
        return Catalog.of(device.backend).cart(ID);
    }

    /** The farmer's calls to dealers the backend logged: {farmerid, dealer_id, order_id, action_type}. */
    static List<Map<String, String>> calls(Device device) {
        return Profile.of(device.backend).calls;
    }

    /** One of the farmer's lists the backend keeps (product_shares, inquiries, reviews). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> kept(Device device, String key) {
        Object list = device.backend.users.get(ID).get(key);
        return list == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) list;
    }

    /**
     * More running offers of the dealer, each newer than the seed's, of the catalogue's products in
     * turn (for lists longer than a page).
     */
    static void addOffers(Device device, String dealerId, int count) {
        JsonArray schemes = device.backend.seed.getAsJsonArray("schemes");
        JsonArray products = device.backend.seed.getAsJsonArray("products");
        for (int i = 1; i <= count; i++) {
            JsonObject scheme = new JsonObject();
            scheme.addProperty("id", String.valueOf(900 + i));
            scheme.addProperty("product_id", products.get(i % products.size()).getAsJsonObject().get("id").getAsString());
            scheme.addProperty("dealer_id", dealerId);
            scheme.addProperty("price", "100");
            scheme.addProperty("starts", String.format(Locale.US, "2019-02-%02d", i));
            scheme.addProperty("ends", "2030-12-31");
            scheme.addProperty("desta", "0");
            scheme.addProperty("is_update", "0");
            scheme.addProperty("update_discount", "0");
            schemes.add(scheme);
        }
    }

    /** More products of the category in the catalogue: "Crop Guard 1".. of Kisan Crop Care. */
    static void addProducts(Device device, String category, int count) {
        JsonArray products = device.backend.seed.getAsJsonArray("products");
        for (int i = 1; i <= count; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("id", String.valueOf(1100 + i));
            product.addProperty("category", category);
            product.addProperty("name", "Crop Guard " + i);
            product.addProperty("seller", "Kisan Crop Care");
            product.addProperty("technical", "Lambda-cyhalothrin 5% EC");
            product.addProperty("unit", "250 ml");
            product.addProperty("mrp", "400");
            product.addProperty("rating", "4.0");
            product.addProperty("image", "uploads/products/" + (1100 + i) + ".png");
            product.addProperty("new", false);
            products.add(product);
        }
    }
}
