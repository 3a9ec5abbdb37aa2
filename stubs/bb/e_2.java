// Stands in for Glide's BitmapPool. This pool keeps nothing, so callers always allocate.
package bb;

import android.graphics.Bitmap;

public class e_2 {
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return null;
    }
}
