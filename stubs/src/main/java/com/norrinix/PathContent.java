// Stand-in for the path content interface of the bundled Lottie code: a content that gives a path.
package com.norrinix;

import android.graphics.Path;

public interface PathContent extends Content {
    Path getPath();
}
