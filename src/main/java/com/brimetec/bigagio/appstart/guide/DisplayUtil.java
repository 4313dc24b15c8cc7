package com.brimetec.bigagio.appstart.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/** Utility class to provide helper methods and convenience features to support display metrics */

public class DisplayUtil
{
	// debug
	private final static String TAG = "com.gofindit.Util.DisplayUtil";

	// window manager
	private WindowManager windowManager;
	
	// display
	private Display display;
	
	// display metrics
	private DisplayMetrics metrics;
	
	// context
	private Context context;


	// singleton stuff
	private DisplayUtil()
	{
		super();	
	}

	private static DisplayUtil instance = null;

	/**
	 * Utility method for getting a singleton instance of this class
	 * 
	 * @return DisplayUtil instance
	 */
	public static DisplayUtil getInstance()
	{
        // Created on first call. init(Context) must run before the size getters return anything
        // but 0, and before getMetrics() returns non-null.
        if (instance == null)
        {
            instance = new DisplayUtil();
        }
        
		return instance;
	}

	//
	// UTILITY METHODS
	//
	/**
	 * Method to initialize instance of DisplayUtil
	 * 
	 * @param context Context of parent Activity
	 */
	public void init(Context context)
	{
        Log.d(TAG, "Initializing DisplayUtil");

        this.context = context;
        
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        
        display = windowManager.getDefaultDisplay();
        
        metrics = context.getResources().getDisplayMetrics();
        
        // display.getMetrics overwrites the fields of the object taken from the resources; it does
        // not create a new one.
        display.getMetrics(metrics);
	}
	
	/**
	 * Accessor method to get instance's DisplayMetrics instance variable
	 * 
	 * @return DisplayMetrics instance
	 */
	public DisplayMetrics getMetrics()
	{
		return this.metrics;
	}
	
	/**
	 * Method to retrieve height of display
	 * 
	 * @return Height of main display
	 */
	@SuppressLint("NewApi")
	public int getHeight()
	{
		// Stays 0 when init has not been called.
		int height = 0;
		
		if (windowManager != null)
		{
			 // The size is read on each call rather than cached in init, so it follows rotation.
			 Display display = windowManager.getDefaultDisplay();
			 
			 // Display.getSize exists from API 13; older releases use the deprecated
			 // getHeight/getWidth.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			 {
				 Point size = new Point();
				 display.getSize(size);
				 height = size.y;
			 }
			 else
			 {
				 height = display.getHeight();  
			 }
		}
		
		return height;
	}
	
	/**
	 * Method to retrieve width of display
	 * 
	 * @return Width of main display
	 */
	@SuppressLint("NewApi")
	public int getWidth()
	{
		// Stays 0 when init has not been called.
		int width = 0;
		
		if (windowManager != null)
		{
			 Display display = windowManager.getDefaultDisplay();
			 
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			 {
				 Point size = new Point();
				 display.getSize(size);
				 width = size.x;
			 }
			 else
			 {
				 width = display.getWidth();  
			 }
		}
		
		return width;
	}
}
