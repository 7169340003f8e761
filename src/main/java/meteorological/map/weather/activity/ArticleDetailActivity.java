/*
 * Loads an article from a web page. initViews reads an ArticleModel from the "model" extra and
 * passes its url to fetchArticle. That method downloads and parses the page on a background
 * thread, normalises images and links, and keeps only the elements with class "single-content". It
 * then posts either the HTML or an error tip back to the UI thread, hiding the loading indicator
 * in both cases.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.entity.ArticleModel;
import meteorological.map.weather.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻详情以HTML形式展示
 */
public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void fetchArticle(String url) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // This is a blocking network call; any IOException, including timeouts and
                    // HTTP error statuses, lands in the catch below.
                    Document document = Jsoup.connect(url).get();
                    // These elements are selected before the rewrites, but the selection holds the
                    // document's own nodes, so the image, link and removal changes below still
                    // show in its HTML.
                    Elements articleElement = document.getElementsByClass("single-content");

                    Elements imgElements = document.getElementsByTag("img");
                    for (Element imgElement : imgElements) {
                        imgElement.removeAttr("style");
                        imgElement.attr("width", "100%").attr("height", "auto");
                    }
                    Elements links = document.getElementsByTag("a");
                    for (Element link : links) {
                        link.removeAttr("href");
                    }
                    Elements bottomElement = document.getElementsByClass("reply-read");
                    if (bottomElement != null) {
                        bottomElement.remove();
                    }
                    // Only the inner HTML of the matched elements is rendered; when nothing
                    // matches, this is an empty string.
                    String articleString = articleElement.html();


                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, articleString, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    // The error path also hides the loading indicator, so a failed fetch does not
                    // leave it showing.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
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
        // The caller must put a serializable ArticleModel under "model"; its url drives the fetch.
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("model");

        topBar.setTitle("详情");

        fetchArticle(articleModel.url);
    }
}
