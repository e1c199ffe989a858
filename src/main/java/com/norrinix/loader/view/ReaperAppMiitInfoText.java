/*
 * Shows an app's name, version and developer followed by three tappable labels (function,
 * permission, privacy) in one TextView. setReaperAppMiitInfo builds the text in a
 * SpannableStringBuilder and finds each label's range with AppInfoUtils.indexRange. It then
 * attaches a MyClickableSpan and a colour span to each label, and applies the colour and size
 * fields, so the setters must run before it to take effect. When no text results, hideSelf shrinks
 * the view to zero size and saves its old width and height, which the next non-empty call
 * restores. Tapping a label stores the info in MiitInfoHolder and opens PermissionActivity with a
 * "firstType" extra.
 */
package com.norrinix.loader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.AppInfoUtils;
import com.norrinix.AppMiitInfoView;
import com.norrinix.MiitInfoHolder;
import com.norrinix.LogUtil;
import com.norrinix.downloaddialog.PermissionActivity;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * 应用信息展示TextView
 */
@SuppressLint("AppCompatCustomView")
public class ReaperAppMiitInfoText extends TextView implements AppMiitInfoView {

    public static final String TAG = "ReaperAppMiitInfoText";

    /**
     * Gap appended after each of the name, version and developer fields.
     */
    public static final String SPLIT_4_SPACE = "  ";
    /**
     * Separator placed between the three link labels.
     */
    public static final String SPLIT_LINE_SPACE = "  |  ";

    public static final int LINK_TEXT_COLOR_BLUE = R.color.reaper_link_text_color_blue;

    public static final int APP_INFO_TEXT_COLOR = R.color.reaper_app_info_text_color;

    /**
     * Colour resource for the body text, resolved with getColor each time setReaperAppMiitInfo
     * runs.
     */
    public int mTextColorResId = APP_INFO_TEXT_COLOR;

    /**
     * Colour of the three labels; it defaults to the body colour, so the labels only stand out if
     * setLinkTextColorResId is called.
     */
    public int mLinkTextColorResId = APP_INFO_TEXT_COLOR;

    /**
     * 应用信息文字分行显示，默认一行
     */
    public boolean mSplitTwoLine = false;

    /**
     * 控件文字，单位dp，默认10dp
     */
    public int mTextSizeDP = 10;

    /**
     * Set by the first hideSelf and cleared on restore, so a second hide cannot overwrite the
     * saved size with zeros.
     */
    private boolean mHiddenBySize = false;
    /**
     * Width and height from the layout params at the first hide, written back when text is next
     * shown.
     */
    private int mSavedWidth;
    private int mSavedHeight;

    public ReaperAppMiitInfoText(Context context) {
        super(context);
    }

    public ReaperAppMiitInfoText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperAppMiitInfoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 应用信息文字颜色
     *
     * @param textColor 颜色id
     */
    public void setTextColorResId(int textColor) {
        // Like the other setters, this is only read inside setReaperAppMiitInfo, so a change shows
        // after the next call to it.
        this.mTextColorResId = textColor;
    }

    /**
     * 跳转链接文字颜色
     *
     * @param linkTextColor 颜色id
     */
    public void setLinkTextColorResId(int linkTextColor) {
        this.mLinkTextColorResId = linkTextColor;
    }

    /**
     * 应用信息文字是否分行显示
     *
     * @param splitTwoLine 分行显示，默认false。
     *                     true: 在功能介绍、应用权限、隐私协议链接前换行
     */
    public void setSplitTwoLine(boolean splitTwoLine) {
        this.mSplitTwoLine = splitTwoLine;
    }

    /**
     * 控件文字大小
     *
     * @param textSizeDP 单位dp
     */
    public void setTextSizeDP(int textSizeDP) {
        this.mTextSizeDP = textSizeDP;
    }

