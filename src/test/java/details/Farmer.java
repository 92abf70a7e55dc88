package details;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Catalog;
import backend.Profile;
import start.Device;
import start.User;

/**
 * The detail screens' own steps for seed user 1 (Ramesh Patil, Baramati), signed in with a
 * location fix and the English choice: opening the screens, reading them and what the backend kept.
 */
final class Farmer {

    static final String ID = "1";

    private Farmer() {
    }

    /** A device whose session is the one LanguageSelectActivity and LoginActivity leave for seed user 1. */
    static Device loggedIn() throws Exception {
        Device device = new Device(null);
        User.signedIn(device, ID, "English");
        User.located(device, ID);
        return device;
    }

    /**
     * Launches the app and runs it to home's first tab, the dealer offers, and returns its offers
     * list once the first page is in.
     */
    static RecyclerView homeOffers(Device device) throws Exception {
        device.launch();
        MainActivity main = User.reach(device, MainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        ViewPager tabs = home.getView().findViewById(R.id.viewpager);
        Fragment offers = (Fragment) tabs.getAdapter().instantiateItem(tabs, 0);
        RecyclerView list = offers.getView().findViewById(R.id.list_newOffergrid);
        User.until(device, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The view of a list's row, scrolled into view. (User.row scrolls the list but does not give
     * it the frame that lays the row out, so a row out of view comes back null.)
     */
    static View row(Device device, RecyclerView list, int position) {
        list.scrollToPosition(position);
        device.run(50);
        return User.row(list, position);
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

    /** Runs until a dialog showing text that starts with the prefix is on top. */
    static void waitForDialog(Device device, String prefix) {
        User.until(device, () -> User.dialogTexts() != null && User.dialogTexts().startsWith(prefix));
    }

    /** The farmer's booking list on the backend: {scheme_id, dealer_id, product_id, qty}. */
    static List<Map<String, String>> cart(Device device) {
        return Catalog.of(device.backend).cart(ID);
    }

    /** The farmer's calls to dealers the backend logged: {farmerid, dealer_id, order_id, action_type}. */
    static List<Map<String, String>> calls(Device device) {
        return Profile.of(device.backend).calls;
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
