// Stand-in for the ad SDK's Gecko client hub: runs the tree's update check and full-package update steps for the
// access keys and hands out package loaders. The server's URL-to-channel rules are not part of it.
package com.bykv.vk.openvk.preload.geckox;

import android.content.Context;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;
import com.bykv.vk.openvk.preload.geckox.net.INetWork;
import com.bykv.vk.openvk.preload.geckox.statistic.IStatisticMonitor;
import com.bykv.vk.openvk.preload.geckox.task2.ChannelDirectoryScanner;
import com.bykv.vk.openvk.preload.geckox.task2.FullPackageDownloadTask;
import com.bykv.vk.openvk.preload.geckox.task2.UpdateCheckTask;
import com.bykv.vk.openvk.preload.geckox.update.full.FullPackageDownloader;
import com.bykv.vk.openvk.preload.geckox.update.full.FullPackageRenamer;
import com.bykv.vk.openvk.preload.geckox.update.full.FullPackageUnzipper;
import com.bykv.vk.openvk.preload.geckox.update.full.FullPackageVerifier;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.pipeline.ChainBuilder;
import com.bykv.vk.openvk.preload.pipeline.ParallelInvocation;
import com.bykv.vk.openvk.preload.pipeline.Step;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class GeckoHubImp {
    private static volatile GeckoHubImp instance;
    private static volatile String randomHost;
    private static volatile Executor executor;
    public final ExecutorProvider config = new ExecutorProvider();

    private GeckoHubImp(Context context) {
        config.context = context.getApplicationContext();
        config.cacheDir = context.getFilesDir();
    }

    public static GeckoHubImp inst(Context context) {
        if (instance == null) {
            synchronized (GeckoHubImp.class) {
                if (instance == null) {
                    instance = new GeckoHubImp(context);
                }
            }
        }
        return instance;
    }

    public static void setRandomHost(String host) {
        randomHost = host;
    }

    public static void setThreadPoolExecutor(ThreadPoolExecutor e) {
        executor = e;
    }

    /** Checks the server (at the chosen host) for updates of each access key's local channels, then updates each
     *  package from its full package: download, MD5 check, unzip, rename to its version. */
    public void preload(String deviceId, IStatisticMonitor monitor, Collection<String> accessKeys, INetWork network) {
        config.deviceId = deviceId;
        config.checkUrl = randomHost;
        config.networkClient = network;
        config.httpClient = network;
        config.downloader = network;
        config.groupNames = new ArrayList<>(accessKeys);
        Executor e = executor != null ? executor : ExecutorProvider.get();
        for (final String accessKey : accessKeys) {
            e.execute(new Runnable() {
                @Override
                public void run() {
                    Step.StepBuilder scan = new Step.StepBuilder().type(ChannelDirectoryScanner.class);
                    scan.args = new Object[]{config.cacheDir, config.groupNames};
                    Step.StepBuilder check = new Step.StepBuilder().type(UpdateCheckTask.class);
                    check.args = new Object[]{config, null, null, null, accessKey};
                    Step.StepBuilder download = new Step.StepBuilder().type(FullPackageDownloader.class);
                    download.args = new Object[]{config, config.cacheDir};
                    try {
                        ChainBuilder.build(Arrays.asList(scan.build(), check.build(),
                                new Step.StepBuilder().type(ParallelInvocation.class).build(),
                                new Step.StepBuilder().type(FullPackageDownloadTask.class).build(), download.build(),
                                new Step.StepBuilder().type(FullPackageVerifier.class).build(),
                                new Step.StepBuilder().type(FullPackageUnzipper.class).build(),
                                new Step.StepBuilder().type(FullPackageRenamer.class).build()), null, null)
                                .proceed(accessKey);
                    } catch (Exception ex) {
                        EventLogger.error("gecko", "update check failed for " + accessKey, ex);
                    }
                }
            });
        }
    }

    public ILoader getGeckoResLoader() {
        final File root = config.cacheDir;
        return new ILoader() {
            @Override
            public File getRootDir() {
                return root;
            }
        };
    }

    public void releaseGeckoResLoader(ILoader loader) {
    }

    /** No URL-to-channel rules are held here, so no resource is found. */
    public WebResourceResponseModel findResAndMsg(ILoader loader, String accessKey, String url) {
        return null;
    }

    /** Counts the files of the newest version of a channel under every access key of the loader's root. */
    public int getResCount(ILoader loader, String channel) {
        int count = 0;
        File[] keys = loader == null ? null : loader.getRootDir().listFiles();
        if (keys != null) {
            for (File key : keys) {
                File channelDir = new File(key, channel);
                Long version = FileUtils2.getLatestVersion(channelDir);
                if (version != null) {
                    count += countFiles(new File(channelDir, String.valueOf(version)));
                }
            }
        }
        return count;
    }

    private static int countFiles(File dir) {
        File[] files = dir.listFiles();
        int n = 0;
        if (files != null) {
            for (File f : files) {
                n += f.isDirectory() ? countFiles(f) : 1;
            }
        }
        return n;
    }
}
