// Stand-in for the support library's FragmentManager: attaches fragments to their activity and
// puts their views into containers right away; the back stack is only recorded.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    final List<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** beginTransaction. */
    public FragmentTransaction a() {
        return new FragmentTransaction(this);
    }

    /** Sets the host and runs the create step, once per fragment. */
    void attach(Fragment fragment) {
        if (fragment.host == null) {
            fragment.host = activity;
            fragment.a(null);
        }
    }

    /** Replaces the contents of the container with the fragment's view. */
    void replace(int containerId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerId);
        attach(fragment);
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        // Drops every child, not only earlier fragments' views as the library does.
        container.removeAllViews();
        container.addView(view);
    }

    /** Appends the fragment's view to the parent, keeping what is already there. */
    void append(ViewGroup parent, Fragment fragment) {
        attach(fragment);
        parent.addView(fragment.onCreateView(LayoutInflater.from(activity), parent, null));
    }
}
