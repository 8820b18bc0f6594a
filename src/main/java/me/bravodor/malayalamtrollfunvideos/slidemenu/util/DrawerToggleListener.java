package me.bravodor.malayalamtrollfunvideos.slidemenu.util;

import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import me.bravodor.malayalamtrollfunvideos.slidemenu.callback.DrawerListener;
import me.bravodor.malayalamtrollfunvideos.slidemenu.callback.MenuListener;

/**
 * Hands the menu's progress and its opened and closed events on to the toggle, so the toolbar's
 * icon follows the menu.
 */
public class DrawerToggleListener implements MenuListener, DrawerListener {
    private final ActionBarDrawerToggle toggle;
    private final View menuContent;

    public DrawerToggleListener(ActionBarDrawerToggle toggle, View menuContent) {
        this.toggle = toggle;
        this.menuContent = menuContent;
    }

    @Override
    public void onDrawerSlide(float progress) {
        toggle.onDrawerSlide(menuContent, progress);
    }

    @Override
    public void onMenuOpened() {
        toggle.onDrawerOpened(menuContent);
    }

    @Override
    public void onMenuClosed() {
        toggle.onDrawerClosed(menuContent);
    }
}
