/*
 * NO_WRAP yields one line with no newlines. Every 3 input bytes become 4 characters.
 */
package meteorological.map.weather.assets.ocr;

import android.util.Base64;

/**
 * Encodes the image bytes as Base64 for the OCR request.
 */
public class OcrEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
