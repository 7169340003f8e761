// Stand-in for the Tencent Cloud ASR SDK's flash recognition parameters (vendor AAR, not served), under the
// name its callers use: the audio file path and its voice format.
package com.tencent.cloud.qcloudasrsdk.filerecognize.f;

public class b {
    private String path;

    /** The default parameters. */
    public static b l() {
        return new b();
    }

    public void D(String path) {
        this.path = path;
    }

    /** The voice format; the stand-in reads the transcript beside the file, so it is not needed. */
    public void F(String voiceFormat) {
    }

    public String getPath() {
        return path;
    }
}
