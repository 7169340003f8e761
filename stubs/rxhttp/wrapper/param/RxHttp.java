// Replacement for RxHttp (not served): a request built from a path,
// form or JSON fields and headers, POSTed with OkHttp; the reply is parsed with Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import meteorological.map.weather.entity.ApiConfig;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Only form and JSON POSTs can be built, whereas RxHttp also builds GET, PUT, DELETE and other
 * requests.
 */
public class RxHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final boolean json;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    RxHttp(String path, boolean json) {
        this.url = path.startsWith("http") ? path : ApiConfig.baseUrl + path;
        this.json = json;
    }

    /** A form POST to the base address plus path (or to path when it is a full address). */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    /** A JSON POST. */
    public static RxHttp postJson(String path) {
        return new RxHttp(path, true);
    }

    public RxHttp add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Sends the request on an io thread and parses the reply body into type. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            RequestBody body;
            if (json) {
                body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(fields));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : fields.entrySet()) {
                    if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                body = form.build();
            }
            Request.Builder request = new Request.Builder().url(url).post(body);
            for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
            try (Response response = client.newCall(request.build()).execute()) {
                // Non-2xx replies fail with a plain IOException here, where RxHttp throws its own
                // HttpStatusCodeException.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
