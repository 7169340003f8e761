/*
 * A LitePal table row: LitePalSupport supplies save and query, and each public field is a column.
 */
package meteorological.map.weather.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Speech-to-text result of one audio file, found by path. status: 0 waiting, 1 doing, 2 done, 3 error.
 */
public class ToTextRecordModel extends LitePalSupport {
    public long id;
    public String path;
    public String url;
    public long taskId;
    public int status;
    public String text;
}
