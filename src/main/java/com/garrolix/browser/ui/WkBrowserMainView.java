/*
 * Builds the news detail layout: a WebView inside WkDetailWrapperLayout together with a bottom
 * recycler, a comment toolbar and a comment edit box. Page callbacks pass the current URL to
 * refreshNewsForUrl. For URLs without "newsId" it resets the wrapper and hides the toolbar;
 * otherwise it builds a minimal news model and pushes it through setNewsData to the edit box,
 * toolbar and wrapper. Lifecycle, reload and activity results are forwarded to the wrapper, whose
 * views are created in initMainView.
 */
package com.garrolix.browser.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.garrolix.browser.WkBrowserSettings;
import com.garrolix.browser.WkBrowserWebView;
import com.garrolix.comment.bean.CommentBean;
import com.garrolix.comment.ui.CommentEditView;
import com.garrolix.comment.ui.CommentToolBar;
import com.garrolix.feed.R;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedNewsItemSubModel;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKMobUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.webview.options.WebViewOptions;
import com.garrolix.webview.util.WebViewUtil;

import org.belvodor.core.BLLog;

public class WkBrowserMainView extends WkBaseMainView {

	private WkDetailWrapperLayout detailWrapper;
	/**
	 * 评论，收藏工具栏
	 */
	private CommentEditView commentEditView;
	private CommentToolBar commentToolBar;

	public WkBrowserMainView(WkBrowserFragment fragment) {
		super(fragment);
	}

	public WkBrowserMainView(WkBrowserFragment fragment, WkBrowserSettings settings) {
		super(fragment, settings);
	}

