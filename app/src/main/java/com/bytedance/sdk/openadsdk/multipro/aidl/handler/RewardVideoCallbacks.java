/*
 * Keeps a RemoteCallbackList of reward-ad listeners from other processes for each string key, and
 * relays reward-video events to them. A caller first registers a listener under a key, then calls
 * executeRewardVideoCallback with that key and an event type. Dispatch looks up the key's list,
 * broadcasts to each live listener, and calls the listener method chosen by the type. For one type
 * the list is taken out of the map, and for one type it is killed after the broadcast, so later
 * events for that key reach nobody. The map is static, and registration and dispatch both lock the
 * singleton.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;
import overlay.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * RewardVideoCallbacks 激励视频回调处理类
 * 处理激励视频广告的各种回调事件，包括显示、关闭、点击、奖励验证等
 * 使用RemoteCallbackList管理跨进程监听器
 */
public class RewardVideoCallbacks extends RewardCallbackBase {

    // 单例实例
    private static volatile RewardVideoCallbacks instance;

    // 回调列表集合，用于存储不同标识对应的回调监听器列表
    private static final Map<String, RemoteCallbackList<IRewardAdInteractionListener>> callbacks;

    // 静态初始化块，创建线程安全的HashMap
    static {
        // The synchronized wrapper keeps single get, put and remove calls from different Binder
        // threads from corrupting the HashMap. Steps that span several calls rely on the
        // synchronized methods instead.
        callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IRewardAdInteractionListener>>());
    }

    /**
     * 获取单例实例
     *
     * @return 返回RewardVideoCallbacks的唯一实例
     */
    public static RewardVideoCallbacks getInstance() {
        // Double-checked locking, in which the volatile field makes sure other threads never see a
        // partly built instance.
        if (instance == null) {
            synchronized (RewardVideoCallbacks.class) {
                if (instance == null) {
                    instance = new RewardVideoCallbacks();
                }
            }
        }
        return instance;
    }

    /**
     * 执行激励视频回调
     *
     * @param key                唯一标识符，用于区分不同的广告实例
     * @param type               回调类型
     * @param rewardVerify       是否完成激励验证
     * @param rewardAmount       奖励数量
     * @param rewardName         奖励名称
     * @param errorCode          错误代码
     * @param errorMsg           错误信息
     * @throws RemoteException   可能抛出的远程异常
     */
    @Override
    public void executeRewardVideoCallback(String key, String type, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) throws RemoteException {
        // 分发激励视频广告事件
        dispatchRewardEvent(key, type, rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
    }

    /**
     * 注册激励视频监听器
     *
     * @param key         唯一标识符
     * @param listener    激励视频监听器
     * @throws RemoteException 可能抛出的远程异常
     */
    @Override
    public synchronized void registerRewardVideoListener(String key, IRewardAdInteractionListener listener) throws RemoteException {
        // Each registration builds a fresh list holding only this listener. Registering twice
        // under the same key therefore replaces the earlier list and its listener rather than
        // adding to it.
        RemoteCallbackList<IRewardAdInteractionListener> callbackList = new RemoteCallbackList<IRewardAdInteractionListener>();
        callbackList.register(listener);
        callbacks.put(key, callbackList);
    }

    /**
     * 分发激励视频广告事件
     *
     * @param codeId       唯一标识符
     * @param type         回调类型
     * @param rewardVerify 是否完成激励验证
     * @param rewardAmount 奖励数量
     * @param rewardName   奖励名称
     * @param errorCode    错误代码
     * @param errorMsg     错误信息
     */
    private synchronized void dispatchRewardEvent(String codeId, String type, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        try {
            if (callbacks == null) return;

            RemoteCallbackList<IRewardAdInteractionListener> rewardCallbacks;
            // 对于该类型，取出并移除对应的回调列表；否则仅获取
            if (StringDecoder.decode("").equals(type)) {
                // Removing the list here makes this the last event those listeners receive; every
                // other type only reads the list and leaves it in place.
                rewardCallbacks = callbacks.remove(codeId);
            } else {
                rewardCallbacks = callbacks.get(codeId);
            }

            // Either no listener was registered for the key or an earlier removal already took the
            // list, so the event is dropped without notice.
            if (rewardCallbacks == null) return;

            // beginBroadcast returns how many callbacks are still alive and must be paired with
            // finishBroadcast before this list can start another broadcast.
            final int rewardCallbackCount = rewardCallbacks.beginBroadcast();
            for (int j = 0; j < rewardCallbackCount; j++) {
                // A failure from one listener, such as a dead remote process, is logged, and the
                // loop moves on to the rest.
                try {
                    IRewardAdInteractionListener listener = rewardCallbacks.getBroadcastItem(j);
                    // 如果监听器不为空，根据回调类型调用相应的方法
                    if (listener != null) {
                        // The type string selects exactly one listener method; a type that matches
                        // none of the branches calls nothing.
                        if (StringDecoder.decode("").equals(type)) {
                            listener.onAdShow();
                        } else if (StringDecoder.decode("").equals(type)) {
                            listener.onAdClose();
                        } else if (StringDecoder.decode("").equals(type)) {
                            listener.onAdVideoBarClick();
                        } else if (StringDecoder.decode("").equals(type)) {
                            listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                        } else if (StringDecoder.decode("").equals(type)) {
                            listener.onDestroy();
                        }
                    }
                } catch (Throwable e) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode(""), e);
                }
            }
            // Because the inner catch absorbs listener errors, this call is always reached once
            // the broadcast has begun.
            rewardCallbacks.finishBroadcast();

            // 对于该类型，终止回调列表
            if (StringDecoder.decode("").equals(type)) {
                // kill unregisters every callback and makes the list refuse new registrations,
                // which releases its hold on the remote listeners.
                rewardCallbacks.kill();
            }
        } catch (Throwable e) {
            // Other failures, for example in the lookup or in beginBroadcast, are logged together
            // with the type and never reach the remote caller.
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode(""), e);
        }
    }
}
