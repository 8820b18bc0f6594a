package me.bravodor.malayalamtrollfunvideos.slidemenu.transform;

import android.view.View;

/**
 * Changes the main view as the menu opens: progress runs from 0 (closed) to 1 (open).
 */
public interface Transformation {
    void transform(float progress, View rootView);
}
