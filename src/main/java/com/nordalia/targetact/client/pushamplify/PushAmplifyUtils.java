/*
 * Package-private helpers for PushAmplifyClient and the fallback service. They read app manifest
 * meta-data, log only in devel mode, make blocking HTTP GET and POST calls that return the
 * response body, and check connectivity. The connectivity check needs an active connected network
 * and a successful TCP connection to a probe address.
 */
package com.nordalia.targetact.client.pushamplify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

class PushAmplifyUtils {

	/**
	 * The result is null when there is no meta-data, the key is absent, or the value is not stored
	 * as a string.
	 */
	static String getFromManifest(Context ctx, String key) {
		try {
			ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (app.metaData != null) {
				return app.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Package info not available; fall through to the default.
		}
		return null;
	}

	/**
	 * Reads a numeric meta-data value. If there is no meta-data or no such key, defaultValue comes
	 * back.
	 */
	static int getIntFromManifest(Context ctx, String key, int defaultValue) {
		try {
			ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (app.metaData != null) {
				return app.metaData.getInt(key, defaultValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Package info not available; fall through to the default.
		}
		return defaultValue;
	}

	private static boolean isDevel(Context ctx) {
		// Devel mode needs the meta-data value to be exactly "yes". It is read from the package
		// manager on every log call.
		String devel = getFromManifest(ctx, "PUSHAMPLIFY_DEVEL");
		return (devel != null && devel.equals("yes"));
	}

	static void logIfDevel(Context ctx, String tag, String msg) {
		if (isDevel(ctx)) {
			Log.d(tag, msg);
		}
	}

	static void logIfDevel(Context ctx, String tag, String msg, Throwable tr) {
		if (isDevel(ctx)) {
			Log.d(tag, msg, tr);
		}
	}

	/**
	 * Lines are joined without separators, so a body "a\nb" comes back as "ab". An error status
	 * makes getInputStream throw IOException to the caller.
	 */
	static String doHttpGet(String url) throws IOException {
		InputStream is = null;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("GET");
			con.setDoInput(true);
			is = con.getInputStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
			return total.toString();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (con != null) {
				try {
					con.disconnect();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * The body is written in the platform default charset with no content type set. Reading the
	 * response sends the request, and an error status throws IOException.
	 */
	static String doHttpPost(String url, String postbody) throws IOException {
		InputStream is = null;
		HttpURLConnection con = null;
		OutputStream os = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			os = con.getOutputStream();
			BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os));
			w.write(postbody);
			w.flush();
			is = con.getInputStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
			return total.toString();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
			if (con != null) {
				try {
					con.disconnect();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Both conditions must hold: an active network that reports itself connected, and a successful
	 * probe connection. Each probe may block for up to 1500 ms.
	 */
	public static boolean isNetworkAvailable(Context ctx) {

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		logIfDevel(ctx, "PushAmplify", ": isNetworkAvailable : " + (networkInfo != null && networkInfo.isConnected() && isOnline()));
		return networkInfo != null && networkInfo.isConnected() && isOnline();
	}

	private static boolean isOnline() {
		Socket sock = new Socket();
		try {
			int timeoutMs = 1500;
			// The probe host and port come from the system properties "nordalia.probe.host" and
			// "nordalia.probe.port", or from the defaults shown.
			SocketAddress sockaddr = new InetSocketAddress(System.getProperty("nordalia.probe.host", "8.8.8.8"), Integer.getInteger("nordalia.probe.port", 53));

			// A failed connection or a timeout after 1500 ms throws IOException, which gives
			// false.
			sock.connect(sockaddr, timeoutMs);

			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				// The socket is closed whether the probe succeeded or not.
				sock.close();
			} catch (IOException ignored) {
			}
		}
	}


}
