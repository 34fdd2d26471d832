// Stand-in for com.github.lzyzsd.circleprogress.ArcProgress (CircleProgress widget library, small working
// replacement): a 270-degree arc filled for progress of max, with the progress number and suffix text inside.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private static final int FINISHED_COLOR = Color.parseColor("#3F51B5");
    private static final int UNFINISHED_COLOR = Color.parseColor("#DDDDDD");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private int progress = 0;
    private int max = 100;
    private String suffixText = "%";
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet only goes to View here, so arc colours, angle, max, progress and suffix set
     * in XML are not applied, unlike the library, which reads its own attributes; they take effect
     * only through the setters.
     */
    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(4 * density);
        textPaint.setColor(TEXT_COLOR);
        suffixPaint.setColor(TEXT_COLOR);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        arcRect.set(inset + (getWidth() - size) / 2, inset + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        float startAngle = 270 - ARC_ANGLE / 2;
        float finishedAngle = max > 0 ? ARC_ANGLE * Math.min(progress, max) / max : 0;

        arcPaint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(arcRect, startAngle, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(FINISHED_COLOR);
        canvas.drawArc(arcRect, startAngle, finishedAngle, false, arcPaint);

        // The number centred, the suffix in smaller type right after it.
        String number = String.valueOf(progress);
        textPaint.setTextSize(size / 4);
        float numberWidth = textPaint.measureText(number);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        suffixPaint.setTextSize(size / 8);
        float suffixWidth = suffixText == null ? 0 : suffixPaint.measureText(suffixText);
        float left = (getWidth() - numberWidth - suffixWidth) / 2;
        canvas.drawText(number, left, baseline, textPaint);
        if (suffixText != null) {
            canvas.drawText(suffixText, left + numberWidth, baseline, suffixPaint);
        }
    }
}
