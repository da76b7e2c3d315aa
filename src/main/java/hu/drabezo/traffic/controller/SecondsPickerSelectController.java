package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle second selections inside the app.
 */
public interface SecondsPickerSelectController {
    /**
     * a second has been selected
     * @param second new selected second
     */
    void secondSelected(int second);
}
