/*
 * Blocking HTTP helper: get and post both go through request, which sends an optional body and
 * returns the whole reply as UTF-8 text. Every failure gives null: a bad URL, a timeout, an I/O
 * error or any status but 200. An opened connection is always disconnected at the end. Because
 * calls block, they have to be made off Android's main thread.
 */
package com.libVigame.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /**
     * 15 s, applied to connecting and again to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * The response body of a GET, null on any failure.
     */
    public static String get(String url) {
        return request(url, null);
    }

    /**
     * The response body of a POST of body, null on any failure. The body goes out as ISO-8859-1,
     * the charset of an HTTP entity that names none: callers pass other text so encoded.
     */
    public static String post(String url, String body) {
        return request(url, body);
    }

    private static String request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // A null body means GET, the default method, while an empty body still makes a POST.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                // getBytes turns characters outside ISO-8859-1 into '?'.
                out.write(body.getBytes("ISO-8859-1"));
                out.close();
            }
            // Any other status, such as 201 or 404, gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream, with no size limit.
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8, whatever charset the reply declares.
            return result.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
