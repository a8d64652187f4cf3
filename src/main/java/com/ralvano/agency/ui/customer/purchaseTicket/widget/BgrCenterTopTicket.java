/*
 * Draws the white upper part of a ticket, a full-screen-wide band with a wide black shadow. Two
 * circles are cut out of its bottom corners so that they meet the notches of the lower part. The
 * paint and the context are set only by the attribute-set constructor. A software layer is used so
 * that the shadow and the CLEAR blending render.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ralvano.agency.R;

public class BgrCenterTopTicket extends View {
    private Paint mPaint = new Paint();
    private Context mContext;

    public BgrCenterTopTicket(Context context) {
        super(context);
    }

    public BgrCenterTopTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band's height is the _60sdp dimension in pixels. The same value is used below to
        // place the notches on the band's bottom edge.
        float top = mContext.getResources().getDimensionPixelSize(R.dimen._60sdp);
        RectF rectF = new RectF(0, 0, getWithScreen(mContext), top);
        canvas.drawRoundRect(rectF, getX(), getY(), mPaint);

        Paint paint_blue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_blue.setColor(Color.BLUE);
        paint_blue.setStrokeWidth(50);
        paint_blue.setStyle(Paint.Style.FILL);
        paint_blue.setStrokeCap(Paint.Cap.ROUND);

        // A fresh paint is used for the cut-outs, so the settings made on the previous object do
        // not affect the ovals.
        paint_blue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_blue.setShadowLayer(12, 0, 0, Color.YELLOW);
        // CLEAR removes whatever lies under each oval, leaving transparent half-circle holes in
        // the band.
        paint_blue.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint_blue.setShadowLayer(0, 0, 0, Color.BLACK);
        float r = mContext.getResources().getDimensionPixelSize(R.dimen._20sdp);
        // The origin moves down to the band's bottom edge. The first circle, of radius r, is then
        // centred on the bottom-left corner, and only its upper half overlaps the band.
        canvas.translate(0, mContext.getResources().getDimensionPixelSize(R.dimen._60sdp));
        final RectF oval1 = new RectF(-r, -r, r, r);
        canvas.drawOval(oval1, paint_blue);
        // Shifting by the view width centres the second circle on the bottom-right corner.
        canvas.translate(getWidth(), 0);
        final RectF oval2 = new RectF(-r, -r, r, r);
        canvas.drawOval(oval2, paint_blue);
    }

    /**
     * Returns the default display's width in pixels, taken from Display.getSize.
     */
    public static int getWithScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getHeightScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(50);
        mPaint.setStyle(Paint.Style.FILL); // 设置填充样式
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Sets a 100-pixel black shadow around the band. It needs the software layer set next to
        // show on a filled shape.
        mPaint.setShadowLayer(100, 0, 0, Color.BLACK);
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
    }

}
