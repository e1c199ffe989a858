package com.norrinix.loader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.loader.R;
import com.norrinix.lottie.LottieDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaperInteractButtonLottieAnimationViewTest {

    @Test
    public void interactButtonInflatesWithPlaceholderAndKeepsItsShape() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.reaper_interact_button_layout, parent);
        ReaperInteractButtonLottieAnimationView button = parent.findViewById(R.id.button_animation_view);
        final int[] resized = new int[1];
        button.setResizeListener(new ReaperInteractButtonLottieAnimationView.ResizeListener() {
            @Override
            public void onResize(int height) {
                resized[0] = height;
            }
        });

        assertTrue(button.getDrawable() instanceof LottieDrawable);
        parent.measure(View.MeasureSpec.makeMeasureSpec(452, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(104, button.getMeasuredHeight());
        assertEquals(104, resized[0]);
    }
}
