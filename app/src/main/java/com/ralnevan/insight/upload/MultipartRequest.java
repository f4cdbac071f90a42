/*
 * Builds and sends a multipart HTTP body over one HttpURLConnection. Every part is written
 * straight into either a JsonWriter (when compressed) or a StyleProps stream wrapped around the
 * connection's output. Callers add form fields and files after construction, and readResponse must
 * come last: it writes the closing boundary, ends the chosen stream, checks the status and returns
 * the body. Each part starts with the same boundary, which is fixed per instance.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.CrashFileUtils;

import overlay.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultipartRequest {

    /**
     * Built once in the constructor from the current time in milliseconds, so two requests made in
     * the same millisecond share a boundary.
     */
    private final String boundary;
    private HttpURLConnection connection;
    /**
     * Exactly one of jsonWriter and styleProps is non-null, chosen by compressed, and every write
     * method branches on that same flag.
     */
    private JsonWriter jsonWriter;
    private StyleProps styleProps;
    private boolean compressed;
    /**
     * Written as the content type of every form field part added by addFormField.
     */
    private String contentType;

    /**
     * The connection and its output stream are opened here, so a bad URL or a failed connect
     * throws IOException before any part is added; the writer is created last because request
     * headers must be set before getOutputStream.
     */
    public MultipartRequest(String url, String contentType, boolean compressed) throws IOException {
        this.contentType = contentType;
        this.compressed = compressed;
        // Separator built from the current time
        boundary = StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("");
        URL u = new URL(url);
        connection = (HttpURLConnection) u.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod(StringDecoder.decode(""));
        connection.setRequestProperty(StringDecoder.decode(""),
                StringDecoder.decode("") + boundary);
        if (compressed) {
            // Only the compressed path sets this extra header before wrapping the output stream.
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonWriter = new JsonWriter(connection.getOutputStream());
        } else {
            styleProps = new StyleProps(connection.getOutputStream());
        }
    }


    /**
     * Completes the request and receives the response from the server
     *
     * @return the response lines joined into one string in case the server returned
     * status OK.
     * @throws java.io.IOException if the server returned another status
     */
    public String readResponse() throws IOException {
        List<String> response = new ArrayList<String>();
        // Write the ending boundary
        String ending = StringDecoder.decode("") + boundary + StringDecoder.decode("") + "\r\n";
        // Like every part header, the ending is encoded with the platform default charset.
        byte[] body = ending.getBytes();
        // The compressed path finishes the data and then ends the writer, while the plain path
        // flushes before ending; either way, no more parts can be added afterwards.
        if (compressed) {
            jsonWriter.write(body);
            jsonWriter.finishData();
            jsonWriter.end();
        } else {
            styleProps.write(body);
            styleProps.flush();
            styleProps.end();
        }

        // Read the server response
        int status = connection.getResponseCode();
        // Any status other than 200, including other 2xx codes, throws with the status appended to
        // the message.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException(StringDecoder.decode("") + status);
        }

        // Get the response text
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String line;
        // Lines are joined without separators, so a body of "a", "b", "c" on three lines returns
        // "abc".
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }
        reader.close();
        connection.disconnect();

        StringBuilder builder = new StringBuilder();
        for (String s : response) {
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * Add a file as multipart upload.
     */
    public void addFile(final String fieldName, final File file, Map<String, String> attributes) throws IOException {
        // Only the file's base name goes into the part header, and each attribute entry is
        // appended after it.
        String fileName = file.getName();
        StringBuilder head = new StringBuilder();
        head.append(StringDecoder.decode("")).append(boundary).append("\r\n")
                .append(StringDecoder.decode("")).append(fieldName)
                .append(StringDecoder.decode(""))
                .append(fileName)
                .append(StringDecoder.decode(""));

        // attributes must not be null; an empty map adds nothing to the header.
        Iterator<Map.Entry<String, String>> iterator = attributes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            head.append(StringDecoder.decode(""))
                    .append(entry.getKey())
                    .append(StringDecoder.decode(""))
                    .append(entry.getValue())
                    .append(StringDecoder.decode(""));
        }
        head.append("\r\n")
                .append(StringDecoder.decode(""))
                .append("\r\n")
                .append("\r\n");


        if (compressed) {
            jsonWriter.write(head.toString().getBytes());
        } else {
            styleProps.write(head.toString().getBytes());
        }
        // The file is copied in 8 KB chunks; a 20,000-byte file is written as 8192, 8192 and 3616
        // bytes.
        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int bytesRead = -1;
        // write file content to output stream
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            if (compressed) {
                jsonWriter.write(buffer, 0, bytesRead);
            } else {
                styleProps.write(buffer, 0, bytesRead);
            }
        }
        inputStream.close();

        // The trailing CRLF closes this part's content before the next boundary; only the plain
        // stream is flushed here.
        if (compressed) {
            jsonWriter.write(("\r\n").getBytes());
        } else {
            styleProps.write(("\r\n").getBytes());
            styleProps.flush();
        }
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        addFormField(name, value, false);
    }

    /*
    Adds a form field, optionally encrypting its value.
     */
    public void addFormField(String name, String value, boolean encrypt) {
        // The part header is a boundary line, the field name, then the shared contentType and a
        // blank line.
        StringBuilder writer = new StringBuilder();
        writer.append(StringDecoder.decode("")).append(boundary)
                .append("\r\n").append(StringDecoder.decode(""))
                .append(name)
                .append(StringDecoder.decode(""))
                .append("\r\n")
                .append(StringDecoder.decode(""))
                .append(contentType)
                .append("\r\n")
                .append("\r\n");
        // Write failures here and below are ignored, so a broken stream leaves the field missing
        // or partial without any error reaching the caller.
        try {
            if (compressed) {
                jsonWriter.write(writer.toString().getBytes());
            } else {
                styleProps.write(writer.toString().getBytes());
            }
        } catch (IOException ignored) {
        }
        // Value bytes use the default charset. When encrypt is set, they pass through the
        // configured encryptor before writing, so the written length can differ from the value's.
        byte[] content = value.getBytes();
        if (encrypt) {
            content = AppContext.getConfigManager().getEncryptImpl().encrypt(content);
        }
        try {
            if (compressed) {
                jsonWriter.write(content);
                jsonWriter.write("\r\n".getBytes());
            } else {
                styleProps.write(content);
                styleProps.write("\r\n".getBytes());
            }
        } catch (IOException ignored) {
        }
    }

    /*
    Adds one part holding the given files.
    */
    public void addFiles(final String fieldName, final File... files) throws IOException {
        // The field name appears twice in the header: once where addFile puts the field name and
        // once where it puts the file name.
        StringBuilder head = new StringBuilder();
        head.append(StringDecoder.decode("")).append(boundary).append("\r\n")
                .append(StringDecoder.decode(""))
                .append(fieldName)
                .append(StringDecoder.decode(""))
                .append(fieldName)
                .append(StringDecoder.decode(""))
                .append("\r\n")
                .append(StringDecoder.decode(""))
                .append("\r\n")
                .append("\r\n");


        if (compressed) {
            jsonWriter.write(head.toString().getBytes());
        } else {
            styleProps.write(head.toString().getBytes());
        }
        // All files are zipped straight into the active stream as one part body, with no temporary
        // archive on disk.
        CrashFileUtils.zipFiles(compressed ? jsonWriter : styleProps, files);


        if (compressed) {
            jsonWriter.write(("\r\n").getBytes());
        } else {
            styleProps.write(("\r\n").getBytes());
            styleProps.flush();
        }
    }
}
