package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle picked traffic lamps inside the app.
 */
public interface PickedLampsDoneController {
    /**
     * traffic lamps were done
     */
    void done();
}
