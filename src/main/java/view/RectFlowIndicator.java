/*
 * Draws a horizontal row of rounded-rectangle plates as a page indicator for a ViewFlow, with a
 * double-width active plate marking the current page. The ViewFlow reports through setViewFlow,
 * onScrolled and onSwitched, which store the child width, scroll offset and page index and then
 * call invalidate; onDraw rebuilds the row from those fields. In snap mode the active plate jumps
 * by page on switches, otherwise it follows the scroll. When fadeOutTime is positive, each update
 * restarts a background FadeTimer that later fades the view out and sets it to GONE, and the next
 * update makes it visible again.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.xiaomi.smarthome.common.ui.widget.viewflow.FlowIndicator;
import com.xiaomi.smarthome.common.ui.widget.viewflow.ViewFlow;
import com.renmelio.water.R;

public class RectFlowIndicator
		extends View
		implements FlowIndicator, Animation.AnimationListener {

	/**
	 * Width of one plate in pixels; the active plate is drawn twice this wide, and every slot
	 * position in onDraw is a multiple of it plus spacing.
	 */
	private float mWidth = 30f;
	private float mHeight = 6f;
	/**
	 * Corner radius read from attributes and copied into the active and inactive radii, which
	 * initColors may then shrink for stroke styles.
	 */
	private float mRadius = 4f;
	private float mRadiusInactive = 4f;
	private float mRadiusActive = 4f;
	private float spacing = 4f;
	/**
	 * Style codes compared against the integer style attributes; any other value falls into the
	 * else branches of initColors.
	 */
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	/**
	 * Number of one-millisecond ticks FadeTimer counts before fading out; zero or less turns
	 * fading off because resetTimer never starts a timer.
	 */
	private int fadeOutTime = 0;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Animation animation;
	/**
	 * Horizontal scroll in pixels from onScrolled; with flowWidth it sets the active plate offset
	 * when snap mode is off.
	 */
	private int currentScroll = 0;
	private int currentPosition = 0;
	private int flowWidth = 0;

	/**
	 * Passed to the fade animation in onPostExecute; it defaults to this view, so onAnimationEnd
	 * hides the indicator unless it is replaced.
	 */
	public Animation.AnimationListener animationListener = this;

	private ViewFlow viewFlow;
	private FadeTimer timer;

	private boolean mCentered = false;
	/**
	 * In snap mode the active plate is placed by page index and fades in on page switches;
	 * otherwise it follows the scroll and fades in on scrolls.
	 */
	private boolean mSnap = false;

	public RectFlowIndicator(Context context) {
		super(context);
		// Both colours white, the active plate filled and the inactive plates stroked, since 0
		// equals STYLE_STROKE.
		initColors(0xFFFFFFFF, 0xFFFFFFFF, STYLE_FILL, 0);
	}

	public RectFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The numeric indices are positions in the FlowIndicator styleable array, so they must
		// match the order of its attributes.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		int activeType = typedArray.getInt(1, STYLE_FILL);
		int activeColor = typedArray.getColor(0, 0xFFFFFFFF);
		int inactiveType = typedArray.getInt(6, STYLE_STROKE);
		int inactiveColor = typedArray.getColor(5, 0x44FFFFFF);

		mRadius = typedArray.getDimension(3, 4f);
		// Both radii start from the same value before initColors, which subtracts from these
		// copies and leaves mRadius unchanged.
		mRadiusActive = mRadius;
		mRadiusInactive = mRadius;
		mWidth = typedArray.getDimension(8, 30f);
		mHeight = typedArray.getDimension(7, 6f);
		spacing = typedArray.getDimension(10, 4f);

		fadeOutTime = typedArray.getInt(4, 0);
		mCentered = typedArray.getBoolean(2, false);
		mSnap = typedArray.getBoolean(9, false);
		// Every value has been read, so the TypedArray is returned to the pool and must not be
		// used after this.
		typedArray.recycle();

		initColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	/**
	 * Sets each paint's style and colour; for a stroke style it also shrinks that plate's corner
	 * radius by half the stroke width, because a stroke is centred on the shape's edge.
	 */
	private void initColors(int activeColor, int inactiveColor, int activeType,
			int inactiveType) {

		if (inactiveType != STYLE_FILL) {
			mPaintInactive.setStyle(Paint.Style.STROKE);

			float strokeWidth = mPaintInactive.getStrokeWidth();
			// A stroke width of 0 is a hairline, so 1f / density is used instead; at density 2
			// that gives 0.5 and the radius drops by 0.25.
			if ( strokeWidth == 0f ) strokeWidth = 1f / getResources().getDisplayMetrics().density;
			mRadiusInactive -= strokeWidth / 2f;
		} else {
			mPaintInactive.setStyle(Paint.Style.FILL);
		}
		mPaintInactive.setColor(inactiveColor);

		// Unlike the inactive check, any value other than STYLE_STROKE gives a filled active
		// plate.
		if (activeType != STYLE_STROKE) {
			mPaintActive.setStyle(Paint.Style.FILL);
		} else {
			mPaintActive.setStyle(Paint.Style.STROKE);

			float strokeWidth = mPaintInactive.getStrokeWidth();
			if ( strokeWidth == 0f ) strokeWidth = 1f / getResources().getDisplayMetrics().density;
			mRadiusActive -= strokeWidth / 2f;
		}
		mPaintActive.setColor(activeColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int count = viewFlow != null ? viewFlow.getViewsCount() : 3;
		float distance = 0;
		int left = getPaddingLeft();
		// right and bottom edges of these plates are not offset by the padding
		switch (currentPosition) {
			// The row is six slots: slot k starts at left + k * (mWidth + spacing) and each case
			// leaves out the two slots the active plate covers. With mWidth 30, spacing 4 and no
			// padding, case 0 draws slots 2 to 5 at 64–94, 98–128, 132–162 and 166–196, while the
			// active plate spans 0–60.
			case 0:
				left = getPaddingLeft();
				distance = left + mWidth * 2 + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 3 + spacing, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance += mWidth + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 4 + spacing * 2, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance += mWidth + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 5 + spacing * 3, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance += mWidth + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 6 + spacing * 4, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				break;
			// Slots 0, 3, 4 and 5 are drawn, leaving 34–94 for the active plate at page 1.
			case 1:

				distance = left + mWidth * 0;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 1, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 3 + spacing * 2;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 4 + spacing * 2, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 4 + spacing * 3;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 5 + spacing * 3, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 5 + spacing * 4;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 6 + spacing * 4, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				break;
			// Slots 0, 1, 4 and 5 are drawn, leaving slots 2 and 3 open.
			case 2:

				distance = left + mWidth * 0;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 1, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 1 + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 2 + spacing, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 4 + spacing * 3;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 5 + spacing * 3, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 5 + spacing * 4;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 6 + spacing * 4, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				break;
			// Slots 0, 1, 2 and 5 are drawn, leaving slots 3 and 4 open.
			case 3:
				distance = left + mWidth * 0;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 1, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 1 + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 2 + spacing, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 2 + spacing * 2;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 3 + spacing * 2, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 5 + spacing * 4;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 6 + spacing * 4, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);

				break;
			// Slots 0 to 3 are drawn, leaving slots 4 and 5 for the active plate at the end of the
			// row.
			case 4:
				distance = left + mWidth * 0;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 1, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 1 + spacing;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 2 + spacing, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 2 + spacing * 2;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 3 + spacing * 2, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				distance = left + mWidth * 3 + spacing * 3;
				canvas.drawRoundRect(distance, getPaddingTop(), mWidth * 4 + spacing * 3, mHeight, mRadiusInactive, mRadiusInactive, mPaintInactive);
				break;
			// Pages above 4 draw no inactive plates here.
			default:
				break;
		}
		for (int i = 0; i < count; i++) {
		}

		float scrollMagnitude = 0;
		// paint current view showing scroll position
		if (mSnap) {
			// In snap mode the active plate moves by one plate width plus spacing per page. For
			// example, position 2 with mWidth 30 and spacing 4 gives an offset of 68.
			scrollMagnitude = currentPosition * (mWidth + spacing);
		} else {
			// Skipped while flowWidth is 0, so the offset stays 0 instead of dividing by zero.
			// Otherwise, one child width of scroll moves the plate mWidth + spacing; a scroll of
			// 720 on a 720 child with mWidth 30 and spacing 4 gives 34.
			if (flowWidth != 0)
				scrollMagnitude = (currentScroll) * (mWidth + spacing) / flowWidth;
		}

		// While the scroll offset is below the snapped offset of currentPosition, a one-width
		// plate is drawn starting mWidth past that offset, otherwise one starting at it; page 1
		// with mWidth 30 and spacing 4 gives 64–94 or 34–64.
		if (scrollMagnitude < (currentPosition) * (mWidth+ spacing)) {
			distance = left + (currentPosition) * (mWidth + spacing) + mWidth * 2;
			canvas.drawRoundRect(left + (currentPosition) * (mWidth + spacing) + mWidth, getPaddingTop(), distance, mHeight + getPaddingTop(), mRadiusInactive, mRadiusInactive, mPaintInactive);
		} else {
			distance = left + (currentPosition) * (mWidth + spacing) + mWidth;
			canvas.drawRoundRect(left + (currentPosition) * (mWidth + spacing), getPaddingTop(), distance , mHeight + getPaddingTop(), mRadiusInactive, mRadiusInactive, mPaintInactive);

		}

		// Drawn last so it paints over any inactive plate it overlaps; with scrollMagnitude 34 and
		// mWidth 30 it spans 34–94 past the left padding.
		canvas.drawRoundRect(left + scrollMagnitude, getPaddingTop(), left + scrollMagnitude + mWidth * 2, mHeight+ getPaddingTop(), mRadiusActive, mRadiusActive, mPaintActive);

	}

	/**
	 * Always stores the page; in non-snap mode nothing is redrawn here and the next onScrolled
	 * brings the change to the screen.
	 */
	@Override
	public void onSwitched(View view, int position) {
		currentPosition = position;

		// fade in
		if (mSnap) {
			setVisibility(View.VISIBLE);
			resetTimer();
			invalidate();
		}
	}

	/**
	 * Reads the child width once now so onDraw can compute scroll offsets before the first scroll
	 * event.
	 */
	@Override
	public void setViewFlow(ViewFlow view) {
		resetTimer();
		this.viewFlow = view;
		flowWidth = viewFlow.getChildWidth();

		invalidate();
	}

	/**
	 * Only h, the horizontal scroll, is used; viewFlow must already be set through setViewFlow
	 * because it is read here without a null check.
	 */
	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		flowWidth = viewFlow.getChildWidth();

		if (!mSnap) {
			// fade in
			setVisibility(View.VISIBLE);
			resetTimer();

			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * Takes the exact size when given, otherwise the width the plates need, capped by the limit
	 * under AT_MOST.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Width of all plates plus the gaps between them
			int count = viewFlow != null ? viewFlow.getViewsCount() : 3;
			// count + 1 plate widths, since the active plate is two wide, plus count - 1 gaps;
			// with count 3, mWidth 30, spacing 4 and no padding that is 128.
			result = (int) (getPaddingLeft() + getPaddingRight() + mWidth * (count + 1) + spacing * (count - 1));
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}





	/**
	 * Without an exact size the height is the plate height plus vertical padding plus 1 pixel,
	 * truncated; mHeight 6 with no padding gives 7.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Plate height plus vertical padding
			result = (int) (mHeight + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Changes only the active plate's colour; its fill or stroke style stays as initColors set it.
	 */
	public void setFillColor(int color){
		mPaintActive.setColor(color);
		invalidate();
	}

	/**
	 * Changes the inactive plates' colour whether they are stroked or filled.
	 */
	public void setStrokeColor(int color){
		mPaintInactive.setColor(color);
		invalidate();
	}

	/**
	 * Clicks are ignored; the indicator reacts only to scroll and switch events.
	 */
	@Override
	public void onItemClick(int position) {
	}

	/**
	 * Counts ticks on a background thread until fadeOutTime is reached, then starts the fade-out
	 * on the main thread in onPostExecute.
	 */
	private class FadeTimer extends AsyncTask<Void, Void, Void> {
		private int timer = 0;
		/**
		 * Read by the outer resetTimer: while true the running task is reused, and once false a
		 * new FadeTimer must be created, because an AsyncTask runs only once.
		 */
		private boolean _run = true;

		public FadeTimer() {
		}

		/**
		 * Restarts the countdown of a running task; it is called only from the outer resetTimer,
		 * which holds the same lock the loop uses for its increments.
		 */
		public void resetTimer() {
			timer = 0;
		}

		@Override
		protected Void doInBackground(Void... params) {
			while (_run) {
				try {
					// Each tick sleeps at least one millisecond, so fadeOutTime 500 delays the
					// fade by at least 500 ms after the last reset.
					Thread.sleep(1);
					// Locks the outer view, the monitor the synchronized outer resetTimer also
					// holds, so a reset cannot interleave with an increment or the _run change.
					synchronized (RectFlowIndicator.this) {
						timer++;
						// An equality test is enough because timer starts at 0, grows by 1 per
						// tick and fadeOutTime is positive whenever this task runs.
						if (timer == fadeOutTime)
							_run = false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Loads the platform fade_out animation afresh for each fade and starts it on this
			// view.
			animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			animation.setAnimationListener(animationListener);
			startAnimation(animation);
		}

	}

	/**
	 * Does nothing when fadeOutTime is 0 or less, so the indicator then stays visible; otherwise
	 * it starts a new task if none is running or extends the running one.
	 */
	private synchronized void resetTimer() {
		if (fadeOutTime > 0) {
			if (timer == null || !timer._run) {
				timer = new FadeTimer();
				timer.execute();
			} else {
				timer.resetTimer();
			}

		}
	}

	@Override
	public void onAnimationStart(Animation view) {

	}

	/**
	 * Removes the view from layout after the fade; the next onSwitched in snap mode, or onScrolled
	 * otherwise, sets it visible again.
	 */
	@Override
	public void onAnimationEnd(Animation view) {
		setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation view) {

	}
}
