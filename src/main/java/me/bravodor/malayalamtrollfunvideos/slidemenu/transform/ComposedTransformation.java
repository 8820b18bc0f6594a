/*
 * Merges several Transformation objects into one by calling each with the same progress and view,
 * in list order. A later one can overwrite a property an earlier one set, and an empty list leaves
 * the view untouched.
 */
package me.bravodor.malayalamtrollfunvideos.slidemenu.transform;

import android.view.View;

import java.util.List;

/**
 * Applies each of its transformations in order.
 */
public class ComposedTransformation implements Transformation {
    private final List<Transformation> transformations;

    public ComposedTransformation(List<Transformation> transformations) {
        this.transformations = transformations;
    }

    @Override
    public void transform(float progress, View rootView) {
        for (Transformation transformation : transformations) {
            transformation.transform(progress, rootView);
        }
    }
}
