/*
 * Robolectric tests of the slide menu that MainActivity builds, plus two menus built by hand on a
 * plain Activity. setUp starts YouTubeApiStandIn and the activity, then finds the menu layout and
 * its main view at child index 2. The helpers wait for the view to rest, read the toolbar icon's
 * progress, and send synthetic drags and taps. The tests cover the toolbar toggle, drags that
 * settle by distance or by fling, right gravity, state across recreation, touch blocking, and
 * builder errors.
 */
package me.bravodor.malayalamtrollfunvideos.slidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.bravodor.malayalamtrollfunvideos.AppHost;
import me.bravodor.malayalamtrollfunvideos.MainActivity;
import me.bravodor.malayalamtrollfunvideos.R;
import me.bravodor.malayalamtrollfunvideos.standin.YouTubeApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {
    private YouTubeApiStandIn standIn;
    private ActivityController<MainActivity> controller;
    private SlideMenuLayout menu;
    private View mainView;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.startStandIn("stubs/playlist-items.json");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        findMenu();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private void findMenu() {
        menu = controller.get().findViewById(R.id.srn_root_layout);
        // Child 2 is the main view; child 0 is the menu, which a later test taps.
        mainView = menu.getChildAt(2);
    }

    private void settle() throws InterruptedException {
        // Open means left 180, the drag distance of MainActivity's menu; closed means 0.
        AppHost.waitFor(controller.get(), () -> mainView.getLeft() == (menu.isOpen() ? 180 : 0));
    }

    private float iconProgress() {
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        // The DrawerArrowDrawable progress runs from 0 for the three-line icon to 1 for the arrow.
        return ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getProgress();
    }

    /** Drags the main view from fromX to toX over the given time, and lets it settle. */
    private void drag(int fromX, int toX, long millis) throws InterruptedException {
        // All events share one down time, and their event times spread the move over millis, which
        // sets the release velocity.
        long down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // Ten equal steps: for example, 10 to 120 over 2000 ms moves 11 px every 200 ms, far below
        // fling speed.
        for (int step = 1; step <= 10; step++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 10,
                    MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10f, 200, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, toX, 200, 0));
        settle();
    }

    /**
     * Down and up at the same point with no move in between, so the helper sees a tap; idle then
     * runs any posted click.
     */
    private void tap(View target, float x) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 200, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 200, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void toolbarToggleOpensAndClosesAndTheIconFollows() throws Exception {
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        View toggle = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Keeps the last ImageButton child, used here as the navigation toggle.
            toggle = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : toggle;
        }
        // The click opens the menu with animation, so the view comes to rest at 180 and the icon
        // reaches 1.
        toggle.performClick();
        settle();
        assertEquals(180, mainView.getLeft());
        assertEquals(1f, iconProgress(), 0f);
        toggle.performClick();
        AppHost.waitFor(controller.get(), () -> mainView.getLeft() == 0);
        assertFalse(menu.isOpen());
        assertEquals(0f, iconProgress(), 0f);
    }

    @Test
    public void dragSettlesByProgressPastHalfOrByFling() throws Exception {
        // 70 px of 180 is under half, so the slow release closes; 110 px is past half, so the next
        // one opens.
        drag(10, 80, 2000);
        assertFalse(menu.isOpen());
        drag(10, 120, 2000);
        assertTrue(menu.isOpen());
        // When fully open, MainActivity's transformations leave the main view at scale 0.65 and 8
        // px lower.
        assertEquals(0.65f, mainView.getScaleX(), 0.001f);
        assertEquals(8f, mainView.getTranslationY(), 0.001f);
        assertEquals(1f, iconProgress(), 0f);
        // 50 px in 50 ms, about 1000 px a second, is a fling, so this leftward move closes the
        // menu even though the view is still past half.
        drag(300, 250, 50);
        assertFalse(menu.isOpen());
        assertEquals(1f, mainView.getScaleX(), 0.001f);
        // Likewise, a quick 50 px rightward fling opens the menu from closed, far short of half.
        drag(10, 60, 50);
        assertTrue(menu.isOpen());
    }

    @Test
    public void rightGravityOpensToTheOtherSideAndCloseCloses() throws Exception {
        // Gravity can be switched at runtime; opening then moves the view to -180.
        menu.setGravity(DrawerGravity.RIGHT);
        menu.openMenu(true);
        AppHost.waitFor(controller.get(), () -> mainView.getLeft() == -180);
        assertTrue(menu.isOpen());
        // close animates, but isOpen turns false at once, before the view reaches 0.
        menu.close();
        assertFalse(menu.isOpen());
        AppHost.waitFor(controller.get(), () -> mainView.getLeft() == 0);
    }

    @Test
    public void openAndClosedStateSurviveRecreation() throws Exception {
        // A closed menu stays closed after recreation; then an unanimated open must survive
        // recreation, with the icon at 1.
        controller.recreate();
        findMenu();
        assertFalse(menu.isOpen());
        menu.openMenu(false);
        controller.recreate();
        findMenu();
        assertTrue(menu.isOpen());
        assertEquals(1f, iconProgress(), 0f);
    }

    @Test
    public void contentNotClickableWhileOpenAndHiddenMenuTakesNoTouches() throws Exception {
        // A bare Activity with a single View as content, and a menu built with content clicks off.
        // No close-on-start is set, so this menu starts open.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        activity.setContentView(content);
        boolean[] clicked = new boolean[2];
        content.setOnClickListener(v -> clicked[0] = true);
        SlideMenuLayout menu = (SlideMenuLayout) new SlideMenuBuilder(activity)
                .setMenuLayout(R.layout.menu_main).setContentClickable(false).build();
        // Child 0 is the menu's view; each flag records a click on one side.
        menu.getChildAt(0).setOnClickListener(v -> clicked[1] = true);
        AppHost.waitFor(activity, () -> content.getLeft() == 180);
        // At x 100 the touch lands left of the main view, which is at 180, so it falls on the menu
        // and the menu gets the click.
        tap(menu, 100);
        assertTrue(clicked[1]);
        // At x 250 the touch hits the main view: the content gets no click, and the menu closes
        // instead.
        tap(menu, 250);
        assertFalse(clicked[0]);
        AppHost.waitFor(activity, () -> content.getLeft() == 0);
        clicked[1] = false;
        // With the menu closed and the content no longer clickable, a tap at x 100 must still give
        // the menu no click.
        content.setClickable(false);
        tap(menu, 100);
        assertFalse(clicked[1]);
    }

    @Test
    public void buildFailsWithoutMenuLayoutOrWithABadContentRoot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        // Without a menu layout, build throws with the srn_ex_no_menu_view message.
        assertEquals(activity.getString(R.string.srn_ex_no_menu_view),
                assertThrows(IllegalStateException.class, () -> new SlideMenuBuilder(activity).build()).getMessage());
        // Two more views give the content root three children, and build rejects that root with
        // the srn_ex_bad_content_view message.
        activity.addContentView(new View(activity), new FrameLayout.LayoutParams(10, 10));
        activity.addContentView(new View(activity), new FrameLayout.LayoutParams(10, 10));
        assertEquals(activity.getString(R.string.srn_ex_bad_content_view), assertThrows(IllegalStateException.class,
                () -> new SlideMenuBuilder(activity).setMenuLayout(R.layout.menu_main).build()).getMessage());
    }
}
