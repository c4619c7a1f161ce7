/*
 * Builds a multipart/form-data POST body in memory from MultipartParams. All text parts are
 * written first and then all file parts, each group in insertion order, and the closing boundary
 * ends the body. getBodyContentType and getBody use the same boundary field, so the header names
 * the delimiter the body contains. The inherited StringRequest parsing returns the response as
 * text.
 */
package com.valrerel.common.volley.toolbox;

import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * One multipart/form-data POST: a part per text value and a part per file (with its file name).
 */
public class MultipartRequest extends StringRequest {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Fixed for the life of the request, so the header and every delimiter in the body agree.
     */
    private final String boundary = "----ValrerelBoundary" + System.currentTimeMillis();

    private final MultipartParams params;

    public MultipartRequest(String url, MultipartParams params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : params.values.entrySet()) {
                // Each text part is a delimiter line, a Content-Disposition header with the part
                // name, a blank line, and then the value followed by CRLF.
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + entry.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> entry : params.files.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // Copies the file in 8 KB chunks into the body buffer, so the whole file ends up
                // held in memory. A CRLF after the bytes ends the part.
                InputStream in = new FileInputStream(entry.getValue());
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                in.close();
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // A missing or unreadable file surfaces as an unchecked exception thrown from getBody.
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Every header and text value is encoded as UTF-8, so names and values with non-ASCII
        // characters are written as UTF-8 bytes.
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
