/*
 * Paints an antialiased filled rounded rectangle over the panel, with corner arcs of arcSize in
 * both directions. The fill colour is used when set; otherwise the background colour is used. The
 * one-argument constructor leaves arcSize at 0, which gives square corners.
 */
package com.norvaza.oms.gui.common.banner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import org.jdesktop.swingx.JXPanel;

public class RoundedColorPanel extends JXPanel 
{
	protected Color fillColor;
	protected int arcSize;

	public RoundedColorPanel(LayoutManager layout) 
	{
		super(layout);
	}
	
	public RoundedColorPanel(LayoutManager layout, int arcSize, Color fillColor) 
	{
		this(layout);
		this.arcSize = arcSize;
		this.fillColor = fillColor;
	}

	@Override
	protected void paintComponent(Graphics g) 
	{
		// The rounded shape is drawn over the standard background, so at the corners outside the
		// arcs the standard background still shows when the panel is opaque.
		super.paintComponent(g);
		Dimension arcs = new Dimension( this.getArcSize(), this.getArcSize());
		int w = this.getWidth();
		int h = this.getHeight();
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

		if (getFillColor() != null)
			g2.setColor(getFillColor());
		else
			g2.setColor(getBackground());
		
		// Width and height are one pixel smaller so the right and bottom edges stay inside the
		// component.
		g2.fillRoundRect(0, 0, w-1, h-1, arcs.width, arcs.height);
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	/**
	 * Neither setter repaints; the change shows on the next paint.
	 */
	public void setFillColor(Color color)
	{
		fillColor = color;
	}

	public int getArcSize()
	{
		return arcSize;
	}

	public void setArcSize(int size)
	{
		arcSize = size;
	}
}
