/*
 * Maps each drawer side to a strategy that converts between the content's horizontal pixel offset
 * and an open progress from 0 to 1. LEFT works on offsets from 0 to width, and RIGHT mirrors this
 * on offsets from -width to 0. Each createBehavior call returns a new behavior instance.
 */
package me.bravodor.malayalamtrollfunvideos.slidemenu;

import android.support.v4.widget.ViewDragHelper;

/**
 * Binds every gravity to a specific drag behavior.
 */
public enum DrawerGravity {
    LEFT {
        @Override
        DrawerGravity.Behavior createBehavior() {
            return new LeftBehavior();
        }
    },

    RIGHT {
        @Override
        DrawerGravity.Behavior createBehavior() {
            return new RightBehavior();
        }
    },

    ;

    abstract DrawerGravity.Behavior createBehavior();

    static interface Behavior {
        public int clampOffset(int pos, int width);
        public void configureDrawer(ViewDragHelper drawer);
        public float getProgress(int offset, int width);
        public int getFlingOffset(float velocity, int width);
        public int getSettleOffset(float progress, int width);
        public int getScaledOffset(float offset, int width);
    }

    static class LeftBehavior implements DrawerGravity.Behavior {
        @Override
        public int clampOffset(int pos, int width) {
            // Keeps the offset in [0, width]. With a width of 200, a pos of 250 gives 200 and a
            // pos of -10 gives 0.
            return Math.max(0, Math.min(pos, width));
        }

        @Override
        public void configureDrawer(ViewDragHelper drawer) {
            drawer.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public float getProgress(int offset, int width) {
            return (float) offset / width;
        }

        @Override
        public int getFlingOffset(float velocity, int width) {
            // A positive velocity opens the drawer fully. Zero or negative velocity closes it.
            return velocity > 0 ? width : 0;
        }

        @Override
        public int getSettleOffset(float progress, int width) {
            // Above half progress the settle offset is the width; otherwise it is 0.
            return progress > 0.5f ? width : 0;
        }

        @Override
        public int getScaledOffset(float offset, int width) {
            return (int) (offset * width);
        }
    }

    static class RightBehavior implements DrawerGravity.Behavior {
        @Override
        public int clampOffset(int pos, int width) {
            // Keeps the offset in [-width, 0]. With a width of 200, a pos of -250 gives -200 and a
            // pos of 10 gives 0.
            return Math.max(-width, Math.min(pos, 0));
        }

        @Override
        public void configureDrawer(ViewDragHelper drawer) {
            drawer.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
        }

        @Override
        public float getProgress(int offset, int width) {
            // The absolute value keeps progress positive: an offset of -150 with a width of 200
            // gives 0.75.
            return (float) Math.abs(offset) / width;
        }

        @Override
        public int getFlingOffset(float velocity, int width) {
            // Mirrors LEFT: a positive velocity closes the drawer, and zero or negative velocity
            // opens it to -width.
            return velocity > 0 ? 0 : -width;
        }

        @Override
        public int getSettleOffset(float progress, int width) {
            // A progress of exactly 0.5 settles closed, as on the left side.
            return progress > 0.5f ? -width : 0;
        }

        @Override
        public int getScaledOffset(float offset, int width) {
            // The offset is negated so the content moves left: 0.75 with a width of 200 gives
            // -150. The cast truncates toward zero.
            return (int) -(offset * width);
        }
    }
}
