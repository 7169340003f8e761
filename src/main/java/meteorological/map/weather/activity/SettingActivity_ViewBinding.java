package meteorological.map.weather.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity settingActivity, View view) {
        this.target = settingActivity;
        settingActivity.topBar = Utils.findRequiredViewAsType(view, 2131231606, "field 'topBar'", QMUITopBarLayout.class);
        View noticeView = Utils.findRequiredView(view, 2131231358, "field 'qib_user_notice' and method 'viewClick'");
        settingActivity.qib_user_notice = Utils.castView(noticeView, 2131231358, "field 'qib_user_notice'", ImageView.class);
        noticeView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                settingActivity.viewClick(view);
            }
        });
        Utils.findRequiredView(view, 2131231002, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                settingActivity.viewClick(view);
            }
        });
        Utils.findRequiredView(view, 2131231314, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                settingActivity.viewClick(view);
            }
        });
        Utils.findRequiredView(view, 2131231148, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                settingActivity.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        target.topBar = null;
        target.qib_user_notice = null;
        target = null;
    }
}
