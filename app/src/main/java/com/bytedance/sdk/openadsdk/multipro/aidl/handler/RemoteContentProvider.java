package com.bytedance.sdk.openadsdk.multipro.aidl.handler;

import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.net.ProviderInterface;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.settings.SettingsSwitch;
import com.bytedance.sdk.openadsdk.multipro.RemoteDataBridge;
import com.bytedance.sdk.openadsdk.multipro.data.MultiProcessDataProxy;

import java.util.Map;

/**
 * RemoteContentProvider 跨进程内容提供者的 Binder 实现类
 */
public class RemoteContentProvider extends ProviderInterface.Stub {

    // 单例实例
    private static volatile RemoteContentProvider instance;

    /**
     * 获取单例实例
     */
    public static RemoteContentProvider getInstance() {
        if (instance == null) {
            synchronized (RemoteContentProvider.class) {
                if (instance == null) {
                    instance = new RemoteContentProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 查询数据
     * @param uri 内容提供者URI
     * @param projection 查询的列
     * @param selection 查询条件
     * @param selectionArgs 查询参数
     * @param sortOrder 排序方式
     * @return 查询结果
     */
    @Override
    public Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, 
                    String sortOrder) {
        // 检查设置开关
        if (!SettingsSwitch.isEnabled()) {
            return null;
        }
        
        try {
            Cursor cursor = RemoteDataBridge.getInstance(AppContextHolder.getContext()).query(uri, projection, selection, selectionArgs, sortOrder);
            return MultiProcessDataProxy.cursorToMap(cursor);
        } catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * 获取数据类型
     * @param uri 内容提供者URI
     * @return 数据类型
     */
    @Override
    public String getType(Uri uri) {
        // 检查设置开关
        if (!SettingsSwitch.isEnabled()) {
            return null;
        }
        
        return RemoteDataBridge.getInstance(AppContextHolder.getContext()).getType(uri);
    }
    
    /**
     * 插入数据
     * @param uri 内容提供者URI
     * @param values 要插入的值
     * @return 插入结果
     */
    @Override
    public String insert(android.net.Uri uri, android.content.ContentValues values) {
        // 检查设置开关
        if (!SettingsSwitch.isEnabled()) {
            return null;
        }
        
        Uri result = RemoteDataBridge.getInstance(AppContextHolder.getContext()).insert(uri, values);
        return result != null ? result.toString() : null;
    }
    
    /**
     * 删除数据
     * @param uri 内容提供者URI
     * @param selection 删除条件
     * @param selectionArgs 删除参数
     * @return 删除行数
     */
    @Override
    public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
        // 检查设置开关
        if (!SettingsSwitch.isEnabled()) {
            return 0;
        }
        
        return RemoteDataBridge.getInstance(AppContextHolder.getContext()).delete(uri, selection, selectionArgs);
    }
    
    /**
     * 更新数据
     * @param uri 内容提供者URI
     * @param values 要更新的值
     * @param selection 更新条件
     * @param selectionArgs 更新参数
     * @return 更新行数
     */
    @Override
    public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
                      String[] selectionArgs) {
        // 检查设置开关
        if (!SettingsSwitch.isEnabled()) {
            return 0;
        }
        
        return RemoteDataBridge.getInstance(AppContextHolder.getContext()).update(uri, values, selection, selectionArgs);
    }

}
