package contest;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.ModelClass.SignupUserRequest;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import start.Device;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

/** Shared steps of the contest tests: a seed farmer logged in, the way to the contest home, taps. */
final class Farmer {

    private Farmer() {
    }

    /**
     * Stores the session as the language choice and LoginActivity leave it after a seed user of
     * the backend with a full profile logged in (LoginActivity.storeLogin, from the login reply).
     */
    static void loggedIn(Device device, String userId, String language) {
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

    /**
     * Opens the contest home with the Intent the drawer's "Contest" builds in MainActivity
     * (the home screen itself needs the offers' endpoints of another area).
     */
    static ContestActivity contestHome(Device device) {
        ContestActivity contest = (ContestActivity) device.start(new Intent(device.app, ContestActivity.class));
        until(device, () -> contest.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        return contest;
    }

    /** Runs the device until a screen of the given class is on top, and returns it (or null). */
    static <T extends Activity> T reach(Device device, Class<T> type) {
        until(device, () -> type.isInstance(device.current()));
        return type.isInstance(device.current()) ? type.cast(device.current()) : null;
    }

    /** Runs the device until the condition holds (the backend answers in real time), 10 s at most. */
    static void until(Device device, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            device.run(50);
        }
    }

    /** Runs the device until a new screen of the given class is on top and shows its content. */
    static <T extends Activity> T loaded(Device device, Class<T> type, int content, Activity old) {
        until(device, () -> type.isInstance(device.current()) && device.current() != old
                && device.current().findViewById(content).getVisibility() == View.VISIBLE);
        return type.isInstance(device.current()) && device.current() != old ? type.cast(device.current()) : null;
    }

    /** Taps the view and lets the device run on. */
    static void tap(Device device, Activity activity, int id) {
        tap(device, activity.findViewById(id));
    }

    static void tap(Device device, View parent, int id) {
        tap(device, parent.findViewById(id));
    }

    static void tap(Device device, View view) {
        view.performClick();
        device.run(1000);
    }

    /** The text of a TextView of the screen or row. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The number of rows of a list of the screen. */
    static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** The row view at a position of a list of the screen, scrolled into view; null past the end. */
    static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        if (position >= recycler.getAdapter().getItemCount()) {
            return null;
        }
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The background colour of a view painted with a plain colour, or 0. */
    static int colour(View view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    /** The dialog shown last, when it is still showing and not the "Loading..." one; else null. */
    static Dialog dialog() {
        Dialog dialog = getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }
}
