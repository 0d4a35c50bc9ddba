package com.garrolix.feed.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrolix.feed.core.manager.IFeedListener;
import com.garrolix.feed.core.manager.IFeedTabListener;
import com.garrolix.feed.core.manager.WkFeedDcManager;
import com.garrolix.feed.core.manager.WkFeedLoader;
import com.garrolix.feed.core.model.WkFeedCategoryModel;
import com.garrolix.feed.core.model.WkFeedDcModel;
import com.garrolix.feed.core.model.WkFeedPopAdModel;
import com.garrolix.feed.core.model.WkFeedPopSettings;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.utils.WkFeedUtils;

import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The news feed: a pager with one WkFeedNativePage per channel, kept in step with the channel strip
 * (WkFeedTabLabel). The channels come from WkFeedLoader (cache or built-in list first, then the
 * server); an edited channel list (message MSG_FEED_TAB_CHANGE) is shown and saved through it.
 */
public class WkFeedView extends FrameLayout implements IFeedListener, IFeedTabListener {
    private final ViewPager pager;
    private final WkFeedLoader loader;
    private final List<WkFeedPage> pages = new ArrayList<>();
    private WkFeedTabLabel tabLabel;
    private WkFeedCategoryModel categoryModel;
    private int current = -1;
    private boolean resumed;
    private boolean selected = true;
    private boolean everResumed;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WkFeedPage page = pages.get(position);
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };
    private final MsgHandler msgHandler = new MsgHandler(new int[]{WkFeedUtils.MSG_FEED_TAB_CHANGE}) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WkFeedUtils.MSG_FEED_TAB_CHANGE && msg.obj instanceof WkFeedCategoryModel) {
                WkFeedCategoryModel edited = (WkFeedCategoryModel) msg.obj;
                loader.saveTabData(edited);
                onTabsLoadFinished(edited);
            }
        }
    };

    public WkFeedView(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabLabel != null) {
                    tabLabel.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (tabLabel != null) {
                    tabLabel.setSelected(position);
                }
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && tabLabel != null) {
                    tabLabel.resetAllItem(pager.getCurrentItem());
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loader = new WkFeedLoader();
        loader.setFeedListener(this);
        MsgApplication.getObsever().addListener(msgHandler);
    }

    /** The feed's arguments: "tabId" is the feed's own tab id (sent as bTabId). Starts the channel load. */
    public void setArguments(Bundle args) {
        String tabId = args != null ? args.getString("tabId") : null;
        loader.setTabID(TextUtils.isEmpty(tabId) ? "1" : tabId);
        loader.initFeedData();
    }

    public void setTabLayout(WkFeedTabLabel label) {
        tabLabel = label;
        label.setListener(this);
        if (categoryModel != null) {
            label.setCategoryModel(categoryModel);
        }
    }

    public WkFeedPage getCurrentPage() {
        return current >= 0 && current < pages.size() ? pages.get(current) : null;
    }

    /** New channels: pages of channels still listed are kept, the others destroyed. */
    @Override
    public void onTabsLoadFinished(WkFeedCategoryModel model) {
        BLLog.d("onTabsLoadFinished " + model.getTabModels().size());
        String currentId = getCurrentPage() != null ? getCurrentPage().getTabModel().getId() : null;
        HashMap<String, WkFeedPage> old = new HashMap<>();
        for (WkFeedPage page : pages) {
            old.put(page.getTabModel().getId(), page);
        }
        List<WkFeedPage> newPages = new ArrayList<>();
        int newCurrent = 0;
        for (WkFeedTabModel tab : model.getTabModels()) {
            WkFeedPage page = old.remove(tab.getId());
            if (page == null) {
                page = new WkFeedNativePage(getContext(), tab);
                if (resumed) {
                    page.onResume();
                }
            } else {
                page.updateTabModel(tab);
            }
            if (tab.getId().equals(currentId)) {
                newCurrent = newPages.size();
            }
            newPages.add(page);
        }
        for (WkFeedPage page : old.values()) {
            page.onUnSelected();
            page.onDestroy();
        }
        pages.clear();
        pages.addAll(newPages);
        categoryModel = model;
        current = -1;
        adapter.notifyDataSetChanged();
        if (tabLabel != null) {
            tabLabel.setCategoryModel(model);
        }
        if (!pages.isEmpty()) {
            pager.setCurrentItem(newCurrent, false);
            if (tabLabel != null) {
                tabLabel.setSelected(newCurrent);
            }
            select(newCurrent);
        }
    }

    private void select(int position) {
        if (position == current || position < 0 || position >= pages.size()) {
            return;
        }
        WkFeedPage old = getCurrentPage();
        if (old != null) {
            old.onUnSelected();
        }
        current = position;
        if (selected) {
            pages.get(position).onSelected();
        }
    }

    /** The pop window as the loader prepared it: its image (type 2) or its html (type 1); a tap opens its redirect URL. */
    @Override
    public void onShowPopWindow(WkFeedPopSettings settings) {
        if (settings.getBitmap() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(settings.getBitmap());
            showPop(image, settings.getRedirectUrl(), null);
        } else if (!TextUtils.isEmpty(settings.getHtml())) {
            WebView web = new WebView(getContext());
            web.loadDataWithBaseURL(settings.getUrl(), settings.getHtml(), "text/html", "utf-8", null);
            showPop(web, settings.getRedirectUrl(), null);
        }
    }

    /** The pop ad with its loaded image; a tap reports its click URLs and opens its landing page. */
    @Override
    public void onShowPopAd(WkFeedPopAdModel model) {
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(model.getBitmap());
        showPop(image, model.getUrl(), model.getDcModels(3));
    }

    private void showPop(View content, final String url, final List<WkFeedDcModel> clicks) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                for (int i = 0; clicks != null && i < clicks.size(); i++) {
                    WkFeedDcManager.getInstance().onEvent(clicks.get(i).getUrl());
                }
                if (!TextUtils.isEmpty(url)) {
                    WkFeedUtils.startBrowserActivity(getContext(), url);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onTabScrolled(int x, int y) {
    }

    /** A tab tap: another channel is paged to; the selected one reloads its news. */
    @Override
    public void onTabSelected(int position, WkFeedTabModel model) {
        if (position == current) {
            WkFeedPage page = getCurrentPage();
            if (page != null) {
                page.onTabReSelected();
            }
        } else {
            pager.setCurrentItem(position, false);
        }
    }

    public void onResume() {
        resumed = true;
        for (WkFeedPage page : pages) {
            page.onResume();
        }
        if (everResumed) {
            loader.verifyFeedIsExpired();
            WkFeedPage page = getCurrentPage();
            if (page != null && selected) {
                page.onBackRefresh();
            }
        }
        everResumed = true;
    }

    public void onPause() {
        resumed = false;
        for (WkFeedPage page : pages) {
            page.onPause();
        }
    }

    public void onSelected() {
        selected = true;
        WkFeedPage page = getCurrentPage();
        if (page != null) {
            page.onSelected();
        }
    }

    public void onUnSelected() {
        selected = false;
        WkFeedPage page = getCurrentPage();
        if (page != null) {
            page.onUnSelected();
        }
    }

    public void onReSelected() {
        WkFeedPage page = getCurrentPage();
        if (page != null) {
            page.onReSelected();
        }
    }

    public void onDestroy() {
        MsgApplication.getObsever().removeListener(msgHandler);
        for (WkFeedPage page : pages) {
            page.onDestroy();
        }
        loader.onDestroy();
    }
}
