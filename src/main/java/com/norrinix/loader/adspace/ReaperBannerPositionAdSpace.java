/*
 * Holds the settings for a banner ad position. These are the position id (passed to the
 * superclass), a size chosen from the nested AdSize enum, an optional width and height, and two
 * display flags. Setters return this, so a caller can chain them, for example new
 * ReaperBannerPositionAdSpace("p1").setWidth(600).setHeight(300).showDislikeView(false). Getters
 * read the values back. The AdSize enum pairs each constant with the BannerPositionPolicy.AdSize
 * constant of the same name, and exposes that policy value through getAdSize() and toString().
 */
package com.norrinix.loader.adspace;

import com.norrinix.Preconditions;
import com.norrinix.loader.policy.BannerPositionPolicy;

/**
 * banner广告位广告
 * <br>
 */
public class ReaperBannerPositionAdSpace extends ReaperAdSpace {
    /**
     * Non-null when set through either constructor, because of the check before assignment.
     */
    public AdSize mAdSize;//广告尺寸
    /**
     * Stays 0 until setWidth is called; mHeight behaves the same way with setHeight.
     */
    public int mWidth;//广告位宽度
    public int mHeight;//广告位高度
    public boolean mShowDislikeView = true;//是否显示不喜欢按钮
    /**
     * Starts false; disableAdFlag sets it to true, and no method of this class sets it back to
     * false.
     */
    public boolean mDisableAdFlag;//是否禁止showAdsFlag

    /**
     * Delegates with AD_SIZE_SERVER_CONFIG, so a caller who gives only a position id leaves the
     * size to server configuration.
     */
    public ReaperBannerPositionAdSpace(String posId) {
        this(posId, AdSize.AD_SIZE_SERVER_CONFIG);
    }

    @Deprecated
    public ReaperBannerPositionAdSpace(String posId, AdSize adSize) {
        super(posId);
        // Runs after super(posId), because Java requires the superclass constructor call to come
        // first.
        Preconditions.checkNotNull(adSize, "adSize不能为null");
        this.mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public ReaperBannerPositionAdSpace setWidth(int width) {
        // Requires width > 0 as a precondition; setHeight applies the same rule to height.
        Preconditions.checkArgument(width > 0, "width必须大于0");
        this.mWidth = width;
        return this;
    }

    public ReaperBannerPositionAdSpace setHeight(int height) {
        Preconditions.checkArgument(height > 0, "height必须大于0");
        this.mHeight = height;
        return this;
    }

    /**
     * 设置是否显示不喜欢按钮，默认显示
     */
    public ReaperBannerPositionAdSpace showDislikeView(boolean showDislikeView) {
        this.mShowDislikeView = showDislikeView;
        return this;
    }

    /**
     * 设置禁止showAdsFlag
     */
    public ReaperBannerPositionAdSpace disableAdFlag() {
        // One-way switch with no parameter; there is no matching call to clear the flag.
        this.mDisableAdFlag = true;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isShowDislikeView() {
        return mShowDislikeView;
    }

    public boolean isDisableAdFlag() {
        return mDisableAdFlag;
    }

    /**
     * 支持的广告位尺寸
     * <br>
     */
    public enum AdSize {

        /**
         * Each constant wraps exactly one BannerPositionPolicy.AdSize constant with the same name.
         * Code that needs the policy type can get it through getAdSize() without a lookup table.
         */
        AD_SIZE_W690xH388(BannerPositionPolicy.AdSize.AD_SIZE_W690xH388),
        AD_SIZE_W600xH400(BannerPositionPolicy.AdSize.AD_SIZE_W600xH400),
        AD_SIZE_W600xH300(BannerPositionPolicy.AdSize.AD_SIZE_W600xH300),
        AD_SIZE_W600xH260(BannerPositionPolicy.AdSize.AD_SIZE_W600xH260),
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE),
        AD_SIZE_W600xH150(BannerPositionPolicy.AdSize.AD_SIZE_W600xH150),
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE),
        AD_SIZE_W640xH100(BannerPositionPolicy.AdSize.AD_SIZE_W640xH100),
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE),
        AD_SIZE_W600xH90(BannerPositionPolicy.AdSize.AD_SIZE_W600xH90),
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE),
        AD_SIZE_W300xH200(BannerPositionPolicy.AdSize.AD_SIZE_W300xH200),
        AD_SIZE_W300xH200_TRANSPARENT(BannerPositionPolicy.AdSize.AD_SIZE_W300xH200_TRANSPARENT),
        AD_SIZE_W600xH540(BannerPositionPolicy.AdSize.AD_SIZE_W600xH540),
        AD_SIZE_W600xH540_TRANSPARENT(BannerPositionPolicy.AdSize.AD_SIZE_W600xH540_TRANSPARENT),
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE),
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE),
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM),

        // 服务器配置的广告大小
        AD_SIZE_SERVER_CONFIG(BannerPositionPolicy.AdSize.AD_SIZE_SERVER_CONFIG);

        /**
         * Assigned once per constant by the enum constructor below.
         */
        public BannerPositionPolicy.AdSize mAdSize;

        AdSize(BannerPositionPolicy.AdSize adSize) {
            mAdSize = adSize;
        }

        public BannerPositionPolicy.AdSize getAdSize() {
            return mAdSize;
        }

        @Override
        public String toString() {
            // Delegates to the wrapped policy constant, so printing a size shows the policy enum's
            // text, not this enum's constant name.
            return mAdSize.toString();
        }
    }

    @Override
    public String toString() {
        // With posId "p1" and nothing else set, the output ends with "mWidth=0, mHeight=0,
        // mShowDislikeView=true, mDisableAdFlag=false, mPosId='p1'}".
        return "ReaperBannerPositionAdSpace{" +
                "mAdSize=" + mAdSize +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mShowDislikeView=" + mShowDislikeView +
                ", mDisableAdFlag=" + mDisableAdFlag +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }
}
