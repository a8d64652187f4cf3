/*
 * Draws the white lower body of a ticket, a full-screen-wide band with a soft white glow. Two
 * circles are cut out of its top corners to form stub notches. The paint and the context are set
 * only by the attribute-set constructor, which is the one layout inflation uses. The view uses a
 * software layer so that the shadow and the CLEAR blending take effect.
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

public class BgrCenterBottomTicket extends View {
    private Paint mPaint = new Paint();
    private float marginTop;
    private Context mContext;

    public BgrCenterBottomTicket(Context context) {
        super(context);
    }

    public BgrCenterBottomTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band's height is the _80sdp dimension in pixels. Its width is the physical screen
        // width, not the view's measured width.
        float top = mContext.getResources().getDimensionPixelSize(R.dimen._80sdp);
        RectF rectF = new RectF(0, 0, getWithScreen(mContext), top);

        canvas.drawRoundRect(rectF, getX(), getY(), mPaint);
        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.setColor(Color.WHITE);
        p1.setStyle(Paint.Style.FILL);
        p1.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR erases the pixels under each oval, so the circles punch transparent holes through
        // the band drawn just before.
        p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        p1.setShadowLayer(0, 0, 0, Color.BLACK);
        float r = mContext.getResources().getDimensionPixelSize(R.dimen._20sdp);
        canvas.translate(0, 0);
        // The oval is centred on the current origin with radius r, so only the quarter inside the
        // view shows. At origin (0,0) this leaves a quarter-circle notch in the top-left corner.
        final RectF oval1 = new RectF(-r, -r, r, r);
        canvas.drawOval(oval1, p1);
        // Moving the origin to the view's right edge centres the second circle on the top-right
        // corner, which mirrors the first notch.
        canvas.translate(getWidth(), 0);
        final RectF oval2 = new RectF(-r, -r, r, r);
        canvas.drawOval(oval2, p1);
    }

    /**
     * Reads the default display's size in pixels and returns its x, the screen width. The band in
     * onDraw uses this value.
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
        mPaint.setStyle(Paint.Style.FILL); // 设置填充样式
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setShadowLayer(10, 0, 0, Color.WHITE);
        // A shadow layer on a filled shape is drawn only in software rendering, so the layer type
        // is switched along with the paint.
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
    }

}
