package me.bravodor.malayalamtrollfunvideos.slidemenu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.bravodor.malayalamtrollfunvideos.R;
import me.bravodor.malayalamtrollfunvideos.slidemenu.callback.DrawerListener;
import me.bravodor.malayalamtrollfunvideos.slidemenu.callback.MenuListener;
import me.bravodor.malayalamtrollfunvideos.slidemenu.transform.ComposedTransformation;
import me.bravodor.malayalamtrollfunvideos.slidemenu.transform.ScaleTransformation;
import me.bravodor.malayalamtrollfunvideos.slidemenu.transform.Transformation;
import me.bravodor.malayalamtrollfunvideos.slidemenu.transform.TranslateTransformation;
import me.bravodor.malayalamtrollfunvideos.slidemenu.util.DrawerToggleDelegate;
import me.bravodor.malayalamtrollfunvideos.slidemenu.util.DrawerToggleListener;
import me.bravodor.malayalamtrollfunvideos.slidemenu.util.MenuContainer;

/**
 * <p>
 * Builder used to configure and create new instances of the Slide menu.<br>
 * This will take care of parsing the view hierarchy and generating an
 * {@link SlideMenuLayout} instance, which can be used to open and close the menu.
 * </p>
 * <p>
 * The generated menu supports an optional {@link Toolbar}, which is configured via the {@link #setToolbar(Toolbar)}
 * method. If a toolbar is provided, a drawer toggle is attached to it.<br>
 * A valid menu view needs to be provided via the {@link #setMenuLayout(int)} method.
 * </p>
 */
public class SlideMenuBuilder {
    private Activity activity;
    private Toolbar toolbar;
    /**
     * 0 means unset. inflateMenu throws unless a menu view is already held.
     */
    private int menuLayoutRes;
    private View menuView;
    private Bundle savedState;

    private DrawerGravity gravity;
    private List<Transformation> transformations;
    private List<MenuListener> menuListeners;
    private List<DrawerListener> drawerListeners;
    private int maxDragDistance;
    private boolean closeOnStart;
    private boolean contentClickableWhenOpened;
    private ViewGroup container;
    private boolean menuLocked;

    /**
     * Creates a new builder instance to be used in the given activity.
     * @param activity The Activity in which the menu drawer will be used.
     */
    public SlideMenuBuilder(Activity activity) {
        this.activity = activity;
        this.transformations = new ArrayList<Transformation>();
        this.menuListeners = new ArrayList<MenuListener>();
        this.drawerListeners = new ArrayList<DrawerListener>();
        this.gravity = DrawerGravity.LEFT;
        // 180dp converted with the display density, so density 2.0 gives 360 px.
        this.maxDragDistance = dpToPx(180);
        this.contentClickableWhenOpened = true;
    }

    /**
     * Sets the resource id of the menu view. It will be inflated inside the Slide menu.
     * 
     * @param menuLayoutRes The resource id of the menu view layout.
     * @return This Builder instance.
     */
    public SlideMenuBuilder setMenuLayout(int menuLayoutRes) {
        this.menuLayoutRes = menuLayoutRes;
        return this;
    }

    /**
     * Sets the Toolbar to be used for the Slide menu. If provided, a drawer toggle is attached to it.
     * 
     * @param toolbar The toolbar to be used with the menu.
     * @return This Builder instance.
     */
    public SlideMenuBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /**
     * Sets the saved instance state. When it is not null, the menu is not closed on start.
     * 
     * @param savedState The Bundle containing the activity's restored state.
     * @return This Builder instance.
     */
    public SlideMenuBuilder setSavedState(Bundle savedState) {
        this.savedState = savedState;
        return this;
    }

    /**
     * Sets whether the slide menu should be closed when initialized without a saved state.
     * 
     * @param closeOnStart True if the menu should start closed, false otherwise.
     * @return This Builder instance.
     */
    public SlideMenuBuilder setCloseOnStart(boolean closeOnStart) {
        this.closeOnStart = closeOnStart;
        return this;
    }

    /**
     * Sets whether the main view should receive click events when the menu is open.
     * 
     * @param contentClickable True if the main view receive clicks when the menu is open.
     * @return This Builder instance.
     */
    public SlideMenuBuilder setContentClickable(boolean contentClickable) {
        this.contentClickableWhenOpened = contentClickable;
        return this;
    }

