/*
 * Puts ReaperInteractionButtonView in an activity and checks its animation and sizing. The
 * animation starts only after the main looper advances 100 ms. Measuring at an exact width of 452
 * px gives the button a height of 104 px. The label's text size follows that height: 104 * 11 / 48
 * ≈ 23.83 px.
 */
package com.norrinix.loader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norrinix.loader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReaperInteractionButtonViewTest {

    @Test
    public void buttonPlaysAndKeepsItsShape() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperInteractionButtonView view = new ReaperInteractionButtonView(activity);
        activity.setContentView(view);
        ReaperInteractButtonLottieAnimationView button = view.findViewById(R.id.button_animation_view);

        assertFalse(button.isAnimating());
        // Advancing the main looper clock by 100 ms runs the work the view scheduled, after which
        // the button is animating.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(button.isAnimating());

        // The width is exact and the height unspecified, so the height the view picks is derived
        // from its width alone.
        view.measure(View.MeasureSpec.makeMeasureSpec(452, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(104, button.getMeasuredHeight());
        TextView text = view.findViewById(R.id.button_text_view);
        assertEquals(104 * 11 / 48f, text.getTextSize(), 0.01f);
    }
}
