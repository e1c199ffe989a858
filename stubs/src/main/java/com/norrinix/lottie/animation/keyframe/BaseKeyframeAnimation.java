// Stand-in for Lottie's keyframe animation base (the renderer is not rebuilt): it keeps the
// keyframes, a progress and the listeners, and gives the value of the keyframe the progress is in.
package com.norrinix.lottie.animation.keyframe;

import com.norrinix.ValueCallback;
import com.norrinix.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Keyframe<K>> keyframes;
    private float progress;
    public ValueCallback<A> valueCallback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        notifyListeners();
    }

    public float getProgress() {
        return progress;
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** Progress within the current keyframe, keyframes taking equal parts of the whole. */
    public float getLinearProgress() {
        float scaled = progress * keyframes.size();
        return scaled - currentIndex();
    }

    public A getValue() {
        Keyframe<K> keyframe = keyframes.get(currentIndex());
        float linear = getLinearProgress();
        return getValue(keyframe, keyframe.interpolator == null ? linear
                : keyframe.interpolator.getInterpolation(linear));
    }

    private int currentIndex() {
        return Math.min((int) (progress * keyframes.size()), keyframes.size() - 1);
    }
}
