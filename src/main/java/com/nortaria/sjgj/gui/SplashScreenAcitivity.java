/*
 * Decides what the launch screen shows and when it leaves. On a first run (preference "introshow"
 * absent or true) it records the intro as seen, opens the guide, starts HubService and finishes.
 * Otherwise it shows the splash layout, optionally with a stored ad image and a skip countdown. It
 * also builds a SplashLoader observable, subscribed at the first onResume, and copies traffic
 * counts into HIPSpUtil. Two flags gate leaving: loaderReady, set by onSuccess, and
 * countdownFinished, set by the end of the countdown, by the skip button or by returning from an
 * opened ad; whichever becomes true last calls finishSplash.
 */
package com.nortaria.sjgj.gui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.advert.splash.SplashAdInfo;
import com.nortaria.sjgj.advert.splash.SplashAdManager;
import com.nortaria.sjgj.advert.splash.SplashDC;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.quick.OnInitCallbacks;
import com.nortaria.sjgj.quick.SplashLoader;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.traffic.db.TrafficStatisticsDAO;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import module.base.gui.BaseActivity;

public class SplashScreenAcitivity extends BaseActivity implements OnInitCallbacks {
    private final String TAG = SplashScreenAcitivity.class.getName();

    /**
     * Cold observable built in onCreate; nothing loads until onResume subscribes to it.
     */
    Observable<SplashLoader> loaderObservable;
    /**
     * Passes the loader result back to this activity through a weak reference; it is released in
     * onDestroy.
     */
    private SplashLoaderConsumer loaderConsumer;
    /**
     * Null until the first onResume subscribes; once it is non-null, later resumes skip
     * subscribing again.
     */
    private Disposable loaderDisposable;

    private RelativeLayout adLayout;
    private ImageView adImage;
    private TextView skipButton;

    /**
     * Read from the "introshow" preference; true means the guide path was taken, and finishSplash
     * does nothing while it is true.
     */
    boolean introShown = true;
    private long startTime = 0L;
    private long endTime = 0L;
    private String tag = null;
    /**
     * Both gating flags start true. onCreate sets loaderReady to false before loading, and
     * countdownFinished becomes false only when an ad is shown, so without an ad the splash leaves
     * as soon as the loader succeeds.
     */
    private boolean loaderReady = true;
    private boolean countdownFinished = true;
    /**
     * Set when an ad click opened a deep link or a browser page; onResume uses it to end the wait
     * when the user comes back.
     */
    private boolean openedAdApp = false;
    /**
     * The ad the user left through, kept so the return is reported to SplashDC once.
     */
    private SplashAdInfo clickedAdInfo = null;
    /**
     * The "extra_source" extra, re-read on start, resume and new intents; finishSplash passes it
     * on and finishes this activity only when it is non-empty.
     */
    private String source = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HarwkinLogUtil.info("SplashScreenAcitivity#onCreate");
        if (getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("extra_source");
        }

        HarwkinLogUtil.info("from=" + source);
        // A launcher start that lands on top of an existing task would stack a second splash;
        // finishing at once leaves the screen beneath it in place.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to true, so a store with no value takes the guide path.
        introShown = pref.getBoolean("introshow", true);
        tag = getIntent().getStringExtra("tag");

        if (introShown) {
            // commit writes synchronously, so the flag is stored before the guide opens and the
            // next launch takes the splash path.
            markIntroShown();
            NavUtils.gotoGuideActivity(SplashScreenAcitivity.this);
            // A failure to start the service is ignored so the activity still finishes.
            try {
                Intent intent = new Intent(SplashScreenAcitivity.this, HubService.class);
                intent.putExtra("from", "main");
                startService(intent);
            } catch (Exception e) {

            }

            finish();
        } else {
            startTime = System.currentTimeMillis();
            setContentView(R.layout.splashlayout);
            if (FunctionDebug.SPLASH_AD) {
                //开屏广告
                SplashAdManager.getInstance().init(this);
                SplashDC.getInstance().init(this);

                final SplashAdInfo adInfo = SplashAdManager.getInstance().getSplashAdInfo();
                boolean isAdReady = false;
                String imagePath = null;
                if (adInfo != null) {
                    // The ad is removed and reported deleted as soon as it is read, so it is used
                    // up on this launch whether or not its image is present.
                    SplashAdManager.getInstance().deleteSplashAdInfo(adInfo);
                    SplashDC.getInstance().onDeleteAd(adInfo);
                    if (!StringUtil.isEmpty(adInfo.imageUrl)) {
                        // The file name comes from the image URL, so the ad counts as ready only
                        // if a file of that name already exists under PATH_DOWNLOAD_SPLASH;
                        // nothing is downloaded here.
                        imagePath = DirConstant.PATH_DOWNLOAD_SPLASH + FileUtil.getFileName(adInfo.imageUrl);
                        File fileIMG = new File(imagePath);
                        if (fileIMG.exists()) {
                            isAdReady = true;
                        }
                    }
                }
                if (isAdReady) {
                    adLayout = (RelativeLayout) findViewById(R.id.ad);
                    adLayout.setVisibility(View.VISIBLE);

                    adImage = (ImageView) findViewById(R.id.ad_img);
                    adImage.setImageURI(Uri.parse(imagePath));
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every click is pinged and reported. The deep link is tried first;
                            // then, if SPLASH_OPEN_LINK is on and a landing URL exists, the
                            // browser. Either success stops the countdown and sets openedAdApp, so
                            // that onResume ends the wait on return. If neither opens, the
                            // countdown keeps running.
                            SplashAdManager.getInstance().pingUrl(adInfo.clickUrl);
                            SplashDC.getInstance().onClickAd(adInfo);
                            if (SplashAdManager.getInstance().startActivityForUrl(SplashScreenAcitivity.this, adInfo.deepLinkUrl)) {
                                countdownHandler.removeMessages(MSG_COUNT_DOWN);
                                openedAdApp = true;
                                clickedAdInfo = adInfo;
                                SplashAdManager.getInstance().pingUrl(adInfo.deeplinkClickUrl);
                                SplashDC.getInstance().onOpenAdApp(adInfo);
                            } else if (FunctionDebug.SPLASH_OPEN_LINK
                                    && !StringUtil.isEmpty(adInfo.landingUrl)){
                                countdownHandler.removeMessages(MSG_COUNT_DOWN);
                                openedAdApp = true;
                                clickedAdInfo = adInfo;
                                BrowserActivity.openBrowser(SplashScreenAcitivity.this, adInfo.landingUrl, "splash");
                                SplashDC.getInstance().onOpenAdH5(adInfo);
                            }
                            else {
                                clickedAdInfo = null;
                            }
                        }
                    });

