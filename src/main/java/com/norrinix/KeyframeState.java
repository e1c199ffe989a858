/*
 * Mutable holder for one keyframe's state at a given moment: its frame span, its start and end
 * values, and three progress figures. set overwrites all seven fields in one call and returns the
 * same instance, so one object can be refilled and passed on repeatedly, and anyone keeping a
 * reference to it sees the later values.
 */
package com.norrinix;

import android.support.annotation.RestrictTo;

public class KeyframeState<T> {
    private float startFrame;
    private float endFrame;
    // 开始值
    private T startValue;
    // 结束值
    private T endValue;
    // 关键帧的缓动进度（缓动路径）
    private float interpolatedKeyframeProgress;
    // 关键帧的线性进度（匀速）
    private float linearKeyframeProgress;
    // 动画整体的进度（动画的开始点到结束点的进度）
    private float overallProgress;

    /**
     * 初始化keyframe
     * @param startFrame float
     * @param endFrame float
     * @param startValue T
     * @param endValue T
     * @param linearKeyframeProgress float
     * @param interpolatedKeyframeProgress float
     * @param overallProgress float
     * @return 返回带初始化数据的keyframe
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeState<T> set(float startFrame, float endFrame,
                            T startValue, T endValue,
                            float linearKeyframeProgress, float interpolatedKeyframeProgress,
                            float overallProgress) {
        // No checks are made; frames, progress values and null values are stored exactly as given.
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;

        return this;
    }

    // getter
    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public T getStartValue() {
        return startValue;
    }

    public T getEndValue() {
        return endValue;
    }

    public float getLinearKeyframeProgress() {
        return linearKeyframeProgress;
    }

    public float getInterpolatedKeyframeProgress() {
        return interpolatedKeyframeProgress;
    }

    public float getOverallProgress() {
        return overallProgress;
    }
}
