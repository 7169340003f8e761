/*
 * Checks which URL PrivacyActivity hands its WebView. The "type" extra picks the page, with 0 for
 * privacy and 1 for the agreement. load() builds the activity and polls the WebView shadow until a
 * URL is recorded. The "standin.policy.code" system property sets the code the server answers
 * with, and @After clears it. With the default answer the server pages load, and with another code
 * the bundled asset pages load instead.
 */
package meteorological.map.weather.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.PrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job 1: the policy pages load the server's page, or the bundled page when the server answers another code. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void answerNormally() {
        // Clearing the property after each test stops a changed code from carrying over into the
        // next test in the same JVM.
        System.clearProperty("standin.policy.code");
    }

    private String load(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The URL is polled for up to 500 passes of 20 ms, about 10 seconds, with the main looper
        // idled each pass, because the page is chosen only after the server has answered.
        for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream s = in) {
            // try-with-resources closes the stream, including asset streams, and the bytes are
            // decoded as UTF-8.
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void privacyAndAgreementLoadTheServerPages() throws Exception {
        // "policy.pages" is a system property holding the base URL, and both expected page URLs
        // are built on it.
        String pages = System.getProperty("policy.pages");
        String privacy = load(0);
        assertEquals(pages + "pages/privacy_11.html", privacy);
        // Each page is fetched over HTTP and must define a function the pages rely on, setCompany
        // for privacy and textModify for the agreement.
        assertTrue(read(new URL(privacy).openStream()).contains("function setCompany"));
        String agreement = load(1);
        assertEquals(pages + "pages/agreement_11.html", agreement);
        assertTrue(read(new URL(agreement).openStream()).contains("function textModify"));
    }

    @Test
    public void anotherCodeLoadsTheBundledPagesOfTheChannel() throws Exception {
        // Any code other than the normal one, 500 here, makes the activity fall back to the
        // bundled pages.
        System.setProperty("standin.policy.code", "500");
        // Type 0 loads a channel-specific privacy asset, while type 1 always loads
        // user_agreement.html.
        assertEquals("file:///android_asset/privacy_policy_xiaomi.html", load(0));
        assertEquals("file:///android_asset/user_agreement.html", load(1));
        // Every bundled variant must define both setCompany and textModify, so whichever channel
        // page is picked still works.
        for (String page : new String[]{"privacy_policy", "privacy_policy_xiaomi", "privacy_policy_vivo", "privacy_policy_three", "user_agreement"}) {
            String html = read(RuntimeEnvironment.getApplication().getAssets().open(page + ".html"));
            assertTrue(page, html.contains("function setCompany(") && html.contains("function textModify("));
        }
    }
}
