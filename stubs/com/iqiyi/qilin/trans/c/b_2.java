package com.iqiyi.qilin.trans.c;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import unnamed.CheckedHostnameVerifier;

/**
 * Stand-in for the analytics SDK's cloud-config request task (class b of package
 * com.iqiyi.qilin.trans.c): fetches the url over HTTPS with the headers of its header set,
 * checking the host with CheckedHostnameVerifier, and hands the answer (null when the request
 * fails) to its listener on the main thread.
 */
public class b_2 extends AsyncTask<Void, Void, String> {
    public interface a {
        void v(String response);
    }

    private final d headers;
    private final String url;
    private final com.iqiyi.qilin.trans.c.a.a request;
    private final a listener;

    public b_2(d headers, String url, com.iqiyi.qilin.trans.c.a.a request, a listener) {
        this.headers = headers;
        this.url = url;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpsURLConnection conn = (HttpsURLConnection) new URL(this.url).openConnection();
            conn.setHostnameVerifier(new CheckedHostnameVerifier(this));
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            for (Map.Entry<String, String> header : this.headers.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (conn.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                com.iqiyi.qilin.trans.a.b.e("cloud conf request for " + this.request.appKey + " answered " + conn.getResponseCode());
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            com.iqiyi.qilin.trans.a.b.e("cloud conf request for " + this.request.appKey + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        this.listener.v(response);
    }
}
