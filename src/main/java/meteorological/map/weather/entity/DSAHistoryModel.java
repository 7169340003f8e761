/*
 * Record of one dated entry holding an id, title, picture, description, lunar text and content,
 * with the date split into separate year, month and day strings. Every field is a String with a
 * public getter and setter and no other logic.
 */
package meteorological.map.weather.entity;

import org.jetbrains.annotations.NotNull;

public final class DSAHistoryModel {
    @NotNull
    private String _id;
    @NotNull
    private String title;
    @NotNull
    private String pic;
    /**
     * The date parts stay text, so comparing them as strings puts "10" before "9"; parse them to
     * numbers first wherever order matters.
     */
    @NotNull
    private String year;
    @NotNull
    private String month;
    @NotNull
    private String day;
    @NotNull
    private String des;
    @NotNull
    private String lunar;
    @NotNull
    private String content;

    @NotNull
    public final String get_id() {
        return this._id;
    }

    public final void set_id(@NotNull String id) {
        this._id = id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@NotNull String title) {
        this.title = title;
    }

    @NotNull
    public final String getPic() {
        return this.pic;
    }

    public final void setPic(@NotNull String pic) {
        this.pic = pic;
    }

    @NotNull
    public final String getYear() {
        return this.year;
    }

    public final void setYear(@NotNull String year) {
        this.year = year;
    }

    @NotNull
    public final String getMonth() {
        return this.month;
    }

    public final void setMonth(@NotNull String month) {
        this.month = month;
    }

    @NotNull
    public final String getDay() {
        return this.day;
    }

    public final void setDay(@NotNull String day) {
        this.day = day;
    }

    @NotNull
    public final String getDes() {
        return this.des;
    }

    public final void setDes(@NotNull String des) {
        this.des = des;
    }

    @NotNull
    public final String getLunar() {
        return this.lunar;
    }

    public final void setLunar(@NotNull String lunar) {
        this.lunar = lunar;
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    public final void setContent(@NotNull String content) {
        this.content = content;
    }

    /**
     * Sets all nine fields to the empty string, so every getter returns a non-null value on a new
     * instance, and a field that is never set stays empty rather than null.
     */
    public DSAHistoryModel() {
        super();
        this._id = "";
        this.title = "";
        this.pic = "";
        this.year = "";
        this.month = "";
        this.day = "";
        this.des = "";
        this.lunar = "";
        this.content = "";
    }
}
