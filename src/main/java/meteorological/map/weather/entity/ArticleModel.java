/*
 * Serializable record of title, description, image and link strings, all kept in public fields.
 */
package meteorological.map.weather.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String title,des,img1,url;

    /**
     * Leaves des null, so callers that read des must handle null.
     */
    public ArticleModel(String title, String img1, String url) {
        this.title = title;
        this.img1 = img1;
        this.url = url;
    }

    public ArticleModel(String title, String des, String img1, String url) {
        this.title = title;
        this.des = des;
        this.img1 = img1;
        this.url = url;
    }
}
