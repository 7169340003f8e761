/*
 * Lists font asset paths, showing the first entry as the system font and every other entry as
 * sample text in the font loaded from that asset. Each bind loads the font on a background thread
 * and applies it on the main thread. The inherited selected index picks the highlighted background
 * and white text.
 */
package meteorological.map.weather.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import meteorological.map.weather.R;

public class TypefaceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {
    public TypefaceAdapter(List<String> data) {
        super(R.layout.item_typeface, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_text);
        int position = getItemPosition(item);
        // The late font load of a recycled view applies only while the view still shows this item.
        textView.setTag(item);
        // Position 0 is kept for the default typeface, so its string is never loaded as an asset.
        if (position == 0) {
            textView.setText("系统字体");
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            textView.setText("示例文字");
            // Reading the font from assets happens off the main thread; a new thread starts on
            // each bind, including rebinds caused by selection changes.
            new Thread(() -> {
                loadTypefaceInto(item, textView);
            }).start();

        }
        int txtColor;
        if (position == selectedPosition) {
            textView.setBackgroundResource(R.mipmap.bg_typeface_selected);
            txtColor = Color.WHITE;
        } else {
            textView.setBackgroundResource(R.mipmap.bg_typeface_normal);
            txtColor = Color.BLACK;
        }
        textView.setTextColor(txtColor);
    }

    /**
     * Runs on the worker thread; the Handler on the main looper posts the result back because a
     * TextView may only be changed on the UI thread.
     */
    private void loadTypefaceInto(String item, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), item);
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (item.equals(textView.getTag())) {
                    textView.setTypeface(typeface);
                }
            }
        }.sendEmptyMessage(0);
    }
}