	@Override
	protected void initMainView() {
		inflate(mContext, R.layout.browser_main_view, this);

		commentEditView = (CommentEditView) findViewById(R.id.comment_edit_view);
		commentToolBar = (CommentToolBar) findViewById(R.id.browser_comment_toolbar);
		// The edit box is registered with the toolbar before any listener can fire, so the
		// toolbar's own actions can reach it.
		commentToolBar.registerCommentEditView(commentEditView);
		commentToolBar.setShareListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAndPrepareShare("bottom");
			}
		});
		commentToolBar.setBubbleListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fast double taps are dropped. With existing comments the tap toggles the list;
				// otherwise it opens the edit box and reports a write-comment event when a model
				// is present.
				if (WKMobUtil.isFastDoubleClick()) return;
				if (commentToolBar.isHasComment()) {
					detailWrapper.toggleCommentList();
				} else {
					commentEditView.showCommentLay("content");
					if (mNewsItemModel != null) {
						WKDcReport.reportWriteComment("content", mNewsItemModel);
					}
				}
			}
		});
		commentToolBar.setOnSubmitListener(new CommentToolBar.OnSubmitListener() {

			@Override
			public void onSubmitSuc(CommentBean c) {
				// A successfully submitted comment is inserted straight into the wrapper's list.
				detailWrapper.insertComment(c);
			}
		});

		commentToolBar.setOnForbidListener(new CommentToolBar.OnForbidListener() {
			@Override
			public void onForbidComment(boolean isForbidden) {
				// Forbidden comments hide the toolbar and tell the wrapper not to show comments;
				// allowed ones reverse both.
				if (isForbidden) {
					commentToolBar.setVisibility(GONE);
				} else {
					commentToolBar.setVisibility(VISIBLE);
				}
				detailWrapper.setNeedShowComment(!isForbidden);
			}
		});

		detailWrapper = (WkDetailWrapperLayout) findViewById(R.id.detailWrapper_browser_main);
		WKDetailBottomRecyclerView bottomRecycler = (WKDetailBottomRecyclerView) findViewById(R.id.bottomRecycler_browser_main);
		bottomRecycler.setMainView(this);

		// The WebView must be added to detailWrapper before registerChildren links it with the
		// bottom recycler for scrolling.
		mWebView = createWebView();
		addWebViewToMainView(mWebView);

		detailWrapper.registerChildren(mWebView, bottomRecycler);
		detailWrapper.setScrollListener(new WkDetailWrapperLayout.ScrollListener() {
			@Override
			public void stateChange(boolean isHide) {
				if (isHide) {
					// The home button is dimmed to 0.3 alpha while the wrapper reports the hidden
					// state, and restored to 1.0 otherwise.
					mFeedHome.setAlpha(0.3f);
				} else {
					mFeedHome.setAlpha(1.0f);
				}
			}
		});
	}

	private void refreshNewsForUrl(String url) {
		// A non-empty URL without "newsId" is treated as a plain page. Empty or null URLs fall
		// into the news branch.
		if (!TextUtils.isEmpty(url) && !url.contains("newsId")) {
			detailWrapper.reset();
			commentToolBar.setVisibility(GONE);
		} else {
			detailWrapper.setNeedShowComment(true);
			WkFeedNewsItemModel model = new WkFeedNewsItemModel();
			String id = WkFeedUtils.getNewsId(url);
			model.setId(id);
			model.setDataType(WkFeedUtils.getDataType(id));
			model.setCategory(1);
			WkFeedNewsItemSubModel subModel = new WkFeedNewsItemSubModel();
			subModel.setLandingUrl(url);
			model.addSubModel(subModel);
			// Example: onPageStarted with a newsId URL sets model id X, and the onReceivedTitle
			// for the same page finds id X again, so it skips the repeat setNewsData. A null id
			// always reloads.
			boolean isQuerying = mNewsItemModel != null && id != null && StrUtil.isSame(mNewsItemModel.getId(), id);
			if (!isQuerying) {
				commentToolBar.setVisibility(GONE);
				setNewsData(model);
			}
		}
	}

	private WkBrowserWebView createWebView() {
		WkBrowserWebView webView = new WkBrowserWebView(mFragment.getActivity());
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewListener(this);
		webView.addEventListener(this);
		webView.setFocusableInTouchMode(false);
		WebViewOptions webViewOptions = new WebViewOptions();
		// Downloads follow the browser settings, and are allowed when there are no settings.
		if (mBrowserSettings != null) {
			webViewOptions.setAllowDownload(mBrowserSettings.isAllowDownload());
		} else {
			webViewOptions.setAllowDownload(true);
		}
		webViewOptions.setAllowOverrideUrl(true);
		webViewOptions.setLoadImageMode(0);
		webViewOptions.setObserveBitmap(false);
		webViewOptions.setObserveContentHeight(false);
		webView.setWebViewOptions(webViewOptions);
		return webView;
	}

	@Override
	public void onShowPageContent() {
		// The finished-load flag is set only when the title does not mark an error page. Failures
		// are logged so super still runs.
		if (!WebViewUtil.isErrorPage(getTitle())) {
			try {
				detailWrapper.setWebViewLoadFinish(true);
			} catch (Exception e) {
				BLLog.e(e);
			}
		}
		super.onShowPageContent();
	}

	public void addWebViewToMainView(View webView) {
		// Replaces mWebView and links it back to this view before adding it full-size to
		// detailWrapper.
		mWebView = (WkBrowserWebView) webView;
		mWebView.setMainView(this);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		mWebView.setLayoutParams(layoutParams);
		detailWrapper.addView(mWebView, layoutParams);
	}

	@Override
	public void onDestory() {
		if (detailWrapper != null) {
			detailWrapper.onDestroy();
		}
		super.onDestory();
	}

	@Override
	public void onPageStarted(String url) {
		super.onPageStarted(url);
		if (detailWrapper != null) {
			detailWrapper.onWebPageStart();
		}
		refreshNewsForUrl(url);
	}

	@Override
	public void onReceivedTitle(String title) {
		super.onReceivedTitle(title);
		// Uses the WebView's current URL, which may differ from the one given to onPageStarted
		// after redirects.
		refreshNewsForUrl(mWebView.getUrl());
	}

	@Override
	public void reload() {
		super.reload();
		// After a reload, the comment count and wrapper data are fetched again only while comments
		// are enabled.
		if (detailWrapper.needShowComment()) {
			commentToolBar.queryCommentCount();
			detailWrapper.loadData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (detailWrapper != null) {
			detailWrapper.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (detailWrapper != null) {
			detailWrapper.onPause();
		}
	}

	@Override
	public String getViewedPercent() {
		return detailWrapper.getViewedPercent();
	}

	@Override
	public void setCommentToolBarFavor(boolean favor) {
		// Tolerates a null toolbar, because WkBrowserFragment calls this right after constructing
		// the view.
		if (commentToolBar != null) {
			commentToolBar.setFavorState(favor);
		}
	}

	@Override
	public void setNewsData(WkFeedNewsItemModel feedNewsItemModel) {
		super.setNewsData(feedNewsItemModel);
		// Forwards the model only when it has a non-empty id, so the comment parts never receive
		// an id-less model.
		if (mNewsItemModel != null && !TextUtils.isEmpty(mNewsItemModel.getId())) {
			commentEditView.setNewsDataBean(mNewsItemModel);
			commentToolBar.setNewsData(mNewsItemModel);
			if (detailWrapper != null) {
				detailWrapper.setNewsData(mNewsItemModel);
			}
		}
	}

	/**
	 * 查询评论数目
	 */
	public void queryCommentCount() {
		// Queries only while the count is zero or below, so a count already loaded is not
		// requested again.
		if (commentToolBar != null && commentToolBar.getCommentCount() <= 0) {
			commentToolBar.queryCommentCount();
		}
	}

	@Override
	public boolean hideCommontLay() {
		// Returns whether the edit box was visible and has been hidden.
		if (commentEditView.getVisibility() == VISIBLE) {
			commentEditView.hideCommontLay();
			return true;
		} else {
			return false;
		}
	}

	public void showCommentLay(String source) {
		commentEditView.showCommentLay(source);
	}

	@Override
	public void showWeb() {
		super.showWeb();
		detailWrapper.setVisibility(VISIBLE);
	}

	@Override
	public void showNoNet() {
		super.showNoNet();
		detailWrapper.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 1 with result 1 carries "sum" and "like" counts, -1 when missing, and a
			// "time" value, 0 when missing, which are all passed to the wrapper.
			case 1:
				if (resultCode == 1 && data != null) {
					int commentCount = data.getIntExtra("sum", -1);
					int likeCount = data.getIntExtra("like", -1);
					if (detailWrapper != null) {
						detailWrapper.updateComment(commentCount, likeCount);

						long showTime = data.getLongExtra("time", 0);
						detailWrapper.addShowTime(showTime);
					}
				}
				break;
		}
	}
}
