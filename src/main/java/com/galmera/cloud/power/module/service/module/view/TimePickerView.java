/*
 * Draws a horizontally pannable row of half-hour slots built from a RoomLeaseBean, shades slots
 * whose status is "1", and lets the user place, move and stretch a selection box over them.
 * setParameter fills mList and resizes the view; onDraw places every slot at the shared origin
 * mOffsetX + mOffsetX3 + mDetalX, and places the box at mOffsetX2 from that origin with width
 * mAreaWidth. onTouchEvent changes these offsets. On release it snaps the box to slot boundaries
 * and notifies the OnSelectListener. The public getters turn the box's pixel edges back into slot
 * indices to report its length, times and availability.
 */
package com.galmera.cloud.power.module.service.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.td.framework.utils.DateUtils;
import com.galmera.cloud.power.entity.bean.AlreserveHour;
import com.galmera.cloud.power.entity.bean.RoomLeaseBean;
import com.galmera.cloud.power.service.R;
import com.galmera.cloud.utils.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends View {

	/**
	 * Field initializers run after View's constructor, so getResources() is already usable here;
	 * DRAG_WIDTH is half the handle's hit zone, which onTouchEvent tests from right - DRAG_WIDTH
	 * to right + DRAG_WIDTH.
	 */
	private final int                DRAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.service_drag_width); //滚动条宽度
	private final int                TIME_DATE_WIDTH = getResources().getDimensionPixelSize(R.dimen.service_time_date_width); //时间显示条宽度
	private final int                HALF_HOUR_HEIGHT = getResources().getDimensionPixelSize(R.dimen.service_half_hour_height);
	/**
	 * Pixel width of one slot; every pixel-to-index conversion in this class divides by it.
	 */
	private final int                HALF_HOUR_WIDTH = getResources().getDimensionPixelSize(R.dimen.service_half_hour_width);
	private boolean                  has_select; //是否有选中框
	/**
	 * Pan distance of the gesture in progress, added to every x in onDraw and folded into mOffsetX
	 * on release.
	 */
	private float                    mDetalX = 0; //手指抬起后会判断距离是否要滑动的值
	private List<Meetings>           mList = new ArrayList<Meetings>(); //时间轴列表
	private float                    mMaxX; //所有时间之合的时间轴总长
	private float                    mOffsetX = 0; //外框偏移
	/**
	 * Left edge of the box measured from the timeline origin rather than the view, so panning
	 * moves the box with its slots.
	 */
	private float                    mOffsetX2 = 0; //滚动条偏移
	private float                    mOffsetX3 = 0; //滚动条偏移
	private float                    mScaleFactor = 1.f; //缩放比例
	private float                    mScrollX = 0; //滚动长度
	private float                    initTouchX; //点击初始位置
	private boolean                  mEnterprisArea; //点击外框
	private boolean                  mIsBeingDragged; //是否拖动滑块
	private boolean                  mTouchEventInArea; //触摸是否在选框内
	private State                    mState = State.NORMAL; //滚动状态
	private Rect                     mTempRect; //画框用
	/**
	 * Kept equal to max * HALF_HOUR_WIDTH except while unitHalfHour rounds a dragged width.
	 */
	private int                      mAreaWidth; //整块滑动区域（不含左右竖条）的宽度
	protected int                    screenHeight;
	protected int                    screenWidth;
	protected Paint                  paint1 = new Paint();
	protected Paint                  paint2 = new Paint();
	protected Paint                  paint3 = new Paint();
	protected Paint                  paint4 = new Paint();
	private float                    textSize;
	private float                    mTouchSlop;
	private Context                  mContext;
	/**
	 * Rebuilt on every onDraw, so tap tests use the slot positions of the last frame.
	 */
	private List<Rect>               colorRectList = new ArrayList<>();
	private OnSelectListener         mListener;
    /**
     * Number of slots the box spans; starts at 1 so an empty box is one slot wide.
     */
    private int max = 1;

	public TimePickerView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		textSize = DensityUtils.sp2px(context, 14);
		init();
	}

    private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Depends on mList, so init must run after the list is filled, as setParameter does.
        mMaxX = mList.size() * HALF_HOUR_WIDTH;
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mAreaWidth = max * HALF_HOUR_WIDTH;
		mTempRect = new Rect();
        paint1.setColor(getResources().getColor(R.color.service_list_line));
        paint1.setStrokeWidth(1);
        paint1.setStyle(Paint.Style.FILL);

        paint2.setColor(getResources().getColor(R.color.service_color_e9e9ef));
        paint2.setStrokeWidth(1);
        paint2.setStyle(Paint.Style.FILL);

        paint3.setColor(getResources().getColor(R.color.service_color_5A77FB));
        paint3.setStrokeWidth(1);
        paint3.setStyle(Paint.Style.FILL);

        paint4.setColor(getResources().getColor(R.color.color_0E1236));
        paint4.setTextSize(textSize);
        paint4.setStrokeWidth(1);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setAntiAlias(true);
    }
    
    public void setParameter(RoomLeaseBean  data){
        // Fills the list first so the following init computes mMaxX from the new slot count.
        getList(data);
        init();
        invalidate();
    }

    private void getList(RoomLeaseBean data) {
        // A null bean keeps the previous slots untouched.
        if(data==null)return;
        if(mList!=null)mList.clear();
        final List<AlreserveHour> list = data.getAlreserveHourList();
        for (int i = 0; i < list.size(); i++) {
            final Meetings meetings = new Meetings();
            final AlreserveHour alreserveHour = list.get(i);
            meetings.timeLong = alreserveHour.getTime();
            meetings.name = DateUtils.getTimeString(Long.valueOf(alreserveHour.getTime()),DateUtils.FORMAT_13);
            // Stored as text; "1" marks a slot as taken, which is shaded, blocks taps and fails
            // canSubmit.
            meetings.status = "" + alreserveHour.getCanUse();
            mList.add(meetings);
        }
    }
    
    @Override
	public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

		canvas.save();

		final Rect areaRect = getAreaRect();
		final Bitmap imgBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.service_scroll_move)).getBitmap();

		// Cleared before the loop because each frame re-adds rects at the current pan offset.
		colorRectList.clear();
		for (int i = 0; i < mList.size(); i++) {//画时间轴
			// Taken slots are filled only below the label band, from TIME_DATE_WIDTH to the
			// bottom.
			if (TextUtils.equals(mList.get(i).status,"1")) {
				canvas.drawRect(getColorRect(i), paint2);
				// The recorded rect starts at top 0, so a tap on the label band above a taken slot
				// is also caught.
				colorRectList.add(getColorFullRect(i));
			}
			// Only labels ending in "00" get a tick through the label band and, via
			// getShowFullTime, visible text.
			if (isFullTime(mList.get(i).name)) {
				canvas.drawLine(HALF_HOUR_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), 0, mOffsetX + mOffsetX3 + mDetalX + HALF_HOUR_WIDTH * i, TIME_DATE_WIDTH, paint1);
			}
			canvas.drawLine(HALF_HOUR_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), TIME_DATE_WIDTH, mOffsetX + mOffsetX3 + mDetalX + HALF_HOUR_WIDTH * i, HALF_HOUR_HEIGHT*2, paint1);
			canvas.drawLine(HALF_HOUR_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), TIME_DATE_WIDTH, mOffsetX + mOffsetX3 + mDetalX + HALF_HOUR_WIDTH + HALF_HOUR_WIDTH * i, TIME_DATE_WIDTH, paint1);
			canvas.drawLine(HALF_HOUR_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX),HALF_HOUR_HEIGHT +TIME_DATE_WIDTH + 1, mOffsetX + mOffsetX3 + mDetalX + HALF_HOUR_WIDTH * (i + 1), HALF_HOUR_HEIGHT +TIME_DATE_WIDTH + 1, paint1);
			// Half-hour labels come back empty from getShowFullTime, so text appears only on the
			// hour, 10 px right of the slot line.
			canvas.drawText(getShowFullTime(mList.get(i).name), mOffsetX + mOffsetX3 + mDetalX + 10 + HALF_HOUR_WIDTH * i, HALF_HOUR_HEIGHT / 2, paint4);
		}
		if (has_select) {
			//有选择时框
			canvas.drawRect(areaRect, paint3);//画滑框的框
			// Centres the handle bitmap on the box's right edge, half a slot height below the
			// label band.
			canvas.drawBitmap(imgBitmap,//画滑框右侧的拖动按钮
					areaRect.right - imgBitmap.getWidth()/2,
					TIME_DATE_WIDTH + HALF_HOUR_HEIGHT * 2/4 - imgBitmap.getHeight()/2,
					paint3
			);
		}
		canvas.restore();
	}

	/**
	 * 判断当前点在所有colorRect中
	 * @param x 当前x坐标
	 * @param y 当前y坐标
     */
	private boolean inTargetColorRect(float x, float y) {
		// Returns true on the first rect containing the point; coordinates are truncated to ints
		// first.
		boolean isIn = false;
		for (Rect rect : colorRectList) {
			isIn = rect.contains((int) x, (int) y);
			if (isIn) {
				break;
			}
		}
		return isIn;
	}

	/**
	 * 判断rect是否与某个colorRect相交
	 * @param rect timeRect
     */
	private boolean inTargetColorRect(Rect rect) {
		for (Rect colorRect :colorRectList) {
			if (colorRect.intersect(rect)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On ACTION_DOWN decides which of three gestures this is: move the box, stretch it by its
		// handle, or pan the timeline.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			//判断点击区域
			if (has_select) {
				final Rect areaRect = getAreaRect();
				// Shifts the box by the View's own scroll so it compares with the event's
				// view-local coordinates; this mutates the shared mTempRect, which the next
				// getAreaRect call overwrites.
				areaRect.offset(-getScrollX(), 0);
				mTouchEventInArea = areaRect.contains((int) event.getX(), (int) event.getY());
				//判断是否点击滑块
				areaRect.left = areaRect.right - DRAG_WIDTH;
				areaRect.right += DRAG_WIDTH;
				mIsBeingDragged = areaRect.contains((int) event.getX(), (int) event.getY());
			} else {
				mTouchEventInArea = false;
				mIsBeingDragged = false;
			}
		}

		//判断整体滑动
		if (!mTouchEventInArea && !mIsBeingDragged) {
			// Pan and tap handling, reached only when the gesture started outside both the box and
			// its handle.
			final int action = event.getActionMasked();
			switch (action) {
				case MotionEvent.ACTION_DOWN: {
					// Keeps a scrolling parent from stealing the horizontal drag.
					getParent().requestDisallowInterceptTouchEvent(true);
					initTouchX = (int) event.getX();
					mState = State.CLICK;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					getParent().requestDisallowInterceptTouchEvent(true);
					final float scrollX = event.getX() - initTouchX;
					// Movement within the touch slop still counts as a tap.
					if (Math.abs(scrollX) > mTouchSlop) {
						mState = State.MOVING;
						final int width = getWidth();
						boolean isCanMove = false;
						// Allows the origin only between 0 and -(mMaxX - width) at scale 1, e.g.
						// 48 slots of 100 px on a 1080 px view give -3720 to 0; past the bound
						// mDetalX keeps its last valid value.
						if (mOffsetX + mOffsetX3 + scrollX <= 0 && Math.abs(mOffsetX + mOffsetX3 + scrollX) / mScaleFactor <= (mMaxX * mScaleFactor - width)) {
							mDetalX = (int) scrollX;
							isCanMove = true;
						}
						if (isCanMove) {
							invalidate();
						}
					} else {
						mState = State.CLICK;
						break;
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					getParent().requestDisallowInterceptTouchEvent(false);
					if (mState == State.CLICK) {
						{
							// if click in the target colorRect, then just skip the process of this event.
							final float x = event.getX();
							final float y = event.getY();
							final boolean isIn = inTargetColorRect(x, y);
							if (isIn) {
								// A tap on a taken slot returns false at once, so no box is placed
								// and the lower switch does not run.
								return false;
							}
						}

						/**
						 * 选框起点相对时间轴的偏移
						 */
						mOffsetX2 = initTouchX - mOffsetX - mOffsetX3;
						mIsBeingDragged = false;
						mState = State.NORMAL;
                        // Places the box's left edge at the tap point, keeps its current slot
                        // count, then alignTimeLine2 floors it to a slot and clamps it.
                        max = getTime2();
                        mAreaWidth = max * HALF_HOUR_WIDTH;
                        alignTimeLine2();
                        has_select = true;
						if(mListener!=null)mListener.onClick();
                    } else {
						// Commits the pan so later frames keep the new origin.
						mOffsetX += mDetalX;
						mScrollX = mDetalX;
					}
					mState = State.NORMAL;
					mDetalX = 0;
					mScrollX = 0;
					break;
				}
			}
		}

		// Runs for every event after the block above, including the tap path, so a tap also
		// reaches unitHalfHour and alignTimeLine below.
		final int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:{
				initTouchX = (int) event.getX();
				break;
			}
			case MotionEvent.ACTION_MOVE:
				// Moves of a pan were handled above; only box or handle drags update mScrollX
				// here.
				if(!mIsBeingDragged && !mTouchEventInArea) {
					break;
				}
				final float scrollX = event.getX() - initTouchX;
				mState = State.MOVING;
				mScrollX = (int) scrollX;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A handle drag ends by rounding the stretched width; a box move commits the shift
				// into mOffsetX2; otherwise the unchanged width is just snapped.
				if (mIsBeingDragged) {
					unitHalfHour();
				} else if (mTouchEventInArea) {
					mOffsetX2 += mScrollX;
				} else {
					unitHalfHour();
				}
				mScrollX = 0;
				mIsBeingDragged = false;
				// Runs only after mScrollX is reset and mIsBeingDragged is cleared, so getAreaRect
				// inside it reads the committed position.
				alignTimeLine();
				mState = State.NORMAL;
				break;
		}
		return true;
	}

	private Rect getAreaRect() {
		// While the handle is dragged only the right edge follows mScrollX + mDetalX; otherwise
		// the whole box shifts by it.
		mTempRect.left = (int) (mOffsetX + mOffsetX2 + mOffsetX3 + (mIsBeingDragged ? 0 : mScrollX + mDetalX));
		mTempRect.top = TIME_DATE_WIDTH;
		mTempRect.right = mTempRect.left + mAreaWidth + (int) (mIsBeingDragged ? mScrollX + mDetalX : 0);
		// The box fills the view from the label band to the bottom. The same mTempRect is returned
		// each time, so callers must not keep it across another call.
		mTempRect.bottom = getMeasuredHeight();
		return mTempRect;
	}

	private Rect getColorFullRect(int position) {
		// Copies the slot rect and stretches it to the top so tap tests cover the label band too.
		final Rect rect = new Rect(getColorRect(position));
		rect.top = 0;
		return rect;
	}

	private Rect getColorRect(int position) {
		final Rect rect = new Rect();
		rect.left = (int) (mOffsetX + mOffsetX3 + mDetalX + HALF_HOUR_WIDTH * position);
		rect.top = TIME_DATE_WIDTH;
		rect.right = rect.left + HALF_HOUR_WIDTH;
		rect.bottom = getMeasuredHeight();
		return rect;
	}

	/**
	 * 调整位置到合适的距离
	 */
	private void alignTimeLine() {
		// Rounds the box start to the nearest slot: with a 100 px slot, 260 becomes 300 and 240
		// becomes 200; negative values round toward zero and are then clamped.
		int temp = (int) (mOffsetX2 % HALF_HOUR_WIDTH);
		if (temp > HALF_HOUR_WIDTH / 2) {//移到中线左侧时
			mOffsetX2 += (HALF_HOUR_WIDTH - temp);
		} else {
			mOffsetX2 -= temp;
		}
		//限制区域范围
		//向左限制
		if (getAreaRect().right - mOffsetX - mOffsetX3 - HALF_HOUR_WIDTH * mList.size() > 0) {
			// Pulls an overflowing box back inside the timeline: 10 slots of 100 px, start 900 and
			// width 200 end at 1100, so start drops to 800.
			mOffsetX2 -= (getAreaRect().right - mOffsetX - mOffsetX3 - HALF_HOUR_WIDTH * mList.size());
		}
		//向右限制
		if (getAreaRect().left < mOffsetX + mOffsetX3) {
			mOffsetX2 -= (getAreaRect().left - mOffsetX - mOffsetX3);
		}
        // Recomputes the slot count from the snapped edges and rebuilds the width from it.
        max = getTime2();
        mAreaWidth = max * HALF_HOUR_WIDTH;
        invalidate();
		if(mListener!=null)mListener.onSelect();
	}

	private void alignTimeLine2(){
		// Truncates rather than rounds, so a tap anywhere inside a slot starts the box at that
		// slot.
		int temp = (int) (mOffsetX2 % HALF_HOUR_WIDTH);
		mOffsetX2 -= temp;
		//限制区域范围
		//向左限制
		if (getAreaRect().right - mOffsetX - mOffsetX3 - HALF_HOUR_WIDTH * mList.size() > 0) {
			mOffsetX2 -= (getAreaRect().right - mOffsetX - mOffsetX3 - HALF_HOUR_WIDTH * mList.size());
		}
		//向右限制
		if (getAreaRect().left < mOffsetX + mOffsetX3) {
			mOffsetX2 -= (getAreaRect().left - mOffsetX - mOffsetX3);
		}
		invalidate();
		if(mListener!=null)mListener.onSelect();
	}

	/**
	 * 将选框宽度对齐到半小时单位
	 */
	private void unitHalfHour() {
		// Rounds the dragged width to whole slots with a minimum of one: with 100 px slots 200 +
		// 70 gives 300, 200 - 170 gives 30 and then 100.
		int areaWidth = (int) (mAreaWidth + mScrollX);
		int temp = areaWidth % HALF_HOUR_WIDTH;
		if (temp > HALF_HOUR_WIDTH / 2) {//移到中线左侧时
			areaWidth = areaWidth + (HALF_HOUR_WIDTH - temp);
		} else {//移到中线右侧时
			areaWidth = areaWidth - temp;
			if (areaWidth <= 0) {
				areaWidth = HALF_HOUR_WIDTH;
			}
		}
		mAreaWidth = areaWidth;
	}

	/**
	 * 清除选框
	 */
	public void cleanSelect() {
		// Resets the width to one slot so the next tap creates a single-slot box.
		has_select = false;
		max = 1;
        mAreaWidth = max * HALF_HOUR_WIDTH;
        invalidate();
	}

	private enum State {
        CLICK, MOVING, NORMAL
    }

	public interface OnSelectListener {
        void onSelect();
		void onClick();
    }
    
    public void setOnSelectListener(OnSelectListener listener) {
    	mListener = listener;
    }


	/**
     * 获取正整点（00：00）的整点，用以显示
     * @param string 时间文本
     */
	private String getShowFullTime(String string) {
		if (isFullTime(string)) {
			return string;
		} else {
			return "";
		}
    }

    /**
     * 判断整点（00：00）
     * @param string 时间文本
     */
	private boolean isFullTime(String string) {
		if (string.endsWith("00")) {
			return true;
		} else {
			return false;
		}
    }

	/**
     * 用以判断选择了几个半小时
     * */
    public int getTime2 (){
        if(mList == null || mList.isEmpty())return 0;
        // Floors both edges to slot indices: start 150 px and width 200 px with 100 px slots give
        // 3 - 1 = 2.
        int start = (int) ((getAreaRect().left - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
        int end = (int) ((getAreaRect().right - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
        return end - start ;
    }

	/**
	 * 判断点击的所在的区域是否可用
     */
	public boolean isSelectable() {
		// Sets has_select whichever way the start slot's status falls.
		int start = (int) ((getAreaRect().left - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
		final Meetings meetings = mList.get(start);
		if (meetings != null && TextUtils.equals(meetings.status, "1")) {
			has_select = true;
			return false;
		} else {
			has_select = true;
			return true;
		}
	}

	public String getNewTime(){
		if( mList == null || mList.isEmpty() ) {
			return "";
		}
		String time = "";
		int start = (int) ((getAreaRect().left - mOffsetX - mOffsetX3 ) / HALF_HOUR_WIDTH );
		int end = (int) ((getAreaRect().right - mOffsetX - mOffsetX3 ) / HALF_HOUR_WIDTH );
		// Converts the slot count to hours: 4 slots give "2", 3 give "1.5".
		if((end - start) % 2 == 0) {
			time = time + (end - start) / 2 ;
		} else {
			time = time + (end - start) / 2 + ".5";
		}
		return time;
	}

    
    /**
     * 调整选择框的长度
     * @param fag 调整方向，0为加长，1为缩短
     */
    public void refresh(int fag){
        // Starts from the box's current slot count; fag values other than 0 and 1 leave it
        // unchanged before clamping.
        max = getTime2();
        switch (fag) {
            case 0://加长
                max++;
                break;
            case 1://缩短
                max--;
                break;
        }
        if (max <= 0)max =1;//限制选框最小长度为1个半小时
        //limit selected area
        if (max >= mList.size() - (getAreaRect().left - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH) {//选择框的右边界超过了list总长度
            // Caps the count at the slots left after the box start, e.g. 10 slots with the start
            // at index 7 allow at most 3.
            max = (int) ((mList.size() - (getAreaRect().left - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH));
        }
		mAreaWidth = max * HALF_HOUR_WIDTH;
		invalidate();
    }

	/**
	 * 判断是否可提交，选中区域内的时间段都可用才满足条件
     */
	public boolean canSubmit() {
		// Every slot in [start, end) must have a status other than "1".
		int start = (int) ((getAreaRect().left - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
		int end = (int) ((getAreaRect().right - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
		for (int i = start; i < end; i++) {
			if (mList == null || mList.isEmpty()) {
				return false;
			} else if (TextUtils.equals(mList.get(i).status, "1")) {
				return false;
			}
		}
		return true;
	}

    /**
     * 判断时候有被选中的区域
     */
    public boolean isHas_select() {
        return has_select;
    }

	public String getTime3() {
		if( mList == null || mList.isEmpty() ) {
			return "";
		}
		int start = (int) ((getAreaRect().left - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
		int end = (int) ((getAreaRect().right - mOffsetX - mOffsetX3) / HALF_HOUR_WIDTH);
		try {
			// Returns the start slot's timeLong and the last slot's timeLong plus 30 minutes in
			// milliseconds; an index outside the list falls through to "".
			return mList.get(start).timeLong + "-" + (mList.get(end - 1).timeLong + 30 * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
    
	/**
	 * 时间线所有时间点的数据实体类
	 */
	public class Meetings{
		/**
		 * Text label drawn on the timeline; getTime also parses it as "HH:mm".
		 */
		public String  name;
		String status;
		public Long timeLong;
	}

	public String getTime() {
		if( mList == null || mList.isEmpty() ) {
			return "";
		}
		int start = (int) ((getAreaRect().left - mOffsetX - mOffsetX3 ) / HALF_HOUR_WIDTH);
		int end = (int) ((getAreaRect().right - mOffsetX - mOffsetX3 ) / HALF_HOUR_WIDTH);
		try {
			// Joins the first slot's label with the last slot's label advanced by half an hour,
			// giving the box's end time.
			return mList.get(start).name + "-" + getShowTime(mList.get(end - 1).name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String getShowTime(String time) {
    	// Adds 30 minutes in milliseconds to the parsed time and formats the sum with the "HH:mm"
    	// pattern.
    	long longTime = dateToTimeStamp(time) + 30 * 60 * 1000;
    	return DateUtils.getTimeString(Long.valueOf(longTime), "HH:mm");
	}


	private long dateToTimeStamp(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("HH:mm", Locale.CHINA);
		long timeStamp = 0;
		try {
			// Text that does not parse as "HH:mm" leaves the timestamp at 0.
			timeStamp = sdr.parse(time).getTime();
		} catch (ParseException e) {
		}
		return timeStamp;

	}
}
