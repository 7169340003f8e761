// Stand-in for Umeng's analytics set-up (com.umeng.commonsdk.UMConfigure): the app only pre-initialises
// it, which sends nothing; the stand-in keeps the key and channel it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
