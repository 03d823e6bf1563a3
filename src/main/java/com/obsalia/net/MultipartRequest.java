/*
 * Builds a multipart/form-data POST body in memory and hands the reply to the listener as text.
 * The boundary is fixed when the object is made, so the content type from getBodyContentType and
 * the delimiters written by getBody always match. getBody writes the text parts first, then the
 * file parts, then the closing delimiter. parseNetworkResponse decodes the reply with the charset
 * from its headers, or UTF-8 when none is given, and deliverResponse passes that string on.
 */
package com.obsalia.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data upload: every entry of params becomes a text part, and every file a file
 * part named filePartName. The reply is read as a UTF-8 string.
 */
public class MultipartRequest extends Request<String> {

    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final List<File> mFiles;
    private final Map<String, String> mParams;
    /**
     * Taken from the clock once per instance, so every delimiter in this request's body matches
     * its header.
     */
    private final String mBoundary = "----ObsaliaBoundary" + System.currentTimeMillis();

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String filePartName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePartName = filePartName;
        mFiles = files;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    // Entries with a null value get no part at all; an empty or null map adds
                    // nothing before the file parts.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // Each text part is a delimiter line, two header lines, a blank line, the
                    // value and a CRLF; for example "id" → "7" ends with a blank line, then "7"
                    // and CRLF.
                    writeString(bos, TWO_HYPHENS + mBoundary + LINE_END);
                    writeString(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeString(bos, "Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                    writeString(bos, LINE_END);
                    writeString(bos, entry.getValue());
                    writeString(bos, LINE_END);
                }
            }
            if (mFiles != null) {
                for (File file : mFiles) {
                    // Null or missing files are skipped, so the server may receive fewer file
                    // parts than the list holds.
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    // Guessed from the file name's extension; null for an unknown extension.
                    String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                    writeString(bos, TWO_HYPHENS + mBoundary + LINE_END);
                    writeString(bos, "Content-Disposition: form-data; name=\"" + mFilePartName
                            + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                    writeString(bos, "Content-Type: " + (mimeType == null ? "application/octet-stream" : mimeType) + LINE_END);
                    writeString(bos, LINE_END);
                    // The file is copied 4096 bytes at a time into the in-memory stream, so the
                    // whole body, files included, is held in memory.
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    in.close();
                    writeString(bos, LINE_END);
                }
            }
            // The closing delimiter has two extra hyphens after the boundary; with no parts and no
            // files the body is only this line.
            writeString(bos, TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            VolleyLog.e("MultipartRequest: %s", e.getMessage());
            // getBody may only throw AuthFailureError, so the IOException is wrapped in one.
            throw new AuthFailureError("MultipartRequest: could not build body", e);
        }
        return bos.toByteArray();
    }

    private void writeString(ByteArrayOutputStream bos, String s) throws IOException {
        // Headers, values and file names are all written as UTF-8 bytes.
        bos.write(s.getBytes(CHARSET));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
