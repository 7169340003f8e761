/*
 * Runs a camera screen that takes a photo, or lets the user pick one from the album, and passes
 * the image's file path to DistinguishActivity under the "PicturePath" extra. initViews builds the
 * preview right away if camera and storage permissions are granted; otherwise it shows an empty
 * view whose button requests them. It also wires the flash, switch, shutter, back and album
 * controls. initCamera replaces the MagicCameraView2 held in cameraView, and every camera-related
 * handler reads that field and does nothing while it or its engine is null. A shot flows from
 * takePhoto to onTakePhoto, then to a background JPEG save, then back to the main thread to start
 * the next screen.
 */
package meteorological.map.weather.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaResult;
import com.zero.magicshow.core.camera.engine.CameraEngine2;
import com.zero.magicshow.core.common.callback.TakePhotoListener;
import com.zero.magicshow.core.widget.CameraFocusView;
import com.zero.magicshow.core.widget.MagicCameraView2;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.BitmapUtil;
import meteorological.map.weather.assets.PermissionHelper;

public final class RecognitionPhotographActivity extends AdActivity {
    /**
     * Lazily created by findViewCached and keyed by the boxed view id. It holds every view looked
     * up so far, so later lookups of the same id skip findViewById.
     */
    private HashMap viewCache;
    /**
     * Null until the first posted runnable in initCamera runs, and replaced by a new instance on
     * each later initCamera call. Handlers must therefore re-read it rather than keep a reference.
     */
    private MagicCameraView2 cameraView;

