package com.zenlenix.govind;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class JSONfunctions {

	// Body of an HTTP GET of the given URL
	public static String getStringContent(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	// The body as a JSON object, or null when it can't be had
	public static JSONObject getJSONfromURL(String url) {
		try {
			return new JSONObject(getStringContent(url));
		} catch (Exception e) {
			Log.e("log_tag", "Error reading " + url + ": " + e);
			return null;
		}
	}
}
