/*
 * Fragment counterpart of BaseActivity. onDestroyView dismisses any loading dialog and unbinds the
 * views. The tip helpers reuse BaseActivity.showTipDialog with the host as context. openCamera and
 * navigateBack act through the host. initView and setupViews are the empty hooks subclasses
 * override.
 */
package meteorological.map.weather.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import meteorological.map.weather.activity.CameraActivity;

/**
 * Base of every page: the view comes from getLayoutId and ButterKnife binds it; the hooks run
 * from onViewCreated. context and activity are the hosting Activity.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void setupViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity is used rather than the context argument, so context and activity hold
        // the same host object. Both stay set after the view is destroyed.
        this.activity = requireActivity();
        this.context = this.activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters, and the Fragment adds
        // the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before setupViews, and both run after the view and its bindings exist.
        initView();
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbinding, so a loading dialog does not outlive the view. unbinder is nulled
        // so that a second call does nothing.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showHint(View view, String msg) {
        BaseActivity.showTipDialog(context, view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, msg);
    }

    protected void showMessage(View view, String msg) {
        BaseActivity.showTipDialog(context, view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    protected void openCamera() {
        startActivity(new Intent(context, CameraActivity.class));
    }

    protected void navigateBack() {
        activity.onBackPressed();
    }
}
