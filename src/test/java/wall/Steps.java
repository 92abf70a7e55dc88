package wall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.Fragment.MyWallFragment;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Accounts;
import start.Device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the wall tests: the signed-in start, the wall tab, rows, taps, dialogs and menus. */
final class Steps {

    /** The device's screen: a phone of a common size (Robolectric's default screen is a small one). */
    static final String PHONE = "w411dp-h891dp";

    /** The signed-in user of the tests: Ramesh Patil (seed user 1). */
    static final String ME = "1";

    private Steps() {
    }

    /**
     * Stores the session as the language choice (English) and LoginActivity leave it for the
     * user, then starts the app and runs it to home.
     */
    static MainActivity startSignedIn(Device device, String userId) throws Exception {
        Map<String, Object> user = device.backend.users.get(userId);
        SessionData session = new SessionData(device.app);
        LanguageType language = new LanguageType();
        language.languageType = "english";
        PrefUtils.setLanguage(language, device.app);
        session.setObjectAsString("language", "English");

        LoginResponse login = new LoginResponse();
        login.setError(false);
        login.setId(userId);
        login.setType("update");
        login.setName(Accounts.str(user, "name"));
        login.setMobile(Accounts.str(user, "mobile"));
        login.setProfilepic(Accounts.str(user, "profilepic"));
        login.setPincode(Accounts.str(user, "pincode"));
        login.setDistrict(Accounts.str(user, "district"));
        login.setTaluka(Accounts.str(user, "taluka"));
        login.setRegion(Accounts.str(user, "district"));
        login.setPromo_code(Accounts.str(user, "promo_code"));
        session.setObjectAsString(AppConstant.ISLOGIN, "1");
        session.setObjectAsString(AppConstant.USER_ID, userId);
        session.setObjectAsString(AppConstant.ISPRROFILE, "update");
        session.setObjectAsString(AppConstant.LOGIN_DATA, new Gson().toJson(login));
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
        session.setObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK, new Gson().toJson(signup));

        device.launch();
        MainActivity home = device.runUntil(MainActivity.class, 15000);
        assertNotNull("home opens", home);
        device.settle();
        return home;
    }

    /** Home's third tab, "Bodhi Tree", selected as a tap on it does; the wall once it loaded. */
    static MyWallFragment openWall(Device device) {
        Activity home = device.current();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertTrue("Bodhi Tree".contentEquals(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        device.settle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        return (MyWallFragment) page;
    }

    /** The wall's list of posts. */
    static RecyclerView list(MyWallFragment wall) {
        return (RecyclerView) wall.getView().findViewById(R.id.list_mywall);
    }

    /** The row shown for the adapter position, scrolled into view. */
    static View row(Device device, RecyclerView list, int position) {
        list.scrollToPosition(position);
        device.run(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    /** The text of a TextView under the view. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The resource id of the picture an ImageView under the view shows. */
    static int imageOf(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view under the parent and runs the device until the app has answered. */
    static void tap(Device device, View parent, int id) {
        View view = parent.findViewById(id);
        assertNotNull("view to tap", view);
        tap(device, view);
    }

    static void tap(Device device, View view) {
        assertTrue("tappable", view.performClick());
        device.settle();
    }

    /** Runs the device until the condition holds (at most ten seconds), e.g. after work on a thread. */
    static void waitFor(Device device, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            device.run(50);
            Thread.sleep(5);
        }
        assertTrue("the device got there", condition.getAsBoolean());
    }

    /** What the app last asked of another app (a share sheet, a picker). */
    static Intent lastOutside(Device device) {
        assertTrue("the app asked another app", !device.outside.isEmpty());
        return device.outside.get(device.outside.size() - 1);
    }

    /** A small PNG picture, as a phone's gallery holds one. */
    static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, x < 24 ? 0x4caf50 : 0x8d6e63);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The bytes the backend serves at the address. */
    static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertTrue("served", connection.getResponseCode() == 200);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The text of the latest toast, or null. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest dialog still showing, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the latest dialog still showing. */
    static String dialogMessage() {
        Dialog dialog = dialog();
        assertNotNull("a dialog shows", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the latest dialog's button (e.g. DialogInterface.BUTTON_POSITIVE). */
    static void dialogButton(Device device, int which) {
        Dialog dialog = dialog();
        assertNotNull("a dialog shows", dialog);
        Button button = ((AlertDialog) dialog).getButton(which);
        tap(device, button);
    }

    /** Picks the item with this title in the popup menu showing. */
    static void menuItem(Device device, String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu shows", popup);
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (Device.visibleTexts(item).contains(title)) {
                items.performItemClick(item, i, items.getAdapter().getItemId(i));
                device.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The titles in the popup menu showing, which is then closed. */
    static List<String> menuTitles() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu shows", popup);
        ListView items = find(popup.getContentView(), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.addAll(Device.visibleTexts(items.getAdapter().getView(i, null, items)));
        }
        popup.dismiss();
        return titles;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
