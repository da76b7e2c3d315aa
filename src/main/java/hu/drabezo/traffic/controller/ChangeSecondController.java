package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle second change inside the app.
 */
public interface ChangeSecondController {
    /**
     * changed the second
     * @param second - new second
     */
    void secondChanged(int second);
}
