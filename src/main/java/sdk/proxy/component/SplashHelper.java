/*
 * Runs the slideshow on the main-thread handler. showSplash builds the dialog and calls showNext
 * at index 0. Each showNext sets an image and posts itself for the next index after the delay. At
 * the list's end it dismisses the dialog and then reports completion. The dialog field doubles as
 * the running flag, so a dismiss from outside stops the chain at the next tick.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the splash images (drawable resource ids) one after another, each for the given seconds,
 * in a full-screen dialog, then reports completion. With no image it completes at once.
 */
public class SplashHelper {

    private static final SplashHelper INSTANCE = new SplashHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private Listener listener;

    public interface Listener {
        void splashStart();

        void splashComplete();

        void dismiss();
    }

    public static SplashHelper getInstance() {
        return INSTANCE;
    }

    public void showSplash(Activity activity, float second, List images, Listener listener) {
        this.listener = listener;
        listener.splashStart();
        if (images.isEmpty()) {
            listener.splashComplete();
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // Seconds become milliseconds, truncated: 1.5 gives 1500 ms per image.
        showNext(imageView, images, 0, (long) (second * 1000));
    }

    private void showNext(final ImageView imageView, final List images, final int index, final long millis) {
        if (index == images.size()) {
            // The listener is held in a local because dismiss notifies it first, so the order is
            // dismiss, then splashComplete.
            Listener done = listener;
            dismiss();
            done.splashComplete();
            return;
        }
        // Elements must be Integer resource ids; any other element throws ClassCastException here.
        imageView.setImageResource((Integer) images.get(index));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null dialog means dismiss already ran, so the chain stops without reporting
                // completion.
                if (dialog != null) {
                    showNext(imageView, images, index + 1, millis);
                }
            }
        }, millis);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            if (listener != null) {
                listener.dismiss();
            }
        }
    }
}
