/*
 * Tests the two article screens against StandInServer. ArticleDetail1Activity shows HTML passed in
 * its intent, and ArticleDetailActivity fetches a page by its address. waitForPage polls the web
 * view's last loadDataWithBaseURL call and returns its HTML, or null once the tip contains "加载失败".
 * The assertions then check which text, tags and attributes remain in the HTML that was shown.
 */
package meteorological.map.weather.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.ArticleDetail1Activity;
import meteorological.map.weather.activity.ArticleDetailActivity;
import meteorological.map.weather.entity.ArticleModel;
import meteorological.map.weather.ocr.DistinguishActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** Jobs 2 and 3: the term text and the article page, cleaned and shown in the web view. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Base address of the server, read before each test.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        base = StandInServer.start();
    }

    private static String waitForPage(android.app.Activity activity) throws Exception {
        WebView webView = activity.findViewById(R.id.webView);
        // 500 rounds of 20 ms, about 10 s. A loaded page is checked before the failure tip, so a
        // page shown alongside a tip still counts as loaded.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
            if (page != null) return page.data;
            if (DistinguishActivityTest.tip().contains("加载失败")) return null;
            Thread.sleep(20);
        }
        // Reached when neither a page nor a failure tip appeared in time.
        throw new AssertionError("nothing shown");
    }

    private static String title(android.app.Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topBar)).getTitleView().getText().toString();
    }

    @Test
    public void theTermTextIsShownCleaned() throws Exception {
        // The plain activity only gives start() something to start from; the recorded intent is
        // then used to build the real screen.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The input holds a link, an image with an inline style and a reply-read block, one for
        // each cleanup rule.
        ArticleDetail1Activity.start(host, "春分",
                "<p>春分<a href=\"http://example.invalid/\">节气</a></p><img src=\"a.png\" style=\"width:9px\"><div class=\"reply-read\">阅读</div>");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleDetail1Activity activity = Robolectric.buildActivity(ArticleDetail1Activity.class, intent).setup().get();
        String html = waitForPage(activity);
        assertEquals("春分", title(activity));
        // The link text stays, and the image carries width 100% and height auto.
        assertTrue(html, html.contains("节气") && html.contains("width=\"100%\"") && html.contains("height=\"auto\""));
        // No href, no style attribute and no reply-read block may remain.
        assertFalse(html, html.contains("href") || html.contains("style") || html.contains("reply-read"));
        activity.findViewById(R.id.topbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theArticlePageShowsItsSingleContentBlock() throws Exception {
        ArticleModel model = new ArticleModel("天气", null, base + "article/spring.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("model", model);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        String html = waitForPage(activity);
        // The title is fixed and not taken from the model.
        assertEquals("详情", title(activity));
        assertTrue(html, html.contains("春季天气多变") && html.contains("width=\"100%\""));
        // Parts of the page outside its single content block, and links, must be left out.
        assertFalse(html, html.contains("导航") || html.contains("页脚") || html.contains("href") || html.contains("阅读"));
    }

    @Test
    public void aFailedFetchAsksToRetry() throws Exception {
        ArticleModel model = new ArticleModel("天气", null, base + "article/missing");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("model", model);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // null means waitForPage saw the failure tip instead of a page.
        assertNull(waitForPage(activity));
        assertEquals("加载失败，请重试！", DistinguishActivityTest.tip());
    }
}
