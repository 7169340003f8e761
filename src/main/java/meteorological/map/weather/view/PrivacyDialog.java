/*
 * Shows a consent dialog on first start and records agreement in the "privacy" shared preferences,
 * so later calls return false without showing anything. The message is built in a
 * SpannableStringBuilder, and appendLink turns each of the two labels into a ClickableSpan that
 * opens PrivacyActivity with type 0 or 1. The agree action writes the flag, dismisses the dialog
 * and then calls onAgree. The disagree action only dismisses and calls onDisagree, so nothing is
 * stored and the dialog appears again on the next start.
 */
package meteorological.map.weather.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import meteorological.map.weather.activity.PrivacyActivity;

/**
 * First-run consent dialog. Its text links to the privacy policy (type 0) and the user agreement
 * (type 1); agreeing is stored, so later starts skip the dialog.
 */
public class PrivacyDialog {

    /**
     * One of these runs for each shown dialog, after it is dismissed; back presses and outside
     * touches cannot close the dialog without an answer.
     */
    public interface PrivacyCallback {
        void onAgree();

        void onDisagree();
    }

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Returns false without showing anything once consent is stored.
     */
    public static boolean showIfNeeded(Activity activity, PrivacyCallback callback) {
        // The same preferences instance is captured by the agree action below.
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("请您阅读并同意");
        appendLink(text, activity, "《隐私政策》", 0);
        text.append("和");
        appendLink(text, activity, "《用户协议》", 1);
        text.append("后开始使用。");
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("隐私政策和用户协议")
                .setMessage(text)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    callback.onDisagree();
                })
                .addAction("同意", (dialog, index) -> {
                    // apply() writes to disk in the background but updates the in-memory value at
                    // once, so a showIfNeeded call made from onAgree already returns false.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    callback.onAgree();
                })
                .show();
        // True means the dialog is up and the caller must wait for one of the callbacks.
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, Context context, String label, int type) {
        // start is taken before appending, so the span covers exactly the label: after the
        // 7-character prefix, the first label spans 7 to 13. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
        // text appended later from joining the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
