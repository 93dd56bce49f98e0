/*
 * Gives every grid cell the same inset on all four sides.
 */
package com.mivorio.dev708064.app777417;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's cells by the given dp: half of it on each side of a cell.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float dp) {
        // Converts dp to pixels, then halves and rounds: 8 dp at a density of 3 is 24 px, so 12 px
        // per side, 24 px between neighbours and 12 px at the edges.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position is ignored, so edge cells get the same inset.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
