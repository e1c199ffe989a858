/*
 * Builds debug log lines behind one static switch that starts from the system property
 * debug.bullseye.log.enabled, read through DeviceUtils. bundleToString and bundleArrayToString
 * call each other to render nested Bundles. logFormatted uses them to turn Bundle, Bundle[],
 * Throwable and Object[] arguments into strings before String.format. Callers such as TaskExecutor
 * read enabled directly so they can skip building messages when logging is off.
 */
package com.norrinix.bullseye.d;

import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class DebugLog {
	public static boolean enabled = "true".equals(DeviceUtils.getSystemProperty("debug.bullseye.log.enabled"));

	public static void setEnabled(boolean enable) {
		// The property wins over the argument: setEnabled(false) leaves logging on while
		// debug.bullseye.log.enabled is "true".
		enabled = enable || "true".equals(DeviceUtils.getSystemProperty("debug.bullseye.log.enabled"));
	}

	public static String bundleToString(Bundle bundle) {
		if (bundle == null) {
			return "null";
		}
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		Set<String> keySet = bundle.keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Object value;
			builder.append(key).append("=");
			value = bundle.get(key);
			if (value instanceof Bundle) {
				// A bundle stored directly inside itself prints as {this} instead of recursing
				// into itself.
				if (value == bundle) {
					builder.append("{this}");
				} else {
					builder.append(bundleToString((Bundle) value));
				}
			} else if (value instanceof Bundle[]) {
				builder.append(bundleArrayToString((Bundle[]) value));
			} else if (value instanceof Object[]) {
				builder.append(Arrays.toString((Object[]) value));
			} else {
				builder.append(value);
			}
			// The separator goes only between entries, so an empty bundle gives "{}".
			if (iterator.hasNext()) {
				builder.append(", ");
			}
		}
		builder.append("}");
		return builder.toString();
	}

	public static String bundleArrayToString(Bundle[] array) {
		if (array == null) {
			return "null";
		}
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (int i = 0; i < array.length; i++) {
			builder.append(bundleToString(array[i]));
			if (i < array.length - 1) {
				builder.append(", ");
			}
		}
		builder.append("]");
		return builder.toString();
	}

	public static void logFormatted(String TAG, String fmt, Object... args) {
		if (enabled) {
			String formatted;
			if (args != null && args.length != 0) {
				for (int i = 0; i < args.length; i++) {
					if (args[i] instanceof Throwable) {
						// Conversions overwrite slots of args itself, so a caller that passes its
						// own Object[] sees it changed afterwards.
						args[i] = Log.getStackTraceString((Throwable) args[i]);
					} else if (args[i] instanceof Bundle) {
						args[i] = bundleToString((Bundle) args[i]);
					} else if (args[i] instanceof Bundle[]) {
						args[i] = bundleArrayToString((Bundle[]) args[i]);
					} else if (args[i] instanceof Object[]) {
						args[i] = Arrays.toString((Object[]) args[i]);
					}
				}
			}

			try {
				formatted = String.format(Locale.getDefault(), fmt, args);
			} catch (Throwable e) {
				formatted = fmt + ", " + Arrays.toString(args);
			}

			Log.d(TAG, formatted);
		}
	}

	public static void logDebug(String TAG, String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}

	}

	public static void logError(String TAG, String msg) {
		if (enabled) {
			Log.e(TAG, msg);
		}

	}
}
