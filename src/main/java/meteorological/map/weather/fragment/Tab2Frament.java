/*
 * Shows data for one day. It downloads a web page for the chosen date, pulls two span lists and a
 * summary line out of it, and shows them with the weekday, lunar date and calendar date.
 * fetchHuangli shows a loading state and starts a worker thread running parseH. parseH fills
 * hlEntity and sends message 101 to uiHandler, whose callback updates the text views on the main
 * thread. The previous and next buttons reload at once, while picking a date first shows a
 * full-screen ad and onAdClosed reloads.
 */
package meteorological.map.weather.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.entity.HlEntity;
import meteorological.map.weather.assets.CalendarUtils;

import kotlin.text.StringsKt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class Tab2Frament extends AdFragment {
    /**
     * Written by parseH on the worker thread and read by the handler callback after message 101
     * arrives.
     */
    private final HlEntity hlEntity = new HlEntity();
    private int year;
    /**
     * Month is 1-based, 1 to 12; DatePickerDialog uses 0 to 11, so it is converted on the way in
     * and out.
     */
    private int month;
    private int day;
    /**
     * Null until initView creates it; parseH checks it before sending.
     */
    private Handler uiHandler;
    /**
     * Maps view ids to views found under the current root; emptied in onDestroyView so a new view
     * hierarchy is never served old views.
     */
    private HashMap viewCache;

    public static final HlEntity getEntity(Tab2Frament fragment) {
        return fragment.hlEntity;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_tab2;
    }

    @Override
    protected void initView() {
        super.initView();
        this.showBannerAd((FrameLayout) this.findViewCached(R.id.fl_banner));
        TextView textView = (TextView) this.findViewCached(R.id.tv3);
        // Lets the two long lists scroll inside their text views.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView = (TextView) this.findViewCached(R.id.tv4);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.findViewCached(R.id.iv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tab2Frament.this.openCamera();
            }
        });
        // Created without a looper, so it uses the looper of the thread running initView, and
        // handleMessage runs there even though parseH sends from a worker thread.
        this.uiHandler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                // 101 is the only message. parseH sends it once hlEntity has been filled.
                // It is dropped when the view is gone by then.
                if (msg.what == 101 && Tab2Frament.this.getView() != null) {
                    TextView textView = (TextView) Tab2Frament.this.findViewCached(R.id.tv3);
                    textView.setText(Tab2Frament.this.hlEntity.getYi());
                    textView = (TextView) Tab2Frament.this.findViewCached(R.id.tv4);
                    textView.setText(Tab2Frament.this.hlEntity.getJi());
                    textView = (TextView) Tab2Frament.this.findViewCached(R.id.tv6);
                    textView.setText(Tab2Frament.this.hlEntity.getTv18());
                    textView = (TextView) Tab2Frament.this.findViewCached(R.id.tvweek);
                    // Weekday, lunar date and label all use year/month/day joined by slashes with
                    // no zero padding, as in year/3/5.
                    textView.setText(CalendarUtils.getWeek(Tab2Frament.this.getYear() + "/" + Tab2Frament.this.getMonth() + "/" + Tab2Frament.this.getDay()));
                    textView = (TextView) Tab2Frament.this.findViewCached(R.id.nltime);
                    textView.setText(CalendarUtils.getLunarDate(String.valueOf(Tab2Frament.this.getYear()), String.valueOf(Tab2Frament.this.getMonth()), String.valueOf(Tab2Frament.this.getDay())));
                    textView = (TextView) Tab2Frament.this.findViewCached(R.id.yltime);
                    textView.setText(Tab2Frament.this.getYear() + "/" + Tab2Frament.this.getMonth() + "/" + Tab2Frament.this.getDay());
                    Tab2Frament.this.hideLoading();
                }

                // Returning false also lets Handler's own handleMessage run, which does nothing
                // for a plain Handler.
                return false;
            }
        });
        // Calendar.MONTH is 0-based, hence the + 1.
        this.year = Calendar.getInstance().get(Calendar.YEAR);
        this.month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        this.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        this.findViewCached(R.id.yltime).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                (new DatePickerDialog(Tab2Frament.this.requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Tab2Frament.this.setYear(year);
                        // The picker's month is 0-based; March arrives as 2 and is stored as 3.
                        Tab2Frament.this.setMonth(month + 1);
                        Tab2Frament.this.setDay(dayOfMonth);
                        // The page is reloaded in onAdClosed after the ad, not here.
                        Tab2Frament.this.showFullScreenAd();
                    }
                }, Tab2Frament.this.getYear(), Tab2Frament.this.getMonth() - 1, Tab2Frament.this.getDay())).show();
            }
        });
        // First load, for the current date.
        this.fetchHuangli();
        this.findViewCached(R.id.qib_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The date helper takes and returns year/month/day joined by slashes; the result
                // is split into three parts and parsed back into the fields.
                String previousDay = CalendarUtils.getPreviousDay(Tab2Frament.this.getYear() + "/" + Tab2Frament.this.getMonth() + "/" + Tab2Frament.this.getDay());
                List dateParts = StringsKt.split(previousDay, new String[]{"/"}, false, 0);
                Tab2Frament.this.setYear(Integer.parseInt((String) dateParts.get(0)));
                Tab2Frament.this.setMonth(Integer.parseInt((String) dateParts.get(1)));
                Tab2Frament.this.setDay(Integer.parseInt((String) dateParts.get(2)));
                // Reloads at once, with no ad, unlike the date picker.
                Tab2Frament.this.fetchHuangli();
            }
        });
        this.findViewCached(R.id.qib_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String nextDay = CalendarUtils.getNextDay(Tab2Frament.this.getYear() + "/" + Tab2Frament.this.getMonth() + "/" + Tab2Frament.this.getDay());
                List dateParts = StringsKt.split(nextDay, new String[]{"/"}, false, 0);
                Tab2Frament.this.setYear(Integer.parseInt((String) dateParts.get(0)));
                Tab2Frament.this.setMonth(Integer.parseInt((String) dateParts.get(1)));
                Tab2Frament.this.setDay(Integer.parseInt((String) dateParts.get(2)));
                Tab2Frament.this.fetchHuangli();
            }
        });
    }

    private final void fetchHuangli() {
        // The loading state stays up until the handler callback or the failure path hides it.
        this.showLoading("");
        TextView textView = (TextView) this.findViewCached(R.id.yltime);
        // The label is updated before the download, so it shows the new date even if the load
        // fails.
        textView.setText(this.year + "/" + this.month + "/" + this.day);
        // Base address (overridable through the almanac.site system property) plus
        // year/year-month-day.html without zero padding; for year Y, month 3, day 5 this gives
        // Y/Y-3-5.html.
        String url = System.getProperty("almanac.site", "https://www.laohuangli.net/") + this.year + "/" + this.year + "-" + this.month + "-" + this.day + ".html";
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                // A new thread per load keeps the network fetch off the main thread.
                Tab2Frament.this.parseH(url);
            }
        })).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so they are dropped before the next
        // view is created.
        this.clearViewCache();
    }

    @Override
    protected void onAdClosed() {
        // tv_title is used only to post to the UI thread; the reload uses the date set in the
        // picker.
        TextView textView = (TextView) this.findViewCached(R.id.tv_title);
        textView.post(new Runnable() {
            @Override
            public final void run() {
                Tab2Frament.this.fetchHuangli();
            }
        });
    }

    private void parseH(String url) {
        try {
            Document document = Jsoup.connect(url).get();
            // The first and second p.t-center inside div.table-three-div hold the two span lists;
            // each span becomes one line.
            Elements yiEles = document.select("div.table-three-div").select("p.t-center").get(0).select("span");
            Elements jiEles = document.select("div.table-three-div").select("p.t-center").get(1).select("span");
            // The spans of the first td.tr-p0 in the first tbody supply the summary line.
            Elements info = document.select("tbody").first().select("td.tr-p0").first().select("span");
            String yi = "";
            int yiLength = yiEles.size();
            for (int i = 0; i < yiLength; ++i) {
                // Every item ends with a newline, the last included; an empty span list gives an
                // empty string.
                yi = yi + yiEles.get(i).text() + "\n";
            }

            String ji = "";
            int jiLength = jiEles.size();
            for (int i = 0; i < jiLength; ++i) {
                ji = ji + jiEles.get(i).text() + "\n";
            }

            // The summary is spans 0, 1, 3 and 6 joined by single spaces, with every 属 removed
            // from span 1; spans 2, 4 and 5 are skipped.
            String tv18 = info.get(0).text();
            tv18 = tv18 + " " + StringsKt.replace(info.get(1).text().toString(), "属", "", false) + " ";
            tv18 = tv18 + info.get(3).text() + " ";
            tv18 = tv18 + info.get(6).text();
            // All three values are set before the message is sent, so the callback reads a
            // complete set.
            this.hlEntity.setTv18(tv18);
            this.hlEntity.setYi(yi);
            this.hlEntity.setJi(ji);
            Handler handler = this.uiHandler;
            // Null only before initView has run; the result then stays in hlEntity without being
            // shown.
            if (handler != null) {
                handler.sendEmptyMessage(101);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A fragment no longer in its activity has nowhere to show the failure.
            Activity host = this.getActivity();
            if (host != null) host.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Hides the loading state that fetchHuangli showed, since no 101 message will
                    // follow.
                    Tab2Frament.this.hideLoading();
                    Toast.makeText(host, "查询失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public View findViewCached(int id) {
        // Created on first use, so a lookup works whichever method calls first.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A miss, or a cached null, looks the view up under the current root and stores the
        // result, null included.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // With no root view, returns null and caches nothing.
                return null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * Only empties the map; the next lookup fills it again from whatever root exists then.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
