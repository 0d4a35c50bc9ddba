/*
 * Implements a header panel that inflates its own layout, caches its child views, and is then
 * driven by callers through stage methods. The stages are full-screen scanning, several
 * scan-finish variants that shrink the header and restack the status text, and clean-finish
 * variants that play a cup animation. When the cup animation ends, scale() animates this view's
 * own height and can notify an onCupEndAnimateListener. Each stage edits the same children's
 * LayoutParams in place, so later calls overwrite or add to rules left by earlier ones (BELOW,
 * ALIGN_PARENT_BOTTOM, CENTER_IN_PARENT, margins).
 */
package com.qihoo360.mobilesafe.ui.common.topview;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.adapter.DeepWxLoadingAdapter;
import com.nortaria.sjgj.base.util.ScreenSize;
import com.nortaria.sjgj.model.WxLoadingInfo;
import com.nortaria.sjgj.ui.ball.BallLayout;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import module.base.R;

/**
 * Vertical LinearLayout whose content is the inflated layout; every child lookup in initView
 * depends on the ids in that layout.
 */
public class CommonTopViewB extends LinearLayout {

    /**
     * Public, static and not final, so a change affects every instance; each scale call reads it
     * when the animator is built, in milliseconds.
     */
    public static int ANIM_DURATION_TIME = 600;
    private Context mContext;

    private TextView mNumber;
    private TextView mUnit;
    private TextView mScanTextStatus;
    private TextView mBottomTextCenter;
    private BallLayout mBallView;
    private AppCompatImageView mIvCup;

    /**
     * Replaced on every scale call, so it always refers to the most recently started height
     * animation.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Top-text and number geometry, filled by setTopTextParams and setNumberParams from dimension
     * resources and the number view's measured height.
     */
    float mTranslationTopTextY;
    float mTopTextInitTopMargin;
    float mTopTextEndTopMargin;
    float mTranslationNumberY;
    float mNumberInitTopMargin;
    int mNumberStartHeight;
    int mNumberTargetHeight;
    private RecyclerView mRvLoadingList;
	DeepWxLoadingAdapter mWxLoadingAdapter;
	private RelativeLayout mRootView;
	private LinearLayout mLLStatusTextParent;
	private RelativeLayout mRlHeaderParent;

    public CommonTopViewB(Context context) {
        super(context);
        initView(context);
    }

    public CommonTopViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflation must come before the lookups below, and the three-argument inflate attaches
        // the layout directly under this view.
        inflate(mContext, R.layout.common_top_view_top_b1, this);
        setOrientation(VERTICAL);

		mRootView = (RelativeLayout) findViewById(R.id.common_top_b1_root_view);
        mNumber = (TextView) CommonUtils.$(this, R.id.common_top_b1_size_number);
        mUnit = (TextView) CommonUtils.$(this, R.id.common_top_b1_size_unit);
        mBottomTextCenter = (TextView) CommonUtils.$(this, R.id.common_top_b1_bottom_text_center);
        mScanTextStatus = (TextView) CommonUtils.$(this, R.id.common_top_b1_bottom_text_scan_status);
        mBallView = (BallLayout) CommonUtils.$(this, R.id.bl_clean_view);
        mIvCup = (AppCompatImageView) CommonUtils.$(this, R.id.iv_cup);
        mRvLoadingList = (RecyclerView) CommonUtils.$(this, R.id.rv_loading_list);

