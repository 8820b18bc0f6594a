package me.bravodor.malayalamtrollfunvideos.slidemenu.transform;

import android.view.View;

/**
 * Scales the main view from 1 when closed to endScale when open.
 */
public class ScaleTransformation implements Transformation {
    private final float endScale;

    public ScaleTransformation(float endScale) {
        this.endScale = endScale;
    }

    @Override
    public void transform(float progress, View rootView) {
        float scale = 1f + (endScale - 1f) * progress;
        rootView.setScaleX(scale);
        rootView.setScaleY(scale);
    }
}
