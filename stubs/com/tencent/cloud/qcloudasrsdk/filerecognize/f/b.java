// Stand-in for the Tencent Cloud ASR SDK's flash recognition parameters (vendor AAR, not served), under the
// name its callers use: the audio file path and its voice format.
package com.tencent.cloud.qcloudasrsdk.filerecognize.f;

public class b {
    private String path;
    private String voiceFormat;

    /** The default parameters. */
    public static b l() {
        return new b();
    }

    public void D(String path) {
        this.path = path;
    }

    public void F(String voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public String getPath() {
        return path;
    }
}
