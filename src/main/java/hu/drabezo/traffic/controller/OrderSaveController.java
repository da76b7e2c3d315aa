package hu.drabezo.traffic.controller;

/**
 * Controller interface to handle order saving inside the app.
 */
public interface OrderSaveController {
    /**
     * save the order
     * @param orderName order name
     */
    void save(String orderName);
    /**
     * watch the order
     */
    void watch();
    /**
     * cancel the process
     */
    void cancel();
}
