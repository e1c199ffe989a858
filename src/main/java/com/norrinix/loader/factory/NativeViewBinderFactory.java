/*
 * Builds a BannerPositionViewBinder that describes how a native banner ad is laid out. It sets the
 * layout resource to inflate and the view ids that receive the image, video, icon, title,
 * description, source flag, call-to-action button and close control. It also sets the binder's
 * width and height and the layout params for a separate ad logo. createBannerPositionViewBinder
 * takes all of this from the requested AdSize, and for two size families also from the ad info
 * that the callback returns. The three getBannerAdClose helpers map the banner config's
 * button-size string to a close-icon drawable in one of three styles, and the factory method
 * itself calls only the white and feed ones.
 */
package com.norrinix.loader.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norrinix.AppInfoUtils;
import com.norrinix.BannerConf;
import com.norrinix.DimenUtils;
import com.norrinix.Preconditions;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.policy.BannerPositionPolicy;

/**
 * Holds only static methods and constants and keeps no state between calls, so every call starts
 * from a new binder and new logo layout params.
 */
public class NativeViewBinderFactory {

    /**
     * Button-size keys are compared with BannerConf.getBtnSize() by exact string equality. A value
     * such as "size_1" or one with extra spaces matches none of them and falls to each helper's
     * else branch. SIZE_15 is never compared directly; it reaches the 1.5 drawable only through
     * that else branch.
     */
    public static final String SIZE_05 = "size_0.5";
    public static final String SIZE_08 = "size_0.8";
    public static final String SIZE_10 = "size_1.0";
    public static final String SIZE_12 = "size_1.2";
    public static final String SIZE_15 = "size_1.5";
    public static final String SIZE_18 = "size_1.8";
    public static final String SIZE_20 = "size_2.0";

