/*
 * Manages a set of system-alert overlay windows: a rope and a pendant that hang from the top of
 * the screen, and a full-screen container holding the feed, which the pendant pulls down and the
 * container's arrow pushes back up. init builds and adds the windows once, all placed above the
 * screen (state 0, hidden). snapToFolded shows the rope and pendant, and the fold, unfold and
 * slide-away animators shift all three windows by the same vertical offset so they move as one.
 * containerParams, ropeParams, pendantParams and state are shared by touch handling, the
 * animators, a broadcast receiver for screen and home-key events and the public show and hide
 * entry points, which check the initialised flag first. Pendant drags are saved to shared
 * preferences, and a drag-to-close may place a home-screen shortcut, whose pinned status is read
 * through ShortcutManager or the launcher's favorites provider.
 */
package com.garrolix.feedwindow;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.utils.TrackUtil;
import com.garrolix.FeedSdk;
import com.garrolix.feed.R;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feedwindow.ipc.ToolsIPCDelegate;

import java.util.List;

import module.base.utils.LauncherUtil;

import org.belvodor.msg.Messager;

public class FeedFloatWindowManager {

    /**
     * Name of the private preferences file that holds the saved pendant position and the
     * guide-shown flag.
     */
    public static final String FEED_STATUS = "feed_status";
    private static final String PREF_ITEM_X = "x";
    private static final String PREF_ITEM_Y = "y";
    private static final String PREF_ITEM_GUIDED = "guided";
    /**
     * Key in the default shared preferences, set once shortcut creation has been attempted from
     * handleClose.
     */
    public static final String TRIED_CREATE_SHORTCUT = "tried_create_shortcut";

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, so the JVM's
     * class initialisation makes creation lazy and thread-safe.
     */
    private static class InstanceHolder {
        private static FeedFloatWindowManager INSTANCE = new FeedFloatWindowManager();
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private WindowManager mWindowManager;
    private ImageButton pendantView;
    private FrameLayout ropeView;
    private ConstraintLayout containerView;
    private FrameLayout guideView;
    private FrameLayout arrowView;
    private WkFeedContainer feedContainer;
    private int downX, downY;
    private int screenWidth, screenHeight;
    /**
     * Set to the target state as soon as an animation starts, and set again on its last frame.
     */
    private int state = 0; // 0 hidden, 1 folded, 2 unfolded
    /**
     * ropeStartY is the default pendant top, placing the pendant's centre at the bottom of the
     * rope's measured height; maxPendantY keeps the pendant's bottom edge on screen.
     */
    private int ropeStartY = 0, maxPendantY = 0;
    private WindowManager.LayoutParams pendantParams, ropeParams, containerParams, guideParams;
    private Point pendantPosition;
    /**
     * skipKeyFold and skipHide each ignore one later Back-key fold or periodic hide after a sudden
     * show; shortcutHandled stops handleClose from running more than once per gesture.
     */
    private boolean skipKeyFold = false, skipHide = false, dragging = false, shortcutHandled = false, startedFromShortcut = false,
            initialized = false, guided = false;
    private GestureDetector gestureDetector;
    /**
     * Vertical fling speed in px/s, set by onFling and read and cleared on the next ACTION_UP; 0
     * means the gesture was no fling.
     */
    private int flingVelocity;
    /**
     * elapsedRealtime when the window was first shown in the current session; 0 means no session
     * is being timed.
     */
    private long startTime = 0;

    /**
     * Whether a shortcut request is still waiting to be confirmed or retried by
     * hideFeedFloatWindowPeriodically.
     */
    private boolean shortcutPending = false;

