/*
 * Preview screen for the edited bitmap in CapturedBitmaps.psBitmap, with save, share, back and
 * done buttons. A first save or share asks for storage permission, records the clicked button in
 * pendingView and shows a full-screen ad. When the ad closes, onAdClosed posts saveImage, which
 * writes the JPG on a background thread. Back on the UI thread it either confirms and closes or
 * shares, depending on pendingView. Once savedPath holds a path, save and share act directly
 * without writing again.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.BitmapUtil;
import meteorological.map.weather.assets.CapturedBitmaps;
import meteorological.map.weather.assets.FileUtils;
import meteorological.map.weather.assets.PermissionHelper;

public final class PsSaveActivity extends AdActivity {
    /**
     * Empty until the first background save finishes; a non-empty value means the JPG already
     * exists.
     */
    private String savedPath;
    /**
     * The button whose click started the pending ad-and-save sequence; it is compared by identity
     * after saving, then cleared.
     */
    private View pendingView;
    private HashMap viewCache;

    private final void saveImage() {
        // The message is empty, and the spinner stays up until the UI-thread step hides it.
        showLoading("");
        // Saves the image on a background thread, then saves-and-closes or shares depending on the clicked button
        final class SaveTask implements Function0<Unit> {

            public final void save() {
                PsSaveActivity activity = PsSaveActivity.this;
                // Runs on the worker thread; the path is read later by the UI-thread step and by
                // later clicks.
                activity.savedPath = BitmapUtil.saveJpg(activity, CapturedBitmaps.psBitmap);
                PsSaveActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public final void run() {
                        PsSaveActivity.this.hideLoading();
                        // Identity check against the cached save button. A match confirms, sets
                        // RESULT_OK and closes; any other value, including null, shares the saved
                        // file.
                        if (PsSaveActivity.this.pendingView
                                == (QMUIAlphaTextView) PsSaveActivity.this.findCachedView(R.id.save_button)) {
                            Toast.makeText(PsSaveActivity.this.activity, "保存成功", Toast.LENGTH_SHORT).show();
                            PsSaveActivity.this.setResult(RESULT_OK);
                            PsSaveActivity.this.finish();
                        } else {
                            PsSaveActivity activity = PsSaveActivity.this;
                            FileUtils.shareImage(activity, activity.savedPath);
                        }
                        // Cleared so that a later ad close does not reuse the old choice.
                        PsSaveActivity.this.pendingView = null;
                    }
                });
            }

            @Override
            public Unit invoke() {
                save();
                return Unit.INSTANCE;
            }
        }
        // Kotlin thread(): started at once, not a daemon, with no custom class loader or name, and
        // priority -1 leaves the default priority.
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
                PsSaveActivity.this.setResult(RESULT_OK);
                PsSaveActivity.this.finish();
            }
        });
        // Back and done are wired before this check, but with no bitmap the screen closes right
        // away.
        if (CapturedBitmaps.psBitmap == null) {
            finish();
            return;
        }
        ((ImageView) findCachedView(R.id.preview_image)).setImageBitmap(CapturedBitmaps.psBitmap);
        ((QMUIAlphaTextView) findCachedView(R.id.save_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                String path = PsSaveActivity.this.savedPath;
                boolean notSaved = true;
                // A null or empty path means nothing has been saved yet.
                if (path != null && path.length() != 0) {
                    notSaved = false;
                }
                if (notSaved) {
                    PermissionHelper.requestPermissions(PsSaveActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public final void onGranted() {
                            // Recorded before the ad, so that the save step run when the ad closes
                            // knows to confirm and close.
                            PsSaveActivity.this.pendingView = PsSaveActivity.this.findCachedView(R.id.save_button);
                            PsSaveActivity.this.showFullScreenAd();
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                    return;
                }
                // Already saved, so this only reports success and closes.
                PsSaveActivity.this.setResult(RESULT_OK);
                PsSaveActivity.this.finish();
            }
        });
        ((QMUIAlphaTextView) findCachedView(R.id.share_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                String path = PsSaveActivity.this.savedPath;
                boolean notSaved = true;
                if (path != null && path.length() != 0) {
                    notSaved = false;
                }
                if (notSaved) {
                    PermissionHelper.requestPermissions(PsSaveActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public final void onGranted() {
                            // Marks share as the pending action; after the ad and the save, the
                            // file is shared.
                            PsSaveActivity.this.pendingView = PsSaveActivity.this.findCachedView(R.id.share_button);
                            PsSaveActivity.this.showFullScreenAd();
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                    return;
                }
                // Already saved, so the existing file is shared without writing again.
                FileUtils.shareImage(PsSaveActivity.this, PsSaveActivity.this.savedPath);
            }
        });
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_layout)).post(new Runnable() {

            @Override
            public final void run() {
                PsSaveActivity.this.saveImage();
            }
        });
    }

    /**
     * Same lazy id-to-view memo as in PhotoActivity: a missing id caches null and is looked up
     * again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }
}
