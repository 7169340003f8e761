package meteorological.map.weather.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal-stored record. Every field is kept as text, including score and sysId.
 */
public class YouxiModel extends LitePalSupport {
    public String type;//分类
    public String yunyingshang;//运营商
    public String title;//标题
    public String huamian;//画面
    public String renqi;//人气
    public String biaoqian;//标签
    public String score;//分数
    public String image;//图片
    public String sysId;//id
}
