/*
 * A vertical LinearLayout that holds page content and inflates a title bar at its top on first
 * use. initTitleBar inflates title_base once and keeps references to the title, the right text,
 * the back button and the two icons. It then inserts the bar at index 0, and later calls only make
 * the bar visible. Content added through addView(View) fills the remaining height with weight 1.
 * setTitleBarBg uses titleBar directly, so initTitleBar has to run first.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;

public class TitleLayout extends LinearLayout {
    public Context context = null;
    /**标题（背景）布局*/
    public LinearLayout titleBar = null;
    /**标题*/
    public TextView titleText = null;
    /**返回按钮*/
    public ImageView backButton = null;
    /**右按钮上的文字*/
    public TextView rightText = null;
    /** 消息提示图标*/
    public ImageView messageIcon;
    /** 右边第二个图标 */
    public ImageView rightIcon;

    public TitleLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public final View findChild(int id) {
        // Valid only after titleBar has been inflated. It is used while wiring up the bar's
        // children.
        return titleBar.findViewById(id);
    }

    @Override
    public void addView(View child) {
        // A weight of 1 lets the content take the space left below the title bar.
        super.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 初始化标题栏并显示
     */
    public void initTitleBar() {
        if (titleBar == null) {
            // The check is repeated under the lock so that only one bar is inflated. The lock is
            // on the class, so every TitleLayout shares it.
            synchronized (TitleLayout.class) {
                if (titleBar == null) {
                    titleBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.title_base, null);
                    titleText = (TextView) findChild(R.id.title_base_title);
                    rightText = (TextView) findChild(R.id.title_base_right);
                    backButton = (ImageView) findChild(R.id.title_base_back);
                    messageIcon = (ImageView) findChild(R.id.title_base_xiaoxi);
                    rightIcon = (ImageView) findChild(R.id.iv_right2);

                    // Index 0 places the bar above any content added earlier. Because the bar was
                    // inflated without a parent, its root layout_ attributes are dropped and it
                    // gets this layout's default params.
                    addView(titleBar, 0);
                }
            }
        }
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        initTitleBar();
        // Null or empty text clears the title instead of leaving the previous one shown.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        } else {
            titleText.setText("");
        }
    }

    /**
     * 设置标题背景
     *
     * @param color
     */
    public void setTitleBarBg(int color) {
        // color is an ARGB value, not a resource id.
        titleBar.setBackgroundColor(color);
    }
}
