/*
 * Picks the downstream chain key for an update package from its package type. Types 0 and 1 each
 * map to their own key, and any other type aborts with a RuntimeException whose message ends with
 * the type value.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.pipeline.KeyedChain;

import overlay.Lookup;

public class PackageTypeMapper extends KeyedChain {
    @Override
    public final String key(Object data) {
        int packageType = ((UpdatePackage) data).getPackageType();
        switch (packageType) {
            case 0:
                return Lookup.StringDecoder.decode("");
            case 1:
                return Lookup.StringDecoder.decode("");
            default:
                throw new RuntimeException(Lookup.StringDecoder.decode("") + packageType);
        }
    }
}
