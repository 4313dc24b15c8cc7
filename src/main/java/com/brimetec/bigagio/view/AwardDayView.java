/*
 * Draws seven numbered day marks over a background line whose horizontal scale shows progress
 * through a seven-day cycle. initViews sizes the line and inflates the marks; it runs from the
 * two-argument constructor, the one used for layout inflation. setCurrentDay and advanceDay pick
 * start and end days and hand them to animateDay, which runs a nineoldandroids ValueAnimator whose
 * listeners receive this view.
 */
package com.brimetec.bigagio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.TbkApplication;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Custom view representing 7 day progress indicator.
 */
public class AwardDayView extends FrameLayout{
    private static final int DURATION_MS = 300;
    
    TextView bgLine;
    
    View[] dayViews = new View[7];
    
    ValueAnimator animator;
    
    private int currentDay;
    
    DayProgressListener listener;
    
    public AwardDayView(
            Context context) {
        super(context);
    }

    public AwardDayView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AwardDayView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void initViews(Context context){
        // The line's side margins are half a column, so it spans from the centre of the first day
        // to the centre of the last. With a 1080-pixel screen and 30 pixels for 10dp, width is
        // 1020 and inner is 1020 / 7 / 2 = 72 by integer division.
        int width = getResources().getDisplayMetrics().widthPixels - TbkApplication.getInstance().dpToPx(10) * 2;
        int inner = width/7/2;
        final View container = inflate(context, R.layout.award_day_bg_line, this);
        bgLine = (TextView) container.findViewById(R.id.day_bg_line);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgLine.getLayoutParams();
        params.setMargins(inner, 0, inner, 0);
        bgLine.setLayoutParams(params);
        
        ViewHelper.setScaleX(bgLine, 0f);
        final LinearLayout tempContainer = new LinearLayout(context);
        // Each inflate call attaches to tempContainer, so the item layout must add exactly one
        // child per call for getChildAt(i) to find the i-th item.
        for(int i=0; i<7; i++){
            inflate(context, R.layout.award_day_item, tempContainer);
            final View view = tempContainer.getChildAt(i);
            final TextView dayView = (TextView) view.findViewById(R.id.day);
            dayView.setText(String.valueOf(i+1));
            dayViews[i] = dayView;
        }
        addView(tempContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    
    /**
     * 
     * @param day a number between [0, 6], or -1 to finish
     * 0 = the first day 
     * 6 = the last day
     */
    public void setCurrentDay(int day){
        // Minus one notifies the listener of finish without animating; any other day is animated
        // from -1, which gives a 50 ms animation holding scaleX at 0 while targetDay records the
        // requested day.
        currentDay = day;
        if(currentDay == -1){
            if(listener!=null){
                listener.onFinish();
            }
        } else {
            animateDay(bgLine, -1, day);
        }
    }
    
    /**
     * Let the progress advance one day, if the [current day] is 6, it will be reset to 0 and the sign will be clear
     */
    public void advanceDay(){
        // After day 6 the cycle restarts: selection is cleared on indexes 1 to 6 while index 0
        // keeps its state, then the animation runs from -1 to 0 and currentDay becomes 0.
        if(currentDay == 6){
            currentDay = -1;
            for(int i=1; i<7; i++){
                dayViews[i].setSelected(false);
            }
        }
        animateDay(bgLine, currentDay, currentDay+1);
        currentDay = currentDay+1;
    }
    
    int targetDay = -1;

	/**
	 * Starts an animator only when none is running; otherwise it just moves targetDay. The scaleX
	 * values cover one step from the from day: from 2 animates 2/6 to 3/6, while any negative from
	 * animates 0 to 0. ValueAnimator has no target, so these named values, pivots included, act
	 * only through the listeners.
	 */
	public void animateDay(final View view, final int from, final int to) {
        targetDay = to;
        if(animator == null || !animator.isRunning()){
            PropertyValuesHolder percentX = PropertyValuesHolder.ofFloat("scaleX",
                    new float[] { (from < 0 ? 0 : from) / (float) 6,
                                  (from + 1) / (float) 6 });

    
            PropertyValuesHolder changePivotX = PropertyValuesHolder.ofFloat("pivotX", new float[] { 0 });
            PropertyValuesHolder changePivotY = PropertyValuesHolder.ofFloat("pivotY", new float[] { 0.5f });
    
            animator = new ValueAnimator();
            animator.setValues(
                    new PropertyValuesHolder[] {
                            percentX, changePivotX, changePivotY });
    
            animator.setDuration(from < 0 ? 50 : DURATION_MS);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new DayAnimationListener(this));
            animator.addUpdateListener(new DayStepListener(this, from));
            animator.start();
        }
    }
    
    public void cancelAnimation(){
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }
        // Cleared so the next animateDay passes its null check and builds a fresh animator.
        animator = null;
    }
    
    public void setDayProgressListener(DayProgressListener listener){
        this.listener = listener;
    }
    
    public static interface DayProgressListener{
        void onProgress(float percent);
        
        void onFinish();
    }
}
