/*
 * On a click on the pie chart, highlights the slice under the touch point, un-highlights every
 * other slice and repaints. A click that hits no slice changes nothing.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

import org.achartengine.model.SeriesSelection;

class ChartHighlightClickListener implements
        View.OnClickListener {
    final MiddleSourceGoodsDetailsActivity activity;


    ChartHighlightClickListener(MiddleSourceGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SeriesSelection selection = activity.pieChartView.getCurrentSeriesAndPoint();
        if (selection != null) {
            // Renderer i pairs with series item i, so comparing indexes picks out the touched
            // slice.
            for (int i = 0; i < activity.pieSeries.getItemCount(); i++) {
                activity.pieRenderer.getSeriesRendererAt(i).setHighlighted(i == selection.getPointIndex());
            }
            activity.pieChartView.repaint();
        }
    }

}
