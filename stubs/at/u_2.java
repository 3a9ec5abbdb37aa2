// Stands in for Volley's VolleyError: why a request failed.
package at;

public class u_2 extends Exception {
    public u_2(String message) {
        super(message);
    }

    public u_2(Throwable cause) {
        super(cause);
    }
}
