/*
 * Shows a screen of image tools where every tap first shows a full-screen ad, and the chosen
 * action runs only when the ad closes. onClick stores the tapped view and onAdClosed reads it,
 * then opens the camera, the more-items screen or the jigsaw screen, or launches the media picker
 * with request code 0, 1 or 2. onPickerResult sends the picked image, by that code, to one of two
 * PictureEditorActivity entry points or to IMGEditActivity, whose saved output is added to the
 * gallery. Both launchers are registered in onAttach, and the pending save path and name are kept
 * in the saved state so they survive recreation.
 */
package meteorological.map.weather.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.io.File;

import me.kareluo.imaging.IMGEditActivity;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.CameraActivity;
import meteorological.map.weather.activity.JigsawModelActivity;
import meteorological.map.weather.activity.MoreActivity;
import meteorological.map.weather.activity.PictureEditorActivity;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.assets.FileUtils;

public class EditFrament extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * Latest tapped view, held until the next ad close consumes it; null means the ad closed with
     * nothing pending.
     */
    private View clickedView;
    /**
     * The request code set on the parameter comes back in the result and selects the follow-up in
     * onPickerResult.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    private ActivityResultLauncher<Intent> editLauncher;
    /**
     * Set just before the editor is launched and read back in its callback, which looks only at
     * the result code.
     * Both are kept in the saved state, so a recreated fragment still has them.
     */
    private String editSavePath;
    private String editImageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation; the two fields then stay null until onPickerResult
        // sets them.
        if (savedInstanceState != null) {
            editSavePath = savedInstanceState.getString("editSavePath");
            editImageName = savedInstanceState.getString("editImageName");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are stored as they are and come back as null in onCreate.
        outState.putString("editSavePath", editSavePath);
        outState.putString("editImageName", editImageName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        // Puts the banner ad into the fl container after the base class has set up the view.
        showBannerAd(fl);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every picker result, picked or not, goes to onPickerResult, which checks isPicked
        // itself.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), result -> onPickerResult(result));
        // 必须在 Fragment 创建前注册，编辑结果用保存的路径和文件名处理
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Any other result code, such as a cancel, adds nothing to the gallery and shows
                // no hint.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Same path that was handed to the editor as IMAGE_SAVE_PATH at launch.
                    File file = new File(editSavePath);
                    // The timestamped name chosen at launch becomes the gallery entry's name.
                    FileUtils.insertImageToGallery(EditFrament.this.context, file, editImageName);
                    showHint(qib1, "保存成功");
                }
            }
        });
    }

    private void onPickerResult(PickerMediaResult pickResult) {
        // An unpicked result does nothing; in every branch only the first picked item's path is
        // used.
        if (pickResult.isPicked()) {
            int action = pickResult.getRequestCode();
            switch (action) {
                // Code 0 is launched from qib2.
                case 0:
                    PictureEditorActivity.startEditorWithClick(activity, pickResult.getResultData().get(0).getPath(), 1, 1);
                    break;
                // Code 1 is launched from qib4.
                case 1:
                    PictureEditorActivity.startEditor(activity, pickResult.getResultData().get(0).getPath(), 0);
                    break;
                // Code 2 is launched from qib6 and opens IMGEditActivity through editLauncher
                // instead.
                case 2:
                    // The current time in milliseconds plus .jpg, so launches in different
                    // milliseconds get different files.
                    String imageName = System.currentTimeMillis() + ".jpg";
                    // Plain concatenation, so any separator must come from the temp directory
                    // string.
                    String savePath = App.getTempDir() + imageName;
                    Uri uri = Uri.fromFile(new File(pickResult.getResultData().get(0).getPath()));
                    Intent intent = new Intent(context, IMGEditActivity.class);
                    intent.putExtra("IMAGE_URI", uri);
                    intent.putExtra("IMAGE_SAVE_PATH", savePath);
                    // Stored before launch because the result callback receives no file
                    // information of its own.
                    editSavePath = savePath;
                    editImageName = imageName;
                    editLauncher.launch(intent);
                    break;
            }
        }
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted so the dispatch runs on the UI thread after the ad callback has returned.
        qib1.post(() -> {
            if (null != clickedView) {
                switch (clickedView.getId()) {
                    // qib1 and iv2 both open the camera.
                    case R.id.qib1:
                    case R.id.iv2:
                        //打开相机
                        Intent intent = new Intent(activity, CameraActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.qib2: {
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.picture();
                        parameter.requestCode(0);
                        pickerLauncher.launch(parameter);
                        break;
                    }
                    case R.id.qib3:
                        // Passes 1 to MoreActivity's start.
                        MoreActivity.Companion.start(context, 1);
                        break;
                    case R.id.qib4: {
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.picture();
                        parameter.requestCode(1);
                        pickerLauncher.launch(parameter);
                        break;
                    }
                    case R.id.qib5:
                        startActivity(new Intent(context, JigsawModelActivity.class));
                        break;
                    case R.id.qib6: {
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.picture();
                        parameter.requestCode(2);
                        pickerLauncher.launch(parameter);
                        break;
                    }
                }
            }
            // Cleared even when no case matches, so a later ad close without a new tap runs
            // nothing.
            clickedView = null;
        });
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.iv2})
    public void onClick(View v) {
        // Only the latest tap is kept; a second tap before the ad closes replaces the first.
        clickedView = v;
        // The chosen action runs from onAdClosed, not here.
        showFullScreenAd();

    }

}
