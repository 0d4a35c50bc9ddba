/*
 * Runs the search screen, where a keyword typed into the field, picked from suggestions, or tapped
 * in the history or hot-word grids is shown on a result page. Every way of submitting ends in
 * searchKeyword, which records the word, hides the keyboard, history, hot words and suggestion
 * list, and shows the result page; back and the clear icon reverse this. Typing asks for
 * suggestions through at most one running task plus one queued task, chained in
 * onSuggestionsReceived. The suggestEnabled flag is shared by all of these paths and blocks
 * suggestion requests while the code sets the field's text itself. Hot words come from one task,
 * with a second task as the fallback.
 */
package com.garrolix.search.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.search.autocomplete.SearchFilterAdapter;
import com.garrolix.search.editablegrid.EditableGridView;
import com.garrolix.search.hot.bean.HotWords;
import com.garrolix.search.task.HotWordsReqTask;
import com.garrolix.search.task.WkSearchAutoCompleteTask;
import com.garrolix.search.task.WkSearchHotWdsTask;

import quatatra.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.belvodor.android.BLUtils;
import org.belvodor.core.BLCallback;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;

public class WkSearchActivity extends FragmentActivity {
    private static final String TAG = WkSearchActivity.class.getName();
    private ImageView backButton;
    private TextView searchButton;
    private EditText searchEditText;
    private View historyLayout;
    private ImageView deleteButton;
    private TextView editFinishedButton;
    private EditableGridView historyGrid;
    private EditableGridView favoriteGrid;
    private WkFeedSearchPage searchResultPage;
    private ViewGroup favoriteItems;
    private ImageView expandHistoryButton;
    private ImageView showFavoriteButton;
    private ViewGroup showFavoriteLayout;
    private TextView historyTitle;
    private ViewGroup favoriteTitleLayout;
    private LinearLayout historyTitleLayout;
    private TextView showFavoriteText;
    private ImageView showFavoriteImage;
    private ListView autoCompleteList;
    private ImageView clearIcon;
    private SearchFilterAdapter suggestionAdapter;
    /**
     * Backing list handed to suggestionAdapter in onCreate; it is cleared and refilled in place so
     * the adapter sees the new items without being rebuilt.
     */
    private final ArrayList<String> suggestions = new ArrayList();
    private ScrollView scrollView;
    /**
     * Suggestion task that is running now; null means none is running, so the next request starts
     * at once.
     */
    private WkSearchAutoCompleteTask currentAutoCompleteTask;
    /**
     * At most one queued suggestion task; each new request made while one runs replaces it, so
     * only the latest queued text is ever fetched.
     */
    private WkSearchAutoCompleteTask pendingAutoCompleteTask;
    /**
     * Last keyword submitted, kept so the reload message can run the same search again.
     */
    private String currentKeyword;
    /**
     * When false, text changes do not request suggestions and received suggestions are not shown;
     * searchKeyword and onBackPressed clear it, and tapping the field sets it again.
     */
    private boolean suggestEnabled = true;
    /**
     * Listens only for the search reload message; it is registered in onCreate and removed in
     * onDestroy, so it fires only while the activity exists.
     */
    private MsgHandler messageHandler = new MsgHandler(new int[]{WkFeedUtils.MSG_SEARCH_RELOAD_EVENT}) {
        public void handleMessage(Message msg) {
            int what = msg.what;
            BLLog.i("what:" + what);
            switch (what) {
                case WkFeedUtils.MSG_SEARCH_RELOAD_EVENT:
                    // Before any search currentKeyword is null and the reload is ignored;
                    // otherwise the search reruns, which also adds the word to history again.
                    if (!TextUtils.isEmpty(WkSearchActivity.this.currentKeyword))
                        WkSearchActivity.this.searchKeyword(WkSearchActivity.this.currentKeyword);
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        MsgApplication.getObsever().addListener(this.messageHandler);
        this.searchButton = ((TextView) findViewById(R.id.search_btn));
        this.backButton = ((ImageView) findViewById(R.id.btn_back));
        this.searchEditText = ((EditText) findViewById(R.id.searchEt));
        this.historyLayout = findViewById(R.id.historyLayout);
        this.deleteButton = ((ImageView) findViewById(R.id.btnDelete));
        this.editFinishedButton = ((TextView) findViewById(R.id.edit_finished));
        this.historyGrid = ((EditableGridView) findViewById(R.id.historyWords));
        this.searchResultPage = ((WkFeedSearchPage) findViewById(R.id.searchResult));
        this.historyTitleLayout = ((LinearLayout) findViewById(R.id.history_title_layout));
        this.historyTitle = ((TextView) findViewById(R.id.history_title));
        this.expandHistoryButton = ((ImageView) findViewById(R.id.expand_history));
        this.favoriteGrid = ((EditableGridView) findViewById(R.id.favoriteWords));
        this.showFavoriteButton = ((ImageView) findViewById(R.id.btnShowFavorite));
        this.favoriteItems = ((ViewGroup) findViewById(R.id.favorite_items));
        this.showFavoriteLayout = ((ViewGroup) findViewById(R.id.showFavoriteLayout));
        this.favoriteTitleLayout = ((ViewGroup) findViewById(R.id.favoriteTitle));
        this.showFavoriteText = ((TextView) findViewById(R.id.showFavoriteText));
        this.showFavoriteImage = ((ImageView) findViewById(R.id.showFavoriteImage));
        this.scrollView = ((ScrollView) findViewById(R.id.scrollView));
        this.autoCompleteList = ((ListView) findViewById(R.id.mAutoCompleteTv));
        this.clearIcon = ((ImageView) findViewById(R.id.searchDelIcon));
        // Listener wiring must come after all findViewById calls, because the listeners read these
        // fields.
        this.clearIcon.setOnClickListener(new ClearClickListener());
        this.searchEditText.addTextChangedListener(new SearchTextWatcher());
        // Gaining focus with text already present asks for suggestions again; losing focus always
        // hides the list.
        this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EditText actv = (EditText) v;
                    if (!TextUtils.isEmpty(actv.getText().toString().trim()))
                        WkSearchActivity.this.requestSuggestions(actv.getText().toString().trim());
                    else
                        WkSearchActivity.this.autoCompleteList.setVisibility(View.GONE);
                } else {
                    WkSearchActivity.this.autoCompleteList.setVisibility(View.GONE);
                }
            }
        });
        this.searchEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the field turns suggestions back on, because onBackPressed may have
                // switched them off and nothing else would turn them on.
                WkSearchActivity.this.suggestEnabled = true;
                if (!TextUtils.isEmpty(WkSearchActivity.this.searchEditText.getText().toString().trim()))
                    WkSearchActivity.this.requestSuggestions(WkSearchActivity.this.searchEditText.getText().toString().trim());
            }
        });
        this.autoCompleteList.setOnItemClickListener(new SuggestionClickListener());
        this.deleteButton.setOnClickListener(new EnableEditListener());
        this.editFinishedButton.setOnClickListener(new FinishEditListener());
        this.backButton.setOnClickListener(new BackClickListener());
        this.searchButton.setOnClickListener(new SearchClickListener());
        this.historyGrid.setOnWordClickListener(new HistoryWordClickListener());
        this.favoriteGrid.setOnWordClickListener(new FavoriteWordClickListener());
        this.historyTitleLayout.setOnClickListener(new ExpandHistoryListener());
        this.showFavoriteButton.setOnClickListener(new ShowFavoriteToggleListener());
        this.showFavoriteText.setOnClickListener(new ShowFavoriteToggleListener());
        this.showFavoriteImage.setOnClickListener(new ShowFavoriteToggleListener());
        // The adapter wraps the same suggestions list that onSuggestionsReceived and the text
        // watcher change.
        this.suggestionAdapter = new SearchFilterAdapter(this, this.suggestions);
        this.autoCompleteList.setAdapter(this.suggestionAdapter);
        /*添加键盘搜索按钮action点击事件*/
        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: it reports a query and searches,
                // or shows the empty-input tip; returning false for other actions leaves them to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText != null) {
                        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                            WKDcReport.reportSearch("query", searchEditText.getText().toString().trim());
                            searchKeyword(searchEditText.getText().toString().trim());
                        } else {
                            BLUtils.show(searchEditText.getContext(), getResources().getString(R.string.search_edit_empty_tip));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // History and hot-word sections are built first, so a "kw" extra in the intent can then
        // switch straight to results.
        refreshHistoryView();
        updateFavoriteVisibility();
        String keyword = getIntent().getStringExtra("kw");
        if (!TextUtils.isEmpty(keyword)) searchKeyword(keyword);
    }


    /**
     * Hides the suggestion list when a press starts outside it, then dispatches the event as
     * usual.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.canHide(this.autoCompleteList, event)) {
            this.autoCompleteList.setVisibility(View.GONE);
        }
        boolean ret = false;
        // Presses go through the normal activity dispatch; other actions go to the window and fall
        // back to onTouchEvent when the window does not handle them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ret = super.dispatchTouchEvent(event);
        } else {
            ret = this.getWindow().superDispatchTouchEvent(event);
            if (!ret) {
                ret = this.onTouchEvent(event);
            }
        }
        return ret;
    }

    /**
     * Returns true only when v is a ListView and the touch point lies outside its window
     * rectangle. The comparisons are strict, so edge pixels count as outside. For example, a list
     * at left 0, top 200, 720 wide and 400 high spans x 0..720 and y 200..600, so a touch at y 650
     * or at x 0 returns true.
     */
    public boolean canHide(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && v instanceof ListView) {
            int[] l = new int[]{0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > (float) left && event.getX() < (float) right &&
                    event.getY() > (float) top && event.getY() < (float) bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }

        return ret;
    }

    private void searchKeyword(String keyword) {
        // The keyword is stored before anything else so a later reload message repeats it.
        currentKeyword = keyword;
        // Blocks the text watcher from asking for suggestions when setText below changes the
        // field.
        suggestEnabled = false;
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            searchEditText.setText(currentKeyword);
            // Puts the cursor after the last character of the new text.
            searchEditText.setSelection(searchEditText.getText().toString().length());
            historyGrid.addHistoryWord(keyword);
            // Hides history, hot words, scroll area and suggestions before showing results, so the
            // two states never overlap.
            historyLayout.setVisibility(View.GONE);
            favoriteItems.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            autoCompleteList.setVisibility(View.GONE);
            // A fresh tab model with the keyword and a fixed id is handed to the result page for
            // each search.
            WkFeedTabModel tabModel = new WkFeedTabModel();
            tabModel.setKeyWord(currentKeyword);
            tabModel.setId("6666");
            searchResultPage.updateTabModel(tabModel);
            searchResultPage.setVisibility(View.VISIBLE);
            // Suggestions are allowed again only once the result page is showing; if any step
            // above throws, the flag stays false until the field is tapped.
            suggestEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back unwinds one level at a time: first the open suggestion list, then the result page back
     * to history and hot words, and only then the activity itself.
     */
    public void onBackPressed() {
        // Leaves suggestions off, so clearing or editing text after going back does not pop the
        // list up until the field is tapped.
        suggestEnabled = false;
        if (autoCompleteList.getVisibility() == View.VISIBLE) {
            autoCompleteList.setVisibility(View.GONE);
        } else if (searchResultPage.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            searchResultPage.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            favoriteItems.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            refreshHistoryView();
        }
    }

    /**
     * Reloads the history grid and hides the whole section when it is empty.
     */
    private void refreshHistoryView() {
        historyGrid.loadHistoryWords();
        if (historyGrid.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            // The expand arrow is made INVISIBLE rather than GONE when the total word count is at
            // most EditableGridView.TOP, so its space in the title row is kept.
            if (historyGrid.getHistoryWrosdALLSize() <= EditableGridView.TOP) {
                expandHistoryButton.setVisibility(View.INVISIBLE);
            } else {
                expandHistoryButton.setVisibility(View.VISIBLE);
            }

            historyLayout.setVisibility(View.VISIBLE);
            // Resets the delete and finish buttons to the non-editing pair each time history is
            // rebuilt.
            editFinishedButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

    }

    private void updateFavoriteVisibility() {
        // The "hotwords_show_open" preference defaults to true, so a fresh install shows the
        // hot-word grid and title and hides the collapsed "show" bar.
        if (BLUtils.getBooleanValue(showFavoriteLayout.getContext(), "hotwords_show_open", true)) {
            showFavoriteLayout.setVisibility(View.GONE);
            favoriteGrid.setVisibility(View.VISIBLE);
            favoriteTitleLayout.setVisibility(View.VISIBLE);
        } else {
            showFavoriteLayout.setVisibility(View.VISIBLE);
            favoriteGrid.setVisibility(View.GONE);
            favoriteTitleLayout.setVisibility(View.GONE);
        }
        // Hot words are fetched whether or not the grid is collapsed, so expanding it later
        // already has data.
        this.loadHotWords();
    }

    protected void onPause() {
        super.onPause();
        // The result page's lifecycle calls follow the activity's, with a null check in case the
        // layout lacks the view.
        if (searchResultPage != null) {
            searchResultPage.onPause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (searchResultPage != null) {
            searchResultPage.onResume();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops reload messages from reaching an activity that is gone.
        MsgApplication.getObsever().removeListener(this.messageHandler);
        if (searchResultPage != null) {
            searchResultPage.onDestroy();
        }
    }

    public void finish() {
        super.finish();
        // The fade animations are set after super.finish so they apply to this closing transition.
        overridePendingTransition(R.anim.feed_search_fade_in_anim, R.anim.feed_search_fade_out_anim);
    }


    /**
     * Starts HotWordsReqTask on the thread pool; a result of 1 with a non-null HotWords fills the
     * grid, and any other outcome starts WkSearchHotWdsTask as a fallback.
     */
    private void loadHotWords() {
        (new HotWordsReqTask(new BLCallback() {
            public void run(int result, String msg, Object ret) {
                if (result == 1 && ret != null) {
                    HotWords hotWords = (HotWords) ret;
                    if (hotWords.getResult().size() <= 0) {
                        WkSearchActivity.this.favoriteItems.setVisibility(View.GONE);
                    } else {
                        // A response that arrives while results are on screen fills the grid but
                        // keeps the section hidden, so it does not cover the results.
                        if (WkSearchActivity.this.searchResultPage.getVisibility() != View.VISIBLE) {
                            WkSearchActivity.this.favoriteItems.setVisibility(View.VISIBLE);
                        }

                        // The word list is padded in place to an even count; for example 5 words
                        // become 6, with an empty string as the last cell.
                        if (hotWords.getResult().size() % 2 != 0) {
                            hotWords.getResult().add("");
                        }

                        WkSearchActivity.this.favoriteGrid.setAdapter(new ArrayAdapter(WkSearchActivity.this,
                                R.layout.history_item, R.id.history_word, hotWords.getResult()));
                    }
                } else {
                    (new WkSearchHotWdsTask(new WkSearchHotWdsTask.HCallback() {
                        public void run(List<String> result) {
                            if (result != null && result.size() > 0) {
                                if (WkSearchActivity.this.searchResultPage.getVisibility() != View.VISIBLE) {
                                    WkSearchActivity.this.favoriteItems.setVisibility(View.VISIBLE);
                                }

                                if (result.size() % 2 != 0) {
                                    result.add("");
                                }

                                WkSearchActivity.this.favoriteGrid.setAdapter(new ArrayAdapter(WkSearchActivity.this,
                                        R.layout.history_item, R.id.history_word, result));
                            } else {
                                WkSearchActivity.this.favoriteItems.setVisibility(View.GONE);
                            }
                        }
                    })).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }
            }
        })).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Called when a suggestion task finishes. A null array leaves the current list as it is, while
     * any array replaces it. In both cases the queued task, if any, is started and becomes the
     * current one, otherwise current is cleared so the next request starts at once.
     */
    private void onSuggestionsReceived(String[] suggests, final String req) {
        if (suggests == null) {
            if (pendingAutoCompleteTask != null) {
                // The queued task is started with execute, passing the finished request's text as
                // the argument; the queued task was built with its own text.
                pendingAutoCompleteTask.execute(new String[]{req});
                currentAutoCompleteTask = pendingAutoCompleteTask;
                pendingAutoCompleteTask = null;
            } else {
                currentAutoCompleteTask = null;
            }
        } else {
            try {
                suggestions.clear();
                for (int i = 0; i < suggests.length; i++) {
                    suggestions.add(suggests[i]);
                }
                // The adapter is given the text these suggestions answer, not the field's current
                // text.
                suggestionAdapter.setKeyWord(req);
                // An empty request or disabled suggestions hides the list, so results for cleared
                // text never show; notifyDataSetChanged runs only in the visible branch.
                if (!TextUtils.isEmpty(req) && suggestEnabled) {
                    autoCompleteList.setVisibility(View.VISIBLE);
                    suggestionAdapter.notifyDataSetChanged();
                } else {
                    autoCompleteList.setVisibility(View.GONE);
                }
            } finally {
                // The chaining sits in finally so a failure while updating the list still starts
                // the queued task and clears current.
                if (pendingAutoCompleteTask != null) {
                    pendingAutoCompleteTask.execute(new String[]{req});
                    currentAutoCompleteTask = pendingAutoCompleteTask;
                    pendingAutoCompleteTask = null;
                } else {
                    currentAutoCompleteTask = null;
                }
            }
        }
    }

    /**
     * Example: typing "a", "ab", "abc" quickly starts "a", queues "ab", then replaces it with
     * "abc"; when "a" returns its list is shown and "abc" starts, so "ab" is never fetched.
     */
    private void requestSuggestions(final String req) {
        if (currentAutoCompleteTask == null) {
            currentAutoCompleteTask = new WkSearchAutoCompleteTask(req, new WkSearchAutoCompleteTask.ACallback() {
                public void run(String[] items) {
                    WkSearchActivity.this.onSuggestionsReceived(items, req);
                }
            });
            currentAutoCompleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            pendingAutoCompleteTask = new WkSearchAutoCompleteTask(req, new WkSearchAutoCompleteTask.ACallback() {
                public void run(String[] items) {
                    WkSearchActivity.this.onSuggestionsReceived(items, req);
                }
            });
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        private SearchTextWatcher() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Empty or blank text clears and hides suggestions, greys the search button and hides the
         * clear icon; any other text restores the button's colour selector and shows the icon.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().isEmpty()) {
                suggestions.clear();
                autoCompleteList.setVisibility(View.GONE);
                suggestionAdapter.notifyDataSetChanged();
                searchButton.setTextColor(getResources().getColor(R.color.feed_search_btn_normal));
                clearIcon.setVisibility(View.GONE);
            } else {
                searchButton.setTextColor(getResources().getColorStateList(R.color.feed_search_submit_title_selector));
                clearIcon.setVisibility(View.VISIBLE);
            }

            // Runs for blank text too; that request's results stay hidden because
            // onSuggestionsReceived hides the list for an empty request.
            if (suggestEnabled) {
                requestSuggestions(s.toString().trim());
            }

        }

        public void afterTextChanged(Editable s) {
        }
    }

    private class SuggestionClickListener implements AdapterView.OnItemClickListener {
        private SuggestionClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Reported as a suggestion search before running it with the same item text.
            WKDcReport.reportSearch("sug",
                    suggestionAdapter.getItem(position).toString());
            searchKeyword(suggestionAdapter.getItem(position).toString());
        }
    }

    private class FinishEditListener implements View.OnClickListener {
        private FinishEditListener() {
        }

        public void onClick(View v) {
            // Leaving edit mode swaps the finish button back for the delete button.
            historyGrid.disableEditableMode();
            editFinishedButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    private class EnableEditListener implements View.OnClickListener {
        private EnableEditListener() {
        }

        public void onClick(View v) {
            // Entering edit mode shows the finish button in place of the delete button.
            historyGrid.enableEditableMode();
            deleteButton.setVisibility(View.GONE);
            editFinishedButton.setVisibility(View.VISIBLE);
        }
    }

    private class FavoriteWordClickListener implements EditableGridView.OnWordClickListener {
        private FavoriteWordClickListener() {
        }

        public void onWordClick(String keyword) {
            // Edit mode on the history grid is turned off before searching from a hot word.
            WKDcReport.reportSearch("trend", keyword);
            historyGrid.disableEditableMode();
            searchKeyword(keyword);
        }

        public void onDelete(String keyword) {
        }
    }

    private class HistoryWordClickListener implements EditableGridView.OnWordClickListener {
        private HistoryWordClickListener() {
        }

        public void onWordClick(String keyword) {
            WKDcReport.reportSearch("history", keyword);
            searchKeyword(keyword);
        }

        public void onDelete(String keyword) {
            // After a history word is deleted, the section is hidden once no words remain, and
            // otherwise the expand arrow is rechecked.
            if (historyGrid.getHistoryWrosdALLSize() == 0) {
                historyLayout.setVisibility(View.GONE);
            } else {
                int size = historyGrid.getAdapter().getCount();

                // A trailing empty cell is treated as padding, not a word; for example 4 adapter
                // items ending in "" count as 3 when compared with TOP.
                if (size > 1 && TextUtils.isEmpty(String.valueOf(historyGrid.getAdapter().getItem(size - 1)))) {
                    --size;
                }

                if (size <= EditableGridView.TOP) {
                    expandHistoryButton.setVisibility(View.INVISIBLE);
                } else {
                    expandHistoryButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        private BackClickListener() {
        }

        public void onClick(View v) {
            // Runs the same staged back handling as the system back key.
            onBackPressed();
        }
    }

    private class SearchClickListener implements View.OnClickListener {
        private SearchClickListener() {

        }

        public void onClick(View v) {
            String keyword = searchEditText.getText().toString().trim();
            // Blank input only shows the empty-input tip; other text is reported as a query, then
            // searched.
            if (keyword.trim().isEmpty()) {
                BLUtils.show(v.getContext(), getResources().getString(R.string.search_edit_empty_tip));
            } else {
                WKDcReport.reportSearch("query", keyword);
                searchKeyword(keyword);
            }
        }
    }

    private class ClearClickListener implements View.OnClickListener {
        private ClearClickListener() {

        }

        public void onClick(View v) {
            // With results showing, clearing returns to the history view: it empties the field,
            // rebuilds history, reports the return, and refocuses the field with the keyboard.
            if (searchResultPage.getVisibility() == View.VISIBLE) {
                searchResultPage.setVisibility(View.GONE);
                autoCompleteList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
                favoriteItems.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                refreshHistoryView();
                WKDcReport.reportEnterSearch("result");
                searchEditText.requestFocus();
                try {
                    // Failures while showing the keyboard are printed and ignored, so the view has
                    // already been reset when they happen.
                    InputMethodManager mInputManager = (InputMethodManager) WkSearchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    mInputManager.showSoftInput(searchEditText, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                autoCompleteList.setVisibility(View.GONE);
                // Without results, clearing only empties the field and hides suggestions; the text
                // watcher then hides this icon.
                searchEditText.setText("");
            }
        }
    }

    private class ShowFavoriteToggleListener implements View.OnClickListener {
        private ShowFavoriteToggleListener() {

        }

        /**
         * Shared by the arrow, text and image of the show bar. It acts only while the hot-word
         * section is visible, switching between grid and collapsed bar and saving the choice in
         * "hotwords_show_open" for updateFavoriteVisibility to restore.
         */
        public void onClick(View v) {
            if (favoriteItems.getVisibility() == View.VISIBLE) {
                if (favoriteGrid.getVisibility() == View.VISIBLE) {
                    favoriteGrid.setVisibility(View.GONE);
                    showFavoriteLayout.setVisibility(View.VISIBLE);
                    favoriteTitleLayout.setVisibility(View.GONE);
                    BLUtils.setBooleanValue(v.getContext(), "hotwords_show_open", false);
                    WKDcReport.reportHideTrends();
                } else {
                    showFavoriteLayout.setVisibility(View.GONE);
                    favoriteGrid.setVisibility(View.VISIBLE);
                    favoriteTitleLayout.setVisibility(View.VISIBLE);
                    BLUtils.setBooleanValue(v.getContext(), "hotwords_show_open", true);
                    WKDcReport.reportShowTrends();
                }
            }
        }
    }

    private class ExpandHistoryListener implements View.OnClickListener {
        private ExpandHistoryListener() {

        }

        /**
         * The whole history title row toggles expand mode; the arrow points down while collapsed
         * and up while expanded.
         */
        public void onClick(View v) {
            if (historyGrid.isExpandMode()) {
                historyGrid.disableExpandMode();
                expandHistoryButton.setImageDrawable(getResources().getDrawable(R.drawable.feed_search_history_arrow_down));
            } else {
                historyGrid.enableExpandMode();
                expandHistoryButton.setImageDrawable(getResources().getDrawable(R.drawable.feed_search_history_arrow_up));
            }
        }
    }
}
