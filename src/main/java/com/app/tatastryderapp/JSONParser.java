package com.app.tatastryderapp;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends form-encoded parameters over HTTP and reads the answer as a JSON object.
 */
public class JSONParser {

    /**
     * POST sends the parameters as the body, any other method as the query string. Any failure,
     * an answer that is not JSON included, gives null.
     */
    public JSONObject makeHttpRequest(String url, String method, List<BasicNameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (BasicNameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection;
            if ("POST".equals(method)) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            } else {
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(XMLParser.readAll(in));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("JSON Parser", "Error parsing data", e);
            return null;
        }
    }
}
