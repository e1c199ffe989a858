package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the vivo ad SDK's native video view: start and release only mark it playing.
 */
public class NativeVideoView extends FrameLayout {
    public boolean playing;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void start() {
        playing = true;
    }

    public void release() {
        playing = false;
    }
}
