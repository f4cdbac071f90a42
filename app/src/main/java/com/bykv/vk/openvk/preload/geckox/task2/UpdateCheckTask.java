/*
 * Asks the update server which channels need updating and hands the resulting update packages down
 * the chain. invoke takes the group-to-(channel, version) map, and requestUpdatePackages builds,
 * posts and parses the check request, stamping each package with its access key and local version.
 * processUpdates then reconciles packages whose server version is lower than the local one. It
 * acquires a loader per channel directory, proceeds with the surviving list and releases the
 * loaders before scheduling cache cleanup. configure must run before invoke.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.cache.CacheCleaner;
import com.bykv.vk.openvk.preload.geckox.cache.ComponentStatistics;
import com.bykv.vk.openvk.preload.geckox.json.GsonHolder;
import com.bykv.vk.openvk.preload.geckox.lock.LocalPackageLoader;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.CheckRequestBodyModel;
import com.bykv.vk.openvk.preload.geckox.model.Common;
import com.bykv.vk.openvk.preload.geckox.model.ComponentModel;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.statistic.StatisticsReporter;
import com.bykv.vk.openvk.preload.geckox.statistic.model.CheckStatistics;
import com.bykv.vk.openvk.preload.geckox.strategy.StrategyHolder;
import com.bykv.vk.openvk.preload.geckox.utils.AppInfoUtils;
import com.bykv.vk.openvk.preload.geckox.utils.DeviceUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.ThreadPools;
import com.bykv.vk.openvk.preload.a.Gson;
import com.bykv.vk.openvk.preload.gson.reflect.TypeToken;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.Lookup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateCheckTask extends Invocation {
    /**
     * Supplies the cache directory, check URL, network client, context, group names and app
     * identity used throughout a run.
     */
    private ExecutorProvider config;
    /**
     * Per-key custom parameters, copied into the request's custom section only when non-null.
     */
    private Map<String, Map<String, Object>> customParams;
    /**
     * Optional target channels per access key; only non-empty lists are sent.
     */
    private Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannels;
    /**
     * One instance per task, filled in while building the request and reading the response, then
     * passed to StatisticsReporter.
     */
    private CheckStatistics statistics = new CheckStatistics();
    private StrategyHolder strategy;
    /**
     * Written into every deployment group, the same value for each access key.
     */
    private String groupName;

    @Override
    public final void configure(Object... args) {
        super.configure(args);
        // Argument order is fixed: config, custom params, target channels, strategy, group name.
        config = (ExecutorProvider) args[0];
        customParams = (Map<String, Map<String, Object>>) args[1];
        targetChannels = (Map<String, List<CheckRequestBodyModel.TargetChannel>>) args[2];
        strategy = (StrategyHolder) args[3];
        groupName = (String) args[4];
    }

    @Override
    public final Object invoke(Chain chain, Object data) throws Throwable {
        return processUpdates(chain, (Map<String, List<Pair<String, Long>>>) data);
    }

    private Object processUpdates(Chain<List<UpdatePackage>> chain,
                                  Map<String, List<Pair<String, Long>>> localPackages) throws Throwable {
        EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), localPackages);
        // Throws on request, parse or status failures after reporting statistics itself, so
        // nothing below runs and the chain is not proceeded.
        Map<String, List<UpdatePackage>> updatePackages = requestUpdatePackages(localPackages);
        // report the check statistics
        StatisticsReporter.report(config, statistics);
        // correct the packages
        for (Map.Entry<String, List<UpdatePackage>> entry : updatePackages.entrySet()) {
            // An explicit iterator lets packages be removed from the group list during the scan.
            Iterator<UpdatePackage> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                UpdatePackage pkg = iterator.next();
                long localVersion = pkg.getLocalVersion();
                long networkVersion = pkg.getVersion();
                // Example: local version 5 and server version 3. Version directories named 4 or 5
                // are renamed and deleted in the background, a directory named 3 removes the
                // package, and lower ones are left alone.
                if (networkVersion < localVersion) {
                    EventLogger.log(Lookup.StringDecoder.decode(""), pkg.getChannel(), Lookup.StringDecoder.decode(""), localVersion, Lookup.StringDecoder.decode(""), networkVersion);
                    // current version is bigger than network version, delete logic
                    File dir = new File(config.cacheDir, pkg.getAccessKey() + File.separator + pkg.getChannel());
                    // A channel whose path resolves outside its access-key directory is skipped,
                    // and its package stays in the update list.
                    if (!isInside(new File(config.cacheDir, pkg.getAccessKey()), dir)) {
                        continue;
                    }
                    File[] files = dir.listFiles(new VersionDirFilter());
                    // listFiles returns null when the channel directory is missing; then nothing
                    // is deleted and the package stays.
                    if (files == null || files.length == 0) {
                        continue;
                    }
                    for (File file : files) {
                        long version;
                        try {
                            // Entries whose names do not parse as a long are not version
                            // directories and are ignored.
                            version = Long.parseLong(file.getName());
                        } catch (Exception e) {
                            continue;
                        }
                        if (version > networkVersion) { // greater than network version, mark for deletion
                            // The directory is renamed before DeleteTask is queued on the shared
                            // executor, so the actual deletion runs off this thread on the renamed
                            // path.
                            File delFile = new File(file.getParent(), file.getName() + Lookup.StringDecoder.decode(""));
                            file.renameTo(delFile);
                            ThreadPools.getExecutor().execute(new DeleteTask(delFile));
                        } else if (version == networkVersion) { // equal to network version, cancel the upgrade
                            // The server version already exists on disk, so the package is dropped
                            // instead of being downloaded again.
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // Stays null if prepareLocalPackages throws; runAll accepts null.
        List<Pair<String, LocalPackageLoader>> localLoaders = null;
        List<UpdatePackage> updateList = new ArrayList<>();
        Object result = null;
        // All groups are flattened into one list, in map iteration order.
        for (Map.Entry<String, List<UpdatePackage>> entry : updatePackages.entrySet()) {
            updateList.addAll(entry.getValue());
        }
        try {
            // prepareLocalPackages filters updateList in place, so the chain and the cleanup below
            // see only packages whose loader was acquired.
            localLoaders = prepareLocalPackages(updateList);
            result = chain.proceed(updateList);
        } catch (Throwable throwable) {
            EventLogger.error(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), throwable);
        } finally {
            // Loaders must be released whether or not the chain succeeded, so release sits in
            // finally.
            runAll(localLoaders);
            EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
        }
        cleanupPackages(updateList);
        return result;
    }

    /**
     * Queues asynchronous cache cleanup for each package's channel directory and skips paths that
     * resolve outside their access-key directory; an empty list does nothing.
     */
    private void cleanupPackages(List<UpdatePackage> packages) {
        if (packages.isEmpty()) {
            return;
        }
        for (UpdatePackage pkg : packages) {
            File rootDir = new File(config.cacheDir, pkg.getAccessKey());
            File channelDir = new File(rootDir, pkg.getChannel());
            if (!isInside(rootDir, channelDir)) {
                continue;
            }
            CacheCleaner.cleanAsync(channelDir.getAbsolutePath());
        }
    }

    /**
     * Creates the directory of each package's channel and acquires its loader;
     * packages whose loader cannot be acquired are removed from the list.
     *
     * @param updateList packages to prepare, filtered in place
     * @return The local loaders that needs to be released, bear in mind this should be released even though error occurred
     */
    private List<Pair<String, LocalPackageLoader>> prepareLocalPackages(List<UpdatePackage> updateList) {
        if (updateList.isEmpty()) {
            return Collections.emptyList();
        }
        List<Pair<String, LocalPackageLoader>> localPackages = new ArrayList<>();
        List<UpdatePackage> goodPackages = new ArrayList<>();
        for (UpdatePackage pkg : updateList) {
            try {
                File rootDir = new File(config.cacheDir, pkg.getAccessKey());
                File targetDir = new File(rootDir, pkg.getChannel());
                if (!isInside(rootDir, targetDir)) {
                    // Skipping here also drops the package, because only goodPackages are kept.
                    continue;
                }
                // A plain file where the channel directory should be is deleted, so mkdirs can
                // create the directory.
                if (targetDir.isFile()) { // in case there is a broken file
                    FileUtils.deleteFile(targetDir);
                }
                // mkdirs also returns false when the directory already exists, so isDirectory
                // separates that case from a real failure; the exception thrown is caught below
                // and the package dropped.
                if (!targetDir.mkdirs() && !targetDir.isDirectory()) {
                    EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), targetDir.getAbsolutePath());
                    throw new RuntimeException(Lookup.StringDecoder.decode("") + targetDir.getAbsolutePath());
                }
                // The loader is keyed on a fixed file name inside the channel directory; a null
                // loader drops the package.
                LocalPackageLoader loader = LocalPackageLoader.load(targetDir.getAbsolutePath() + File.separator + Lookup.StringDecoder.decode(""));
                if (loader != null) {
                    localPackages.add(new Pair<>(pkg.getChannel(), loader));
                    goodPackages.add(pkg);
                } else {
                    pkg.getChannel();
                }
            } catch (Exception e) {
                EventLogger.error(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), e);
                pkg.getChannel();
            }
        }
        // The caller's list is replaced in place rather than returned, so processUpdates keeps its
        // reference.
        updateList.clear();
        updateList.addAll(goodPackages);
        return localPackages;
    }

    /**
     * Returns server packages grouped by access key. It returns an empty map for status 2000 or
     * when no packages are listed, and throws RequestFailed, ResponseParse or ResponseStatus
     * exceptions after reporting statistics.
     */
    private Map<String, List<UpdatePackage>> requestUpdatePackages(Map<String, List<Pair<String, Long>>> localPackages) throws Exception {
        String json = buildCheckRequestBody(localPackages);
        String finalCheckUrl = Lookup.StringDecoder.decode("") + this.config.checkUrl + Lookup.StringDecoder.decode("");
        String body;
        try {
            // Recorded before the post, so the device id is in the statistics even when the
            // request fails.
            statistics.deviceId = DeviceUtils2.getDeviceId(config.context);
            Response response = config.networkClient.doPost(finalCheckUrl, json);
            statistics.statusCode = response.code;
            statistics.message = response.msg;

            String logId = "";
            Map<String, String> headers = response.headers;
            // The log id comes from the first of three headers with a non-empty value; it stays
            // empty when none has one or there are no headers.
            if (headers != null && !headers.isEmpty()) {
                logId = headers.get(Lookup.StringDecoder.decode(""));
                if (TextUtils.isEmpty(logId)) {
                    logId = headers.get(Lookup.StringDecoder.decode(""));
                    if (TextUtils.isEmpty(logId)) {
                        logId = headers.get(Lookup.StringDecoder.decode(""));
                        if (TextUtils.isEmpty(logId)) {
                            logId = "";
                        }
                    }
                }
            }

            statistics.logId = logId;
            // Thrown inside the try, so a non-200 code is reported and rewrapped as
            // RequestFailedException like a transport error, with this exception as cause.
            if (response.code != 200) {
                throw new NetworkErrorException(Lookup.StringDecoder.decode("") + response.code + Lookup.StringDecoder.decode("") + finalCheckUrl);
            }
            body = response.body;
            EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), body);
        } catch (Exception e) {
            StatisticsReporter.report(config, statistics);
            throw new RequestFailedException(Lookup.StringDecoder.decode("") + finalCheckUrl + Lookup.StringDecoder.decode("") + e.getMessage(), e);
        }
        com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel> componentModelResponse;
        try {
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds
            // Response<ComponentModel> rather than a raw map.
            Type type = new TypeToken<com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel>>() {
            }.getType();
            Gson gson = GsonHolder.getInstance().gson;
            componentModelResponse = gson.fromJson(body, type);
        } catch (Throwable throwable) {
            statistics.message = Lookup.StringDecoder.decode("") + throwable.getMessage();
            StatisticsReporter.report(config, statistics);
            throw new ResponseParseException(Lookup.StringDecoder.decode("") + body + Lookup.StringDecoder.decode("") + throwable.getMessage(), throwable);
        }
        int status = componentModelResponse.status;
        switch (status) {
            case 0: {
                // Status 0 without data is treated as an error, not as an empty update.
                if (componentModelResponse.data == null) {
                    String msg = Lookup.StringDecoder.decode("");
                    statistics.message = msg;
                    StatisticsReporter.report(config, statistics);
                    throw new ResponseStatusException(msg);
                }
                // Universal strategies are processed before the package check, so they apply even
                // when nothing needs updating.
                ComponentStatistics.processPackages(config.context, componentModelResponse.data.getUniversalStrategies(), config.cacheDir, strategy);
                Map<String, List<UpdatePackage>> packages = componentModelResponse.data.getPackages();
                if (packages == null || packages.isEmpty()) {
                    ComponentStatistics.reportStatistics(config);
                    return new HashMap<>();
                }
                // Only configured group names get an access key and local version here; other keys
                // in the server map are returned without them being set.
                for (String accessKey : config.groupNames) {
                    List<UpdatePackage> updatePackages = packages.get(accessKey);
                    if (updatePackages == null || updatePackages.isEmpty()) {
                        continue;
                    }
                    for (UpdatePackage pkg : updatePackages) {
                        pkg.setAccessKey(accessKey);
                        // Stores the scanned local version on the package, so processUpdates can
                        // compare it with the server version.
                        pkg.setLocalVersion(findLocalVersion(localPackages.get(accessKey), pkg.getChannel()));
                    }
                }
                return packages;
            }
            // Status 2000 means nothing to update: an empty map, with no exception.
            case 2000:
                ComponentStatistics.reportStatistics(config);
                return new HashMap<>();
            default:
                String msg = Lookup.StringDecoder.decode("") + componentModelResponse.status;
                statistics.message = msg;
                StatisticsReporter.report(config, statistics);
                throw new ResponseStatusException(msg);
        }
    }

    /**
     * Serializes the common, local, deployments and custom sections into one JSON body; any
     * failure while serializing yields an empty string, which requestUpdatePackages posts as is.
     */
    private String buildCheckRequestBody(Map<String, List<Pair<String, Long>>> localPackages) {
        CheckRequestBodyModel model = new CheckRequestBodyModel();
        ExecutorProvider config = this.config;
        Context context = config.context;
        // common
        model.setCommon(new Common(config.appId, config.appVersion, config.deviceId, AppInfoUtils.getAppVersion(context), DeviceUtils2.getDeviceId(context), config.appName, config.channel));
        // local
        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> local = new HashMap<>();
        // Reshapes the scan, e.g. group g with pair (c, 3) becomes local[g][c].localVersion = 3; a
        // duplicate channel name within a group keeps the last version.
        for (Map.Entry<String, List<Pair<String, Long>>> entry : localPackages.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> channel = new HashMap<>();
            for (Pair<String, Long> pair : entry.getValue()) {
                CheckRequestBodyModel.LocalChannel localChannel = new CheckRequestBodyModel.LocalChannel();
                localChannel.localVersion = pair.second;
                channel.put(pair.first, localChannel);
            }
            local.put(entry.getKey(), channel);
        }

        try {
            Gson gson = GsonHolder.getInstance().gson;
            // Each section's JSON is also stored in statistics, so reports show exactly what was
            // sent.
            statistics.localJson = gson.toJson(local);
            model.setLocal(local);
            // deployment
            Map<String, CheckRequestBodyModel.Group> deployments = new HashMap<>();
            // Every configured group gets a deployment entry, even without target channels.
            for (String accessKey : this.config.groupNames) {
                CheckRequestBodyModel.Group group = new CheckRequestBodyModel.Group();
                group.groupName = groupName;
                if (targetChannels != null && !targetChannels.isEmpty()) {
                    List<CheckRequestBodyModel.TargetChannel> targetChannels = this.targetChannels.get(accessKey);
                    if (targetChannels != null && !targetChannels.isEmpty()) {
                        // Copied into a new list owned by the request model.
                        group.targetChannels = new ArrayList<>();
                        group.targetChannels.addAll(targetChannels);
                    }
                }
                deployments.put(accessKey, group);
            }
            statistics.deploymentsJson = gson.toJson(deployments);
            model.setDeployments(deployments);
            // custom
            if (customParams != null) {
                statistics.customJson = gson.toJson(customParams);
                model.setCustom(customParams);
            }
            return gson.toJson(model);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Checks that file's canonical path starts with baseDir's canonical path plus a separator.
     * With base /cache/key, a channel "../other" resolves to /cache/other and fails. The separator
     * keeps /cache/keyX from matching, and base itself also fails. Any IOException counts as
     * outside.
     */
    private static boolean isInside(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Linear search where the first matching channel wins; a channel with no local entry gets 0.
     */
    private static long findLocalVersion(List<Pair<String, Long>> localVersions, String channel) {
        for (Pair<String, Long> pair : localVersions) {
            if (pair.first.equals(channel)) {
                return pair.second;
            }
        }
        return 0;
    }

    /**
     * Releases every loader, logging each failure and continuing, so one failed release does not
     * keep the rest locked.
     */
    private static void runAll(List<Pair<String, LocalPackageLoader>> localLoaders) {
        if (localLoaders == null) {
            return;
        }
        for (Pair<String, LocalPackageLoader> item : localLoaders) {
            try {
                item.second.release();
            } catch (Exception e) {
                EventLogger.error(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), e);
            }
        }
    }


    /**
     * Thrown when the response body cannot be parsed; the message includes the body.
     */
    public static final class ResponseParseException extends RuntimeException {
        public ResponseParseException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }

    /**
     * Thrown for status 0 without data or for any status other than 0 and 2000.
     */
    public static final class ResponseStatusException extends RuntimeException {
        public ResponseStatusException(String s) {
            super(s);
        }
    }

    /**
     * Thrown for transport failures and non-200 HTTP codes, with the original exception as cause.
     */
    public static final class RequestFailedException extends RuntimeException {
        public RequestFailedException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }
}
