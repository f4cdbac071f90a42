/*
 * Records the byte length as the request's data size, then decides what the bytes become based on
 * the load mode. BITMAP decodes anything that looks like an image. RAW always delivers the bytes.
 * AUTO delivers GIFs and non-image data as bytes and decodes other images.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.LoadMode;
import com.bytedance.sdk.component.image.NetworkResponse;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.hash.ImageTypeChecker;

public class BytesResponder implements LoadStep {

    private byte[] data;

    private NetworkResponse response;

    public BytesResponder(byte[] data, NetworkResponse response) {
        this.data = data;
        this.response = response;
    }

    @Override
    public void process(ImageRequest request) {
        LoadMode mode = request.getLoadMode();
        request.setDataSize(data.length);
        PipelineStep step;

        switch (mode) {
            case BITMAP:
                // For non-image bytes in BITMAP mode, cached bytes (response null) trigger a fresh
                // network fetch, while downloaded bytes fail with code 1001.
                step = ImageTypeChecker.isImage(data)
                        ? new BitmapDecoder(data, response) : (response == null
                                ? new NetworkFetcher()
                                : new ErrorHandler(1001, o5.b_2.a(""), null));
                break;

            case RAW:
                step = new SuccessHandler<byte[]>(
                        data, response, ImageTypeChecker.isGif(data));
                break;

            case AUTO:
            default:
                // The GIF check becomes SuccessHandler's third argument, so only GIF data sets it
                // to true here.
                boolean bytes = ImageTypeChecker.isGif(data);
                step = bytes
                        ? new SuccessHandler<byte[]>(data, response, bytes)
                        : (ImageTypeChecker.isImage(data)
                                ? new BitmapDecoder(data, response)
                                : new SuccessHandler<byte[]>(
                                        data, response, bytes));
        }

        request.proceed(step);
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }
}
