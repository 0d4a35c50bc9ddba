package com.garrolix.search.editablegrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.garrolix.feed.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of search words, two to a row, as tall as its content (it sits in a scroll view). As the
 * history grid it keeps the searched words, newest first: collapsed it shows the first TOP, in
 * edit mode a tap deletes a word. A tap on a word otherwise hands it to the listener.
 */
public class EditableGridView extends GridView {
    /** The number of history words shown while collapsed. */
    public static int TOP = 4;
    private static final int MAX_HISTORY = 20;
    private static final String PREF = "feed_search_history";
    private static final String KEY_WORDS = "words";

    public interface OnWordClickListener {
        void onWordClick(String word);

        void onDelete(String word);
    }

    private OnWordClickListener listener;
    private final List<String> historyWords = new ArrayList<>();
    private boolean editableMode;
    private boolean expandMode;

    public EditableGridView(Context context) {
        this(context, null);
    }

    public EditableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = String.valueOf(getAdapter().getItem(position));
                if (word.isEmpty() || listener == null) {
                    return;
                }
                if (editableMode) {
                    historyWords.remove(word);
                    save();
                    showWords();
                    listener.onDelete(word);
                } else {
                    listener.onWordClick(word);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private void save() {
        prefs().edit().putString(KEY_WORDS, new JSONArray(historyWords).toString()).apply();
    }

    /** Puts a searched word first in the history (once), keeping the newest MAX_HISTORY. */
    public void addHistoryWord(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        loadStored();
        historyWords.remove(word);
        historyWords.add(0, word);
        while (historyWords.size() > MAX_HISTORY) {
            historyWords.remove(historyWords.size() - 1);
        }
        save();
        showWords();
    }

    public void loadHistoryWords() {
        loadStored();
        showWords();
    }

    private void loadStored() {
        historyWords.clear();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_WORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                historyWords.add(array.getString(i));
            }
        } catch (Exception e) {
            historyWords.clear();
        }
    }

    /** Shows the history, the first TOP words unless expanded, padded to whole rows with "". */
    private void showWords() {
        List<String> shown = new ArrayList<>(expandMode ? historyWords
                : historyWords.subList(0, Math.min(TOP, historyWords.size())));
        if (shown.size() % 2 != 0) {
            shown.add("");
        }
        setAdapter(new ArrayAdapter<>(getContext(), R.layout.history_item, R.id.history_word, shown));
    }

    /** The number of history words shown. */
    public int size() {
        return expandMode ? historyWords.size() : Math.min(TOP, historyWords.size());
    }

    public int getHistoryWrosdALLSize() {
        return historyWords.size();
    }

    public void enableEditableMode() {
        editableMode = true;
    }

    public void disableEditableMode() {
        editableMode = false;
    }

    public boolean isExpandMode() {
        return expandMode;
    }

    public void enableExpandMode() {
        expandMode = true;
        showWords();
    }

    public void disableExpandMode() {
        expandMode = false;
        showWords();
    }
}
