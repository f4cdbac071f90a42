/*
 * Receives a cross-process notice that the user closed an ad from the dislike menu, then closes
 * the held banner ad and dispatches a close event tagged with the stored key.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.dislike;

import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.IDislikeClosedListener;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressAd;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

/**
 * DislikeClosedCallback 不喜欢回调处理实现类
 * 用于处理用户点击"不喜欢"后的回调事件
 */
public class DislikeClosedCallback extends IDislikeClosedListener.Stub {
    // 广告回调对象
    private final BannerExpressAd.BannerAd bannerAd;
    // 广告标识
    private final String key;
    
    /**
     * 构造函数
     * @param key 广告标识
     * @param bannerAd 广告回调对象
     */
    public DislikeClosedCallback(String key, BannerExpressAd.BannerAd bannerAd) {
        this.key = key;
        this.bannerAd = bannerAd;
    }

    /**
     * 点击不喜欢项目后关闭的回调
     * 当用户点击"不喜欢"选项后调用此方法
     */
    @Override
    public void onItemClickClosed() throws RemoteException {
        // Stub methods called from another process run on a Binder thread, so the close is handed
        // to ThreadUtils.post instead of running here. This method returns before the close
        // happens, and a null bannerAd makes the posted task do nothing.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.close();
                    // 分发广告关闭事件
                    TTDislikeListView.dispatchClose(6, key);
                }
            }
        });
    }
}
