/*
 * Response wrapper holding an error-code string and a list of DSAHistoryModel items.
 */
package meteorological.map.weather.entity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class DListRsp {
    @NotNull
    private String error_code;
    @NotNull
    private List<DSAHistoryModel> result;

    @NotNull
    public final String getError_code() {
        return this.error_code;
    }

    public final void setError_code(@NotNull String error_code) {
        this.error_code = error_code;
    }

    @NotNull
    public final List<DSAHistoryModel> getResult() {
        return this.result;
    }

    public final void setResult(@NotNull List<DSAHistoryModel> result) {
        this.result = result;
    }

    /**
     * Starts with an empty string and an empty ArrayList, so a newly built instance returns
     * non-null values from both getters and an unfilled result iterates as zero items.
     */
    public DListRsp() {
        super();
        error_code = "";
        result = new ArrayList<>();
    }
}
