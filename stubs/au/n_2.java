// Stands in for Volley's factory: makes a request queue.
package au;

import android.content.Context;

import at.o_2;

public class n_2 {
    public static o_2 a(Context context) {
        return new o_2();
    }
}
