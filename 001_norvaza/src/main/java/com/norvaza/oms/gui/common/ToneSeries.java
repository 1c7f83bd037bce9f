/*
 * A chart series tagged with the ear, test type and masked state of its points. AudiogramRenderer
 * uses the ear and test type, together with each point's masking type, to look up the shape drawn
 * for that point.
 */
package com.norvaza.oms.gui.common;

import org.jfree.data.xy.XYSeries;

@SuppressWarnings("serial")
public class ToneSeries extends XYSeries {
	protected int ear;
	protected int testType;
	protected boolean masked;
	
	public ToneSeries(Comparable key, int ear, int testType, boolean masked) {
		super(key);
		this.ear = ear;
		this.testType = testType;
		this.masked = masked;
	}

	public int getEar() {
		return ear;
	}

	public void setEar(int ear) {
		this.ear = ear;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public boolean isMasked() {
		return masked;
	}

	public void setMasked(boolean masked) {
		this.masked = masked;
	}
}
