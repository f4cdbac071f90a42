/*
 * Rebuilds a full package from the stored local version and a downloaded patch. The patch buffer
 * is flushed and closed so its file can be read directly. The local file is found two levels above
 * the patch file under the local version number, and the result is written next to the patch. The
 * patch file is deleted whether or not patching succeeds, and the merged file goes down the chain
 * in a new buffer that is closed afterwards.
 */
package com.bykv.vk.openvk.preload.geckox.task2.update.patch;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.file.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.task2.update.full.FullPackageDownloader;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.StringDecoder;

import java.io.File;

public class PatchApplier extends Invocation {
    /**
     * Set by configure from the first parameter.
     */
    private ExecutorProvider loader;

    @Override public final Object invoke(Chain chain, Object input)
            throws Throwable {
        return applyPatch(chain, (Pair<Buffer, UpdatePackage>) input);
    }

    @Override public final void configure(Object... params) {
        super.configure(params);
        loader = (ExecutorProvider) params[0];
    }

    private static Object applyPatch(Chain<Pair<Buffer, UpdatePackage>> chain,
                                     Pair<Buffer, UpdatePackage> input) throws Throwable {
        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode(""), input.second.getChannel());
        Buffer buffer = input.first;
        File patch = buffer.getFile();
        // Flushed and closed so every downloaded byte is in the file before BsPatch reads it by
        // path.
        buffer.flush();
        buffer.close();
        File patchRoot = patch.getParentFile().getParentFile();

        UpdatePackage updatePackage = input.second;
        // Directory <two levels above patch>/<localVersion>/<decoded segment> that should hold the
        // old package.
        File localDir = new File(patchRoot,
                updatePackage.getLocalVersion() + File.separator + StringDecoder.decode(""));

        File[] files = localDir.listFiles();
        // listFiles returns null when the path is not a readable directory; that and an empty
        // directory both stop here.
        if (files == null || files.length == 0) {
            throw new RuntimeException(
                    StringDecoder.decode("") + localDir.getAbsolutePath());
        }
        // The first listed entry is the old file the patch is applied to.
        File localVersion = files[0];

        // Despite its name this is the output file path: the patch's directory, a decoded segment,
        // then the name from the first full-package URL, so it matches what a full download would
        // produce.
        File mergeDir = new File(patch.getParentFile(),
                StringDecoder.decode("") +
                        File.separator +
                        FullPackageDownloader.fileNameFromUrl(updatePackage, updatePackage.getFullPackage().getUrlList().get(0)));
        // Any earlier output is removed before patching.
        FileUtils.deleteFile(mergeDir);
        // Builds the new full package from the local version and the downloaded patch.
        try {
            BsPatch.apply(localVersion, patch, mergeDir.getParentFile(), mergeDir.getName());
        } catch (Exception e) {
            throw new RuntimeException(
                    StringDecoder.decode("") +
                            updatePackage.getChannel() +
                            StringDecoder.decode("") +
                            updatePackage.getPatch().getId() +
                            StringDecoder.decode("") + e.getMessage(), e);
        } finally {
            // The patch is deleted on success and on failure alike, so a failed apply needs a
            // fresh download.
            FileUtils.deleteFile(patch);
        }

        // The buffer takes the merged file's current length as its size.
        Buffer mergeBuffer = BufferFactory.create(mergeDir, mergeDir.length());
        try {
            return chain.proceed(new Pair<>(mergeBuffer, updatePackage));
        } finally {
            // Closed after the later steps return or throw.
            mergeBuffer.close();
        }
    }
}
