// Replacement for RxHttp's form request (not served), under the name its callers use: see u.
package j.f.i;

public class w extends u {
    w(String path) {
        super(path, false);
    }
}
