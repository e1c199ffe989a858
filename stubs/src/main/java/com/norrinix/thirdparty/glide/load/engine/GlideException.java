package com.norrinix.thirdparty.glide.load.engine;

/**
 * Stand-in for Glide's GlideException (see the Glide stand-in): why a request failed.
 */
public class GlideException extends Exception {
    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
