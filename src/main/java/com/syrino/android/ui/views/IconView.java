/*
 * Sizes an icon image as a square in dp. setIconSize keeps the dp value and converts it to pixels
 * for both the minimum size and any existing layout params.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;

/** An icon image, drawn at a square size in dp. */
public class IconView extends AppCompatImageView {
    private int iconSize;

    public IconView(Context context) { this(context, null); }

    public IconView(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getIconSize() { return iconSize; }

    public void setIconSize(int sizeDp) {
        iconSize = sizeDp;
        int px = (int) (sizeDp * getResources().getDisplayMetrics().density);
        setMinimumWidth(px);
        setMinimumHeight(px);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params, only the minimum size applies. For example, 24 dp at
        // density 2 gives 48 px.
        if (params != null) { params.width = px; params.height = px; setLayoutParams(params); }
    }
}
