/*
 * Extends LottieAnimationView by overriding init so that XML setup comes from the
 * Reaper_LottieAnimationView styleable instead of the library's attributes. It chooses one
 * animation source, then applies autoplay, looping, repeat settings, image folder, progress, merge
 * paths, a global color filter and scale, in that order. Base initialisation runs last with the
 * same attrs.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.norrinix.KeyPath;
import com.norrinix.SrcAtopColorFilter;
import com.norrinix.ValueCallback;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;
import com.norrinix.lottie.LottieProperty;
import android.support.annotation.Nullable;

/**
 * lottie动画View封装
 */

public class ReaperLottieAnimationView extends LottieAnimationView {

    public ReaperLottieAnimationView(Context context) {
        super(context);
    }

    public ReaperLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 重写 init 方法，读取 Reaper_LottieAnimationView 属性
    @Override
    public void init(@Nullable AttributeSet attrs) {
        // The animation source is read only outside the layout editor. The other attributes are
        // applied in both cases.
        Context context = getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Reaper_LottieAnimationView);

        if (!isInEditMode()) {
            boolean hasRawRes = ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_rawRes);
            boolean hasFileName = ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_fileName);
            boolean hasUrl = ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_url);
            // Setting both rawRes and fileName throws. Otherwise rawRes wins over fileName, and
            // the url is used only when neither is set. A zero resource id or a null string loads
            // nothing.
            if (hasRawRes && hasFileName) {
                throw new IllegalArgumentException("lottie_rawRes and lottie_fileName cannot be used at "
                        + "the same time. Please use only one at once.");
            } else if (hasRawRes) {
                int rawResId = ta.getResourceId(R.styleable.Reaper_LottieAnimationView_reaper_lottie_rawRes, 0);
                if (rawResId != 0) {
                    setAnimation(rawResId);
                }
            } else if (hasFileName) {
                String fileName = ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_fileName);
                if (fileName != null) {
                    setAnimation(fileName);
                }
            } else if (hasUrl) {
                String url = ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_url);
                if (url != null) {
                    setAnimationFromUrl(url);
                }
            }
        }

        // Autoplay sets the inherited autoPlay and wasAnimatingWhenDetached fields; it does not
        // start playback here.
        if (ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_autoPlay, false)) {
            wasAnimatingWhenDetached = true;
            autoPlay = true;
        }

        if (ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_loop, false)) {
            // A repeat count of -1 equals ValueAnimator.INFINITE. A repeatCount attribute read
            // below runs later and overrides this.
            lottieDrawable.setRepeatCount(-1);
        }

        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatMode)) {
            // The fallbacks 1 (RESTART) and -1 are never used, because hasValue guards each read.
            setRepeatMode(ta.getInt(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatMode,
                    1));
        }

        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatCount)) {
            setRepeatCount(
                    ta.getInt(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatCount,
                            -1));
        }

        // This is called even when the attribute is absent, and then passes null.
        setImageAssetsFolder(
                ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_imageAssetsFolder));

        setProgress(ta.getFloat(R.styleable.Reaper_LottieAnimationView_reaper_lottie_progress, 0));

        enableMergePathsForKitKatAndAbove(ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_enableMergePathsForKitKatAndAbove, false));

        // The "**" key path matches every content path in the composition, so the SRC_ATOP color
        // tints the whole animation.
        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_colorFilter)) {
            SrcAtopColorFilter colorFilter = new SrcAtopColorFilter(
                    ta.getColor(
                            R.styleable.Reaper_LottieAnimationView_reaper_lottie_colorFilter, 0)
            );
            KeyPath keyPath = new KeyPath("**");
            ValueCallback callback = new ValueCallback<>(colorFilter);

            addValueCallback(
                    keyPath,
                    LottieProperty.COLOR_FILTER,
                    callback
            );
        }

        // A scale is set on the drawable only when the attribute is present, so the drawable's own
        // scale is otherwise kept.
        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_scale)) {
            lottieDrawable.setScale(ta.getFloat(R.styleable.Reaper_LottieAnimationView_reaper_lottie_scale, 1f));
        }

        // The TypedArray is recycled before super.init, which then receives the original attrs.
        ta.recycle();
        super.init(attrs);
    }
}
