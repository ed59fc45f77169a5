// Stand-in for the recyclerview-flexibledivider library (outside code, not served): a list
// decoration that leaves a gap of the divider's size after each item and paints it in one colour,
// except after items whose divider the visibility provider hides.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final int size;
    protected final Paint paint = new Paint();
    protected final VisibilityProvider visibilityProvider;

    protected FlexibleDividerDecoration(int size, int color, VisibilityProvider visibilityProvider) {
        this.size = size;
        this.paint.setColor(color);
        this.visibilityProvider = visibilityProvider;
    }

    /** Says whether the divider after the item at position is left out. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /** The divider's bounds after child. */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /** Makes room for the divider in outRect. */
    protected abstract void setItemOffsets(Rect outRect);

    private boolean isHidden(int position, RecyclerView parent) {
        return position == RecyclerView.NO_POSITION || visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHidden(parent.getChildAdapterPosition(view), parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            setItemOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isHidden(parent.getChildAdapterPosition(child), parent)) {
                canvas.drawRect(getDividerBound(parent, child), paint);
            }
        }
    }

    /** Settings shared by the builders of each direction. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        protected final android.content.res.Resources resources;
        protected int size;
        protected int color;
        protected VisibilityProvider visibilityProvider = (position, parent) -> false;

        protected Builder(android.content.Context context) {
            resources = context.getResources();
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(resources.getDimensionPixelSize(sizeId));
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return (T) this;
        }
    }
}
