/*
 * ResourceLoader registered for version directories that hold an archive file. openStream converts
 * the path to canonical form, logs it at debug level and returns null. exists converts the path
 * the same way and returns false unless canonicalizing throws IOException.
 */
package com.bykv.vk.openvk.preload.geckox.store.loader;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ArchiveLoader extends ResourceLoader {

    public ArchiveLoader(File dir) {
        super(dir);
    }

    @Override
    public final InputStream openStream(File dir, String path) throws IOException {
        // The path is canonicalized on its own, not against dir, so a relative path resolves from
        // the process working directory. Canonicalizing can throw IOException.
        path = new File(path).getCanonicalPath();
        EventLogger.debug(StringDecoder.decode(""),
                StringDecoder.decode(""), path);
        return null;
    }

    @Override
    public final boolean exists(File dir, String path) throws IOException {
        path = new File(path).getCanonicalPath();
        return false;
    }
}
