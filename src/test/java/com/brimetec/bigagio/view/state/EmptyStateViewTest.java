package com.brimetec.bigagio.view.state;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.brimetec.bigagio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The note-tab goods list shows its loading, error (with reload), empty and content states
 * through one EmptyStateView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyStateViewTest {

    @Test
    public void eachStateShowsOnlyItsViews() {
        EmptyStateView view = new EmptyStateView(RuntimeEnvironment.getApplication(),
                R.layout.base_goodslist_pinterest_rel);
        // The content layout's root, the child of the state view that holds the goods list.
        View content = view.findViewById(R.id.base_pinterest_goods_list);
        while (content.getParent() != view) {
            content = (View) content.getParent();
        }
        View loading = view.findViewById(R.id.empty_state_loading);
        View error = view.findViewById(R.id.empty_state_error);
        View empty = view.findViewById(R.id.empty_state_empty);

        view.setState(3);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        view.setState(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(error, view.getReloadView().getParent());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // An empty list keeps the content, so it can still be pulled to refresh.
        view.setState(2);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());

        view.setState(0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
