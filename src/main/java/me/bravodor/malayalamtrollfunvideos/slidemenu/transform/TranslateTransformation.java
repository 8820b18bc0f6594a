package me.bravodor.malayalamtrollfunvideos.slidemenu.transform;

import android.view.View;

/**
 * Moves the main view down from 0 when closed to the given pixels when open. The sideways move
 * is the drag itself.
 */
public class TranslateTransformation implements Transformation {
    private final int px;

    public TranslateTransformation(int px) {
        this.px = px;
    }

    @Override
    public void transform(float progress, View rootView) {
        rootView.setTranslationY(px * progress);
    }
}
