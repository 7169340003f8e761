// Stand-in for QMUI arch's swipe-back set-up (com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager, not
// served): the app has no swipe-back screens, so init only keeps the application.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    private static Application application;

    /**
     * QMUI's init also registers activity lifecycle callbacks.
     */
    public static void init(Application app) {
        application = app;
    }
}
