/*
 * Reports the local version of a given list of channels within one group. configure sets the root
 * directory and access key, and invoke resolves rootDir/accessKey/channel for each incoming
 * channel name. It passes (channel, version) pairs down the chain in input order. Unlike a
 * directory scan, every requested channel yields a pair, so the output list always has the same
 * length as the input.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.Lookup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Read version of the specified channel
 */
public class ChannelVersionReader extends Invocation {
    private File rootDir;
    private String accessKey;

    @Override
    public final void configure(Object... args) {
        super.configure(args);
        rootDir = (File) args[0];
        accessKey = (String) args[1];
    }

    @Override
    public final Object invoke(Chain chain, Object data) throws Throwable {
        List<String> channels = (List<String>) data;
        EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), channels);
        File groupDir = new File(rootDir, accessKey);
        List<Pair<String, Long>> channelVersions = new ArrayList<>();
        for (String channel : channels) {
            File channelDir = new File(groupDir, channel);
            Long current = FileUtils2.readVersion(channelDir);
            // A missing or unreadable version becomes 0, so a channel absent on disk is reported
            // as version 0 rather than dropped.
            Pair<String, Long> pair = new Pair<>(channel, current == null ? 0L : current);
            channelVersions.add(pair);
        }
        return chain.proceed(channelVersions);
    }
}