    /**
     * Called from initViews, from the permission callback and on every resume. Each call rebuilds
     * the preview view inside fl_camera and reinstalls the touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final void initCamera() {
        ((QMUIEmptyView) this.findViewCached(R.id.empty_view)).hide();
        ((FrameLayout) this.findViewCached(R.id.fl_camera)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN starts a focus. The indicator is started at the touch point
                // first, and finishFocus clears it once the engine reports onFocusComplete.
                if (event.getAction() == MotionEvent.ACTION_DOWN && cameraView != null) {
                    ((CameraFocusView) findViewCached(R.id.camera_focus_view)).startFocus(event.getX(), event.getY());
                    MagicCameraView2 camera = cameraView;
                    if (camera != null) {
                        CameraEngine2 engine = camera.getCameraEngine2();
                        if (engine != null) {
                            engine.focusOnTouch(event.getX(), event.getY(), new CameraEngine2.FocusCallback() {
                                @Override
                                public final void onFocusComplete() {
                                    ((CameraFocusView) findViewCached(R.id.camera_focus_view)).finishFocus();
                                }
                            });
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the FrameLayout's own touch
                // handling still runs after this listener.
                return false;
            }
        });
        ((FrameLayout) this.findViewCached(R.id.fl_camera)).post(new Runnable() {
            // The runnable is posted, so it runs later on the main thread. It clears fl_camera
            // first, so repeated initCamera calls leave exactly one preview instead of stacking
            // them.
            @Override
            public final void run() {
                ((FrameLayout) findViewCached(R.id.fl_camera)).removeAllViews();
                cameraView = new MagicCameraView2(context);
                // The field is re-read before each setter, and each step is skipped if the field
                // is null. The same view created just above is configured before it is added to
                // the frame.
                MagicCameraView2 camera = cameraView;
                if (camera != null) {
                    camera.setZOrderOnTop(false);
                }

                camera = cameraView;
                if (camera != null) {
                    // 1.3333334F is the float closest to 4/3 and is passed unchanged as the
                    // preview ratio.
                    camera.setRatio(1.3333334F);
                }

                camera = cameraView;
                if (camera != null) {
                    camera.setTakePhotoListener(new TakePhotoListener() {
                        @Override
                        public final void onTakePhoto(final Bitmap bitmap) {
                            // After each capture, the flash button is deselected here directly.
                            // Its icon is reset to the off image through runOnUiThread, so the
                            // button shows flash off for the next shot.
                            ImageButton flashButton = (ImageButton) findViewCached(R.id.qib_flash);
                            flashButton.setSelected(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ((QMUIAlphaImageButton) findViewCached(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                                }
                            });

                            // Saves the photo on a background thread, then opens the recognition screen
                            final class SavePictureTask implements Function0<Unit> {

                                /**
                                 * saveJpg runs on the worker thread started at the bottom of
                                 * onTakePhoto. The path it returns is used as the extra, and the
                                 * shutter button is re-enabled on the main thread just before
                                 * DistinguishActivity starts.
                                 */
                                public final void savePicture() {
                                    final String picturePath = BitmapUtil.saveJpg(context, bitmap);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            ImageButton photographButton = (ImageButton) findViewCached(R.id.qib_photograph);
                                            photographButton.setClickable(true);
                                            Intent intent = new Intent(activity, DistinguishActivity.class);
                                            intent.putExtra("PicturePath", picturePath);
                                            startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public Unit invoke() {
                                    this.savePicture();
                                    return Unit.INSTANCE;
                                }
                            }
                            // Kotlin's thread(start, isDaemon, contextClassLoader, name, priority,
                            // block) is called with start=true and isDaemon=false, so the save
                            // begins at once on a non-daemon thread. A priority of -1 is not
                            // positive, so the thread keeps its default priority.
                            ThreadsKt.thread(true, false, null, null, -1, new SavePictureTask());
                        }
                    });
                }

                ((FrameLayout) findViewCached(R.id.fl_camera)).addView(cameraView);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recognition_photograph;
    }

    @Override
    protected void initViews() {
        // Here the check needs both CAMERA and MANAGE_EXTERNAL_STORAGE. If either is missing, no
        // preview is built until the user grants them or a later resume passes its own check.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA") && XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            this.initCamera();
        } else {
            ((QMUIEmptyView) this.findViewCached(R.id.empty_view)).show(false, "", "未未授予相机权限及储存权限，无法使用", "去授权", new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
                        @Override
                        public final void onGranted() {
                            initCamera();
                        }
                    }, new String[]{"android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE"});
                }
            });
        }

        ((QMUIAlphaImageButton) this.findViewCached(R.id.qib_flash)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ImageButton flashButton = (ImageButton) findViewCached(R.id.qib_flash);
                MagicCameraView2 camera = cameraView;
                boolean selected;
                if (camera != null) {
                    CameraEngine2 engine = camera.getCameraEngine2();
                    if (engine != null) {
                        ImageButton currentButton = (ImageButton) findViewCached(R.id.qib_flash);
                        // switchFlash receives the opposite of the button's current selection and
                        // returns the resulting flash state, which becomes the button's selection.
                        // For example, if the button is unselected, true is requested; if the
                        // engine returns false, the button stays unselected and the off icon is
                        // shown.
                        selected = engine.switchFlash(!currentButton.isSelected());
                        flashButton.setSelected(selected);
                        flashButton = (ImageButton) findViewCached(R.id.qib_flash);
                        if (flashButton.isSelected()) {
                            ((QMUIAlphaImageButton) findViewCached(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash);
                        } else {
                            ((QMUIAlphaImageButton) findViewCached(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                        }

                        return;
                    }
                }

                // With no camera or engine, the flash is shown as off, whatever the button showed
                // before.
                selected = false;
                flashButton.setSelected(selected);
                flashButton = (ImageButton) findViewCached(R.id.qib_flash);
                if (flashButton.isSelected()) {
                    ((QMUIAlphaImageButton) findViewCached(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash);
                } else {
                    ((QMUIAlphaImageButton) findViewCached(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                }

            }
        });
        ((QMUIAlphaImageButton) findViewCached(R.id.qib_switch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The flash selection and icon are reset to off before switchCamera is called,
                // even when cameraView is null.
                ImageButton flashButton = (ImageButton) findViewCached(R.id.qib_flash);
                flashButton.setSelected(false);
                ((QMUIAlphaImageButton) findViewCached(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                MagicCameraView2 camera = cameraView;
                if (camera != null) {
                    camera.switchCamera();
                }

            }
        });
        ((QMUIAlphaImageButton) this.findViewCached(R.id.qib_photograph)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ImageButton photographButton = (ImageButton) findViewCached(R.id.qib_photograph);
                MagicCameraView2 camera = cameraView;
                if (camera != null) {
                    CameraEngine2 engine = camera.getCameraEngine2();
                    if (engine != null) {
                        // The shutter is disabled only when an engine exists, and it stays
                        // disabled until the save in onTakePhoto re-enables it on the main thread.
                        // This keeps a second takePhoto from starting while one is still in
                        // progress.
                        photographButton.setClickable(false);
                        engine.takePhoto();
                    }
                }

            }
        });
        ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RecognitionPhotographActivity.this.finish();
            }
        });
        // AndroidX only accepts registerForActivityResult before the activity reaches STARTED, so
        // this registration must stay on the setup path. The launcher is handed to
        // PickMediaClickListener for the album button.
        ActivityResultLauncher launcher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult result) {
                if (result.isPicked()) {
                    Intent intent = new Intent(activity, DistinguishActivity.class);
                    // Only the first picked item's path is forwarded. The result is ignored unless
                    // isPicked is true.
                    Object firstMedia = result.getResultData().get(0);
                    intent.putExtra("PicturePath", ((MediaModel) firstMedia).getPath());
                    startActivity(intent);
                }

            }
        });
        ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_album)).setOnClickListener(new PickMediaClickListener(launcher));
        (new LinearSnapHelper()).attachToRecyclerView((RecyclerView) this.findViewCached(R.id.recycler_view));
        // Both banner frames are passed to the AdActivity helper after all the other views are
        // wired.
        this.showAdWithBanners((FrameLayout) this.findViewCached(R.id.banner_view), (FrameLayout) this.findViewCached(R.id.banner_view2));
    }

    @Override
    protected void checkPermissionsOnResume() {
        super.checkPermissionsOnResume();
        // Unlike initViews, WRITE_EXTERNAL_STORAGE also satisfies the storage check here. When
        // the check passes, the preview is rebuilt on every resume.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA") && (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE"))) {
            this.initCamera();
        }

    }

    // Looks up a view by id and caches it for later calls
    public View findViewCached(int id) {
        // The map is created on first use, so lookups made before any other setup still work.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        View found;
        if (view == null) {
            found = this.findViewById(id);
            // A null result from findViewById is stored too, but get then returns null again, so
            // that id is looked up afresh on every call. For example, the first call for qib_flash
            // runs findViewById, and later calls get the cached button.
            this.viewCache.put(id, found);
            view = found;
        }

        return view;
    }
}
