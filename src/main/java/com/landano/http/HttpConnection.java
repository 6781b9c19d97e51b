/*
 * Builds a form-encoded body from two parallel string arrays and POSTs it to a URL on a new
 * thread, reporting the result to an Android Handler. Callers set the keys and values with setkey
 * and setvalue before calling post. The send method reads those fields later, on the worker
 * thread, so changing them after post affects whatever body has not yet been built. The method
 * argument of post is not read.
 */
package com.landano.http;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one form-encoded POST on a background thread and reports to the handler: what=2 with the
 * response body (String) on success, what=1 with the Exception on any failure.
 */
public class HttpConnection {

    private static final String CHARSET = "UTF-8";

    private final Handler handler;
    private String[] key = new String[0];
    private String[] value = new String[0];

    public HttpConnection(Handler handler) {
        this.handler = handler;
    }

    public void setkey(String[] key) {
        this.key = key;
    }

    public void setvalue(String[] value) {
        this.value = value;
    }

    /**
     * Posts key[i]=value[i] (over the shorter array; a null value is sent as "null") to url.
     * method is always "0", which means POST.
     */
    public void post(final String url, String method) {
        // Each call starts its own thread. Results arrive through the handler, so they are
        // processed on the looper that the handler is bound to.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.sendMessage(handler.obtainMessage(2, send(url)));
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(1, e));
                }
            }
        }).start();
    }

    private String send(String url) throws IOException {
        StringBuilder body = new StringBuilder();
        // A null array counts as length 0. With keys {a,b,c} and values {1,2}, the body is a=1&b=2
        // and key c is dropped.
        int count = Math.min(key == null ? 0 : key.length, value == null ? 0 : value.length);
        for (int i = 0; i < count; i++) {
            if (i > 0) body.append('&');
            // URLEncoder turns a space into + and & into %26, so the value a b&c is sent as
            // a+b%26c.
            body.append(URLEncoder.encode(String.valueOf(key[i]), CHARSET)).append('=')
                    .append(URLEncoder.encode(String.valueOf(value[i]), CHARSET));
        }
        // The body is encoded to bytes before the connection opens because fixed-length streaming
        // needs the exact byte count. An empty body goes out with length 0.
        byte[] data = body.toString().getBytes(CHARSET);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            // Any 4xx or 5xx status becomes an IOException, which post reports as what=1. The
            // error response body is never read.
            if (code >= 400) throw new IOException("HTTP " + code + " from " + url);
            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), CHARSET))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with \n only between them, so a trailing newline is lost
                    // and CRLF line endings come back as LF.
                    if (response.length() > 0) response.append('\n');
                    response.append(line);
                }
            }
            return response.toString();
        } finally {
            // Runs after success and after every failure, including the HTTP-status throw.
            connection.disconnect();
        }
    }
}
