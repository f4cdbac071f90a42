// Stand-in for the ad SDK's Gecko client settings: context, cache folder, server addresses, network clients, step results.
package com.bykv.vk.openvk.preload.geckox;

import android.content.Context;

import com.bykv.vk.openvk.preload.geckox.net.INetWork;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class ExecutorProvider {
    public Context context;
    public File cacheDir;
    public String checkUrl;
    public String statisticsUrl;
    public boolean statisticsEnabled;
    public List<String> groupNames;
    public long appId;
    public String appVersion;
    public String deviceId;
    public String appName;
    public String channel;
    public String accessKey;
    public INetWork networkClient;
    public INetWork httpClient;
    public INetWork downloader;
    public final Map<String, String> stepResults = new ConcurrentHashMap<>();

    public static Executor get() {
        return com.bykv.vk.openvk.preload.geckox.utils.ThreadPools.get();
    }
}
