// Stands in for Glide's RequestBuilder: collects a source and options, then loads the image into an ImageView.
package av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import ba.j_2;
import bb.e_2;
import bi.d_2;
import br.f_2;

import com.bumptech.glide.load.Transformation;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class i_2<T> {
    // The last request made for each view, so a late network result does not overwrite a newer one.
    private static final Map<ImageView, i_2<?>> latest = new WeakHashMap<>();

    private final Context context;
    private final e_2 pool;
    private Uri source;
    private int placeholder;
    private int width;
    private int height;
    private boolean centerCrop;
    private Transformation<Bitmap> transformation;

    i_2(Context context, e_2 pool) {
        this.context = context;
        this.pool = pool;
    }

    public i_2<T> a(String source) {
        this.source = source == null ? null : Uri.parse(source);
        return this;
    }

    public i_2<T> a(Uri source) {
        this.source = source;
        return this;
    }

    // Nothing is cached on disk, so the strategy changes nothing.
    public i_2<T> a(j_2 strategy) {
        return this;
    }

    public i_2<T> b(int resId) {
        placeholder = resId;
        return this;
    }

    public i_2<T> a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public i_2<T> a(f_2 options) {
        if (options.placeholder != 0) {
            placeholder = options.placeholder;
        }
        // Centre-crop only sets the view's scale type in a(ImageView), where Glide crops the
        // bitmap itself.
        centerCrop |= options.centerCrop;
        if (options.transformation != null) {
            transformation = options.transformation;
        }
        return this;
    }

    // Shows the placeholder (none clears the view), then the loaded image. A failed load leaves
    // the placeholder.
    public void a(ImageView view) {
        latest.put(view, this);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (source == null || source.toString().isEmpty()) {
            return;
        }
        String scheme = source.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = decode();
                main.post(() -> show(view, bitmap));
            }).start();
        } else {
            // Local sources decode on the calling thread, which is the main thread when called
            // from UI code, where Glide decodes every source in the background.
            show(view, decode());
        }
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap != null && latest.get(view) == this) {
            view.setImageBitmap(bitmap);
        }
    }

    private Bitmap decode() {
        try (InputStream in = open()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (width > 0 && height > 0) {
                // Scales to exactly width by height and ignores the aspect ratio, where Glide's
                // override only sets a target size for downsampling.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            if (transformation != null) {
                bitmap = transformation.transform(context, d_2.a(bitmap, pool), bitmap.getWidth(), bitmap.getHeight()).d();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private InputStream open() throws IOException {
        String scheme = source.getScheme();
        String path = source.getPath();
        if ("content".equals(scheme)) {
            return context.getContentResolver().openInputStream(source);
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(source.toString()).openStream();
        }
        if ("file".equals(scheme) && path.startsWith("/android_asset/")) {
            return context.getAssets().open(path.substring("/android_asset/".length()));
        }
        return new FileInputStream(path);
    }
}
