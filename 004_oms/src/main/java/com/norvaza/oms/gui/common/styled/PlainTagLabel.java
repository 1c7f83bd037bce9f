/*
 * Draws a bold, centered label on a rounded rectangle whose border is a darker shade of its fill.
 * The text color is computed to contrast with the fill. On every paint the label resizes itself to
 * its text width plus horizontal padding and its font height plus vertical padding. A label with
 * null text paints nothing at all.
 */
package com.norvaza.oms.gui.common.styled;

import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.Beans;

import javax.swing.JLabel;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.util.PaintUtils;

public class PlainTagLabel extends JXLabel {
	
	private static final int defaultRoundRadius = 5;
    private static final int defaultVerticalPadding = 10;
    private static final int defaultHorizontalPadding = 20;
    private static final float defaultBorderWidth = 1.0f;
    
    protected Color fillColor;
    protected RectanglePainter rp;
    protected Integer verticalPadding = defaultVerticalPadding;
    protected Integer horizontalPadding = defaultHorizontalPadding;
    
	/**
	 * Creates a new PlainTagLabel
	 */
	public PlainTagLabel() {
		rp = new RectanglePainter();
		// Leaves a 3-pixel margin between the label's edge and the rounded rectangle.
		rp.setInsets(new Insets(3, 3, 3, 3));
		rp.setRoundHeight(defaultRoundRadius);
		rp.setRoundWidth(defaultRoundRadius);
		rp.setRounded(true);
		rp.setBorderWidth(defaultBorderWidth);
		
		setBackgroundPainter(rp);
		
		setFont(UIConstants.BOLD_FONT);
		setHorizontalAlignment(JLabel.CENTER);
	}

	/** 
	 * Creates new form with a fill color and text
	 */
	public PlainTagLabel(Color aFillColor, String labelText) {
		this();
		
		setFillColor(aFillColor);
		setText(labelText);
		
		setForeground(PaintUtils.computeForeground(fillColor));
	}

	public PlainTagLabel(Color aFillColor, String labelText, Font aFont, Integer verticalPadding, Integer horizontalPadding) {
		this(aFillColor, labelText);
		
		setFont(aFont);
		
		// A null padding argument keeps the default of 10 vertical or 20 horizontal.
		if (verticalPadding != null) {
			this.verticalPadding = verticalPadding;
		}
		
		if (horizontalPadding != null) {
			this.horizontalPadding = horizontalPadding;
		}
	}
	
	/**
	 * We override paintComponent so that it appropriately sizes the label to its text plus padding
	 */
	@Override
	protected void paintComponent(Graphics g) {
		if(getText() != null) {
			FontMetrics metrics = g.getFontMetrics(getFont());
			// With the default padding, text 50 pixels wide, ascent 11, descent 3 and leading 1,
			// the label becomes 70 by 25.
			setSize(new Dimension(metrics.stringWidth(getText())  + horizontalPadding, metrics.getAscent() + metrics.getDescent() + metrics.getLeading() + verticalPadding));	
			super.paintComponent(g);
		}
	}
	
	public Color getFillColor() {
		return fillColor;
	}
	/**
	 * Set the default color to fill the label
	 * @param aFillColor
	 */
	public void setFillColor(Color aFillColor) {
        if ( ! Beans.isDesignTime()) {
			fillColor = aFillColor;
			rp.setFillPaint(fillColor);
			// The border is always one shade darker than the fill.
			rp.setBorderPaint(fillColor.darker());
        }
	}
	
}
