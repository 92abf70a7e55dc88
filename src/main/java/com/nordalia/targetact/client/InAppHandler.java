/*
 * Shows in-app notifications in four forms, each built from a Bundle that carries the notification
 * as a JSON string under "mobile_notif", a trigger id under "trig_id" and, for image-based forms,
 * a key into TargetActClient.inAppImages. The strip form is a panel added straight to the
 * WindowManager; the image, HTML and modal forms are Dialogs returned to the caller. Every form
 * reports view, click, close and error events through TargetActClient, with the trigger id
 * appended to the event name. The strip path keeps its state in instance fields, so
 * createStripNotification, one container builder and then formatContainer must run in that order.
 * On a click, the code either opens a URL with ACTION_VIEW or starts an activity whose class name
 * comes from the JSON, depending on the "typeofact" value.
 */
package com.nordalia.targetact.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the state of the most recent strip notification; the dialog-producing methods use
 * their own arguments and locals and leave these fields untouched.
 */
public class InAppHandler {

    private final static String TAG = "NordaliaClient";
    /**
     * Set by createStripNotification and read later by formatContainer and by the strip's click
     * listeners, which resolve it when the click happens rather than when they were created.
     */
    Activity activity;
    /**
     * The strip's root view. It is built by createContainerTop or createContainerBottom, attached
     * in formatContainer and detached by the strip's click, close and error paths.
     */
    private FrameLayout mContainer;
    /**
     * Window placement for mContainer, filled by the container builder and consumed by the addView
     * call in formatContainer.
     */
    private WindowManager.LayoutParams mContainerLayoutParams;
    WindowManager mWindowManager;

    /*Strip Notification
     * */
    public void createStripNotification(final Activity activity, final Bundle b) {
        // The listeners created in formatContainer read these fields at click time, so a second
        // call to this method before the first strip is gone redirects the first strip's buttons
        // to the new activity and container.
        this.activity   = activity;
        mWindowManager  = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        // Parsed here only to pick the edge; formatContainer parses the same string again for its
        // content.
        final String enc_mobile_notif = b.getString("mobile_notif");

        try {
            JSONObject notification = new JSONObject(enc_mobile_notif);
            String nst = notification.getString("nst");

            // An "nst" of "2" anchors the strip to the top of the window, and any other value
            // anchors it to the bottom.
            if(nst.equals("2")) {
                mContainer = createContainerTop();
            } else {
                mContainer = createContainerBottom();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When the JSON is malformed or lacks "nst", the method returns before anything is
            // attached and without pushing an error event, so mContainer keeps whatever value it
            // had before.
            return;
        }


        // formatContainer reads mContainer and mContainerLayoutParams, so it is valid only after
        // one of the builders above has replaced them.
        formatContainer(b);

    }

    /**
     * Stores top-anchored params in mContainerLayoutParams as a side effect and returns a fresh
     * container holding the shared notification layout; it differs from createContainerBottom only
     * in gravity.
     */
    private FrameLayout createContainerTop(){

        mContainerLayoutParams = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
        // FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the strip reach the windows behind it, so the host screen stays usable
        // while the strip is up.
        mContainerLayoutParams.flags = 0
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        mContainerLayoutParams.gravity  = Gravity.TOP;
        mContainerLayoutParams.height   = WindowManager.LayoutParams.WRAP_CONTENT;
        mContainerLayoutParams.width    = WindowManager.LayoutParams.MATCH_PARENT;
        mContainerLayoutParams.type     = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        mContainerLayoutParams.format   = PixelFormat.TRANSLUCENT;
        // With TOP gravity this y offset moves the strip 50 pixels down from the top edge; with
        // BOTTOM gravity the same value moves it 50 pixels up from the bottom edge.
        mContainerLayoutParams.y        = 50;

        FrameLayout container = new FrameLayout(activity);
        // Measures children even when GONE, so the hidden modal and image sections of the shared
        // layout still count toward the container's size.
        container.setMeasureAllChildren(true);
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout that holds the strip, modal and image sections together;
        // formatContainer shows the strip section and hides the other two.
        inflater.inflate(R.layout.nordalia_activity_notification, container);

        return container;
    }

    /**
     * Same as createContainerTop except that the strip is anchored to the bottom edge.
     */
    private FrameLayout createContainerBottom(){

        mContainerLayoutParams = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
        mContainerLayoutParams.flags = 0
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        mContainerLayoutParams.gravity  = Gravity.BOTTOM;
        mContainerLayoutParams.height   = WindowManager.LayoutParams.WRAP_CONTENT;
        mContainerLayoutParams.width    = WindowManager.LayoutParams.MATCH_PARENT;
        mContainerLayoutParams.type     = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        mContainerLayoutParams.format   = PixelFormat.TRANSLUCENT;
        mContainerLayoutParams.y        = 50;

        FrameLayout container = new FrameLayout(activity);
        container.setMeasureAllChildren(true);
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.nordalia_activity_notification, container);

        return container;
    }

