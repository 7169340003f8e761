/*
 * Shows a second toolbox screen with a banner ad, a list of tools and three shortcut buttons. Any
 * choice stores an index in currentIndex and shows a full-screen ad. When onAdClosed runs, it
 * posts a switch on that index. List positions 0 to 3 open GetBatteryInfo, ShowPhoneActivity with
 * 3, a WRITE_SETTINGS permission prompt leading to LightActivity, or AydioActivity. The buttons
 * use indices 4 to 6.
 */
package meteorological.map.weather.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.AydioActivity;
import meteorological.map.weather.activity.GetBatteryInfo;
import meteorological.map.weather.activity.LightActivity;
import meteorological.map.weather.activity.ShowPhoneActivity;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.adapter.Tab4Adapter;
import meteorological.map.weather.assets.PermissionHelper;

public class ToolsFrament extends AdFragment {
    /**
     * -1 matches no case, so an ad closing before any choice opens nothing; the value is never
     * reset, so later ad closes repeat the last choice.
     */
    private int currentIndex = -1;
    private Tab4Adapter adapter;

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.qib_2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.qib_3)
    QMUIAlphaImageButton qib3;

    @BindView(R.id.flFeed)
    FrameLayout flFeed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    protected void initView() {
        topBar.setTitle("工具箱");
        showBannerAd(flFeed);
        list1.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Tab4Adapter();
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            currentIndex = position;
            showFullScreenAd();
        });
        qib1.setOnClickListener(v -> {
            // The buttons take indices past the list positions: qib1 gives 4, which opens
            // ShowPhoneActivity with 0; qib2 gives 5, which opens it with 2; qib3 gives 6, which
            // opens it with 1.
            currentIndex = 4;
            showFullScreenAd();

        });
        qib2.setOnClickListener(v -> {
            currentIndex = 5;
            showFullScreenAd();
        });
        qib3.setOnClickListener(v -> {
            currentIndex = 6;
            showFullScreenAd();
        });

    }

    @Override
    protected void onAdClosed() {
        list1.post(() -> {
            switch (currentIndex) {
                case 0:
                    GetBatteryInfo.launch(activity);
                    return;
                case 1:
                    ShowPhoneActivity.start(activity, 3);
                    return;
                case 2:
                    // Asks before requesting WRITE_SETTINGS: the first action only dismisses, and
                    // the second dismisses and calls PermissionHelper with onRequestSucceed as its
                    // success callback, which opens LightActivity.
                    new QMUIDialog.MessageDialogBuilder(activity).setMessage("未授予相关权限，功能无法正常使用，请求权限").addAction("否", (dialog, which) -> dialog.dismiss()).addAction("是", (dialog, which) -> {
                        dialog.dismiss();
                        PermissionHelper.requestPermissions(ToolsFrament.this.activity, () -> ToolsFrament.this.onRequestSucceed(), "android.permission.WRITE_SETTINGS");
                    }).show();
                    return;
                case 3:
                    AydioActivity.start(activity);
                    return;
                case 4:
                    ShowPhoneActivity.start(activity, 0);
                    return;
                case 5:
                    ShowPhoneActivity.start(activity, 2);
                    return;
                case 6:
                    ShowPhoneActivity.start(activity, 1);

            }
        });
    }

    private void onRequestSucceed() {
        LightActivity.Companion.start(activity);
    }
}
