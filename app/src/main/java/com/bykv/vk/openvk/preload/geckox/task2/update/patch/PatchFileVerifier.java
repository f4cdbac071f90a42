/*
 * Checks a downloaded patch against its expected MD5 and passes the same pair on unchanged. The
 * buffer is rewound so the check reads it from the start, and a mismatch becomes the exception
 * type that lets the patch URL retry try the next URL.
 */
package com.bykv.vk.openvk.preload.geckox.task2.update.patch;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;

import overlay.StringDecoder;

public class PatchFileVerifier extends Invocation {

    @Override public final Object invoke(Chain chain, Object input)
            throws Throwable {
        return verifyPatch(chain, (Pair<Buffer, UpdatePackage>) input);
    }

    private static Object verifyPatch(Chain<Pair<Buffer, UpdatePackage>> chain,
                                      Pair<Buffer, UpdatePackage> input)
            throws Throwable {

        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode(""), input.second.getChannel());
        Buffer buffer = input.first;
        // The download leaves the position at the end; rewinding makes the check read the whole
        // patch.
        buffer.seek(0);
        UpdatePackage updatePackage = input.second;
        try {
            // Compared with the patch's MD5, not the full package's; the rebuilt file is checked
            // later against the full one.
            Md5Checker.check(new BufferInputStream(buffer), updatePackage.getPatch().getMd5());
        } catch (Throwable e) {
            // DownloadException is one of the two types PatchUrlRetryTask accepts for a retry.
            throw new DownloadException(
                    StringDecoder.decode("") + updatePackage.getChannel() +
                            StringDecoder.decode("") +
                            updatePackage.getPatch().getId() +
                            StringDecoder.decode("") + e.getMessage(), e);
        }
        // The same buffer and package go on, so the next step receives the buffer that was just
        // checked.
        return chain.proceed(input);
    }
}
