// Stand-in for the greedy content interface of the bundled Lottie code: a content that takes in
// the contents before it.
package com.norrinix;

import java.util.ListIterator;

public interface ContentMutator {
    void absorbContent(ListIterator<Content> contents);
}
