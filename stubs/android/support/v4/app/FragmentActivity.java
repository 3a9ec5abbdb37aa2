// Stand-in for the support library's FragmentActivity: an Activity that owns a FragmentManager and
// hands each activity result to the fragment that started the request.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final Map<Integer, Fragment> resultTargets = new HashMap<>();

    /** getSupportFragmentManager. */
    public FragmentManager f() {
        return fragmentManager;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Shared request codes reach only the last fragment here, unlike the library.
        resultTargets.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment target = resultTargets.remove(requestCode);
        if (target != null) {
            target.onActivityResult(requestCode, resultCode, data);
        }
    }
}
