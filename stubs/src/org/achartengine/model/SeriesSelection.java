/*
 * Small working replacement for achartengine's SeriesSelection (not served by any registry): the
 * slice of a pie chart that was touched.
 */
package org.achartengine.model;

public class SeriesSelection {

    private final int pointIndex;

    public SeriesSelection(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }
}
