/*
 * Builds an inventory of locally installed channels for each configured group. configure must run
 * first to set the root directory and the group names. invoke then walks rootDir/group/channel,
 * reads each channel directory's version, and passes a map from group name to (channel, version)
 * pairs down the chain. The incoming data is only logged. Channels with no readable version are
 * left out.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Discover all channels on local
 */
public class ChannelDirectoryScanner extends Invocation {
    private File rootDir;
    private List<String> groupNames;

    @Override
    public final void configure(Object... args) {
        super.configure(args);
        // Argument order is fixed: args[0] is the root directory and args[1] the group-name list,
        // and a different order fails at these casts.
        rootDir = (File) args[0];
        groupNames = (List<String>) args[1];
    }

    @Override
    public final Object invoke(Chain chain, Object data) throws Throwable {
        String accessKey = (String) data;
        EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), accessKey);

        Map<String, List<Pair<String, Long>>> packages = new HashMap<>();
        for (String groupName : groupNames) {
            File accessKeyDir = new File(rootDir, groupName);
            // list() returns null when the group directory is missing or unreadable, and the check
            // below treats that like an empty directory.
            String[] channels = accessKeyDir.list();

            List<Pair<String, Long>> localPackages = new ArrayList<>();
            if (channels != null && channels.length > 0) {
                for (String channel : channels) {
                    File pkgDir = new File(accessKeyDir, channel);
                    // Plain files under a group directory are skipped; only subdirectories count
                    // as channels.
                    if (!pkgDir.isDirectory()) {
                        continue;
                    }
                    Long version = FileUtils2.readVersion(pkgDir);
                    if (version != null) {
                        localPackages.add(new Pair<>(channel, version));
                    }
                }
            }
            // Put even when the list is empty, so every configured group appears as a key in the
            // result.
            packages.put(groupName, localPackages);
        }
        return chain.proceed(packages);
    }
}
