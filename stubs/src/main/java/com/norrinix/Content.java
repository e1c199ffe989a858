// Stand-in for the content interface of the bundled Lottie code: one drawn part of a shape layer.
package com.norrinix;

import java.util.List;

public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
