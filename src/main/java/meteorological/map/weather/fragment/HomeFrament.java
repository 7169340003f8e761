/*
 * Shows one large image and a two-column grid holding the rest of the same list, plus a camera
 * button. Taps only record what to do in action and selectedPosition, then show a full-screen ad.
 * When the ad closes, runAction either opens a full-screen preview at the recorded index or opens
 * the camera. The grid and the preview read the same list, so grid positions are shifted by one to
 * match.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.adapter.Tab1Adapter;
import meteorological.map.weather.entity.DataModel;

public class HomeFrament extends AdFragment {
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    Tab1Adapter adapter = new Tab1Adapter();
    /**
     * -1 means nothing has been chosen yet, and runAction then does nothing.
     */
    int action = -1;//0：预览图片；1：打开相机
    /**
     * Index into the full DataModel list, not into the grid.
     */
    int selectedPosition = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.frament_home;
    }

    @Override
    protected void initView() {
        // Element 0 goes to the large image; the grid gets the rest.
        Glide.with(context).load(DataModel.getlist().get(0)).into(iv4);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);
        // Skips element 0, which iv4 already shows; for a list of five, the grid shows elements 1
        // to 4.
        adapter.setList(DataModel.getlist().subList(1, DataModel.getlist().size()));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        showBannerAd(flFeed);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Grid position p is list index p+1; tapping the third cell (position 2) previews element
        // 3.
        selectedPosition = position + 1;
        action = 0;
        showFullScreenAd();
    }

    @OnClick({R.id.iv2, R.id.iv4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv2:
                // Leaves selectedPosition as it was, since the camera does not use it.
                action = 1;
                break;
            case R.id.iv4:
                action = 0;
                selectedPosition = 0;
                break;
            default:
                // Any other id returns before the ad is shown.
                return;
        }
        showFullScreenAd();
    }

    private void runAction() {
        switch (action) {
            case 0://图片预览
                // The preview gets the whole list and starts at selectedPosition, so swiping
                // reaches every image, including the large one.
                ImagePreview imagePreview = ImagePreview.getInstance();
                imagePreview.setContext(context);
                imagePreview.setIndex(selectedPosition);
                imagePreview.setImageList(DataModel.getlist());
                imagePreview.setShowDownButton(true);
                imagePreview.setShowCloseButton(true);
                imagePreview.setZoomTransitionDuration(500);
                imagePreview.start();
                break;
            case 1:
                openCamera();
                break;
        }
    }

    @Override
    protected void onAdClosed() {
        // Posted to iv1 so runAction runs on the UI thread after the ad callback returns.
        iv1.post(() -> runAction());
    }
}
