/*
 * A ViewPager subclass, inflated from layout, that adds only the field e.
 */
package com.mivorio.dev708064.app777417;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. The viewer clears e on each page selection; nothing reads it.
 */
public class PhotoViewPager extends ViewPager {
    Object e;

    /**
     * The layout inflater calls this two-argument constructor.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
