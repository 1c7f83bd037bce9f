package com.norvaza.oms.gui.common;

import org.jfree.data.xy.XYSeries;

/**
 * Customised XYSeries for the audiogram
 */
public class AudiogramXYSeries extends XYSeries
{
	/**
	 * These describe the whole series. Nothing in this class acts on them.
	 */
	protected int side;
	protected int audiogramType;
	protected boolean seriesLinesVisible;
	
	/**
	 * Standard constructor.
	 *
	 * @param key the series key (<code>null</code> permitted).
	 * @param side Audiogram side
	 * @param audiogramType Audiogram type
	 * @param seriesLinesVisible Whether lines are drawn for the series
	 */
	public AudiogramXYSeries(Comparable key, int side, int audiogramType, boolean seriesLinesVisible)
	{
		// Allow duplicates by default
		super(key);
		// With only a key, XYSeries also keeps its items sorted by x, so they will not stay in
		// insertion order.
		this.side = side;
		this.audiogramType = audiogramType;
		this.seriesLinesVisible = seriesLinesVisible;
	}
	
/***********************************************************************************************************************************************************************************************
	   
	     GETTERS/SETTERS
	   
***********************************************************************************************************************************************************************************************/
	public int getSide()
	{
		return side;
	}
	
	public void setSide(int side)
	{
		this.side = side;
	}
	
	public int getAudiogramType()
	{
		return audiogramType;
	}
	
	public void setAudiogramType(int audiogramType)
	{
		this.audiogramType = audiogramType;
	}
	
	public boolean isSeriesLinesVisible()
	{
		return seriesLinesVisible;
	}
	
	public void setSeriesLinesVisible(boolean seriesLinesVisible)
	{
		this.seriesLinesVisible = seriesLinesVisible;
	}
}
