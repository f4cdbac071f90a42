/*
 * Downloads a patch into a per-version directory under a cache root and passes the filled buffer
 * down the chain. configure supplies the downloader provider and the cache root and must run
 * first. The directory is checked to stay inside the root before it is created. A download error
 * is turned into the exception type the patch URL retry accepts, and the buffer is closed after
 * the later steps return.
 */
package com.bykv.vk.openvk.preload.geckox.task2.update.patch;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.file.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.exception.NetworkException;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;

public class PatchDownloader extends Invocation {
    /**
     * Provider whose downloader fetches the patch; null until configure runs.
     */
    private ExecutorProvider loader;
    /**
     * Root that every patch directory must resolve inside.
     */
    private File cacheDir;

    @Override
    public final Object invoke(Chain chain, Object input)
            throws Throwable {
        return downloadPatch(chain, (Pair<Uri, UpdatePackage>) input);
    }

    @Override
    public final void configure(Object... params) {
        super.configure(params);
        // Parameter order is ExecutorProvider first, cache root second.
        loader = (ExecutorProvider) params[0];
        cacheDir = ((File) params[1]);
    }

    private Object downloadPatch(Chain<Pair<Buffer, UpdatePackage>> chain,
                                 Pair<Uri, UpdatePackage> input) throws Throwable {
        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                input.second.getChannel());
        UpdatePackage updatePackage = input.second;
        String url = input.first.toString();
        // The declared patch length sizes the buffer and goes to the downloader.
        long length = updatePackage.getPatch().getLength();
        // cacheDir/accessKey/channel/version plus a decoded suffix, built from package fields that
        // are not checked themselves.
        File patchDir =
                new File(cacheDir, updatePackage.getAccessKey() +
                        File.separator +
                        updatePackage.getChannel() +
                        File.separator +
                        updatePackage.getVersion() + StringDecoder.decode(""));
        // The check comes before mkdirs so nothing is created outside cacheDir.
        requireInside(cacheDir, patchDir);
        patchDir.mkdirs();
        Buffer buffer = BufferFactory
                .create(new File(patchDir,StringDecoder.decode("")), length);

        try {
            loader.downloader.downloadFile(url, length, new BufferOutputStream(buffer));
        } catch (Throwable e) {
            // Closed here because on this path no later step receives the buffer.
            buffer.close();
            // NetworkException lets PatchUrlRetryTask move on to the next patch URL while any
            // remain.
            throw new NetworkException(
                    StringDecoder.decode("") + url +
                            StringDecoder.decode("") +
                            updatePackage.getChannel() +
                            StringDecoder.decode("") +
                            updatePackage.getPatch().getId() +
                            StringDecoder.decode("") + e.getMessage(), e);
        }

        try {
            return chain.proceed(new Pair<>(buffer, updatePackage));
        } finally {
            // Closed whether the later steps returned or threw.
            buffer.close();
        }
    }

    /**
     * Canonical paths resolve ".." and links; the added separator stops /data/cache from also
     * matching /data/cache2/x.
     */
    private static void requireInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        final String path = file.getCanonicalPath();
        if (!path.startsWith(basePath))
            throw new IOException("Path is outside of " + basePath + ": " + path);
    }
}
