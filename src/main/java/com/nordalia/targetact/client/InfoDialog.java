/*
 * Shows a dialog with the visitor id, device id, a company id prefix, SDK and app versions, and
 * the app's name and launcher icon. A long press on an id copies it to the clipboard. The activity
 * is held only through a WeakReference that dismiss clears. Each step that needs the activity
 * checks that it is still reachable and dismisses the dialog when it is not.
 */
package com.nordalia.targetact.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class InfoDialog extends Dialog implements android.view.View.OnLongClickListener{

    /**
     * Weak, so the dialog does not keep its activity reachable on its own; it is set to null on
     * dismiss.
     */
    private WeakReference<Activity> context = null;
    private String visitorId, paDevId, companyId, appName, appVersion, sdkVersion;

    public InfoDialog(WeakReference<Activity> context, String visitorId, String paDevId, String companyId, String appName, String appVersion, String sdkVersion) {
        // The activity must still be reachable here, because the base Dialog is built from it
        // directly.
        super(context.get());
        this.context = context;
        this.paDevId = paDevId;
        this.visitorId = visitorId;
        this.companyId = companyId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public void dismiss() {
        // Cleared before the base dismiss, so later callbacks see null and return early.
        this.context = null;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing ids show as placeholder text. The company id is cut to its first four
        // characters, so it must be non-null and at least four long. SDK 1.2 with app 3.4 shows as
        // v1.2 | v3.4.
        setContentView(R.layout.dialog_visitor_info);
        ((TextView) findViewById(R.id.visitor_id)).setText("Vid: "+ (visitorId != null ? visitorId : "No Visitor Id"));
        ((TextView) findViewById(R.id.company_id)).setText("Cid: "+ companyId.substring(0, 4));
        ((TextView) findViewById(R.id.pa_device_id)).setText("Pid: "+ (paDevId != null ? paDevId : "No Device Id"));
        ((TextView) findViewById(R.id.app_sdk_version)).setText("v"+ (sdkVersion != null ? sdkVersion : "") + " | " + "v"+  (appVersion != null ? appVersion : ""));
        ((TextView) findViewById(R.id.app_name)).setText( appName != null ? appName : "");
        findViewById(R.id.visitor_id).setOnLongClickListener(this);
        findViewById(R.id.company_id).setOnLongClickListener(this);
        findViewById(R.id.pa_device_id).setOnLongClickListener(this);


        // Checked only after the texts are set, because they need no activity, while the icon
        // lookup below does.
        if (context == null || context.get() == null) {
            dismiss();
            return;
        }

        // getIdentifier returns 0 when nothing matches, so ic_launcher is tried as a drawable,
        // then as a mipmap, with the library's own logo as the last fallback.
        int id = context.get().getResources().getIdentifier("ic_launcher", "drawable", context.get().getPackageName());
        if (id == 0) {
            id = context.get().getResources().getIdentifier("ic_launcher", "mipmap", context.get().getPackageName());
        }
        if (id == 0) {
            id = R.drawable.nordalia_logo;
        }
        ((ImageView) findViewById(R.id.app_icon)).setImageDrawable(context.get().getResources().getDrawable(id));
    }

    /**
     * Types 1, 2 and 3 choose the clip label and toast for visitor, device and company id; any
     * other type copies nothing.
     */
    private void copyDeviceIdToClipboard(String id, int type) {

        if (context == null || context.get() == null) {
            dismiss();
            return;
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)  context.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if(type == 1) {
            android.content.ClipData clip = android.content.ClipData.newPlainText("visitor_id", id);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context.get(), "Visitor ID copied to clipboard", Toast.LENGTH_LONG).show();
        } else if (type == 2) {
            android.content.ClipData clip = android.content.ClipData.newPlainText("device_id", id);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context.get(), "Device ID copied to clipboard", Toast.LENGTH_LONG).show();
        } else if (type == 3) {
            android.content.ClipData clip = android.content.ClipData.newPlainText("company_id", id);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context.get(), "Company ID copied to clipboard", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onLongClick(View view) {

        // Returns true for every view, so the long press is consumed. The company value copied is
        // the same four-character prefix the dialog shows.
        if (R.id.visitor_id == view.getId()) {
            copyDeviceIdToClipboard(visitorId, 1);
        } else if (R.id.pa_device_id == view.getId()) {
            copyDeviceIdToClipboard(paDevId, 2);
        } else if (R.id.company_id == view.getId()) {
            copyDeviceIdToClipboard(companyId.substring(0, 4), 3);
        }
        return true;
    }
}
