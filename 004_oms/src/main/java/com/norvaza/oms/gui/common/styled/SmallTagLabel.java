/*
 * Draws a small tag label in 9-point plain Dialog, with white text on a rounded fill and a black
 * border whatever the fill color. Unlike a label that resizes while painting, its size is fixed
 * when it is built. The constructors taking text compute the preferred and minimum size from the
 * text width, any icon and the padding. Later changes to its text or icon do not change that size.
 */
package com.norvaza.oms.gui.common.styled;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.Beans;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.RectanglePainter;

public class SmallTagLabel extends JXLabel {
	
	private static final int defaultRoundRadius = 10;
    private static final int defaultVerticalPadding = 1;
    private static final int defaultHorizontalPadding = 10;
    private static final float defaultBorderWidth = 1.0f;
    
    protected Color fillColor;
    protected RectanglePainter rp;
    
	/**
	 * Creates a new SmallTagLabel
	 */
	public SmallTagLabel() {
		rp = new RectanglePainter();
		rp.setRoundHeight(defaultRoundRadius);
		rp.setRoundWidth(defaultRoundRadius);
		rp.setRounded(true);
		rp.setBorderWidth(defaultBorderWidth);
		
		setBackgroundPainter(rp);
		
		setFont(new Font("Dialog", Font.PLAIN, 9));
		setHorizontalAlignment(JLabel.CENTER);
	}

	/** 
	 * Creates a new SmallTagLabel with a fill color and text
	 */
	public SmallTagLabel(Color aFillColor, String labelText) {
		this();
		
		buildLabel(aFillColor, labelText, defaultHorizontalPadding, defaultVerticalPadding);
	}
	
	public SmallTagLabel(Color aFillColor, String labelText, int horizontalPadding, int verticalPadding) {
		this();
		
		buildLabel(aFillColor, labelText, horizontalPadding, verticalPadding);
	}
	
	/**
	 * Build the primary text label with padding for vertical height of the label based on the font metrics.
	 */
	private void buildLabel(Color aFillColor, String labelText, int horizontalPadding, int verticalPadding) {
		setFillColor(aFillColor);
		setText(labelText);
		
		// The component's own font metrics are used, so the size can be computed before the label
		// is shown.
		FontMetrics metrics = getFontMetrics(getFont());
		Icon icon = getIcon();
		int iconWidth = 0;
		if (icon != null) {
			iconWidth = icon.getIconWidth();
		}

		// With the default padding, text 30 pixels wide, ascent 9, descent 2, leading 0 and no
		// icon, the size is 40 by 12.
		this.setPreferredSize(new Dimension(metrics.stringWidth(getText()) + iconWidth + horizontalPadding, metrics.getAscent() + metrics.getDescent() + metrics.getLeading() + verticalPadding));
		// Setting the minimum to the preferred size keeps layouts from shrinking the tag below its
		// text.
		this.setMinimumSize(getPreferredSize());
		
		// Revalidating lets the enclosing layout pick up the new size.
		revalidate();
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
			// The border and text colors are fixed and do not depend on the fill.
			rp.setBorderPaint(Color.BLACK);
			setForeground(Color.WHITE);
        }
	}
	
}
