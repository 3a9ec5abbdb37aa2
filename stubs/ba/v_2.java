// Stands in for Glide's Resource: a wrapper around a decoded object.
package ba;

public interface v_2<T> {
    T d();
}