		mRlHeaderParent = (RelativeLayout) CommonUtils.$(this, R.id.rl_header_parent);
        mLLStatusTextParent = (LinearLayout) CommonUtils.$(this, R.id.ll_status_text_parent);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only the view animation set on this view itself is cleared; the ValueAnimator from scale
        // and the cup's own animation are separate and are not cancelled here.
        if (visibility != VISIBLE) {
            clearAnimation();
        }
    }


    /**
     * Animates this view's layout height from startHeight to targetHeight over ANIM_DURATION_TIME
     * with deceleration, starting immediately; lsn may be null.
     */
    public void scale(final float startHeight, final float targetHeight, final onCupEndAnimateListener lsn) {
		// One params object is created per call and reused on every frame; it carries only
		// CENTER_IN_PARENT, with no margins.
		final RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mValueAnimator = ValueAnimator.ofFloat(startHeight, targetHeight);
        mValueAnimator.setDuration(ANIM_DURATION_TIME);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                             public void onAnimationUpdate(ValueAnimator animation) {
                                                 Float newHeight = (Float) animation.getAnimatedValue();
                                                 float ratio = (newHeight - startHeight) / (targetHeight - startHeight);

                                                 // The existing params object is mutated in place
                                                 // rather than passed back through setLayoutParams,
                                                 // which is why requestLayout is called at the end of
                                                 // each frame.
                                                 ViewGroup.LayoutParams lp = CommonTopViewB.this.getLayoutParams();
                                                 if (lp == null) {
                                                     lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                 }
                                                 // The cast truncates toward zero, so for example an
                                                 // animated value of 812.7 gives a height of 812 px.
                                                 lp.height = (int) (newHeight / 1F);

												 params1.addRule(RelativeLayout.CENTER_IN_PARENT);
												 // Runs on every frame and replaces whatever rules
												 // and margins a stage method gave the status
												 // container (BELOW, ALIGN_PARENT_BOTTOM,
												 // bottomMargin), so after any scale the container is
												 // simply centred.
												 mLLStatusTextParent.setLayoutParams(params1);

												 // Fires once, on the last frame, when its pixel
												 // height, truncated, equals the target. It can only
												 // match when targetHeight is a whole number of pixels.
												 if (lp.height == targetHeight && animation.getAnimatedFraction() == 1f) {
                                                     if (lsn != null)
                                                         lsn.onCupEndAnimat((int) targetHeight);
                                                 }

                                                 // Needed because the height was changed on the
                                                 // params object directly; without this call the new
                                                 // height would not be applied until some other
                                                 // layout pass.
                                                 CommonTopViewB.this.requestLayout();
                                             }
                                         }
        );
        mValueAnimator.start();
    }

    private void setTopTextParams() {
        // Values come back in pixels as floats, already scaled for the screen density.
        mTopTextInitTopMargin = mContext.getResources().getDimension(R.dimen.common_top_b_top_text_top_margin);

        mTopTextEndTopMargin = mContext.getResources().getDimension(R.dimen.common_top_b_top_text_top_margin_after_clear_anim);
    }

    private void setNumberParams() {
        mNumberInitTopMargin = mContext.getResources().getDimension(R.dimen.common_top_b_top_number_top_margin);
        // Measured height is 0 until the number view has gone through a measure pass, so this must
        // run after layout to get a real start height.
        mNumberStartHeight = mNumber.getMeasuredHeight();
        // Takes the height stored by setScaleEndNumberSize; it stays 0 if that setter was never
        // called.
        mNumberTargetHeight = numberEndHeight;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = (int) mNumberInitTopMargin;
        // Replaces the number's params outright with horizontal centring and the initial top
        // margin, discarding any earlier rules.
        mNumber.setLayoutParams(params);

    }

    /**
     * 必须先调用 scale
     *
     * @param listener
     */
    public void addAnimationListener(AnimatorListenerAdapter listener) {
        // The listener attaches only to the animator from the most recent scale call, because each
        // later scale creates a new animator that does not carry earlier listeners over.
        if (mValueAnimator == null) {
            throw new IllegalStateException("调用顺序有问题，先调用scale");
        }
        mValueAnimator.addListener(listener);
    }

    /**
     * The content description mirrors the text so accessibility services read the same value that
     * is shown.
     */
    public void setNumber(CharSequence number) {
        mNumber.setText(number);
        mNumber.setContentDescription(number);
    }

    /**
     * The single-argument setTextSize interprets fontSize in scaled pixels (sp), unlike the
     * explicit pixel sizes used by the stage methods.
     */
    public void setNumber(CharSequence number, float fontSize) {
        mNumber.setText(number);
        mNumber.setTextSize(fontSize);
        mNumber.setContentDescription(number);
    }

    public String getNumber() {
        return mNumber.getText().toString();
    }

    public void setNumberTypeface(Typeface type) {
		mNumber.setTypeface(type);
    }

    public void setUnit(CharSequence number) {
        mUnit.setText(number);
        mUnit.setContentDescription(number);
    }

    public String getUnit() {
        return mUnit.getText().toString();
    }

    public void setScanStatusText(CharSequence text) {
        // Always makes the status text visible, even when the text is empty.
        mScanTextStatus.setVisibility(VISIBLE);
        mScanTextStatus.setText(text);
        mScanTextStatus.setContentDescription(text);
    }

    public void setBottomTextCenter(CharSequence text) {
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the view with GONE
        // and frees its space.
        mBottomTextCenter.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        mBottomTextCenter.setText(text);
        mBottomTextCenter.setContentDescription(text);
    }

    /**
     * Target number size stored by setScaleEndNumberSize; only the height is read, in
     * setNumberParams.
     */
    int numberEndWidth;
    int numberEndHeight;

    public void setScaleEndNumberSize(int width, int height) {
        numberEndWidth = width;
        numberEndHeight = height;
    }

    public void startScanLoading() {
        // Does nothing unless the background drawable is a CommonBottomTipScanDrawable, so a plain
        // background silently ignores start and stop.
        if (mBottomTextCenter.getBackground() instanceof CommonBottomTipScanDrawable) {
            ((CommonBottomTipScanDrawable) mBottomTextCenter.getBackground()).startLoading();
        }
    }

    public void endScanLoading() {
        if (mBottomTextCenter.getBackground() instanceof CommonBottomTipScanDrawable) {
            ((CommonBottomTipScanDrawable) mBottomTextCenter.getBackground()).stopLoading();
        }
    }

    /**
     * Grows the header to the full screen height plus 50 dp and pins the status text 150 dp above
     * the header's bottom edge.
     */
    public void requestFullScreen() {
		ViewGroup.LayoutParams params = mRlHeaderParent.getLayoutParams();
		// For example, on a 1920 px screen at density 3, 50 dp adds 150 px, giving a header height
		// of 2070 px.
		params.height = ScreenSize.getScreenHeightIncludeStatusBar(mContext) + ScreenSize.convertDIP2PX(mContext, 50);
        mRlHeaderParent.setLayoutParams(params);
        mRlHeaderParent.requestLayout();

		RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
		statusParams.bottomMargin = ScreenSize.convertDIP2PX(mContext, 150);
		statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// RelativeLayout.removeRule exists only from API 17; on older releases, setting the BELOW
		// anchor to 0 clears the rule instead.
		if (Build.VERSION.SDK_INT >= 17) {
			statusParams.removeRule(RelativeLayout.BELOW);
		} else {
			statusParams.addRule(RelativeLayout.BELOW, 0);
		}
		mLLStatusTextParent.setLayoutParams(statusParams);
        // The cast assumes the bottom text sits inside a LinearLayout; a different parent would
        // throw ClassCastException here.
        LayoutParams bottomParams = (LayoutParams) mBottomTextCenter.getLayoutParams();
        bottomParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mBottomTextCenter.setLayoutParams(bottomParams);
    }

	/**
	 * Full-screen variant that hides both status texts and shows a half-screen-wide list of four
	 * fixed WxLoadingInfo rows instead.
	 */
	public void requestWxFullScreen() {
		ViewGroup.LayoutParams params = mRlHeaderParent.getLayoutParams();
		params.height = ScreenSize.getScreenHeightIncludeStatusBar(mContext) + ScreenSize.convertDIP2PX(mContext, 50);
		mRlHeaderParent.setLayoutParams(params);
		mRlHeaderParent.requestLayout();

		mScanTextStatus.setVisibility(GONE);
		mBottomTextCenter.setVisibility(GONE);
        mRvLoadingList.setVisibility(VISIBLE);

        LayoutParams layoutParams = (LayoutParams) mRvLoadingList.getLayoutParams();
        // Integer division, so an odd screen width rounds down; for example, 1081 px gives 540 px.
        layoutParams.width = ScreenSize.getScreenWidth(mContext) / 2;
        mRvLoadingList.setLayoutParams(layoutParams);
		List<WxLoadingInfo> list = new ArrayList<>();
		list.add(new WxLoadingInfo("微信无用文件"));
		list.add(new WxLoadingInfo("聊天音视频"));
		list.add(new WxLoadingInfo("聊天表情"));
		list.add(new WxLoadingInfo("其他微信文件"));
		mWxLoadingAdapter = new DeepWxLoadingAdapter(mContext, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLoadingList.setLayoutManager(linearLayoutManager);
        mRvLoadingList.setAdapter(mWxLoadingAdapter);

        // Passing true makes both animations in the set share one interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500);
        set.addAnimation(animation);

        // Each row starts one of its own heights above its final position and slides down to its
        // resting place.
        animation = new TranslateAnimation(                        //沿y轴从上方平移进入
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(500);
        set.addAnimation(animation);

        // The 0.5 delay is a fraction of the child animation's 500 ms, so each row starts 250 ms
        // after the previous one; the controller runs on the list's next layout pass.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
        mRvLoadingList.setLayoutAnimation(controller);
	}

	/**
	 * Clean-finished state with fixed texts; it hides the root and ball views and then starts the
	 * cup animation with no listener.
	 */
	public void showCleanedOK() {
		mBallView.stop();
        mRootView.setVisibility(GONE);
        mBallView.setVisibility(GONE);
        mScanTextStatus.setText("洁净如新");
		mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_56px));
		mBottomTextCenter.setText("还可继续帮手机瘦身");

		RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLLStatusTextParent.setLayoutParams(statusParams);
		// Top padding pushes the centred text block down by the 100 px dimension, leaving room
		// above it for the cup image.
		mLLStatusTextParent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px), 0, 0);

        LayoutParams layoutParams = (LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams);
		// Passing null means the height change after the cup animation is not reported to anyone.
		showCup(true, null);
	}

	/**
	 * Same steps as showCleanedOK, except that the caller supplies both texts.
	 */
	public void showWxCleanedOK(String scanText, String bottomTextCenter) {
		mBallView.stop();
		mRootView.setVisibility(GONE);
		mBallView.setVisibility(GONE);
		mScanTextStatus.setText(scanText);
		mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_56px));
		mBottomTextCenter.setText(bottomTextCenter);

		RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLLStatusTextParent.setLayoutParams(statusParams);
		mLLStatusTextParent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px), 0, 0);

		LayoutParams layoutParams = (LayoutParams) mScanTextStatus.getLayoutParams();
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mScanTextStatus.setLayoutParams(layoutParams);
		showCup(true, null);
	}

    /**
     * Shrinks the header to the 540 px dimension and animates this view's own height from its
     * current height to the same value, with no listener.
     */
    public void requestScanFinish() {
        mBallView.stop();
        mBallView.setVisibility(GONE);
        scale(getHeight(), getResources().getDimensionPixelSize(R.dimen.dd_dimen_540px), null);

        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_56px));

		ViewGroup.LayoutParams params = mRlHeaderParent.getLayoutParams();
		params.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_540px);
		mRlHeaderParent.setLayoutParams(params);
		mRlHeaderParent.requestLayout();

        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRootView.setLayoutParams(rootParams);

        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
        // Anchoring below the root view and then dropping ALIGN_PARENT_BOTTOM undoes the placement
        // set by requestFullScreen; the bottom margin is reset for the same reason.
        statusParams.addRule(RelativeLayout.BELOW, mRootView.getId());
        if (Build.VERSION.SDK_INT >= 17) {
            statusParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }
        statusParams.bottomMargin = 0;
        mLLStatusTextParent.setLayoutParams(statusParams);

		LayoutParams layoutParams = (LayoutParams) mScanTextStatus.getLayoutParams();
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mScanTextStatus.setLayoutParams(layoutParams);
    }

    /**
     * Reverses requestWxFullScreen: it shows both texts again, hides the list and sets the header
     * to the 500 px dimension. Unlike requestScanFinish it does not call scale, so this view's own
     * height is left as it was.
     */
    public void requestWxScanFinish() {
        mBallView.stop();
        mBallView.setVisibility(GONE);

		mScanTextStatus.setVisibility(VISIBLE);
		mBottomTextCenter.setVisibility(VISIBLE);
		mRvLoadingList.setVisibility(GONE);

		ViewGroup.LayoutParams params = mRlHeaderParent.getLayoutParams();
		params.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_500px);
		mRlHeaderParent.setLayoutParams(params);
		mRlHeaderParent.requestLayout();

		mNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_140px));
		// Sets the number to a fixed near-white colour, which replaces any alpha applied earlier
		// through alphaHeaderView.
		mNumber.setTextColor(Color.parseColor("#f8f8f8"));

		RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
		rootParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mRootView.setLayoutParams(rootParams);

		LayoutParams layoutParams = (LayoutParams) mScanTextStatus.getLayoutParams();
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mScanTextStatus.setLayoutParams(layoutParams);
		mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));
		LayoutParams bottomTextCenterParam = (LayoutParams) mBottomTextCenter.getLayoutParams();
		bottomTextCenterParam.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px);
		mBottomTextCenter.setLayoutParams(bottomTextCenterParam);
		mBottomTextCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_34px));

		RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
		statusParams.addRule(RelativeLayout.BELOW, mRootView.getId());
		if (Build.VERSION.SDK_INT >= 17) {
			statusParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		}
		statusParams.bottomMargin = 0;
		mLLStatusTextParent.setLayoutParams(statusParams);


	}

	/**
	 * Compact finished state: the header shrinks to the 150 px dimension, the root view is hidden,
	 * and the status block is centred with a 30 px bottom margin.
	 */
	public void requestQQScanFinish() {
		mBallView.stop();
		mBallView.setVisibility(GONE);

		ViewGroup.LayoutParams params = mRlHeaderParent.getLayoutParams();
		params.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px);
		mRlHeaderParent.setLayoutParams(params);
		mRlHeaderParent.requestLayout();

		mRootView.setVisibility(GONE);

		RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		statusParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_30px);
		mLLStatusTextParent.setLayoutParams(statusParams);


		LayoutParams layoutParams = (LayoutParams) mScanTextStatus.getLayoutParams();
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mScanTextStatus.setLayoutParams(layoutParams);
		mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_44px));
		LayoutParams bottomTextCenterParam = (LayoutParams) mBottomTextCenter.getLayoutParams();
		bottomTextCenterParam.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_10px);
		mBottomTextCenter.setLayoutParams(bottomTextCenterParam);
		mBottomTextCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_30px));
	}

    /**
     * Starts the cup animation first, then sizes the header to this view's current height plus 50
     * dp and returns that value. When the cup animation ends, the header is set to the 350 px
     * dimension and listener receives the final height.
     */
    public int requestClearFinish(onCupEndAnimateListener listener) {
        mBallView.stop();
        mRootView.setVisibility(GONE);
        mBallView.setVisibility(GONE);
        showCup(true, listener);

		// The cast requires the header's parent to be a LinearLayout; requestFullScreen only uses
		// the base ViewGroup.LayoutParams, so it has no such requirement.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlHeaderParent.getLayoutParams();
		// getHeight is 0 before the first layout, so a call made that early returns only the 50 dp
		// part, for example 150 px at density 3.
		params.height = getHeight() + ScreenSize.convertDIP2PX(mContext, 50);
		mRlHeaderParent.setLayoutParams(params);
		mRlHeaderParent.requestLayout();

		RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mLLStatusTextParent.getLayoutParams();
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLLStatusTextParent.setLayoutParams(statusParams);
		mLLStatusTextParent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px), 0, 0);

		LayoutParams layoutParams = (LayoutParams) mScanTextStatus.getLayoutParams();
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mScanTextStatus.setLayoutParams(layoutParams);
		// Uses dp units here, unlike the pixel dimensions used by the other stage methods, so the
		// text keeps the same physical size across densities.
		mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
		LayoutParams bottomTextCenterParam = (LayoutParams) mBottomTextCenter.getLayoutParams();
		bottomTextCenterParam.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
		mBottomTextCenter.setLayoutParams(bottomTextCenterParam);
		mBottomTextCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		return params.height;
    }

    /**
     * ratio is expected to be in 0..1; for example, 0.5 gives alpha 127 for the number, unit and
     * status text, and alpha 78 for the bottom text, whose full alpha is 156.
     */
    public void alphaHeaderView(float ratio) {
        mNumber.setTextColor(Color.argb((int) (1.0F * ratio * 255), 255, 255, 255));
        mUnit.setTextColor(Color.argb((int) (1.0F * ratio * 255), 255, 255, 255));
        mBottomTextCenter.setTextColor(Color.argb((int) (156.0F * ratio), 255, 255, 255));
        mScanTextStatus.setTextColor(Color.argb((int) (1.0F * ratio * 255), 255, 255, 255));
    }

    /**
     * With show false the cup is only hidden and lsn is never called; with show true the resize
     * and the callback happen only after the cup animation ends.
     */
    public void showCup(boolean show, final onCupEndAnimateListener lsn) {
        mIvCup.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.cup_show_scale_in);
            mIvCup.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Hides the cup once its entrance finishes, so the image is visible only while
                    // the animation runs.
                    mIvCup.setVisibility(GONE);

                    ViewGroup.LayoutParams params = mRlHeaderParent.getLayoutParams();
					params.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_350px);
					mRlHeaderParent.setLayoutParams(params);
                    mRlHeaderParent.requestLayout();

                    // getHeight is read when the animation ends, so the height animation starts
                    // from this view's size at that moment and ends at the 350 px dimension.
                    scale(getHeight(), getResources().getDimensionPixelSize(R.dimen.dd_dimen_350px), lsn);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Receives the final pixel height once scale reaches its target; see the check inside scale
     * for when it fires.
     */
    public interface onCupEndAnimateListener {
        void onCupEndAnimat(int cupEndHeight);
    }
}
