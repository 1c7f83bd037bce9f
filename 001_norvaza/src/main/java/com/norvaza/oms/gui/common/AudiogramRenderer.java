/*
 * Draws tone series with a shape per point and decides, point by point, whether connecting lines
 * are drawn. It relies on seriesList holding ToneSeries in the same order as the chart's series,
 * so a series index from a callback names the matching list entry; each item is cast to
 * AudiogramPoint. Shapes come from the grapher's tonePointShapesMap, keyed by test type and then
 * by the pair of ear and masking type.
 */
package com.norvaza.oms.gui.common;

import com.mallardsoft.tuple.Pair;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.List;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

public class AudiogramRenderer extends XYLineAndShapeRenderer {
	List seriesList;
	final AudiogramGrapher grapher;

	public AudiogramRenderer(AudiogramGrapher grapher, List seriesList) {
		super();
		this.grapher = grapher;
		this.seriesList = seriesList;
	}

	@Override
	public Shape getItemShape(int series, int item) {
		Shape shape = null;
		ToneSeries toneSeries = (ToneSeries)seriesList.get(series);
		if (toneSeries != null) {
			AudiogramPoint point = (AudiogramPoint)toneSeries.getItems().get(item);
			if (point != null) {
				shape = grapher.tonePointShapesMap.get(toneSeries.getTestType()).get(new Pair<Integer,Integer>(toneSeries.getEar(), point.getMaskingType()));
			}
		}
		// An empty path draws nothing, so a point with no matching shape is invisible rather than
		// drawn with the default shape.
		return shape != null ? shape : new GeneralPath();
	}

	@Override
	public boolean getItemLineVisible(int series, int item) {
		boolean itemLineVisible = super.getItemLineVisible(series, item);
		ToneSeries toneSeries = (ToneSeries)seriesList.get(series);
		if (toneSeries != null) {
			AudiogramPoint point = (AudiogramPoint)toneSeries.getItems().get(item);
			AudiogramPoint prevPoint = null;
			if (item > 0) {
				prevPoint = (AudiogramPoint)toneSeries.getItems().get(item - 1);
			}
			// The segment ending at this item is hidden when either end has a null masking type or
			// one other than 0 or 3. It is also hidden when it crosses from 8000 or below to above
			// 8000; for example, points at 8000 and 9000, both type 0, are not joined.
			if ((point != null && (point.getMaskingType() == null || (point.getMaskingType() != 0 && point.getMaskingType() != 3))) ||
				(prevPoint != null && (prevPoint.getMaskingType() == null || (prevPoint.getMaskingType() != 0 && prevPoint.getMaskingType() != 3))) ||
				(point != null && point.getFrequency() > 8000 && prevPoint != null && prevPoint.getFrequency() <= 8000)) {
				itemLineVisible = false;
			}
		}
		return itemLineVisible;
	}
}
