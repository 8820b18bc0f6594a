package me.bravodor.malayalamtrollfunvideos.slidemenu.util;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import me.bravodor.malayalamtrollfunvideos.slidemenu.SlideMenuLayout;

/**
 * The DrawerLayout that ActionBarDrawerToggle takes: the calls that the toggle makes on a toolbar
 * click act on the slide menu.
 */
public class DrawerToggleDelegate extends DrawerLayout {
    private SlideMenuLayout adaptee;

    public DrawerToggleDelegate(Activity activity) {
        super(activity);
    }

    public void setAdaptee(SlideMenuLayout adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void openDrawer(int gravity) {
        adaptee.openMenu(true);
    }

    @Override
    public void closeDrawer(int gravity) {
        adaptee.closeMenu(true);
    }

    @Override
    public boolean isDrawerOpen(int drawerGravity) {
        return adaptee.isOpen();
    }

    @Override
    public boolean isDrawerVisible(int drawerGravity) {
        return adaptee.isOpen();
    }
}
