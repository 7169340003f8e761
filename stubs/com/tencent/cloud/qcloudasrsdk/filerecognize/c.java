// Stand-in for the Tencent Cloud ASR SDK's flash recognizer listener (vendor AAR, not served), under the
// name its callers use.
package com.tencent.cloud.qcloudasrsdk.filerecognize;

public interface c {
    /** The reply of recognizer as JSON, or the exception that stopped it. */
    void b(b recognizer, String json, Exception exception);
}
