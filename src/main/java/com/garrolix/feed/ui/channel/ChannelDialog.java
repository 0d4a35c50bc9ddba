package com.garrolix.feed.ui.channel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.core.model.WkFeedCategoryModel;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.core.utils.WkFeedUtils;

import org.belvodor.msg.MsgApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel editing: the user's channels in order (move up, remove; the first channel stays) and the
 * other channels (add). Confirming sends the edited list as message MSG_FEED_TAB_CHANGE, which the
 * feed shows and saves (pid cds008002). The buttons are tagged "up_", "remove_" and "add_" + channel id.
 */
public class ChannelDialog {
    private final Context context;
    private final WkFeedCategoryModel source;
    private final List<WkFeedTabModel> mine;
    private final LinearLayout content;

    private ChannelDialog(Context context, WkFeedCategoryModel source) {
        this.context = context;
        this.source = source;
        this.mine = new ArrayList<>(source.getTabModels());
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = DimenUtils.dp2px(12);
        content.setPadding(pad, pad, pad, pad);
    }

    public static AlertDialog showChannelDialog(Context context, WkFeedCategoryModel model) {
        if (model == null) {
            return null;
        }
        final ChannelDialog editor = new ChannelDialog(context, model);
        editor.render();
        ScrollView scroll = new ScrollView(context);
        scroll.addView(editor.content);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.feed_channel_edit)
                .setView(scroll)
                .setPositiveButton(R.string.browser_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.commit();
                    }
                })
                .setNegativeButton(R.string.browser_btn_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    private void commit() {
        WkFeedCategoryModel edited = new WkFeedCategoryModel();
        for (int i = 0; i < mine.size(); i++) {
            mine.get(i).setPos(i);
        }
        edited.setTabModels(mine);
        edited.setAllTabModels(source.getAllTabModels());
        edited.setSearchMode(source.getSearchMode());
        Message msg = Message.obtain();
        msg.what = WkFeedUtils.MSG_FEED_TAB_CHANGE;
        msg.obj = edited;
        MsgApplication.getObsever().dispatch(msg);
    }

    private void render() {
        content.removeAllViews();
        addHeader(R.string.feed_channel_mine);
        for (int i = 0; i < mine.size(); i++) {
            final int index = i;
            LinearLayout row = addRow(mine.get(i));
            if (i > 0) {
                if (i > 1) {
                    addButton(row, "\u2191", "up_" + mine.get(i).getId(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mine.add(index - 1, mine.remove(index));
                            render();
                        }
                    });
                }
                addButton(row, "\u2212", "remove_" + mine.get(i).getId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mine.remove(index);
                        render();
                    }
                });
            }
        }
        addHeader(R.string.feed_channel_more);
        for (final WkFeedTabModel tab : source.getAllTabModels()) {
            if (indexOf(tab.getId()) >= 0) {
                continue;
            }
            LinearLayout row = addRow(tab);
            addButton(row, "+", "add_" + tab.getId(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mine.add(tab);
                    render();
                }
            });
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void addHeader(int text) {
        TextView header = new TextView(context);
        header.setText(text);
        header.setPadding(0, DimenUtils.dp2px(8), 0, DimenUtils.dp2px(4));
        content.addView(header);
    }

    private LinearLayout addRow(WkFeedTabModel tab) {
        LinearLayout row = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(tab.getChannelTitle());
        row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(row);
        return row;
    }

    private void addButton(LinearLayout row, String text, String tag, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener);
        row.addView(button);
    }
}
