package com.garnorio.sdk.ultis;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET off the main thread. The answer is delivered on the main thread.
 */
public class RequestUtil {

    public interface CallbackRequest {
        void onSuccess(String s);

        void onFail();
    }

    /**
     * Sends id, the asking app's package name, in the "Package-Name" header. A 200's body goes to
     * onSuccess; any other status or a failed connection goes to onFail.
     */
    public void Get(String url, String id, CallbackRequest callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Package-Name", id);
                try {
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            body = out.toString("UTF-8");
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // A refused connection or a broken answer leaves body null: onFail.
            }
            String result = body;
            main.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail();
                }
            });
        }).start();
    }
}
