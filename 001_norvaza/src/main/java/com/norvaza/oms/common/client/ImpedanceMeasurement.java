/*
 * One impedance reading stored as plain fields with matching accessors. Frequency, signal type,
 * test type, signal output and side are int codes; pressure, signal level and volume are text.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;

public class ImpedanceMeasurement implements Serializable {

	private static final long serialVersionUID = 1L;

	private int frequency;
	/**
	 * Pressure, signal level and volume are held as strings, so no parsing, unit conversion or
	 * range check happens here.
	 */
	private String pressure;
	private String signalLevel;
	private int signalType;
	private int testType;
	private String volume;

	/**
	 * Every int field is 0 until its setter runs, so a never-set value reads the same as an
	 * explicit 0.
	 */
	private int signalOutput;
	private int side;

	public int getSignalOutput() {
		return signalOutput;
	}

	public void setSignalOutput(int signalOutput) {
		this.signalOutput = signalOutput;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public int getFrequency() {
		return frequency;
	}

	public String getPressure() {
		return pressure;
	}

	public String getSignalLevel() {
		return signalLevel;
	}

	public int getSignalType() {
		return signalType;
	}

	public String getVolume() {
		return volume;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}

	public void setSignalLevel(String signalLevel) {
		this.signalLevel = signalLevel;
	}

	public void setSignalType(int signalType) {
		this.signalType = signalType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
}
