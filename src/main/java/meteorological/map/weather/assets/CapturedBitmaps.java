/*
 * Static state and helpers shared across screens. One screen stores a Bitmap in a static field and
 * the next one reads it, so the field keeps the picture until it is overwritten. Both hash helpers
 * hand their digest to toHex.
 */
package meteorological.map.weather.assets;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import meteorological.map.weather.R;

/**
 * Pictures handed from one screen to the next (the camera's photo to PhotoActivity, the picture to
 * save to PsSaveActivity), the sticker and text colour lists, and small format and hash helpers.
 */
public class CapturedBitmaps {
    public static Bitmap photoBitmap;
    public static Bitmap psBitmap;

    /**
     * Each call builds a new fixed-size list, so add or remove on it throws.
     */
    public static List<Integer> getStickers() {
        return Arrays.asList(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
                R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6);
    }

    public static List<Integer> getTextColors() {
        // Colour ints in ARGB form, in a new fixed-size list on each call.
        return Arrays.asList(0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
                0xFF43A047, 0xFF1E88E5, 0xFF8E24AA);
    }

    /** Milliseconds as mm:ss, e.g. 65000 gives "01:05". */
    public static String formatDuration(int ms) {
        int seconds = ms / 1000;
        // Leftover milliseconds are dropped and minutes are not capped: 3725000 gives 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String sha256Hex(String text) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] hmacSha256(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps a negative byte to 0–255, so byte -1 prints as ff. Every byte gives
            // two lowercase digits, so a SHA-256 digest becomes 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
