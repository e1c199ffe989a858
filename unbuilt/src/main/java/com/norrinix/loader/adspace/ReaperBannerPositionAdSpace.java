/*
 * Describes a banner ad position: the position id from ReaperAdSpace plus a requested size, the
 * view's width and height, and two display flags. The one-argument constructor delegates to the
 * deprecated two-argument one with AD_SIZE_SERVER_CONFIG, so both paths run the same adSize check.
 * Width, height and the flags are set through setters that return this, so calls chain, as in new
 * ReaperBannerPositionAdSpace(id).setWidth(600).setHeight(300). The nested AdSize enum pairs each
 * size constant with a BannerPositionPolicy.AdSize constant, which getAdSize and toString expose.
 */
package com.norrinix.loader.adspace;

import com.norrinix.ArgChecker;
import com.norrinix.loader.policy.BannerPositionPolicy;

/**
 * Banner广告位信息
 */
public class ReaperBannerPositionAdSpace extends ReaperAdSpace {
    /**
     * 请求广告时的尺寸
     */
    private AdSize mAdSize;
    /**
     * 广告控件的宽度
     */
    private int mWidth;
    /**
     * 广告控件的高度
     */
    private int mHeight;
    /**
     * 是否显示不喜欢按钮
     */
    private boolean mShowDislikeView = true;
    /**
     * 不显示ad标志
     */
    private boolean mDisableAdFlag;

    public ReaperBannerPositionAdSpace(String posId) {
        // Defaults to AD_SIZE_SERVER_CONFIG so the size comes from the server; routing through the
        // other constructor keeps the adSize check in one place.
        this(posId, AdSize.AD_SIZE_SERVER_CONFIG);
    }

    /**
     * 构造器
     *
     * @param posId  广告位id
     * @param adSize 广告尺寸，已废弃，新接入可使用只传广告位id的构造器
     */
    @Deprecated
    public ReaperBannerPositionAdSpace(String posId, AdSize adSize) {
        super(posId);
        ArgChecker.check(adSize, "adSize不能为null");
        mAdSize = adSize;
    }

    /**
     * 获取adSize
     *
     * @return adSize
     */
    public AdSize getAdSize() {
        return mAdSize;
    }

    /**
     * 设置广告控件的宽
     *
     * @param width 广告控件宽度，必须大于0
     */
    public ReaperBannerPositionAdSpace setWidth(int width) {
        // The condition width > 0 goes to ArgChecker.check, so 0 and negative widths fail it;
        // mWidth keeps its default 0 until a passing call.
        ArgChecker.check(width > 0, "width必须大于0");
        mWidth = width;
        return this;
    }

    /**
     * 设置广告控件的高
     *
     * @param height 广告控件高度，必须大于0
     */
    public ReaperBannerPositionAdSpace setHeight(int height) {
        // Same rule as setWidth: only heights above 0 pass, and mHeight stays 0 until then.
        ArgChecker.check(height > 0, "height必须大于0");
        mHeight = height;
        return this;
    }

    /**
     * 设置是否显示不喜欢按钮
     *
     * @param showDislikeView 是否显示不喜欢按钮，默认为显示
     */
    public ReaperBannerPositionAdSpace showDislikeView(boolean showDislikeView) {
        // Unlike disableAdFlag, this can switch the flag either way; since the field starts true,
        // a call is only needed to hide the button.
        this.mShowDislikeView = showDislikeView;
        return this;
    }

    /**
     * 不显示广告标识
     *
     * @return this
     */
    public ReaperBannerPositionAdSpace disableAdFlag() {
        // One-way: no method here clears mDisableAdFlag again, so after this call the instance
        // keeps the ad flag hidden.
        mDisableAdFlag = true;
        return this;
    }

    /**
     * Returns 0 when setWidth has never succeeded, because the field's default is 0.
     */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * True unless showDislikeView(false) was called.
     */
    public boolean isShowDislikeView() {
        return mShowDislikeView;
    }

    public boolean isDisableAdFlag() {
        return mDisableAdFlag;
    }

    @Override
    public String toString() {
        return "ReaperBannerPositionAdSpace{" +
                "mAdSize=" + mAdSize +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mShowDislikeView=" + mShowDislikeView +
                ", mDisableAdFlag=" + mDisableAdFlag +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }

    /**
     * 请求广告时的尺寸
     */
    public enum AdSize {

        /**
         * 690xH388尺寸
         */
        AD_SIZE_W690xH388(BannerPositionPolicy.AdSize.AD_SIZE_W690xH388),
        /**
         * 600xH400尺寸
         */
        AD_SIZE_W600xH400(BannerPositionPolicy.AdSize.AD_SIZE_W600xH400),
        /**
         * 600xH300尺寸
         */
        AD_SIZE_W600xH300(BannerPositionPolicy.AdSize.AD_SIZE_W600xH300),
        /**
         * 600xH260尺寸
         */
        AD_SIZE_W600xH260(BannerPositionPolicy.AdSize.AD_SIZE_W600xH260),
        /**
         * 600xH260尺寸，左边文字，右边图片
         */
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE),


        /**
         * 600xH150尺寸
         */
        AD_SIZE_W600xH150(BannerPositionPolicy.AdSize.AD_SIZE_W600xH150),
        /**
         * 600xH150尺寸，左边文字，右边图片
         */
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE),

        /**
         * 640xH100尺寸
         */
        AD_SIZE_W640xH100(BannerPositionPolicy.AdSize.AD_SIZE_W640xH100),
        /**
         * 640xH100尺寸，左边文字，右边图片
         */
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE),


        /**
         * 600xH90尺寸
         */
        AD_SIZE_W600xH90(BannerPositionPolicy.AdSize.AD_SIZE_W600xH90),
        /**
         * 600xH90尺寸，左边文字，右边图片
         */
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE),


        /**
         * 300xH200尺寸 3:2
         */
        AD_SIZE_W300xH200(BannerPositionPolicy.AdSize.AD_SIZE_W300xH200),
        /**
         * 300xH200透明背景尺寸
         */
        AD_SIZE_W300xH200_TRANSPARENT(BannerPositionPolicy.AdSize.AD_SIZE_W300xH200_TRANSPARENT),

        /**
         * 600xH540尺寸
         */
        AD_SIZE_W600xH540(BannerPositionPolicy.AdSize.AD_SIZE_W600xH540),
        /**
         * 600xH540透明背景尺寸
         */
        AD_SIZE_W600xH540_TRANSPARENT(BannerPositionPolicy.AdSize.AD_SIZE_W600xH540_TRANSPARENT),

        /**
         * 竖向，标题和描述在图片下方
         */
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE),
        /**
         * 竖向，标题在图片下方
         */
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE),
        /**
         * 竖向，标题在底部
         */
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM),
        /**
         * 尺寸由服务器指定
         */
        AD_SIZE_SERVER_CONFIG(BannerPositionPolicy.AdSize.AD_SIZE_SERVER_CONFIG);

        /**
         * The argument in each constant's declaration is the only place its BannerPositionPolicy
         * counterpart is set.
         */
        AdSize(BannerPositionPolicy.AdSize adSize) {
            this.mAdSize = adSize;
        }

        private BannerPositionPolicy.AdSize mAdSize;

        public BannerPositionPolicy.AdSize getAdSize() {
            return mAdSize;
        }

        @Override
        public String toString() {
            // Delegates to the paired policy constant, so printing a size, including inside the
            // outer toString, shows what BannerPositionPolicy.AdSize's toString gives, not this
            // enum's own constant name.
            return mAdSize.toString();
        }
    }

}
