// Stands in for Glide's DiskCacheStrategy. Nothing is cached on disk here, so the strategy is only a marker.
package ba;

public class j_2 {
    public static final j_2 a = new j_2();
}
