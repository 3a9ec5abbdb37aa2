// Stands in for Volley's JsonObjectRequest: GETs a URL and answers on the main thread with the body as a JSONObject.
package au;

import android.os.Handler;
import android.os.Looper;

import at.p_2;
import at.u_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class k_2 implements Runnable {
    private final String url;
    private final p_2.b_2<JSONObject> listener;
    private final p_2.a_2 errorListener;

    // Only GET (method 0) is used, so the method and body are not sent.
    public k_2(int method, String url, JSONObject body, p_2.b_2<JSONObject> listener, p_2.a_2 errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second timeouts and a single attempt, where Volley's default retry policy waits
            // 2.5 seconds and retries once.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new u_2("HTTP status " + status);
                }
                JSONObject response = new JSONObject(read(connection.getInputStream()));
                main.post(() -> listener.a(response));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            u_2 error = e instanceof u_2 ? (u_2) e : new u_2(e);
            main.post(() -> errorListener.a(error));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Always UTF-8, where Volley takes the charset from the response's Content-Type header.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
