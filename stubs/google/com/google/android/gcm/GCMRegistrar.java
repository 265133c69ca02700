// Stand-in for Google's push registration library (not served by a registry): no push
// service can be reached here, so nothing registers and the registration id stays "".
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	// The id that a registration stored, "" when none
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getString("regId", "");
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	// Asks the push service for an id; there is none to ask here
	public static void register(Context context, String... senderIds) {
	}
}
