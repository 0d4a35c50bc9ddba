package com.garrolix.search.autocomplete;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The suggestion list: each suggestion with the typed keyword marked in colour.
 */
public class SearchFilterAdapter extends ArrayAdapter<String> {
    private static final int KEYWORD_COLOR = Color.rgb(0x1e, 0x88, 0xe5);
    private String keyWord;

    public SearchFilterAdapter(Context context, ArrayList<String> suggestions) {
        super(context, android.R.layout.simple_list_item_1, suggestions);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String item = getItem(position);
        if (item != null && !TextUtils.isEmpty(keyWord)) {
            int start = item.indexOf(keyWord);
            if (start >= 0) {
                SpannableString text = new SpannableString(item);
                text.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + keyWord.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(text);
            }
        }
        return view;
    }
}
