/*
 * Subclasses supply getLayoutId and override the empty hooks. They inherit a loading dialog, of
 * which at most one is shown, and tip dialogs that close themselves. The four context fields all
 * hold this, under two naming styles.
 */
package meteorological.map.weather.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: the content view comes from getLayoutId, ButterKnife binds it, then
 * initViews runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    protected Context mContext;
    protected Activity mActivity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    /**
     * Runs on every resume, before the screen is shown again.
     */
    protected void checkPermissionsOnResume() {
    }

    /**
     * Runs on every resume, so a screen can go on once a permission was granted meanwhile.
     */
    protected void onPermissionGranted() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so that initViews and the bound code can already use them.
        context = mContext = activity = mActivity = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the inflated layout. It
        // must precede initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both hooks run in this order on every resume, including the first one right after
        // onCreate.
        checkPermissionsOnResume();
        onPermissionGranted();
    }

    protected void showLoading(String msg) {
        // Dismissing the old dialog first keeps at most one loading dialog, so hideLoading always
        // closes the one on screen.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static void showTipDialog(Context context, View view, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        // Dismissal is posted on view after 1500 ms, so the tip closes by itself and the caller
        // keeps no reference to it.
        view.postDelayed(dialog::dismiss, 1500);
    }

    protected void showTip(View view, String msg) {
        showTipDialog(this, view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    protected void showHint(View view, String msg) {
        showTipDialog(this, view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, msg);
    }

    protected void showErrorTip(View view, String msg) {
        showTipDialog(this, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }
}
