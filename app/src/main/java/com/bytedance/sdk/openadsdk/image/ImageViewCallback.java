/*
 * Displays a loaded bitmap in an ImageView that is held only weakly, switching to the main thread
 * when needed. The create factory wraps it in a StatsCallback, so each result reaches this view
 * and is also reported. Failures change nothing here.
 */
package com.bytedance.sdk.openadsdk.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.imageloader.LoadResult;
import com.bytedance.sdk.component.imageloader.ResultListener;
import com.bytedance.sdk.openadsdk.core.HandlerHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public class ImageViewCallback implements ResultListener<Bitmap> {
    private final String tag = Lookup.StringDecoder.decode("");
    /**
     * A weak reference keeps a pending load from holding the view alive; once it is collected,
     * onSuccess does nothing.
     */
    private final WeakReference<ImageView> viewRef;

    private ImageViewCallback(ImageView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns the StatsCallback wrapper as a raw ResultListener, not this class itself.
     */
    public static ResultListener create(AdModel model, String tag, ImageView view) {
        ImageViewCallback callback = new ImageViewCallback(view);

        return new StatsCallback<>(model, tag, callback);
    }

    @Override
    public void onSuccess(final LoadResult<Bitmap> response) {
        final ImageView imageView = viewRef.get();
        if (imageView == null) {
            return;
        }
        // The instanceof test also rejects null data, so a null bitmap is never set.
        if (response.getData() instanceof Bitmap) {
            final Bitmap bitmap = response.getData();
            // setImageBitmap must run on the UI thread; from any other thread the call is posted
            // to the main handler, and the Runnable holds the view strongly until it runs.
            if (ThreadUtils.isMainThread()) {
                imageView.setImageBitmap(bitmap);
            } else {
                HandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }

    }

    @Override
    public void onFailed(int code, String message, @Nullable Throwable cause) {

    }
}
