/*
 * Converts dp values to pixels and reads the screen width and status bar height, loading the app's
 * DisplayMetrics lazily into a static field that dpToPx and getScreenWidth share.
 */
package app.core;

import android.util.DisplayMetrics;

import com.obvalin.hexue.MyApp;

/**
 * @ describe: 显示宽高的util
 */
public class DisplayUtil {

    public static DisplayMetrics displayMetrics;
    public static int cachedScreenWidth = -1;

    /**
     * 把设备获取到DP为单位的值转化成PX
     *
     * @param dpValue DP为单位的值
     * @return PX像素值
     */
    public static int dpToPx(float dpValue) {
        if (displayMetrics == null) {
            displayMetrics = MyApp.instance.getResources().getDisplayMetrics();
        }
        // Adding 0.5 before the int cast rounds positive input to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        // A positive width is cached and returned without rereading the metrics, while a zero
        // width is reread on every call.
        if (cachedScreenWidth > 0) {
            return cachedScreenWidth;
        }
        if (displayMetrics == null) {
            displayMetrics = MyApp.instance.getResources().getDisplayMetrics();
        }
        cachedScreenWidth = displayMetrics.widthPixels;
        return cachedScreenWidth;
    }
    
    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(){
    	int result = 0;  
        int resourceId;  
        try {  
        	// The status bar dimen id is read by reflection, and any failure is printed and leaves
        	// the result at 0.
        	Class<?> clazz = Class.forName("com.android.internal.R$dimen");  
        	Object object = clazz.newInstance();
        	resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());  
        	result = MyApp.instance.getResources().getDimensionPixelSize(resourceId);  
			} catch (Exception e) {
				
				e.printStackTrace();
			}  
        return result; 
    }

}
