// Stand-in for the ad SDK's Gecko server reply envelope: a status and its data.
package com.bykv.vk.openvk.preload.geckox.model;

public class Response<T> {
    public int status;
    public T data;
}