    /**
     * Creates the Slide menu using the given arguments, ready to be opened.<br>
     * Once this method is called, state changes in the Builder are not reflected to the created menu.
     * 
     * @return The fully functional Openable instance based on the Builder's configuration.
     */
    public Openable build() {
        // The content root must have exactly one child, and that child becomes the main view.
        ViewGroup parent = getContentContainer();
        View mainView = parent.getChildAt(0);
        /*
         * Disconnect the currently existing view so that it can be reused as the content view in a MenuLayout.
         */
        parent.removeAllViews();

        SlideMenuLayout menu = createRoot(mainView);
        View menuView = inflateMenu(menu);
        attachToolbar(menu, menuView);

        MenuContainer container = new MenuContainer(this.activity);
        container.setMenuHost(menu);

        // Order matters: menu, then container, then main view. Later children draw over earlier
        // ones in the default ViewGroup order, so the main view sits on top.
        menu.addView(menuView);
        menu.addView(container);
        menu.addView(mainView);

        // The menu layout takes the place of the original single child.
        parent.addView(menu);

        // When a saved state exists, closeOnStart is ignored.
        if (savedState == null && closeOnStart) {
            menu.closeMenu(false);
        }
        menu.setMenuLocked(menuLocked);

        return menu;
    }

    private SlideMenuLayout createRoot(View dependentView) {
        SlideMenuLayout slideMenu = new SlideMenuLayout(activity);
        slideMenu.setId(R.id.srn_root_layout);

        // With no transformations added, a default one is built; see createTransformation.
        slideMenu.setRootTransformation(createTransformation());
        slideMenu.setMaxDragDistance(maxDragDistance);
        slideMenu.setGravity(gravity);
        slideMenu.setRootView(dependentView);
        slideMenu.setContentClickableWhenMenuOpened(contentClickableWhenOpened);

        for (MenuListener listener : menuListeners) {
            slideMenu.addMenuListener(listener);
        }

        for (DrawerListener listener : drawerListeners) {
            slideMenu.addDrawerListener(listener);
        }

        return slideMenu;
    }

    private ViewGroup getContentContainer() {
        // The content container is looked up once and kept for later builds.
        if (container == null) {
            container = this.activity.findViewById(android.R.id.content);
        }
        if (container.getChildCount() != 1) {
            throw new IllegalStateException(activity.getString(R.string.srn_ex_bad_content_view));
        }
        return container;
    }

    private View inflateMenu(SlideMenuLayout root) {
        // The menu view is inflated once and the same instance is returned on later calls.
        if (menuView == null) {
            if (menuLayoutRes == 0) {
                throw new IllegalStateException(activity.getString(R.string.srn_ex_no_menu_view));
            }
            // Inflated against root with attachToRoot false, so root supplies its layout params
            // while build adds it explicitly.
            menuView = LayoutInflater.from(activity).inflate(menuLayoutRes, root, false);
        }
        return menuView;
    }

    private Transformation createTransformation() {
        // The default combines ScaleTransformation(0.65f) with an 8dp TranslateTransformation.
        if (transformations.isEmpty()) {
            return new ComposedTransformation(Arrays.asList(new ScaleTransformation(0.65f), new TranslateTransformation(
                    dpToPx(8))));
        }
        return new ComposedTransformation(transformations);
    }

    /**
     * Attaches a drawer toggle to the toolbar, if one was set, and registers it as a listener of the menu layout.
     * 
     * @param root The menu layout instance.
     * @param menuContent The view that should appear as the content for the menu.
     */
    protected void attachToolbar(SlideMenuLayout root, View menuContent) {
        if (this.toolbar != null) {
            DrawerToggleDelegate delegate = new DrawerToggleDelegate(this.activity);
            delegate.setAdaptee(root);
            ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                    activity,
                    delegate,
                    this.toolbar,
                    R.string.srn_drawer_open,
                    R.string.srn_drawer_close
                );

            toggle.syncState();
            DrawerToggleListener listener = new DrawerToggleListener(toggle, menuContent);
            // One listener receives both menu and drawer events.
            root.addMenuListener(listener);
            root.addDrawerListener(listener);
        }
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, so 8dp at density 1.5 gives 12 px.
        return Math.round(this.activity.getResources().getDisplayMetrics().density * dp);
    }
}
