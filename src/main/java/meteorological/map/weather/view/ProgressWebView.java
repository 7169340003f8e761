/*
 * Adds a ProgressView as a child of the WebView and drives it from the WebChromeClient's progress
 * callbacks. The strip follows loading from 0 to 100 and is removed from layout at 100.
 */
package meteorological.map.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with a ProgressView strip along its top edge, showing the page's load progress and
 * hidden once the page is loaded.
 */
public class ProgressWebView extends WebView {

    private final ProgressView progressView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        // The strip is 4 dp tall in pixels, so at xxhdpi density 3.0 it is 12 px.
        addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (4 * context.getResources().getDisplayMetrics().density)));
        // A later setWebChromeClient call replaces this client, and the strip then stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                // A new load that reports less than 100 shows the strip again.
                progressView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
