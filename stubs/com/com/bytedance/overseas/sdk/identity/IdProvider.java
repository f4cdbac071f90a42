// Stand-in for the ad SDK's install id provider: one random id for the process.
package com.com.bytedance.overseas.sdk.identity;

import java.util.UUID;

public final class IdProvider {
    private static final IdProvider INSTANCE = new IdProvider();
    private final String id = UUID.randomUUID().toString();

    public static IdProvider getInstance() { return INSTANCE; }

    public String getId() { return id; }
}
