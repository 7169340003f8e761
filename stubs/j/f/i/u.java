// Replacement for RxHttp (not served), under the name its callers use: a request built from a path,
// form or JSON fields and headers, POSTed with OkHttp; the reply is parsed with Gson.
package j.f.i;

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

public class u {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final boolean json;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    u(String path, boolean json) {
        this.url = path.startsWith("http") ? path : ApiConfig.baseUrl + path;
        this.json = json;
    }

    /** A form POST to the base address plus path (or to path when it is a full address). */
    public static w q(String path) {
        return new w(path);
    }

    /** A JSON POST. */
    public static u r(String path) {
        return new u(path, true);
    }

    public u f(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public u i(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Sends the request on an io thread and parses the reply body into type. */
    public <T> Observable<T> b(Class<T> type) {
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
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
