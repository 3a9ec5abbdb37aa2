// Stands in for Glide's RequestOptions: placeholder, centre-crop and a bitmap transformation.
package br;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class f_2 {
    public int placeholder;
    public boolean centerCrop;
    public Transformation<Bitmap> transformation;

    public f_2 f() {
        // A flag only, where Glide adds a CenterCrop transformation.
        centerCrop = true;
        return this;
    }

    public f_2 a(int resId) {
        placeholder = resId;
        return this;
    }

    public f_2 b(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }
}
