/*
 * Sends one form POST per call on the shared client and returns at once. OkHttp runs the callback
 * on its own thread, so each outcome is posted to the activity's UI thread. Network failure and a
 * non-2xx reply both end in onFailure, the latter carrying the server's text.
 */
package meteorological.map.weather.assets.ocr;

import android.app.Activity;

import java.io.IOException;

import meteorological.map.weather.entity.ApiConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the Base64 image (form field "image") to the OCR service, whose address is the setting
 * "ocr.api". The service answers with the recognised text; the callback runs on the main thread.
 */
public class OcrRecognizer {
    private static final OkHttpClient client = new OkHttpClient();

    public static void recognize(Activity activity, String image, OcrCallback callback) {
        // The default address is baseUrl followed by api/ocr, so baseUrl needs a trailing slash.
        Request request = new Request.Builder()
                .url(System.getProperty("ocr.api", ApiConfig.baseUrl + "api/ocr"))
                .post(new FormBody.Builder().add("image", image).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> callback.onFailure("识别失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread. string consumes it, so it can be read
                // only once.
                String text = response.body().string().trim();
                boolean ok = response.isSuccessful();
                activity.runOnUiThread(() -> {
                    if (ok) callback.onSuccess(text);
                    else callback.onFailure("识别失败：" + text);
                });
            }
        });
    }
}
