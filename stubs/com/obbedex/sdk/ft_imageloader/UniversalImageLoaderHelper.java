// Stand-in: the image loader helper over the renamed Universal Image Loader, handing on to com.nostra13.universalimageloader.
package com.obbedex.sdk.ft_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obbedex.sdk.ft_imageloader.core.assist.FailReason;
import com.obbedex.sdk.ft_imageloader.core.listener.ImageLoadingListener;

public class UniversalImageLoaderHelper {

    private static final UniversalImageLoaderHelper DEFAULT = new UniversalImageLoaderHelper();

    public static UniversalImageLoaderHelper getDefault() {
        return DEFAULT;
    }

    public void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void loadImageUrl(Context context, ImageView imageView, String url, final ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView,
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    public void onLoadingStarted(String imageUri, View view) {
                        listener.onLoadingStarted(imageUri, view);
                    }

                    public void onLoadingFailed(String imageUri, View view,
                            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        listener.onLoadingFailed(imageUri, view, new FailReason(failReason));
                    }

                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    public void onLoadingCancelled(String imageUri, View view) {
                        listener.onLoadingCancelled(imageUri, view);
                    }
                });
    }
}
