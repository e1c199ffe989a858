// Stand-in for the Lottie animation view. The renderer is not rebuilt: whatever animation is
// named, the view shows the plain placeholder shape of LottieDrawable where the animation would be.
package com.norrinix.lottie;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.KeyPath;
import com.norrinix.ValueCallback;

public class LottieAnimationView extends ImageView {

    protected boolean wasAnimatingWhenDetached;
    protected boolean autoPlay;
    protected final LottieDrawable lottieDrawable = new LottieDrawable();

    public LottieAnimationView(Context context) {
        super(context);
        init(null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /** Subclasses read their own attributes here, then call super. */
    public void init(AttributeSet attrs) {
        setImageDrawable(lottieDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay || wasAnimatingWhenDetached) {
            playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        wasAnimatingWhenDetached = lottieDrawable.isAnimating();
        lottieDrawable.cancelAnimation();
        super.onDetachedFromWindow();
    }

    /** Any asset name gives the placeholder. */
    public void setAnimation(String assetName) {
        setImageDrawable(lottieDrawable);
    }

    /** Any raw resource gives the placeholder. */
    public void setAnimation(int rawRes) {
        setImageDrawable(lottieDrawable);
    }

    /** Nothing is fetched; the placeholder stays. */
    public void setAnimationFromUrl(String url) {
        setImageDrawable(lottieDrawable);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRepeatMode(int mode) {
        lottieDrawable.setRepeatMode(mode);
    }

    public void setRepeatCount(int count) {
        lottieDrawable.setRepeatCount(count);
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
    }

    public void setProgress(float progress) {
        lottieDrawable.setProgress(progress);
    }

    public void enableMergePathsForKitKatAndAbove(boolean enable) {
    }

    /** Only a colour filter for the whole animation has a meaning for the placeholder. */
    public <T> void addValueCallback(KeyPath keyPath, T property, ValueCallback<T> callback) {
        if (property == LottieProperty.COLOR_FILTER) {
            lottieDrawable.setColorFilter((ColorFilter) callback.value);
        }
    }

    public void playAnimation() {
        lottieDrawable.playAnimation();
    }

    public boolean isAnimating() {
        return lottieDrawable.isAnimating();
    }
}
