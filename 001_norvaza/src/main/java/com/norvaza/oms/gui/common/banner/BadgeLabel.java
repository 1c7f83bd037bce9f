/*
 * Draws a small rounded badge: a rounded rectangle with a black outline and white text in a fixed
 * small font, sized to fit its text. The two-argument constructors run the no-argument one first
 * to set up the painter and font. They then call configure, which applies the colour and text and
 * fixes the preferred and minimum size once from the current font.
 */
package com.norvaza.oms.gui.common.banner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.Beans;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.RectanglePainter;

public class BadgeLabel extends JXLabel
{
	private static final int DEFAULT_HORIZONTAL_PADDING = 10;
	private static final int DEFAULT_VERTICAL_PADDING = 1;
	private static final int DEFAULT_ARC_SIZE = 10;
	
	private static final float BORDER_WIDTH = 1f;

    /**
     * Fill colour of the badge; stays null until setColor runs outside design time.
     */
    protected Color color;
    protected RectanglePainter painter;
    
    /**
     * Sets only the painter, font and alignment; no colour or text, so the size is not computed
     * here.
     */
    public BadgeLabel() 
    {
        painter = new RectanglePainter();
        painter.setRoundHeight(DEFAULT_ARC_SIZE);
        painter.setRoundWidth(DEFAULT_ARC_SIZE);
        painter.setRounded(true);
        painter.setBorderWidth(BORDER_WIDTH);
        setBackgroundPainter(painter);
        // Must be set before configure runs, because configure measures the text with whatever
        // font is current then.
        setFont( new Font("Dialog", Font.PLAIN, 9) );
        setHorizontalAlignment(JLabel.CENTER); 
    }
    
    public BadgeLabel(Color color, String text) 
    {
        this();
        configure(color, text, DEFAULT_HORIZONTAL_PADDING, DEFAULT_VERTICAL_PADDING);
    }
    
    public BadgeLabel(Color color, String text, int horizontalPadding, int verticalPadding) 
    {
        this();
        configure(color, text, horizontalPadding, verticalPadding);
    }
    
    /**
     * Size is measured once here, so later changes to text, font or icon do not resize the badge
     * unless the size is set again.
     */
    private void configure(Color color, String text, int horizontalPadding, int verticalPadding)
    {
        setColor(color);
        setText(text);
        
        FontMetrics fm = getFontMetrics(this.getFont());

        // Icon width counts only if an icon is already set; the constructors set none, so it is
        // normally 0.
        Icon icon = getIcon();
		int iconSpace = icon != null ? icon.getIconWidth() : 0;
        
    	// Example: text 40 px wide, no icon, horizontal padding 10 gives a width of 50.
    	int componentWidth = fm.stringWidth(getText()) + iconSpace + horizontalPadding;
		// Height is one text line plus the vertical padding, for example ascent 9 + descent 2 +
		// leading 0 + 1 = 12.
		int componentHeight = fm.getAscent() + fm.getDescent() + fm.getLeading() + verticalPadding;
    	setPreferredSize(new Dimension(componentWidth, componentHeight));
    	setMinimumSize(getPreferredSize());
    	revalidate();
    }
    
    public Color getColor()
    {
        return color;
    }
    
    public void setColor(Color color)
    {           
    	// In a GUI designer the colour is ignored, so the painter keeps no fill and the text keeps
    	// its default colour.
    	if (!Beans.isDesignTime()) 
    	{
    		this.color = color;
            painter.setFillPaint(this.color);
            painter.setBorderPaint(Color.BLACK);
            setForeground(Color.WHITE);
    	}
    }
}
