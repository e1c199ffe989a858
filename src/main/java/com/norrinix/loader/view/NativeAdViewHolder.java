/*
 * Inflates the ad layout named by a view binder, finds whichever optional child views it has, and
 * fills them from the ad data held by the native ad callback. The constructor adds a render tag to
 * a synchronized list for each image slot it finds; each image, background or video load later
 * removes its tag. checkRenderSuccess reports success once the list is empty, and the
 * isCallbackRender latch limits that to once per holder. A failed load clears the list and reports
 * failure instead. Callers construct the holder, check isInflateLayout, then call inflate or
 * inflateWithCheckAdShow; only the latter wires clicks and forwards show events.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.DimenUtils;
import com.norrinix.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.NativeVideoDownloadManager;
import com.norrinix.AdKeys;
import com.norrinix.AsyncHandler;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithAppMiitViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.AppMiitInfoView;
import com.norrinix.ViewActivityUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.thirdparty.glide.Glide;
import com.norrinix.thirdparty.glide.Priority;
import com.norrinix.thirdparty.glide.RequestBuilder;
import com.norrinix.thirdparty.glide.load.DataSource;
import com.norrinix.thirdparty.glide.load.engine.DiskCacheStrategy;
import com.norrinix.thirdparty.glide.load.engine.GlideException;
import com.norrinix.thirdparty.glide.request.RequestListener;
import com.norrinix.thirdparty.glide.request.RequestOptions;
import com.norrinix.thirdparty.glide.request.target.SimpleTarget;
import com.norrinix.thirdparty.glide.request.target.Target;
import com.norrinix.thirdparty.glide.request.transition.Transition;
import com.norrinix.view.EasyVideoView;
import com.norrinix.FailureAdEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 原生广告view持有者
 */
public class NativeAdViewHolder {

    /**
     * Log tag passed to every LogUtil call in this holder.
     */
    public final String TAG = "NativeAdViewHolder";
    /***
     * 主图
     */
    public static final String TAG_MAIN_IMAGE = "MainImageView";
    /**
     * 小图标
     */
    public static final String TAG_ICON_IMAGE = "IconImageView";
    /**
     * 3连图
     */
    public static final String TAG_GROUP_IMAGE = "GroupImageView";
    /**
     * 3连图第一张
     */
    public static final String TAG_GROUP_IMAGE1 = "GroupImageView1";
    /**
     * 3连图第二张
     */
    public static final String TAG_GROUP_IMAGE2 = "GroupImageView2";
    /**
     * 3连图第三张
     */
    public static final String TAG_GROUP_IMAGE3 = "GroupImageView3";
    /**
     * 标题
     */
    public static final String TAG_TITLE = "TitleTextView";
    /**
     * 描述
     */
    public static final String TAG_DESC = "DescTextView";
    /**
     * 点击按钮
     */
    public static final String TAG_CREATIVE_BUTTON = "CreativeButton";
    /***
     * 广告标识
     */
    public static final String TAG_AD_FLAG = "AdFlagTextView";
    /**
     * 视频容器
     */
    public static final String TAG_VIDEO_VIEW_GROUP = "VideoViewGroup";
    /**
     * 广告logo
     */
    public static final String TAG_AD_LOGO_IMAGE = "AdLogoImageView";
    /**
     * 广告标识图片
     */
    public static final String TAG_AD_FLAG_IMAGE = "AdFlagImageView";
    /**
     * 应用名称
     */
    public static final String TAG_APP_NAME = "AppNameTextView";
    /**
     * 广告来源
     */
    public static final String TAG_AD_SOURCE = "AdSourceTextView";
    /**
     * ReaperAdSourceView
     */
    public static final String TAG_REAPER_AD_SOURCE_VIEW = "ReaperAdSourceView";
    /**
     * 应用权限
     */
    public static final String TAG_APP_PERMISSION_TEXTVIEW = "AppPermissionTextView";
    /**
     * 应用隐私协议
     */
    public static final String TAG_APP_PRIVACY_TEXTVIEW = "AppPrivacyTextView";
    /**
     * 应用功能介绍
     */
    public static final String TAG_APP_FUNCTION_DESC_TEXTVIEW = "FunctionDescTextView";
    /**
     * 广告关闭点击
     */
    public static final String TAG_AD_CLOSE_VIEW = "AdCloseView";
    /**
     * Banner宽
     */
    public static final String TAG_AD_VIEW_WIDTH = "AdViewWidth";
    /***
     * Banner高
     */
    public static final String TAG_AD_VIEW_HEIGHT = "AdViewHeight";
    /**
     * 毛玻璃背景
     */
    public static final String TAG_BACKGROUND_VIEW = "BackgroundView";
    /**
     * AppMiitInfoView
     */
    public static final String TAG_APP_MIIT_INFO_VIEW = "AppMiitInfoView";
    /**
     * 根布局
     */
    public ViewGroup mView;
    /**
     * onAd监听
     */
    public NativeAdListener mListener;
    /**
     * 原生广告回调
     */
    public SimpleNativeAdCallBack mNativeAdCallBack;
    /**
     * 广告渲染监听
     */
    public NativeAdRenderListener mRenderListener;
    /**
     * 上下文
     */
    public Context mContext;
    /**
     * 毛玻璃背景
     */
    public View mBackgroundView;
    /**
     * 主图
     */
    public ImageView mMainImageView;
    /**
     * 3连图第一张图
     */
    public ImageView mGroupImageView1;
    /**
     * 3连图第二张图
     */
    public ImageView mGroupImageView2;
    /**
     * 3连图第三张图
     */
    public ImageView mGroupImageView3;
    /**
     * 小图标
     */
    public ImageView mIconImageView;
    /**
     * 标题
     */
    public TextView mTitleTextView;
    /**
     * 描述
     */
    public TextView mDescTextView;
    /**
     * 点击按钮
     */
    public View mCreativeButton;
    /***
     * 广告标识文本
     */
    public TextView mAdFlagTextView;
    /**
     * 视频容器
     */
    public ViewGroup mVideoViewGroup;
    /**
     * 视频
     */
    public View mVideoView;
    /**
     * 广告logo
     */
    public ImageView mAdSourceLogView;
    /**
     * 广告标识图片
     */
    public ImageView mAdFlagImageView;
    /**
     * 应用名称
     */
    public TextView mAppNameTextView;
    /**
     * 广告来源
     */
    public TextView mAdSourceTextView;
    /***
     * 广告来源view
     */
    public AdSourceView mAdSourceView;


    /**
     * 应用权限
     */
    public TextView mAppPermissionTextView;
    /**
     * 应用隐私协议
     */
    public TextView mAppPrivacyTextView;
    /**
     * 应用功能介绍
     */
    public TextView mFunctionDescTextView;
    /**
     * 广告关闭按钮
     */
    public View mAdCloseView;
    /**
     * AppMiitInfoView
     */
    public AppMiitInfoView mAppMiitInfoView;

    /**
     * 布局是否被加载了
     */
    public boolean mInflateLayout;
    /**
     * 广告数据信息
     */
    public AdInfoBase mAdInfo;
    /**
     * 按下X
     */
    public int mDownX, mDownY;
    /**
     * 抬起X
     */
    public int mUpX, mUpY;
    /***
     * 开始渲染的时候的系统时间，渲染
     */
    public long mStartRenderTime;
    /**
     * 渲染某个tag
     */
    public List<String> renderTags;

