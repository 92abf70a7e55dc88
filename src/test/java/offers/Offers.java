package offers;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.Fragment.OrderHistoryMain;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import start.Device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the offers tests: a logged-in farmer's home, its tabs, lists and dialogs. */
final class Offers {

    private Offers() {
    }

    /**
     * Seed farmer 1 (Ramesh Patil) logged in as LanguageSelectActivity and LoginActivity leave
     * the session, the app launched and run to its home screen.
     */
    static Device home(String language) throws Exception {
        Device device = new Device(null);
        SessionData session = new SessionData(device.app);
        LanguageType type = new LanguageType();
        type.languageType = language.toLowerCase();
        PrefUtils.setLanguage(type, device.app);
        session.setObjectAsString("language", language);
        LoginResponse login = new Gson().fromJson("{\"error\":false,\"id\":\"1\",\"type\":\"update\","
                + "\"name\":\"Ramesh Patil\",\"mobile\":\"9876543210\",\"profilepic\":\"\",\"pincode\":\"413115\","
                + "\"district\":\"Pune\",\"taluka\":\"Baramati\",\"region\":\"Pune\",\"promo_code\":\"SK0001\"}",
                LoginResponse.class);
        session.setObjectAsString(AppConstant.ISLOGIN, "1");
        session.setObjectAsString(AppConstant.USER_ID, "1");
        session.setObjectAsString(AppConstant.ISPRROFILE, "update");
        session.setObjectAsString(AppConstant.LOGIN_DATA, new Gson().toJson(login));
        session.setObjectAsString(AppConstant.USERNAME, "Ramesh Patil");
        session.setObjectAsString(AppConstant.USERNUMBER, "9876543210");
        session.setObjectAsString(AppConstant.PROMOCODE, "SK0001");
        SignupUserRequest signup = new SignupUserRequest();
        signup.setName("Ramesh Patil");
        signup.setMobile("9876543210");
        signup.setProfilepic("");
        signup.setPincode("413115");
        signup.setRegion("Pune");
        signup.setTaluka("Baramati");
        signup.setRegistration_source("mobile");
        signup.setApp_registration_id("");
        session.setObjectAsString(AppConstant.SOCIAL_DATA_FACCEBOOK, new Gson().toJson(signup));
        return device;
    }

    /** Launches the app and runs it until home shows its offers tab with its first page. */
    static MainActivity launch(Device device) throws Exception {
        device.launch();
        MainActivity main = device.runUntil(MainActivity.class, 15000);
        assertNotNull(main);
        until(device, () -> list(offers(device), R.id.list_newOffergrid).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The page of home's tab bar at the position (0 dealer offers, 1 recommended products). */
    static Fragment tab(Device device, int position) {
        MainActivity main = (MainActivity) device.current();
        OrderHistoryMain host = (OrderHistoryMain) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        android.support.v4.view.ViewPager pager = host.getView().findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static Fragment offers(Device device) {
        return tab(device, 0);
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static RecyclerView list(Fragment fragment, int id) {
        return view(fragment, id);
    }

    static int rows(Fragment fragment, int id) {
        return list(fragment, id).getAdapter().getItemCount();
    }

    /** The text of the TextView with the id in each row of the list, in order. */
    static List<String> column(Fragment fragment, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(fragment, listId); i++) {
            texts.add(((TextView) row(fragment, listId, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The row view at the position of the list; a row scrolled out of a sideways list is bound
     * as the list would bind it when scrolled in.
     */
    @SuppressWarnings("unchecked")
    static View row(Fragment fragment, int listId, int position) {
        RecyclerView list = list(fragment, listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Scrolls the offers screen to its end, as a finger does to load the next page. */
    static void scrollToEnd(Device device, Fragment fragment) {
        NestedScrollView scroll = view(fragment, R.id.nestedScrolls);
        device.run(100);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /** Runs the device until the condition holds (at most 15 simulated seconds). */
    static void until(Device device, BooleanSupplier condition) {
        for (int t = 0; t < 15000 && !condition.getAsBoolean(); t += 100) {
            device.run(100);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog that holds a view with the id (the latest such), or null. */
    static Dialog showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The latest showing alert, or null. */
    static AlertDialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** The message of the latest showing alert, or null. */
    static String dialogText() {
        AlertDialog alert = alert();
        TextView message = alert == null ? null : (TextView) alert.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The screen the app asked to open last, before the device opens it. */
    static String nextScreen(Device device) {
        Intent intent = shadowOf(device.app).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Stops the device. The app's shared progress dialog outlives its screen (a static field), so
     * it is closed first, as the next test's screens would otherwise meet it.
     */
    static void stop(Device device) {
        Comman_code.HideDialog();
        device.stop();
    }
}
