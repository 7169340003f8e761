/*
 * Demo screen whose four buttons open a media picker for one image, up to nine images, up to nine
 * videos or up to nine audio files. onAttach registers the picker launcher, setupViews wires the
 * buttons to it, and the result callback uses the returned request code to pick the message shown
 * through the top bar. findViewCache keeps findViewById results in a map keyed by view id, and
 * onDestroyView empties the map so a new view hierarchy is looked up fresh.
 */
package meteorological.map.weather.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.util.HashMap;

import meteorological.map.weather.R;
import meteorological.map.weather.base.BaseFragment;

public final class TestFragment extends BaseFragment {
    /**
     * Raw map from Integer id to View, created on the first findViewCache call.
     */
    private HashMap viewCache;
    /**
     * Stays null until onAttach registers it; each button checks for null and does nothing in that
     * case.
     */
    private ActivityResultLauncher<PickerMediaParameter> launcher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setupViews() {
        ((QMUITopBarLayout) findViewCache(R.id.topBar)).setTitle(R.string.app_name);

        ((Button) findViewCache(R.id.btnPickImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher launcher = TestFragment.this.launcher;
                if (launcher != null) {
                    // picture() without max(...) is used for the single-image request.
                    PickerMediaParameter params = new PickerMediaParameter();
                    params.picture();
                    // The buttons pass 1, 2, 3 and 4 to requestCode in order. The result handler labels
                    // types 1–4 as one image, images, videos and audio.
                    params.requestCode(1);
                    launcher.launch(params);
                }
            }
        });
        ((Button) findViewCache(R.id.btnPickImages)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher launcher = TestFragment.this.launcher;
                if (launcher != null) {
                    PickerMediaParameter params = new PickerMediaParameter();
                    params.picture();
                    // max(9) caps the selection at nine items; the video and audio buttons use the
                    // same limit.
                    params.max(9);
                    params.requestCode(2);
                    launcher.launch(params);
                }
            }
        });
        ((Button) findViewCache(R.id.btnPickVideo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher launcher = TestFragment.this.launcher;
                if (launcher != null) {
                    PickerMediaParameter params = new PickerMediaParameter();
                    params.video();
                    params.max(9);
                    params.requestCode(3);
                    launcher.launch(params);
                }
            }
        });
        ((Button) findViewCache(R.id.btnPickAudio)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher launcher = TestFragment.this.launcher;
                if (launcher != null) {
                    PickerMediaParameter params = new PickerMediaParameter();
                    params.audio();
                    params.max(9);
                    params.requestCode(4);
                    launcher.launch(params);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens in onAttach because the Activity Result API requires registering
        // before the fragment is created.
        this.launcher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult result) {
                QMUITopBarLayout topBar;
                String message;
                // Nothing is shown when result.isPicked() is false.
                if (result.isPicked()) {
                    // The request code comes back with the result, so one callback can tell which
                    // of the four buttons started the picker.
                    int type = result.getRequestCode();
                    if (type == 1) {
                        topBar = (QMUITopBarLayout) TestFragment.this.findViewCache(R.id.topBar);
                        // Type 1 shows the path of the first picked item, so a picked result is
                        // expected to contain at least one entry.
                        MediaModel media = result.getResultData().get(0);
                        message = media.getPath();
                    } else if (type == 2) {
                        topBar = (QMUITopBarLayout) TestFragment.this.findViewCache(R.id.topBar);
                        // Types 2 to 4 show only a count, e.g. three picked images give "选择了3张图片".
                        message = "选择了" + result.getResultData().size() + "张图片";
                    } else if (type == 3) {
                        topBar = (QMUITopBarLayout) TestFragment.this.findViewCache(R.id.topBar);
                        message = "选择了" + result.getResultData().size() + "个视频";
                    } else if (type != 4) {
                        return;
                    } else {
                        topBar = (QMUITopBarLayout) TestFragment.this.findViewCache(R.id.topBar);
                        message = "选择了" + result.getResultData().size() + "个音频";
                    }
                    TestFragment.this.showMessage(topBar, message);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops later lookups from returning views of the old
        // hierarchy.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Example: the first call for R.id.topBar searches the root and stores the result, and later
     * calls return the stored view. With no root view it returns null and caches nothing.
     */
    public View findViewCache(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        // A null lookup result is stored too, but the null check above treats it as a miss, so the
        // next call searches again.
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }
}
