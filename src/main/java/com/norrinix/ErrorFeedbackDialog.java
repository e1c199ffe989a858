/*
 * Shows a titleless dialog with a transparent background that lists feedback reasons and reports
 * the tapped one to a caller-supplied listener. The constructor only stores the context, reasons
 * and listener. onCreate inflates the layout and connects an EasyErrorDialogAdapter whose item
 * clicks go to the listener and then close the dialog. It also installs a layout manager that caps
 * the list's height at maxVisibleItems rows. show and dismiss catch and log any Throwable, so a
 * call made after the host activity is gone does not crash.
 */
package com.norrinix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.LinearLayoutManager;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;
import com.norrinix.view.EasyErrorDialogAdapter;
import com.norrinix.view.HeightLimitRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ErrorFeedbackDialog extends Dialog {
    public OnReasonClickListener listener;
    public Context context;
    public List<FeedbackReason> reasons;
    public HeightLimitRecyclerView recyclerView;
    /**
     * 最大显示项目数
     **/
    public int maxVisibleItems = 9;

    /**
     * Pairs the text shown in the list with an optional payload; the one-argument constructor
     * leaves the payload null.
     */
    public static class FeedbackReason {
        public String message;
        public Object dislikeObject;

        public FeedbackReason(String message) {
            this(message, null);
        }

        public FeedbackReason(String message, Object dislikeObject) {
            this.message = message;
            this.dislikeObject = dislikeObject;
        }

        public String getMessage() {
            return message;
        }

        public Object getDislikeObject() {
            return dislikeObject;
        }
    }

    public ErrorFeedbackDialog(Context context, List<FeedbackReason> errorMessageList,
                               OnReasonClickListener onDislikeListener) {
        super(context);
        reasons = errorMessageList;
        listener = onDislikeListener;
        this.context = context;
    }

    /**
     * Replaces the list's layout manager with one whose measured height is the sum of the first
     * min(itemCount, targetNum) rows. With 12 items and targetNum 9, only rows 0 to 8 are
     * measured, so the view stays nine rows tall and the rest scroll. With the 8 default reasons,
     * all 8 are measured. An empty list falls back to normal measuring.
     */
    private void applyHeightLimit(final int targetNum, RecyclerView targetRecyclerView) {
        targetRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                                  int widthSpec, int heightSpec) {
                final int itemCount = state.getItemCount();
                if (itemCount > 0) {
                    int maxWidth = 0;
                    int height = 0;
                    int count = targetNum;
                    if (itemCount <= targetNum) {
                        count = itemCount;
                    }
                    for (int i = 0; i < count; i++) {
                        // Fetches and binds each row so it can be measured before layout.
                        View view = recycler.getViewForPosition(i);
                        if (view != null) {
                            measureChild(view, widthSpec, heightSpec);
                            // The width comes from the parent's spec, not from the child, so every
                            // pass yields the same value and the list takes the width it is
                            // offered.
                            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                            int measuredHeight = view.getMeasuredHeight();
                            height += measuredHeight;
                            if (maxWidth > measuredWidth) {
                                measuredWidth = maxWidth;
                            }
                            maxWidth = measuredWidth;
                        }
                    }
                    setMeasuredDimension(maxWidth, height);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            }
        });
    }

    /**
     * Each default reason has no payload, so getDislikeObject returns null for all eight.
     */
    public static List<FeedbackReason> defaultReasons() {
        List<FeedbackReason> list = new ArrayList<>();
        list.add(new FeedbackReason("不感兴趣"));
        list.add(new FeedbackReason("内容质量差"));
        list.add(new FeedbackReason("推荐重复"));
        list.add(new FeedbackReason("低俗色情"));
        list.add(new FeedbackReason("违法违规"));
        list.add(new FeedbackReason("虚假欺诈"));
        list.add(new FeedbackReason("诱导点击"));
        list.add(new FeedbackReason("疑似抄袭"));
        return list;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the inflated layout's own drawing is visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features have to be requested before content is set, which is why this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.reaper_easydialog_layout);
        EasyErrorDialogAdapter errorDialogAdapter = new EasyErrorDialogAdapter(context);
        errorDialogAdapter.setItemClickListener(new EasyErrorDialogAdapter.ItemClickListener() {
            @Override
            public void click(FeedbackReason dislikeObject) {
                // The listener is optional; the dialog closes after a tap whether or not anyone is
                // notified.
                if (listener != null) {
                    listener.click(dislikeObject);
                }
                ErrorFeedbackDialog.this.dismiss();
            }
        });

        errorDialogAdapter.setItems(reasons);
        recyclerView = (HeightLimitRecyclerView) this.findViewById(R.id.listview);
        recyclerView.setAdapter(errorDialogAdapter);
        // Runs after setAdapter so the height-limited layout manager measures rows from this
        // adapter.
        applyHeightLimit(maxVisibleItems, recyclerView);
    }

    public interface OnReasonClickListener {
        public void click(FeedbackReason dislikeObject);
    }

    /**
     * 处理activity被销毁后，dialog仍然被show导致的crash.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable tt) {
            LogUtil.logError("dialog show fail ,activity has been destory");
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable tt) {
            LogUtil.logError("dialog dismiss fail ,activity has been destory");
        }
    }
}
