/*
 * getItemOffsets leaves a gap under every row, and onDraw fills that gap with a grey rectangle
 * spanning the list's width inside its padding; both take the height from lineHeight, so the line
 * and the gap always match.
 */
package com.obnoren.countrysidecommunity.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin grey line under each row of a vertical list.
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public ListViewDecoration() {
        paint.setColor(0xFFE5E5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int lineHeight(View view) {
        // Half a dp, rounded, at least one pixel: density 3 gives round(1.5)=2 px, density 1 gives
        // round(0.5)=1, and density 0.75 gives round(0.375)=0, raised to 1.
        return Math.max(1, Math.round(view.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineHeight(parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = lineHeight(parent);
        // Only the rows currently attached to the list are visited, and the last row also gets a
        // line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin and adding translationY keeps the line under its
            // row while the row moves during animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
