// Stand-in for the support library's Fragment: holds its arguments and host activity, builds its
// view on request and sends activity results back to itself through the host.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    private Bundle arguments;

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** setArguments. */
    public void g(Bundle arguments) {
        this.arguments = arguments;
    }

    /** getArguments. */
    public Bundle j() {
        return arguments;
    }

    /** getActivity. */
    public FragmentActivity n() {
        return host;
    }

    public FragmentActivity getActivity() {
        return host;
    }

    /** getContext. */
    public Context l() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // An unattached fragment fails here with NullPointerException, where the library throws
        // IllegalStateException.
        host.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
