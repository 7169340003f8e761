/*
 * Shows the bitmap left in CapturedBitmaps.photoBitmap and offers cancel, save and share. Cancel
 * recycles and clears that static bitmap before closing. Save and share both ask for storage
 * permission and write a JPG. A BooleanRef is shared between the save listener here and
 * SaveClickListener, so a save after a share only confirms and closes. findCachedView memoizes
 * view lookups by id.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.BitmapUtil;
import meteorological.map.weather.assets.CapturedBitmaps;
import meteorological.map.weather.assets.PermissionHelper;

public final class PhotoActivity extends AdActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initViews() {
        // There is nothing to show when the capture left no bitmap, so the screen closes at once.
        if (CapturedBitmaps.photoBitmap == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findCachedView(R.id.photo_view)).setImageBitmap(CapturedBitmaps.photoBitmap);
        ((QMUIAlphaTextView) findCachedView(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                try {
                    // Recycling frees the pixel memory, and nulling the field makes a later read
                    // of the static field see null rather than a recycled bitmap.
                    CapturedBitmaps.photoBitmap.recycle();
                    CapturedBitmaps.photoBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PhotoActivity.this.finish();
            }
        });
        // Set once the share button has already saved the photo
        final Ref.BooleanRef saved = new Ref.BooleanRef();
        saved.element = false;
        ((QMUIAlphaTextView) findCachedView(R.id.save_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // On a first save, the JPG is written, the toast shown and the screen closed only
                // inside onGranted.
                if (!saved.element) {
                    PermissionHelper.requestPermissions(PhotoActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public final void onGranted() {
                            BitmapUtil.saveJpg(PhotoActivity.this, CapturedBitmaps.photoBitmap);
                            Toast.makeText(PhotoActivity.this, "保存成功~", Toast.LENGTH_SHORT).show();
                            PhotoActivity.this.finish();
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                    return;
                }
                // Share has already written the file, so this only confirms and closes.
                Toast.makeText(PhotoActivity.this, "保存成功~", Toast.LENGTH_SHORT).show();
                PhotoActivity.this.finish();
            }
        });
        ((QMUIAlphaTextView) findCachedView(R.id.share_button)).setOnClickListener(new SaveClickListener(this, saved));
    }

    /**
     * Creates the cache lazily and returns a cached view if one is stored; otherwise it looks the
     * view up and stores it. A missing id caches null, which get cannot tell apart from an absent
     * entry, so that id is looked up again on every call.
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
