// Stands in for Glide's BitmapResource: a bitmap wrapped as a resource.
package bi;

import android.graphics.Bitmap;

import ba.v_2;
import bb.e_2;

public class d_2 implements v_2<Bitmap> {
    private final Bitmap bitmap;

    private d_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A null bitmap still gets wrapped here, while Glide's version returns null.
     */
    public static d_2 a(Bitmap bitmap, e_2 pool) {
        return new d_2(bitmap);
    }

    @Override
    public Bitmap d() {
        return bitmap;
    }
}
