package com.brimetec.bigagio.view.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetec.bigagio.R;

/**
 * Wraps a content layout with a loading, an error and an empty view and shows one state at a time:
 * 0 content, 1 load error (with the reload view), 2 nothing to show, 3 loading. The content stays
 * visible under the empty tip, so an empty list can still be pulled to refresh. A layout id of -1
 * gives a view with the states only.
 */
public class EmptyStateView extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;

    private View contentView;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private final TextView reloadView;
    private final ImageView goTopView;

    public EmptyStateView(Context context, int layoutId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (layoutId != -1) {
            contentView = inflater.inflate(layoutId, this, false);
            addView(contentView);
        }
        // The state views are looked up in their own layout, so ids in the content cannot shadow
        // them.
        View states = inflater.inflate(R.layout.empty_state_view, this, false);
        addView(states);
        loadingView = states.findViewById(R.id.empty_state_loading);
        errorView = states.findViewById(R.id.empty_state_error);
        emptyView = states.findViewById(R.id.empty_state_empty);
        reloadView = (TextView) states.findViewById(R.id.base_goodslist_loaded_reload_tv);
        goTopView = (ImageView) states.findViewById(R.id.gl_goods_list_uptofirst_img);
        setState(STATE_CONTENT);
    }

    public void setState(int state) {
        if (contentView != null) {
            contentView.setVisibility(state == STATE_CONTENT || state == STATE_EMPTY ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
    }

    public TextView getReloadView() {
        return reloadView;
    }

    public ImageView getGoTopView() {
        return goTopView;
    }
}
