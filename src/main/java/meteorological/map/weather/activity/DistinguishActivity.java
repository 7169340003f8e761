/*
 * Extracts text from a picture whose path arrives in the "PicturePath" extra. initViews closes the
 * page when the path is missing; otherwise it shows banner ads, loads the picture with Glide,
 * starts extractText, and wires touch handling plus copy and share buttons on the editable result.
 * extractText counts uses in a preference store, reads and encodes the file on a background
 * thread, and runs OCR from the UI thread. The OCR callback fills the text box or shows a tip. All
 * views are fetched through findCachedView, which memoises lookups by id.
 */
package meteorological.map.weather.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.FileUtils;
import meteorological.map.weather.assets.PrefStore;
import meteorological.map.weather.assets.ocr.OcrCallback;
import meteorological.map.weather.assets.ocr.OcrEncoder;
import meteorological.map.weather.assets.ocr.OcrRecognizer;

public final class DistinguishActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distinguish;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        //TitleBar
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("文字提取");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        // activity不可无参启动
        String picPath = getIntent().getStringExtra("PicturePath");
        // Both null and empty paths end the activity; the return keeps the rest of setup from
        // running on a finishing page.
        if (picPath == null || picPath.length() == 0) {
            finish();
            return;
        }

        // 横幅广告
        showAdWithBanners((FrameLayout) findCachedView(R.id.ad_container_first), (FrameLayout) findCachedView(R.id.ad_container_second));

        Glide.with(this)
                .load(picPath)
                .into((ImageView) findCachedView(R.id.iv_picture));
        //提取文字
        extractText(picPath);

        //解决多层ScrollView在里层ScrollView滑动冲突问题
        //提取EditText中的文字,可手动修改
        ((EditText) findCachedView(R.id.et_distinguish)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // While the text can scroll, the parent is told not to take the gesture, so the
                // box itself scrolls; the lock is lifted when the finger goes up.
                if (DistinguishActivity.this.checkTextOverflow()) {
                    DistinguishActivity.this
                            .findCachedView(R.id.et_distinguish).getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    //禁止父控件的触摸滑动
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        DistinguishActivity.this
                                .findCachedView(R.id.et_distinguish).getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        //恢复父控件的触摸滑动
                    }
                }
                // Returning false leaves the normal EditText handling, such as cursor placement
                // and scrolling, in place.
                return false;
            }
        });

        //复制
        ((QMUIAlphaImageButton) findCachedView(R.id.btn_copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText text = (EditText) DistinguishActivity.this.findCachedView(R.id.et_distinguish);
                String content = text.getText().toString();
                // An empty box only shows a tip, and nothing reaches the clipboard.
                if (content.length() == 0) {
                    DistinguishActivity.this.showTip(
                            (QMUITopBarLayout) DistinguishActivity.this.findCachedView(R.id.topbar),
                            "无内容可复制");
                } else {
                    App.getApp().copyToClipboard(content);
                }
            }
        });

        //分享
        ((QMUIAlphaImageButton) findCachedView(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText text = (EditText) DistinguishActivity.this.findCachedView(R.id.et_distinguish);
                String content = text.getText().toString();
                // This is the same empty check as copy, so sharing only happens when there is some
                // text.
                if (content.length() == 0) {
                    DistinguishActivity.this.showTip(
                            (QMUITopBarLayout) DistinguishActivity.this
                                    .findCachedView(R.id.topbar), "无内容可分享");
                } else {
                    FileUtils.shareText(DistinguishActivity.this, content);
                }
            }
        });
    }

    /**
     * Example: content 500 in a 300 view gives a limit of 199, so scroll 0 returns true. Content
     * 200 in a 300 view gives -101, so scroll 0 returns false.
     */
    private final boolean checkTextOverflow() {
        int scrollY = ((EditText) findCachedView(R.id.et_distinguish)).getScrollY();
        // The text layout must exist here, which holds once the view has been laid out.
        int contentHeight = ((EditText) findCachedView(R.id.et_distinguish)).getLayout().getHeight();
        // The visible text area is the full height less the top and bottom compound padding.
        int viewHeight = ((EditText) findCachedView(R.id.et_distinguish)).getHeight()
                - ((EditText) findCachedView(R.id.et_distinguish)).getCompoundPaddingTop()
                - ((EditText) findCachedView(R.id.et_distinguish)).getCompoundPaddingBottom();
        // Text exactly as tall as the area cannot scroll, so the parent keeps its gestures.
        if (contentHeight - viewHeight == 0) {
            return false;
        } else return scrollY > 0 || scrollY < contentHeight - viewHeight - 1;
    }

    private final void extractText(String picPath) {
        //限制免费次数
        PrefStore sp = new PrefStore(context, "sp");
        // Trace of the stored count: calls that read 1, 2, 3 and 4 store 2 to 5 and run OCR. The
        // call that reads 5 clears the store and returns without extracting or showing the loading
        // dialog.
        if (sp.getInt("times", 1) >= 5) {
            sp.clear();
            return;
        }
        sp.putInt("times", sp.getInt("times", 1) + 1);

        // The dialog is shown only after the count check passes, and it is hidden again in the
        // file error, success and failure paths below.
        showLoading("正在提取...");
        // A local class, so that Kotlin's thread helper can run it as a Function0; invoke
        // delegates to extract.
        class ExtractTask implements Function0<Unit> {

            public final void extract() {
                byte[] bytes = FileUtils.readBytes(picPath);
                // A null byte array skips OCR and only shows a file error tip.
                // The loading dialog is dismissed first.
                if (bytes == null) {
                    DistinguishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            DistinguishActivity.this.hideLoading();
                            DistinguishActivity.this.showErrorTip(
                                    (QMUITopBarLayout) DistinguishActivity.this.findCachedView(R.id.topbar),
                                    "文件错误");
                        }
                    });
                } else {
                    // Encoding happens on the worker thread; only the recognizer call moves to the
                    // UI thread.
                    final String content = OcrEncoder.encode(bytes);
                    DistinguishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Recognition is started from the UI thread with this activity as
                            // context; both callbacks hide the loading dialog first.
                            OcrRecognizer.recognize(DistinguishActivity.this, content, new OcrCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    DistinguishActivity.this.hideLoading();
                                    // An empty result leaves the text box unchanged and shows a
                                    // tip instead.
                                    if (result.length() == 0) {
                                        DistinguishActivity.this.showTip(
                                                (QMUITopBarLayout) DistinguishActivity.this
                                                        .findCachedView(R.id.topbar),
                                                "未识别到内容");
                                    } else {
                                        ((EditText) DistinguishActivity.this
                                                .findCachedView(R.id.et_distinguish)).setText(result);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    DistinguishActivity.this.hideLoading();
                                    // The recognizer's message is shown as it is.
                                    DistinguishActivity.this.showErrorTip(
                                            (QMUITopBarLayout) DistinguishActivity.this
                                                    .findCachedView(R.id.topbar), msg);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public Unit invoke() {
                extract();
                return Unit.INSTANCE;
            }
        }
        // Kotlin's thread() starts the task at once, as a non-daemon thread with the default class
        // loader and name; priority -1 means the priority is left unset.
        ThreadsKt.thread(true, false, null, null, -1, new ExtractTask());
    }

    /**
     * Maps each resource id to its view; the map is created on the first lookup.
     */
    private HashMap cache;

    /**
     * Example: the first call for et_distinguish runs findViewById and stores the view, and later
     * calls return the stored one. A null result is stored too, but it reads back as null, so a
     * missing id is looked up again on every call.
     */
    public View findCachedView(int resourceId) {
        if (cache == null) cache = new HashMap();
        View view = (View) cache.get(resourceId);
        if (view == null) {
            view = findViewById(resourceId);
            cache.put(resourceId, view);
        }
        return view;
    }
}
