/*
 * Small working replacement for achartengine's DefaultRenderer (not served by any registry): how
 * the pie chart is drawn, with one SimpleSeriesRenderer per slice. The replacement view draws labels
 * but no values or legend, and neither pans nor zooms, so those settings are accepted and left out.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {

    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private float startAngle;
    private int backgroundColor;
    private boolean showLabels = true;
    private float labelsTextSize = 10;
    private boolean clickEnabled;
    private float scale = 1;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void removeAllRenderers() {
        seriesRenderers.clear();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setDisplayValues(boolean displayValues) {
    }

    public void setShowLegend(boolean showLegend) {
    }

    public void setPanEnabled(boolean panEnabled) {
    }

    public void setZoomEnabled(boolean zoomEnabled) {
    }
}
