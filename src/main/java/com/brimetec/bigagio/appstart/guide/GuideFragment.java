/*
 * Builds one page of the start guide. newInstance stores three image resource ids and a page index
 * in the fragment arguments, and onCreateView reads them back to set a background and two title
 * images. When the views are created, two tasks are posted that register the title views with the
 * inherited parallax map at their current x positions, so updateParallax can shift them later.
 */
package com.brimetec.bigagio.appstart.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brimetec.bigagio.R;

public class GuideFragment extends ParallaxFragment
{

	ImageView background, titleOne, titleTwo;
	public static final String KEY_TITLE_ONE = "EXTRA_MESSAGE";
	public static final String KEY_TITLE_TWO = "EXTRA_MESSAGE1";

	public static final GuideFragment newInstance(int titleOneImg, int titleTwoImg, int guideImg,
			int index)
	{
		GuideFragment guideFragment = new GuideFragment();
		// The Bundle size of 2 is only a starting capacity; four ints are stored.
		Bundle bundle = new Bundle(2);
		bundle.putInt(KEY_TITLE_ONE, titleOneImg);
		bundle.putInt(KEY_TITLE_TWO, titleTwoImg);
		bundle.putInt("guideImg", guideImg);
		bundle.putInt("index", index);
		guideFragment.setArguments(bundle);
		return guideFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		int titleOneImg = getArguments().getInt(KEY_TITLE_ONE);
		int titleTwoImg = getArguments().getInt(KEY_TITLE_TWO);
		int guideImg = getArguments().getInt("guideImg");
		int index = getArguments().getInt("index");
		View view = inflater.inflate(R.layout.horizontal_fragment_layout, container, false);

		background = (ImageView) view.findViewById(R.id.guide_fragment_bg_iv);
		background.setBackgroundResource(guideImg);
		titleOne = (ImageView) view.findViewById(R.id.guide1_title1);
		titleOne.setImageResource(titleOneImg);
		titleTwo = (ImageView) view.findViewById(R.id.guide1_title2);
		titleTwo.setImageResource(titleTwoImg);

		Button startBtn = (Button) view.findViewById(R.id.guide_startBtn);
		// Only the page with index 3 sets the start button to visible, but every page attaches the
		// click listener.
		if (index == 3)
		{
			startBtn.setVisibility(View.VISIBLE);
		}
		startBtn.setOnClickListener(new GuideStartClickListener(this));

		animateTitles();
		return (view);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A resource id of 0 clears each view's background when the fragment is destroyed.
		if (this.background != null)
		{
			this.background.setBackgroundResource(0);
		}
		if (this.titleOne != null)
		{
			this.titleOne.setBackgroundResource(0);
		}
		if (this.titleTwo != null)
		{
			this.titleTwo.setBackgroundResource(0);
		}
	}

	@SuppressLint("NewApi")
	private void animateTitles()
	{
		if (this.titleOne != null)
		{
			// post defers registration, so the x position is read after onCreateView has returned
			// the view.
			this.titleOne.post(new TitleOneParallaxTask(this));
		}
		if (this.titleTwo != null)
		{
			this.titleTwo.post(new TitleTwoParallaxTask(this));
		}
	}

}
