/*
 * Main screen with five icon tabs over a non-swipeable pager of five fragments, plus a banner ad
 * slot. initViews sets the enter animation, then builds the tabs, then the pager and its link to
 * the tab bar, then the ads. The tabs must exist before the pager is attached, because the link is
 * made without adapter titles. The activity and its adapter share the fragment list by reference.
 */
package meteorological.map.weather;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import java.util.ArrayList;
import java.util.List;

import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.ad.AdConfig;
import meteorological.map.weather.ad.AdLoader;
import meteorological.map.weather.base.BaseFragment;
import meteorological.map.weather.fragment.EditFrament;
import meteorological.map.weather.fragment.HomeFrament;
import meteorological.map.weather.fragment.Tab2Frament;
import meteorological.map.weather.fragment.Tab3Frament;
import meteorological.map.weather.fragment.ToolsFrament;

public class MainActivity extends AdActivity{

    @BindView(R.id.viewPager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Built in initViewPager; its index order is the page order, and the adapter holds this same
     * list.
     */
    private ArrayList<BaseFragment> fragments;

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new EditFrament());
        fragments.add(new ToolsFrament());

        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only when a tab is selected.
        viewPager.setSwipeable(false);
        // Passing false keeps the tabs from initTabSegment instead of replacing them with adapter
        // page titles, so tab i selects page i.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabSegment() {
        // One builder is reused for all five tabs: the typeface, text size and icon scale set here
        // carry into every tab, while each later drawable call replaces the previous tab's icons.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1);
        int textSizeSp = 13;
        // Normal and selected text both use 13sp converted to pixels, and icon scale 1 leaves the
        // selected icon unscaled, so selecting a tab swaps its icon without resizing anything.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, textSizeSp), QMUIDisplayHelper.sp2px(this, textSizeSp));
        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_home)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_home_sel)).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUITab homeTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_map)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_map_sel)).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUITab mapTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_radar)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_radar_sel)).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUITab radarTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_weather)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_weather_sel)).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUITab weatherTab = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_matter)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab_icon_matter_sel)).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUITab matterTab = builder.build(this);

        // The matter tab is added before the weather tab. That puts the matter icons on the fourth
        // tab and the weather icons on the fifth. Keep this in step with the fragment order
        // whenever either list changes.
        tabSegment.addTab(homeTab);
        tabSegment.addTab(mapTab);
        tabSegment.addTab(radarTab);
        tabSegment.addTab(matterTab);
        tabSegment.addTab(weatherTab);

        // Needed after the addTab calls so the segment lays out the new tabs.
        tabSegment.notifyDataChanged();
    }

    private void initBanner() {
        // Suppressed ads skip both the interstitial and the banner. Otherwise mode 2 loads an
        // interstitial first, and every mode shows the banner in bannerView.
        if(AdConfig.adSuppressed)  return;
        if(AdConfig.adMode==2){
            AdLoader adLoader = AdLoader.getInstance();
            // Set on the shared loader before loading, so the load uses this activity.
            adLoader.setActivity(this);
            adLoader.loadInterstitialAd(false);
        }
        showAdWithBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Applies the pop-in enter animation as this screen opens.
        overridePendingTransition(R.anim.qmui_config_wall_pop_in_enter, R.anim.qmui_config_wall_pop_in_out);
        initTabSegment();
        initViewPager();
        initBanner();
    }

    /**
     * Pager adapter over stored fragment instances: getItem returns the same object for a position
     * each time, and getCount follows the list size.
     */
    private class FragmentsAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentsAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
