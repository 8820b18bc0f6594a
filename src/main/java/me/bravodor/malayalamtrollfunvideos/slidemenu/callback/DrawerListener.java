package me.bravodor.malayalamtrollfunvideos.slidemenu.callback;

/**
 * Told the menu's progress, from 0 (closed) to 1 (open), each time the main view moves.
 */
public interface DrawerListener {
    void onDrawerSlide(float progress);
}
