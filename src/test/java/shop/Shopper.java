package shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;


import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Catalog;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;

/**
 * A farmer's phone for the shop screens: a seed user signed in (start.User) with the login's
 * location fix, the shop's booking list, and the looks at dialogs, rows and backend the tests need.
 */
final class Shopper {

    private Shopper() {
    }

    /** Seed user 1, Ramesh Patil (Baramati), in English. */
    static Device ramesh() throws Exception {
        return loggedIn("1", "English");
    }

    /** Seed user 2, Suresh Jadhav (Niphad), a Krishi Doot, in Marathi. */
    static Device suresh() throws Exception {
        return loggedIn("2", "Marathi");
    }

    /** The session as the language choice and LoginActivity leave it, with the login's location fix. */
    private static Device loggedIn(String id, String language) throws Exception {
        Device device = new Device(null);
        User.signedIn(device, id, language);
        User.located(device, id);
        return device;
    }

    /**
     * Puts the dealer offers (scheme ids) on the farmer's booking list as the offers screen does
     * (bulkaddtocart) and keeps the count it answers as the cart badge.
     */
    static void cart(Device device, String farmerId, String... schemeIds) throws java.io.IOException {
        List<String> dealers = new ArrayList<>();
        for (String schemeId : schemeIds) {
            for (com.google.gson.JsonElement scheme : device.backend.seed.getAsJsonArray("schemes")) {
                if (schemeId.equals(scheme.getAsJsonObject().get("id").getAsString())) {
                    dealers.add(scheme.getAsJsonObject().get("dealer_id").getAsString());
                }
            }
        }
        post(device, "bulkaddtocart", "cart_val", "0", "farmerid", farmerId, "schemeid", String.join(",", schemeIds),
                "dealer_id", String.join(",", dealers));
        new SessionData(device.app).setObjectAsInteger(AppConstant.CART_COUNT, Catalog.of(device.backend).cart(farmerId).size());
    }

    /** Taps the button with the text in the dialog shown last, once it shows. */
    static void press(Device device, String button) {
        User.until(device, () -> User.dialog() != null && withText(User.dialog().getWindow().getDecorView(), button) != null);
        device.tap(withText(User.dialog().getWindow().getDecorView(), button));
    }

    /** Runs until the dialog shown last has exactly these texts (see User.dialogTexts()). */
    static void expectDialog(Device device, String texts) {
        try {
            User.until(device, () -> texts.equals(User.dialogTexts()));
        } catch (AssertionError e) {
            assertEquals(texts, User.dialogTexts());
        }
    }

    /** Runs until the latest toast has this text. */
    static void expectToast(Device device, String text) {
        User.until(device, () -> text.equals(User.toast()));
    }

    /** The shown view under the root whose text is the text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The rows of a list laid out at phone width and tall enough to show them all, to read them;
     * the list is laid out on the screen again at the next frame.
     */
    static List<View> rows(AbsListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        list.requestLayout();
        return rows;
    }

    /** The first row of the list that matches, scrolled to the top of the list as shown. */
    static View row(Device device, AbsListView list, Predicate<View> matches) {
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            device.run(50);
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && matches.test(row)) {
                return row;
            }
        }
        throw new AssertionError("no such row in " + list);
    }

    /** The rows of a RecyclerView, each scrolled into view. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(User.row(list, i));
        }
        return rows;
    }

    /** Sends a form to the backend as another phone of the farmer would. */
    static void post(Device device, String path, String... keyValues) throws java.io.IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(device.backend.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

}
