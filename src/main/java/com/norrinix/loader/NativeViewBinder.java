/*
 * Holds one int per slot of a native ad layout (layout, button, icon, images, texts, video,
 * source, permission, privacy) plus one FrameLayout.LayoutParams. Each int field is public and
 * also has a getter and a setter that returns this, so a caller builds a binder with the no-arg
 * constructor and a chain of setters. Ints never set stay at Java's default 0 and the params field
 * stays null. The class has no logic or validation; whatever reads the binder decides how each
 * value is used, and the subclasses add slots on top of this chain.
 */
package com.norrinix.loader;

import android.widget.FrameLayout;

public class NativeViewBinder {
    /**
     * The only field without the m prefix; its getter and setter are getLayoutId and setLayoutId.
     */
    public int layoutId;
    public int mCreativeButton;

    public int mIconImageView;

    public int mMainImageView;
    /**
     * 竖版自渲染
     */
    public int mGroupImageView1;
    /**
     * 竖版自渲染
     */
    public int mGroupImageView2;
    /**
     * 竖版自渲染
     */
    public int mGroupImageView3;

    public int mTitleTextView;

    public int mDescTextView;

    public int mVideoView;
    /**
     * 应用名称
     */
    public int mAppNameTextView;

    /**
     * "广告"标识
     */
    @Deprecated
    public int mAdFlagTextView;
    /**
     * The four flag and source slots are deprecated, but their getters are not, so reading them
     * compiles without a warning.
     */
    @Deprecated
    public int mAdFlagImageView;
    /**
     * 广告来源
     */
    @Deprecated
    public int mAdSourceTextView;
    @Deprecated
    public int mAdSourceLogoView;
    /**
     * Single source slot that is not deprecated, next to the four deprecated flag and source
     * fields.
     */
    public int mAdSourceView;
    /**
     * 广点通样式logo的params
     */
    public FrameLayout.LayoutParams mGdtAdLogoParams;
    /**
     * 应用权限信息
     */
    public int mAppPermissionTextView;
    /**
     * 应用隐私协议
     */
    public int mAppPrivacyTextView;

    public int mFunctionDescTextView;

    /**
     * Leaves every int at 0 and the params field null until a setter runs.
     */
    public NativeViewBinder() {
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Setters return this typed as NativeViewBinder, so once a chain calls a base setter, subclass
     * setters are no longer reachable without a cast; call subclass setters first.
     */
    public NativeViewBinder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public int getCreativeButton() {
        return mCreativeButton;
    }

    public NativeViewBinder setCreativeButton(int mCreativeButton) {
        this.mCreativeButton = mCreativeButton;
        return this;
    }

    public int getIconImageView() {
        return mIconImageView;
    }

    public NativeViewBinder setIconImageView(int mIconImageView) {
        this.mIconImageView = mIconImageView;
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

    public NativeViewBinder setVideoView(int videoView) {
        this.mVideoView = videoView;
        return this;
    }

    public int getAppNameTextView() {
        return mAppNameTextView;
    }

    public NativeViewBinder setAppNameTextView(int appNameTextView) {
        this.mAppNameTextView = appNameTextView;
        return this;
    }

    /**
     * A value set through the deprecated setter is still returned here as is.
     */
    public int getAdFlagTextView() {
        return mAdFlagTextView;
    }

    /**
     * Still stores the value, so existing callers keep working, but the compiler warns on use.
     */
    @Deprecated
    public NativeViewBinder setAdFlagTextView(int adFlagTextView) {
        this.mAdFlagTextView = adFlagTextView;
        return this;
    }

    public int getAdFlagImageView() {
        return mAdFlagImageView;
    }

    @Deprecated
    public NativeViewBinder setAdFlagImageView(int adFlagImageView) {
        this.mAdFlagImageView = adFlagImageView;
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
    public NativeViewBinder setAdSourceLogoView(int adSourceLogoView) {
        this.mAdSourceLogoView = adSourceLogoView;
        return this;
    }

    public int getAdSourceView() {
        return mAdSourceView;
    }

    public NativeViewBinder setAdSourceView(int mAdSourceView) {
        this.mAdSourceView = mAdSourceView;
        return this;
    }

    /**
     * Returns null unless setGdtAdLogoParams was called, so readers must handle null.
     */
    public FrameLayout.LayoutParams getGdtAdLogoParams() {
        return mGdtAdLogoParams;
    }

    /**
     * Unlike every other setter here this returns void, so it cannot sit inside a setter chain and
     * must be its own statement.
     */
    public void setGdtAdLogoParams(FrameLayout.LayoutParams gdtAdLogoParams) {
        this.mGdtAdLogoParams = gdtAdLogoParams;
    }

    public NativeViewBinder setAppPermissionTextView(int appPermissionTextView) {
        this.mAppPermissionTextView = appPermissionTextView;
        return this;
    }

    public int getAppPermissionTextView() {
        return mAppPermissionTextView;
    }

    public NativeViewBinder setAppPrivacyTextView(int mAppPrivacyTextView) {
        this.mAppPrivacyTextView = mAppPrivacyTextView;
        return this;
    }

    public int getAppPrivacyTextView() {
        return mAppPrivacyTextView;
    }

    public NativeViewBinder setFunctionDescTextView(int functionDescTextView) {
        this.mFunctionDescTextView = functionDescTextView;
        return this;
    }

    public int getFunctionDescTextView() {
        return mFunctionDescTextView;
    }
}
