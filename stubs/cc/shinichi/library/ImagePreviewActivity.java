// Replacement for BigImageViewPager's preview screen (jitpack only): a pager of the images, opened at the
// given index, with a "n/total" label, an optional close button and an optional button saving the
// shown image to the gallery.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class ImagePreviewActivity extends Activity {
    static final String EXTRA_IMAGES = "images", EXTRA_INDEX = "index", EXTRA_CLOSE = "close",
            EXTRA_DOWN = "down", EXTRA_DURATION = "duration";
    ViewPager pager;
    TextView indicator;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The pages are plain ImageViews, so they neither pinch-zoom nor tile large images
                // as the library's viewer does.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        root.addView(pager);
        LinearLayout bar = new LinearLayout(this);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        bar.addView(indicator);
        if (getIntent().getBooleanExtra(EXTRA_CLOSE, false)) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(v -> finish());
            bar.addView(close);
        }
        if (getIntent().getBooleanExtra(EXTRA_DOWN, false)) {
            Button down = new Button(this);
            down.setText("保存");
            down.setOnClickListener(v -> saveShown());
            bar.addView(down);
        }
        root.addView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index, false);
        indicator.setText((index + 1) + "/" + images.size());
        pager.setAlpha(0);
        // The zoom duration only times this fade-in. The library uses it for its zoom animation.
        pager.animate().alpha(1).setDuration(getIntent().getIntExtra(EXTRA_DURATION, 0));
    }

    private void saveShown() {
        Glide.with(this).asBitmap().load(images.get(pager.getCurrentItem())).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "preview_" + System.currentTimeMillis(), null);
                Toast.makeText(ImagePreviewActivity.this, url != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
