/*
 * @SerializedName maps the capitalised reply keys onto lower-case fields. The Java names can
 * change freely, but the annotation strings must match the reply exactly.
 */
package meteorological.map.weather.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the recognition task query (DescribeTaskStatus).
 */
public class ToTextQueryBackModel {
    @SerializedName("Response")
    public Response response;

    /**
     * error and data are separate objects, and either is null when its key is absent.
     */
    public static class Response {
        @SerializedName("Error")
        public Error error;
        @SerializedName("Data")
        public Data data;
    }

    public static class Error {
        @SerializedName("Code")
        public String code;
        @SerializedName("Message")
        public String message;
    }

    public static class Data {
        @SerializedName("Status")
        public int status;
        @SerializedName("Result")
        public String result;
        @SerializedName("ErrorMsg")
        public String errorMsg;
    }
}
