/*
 * Stand-in for xUtils3's http part (org.xutils, not served). A POST runs on a background thread
 * and its callbacks arrive on the main looper. Every request goes to the server that the system
 * property "backend.url" names (the backend stand-in on this machine), keeping the URL's path,
 * so the hosts written in the app are never reached. Like Android for an app that targets SDK 28
 * or later, it refuses a cleartext http:// URL.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownServiceException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike xUtils3, where HttpManager is an interface whose post returns a Callback.Cancelable, this
 * class returns nothing from post, so a request cannot be cancelled and onCancelled is never
 * called.
 */
public class HttpManager {
    public static final String BACKEND = "backend.url";

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private static final AtomicInteger RUNNING = new AtomicInteger();

    /** How many requests have not yet delivered their callbacks. */
    public static int running() {
        return RUNNING.get();
    }

    @SuppressWarnings("unchecked")
    public <T> void post(final RequestParams params, final Callback.CommonCallback<T> callback) {
        RUNNING.incrementAndGet();
        executor.execute(() -> {
            String result = null;
            Throwable error = null;
            try {
                result = send(params);
            } catch (Throwable e) {
                error = e;
            }
            final String answer = result;
            final Throwable failure = error;
            main.post(() -> {
                if (failure == null) {
                    try {
                        // The raw response String is passed on whatever T is, whereas xUtils3
                        // converts the body to the callback's declared result type, such as a
                        // JSONObject.
                        callback.onSuccess((T) answer);
                    } catch (Throwable e) {
                        callback.onError(e, true);
                    }
                } else {
                    callback.onError(failure, false);
                }
                try {
                    callback.onFinished();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    private static String send(RequestParams params) throws Exception {
        String base = System.getProperty(BACKEND);
        if (base == null) {
            throw new IllegalStateException("the setting " + BACKEND + " names no server");
        }
        URI uri = URI.create(params.getUri().replace(" ", "%20"));
        if ("http".equalsIgnoreCase(uri.getScheme())) {
            // as on Android for an app that targets SDK 28 or later: no cleartext http
            throw new UnknownServiceException("CLEARTEXT communication to " + uri.getHost()
                    + " not permitted by network security policy");
        }
        // Only the path reaches the server: the host and the query string of the given URL are
        // dropped, whereas xUtils3 requests the URL as given.
        String path = uri.getRawPath();
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        byte[] body;
        if (params.isMultipart()) {
            String boundary = "----xutils" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> e : params.getBodyParams().entrySet()) {
                out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(Files.readAllBytes(file.toPath()));
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                            + (e.getValue() == null ? "" : e.getValue())).getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            body = out.toByteArray();
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> e : params.getBodyParams().entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
            body = form.toString().getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        int code = conn.getResponseCode();
        if (code != 200) {
            throw new IllegalStateException("http " + code + " for " + path);
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
