/*
 * A horizontal LinearLayout that, when its width is exact, caps the width of one ellipsizing
 * TextView so that the row fits. onMeasure measures each visible child and sums the widths with
 * their margins. It then limits the first TextView that has an ellipsize mode to its own width
 * minus the overflow. The normal LinearLayout measure then runs with that cap in place. No cap is
 * set when a child has weight, when a second ellipsizing TextView is met, or when there is none at
 * all.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if (getOrientation() == LinearLayout.HORIZONTAL
                    && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                TextView lastTextView = null;
                int totalWidth = 0;
                int childCount = getChildCount();
                boolean hasWeight = false;
                boolean hasEllipsize = false;
                View childView;
                // 遇到第二个可省略的TextView或带权重的子View时停止
                for (int i = 0; i < childCount && !hasEllipsize && !hasWeight; i++) {
                    childView = getChildAt(i);
                    if (childView != null && childView.getVisibility() != GONE) {
                        if (childView instanceof TextView) {
                            TextView textView = (TextView) childView;
                            if (textView.getEllipsize() != null) {
                                if (lastTextView == null) {
                                    // Clears any cap left from an earlier pass, so the text is
                                    // measured at its full width before the overflow is worked
                                    // out.
                                    textView.setMaxWidth(Integer.MAX_VALUE);
                                    lastTextView = textView;
                                } else {
                                    hasEllipsize = true;
                                }
                            }
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                        if (params.weight > 0.0F) {
                            hasWeight = true;
                        }
                        // Each child is measured with zero width used, so it sees the whole row.
                        // totalWidth therefore sums natural widths, not the widths LinearLayout
                        // would finally give.
                        measureChildWithMargins(childView, widthMeasureSpec, 0,
                                heightMeasureSpec, 0);
                        totalWidth += childView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    }
                }
                int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
                // hasWeight doubles as the skip flag here. Two ellipsizing TextViews, none at all,
                // or a zero total all leave the widths untouched.
                if (hasEllipsize || lastTextView == null || totalWidth == 0) {
                    hasWeight = true;
                }
                if (!hasWeight && totalWidth > mWidthSize) {
                    // Example: a row of 300, children summing to 360 and text measured at 200 give
                    // a cap of 200 - 60 = 140. An overflow larger than the text width sets the cap
                    // to 0.
                    int maxWidth = lastTextView.getMeasuredWidth() - (totalWidth - mWidthSize);
                    lastTextView.setMaxWidth(maxWidth >= 0 ? maxWidth : 0);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the normal measure below still runs.
            e.printStackTrace();
        }

        // Runs on every path, including vertical orientation and widths that are not EXACTLY.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
