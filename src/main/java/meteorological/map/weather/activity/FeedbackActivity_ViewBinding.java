package meteorological.map.weather.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity activity, View view) {
        activity.topBar = c.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.etContent = c.c(view, R.id.etContent, "field 'etContent'", EditText.class);
        activity.etContent1 = c.c(view, R.id.etContent1, "field 'etContent1'", EditText.class);
        activity.etContent2 = c.c(view, R.id.etContent2, "field 'etContent2'", EditText.class);
        // The clicked view is passed through so that onViewClick can switch on its id.
        c.b(view, R.id.tvSubmit, "method 'onViewClick'").setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                activity.onViewClick(clickedView);
            }
        });
    }
}
