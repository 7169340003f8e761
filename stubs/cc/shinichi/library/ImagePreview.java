// Replacement for BigImageViewPager's ImagePreview (cc.shinichi.library.ImagePreview, jitpack only; the
// obfuscated callers' name cc.shinichi.library.a is pointed here): collects the settings and starts
// ImagePreviewActivity on the image list at the given index.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();
    private boolean showCloseButton;
    private boolean showDownButton;
    private int zoomTransitionDuration;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        this.showCloseButton = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDownButton = show;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int millis) {
        this.zoomTransitionDuration = millis;
        return this;
    }

    /**
     * There are no checks here. A null context throws NullPointerException, and an empty list
     * opens an empty pager. The library's start throws IllegalArgumentException for either case.
     */
    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(imageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(ImagePreviewActivity.EXTRA_CLOSE, showCloseButton);
        intent.putExtra(ImagePreviewActivity.EXTRA_DOWN, showDownButton);
        intent.putExtra(ImagePreviewActivity.EXTRA_DURATION, zoomTransitionDuration);
        context.startActivity(intent);
    }
}
