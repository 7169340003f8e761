package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's filter image view (the GL renderer cannot be had): shows a picture
 * through the ColorMatrix of the chosen filter type; commit bakes the filter into the picture.
 */
public class MagicImageView extends MagicBaseView {
    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** FIT_XY, the only type, is how the picture is always drawn. */
    public void setGLScaleType(ScaleType type) {
    }

    public void setImageBitmap(Bitmap bitmap) {
        frame = bitmap;
        postInvalidate();
    }

    /** The picture as shown, with the current filter applied. */
    public Bitmap getBitmap() {
        return frame == null ? null : render(frame, filterType);
    }

    /** Keeps the filtered picture as the new picture. */
    public void commit() {
        if (frame != null && filterType != MagicFilterType.NONE) {
            frame = render(frame, filterType);
        }
        setFilter(MagicFilterType.NONE);
    }

    /** Drops the filter being tried and shows the picture as it was. */
    public void restore() {
        setFilter(MagicFilterType.NONE);
    }

    /** Takes the picture just set as the new start: no filter on it. */
    public void refresh() {
        setFilter(MagicFilterType.NONE);
    }
}
