/*
 * Checks the DrawerGravity behaviours for both sides with a drag distance of 180. Clamping keeps
 * left offsets in 0..180 and right offsets in -180..0. A fling picks its end by the sign of the
 * velocity, and a slow release opens only past progress 0.5, with exactly 0.5 closing.
 */
package me.bravodor.malayalamtrollfunvideos.slidemenu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DrawerGravityTest {
    private final DrawerGravity.Behavior left = DrawerGravity.LEFT.createBehavior();
    private final DrawerGravity.Behavior right = DrawerGravity.RIGHT.createBehavior();

    @Test
    public void clampKeepsTheOffsetOnTheGravitysSide() {
        assertEquals(0, left.clampOffset(-5, 180));
        assertEquals(180, left.clampOffset(200, 180));
        assertEquals(90, left.clampOffset(90, 180));
        assertEquals(0, right.clampOffset(5, 180));
        assertEquals(-180, right.clampOffset(-200, 180));
        assertEquals(-90, right.clampOffset(-90, 180));
    }

    @Test
    public void flingSettlesByDirectionAndReleaseByProgressPastHalf() {
        // A positive velocity is rightward: it opens a left menu and closes a right one.
        assertEquals(180, left.getFlingOffset(500f, 180));
        assertEquals(0, left.getFlingOffset(-500f, 180));
        assertEquals(0, right.getFlingOffset(500f, 180));
        assertEquals(-180, right.getFlingOffset(-500f, 180));
        assertEquals(0, left.getSettleOffset(0.5f, 180));
        assertEquals(180, left.getSettleOffset(0.51f, 180));
        assertEquals(0, right.getSettleOffset(0.5f, 180));
        assertEquals(-180, right.getSettleOffset(0.51f, 180));
    }
}
