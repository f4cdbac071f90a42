/*
 * Chooses a downstream chain key for an update package from its patch data, and supplies a
 * replacement key when that chain fails. key returns one key when the package has no patch. It
 * returns a second key when the patch lists at least one URL, and a third when the patch has a
 * null or empty URL list. fallbackKey redirects only when the failed chain's key equals one
 * specific value; otherwise it rethrows, wrapping the cause.
 */
package com.bykv.vk.openvk.preload.geckox.task2;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.pipeline.FallbackKeyedChain;

import overlay.Lookup;

import java.util.List;

public class PatchUpdateTask extends FallbackKeyedChain {
    @Override
    public final String key(Object data) {
        UpdatePackage.Package patch = ((UpdatePackage) data).getPatch();
        if (patch == null) {
            EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), ((UpdatePackage) data).getChannel());
            return Lookup.StringDecoder.decode("");
        }
        List<String> urls = patch.getUrlList();
        if (urls != null && !urls.isEmpty()) {
            EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), ((UpdatePackage) data).getChannel());
            return Lookup.StringDecoder.decode("");
        }
        EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), ((UpdatePackage) data).getChannel());
        return Lookup.StringDecoder.decode("");
    }

    @Override
    public final String fallbackKey(Object data, Throwable throwable, String chain) {
        if (Lookup.StringDecoder.decode("").equals(chain)) {
            EventLogger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), ((UpdatePackage) data).getChannel());
            return Lookup.StringDecoder.decode("");
        }
        // The original throwable is kept as the cause, and its message is appended to the new one.
        throw new RuntimeException(Lookup.StringDecoder.decode("") + throwable.getMessage(), throwable);
    }
}
