package com.brimetec.bigagio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating hot words: the fed words are shown one per row, each at a random horizontal place and
 * in a random size and colour, and fly in when show is called. A tap on a word goes to the item
 * click listener with the word's TextView.
 */
public class KeywordsFlow extends FrameLayout {

    /**
     * How many words feedKeyword accepts before show; the hot-word page sets it to the size of the
     * page it shows.
     */
    public static int keywordCount = 10;

    private static final int[] COLORS = { Color.parseColor("#E53935"), Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"), Color.parseColor("#FB8C00"), Color.parseColor("#8E24AA"),
            Color.parseColor("#00897B") };

    private final List<String> keywords = new ArrayList<String>();
    private final Random random = new Random();
    private long duration = 800L;
    private View.OnClickListener itemClickListener;

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void feedKeyword(String keyword) {
        if (keywords.size() < keywordCount) {
            keywords.add(keyword);
        }
    }

    public void clearKeywords() {
        keywords.clear();
    }

    /**
     * Replaces the shown words with the fed ones. Type 1 grows the words from nothing, any other
     * type shrinks them in from twice their size.
     */
    public void show(int animType) {
        removeAllViews();
        float fromScale = animType == 1 ? 0f : 2f;
        for (String keyword : keywords) {
            TextView word = new TextView(getContext());
            word.setText(keyword);
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(9));
            word.setTextColor(COLORS[random.nextInt(COLORS.length)]);
            word.setPadding(8, 8, 8, 8);
            word.setOnClickListener(itemClickListener);
            // The share of the free width left of the word, used by onLayout.
            word.setTag(random.nextFloat());
            addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(new AlphaAnimation(0f, 1f));
            animation.addAnimation(new ScaleAnimation(fromScale, 1f, fromScale, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            animation.setDuration(duration);
            word.startAnimation(animation);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int width = right - left;
        int rowHeight = count == 0 ? 0 : (bottom - top) / count;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int x = (int) ((Float) child.getTag() * Math.max(0, width - childWidth));
            int y = i * rowHeight + (rowHeight - childHeight) / 2;
            child.layout(x, y, x + childWidth, y + childHeight);
        }
    }
}
