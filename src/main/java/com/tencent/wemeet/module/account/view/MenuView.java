/*
 * Shows a vertical list of menu rows, each a MenuItem2, through a MenuItemAdapter that this view
 * creates and makes its adapter. The constructor installs a linear layout manager and the adapter,
 * and routes the adapter's tap and long-press callbacks to two listener fields that callers may
 * set or clear at any time. Holders bind one item per row: StatefulViewHolder fills whichever
 * shared widgets its layout has, and its subclasses apply per-type changes after the base bind.
 * Each item's first and last flags pick its corner background through backgroundOf.
 */
package com.tencent.wemeet.module.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter;
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder;

import java.util.List;

import kotlin.Pair;

/**
 * The profile page's menu: one row per MenuItem2, laid out by the holder its holder type picks
 * (see MenuItemAdapter). Rows report taps and long presses with their position and item.
 */
public class MenuView extends RecyclerView {

    public interface OnMenuItemClickListener {
        void onItemClick(int position, MenuItem2 item);
    }

    /**
     * Takes this view. The constructor makes it the RecyclerView's adapter, and setMenuItems hands
     * it each new list.
     */
    private final MenuItemAdapter adapter = new MenuItemAdapter(this);
    /**
     * Null means taps are ignored. The field is read on every tap, so it can be set before or
     * after the items.
     */
    @Nullable
    private OnMenuItemClickListener clickListener;
    /**
     * Called for long presses through the same onItemClick method that taps use. Null means long
     * presses are ignored.
     */
    @Nullable
    private OnMenuItemClickListener longClickListener;

    /**
     * Views created in code have no XML attributes, so this passes null to the two-argument
     * constructor, where all setup happens.
     */
    public MenuView(@NonNull Context context) {
        this(context, null);
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A single vertical list. Without a layout manager, a RecyclerView lays out no rows.
        setLayoutManager(new LinearLayoutManager(context));
        // The bridge reads the listener fields when an event arrives instead of capturing them
        // now, so setting or clearing a listener later also applies to rows already shown.
        adapter.setOnItemClickListener(new BaseBindableAdapter.OnItemClickListener<MenuItem2>() {
            @Override
            public void onItemClick(int position, @NonNull MenuItem2 item) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, item);
                }
            }

