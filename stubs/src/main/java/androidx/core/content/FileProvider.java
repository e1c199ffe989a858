package androidx.core.content;

/**
 * Stand-in for AndroidX core's FileProvider (an AAR-only library): its presence marks the host app as an
 * AndroidX app, which the JD ad SDK needs (ReaperFileProvider.isAndroidX). No member is called.
 */
public class FileProvider {
}
