package com.landano.widget.customTextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Single-line TextView that shrinks its text size until the text fits its width. It never grows
 * past the size given in XML and never shrinks below MIN_TEXT_SIZE_SP.
 */
public class AutofitTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;
    private float minTextSize;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = Math.min(maxTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width offered by the parent is the room the text may take (also for wrap_content).
        if (maxTextSize > 0 && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int available = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float size = fittingSize(available);
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the TextView constructor before init; the size is fitted on the next measure.
        if (maxTextSize > 0) {
            requestLayout();
        }
    }

    private float fittingSize(int available) {
        if (available <= 0) {
            return getTextSize();
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && paint.measureText(text) > available) {
            size = Math.max(minTextSize, size - 1f);
            paint.setTextSize(size);
        }
        return size;
    }
}
