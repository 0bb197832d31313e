/*
 * Base activity that wraps each subclass layout inside a TitleLayout, styles the status bar and
 * gives the title bar buttons overridable click hooks. onCreate pushes the activity onto
 * ActivityStack and calls initData. It then builds the content through the overridden
 * setContentView, which creates titleBarCurrentView, and styles the status bar according to
 * fitsystemState. Finally it runs initViews, initDatas and setEvents in that order. Every title
 * method dereferences titleBarCurrentView, so it must run after setContentView, from initViews
 * onward. onDestroy removes the activity from the stack that onCreate pushed it onto.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.compat.ResourceCompat;
import app.core.ActivityStack;
import app.core.StatusBarHelper;
import app.titlebar.TitleLeftListener;
import app.titlebar.TitleRightImage2Listener;
import app.titlebar.TitleRightImageListener;
import app.titlebar.TitleRightTextListener;

import com.obvalin.hexue.view.TitleLayout;
import com.obvalin.hexuezaixian.R;

public abstract class BaseActivity2 extends AppCompatActivity {
    public static final String TAG = "BaseActivity";

    /**
     * Read once in onCreate, after initData and setContentView, so a subclass must set it in its
     * initializer or in initData. True draws a white bar behind the status bar; false makes the
     * status bar translucent.
     */
    public boolean fitsystemState = true;
    /**
     * Null until setContentView runs; every title method throws NullPointerException if called
     * before then.
     */
    private TitleLayout titleBarCurrentView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from these steps is only printed, so the activity stays open with whatever
        // steps had finished (a failed setContentView closes it).
        try {
            ActivityStack.getInstance().push(this);
            initData();
            setContentView(getLayoutId());
            if (fitsystemState) {
                // Both branches request dark icons with a fullscreen layout and differ only in the
                // next call.
                this.setAndroidNativeLightStatusBar(this,true);
                // setColor reads the first child of android.R.id.content, so it depends on
                // setContentView having already run above.
                setColor(this, Color.parseColor("#ffffff"));
            } else {
                this.setAndroidNativeLightStatusBar(this,true);
                setTranslucentStatus();
            }
            this.initViews();

            this.initDatas();
            this.setEvents();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏是否为沉浸式状态栏
     *
     * @param activity 需要修改状态栏的 Activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // setSystemUiVisibility replaces the whole flag set, so earlier flags such as
            // LAYOUT_STABLE are dropped here.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    public void changeBarStatus() {


        setTranslucentStatus(true);


        // Both changes to statusBarView below are skipped when helper.enabled is false.
        StatusBarHelper helper = new StatusBarHelper(this);


        if (helper.enabled) {
            helper.statusBarView.setVisibility(View.VISIBLE);
        }


        if (helper.enabled) {
            helper.statusBarView.setBackgroundResource(R.color.color_white);
        }



    }



    public void setEvents() {
    }

    /**
     * 为系统设置沉浸式状态
     */
    public void fitsSystem() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // STABLE plus LAYOUT_FULLSCREEN lets content draw under the status bar, and the two window
        // calls below make the bar itself transparent over it.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Like the light status bar method, this replaces any system UI flags set before.
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public abstract void initDatas();

    public abstract int getLayoutId();

    public abstract void initViews();

    /***
     * 标题
     */
    public void initBaseTitle(String title) {
        // Passes "" rather than null, so the right text view is still made visible, just empty.
        initBaseTitle(title, "");
    }


    //设置无左标题按钮和右标题按钮
    public void hideBaseTitle() {

        // titleBarCurrentView itself is not null-checked, so this needs setContentView to have
        // run.
        if (titleBarCurrentView.titleBar != null) {
            titleBarCurrentView.titleBar.setVisibility(View.GONE);
        }

    }


    /***
     * 标题，右边文字
     */
    public void initBaseTitle(String title, String rightText) {
        // Zero for the image and colour keeps the TitleLayout defaults, because both are tested
        // against zero below.
        initBaseTitle(0, title, rightText, 0);
    }

    /***
     * 标题，右边文字
     *
     * @param title      标题
     * @param rightText  右侧字符串按钮
     * @param rightColor 右侧字符串颜色值
     */
    public void initBaseTitle(String title, String rightText, int rightColor) {
        initBaseTitle(0, title, rightText, rightColor);
    }

    /***
     * 标题，右边文字
     *
     * @param leftImgResID 左侧图片
     * @param title        标题
     * @param rightText    右侧文本字符串
     * @param rightColor   右侧文本字符串按钮颜色
     */
    public void initBaseTitle(int leftImgResID, String title, String rightText, int rightColor) {
        titleBarCurrentView.setTitle(title);
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleRightListener();
            }
        };
        titleBarCurrentView.initTitleBar();
        // A null rightText leaves the right text view as it was; any non-null value, even "",
        // shows it.
        if (rightText != null) {
            titleBarCurrentView.rightText.setVisibility(View.VISIBLE);
            titleBarCurrentView.rightText.setText(rightText);
            titleBarCurrentView.rightText.setOnClickListener(new TitleRightTextListener(titleBarCurrentView, rightListener));
        }
        if (rightText != null && rightColor != 0) {
            // rightColor is treated as a colour resource id and resolved through ResourceCompat,
            // not used as a raw ARGB value.
            titleBarCurrentView.rightText.setTextColor(ResourceCompat.getColor(titleBarCurrentView.context, rightColor));
        }
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleLeftListener();
            }
        };
        titleBarCurrentView.initTitleBar();
        titleBarCurrentView.backButton.setVisibility(View.VISIBLE);
        if (leftImgResID != 0) {
            titleBarCurrentView.backButton.setImageResource(leftImgResID);
        }
        // The left button always becomes visible and, unless doTitleLeftListener is overridden,
        // goes back.
        titleBarCurrentView.backButton.setOnClickListener(new TitleLeftListener(titleBarCurrentView, leftListener));
    }


    public void doTitleLeftListener() {
        BaseActivity2.this.onBackPressed();
    }

    public void doTitleRightListener() {
    }

    /**
     * The message icon shares doTitleRightListener with the right text, so both controls run the
     * same handler.
     */
    public void setBaseTitleRightImg(int imgResId) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleRightListener();
            }
        };
        titleBarCurrentView.initTitleBar();
        titleBarCurrentView.messageIcon.setVisibility(View.VISIBLE);
        if (imgResId != 0) {
            titleBarCurrentView.messageIcon.setImageResource(imgResId);
        }
        titleBarCurrentView.messageIcon.setOnClickListener(new TitleRightImageListener(titleBarCurrentView, listener));
    }

    /**
     * The right icon has its own hook, doTitleRightListener2, separate from the right text and
     * message icon.
     */
    public void setBaseTitleRightImg2(int imgResId) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleRightListener2();
            }
        };
        titleBarCurrentView.initTitleBar();
        titleBarCurrentView.rightIcon.setVisibility(View.VISIBLE);
        if (imgResId != 0) {
            titleBarCurrentView.rightIcon.setImageResource(imgResId);
        }
        titleBarCurrentView.rightIcon.setOnClickListener(new TitleRightImage2Listener(titleBarCurrentView, listener));
    }

    public void doTitleRightListener2() {
    }

    @Override
    public void setContentView(int layoutResID) {
        try {
            // The TitleLayout becomes the window's root, so
            // findViewById(android.R.id.content).getChildAt(0) in setColor returns it.
            titleBarCurrentView = new TitleLayout(this);
            super.setContentView(titleBarCurrentView);
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // turned into layout params.
            titleBarCurrentView.addView(LayoutInflater.from(this).inflate(layoutResID, null));
        } catch (Exception e) {
            // The activity closes, and onCreate, which prints the error, goes no further.
            finish();
            throw e;
        }
    }


    private static View createStatusView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    public static void setColor(Activity activity, int color) {
        // 设置状态栏透明
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 生成一个状态栏大小的矩形
        View statusView = createStatusView(activity, color);
        // 添加 statusView 到布局中
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Each call adds another status-height view to the decor view; none is removed.
        decorView.addView(statusView);
        // 设置根布局的参数
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // fitsSystemWindows pads the root by the status bar height, so the layout starts below the
        // coloured view instead of under it.
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }

    private void setTranslucentStatus() {
        Window window = getWindow();
        // Only sets the flag; use setTranslucentStatus(boolean) to clear it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clears just the translucent bit and keeps every other window flag, because the mask
            // is inverted before the AND.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view has focus, hence the checks before taking its
        // window token.
        if (imm.isActive()&&getCurrentFocus() != null&&getCurrentFocus().getWindowToken() != null) {
            // 关闭处于活动状态的输入法
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }


    /**
     * Runs before setContentView, so no views or title bar exist yet at this point.
     */
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate and removes this instance from the shared activities
        // list.
        ActivityStack.getInstance().activities.remove(BaseActivity2.this);
        BaseActivity2.this.finish();
    }

}
