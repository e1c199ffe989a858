// Stand-in for the modifier content marker of the bundled Lottie code.
package com.norrinix;

public interface ModifierContent {
}
