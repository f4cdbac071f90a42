/*
 * Answers settings questions across processes in two halves. The static methods obtain a
 * ProviderInterface Binder client and build a URI from a shared prefix, a type piece and, for
 * flags, the flag name. They send that URI through getType and either compare the reply with a
 * constant or return it as it is. The instance side, queryValue, reads the third path piece to
 * choose the question, asks AdSettingsManager and returns the answer as a string. query, insert,
 * delete, update and clear do nothing here.
 */
package com.bytedance.sdk.openadsdk.multipro.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.net.ProviderInterface;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config.AdSettingsManager;
import com.bytedance.sdk.openadsdk.multipro.ContentProviderContract;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.data.MultiProcessDataProxy;

import overlay.StringDecoder;

/**
 * SettingsProvider 广告设置提供者实现类
 * 实现ContentProviderContract接口，提供配置数据的查询服务
 * 用于在多进程间共享配置信息
 */
public class SettingsProvider implements ContentProviderContract {

    /**
     * 判断指定标志是否启用
     * @param flag 标志名称
     * @return 是否启用
     */
    public static boolean isFlagEnabled(String flag) {
        // Without an application context no client can be made, so the flag reads as disabled.
        if (AppContextHolder.getContext() == null) return false;
        try {
            ProviderInterface client = createRemoteClient();
            if (client != null) {
                // getType carries the request, and the reply string holds the answer. Only a reply
                // equal to one fixed constant counts as true; anything else, including null, gives
                // false.
                String reply = client.getType(Uri.parse(getBaseUri()
                        + StringDecoder.decode("")
                        + StringDecoder.decode("")
                        + flag));
                return StringDecoder.decode("").equals(reply);
            }
        } catch (Throwable e) {
            // A remote or parsing failure gives the same result as a disabled flag.
            return false;
        }
        return false;
    }
    
    /**
     * 判断配置总开关是否开启
     * @return 是否开启
     */
    public static boolean isSwitchOn() {
        if (AppContextHolder.getContext() == null) return false;
        try {
            ProviderInterface client = createRemoteClient();
            if (client != null) {
                String reply = client.getType(Uri.parse(getBaseUri()
                        + StringDecoder.decode("")));
                return StringDecoder.decode("").equals(reply);
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
    
    /**
     * 获取配置值
     * @return 配置值字符串
     */
    public static String fetchValue() {
        if (AppContextHolder.getContext() == null) return null;
        try {
            ProviderInterface client = createRemoteClient();
            if (client != null) {
                // The reply is passed back unchanged, so null can mean no context, no client, a
                // failure, or a null value on the serving side.
                return client.getType(Uri.parse(getBaseUri()
                        + StringDecoder.decode("")));
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /**
     * 创建远程客户端接口
     * @return 远程客户端
     */
    private static ProviderInterface createRemoteClient() {
        try {
            if (AppContextHolder.getContext() != null) {
                // A null client from MultiProcessDataProxy makes each query above fall back to its
                // default.
                return MultiProcessDataProxy.getAidlInterface(AppContextHolder.getContext());
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /**
     * 获取URI前缀
     * @return URI前缀字符串
     */
    private static String getBaseUri() {
        // All three queries share this prefix, so any change to it must still split the way
        // queryValue expects.
        return MultiProcessConfig.baseUri
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * 获取提供者类型
     * @return 提供者类型字符串
     */
    @NonNull
    @Override
    public String getType() {
        return StringDecoder.decode("");
    }

    /**
     * 查询值
     * 根据URI路径的第三段查询相应的配置值
     * @param uri 查询URI
     * @return 查询结果字符串
     */
    @Override
    public String queryValue(@NonNull Uri uri) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + uri);

        String path = uri.getPath();
        String[] segments = path.split(StringDecoder.decode(""));
        // Index 2 is the third piece of the split. A path with fewer pieces throws
        // ArrayIndexOutOfBoundsException, and a null path from getPath throws
        // NullPointerException.
        String type = segments[2];

        if (StringDecoder.decode("").equals(type)) {
            // The flag name is read from a query parameter; when it is missing, null is passed
            // straight to isEnabled.
            String flag = uri.getQueryParameter(StringDecoder.decode(""));
            boolean enabled = AdSettingsManager.getInstance().isEnabled(flag);
            // The boolean becomes one of two fixed strings that the client-side methods compare
            // against.
            return enabled ? StringDecoder.decode("") : StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(type)) {
            boolean isOn = AdSettingsManager.getInstance().isOpen();
            return isOn ? StringDecoder.decode("") : StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(type)) {
            return AdSettingsManager.getInstance().getValue();
        }

        // An unknown type yields null, which the boolean callers read as false.
        return null;
    }

    /**
     * The remaining ContentProviderContract operations return null or 0, so queryValue is the only
     * source of data from this provider.
     */
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public void clear() {

    }
}
