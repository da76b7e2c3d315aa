package hu.drabezo.traffic.controller;

import android.os.Bundle;

import hu.drabezo.traffic.fragment.BaseFragment;

/**
 * Controller interface to handle fragment changes inside the app.
 */
public interface FragmentController {
    /**
     * replace the fragment with an other
     * @param newFragment new fragment
     * @param bundle bundle
     */
    void replaceFragment(BaseFragment newFragment, Bundle bundle);

    /**
     * replace the fragment with an other
     * @param newFragment new fragment
     */
    void replaceFragment(BaseFragment newFragment);
}
