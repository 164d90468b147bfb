/*
 * An ImageView whose width can take its height's measure spec, or whose height can take its
 * width's, as chosen by the followHeight and followWidth attributes. The spec is copied in
 * onMeasure before normal ImageView measuring. If both attributes are set, or neither, the specs
 * pass through unchanged.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yx.fitness.R;

/**
 * <p>
 * 跟css中的width，follow-Height属状相同
 */
public class FollowImageView extends ImageView {
    /**
     * Set by followHeight: the width is measured with the height spec.
     */
    private boolean wfollowh = false;
    /**
     * Set by followWidth: the height is measured with the width spec.
     */
    private boolean hfolloww = false;

    public FollowImageView(Context context) {
        this(context, null);
    }

    public FollowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FollowImageView, defStyleAttr, 0);
        wfollowh = typedArray.getBoolean(R.styleable.FollowImageView_followHeight, false);
        hfolloww = typedArray.getBoolean(R.styleable.FollowImageView_followWidth, false);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//        让图片跟随测量，不然wrapContent 无法跟随伸缩
        if (wfollowh && !hfolloww) {
            // Width takes the height's mode and size. Example: a height of exactly 48dp with a
            // wrap_content width measures the width with that same exact 48dp spec, giving a
            // square box.
            widthMeasureSpec = heightMeasureSpec;
        }
        if (hfolloww && !wfollowh) {
            heightMeasureSpec = widthMeasureSpec;

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
