/*
 * Runs a toolbox screen where every tool click first shows a full-screen ad, and the chosen tool
 * opens only after onAdClosed runs. onClick stores the clicked view in pendingView, and onAdClosed
 * posts dispatchPendingClick. That method either starts LocalAudioActivity directly or launches
 * the media picker with a request code, and onPickResult turns the picked item into an Intent for
 * the matching screen. initView must run before any dispatch because it creates pickMediaLauncher.
 */
package meteorological.map.weather.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.CutterAudioActivity;
import meteorological.map.weather.activity.LocalAudioActivity;
import meteorological.map.weather.activity.VideoToAudioActivity;
import meteorological.map.weather.ad.AdFragment;

public class ToolFragment extends AdFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Holds the clicked view across the ad and is cleared after each dispatch, so a second
     * onAdClosed without a new click does nothing.
     */
    private View pendingView;
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
        super.initView();
        topbar.setTitle("工具箱");
        // One launcher serves both audio and video picks; the request code travels with the result
        // and decides where it goes.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), this::onPickResult);
    }

    @OnClick
    public void onClick(View view) {
        pendingView = view;
        showFullScreenAd();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting defers the dispatch to a later pass of the main-thread queue instead of running
        // it inside the ad callback.
        topbar.post(this::dispatchPendingClick);
    }

    /**
     * The values 1 and 2 passed to requestCode() line up with the cases onPickResult checks on getRequestCode(), so
     * change both places together.
     */
    private void dispatchPendingClick() {
        if (pendingView == null) return;
        PickerMediaParameter request;
        // btn_compass is also bound to onClick but has no case here, so for that button the ad
        // shows and nothing else follows.
        switch (pendingView.getId()) {
            case R.id.btn_cutter:
                request = new PickerMediaParameter();
                request.audio();
                request.requestCode(1);
                pickMediaLauncher.launch(request);
                break;
            case R.id.btn_extract:
                request = new PickerMediaParameter();
                request.video();
                request.requestCode(2);
                pickMediaLauncher.launch(request);
                break;
            case R.id.btn_local:
                startActivity(new Intent(context, LocalAudioActivity.class));
                break;
            default:
                break;
        }
        pendingView = null;
    }

    /**
     * Acts only when isPicked() is true, and reads only the first entry of getResultData(). Unknown codes start no
     * activity.
     */
    private void onPickResult(PickerMediaResult result) {
        if (result.isPicked()) {
            Intent intent = null;
            switch (result.getRequestCode()) {
                case 1:
                    intent = new Intent(context, CutterAudioActivity.class);
                    // Example: picking audio through btn_cutter sends code 1, so the first picked
                    // item is passed whole, as a Parcelable, under "model".
                    intent.putExtra("model", (Parcelable) result.getResultData().get(0));
                    break;
                case 2:
                    intent = new Intent(context, VideoToAudioActivity.class);
                    // For code 2 only the file path of the first picked video is forwarded, under
                    // "videoPath".
                    intent.putExtra("videoPath", result.getResultData().get(0).getPath());
                    break;
                default:
                    break;
            }
            if (intent != null) startActivity(intent);
        }
    }
}
