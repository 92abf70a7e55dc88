package start;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Accounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every area's tests do as the user: sign in, wait for the app, tap, read the screen. */
public final class User {

    private User() {
    }

    /**
     * Leaves the session as the language choice and LoginActivity.storeLogin leave it after a
     * seed user of the backend logged in ("English" or "Marathi").
     */
    public static void signedIn(Device device, String userId, String language) {
        Map<String, Object> user = device.backend.users.get(userId);
        LanguageType type = new LanguageType();
        type.languageType = language.toLowerCase();
        PrefUtils.setLanguage(type, device.app);
        SessionData session = new SessionData(device.app);
        session.setObjectAsString("language", language);

        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", false);
        reply.put("type", "update");
        for (String key : new String[]{"id", "name", "mobile", "email", "profilepic", "pincode", "district", "taluka",
                "village", "promo_code"}) {
            reply.put(key, Accounts.str(user, key));
        }
        reply.put("region", Accounts.str(user, "district"));
        Gson gson = new Gson();
        LoginResponse login = gson.fromJson(gson.toJson(reply), LoginResponse.class);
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
    }

    /** The location fix that LoginActivity stores when the phone has one: the seed user's place. */
    public static void located(Device device, String userId) {
        Map<String, Object> user = device.backend.users.get(userId);
        SessionData session = new SessionData(device.app);
        session.setObjectAsString(AppConstant.LATITUDE, Accounts.str(user, "latitude"));
        session.setObjectAsString(AppConstant.LONGITUDE, Accounts.str(user, "longitude"));
    }

    /**
     * Runs the device until the condition holds (the backend answers in real time); fails when it
     * does not within 20 seconds.
     */
    public static void until(Device device, BooleanSupplier condition) {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            device.run(50);
        }
        assertTrue("condition not reached, on " + device.current(), condition.getAsBoolean());
    }

    /** Opens the screen for the Intent the app builds and runs until the condition holds. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Device device, Intent intent, BooleanSupplier loaded) {
        Activity activity = device.start(intent);
        assertTrue("opened " + intent, intent.getComponent().getClassName().equals(activity.getClass().getName()));
        until(device, loaded);
        return (T) activity;
    }

    /** One of the lists the backend keeps for a user (reviews, points, gifts, bids, product_shares ...). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> kept(Device device, String userId, String key) {
        Object list = device.backend.users.get(userId).get(key);
        return list == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) list;
    }

    /** Runs the device until the screen on top is of the given class, and returns it. */
    public static <T extends Activity> T reach(Device device, Class<T> type) {
        until(device, () -> type.isInstance(device.current()));
        return type.cast(device.current());
    }

    /** Taps the view of the screen or row with the id, with a finger. */
    public static void tap(Device device, View parent, int id) {
        device.tap(parent.findViewById(id));
    }

    public static void tap(Device device, Activity activity, int id) {
        device.tap(activity.findViewById(id));
    }

    /**
     * Opens home's drawer with the toolbar's menu button and taps the item, scrolling the
     * drawer's list to it, then lets the device settle.
     */
    public static void drawer(Device device, int item) {
        Activity screen = device.current();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                device.tap(toolbar.getChildAt(i));
            }
        }
        device.frames(500);
        RecyclerView menu = (RecyclerView) ((NavigationView) screen.findViewById(R.id.nav_view)).getChildAt(0);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            View row = row(menu, position);
            if (row instanceof NavigationMenuItemView && ((NavigationMenuItemView) row).getItemData().getItemId() == item) {
                device.tap(row);
                device.settle();
                return;
            }
        }
        throw new AssertionError("no such item in the drawer");
    }

    /** Taps home's tab at the position and lets its page slide in and load. */
    public static void tab(Device device, int position) {
        Activity screen = device.current();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        device.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        for (int frame = 0; frame < 100 && pager.getScrollX() != position * pager.getWidth(); frame++) {
            device.frames(16);
        }
        assertTrue("the pager shows its page", pager.getScrollX() == position * pager.getWidth());
        device.settle();
    }

    /** The text of a TextView of the screen or row. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row view at a position of a list, scrolled into view; null past the end. */
    public static View row(RecyclerView list, int position) {
        if (position >= list.getAdapter().getItemCount()) {
            return null;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Rows the backend's reply has just changed are laid out at the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /** The dialog shown last, when it is still showing and not the "Loading..." one; else null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }

    /** Runs until the app's picker (a dialog with its list, filled from the backend) shows, and returns it. */
    public static Dialog picker(Device device) {
        until(device, () -> dialog() != null && dialog().findViewById(R.id.listView) != null);
        return dialog();
    }

    /** The texts shown under the view, joined with " | ". */
    public static String texts(View view) {
        return String.join(" | ", Device.visibleTexts(view));
    }

    /** The texts of the dialog on screen (not the "Loading..." one), or null. */
    public static String dialogTexts() {
        Dialog dialog = dialog();
        return dialog == null ? null : texts(dialog.getWindow().getDecorView());
    }

    /** The message of the dialog on screen, or null. */
    public static String message() {
        Dialog dialog = dialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert on screen and lets the device settle. */
    public static void press(Device device, int which) {
        Dialog dialog = dialog();
        assertTrue("no dialog", dialog != null);
        device.tap(dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which));
        device.settle();
    }

    /** What the app last asked of another app (the dialler, a share sheet, a picker), or null. */
    public static Intent sent(Device device) {
        return device.outside.isEmpty() ? null : device.outside.get(device.outside.size() - 1);
    }

    /** The first view of the type under the root (the root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
