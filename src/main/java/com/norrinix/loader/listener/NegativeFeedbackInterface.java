/*
 * A single action; NativeDrawFeedAdCallBack implements it.
 */
package com.norrinix.loader.listener;

/**
 * 广告负反馈（点击广告标识上的关闭）
 */
public interface NegativeFeedbackInterface {
    void negativeFeedback();
}
