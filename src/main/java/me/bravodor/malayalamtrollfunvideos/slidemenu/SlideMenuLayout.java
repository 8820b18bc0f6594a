/*
 * A FrameLayout that slides its main view (rootView) sideways off a menu lying beneath it, either
 * by finger drag or through openMenu and closeMenu. A ViewDragHelper tracks touches. The
 * DrawerGravity behaviour chosen in setGravity converts offsets to progress and back, clamps drags
 * and picks where a release settles. Every move passes progress to the root transformation and to
 * the drawer listeners, while menu listeners hear only when the view comes to rest fully open or
 * closed. setRootView, setRootTransformation, setMaxDragDistance and setGravity must all be called
 * before layout or any touch, since those paths use them directly.
 */
package me.bravodor.malayalamtrollfunvideos.slidemenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.bravodor.malayalamtrollfunvideos.slidemenu.callback.DrawerListener;
import me.bravodor.malayalamtrollfunvideos.slidemenu.callback.MenuListener;
import me.bravodor.malayalamtrollfunvideos.slidemenu.transform.Transformation;

/**
 * Holds the menu beneath the main view and drags the main view sideways to show it. A new layout
 * starts open; its open or closed state is saved and restored with the view hierarchy.
 */
public class SlideMenuLayout extends FrameLayout implements Openable {
    private static final String KEY_SUPER_STATE = "super_state";
    private static final String KEY_OPEN = "open";

    private final ViewDragHelper dragHelper;
    // Release speeds above this (400dp a second) count as a fling.
    private final float flingVelocity;
    private final List<MenuListener> menuListeners = new ArrayList<MenuListener>();
    private final List<DrawerListener> drawerListeners = new ArrayList<DrawerListener>();

    private View rootView;
    private Transformation rootTransformation;
    /**
     * Holds the side-dependent maths: with a distance of 180, a left menu uses offsets 0..180 and
     * a right one -180..0.
     */
    private DrawerGravity.Behavior behavior;
    private int maxDragDistance;
    private boolean contentClickableWhenMenuOpened;
    private boolean menuLocked;
    /**
     * Set as soon as an open or close begins, so isOpen reports the target state even while the
     * view is still sliding.
     */
    private boolean menuHidden;
    /**
     * Runs from 0 (closed) to 1 (open). It starts at 1, so a new layout is laid out open.
     */
    private float dragProgress = 1f;

    public SlideMenuLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // At density 2, for example, a release needs more than 800 px a second to count as a
        // fling.
        flingVelocity = 400 * getResources().getDisplayMetrics().density;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setRootTransformation(Transformation rootTransformation) {
        this.rootTransformation = rootTransformation;
    }

    public void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    public void setGravity(DrawerGravity gravity) {
        // The new behaviour also configures the drag helper, so both the maths and the helper's
        // drag handling switch sides.
        behavior = gravity.createBehavior();
        behavior.configureDrawer(dragHelper);
    }

    public void setContentClickableWhenMenuOpened(boolean contentClickableWhenMenuOpened) {
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
    }

    public void setMenuLocked(boolean menuLocked) {
        this.menuLocked = menuLocked;
    }

    public void addMenuListener(MenuListener listener) {
        menuListeners.add(listener);
    }

    public void addDrawerListener(DrawerListener listener) {
        drawerListeners.add(listener);
    }

    public void openMenu(boolean animated) {
        changeMenuVisibility(animated, 1f);
    }

    public void closeMenu(boolean animated) {
        changeMenuVisibility(animated, 0f);
    }

    @Override
    public void close() {
        closeMenu(true);
    }

    @Override
    public boolean isOpen() {
        return !menuHidden;
    }

