// Stands in for Glide's entry point and RequestManager: starts image requests and gives the bitmap pool.
package av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import bb.e_2;

public class c_2 {
    private static final e_2 pool = new e_2();
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    /**
     * A fresh manager per call with no lifecycle, unlike Glide, whose requests follow the
     * context's.
     */
    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public e_2 a() {
        return pool;
    }

    public i_2<Drawable> a(Uri uri) {
        return new i_2<Drawable>(context, pool).a(uri);
    }

    public i_2<Drawable> a(String source) {
        return new i_2<Drawable>(context, pool).a(source);
    }

    public i_2<Bitmap> f() {
        return new i_2<>(context, pool);
    }
}
