package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle selected traffic lamp list items inside the app.
 */
public interface LampSelectedController {
    /**
     * traffic lamp got selected
     * @param position selected item list position
     */
    void onItemSelected(int position);
}
