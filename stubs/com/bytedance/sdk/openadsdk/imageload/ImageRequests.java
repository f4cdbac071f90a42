// Stand-in for the SDK's image request builder: the image is loaded into its target through the SDK's image loader.
package com.bytedance.sdk.openadsdk.imageload;

import com.bytedance.sdk.component.image.ImageType;
import com.bytedance.sdk.openadsdk.core.model.AdImage;
import com.bytedance.sdk.openadsdk.support.ImageLoader;

public final class ImageRequests {
    private final AdImage image;
    private ImageType type = ImageType.BITMAP;

    private ImageRequests(AdImage image) { this.image = image; }

    public static ImageRequests from(AdImage image) { return new ImageRequests(image); }

    public ImageRequests type(ImageType type) { this.type = type; return this; }

    public void into(ImageCallbacks.ViewTarget target) {
        ImageLoader.getInstance().loadImage(image.getUrl(), 0, 0, target.view, target.ad);
    }
}