                    skipButton = (TextView) findViewById(R.id.skip);
                    skipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Skipping ends the countdown at once, but navigation still waits for
                            // a loader that has not finished; onSuccess then calls finishSplash.
                            countdownHandler.removeMessages(MSG_COUNT_DOWN);
                            countdownFinished = true;
                            if (loaderReady) {
                                finishSplash();
                            }
                        }
                    });

                    // Impressions are reported once, when the ad is first displayed.
                    SplashDC.getInstance().onShowAd(adInfo);
                    SplashAdManager.getInstance().pingUrl(adInfo.showUrl);
                    SplashAdManager.getInstance().pingUrl(adInfo.inviewUrl);

                    SplashAdManager.getInstance().getSplashAdInfo();

                    // Starts at 3: the handler shows 3, 2, 1 and 0 one second apart. The fifth
                    // message, about four seconds in, carries -1 and ends the countdown.
                    countdownFinished = false;
                    Message msg = countdownHandler.obtainMessage(MSG_COUNT_DOWN, 3, 0);
                    countdownHandler.sendMessage(msg);
                }
            }
        }
        // Cleared before the loader is built so neither the countdown nor skip can navigate before
        // onSuccess runs.
        loaderReady = false;
        loaderConsumer = new SplashLoaderConsumer(this);
        // loadOnBackgroundThread runs on a computation thread; the result is observed on the main
        // thread, where onSuccess runs loadOnMainThread.
        loaderObservable = Observable.fromCallable(new Callable() {
            public SplashLoader loadLoader() throws Exception {
                SplashLoader ret = new SplashLoader();
                return ret.loadOnBackgroundThread(SplashScreenAcitivity.this.getApplicationContext());
            }

            @Override
            public Object call() throws Exception {
                return loadLoader();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

        // Runs on every creation that passes the task-root check, the guide path included.
        long[] monthCount = TrafficStatisticsDAO.getCurrentMonthTrafficStatisticsCount(getApplicationContext());
        long[] dayAndAppCount = TrafficStatisticsDAO.getCurrentDayTrafficStatisticsCount(getApplicationContext());
        String usedM = BaseSPUtils.getUsedTraffic(getApplicationContext());
        String leftM = BaseSPUtils.getLeftTraffic(getApplicationContext());
        String totalM = BaseSPUtils.getTotalTraffic(getApplicationContext());
        // Stored traffic strings take priority over the month counts. Each non-null one is parsed
        // as a float and scaled by 1024*1024, so "1.5" becomes 1572864. Without a used value, the
        // two month counts are summed instead. Today's count is the sum of both day counts in
        // either case.
        if (!StringUtil.isEmpty(usedM)) {
            HarwkinLogUtil.info("monthTrafficCCountRead1#" + usedM);
            if (usedM != null) {
                HIPSpUtil.updateTrafficCount(getApplicationContext(), (long) (Float.parseFloat(usedM) * 1024 * 1024));
            }
            if (totalM != null) {
                HIPSpUtil.updateTotalTrafficCount(getApplicationContext(), (long) (Float.parseFloat(totalM) * 1024 * 1024));
            }

            if (leftM != null) {
                HIPSpUtil.updateTotalLeftTrafficCount(getApplicationContext(), (long) (Float.parseFloat(leftM) * 1024 * 1024));
            }
        } else {
            HarwkinLogUtil.info("monthTrafficCCountRead2#" + (monthCount[0] + monthCount[1]));
            HIPSpUtil.updateTrafficCount(getApplicationContext(), monthCount[0] + monthCount[1]);
        }
        HIPSpUtil.updateTodayUsedTrafficCount(getApplicationContext(),
                dayAndAppCount[0] + dayAndAppCount[1]);

        try {
            // Any Throwable from the notification is ignored so it cannot abort onCreate.
            WifiNotifyManager.getInstance(getApplicationContext()).showMainNotify();
        } catch (Throwable ex) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads source from the current intent so a later finishSplash sees its latest value.
        if (this.getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("extra_source");
        }

        HarwkinLogUtil.info("onStart#" + source);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes source from the delivered intent, which need not be the one getIntent() returns.
        if (intent != null && intent.getExtras() != null) {
            source = intent.getExtras().getString("extra_source");
        }
        HarwkinLogUtil.info("onNewIntent#" + source);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("extra_source");
        }
        HarwkinLogUtil.info("onResume#" + source);

        // Returning from an opened ad ends the countdown; the splash finishes now if the loader has
        // completed, otherwise onSuccess finishes it.
        if (openedAdApp) {
            if (clickedAdInfo != null) {
                SplashDC.getInstance().onReturnToGJ(clickedAdInfo);
                clickedAdInfo = null;
            }
            openedAdApp = false;
            countdownFinished = true;
            if (loaderReady) {
                finishSplash();
            }
        }

        // fromCallable is cold, so the loader is subscribed only on the first resume.
        if (loaderDisposable != null) {
            return;
        }
        // Loader errors go to onFailure. The disposable is kept so onDestroy can cancel a load
        // still in progress.
        loaderDisposable = loaderObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaderConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        onFailure(e);
                    }
                });
    }

    /**
     * Does nothing while introShown is true. With no tag it opens the main activity with source;
     * with a tag it opens that hub page without a transition. Either way it then applies a slide
     * animation. This activity is finished here only when source is non-empty.
     */
    private void finishSplash() {
        if (!introShown) {
            endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (StringUtil.isEmpty(tag)) {
                NavUtils.gotoMainAcitivty(getBaseContext(), source);
            } else {
                HubActivity.startActivityByTagNoTransition(SplashScreenAcitivity.this, tag);
            }
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            endTime = System.currentTimeMillis();
            Log.e(TAG, "finishSplash use time =" + (endTime - startTime));
            HarwkinLogUtil.info("finishSplash#from~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~-" + source);
            if (!StringUtil.isEmpty(source)) {
                finish();
            }

        }
    }

    private static final int MSG_COUNT_DOWN = 100;
    /**
     * A Handler made without a Looper binds to the thread constructing the activity, the main
     * thread, so ticks, clicks and onSuccess all touch the flags on one thread.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    int seconds = msg.arg1;
                    // A non-negative arg1 is shown, and the next message is scheduled a second
                    // later with arg1 minus one; the first negative value ends the countdown.
                    if (seconds >= 0) {
                        updateSkipText(seconds);
                        Message delayMsg = Message.obtain(countdownHandler, MSG_COUNT_DOWN, seconds - 1, 0);
                        sendMessageDelayed(delayMsg, 1000);
                    } else {
                        updateSkipText(0);
                        countdownFinished = true;
                        if (loaderReady) {
                            finishSplash();
                        }
                    }
                    break;
            }
        }
    };

    private void updateSkipText(int value) {
        // Has no effect without an ad, because skipButton is looked up only when one is shown; a
        // GONE button stays hidden.
        if (skipButton != null && skipButton.getVisibility() != View.GONE) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(getString(R.string.splash_skip, value + ""));
        }
    }

    @Override
    public void onSuccess(SplashLoader loader) {
        loader.loadOnMainThread(SplashScreenAcitivity.this.getApplication());
        loaderReady = true;
        if (countdownFinished) {
            finishSplash();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e(TAG, "Throwable", e);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the load, clearing the weak callback and removing all pending handler
        // messages keeps a queued tick or load result from calling back into the destroyed
        // activity.
        if (loaderDisposable != null && !loaderDisposable.isDisposed()) {
            loaderDisposable.dispose();
        }
        if (loaderConsumer != null) {
            loaderConsumer.clearCallbacks();
            loaderConsumer = null;
        }
        countdownHandler.removeCallbacksAndMessages(null);
    }

    private void markIntroShown() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("introshow", false);
        edit.commit();
    }

    /**
     * Holds the activity only weakly, so a load still running does not keep a finished activity
     * reachable; clearCallbacks drops the reference early.
     */
    private final class SplashLoaderConsumer implements Consumer<SplashLoader> {

        @android.support.annotation.NonNull
        private WeakReference<OnInitCallbacks> callbacksRef;

        SplashLoaderConsumer(@android.support.annotation.NonNull OnInitCallbacks callbacks) {
            this.callbacksRef = new WeakReference<>(callbacks);
        }

        @Override
        public void accept(@NonNull SplashLoader loader) throws Exception {
            callbacksRef.get().onSuccess(loader);
        }

        void clearCallbacks() {
            this.callbacksRef.clear();
        }
    }

}
