// Replacement for EpMedia's OnEditorListener (not served), under the name its callers use.
package d;

public interface b {
    void onSuccess();

    /** The command failed. */
    void a();

    /** Progress of the command. */
    void b(float progress);
}
