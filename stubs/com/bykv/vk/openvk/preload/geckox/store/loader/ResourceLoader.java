// Stand-in for the ad SDK's Gecko package resource loader base: opens files of one version folder.
package com.bykv.vk.openvk.preload.geckox.store.loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResourceLoader {
    public final File dir;

    public ResourceLoader(File dir) {
        this.dir = dir;
    }

    public abstract InputStream openStream(File dir, String path) throws IOException;

    public abstract boolean exists(File dir, String path) throws IOException;
}
