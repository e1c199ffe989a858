// Stand-in for the tracing helper of the bundled Lottie code: sections go to android.os.Trace.
package com.norrinix;

import android.os.Trace;

public class Tracer {

    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    public static void endSection(String section) {
        Trace.endSection();
    }
}
