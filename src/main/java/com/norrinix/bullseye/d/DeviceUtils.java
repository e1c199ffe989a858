/*
 * Small device helpers that read Android system properties by reflection, hex-encode MD5 digests
 * and check for an active, connected network.
 */
package com.norrinix.bullseye.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

	/**
	 * Read once at class load, while isTestEnabled rereads the property on every call, so the two
	 * can differ if the property changes.
	 */
	public static boolean testEnabled = "true".equals(getSystemProperty("debug.bullseye.test.enabled"));

	public static boolean isTestEnabled() {
		return "true".equals(getSystemProperty("debug.bullseye.test.enabled"));
	}

	public static String getSystemProperty(String key) {
		try {
			// android.os.SystemProperties is not part of the public SDK, so it is reached by
			// reflection; any failure or a null value yields an empty string.
			Class clazz = Class.forName("android.os.SystemProperties");
			Method getMethod = clazz.getMethod("get", String.class);
			String value = (String) getMethod.invoke(clazz, key);
            if(value != null) {
                return value;
            }
		} catch (Exception e) {
			
		}
		return "";
	}

	public static String md5(String s) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so hashes of non-ASCII input depend on
			// it.
			md.update(s.getBytes());
			byte[] messageDigest = md.digest();
			StringBuilder hexString = new StringBuilder(64);
			for (byte result1 : messageDigest) {
				int resultInt = 0xFF & result1;
				// Pads each byte to two hex digits, e.g. 0x0a becomes "0a", giving 32 characters
				// for the 16-byte digest.
				if (resultInt < 0x10) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(resultInt));
			}
			result = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(null == cm) {
                return false;
            }
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (null == info) {
				return false;
			}
			return info.isConnected();
		} catch (NullPointerException e) {
			return false;
		}
	}
}
