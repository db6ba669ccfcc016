/*
 * Draws a horizontal strip of equal-width cells, one per text in dateTextList, with the text in an
 * upper zone and a selectable band below centerLineY that is cut into singleAreaAverage sub-units,
 * parts of which can be blocked out. measureAgain turns the texts, widths and blocked fractions
 * into rect caches (positionArray, allOptionalAreaRectList, allUnOptionalAreaRectArray), which
 * onDraw and the touch handlers read. While a gesture edits the selection it lives in
 * optionalAreaRect, and tempOptionalAreaRect holds the last committed copy, used as the resize
 * base and restored on cancel. Each gesture goes through a State, and on lift the matching handler
 * snaps or trims the selection, commits it and reports it through onNotifyListener.
 */
package com.galmera.cloud.power.module.service.module.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmera.cloud.power.service.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DatePickerView extends View {

    /**
     * Values for setDateTextGravity, read in drawDateText; the left and right cases keep
     * dateTextMargin from the cell edge, while the centre case ignores it.
     */
    public static final int DATE_TEXT_LEFT = 0x00;
    public static final int DATE_TEXT_CENTER = 0x01;
    public static final int DATE_TEXT_RIGHT = 0x02;

    /**
     * Held to reach resources and display metrics in the unit converters and in initAttr.
     */
    private Context context;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {

    }

    /**
     * Gesture state set on ACTION_DOWN and read on MOVE and UP. A MOVE in any state other than
     * SELECTED or DRAG resets it to NORMAL, so a tap that starts moving is not committed as a
     * click.
     */
    private enum State {
        //单次点击状态
        CLICK,
        //选中状态
        SELECTED,
        //拖动逻辑处理
        DRAG,
        //初始状态
        NORMAL
    }

    /**单个区域的宽度**/
    private float singleAreaWidth ;
    /**单个区域的平分宽度**/
    private int  singleAreaAverage = 1;

    /**整个区域的宽度**/
    private float wholeAreaWidth;
    /** 起始的位置x**/
    private float startX;
    /** 起始的位置y**/
    private float startY;
    /**权重 确定y轴的值 ：默认值为50%**/
    private float dateTextHeightWeight = 0.5f;
    /**
     * *_*******************************
     * *image image *   *   *   *   *
     * *___________*___*___*___*___*
     * */
    private float centerLineY;
    /**
     * Bottom edge of the band, equal to startY plus the padded content height; with centerLineY it
     * bounds every optional, blocked and selection rect.
     */
    private float bottomLineY;
    /**画笔**/
    private Paint paintLine;
    private Paint paintIcon;
    private Paint paintDateText;
    /**
     * Fill for the current selection, drawn last in onDraw so it covers lines, texts and blocked
     * areas.
     */
    private Paint paintOptionalArea;
    /**
     * Fill for the blocked parts, drawn per cell only when that cell has an entry in
     * singleUnOptionalAreaSpar.
     */
    private Paint paintUnOptionalArea;

    /**日期的text**/
    private List<String> dateTextList = new ArrayList<>();
    /**默认时候需要绘制前后的线**/
    private boolean needOutVerticalLine = true;
    /**滑块icon**/
    private Bitmap dragIcon;
    /**滑块icon的半径**/
    private float dragIconRadius = 5;
    /**
     * Hit zone for the resize handle, refreshed in drawOptionalAreaRect each time a selection is
     * drawn. It is four icon radii wide, centred on the selection's right edge, and spans the
     * band, so ACTION_DOWN relies on the last drawn frame.
     */
    private RectF dragIconRectF = new RectF();

    /** 收集好的每一个子元素的位置信息**/
    private SparseArray<RectF> positionArray = new SparseArray<>();
    /**
     * Blocked rect of each cell that has an entry, keyed by cell index; used to trim selections
     * and to veto moves.
     */
    private SparseArray<RectF> allUnOptionalAreaRectArray = new SparseArray<>();

    /** 按下时的x坐标**/
    private float initTouchX;

    /**大概计算，适用于点击选择区间**/
    private List<RectF> allOptionalAreaRectList = new ArrayList<>();
    private State state = State.NORMAL;
    /**临时存储被选中的区域**/
    private RectF tempOptionalAreaRect = new RectF(0,0,0,0);
    /**当前选中的区间**/
    private RectF optionalAreaRect = new RectF();
    /**存储UnOptional的点**/
    private SparseArray<Pair<Float, Float>> singleUnOptionalAreaSpar = new SparseArray<>();
    /**判定为滑动的最小距离**/
    private float mTouchSlop;

    /**
     * Receives the selection after each commit; when null, notifySelectedState returns at once.
     */
    private onNotifyListener listener;
    public interface onNotifyListener{
        /**
         * As notifySelectedState fills them: the text and index of the cell holding the
         * selection's left edge, the 1-based sub-unit where it starts, how many whole sub-units it
         * spans, singleAreaAverage, and the view's own optionalAreaRect instance, which later
         * gestures keep changing.
         */
        void onNotify(String selectedText,int selectedAreaIndex,int y,int unitCount,int areaAverage, RectF select);
    }

    /**文字的对齐方式**/
    private int dateTextGravity;
    /**
     * Gap in px between a cell edge and left- or right-aligned text.
     */
    private float dateTextMargin;

    /**
     * init must run before initAttr because the attribute setters write colours, widths and sizes
     * into the paints that init creates.
     */
    public DatePickerView(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.context = context;
        init();
        initAttr(attrs);
    }

    public DatePickerView(Context context){
        this(context,null);
    }

    public DatePickerView(Context context,@Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    private void init(){
        paintLine = initPaint();
        paintIcon  = initPaint();
        paintDateText = initPaint();
        paintOptionalArea = initPaint();
        paintUnOptionalArea = initPaint();
    }

    @SuppressLint("ResourceType")
    private void initAttr(AttributeSet attrs){
        // Dimension attributes come back in px and are turned into dp here, because the setters
        // take dp and convert back to px, so a default of dp2px(88) ends as 88 dp in px. The text
        // size is the exception: it goes to the paint as px, with a default of 10 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DatePickerViewAttr);
        setSingleAreaWidth(px2dp(typedArray.getDimension(R.styleable.DatePickerViewAttr_single_area_width,dp2px(88))));
        setSingleAreaAverage(typedArray.getInt(R.styleable.DatePickerViewAttr_single_area_average,1));
        setDateTexHeightWeight(typedArray.getFloat(R.styleable.DatePickerViewAttr_date_text_height_weight,0.5f));
        setLineWidth(px2dp(typedArray.getDimension(R.styleable.DatePickerViewAttr_line_width,dp2px(1))));
        setLineColor(typedArray.getColor(R.styleable.DatePickerViewAttr_line_color, Color.DKGRAY));
        setNeedOutVerticalLine(typedArray.getBoolean(R.styleable.DatePickerViewAttr_need_out_vertical_line,true));
        setDateTextColor(typedArray.getColor(R.styleable.DatePickerViewAttr_date_text_color,Color.BLACK));
        setDateTextSize(typedArray.getDimension(R.styleable.DatePickerViewAttr_date_text_size,10));
        setDateTextMargin(px2dp(typedArray.getDimension(R.styleable.DatePickerViewAttr_date_text_margin,dp2px(2))));
        setOptionalAreaColor(typedArray.getColor(R.styleable.DatePickerViewAttr_optional_area_color,Color.BLUE));
        setUnOptionalAreaColor(typedArray.getColor(R.styleable.DatePickerViewAttr_un_optional_area_color,Color.LTGRAY));
        setDragIcon(typedArray.getResourceId(R.styleable.DatePickerViewAttr_drag_icon, R.mipmap.service_scroll_move));
        setDragIconRadius(px2dp(typedArray.getDimension(R.styleable.DatePickerViewAttr_drag_icon_radius,dp2px(5))));
        // 0 is DATE_TEXT_LEFT.
        setDateTextGravity(typedArray.getInt(R.styleable.DatePickerViewAttr_date_text_gravity, 0));
        typedArray.recycle();
    }

    /**
     * Every paint fills and filters bitmaps; the stroke width of 1 only remains where no later
     * setter changes it, as setLineWidth overrides it for paintLine.
     */
    private Paint initPaint(){
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        return paint;
    }

    private float dp2px(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }

    private float px2dp(float px){
        return px / context.getResources().getDisplayMetrics().density;
    }

    private float sp2px(float sp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,context.getResources().getDisplayMetrics());
    }


    /** 设置单元的宽度**/
    public void setSingleAreaWidth(float singleAreaWidth) {
        // Stored in px; every cell, sub-unit and rect position is a multiple of it, so a new width
        // takes effect only when measureAgain rebuilds the caches on the next setData or measure
        // pass.
        this.singleAreaWidth = dp2px(singleAreaWidth);
    }

    /** 设置单元的平分宽度**/
    public void setSingleAreaAverage(@IntRange(from = 1)int singleAreaAverage) {
        // Number of sub-units per cell; singleAreaWidth divided by it is the step used for
        // tapping, resizing, snapping and unit counts. The @IntRange is only a lint check.
        this.singleAreaAverage = singleAreaAverage;
    }

    /** 设置x轴 y轴的百分比**/
    public void setDateTexHeightWeight(@FloatRange(from = 0,to = 1)float dateTexHeightWeight) {
        // measureAgain places centerLineY at this share of the padded height from the top; values
        // above 1 put it on the bottom line, leaving no band.
        this.dateTextHeightWeight = dateTexHeightWeight;
    }

    /** 设置线宽**/
    public void setLineWidth(float lineWidth){
        paintLine.setStrokeWidth(dp2px(lineWidth));
    }

    /** 设置线颜色**/
    public void setLineColor(@ColorInt int colorInt){
        paintLine.setColor(colorInt);
    }

    /**
     * When false, the first cell's left line and the trailing right line are skipped in onDraw;
     * the borders between cells are still drawn.
     */
    public void setNeedOutVerticalLine(boolean needOutVerticalLine) {
        this.needOutVerticalLine = needOutVerticalLine;
    }

    /** 设置文字颜色**/
    public void setDateTextColor(@ColorInt int colorInt){
        paintDateText.setColor(colorInt);
    }
    /** 设置文字大小**/
    public void setDateTextSize(float size){
        // Taken as px with no conversion, unlike the other size setters.
        paintDateText.setTextSize(size);
    }


    public void setDateTextMargin(float dateTextMargin) {
        // Takes dp and stores px.
        this.dateTextMargin = dp2px(dateTextMargin);
    }

    public void setOptionalAreaColor(@ColorInt int color){
        paintOptionalArea.setColor(color);
    }

    public void setUnOptionalAreaColor(@ColorInt int color){
        paintUnOptionalArea.setColor(color);
    }

    public void setDragIcon( @DrawableRes int drawable){
        // Decodes the resource into the bitmap that drawOptionalAreaRect scales into the icon
        // square.
        setDragIcon(BitmapFactory.decodeResource(context.getResources(),drawable));
    }

    public void setDragIcon( Bitmap bitmap){
        dragIcon = bitmap;
    }

    private void setDragIconRadius(float dragIconRadius){
        // Takes dp and stores px; the icon is drawn as a square with sides of twice this value.
        this.dragIconRadius = dp2px(dragIconRadius);
    }

    public void setDateTextGravity(int dateTextGravity) {
        this.dateTextGravity = dateTextGravity;
    }


    /**
     * 设置数据
     * @param dateTextList
     * @param singleUnOptionalAreaSpar 可不设置
     */
    public synchronized void setData(@NonNull List<String> dateTextList, @Nullable SparseArray<Pair<Float,Float>> singleUnOptionalAreaSpar,@Nullable RectF optionalAreaRect){
        // Replaces the texts and blocked fractions and, when a non-empty rect is passed, sets both
        // the live and committed selection to it; otherwise the current selection stays. The
        // passed SparseArray is kept by reference. Each pair holds the start and end of the
        // blocked part as fractions 0..1 of the cell width and must touch a cell edge, or
        // measureAgain throws.
        this.dateTextList.clear();
        // A fresh empty map is set first so that a null argument clears the blocked areas of the
        // previous data.
        this.singleUnOptionalAreaSpar = new SparseArray<>();
        this.dateTextList.addAll(dateTextList);
        if (singleUnOptionalAreaSpar != null) {
            this.singleUnOptionalAreaSpar = singleUnOptionalAreaSpar;
        }
        if (optionalAreaRect != null && !optionalAreaRect.isEmpty()) {
            this.optionalAreaRect.set(optionalAreaRect);
            tempOptionalAreaRect.set(optionalAreaRect);
        }

        // Rebuilds the caches with the current measured height; measureAgain requests a layout, so
        // onMeasure rebuilds them again with the height of the new pass.
        measureAgain();
        invalidate();
    }

    /** 清除选择**/
    public void clearSelect(){
        // Empties both the live and committed selection, so drawOptionalAreaRect draws nothing and
        // the next tap starts a fresh one-unit selection instead of shifting an old one.
        tempOptionalAreaRect.set(0,0,0,0);
        optionalAreaRect.set(tempOptionalAreaRect);
    }

    public void notifyAgain(){
        // Reports the current selection again without changing it.
        notifySelectedState();
    }

    /** 设置回调监听**/
    public void setNotifyListener(@Nullable onNotifyListener listener) {
        this.listener = listener;
    }

    /** 获取最大的左侧 也就是最大有效距离**/
    public float getMaximumDistance(){
        // Right edge of the last optional rect, which is collected last and so lies furthest
        // right; with no optional rects it falls back to the measured width.
        return allOptionalAreaRectList.size() > 0 ? allOptionalAreaRectList.get(allOptionalAreaRectList.size() - 1).right : getMeasuredWidth();
    }

    /** 获取最近有效距离**/
    public float getNearestOptionalDistance(){
        // Left edge of the first optional rect in collection order, that is the first selectable
        // spot in the leftmost cell that has one.
        return allOptionalAreaRectList.size() > 0 ? allOptionalAreaRectList.get(0).left : getMaximumDistance();
    }

    /** 获取最近选择的距离**/
    public float getNearestSelectedDistance() {
        // Negative lefts are reported as 0.
        return optionalAreaRect.left > 0 ? optionalAreaRect.left : 0;
    }

    /** 选中区域右侧增加一个单位**/
    public void append(){
        // One sub-unit: with 88 px cells and 4 sub-units the right edge moves by 22 px.
        appendOrReduce((singleAreaWidth * 1.0f / singleAreaAverage) * 1.0f);
    }

    /** 选中区域右侧减少一个单位**/
    public void reduce(){
        appendOrReduce((singleAreaWidth * 1.0f / singleAreaAverage) * -1.0f);
    }

    private void appendOrReduce(float delta){
        // Works on the right edge only; the left edge does not move here.
        delta = optionalAreaRect.right + delta;
        // A reduce that would reach or pass the left edge leaves one sub-unit: a selection at
        // 44..66 with 22 px units reduces to 44 + 22 = 66, so it stays as it was.
        if (delta <= optionalAreaRect.left) {
            delta = optionalAreaRect.left + singleAreaWidth * 1.0f / singleAreaAverage;
        }
        // Clamps the right edge to the end of the last cell.
        if (delta >= startX + wholeAreaWidth) {
            delta = startX + wholeAreaWidth;
        }
        optionalAreaRect.set(optionalAreaRect.left, optionalAreaRect.top, delta, optionalAreaRect.bottom);
        // RectF.intersect overwrites the rect with the overlap when it returns true, so this copy
        // keeps the edges to rebuild from.
        RectF tempRect = new RectF(optionalAreaRect);
        for (int i = 0; i < allUnOptionalAreaRectArray.size(); ++i) {
            RectF rectF = allUnOptionalAreaRectArray.valueAt(i);
            // The first blocked rect hit cuts the selection at that rect's left edge: 100..200
            // against a block at 150..180 gives 100..150.
            if (optionalAreaRect.intersect(rectF)) {
                optionalAreaRect.set(tempRect.left, tempRect.top, rectF.left, tempRect.bottom);
                break;
            }
        }
        // Commits the result so the next resize or cancel starts from it.
        tempOptionalAreaRect.set(optionalAreaRect);
        invalidate();
        notifySelectedState();
    }

    private void clearRectList(){
        positionArray.clear();
        allOptionalAreaRectList.clear();
        allUnOptionalAreaRectArray.clear();
    }

    private void collectPosition(int index){
        // Full-height cell rect from startY to bottomLineY; notifySelectedState uses these to find
        // which cell holds the selection's left edge.
        float left =  startX + index * singleAreaWidth;
        positionArray.put(index,new RectF(left,startY, left + singleAreaWidth, bottomLineY));
    }

    private void collectRect(int index){
        // Blocked cell: the blocked rect goes into allUnOptionalAreaRectArray, and the remaining
        // side, if any, becomes one optional rect rather than sub-units.
        Pair<Float,Float> unOptionalArea = singleUnOptionalAreaSpar.get(index);
        if (unOptionalArea != null) {
            Pair<Float,Float> unOptionalAreaReal = getUnOptionalAreaPoint(index,unOptionalArea);
            allUnOptionalAreaRectArray.put(index,new RectF(unOptionalAreaReal.first,centerLineY,unOptionalAreaReal.second,bottomLineY));
            // A block starting after 0 leaves a free part from the cell's left edge up to the
            // block; a block ending before 1 leaves one from the block to the cell's right edge.
            if (unOptionalArea.first > 0) {
                collectRect(startX + index * singleAreaWidth, unOptionalAreaReal.first);
            }
            if (unOptionalArea.second < 1) {
                collectRect(unOptionalAreaReal.second, startX + index * singleAreaWidth + singleAreaWidth);
            }
        } else {
            // Free cell: split into singleAreaAverage equal optional rects, so 88 px and 4 give
            // 0..22, 22..44, 44..66 and 66..88 from the cell's left edge.
            float perWidth = singleAreaWidth / singleAreaAverage * 1.0f;
            for (int i = 0; i < singleAreaAverage; ++i) {
                collectRect(startX + index * singleAreaWidth + perWidth * i,startX + index * singleAreaWidth + perWidth * i + perWidth);
            }
        }

    }

    //refactor the data.循环前 检测数值范围是否正确.
    private Pair<Float,Float> getUnOptionalAreaPoint(int index,@NonNull Pair<Float,Float> unOptionalArea){
        // Fractions outside 0..1 fall back to the cell edge: the start to 0 and the end to 1.
        float left = unOptionalArea.first > 1 || unOptionalArea.first < 0 ? 0 : unOptionalArea.first;
        float right = unOptionalArea.second > 1 || unOptionalArea.second < 0 ? 1 : unOptionalArea.second;
        if (left > right) {
            throw new RuntimeException("the bad area!!! The first value must smaller than the second value !!");
        }
        // Only blocks touching a cell edge are accepted, such as (0, 0.3) or (0.5, 1); (0.2, 0.7)
        // throws, as does an end before the start, which leaves measureAgain with its caches only
        // partly rebuilt.
        if (left > 0 && right < 1) {
            throw new RuntimeException("the bad area!!! The values must from 0 to n or from n to 1 !!");
        }
        // Converts fractions to px: with startX 10, 100 px cells, index 2 and (0.5, 1), x is 210,
        // leftX 260 and rightX 100 * 0.5 + 260 = 310.
        float x = startX + index * singleAreaWidth;
        float leftX = x + singleAreaWidth * left;
        float rightX = singleAreaWidth * (right - left) + leftX;
        return new Pair<>(leftX,rightX);
    }

    private void collectRect(float left,float right){
        // Optional rects cover only the band, from centerLineY to bottomLineY, and are appended in
        // cell order.
        allOptionalAreaRectList.add(new RectF(left, centerLineY, right, bottomLineY));
    }

    /**
     * Derives all geometry from the padded measured height and the texts, then rebuilds every rect
     * cache in cell order. It runs from setData and from each onMeasure, and requests a new layout
     * at the end so the width follows the text count.
     */
    private void measureAgain(){
        // init.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // real work.
        float measureHeight = getMeasuredHeight()  - getPaddingTop() - getPaddingBottom();
        // The width comes from the content: 7 texts in 88 px cells make 616 px.
        wholeAreaWidth = dateTextList.size() * singleAreaWidth;
        startX = getPaddingLeft();
        startY = getPaddingTop();
        // With weight 0.5, a top padding of 10 and 100 px of padded height, centerLineY is 60 and
        // bottomLineY is 110.
        centerLineY = dateTextHeightWeight > 1 ? startY + measureHeight : dateTextHeightWeight * measureHeight  + startY;
        bottomLineY = startY + measureHeight;

        // The caches are cleared and refilled together, so their indices and ordering stay in step
        // with dateTextList.
        clearRectList();
        for (int i = 0; i < dateTextList.size(); i++) {
            collectRect(i);
            collectPosition(i);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Height follows the size in the spec; the width ignores the spec and is the total cell
        // width set by measureAgain.
        measureAgain();
        setMeasuredDimension((int)wholeAreaWidth,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Per cell the order is border, text, blocked area, then sub-unit dividers; the selection
        // is drawn after the loop so it lies on top.
        int index = 0;
        for (index = 0; index < dateTextList.size(); ++index) {
            if (needOutVerticalLine) {
                drawOutVerticalLine(index,canvas);
            } else {
                // Without outer lines only the borders between cells are drawn.
                if (index >= 1){
                    drawOutVerticalLine(index,canvas);
                }
            }
            drawDateText(index,canvas);
            drawUnOptionalAreaRect(index,canvas);
            drawIntVerticalLine(index,canvas);
        }
        // index equals the text count here, so this draws the right edge of the last cell.
        if (needOutVerticalLine){
            drawOutVerticalLine(index,canvas);
        }
        drawHorizontalLine(canvas);
        drawOptionalAreaRect(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initTouchX = event.getX();
                final float initTouchY = event.getY();
                // A press on the handle zone starts a resize with the committed rect as its base.
                // Only the x coordinate decides it, since the selection's centre y lies inside the
                // zone's vertical span.
                if (!optionalAreaRect.isEmpty() && dragIconRectF.contains(event.getX(), optionalAreaRect.centerY())) {
                    state = State.DRAG;
                    tempOptionalAreaRect.set(optionalAreaRect);
                } else if (!optionalAreaRect.contains(initTouchX, initTouchY)) {
                    //如果当前区域不包含这个点, 那么 ....
                    Pair<Boolean,RectF> result = inAllOptionalAreaRect(initTouchX, initTouchY);
                    // A press on a free part outside the selection either moves the existing
                    // selection there, keeping its width, or, with no selection, selects that
                    // part. A press on a blocked spot or outside the band leaves the state as it
                    // was.
                    if (result.first) {
                        if (!(optionalAreaRect.isEmpty() || tempOptionalAreaRect.isEmpty())) {
                            //计算差值
                            float delta = (result.second.left - tempOptionalAreaRect.left);
                            // With committed 100..140 and a tap on the part starting at 200, delta
                            // is 100 and the selection becomes 200..240; blocked areas are only
                            // checked on lift.
                            optionalAreaRect.set(tempOptionalAreaRect.left + delta, tempOptionalAreaRect.top, tempOptionalAreaRect.right + delta, tempOptionalAreaRect.bottom);
                        } else {
                            optionalAreaRect.set(result.second);
                        }
                        state = State.CLICK;
                    }
                } else {
                    // A press inside the selection starts a move.
                    state = State.SELECTED;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == State.SELECTED || state == State.DRAG) {
                    switch (state) {
                        case SELECTED:
                            final float delta = event.getX() - initTouchX;
                            // initTouchX is reset after each applied step, so the move follows the
                            // finger in steps larger than the touch slop.
                            if (Math.abs(delta) > mTouchSlop) {
                                // The step is applied only if neither new edge, taken at the
                                // band's centre line, falls inside a blocked rect; otherwise the
                                // selection is snapped and committed where it is and the move
                                // ends.
                                if (outAllUnOptionalAreaRect(
                                        new Pair<>(optionalAreaRect.right + delta, optionalAreaRect.centerY()),
                                        new Pair<>(optionalAreaRect.left + delta, optionalAreaRect.centerY())
                                     )
                                   )
                                {
                                    optionalAreaRect.offset(delta, 0);
                                    initTouchX = event.getX();
                                    invalidate();
                                } else {
                                    selectedUpHandler();
                                    state = State.NORMAL;
                                }
                            }
                            break;
                        case DRAG:
                            float delta1 = event.getX() - initTouchX;
                            // Unlike the move, the resize measures from the press point and the
                            // committed rect, so right is the committed right edge plus the total
                            // finger travel.
                            final float right = delta1 + tempOptionalAreaRect.right;
                            if (outAllUnOptionalAreaRect(new Pair<>(right, optionalAreaRect.centerY()))) {
                                // Dragging back to or past the left edge leaves one sub-unit and
                                // ends the resize, so the lift does not run dragUpHandler.
                                if (tempOptionalAreaRect.left >= right) {
                                    optionalAreaRect.set(tempOptionalAreaRect.left, tempOptionalAreaRect.top,
                                            tempOptionalAreaRect.left + singleAreaWidth * 1.0f / singleAreaAverage, tempOptionalAreaRect.bottom);
                                    state = State.NORMAL;
                                } else {
                                    optionalAreaRect.set(tempOptionalAreaRect.left, tempOptionalAreaRect.top, right, tempOptionalAreaRect.bottom);
                                }
                                invalidate();
                            } else {
                                // Reaching a blocked rect ends the resize by snapping and
                                // committing.
                                dragUpHandler();
                                state = State.NORMAL;
                            }
                            break;

                    }
                } else {
                    // Moves in CLICK or NORMAL state drop the gesture and let the parent intercept
                    // again, so a tap that turns into a move is not committed.
                    state = State.NORMAL;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == State.CLICK) {
                    clickUpHandler();
                } else if (state == State.DRAG){
                    dragUpHandler();
                } else if (state == State.SELECTED) {
                    selectedUpHandler();
                }
                state = State.NORMAL;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel restores the last committed selection.
                optionalAreaRect.set(tempOptionalAreaRect);
                invalidate();
                state = State.NORMAL;
                break;
        }
        // Except for the early return above, handling ends by keeping the parent from intercepting
        // the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }


    /**
     * Commits a tap: pulls the selection back inside the strip, cuts it at the first blocked rect,
     * then stores and reports it.
     */
    private void clickUpHandler(){
        boundaryReset();
        autoRectSize();
        invalidate();
        tempOptionalAreaRect.set(optionalAreaRect);
        notifySelectedState();
    }

    /**
     * Snaps the resized right edge to the sub-unit under it, tested on the band's top line. If
     * that edge is not over a free part, nothing is snapped, stored or reported.
     */
    private void dragUpHandler(){
        Pair<Boolean,RectF> result = inAllOptionalAreaRect(optionalAreaRect.right, optionalAreaRect.top);
        if (result.first) {
            // Past half a sub-unit the edge moves to that part's right end: with 22 px parts, an
            // edge at 60 inside 44..66 is 16 in, more than 11, so it goes to 66; at 50 it is 6 in.
            if (optionalAreaRect.right - result.second.left > singleAreaWidth / (singleAreaAverage * 1.0f) / 2) {
                optionalAreaRect.union(result.second);
            } else {
                // If the selection is already at least one sub-unit wide, the edge goes back to
                // the part's left end; otherwise it is set to exactly one sub-unit from the left
                // edge.
                if (optionalAreaRect.right - optionalAreaRect.left >= singleAreaWidth * 1.0f / singleAreaAverage) {
                    optionalAreaRect.set(optionalAreaRect.left, optionalAreaRect.top, result.second.left, optionalAreaRect.bottom);
                } else {
                    optionalAreaRect.set(optionalAreaRect.left, optionalAreaRect.top, optionalAreaRect.left + singleAreaWidth * 1.0f / singleAreaAverage, optionalAreaRect.bottom);
                }
            }
            invalidate();
            tempOptionalAreaRect.set(optionalAreaRect);
            notifySelectedState();
        }
    }

    /**
     * Commits a move: pulls the selection back inside the strip, aligns it to sub-unit edges,
     * trims it at a blocked rect, then stores and reports it.
     */
    private void selectedUpHandler(){
        boundaryReset();
        standardSlip();
        invalidate();
        tempOptionalAreaRect.set(optionalAreaRect);
        notifySelectedState();
    }

    private void notifySelectedState(){
        if (listener == null) return;
        // Finds the cell holding the selection's left edge on its top line; if no cell does,
        // nothing is reported.
        for (int index = 0; index < positionArray.size(); ++index) {
            final RectF rectF = positionArray.valueAt(index);
            if (rectF.contains(optionalAreaRect.left, optionalAreaRect.top)) {
                // Whole sub-units covered, truncated: 66 px with 22 px parts gives 3.
                int unitCountResult = (int) ((optionalAreaRect.right - optionalAreaRect.left) / (singleAreaWidth / singleAreaAverage * 1.0f));
                // 1-based sub-unit within the cell where the selection starts: with an 88 px cell
                // at 0..88, 4 parts and left 44, (88 - 44) / 88 * 4 = 2, plus 1 gives 3.
                int positionResult = (int) (((singleAreaWidth - (rectF.right - optionalAreaRect.left)) * 1.0f / singleAreaWidth * singleAreaAverage)) + 1;
                listener.onNotify(dateTextList.get(index),index,positionResult,unitCountResult,singleAreaAverage, optionalAreaRect);
                return;
            }
        }
    }

    /**
     * Trims the selection at the first blocked rect it overlaps, keeping its left edge; intersect
     * overwrites the selection on a hit, hence the copy. With no overlap the rect is left as it
     * is.
     */
    private void autoRectSize(){
        RectF optionalAreaRectTemp = new RectF(optionalAreaRect);
        RectF temp = null;
        for (int index = 0; index < allUnOptionalAreaRectArray.size(); ++index) {
            RectF rectF = allUnOptionalAreaRectArray.valueAt(index);
            if (optionalAreaRect.intersect(rectF)) {
                temp = rectF;
                break;
            }
        }
        if (temp != null) {
            optionalAreaRect.set(optionalAreaRectTemp.left, optionalAreaRectTemp.top, temp.left, optionalAreaRectTemp.bottom);
            tempOptionalAreaRect.set(optionalAreaRect);
        }
    }

    /**
     * Aligns a moved selection by the smaller of two shifts, either its left edge to the start of
     * the part under it or its right edge to the end of the part under it, then trims it as
     * autoRectSize does.
     */
    private void standardSlip(){
        RectF leftRect = null,rightRect = null;
        for (RectF rectF :
                allOptionalAreaRectList) {
            if (rectF.contains(optionalAreaRect.left, optionalAreaRect.top)) {
                leftRect = rectF;
            }
            if (rectF.contains(optionalAreaRect.right, optionalAreaRect.top)) {
                rightRect = rectF;
            }
            if (leftRect != null && rightRect != null) {
                break;
            }
        }
        float leftOffset = 0, rightOffset = 0;
        // If either edge is over no free part, its offset stays 0 and the comparison then picks 0,
        // so the selection is not shifted.
        if (leftRect != null) {
            leftOffset = leftRect.left - optionalAreaRect.left;
        }
        if (rightRect != null) {
            rightOffset = rightRect.right - optionalAreaRect.right;
        }
        // With 22 px parts and a selection at 50..94, the left part 44..66 gives -6 and the right
        // part 88..110 gives +16, so it moves by -6 to 44..88.
        optionalAreaRect.offset((Math.abs(leftOffset) < Math.abs(rightOffset) ? leftOffset : rightOffset), 0);

        RectF optionalAreaRectTemp = new RectF(optionalAreaRect);
        RectF temp = null;
        for (int index = 0; index < allUnOptionalAreaRectArray.size(); ++index) {
            RectF rectF = allUnOptionalAreaRectArray.valueAt(index);
            if (optionalAreaRect.intersect(rectF)) {
                temp = rectF;
                break;
            }
        }
        if (temp != null) {
            optionalAreaRect.set(optionalAreaRectTemp.left, optionalAreaRectTemp.top, temp.left, optionalAreaRectTemp.bottom);
            tempOptionalAreaRect.set(optionalAreaRect);
        }
    }

    /**
     * True only when no given point lies in any blocked rect, so also with no blocked rects or no
     * points. RectF.contains counts left and top edges as inside but not right and bottom ones.
     */
    @SafeVarargs
    private final boolean outAllUnOptionalAreaRect(Pair<Float,Float>...points){
        for (int index = 0; index < allUnOptionalAreaRectArray.size(); ++index) {
            RectF rectF = allUnOptionalAreaRectArray.valueAt(index);
            for (Pair<Float,Float> point : points) {
                if (rectF.contains(point.first,point.second)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first free rect containing the point, with a found flag; the second parameter is
     * used as the y coordinate. Since a right edge counts as outside, a point on a shared boundary
     * belongs to the part on its right.
     */
    private Pair<Boolean,RectF> inAllOptionalAreaRect(float left,float right){
        RectF temp = null;
        for (RectF rectF : allOptionalAreaRectList) {
            if (rectF.contains(left, right)) {
                temp = rectF;
                break;
            }
        }
        return new Pair<>(temp != null, temp);
    }

    /**
     * Shifts a selection that sticks out of the strip back in without resizing it; the right end
     * is checked first, so a selection wider than the strip ends flush right.
     */
    private void boundaryReset(){
        if (optionalAreaRect.right > startX + wholeAreaWidth) {
            optionalAreaRect.offset(startX + wholeAreaWidth - optionalAreaRect.right, 0);
        } else if (optionalAreaRect.left < startX) {
            optionalAreaRect.offset(startX - optionalAreaRect.left, 0);
        }
    }

    private void drawOptionalAreaRect(Canvas canvas){
        if (!optionalAreaRect.isEmpty()) {
            canvas.drawRect(optionalAreaRect, paintOptionalArea);
            // The icon is a square of side twice dragIconRadius, centred on the selection's right
            // edge at mid-band height.
            RectF iconRect = new RectF(optionalAreaRect.right - dragIconRadius, optionalAreaRect.centerY() - dragIconRadius, optionalAreaRect.right + dragIconRadius, optionalAreaRect.centerY() + dragIconRadius);
            // Turns on anti-aliasing and bitmap filtering for drawing the scaled icon.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(dragIcon, null, iconRect, paintIcon);
            dragIconRectF.set(iconRect.centerX() - dragIconRadius * 2, centerLineY, iconRect.centerX() + dragIconRadius * 2, bottomLineY);
        }
    }

    private void drawUnOptionalAreaRect(int index,Canvas canvas){
        // Drawn only for cells that have both a fraction entry and a cached blocked rect.
        RectF rectF = allUnOptionalAreaRectArray.get(index);
        if (singleUnOptionalAreaSpar.get(index) != null && rectF != null) {
            canvas.drawRect(rectF,paintUnOptionalArea);
        }
    }

    private void drawDateText(int index,Canvas canvas){
        String dateText = dateTextList.get(index);
        Pair<Float, Float> textBounds = measureText(dateText);
        // Baseline halfway between the top and centerLineY plus the text height, which centres the
        // glyphs in the upper zone when the top padding is 0.
        float y = (centerLineY + textBounds.second) / 2.0f;
        // Centring offset within the cell, used by the centre case.
        float x = (singleAreaWidth - textBounds.first) / 2.0f;
        float startX = this.startX + index * singleAreaWidth;
        switch (dateTextGravity) {
            case DATE_TEXT_LEFT:
                x = startX + dateTextMargin;
                break;
            case DATE_TEXT_CENTER:
                x = startX + x;
                break;
            case DATE_TEXT_RIGHT:
                x = startX + singleAreaWidth - dateTextMargin - textBounds.first;
                break;
            default:
                break;
        }
        canvas.drawText(dateText,x, y, paintDateText);
    }

    private Pair<Float, Float> measureText(String text){
        Rect rect = new Rect();
        // getTextBounds gives the tight pixel box of the glyphs, so width and height depend on the
        // actual characters.
        paintDateText.getTextBounds(text,0,text.length(),rect);
        return new Pair<>(rect.width() * 1.0f, rect.height() * 1.0f);
    }

    private void drawIntVerticalLine(int index,Canvas canvas){
        // Draws singleAreaAverage - 1 dividers in the band: with 4 parts of 22 px they sit at 22,
        // 44 and 66 px into the cell.
        if (singleAreaAverage > 1) {
            float startX = this.startX + index * singleAreaWidth;
            float everyWidth = singleAreaWidth * 1.0f / singleAreaAverage;
            for (int i = 1; i < singleAreaAverage; ++i) {
                final float x = startX + everyWidth * i;
                canvas.drawLine(x, centerLineY, x, bottomLineY, paintLine);
            }
        }
    }

    private void drawOutVerticalLine(int index,Canvas canvas){
        // Full-height line from startY at the cell's left edge; an index equal to the text count
        // gives the strip's right edge.
        float positionX = startX + index * singleAreaWidth;
        canvas.drawLine(positionX, startY, positionX, bottomLineY, paintLine);
    }

    private void drawHorizontalLine(Canvas canvas){
        // Top and bottom lines of the band, spanning all cells.
        canvas.drawLine(startX, centerLineY, startX + wholeAreaWidth, centerLineY, paintLine);
        canvas.drawLine(startX, bottomLineY, startX + wholeAreaWidth, bottomLineY, paintLine);
    }
}
