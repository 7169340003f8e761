/*
 * Shows an article whose HTML arrives in the starting intent. start() packs a title and the raw
 * HTML as extras, and initViews reads them back, sets the title and hands the HTML to loadContent.
 * That method parses and rewrites the HTML on a background thread, then posts the result to the UI
 * thread, where the loading indicator is hidden and the web view renders it.
 */
package meteorological.map.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetail1Activity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Callers must use these two extra keys, because initViews reads exactly "title" and
     * "content".
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, ArticleDetail1Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    private void loadContent(String content) {
        showLoading("加载中...");
        // Parsing runs off the UI thread; parsing a string does no network work, so there is no
        // IOException to handle.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document document = Jsoup.parse(content);
                document.getElementsByClass("single-content");

                Elements imgElements = document.getElementsByTag("img");
                // Inline styles are dropped and each image is forced to full width with auto
                // height, so it scales to the web view.
                for (Element imgElement : imgElements) {
                    imgElement.removeAttr("style");
                    imgElement.attr("width", "100%").attr("height", "auto");
                }
                Elements links = document.getElementsByTag("a");
                // Removing href keeps taps on links from navigating away from the rendered
                // article.
                for (Element link : links) {
                    link.removeAttr("href");
                }
                Elements bottomElement = document.getElementsByClass("reply-read");
                if (bottomElement != null) {
                    bottomElement.remove();
                }
                // The whole rewritten document is rendered, not one selected section.
                String articleString = document.html();
                // Posting through a view moves the web view update back onto the UI thread.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        webView.loadDataWithBaseURL(null, articleString, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initViews() {
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.topbar_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        topBar.setTitle(title);

        loadContent(content);
    }
}
