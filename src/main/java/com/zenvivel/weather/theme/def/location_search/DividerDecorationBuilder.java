/*
 * Set the colour, then call build: build puts the colour into a Paint once, so a later setColor
 * does not change a decoration already built.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Builds a decoration that draws a one pixel line of the given colour between rows.
 */
class DividerDecorationBuilder {
    private int color;

    DividerDecorationBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    RecyclerView.ItemDecoration build() {
        final Paint paint = new Paint();
        paint.setColor(color);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // Stops one short of the last visible child so no line follows the last row; each
                // line covers the row's bottom pixel, inset by the list's side padding.
                for (int i = 0; i < parent.getChildCount() - 1; i++) {
                    int bottom = parent.getChildAt(i).getBottom();
                    canvas.drawRect(parent.getPaddingLeft(), bottom - 1, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
                }
            }
        };
    }
}