    /**
     * Set by the first addComma call so that later calls put ", " before their entry. It is never
     * reset, so it only shapes the constructor's debug string.
     */
    public boolean isStart;

    /**
     * 禁用广告标记
     */
    public boolean mDisableAdFlag;
    /**
     * lottie 动画View
     */
    public ReaperLottieAnimationView lottieAnimateView;

    /**
     * 是否回调渲染成功
     * true:回调，false:未回调
     */
    public boolean isCallbackRender;
    /**
     * 加载图成功之后，才渲染成功
     */
    public boolean isRenderSuccessWithLoadImage;
    /***
     * 联盟为广点通广告时，是否隐藏"ReaperAdSourceView"，默认为隐藏
     */
    public boolean isGoneReaperAdFlagWithGdtAd;

    /**
     * Delegates with goneReaperFlagWithGdt set to true, the same value the field is given by
     * default.
     */
    public NativeAdViewHolder(Context context, NativeViewBinder binder, NativeAdListener listener,
                              SimpleNativeAdCallBack nativeAdCallBack, NativeAdRenderListener renderListener) {
        this(context, binder, listener, nativeAdCallBack, renderListener, true);
    }

    /**
     * Holder
     *
     * @param context              context
     * @param binder               binder
     * @param listener             监听
     * @param nativeAdCallBack     原生广告回调
     * @param renderListener       渲染监听
     * @param goneReaperFlagWithGdt {@link #isGoneReaperAdFlagWithGdtAd}
     */
    public NativeAdViewHolder(Context context, NativeViewBinder binder, NativeAdListener listener,
                              SimpleNativeAdCallBack nativeAdCallBack, NativeAdRenderListener renderListener,
                              boolean goneReaperFlagWithGdt) {
        // Synchronized because tags are added here and removed from image-loader and
        // video-download callbacks while rendering is still running.
        renderTags = Collections.synchronizedList(new ArrayList<String>());
        isCallbackRender = false;
        // By default render success waits for image loads. The ad's
        // "render_success_with_load_image" extra can turn that off below.
        isRenderSuccessWithLoadImage = true;
        isGoneReaperAdFlagWithGdtAd = true;
        // The application context is used for inflation, resources and every image load, so the
        // holder does not keep an Activity reference.
        this.mContext = context.getApplicationContext();
        this.mListener = listener;
        this.mNativeAdCallBack = nativeAdCallBack;
        mRenderListener = renderListener;
        mStartRenderTime = System.currentTimeMillis();

        isGoneReaperAdFlagWithGdtAd = goneReaperFlagWithGdt;
        try {
            StringBuilder builder = new StringBuilder("NativeViewBinder[");

            // With no parent given, the root's XML layout params are not applied. The banner
            // branch sets explicit params, and setParentViewGroup attaches the view later.
            mView = (ViewGroup) LayoutInflater.from(mContext).inflate(binder.getLayoutId(), null, false);
            // The callback first receives the inflated root. setParentViewGroup later replaces it
            // with the container.
            mNativeAdCallBack.setAdView(mView);
            mAdInfo = mNativeAdCallBack.getAdInfo();
            // The extra is optional, and the default stays when it is absent. A value of another
            // type throws ClassCastException, which the outer catch absorbs, leaving
            // mInflateLayout false.
            Boolean renderSuccessFlag = (Boolean) mAdInfo.getExtra("render_success_with_load_image");
            if (null != renderSuccessFlag) {
                isRenderSuccessWithLoadImage = renderSuccessFlag;
            }

            // Banner and background binders are handled as alternatives. A binder that is both is
            // treated only as a banner, so no background view is looked up for it.
            if (binder instanceof BannerPositionViewBinder) {
                addComma(builder);
                BannerPositionViewBinder binderBanner = (BannerPositionViewBinder) binder;
                mDisableAdFlag = binderBanner.isDisableAdFlag();
                int width = binderBanner.getWidth();
                int height = binderBanner.getHeight();

                // Both sizes are converted to pixels for the root's layout params and logged in dp
                // and px.
                int widthPx = DimenUtils.dipToPx(mContext, width);
                int heightPx = DimenUtils.dipToPx(mContext, height);
                builder.append(TAG_AD_VIEW_WIDTH + ": " + width + "dp(" + widthPx + "px)");
                builder.append(", " + TAG_AD_VIEW_HEIGHT + ": " + height + "dp(" + heightPx + "px)");
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(widthPx, heightPx);
                mView.setLayoutParams(lp);
            } else if (binder instanceof NativeWithBackgroundViewBinder) {
                NativeWithBackgroundViewBinder mBinder = (NativeWithBackgroundViewBinder) binder;
                mBackgroundView = mView.findViewById(mBinder.getBackgroundView());
                addComma(builder);
                builder.append(TAG_BACKGROUND_VIEW);
                // The background tag is added only when the view was found. setBackground clears
                // it, and showMainView drops it for content types that show no background.
                if (null != mBackgroundView) {
                    addRenderTag(TAG_BACKGROUND_VIEW);
                }
            }

            // Checked apart from the chain above, so a banner or background binder can also carry
            // the MIIT info view.
            if (binder instanceof NativeWithAppMiitViewBinder) {
                NativeWithAppMiitViewBinder binderWithAppMiit = (NativeWithAppMiitViewBinder) binder;
                mAppMiitInfoView = mView.findViewById(
                        binderWithAppMiit.getAppMiitInfoView());
                addComma(builder);
                builder.append(TAG_APP_MIIT_INFO_VIEW);
            }

            // Every lookup below may return null when the layout lacks that id, and later code
            // skips null views. Only the main image, the three group images and the icon add
            // render tags here. Render success therefore waits only on those slots. The ad flag
            // image and source logo load without being waited on.
            mMainImageView = mView.findViewById(binder.getMainImageView());
            if (null != mMainImageView) {
                addComma(builder);
                builder.append(TAG_MAIN_IMAGE);
                addRenderTag(TAG_MAIN_IMAGE);
            }
            mGroupImageView1 = mView.findViewById(binder.getGroupImageView1());
            if (null != mGroupImageView1) {
                addComma(builder);
                builder.append(TAG_GROUP_IMAGE1);
                addRenderTag(TAG_GROUP_IMAGE1);
            }
            mGroupImageView2 = mView.findViewById(binder.getGroupImageView2());
            if (null != mGroupImageView2) {
                addComma(builder);
                builder.append(TAG_GROUP_IMAGE2);
                addRenderTag(TAG_GROUP_IMAGE2);
            }
            mGroupImageView3 = mView.findViewById(binder.getGroupImageView3());
            if (null != mGroupImageView3) {
                addComma(builder);
                builder.append(TAG_GROUP_IMAGE3);
                addRenderTag(TAG_GROUP_IMAGE3);
            }
            mIconImageView = mView.findViewById(binder.getIconImageView());
            if (null != mIconImageView) {
                addComma(builder);
                builder.append(TAG_ICON_IMAGE);
                addRenderTag(TAG_ICON_IMAGE);
            }

            // No tag is added for the video container. showVideoView adds TAG_VIDEO_VIEW_GROUP
            // only when it actually starts a download.
            mVideoViewGroup = mView.findViewById(binder.getVideoView());
            if (null != mVideoViewGroup) {
                addComma(builder);
                builder.append(TAG_VIDEO_VIEW_GROUP);
            }

            mCreativeButton = mView.findViewById(binder.getCreativeButton());
            if (null != mCreativeButton) {
                addComma(builder);
                builder.append(TAG_CREATIVE_BUTTON);
            }

            mTitleTextView = mView.findViewById(binder.getTitleTextView());
            if (null != mTitleTextView) {
                addComma(builder);
                builder.append(TAG_TITLE);
            }
            mDescTextView = mView.findViewById(binder.getDescTextView());
            if (null != mDescTextView) {
                addComma(builder);
                builder.append(TAG_DESC);
            }
            mAdFlagTextView = mView.findViewById(binder.getAdFlagTextView());
            if (null != mAdFlagTextView) {
                addComma(builder);
                builder.append(TAG_AD_FLAG);
            }
            mAdSourceLogView = mView.findViewById(binder.getAdSourceLogoView());
            if (null != mAdSourceLogView) {
                addComma(builder);
                builder.append(TAG_AD_LOGO_IMAGE);
            }
            mAdFlagImageView = mView.findViewById(binder.getAdFlagImageView());
            if (null != mAdFlagImageView) {
                addComma(builder);
                builder.append(TAG_AD_FLAG_IMAGE);
            }
            mAppNameTextView = mView.findViewById(binder.getAppNameTextView());
            if (null != mAppNameTextView) {
                builder.append(TAG_APP_NAME);
            }
            mAdSourceTextView = mView.findViewById(binder.getAdSourceTextView());
            if (null != mAdSourceTextView) {
                addComma(builder);
                builder.append(TAG_AD_SOURCE);
            }
            mAdSourceView = mView.findViewById(binder.getAdSourceView());
            if (null != mAdSourceView) {
                addComma(builder);
                builder.append(TAG_REAPER_AD_SOURCE_VIEW);
            }
            mAppPermissionTextView = mView.findViewById(binder.getAppPermissionTextView());
            if (null != mAppPermissionTextView) {
                addComma(builder);
                builder.append(TAG_APP_PERMISSION_TEXTVIEW);
            }
            mAppPrivacyTextView = mView.findViewById(binder.getAppPrivacyTextView());
            if (null != mAppPrivacyTextView) {
                addComma(builder);
                builder.append(TAG_APP_PRIVACY_TEXTVIEW);
            }
            mFunctionDescTextView = mView.findViewById(binder.getFunctionDescTextView());
            if (null != mFunctionDescTextView) {
                addComma(builder);
                builder.append(TAG_APP_FUNCTION_DESC_TEXTVIEW);
            }

            // A close view is only looked up for dislike binders, so other layouts never get a
            // close handler.
            if (binder instanceof NativeWithDislikeViewBinder) {
                NativeWithDislikeViewBinder dislikeBinder = (NativeWithDislikeViewBinder) binder;
                mAdCloseView = mView.findViewById(dislikeBinder.getAdCloseView());
                if (null != mAdCloseView) {
                    addComma(builder);
                    builder.append(TAG_AD_CLOSE_VIEW);
                    try {
                        // A resource id of -1 keeps the layout's own drawable. The cast to
                        // ImageView and the resource lookup sit inside this try, so a close view
                        // of another type, or a bad id, only prints a stack trace and setup
                        // continues.
                        if (dislikeBinder.getCloseViewResID() != -1) {

                            ((ImageView) mAdCloseView).setImageDrawable(
                                    mContext.getResources().getDrawable(dislikeBinder.getCloseViewResID()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (binder instanceof BannerPositionViewBinder) {
                        // 按bannerViewBinder的配置显示或隐藏关闭按钮
                        mAdCloseView.setVisibility(((BannerPositionViewBinder) binder).isShowCloseView() ? View.VISIBLE : View.GONE);
                    }
                    // A click only forwards to the callback's dislike listener, passing an empty
                    // reason. The view itself is not hidden or removed here.
                    mAdCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnDislikeListener dislikeListener = mNativeAdCallBack.getOnDislikeListener();
                            if (null != dislikeListener) {
                                LogUtil.logInfoIfDebug(TAG, "onDislike. uuid: " + mNativeAdCallBack.getUUID());
                                dislikeListener.onDislike("");
                            } else {
                                LogUtil.logInfoIfDebug(TAG, "onDislike."
                                        + "OnDislikeListener is null. uuid: " + mNativeAdCallBack.getUUID());

                            }
                        }
                    });
                }
            }

            // Shows or hides the optional Lottie view according to the binder type and banner
            // config.
            checkBannerLottie(binder);

            builder.append("]");
            LogUtil.logInfoIfDebug(TAG, builder.toString());
            LogUtil.logInfoIfDebug(TAG, "isRenderSuccessWithLoadImage: "
                    + isRenderSuccessWithLoadImage + ", " + mAdInfo);
            // Reached only when every step above completed. Any exception skips this, so
            // isInflateLayout tells callers whether inflate may be used.
            mInflateLayout = true;
        } catch (Exception e) {
            // An exception here leaves the fields partly assigned, possibly with mView still null.
            // The holder stays usable only for isInflateLayout.
            e.printStackTrace();
            LogUtil.logError(TAG, "inflate layout error. message: " + e.getMessage());
        }
    }

    /**
     * @param builder builder
     */
    private void addComma(StringBuilder builder) {
        // The first call appends nothing and later calls append a separator. For example, main and
        // icon images give "NativeViewBinder[MainImageView, IconImageView".
        if (isStart) {
            builder.append(", ");
        }
        isStart = true;
    }

    /**
     * 填充数据
     *
     * @param isReaperCheckAdShow 是否为reaper渲染时检查广告展示
     * @return ViewGroup
     */
    private ViewGroup inflateWithCheckAdShow(boolean isReaperCheckAdShow) {
        // Shared by both public inflate methods. isReaperCheckAdShow decides whether show events
        // reach the listener and whether clicks are wired.
        LogUtil.logInfoIfDebug(TAG, "inflate. adInfo: " + mAdInfo.toString());
        String title = mAdInfo.getTitle();
        String desc = mAdInfo.getDesc();
        // Each text falls back to the other when it is empty. Title "" and desc "Fast" put "Fast"
        // in both views. When both are empty, showText hides both views.
        showText(mTitleTextView, TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) ? desc : title, TAG_TITLE);
        showText(mDescTextView, TextUtils.isEmpty(desc) && !TextUtils.isEmpty(title) ? title : desc, TAG_DESC);
        showText(mAppNameTextView, mAdInfo.getAppName(), TAG_APP_NAME);
        // Sizes come from the ad data. When either is 0, loadImage and setBackground use the
        // screen size instead.
        int imgWidth = mAdInfo.getImageWidth(); // 返回的尺寸
        int imgHeight = mAdInfo.getImageHeight();
        // Chooses which media slot is shown from the content type. It removes the render tags of
        // slots it hides, so success does not wait on them.
        showMainView(mAdInfo.getContentType(), mAdInfo.getImgUrl(), mAdInfo.getImgUrls(),
                imgWidth, imgHeight);

        String iconImageUrl = mAdInfo.getAppIconUrl();

        // The icon is requested at a square size taken from a dimension resource. A missing icon
        // view gives {0, 0}, and showImageView then only clears the icon tag, if one is pending.
        int[] size = getOtherImagesSize(this.mIconImageView, true);
        showImageView(mContext, mIconImageView, size[0], size[1], iconImageUrl, TAG_ICON_IMAGE);

        // An empty button text falls back to a generic label, or to a download label for
        // app-download ads.
        String creativeButtonText = mAdInfo.getBtnText();
        if (TextUtils.isEmpty(creativeButtonText)) {
            creativeButtonText = "查看详情";
            if (mAdInfo.getActionType() == AdInfoBase.ACTION_TYPE_APP_DOWNLOAD) {
                creativeButtonText = "下载";
            }
        }
        showButtonText(mCreativeButton, creativeButtonText, TAG_CREATIVE_BUTTON);
        // When the layout has the combined source view, that view handles flag and source. The
        // separate flag text, flag image, logo and source text views are then not filled.
        if (null != mAdSourceView) {
            // 禁用广告标识时，隐藏该view
            if (mDisableAdFlag) {
                ((LinearLayout) mAdSourceView).setVisibility(View.GONE);
            } else {
                mAdSourceView.setGoneSelfWithGdtAd(this.isGoneReaperAdFlagWithGdtAd);
                mAdSourceView.inflate(mAdInfo);
                mAdSourceView.setNegativeFeedbackInterface(mNativeAdCallBack);
            }
        } else {
            // The flag image wins when both its URL and its view exist, and the flag text is
            // hidden. Otherwise showAdFlagText shows the string resource and hides the flag image.
            String adFlagLogoUrl = mAdInfo.getAdFlagLogoUrl();
            if (!TextUtils.isEmpty(adFlagLogoUrl)
                    && null != mAdFlagImageView) {
                if (null != mAdFlagTextView) {
                    mAdFlagTextView.setVisibility(View.GONE);
                }
                size = getOtherImagesSize(mAdFlagImageView, false);
                showImageView(mContext, mAdFlagImageView,
                        size[0], size[1], adFlagLogoUrl, TAG_AD_FLAG_IMAGE);
            } else {
                String adFlagText = mContext.getString(R.string.reaper_ad_flag_text);
                showAdFlagText(mAdFlagTextView,
                        adFlagText, TAG_AD_FLAG);
            }
            // A logo bitmap in the ad data is used directly. Without one, the URL goes through
            // showImageView, which hides the view when the URL is empty.
            if (mAdInfo.getAdSourceLogoBitmap() == null) {
                size = getOtherImagesSize(mAdSourceLogView, false);
                showImageView(mContext, mAdSourceLogView,
                        size[0], size[1], mAdInfo.getAdSourceLogoUrl(), TAG_AD_LOGO_IMAGE);
            } else {
                if (null != mAdSourceLogView) {
                    mAdSourceLogView.setImageBitmap(mAdInfo.getAdSourceLogoBitmap());
                    LogUtil.logInfoIfDebug(TAG, "showImageView AdSourceLogView, setImageBitmap, tag: " + TAG_AD_LOGO_IMAGE);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "showImageView imageView is null, tag: " + TAG_AD_LOGO_IMAGE);
                }
            }
            showText(mAdSourceTextView, mAdInfo.getAdSourceText(), TAG_AD_SOURCE);
        }

