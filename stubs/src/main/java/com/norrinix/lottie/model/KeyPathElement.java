// Stand-in for Lottie's key path element: a content that a KeyPath can resolve to.
package com.norrinix.lottie.model;

public interface KeyPathElement {
}
