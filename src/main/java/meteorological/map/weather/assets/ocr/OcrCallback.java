/*
 * onFailure receives a ready-to-show Chinese message, not an error code.
 */
package meteorological.map.weather.assets.ocr;

/**
 * Result of OcrRecognizer.recognize, delivered on the main thread.
 */
public interface OcrCallback {
    void onSuccess(String result);

    void onFailure(String msg);
}
