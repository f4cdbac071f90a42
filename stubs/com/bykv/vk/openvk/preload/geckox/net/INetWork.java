// Stand-in for the ad SDK's Gecko network interface: GET, POST (form or JSON) and file download.
package com.bykv.vk.openvk.preload.geckox.net;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;

import java.util.List;

public interface INetWork {
    Response doGet(String url) throws Exception;

    Response doPost(String url, List<Pair<String, String>> params) throws Exception;

    Response doPost(String url, String jsonBody) throws Exception;

    void downloadFile(String url, long length, BufferOutputStream output) throws Exception;
}
