/*
 * Gathers file helpers: deleting a path, making date-plus-random names, reading a file into
 * memory, announcing an image to the gallery, and sending share intents for a spreadsheet, an
 * image or text. File shares use the app's FileProvider authority, so the receiving app gets read
 * access through a content URI instead of a raw path.
 */
package meteorological.map.weather.assets;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import meteorological.map.weather.R;

public class FileUtils {
    /**
     * Treats a null or empty path as already deleted and returns true; returns false for a missing
     * file, otherwise the result of File.delete.
     */
    public static boolean delete(String path) {

        if (TextUtils.isEmpty(path)) {
            return true;
        }

        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static String createUniqueName() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        StringBuilder sb = new StringBuilder();
        sb.append(format.format(date)).append("_");
        // nextDouble lies in [0,1), so the value runs from 10000 to 99999 and always has five
        // digits, e.g. 0.5 gives 45000 + 10000 = 55000.
        int randomInt = (int) (new Random().nextDouble() * 90000) + 10000;
        sb.append(randomInt);
        return sb.toString();
    }

    /**
     * Returns the whole file content, or null if opening or reading fails.
     */
    public static byte[] readBytes(String src) {
        byte[] ret = null;
        File srcFile = null;
        try {
            srcFile = new File(src);
            // The buffer is presized to the file length so it does not have to grow while copying.
            ByteArrayOutputStream ostream = new ByteArrayOutputStream((int) srcFile.length());
            BufferedInputStream istream = new BufferedInputStream(new FileInputStream(srcFile));
            byte[] buf = new byte[1024];
            while (true) {
                int len = istream.read(buf, 0, 1024);
                if (-1 == len) {
                    break;
                }
                ostream.write(buf, 0, len);
            }
            istream.close();
            ret = ostream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return ret;
    }



    /**
     * Announces the image to the gallery several ways at once: a direct scanner connection, a scan
     * broadcast, a MediaStore insert that adds a copy under the given title, and a scanner scan
     * whose completion broadcasts the content URI.
     */
    public static void insertImageToGallery(final Context context, File imageFile, String imgTitle) {

        MediaScannerConnection msc = new MediaScannerConnection(context, null);

        msc.connect();
        if (msc.isConnected()) {
            msc.scanFile(imageFile.getAbsolutePath(), "image/png");
        }
        msc.disconnect();

        Uri uri = Uri.fromFile(imageFile);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        try {
            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    imageFile.getAbsolutePath(),
                    imgTitle, null
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Below KitKat the whole parent directory is announced with a media-mounted broadcast
        // instead of scanning one file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            String parentDir = imageFile.getParent();
            File file = new File(parentDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
        }
    }

    /**
     * Shares an existing file as an xlsx spreadsheet; from Android N a FileProvider content URI is
     * needed because file URIs may not leave the app, while older versions use a plain file URI. A
     * missing file shows a toast instead.
     */
    public static void shareExcel(Context context, String fileUrl) {
        File file = new File(fileUrl);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                        "meteorological.map.weather.fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // setFlags replaces the read grant added above with NEW_TASK, which is why the grant
            // is added again on the next line; NEW_TASK lets a non-activity context start the
            // chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unlike shareExcel, uses the FileProvider URI on every Android version.
     */
    public static void shareImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                "meteorological.map.weather.fileprovider", new File(path)));
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    /**
     * 分享文本。
     *
     * @param context 上下文
     * @param txt     内容
     */
    public static void shareText(Context context, String txt) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, txt);
        // NEW_TASK lets this be called from a non-activity context; the chooser is titled with the
        // app name.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }
}
