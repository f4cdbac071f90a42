/*
 * Moves the directory two levels above the checked file to a sibling named by the plain version
 * number, replacing any directory already there. It then emits the (channel, version) pair that
 * ProgressStep logs.
 */
package com.bykv.vk.openvk.preload.geckox.task2.update.patch;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.StringDecoder;

import java.io.File;

public class PatchVersionDirRenamer extends Invocation {

    @Override
    public final Object invoke(Chain chain, Object input) throws Throwable {
        Pair<File, UpdatePackage> flowInput = (Pair<File, UpdatePackage>) input;

        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                flowInput.second.getChannel());

        // Two levels above the checked file is the directory that gets renamed, whatever its
        // variable name says.
        File channelDir = flowInput.first.getParentFile().getParentFile();
        long version = flowInput.second.getVersion();
        // Version 7 gives <parent>/7, next to the source directory.
        File toDir = new File(channelDir.getParentFile(), String.valueOf(version));
        // The old target is removed first so the rename can take its place; if renameTo fails, an
        // exception is thrown.
        FileUtils.deleteFile(toDir);
        if (!channelDir.renameTo(toDir)) {
            throw new RuntimeException(StringDecoder.decode("").concat(channelDir.getAbsolutePath()));
        }
        return chain.proceed(new Pair<>(flowInput.second.getChannel(), version));
    }
}
