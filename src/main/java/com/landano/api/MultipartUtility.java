/*
 * The constructor opens the connection and its output stream at once, so the request method and
 * headers are fixed before any part is written. Text goes through the PrintWriter and file bytes
 * go straight to the raw stream. The writer is flushed before raw bytes are written so the order
 * on the wire holds. The required call order is the constructor, any number of parts, then finish
 * exactly once; finish closes the writer, and the disconnect runs even when the read fails.
 */
package com.landano.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data POST over HttpURLConnection. Fields and files are written to the request as
 * they are added (so a file may be overwritten right after addFilePart returns); finish() sends
 * the closing boundary and returns the reply line by line. Blocking: use on a worker thread.
 */
public class MultipartUtility {

    /**
     * Multipart headers and boundaries must end with CRLF.
     */
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    /** method is always "0", which means POST. */
    public MultipartUtility(String requestURL, String charset, String method) throws IOException {
        this.charset = charset;
        // The boundary is derived from the current time; a part whose content contains it would
        // split the body.
        boundary = "----LandaNo" + System.currentTimeMillis();
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Opening the output stream connects, so connect failures and timeouts are thrown from the
        // constructor.
        outputStream = connection.getOutputStream();
        // Auto-flush acts only on println, not append, so every method below flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // Guessed from the file name's extension; when unknown it is null, and the part is sent as
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(fileName);
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(type != null ? type : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Pushes the headers out before the file bytes are written to the underlying stream.
        writer.flush();
        try (InputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) outputStream.write(buffer, 0, n);
        }
        outputStream.flush();
        // CRLF ends the part's body before the next boundary.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Closes the request and returns the server's reply lines; an HTTP error status throws. */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();
        // The closing boundary carries the trailing "--".
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the output stream, which ends the request body.
        writer.close();
        try {
            // Blocks until the server answers or the read timeout expires.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) throw new IOException("Server returned status " + status);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), charset))) {
                String line;
                while ((line = reader.readLine()) != null) response.add(line);
            }
        } finally {
            // Runs on success, on a status error and on a read failure.
            connection.disconnect();
        }
        return response;
    }
}
