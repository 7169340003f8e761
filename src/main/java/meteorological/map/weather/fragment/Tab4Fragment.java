/*
 * Gallery tab: five thumbnails are loaded with Glide from DataModel.getlist1() items 5 to 9. A tap
 * on a thumbnail or the back icon stores an action, and an index for thumbnails, then shows a
 * full-screen ad. When the ad closes, onAdClosed opens a zoomable preview of the whole list at
 * that index or navigates back.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.entity.DataModel;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.bg1)
    ImageView bg1;
    @BindView(R.id.ivzp1)
    ImageView ivzp1;
    @BindView(R.id.ivzp2)
    ImageView ivzp2;
    @BindView(R.id.ivzp5)
    ImageView ivzp5;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.ivzp3)
    ImageView ivzp3;
    @BindView(R.id.ivzp4)
    ImageView ivzp4;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time4;
    }

    @Override
    protected void initView() {
        showBannerAd(flFeed);

        // getlist1() must hold at least ten items for indexes 5 to 9 to exist.
        Glide.with(activity).load(DataModel.getlist1().get(5)).into(ivzp1);
        Glide.with(activity).load(DataModel.getlist1().get(6)).into(ivzp2);
        Glide.with(activity).load(DataModel.getlist1().get(7)).into(ivzp3);
        Glide.with(activity).load(DataModel.getlist1().get(8)).into(ivzp4);
        Glide.with(activity).load(DataModel.getlist1().get(9)).into(ivzp5);

    }

    /**
     * The index is the getlist1() item the tapped thumbnail shows: ivzp1 to ivzp5 show items 5 to 9.
     */
    int pendingAction = -1; // 0: 大图预览, 1: navigateBack
    /**
     * Read only when pendingAction is 0, and left at its last value after the preview.
     */
    int pendingIndex = -1;

    @OnClick({R.id.iv_2, R.id.ivzp1, R.id.ivzp2, R.id.ivzp3, R.id.ivzp4, R.id.ivzp5})
    public void onClick(View view) {
        // Example: tapping ivzp3 sets action 0 and index 7, so the preview opens on getlist1()
        // item 7.
        switch (view.getId()) {
            case R.id.iv_2:
                pendingAction = 1;
                break;
            case R.id.ivzp1:
                pendingAction = 0;
                pendingIndex = 5;
                break;
            case R.id.ivzp2:
                pendingAction = 0;
                pendingIndex = 6;
                break;
            case R.id.ivzp5:
                pendingAction = 0;
                pendingIndex = 9;
                break;
            case R.id.ivzp3:
                pendingAction = 0;
                pendingIndex = 7;
                break;
            case R.id.ivzp4:
                pendingAction = 0;
                pendingIndex = 8;
                break;
            default:
                return;
        }
        showFullScreenAd();
    }

    @Override
    protected void onAdClosed() {
        // Posted so the preview or navigation starts after the ad callback returns; pendingAction
        // is reset so a later ad close does nothing.
        iv1.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 0) { // Image preview
                    // ImagePreview is a shared instance, so each preview sets every option again
                    // and overwrites the previous settings.
                    ImagePreview imagePreview = ImagePreview.getInstance();
                    imagePreview.setContext(activity);
                    imagePreview.setIndex(pendingIndex);
                    // The full list is passed, not just items 5 to 9, so the user can swipe past
                    // the five thumbnails; zoom transitions take 500 ms.
                    imagePreview.setImageList(DataModel.getlist1());
                    imagePreview.setShowDownButton(true);
                    imagePreview.setShowCloseButton(true);
                    imagePreview.setZoomTransitionDuration(500);
                    imagePreview.start();
                } else if (pendingAction == 1) {
                    navigateBack();
                }
                pendingAction = -1;
            }
        });
    }
}
