package com.dalveto.destasiddhifarmer.CommanClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.dalveto.destasiddhifarmer.APIConstant.DestaSiddhiAPI;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared static helpers: the Retrofit API clients, the one app-wide progress dialog and the
 * error / offline dialogs.
 */
public class Comman_code {

    /** The single "Loading..." dialog shared by every screen (ShowDialog / HideDialog). */
    private static ProgressDialog progressDialog;

    private static OkHttpClient plainClient;
    private static OkHttpClient headerClient;

    /**
     * API client without extra headers. AppConstant.MAIN_URL is read on every call, so a changed
     * base URL takes effect for the next request.
     */
    public static DestaSiddhiAPI getRetrofitInterface_NoHeader() {
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder().build();
        }
        return buildApi(plainClient);
    }

    /**
     * API client that adds fixed request headers and allows longer timeouts, used for the
     * multipart uploads and a few lists.
     */
    public static DestaSiddhiAPI getRetrofitInterface_Header(Context context) {
        if (headerClient == null) {
            headerClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .header("Accept", "application/json")
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return buildApi(headerClient);
    }

    private static DestaSiddhiAPI buildApi(OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstant.MAIN_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(DestaSiddhiAPI.class);
    }

    /**
     * Shows the shared non-cancelable progress dialog. A dialog that is still showing is closed
     * first, so only one is ever on screen.
     */
    public static void ShowDialog(Context context) {
        HideDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // The activity is finishing or gone; there is nothing to show the dialog on.
            progressDialog = null;
            e.printStackTrace();
        }
    }

    /** Closes the shared progress dialog. Safe to call when none is showing. */
    public static void HideDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window was already detached with its activity.
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /** An alert with the given message and an OK button. */
    public static void showServiceErrorDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /** An alert for a failed request (no reply, or a non-2xx reply). */
    public static void showNetworkErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Network Error");
        builder.setMessage("Could not connect to the server. Please try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The offline notice in the stored language: Marathi for "Marathi", English otherwise
     * (including a null language).
     */
    public static void getNetworkCheck(String language, Context context) {
        if (language != null && language.equalsIgnoreCase("Marathi")) {
            showServiceErrorDialog("सध्या आपले इंटरनेट कनेक्शन ऑफलाईन दिसत आहे.", context);
        } else {
            showServiceErrorDialog("Internet connection seems to be offline", context);
        }
    }
}
