// Stand-in for the support library's FragmentTransaction: collects add operations and runs them
// synchronously on commit.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> containerIds = new ArrayList<>();
    private boolean onBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** add(fragment) without a container. */
    public FragmentTransaction a(Fragment fragment) {
        return a(0, fragment);
    }

    /** add(containerId, fragment). */
    public FragmentTransaction a(int containerId, Fragment fragment) {
        fragments.add(fragment);
        containerIds.add(containerId);
        return this;
    }

    /** addToBackStack. */
    public FragmentTransaction a(String name) {
        return addToBackStack(name);
    }

    public FragmentTransaction addToBackStack(String name) {
        onBackStack = true;
        return this;
    }

    /** commit. */
    public void c() {
        for (int i = 0; i < fragments.size(); i++) {
            if (containerIds.get(i) == 0) {
                manager.attach(fragments.get(i));
            } else {
                // An add with a container clears that container first, unlike the support library,
                // whose add keeps the views already in it.
                manager.replace(containerIds.get(i), fragments.get(i));
            }
        }
        if (onBackStack) {
            manager.backStack.add(this);
        }
    }

    /** commitAllowingStateLoss. */
    public void d() {
        c();
    }
}
