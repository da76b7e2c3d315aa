package hu.drabezo.traffic.controller;

import hu.drabezo.traffic.util.Constants;

/**
 * Controller interface to handle background change inside the app.
 */
public interface MenuBackgroundController {
    /**
     * change the current background
     * @param backgroundTypeToSet background type
     * @see Constants.MenuBackground
     */
    void changeBackground(Constants.MenuBackground backgroundTypeToSet);
}
