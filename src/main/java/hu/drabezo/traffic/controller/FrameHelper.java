/*
 * Swaps BaseFragments in one container view, using each fragment's own tag both as its fragment
 * tag and as its back stack entry name. With popAllPreviousIfExists set, it first looks for an
 * entry with the new fragment's tag. If one is found, every fragment stacked above it is removed
 * and popped instead of adding a new one, so returning to an earlier screen unwinds the stack
 * rather than duplicating it. Otherwise a replace transaction with slide animations is committed
 * and pushed onto the back stack.
 */
package hu.drabezo.traffic.controller;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.fragment.BaseFragment;

/**
 * Fragment helper.
 */
public class FrameHelper {
    private FragmentManager fragmentManager;
    private FrameLayout container;
    private FragmentTransaction transaction;
    private Activity activity;

    public FrameHelper(Activity context, FrameLayout frameLayout) {
        this.activity = context;
        this.container = frameLayout;
        fragmentManager = context.getFragmentManager();
    }

    public void replaceFragment(BaseFragment fragment, Bundle bundle) {
        // The one-argument and two-argument overloads both unwind to an existing entry by default.
        replaceFragment(fragment, bundle, true);
    }

    public void replaceFragment(BaseFragment fragment) {
        replaceFragment(fragment, null);
    }

    public void replaceFragment(BaseFragment fragment, Bundle bundle, boolean popAllPreviousIfExists) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        if (popAllPreviousIfExists) {
            int count = fragmentManager.getBackStackEntryCount();
            int existingIndex = -1;
            for (int i = 0; i < count; i++) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);

                // Only the first, lowest entry with a matching name is used, so everything above
                // it gets unwound.
                if (backStackEntry.getName().equals(fragment.getFragmentTag())) {
                    existingIndex = i;
                    break;
                }
            }

            if (existingIndex != -1) {
                // Walks from the top down to just above the match. For example, with entries A, B,
                // C, D and a match at index 1, D and then C are removed, leaving A and B; the
                // passed fragment instance is never added.
                for (int i = count - 1; i > existingIndex; i--) {
                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                    String name = backStackEntry.getName();
                    Fragment fragmentAbove = getFragment(name);
                    if (fragmentAbove != null) {
                        removeFragment(fragmentAbove);
                    }
                }

                // Returning here keeps the fragment already on the stack in place instead of
                // adding a second copy.
                return;
            }
        }

        transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_left,
                R.animator.slide_out_right);
        transaction.replace(container.getId(), fragment, fragment.getFragmentTag());
        transaction.addToBackStack(fragment.getFragmentTag());
        transaction.commit();
    }

    public void removeFragment(Fragment fragment) {
        transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_left,
                R.animator.slide_out_right);
        transaction.remove(fragment);
        transaction.commit();

        // Each removal is paired with one back stack pop, which is how the unwinding loop shrinks
        // the stack by one entry per fragment.
        popBackStack();
    }

    public void popBackStack(){
        transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_left,
                R.animator.slide_out_right);
        fragmentManager.popBackStack();
        transaction.commit();
    }

    public Fragment getTopFragment() {
        if (fragmentManager != null && container != null) {
            // Looked up by container id, so it reports whatever fragment is currently shown there,
            // regardless of its tag.
            return fragmentManager.findFragmentById(container.getId());
        }

        return null;
    }

    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
