// Stands in for Volley's RequestQueue: runs each request on its own background thread.
package at;

public class o_2 {
    public void a(Runnable request) {
        new Thread(request).start();
    }
}
