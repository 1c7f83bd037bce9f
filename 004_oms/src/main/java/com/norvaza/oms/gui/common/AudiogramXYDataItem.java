/*
 * A JFreeChart XY data point that also carries the stimulus frequency and a tone-point status. The
 * x and y values go to XYDataItem unchanged, while the two extra fields are stored beside them and
 * read or replaced through plain getters and setters.
 */
package com.norvaza.oms.gui.common;

import org.jfree.data.xy.XYDataItem;

public class AudiogramXYDataItem extends XYDataItem
{
/**
 * Boxed, so the status may be null; no check is made here.
 */
protected Integer tonePointStatus;
protected int stimulusFrequency;
	
/**
 * Standard constructor
 * @param tonePointStatus the nature of the stimulus
 */
public AudiogramXYDataItem(double x, double y, int stimulusFrequency, Integer tonePointStatus)
{
	super(x, y);
	this.stimulusFrequency = stimulusFrequency;
	this.tonePointStatus = tonePointStatus;
}

/***********************************************************************************************************************************************************************************************

      GETTERS/SETTERS

***********************************************************************************************************************************************************************************************/
public Integer getTonePointStatus()
{
	return tonePointStatus;
}

public void setTonePointStatus(Integer tonePointStatus)
{
	this.tonePointStatus = tonePointStatus;
}

public int getStimulusFrequency()
{
	return stimulusFrequency;
}

public void setStimulusFrequency(int stimulusFrequency)
{
	this.stimulusFrequency = stimulusFrequency;
}
	
	
}
