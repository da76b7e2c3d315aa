package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle snackbar inside the app.
 */
public interface SnackbarController {
    /**
     * shows a snackbar with the given resource id
     * @param resId resourc id of the message
     */
    void showSnackbar(int resId);
}
