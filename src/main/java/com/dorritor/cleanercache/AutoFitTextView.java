package com.dorritor.cleanercache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its font until the text, measured as one line, fits the width. The size
 * ranges up to the size set in the layout.
 */
public class AutoFitTextView extends TextView {
    // Minimum text size for this text view
    private float minTextSize;

    // Maximum text size for this text view
    private float maxTextSize;

    // Precision to which we want to calculate text size
    private float precision;

    // Lightweight Paint object used for text size calculations
    private Paint textPaint;

    public AutoFitTextView(Context context) {
        super(context);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    /**
     * maxTextSize is captured only here. Later setTextSize calls change getTextSize but not this
     * cap.
     */
    private void init() {
        // Set minimum text size to 8px
        minTextSize = 8f;

        // Store the initial size from the layout as max size
        maxTextSize = getTextSize();

        // Default precision is set to 0.5
        precision = 0.5f;

        // Other member data
        textPaint = new Paint();
    }

    /**
     * Gets the minimum size (in pixels) of the text in this view
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Sets the minimum size of the text
     * @param minTextSize the minTextSize to set
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Returns the maximum size (in pixels) of the text in this view
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Sets the maximum text size in pixels.
     *
     * @param maxTextSize The pixel size.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * Returns the precision at which the binary search terminates
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * Set the amount of precision used to calculate the correct text size to fit within its
     * bounds. Lower precision is more precise and takes more time.
     *
     * @param precision The amount of precision.
     */
    public void setPrecision(float precision) {
        this.precision = precision;
    }

    /*
     * Re size the font so the specified text fits in the text box * assuming the text box is the specified width.
     */
    private void fitText(final String text, final int textViewWidth)
    {

        // Width is 0 before the first layout, so early text changes are skipped until a size
        // arrives.
        if (textViewWidth <= 0)
        {
            return;
        }

        Context context = this.getContext();
        Resources r = Resources.getSystem();

        if(context != null)
        {
            r = context.getResources();
        }

        // Get the available view width by subtracting the left and right padding.
        int availableWidth = textViewWidth - this.getPaddingLeft() - this.getPaddingRight();
        float trySize = maxTextSize;
        float upperSize = maxTextSize;

        // Copies the view's paint so measuring uses its typeface without changing the paint that
        // draws.
        textPaint.set(this.getPaint());
        textPaint.setTextSize(trySize);

        // Text that fits at maxTextSize keeps it, and only overflowing text is searched and then
        // clamped to minTextSize. If padding exceeds the width, availableWidth is negative and the
        // search ends near 0, so the clamp gives minTextSize.
        if (textPaint.measureText(text) > availableWidth) {
            trySize = binarySearchTextSize(r, text, availableWidth, 0, upperSize);

            if (trySize < minTextSize) {
                trySize = minTextSize;
            }
        }

        this.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, trySize);
    }


    /*
     * Binary search
     */
    private float binarySearchTextSize(final Resources r, final String text, final float maxWidth, final float lowerTextSize, final float upperTextSize)
    {
        // Each call halves [lower, upper]. With 40 px and precision 0.5, it stops after 7
        // halvings, since 40/2^7 = 0.3125.
        float measureText=0;
        float midValT = (lowerTextSize + upperTextSize)/2;
        float sizeDiff = 0;


        // With COMPLEX_UNIT_PX, applyDimension returns midValT unchanged.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, midValT, r.getDisplayMetrics()));
        measureText = textPaint.measureText(text);

        sizeDiff = upperTextSize - lowerTextSize;

        if(sizeDiff < precision)
        {
            // The lower bound is either 0 or a size whose text fit.
            return lowerTextSize;
        }

        // Checking whether the text width fits in the view with the procured text size or not
        if(measureText > maxWidth)
        {
            return binarySearchTextSize(r, text, maxWidth, lowerTextSize, midValT);
        }
        else if (measureText < maxWidth)
        {
            return binarySearchTextSize(r, text, maxWidth, midValT, upperTextSize);
        }

        return midValT;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
    {

        super.onTextChanged(text, start, before, after);
        fitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldwidth, final int oldheight)
    {
        super.onSizeChanged(w, h, oldwidth, oldheight);

        // A height-only change cannot affect the fit.
        if (w != oldwidth)
        {
            fitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        String text = this.getText().toString();
        // The spec size can be 0 for an unspecified width, and then fitting is skipped.
        this.fitText(text, widthSize);
    }
}
