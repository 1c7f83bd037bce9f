/*
 * A serializable bean for one tone point, held as integer codes for side, stimulus frequency and
 * level, status and type, plus an optional masking level. No value is checked or converted here.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;

public class TonePoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The masking level is an Integer, so it can be null when unset, while every other field is a
	 * primitive that defaults to 0.
	 */
	private Integer maskingLevel;
	private int side;
	private int stimulusFrequency;
	private int stimulusLevel;
	private int tonePointStatus;

	private int tonePointType;

	public int getTonePointType() {
		return tonePointType;
	}

	public void setTonePointType(int tonePointType) {
		this.tonePointType = tonePointType;
	}

	public Integer getMaskingLevel() {
		return maskingLevel;
	}

	public int getSide() {
		return side;
	}

	public int getStimulusFrequency() {
		return stimulusFrequency;
	}

	public int getStimulusLevel() {
		return stimulusLevel;
	}

	public int getTonePointStatus() {
		return tonePointStatus;
	}

	public void setMaskingLevel(Integer maskingLevel) {
		this.maskingLevel = maskingLevel;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public void setStimulusFrequency(int stimulusFrequency) {
		this.stimulusFrequency = stimulusFrequency;
	}

	public void setStimulusLevel(int stimulusLevel) {
		this.stimulusLevel = stimulusLevel;
	}

	public void setTonePointStatus(int tonePointStatus) {
		this.tonePointStatus = tonePointStatus;
	}
}
