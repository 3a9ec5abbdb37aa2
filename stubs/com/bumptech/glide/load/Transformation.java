// Stands in for Glide's Transformation: turns a decoded resource into another one.
package com.bumptech.glide.load;

import android.content.Context;

import ba.v_2;

import java.security.MessageDigest;

public interface Transformation<T> {
    v_2<T> transform(Context context, v_2<T> resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
