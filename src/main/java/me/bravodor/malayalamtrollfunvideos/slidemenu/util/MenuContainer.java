package me.bravodor.malayalamtrollfunvideos.slidemenu.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import me.bravodor.malayalamtrollfunvideos.slidemenu.SlideMenuLayout;

/**
 * Lies between the menu and the main view. While the menu is closed it takes the touches, so the
 * menu beneath gets none.
 */
public class MenuContainer extends View {
    private SlideMenuLayout menuHost;

    public MenuContainer(Activity activity) {
        super(activity);
    }

    public void setMenuHost(SlideMenuLayout menuHost) {
        this.menuHost = menuHost;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !menuHost.isOpen();
    }
}
