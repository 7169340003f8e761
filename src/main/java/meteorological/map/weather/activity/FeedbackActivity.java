/*
 * A feedback form with three text fields. A submit tap only checks that at least one field has
 * non-blank text, then shows a success toast and closes the page.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;

public class FeedbackActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.etContent2)
    EditText etContent2;

    /**
     * The clicked view is unused, and the page simply finishes.
     */
    private void closePage(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("问题反馈");

        topBar.addLeftBackImageButton().setOnClickListener(view -> closePage(view));
    }

    /**
     * Bound through the generated binding with a debouncing listener, so quick repeated taps are
     * filtered.
     */
    @OnClick({R.id.tvSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                String content1 = etContent1.getText().toString();
                String content = etContent.getText().toString();
                String content2 = etContent2.getText().toString();

                // The trimmed checks treat whitespace-only fields as empty; for example, "  " in
                // all three fields shows the empty toast and keeps the page open.
                if (content1.trim().isEmpty() && content.trim().isEmpty() && content2.trim().isEmpty()) {
                    Toast.makeText(context, "未输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
