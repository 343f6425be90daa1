/*
 * Ties an ImageView's opacity to its pressed state through the framework's setPressed calls.
 */
package com.ixritec.talkingparrot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that dims while it is pressed, so a tap is seen.
 */
public class InteractiveImageView extends ImageView {

    public InteractiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Goes back to full opacity on release, replacing any alpha set elsewhere.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
