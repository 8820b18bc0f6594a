package me.bravodor.malayalamtrollfunvideos.slidemenu.callback;

/**
 * Told when the menu comes to rest open or closed.
 */
public interface MenuListener {
    void onMenuOpened();

    void onMenuClosed();
}
