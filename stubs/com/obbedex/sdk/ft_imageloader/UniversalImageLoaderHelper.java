// Stand-in: the image loader helper, handing on to com.nostra13.universalimageloader.
package com.obbedex.sdk.ft_imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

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

    public void loadImageUrl(Context context, ImageView imageView, String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }
}