    /**
     * Fills the strip with text, colors and image from the Bundle, attaches it to the window and
     * wires its listeners; nothing is attached if JSON parsing fails before addView or if no
     * bitmap is found.
     */
    private void formatContainer(final Bundle b){

        final RelativeLayout all = this.mContainer.findViewById(R.id.all);
       // Declared outside the try so the error event in the catch can still name the trigger,
       // which is null there if the failure happened before it was read.
       String trig_id = null;
        try {

            trig_id = b.getString("trig_id");

            final String enc_mobile_notif = b.getString("mobile_notif");
            JSONObject jsonObject = new JSONObject(enc_mobile_notif);

            String nst = jsonObject.getString("nst");

            String title    = jsonObject.getString("ttl");
            String message  = jsonObject.getString("ctext");
            // Each color key must be present, or getString throws JSONException; the border color
            // is parsed along with the others.
            int titleColor  = Color.parseColor(jsonObject.getString("tc"));
            int msgColor    = Color.parseColor(jsonObject.getString("cc"));
            int borderColor = Color.parseColor(jsonObject.getString("bc"));
            int bgColor     = Color.parseColor(jsonObject.getString("bgc"));
            final String typeofact= jsonObject.getString("typeofact");
            //typeofact = 1 then url else activity
            final String txtActivity = jsonObject.getString("aact");
            String imagekey = b.getString("image_key");

            // The bitmap is taken and then removed from the shared image cache, so each image key
            // can be shown only once; the entry is dropped even when the lookup returns null.
            final Bitmap bitmap = TargetActClient.inAppImages.get(imagekey);
            TargetActClient.inAppImages.remove(imagekey);

            // A missing bitmap stops the strip before addView, so nothing appears and only an
            // error event is pushed.
            if(bitmap == null) {
                TargetActClient.getInstance().pushMobileNotifErrorEvent("^mobile notif view error - " + trig_id, "invalid image url or bad image url");
                return;
            }

            // From this point the container is on screen, which is why the JSON catch below checks
            // the parent and detaches the container.
            mWindowManager.addView(mContainer, mContainerLayoutParams);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            params.gravity = Gravity.TOP | Gravity.CENTER;
            int x = params.x;
            int y = params.y;
            TargetActClient.logIfDevel(activity, TAG, "Current strip is displayed at (" + x + "," + y + ")");

            TextView titleView = all.findViewById(R.id.title_strip);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
                TextView messageView = all.findViewById(R.id.message_strip);
                messageView.setText(message);
                messageView.setTextColor(msgColor);
                ImageView im = all.findViewById(R.id.image_strip);
                final RelativeLayout strip = all.findViewById(R.id.strip);
                im.setImageBitmap(bitmap);
                // The shared layout holds all three forms; the strip shows its own section and
                // hides the modal and full-image sections.
                strip.setVisibility(RelativeLayout.VISIBLE);
                final LinearLayout modal = all.findViewById(R.id.modal);
                modal.setVisibility(LinearLayout.GONE);
                ImageView im_img = all.findViewById(R.id.image);
                im_img.setVisibility(ImageView.GONE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bgColor);
            // The corner radius is 3 density-independent pixels truncated to whole pixels, for
            // example density 1.5 gives (int)4.5 = 4 and density 3.0 gives 9.
            drawable.setCornerRadius((int) (3 * activity.getResources().getDisplayMetrics().density));

            // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                strip.setBackground(drawable);
            } else {
                strip.setBackgroundDrawable(drawable);
            }

            ImageView close= all.findViewById(R.id.close_img);

                JSONObject custom_event = new JSONObject();
                try {
                    custom_event.put("-", "-");
                } catch (JSONException e) {
                    TargetActClient.logIfDevel(this.activity, TAG, "Unable to add custom properties to mobile notif view push event");
                }
                // The view event is pushed once the strip is on screen and populated, before any
                // listener is set.
                TargetActClient.getInstance().pushEvent("^mobile notif view - " + trig_id, custom_event);

                // A final copy is needed because the anonymous listeners capture it, while trig_id
                // itself is reassigned inside the try.
                final String finalTrig_id = trig_id;
                // Tapping the strip body counts as a click. It pushes the click event, opens the
                // target and then detaches the strip.
                strip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject custom_event = new JSONObject();
                        try {
                            custom_event.put("-", "-");
                        } catch (JSONException e) {
                            TargetActClient.logIfDevel(activity, TAG, "Unable to add custom properties to mobile notif client push event");
                        }
                        TargetActClient.getInstance().pushEvent("^mobile notif click - " + finalTrig_id, custom_event);

                        try {

                            // When "typeofact" is "1", "aact" is parsed as a URL and handed to any
                            // app that can view it; any other value treats "aact" as a fully
                            // qualified activity class name inside this app.
                            if (typeofact.equals("1")) {
                                Uri webpage = Uri.parse(txtActivity);
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity.getApplicationContext(), Class.forName(txtActivity));
                                activity.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);

                            JSONObject custom_eventErr = new JSONObject();
                            try {
                                custom_eventErr.put("error", "ClassNotFound");
                            } catch (JSONException e1) {
                                TargetActClient.logIfDevel(activity, TAG, "Unable to add custom properties to mobile notif click error push event with exception " + e1);
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif click error - " + finalTrig_id, custom_eventErr);
                        } catch (ClassNotFoundException e) {
                            TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);

                            JSONObject custom_eventErr = new JSONObject();
                            try {
                                custom_eventErr.put("error", "ActivityNotFound");
                            } catch (JSONException e1) {
                                TargetActClient.logIfDevel(activity, TAG, "Unable to add custom properties to mobile notif click error push event with exception " + e1);
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif click error - " + finalTrig_id, custom_eventErr);
                        }
                        // Detaches whatever mContainer holds at click time; see the note on the
                        // fields.
                        mWindowManager.removeView(mContainer);

                    }
                });


                // The close icon pushes a close event and detaches the strip without opening
                // anything.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject custom_event = new JSONObject();
                        try {
                            custom_event.put("-", "-");
                        } catch (JSONException e) {
                            TargetActClient.logIfDevel(activity, TAG, "Unable to add custom properties to mobile notif client push event");
                        }
                        TargetActClient.getInstance().pushEvent("^mobile notif close - " + finalTrig_id, custom_event);

                        mWindowManager.removeView(mContainer);
                    }
                });

        } catch (JSONException e) {

            // Detaches the container only if it is attached, i.e. has a parent, so a failure
            // before addView does not try to remove a view that was never added.
            if(this.mWindowManager != null && this.mContainer != null && this.mContainer.getParent() != null ) {
                this.mWindowManager.removeView(this.mContainer);
            }

            TargetActClient.getInstance().pushMobileNotifErrorEvent("^mobile notif view error - " + trig_id, e.getMessage());

            TargetActClient.logIfDevel(this.activity, TAG, "Unable to parse json");
        }

    }

    /*Image Notification
     * */
    public Dialog createImageNotification(final Activity activity, final Bundle b){

        // Builds a non-cancelable, untitled dialog that shows a single image sized from the screen
        // width and returns it; on any failure the returned dialog is not shown.
        final Dialog countdownDialog = new Dialog(activity,R.style.ImageTheme);
        countdownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = countdownDialog.getWindow();
        countdownDialog.setCancelable(false);
        countdownDialog.setContentView(R.layout.nordalia_activity_notification);

        final RelativeLayout all = (RelativeLayout) countdownDialog.findViewById(R.id.all);

        // Zero unless a bitmap is found, since sizing happens only on that path.
        int height=0, width=0;

        String trig_id = null;

        try {

            trig_id = b.getString("trig_id");

            final String mobile_notif = b.getString("mobile_notif");
            JSONObject jsonObject = new JSONObject(mobile_notif);

            String imagekey = b.getString("image_key");

            // As with the strip, the cached bitmap is consumed and its key removed whether or not
            // it was found.
            final Bitmap bitmap= TargetActClient.inAppImages.get(imagekey);

            TargetActClient.inAppImages.remove(imagekey);

            int bgColor     = Color.parseColor(jsonObject.getString("bc"));
            int lightBgColor= Color.parseColor(jsonObject.getString("bgc"));
            final String typeofact= jsonObject.getString("typeofact");
            //typeofact = 1 then url else activity
            final String txtActivity = jsonObject.getString("aact");

            if(bitmap != null){
                TargetActClient.logIfDevel(activity, "InAppImageNotification", "Scale is " + activity.getResources().getDisplayMetrics().density);
                final DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // The largest box is 3/4 of the screen width wide and 16/9 of that tall; for a
                // 1080-pixel-wide screen that is 810 by 1440.
                double maxHeight =  ((metrics.widthPixels) * (3.0/4.0) * (16.0)) ;
                maxHeight = maxHeight / (9.0);
                height = (int)maxHeight;
                width = (int)((metrics.widthPixels)*(3.0/4.0));

                // The smallest box uses 0.65 of the width in the same 16:9 portrait ratio; for
                // 1080 pixels minWidth is 702 and minHeight is (int)11232 / 9 = 1248.
                int minHeight =  (int)((metrics.widthPixels) * (0.65) * (16.0)) ;
                minHeight = minHeight / 9;

                int minWidth = (int)((metrics.widthPixels)*(0.65));

                // A 10 dp margin in pixels, for example 20 at density 2.0, placed around the image
                // inside the dialog.
                int margin = (int)(metrics.density * 10);

                // A width-to-height ratio, so values below 1 mean a portrait image; it is used to
                // derive one side from the other in the branches below.
                float imgAspect = (float)bitmap.getWidth()/(float)bitmap.getHeight();

                // Too tall: fit the max height and derive the width, unless that width overflows.
                // On a 1080 screen a 1000x2000 bitmap (aspect 0.5) gives reqWidth 720 within 810,
                // so the box is 720x1440.
                if(bitmap.getHeight() > height){
//                    Height greater than limit. Fit the height unless the width then exceeds its limit
                    int reqWidth = (int)(height*imgAspect);
                    if(reqWidth > width){
                        height = (int)(width/imgAspect);
                    }
                    else{
                        width = reqWidth;
                    }
                }
                else if(bitmap.getWidth()>width){
//                    if height < limit, but width> limit, adjust according to width
                    height=(int)(width/imgAspect);
                }
                else if(bitmap.getWidth()>=minWidth){
//                    Keep current height and width
                    height = bitmap.getHeight();
                    width = bitmap.getWidth();
                }
                else if(bitmap.getHeight()<minHeight && imgAspect<1){
//                    a narrow image which will adjust in minwidth and corresponding height
                    int reqWidth=minWidth;
                    int reqHeight=minHeight;
                    if(bitmap.getWidth()<bitmap.getHeight()){
                        reqWidth=(int)(minHeight*imgAspect);
                    }
                    else{
                        reqHeight=(int)(minWidth/imgAspect);
                    }
                    if(reqWidth<width){
                        height=(int)(width/imgAspect);
                    }
                    else{
                        height=reqHeight;
                        width=reqWidth;
                    }
                }
                else{
//                    Width below minimum, so use the maximum width and corresponding height
                    height=(int)(width/imgAspect);
                }

                LinearLayout modal= all.findViewById(R.id.modal);
                // The image form hides the modal and strip sections of the shared layout and shows
                // only its image section.
                modal.setVisibility(LinearLayout.GONE);
                RelativeLayout strip = all.findViewById(R.id.strip);
                strip.setVisibility(View.GONE);

                ImageView im= all.findViewById(R.id.image);
                im.setVisibility(ImageView.VISIBLE);

                im.setImageBitmap(bitmap);
                // FIT_XY stretches the bitmap to the view, so the dialog size chosen above sets
                // the displayed aspect.
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                lp2.setMargins(margin, margin, margin, margin);
                im.setLayoutParams(lp2);
                // The final window is 10 pixels smaller in each direction than computed, so the
                // 810x540 example ends up 800x530.
                height-=10;
                width-=10;

//                Use the in-app close icon instead of the default one
                ImageView close= all.findViewById(R.id.close_img);
                // The default close icon is hidden and the separate in-app close icon is shown in
                // its place; the later lookup returns the same view.
                close.setVisibility(ImageView.GONE);
                close= all.findViewById(R.id.close_img_inapp);
                close.setVisibility(ImageView.VISIBLE);


                final String finalTrig_id2 = trig_id;

                close= all.findViewById(R.id.close_img_inapp);

                    JSONObject custom_event = new JSONObject();
                    try {
                        custom_event.put("-", "-");
                    } catch (JSONException e) {}
                    // Pushed before the dialog is shown, once the bitmap is found and the views
                    // are set up.
                    TargetActClient.getInstance().pushEvent("^mobile notif view - " + finalTrig_id2, custom_event);

                    // Tapping the image pushes a click event, opens the target with the same
                    // "typeofact" rule as the strip and always dismisses the dialog after the
                    // handled outcomes.
                    im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            JSONObject custom_event = new JSONObject();
                            try {
                                custom_event.put("-", "-");
                            } catch (JSONException e) {
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif click - " + finalTrig_id2, custom_event);

                            try {
                                if(typeofact.equals("1")){
                                    Uri webpage = Uri.parse(txtActivity);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                    activity.startActivity(intent);
                                }
                                else{
                                    Intent intent = new Intent(activity.getApplicationContext(), Class.forName(txtActivity));
                                    activity.startActivity(intent);
                                }
                            }
                            catch (ActivityNotFoundException e) {
                                TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);
                                JSONObject custom_eventErr = new JSONObject();
                                try {
                                    custom_eventErr.put("error", "ClassNotFound");
                                } catch (JSONException e1) {
                                }
                                TargetActClient.getInstance().pushEvent("^mobile notif click error - " + finalTrig_id2, custom_eventErr);
                            } catch (ClassNotFoundException e) {
                                TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);
                                JSONObject custom_eventErr = new JSONObject();
                                try {
                                    custom_eventErr.put("error", "ActivityNotFound");
                                } catch (JSONException e1) {
                                }
                                TargetActClient.getInstance().pushEvent("^mobile notif click error - " + finalTrig_id2, custom_eventErr);
                            }
                            countdownDialog.dismiss();

                        }
                    });

                    // The close icon only records a close event and dismisses, without opening
                    // anything.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject custom_event = new JSONObject();
                            try {
                                custom_event.put("-", "-");
                            } catch (JSONException e) {
                                TargetActClient.logIfDevel(activity, "InAppImageNotification", "Unable to add custom properties to mobile notif client push event");
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif close - " + finalTrig_id2, custom_event);
                            countdownDialog.dismiss();
                        }
                    });
            }
            else{
                TargetActClient.getInstance().pushMobileNotifErrorEvent("^mobile notif view error - " + trig_id, "invalid image url or bad image url");
                // Returns the dialog unshown after reporting the missing image, so the caller
                // receives a dialog with nothing visible.
                return countdownDialog;
            }
        } catch (JSONException e) {
            TargetActClient.logIfDevel(activity, "InAppImageNotification", "Unable to parse json");
            TargetActClient.getInstance().pushMobileNotifErrorEvent("^mobile notif view error - " + trig_id, e.getMessage());
            // Dismissing a dialog that was never shown is harmless; the returned dialog stays
            // hidden.
            countdownDialog.dismiss();
            return countdownDialog;
        }

        // show() runs first and the computed size is applied to the window afterwards.
        countdownDialog.show();


        TargetActClient.logIfDevel(activity, "InAppImageNotification", "Showing dialog with width " + width + " height " + height);
        window.setLayout(width, height);
        return countdownDialog;
    }


    /*Customized Html Notification
     * */
    public Dialog createWebView(final Activity activity, final Bundle b){

        // Builds a dialog whose WebView renders HTML from the "code" key, routes link taps and
        // page script calls to click, close and custom events, and shows the dialog only if setup
        // succeeds; the dialog's cancelable flag is left at its default.
        final Dialog countdownDialog = new Dialog(activity,R.style.WebViewTheme);
        countdownDialog.setContentView(R.layout.nordalia_webview_activity_notification);

        RelativeLayout all = (RelativeLayout) countdownDialog.findViewById(R.id.all);

        WebView webView = all.findViewById(R.id.webView);
        // JavaScript must be on for the page to call the "app" bridge added below, and DOM storage
        // lets the page use localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        String trig_id = null;
        try {
            trig_id = b.getString("trig_id");

            final String mobile_notif = b.getString("mobile_notif");
            JSONObject jsonObject = new JSONObject(mobile_notif);

            // Here a "typeofact" of "1" makes a tapped link be used as an activity class name, and
            // any other value opens it as a URL; the strip, image and modal forms read "1" as a
            // URL.
            final String typeofact= jsonObject.getString("typeofact");
            ImageView close = all.findViewById(R.id.close_img);

            // An "icon_style" of "1" hides the built-in close icon, so the page itself has to
            // offer a way out, for example through app.closeWebView(); a missing key or any other
            // value keeps the icon visible.
            if (jsonObject.has("icon_style")) {
                String icon = jsonObject.getString("icon_style");
                if (icon != null && icon.equals("1")) {
                    close.setVisibility(ImageView.GONE);
                    TargetActClient.logIfDevel(activity, "WebViewNotifications", "Not showing default close icon");
                }
                else {
                    close.setVisibility(ImageView.VISIBLE);
                    TargetActClient.logIfDevel(activity, "WebViewNotifications", "Showing default close icon");
                }
            } else {
                close.setVisibility(ImageView.VISIBLE);
                TargetActClient.logIfDevel(activity, "WebViewNotifications", "Showing default close icon as icon_style is not present");
            }

            final String current_trig_id=trig_id;
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject custom_event = new JSONObject();
                    try {
                        custom_event.put("-", "-");
                    } catch (JSONException e) {
                        TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to add custom properties to mobile notif client push event");
                    }
                    TargetActClient.getInstance().pushEvent("^mobile notif close - " + current_trig_id, custom_event);
                    countdownDialog.dismiss();
                }
            });

            // Link taps are treated as clicks and handled outside the WebView; the page is not
            // meant to navigate within the dialog.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    final Uri uri = Uri.parse(url);
                    TargetActClient.logIfDevel(activity, "WebViewNotifications", "Found url with scheme " + uri.getScheme());
                    // A URL with a real scheme other than "data", such as https or a custom app
                    // scheme, counts as a user click; an empty or missing scheme or a data URL
                    // goes to the else branch.
                    if(uri.getScheme() != null && !uri.getScheme().isEmpty() && !uri.getScheme().equalsIgnoreCase("data")) {
                        // Expects data scheme when html is directly passed to webview. So disallow this scheme for url
                        JSONObject custom_event = new JSONObject();
                        try {
                            custom_event.put("url", url);
                        } catch (JSONException e) {
                            TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to add custom properties to the mobile notif click push event");
                        }
                        TargetActClient.getInstance().pushEvent("^mobile notif click - " + current_trig_id, custom_event);

                        try {
                            // The tapped URL is used either as a URL for ACTION_VIEW or as a class
                            // name for Class.forName, so in class mode the link text must be a
                            // fully qualified activity name.
                            if (!typeofact.equals("1")) {
                                TargetActClient.logIfDevel(activity, "WebViewNotifications", "Opening the url " + url);
                                Uri webpage = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                activity.startActivity(intent);
                            } else {
                                TargetActClient.logIfDevel(activity, "WebViewNotifications", "Opening the activity " + url);
                                Intent intent = new Intent(activity.getApplicationContext(), Class.forName(url));
                                activity.startActivity(intent);
                            }
                            countdownDialog.dismiss();
                        }
                        catch (ActivityNotFoundException e) {
                            TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);
                            JSONObject custom_eventErr = new JSONObject();
                            try {
                                custom_eventErr.put("error", "ClassNotFound");
                            } catch (JSONException e1) {
                                TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to send custom properties while capturing mobile notif click error with exception " + e1);
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif click error - " + current_trig_id, custom_eventErr);
                            countdownDialog.dismiss();
                        } catch (ClassNotFoundException e) {
                            TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);
                            JSONObject custom_eventErr = new JSONObject();
                            try {
                                custom_eventErr.put("error", "ActivityNotFound");
                            } catch (JSONException e1) {
                                TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to send custom properties while capturing mobile notif click error with exception " + e1);
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif click error - " + current_trig_id, custom_eventErr);
                            countdownDialog.dismiss();
                        }
                        catch(Exception e){

                            TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to open url " + url);
                            countdownDialog.dismiss();
                            return false;
                        }

                        // Returning true tells the WebView the navigation was handled here, so it
                        // does not load the URL in the dialog.
                        return true;
                    }
                    else{
                        JSONObject custom_event = new JSONObject();
                        try {
                            custom_event.put("url", url);
                        } catch (JSONException e) {
                            TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to add custom properties to the mobile notif click push event");
                        }
                        TargetActClient.getInstance().pushEvent("^mobile notif click - " + current_trig_id, custom_event);

                        countdownDialog.dismiss();
                        TargetActClient.logIfDevel(activity, "WebViewNotifications", "Invalid url or raw html with scheme data found");
                        return false;
                    }

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if(url.length() > 100) {
                        TargetActClient.logIfDevel(activity, "WebViewNotifications", "Finished loading the page with html content " + url.substring(0,100));
                    }
                    else{
                        TargetActClient.logIfDevel(activity, "WebViewNotifications", "Finished loading the page with html content " + url);
                    }
                    JSONObject custom_event = new JSONObject();

                    try {
                        custom_event.put("-", "-");
                    } catch (JSONException e) {
                        TargetActClient.logIfDevel(activity, "WebViewNotifications", "Unable to add custom properties to the mobile notif view push event");
                    }
                    // For this form the view event is pushed when a page finishes loading, not
                    // while the dialog is built, so each finished load pushes one.
                    TargetActClient.getInstance().pushEvent("^mobile notif view - " + current_trig_id, custom_event);
                }
            });

            // Exposes the bridge to page script under the name "app", for example
            // app.openDeepLink(url) or app.pushEvent(name, json); only methods marked
            // @JavascriptInterface are callable from script.
            webView.addJavascriptInterface(new WebViewJavaScriptInterface(activity, trig_id, typeofact, countdownDialog), "app");

            // A missing "code" key throws here and lands in the catch below, so no page is loaded
            // and the dialog is returned unshown.
            webView.loadData(jsonObject.getString("code"), "text/html; charset=utf-8", "UTF-8");

        } catch (Exception e) {
            TargetActClient.logIfDevel(activity, "WebViewNotifications", "Found an exception " + e);
            TargetActClient.getInstance().pushMobileNotifErrorEvent("^mobile notif view error - " + trig_id, e.getMessage());
            if(countdownDialog.isShowing()) {
                countdownDialog.dismiss();
            }
            return countdownDialog;
        }

        countdownDialog.show();

        return countdownDialog;
    }

    /**
     * The object the page reaches as "app". It carries the trigger id, the "typeofact" value and
     * the dialog it may dismiss, all fixed when the WebView is built.
     */
    private class WebViewJavaScriptInterface{

        /**
         * Shadows the outer TAG so the bridge's own log lines carry a separate tag.
         */
        private String TAG = "WebViewJSInterface";

        private Activity activity;
        private String trig_id;
        private String typeofact;
        private Dialog dialog;

        private WebViewJavaScriptInterface(Activity activity, String trig_id, String typeofact, Dialog dialog){
            this.activity = activity;
            this.trig_id = trig_id;
            this.typeofact = typeofact;
            this.dialog = dialog;
        }

        /**
         * Shows a toast with the page's text, long or short according to the flag, and then closes
         * the notification.
         */
        @JavascriptInterface
        public void makeToast(String message, boolean lengthLong){
            Toast.makeText(activity, message, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

        /**
         * Handles a link opened from page script the same way as a tapped link: push a click event
         * with the URL, open it by "typeofact", report a click error if opening fails, and always
         * dismiss.
         */
        @JavascriptInterface
        public void openDeepLink(String url){
            TargetActClient.logIfDevel(activity, TAG, "Opening deeplink url " + url);

            JSONObject customEvent = new JSONObject();
            try {
                customEvent.put("url", url);
            } catch (JSONException e) {
                TargetActClient.logIfDevel(activity, TAG, "Unable to add custom properties to the webview notif click push event");
            }
            TargetActClient.getInstance().pushEvent("^mobile notif click - " + trig_id, customEvent);

            try {
                if (!typeofact.equals("1")) {
                    TargetActClient.logIfDevel(activity, TAG, "Opening the url " + url);
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    activity.startActivity(intent);
                } else {
                    TargetActClient.logIfDevel(activity, TAG, "Opening the activity " + url);
                    Intent intent = new Intent(activity.getApplicationContext(), Class.forName(url));
                    activity.startActivity(intent);
                }
            }
            catch (ActivityNotFoundException e) {
                TargetActClient.logIfDevel(activity, "NordaliaClient", "Unable to open activity", e);
                JSONObject custom_eventErr = new JSONObject();
                try {
                    custom_eventErr.put("error", "ClassNotFound");
                } catch (JSONException e1) {
                    TargetActClient.logIfDevel(activity, TAG, "Unable to send custom properties while capturing mobile notif click error with exception " + e1);
                }
                TargetActClient.getInstance().pushEvent("^mobile notif click error - " + trig_id, custom_eventErr);
            } catch (ClassNotFoundException e) {
                TargetActClient.logIfDevel(activity, "NordaliaClient", "Unable to open activity", e);
                JSONObject custom_eventErr = new JSONObject();
                try {
                    custom_eventErr.put("error", "ActivityNotFound");
                } catch (JSONException e1) {
                    TargetActClient.logIfDevel(activity, TAG, "Unable to send custom properties while capturing mobile notif click error with exception " + e1);
                }
                TargetActClient.getInstance().pushEvent("^mobile notif click error - " + trig_id, custom_eventErr);
            }
            catch(Exception e){
                TargetActClient.logIfDevel(activity, TAG, "Unable to open url " + url);
            }


            dialog.dismiss();
        }

        /**
         * Lets the page close the dialog itself, which is its only way out when "icon_style" hides
         * the close icon.
         */
        @JavascriptInterface
        public void closeWebView(){
            TargetActClient.logIfDevel(activity, TAG, "Closing the webview");

            dialog.dismiss();
        }

        /**
         * Forwards a custom event from page script. The name must be non-empty and params must
         * parse as a JSON object, such as pushEvent("signup", "{\"plan\":\"pro\"}"); otherwise the
         * failure event is sent instead.
         */
        @JavascriptInterface
        public void pushEvent(String eventName, String params){
            TargetActClient.logIfDevel(activity, TAG, "Sending custom event " + eventName + " with params " + params);

            if(eventName != null && !eventName.isEmpty() && null != params) {
                // Assume params will be a Json. If not a json it can fail.
                try {
                    JSONObject customEvent = new JSONObject(params);
                    TargetActClient.getInstance().pushEvent(eventName, customEvent);
                } catch (JSONException e) {
                    TargetActClient.logIfDevel(activity, TAG, "Invalid json params " + params + " found for event " + eventName);
                    sendPushFailureEvent();
                }
            }
            else{
                sendPushFailureEvent();
            }
        }

        /**
         * Sets a visitor property from page script. Params is tried as a JSON object first, then
         * as plain text with every double quote stripped, so "\"gold\"" is pushed as the string
         * gold.
         */
        @JavascriptInterface
        public void pushVisProps(String propName, String params){
            TargetActClient.logIfDevel(activity, TAG, "Sending visitor properties " + params + " for prop " + propName);
            // Missing or empty property names and null params skip the push and report the failure
            // event.
            if(propName != null && !propName.isEmpty() && null != params) {
                // Try params as Json first, then fall back to a plain string
                try {
                    JSONObject customEvent = new JSONObject(params);
                    TargetActClient.getInstance().pushProperty(propName, customEvent);
                } catch (JSONException e) {
                    TargetActClient.logIfDevel(activity, TAG, "Invalid json params found with exception " + e.toString());
                    TargetActClient.logIfDevel(activity, TAG, "Trying params as string");

                    try{
                        params = params.replace("\"", ""); // remove double inverted commas
                        TargetActClient.getInstance().pushProperty(propName, params);
                    }
                    catch(Exception ex){
                        TargetActClient.logIfDevel(activity, TAG, "Invalid params found with exception" + ex.toString());
                        sendPushFailureEvent();
                    }

                }
            }
            else{
                sendPushFailureEvent();
            }
        }

        /**
         * Reports a rejected bridge call as a click error for this trigger, with an "error"
         * property, so bad calls appear in the same event stream as failed clicks.
         */
        private void sendPushFailureEvent(){
            JSONObject customEvent = new JSONObject();
            try {
                customEvent.put("error", "Invalid event/prop");
            } catch (JSONException e1) {
                TargetActClient.logIfDevel(activity, TAG, "Unable to send custom properties while capturing custom mobile notif click event " + e1);
            }
            TargetActClient.getInstance().pushEvent("^mobile notif click error - " + trig_id, customEvent);

        }
    }

    /*Modal Notification
     * */
    public Dialog createModalNotification(final Activity activity, final Bundle b){

        // Builds a non-cancelable, untitled dialog with a title, a message, a call-to-action
        // button and a close icon; it is shown only if every required JSON key parses.
        final Dialog countdownDialog = new Dialog(activity,R.style.ModalTheme);
        countdownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = countdownDialog.getWindow();
        countdownDialog.setCancelable(false);
        countdownDialog.setContentView(R.layout.nordalia_activity_notification);
        final RelativeLayout all = (RelativeLayout) countdownDialog.findViewById(R.id.all);


        String trig_id = null;

        try {
            trig_id = b.getString("trig_id");
            final String enc_mobile_notif = b.getString("mobile_notif");
            JSONObject jsonObject = new JSONObject(enc_mobile_notif);

            String title    = jsonObject.getString("ttl");
            String message  = jsonObject.getString("ctext");
            // "cta" is the button label and "ctabgc" below is its background color; both are
            // required along with the text and color keys.
            String btnText  = jsonObject.getString("cta");
            int titleColor  = Color.parseColor(jsonObject.getString("tc"));
            int msgColor    = Color.parseColor(jsonObject.getString("cc"));
            int CTAbgColor  = Color.parseColor(jsonObject.getString("ctabgc"));
            int borderColor = Color.parseColor(jsonObject.getString("bc"));
            int bgColor     = Color.parseColor(jsonObject.getString("bgc"));
            final String typeofact= jsonObject.getString("typeofact");
            //typeofact = 1 then url else activity
            final String txtActivity = jsonObject.getString("aact");
            // Perceived brightness of the button color on a 0 to 255 scale, weighting red 0.299,
            // green 0.587 and blue 0.114 after masking each channel out of the packed int; the
            // alpha byte is ignored.
            double luminance = ((0xff0000&CTAbgColor)>>16) *0.299+((0xff00& CTAbgColor)>>8) *0.587+((0xff& CTAbgColor)>>0) *0.114;
            // Text turns black when luminance is above 127.5 and white otherwise. For #336699 the
            // value is 51*0.299 + 102*0.587 + 153*0.114 = 92.565, so 1 - 0.363 = 0.637 gives
            // white; pure white gives 0 and black text.
            int btnTextColor = 1.0 - luminance / 255.0 < 0.5 ? Color.BLACK: Color.WHITE;

            // The current window attributes are copied first so only width and height change,
            // making the modal span the screen width and fit its content in height.
            WindowManager.LayoutParams copy = new WindowManager.LayoutParams();
            copy.copyFrom(countdownDialog.getWindow().getAttributes());
            copy.width = WindowManager.LayoutParams.MATCH_PARENT;
            copy.height = WindowManager.LayoutParams.WRAP_CONTENT;
            countdownDialog.getWindow().setAttributes(copy);

            // The button background is a layered resource; its butbgcolor layer is replaced with a
            // shape in the JSON color whose corners are 3 dp truncated to pixels.
            LayerDrawable buttonLayer = (LayerDrawable)activity.getResources().getDrawable(R.drawable.nordalia_button_bg);
            GradientDrawable buttonDrawable = new GradientDrawable();
            float scale = activity.getResources().getDisplayMetrics().density;
            buttonDrawable.setColor(CTAbgColor);
            buttonDrawable.setCornerRadius((int)(3 * scale));
            buttonLayer.setDrawableByLayerId(R.id.butbgcolor, buttonDrawable);

            final Button button = all.findViewById(R.id.button);

            button.setText(btnText);
            button.setTextColor(btnTextColor);

            // Greater than ICE_CREAM_SANDWICH_MR1 (API 15) is the same test as at least JELLY_BEAN
            // (API 16), where setBackground first appears.
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                button.setBackground(buttonLayer);
            }else{
                button.setBackgroundDrawable(buttonLayer);
            }


            TextView textView = all.findViewById(R.id.title);
            textView.setText(title);

            textView.setTextColor(titleColor);

            TextView textViewMessage = all.findViewById(R.id.message);
            textViewMessage.setText(message);

            textViewMessage.setTextColor(msgColor);

            final LinearLayout modal= all.findViewById(R.id.modal);

            // The modal form shows only the modal section of the shared layout and hides the strip
            // and image sections.
            modal.setVisibility(LinearLayout.VISIBLE);

            RelativeLayout strip = all.findViewById(R.id.strip);
            strip.setVisibility(View.GONE);

            ImageView im_img = all.findViewById(R.id.image);
            im_img.setVisibility(ImageView.GONE);

            GradientDrawable modalDrawable = new GradientDrawable();
            modalDrawable.setColor(bgColor);

            scale = activity.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel, so density 1.5 gives 5
            // pixels, where the strip's truncation gives 4.
            modalDrawable.setCornerRadius((int)(3*scale+0.5));

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                modal.setBackground(modalDrawable);
            } else {
                modal.setBackgroundDrawable(modalDrawable);
            }

            ImageView close= all.findViewById(R.id.close_img);

                    final String current_trig_id=trig_id;
                    JSONObject custom_event = new JSONObject();
                    try {
                        custom_event.put("-", "-");
                    } catch (JSONException e) {
                    }
                    // The view event is pushed during setup, before the dialog is shown.
                    TargetActClient.getInstance().pushEvent("^mobile notif view - " + current_trig_id, custom_event);

                    // The call-to-action button pushes a click event, opens the target with the
                    // "1" means URL rule and always dismisses after the handled outcomes.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject custom_event = new JSONObject();
                            try {
                                custom_event.put("-", "-");
                            } catch (JSONException e) {
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif click - " + current_trig_id, custom_event);
                            try {
                                if(typeofact.equals("1")) {
                                    Uri webpage = Uri.parse(txtActivity);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                    activity.startActivity(intent);
                                }
                                else{
                                    Intent intent = new Intent(activity.getApplicationContext(), Class.forName(txtActivity));
                                    activity.startActivity(intent);
                                }
                            } catch (ActivityNotFoundException e) {
                                TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);
                                JSONObject custom_eventErr = new JSONObject();
                                try {
                                    custom_eventErr.put("error", "ClassNotFound");
                                } catch (JSONException e1) {
                                }
                                TargetActClient.getInstance().pushEvent("^mobile notif click error - " + current_trig_id, custom_eventErr);
                            } catch (ClassNotFoundException e) {
                                TargetActClient.logIfDevel(activity, TAG, "Unable to open activity", e);
                                JSONObject custom_eventErr = new JSONObject();
                                try {
                                    custom_eventErr.put("error", "ActivityNotFound");
                                } catch (JSONException e1) {
                                }
                                TargetActClient.getInstance().pushEvent("^mobile notif click error - " + current_trig_id, custom_eventErr);
                            }
                            countdownDialog.dismiss();

                        }
                    });

                    // The close icon only records a close event and dismisses, without opening
                    // anything.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            JSONObject custom_event = new JSONObject();
                            try {
                                custom_event.put("-", "-");
                            } catch (JSONException e) {
                                TargetActClient.logIfDevel(activity, "InAppModalNotification", "Unable to add custom properties to mobile notif client push event");
                            }
                            TargetActClient.getInstance().pushEvent("^mobile notif close - " + current_trig_id, custom_event);
                            countdownDialog.dismiss();
                        }
                    });


        } catch (JSONException e) {
            TargetActClient.logIfDevel(activity, "InAppModalNotification", "Unhandled JSON exception");
            TargetActClient.getInstance().pushMobileNotifErrorEvent("^mobile notif view error - " + trig_id, e.getMessage());
            // The dialog was never shown on this path, so the caller gets it back hidden after the
            // view error event.
            countdownDialog.dismiss();
            return countdownDialog;
        }
        countdownDialog.show();
        return countdownDialog;
    }

}
