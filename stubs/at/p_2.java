// Stands in for Volley's Response: holds the success and error listener interfaces.
package at;

public class p_2 {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u_2 error);
    }
}
