// Stand-in for the ad SDK's Gecko check reply data: packages per access key and clean-up strategies.
package com.bykv.vk.openvk.preload.geckox.model;

import java.util.List;
import java.util.Map;

public class ComponentModel {
    private Map<String, List<UpdatePackage>> packages;
    private Map<String, Info> universalStrategies;

    public Map<String, List<UpdatePackage>> getPackages() {
        return packages;
    }

    public Map<String, Info> getUniversalStrategies() {
        return universalStrategies;
    }

    public static class Info {
        public List<Item> items;
    }

    public static class Item {
        public String name;
        public int type;
        public List<Long> versions;
    }
}
