/*
 * A LinearLayout that, on every measure pass, estimates the soft keyboard height from how much of
 * the root view the visible window frame leaves uncovered, and reports it to the ResultListener
 * set through setResultListener. The status bar height is subtracted, and on API 21 and later the
 * navigation bar height too. The keyboard counts as shown when the remainder exceeds
 * keyboardHeightThreshold. Reports are skipped while the root view's shape disagrees with the
 * configured orientation.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.Global;

/**
 * arguments 설명
     * boolean state : 소프트키보드표시:true , 미표시:false
	 * int height : 소프트키보드높이
 */

// 단말의 SoftKeyboard 상태 변화를 체크하기 위한 class
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout
{       
	Rect windowVisibleRect;
	/**
	 * Pixels above which the remaining height counts as a keyboard; the two-argument constructor,
	 * the one XML inflation calls, replaces this default with 64 dp converted by Global.getPixels.
	 */
	int keyboardHeightThreshold = 128;
    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs, int defStyle) 
    {           
          super(context, attrs, defStyle);              
          this.context = context;
    }
    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) 
    {           
          super(context, attrs);     
          
          keyboardHeightThreshold = Global.getPixels(context, 64.0f);
  		  windowVisibleRect = new Rect();
          this.context = context;
    }
    
    public LinearLayoutThatDetectsSoftKeyboard(Context context) 
    {           
          super(context);
          this.context = context;
    }
    Context context;
    private String tag = "LinearLayoutThatDetectsSoftKeyboard";
    private ResultListener listener;    
    
    public final void  setResultListener(ResultListener r)
    {
    	this.listener = r;
    }
    

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		
		View.MeasureSpec.getSize(heightMeasureSpec);
		getWindowVisibleDisplayFrame(windowVisibleRect);

		//rootView를 기준으로, bottom 값을 구한다.
		int diffHeight = getRootView().getHeight() ;
		int diffWidth = getRootView().getWidth() ;
		
		// Example: root height 1920 with a visible frame from 0 to 1072 gives 848; after
		// subtracting a 72 px status bar it is 776, which exceeds a threshold such as 128.
		int keyboardHeight = diffHeight - (windowVisibleRect.bottom - windowVisibleRect.top);
		
        int statusBarHeight =  -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        
        //keyboardHeight에서 Notification바의 높이를 빼주자
        if (resourceId > 0)
        {
         	statusBarHeight = getResources().getDimensionPixelSize(resourceId);
         	keyboardHeight -= statusBarHeight;
        }
        
        //API 21부터 소프트키인 하단 메뉴바 높이도 구해줘야 한다.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {     	
            int navigationHeight = 0;
           	DisplayMetrics dm = new DisplayMetrics();
        	// Navigation height stays 0 unless the context is an Activity.
        	if(context != null &&  context instanceof Activity)
        	{
        		// Use getRealMetrics
           		Activity activity = (Activity) context;
        	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        	     {
        	         Display display = activity.getWindowManager().getDefaultDisplay();
        	         display.getMetrics(dm);
        	         // getMetrics gives the height apps can use and getRealMetrics the full
        	         // display, so the difference is the navigation bar, e.g. 1920 − 1794 = 126.
        	         int usableHight = dm.heightPixels;

        	         activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        	         int realHeight = dm.heightPixels;

        	         if (realHeight > usableHight)
        	        	 navigationHeight = realHeight - usableHight;
        	     }
        	}
            keyboardHeight -= navigationHeight;
        }
        
        //세로 상태에서 가로로 회전한 상태 : rootView가 가로로 사이즈가 큼
        //가로 상태에서 세로로 회전한 상태 : rootView가 세로로 사이즈가 큼
        final int curOrientation = getResources().getConfiguration().orientation;
        boolean isRotate = false;
        if(curOrientation == Configuration.ORIENTATION_PORTRAIT && diffWidth > diffHeight) isRotate = true;
        else if(curOrientation == Configuration.ORIENTATION_LANDSCAPE && diffWidth < diffHeight) isRotate = true;
        
		// Runs before super.onMeasure on every pass, so the listener can receive the same state
		// many times, computed from the root view's last laid-out size.
		if(listener!=null && !isRotate)
	    	listener.onResult(keyboardHeight > keyboardHeightThreshold ? true:false, keyboardHeight);
	    
       
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  

}
