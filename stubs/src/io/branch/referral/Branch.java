// Stand-in for Branch's Branch: the deep-link session. With no link service behind it, the link's
// data is the query of the link the app was opened with: initSession answers (on the main thread)
// with no error and params {"+clicked_branch_link": <whether a link with a query opened the app>,
// "+is_first_session": <true on the first session after install, false afterwards>} plus each
// query parameter of that link (e.g. custom_random, custom, pageType, dataId). Whether the first
// session has happened, and its params (the install params), are kept in SharedPreferences.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }

    private static final String PREFS = "io.branch.stand_in";
    private static final String KEY_INSTALL_PARAMS = "install_params";

    private static Branch instance;

    private Context context;
    private JSONObject latestParams = new JSONObject();

    private Branch(Context context) {
        this.context = context;
    }

    /** The Branch singleton, made on first call; later calls keep it and take the new context. */
    public static synchronized Branch getAutoInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) {
            instance = new Branch(appContext);
        } else {
            instance.context = appContext;
        }
        return instance;
    }

    /** The singleton made by getAutoInstance, or null before it. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean firstSession = !prefs.contains(KEY_INSTALL_PARAMS);
        final JSONObject params = new JSONObject();
        try {
            boolean clicked = data != null && data.isHierarchical() && !data.getQueryParameterNames().isEmpty();
            params.put("+clicked_branch_link", clicked);
            params.put("+is_first_session", firstSession);
            if (clicked) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (firstSession) {
            prefs.edit().putString(KEY_INSTALL_PARAMS, params.toString()).commit();
        }
        latestParams = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(params, null);
            }
        });
        return true;
    }

    /** The params of the latest session; empty before the first initSession. */
    public JSONObject getLatestReferringParams() {
        return latestParams;
    }

    /** The params of the first session after install; empty before it. */
    public JSONObject getFirstReferringParams() {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_INSTALL_PARAMS, null);
        try {
            return stored != null ? new JSONObject(stored) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
