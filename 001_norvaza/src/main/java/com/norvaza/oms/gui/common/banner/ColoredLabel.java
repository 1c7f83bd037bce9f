/*
 * Draws a rounded label tag in a given colour with centred bold text. It can also wrap text across
 * two lines. The fill comes from a rectangle painter, the border is a darker shade of the fill,
 * and the text colour is derived from the fill through GUIUtil. Each paint sets the component size
 * from the font metrics and padding before the label is drawn.
 */
package com.norvaza.oms.gui.common.banner;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;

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

public class ColoredLabel extends JXLabel
{
    private static final int ARC_SIZE = 5;
    
	private static final int DEFAULT_VERTICAL_PADDING = 10;
	private static final int DEFAULT_HORIZONTAL_PADDING = 20;
	
	private static final float BORDER_WIDTH = 1f;

    protected Color color;
    protected RectanglePainter painter;
    /**
     * Padding values in pixels, added to the measured text size on every paint; the defaults are
     * 10 vertical and 20 horizontal.
     */
    protected Integer verticalPadding;
    protected Integer horizontalPadding;
    protected boolean multiline = false;
    
    /**
     * Line wrap is turned on only when multiline is true.
     */
    public ColoredLabel(boolean multiline) 
    {
    		
    	if(multiline){
    		this.multiline = multiline;
    		this.setLineWrap(true);
    		
    	}
    	
    	verticalPadding = DEFAULT_VERTICAL_PADDING;
    	horizontalPadding = DEFAULT_HORIZONTAL_PADDING;
    	
        painter = new RectanglePainter();
        // The 3 px insets keep the painted rectangle inside the component edges.
        painter.setInsets(new Insets(3, 3, 3, 3));
        
        painter.setRoundHeight(ARC_SIZE);
        painter.setRoundWidth(ARC_SIZE);
        painter.setRounded(true);
        painter.setBorderWidth(BORDER_WIDTH);
        
        setBackgroundPainter(painter);
        setFont( GuiConstants.boldFont );
        setHorizontalAlignment(JLabel.CENTER);
    }
    
    
    public ColoredLabel(Color color, String text) 
    {
        this(false);
        setColor(color);
        setText(text);
        setForeground(GUIUtil.computeForeground(this.color));
    }
    
    /**
     * Same as the two-argument form, but it can turn on two-line mode.
     */
    public ColoredLabel(Color color, String text, boolean mulitline) 
    {
        this(mulitline);
        setColor(color);
        setText(text);
        setForeground(GUIUtil.computeForeground(this.color));
    }
    
    /**
     * The font is replaced after the base setup, so the size measured in paint uses this font. A
     * null padding keeps the default value.
     */
    public ColoredLabel(Color color, String text, Font font, Integer verticalPadding, Integer horizontalPadding) 
    {
        this(color, text);
        setFont( font );
        
        if(verticalPadding != null)
        	this.verticalPadding = verticalPadding;
        
        if(horizontalPadding != null)
        	this.horizontalPadding = horizontalPadding;
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
    	// With null text nothing is painted at all, not even the coloured background.
    	if ( getText() != null )
    	{
	    	FontMetrics fm = g.getFontMetrics(getFont());
	    	
	    	if(multiline){
	    		// The height always allows exactly two lines, whatever the number of parts after
	    		// the split.
	    		int numberOfLines = 2;
	    		String[] strParts = getText().split("\n");
	    		String widestString ="";
	    		
	    		// Chooses the part with the most characters, not the most pixels; on a tie the
	    		// later part wins.
	    		for(int s = 0; s < strParts.length; s++){
	    			int p = strParts[s].length();
	    			if(p >= widestString.length() )
	    				widestString = strParts[s];
	    		}
	    		
	    		// Example: ascent 12, descent 3, leading 0 gives 15 × 2 = 30, and the final height
	    		// adds half the vertical padding (10 / 2 = 5), so 35.
	    		int componentHeight = (fm.getAscent() + fm.getDescent() + fm.getLeading())*numberOfLines ;
	    		//widest string will be the required width of the multiline label
	    		int componentWidth = fm.stringWidth(widestString) + horizontalPadding;
	
	        	setSize(new Dimension(componentWidth, componentHeight + verticalPadding/2));
	    	}else{
	    
	    		// Example: text 60 px wide gives 60 + 20 = 80 wide; ascent 12 + descent 3 +
	    		// leading 0 + 10 gives 25 high.
	    		int componentWidth = fm.stringWidth(getText()) + horizontalPadding;
	    		int componentHeight = fm.getAscent() + fm.getDescent() + fm.getLeading() + verticalPadding;
	    		
	        	setSize(new Dimension(componentWidth, componentHeight));
	    		
	    	}
	    	
	        super.paintComponent(g);
    	}
    }
    
    public Color getColor()
    {
        return color;
    }
    
    /**
     * Needs a non-null colour, because the border is derived with darker(). The call is skipped at
     * design time.
     */
    public void setColor(Color color)
    {
    	if (!Beans.isDesignTime()) 
    	{
    		this.color = color;
            painter.setFillPaint(this.color);
            painter.setBorderPaint(this.color.darker());  		
    	}
    }
}
