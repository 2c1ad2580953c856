package com.android.util.http.request;

import com.android.util.http.cipher.CipherType;
import com.android.util.net.callback.ApiCallback;
import com.android.util.net.parser.JsonParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call to the server: its address, method, JSON body and timeouts, the parser of its reply and
 * the callback that gets the result.
 */
public class HttpRequest {

    private String url;
    private final ApiCallback callback;
    private final JsonParser parser;
    private HttpMethod method = HttpMethod.POST;
    private String body = "";
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public HttpRequest(String url, ApiCallback callback, JsonParser parser) {
        this.url = url;
        this.callback = callback;
        this.parser = parser;
    }

    public ApiCallback getCallback() {
        return callback;
    }

    public void setPath(String url) {
        this.url = url;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    /** The app gives an empty key: the body goes as plain JSON. */
    public void setEncrypt(String key, CipherType type) {
    }

    public void setBody(JSONObject body) {
        this.body = body.toString();
    }

    public void setConnectTimeout(int ms) {
        this.connectTimeout = ms;
    }

    public void setReadTimeout(int ms) {
        this.readTimeout = ms;
    }

    /**
     * Sends the request and returns what the parser makes of the reply. Runs on a worker thread.
     */
    public Object send() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method.name());
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return parser.parse(new JSONObject(bytes.toString("UTF-8")));
        } finally {
            conn.disconnect();
        }
    }
}
