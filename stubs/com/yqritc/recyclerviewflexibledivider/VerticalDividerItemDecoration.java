// Stand-in for the recyclerview-flexibledivider library (outside code, not served): vertical
// dividers, to the right of each item of a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fills a size-wide gap to the right of each item; unlike the library, this Builder takes no
 * margins, drawables or showLastDivider option.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    private VerticalDividerItemDecoration(Builder builder) {
        super(builder.size, builder.color, builder.visibilityProvider);
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
        int top = child.getTop() - params.topMargin;
        int bottom = child.getBottom() + params.bottomMargin;
        return new Rect(left, top, left + size, bottom);
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