    /**
     * Animated: slides rootView to the offset for the target progress. computeScroll drives the
     * frames, onViewPositionChanged updates progress, and onViewDragStateChanged notifies once the
     * view is at rest. Not animated: progress, listeners and layout all change in one step.
     */
    private void changeMenuVisibility(boolean animated, float progress) {
        menuHidden = progress == 0f;
        if (animated) {
            int left = behavior.getScaledOffset(progress, maxDragDistance);
            // smoothSlideViewTo returns false when the view is already there, and then no frame is
            // asked for.
            if (dragHelper.smoothSlideViewTo(rootView, left, rootView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Progress is set first, because onLayout, triggered by requestLayout, places the view
            // from dragProgress.
            onProgress(progress);
            notifyMenuState();
            requestLayout();
        }
    }

    private void onProgress(float progress) {
        dragProgress = progress;
        // With MainActivity's transformations, progress 1 leaves the main view at scale 0.65 and 8
        // px lower.
        rootTransformation.transform(progress, rootView);
        for (DrawerListener listener : drawerListeners) {
            listener.onDrawerSlide(progress);
        }
    }

    /**
     * Every menu listener gets the same event, chosen from menuHidden rather than from progress.
     */
    private void notifyMenuState() {
        for (MenuListener listener : menuListeners) {
            if (menuHidden) {
                listener.onMenuClosed();
            } else {
                listener.onMenuOpened();
            }
        }
    }

    private boolean isClickBlocked(MotionEvent event) {
        // A touch is blocked only when content clicks are off, the menu is open, and the point
        // lies on the main view.
        return !contentClickableWhenMenuOpened && isOpen()
                && dragHelper.isViewUnder(rootView, (int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A locked menu takes nothing. Otherwise the layout takes the gesture when a drag starts,
        // or when a blocked touch would otherwise reach the content.
        return !menuLocked && (dragHelper.shouldInterceptTouchEvent(event) || isClickBlocked(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuLocked) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // A tap, not a drag, on the main view of an open menu whose content takes no clicks.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && isClickBlocked(event)) {
            closeMenu(true);
        }
        // Returning true for every unlocked event keeps the rest of the gesture, after
        // ACTION_DOWN, coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the view one step. While the helper has more to do, another frame is
        // asked for, so a settle runs to its end.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The parent's layout would put rootView back at its own place, so it is shifted to the
        // offset for dragProgress. With left gravity and a distance of 180, an open menu sits at
        // left 180.
        int offset = behavior.getScaledOffset(dragProgress, maxDragDistance);
        rootView.layout(offset, rootView.getTop(), offset + rootView.getWidth(), rootView.getBottom());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // onRestoreInstanceState expects exactly this Bundle: the parent's state plus the open
        // flag.
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        state.putBoolean(KEY_OPEN, isOpen());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        // Restored without animation, so the view is placed at once and listeners such as the
        // toolbar icon hear the state.
        changeMenuVisibility(false, bundle.getBoolean(KEY_OPEN) ? 1f : 0f);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main view can be dragged; the menu beneath never moves.
            return !menuLocked && child == rootView;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (!menuLocked) {
                // An edge drag captures the main view even when the touch began outside it.
                dragHelper.captureChildView(rootView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal moves as drags of this view.
            return child == rootView ? maxDragDistance : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the view on the gravity's side: with a distance of 180, a left menu turns -5
            // into 0 and 200 into 180.
            return behavior.clampOffset(left, maxDragDistance);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Each step of a drag or a settle turns the new left edge into progress, which the
            // transformations and drawer listeners follow.
            onProgress(behavior.getProgress(left, maxDragDistance));
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fast release goes by direction and a slow one by distance. For a left menu with a
            // distance of 180, a rightward fling ends at 180. A slow release at progress 0.5 falls
            // back to 0, while one at 0.51 goes to 180.
            int left = Math.abs(xvel) > flingVelocity
                    ? behavior.getFlingOffset(xvel, maxDragDistance)
                    : behavior.getSettleOffset(dragProgress, maxDragDistance);
            dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only a rest at exactly 0 or 1 updates menuHidden and notifies. A finger drag never
            // goes through changeMenuVisibility, so this is where it sets the open flag.
            if (state == ViewDragHelper.STATE_IDLE && (dragProgress == 0f || dragProgress == 1f)) {
                menuHidden = dragProgress == 0f;
                notifyMenuState();
            }
        }
    }
}
