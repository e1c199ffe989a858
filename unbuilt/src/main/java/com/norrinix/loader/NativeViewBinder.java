/*
 * Holds a layout resource ID, view IDs and a LayoutParams object that together describe where each
 * part of a native ad goes in a custom layout. Setters store values unchecked and return this for
 * chaining, except setGdtAdLogoParams, which returns void. Subclasses add further IDs in a chain:
 * NativeWithAppMiitViewBinder, then NativeWithDislikeViewBinder, then
 * NativeWithBackgroundViewBinder. Because inherited setters return NativeViewBinder, a chain that
 * mixes levels must call the subclass setters first.
 */
package com.norrinix.loader;

import android.widget.FrameLayout;

/**
 * 原生广告视图绑定配置
 */
public class NativeViewBinder {
    /**
     * 自定义布局文件id
     */
    private int layoutId;
    /**
     * 大图 ImageView
     */
    private int mMainImageView;
    /**
     * 图集 ImageView
     */
    private int mGroupImageView1;
    /**
     * 图集 ImageView
     */
    private int mGroupImageView2;
    /**
     * 图集 ImageView
     */
    private int mGroupImageView3;
    /**
     * 视频容器
     */
    private int mVideoView;
    /**
     * 标题 TextView
     */
    private int mTitleTextView;
    /**
     * 描述 TextView
     */
    private int mDescTextView;
    /**
     * 应用权限 TextView
     */
    private int mAppPermissionTextView;
    /**
     * 应用隐私 TextView
     */
    private int mAppPrivacyTextView;
    /**
     * 创意按钮 TextView
     */
    private int mCreativeButton;
    /**
     * 应用名称 TextView
     */
    private int mAppNameTextView;
    /**
     * 应用图标 ImageView
     */
    private int mIconImageView;
    /**
     * 广告来源 View
     */
    private int mAdSourceView;
    /**
     * 广告来源 TextView
     */
    @Deprecated
    private int mAdSourceTextView;

    /**
     * 广告来源 LogoImageView
     */
    @Deprecated
    private int mAdSourceLogoView;

    /**
     * 广告标识 TextView
     */
    @Deprecated
    private int mAdFlagTextView;

    /**
     * 广告标识 LogoImageView
     */
    @Deprecated
    private int mAdFlagImageView;

    /**
     * 功能介绍View
     */
    private int mFunctionDescTextView;

    /**
     * 广点通 logo 显示位置
     */
    private FrameLayout.LayoutParams mGdtAdLogoParams;

    /**
     * Returns 0 if setLayoutId was never called, as every int getter here does for its unset
     * field.
     */
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Stores the value as given, with no check that it names a layout resource.
     */
    public NativeViewBinder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public int getCreativeButton() {
        return mCreativeButton;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field. The same holds in setVideoView, setAdFlagImageView, setAdSourceLogoView and
     * setAdSourceView.
     */
    public NativeViewBinder setCreativeButton(int mCreativeButton) {
        this.mCreativeButton = mCreativeButton;
        return this;
    }

    public int getIconImageView() {
        return mIconImageView;
    }

    public NativeViewBinder setIconImageView(int iconImageView) {
        this.mIconImageView = iconImageView;
        return this;
    }

    public int getMainImageView() {
        return mMainImageView;
    }

    public NativeViewBinder setMainImageView(int mainImageView) {
        this.mMainImageView = mainImageView;
        return this;
    }

    public int getGroupImageView1() {
        return mGroupImageView1;
    }

    /**
     * The three group IDs are independent, so setting one leaves the others at their last values
     * or 0.
     */
    public NativeViewBinder setGroupImageView1(int groupImageView1) {
        this.mGroupImageView1 = groupImageView1;
        return this;
    }

    public int getGroupImageView2() {
        return mGroupImageView2;
    }

    public NativeViewBinder setGroupImageView2(int groupImageView2) {
        this.mGroupImageView2 = groupImageView2;
        return this;
    }

    public int getGroupImageView3() {
        return mGroupImageView3;
    }

    public NativeViewBinder setGroupImageView3(int groupImageView3) {
        this.mGroupImageView3 = groupImageView3;
        return this;
    }

    public int getTitleTextView() {
        return mTitleTextView;
    }

    public NativeViewBinder setTitleTextView(int titleTextView) {
        this.mTitleTextView = titleTextView;
        return this;
    }

    public int getDescTextView() {
        return mDescTextView;
    }

    public NativeViewBinder setDescTextView(int descTextView) {
        this.mDescTextView = descTextView;
        return this;
    }

    public int getVideoView() {
        return mVideoView;
    }

    public NativeViewBinder setVideoView(int mVideoView) {
        this.mVideoView = mVideoView;
        return this;
    }

    public int getAppNameTextView() {
        return mAppNameTextView;
    }

    public NativeViewBinder setAppNameTextView(int appNameTextView) {
        this.mAppNameTextView = appNameTextView;
        return this;
    }

    public int getAdFlagTextView() {
        return mAdFlagTextView;
    }

    @Deprecated
    public NativeViewBinder setAdFlagTextView(int adFlagTextView) {
        this.mAdFlagTextView = adFlagTextView;
        return this;
    }

    public int getAdFlagImageView() {
        return mAdFlagImageView;
    }

    @Deprecated
    public NativeViewBinder setAdFlagImageView(int mAdFlagImageView) {
        this.mAdFlagImageView = mAdFlagImageView;
        return this;
    }

    public int getAdSourceTextView() {
        return mAdSourceTextView;
    }

    @Deprecated
    public NativeViewBinder setAdSourceTextView(int adSourceTextView) {
        this.mAdSourceTextView = adSourceTextView;
        return this;
    }

    public int getAdSourceLogoView() {
        return mAdSourceLogoView;
    }

    @Deprecated
    public NativeViewBinder setAdSourceLogoView(int mAdSourceLogoView) {
        this.mAdSourceLogoView = mAdSourceLogoView;
        return this;
    }

    /**
     * mAdSourceView is stored separately from mAdSourceTextView and mAdSourceLogoView, and none of
     * the three is copied into another.
     */
    public int getAdSourceView() {
        return mAdSourceView;
    }

    public NativeViewBinder setAdSourceView(int mAdSourceView) {
        this.mAdSourceView = mAdSourceView;
        return this;
    }

    /**
     * Null until setGdtAdLogoParams is called. The object is stored by reference, so later changes
     * the caller makes to it show up here.
     */
    public FrameLayout.LayoutParams getGdtAdLogoParams() {
        return mGdtAdLogoParams;
    }

    /**
     * Returns void, so it cannot sit in the middle of a setter chain and has to be called as a
     * separate statement.
     */
    public void setGdtAdLogoParams(FrameLayout.LayoutParams params) {
        this.mGdtAdLogoParams = params;
    }

    public NativeViewBinder setAppPermissionTextView(int appPermissionTextView) {
        this.mAppPermissionTextView = appPermissionTextView;
        return this;
    }

    public int getAppPermissionTextView() {
        return mAppPermissionTextView;
    }

    public NativeViewBinder setAppPrivacyTextView(int appPrivacyTextView) {
        this.mAppPrivacyTextView = appPrivacyTextView;
        return this;
    }

    public int getAppPrivacyTextView() {
        return mAppPrivacyTextView;
    }

    /**
     * The parameter name differs from the field name, but the value goes into
     * mFunctionDescTextView.
     */
    public NativeViewBinder setFunctionDescTextView(int appFunctionDescTextView) {
        this.mFunctionDescTextView = appFunctionDescTextView;
        return this;
    }

    public int getFunctionDescTextView() {
        return mFunctionDescTextView;
    }
}
