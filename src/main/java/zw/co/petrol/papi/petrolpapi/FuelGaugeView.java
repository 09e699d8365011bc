/*
 * Draws a square fuel gauge with a 90-degree scale of nine alternating long and short ticks,
 * empty, half and full labels, a rotating needle and an optional centred caption. The first layout
 * fixes the pivot point and the needle shape from the view height. onDraw relies on that layout
 * having run, since it reads center and needlePath. The level is held as a fraction, where 0 aims
 * the needle at the empty end and 1 at the full end. setFuelLevel turns a percentage into that
 * fraction and redraws.
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class FuelGaugeView extends View {



    private Paint paint;

    private Path needlePath;

    private String label;
    private float density;

    /**
     * Angles are in degrees, measured clockwise from straight up; with the 90-degree sweep set in
     * the constructor, start is -45 and end is +45.
     */
    private float startAngle;
    private float endAngle;
    private float sweepAngle;

    private Point center;

    private float pivotOffset;

    /**
     * Fraction of the sweep the needle is turned through; values below 0 or above 1 turn it past
     * the ends of the scale.
     */
    private float fuelLevel;

    private float tickLongLength;
    private float tickShortLength;

    private int tickColor;
    private int labelTextColor;
    private int fillColor;

    private int scaleTextColor;

    private int arcColor;


    public float getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(float fuelLevel) {

        Log.v("FUEL", "FL:"+fuelLevel);

        // Example: 75 becomes 0.75, so the needle turns 0.75 * 90 = 67.5 degrees from the empty
        // end.
        float totalLevel = fuelLevel/100;

        Log.v("FUEL", "TL:"+totalLevel);

        float setLevel=totalLevel;

        Log.v("FUEL", "SL:"+setLevel);


        if(setLevel!= this.fuelLevel) {

            this.fuelLevel = setLevel;

            invalidate();
        }


    }

    @Override
    protected void onDraw(Canvas mCanvas) {

        // The needle is drawn after the scale so it sits on top, and the caption comes last, over
        // everything.
        drawTicks(mCanvas, center);


        drawScaleLabels(mCanvas, center);

        drawFill(mCanvas, center);

        if(!TextUtils.isEmpty(label)){
            drawLabel(mCanvas);
        }

    }



    public void setLabel(String label1){


        this.label = label1;

    }



    protected void drawLabel(Canvas canvas){
        paint.setColor(labelTextColor);
        paint.setTextSize(18 * density);

        float w = paint.measureText(label);

        canvas.drawText(label, getWidth()/2 - w / 2f, getHeight()/2, paint);
    }

    protected void drawTicks(Canvas canvas, Point center){

        // four sections, each split into a long and a short tick
        float arcStep =  (sweepAngle / 4 / 2);

        // Each tick is the same vertical segment running outward from pivotOffset above the pivot;
        // the canvas is rotated between ticks, so these coordinates never change.
        float startX = center.x;
        float startY = center.y - pivotOffset;
        float endX = center.x;
        float endYL = startY-tickLongLength;
        float endYS = startY-tickShortLength;

        paint.setColor(tickColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * density);

        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);

        boolean longTick = true;

        // Nine ticks spaced by eight steps of 90/4/2 = 11.25 degrees span -45 to +45. Even indices
        // are long, which gives five long ticks and four short ones.
        for(int i=0; i<9; i++){

            float endY = (longTick?endYL:endYS);
            canvas.drawLine(startX, startY, endX, endY, paint);

            // On the first pass only, a thick arc is drawn in tickColor across the short-tick
            // band. The paint then switches to arcColor, so the first tick keeps tickColor and the
            // other eight ticks use arcColor.
            if(i==0){
                paint.setStrokeWidth(startY-endYS);
                // Radius of the middle of the short-tick band. With height 400 and density 1,
                // center.y is 300, startY is 100 and endYS is 90, which gives 210 - 5 = 205.
                float radius_ = (center.y - endYS) - (startY-endYS)/2;
                radius_ = Math.round(radius_);

                float arcLeft = center.x-radius_;
                float arcTop = center.y-radius_;
                float arcRight = center.x+radius_;
                float arcBottom = center.y+radius_;

                RectF arcRect = new RectF(arcLeft, arcTop, arcRight, arcBottom);

                // On a canvas already turned by startAngle, 225 - (-45) = 270 points up at the
                // first tick; the sweep 11.25 - 1 rounds to 10 degrees.
                float arcStart = 225-startAngle;
                float arcSweep = arcStep-1;

                arcStart = Math.round(arcStart);
                arcSweep = Math.round(arcSweep);

                canvas.drawArc(arcRect, arcStart, arcSweep, false, paint);

                paint.setColor(arcColor);
                paint.setStrokeWidth(4 * density);
            }


            canvas.rotate(arcStep, center.x, center.y);

            longTick = !longTick;
        }

        canvas.restore();



    }

    protected void drawScaleLabels(Canvas canvas, Point center){

        paint.setColor(scaleTextColor);
        paint.setTextSize(15 * density);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);



        float x1 = center.x;
        float y1 = center.y - pivotOffset;

        String mLabel = getResources().getString(R.string.half);
        float mLabelColHalf = paint.measureText(mLabel);

        canvas.drawText(mLabel, x1-mLabelColHalf/2, y1-tickLongLength-tickShortLength, paint);

        canvas.save();
        canvas.translate(center.x, center.y);


        // Puts the end labels at the same distance from the pivot as the half label; in the
        // example above this is 300 - 70 = 230.
        float arcRadius = center.y - (y1-tickLongLength-tickShortLength);

        mLabel = getResources().getString(R.string.empty);
        mLabelColHalf = paint.measureText(mLabel);
        // Subtracting 90 converts the up-based angle to the x-axis angle that cos and sin expect.
        // -45 becomes -135, which places the empty label up and to the left at about (-163, -163),
        // then shifts it left by half its width.
        float x = (float) (arcRadius * Math.cos(Math.toRadians(startAngle-90)))-mLabelColHalf/2;
        float y = (float) (arcRadius * Math.sin(Math.toRadians(startAngle-90)));

        canvas.drawText(mLabel, x, y, paint);

        mLabel = getResources().getString(R.string.full);
        mLabelColHalf = paint.measureText(mLabel);

        x = (float) ((arcRadius ) * Math.cos(Math.toRadians(endAngle-90)))-mLabelColHalf/2;
        y = (float) ((arcRadius ) * Math.sin(Math.toRadians(endAngle-90)));

        canvas.drawText(mLabel, x, y, paint);

        canvas.restore();
    }

    protected void drawFill(Canvas canvas, Point center){


        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);
        // Turns first to the empty end, then by sweep times level. For example, level 0.5 turns 45
        // degrees, from -45 to 0, so the needle points straight at the half label.
        canvas.rotate(sweepAngle*fuelLevel, center.x, center.y);
        canvas.drawPath(needlePath, paint);
        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Geometry is computed only at the first layout; later size changes keep this first center
        // and needle shape.
        if(center==null){

            int measHeight = getHeight();

            // Uses height only, because onMeasure keeps the view square. Height 400 gives center
            // (200, 300); h/4 truncates before the multiply, so height 402 also gives 300.
            center = new Point(measHeight/2, measHeight/4*3);

            pivotOffset = center.x;

            //needle
            needlePath.reset();
            // The needle is built pointing straight up, from 40dp below the pivot to 180dp above
            // it and tapering from 8dp to 3dp wide; drawFill rotates it into place, and the 15dp
            // circle added below forms its hub.
            float needleHeight = center.y + (40*density);
            float needleWidth = 8*density;
            float needleWidthSharp = 3*density;
            float needleTop = center.y - (180*density);

            needlePath.moveTo(center.x-needleWidth/2, needleHeight);

            needlePath.lineTo(center.x-needleWidthSharp/2, needleTop);
            needlePath.lineTo(center.x+needleWidthSharp/2, needleTop);

            needlePath.lineTo(center.x+needleWidth/2, needleHeight);
            needlePath.close();

            needlePath.lineTo(center.x-needleWidth/2, needleHeight);

            needlePath.addCircle(
                    center.x,
                    center.y,
                    15*density,
                    Path.Direction.CW);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Takes a square of the smaller offered size: 600 wide by 400 high measures as 400 by 400.
        int imageSize = Math.min(widthSize, heightSize);
        setMeasuredDimension(imageSize, imageSize);

    }



    public FuelGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuelGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray gaugeViewAttr = context.obtainStyledAttributes(attrs,
                R.styleable.FuelGaugeView, defStyleAttr, 0);

        // Attributes are read by styleable index. The level attribute is stored as the fraction
        // itself, so its default of 1.0 starts the needle at full.
        fuelLevel = gaugeViewAttr.getFloat(3, 1.0f);
        fillColor = gaugeViewAttr.getColor(5, Color.BLUE);
        scaleTextColor = gaugeViewAttr.getColor(6, Color.BLACK);
        arcColor = gaugeViewAttr.getColor(4, Color.BLACK);
        labelTextColor = gaugeViewAttr.getColor(2, Color.BLACK);
        tickColor = gaugeViewAttr.getColor(0, Color.RED);

        label = gaugeViewAttr.getString(1);

        gaugeViewAttr.recycle();

        needlePath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = getResources().getDisplayMetrics().density;



        sweepAngle = 90;
        startAngle = -sweepAngle/2;
        endAngle = startAngle+sweepAngle;

        tickShortLength = 10*density;
        tickLongLength = 20*density;

        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);

    }
}
