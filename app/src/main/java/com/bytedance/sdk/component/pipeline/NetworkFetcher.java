/*
 * Downloads the image through the context's HttpClient using the request's URL, headers and
 * params, marks the request as not from cache, and stores the network info. A 200 response passes
 * its body to BytesResponder with the response attached. The bytes are then stored under the raw
 * key in the memory bytes cache and, on the executor, in the disk cache, each only if the policy
 * enables it. Any other status is logged and fails with its own code and message, and a thrown
 * exception fails with code 1004.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.CachePolicy;
import com.bytedance.sdk.component.image.HttpClient;
import com.bytedance.sdk.component.image.NetworkResponse;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;
import com.bytedance.sdk.component.image.net.HttpRequest;

public class NetworkFetcher extends PipelineStep {

    @Override
    public void process(ImageRequest request) {
        LoaderContext manager = request.getContext();
        HttpClient client = manager.getHttpClient();
        NetworkResponse response;
        request.setFromCache(false);

        try {
            response = client.execute(new HttpRequest(request.getUrl(),
                    request.getHeaders(),
                    request.getParams()));
            int code = response.getCode();
            request.setNetInfo(response.getNetInfo());

            // Only an exact 200 counts as success, so any other status, including other 2xx codes,
            // takes the failure path.
            if (response.getCode() == 200) {
                final byte[] data = (byte[]) response.getBody();
                request.proceed(new BytesResponder(data, response));
                final String key = request.getRawKey();
                final CachePolicy policy = request.getCachePolicy();

                if (policy.isMemoryCacheEnabled()) {
                    manager.getBytesCache(request.getCachePolicy()).put(key, data);
                }

                // Disk writes run on the loader's executor.
                manager.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (policy.isDiskCacheEnabled()) {
                            manager.getDiskCache(request.getCachePolicy()).put(key, data);
                        }
                    }
                });
            }
            else {
                manager.getLogger().log(String.valueOf(response));
                // A non-200 body that is a Throwable becomes the failure cause, and any other body
                // is dropped.
                Object obj = response.getBody();
                Throwable cause = null;
                if (obj instanceof Throwable) {
                    cause = (Throwable) obj;
                }
                fail(code, response.getMessage(), cause, request);
            }
        } catch (Throwable e) {
            fail(1004, o5.b_2.a(""), e, request);
        }
    }

    private void fail(int code, String msg, Throwable t, ImageRequest request) {
        request.proceed(new ErrorHandler(code, msg, t));
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
