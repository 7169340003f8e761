// Stand-in for QMUI arch's SwipeBackLayout (com.qmuiteam.qmui.arch, not served): a plain FrameLayout that
// keeps the swipe-back switch; the app's screens have no swipe-back.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
        // The flag is only stored, while in QMUI's layout it switches the drag gesture.
        enableSwipeBack = enable;
    }
}