    public static FeedFloatWindowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized and idempotent: the flag is set before setupWindows runs, so a second call does
     * nothing, even if the first setup threw and was only printed.
     */
    public synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            TrackUtil._Track_Feed_Float_Window_Init();
            FeedActivity.closeSelf();
            try {
                mContext = context;
                setupWindows();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInited() {
        return initialized;
    }

    /**
     * Consumed by the next showFeedFloatWindowPeriodically call while the window is hidden, which
     * then unfolds instead of folding.
     */
    public void setStartFromShortCut(boolean state) {
        startedFromShortcut = state;
    }

    /**
     * Broadcasts the close event through Messager and asks the tools process, over IPC, to finish
     * the underground activity started by unfold.
     */
    private void sendCloseMessage() {
        Messager.send(WkFeedUtils.MSG_FEED_WINDOW_CLOSE_EVENT, 0, 0, null);
        closeUndergroundActivity();
    }

    private void setupWindows() {

        // The receiver folds or hides the window on Home, other system-dialog closes and screen
        // on/off; a failed registration is only printed, and the windows are still built.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);// 解锁
            mContext.registerReceiver(homeKeyReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        guided = mContext.getSharedPreferences(FEED_STATUS, Context.MODE_PRIVATE).getBoolean(PREF_ITEM_GUIDED, false);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int statusBarHeight = 0;
        // Looks up the platform's status-bar height dimen; it is only added to screenHeight for
        // one device model whose reported metrics leave it out.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (Build.MODEL.equalsIgnoreCase("Redmi 5 Plus")) {
            screenHeight += statusBarHeight;
        }
        containerParams = new WindowManager.LayoutParams();
        ropeParams = new WindowManager.LayoutParams();
        pendantParams = new WindowManager.LayoutParams();
        // All three windows are system-alert overlays drawn above other apps, positioned in
        // absolute screen pixels from the top-left corner.
        pendantParams.type = ropeParams.type = containerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The container is opaque, while the rope and pendant keep alpha so their transparent
        // areas show through.
        containerParams.format = PixelFormat.RGB_888;
        ropeParams.format = pendantParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key events in the app underneath until unfold clears it on the
        // pendant; NOT_TOUCH_MODAL lets touches outside these windows pass through.
        pendantParams.flags = ropeParams.flags = containerParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        /** inflate **/
        mInflater = LayoutInflater.from(mContext);

        // Pendant
        pendantView = (ImageButton) mInflater.inflate(R.layout.feed_window_pendant, null);
        // Measuring with UNSPECIFIED gives the views' natural size, which becomes the exact window
        // size below.
        pendantView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int pendantWidth = pendantView.getMeasuredWidth();
        final int pendantHeight = pendantView.getMeasuredHeight();

        // Rope
        ropeView = (FrameLayout) mInflater.inflate(R.layout.feed_window_rope, null);
        ropeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int ropeWidth = ropeView.getMeasuredWidth();
        // Example: rope measured at 300 px and pendant 100 px high gives ropeStartY = 300 - 50 =
        // 250, so the pendant's centre sits at the rope's end.
        ropeStartY = ropeView.getMeasuredHeight() - pendantHeight / 2;
        maxPendantY = screenHeight - pendantHeight;

        /** layout params **/
        // Pendant
        pendantParams.gravity = Gravity.TOP | Gravity.LEFT;
        int lastPendantPositionX, lastPendantPositionY;
        pendantPosition = loadSavedPosition();
        lastPendantPositionX = pendantPosition.x;
        lastPendantPositionY = pendantPosition.y;
        // A stored -1 (nothing saved) or a position that no longer fits the screen falls back to
        // 90% of the free width; e.g. (1080 - 80) * 9 / 10 = 900.
        if (lastPendantPositionX < 0 || lastPendantPositionX > screenWidth - pendantWidth) {
            lastPendantPositionX = (screenWidth - pendantWidth) * 9 / 10;
            pendantPosition.x = lastPendantPositionX;
        }
        // With the example above, a missing y falls back to 250, the default hang point.
        if (lastPendantPositionY < 0 || lastPendantPositionY > maxPendantY) {
            lastPendantPositionY = ropeStartY;
            pendantPosition.y = lastPendantPositionY;
        }
        // From here lastPendantPositionY is the pendant's centre line, which is the rope length;
        // 250 + 50 = 300.
        lastPendantPositionY += pendantHeight / 2;
        pendantParams.x = lastPendantPositionX;
        // The pendant starts one height above the screen, which is the hidden position
        // snapToHidden also uses.
        pendantParams.y = -pendantHeight;
        pendantParams.width = pendantWidth;
        pendantParams.height = pendantHeight;

        // Rope
        ropeParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Centres the rope horizontally on the pendant; with widths 80 and 10 the rope sits 35 px
        // in from the pendant's left edge.
        ropeParams.x = pendantParams.x + ((pendantWidth - ropeWidth) / 2);
        // Places the rope fully above the screen by its length plus half a pendant, e.g. y = -300
        // - 50 = -350, matching snapToHidden.
        ropeParams.y = -lastPendantPositionY - pendantHeight / 2;
        ropeParams.width = ropeWidth;
        ropeParams.height = lastPendantPositionY;

        // some views
        mWindowManager.addView(ropeView, ropeParams);
        mWindowManager.addView(pendantView, pendantParams);

        // Container
        containerView = (ConstraintLayout) mInflater.inflate(R.layout.feed_toucher, null);
        arrowView = containerView.findViewById(R.id.arrow);
        arrowView.setVisibility(View.VISIBLE);
        // Only the arrow's height is needed; it is subtracted so the feed plus the arrow fill
        // exactly one screen height.
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        final int arrowHeight = arrowView.getMeasuredHeight();
        feedContainer = containerView.findViewById(R.id.feed_container);
        ViewGroup.LayoutParams lp = feedContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = screenHeight - arrowHeight;
        feedContainer.setLayoutParams(lp);

        // container
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        containerParams.x = 0;
        // Puts the container a full screen above the rope's top, e.g. -1920 - 300 - 50 = -2270,
        // the same offset snapToHidden computes.
        containerParams.y = -screenHeight - lastPendantPositionY - pendantHeight / 2;
        containerParams.width = screenWidth;
        containerParams.height = screenHeight;
        mWindowManager.addView(containerView, containerParams);


        /** event listeners **/
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            // startY holds the container's y at ACTION_DOWN, used on release to tell a tap from a
            // pull.
            int startY;
            float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is fed first, so onLongPress and onFling have already updated
                // dragging and flingVelocity before the switch reads them.
                gestureDetector.onTouchEvent(event);
                lastX = event.getX();
                lastY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first touch ever shows the guide instead, so startY and the down
                        // coordinates keep their earlier values for that gesture.
                        if (!showGuideIfNeeded()) {
                            startY = containerParams.y;
                            downX = (int) event.getX();
                            downY = (int) event.getY();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (v == pendantView && dragging) {
                            // Event coordinates are relative to the moving view, so the offset
                            // from the down point is a per-event delta; dividing by 3 damps
                            // movement to a third of the finger's travel.
                            int dx = (int) (lastX - downX) / 3;
                            int dy = (int) (lastY - downY) / 3;
                            pendantParams.x += dx;
                            pendantParams.y += dy;
                            updateLayout(pendantView, pendantParams);
                            ropeParams.x += dx;
                            // While dragging, the rope's top stays fixed and only its length
                            // changes with the pendant's vertical move.
                            ropeParams.height += dy;
                            updateLayout(ropeView, ropeParams);
                        } else {
                            // Otherwise all three windows shift together vertically, keeping rope,
                            // pendant and container joined.
                            int dy = (int) (lastY - downY) / 3;
                            containerParams.y += dy;
                            updateLayout(containerView, containerParams);
                            pendantParams.y += dy;
                            updateLayout(pendantView, pendantParams);
                            ropeParams.y += dy;
                            updateLayout(ropeView, ropeParams);
                            // Once the pendant is pushed more than a quarter of its height above
                            // the screen (e.g. y < -25 for 100 px), the close bookkeeping runs
                            // during the move; the slide-away itself waits for release.
                            if (pendantParams.y < -pendantParams.height / 4) {
                                handleClose();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d("FeedFloatWindowManager", "onTouch action up");
                        // Same quarter-height test as during the move: past it, the release
                        // finishes sliding everything off the top.
                        if (pendantParams.y < -pendantParams.height / 4) {
                            slideAwayAnimated();
                        } else if (flingVelocity == 0) {
                            if (!dragging) {
                                // A move of at most 20 px counts as a tap: an arrow tap gives 2 ×
                                // screenHeight, so it folds, and a pendant tap gives
                                // -screenHeight, so it unfolds. After a real pull, the arrow folds
                                // once the container bottom is above screenHeight - arrowHeight,
                                // and the pendant unfolds once the bottom passes arrowHeight; e.g.
                                // with arrowHeight 120, pulling the container bottom from 0 to 200
                                // unfolds.
                                int toleranceY = Math.abs(startY - containerParams.y) <= 20 ? v == arrowView
                                        ? screenHeight * 2 : -screenHeight : v == arrowView
                                        ? screenHeight - arrowHeight : arrowHeight;
                                if (containerParams.y + containerParams.height <= toleranceY) {
                                    foldAnimated(200);
                                } else {
                                    unfoldAnimated(200);
                                }
                            }
                        } else if (flingVelocity > 0) {
                            // Time for the pendant to cover the rest of the screen at fling speed,
                            // capped at 200 ms; e.g. (1920 - 250) × 1000 / 5000 = 334, capped to
                            // 200.
                            int duration = Math.abs((screenHeight - pendantParams.y) * 1000 / flingVelocity);
                            Log.d("FeedFloatWindowManager", "duration " + duration);
                            if (duration > 200) {
                                duration = 200;
                            }
                            unfoldAnimated(duration);
                            flingVelocity = 0;
                        } else {
                            // Upward fling: velocity is negative, so the absolute value gives the
                            // time to travel the pendant's current y back to the top, again capped
                            // at 200 ms.
                            int duration = Math.abs((pendantParams.y * 1000) / flingVelocity);
                            Log.d("FeedFloatWindowManager", "duration " + duration);
                            if (duration > 200) {
                                duration = 200;
                            }
                            foldAnimated(duration);
                            flingVelocity = 0;
                        }
                        // Ends a long-press drag by clamping the pendant on screen, saving it and
                        // showing the rope again.
                        if (dragging) {
                            saveSnapPosition();
                            ropeView.setVisibility(View.VISIBLE);
                            dragging = false;
                        }
                        // Clearing shortcutHandled lets the next gesture that crosses the close
                        // threshold run handleClose again.
                        downX = downY = 0;
                        shortcutHandled = false;
                        break;
                }
                return true;
            }
        };
        arrowView.setOnTouchListener(touchListener);
        pendantView.setOnTouchListener(touchListener);

        // The detector is fed by hand and its return values are ignored, so only the onLongPress
        // and onFling side effects matter.
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.d("FeedFloatWindowManager", " GestureDetector onDown");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.d("FeedFloatWindowManager", " GestureDetector onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d("FeedFloatWindowManager", " GestureDetector onSingleTapUp");
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.d("FeedFloatWindowManager", " GestureDetector onScroll");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.d("FeedFloatWindowManager", " GestureDetector onLongPress");
                // Turns the next moves into a free drag of the pendant; the rope is hidden until
                // release and a 50 ms vibration marks the switch.
                dragging = true;
                ropeView.setVisibility(View.INVISIBLE);
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(50);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d("FeedFloatWindowManager", " GestureDetector onFling y=" + e2.getRawY() + ", vy=" + velocityY);
                // The fling only counts if it ends below the pendant's saved position and more
                // than one pendant height above the bottom of the screen.
                if (e2.getRawY() > pendantPosition.y + pendantParams.height && e2.getRawY() < screenHeight - pendantParams.height) {
                    flingVelocity = (int) velocityY;
                }
                return false;
            }
        });

        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Keys arrive only while the pendant is focusable, which is after an unfold; a
                // single Back or Settings press after a sudden show is skipped once. Returning
                // false leaves the key unconsumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SETTINGS) {
                    Log.d("FeedFloatWindowManager", "onKey " + v + ", code " + event.getKeyCode());
                    if (state == 2) {
                        if (skipKeyFold) {
                            skipKeyFold = false;
                        } else {
                            foldAnimated(200);
                        }
                    }
                }
                return false;
            }
        };
        pendantView.setOnKeyListener(keyListener);
    }

    private boolean showGuideIfNeeded() {
        // True only when the guide has never been shown and no guide view exists in this session.
        boolean showed = guided ? false : guideView == null;
        if (showed) {
            guideParams = new WindowManager.LayoutParams();
            guideParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;// 系统提示window

            guideParams.format = PixelFormat.RGBA_8888;
            // Unlike the other windows the guide is focusable, and it covers the whole screen
            // until tapped.
            guideParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            guideView = (FrameLayout) mInflater.inflate(R.layout.feed_float_window_guide, null);
            guideParams.gravity = Gravity.LEFT | Gravity.TOP;
            guideParams.x = 0;
            guideParams.y = 0;
            guideParams.width = screenWidth;
            guideParams.height = screenHeight;

            mWindowManager.addView(guideView, guideParams);

            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindowManager.removeViewImmediate(guideView);
                }
            });
            // commit writes the flag synchronously, so the guide won't appear again after a
            // restart.
            SharedPreferences prefs = mContext.getSharedPreferences(FEED_STATUS, Context.MODE_PRIVATE);
            prefs.edit().putBoolean(PREF_ITEM_GUIDED, true).commit();
            guided = true;
        }
        return showed;
    }

    private Point loadSavedPosition() {
        SharedPreferences prefs = mContext.getSharedPreferences(FEED_STATUS, Context.MODE_PRIVATE);
        // -1 marks a missing value; setupWindows replaces any negative coordinate with its
        // default.
        return new Point(prefs.getInt(PREF_ITEM_X, -1), prefs.getInt(PREF_ITEM_Y, -1));
    }

    /**
     * Clamps the pendant to x in [0, screenWidth - width] and y in [0, maxPendantY], shifting the
     * rope's x by the same amount and making its length reach the pendant's centre; e.g. x = -30
     * moves the rope right by 30 and sets x to 0.
     */
    private void saveSnapPosition() {
        if (pendantParams.x < 0) {
            ropeParams.x -= pendantParams.x;
            updateLayout(ropeView, ropeParams);
            pendantParams.x = 0;
            updateLayout(pendantView, pendantParams);
        } else if (pendantParams.x > screenWidth - pendantParams.width) {
            ropeParams.x += (screenWidth - pendantParams.width - pendantParams.x);
            updateLayout(ropeView, ropeParams);
            pendantParams.x = screenWidth - pendantParams.width;
            updateLayout(pendantView, pendantParams);
        }
        if (pendantParams.y < 0) {
            pendantParams.y = 0;
            updateLayout(pendantView, pendantParams);
            ropeParams.height = pendantParams.y + pendantParams.height / 2;
            updateLayout(ropeView, ropeParams);
        } else if (pendantParams.y > maxPendantY) {
            pendantParams.y = maxPendantY;
            updateLayout(pendantView, pendantParams);
            ropeParams.height = pendantParams.y + pendantParams.height / 2;
            updateLayout(ropeView, ropeParams);
        }
        // Stores and reports the position only when it differs from the last saved one.
        if (pendantParams.x != pendantPosition.x || pendantParams.y != pendantPosition.y) {
            SharedPreferences prefs = mContext.getSharedPreferences(FEED_STATUS, Context.MODE_PRIVATE);
            prefs.edit().putInt(PREF_ITEM_X, pendantParams.x).apply();
            prefs.edit().putInt(PREF_ITEM_Y, pendantParams.y).apply();
            pendantPosition.x = pendantParams.x;
            pendantPosition.y = pendantParams.y;
            TrackUtil._Track_Feed_Float_Window_Relocation(pendantPosition.x, pendantPosition.y);
        }
    }

    /**
     * Applies params only to a view that currently has a parent, as these root views do while
     * added to the window manager; update failures are ignored.
     */
    private void updateLayout(View v, ViewGroup.LayoutParams lp) {
        if (v.getParent() != null) {
            try {
                mWindowManager.updateViewLayout(v, lp);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs at most once per gesture, guarded by shortcutHandled, and switches the feed-window
     * preference off, so isOnline reports false afterwards.
     */
    private void handleClose() {
        if (!shortcutHandled) {
            shortcutHandled = true;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            boolean tried = pref.getBoolean(TRIED_CREATE_SHORTCUT, false);
            // Where the ROM can report shortcut state, a missing pinned shortcut is requested and
            // marked pending for hideFeedFloatWindowPeriodically to check.
            if (PermissionUtil.isRomCanDetermineShortCutStatus()) {
                if (!hasPinnedShortcut()) {
                    createShortcut(mContext);
                    shortcutPending = true;
                }
            } else if (tried) {
                if (shortcutPending) {
                    pref.edit().putBoolean(TRIED_CREATE_SHORTCUT, true).commit();
                    createShortcut(mContext);
                    if (shortcutPending) {
                        shortcutPending = false;
                    } else {
                        shortcutPending = true;
                    }
                }
            } else {
                pref.edit().putBoolean(TRIED_CREATE_SHORTCUT, true).commit();
                createShortcut(mContext);
                if (shortcutPending) {
                    shortcutPending = false;
                } else {
                    shortcutPending = true;
                }
            }
            pref.edit().putBoolean("preference_feed_floating_window", false).apply();
            // Reports the session length in milliseconds since the first show, then restarts
            // timing from zero.
            TrackUtil._Track_Feed_Float_Window_Close(SystemClock.elapsedRealtime() - startTime);
            startTime = 0;
        }
    }

    /**
     * Moves the three windows up together until the pendant sits one height above the screen, over
     * 400 ms.
     */
    private void slideAwayAnimated() {
        final int origContainerY = containerParams.y;
        final int origPendantY = pendantParams.y;
        final int origRopeY = ropeParams.y;
        // Example: pendant at y = 250 and height 100 gives endY = -350, leaving the pendant at
        // -100, the hidden position.
        final int endY = -pendantParams.height - origPendantY;
        ValueAnimator animator = ValueAnimator.ofInt(0, endY);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int addY = (Integer) valueAnimator.getAnimatedValue();
                containerParams.y = origContainerY + addY;
                updateLayout(containerView, containerParams);
                pendantParams.y = origPendantY + addY;
                updateLayout(pendantView, pendantParams);
                ropeParams.y = origRopeY + addY;
                updateLayout(ropeView, ropeParams);
                // The final frame yields exactly endY, so this branch runs once, when the windows
                // have finished moving.
                if (addY == endY) {
                    arrowView.setBackgroundResource(R.drawable.down_arrow);
                    // Restoring NOT_FOCUSABLE hands key events back to the app underneath.
                    pendantParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    updateLayout(pendantView, pendantParams);
                    state = 0;
                }
            }
        });
        // state changes at once, so checks made during the animation already see the target state.
        state = 0;
        animator.start();
        sendCloseMessage();
    }

    private void foldAnimated(int duration) {
        final int origContainerY = containerParams.y;
        final int origPendantY = pendantParams.y;
        final int origRopeY = ropeParams.y;
        // Raises the container until its bottom meets the screen top; from unfolded (y = 0, height
        // 1920) endY = -1920, leaving the rope at 0 and the pendant at its folded y.
        final int endY = -containerParams.height - origContainerY;
        ValueAnimator animator = ValueAnimator.ofInt(0, endY);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int addY = (Integer) valueAnimator.getAnimatedValue();
                containerParams.y = origContainerY + addY;
                updateLayout(containerView, containerParams);
                ropeParams.y = origRopeY + addY;
                updateLayout(ropeView, ropeParams);
                pendantParams.y = origPendantY + addY;
                updateLayout(pendantView, pendantParams);
                if (addY == endY) {
                    arrowView.setBackgroundResource(R.drawable.down_arrow);
                    pendantParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    updateLayout(pendantView, pendantParams);
                    state = 1;
                }
            }
        });
        state = 1;
        animator.start();
        // Tracking, the close message and closing FeedActivity all run when the animation starts,
        // not when it ends.
        TrackUtil._Track_Feed_Float_Window_Action("fold");
        sendCloseMessage();
        FeedActivity.closeSelf();
    }

    private void unfoldAnimated(int duration) {
        final int origContainerY = containerParams.y;
        final int origRopeY = ropeParams.y;
        final int origPendantY = pendantParams.y;
        // Brings the container to y = 0; e.g. folded with rope length 300, pendant height 100 and
        // pendant y 250 on a 1920 screen gives endY = 1920 + 300 - 50 - 250 = 1920.
        final int endY = screenHeight + ropeParams.height - pendantParams.height / 2 - origPendantY;
        ValueAnimator animator = ValueAnimator.ofInt(0, endY);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int addY = (Integer) valueAnimator.getAnimatedValue();
                containerParams.y = origContainerY + addY;
                updateLayout(containerView, containerParams);
                pendantParams.y = origPendantY + addY;
                updateLayout(pendantView, pendantParams);
                ropeParams.y = origRopeY + addY;
                updateLayout(ropeView, ropeParams);
                if (addY == endY) {
                    arrowView.setBackgroundResource(R.drawable.up_arrow);
                    // Clears NOT_FOCUSABLE, which the hidden and folded states set, so the
                    // pendant can receive Back and Settings keys.
                    pendantParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    updateLayout(pendantView, pendantParams);
                    state = 2;
                }
            }
        });
        state = 2;
        animator.start();
        TrackUtil._Track_Feed_Float_Window_Action("unfold");
        // The underground activity is launched while the animation runs; fold and hide close it
        // again through sendCloseMessage.
        launchUndergroundActivity();
        FeedActivity.closeSelf();
    }

    /**
     * Jumps without animation to the folded layout: container just above the screen, rope hanging
     * from the top edge and the pendant centred on its end.
     */
    private void snapToFolded() {
        containerParams.y = -containerParams.height;
        ropeParams.y = 0;
        pendantParams.y = ropeParams.height - pendantParams.height / 2;
        pendantParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateLayout(pendantView, pendantParams);
        updateLayout(ropeView, ropeParams);
        updateLayout(containerView, containerParams);
        arrowView.setBackgroundResource(R.drawable.down_arrow);
        state = 1;
        FeedActivity.closeSelf();
    }

    /**
     * Jumps to the unfolded layout: container at the top, and rope and pendant pushed below the
     * screen bottom.
     */
    private void snapToUnfolded() {
        containerParams.y = 0;
        ropeParams.y = screenHeight;
        pendantParams.y = screenHeight + ropeParams.height - pendantParams.height / 2;
        pendantParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateLayout(pendantView, pendantParams);
        updateLayout(ropeView, ropeParams);
        updateLayout(containerView, containerParams);
        arrowView.setBackgroundResource(R.drawable.up_arrow);
        state = 2;
        FeedActivity.closeSelf();
    }

    /**
     * Jumps to the hidden layout, with the same offsets setupWindows uses for the first placement.
     */
    private void snapToHidden() {
        containerParams.y = -containerParams.height - ropeParams.height - pendantParams.height / 2;
        ropeParams.y = -ropeParams.height - pendantParams.height / 2;
        pendantParams.y = -pendantParams.height;
        pendantParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateLayout(pendantView, pendantParams);
        updateLayout(ropeView, ropeParams);
        updateLayout(containerView, containerParams);
        arrowView.setBackgroundResource(R.drawable.down_arrow);
        state = 0;
        sendCloseMessage();
    }

    /** BroadcastReceiver for home key and screen events **/
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reason extra tells a Home press apart from other system-dialog closes; a null
            // reason changes nothing.
            String reason = intent.getStringExtra(reasonKey);
            Log.d("FeedFloatWindowManager", "action " + action + ", reason " + reason);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {

                if (reason != null) {
                    if (reason.equals(homeKeyValue)) {
                        // press home
                        WkFeedUtils.closeAllNews((mContext));
                        // Home folds the window only when it is unfolded; any other close reason
                        // hides all three windows at once.
                        if (state == 2) {
                            foldAnimated(200);
                        }
                    } else {
                        snapToHidden();
                    }
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                snapToHidden();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            }
        }

        // These receiver fields are set when the receiver object is built, before any broadcast
        // can reach onReceive.
        String reasonKey = "reason";

        String homeKeyValue = "homekey";
    };

    /**
     * Before init this only calls FeedSdk.init; afterwards a hidden window is folded into view, or
     * unfolded once if the start came from the shortcut.
     */
    public void showFeedFloatWindowPeriodically(Context context) {
        if (initialized) {
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            try {
                if (state == 0) {
                    if (startedFromShortcut) {
                        startedFromShortcut = false;
                        unfoldAnimated(200);
                    } else {
                        snapToFolded();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FeedSdk.init(context, 1);
        }
    }

    /**
     * A pending shortcut is re-requested here only when the ROM can report both shortcut
     * permission and status, permission is granted and no pinned shortcut exists.
     */
    public void hideFeedFloatWindowPeriodically() {
        if (initialized) {
            if (PermissionUtil.isRomCanDetermineShortCutPermission() && PermissionUtil.hasShortCutPerssion(mContext)) {
                if (PermissionUtil.isRomCanDetermineShortCutStatus()) {
                    if (shortcutPending) {
                        if (!hasPinnedShortcut()) {
                            shortcutPending = false;
                            createShortcut(mContext);
                        }
                    }
                }
            }
            // A sudden show sets skipHide, so the first periodic hide after it is skipped once.
            if (skipHide) {
                skipHide = false;
            } else {
                hideIfShown();
            }
        }
    }

    /**
     * Runs only when isOnline passes; the unfold is posted to the pendant's thread, while the skip
     * flags are set at once.
     */
    public void asyncShowFeedFloatWindowSuddenly() {
        if (isOnline()) {
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            try {
                if (state != 2) {
                    //唤醒逻辑：修改FlAG_NOT_FocusAble  让Dialog接受按键事件。
                    pendantView.post(new Runnable() {
                        @Override
                        public void run() {
                            snapToUnfolded();
                        }
                    });
                    skipKeyFold = true;
                    skipHide = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the sudden show, but without the state check or skip flags, so a later Back press or
     * periodic hide can close it.
     */
    public void asyncShowWholeFeedFloatWindow() {
        if (isOnline()) {
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            FeedActivity.closeSelf();
            pendantView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        snapToUnfolded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts the hide to the pendant's thread so it may be called from any thread after init.
     */
    public void asyncHideFeedFloatWindow() {
        if (initialized) {
            pendantView.post(new Runnable() {
                @Override
                public void run() {
                    hideIfShown();
                }
            });
        }
    }

    private void hideIfShown() {
        try {
            if (state != 0) {
                snapToHidden();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when init has run and every condition holds: feed-window preference on, app-stats
     * switch on (always treated as on below API 21), overlay permission and memory-monitor
     * permission granted.
     */
    public boolean isOnline() {
        boolean fwAllowed = true;
        if (initialized && mContext != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            boolean prefsEnabled = prefs.getBoolean("preference_feed_floating_window", false);
            boolean appStatFloatWinEnable;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // 5.0及以上判断一下开关
                appStatFloatWinEnable = true;
            } else {
                appStatFloatWinEnable = prefs.getBoolean("app_stats_floating_window", false);
            }
            boolean permissionEnable = PermissionUtil.isFloatWindowEnabled(mContext);
            boolean memoryMonitorEnable = PermissionUtil.isMemeryMonitorEnable(mContext);
            if (!prefsEnabled || !appStatFloatWinEnable || !permissionEnable || !memoryMonitorEnable) {
                fwAllowed = false;
            }
        } else {
            fwAllowed = false;
        }
        return fwAllowed;
    }

    /**
     * Turning on requires both permissions and writes each preference only when it is still off;
     * turning off clears only the feed-window preference and leaves the app-stats switch as it is.
     */
    public void setFeedFloatWindowSwitch(Context context, boolean open) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (open) {
                if (PermissionUtil.isFloatWindowEnabled(context) && PermissionUtil.isMemeryMonitorEnable(context)) {
                    if (!prefs.getBoolean("preference_feed_floating_window", false)) {
                        prefs.edit().putBoolean("preference_feed_floating_window", true).apply();
                    }
                    if (!prefs.getBoolean("app_stats_floating_window", false)) {
                        prefs.edit().putBoolean("app_stats_floating_window", true).apply();
                    }
                }
            } else {
                if (prefs.getBoolean("preference_feed_floating_window", false)) {
                    prefs.edit().putBoolean("preference_feed_floating_window", false).apply();
                }
            }
        }
    }

    private void launchUndergroundActivity() {
        final Intent intent = new Intent(mContext, ToolsUndergroundActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP // ACTIVITY_CLEAR_TOP
                // 如果设置，并且这个Intent启动一个Activity，那么这个Activity上面的所有Activity都会被关闭，然后这个Intent就会作为一个新的Activity启动
                // 在启动的Activity在同一个任务里面的情况下，它将被赋予在这个新的之上，而不是启动，而所有被抛出的Activity将被销毁。
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK // 如果设置，这个Activity将启动在它自己的任务里。因此，如果正在启动的Activity已经在运行在它自己的任务里，那么不会启动新的Activity，相反，会在它自己的任务显示自己和从Intent里显示新的信息。
        );
        // Sending through a PendingIntent is tried first; if it throws, the activity is started
        // directly, and a second failure is ignored.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (Exception e) {
            try {
                mContext.startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    private void closeUndergroundActivity() {
        ToolsIPCDelegate.getInstance().closeToolsActivity("ToolsUndergroundActivity");
    }

    public boolean isFeedFloatWindowUnfolded() {
        return state == 2;
    }

    /**
     * Only the feed container's alpha changes; its params are reapplied and the container window
     * is relaid out to show the change.
     */
    public void setFeedWindowAlpha(float alpha) {
        if (initialized) {
            ViewGroup.LayoutParams lp = feedContainer.getLayoutParams();
            feedContainer.setAlpha(alpha);
            feedContainer.setLayoutParams(lp);
            updateLayout(containerView, containerParams);
        }
    }

    /**
     * From API 26 the work is handed to ToolsUndergroundActivity; older systems get the legacy
     * launcher install broadcast with the feed name and icon, launching FeedActivity. Failures are
     * only printed.
     */
    public void createShortcut(final Context ctx) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ToolsUndergroundActivity.doCreateShortcutTask(ctx);
            } else {
                // CREATE SHORTCUT
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // 不允许重复创建
                shortcut.putExtra("duplicate", false);
                //应用的名字
                String title = ctx.getString(R.string.feed_news);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                // 快捷方式的图标
                Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(ctx,
                        R.mipmap.news_icon);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                Intent myIntent = new Intent();
                myIntent.setClass(ctx, FeedActivity.class);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
                ctx.sendBroadcast(shortcut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only below API 26 does this send the legacy uninstall broadcast matching the name and
     * FeedActivity intent; on newer systems it does nothing.
     */
    public void deleteShortCut() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent shortcut =
                        new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                //快捷方式名称
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(R.string.feed_news));
                Intent myIntent = new Intent();
                myIntent.setClass(mContext, FeedActivity.class);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
                mContext.sendBroadcast(shortcut);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only if a matching shortcut is found; an empty pinned list, no favorites row or
     * any exception gives false.
     */
    private boolean hasPinnedShortcut() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = mContext.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortcutPinnedList = shortcutManager.getPinnedShortcuts();
                if (shortcutPinnedList.size() > 0) {
                    for (int i = 0; i < shortcutPinnedList.size(); i++) {
                        // From API 26 the shortcut is identified by its id "feed" among the app's
                        // pinned shortcuts.
                        if (shortcutPinnedList.get(i).getId().equals("feed")) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                ContentResolver cr = mContext.getContentResolver();
                StringBuilder stringBuilder = new StringBuilder();
                String authority = LauncherUtil.getAuthorityFromPermissionDefault(mContext);
                // Older systems read the launcher's favorites provider; its authority comes from
                // LauncherUtil, then from the current launcher's READ_SETTINGS permission, then
                // from a default chosen by SDK level.
                if (authority == null || authority.trim().equals("")) {
                    authority = LauncherUtil.getAuthorityFromPermission(mContext,
                            LauncherUtil.getCurrentLauncherPackageName(mContext) + ".permission.READ_SETTINGS");
                }
                stringBuilder.append("content://");
                if (TextUtils.isEmpty(authority)) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 8) { // Android 2.2以下
                        stringBuilder.append("com.android.launcher.settings");
                    } else if (sdkInt < 19) { // Android 4.4以下
                        stringBuilder.append("com.android.launcher2.settings");
                    } else { // Android 4.4及以上
                        stringBuilder.append("com.android.launcher3.settings");
                    }
                } else {
                    stringBuilder.append(authority);
                }
                stringBuilder.append("/favorites?notify=true");
                // Matches favorites rows by the trimmed feed-name title, so any launcher entry
                // with that title counts as pinned.
                Cursor c = cr.query(
                        Uri.parse(stringBuilder.toString()),
                        new String[]{"title"}, "title=?",
                        new String[]{mContext.getString(R.string.feed_news).trim()}, null);
                if (c != null && c.getCount() > 0) {
                    c.close();
                    return true;
                }
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the initialised flag so init can run again, unregisters the receiver and removes the
     * three windows. Errors from a receiver that isn't registered are printed.
     */
    public void onDestroy() {
        initialized = false;
        try {
            mContext.unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeWindow(ropeView);
        removeWindow(pendantView);
        removeWindow(containerView);
    }

    /**
     * Only attached views are removed, so a view that was never added or is already removed is
     * skipped; removal errors are printed.
     */
    private void removeWindow(View v) {
        if (v != null && v.getParent() != null) {
            try {
                mWindowManager.removeViewImmediate(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
