/* Stand-in for the crash-report SDK's gzip request stream (com.ralnevan.insight.upload.JsonWriter): the plain request stream over gzip. */
package com.ralnevan.insight.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class JsonWriter extends StyleProps {
    private final GZIPOutputStream gzip;

    public JsonWriter(OutputStream target) throws IOException {
        this(new GZIPOutputStream(target));
    }

    private JsonWriter(GZIPOutputStream gzip) {
        super(gzip);
        this.gzip = gzip;
    }

    public void finishData() throws IOException {
        gzip.finish();
    }
}
