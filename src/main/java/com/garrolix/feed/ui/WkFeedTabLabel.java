/*
 * Shows a horizontally scrolling row of feed channel tabs, with a search button and an optional
 * channel-edit button pinned to the right edge. setCategoryModel builds one WkFeedTabItem per tab
 * model inside the inner WkFeedListTabControl. That control measures and lays the tabs out side by
 * side, receives every tab click, and shares the outer selectedIndex, listener and model fields.
 * Each selection scrolls the row so the chosen tab stays visible. Tab exposure is reported to
 * WkFeedDcManager with action 1 for the whole list, 2 for one tab coming on screen, 3 for a click
 * and 4 for a swipe. Red dots are shown and cleared through messages from the MsgApplication
 * observer, and pager scrolling fades tab titles and queues delayed scrolls on a local Handler.
 */
package com.garrolix.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrolix.feed.R;
import com.garrolix.feed.WkFeedTransferMsgProcesser;
import com.garrolix.feed.core.WkFeedHelper;
import com.garrolix.feed.core.manager.IFeedTabListener;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.manager.WkFeedDcManager;
import com.garrolix.feed.core.model.WkFeedCategoryModel;
import com.garrolix.feed.core.model.WkFeedEventTabParams;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.model.WkFeedTabRedDotModel;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.core.utils.WkFeedDimen;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.ui.channel.ChannelDialog;
import com.garrolix.feed.ui.widget.WkFeedTabItem;

import java.util.HashMap;
import java.util.List;

import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;
import org.json.JSONObject;

public class WkFeedTabLabel extends RelativeLayout {
    private Context context;
    private HorizontalScrollView tabScrollView;//tab列表
    private WkFeedListTabControl tabControl;
    private ImageView channelEditButton;
    /**
     * Holds -1 when no tab is selected. The inner control reads and writes it directly, and every
     * selection path returns early when the requested index equals it.
     */
    private int selectedIndex;//索引
    private IFeedTabListener tabListener;
    private int screenWidth;
    /**
     * Read only in setTabItems, so a change reaches existing tabs only after the next
     * setCategoryModel.
     */
    private boolean showAtActionBar;
    /**
     * Set by toggleColorMode. Like showAtActionBar, it is copied into tab items only when
     * setTabItems rebuilds them.
     */
    private boolean colorMode;
    private WkFeedCategoryModel categoryModel;
    private ImageView searchButton;//放大镜
    /**
     * Static, so all instances share it. It holds the model of the tab most recently selected
     * through WkFeedListTabControl.setSelected in any instance.
     */
    public static WkFeedTabModel mCurrentChannel;

