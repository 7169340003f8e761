package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for MagicShow's countdown label (the library cannot be had): counts the seconds down
 * once a second, then shows its label again and calls the listener.
 */
public class CountdownView extends TextView {
    public interface CountdownListener {
        void onFinish();
    }

    private CountdownListener listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        tick(seconds, getText());
    }

    private void tick(int left, CharSequence label) {
        if (left <= 0) {
            setText(label);
            if (listener != null) listener.onFinish();
            return;
        }
        setText(String.valueOf(left));
        postDelayed(() -> tick(left - 1, label), 1000);
    }
}
