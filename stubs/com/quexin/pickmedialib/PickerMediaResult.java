// Replacement for the pickmedialib picker result (also called `p` by some callers): whether something
// was picked, the picked media and the request code of the request.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(int requestCode, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
