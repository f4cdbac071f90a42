package com.bykv.vk.openvk.component.video.a.a;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache.file.b_2;
import com.bykv.vk.openvk.component.video.api.model.c_2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import static overlay.Lookup.decode;

public class a_2 extends MediaDataSource {
    public static final ConcurrentHashMap<String, a_2> a = new ConcurrentHashMap<>();
    private final Context d;
    private final com.bykv.vk.openvk.component.video.a.a.a.c_2 b;
    private final c_2 e;
    private long c = Integer.MIN_VALUE;

    public a_2(Context context, c_2 item) {
        this.d = context;
        this.e = item;
        this.b = new b_2(context, item);
    }

    public c_2 a() {
        return e;
    }

    @Override
    public void close() throws IOException {
        com.bykv.vk.openvk.component.video.api.f.c_2.b(decode(""), decode(""), e.m());
        if (b != null) {
            b.b();
        }
        a.remove(e.n());
    }

    @Override
    public long getSize() throws IOException {
        if (c == Integer.MIN_VALUE) {
            if (d == null || TextUtils.isEmpty(e.m()))
                return -1;

            c = b.c();
            com.bykv.vk.openvk.component.video.api.f.c_2.b(decode(""), decode("") + c);
        }
        return c;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int readSize = b.a(position, buffer, offset, size);
        com.bykv.vk.openvk.component.video.api.f.c_2.b(decode(""), decode("") + position + decode("") + buffer.length
                + decode("") + offset + decode("") + readSize + decode("") + Thread.currentThread());
        return readSize;
    }

    public static a_2 a(Context context, c_2 datasource) {
        a_2 newDataSource = new a_2(context, datasource);
        a.put(datasource.n(), newDataSource);
        return newDataSource;
    }
}
