/*
 * Supplies fixed display items. Each call to getlist or getlist1 builds a new list of name and
 * image-URL pairs, and each call to getlist2 builds a new list of drawable resource ids, so a
 * caller may change a returned list without affecting later calls.
 */
package meteorological.map.weather.entity;

import java.util.ArrayList;
import java.util.List;

import meteorological.map.weather.R;

public class BtnModel {
    public String name,img;

    public BtnModel(String name, String img) {
        this.name = name;
        this.img = img;
    }

    /**
     * Returns three entries in fixed order; positions 0 to 2 stay stable unless entries are
     * inserted above them.
     */
    public static List<BtnModel> getlist(){
        List<BtnModel> list = new ArrayList<>();
        list.add(new BtnModel("王者荣耀","https://img2.baidu.com/it/u=3303527463,3661756342&fm=253&fmt=auto&app=138&f=PNG?w=500&h=349"));
        list.add(new BtnModel("英雄联盟","https://img0.baidu.com/it/u=755340463,2919838980&fm=253&fmt=auto&app=138&f=JPEG?w=799&h=500"));
        list.add(new BtnModel("阴阳师","https://img2.baidu.com/it/u=2814924192,979928820&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=281"));
        return list;
    }
    /**
     * Returns five entries, indices 0 to 4, built the same way as getlist.
     */
    public static List<BtnModel> getlist1(){
        List<BtnModel> list = new ArrayList<>();
        list.add(new BtnModel("悠久之树","https://img2.baidu.com/it/u=162071907,2228439698&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=500"));
        list.add(new BtnModel("金铲铲之战","https://img1.baidu.com/it/u=2663471827,1703106120&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500"));
        list.add(new BtnModel("孙美琪疑案","https://img1.baidu.com/it/u=2413289218,3747080392&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500"));
        list.add(new BtnModel("原神","https://img2.baidu.com/it/u=3430418951,3485123294&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=244"));
        list.add(new BtnModel("花亦山心之月","https://img1.baidu.com/it/u=3138969366,2372999473&fm=253&fmt=auto&app=138&f=PNG?w=500&h=568"));
        return list;
    }

    /**
     * Holds R.drawable ids, not URLs, so these images come from packaged resources; four entries,
     * indices 0 to 3.
     */
    public static List<Integer> getlist2(){
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.item3_01);
        list.add(R.drawable.item3_02);
        list.add(R.drawable.item3_03);
        list.add(R.drawable.item3_04);
        return list;
    }
}
