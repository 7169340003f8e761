/*
 * Maps a city name to its city_num code by querying the citys table of a bundled SQLite database.
 * The database is copied from assets into the app's databases directory on first use, and each
 * lookup opens and closes it.
 */
package meteorological.map.weather.assets;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import meteorological.map.weather.App;

public class CityCodes {
    public static String getCityCode(String cityName) {
        if (TextUtils.isEmpty(cityName)) return null;
        // Every 市 is removed before matching, so a name like X市 is looked up as X.
        if (cityName.contains("市")) cityName = cityName.replace("市", "");
        SQLiteDatabase sqLiteDatabase = new CityCodes().openDatabase(App.getApp());
        Cursor cursor = sqLiteDatabase.rawQuery("select * from citys where name=?", new String[]{cityName});
        // Only the first matching row is used; null comes back for an empty name or no match.
        if (cursor.moveToFirst()) {
            String cityNum = cursor.getString(cursor.getColumnIndex("city_num"));
            cursor.close();
            sqLiteDatabase.close();
            return cityNum;
        }
        cursor.close();
        sqLiteDatabase.close();
        return null;
    }

    /**
     * Returns an open database that the caller must close, or null if copying the asset fails;
     * after a successful copy the recursive call finds the file and opens it.
     */
    public SQLiteDatabase openDatabase(Context context) {
        String databasesDir = App.getApp().getDatabasesDir();
        String name = "xiaomi_weather.db";
        String dbPath = databasesDir + "/" + name;
        File dbFile = new File(dbPath);
        if (dbFile.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {
            File file = new File(databasesDir);
            file.mkdir();
        }
        // 数据库文件不存在时从 assets 复制，再重新打开
        try {
            InputStream is = context.getAssets().open("xiaomi_weather.db");
            FileOutputStream fos = new FileOutputStream(dbFile);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return openDatabase(context);
    }
}
