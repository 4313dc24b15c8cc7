/*
 * Fragment base that holds an optional EmptyStateView for loading and error states, created by
 * createLoadingView and released when the view or the fragment is destroyed.
 */
package com.brimetec.bigagio.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brimetec.bigagio.view.state.EmptyStateView;

public class StatusFragment extends Fragment {
    /**
     * Null until createLoadingView runs, and null again after onDestroyView or onDestroy; the
     * callbacks check it before use.
     */
    protected EmptyStateView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            // Children are removed and the field cleared, so a request that finishes after
            // destruction finds null and skips its state change.
            loadingView.removeAllViews();
            loadingView = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the VM for a garbage collection when the system reports low memory.
        System.gc();
    }

    /**
     * <p>创建一个 {@link EmptyStateView}</p>
     * @param context
     * @param initType
     */
    protected void createLoadingView(Context context, int initType) {
        loadingView = new EmptyStateView(context, initType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingView != null) {
            loadingView.removeAllViews();
            loadingView = null;
        }
    }
}
