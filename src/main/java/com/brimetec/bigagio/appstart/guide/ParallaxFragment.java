package com.brimetec.bigagio.appstart.guide;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** A Fragment that implements a parallax style scrolling */

public class ParallaxFragment extends Fragment
{

	// debug
	private final static String TAG = "com.gofindit.hal.Fragment.ParralaxFragment";

	// parallaxentry embedded class
	private class ParallaxEntry
	{	
		/**
		 * The x captured when the view was registered; it is restored when the pager comes to
		 * rest.
		 */
		public int startX;
		/**
		 * Multiplier on the offsets; a larger value moves the view farther for the same scroll.
		 */
		public float ratio;
	}
	
	/**
	 * Created on the first addParallaxView. While null, updateParallax moves nothing.
	 */
	private HashMap<View, ParallaxEntry> viewParams = null;
	
	/**
	 * Method to add parallax view to this Fragment
	 * 
	 * @param parallaxView View to add
	 * @param parallaxX X-position of view
	 * @param parallaxRatio Ratio to alter X-position 
	 */
	public void addParallaxView(View parallaxView, int parallaxX, float parallaxRatio)
	{
		// if runtime list of views doesn't exist, create it
		if (viewParams == null) viewParams = new HashMap<View, ParallaxEntry>();
		
		// if view doesn't exist, add
		if (!viewParams.containsKey(parallaxView))
		{
			// create new parallax entry
			ParallaxEntry entry = new ParallaxEntry();
			
			// set properties
			entry.startX = parallaxX;
			// A view already in the map keeps its first start x and ratio, and later calls for it
			// are ignored.
			entry.ratio = parallaxRatio;
			
			// add to map of views
			viewParams.put(parallaxView, entry);
		}

	}
	
	/**
	 * Method to clear views from this Fragment
	 */
	public void clear()
	{
		// if parallax view runtime list exists
		if (viewParams != null)
		{
			// clear list
			viewParams.clear();
		}
	}
	
	/**
	 * Method to handle scrolling for parralax views
	 * 
	 * @param currentFragment Whether this is the current Fragment
	 * @param positionOffset Amount of offset from current Fragment
	 * @param pageWidth Horizontal offset, scaled by each view's ratio
	 * @param viewWidth Second horizontal offset, scaled by each view's ratio
	 */
	@SuppressLint("NewApi") // to update views to support parralax
	public void updateParallax(boolean currentFragment, float positionOffset, int pageWidth, int viewWidth)
	{
		// if not on current fragment and view is scrolling 
		if (!currentFragment && positionOffset > 0) 
		{
			// if parralax views exist
			if (viewParams != null)
			{
				// iterate through views
				for (Map.Entry<View, ParallaxEntry> entry : viewParams.entrySet())
				{
					// Only reached with a positive offset. A negative offset matches no branch, so
					// nothing moves.
					View view = entry.getKey();
					ParallaxEntry params = entry.getValue();
					
					// update view position
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				    {
				    	// Equals startX - (pageWidth - viewWidth) * ratio. With startX 100, ratio
				    	// 1.5, pageWidth 300 and viewWidth 100: 100 - 450 + 150 = -200.
				    	view.setX(params.startX - pageWidth * params.ratio + viewWidth * params.ratio);
				    }
				}
			}
		}
		else if (currentFragment && positionOffset > 0) // if on current Fragment and view is scrolling
		{
			// if run time map is null, return
			if (viewParams == null) return;
			
			// if map is not null
			if (viewParams != null)
			{
				// iterate through views
				for (Map.Entry<View, ParallaxEntry> entry : viewParams.entrySet())
				{
					// Shifts by (screen width - pageWidth - viewWidth) * ratio. With width 480,
					// pageWidth 300, viewWidth 100, ratio 0.5 and startX 40: 40 + 40 = 80. Before
					// DisplayUtil.init, the screen width counts as 0.
					View view = entry.getKey();
					ParallaxEntry params = entry.getValue();
					
					// update view
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				    {
				    	// add parralax offset
				    	view.setX(params.startX + (DisplayUtil.getInstance().getWidth() - pageWidth) * params.ratio - viewWidth * params.ratio);
				    }
				}
			}
		}
		else if (positionOffset == 0)// if on Fragment
		{
			// if no parralax views just return
			if (viewParams == null) return;
			
			// update positions
			if (viewParams != null)
			{
				for (Map.Entry<View, ParallaxEntry> entry : viewParams.entrySet())
				{
					// At offset 0, every view returns to its registered x, whether or not this
					// fragment is current.
					View view = entry.getKey();
					ParallaxEntry params = entry.getValue();
					
					// update view
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				    {
				    	view.setX(params.startX);  // should be the original start Xposition
				    	
				    }
				}
			}
		}
	}
	
}
