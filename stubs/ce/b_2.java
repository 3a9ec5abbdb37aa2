// Stand-in for the built navigation drawer (obfuscated ce.b_2) that c_2 returns.
package ce;

import android.view.View;

public class b_2 {
    private final View shade;

    b_2(View shade) {
        this.shade = shade;
    }

    void open() {
        shade.setVisibility(View.VISIBLE);
        shade.bringToFront();
    }

    /** Closes the drawer. */
    public void a() {
        shade.setVisibility(View.GONE);
    }
}
