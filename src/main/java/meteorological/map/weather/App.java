/*
 * Application class that stores itself in a static field during onCreate, then starts the
 * database, the swipe-back manager, the app and module initializers and analytics pre-init, in
 * that fixed order. The static getApp and getTempDir read that field, so they work only after
 * onCreate has run. The instance helpers resolve storage paths and copy text to the clipboard.
 */
package meteorological.map.weather;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.core.util.ContextHolder;

import common.util.config.FeatureSwitch;

import java.io.File;

import meteorological.map.weather.ad.AdConfig;
import meteorological.map.weather.assets.AppInitializer;
import meteorological.map.weather.assets.ModuleInitializer;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Null until onCreate assigns it, which is why the static helpers need onCreate to have run
     * first.
     */
    private static App app;

    public static App getApp() {
        return app;
    }

    public static String getTempDir() {
        // Builds the path with a trailing slash, so files dir /x/files gives /x/files/temp/;
        // mkdirs creates it and any missing parents on the first call.
        String tempDir = app.getFilesDir() + "/temp/";
        File temp = new File(tempDir);
        if (!temp.exists()) temp.mkdirs();
        return tempDir;
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain-text clip data under the label "text", then confirms with a
        // short toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(this, "复制成功~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes from secondary dex files can load during startup.
        MultiDex.install(this);
    }

    public String getRingtonesDir() {
        // Returns the app-specific external ringtones folder with a trailing slash appended.
        return getExternalFilesDir("ringtones").getPath() + "/";
    }

    public String getDatabasesDir() {
        // Returns a sibling of the external cache folder with no trailing slash: cache /a/b/cache
        // yields /a/b/databases.
        return getExternalCacheDir().getParent() + "/databases";
    }

    public String getPicturesDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createDir(dir));
        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so code they call can reach getApp and getTempDir.
        app = this;
        FeatureSwitch.setEnabled(true);
        LitePal.initialize(this); //初始化关系数据库
        QMUISwipeBackActivityManager.init(this);
        AppInitializer.init(this);
        new ModuleInitializer().init(app);
        ContextHolder.context = this;
        UMConfigure.preInit(this, AdConfig.appKey, getString(R.string.channel));
    }
}
