// Stand-in for the Tencent Cloud ASR SDK's flash recognition parameters (vendor AAR, not served): the
// audio file path and its voice format.
package com.tencent.cloud.qcloudasrsdk.filerecognize.param;

public class QCloudFlashRecognitionParams {
    private String path;

    /** The default parameters. */
    public static QCloudFlashRecognitionParams defaultRequestParams() {
        return new QCloudFlashRecognitionParams();
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The voice format; the stand-in reads the transcript beside the file, so it is not needed. */
    public void setVoiceFormat(String voiceFormat) {
    }

    public String getPath() {
        return path;
    }
}
