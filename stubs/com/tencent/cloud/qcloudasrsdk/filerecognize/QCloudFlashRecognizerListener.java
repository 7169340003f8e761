// Stand-in for the Tencent Cloud ASR SDK's flash recognizer listener (vendor AAR, not served).
package com.tencent.cloud.qcloudasrsdk.filerecognize;

public interface QCloudFlashRecognizerListener {
    /** The reply of recognizer as JSON, or the exception that stopped it. */
    void recognizeResult(QCloudFlashRecognizer recognizer, String json, Exception exception);
}