    /**
     * Subscribes to the two red-dot message ids. A show message carries a WkFeedTabRedDotModel,
     * and a clear message carries a tab id string, where an empty or null id clears every tab.
     */
    private MsgHandler msgHandler = new MsgHandler(new int[]{
            WkFeedUtils.MSG_FEED_TRANSFERMSG_REDDOT_SHOW, WkFeedUtils.MSG_FEED_TRANSFERMSG_REDDOT_CLEAR
    }) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case WkFeedUtils.MSG_FEED_TRANSFERMSG_REDDOT_SHOW:
                    handleRedDot((WkFeedTabRedDotModel) message.obj);
                    break;
                case WkFeedUtils.MSG_FEED_TRANSFERMSG_REDDOT_CLEAR:
                    clearRedDot((String) message.obj);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Only message 1 is handled. arg1 is the tab position and arg2 a pixel offset, queued by
     * onPageScrolled with a 100 ms delay and removed by resetAllItem and onDetachedFromWindow.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tabControl.scrollToTab(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // because it is not overridden.
            return false;
        }
    });

    public WkFeedTabLabel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WkFeedTabLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WkFeedTabLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // Because this starts at -1, the first setCategoryModel call selects tab 0.
        selectedIndex = -1;//没有tab项 或者没有选中的
        // Captured once and never updated afterwards. isOnScreen and the measurement pass use this
        // width even if the display width later changes.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        initLayout();
        // Registered at construction. onDetachedFromWindow removes it, and onAttachedToWindow
        // adds it again.
        MsgApplication.getObsever().addListener(msgHandler);
    }

    public void initLayout() {
        tabScrollView = new HorizontalScrollView(context) {
            // Subtracting the scroll offset l turns each tab's content coordinates into viewport
            // coordinates. A tab is reported only once, because hasShow is set before reporting,
            // and only when the category model is not cached.
            @Override //在滚动变化了  触发的回调  抽取的关于tab的曝光
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (tabListener != null) {
                    tabListener.onTabScrolled(l, t);
                }
                //根据当前的滑动变化，统计对应的曝光
                if (categoryModel != null) {
                    if (!categoryModel.isCached()) {
                        int count = tabControl.getChildCount();
                        for (int i = 0; i < count; i++) {
                            WkFeedTabItem item = (WkFeedTabItem) tabControl
                                    .getChildAt(i);
                            if (!item.getModel().isHasShow()) {
                                if (isOnScreen(
                                        item.getLeft() - l,
                                        item.getRight() - l)) {
                                    item.getModel().setHasShow(true);
                                    //添加曝光
                                    WkFeedEventTabParams tabParams = new WkFeedEventTabParams();
                                    tabParams.mAction = 2;
                                    tabParams.mSingleModel = item.getModel();//这个模型的曝光
                                    tabParams.mModels = null;//所有的tab模型
                                    WkFeedDcManager.getInstance().onEventTabDc(tabParams);//记录
                                }
                            }
                        }
                    }
                }

            }
        };//水平滚动的tab
        tabScrollView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        tabScrollView.setOverScrollMode(OVER_SCROLL_NEVER);//去掉了原生的阴影白,当滑动到边界显示的时候

        // The scroll view fills the whole label. The search and edit buttons are added after it,
        // so RelativeLayout draws them on top of the tabs at the right edge.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(tabScrollView, params);//添加tab视图到 WkFeedTabLabel中
        //放的是tab控件视图
        tabControl = new WkFeedListTabControl(context);
        // Wrap-content width lets the tab row grow wider than the screen so the
        // HorizontalScrollView can scroll it. The real width comes from
        // WkFeedListTabControl.onMeasure.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);//宽度自包裹，高度自适应父布局
        tabScrollView.addView(tabControl, params);


        searchButton = new ImageView(context);
        searchButton.setImageResource(R.drawable.feed_tab_search_actionbar);
        searchButton.setBackgroundColor(getResources().getColor(R.color.framework_primary_color));
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // search.
                WkFeedUtils.startSearch();
                //添加点击事件统计
                WkFeedAnalyticsAgent.getInstance().onEvent("dscicli");
            }
        });
        // Stays hidden until setCategoryModel sees search mode 1, and that check runs only when
        // channel editing is enabled.
        searchButton.setVisibility(View.GONE);//先隐藏
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);//添加搜索icon ，右对齐
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(searchButton, params);



        if (WkFeedHelper.hasChannelEdit()) {//频道管理
            channelEditButton = new ImageView(context);
            channelEditButton
                    .setImageResource(R.drawable.feed_tab_channel_edit_icon);
            channelEditButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) { //点击后触发的逻辑
                    // show dialog for edit channel.
                    WKDcReport.reportMoreChannel();   //点击统计
                    ChannelDialog.showChannelDialog(getContext(),
                            categoryModel);
                }
            });
            channelEditButton.setVisibility(View.VISIBLE);
            // The width is 40dp of icon plus 14dp of left padding, so 54dp in all. With the
            // padding and CENTER_INSIDE, the icon is centred in the right 40dp while the cover
            // background spans the full 54dp.
            params = new LayoutParams(getEditTabIconWidth() + getEiditLeftWidth(),
                    LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            //增加一个左边距
            channelEditButton.setPadding(getEiditLeftWidth(), 0, 0, 0);
            channelEditButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.feed_add_channel_cover));
            channelEditButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addView(channelEditButton, params);
        }
    }

    /**
     * Left padding of the channel edit button.
     */
    private int getEiditLeftWidth() {
        return DimenUtils.dp2px(14);
    }

    /**
     * Recolours only the row background and the edit button. Tab items pick up colorMode only when
     * setTabItems rebuilds them, so call this before setCategoryModel for the tabs to match.
     */
    public void toggleColorMode(boolean nightMode) {//切换模式
        colorMode = nightMode;
        if (nightMode) {
            tabScrollView.setBackgroundColor(getResources().getColor(
                    R.color.feed_white));
            if (channelEditButton != null) {
                channelEditButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.feed_icon_addchannel));
                channelEditButton
                        .setImageResource(R.drawable.feed_tab_channel_edit_icon_white_mode);
            }
        } else {
            tabScrollView.setBackgroundColor(getResources().getColor(
                    R.color.framework_primary_color));
            if (channelEditButton != null) {
                channelEditButton
                        .setImageResource(R.drawable.feed_tab_channel_edit_icon);
                channelEditButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.feed_add_channel_cover));
            }
        }
    }

    /**
     * If you want to receive click/select tab notify, you must set
     * IFeedTabListener.
     *
     * @param listener {@link IFeedTabListener}
     */
    public void setListener(IFeedTabListener listener) {
        this.tabListener = listener;
    }

    private void addTabView(View v) { //添加tab子项
        if (tabControl != null) {
            LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabControl.addView(v, params);
            // Every tab shares the tab control as its click listener, so all tab taps end in
            // WkFeedListTabControl.onClick.
            v.setOnClickListener(tabControl);
        }
    }

    private void setTabItems(List<WkFeedTabModel> models) {
        // Rebuilds every tab from scratch. A null list leaves the row empty.
        tabControl.removeAllViews();// 先清空tabControl里边的view
        if (models != null) {
            for (WkFeedTabModel model : models) {
                //view 是添加到 tabControl 里边的
                WkFeedTabItem item = new WkFeedTabItem(context);
                item.setColorMode(colorMode);
                item.setModel(model, showAtActionBar);
                addTabView(item);
            }
        }
    }

    /**
     * Replaces the tabs, reports exposure, then reselects. For example, if tab 3 was selected
     * before, tab 3 is selected in the new list. If the new list has fewer than four tabs, the
     * range check in setSelected rejects index 3, nothing is selected and selectedIndex stays -1.
     * No listener is notified here.
     */
    public void setCategoryModel(WkFeedCategoryModel categoryModel) {      //页面数据填充模型
        this.categoryModel = categoryModel;
        if (categoryModel != null) {
            setTabItems(categoryModel.getTabModels());
            // When channel editing is disabled, search-button visibility is left unchanged, which
            // is GONE unless set elsewhere.
            if (WkFeedHelper.hasChannelEdit()) {
                if (categoryModel.getSearchMode() == 1) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
            }

            // Action 1 reports the whole tab list at once. Per-tab action 2 reports follow from
            // onLayout and scrolling.
            if (!categoryModel.isCached()) {
                //tab  频道的曝光参数
                WkFeedEventTabParams tabParams = new WkFeedEventTabParams();
                tabParams.mAction = 1;
                tabParams.mModels = categoryModel.getTabModels();//所有的tab模型
                tabParams.mSingleModel = null;//这个模型的曝光
                //频道曝光
                WkFeedDcManager.getInstance().onEventTabDc(tabParams);
            }
        }
        int selectIndex = (selectedIndex == -1) ? 0 : selectedIndex;
        // Resetting to -1 first keeps setSelected's equality check from skipping the reselect.
        // This makes the rebuilt child at that index get marked as selected.
        selectedIndex = -1;
        tabControl.setSelected(selectIndex);
    }

    public WkFeedCategoryModel getCategoryModel() {
        return categoryModel;
    }

    /**
     * The value is passed on as a child index. Unlike swipeTo, this path notifies the listener
     * through onTabSelected.
     */
    public void setSelectedTab(int selectedTabId) {
        if (tabControl != null) {
            tabControl.setSelectedTab(selectedTabId);
        }
    }

    /**
     * Delegates to swipeTo, so a selection driven by the pager is reported as action 4 and does
     * not call onTabSelected.
     */
    public void setSelected(int position) {//页面滑动，tab项滑动
        // swipe  面板滑动到选中对应的tab条目
        swipeTo(position);
    }

    public void swipeTo(int position) {
        //选中滑动
        tabControl.swipeTo(position);
    }

    public void removeAllItem() {//移除所有的条目
        if (tabControl != null) {
            tabControl.removeAllViews();
        }
    }

    // 查看tab是否在屏幕内
    private boolean isOnScreen(int left, int right) {
        // True when either edge lies strictly inside (0, screenWidth). With a width of 1080, a tab
        // at -50..100 counts. A tab at exactly 0..1080, or one spanning -10..1200, does not count,
        // because neither edge is strictly inside.
        return left > 0 && left < screenWidth || right > 0 && right < screenWidth;
    }

    private int getEditTabIconWidth() {
        return DimenUtils.dp2px(40);
    }

    /**
     * Marks the dot on the first tab whose id matches. The first time a given dot model is shown,
     * it is flagged, the shown state is stored through WkFeedTransferMsgProcesser, and a "dnoshow"
     * event is sent with the tab id as JSON. Layout is requested after the search whether or not
     * any tab matched.
     */
    private void handleRedDot(WkFeedTabRedDotModel model) {
        if (model != null && !TextUtils.isEmpty(model.getId())) {
            int count = tabControl.getChildCount();
            for (int i = 0; i < count; i++) {
                WkFeedTabItem item = (WkFeedTabItem) tabControl.getChildAt(i);
                if (model.getId().equals(item.getModel().getId())) {//判断是不是一个tag
                    item.updateRedDot(true, model);//满足条件  更新显示的dot小红点
                    if (!model.isShow()) {
                        model.setShow(true);
                        WkFeedTransferMsgProcesser.setShow(model.getId());
                        //到这里，小红点已经展示，并发去给后台
                        HashMap<String, String> mTabMap = new HashMap<String, String>();
                        mTabMap.put("tabId", model.getId());
                        WkFeedAnalyticsAgent.getInstance().onEvent("dnoshow", new JSONObject(mTabMap).toString());
                    }
                    break;
                }
            }
            tabControl.requestLayout();
        }
    }

    /**
     * A non-empty id clears only the first matching tab. An empty or null id removes the dot from
     * every tab.
     */
    private void clearRedDot(String id) {
        if (!TextUtils.isEmpty(id)) {
            int count = tabControl.getChildCount();
            for (int i = 0; i < count; i++) {
                WkFeedTabItem item = (WkFeedTabItem) tabControl.getChildAt(i);
                if (id.equals(item.getModel().getId())) {
                    item.updateRedDot(false);
                    break;
                }
            }
        } else { // clear all.
            int count = tabControl.getChildCount();
            for (int i = 0; i < count; i++) {
                WkFeedTabItem item = (WkFeedTabItem) tabControl.getChildAt(i);
                item.updateRedDot(false);
            }
        }
        tabControl.requestLayout();
    }

    /**
     * Store this before setCategoryModel, because the flag reaches tabs only when setTabItems
     * creates them.
     */
    public void setShowAtActionBar(boolean showAtActionBar) {
        this.showAtActionBar = showAtActionBar;
        searchButton.setImageResource(R.drawable.feed_tab_search_actionbar);
        searchButton.setBackgroundColor(getResources().getColor(R.color.framework_primary_color));
    }

    public void setSearchBgColor(int color) {
        searchButton.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Scroll requests on the label move the inner scroll view instead of the label itself. Equal
     * positions are skipped to avoid a redundant scroll.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (x != tabScrollView.getScrollX()
                || y != tabScrollView.getScrollY()) {
            tabScrollView.scrollTo(x, y);   //由横向的HorizontalScrollView跟随移动
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MsgApplication.getObsever().addListener(msgHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending tab-scroll messages so a delayed scrollToTab does not run after the view
        // leaves the window.
        handler.removeMessages(1);
        MsgApplication.getObsever().removeListener(msgHandler);
    }

    /**
     * Non-static inner class. It reads and writes the outer selectedIndex, tabListener,
     * categoryModel, screenWidth and button fields, so it works only inside this label.
     */
    public class WkFeedListTabControl extends FrameLayout implements OnClickListener {

        public WkFeedListTabControl(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super.onMeasure first measures each child with its own wrap-content params. The
            // margin added below therefore applies once per pass and does not accumulate.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            int count = getChildCount();
            if (count > 0) {
                int margin = WkFeedDimen.getDimensionPixelOffset(context, R.dimen.feed_margin_tab_item);
                int tabMeasurePadding = count * margin;
                {// 重新计算tab填充布局问题
                    // 求自适应的可能性的可行性。
                    int totalWidth = 0;
                    for (int i = 0; i < count; i++) {
                        View child = getChildAt(i);
                        totalWidth += child.getMeasuredWidth();
                        if (totalWidth + tabMeasurePadding > screenWidth) {
                            // 不能自适应
                            break;
                        }
                    }
                }
                // Each tab is widened by the item margin and fixed with EXACTLY. The total also
                // adds the search button's measured width, plus 40dp when the edit button is
                // visible, so the last tab can scroll out from under the pinned buttons. For
                // example, tabs of 100, 120 and 80 px with a 20 px margin become 120, 140 and 100,
                // totalling 360 px before the buttons. With no children, super's measurement
                // stands.
                int totalWidth = 0;
                for (int i = 0; i < count; i++) {
                    // 这里增加了margin 需要加上
                    int childWidth = getChildAt(i).getMeasuredWidth() + margin;
                    // getSize strips the mode bits from a value. For ordinary pixel widths this
                    // leaves the number unchanged.
                    childWidth = MeasureSpec.getSize(childWidth);
                    getChildAt(i).measure(
                            MeasureSpec.makeMeasureSpec(childWidth,
                                    MeasureSpec.EXACTLY), heightMeasureSpec);
                    totalWidth += getChildAt(i).getMeasuredWidth();
                }
                totalWidth += searchButton.getMeasuredWidth();
                if (channelEditButton != null
                        && channelEditButton.getVisibility() == View.VISIBLE) {
                    totalWidth += getEditTabIconWidth();
                }
                // fl 自身的高宽
                this.setMeasuredDimension(totalWidth, h);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int count = getChildCount();
            int preLeftL = 0;
            for (int i = 0; i < count; i++) {
                WkFeedTabItem item = (WkFeedTabItem) getChildAt(i);
                int right = preLeftL + item.getMeasuredWidth();
                if (i == count - 1 && channelEditButton != null
                        && channelEditButton.getVisibility() == View.VISIBLE) {   //最后一个加上频道编辑按钮的宽度
                    right += getEditTabIconWidth();
                }
                getChildAt(i).layout(preLeftL, 0, right, getHeight());
                preLeftL = right;
                if (categoryModel != null) {
                    if (!categoryModel.isCached()) {
                        if (!item.getModel().isHasShow()) {
                            if (isOnScreen(item.getLeft(), item.getRight())) {
                                item.getModel().setHasShow(true);
                                //添加曝光
                                WkFeedEventTabParams tabParams = new WkFeedEventTabParams();
                                tabParams.mAction = 2;
                                tabParams.mSingleModel = item.getModel();
                                tabParams.mModels = null;
                                WkFeedDcManager.getInstance().onEventTabDc(tabParams);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Select by user.
         *
         * @param position
         */
        public void setSelectedTab(int position) {
            if (position >= 0 && position < getChildCount()) {
                if (selectedIndex != position) {
                    setSelected(position);
                    if (tabListener != null) {
                        WkFeedTabItem tag = (WkFeedTabItem) getChildAt(position);
                        tabListener.onTabSelected(position, tag.getModel());
                    }
                    postInvalidate();
                }
            }
        }

        /**
         * Core selection step shared by the other paths. It unmarks the previous tab if that index
         * is still valid, marks the new one, scrolls it into view and records it in
         * mCurrentChannel, without calling the listener.
         */
        public void setSelected(int position) {
            if (position >= 0 && position < getChildCount()) {
                if (selectedIndex != position) {
                    if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
                        getChildAt(selectedIndex).setSelected(false);
                    }
                    selectedIndex = position;
                    getChildAt(selectedIndex).setSelected(true);
                    invalidate();
                    scrollToTab(position, 0); // this implement scroll to the tab
                    // which is selected.
                    mCurrentChannel = ((WkFeedTabItem) getChildAt(position)).getModel();
                }
            }
        }

        /**
         * scroll tab into the visible area.
         *
         * @param position
         */
        private void scrollToTab(int position, int incX) {
            if (getChildCount() <= 0) {
                return;
            }
            if (position >= getChildCount()) {
                return;
            }
            // Negative positions pass the earlier checks, but getChildAt returns null for them, so
            // the null check ends the call.
            View child = tabControl.getChildAt(position);// 获取当前viewpager
            // 对应的tab，及其左边和右边
            if (child == null) {
                return;
            }
            int midOfScreenWithControl = DimenUtils.getScreenWidth()
                    - DimenUtils.dp2px(50);
            int rightX = child.getRight() + incX + getRightMargin(child);    //需要把自己的右边距和左边距都算上
            int leftX = child.getLeft() + incX - getLeftMargin(child);
            if (rightX > tabScrollView.getScrollX() + midOfScreenWithControl) {  //当前要显示的 item的rightX 大于 tab布局已经滚动的距离 + 屏幕的可以显示的宽度
                tabScrollView.smoothScrollTo(rightX - midOfScreenWithControl, 0);
            }
            if (leftX < tabScrollView.getScrollX()) { //当前需要显示的的item的左边距  小于  已经滚动的距离的话
                int scrollDistance = leftX - DimenUtils.dp2px(14);
                tabScrollView.smoothScrollTo(scrollDistance, 0);
            }
        }

        /**
         * 根据positon定位滑动到tab
         *
         * @param position 对应的position
         */
        public void swipeTo(int position) {
            if (position >= 0 && position < getChildCount()) {
                if (selectedIndex != position) {
                    setSelected(position);
                    WkFeedTabItem tag = (WkFeedTabItem) getChildAt(position);
                    WkFeedTabModel model = tag.getModel();
                    BLLog.d("swipeTo tab " + model.getChannelTitle());
                    //滑动到条目，清除小红点
                    if (tag.getRedDotModel() != null) {
                        WkFeedTransferMsgProcesser.updateTransferMsg("reddot", "", tag.getModel().getId());
                        Message msg = Message.obtain();
                        msg.what = WkFeedUtils.MSG_FEED_TRANSFERMSG_REDDOT_CLEAR;
                        msg.obj = model.getId();
                        MsgApplication.getObsever().dispatch(msg);
                    }
                    if (tag.getRedDotModel() != null) {
                        // Copies the dot's count onto the tab model as a string before the
                        // exposure report is sent.
                        model.setRedDotCount(String.valueOf(tag.getRedDotModel().getCount()));
                    }
                    //选项卡曝光，tab正常进入
                    WkFeedEventTabParams params = new WkFeedEventTabParams();
                    params.mAction = 4;
                    params.mModels = null;
                    params.mSingleModel = model;
                    //点击来源 item被滑动选中
                    WkFeedDcManager.getInstance().onEventTabDc(params);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v instanceof WkFeedTabItem) {
                WkFeedTabItem tag = (WkFeedTabItem) v;
                // indexOfChild returns -1 for a view that is no longer in this control, and that
                // case is ignored.
                int index = this.indexOfChild(v);  //子view的indexOfChild
                if (index >= 0) {
                    WkFeedTabModel model = tag.getModel();   //获取到点击项目的模型
                    // dc log.
                    if (selectedIndex != index) {   //当前点击的项目index和已经被选中的index不一样的话
                        WKDcReport.reportEnterChannel("click",
                                model.getId());
                    }
                    setSelected(index);
                    if (tabListener != null) {
                        tabListener.onTabSelected(index, model);
                    }
                    if (tag.getRedDotModel() != null) {
                        WkFeedTransferMsgProcesser.updateTransferMsg("reddot", "", tag.getModel().getId());
                        Message msg = Message.obtain();
                        msg.what = WkFeedUtils.MSG_FEED_TRANSFERMSG_REDDOT_CLEAR;
                        msg.obj = model.getId();
                        MsgApplication.getObsever().dispatch(msg);
                    }
                    if (tag.getRedDotModel() != null) {
                        model.setRedDotCount(String.valueOf(tag.getRedDotModel().getCount()));
                    }
                    //选项卡曝光，tab正常进入
                    WkFeedEventTabParams tabParams = new WkFeedEventTabParams();
                    // Action 3 marks the selection as a click, versus action 4 for a swipe.
                    tabParams.mAction = 3;
                    tabParams.mModels = null;
                    tabParams.mSingleModel = model;
                    WkFeedDcManager.getInstance().onEventTabDc(tabParams);

                    BLLog.d("onclick tab " + model.getChannelTitle());
                }
            }
        }
    }

    /**
     * Returns 0 when the view's params carry no margins. getRightMargin follows the same rule.
     */
    private int getLeftMargin(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams mParams = (MarginLayoutParams) params;
            return mParams.leftMargin;
        }
        return 0;
    }

    private int getRightMargin(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams mParams = (MarginLayoutParams) params;
            return mParams.rightMargin;
        }
        return 0;
    }

    /**
     * A positionOffset above 0 means the pager sits between position and position+1. At 0.25, the
     * left title gets progress 0.75 in mode 1 and the right title 0.25 in mode 0.
     */
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (positionOffset > 0) { // 不在position位置
            WkFeedTabItem leftItem = getItem(position);//当前
            WkFeedTabItem rightItem = getItem(position + 1);//下一个
            leftItem.upDateTitle(1, 1 - positionOffset);
            rightItem.upDateTitle(0, positionOffset);
        }
        // Queues a scroll that follows the swipe. With a tab 200 px wide, no margins and an offset
        // of 0.5, arg2 is 100 px. Earlier queued messages are not removed, so they all run in
        // order after their delay.
        if (position < tabControl.getChildCount()) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = position;
            View child = tabControl.getChildAt(position);
            int width = child.getWidth() + getLeftMargin(child);
            msg.arg2 = (int) ((width + getRightMargin(child))
                    * positionOffset);
            handler.sendMessageDelayed(msg, 100);
        }
    }

    public WkFeedTabItem getItem(int position) {
        // Returns null when the position is outside the current children.
        WkFeedTabItem item = (WkFeedTabItem) tabControl.getChildAt(position);
        return item;
    }

    /**
     * Snaps title progress to 1 for the settled position and 0 for all others. It also cancels
     * pending follow-swipe scrolls, so a late message cannot move the row away from the settled
     * tab.
     */
    public void resetAllItem(int position) {
        for (int i = 0; i < tabControl.getChildCount(); i++) {
            WkFeedTabItem item = getItem(i);
            if (i == position) {
                item.upDateTitleProgress(1);
            } else {
                item.upDateTitleProgress(0);
            }
        }
        handler.removeMessages(1);
        invalidate();
    }

    //根据拖拽后的tab  数据结构确定当前的position
    public int getCurrentChannelPosition(String channelId) {
        // categoryModel must already be set, because it is read without a null check. An empty id
        // or an id not found yields 0, the same result as a match on the first tab.
        int currentPosition =0;
        List<WkFeedTabModel> tabModels = categoryModel.getTabModels();
        if (!TextUtils.isEmpty(channelId)) {
            for (int index = 0; index < tabModels.size(); index++) {
                if (tabModels.get(index).getId().equals(channelId)) {
                    currentPosition = index;
                    break;
                }
            }
        }
        return currentPosition;
    }
}
