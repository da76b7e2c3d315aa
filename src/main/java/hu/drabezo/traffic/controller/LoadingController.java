package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle loading inside the app.
 */
public interface LoadingController {
    /**
     * displays the loading
     */
    void showLoading();
    /**
     * hides the loading
     */
    void hideLoading();
}