        // 三个点击区域：应用权限、隐私协议、功能介绍
        final ReaperAppMiitInfo appMiitInfo = mNativeAdCallBack.getAppMiitInfo();
        if (mAppPermissionTextView != null) {
            mAppPermissionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                            + "mAppPermissionTextView onClick call onPermissionClick");
                    mNativeAdCallBack.onPermissionClick(mContext);
                }
            });
            if (appMiitInfo == null) {
                mAppPermissionTextView.setVisibility(View.GONE);
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mAppPermissionTextView setVisibility GONE");
            } else {
                mAppPermissionTextView.setVisibility(View.VISIBLE);
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mAppPermissionTextView setVisibility VISIBLE");
            }
        }

        if (mAppPrivacyTextView != null) {
            mAppPrivacyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                            + "mAppPrivacyTextView onClick call onPrivacyClick");
                    mNativeAdCallBack.onPrivacyClick(mContext);
                }
            });
            if (appMiitInfo == null) {
                mAppPrivacyTextView.setVisibility(View.GONE);
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mAppPrivacyTextView setVisibility GONE");
            } else {
                mAppPrivacyTextView.setVisibility(View.VISIBLE);
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mAppPrivacyTextView setVisibility VISIBLE");
            }
        }

        if (mFunctionDescTextView != null) {
            mFunctionDescTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                            + "mFunctionDescTextView onClick call onPrivacyClick");
                    mNativeAdCallBack.onFunctionDescClick(mContext);
                }
            });
            if (appMiitInfo == null) {
                mFunctionDescTextView.setVisibility(View.GONE);
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mFunctionDescTextView setVisibility GONE");
            } else {
                mFunctionDescTextView.setVisibility(View.VISIBLE);
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mFunctionDescTextView setVisibility VISIBLE");
            }
        }

        // The MIIT view gets the info only for app-download ads. Other action types pass null.
        if (mAppMiitInfoView != null) {
            if (mAdInfo.getActionType() == AdInfoBase.ACTION_TYPE_APP_DOWNLOAD) {
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mAdInfo.getActionType() == AdInfoBase.ACTION_TYPE_APP_DOWNLOAD");
                mAppMiitInfoView.setReaperAppMiitInfo(appMiitInfo);
            } else {
                LogUtil.logInfoIfDebug(TAG, "inflateWithCheckAdShow "
                        + "mAdInfo.getActionType() != AdInfoBase.ACTION_TYPE_APP_DOWNLOAD");
                mAppMiitInfoView.setReaperAppMiitInfo(null);
            }
        }

        // 设置展示检测
        setCheckingShow(mAdInfo, isReaperCheckAdShow);

        // Only check-show mode wires clicks. The root reports an ad click and the creative button
        // reports a component click. After plain inflate, no touch handling is added here.
        if (isReaperCheckAdShow) {
            //点击事件
            setOnClickListener(mView, false);
            setOnClickListener(mCreativeButton, true);
        }
        // 判断渲染是否成功
        checkRenderSuccess();
        // The checkRenderSuccess call just before covers layouts with nothing pending, such as a
        // text ad with no image views, which succeed right away. Loads still running report later
        // through renderImageSuccess or renderImageFailed.
        return mView;
    }

    /**
     * 获取大小
     *
     * @param view    view
     * @param isSmall 是否为小图标
     * @return 返回宽高[width,height]
     */
    private int[] getOtherImagesSize(ImageView view, boolean isSmall) {
        // A missing view gives {0, 0}. Callers pass this to showImageView, which loads nothing for
        // a null view.
        if (null == view) {
            return new int[]{0, 0};
        }
        int width = 0;
        int height = 0;
        Resources resources = mContext.getResources();
        if (null == resources) {
            return new int[]{width, height};
        }

        // Small means the square app icon. Otherwise the width and height come from the ad-flag
        // dimension resources.
        if (isSmall) {
            width = resources.getDimensionPixelSize(R.dimen.reaper_common_app_icon_size);
            height = width;
        } else {
            width = resources.getDimensionPixelSize(R.dimen.reaper_common_ad_flag_width);
            height = resources.getDimensionPixelSize(R.dimen.reaper_common_ad_flag_height);
        }
        LogUtil.logInfoIfDebug(TAG, "getOtherImagesSize imageWidth:" + width + ",imageHeight:" + height);
        return new int[]{width, height};
    }

    /**
     * 设置展示检测
     *
     * @param adInfo              adInfo
     * @param isReaperCheckAdShow 是否reaper渲染时检测广告展示
     */
    private void setCheckingShow(final AdInfoBase adInfo, final boolean isReaperCheckAdShow) {
        LogUtil.logInfoIfDebug(TAG, "setCheckingShow " + adInfo);
        // mView is declared as a ViewGroup, so this check passes whenever inflation produced a
        // root.
        if (mView instanceof ViewGroup) {
            // An EmptyView already in the layout is reused, so repeated inflate calls do not stack
            // watchers. The reused watcher keeps the callback, and the isReaperCheckAdShow value,
            // from the call that created it.
            EmptyView emptyView = EmptyView.findEmptyView(mView);
            if (emptyView == null) {
                LogUtil.logInfoIfDebug(TAG, "setCheckingShow emptyView is null, create it");
                emptyView = new EmptyView(mContext, mView);
                emptyView.setUuid(adInfo.getUuid());
                // Attaching to a window registers the ad for interaction. A show event acts only
                // in check-show mode. A close event always forwards a dismiss to the listener.
                emptyView.setCallback(new EmptyView.Callback() {
                    @Override
                    public void onAttachedToWindow() {
                        LogUtil.logInfoIfDebug(TAG, "setCheckingShow, onAttachedToWindow: " + adInfo);
                        mNativeAdCallBack.registerViewForInteraction();
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.logInfoIfDebug(TAG, "setCheckingShow, onAdShow: " + adInfo);
                        if (isReaperCheckAdShow) {
                            LogUtil.logInfoIfDebug(TAG, "setCheckingShow, isReaperCheckAdShow is true, onAdShow: "
                                    + adInfo);
                            AdKeys ad = mNativeAdCallBack.getAd();
                            if (ad instanceof AdInfo2) {


                                // For AdInfo2 ads, the Activity found from the root view is
                                // recorded as the display activity before the show is reported.
                                Activity act = ViewActivityUtils.getActivity(mView);
                                LogUtil.logInfoIfDebug(TAG, "setCheckingShow, onAdShow, activity: " + act);
                                ((AdInfo2) ad).setDisplayActivity(act);
                            }
                            if (adInfo instanceof AdInfo) {
                                ((AdInfo) adInfo).onAdShow(mView);
                            }
                            if (null != mListener) {
                                // Listener callbacks are posted to the main thread, whatever
                                // thread the watcher reports on.
                                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                    @Override
                                    public void run() {
                                        LogUtil.logInfoIfDebug(TAG, "setCheckingShow, callback onNativeAdShow: "
                                                + adInfo);
                                        mListener.onNativeAdShow(mNativeAdCallBack);
                                    }
                                });
                            }
                        } else {
                            LogUtil.logInfoIfDebug(TAG, "setCheckingShow, isReaperCheckAdShow is false, "
                                    + "ignore. onAdShow: " + adInfo);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.logInfoIfDebug(TAG, "setCheckingShow, onAdClosed: " + adInfo);
                        if (null != mListener) {
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    mListener.onNativeAdDismiss(mNativeAdCallBack);
                                }
                            });
                        }
                    }
                });
                ((ViewGroup) mView).addView(emptyView);
            } else {
                LogUtil.logInfoIfDebug(TAG, "setCheckingShow emptyView is not null");
            }
            // Set on both a new and a reused watcher, so each inflate re-arms show checking.
            emptyView.setNeedCheckingShow(true);
        } else {
            LogUtil.logInfoIfDebug(TAG, "setCheckingShow mView is not ViewGroup, ignore");
        }
    }

    private void showMainView(int contentType, String imgUrl, List<String> imgUrls,
                              int imgWidth, int imgHeight) {
        LogUtil.logInfoIfDebug(TAG, "showMainView, contentType: " + getContentTypeDesc(contentType));
        // The codes match getContentTypeDesc: 2 is picture, 3 is picture with text, 4 is video, 5
        // is multiple pictures. Any other value, including 1 for text, shows no media.
        switch (contentType) {
            case 2:
            case 3: {
                hideGroupImageViews();
                hideVideoViewGroup();
                showMainImageView(imgUrl, imgWidth, imgHeight);
                // For the picture types the same image is also blurred into the background view,
                // which keeps TAG_BACKGROUND_VIEW pending until that load ends.
                setBackground(mContext, imgWidth, imgHeight, imgUrl, TAG_BACKGROUND_VIEW);
                break;
            }
            case 4: {
                hideMainImageViews();
                hideGroupImageViews();
                showVideoView(TAG_VIDEO_VIEW_GROUP);
                // Video uses imgUrl as its background. Hiding the image slots removes their tags
                // without a check, so this call reports success if nothing else is pending, for
                // example when no download started and there is no background view.
                setBackground(mContext, imgWidth, imgHeight, imgUrl, TAG_BACKGROUND_VIEW);
                checkRenderSuccess();
                break;
            }
            case 5: {
                // The multi-picture type shows no background, so its tag is dropped.
                removeRenderTag(TAG_BACKGROUND_VIEW);
                // All three group views are needed. Otherwise the first URL goes to the main
                // image, and the group views and their tags are dropped.
                if (null == mGroupImageView1
                        || null == mGroupImageView2
                        || null == mGroupImageView3) {
                    LogUtil.logInfoIfDebug(TAG, "showMainView, no GroupImageView, show MainImageView");
                    hideGroupImageViews();
                    if (null != imgUrls && !imgUrls.isEmpty()) {
                        showMainImageView(imgUrls.get(0), imgWidth, imgHeight);
                    }
                } else {
                    // The main image and its tag are dropped before the group loads start.
                    hideMainImageViews();
                    showGroupImage(mContext, imgUrls, imgWidth, imgHeight);
                }
                break;
            }
            default: {
                hideMainImageViews();
                hideGroupImageViews();
                hideVideoViewGroup();
                // Nothing loads in this case, so the background tag is dropped and success is
                // checked right away.
                removeRenderTag(TAG_BACKGROUND_VIEW);
                checkRenderSuccess();
                break;
            }
        }
    }

    /**
     * 检查渲染是否成功
     */
    synchronized private void checkRenderSuccess() {
        // Synchronized with the success and failure paths. The latch makes a second call after
        // success a no-op.
        if (isCallbackRender) {
            LogUtil.logInfoIfDebug(TAG, "checkRenderSuccess "
                    + " already callback render success, ignore");
            return;
        }
        // When the ad data disables waiting for images, the first check reports success whatever
        // tags are still pending.
        if (!isRenderSuccessWithLoadImage) {
            LogUtil.logInfoIfDebug(TAG, "checkRenderSuccess "
                    + " ignore load image result, callback render success");
            callbackRenderSuccess();
            return;
        }

        // An empty list means every tracked slot finished. Success is reported and Glide's memory
        // cache is cleared.
        if (renderTags.isEmpty()) {
            LogUtil.logInfoIfDebug(TAG, "checkRenderSuccess. renderTags is empty. callback render success");
            callbackRenderSuccess();
            clearGlideMemory();
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkRenderSuccess. renderTags is not empty. waiting render next tag");
        }

    }

    /**
     * 清空缓存
     */
    private void clearGlideMemory() {
        // Posted to the main thread because Glide's clearMemory must run there.
        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
            @Override
            public void run() {
                Glide.get(mContext).clearMemory();
            }
        });
    }

    /**
     * 回调渲染成功
     */
    private void callbackRenderSuccess() {
        // The latch is set before anything is posted, so a later check inside the same
        // synchronized flow does not report again.
        isCallbackRender = true;
        if (null == mRenderListener) {
            LogUtil.logInfoIfDebug(TAG, "callbackRenderSuccess. RenderListener is null");
        } else {
            LogUtil.logInfoIfDebug(TAG, "callbackRenderSuccess. callback onRenderSuccess, "

                    + " render success");
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    mRenderListener.onRenderSuccess(mNativeAdCallBack);
                }
            });
        }
        // The render result is reported to Tracker through AsyncHandler, with the start time
        // recorded in the constructor.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                FailureAdEvent event = new FailureAdEvent(mStartRenderTime, new AdInfo2(mAdInfo.getParams()));
                event.setSuccess();
                Tracker.getInstance().reportAdRender(mContext, event);
            }
        });
    }

    /**
     * 渲染失败
     */
    synchronized private void renderImageFailed(final String msg) {
        // The listener is notified only when one is set and tags are still pending. Clearing the
        // list keeps a second failure from calling onRenderFail again. The call runs on whatever
        // thread reported the failure.
        if (null != mRenderListener && !renderTags.isEmpty()) {
            renderTags.clear();
            mRenderListener.onRenderFail(mNativeAdCallBack, msg);
        }
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                FailureAdEvent event = new FailureAdEvent(mStartRenderTime, new AdInfo2(mAdInfo.getParams()));
                event.fail(msg, "0");
                Tracker.getInstance().reportAdRender(mContext, event);
            }
        });
        clearGlideMemory();
    }

    /**
     * 渲染成功
     *
     * @param tag 渲染成功的view的tag
     */
    synchronized private void renderImageSuccess(String tag) {
        // Removes one pending entry and then checks whether the list is now empty.
        removeRenderTag(tag);
        checkRenderSuccess();
    }

    /**
     * The list allows duplicates, so each add needs its own remove before success can be reported.
     */
    private void addRenderTag(String tag) {
        LogUtil.logInfoIfDebug(TAG, "addRenderTag. tag: " + tag);
        renderTags.add(tag);
    }

    /**
     * Removing a tag that is not pending only logs. This lets hide and skip paths call it freely.
     */
    private void removeRenderTag(String tag) {
        if (renderTags.contains(tag)) {
            LogUtil.logInfoIfDebug(TAG, "removeRenderTag. is Render Tag, tag: " + tag);
            renderTags.remove(tag);
        } else {
            LogUtil.logInfoIfDebug(TAG, "removeRenderTag. not Render Tag, tag: " + tag);
        }
    }

    /**
     * 显示文本
     *
     * @param textView 文本view
     * @param text     文本
     * @param tag      tag
     */
    private void showText(TextView textView, String text, String tag) {
        // Empty text hides the view rather than leaving old text. A missing view only logs.
        if (null != textView) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                LogUtil.logInfoIfDebug(TAG, "showText "
                        + " tag: " + tag
                        + ", text: " + text);
            } else {
                textView.setVisibility(View.GONE);
                LogUtil.logInfoIfDebug(TAG, "showText text is empty, set visibility GONE. tag: " + tag);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "showText textView is null"
                    + ", tag: " + tag);
        }
    }

    /**
     * Whenever the text view exists, the flag image is hidden. Empty text leaves the text view's
     * visibility as it was.
     */
    private void showAdFlagText(TextView textView, String text, String tag) {
        if (null != textView) {
            if (null != mAdFlagImageView) {
                mAdFlagImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(text)) {

                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                LogUtil.logInfoIfDebug(TAG, "showAdFlagText "
                        + " tag: " + tag
                        + ", text: " + text);
            } else {
                LogUtil.logInfoIfDebug(TAG, "showAdFlagText text is empty, do nothing. tag: " + tag);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "showAdFlagText textView is null"
                    + ", tag: " + tag);
        }
    }

    /***
     * 显示图片
     * @param context context
     * @param imageView imageView
     * @param width width
     * @param height height
     * @param imageUrl imageUrl
     * @param tag tag
     */
    private void showImageView(Context context, ImageView imageView, int width, int height, String imageUrl,
                               String tag) {
        // Read once before loading, so this call's success bookkeeping depends on whether the tag
        // was pending at entry.
        boolean isRenderTag = renderTags.contains(tag);
        if (null != imageView) {
            if (!TextUtils.isEmpty(imageUrl)) {
                LogUtil.logInfoIfDebug(TAG, "showImageView"
                        + " load image url into image view, set visibility VISIBLE. tag: "
                        + tag + ", isRenderTag: " + isRenderTag + ", imageUrl: " + imageUrl);
                // The ratio is height over width. A 1280 by 720 image gives 720 / 1280 = 0.5625.
                if (imageView instanceof HorizonRoundCornImageView) {
                    ((HorizonRoundCornImageView) imageView).setHeightWidthRate((float) height / (float) width);
                }
                imageView.setVisibility(View.VISIBLE);
                // Without a render listener, nothing waits for the load: the image is loaded
                // straight into the view and the tag counts as done at once.
                if (mRenderListener == null) {
                    Glide.with(context).load(imageUrl).into(imageView);
                    if (isRenderTag) {
                        renderImageSuccess(tag);
                    }
                } else {
                    // With a render listener, loadImage counts the tag only after the image is
                    // ready, or reports failure.
                    loadImage(context, imageView, imageUrl, width, height, tag, isRenderTag);
                }
            } else {
                LogUtil.logInfoIfDebug(TAG, "showImageView"
                        + " imageUrl is empty, set visibility GONE. tag: " + tag);
                // An empty URL hides the view, and a pending tag counts as done.
                imageView.setVisibility(View.GONE);
                if (isRenderTag) {
                    renderImageSuccess(tag);
                }
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "showImageView imageView is null, tag: " + tag);
            if (isRenderTag) {
                renderImageSuccess(tag);
            }
        }
    }

    /**
     * 毛玻璃背景设置
     *
     * @param context  context
     * @param width    width
     * @param height   height
     * @param imageUrl imageUrl
     * @param tag      tag
     */
    private void setBackground(Context context, int width, int height, final String imageUrl, final String tag) {

        if (mBackgroundView != null) {

            // A 0 size from the ad data is replaced by the screen size, so the override below
            // always has positive dimensions.
            if (width == 0 || height == 0) {
                width = DimenUtils.getScreenWidthPx(context);
                height = DimenUtils.getScreenHeightPx(context);
            }
            LogUtil.logInfoIfDebug(TAG, "setBackground "
                    + "set background width:" + width
                    + ", height:" + height
                    + ", imageUrl:" + imageUrl);

            if (!TextUtils.isEmpty(imageUrl)) {
                RequestOptions options = getRequestOptions(width, height, Priority.HIGH);
                RequestBuilder<Drawable> builder =
                        Glide.with(context)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The size and priority options come first, then the blur transform. The result
                // goes to a SimpleTarget, so the drawable is set as the view's background rather
                // than into an ImageView.
                builder.apply(options)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(mContext, 25, 4)))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                // The tag is counted only if still pending. After a failure
                                // cleared the list, a late load does not count.
                                mBackgroundView.setBackground(resource);
                                if (renderTags.contains(tag)) {
                                    renderImageSuccess(tag);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                LogUtil.logInfoIfDebug(TAG, "setBackground onLoadFailed, tag: " + tag);
                                // A failure is reported only while the tag is pending, so a
                                // background load does not fail a render that no longer tracks it.
                                if (renderTags.contains(tag)) {
                                    renderImageFailed("setBackground. load background image failed");
                                }
                            }

                        });
            } else {
                // An empty URL leaves the background unchanged, and the tag counts as done.
                if (renderTags.contains(tag)) {
                    renderImageSuccess(tag);
                }
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "setBackground "
                    + "set background mBackgroundView is null. width:" + width
                    + ", height:" + height
                    + ", imageUrl:" + imageUrl);
        }
    }

    private RequestOptions getRequestOptions(int width, int height, Priority priority) {
        // Fit-center scaling with the given priority and an explicit target size. Both loadImage
        // and setBackground use it.
        RequestOptions requestOptions = new RequestOptions().fitCenter();
        requestOptions.priority(priority);
        requestOptions.override(width, height);
        return requestOptions;
    }

    /***
     * 渲染加载图片，所有tag成功后才会算作渲染成功
     * @param context context
     * @param image image
     * @param imageUrl imageUrl
     * @param width width
     * @param height height
     * @param tag tag
     * @param isRenderTag 是否为渲染tag
     */
    private void loadImage(Context context, final ImageView image, String imageUrl, int width,
                           int height, final String tag, final boolean isRenderTag) {
        try {
            LogUtil.logInfoIfDebug(TAG, "loadImage tag:" + tag + ",width:" + width + ",height:" + height);
            // As in setBackground, a 0 size becomes the screen size.
            if (width == 0 || height == 0) {
                width = DimenUtils.getScreenWidthPx(context);
                height = DimenUtils.getScreenHeightPx(context);
            }
            LogUtil.logInfoIfDebug(TAG, "loadImage fixed width:" + width + ",height:" + height);
            final RequestOptions options = getRequestOptions(width, height, Priority.HIGH);
            RequestBuilder<Drawable> builder =
                    Glide.with(context)
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            final Context finalContext = context;
            // preload fetches the image into Glide's caches with the listener attached. When it is
            // ready, a second request with the same URL and options loads into the view, and the
            // RESOURCE disk strategy lets it reuse the cached result. The tag counts as soon as
            // the first request is ready.
            builder.apply(options)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            String error = e.getMessage();
                            LogUtil.logInfoIfDebug(TAG,
                                    "loadImage#onLoadFailed tag " + tag + ", error:" + error);
                            if (isRenderTag) {
                                renderImageFailed(error);
                            }
                            // Returning false from either listener method lets Glide continue its
                            // own handling of the request.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            LogUtil.logInfoIfDebug(TAG, "loadImage#onResourceReady tag " + tag);
                            RequestBuilder<Drawable> builderBefore =
                                    Glide.with(finalContext)
                                            .load(imageUrl)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            builderBefore.apply(options).into(image);
                            if (isRenderTag) {
                                renderImageSuccess(tag);
                            }
                            return false;
                        }
                    })
                    .preload();

        } catch (Throwable e) {
            // Any exception during setup only prints a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 显示按钮文本
     *
     * @param button 按钮view
     * @param text   文本
     * @param tag    tag
     */
    private void showButtonText(View button, String text, String tag) {
        // Only a TextView receives the text. Other button views are just made visible.
        if (null != button) {
            if (!TextUtils.isEmpty(text)) {
                button.setVisibility(View.VISIBLE);
                if (button instanceof TextView) {
                    ((TextView) button).setText(text);
                }
                LogUtil.logInfoIfDebug(TAG, "showButtonText "
                        + " tag: " + tag + ", buttonText: " + text);
            } else {
                button.setVisibility(View.GONE);
                LogUtil.logInfoIfDebug(TAG, "showButtonText buttonText is empty,"
                        + " set visibility GONE. tag: " + tag);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "showButtonText button is null, tag: " + tag);
        }
    }

    /**
     * 显示3图
     *
     * @param context        mContext
     * @param imgUrlList     3图图片url集合
     * @param groupImgWidth  图片控件宽
     * @param groupImgHeight 图片控件高
     */
    private void showGroupImage(Context context, List<String> imgUrlList, int groupImgWidth, int groupImgHeight) {
        // A group layout with no URLs counts as a render failure rather than an empty render.
        if (imgUrlList == null || imgUrlList.isEmpty()) {
            LogUtil.logError(TAG, "showGroupImage. imageUrlList is null or empty");
            renderImageFailed("showGroupImage. imageUrlList is null or empty");
            return;
        }
        ImageView[] groupImgViews = new ImageView[3];
        groupImgViews[0] = mGroupImageView1;
        groupImgViews[1] = mGroupImageView2;
        groupImgViews[2] = mGroupImageView3;

        int nativeAdMaterialCount = groupImgViews.length;
        // At most three URLs are used, and extra ones are ignored. Tags are built from the index:
        // index 0 gives "GroupImageView1", matching TAG_GROUP_IMAGE1.
        for (int imgIndex = 0; imgIndex < imgUrlList.size(); imgIndex++) {
            // 只处理三张图的情况
            if (imgIndex < nativeAdMaterialCount) {
                String imgUrl = imgUrlList.get(imgIndex);
                showImageView(context, groupImgViews[imgIndex], groupImgWidth,
                        groupImgHeight, imgUrl, TAG_GROUP_IMAGE + (imgIndex + 1));
            }
        }
    }

    private void showMainImageView(String imageUrl, int imgWidth, int imgHeight) {
        LogUtil.logInfoIfDebug(TAG, "showMainImageView. imgUrl: " + imageUrl);
        // Goes through showImageView, so an empty URL hides the main image and counts its tag as
        // done.
        showImageView(mContext, mMainImageView, imgWidth, imgHeight, imageUrl, TAG_MAIN_IMAGE);
    }

    private void showVideoView(final String tag) {

        if (null != mVideoViewGroup) {
            final String videoUrl = mAdInfo.getVideoUrl();
            // A download starts only when no video view exists yet and a URL is present. Otherwise
            // any existing view, for example one given through setVideoView, is attached, or the
            // container is hidden.
            if (null == mVideoView
                    && !TextUtils.isEmpty(videoUrl)) {
                LogUtil.logInfoIfDebug(TAG, "showVideoView, "
                        + "video view is null and videoUrl is not empty. tag: " + tag + ", videoUrl: " + videoUrl);
                EasyVideoView videoView = new EasyVideoView(mContext);
                // Added here so that render success waits for the download to finish.
                renderTags.add(tag);
                NativeVideoDownloadManager.getInstance().showVideo(mContext, mAdInfo.getUuid(), videoUrl,
                        new NativeVideoDownloadManager.DownloadListener() {
                            @Override
                            public void downloadSuccess(String filePath) {
                                LogUtil.logInfoIfDebug(TAG, "showVideoView downloadSuccess filePath: " + filePath);
                                // The player is configured, stored and attached before the tag is
                                // counted, so success is never reported ahead of the view.
                                setVideoView(videoView, filePath);
                                mVideoView = videoView;
                                addVideoView(tag);
                                renderImageSuccess(tag);
                            }

                            @Override
                            public void downloadFail(String msg) {
                                LogUtil.logInfoIfDebug(TAG, "showVideoView downloadFail:" + msg);
                                // For AdInfo ads, a failed download is reported as a video error
                                // before the render failure.
                                if (mAdInfo instanceof AdInfo) {
                                    ((AdInfo) mAdInfo).onVideoAdError(0);
                                }
                                renderImageFailed(msg);
                            }
                        });
            } else {
                addVideoView(tag);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "showVideoView, video view group is null, tag: " + tag);
        }
    }

    private void addVideoView(String tag) {
        if (null != mVideoView) {
            // A view can have only one parent, and addView fails on a view that is still attached,
            // so the view is detached first.
            ViewGroup parent = ((ViewGroup) mVideoView.getParent());
            if (null != parent) {
                parent.removeView(mVideoView);
            }
            mVideoView.setVisibility(View.VISIBLE);
            mVideoViewGroup.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoViewGroup.addView(mVideoView, layoutParams);
            LogUtil.logInfoIfDebug(TAG, "showVideoView, set visibility VISIBLE. tag: " + tag);
        } else {
            // With no video view, the whole container is hidden.
            mVideoViewGroup.setVisibility(View.GONE);
            LogUtil.logInfoIfDebug(TAG, "showVideoView, video view is null, set visibility GONE. tag: " + tag);
        }
    }

    private void setVideoView(EasyVideoView videoView, String filePath) {
        videoView.setUri(filePath);
        // Each player event is forwarded to the matching AdInfo method when the ad data is an
        // AdInfo. Other ad types ignore player events.
        videoView.setListener(new EasyVideoView.VideoListener() {

            // 视频可以播放时调用
            @Override
            public void onVideoLoad() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoLoaded();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdStartPlay(0);
                }
            }

            @Override
            public void onVideoMiddle() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdPlayMidPoint(0);
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdPause(0);
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdContinue(0);
                }
            }

            @Override
            public void onVideoError() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdError(0);
                }
            }

            @Override
            public void onVideoComplete() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdPlayComplete(0);
                }
            }
        });

    }

    private void hideMainImageViews() {
        LogUtil.logInfoIfDebug(TAG, "hideMainImageViews");
        if (null != mMainImageView) {
            mMainImageView.setVisibility(View.GONE);
            // The tag is removed without a success check. The caller decides when to check.
            removeRenderTag(TAG_MAIN_IMAGE);
        }
    }

    private void hideGroupImageViews() {
        LogUtil.logInfoIfDebug(TAG, "hideGroupImageViews");
        if (null != mGroupImageView1) {
            mGroupImageView1.setVisibility(View.GONE);
            // Each group slot is handled on its own, so layouts with only some group views still
            // drop the right tags.
            removeRenderTag(TAG_GROUP_IMAGE1);
        }
        if (null != mGroupImageView2) {
            mGroupImageView2.setVisibility(View.GONE);
            removeRenderTag(TAG_GROUP_IMAGE2);
        }
        if (null != mGroupImageView3) {
            mGroupImageView3.setVisibility(View.GONE);
            removeRenderTag(TAG_GROUP_IMAGE3);
        }
    }


    /**
     * 隐藏媒体图片的容器
     */
    private void hideVideoViewGroup() {
        LogUtil.logInfoIfDebug(TAG, "hideVideoViewGroup");
        if (null != mVideoViewGroup) {
            // Only hides the container. No tag is touched, since the container adds none at
            // construction.
            mVideoViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     * isComponent: 当前被点击的是否是控件
     */
    private void setOnClickListener(final View view, final boolean isComponent) {
        if (null != view) {
            LogUtil.logInfoIfDebug(TAG, "setOnClickListener "
                    + mAdInfo);
            // The touch listener records the down and up coordinates and returns false, so the
            // click still fires and can report them.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDownX = (int) event.getX();
                        mDownY = (int) event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mUpX = (int) event.getX();
                        mUpY = (int) event.getY();
                    }
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button reports a component click and the root reports an ad click, both
                    // with the last recorded coordinates. The listener is notified for any ad
                    // type.
                    if (mAdInfo instanceof AdInfo) {
                        if (isComponent) {
                            ((AdInfo) mAdInfo).onComponentClicked(null,
                                    view, mDownX, mDownY, mUpX, mUpY);
                        } else {
                            ((AdInfo) mAdInfo).onAdClicked(null,
                                    view, mDownX, mDownY, mUpX, mUpY);
                        }
                    }
                    if (null != mListener) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                LogUtil.logInfoIfDebug(TAG, "setOnClickListener. on ad clicked, "
                                        + "call onNativeAdClick");
                                mListener.onNativeAdClick(mNativeAdCallBack);
                            }
                        });
                    } else {
                        LogUtil.logInfoIfDebug(TAG, "setOnClickListener. on ad clicked, listener is null");
                    }
                }
            });
        } else {
            LogUtil.logError(TAG, "setOnClickListener error. view is null. isComponent: "
                    + isComponent
                    + ", " + mAdInfo);
        }
    }

    /**
     * 内容类型描述
     *
     * @param contentType 内容类型
     * @return 描述
     */
    private String getContentTypeDesc(int contentType) {
        // Used only to make the showMainView log readable. Unmatched codes give
        // "UnknownContentType".
        String contentTypeStr = "UnknownContentType";
        switch (contentType) {
            case 2:
                contentTypeStr = "PICTURE";
                break;
            case 4:
                contentTypeStr = "VIDEO";
                break;
            case 5:
                contentTypeStr = "MULTI_PICTURES";
                break;
            case 3:
                contentTypeStr = "PICTURE_WITH_TEXT";
                break;
            case 1:
                contentTypeStr = "TEXT";
                break;
            default:
                break;
        }
        return contentTypeStr;
    }

    private void checkBannerLottie(NativeViewBinder binder) {
        try {
            // Looked up by a fixed id, not through the binder, so any layout that contains it is
            // affected.
            lottieAnimateView = mView.findViewById(R.id.banner_lottie_animation_view);
            if (lottieAnimateView != null) {
                if (binder instanceof BannerPositionViewBinder) {
                    // The animation plays only for banner binders whose config enables special
                    // effects. In every other case it is hidden. A Throwable, for example from a
                    // missing banner config, only prints a stack trace.
                    if ("ON".equals(((BannerPositionViewBinder) binder).
                            getBannerConf().getSpecialEffects())) {
                        lottieAnimateView.setVisibility(View.VISIBLE);
                        lottieAnimateView.setAutoPlay(true);
                        lottieAnimateView.setRepeatCount(-1);
                    } else {
                        lottieAnimateView.setVisibility(View.GONE);
                    }
                } else {
                    lottieAnimateView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void setParentViewGroup(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The root is added to the container, and the callback then treats the container as
            // the ad view. A null container is ignored.
            viewGroup.addView(mView);
            mNativeAdCallBack.setAdView(viewGroup);
        }
    }

    public ViewGroup getAdView() {
        return mView;
    }

    public boolean isInflateLayout() {
        // True only when the constructor completed without an exception.
        return mInflateLayout;
    }

    public ViewGroup inflate() {
        // Fills the views, but wires no clicks and does not forward show events to the listener.
        return inflateWithCheckAdShow(false);
    }

    public ViewGroup inflateWithCheckAdShow() {
        // Fills the views, wires root and button clicks, and forwards show events to the listener.
        return inflateWithCheckAdShow(true);
    }

    /**
     * 设置视频的view
     *
     * @param view 视频view
     */
    public void setVideoView(View view) {
        // A view set before inflating is attached by showVideoView instead of downloading the
        // video.
        mVideoView = view;
    }

    /**
     * 获取creativeButton
     *
     * @return creativeButton
     */
    public View getCreativeButton() {
        // May be null when the layout has no creative button.
        return mCreativeButton;
    }
}
