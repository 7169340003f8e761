// Replacement for EpMedia's EpEditor (not served; its ffmpeg libraries cannot be had): runs an ffmpeg
// command line with the system's ffmpeg on a worker thread and reports the result.
package VideoHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EpEditor {
    /** cmd holds ffmpeg's arguments, one per element; duration (µs) is not used. */
    public static void execCmd(String[] cmd, long duration, OnEditorListener listener) {
        // The stub calls only onSuccess or onFailure, never onProgress, which EpMedia calls while
        // ffmpeg runs.
        new Thread(() -> {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error"));
            command.addAll(Arrays.asList(cmd));
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectOutput(new File("/dev/null")).start();
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (Exception e) {
                listener.onFailure();
            }
        }).start();
    }
}
