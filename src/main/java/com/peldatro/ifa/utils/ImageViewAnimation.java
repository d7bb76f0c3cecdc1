/*
 * Image view that reads a clickable flag from the GPSImageView styleable and, when it is set,
 * applies a ripple background.
 */
package com.peldatro.ifa.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.peldatro.ifa.R;

public class ImageViewAnimation extends AppCompatImageView {

    public ImageViewAnimation(Context context) {
        super(context);
        init(null);
    }

    public ImageViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageViewAnimation(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.GPSImageView, 0, 0);
        // Index 0 of the styleable defaults to true when the attribute is absent or when attrs is
        // null, as with the one-argument constructor.
        boolean clickable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        setClickable(clickable);
        // Without clickability there is no ripple, so the view keeps whatever background was set
        // in XML.
        if (clickable) {
            setBackgroundResource(R.drawable.ripple_click_img);
        }
    }
}
