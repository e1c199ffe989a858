/*
 * Subclass that adds no behavior of its own; the one- and two-argument constructors chain down to
 * the three-argument one, which hands everything to the superclass.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRoundCornImageView extends RoundCornImageView {

    public VerticalRoundCornImageView(Context context) {
        this(context,null);
    }

    public VerticalRoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRoundCornImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
