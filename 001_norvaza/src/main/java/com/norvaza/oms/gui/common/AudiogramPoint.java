/*
 * A chart data item that also carries the tested frequency and a nullable masking type.
 * AudiogramRenderer reads both to pick the point's shape and to decide whether the line to it is
 * drawn.
 */
package com.norvaza.oms.gui.common;

import org.jfree.data.xy.XYDataItem;

public class AudiogramPoint extends XYDataItem {
	protected Integer maskingType;
	protected int frequency;

	public AudiogramPoint(double x, double y, int frequency, Integer maskingType) {
		super(x, y);
		this.frequency = frequency;
		this.maskingType = maskingType;
	}

	public Integer getMaskingType() {
		return maskingType;
	}

	public void setMaskingType(Integer maskingType) {
		this.maskingType = maskingType;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
}
