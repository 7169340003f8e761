/*
 * Public fields filled by key name. flash_result is a list, so a reply can carry several texts,
 * and it is null when the key is absent.
 */
package meteorological.map.weather.entity;

import java.util.List;

/**
 * Reply of the flash speech recognition: code 0 is success, the text is in flash_result.
 */
public class ToTextModel {
    public int code;
    public String message;
    public List<FlashResult> flash_result;

    public static class FlashResult {
        public String text;
    }
}
