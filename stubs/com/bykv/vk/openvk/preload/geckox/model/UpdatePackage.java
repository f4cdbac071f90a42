// Stand-in for the ad SDK's Gecko update package model: one channel's new version with its full package and patch.
package com.bykv.vk.openvk.preload.geckox.model;

import java.util.List;

public class UpdatePackage {
    private String accessKey;
    private String channel;
    private long version;
    private long localVersion;
    private int packageType;
    private Package fullPackage;
    private Package patch;

    public UpdatePackage(String channel, long version, int packageType, Package fullPackage, Package patch) {
        this.channel = channel;
        this.version = version;
        this.packageType = packageType;
        this.fullPackage = fullPackage;
        this.patch = patch;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getChannel() {
        return channel;
    }

    public long getVersion() {
        return version;
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(long localVersion) {
        this.localVersion = localVersion;
    }

    public int getPackageType() {
        return packageType;
    }

    public Package getFullPackage() {
        return fullPackage;
    }

    public Package getPatch() {
        return patch;
    }

    public static class Package {
        private long id;
        private List<String> urlList;
        private String md5;
        private long length;

        public Package(long id, List<String> urlList, String md5, long length) {
            this.id = id;
            this.urlList = urlList;
            this.md5 = md5;
            this.length = length;
        }

        public long getId() {
            return id;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public String getMd5() {
            return md5;
        }

        public long getLength() {
            return length;
        }
    }
}
