// Replacement for RxHttp's form request (not served): see RxHttp.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String path) {
        super(path, false);
    }
}
