/*
 * Builds a single clickable line of app information. When the info has an app name, version or
 * author, they are joined with spaces and followed by function, permission and privacy labels.
 * Each label gets a color span and a click span, and clicking a label stores the info in
 * MiitInfoHolder and opens PermissionActivity on the matching tab. If there is nothing to show,
 * the view shrinks to zero size. The color, size and line-split setters are read only inside
 * setReaperAppMiitInfo, so they must be called before it.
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

import com.norrinix.MiitInfoHolder;
import com.norrinix.MiitInfoView;
import com.norrinix.ReaperLog;
import com.norrinix.TextRangeUtils;
import com.norrinix.downloaddialog.PermissionActivity;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;

@SuppressLint("AppCompatCustomView")
public class ReaperAppMiitInfoText extends TextView implements MiitInfoView {
    private static final String TAG = "ReaperAppMiitInfoText";
    public static final String SPLIT_4_SPACE = "  ";
    public static final String SPLIT_LINE_SPACE = "  |  ";
    public static final int LINK_TEXT_COLOR_BLUE = R.color.reaper_link_text_color_blue;
    public static final int APP_INFO_TEXT_COLOR = R.color.reaper_app_info_text_color;

    /**
     * Color resource for the whole text, applied after the spans are set.
     */
    private int mTextColorResId = APP_INFO_TEXT_COLOR;
    /**
     * Defaults to the plain text color, so links look like normal text unless
     * setLinkTextColorResId is called.
     */
    private int mLinkTextColorResId = APP_INFO_TEXT_COLOR;
    private boolean mSplitTwoLine = false;
    /**
     * Text size in dp, applied with COMPLEX_UNIT_DIP.
     */
    private int mTextSizeDP = 10;

    public ReaperAppMiitInfoText(Context context) {
        super(context);
    }

    public ReaperAppMiitInfoText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperAppMiitInfoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextColorResId(int textColorResId) {
        this.mTextColorResId = textColorResId;
    }

    public void setLinkTextColorResId(int linkTextColorResId) {
        this.mLinkTextColorResId = linkTextColorResId;
    }

    public void setSplitTwoLine(boolean splitTwoLine) {
        mSplitTwoLine = splitTwoLine;
    }

    public void setTextSizeDP(int textSizeDP) {
        this.mTextSizeDP = textSizeDP;
    }

    @Override
    public void setReaperAppMiitInfo(ReaperAppMiitInfo mReaperAppMiitInfo) {
        // Stays empty for null info or when all three fields are empty, which leads to hideSelf
        // below.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (mReaperAppMiitInfo != null) {
            String appName = mReaperAppMiitInfo.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                spannableString.append(appName);
                spannableString.append(SPLIT_4_SPACE);
            }
            String versionName = mReaperAppMiitInfo.getVersionName();
            if (!TextUtils.isEmpty(versionName)) {
                spannableString.append(String.format(getContext().getString(R.string
                        .reaper_install_dialog_version_name), versionName));
                spannableString.append(SPLIT_4_SPACE);
            }
            String authorName = mReaperAppMiitInfo.getAuthorName();
            if (!TextUtils.isEmpty(authorName)) {
                spannableString.append(String.format(getContext().getString(R.string
                        .reaper_install_dialog_develop), authorName));
                spannableString.append(SPLIT_4_SPACE);
            }

            // The link labels are added only if at least one detail was appended. Example: name
            // "Foo" and an empty version and author give "Foo  " + optional newline + function  |
            // permission  |  privacy.
            if (!TextUtils.isEmpty(spannableString)) {
                if (mSplitTwoLine) {
                    spannableString.append("\n");
                }
                spannableString.append(getContext().getString(R.string.reaper_appinfo_function));
                spannableString.append(SPLIT_LINE_SPACE);
                spannableString.append(getContext().getString(R.string.reaper_appinfo_permission));
                spannableString.append(SPLIT_LINE_SPACE);
                spannableString.append(getContext().getString(R.string.reaper_appinfo_privacy));
            }
        }
        ReaperLog.logInfoTagged(TAG, "setReaperAppMiitInfo spannableString: " + spannableString);
        if (spannableString.length() == 0) {// 没有任何应用相关信息
            hideSelf();
        } else {
            // A separate span instance is made for each label, because one span object can be
            // attached to a Spanned only once.
            int colorNormal = getContext().getResources().getColor(mLinkTextColorResId);
            ForegroundColorSpan colorPermission = new ForegroundColorSpan(colorNormal);
            ForegroundColorSpan colorPrivacy = new ForegroundColorSpan(colorNormal);
            ForegroundColorSpan colorFunction = new ForegroundColorSpan(colorNormal);
            int[] permissionRange = TextRangeUtils.findRange(spannableString.toString(), getContext().getString(R
                    .string.reaper_appinfo_permission));
            int[] privacyRange = TextRangeUtils.findRange(spannableString.toString(),
                    getContext().getString(R.string.reaper_appinfo_privacy));
            int[] functionRange = TextRangeUtils.findRange(spannableString.toString(),
                    getContext().getString(R.string.reaper_appinfo_function));
            try {
                // A span is attached only when both ends of the found range are non-negative.
                if (permissionRange[0] >= 0 && permissionRange[1] >= 0) {
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range would
                    // be covered by the span too.
                    spannableString.setSpan(new MyClickableSpan(getContext(), MyClickableSpan
                            .TYPE_PERMISSION, mReaperAppMiitInfo), permissionRange[0],
                            permissionRange[1],
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(colorPermission, permissionRange[0],
                            permissionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (privacyRange[0] >= 0 && privacyRange[1] >= 0) {
                    spannableString.setSpan(new MyClickableSpan(getContext(), MyClickableSpan
                            .TYPE_PRIVACY, mReaperAppMiitInfo), privacyRange[0], privacyRange[1],
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(colorPrivacy, privacyRange[0],
                            privacyRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (functionRange[0] >= 0 && functionRange[1] >= 0) {
                    spannableString.setSpan(new MyClickableSpan(getContext(), MyClickableSpan
                            .TYPE_FUNCTION, mReaperAppMiitInfo), functionRange[0], functionRange[1],
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(colorFunction, functionRange[0],
                            functionRange[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setVisibility(VISIBLE);
            // Without LinkMovementMethod the ClickableSpans would never get their clicks.
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(spannableString);
            setTextColor(getContext().getResources().getColor(mTextColorResId));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDP);
        }
    }

    /**
     * Collapses the view to zero width, height, margins and padding instead of changing its
     * visibility. It needs layout params to be set already, which means the view must have been
     * added to a parent.
     */
    public void hideSelf() {
        ReaperLog.logInfoTagged(TAG, "hideSelf");
        ViewGroup.LayoutParams originLayoutParams = getLayoutParams();
        originLayoutParams.width = 0;
        originLayoutParams.height = 0;
        if (originLayoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) originLayoutParams).setMargins(0, 0, 0 , 0);
        } else if (originLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) originLayoutParams).setMargins(0, 0, 0 , 0);
        } else if (originLayoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) originLayoutParams).setMargins(0, 0, 0 , 0);
        }
        setPadding(0, 0, 0, 0);
        setLayoutParams(originLayoutParams);
    }

    /**
     * Click target for one label. The type picks which first tab PermissionActivity opens.
     */
    public static class MyClickableSpan extends ClickableSpan {
        public static final int TYPE_PERMISSION = 0;
        public static final int TYPE_PRIVACY = 1;
        public static final int TYPE_FUNCTION = 2;

        private int mType;
        private Context mContext;
        private ReaperAppMiitInfo mAppInfo;
        public MyClickableSpan(Context context, int type, ReaperAppMiitInfo
                mReaperAppMiitInfo) {
            // Keeps the application context, so the span does not hold on to the view's activity.
            mContext = context.getApplicationContext();
            mType = type;
            mAppInfo = mReaperAppMiitInfo;
        }

        @Override
        public void onClick(View widget) {
            // The info reaches the activity through the MiitInfoHolder singleton, not through the
            // intent, so it is set before the activity starts.
            MiitInfoHolder.getInstance().setMiitInfo(mAppInfo);
            Intent intent = new Intent();
            intent.setClass(mContext, PermissionActivity.class);
            // Needed because the activity is started from the application context and not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Function maps to firstType 1, permission to 2 and privacy to 3. Any other type
            // starts the activity with no extra.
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
