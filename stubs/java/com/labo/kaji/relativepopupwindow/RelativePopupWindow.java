// Stand-in for the RelativePopupWindow library (com.labo.kaji:relativepopupwindow), which no
// registry serves. Written from the app's calls: a PopupWindow shown relative to an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    // Vertical positions: centred on, above or below the anchor.
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    // Horizontal positions: centred on, left or right of the anchor.
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public RelativePopupWindow(Context context) {
        super(context);
    }

    /**
     * showAsDropDown puts the popup's top-left at the anchor's bottom-left; the offsets move it
     * from there to the asked place, using the content's measured size.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int x;
        if (horizPos == LEFT) x = -width;
        else if (horizPos == RIGHT) x = anchor.getWidth();
        else x = (anchor.getWidth() - width) / 2;

        int y;
        if (vertPos == ABOVE) y = -anchor.getHeight() - height;
        else if (vertPos == BELOW) y = 0;
        else y = -(anchor.getHeight() + height) / 2;

        showAsDropDown(anchor, x, y);
    }
}
