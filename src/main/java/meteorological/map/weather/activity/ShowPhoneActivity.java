/*
 * Shows one block of phone information in a text view, chosen by the int extra "type": 0 for CPU,
 * 1 for memory usage, 2 for device info and 3 for running memory info. The text is first set to
 * device info, and both banner slots are handed to the ad helper, before the type picks the title
 * and text.
 */
package meteorological.map.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.DeviceInfo;
import meteorological.map.weather.assets.MemoryInfo;

public class ShowPhoneActivity extends AdActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ShowPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_phone;
    }

    @Override
    protected void initViews() {
        // Default text; an unknown type keeps it and leaves the top bar title unset.
        this.title.setText(DeviceInfo.getDeviceInfo(this.activity));
        showAdWithBanners(this.bannerView, findViewById(R.id.bannerView2));
        this.topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShowPhoneActivity.this.finish();
            }
        });
        // A missing extra means 0, the CPU view.
        int type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        this.topbar.setTitle("运行内存信息");
                        this.title.setText(MemoryInfo.getMemoryInfo(this.activity));
                        return;
                    }
                    // Any other type keeps the device info text set above.
                    return;
                }
                this.topbar.setTitle("设备信息");
                this.title.setText(DeviceInfo.getDeviceInfo(this.activity));
                return;
            }
            this.topbar.setTitle("内存信息");
            // Builds three lines: the used percentage with a % sign, then total and used memory as
            // the helper methods format them.
            this.title.setText("已用" + MemoryInfo.getUsedPercent(this.context, 0) + "%\n总内存：" + MemoryInfo.getTotalMemory(this.context, 0) + "\n已用内存：" + MemoryInfo.getUsedMemory(this.context, 0));
            return;
        }
        this.topbar.setTitle("CPU信息");
        this.title.setText(DeviceInfo.getCpuInfo());
    }
}
