package meteorological.map.weather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.BitmapUtil;
import meteorological.map.weather.assets.CapturedBitmaps;
import meteorological.map.weather.assets.FileUtils;
import meteorological.map.weather.assets.PermissionHelper;
import meteorological.map.weather.base.BaseActivity;

public final class PsSaveActivity extends AdActivity {
    private String savedPath;
    private View pendingView;
    private HashMap viewCache;

    public static final BaseActivity access$getActivity$p(PsSaveActivity psSaveActivity) {
        return (BaseActivity) psSaveActivity.activity;
    }

    public static final View access$getPendingView$p(PsSaveActivity psSaveActivity) {
        return psSaveActivity.pendingView;
    }

    public static final String access$getSavedPath$p(PsSaveActivity psSaveActivity) {
        return psSaveActivity.savedPath;
    }

    public static final void access$hideLoading(PsSaveActivity psSaveActivity) {
        psSaveActivity.hideLoading();
    }

    public static final void access$saveImage(PsSaveActivity psSaveActivity) {
        psSaveActivity.saveImage();
    }

    public static final void access$setPendingView$p(PsSaveActivity psSaveActivity, View view) {
        psSaveActivity.pendingView = view;
    }

    public static final void access$setSavedPath$p(PsSaveActivity psSaveActivity, String str) {
        psSaveActivity.savedPath = str;
    }

    public static final void access$showFullScreenAd(PsSaveActivity psSaveActivity) {
        psSaveActivity.showFullScreenAd();
    }

    private final void saveImage() {
        showLoading("");
        // Saves the image on a background thread, then saves-and-closes or shares depending on the clicked button
        final class SaveTask extends Lambda<Unit> implements Function0<Unit> {
            SaveTask() {
                super(0);
            }

            public final void save() {
                PsSaveActivity activity = PsSaveActivity.this;
                PsSaveActivity.access$setSavedPath$p(activity, BitmapUtil.saveJpg(activity, CapturedBitmaps.psBitmap));
                PsSaveActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public final void run() {
                        PsSaveActivity.access$hideLoading(PsSaveActivity.this);
                        if (PsSaveActivity.access$getPendingView$p(PsSaveActivity.this)
                                == (QMUIAlphaTextView) PsSaveActivity.this.findCachedView(R.id.save_button)) {
                            Toast.makeText(PsSaveActivity.access$getActivity$p(PsSaveActivity.this), "保存成功", 0).show();
                            PsSaveActivity.this.setResult(-1);
                            PsSaveActivity.this.finish();
                        } else {
                            PsSaveActivity activity = PsSaveActivity.this;
                            FileUtils.shareImage(activity, PsSaveActivity.access$getSavedPath$p(activity));
                        }
                        PsSaveActivity.access$setPendingView$p(PsSaveActivity.this, null);
                    }
                });
            }

            @Override
            public Unit invoke() {
                save();
                return Unit.INSTANCE;
            }
        }
        ThreadsKt.thread(true, false, null, null, -1, new SaveTask());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_save;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_layout)).setTitle("保存");
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_layout)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PsSaveActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_layout)).addRightImageButton(R.mipmap.ic_ps_done, R.id.topbar_right_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PsSaveActivity.this.setResult(-1);
                PsSaveActivity.this.finish();
            }
        });
        if (CapturedBitmaps.psBitmap == null) {
            finish();
            return;
        }
        ((ImageView) findCachedView(R.id.preview_image)).setImageBitmap(CapturedBitmaps.psBitmap);
        ((QMUIAlphaTextView) findCachedView(R.id.save_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                CharSequence charSequence = PsSaveActivity.access$getSavedPath$p(PsSaveActivity.this);
                boolean notSaved = true;
                if (charSequence != null && charSequence.length() != 0) {
                    notSaved = false;
                }
                if (notSaved) {
                    PermissionHelper.requestPermissions(PsSaveActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public final void onGranted() {
                            PsSaveActivity.access$setPendingView$p(PsSaveActivity.this, (QMUIAlphaTextView) PsSaveActivity.this.findCachedView(R.id.save_button));
                            PsSaveActivity.access$showFullScreenAd(PsSaveActivity.this);
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                    return;
                }
                PsSaveActivity.this.setResult(-1);
                PsSaveActivity.this.finish();
            }
        });
        ((QMUIAlphaTextView) findCachedView(R.id.share_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                CharSequence charSequence = PsSaveActivity.access$getSavedPath$p(PsSaveActivity.this);
                boolean notSaved = true;
                if (charSequence != null && charSequence.length() != 0) {
                    notSaved = false;
                }
                if (notSaved) {
                    PermissionHelper.requestPermissions(PsSaveActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public final void onGranted() {
                            PsSaveActivity.access$setPendingView$p(PsSaveActivity.this, (QMUIAlphaTextView) PsSaveActivity.this.findCachedView(R.id.share_button));
                            PsSaveActivity.access$showFullScreenAd(PsSaveActivity.this);
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                    return;
                }
                FileUtils.shareImage(PsSaveActivity.this, PsSaveActivity.access$getSavedPath$p(PsSaveActivity.this));
            }
        });
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_layout)).post(new Runnable() {

            @Override
            public final void run() {
                PsSaveActivity.access$saveImage(PsSaveActivity.this);
            }
        });
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
