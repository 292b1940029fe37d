/*
 * Turns an image into a directional pad. Touch points are classified by their distance and angle
 * from the view's centre as centre, outer, up, down, left or right, and each is reported through
 * OnClickListner as an int code. Down and move events both classify, so a drag reports on every
 * move. Directional zones swap in the matching pad image, and up or cancel clears it.
 * onSizeChanged must run before the first touch, because it creates centerP.
 */
package com.mimemex.viomidevice.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.mimemex.viomidevice.R;
import com.mimemex.vlog.Vlog;

public class RemoteView extends AppCompatImageView {
    final String TAG = "RemoteView";
    Point centerP;
    int centerRadius;
    /**
     * Width from the last size change; half of it is the outer boundary radius.
     */
    int with;
    int height;
    OnClickListner onClickListner;
    int onTouchArea;

    public RemoteView(Context context) {
        this(context, null);
    }

    public RemoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        with = w;
        height = h;
        // centerRadius defaults to 30dp only while no value was set, so setCenterRadius called
        // before layout keeps its value.
        centerP = new Point(w / 2, h / 2);
        if (centerRadius == 0) {
            centerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        Vlog.d(TAG, "onTouchEvent: eventx:" + eventX + "  eventY:" + eventY + "   centerP.x:" + centerP.x + "    centerP.y:" + centerP.y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A distance at or below centerRadius means centre, and at or above half the width
                // means other; anything between is split by quadrant and dominant axis. In a 200px
                // view with centre (100,100) and a 60px radius, a touch at (100,20) is 80 away,
                // falls in the right half with y above centre, and |dx| 0 < |dy| 80 gives up. A
                // touch at (190,100) is 90 away, falls in the lower right, and |dx| 90 is not
                // below |dy| 0, giving right.
                int distanceForTwoSpot = getDisForTwoSpot(centerP.x, centerP.y, eventX, eventY);
                if (distanceForTwoSpot <= centerRadius) {
                    if (onClickListner != null) {
                        onClickListner.onClick(Direction.DIRECTION_CENTER);
                    }
                } else if (distanceForTwoSpot >= with / 2) {
                    if (onClickListner != null) {
                        onClickListner.onClick(Direction.DIRECTION_OTHER);
                    }
                } else {
                    // Points on the centre column count as the right half, and points on the
                    // centre row count as the lower half.
                    if (eventX < centerP.x) {
                        if (eventY < centerP.y) {
                            // When |dx| equals |dy|, the horizontal direction wins.
                            if (Math.abs(eventX - centerP.x) < Math.abs(eventY - centerP.y)) {
                                setImageResource(R.mipmap.controler_up);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_UP);
                                }
                            } else {
                                setImageResource(R.mipmap.controler_left);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_LEFT);
                                }
                            }
                        } else {
                            if (Math.abs(eventX - centerP.x) < Math.abs(eventY - centerP.y)) {
                                setImageResource(R.mipmap.controler_down);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_DOWN);
                                }
                            } else {
                                setImageResource(R.mipmap.controler_left);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_LEFT);
                                }
                            }
                        }
                    } else {
                        if (eventY < centerP.y) {
                            if (Math.abs(eventX - centerP.x) < Math.abs(eventY - centerP.y)) {
                                setImageResource(R.mipmap.controler_up);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_UP);
                                }
                            } else {
                                setImageResource(R.mipmap.controler_right);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_RIGHT);
                                }
                            }
                        } else {
                            if (Math.abs(eventX - centerP.x) < Math.abs(eventY - centerP.y)) {
                                setImageResource(R.mipmap.controler_down);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_DOWN);
                                }
                            } else {
                                setImageResource(R.mipmap.controler_right);
                                if (onClickListner != null) {
                                    onClickListner.onClick(Direction.DIRECTION_RIGHT);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resource 0 removes the drawable. The centre and outer zones never change the
                // image, so the last directional image stays until release.
                setImageResource(0);
                break;
        }
        // Consuming every event keeps the move and up events arriving.
        return true;
    }

    public void setOnClickListner(OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    /**
     * The radius is in pixels and is compared directly with the touch distance.
     */
    public void setCenterRadius(int radius) {
        this.centerRadius = radius;
    }

    interface Direction {
        int DIRECTION_UP = 2;
        int DIRECTION_DOWN = 4;
        int DIRECTION_LEFT = 1;
        int DIRECTION_RIGHT = 3;
        int DIRECTION_CENTER = 5;
        int DIRECTION_OTHER = 0;

    }


    int getDisForTwoSpot(float x1, float y1, float x2, float y2) {
        // Euclidean distance truncated to an int: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives
        // 1.
        return (int) Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y2 - y1) * Math.abs(y2 - y1));
    }

    public interface OnClickListner {
        void onClick(int direction);
    }
}
