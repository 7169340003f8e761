/*
 * Reads the JSON asset "24jq.json" into a JieqiModel and shows its result list in a two-column
 * grid. An item tap or the back icon records an action, plus the tapped position for items, and
 * shows a full-screen ad. When the ad closes, onAdClosed opens ArticleDetail1Activity with that
 * item's name and getXiSu text, or navigates back.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.ArticleDetail1Activity;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.adapter.Tab5Adapter;
import meteorological.map.weather.entity.JieqiModel;
import meteorological.map.weather.assets.AssetLoader;

public class Tab5Fragment extends AdFragment {
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time5;
    }


    /**
     * Created with the fragment so the item listener and onAdClosed share the same adapter and its
     * list.
     */
    private Tab5Adapter adapter = new Tab5Adapter();

    @Override
    protected void initView() {
        // Gson maps the asset text straight onto JieqiModel; only getResult() is used here.
        String configStr = AssetLoader.readAsset("24jq.json");
        JieqiModel jieqiModel = new Gson().fromJson(configStr, new TypeToken<JieqiModel>() {
        }.getType());
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        rv.setAdapter(adapter);
        adapter.setList(jieqiModel.getResult());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                pendingAction = 1;
                // The position is kept until the ad closes; the list is set only once in initView,
                // so it still points at the tapped item.
                pendingIndex = position;
                showFullScreenAd();
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 0;
                showFullScreenAd();
            }
        });
    }

    int pendingAction = -1; // 0: navigateBack, 1: Detail
    int pendingIndex = -1;

    @Override
    protected void onAdClosed() {
        // Posted so the detail screen or navigation starts after the ad callback has returned.
        iv1.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 0) {
                    navigateBack();
                } else if (pendingAction == 1) {
                    ArticleDetail1Activity.start(activity, adapter.getItem(pendingIndex).getName(), adapter.getItem(pendingIndex).getXiSu());
                }
            }
        });

    }
}
