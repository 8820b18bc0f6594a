package me.bravodor.malayalamtrollfunvideos.slidemenu;

/**
 * Interface for views that behave as modal menus and can be closed.
 */
public interface Openable {
    /**
     * Closes the menu if it's opened.
     */
    public void close();

    /**
     * Checks if the view is currently opened.
     * 
     * @return true if the view is opened, false otherwise.
     */
    public boolean isOpen();
}