    /**
     * 创建横幅广告类（原生广告）的ViewBinder
     *
     * @param context       context
     * @param bannerConf
     * @param adSize        adSize
     * @param width         width
     * @param height        height
     * @param showCloseView true表示显示关闭按钮
     * @param callBack      NativeAdCallBack
     * @return ViewBinder
     */
    public static BannerPositionViewBinder createBannerPositionViewBinder(
            Context context, BannerConf bannerConf, BannerPositionPolicy.AdSize adSize,
            int width, int height, boolean showCloseView, NativeAdCallBack callBack) {
        // Only adSize and callBack are checked here. Context and bannerConf are not, and a null
        // bannerConf makes the close helpers below return -1 as the close resource id.
        Preconditions.checkNotNull(adSize, "adSize不能为null");
        Preconditions.checkNotNull(callBack, "callBack不能为null");

        // Height comes from the requested width through the AdSize. The height argument is ignored
        // here and applied only by the three vertical cases further down.
        BannerPositionViewBinder builder = new BannerPositionViewBinder()
                .setWidth(width)
                .setHeight(adSize.getHeight(width))
                .setShowCloseView(showCloseView)
                .setBannerConf(bannerConf);
        // The logo params start as whatever createIconLayoutParams returns and are only adjusted
        // per case, so any field a case does not assign keeps that starting value.
        FrameLayout.LayoutParams glp = AppInfoUtils.createIconLayoutParams(context);
        // The logo's default corner is bottom-right. The left-text/right-picture and vertical
        // branches overwrite this gravity in their own code.
        glp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Each case fixes the layout and the view ids inside it, given only as resource numbers
        // that this method does not check against the chosen layout. An AdSize with no case
        // reaches default, which returns a binder with width, height, close flag and config but no
        // layout id or view ids.
        switch (adSize) {
            case AD_SIZE_W300xH200:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_300x200)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                // The 300x200 pair keeps bottom-right gravity with a 12dp bottom and 9dp right
                // margin; the 600x540 pair below uses 83dp and 5dp instead.
                glp.bottomMargin = DimenUtils.dipToPx(context, 12);
                glp.rightMargin = DimenUtils.dipToPx(context, 9);
                break;
            case AD_SIZE_W300xH200_TRANSPARENT:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_300x200_transparent)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                glp.bottomMargin = DimenUtils.dipToPx(context, 12);
                glp.rightMargin = DimenUtils.dipToPx(context, 9);
                break;
            // Unlike the 300x200 pair, both 600x540 layouts also bind a creative button id, and
            // the normal and transparent variants share it.
            case AD_SIZE_W600xH540:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_600x540)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setCreativeButton(R.id.reaper_download_download_btn);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                glp.bottomMargin = DimenUtils.dipToPx(context, 83);
                glp.rightMargin = DimenUtils.dipToPx(context, 5);
                break;
            case AD_SIZE_W600xH540_TRANSPARENT:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_600x540_transparent)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source)
                        .setCreativeButton(R.id.reaper_download_download_btn);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                glp.bottomMargin = DimenUtils.dipToPx(context, 83);
                glp.rightMargin = DimenUtils.dipToPx(context, 5);
                break;
            // The 690x388, 600x400 and 600x300 layouts use size-suffixed ids and add an icon and a
            // creative button. They set only a bottom margin (32, 38 and 32dp), so the right
            // margin stays as created.
            case AD_SIZE_W690xH388:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_690x388)
                        .setMainImageView(R.id.main_image_690x388)
                        .setVideoView(R.id.video_view_690x388)
                        .setIconImageView(R.id.icon_690x388)
                        .setDescTextView(R.id.desc_690x388)
                        .setAdSourceView(R.id.ad_flag_source_690x388)
                        .setCreativeButton(R.id.ad_creative_button_690x388);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                glp.bottomMargin = DimenUtils.dipToPx(context, 32);
                break;
            case AD_SIZE_W600xH400:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_600x400)
                        .setMainImageView(R.id.main_image_600x400)
                        .setVideoView(R.id.video_view_600x400)
                        .setIconImageView(R.id.icon_600x400)
                        .setDescTextView(R.id.desc_600x400)
                        .setAdSourceView(R.id.ad_flag_source_600x400)
                        .setCreativeButton(R.id.ad_creative_button_600x400);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                glp.bottomMargin = DimenUtils.dipToPx(context, 38);
                break;
            case AD_SIZE_W600xH300:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_600x300)
                        .setMainImageView(R.id.main_image_600x300)
                        .setVideoView(R.id.video_view_600x300)
                        .setIconImageView(R.id.icon_600x300)
                        .setDescTextView(R.id.desc_600x300)
                        .setAdSourceView(R.id.ad_flag_source_600x300)
                        .setCreativeButton(R.id.ad_creative_button_600x300);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                glp.bottomMargin = DimenUtils.dipToPx(context, 32);
                break;
            // Both 600x260 variants share view ids and the close icon. Because fall-through merges
            // the two cases, the enum is tested again inside to choose the layout.
            case AD_SIZE_W600xH260:
            case AD_SIZE_W600xH260_L_TEXT_R_PICTURE:
                if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE) {
                    builder.setLayoutId(R.layout.reaper_layout_banner_position_600x260_l_text_r_pic);
                    // Only the left-text/right-picture variant moves the logo to the bottom-left
                    // with a 7dp bottom margin. The plain variant keeps bottom-right with the
                    // starting margins.
                    glp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    glp.bottomMargin = DimenUtils.dipToPx(context, 7);
                } else {
                    builder.setLayoutId(R.layout.reaper_layout_banner_position_600x260);
                }
                builder.setMainImageView(R.id.main_image_600x260)
                        .setVideoView(R.id.video_view_600x260)
                        .setIconImageView(R.id.icon_600x260)
                        .setTitleTextView(R.id.title_600x260)
                        .setDescTextView(R.id.desc_600x260)
                        .setAdSourceView(R.id.ad_flag_source_600x260)
                        .setCreativeButton(R.id.ad_creative_button_600x260);
                builder.setAdCloseView(R.id.close);
                // The 600x260 and smaller horizontal families use feed-style close icons; every
                // other case uses the white ones.
                builder.setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                break;
            case AD_SIZE_W600xH150:
            case AD_SIZE_W600xH150_L_TEXT_R_PICTURE:
                if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE) {
                    builder.setLayoutId(R.layout.reaper_layout_banner_position_600x150_l_text_r_pic);
                    glp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    glp.bottomMargin = DimenUtils.dipToPx(context, 7);
                } else {
                    builder.setLayoutId(R.layout.reaper_layout_banner_position_600x150);
                }
                // The 600x150 layouts bind no creative button, unlike the 600x260 ones.
                builder.setMainImageView(R.id.main_image_600x150)
                        .setVideoView(R.id.video_view_600x150)
                        .setIconImageView(R.id.icon_600x150)
                        .setTitleTextView(R.id.title_600x150)
                        .setDescTextView(R.id.desc_600x150)
                        .setAdSourceView(R.id.ad_flag_source_600x150);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                break;
            case AD_SIZE_W640xH100:
            case AD_SIZE_W640xH100_L_TEXT_R_PICTURE:
                // Here the layout depends on the ad itself. When the ad info reports action type 2
                // and a non-empty app icon URL, an icon layout is used and the icon view is bound;
                // otherwise the plain layout with a main image is used. For example, action type 2
                // with an empty icon URL and the L_TEXT_R_PICTURE size gives the
                // 640x100_l_text_r_pic layout, main_image_640x100 and bottom-left gravity.
                // getAdInfo() is called twice, so both calls need to return the same info.
                boolean hasIcon640Ad = callBack.getAdInfo().getActionType() == 2
                        && !TextUtils.isEmpty(callBack.getAdInfo().getAppIconUrl());
                if (hasIcon640Ad) {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE) {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_icon_640x100_l_text_r_pic);
                        // Neither 640x100 branch sets margins, so the logo keeps its starting
                        // margins and only the left-text variant changes the gravity.
                        glp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_icon_640x100);
                    }
                    builder.setIconImageView(R.id.icon_640x100);
                } else {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE) {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_640x100_l_text_r_pic);
                        glp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_640x100);
                    }
                    builder.setMainImageView(R.id.main_image_640x100);
                }
                // Video, title, description and source ids are bound whichever of the four 640x100
                // layouts was chosen.
                builder.setVideoView(R.id.video_view_640x100);
                builder.setTitleTextView(R.id.title_640x100)
                        .setDescTextView(R.id.desc_640x100)
                        .setAdSourceView(R.id.ad_flag_source_640x100);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                break;
            case AD_SIZE_W600xH90:
            case AD_SIZE_W600xH90_L_TEXT_R_PICTURE:
                // The four 600x90 layouts use the same ad-dependent choice as the 640x100 family,
                // with their own ids, and no margin is changed here either.
                boolean hasIcon640Ad600x90 = callBack.getAdInfo().getActionType() == 2
                        && !TextUtils.isEmpty(callBack.getAdInfo().getAppIconUrl());
                if (hasIcon640Ad600x90) {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE) {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_icon_600x90_l_text_r_pic);
                        glp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_icon_600x90);
                    }
                    builder.setIconImageView(R.id.icon_600x90);
                } else {
                    if (adSize == BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE) {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_600x90_l_text_r_pic);
                        glp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else {
                        builder.setLayoutId(R.layout.reaper_layout_banner_position_600x90);
                    }
                    builder.setMainImageView(R.id.main_image_600x90);
                }
                builder.setVideoView(R.id.video_view_600x90);
                builder.setTitleTextView(R.id.title_600x90)
                        .setDescTextView(R.id.desc_600x90)
                        .setAdSourceView(R.id.ad_flag_source_600x90);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseFeed(bannerConf));
                break;
            // Vertical layouts use unsuffixed ids and are the only cases that use the caller's
            // height, and only when it is positive. Zero or a negative value keeps the height
            // derived from the width.
            case AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_desc_below_image)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setDescTextView(R.id.desc)
                        .setAdSourceView(R.id.ad_flag_source);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                if (height > 0) {
                    builder.setHeight(height); //外面直接指定则使用指定高度
                }
                // Vertical layouts move the logo to the top-left, 7dp down and 2dp in, and leave
                // the bottom and right margins as created.
                glp.gravity = Gravity.TOP | Gravity.LEFT;
                glp.topMargin = DimenUtils.dipToPx(context, 7);
                glp.leftMargin = DimenUtils.dipToPx(context, 2);
                break;
            // Differs from the previous vertical case only in its layout and in binding no
            // description view.
            case AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_below_image)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setAdSourceView(R.id.ad_flag_source);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                if (height > 0) {
                    builder.setHeight(height); //外面直接指定则使用指定高度
                }
                glp.gravity = Gravity.TOP | Gravity.LEFT;
                glp.topMargin = DimenUtils.dipToPx(context, 7);
                glp.leftMargin = DimenUtils.dipToPx(context, 2);
                break;
            // Same bindings and logo placement as the title-below-image case, with its own layout.
            case AD_SIZE_VERTICAL_TITLE_ON_BOTTOM:
                builder
                        .setLayoutId(R.layout.reaper_layout_banner_position_vertical_title_on_bottom)
                        .setMainImageView(R.id.main_image)
                        .setVideoView(R.id.video_view)
                        .setTitleTextView(R.id.title)
                        .setAdSourceView(R.id.ad_flag_source);
                builder.setAdCloseView(R.id.close);
                builder.setCloseViewResID(getBannerAdCloseWhite(bannerConf));
                if (height > 0) {
                    builder.setHeight(height); //外面直接指定则使用指定高度
                }
                glp.gravity = Gravity.TOP | Gravity.LEFT;
                glp.topMargin = DimenUtils.dipToPx(context, 7);
                glp.leftMargin = DimenUtils.dipToPx(context, 2);
                break;
            default:
                break;
        }
        // The logo params are attached after the switch, so the binder receives the gravity and
        // margins each branch set, and the untouched starting values for the default case.
        builder.setGdtAdLogoParams(glp);
        return builder;
    }


    /**
     * Maps the configured button size to a white close drawable, and a null config returns -1
     * without any lookup. Each key from 0.5 to 2.0 except 1.5 has its own branch, and SIZE_15, a
     * null size or any unknown string returns the 1.5 drawable. For example, "size_1.6" gives
     * white15.
     */
    public static int getBannerAdCloseWhite(BannerConf bannerConf) {
        if (null == bannerConf) {
            return -1;
        }
        String size = bannerConf.getBtnSize();
        // The constant is the receiver of equals, so a null size does not throw and simply reaches
        // the fallback.
        if (SIZE_05.equals(size)) {
            return R.drawable.reaper_ad_close_white065;
        } else if (SIZE_08.equals(size)) {
            return R.drawable.reaper_ad_close_white08;
        } else if (SIZE_10.equals(size)) {
            return R.drawable.reaper_ad_close_white10;
        } else if (SIZE_12.equals(size)) {
            return R.drawable.reaper_ad_close_white12;
        } else if (SIZE_18.equals(size)) {
            return R.drawable.reaper_ad_close_white18;
        } else if (SIZE_20.equals(size)) {
            return R.drawable.reaper_ad_close_white20;
        } else {
            return R.drawable.reaper_ad_close_white15;
        }
    }


    /**
     * Black style with fewer sizes: it has no 0.5 or 0.8 branch, so "size_0.5" and "size_0.8" fall
     * through to the 1.5 drawable like unknown values. A null config still returns -1.
     */
    public static int getBannerAdCloseBlack(BannerConf bannerConf) {
        if (null == bannerConf) {
            return -1;
        }
        String size = bannerConf.getBtnSize();
        if (SIZE_10.equals(size)) {
            return R.drawable.reaper_ad_close_black10;
        } else if (SIZE_12.equals(size)) {
            return R.drawable.reaper_ad_close_black12;
        } else if (SIZE_18.equals(size)) {
            return R.drawable.reaper_ad_close_black18;
        } else if (SIZE_20.equals(size)) {
            return R.drawable.reaper_ad_close_black20;
        } else {
            return R.drawable.reaper_ad_close_black15;
        }
    }

    /**
     * Feed-style counterpart of the white lookup, with the same seven keys, -1 for a null config
     * and the same 1.5 fallback for null or unknown sizes.
     */
    public static int getBannerAdCloseFeed(BannerConf bannerConf) {
        if (null == bannerConf) {
            return -1;
        }
        String size = bannerConf.getBtnSize();
        if (SIZE_05.equals(size)) {
            return R.drawable.reaper_ad_close_re065;
        } else if (SIZE_08.equals(size)) {
            return R.drawable.reaper_ad_close_re08;
        } else if (SIZE_10.equals(size)) {
            return R.drawable.reaper_ad_close_re10;
        } else if (SIZE_12.equals(size)) {
            return R.drawable.reaper_ad_close_re12;
        } else if (SIZE_18.equals(size)) {
            return R.drawable.reaper_ad_close_re18;
        } else if (SIZE_20.equals(size)) {
            return R.drawable.reaper_ad_close_re20;
        } else {
            return R.drawable.reaper_ad_close_re15;
        }
    }
}