            @Override
            public void onItemLongClick(int position, @NonNull MenuItem2 item) {
                if (longClickListener != null) {
                    // Long presses reuse OnMenuItemClickListener, so a caller can tell taps from
                    // long presses only by which setter it registered with.
                    longClickListener.onItemClick(position, item);
                }
            }
        });
        setAdapter(adapter);
    }

    /**
     * Each item's first and last flags should already mark the ends of its group, because the
     * holders read them to choose rounded backgrounds.
     */
    public void setMenuItems(@NonNull List<MenuItem2> items) {
        adapter.replaceAll(items);
    }

    public void setItemOnClickListener(@Nullable OnMenuItemClickListener listener) {
        clickListener = listener;
    }

    public void setItemOnLongClickListener(@Nullable OnMenuItemClickListener listener) {
        longClickListener = listener;
    }

    /**
     * One menu row. The id given at construction is also the holder type MenuItemAdapter lays the
     * row out with.
     */
    public static class MenuItem2 {
        /**
         * Fixed at construction and returned both as the id and as the holder type, so every row
         * of one holder type carries the same id value.
         */
        private final int id;
        private int cellType;
        /**
         * 0, the default, leaves the row's layout id unchanged (see bindItem).
         */
        private int viewId;
        private boolean first;
        private boolean last;
        private CharSequence title;
        /**
         * 0 means unset, and bindItem then leaves the title's colour as it is.
         */
        private int titleColor;
        private boolean titleAlignLeft;
        /**
         * Starts empty rather than null, so a row with no content set shows blank text.
         */
        private String content = "";
        private int contentColor;
        private String url;
        private String iconUrl;
        private boolean canClick;
        private int actionId;
        private boolean isNew;
        private boolean redDot;
        private String redDotPath;
        private String redDotPath2;
        private String rightRedDotPath;
        private Integer tipIcon;
        private Pair<String, String> longPress;

        public MenuItem2(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public int getHolderType() {
            return id;
        }

        public int getCellType() {
            return cellType;
        }

        public void setCellType(int cellType) {
            this.cellType = cellType;
        }

        public int getViewId() {
            return viewId;
        }

        public void setViewId(int viewId) {
            this.viewId = viewId;
        }

        public boolean getFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public boolean getTitleAlignLeft() {
            return titleAlignLeft;
        }

        public void setTitleAlignLeft(boolean titleAlignLeft) {
            this.titleAlignLeft = titleAlignLeft;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentColor() {
            return contentColor;
        }

        public void setContentColor(int contentColor) {
            this.contentColor = contentColor;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public boolean getCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }

        public int getActionId() {
            return actionId;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public boolean getNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public boolean getRedDot() {
            return redDot;
        }

        public void setRedDot(boolean redDot) {
            this.redDot = redDot;
        }

        public String getRedDotPath() {
            return redDotPath;
        }

        public void setRedDotPath(String redDotPath) {
            this.redDotPath = redDotPath;
        }

        public String getRedDotPath2() {
            return redDotPath2;
        }

        public void setRedDotPath2(String redDotPath2) {
            this.redDotPath2 = redDotPath2;
        }

        public String getRightRedDotPath() {
            return rightRedDotPath;
        }

        public void setRightRedDotPath(String rightRedDotPath) {
            this.rightRedDotPath = rightRedDotPath;
        }

        public Integer getTipIcon() {
            return tipIcon;
        }

        public void setTipIcon(Integer tipIcon) {
            this.tipIcon = tipIcon;
        }

        public Pair<String, String> getLongPress() {
            return longPress;
        }

        public void setLongPress(Pair<String, String> longPress) {
            this.longPress = longPress;
        }
    }

    /**
     * Common row: title, content in its colour, an arrow on rows that can be tapped, the group's
     * rounded corners, and the red dots whose paths the item names.
     */
    public class StatefulViewHolder extends BindableViewHolder<MenuItem2> {
        /**
         * Every holder's layout needs this view, because bindItem sets its text without a null
         * check. Every other widget below may be absent and is then skipped.
         */
        protected final TextView titleView;
        @Nullable
        protected final TextView contentView;
        @Nullable
        private final ImageView arrowView;
        @Nullable
        private final View newTag;
        @Nullable
        private final View redDotView;
        @Nullable
        private final CommonRedDotView redDotPathView;
        @Nullable
        private final CommonRedDotView redDotPath2View;
        @Nullable
        private final CommonRedDotView rightRedDotView;
        @Nullable
        private final ImageView iconView;

        /**
         * Looks up every widget once. findViewById returns null for ids the row's layout lacks,
         * which the nullable fields allow.
         */
        public StatefulViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvMenuTitle);
            contentView = itemView.findViewById(R.id.tvMenuContent);
            arrowView = itemView.findViewById(R.id.ivMenuArrow);
            newTag = itemView.findViewById(R.id.tvMenuNew);
            redDotView = itemView.findViewById(R.id.vMenuRedDot);
            redDotPathView = itemView.findViewById(R.id.menuRedDot);
            redDotPath2View = itemView.findViewById(R.id.menuRedDot2);
            rightRedDotView = itemView.findViewById(R.id.menuRightRedDot);
            iconView = itemView.findViewById(R.id.ivMenuIcon);
        }

        @Override
        protected void bindItem(int position, @NonNull MenuItem2 data) {
            // Only a non-zero view id replaces the row's id, so items without one keep the
            // layout's id.
            if (data.getViewId() != 0) {
                itemView.setId(data.getViewId());
            }
            // Set on every bind so a recycled row never keeps another item's corners.
            itemView.setBackgroundResource(backgroundOf(data));
            titleView.setText(data.getTitle());
            // Colour 0 counts as unset and leaves the current text colour in place. The content
            // colour below follows the same rule.
            if (data.getTitleColor() != 0) {
                titleView.setTextColor(data.getTitleColor());
            }
            if (contentView != null) {
                contentView.setText(data.getContent());
                if (data.getContentColor() != 0) {
                    contentView.setTextColor(data.getContentColor());
                }
            }
            if (arrowView != null) {
                // The arrow follows canClick alone: true shows it, and false sets it to GONE so it
                // takes no space.
                arrowView.setVisibility(data.getCanClick() ? VISIBLE : GONE);
            }
            if (newTag != null) {
                newTag.setVisibility(data.getNew() ? VISIBLE : GONE);
            }
            if (redDotView != null) {
                redDotView.setVisibility(data.getRedDot() ? VISIBLE : GONE);
            }
            // Each of the three path-based dots shows only when its path is non-empty. Subclasses
            // may rebind them after this call.
            bindRedDot(redDotPathView, data.getRedDotPath());
            bindRedDot(redDotPath2View, data.getRedDotPath2());
            bindRedDot(rightRedDotView, data.getRightRedDotPath());
            if (iconView != null) {
                // TextUtils.isEmpty is true for both null and an empty string, so either one hides
                // the icon and skips the Glide load.
                boolean hasIcon = !TextUtils.isEmpty(data.getIconUrl());
                iconView.setVisibility(hasIcon ? VISIBLE : GONE);
                if (hasIcon) {
                    Glide.with(iconView).load(data.getIconUrl()).into(iconView);
                }
            }
        }

        /**
         * Shared with subclasses. A missing view does nothing, a null or empty path hides the dot,
         * and any other path shows the dot and points it at that path.
         */
        protected void bindRedDot(@Nullable CommonRedDotView view, @Nullable String path) {
            if (view == null) {
                return;
            }
            boolean hasPath = !TextUtils.isEmpty(path);
            view.setVisibility(hasPath ? VISIBLE : GONE);
            if (hasPath) {
                view.setRedDotPath(path);
            }
        }
    }

    // A group's first row rounds its top corners, its last row its bottom ones, a single row both.
    private static int backgroundOf(MenuItem2 item) {
        if (item.getFirst() && item.getLast()) {
            return R.drawable.tmsdk_bg_setting_item_radius_both;
        } else if (item.getFirst()) {
            return R.drawable.tmsdk_bg_setting_item_radius_top;
        } else if (item.getLast()) {
            return R.drawable.tmsdk_bg_setting_item_radius_bottom;
        }
        // Rows inside a group, neither first nor last, get the plain selectable white background.
        return R.drawable.tmsdk_selectable_item_bg_white;
    }

    /** Text row with an optional icon (cell type 13). */
    public class ProfileItemHolder extends StatefulViewHolder {
        public ProfileItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Help-center entrance, with the help center's red dot. */
    public class HelpCenterHolder extends StatefulViewHolder {
        public HelpCenterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Activity-space entrance, with its two red dots. */
    public class ActivitySpaceHolder extends StatefulViewHolder {
        public ActivitySpaceHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row with red dots. Type 7 puts the item's red dot beside the title; type 8 shows it at the
     * row's end instead.
     */
    public class RedDotHolder extends StatefulViewHolder {
        /**
         * Only 8 changes the binding. Any other value, 7 included, binds exactly as the base
         * holder does.
         */
        private final int type;

        public RedDotHolder(@NonNull View itemView, int type) {
            super(itemView);
            this.type = type;
        }

        @Override
        protected void bindItem(int position, @NonNull MenuItem2 data) {
            // The base bind runs first, so the type-8 changes below overwrite its red-dot state
            // rather than being overwritten by it.
            super.bindItem(position, data);
            if (type == 8) {
                // Looked up again by id because the base holder's dot fields are private. Passing
                // null hides the dot beside the title.
                bindRedDot(itemView.findViewById(R.id.menuRedDot), null);
                // Falls back to the item's main path. With rightRedDotPath empty and redDotPath
                // "a", the end dot shows "a" and the title dot is hidden. With both paths set, the
                // end dot shows rightRedDotPath.
                bindRedDot(itemView.findViewById(R.id.menuRightRedDot),
                        TextUtils.isEmpty(data.getRightRedDotPath()) ? data.getRedDotPath() : data.getRightRedDotPath());
            }
        }
    }

    /** Group title; centred unless the item asks for left alignment. */
    public class TitleHolder extends StatefulViewHolder {
        public TitleHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void bindItem(int position, @NonNull MenuItem2 data) {
            super.bindItem(position, data);
            // Set on every bind, since a recycled title row would otherwise keep the previous
            // item's alignment.
            titleView.setGravity(data.getTitleAlignLeft() ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        }
    }

    /** Short-link profile row. */
    public class ShortProfileHolder extends StatefulViewHolder {
        public ShortProfileHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
