/*
 * Paints an antialiased filled ellipse across the panel's whole bounds, so a square panel shows a
 * circle. The fill colour is used when set; otherwise the panel's background colour is used.
 */
package com.norvaza.oms.gui.common.banner;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import org.jdesktop.swingx.JXPanel;

public class CircleColorPanel extends JXPanel 
{
	protected Color fillColor;
	protected int size;

	/**
	 * Leaves the fill colour null, so the ellipse is painted in the background colour.
	 */
	public CircleColorPanel(LayoutManager layout) 
	{
		super(layout);
	}
	
	public CircleColorPanel(LayoutManager layout, int size, Color fillColor) 
	{
		this(layout);
		this.size = size;
		this.fillColor = fillColor;
	}

	@Override
	protected void paintComponent(Graphics g) 
	{
		// The ellipse is drawn over the normal background; child components are painted afterwards
		// and appear on top of it.
		super.paintComponent(g);
		
		int componentWidth = this.getWidth();
		int componentHeight = this.getHeight();
						
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

		if (getFillColor() != null)
			g2.setColor(getFillColor());
		else
			g2.setColor(getBackground());
		
		g2.fillOval(0, 0, componentWidth, componentHeight);

	}

	public Color getFillColor()
	{
		return fillColor;
	}

	/**
	 * Does not repaint, so the new colour shows on the next paint.
	 */
	public void setFillColor(Color color)
	{
		fillColor = color;
	}

}
