/*
 * A layout that takes over a touch stream from its children once the finger has moved past a small
 * threshold. It then sorts the stream into a left, right or up swipe and reports it to a listener
 * when the finger lifts. Interception starts at twice the system touch slop, but a direction is
 * only chosen at eight times the slop. The down position, down time and direction are shared
 * fields that are reset on each ACTION_DOWN. A swipe only fires if it ends within 1500 ms of the
 * down event.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DebugLog;

public class HomeGestureView extends ConstraintLayout {



    private static final int GESTURE_RIGHT = 2;
    private static final int GESTURE_LEFT = 1;
    private static final int GESTURE_UP = 3;

    public GestureListener gestureListener;
    public float downX;
    public float downY;
    /**
     * Measured in pixels for the current display density. Each constructor sets it before any
     * touch can arrive.
     */
    public int touchSlop;

    /**
     * A value of 0 means no direction has been chosen yet in the current gesture.
     */
    public int swipeDirection = 0;
    public boolean swiping;
    public long downTime;
    public boolean gestureEnabled = true;

    /**
     * Returns the larger of the vertical and horizontal distances from the down point. For
     * example, a down at (100,100) and an event at (130,90) give max(10, 30) = 30.
     */
    public final float maxAxisDistance(MotionEvent detectionEvent) {
        return Math.max(Math.abs(detectionEvent.getY() - downY), Math.abs(detectionEvent.getX() - downX));
    }

    // Direction is decided once per gesture; downward swipes are ignored
    public final void detectSwipeDirection(MotionEvent detectionEvent) {
        if (swipeDirection == 0) {
            // The vertical axis is tested first. With a slop of 8 the threshold is 64 px. If a
            // downward drag passes it, the horizontal test is skipped for that event.
            if (Math.abs(detectionEvent.getY() - downY) > touchSlop * 8) {
               if (detectionEvent.getY() < downY) {
                    swipeDirection = GESTURE_UP;
                }
            } else if (Math.abs(detectionEvent.getX() - downX) > touchSlop * 8) {
                if (detectionEvent.getX() > downX) {
                    swipeDirection = GESTURE_RIGHT;
                } else {
                    swipeDirection = GESTURE_LEFT;
                }
            }
        }
    }

    public final void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HomeGestureView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public HomeGestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public HomeGestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    public GestureListener getGestureListener() {
        return this.gestureListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // State from the previous gesture is cleared here, so a stale direction can never
                // fire on a later lift.
                swipeDirection = 0;
                swiping = false;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    return true;
                } else if (maxAxisDistance(motionEvent) > touchSlop * 2  && gestureEnabled) {
                    swiping = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The swipe is not handled here. After interception, ACTION_UP is delivered to
                // onTouchEvent instead.
                swiping = false;
                return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_UP:
                DebugLog.logError("GestureTest", "up");
                // A slow drag that takes 1500 ms or more since ACTION_DOWN gives no callback,
                // although the event is still consumed.
                if (swipeDirection != 0 &&
                        System.currentTimeMillis() - downTime < 1500) {
                    switch (swipeDirection) {
                        case GESTURE_LEFT:
                            if (gestureListener != null) {
                                gestureListener.onSwipeLeft();
                            }
                            break;
                        case GESTURE_RIGHT:
                            if (gestureListener != null) {
                                gestureListener.onSwipeRight();
                            }
                            break;
                        case GESTURE_UP:
                            if (gestureListener != null) {
                                gestureListener.onSwipeUp();
                            }
                            break;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (gestureEnabled) {
                    detectSwipeDirection(motionEvent);
                }
                return true;
            // Returning true when no child took the down event claims the rest of the stream, so
            // moves and the lift arrive here.
            case MotionEvent.ACTION_DOWN:
                return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setGestureSwitch(boolean enableGesture) {
        this.gestureEnabled = enableGesture;
    }

    /**
     * Only onSwipeUp must be implemented. Left and right default to doing nothing.
     */
    public static abstract  class GestureListener {
        public abstract void onSwipeUp();
        public void onSwipeLeft() {
        }
        public void onSwipeRight() {
        }
    }


}
