package meteorological.map.weather.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity settingActivity, View view) {
        settingActivity.topBar = c.c(view, 2131231606, "field 'topBar'", QMUITopBarLayout.class);
        View noticeView = c.b(view, 2131231358, "field 'qib_user_notice' and method 'viewClick'");
        settingActivity.qib_user_notice = c.a(noticeView, 2131231358, "field 'qib_user_notice'", ImageView.class);
        noticeView.setOnClickListener(new b() {

            @Override
            public void a(View view) {
                settingActivity.viewClick(view);
            }
        });
        c.b(view, 2131231002, "method 'viewClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                settingActivity.viewClick(view);
            }
        });
        c.b(view, 2131231314, "method 'viewClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                settingActivity.viewClick(view);
            }
        });
        c.b(view, 2131231148, "method 'viewClick'").setOnClickListener(new b() {

            @Override
            public void a(View view) {
                settingActivity.viewClick(view);
            }
        });
    }
}
