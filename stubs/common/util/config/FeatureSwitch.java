// Stand-in for common.util.config.FeatureSwitch (a library that can't be had): a process-wide on/off switch.
package common.util.config;

public class FeatureSwitch {
    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
