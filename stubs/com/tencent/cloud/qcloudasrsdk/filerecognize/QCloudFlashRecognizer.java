// Stand-in for the Tencent Cloud ASR SDK's flash recognizer (a vendor AAR, not served; recognition is not
// rebuilt): it answers in the flash-recognition reply shape with the text of
// a transcript file beside the audio (<audio>.txt), and with an error reply when there is none.
package com.tencent.cloud.qcloudasrsdk.filerecognize;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class QCloudFlashRecognizer {
    private QCloudFlashRecognizerListener listener;

    /**
     * The credentials are ignored here, while the Tencent SDK signs its cloud request with them.
     */
    public QCloudFlashRecognizer(String appId, String secretId, String secretKey) {
    }

    /** Sets the listener that gets the reply. */
    public void setCallback(QCloudFlashRecognizerListener listener) {
        this.listener = listener;
    }

    /** Recognizes the file of params on a worker thread; the listener is called on the main thread. */
    public void recognize(QCloudFlashRecognitionParams params) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject reply = new JsonObject();
            File transcript = new File(params.getPath() + ".txt");
            try {
                String text = new String(Files.readAllBytes(transcript.toPath()), StandardCharsets.UTF_8).trim();
                JsonObject channel = new JsonObject();
                channel.addProperty("channel_id", 0);
                channel.addProperty("text", text);
                JsonArray result = new JsonArray();
                result.add(channel);
                reply.addProperty("code", 0);
                reply.addProperty("message", "success");
                reply.add("flash_result", result);
            } catch (Exception e) {
                reply.addProperty("code", 4008);
                reply.addProperty("message", "识别失败：" + transcript.getName() + " 不存在");
            }
            main.post(() -> listener.recognizeResult(this, reply.toString(), null));
        }).start();
    }
}
