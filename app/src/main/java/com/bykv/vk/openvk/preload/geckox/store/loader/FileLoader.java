/*
 * ResourceLoader that serves resources as plain files from a decoded sub-directory of the version
 * directory. openStream resolves the path and checks that its canonical form stays inside dir,
 * then opens a FileInputStream. exists only checks the resolved file on disk.
 */
package com.bykv.vk.openvk.preload.geckox.store.loader;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import overlay.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileLoader extends ResourceLoader {

    public FileLoader(File dir) {
        super(dir);
    }

    @Override
    public final InputStream openStream(File dir, String path) throws IOException {
        File file = new File(dir, StringDecoder.decode("") + File.separator + path);
        // Example: a path of "../../x" resolves to a place above dir, fails this prefix test and
        // throws IOException before any stream is opened.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
            throw new IOException(StringDecoder.decode(""));
        }

        EventLogger.debug(StringDecoder.decode(""),
                StringDecoder.decode(""), file.getAbsolutePath());
        // The caller owns the returned stream and must close it.
        return new FileInputStream(file.getCanonicalFile());
    }

    @Override
    public final boolean exists(File dir, String path) throws IOException {
        // Unlike openStream, exists applies no canonical-path containment check.
        File file = new File(dir, StringDecoder.decode("") + File.separator + path);
        return file.exists();
    }
}
