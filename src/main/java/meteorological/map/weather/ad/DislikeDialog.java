/*
 * Custom dislike dialog given to the ad SDK. It flattens the ad's filter words into one list and
 * shows each word as a centered text row in the SDK's TTDislikeListView. On a tap it dismisses
 * itself and passes the chosen word to a DislikeListener, which AdLoader uses to empty the ad
 * holder. The layout and list id reach the SDK through getLayoutId and getTTDislikeListViewIds,
 * and they must name the same list that onCreate gives the adapter.
 */
package meteorological.map.weather.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import meteorological.map.weather.R;

public class DislikeDialog extends TTDislikeDialogAbstract {

    //过滤词
    final List<FilterWord> filterWords;
    //个性化模版数据
    final PersonalizationPrompt personalizationPrompt;
    final DislikeInfo dislikeInfo;

    /**
     * Depth-first flattening: a word with second-level options is replaced by its leaf options,
     * recursively, and gets no entry of its own. Example: [A, B(B1, B2)] becomes [A, B1, B2]. A
     * null list gives an empty list, so the result is never null.
     */
    @NonNull
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> allWords = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    allWords.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    allWords.add(word);
                }
            }
        }
        return allWords;
    }

    /**
     * mDislikeInfo must not be null, since getFilterWords is called on it at once. AdLoader builds
     * the dialog only after checking that filter words are present.
     */
    public DislikeDialog(@NonNull Context context, DislikeInfo mDislikeInfo) {
        super(context);

        dislikeInfo = mDislikeInfo;
        filterWords = flattenFilterWords(mDislikeInfo.getFilterWords());
        //个性化设置，如果没有不需要设置
        personalizationPrompt = mDislikeInfo.getPersonalizationPrompt();
    }

    @Override
    public int getLayoutId() {
        //布局文件，filterWords数据用adapter进行展示
        return R.layout.dialog_dislike;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        //和布局文件里的列表id保持一致
        return new int[]{R.id.tt_dislike_lv};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * Optional; when it is null, tapping a row only dismisses the dialog.
     */
    private DislikeListener dislikeListener;

    public interface DislikeListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setPersonalizationListener(PersonalizationListener personalizationListener) {
    }

    public interface PersonalizationListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化dislike dialog
        TTDislikeListView listView = findViewById(R.id.tt_dislike_lv);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so it closes even if the
                // callback throws.
                DislikeDialog.this.dismiss();
                if (dislikeListener != null) {
                    FilterWord filterWord = null;
                    // A failed lookup or cast leaves filterWord null, so the listener has to
                    // accept a null word; AdLoader's listeners ignore the argument.
                    try {
                        filterWord = (FilterWord) adapterView.getAdapter().getItem(position);
                    } catch (Throwable ignored) {}
                    dislikeListener.onFilterWordSelected(filterWord);
                }
            }
        });
    }

    /**
     * Adapter over the flattened list. Positions match the indexes in filterWords, and the item id
     * is simply the position.
     */
    class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Each call builds a new TextView and ignores the recycled view, with 40-pixel padding
            // on every side and black centered text.
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(filterWord.getName());
            return tv;
        }
    }
}