    @Override
    public void setReaperAppMiitInfo(ReaperAppMiitInfo appMiitInfo) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (appMiitInfo != null) {
            //是否已添加应用信息文字
            boolean hasInfo = false;
            String appName = appMiitInfo.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                ssb.append(appName);
                ssb.append(SPLIT_4_SPACE);
                hasInfo = true;
            }
            String versionName = appMiitInfo.getVersionName();
            if (!TextUtils.isEmpty(versionName)) {
                // The resource string is a format pattern that receives versionName as its one
                // argument.
                String versionShow = String.format(getContext()
                                .getString(R.string.reaper_install_dialog_version_name),
                        versionName);
                ssb.append(versionShow);
                ssb.append(SPLIT_4_SPACE);
                hasInfo = true;
            }
            String developName = appMiitInfo.getAuthorName();
            if (!TextUtils.isEmpty(developName)) {
                String developNameShow = String.format(getContext()
                                .getString(R.string.reaper_install_dialog_develop),
                        developName);
                ssb.append(developNameShow);
                ssb.append(SPLIT_4_SPACE);
                hasInfo = true;
            }
            // Labels are added only after at least one field; if name, version and developer are
            // all empty, the text stays empty and the view hides.
            if (hasInfo) {
                //二行显示，非一行显示，默认false
                if (mSplitTwoLine) {
                    // With two-line mode, the labels start on a new line after the trailing field
                    // gap.
                    ssb.append("\n");
                }
                String labelFunction = getContext().getString(R.string.reaper_appinfo_function);
                ssb.append(labelFunction);
                ssb.append(SPLIT_LINE_SPACE);
                String labelPermission = getContext().getString(
                        R.string.reaper_appinfo_permission);
                ssb.append(labelPermission);
                ssb.append(SPLIT_LINE_SPACE);
                String labelPrivacy = getContext().getString(R.string.reaper_appinfo_privacy);
                ssb.append(labelPrivacy);
            }
        }
        LogUtil.logInfoIfDebug(TAG, "setReaperAppMiitInfo spannableString: " + ssb);
        // Empty when appMiitInfo is null or all three fields are empty.
        if (ssb.length() == 0) {
            hideSelf();
        } else {
            int linkTextColor = getContext().getResources().getColor(mLinkTextColorResId);
            // Each label gets its own span object, because setting one span instance again on the
            // same text moves it instead of adding a second copy.
            ForegroundColorSpan linkTextColorSpanPermission = new ForegroundColorSpan(linkTextColor);
            ForegroundColorSpan linkTextColorSpanPrivicy = new ForegroundColorSpan(linkTextColor);
            ForegroundColorSpan linkTextColorSpanFunction = new ForegroundColorSpan(linkTextColor);
            int[] permissionRange = AppInfoUtils.indexRange(ssb.toString(), getContext().getString(R.string.reaper_appinfo_permission));
            int[] privicyRange = AppInfoUtils.indexRange(ssb.toString(), getContext().getString(R.string.reaper_appinfo_privacy));
            int[] functionRange = AppInfoUtils.indexRange(ssb.toString(), getContext().getString(R.string.reaper_appinfo_function));
            // If setSpan throws, the trace is printed and the text is still shown, with only the
            // labels set before the failure clickable.
            try {
                // A negative start or end skips that label, leaving it as plain text.
                if (permissionRange[0] >= 0 && permissionRange[1] >= 0) {
                    ssb.setSpan(new MyClickableSpan(getContext(), MyClickableSpan.TYPE_PERMISSION, appMiitInfo), permissionRange[0], permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(linkTextColorSpanPermission, permissionRange[0], permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (privicyRange[0] >= 0 && privicyRange[1] >= 0) {
                    ssb.setSpan(new MyClickableSpan(getContext(), MyClickableSpan.TYPE_PRIVACY, appMiitInfo), privicyRange[0], privicyRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(linkTextColorSpanPrivicy, privicyRange[0], privicyRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (functionRange[0] >= 0 && functionRange[1] >= 0) {
                    ssb.setSpan(new MyClickableSpan(getContext(), MyClickableSpan.TYPE_FUNCTION, appMiitInfo), functionRange[0], functionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(linkTextColorSpanFunction, functionRange[0], functionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Undoes hideSelf's zero size; margins and padding it cleared are not put back here.
            if (mHiddenBySize) {
                ViewGroup.LayoutParams restoreParams = getLayoutParams();
                restoreParams.width = mSavedWidth;
                restoreParams.height = mSavedHeight;
                setLayoutParams(restoreParams);
                mHiddenBySize = false;
            }
            setVisibility(View.VISIBLE);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the labels
            // are coloured but inert.
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(ssb);
            // Base colour for the whole text; the ForegroundColorSpans override it on the labels.
            setTextColor(getContext().getResources().getColor(mTextColorResId));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDP);
        }
    }

    /**
     * 隐藏自己的实现
     */
    public void hideSelf() {
        LogUtil.logInfoIfDebug(TAG, "hideSelf");
        // Requires the view to already have layout params, i.e. to be added to a parent, or this
        // dereferences null.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!mHiddenBySize) {
            mSavedWidth = params.width;
            mSavedHeight = params.height;
            mHiddenBySize = true;
        }
        // Zero size plus zero margins and padding makes the view take no space while its
        // visibility is left unchanged.
        params.width = 0;
        params.height = 0;
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).setMargins(0, 0, 0, 0);
        }
        else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, 0);
        }
        else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).setMargins(0, 0, 0, 0);
        }
        setPadding(0, 0, 0, 0);
        setLayoutParams(params);
    }

    /**
     * 链接span
     */
    public static class MyClickableSpan extends ClickableSpan {
        /**
         * 权限信息界面
         */
        public static final int TYPE_PERMISSION = 0;
        /**
         * 隐私信息界面
         */
        public static final int TYPE_PRIVACY = 1;
        /**
         * 应用功能界面
         */
        public static final int TYPE_FUNCTION = 2;

        public int mType;
        public Context mContext;
        public ReaperAppMiitInfo mAppInfo;

        public MyClickableSpan(Context context, int type, ReaperAppMiitInfo appInfo) {
            // Keeps the application context rather than the caller's, which is why the intent
            // below needs FLAG_ACTIVITY_NEW_TASK.
            mContext = context.getApplicationContext();
            mType = type;
            mAppInfo = appInfo;
        }

        @Override
        public void onClick(View widget) {
            // The info is handed over through the MiitInfoHolder singleton, not as an intent
            // extra.
            MiitInfoHolder.getInstance().setMiitInfo(mAppInfo);
            Intent intent = new Intent();
            intent.setClass(mContext, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Maps span type to page: permission sends 2, privacy 3, function 1; an unknown type
            // starts the activity with no "firstType" extra.
            switch (mType) {
                case TYPE_PERMISSION:
                    intent.putExtra("firstType", 2);
                    break;
                case TYPE_PRIVACY:
                    intent.putExtra("firstType", 3);
                    break;
                case TYPE_FUNCTION:
                    intent.putExtra("firstType", 1);
                    break;
                default:
                    break;
            }
            mContext.startActivity(intent);
        }
    }

}
