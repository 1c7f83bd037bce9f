/*
 * Layers two rectangle painters behind the button: a black shadow and a vertical gradient in the
 * normal state, or the shadow and a flat fill while pressed. PressFeedbackListener swaps between
 * the two compound painters on mouse press and release. setColor rebuilds the gradient from one
 * base colour and sets the text colour to match. Each paint fixes the height to one text line plus
 * extraHeight, or plus 15 when extraHeight is not positive.
 */
package com.norvaza.oms.gui.common.banner;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.beans.Beans;

import javax.swing.Icon;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.painter.AbstractAreaPainter.Style;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.util.PaintUtils;

/**
 * Button painted with a rounded gradient background that turns flat while pressed.
 */
public class GradientButton extends JXButton
{
    /**
     * White at 10% alpha, blended into the base colour to make a slightly lighter top colour for
     * the gradient.
     */
    private static final Color HIGHLIGHT_COLOR = new Color(1.0f, 1.0f, 1.0f, 0.1f);
    /**
     * The gradient runs from the top colour at 0 to the base colour at 0.75; the lower quarter
     * stays flat at the base colour.
     */
    private static final float[] GRADIENT_FRACTIONS = new float[] {0f, 0.75f};
    private static final int ARC_SIZE = 10;
    private static final int DEFAULT_PADDING = 15;
    
    protected Color color;
    protected Painter pressedPainter;
    protected Painter normalPainter;
    protected RectanglePainter fillPainter;
    protected RectanglePainter gradientPainter;
    protected RectanglePainter shadowPainter;
    protected int extraHeight;
   
    /**
     * Leaves the colour unset, so neither painter has a fill until setColor is called.
     */
    public GradientButton() 
    {
        initPainters();
        installListeners();
    }

    public GradientButton(Color color, String text, Icon icon) 
    {
        super(text, icon);
        initPainters();
        installListeners();
        setColor(color);
    }

    private void initPainters()
    {
    	setFocusPainted(false);
    	setBorderPainted(false);
    	// The default button background, border and focus ring are turned off so only the painters
    	// show.
    	setContentAreaFilled(false);

        gradientPainter = new RectanglePainter();
        fillPainter = new RectanglePainter();
        
        // Stretching scales the gradient, which is defined over a unit height, to the button's
        // real size.
        gradientPainter.setPaintStretched(true);
        fillPainter.setPaintStretched(true);

        gradientPainter.setStyle(Style.BOTH);
        gradientPainter.setBorderPaint(Color.BLACK);
        gradientPainter.setBorderWidth(0f);
        gradientPainter.setRoundHeight(ARC_SIZE);
        gradientPainter.setRoundWidth(ARC_SIZE);
        gradientPainter.setRounded(true);

        fillPainter.setStyle(Style.FILLED);
        fillPainter.setRoundHeight(ARC_SIZE);
        fillPainter.setRoundWidth(ARC_SIZE);
        fillPainter.setRounded(true);

        shadowPainter = new RectanglePainter();
        // Takes the gradient painter's insets at this point, so the shadow matches the shape it
        // sits under.
        shadowPainter.setInsets(gradientPainter.getInsets());
        shadowPainter.setStyle(Style.BOTH);
        shadowPainter.setBorderPaint(Color.BLACK);
        shadowPainter.setBorderWidth(0f);
        shadowPainter.setFillPaint(Color.BLACK);
        shadowPainter.setRoundHeight(ARC_SIZE);
        shadowPainter.setRoundWidth(ARC_SIZE);
        shadowPainter.setRounded(true);

        // The shadow comes first so it is drawn beneath the gradient or the flat fill.
        normalPainter = new CompoundPainter(shadowPainter, gradientPainter);
        pressedPainter = new CompoundPainter(shadowPainter, fillPainter);

        setBackgroundPainter(normalPainter);
    }

    private void installListeners()
    {
        addMouseListener(new PressFeedbackListener(this));
    }
    
    /**
     * final, so the call from the constructor cannot reach an override in a subclass that is not
     * yet built.
     */
    public final void setColor(Color color)
    {
    	if (!Beans.isDesignTime()) 
    	{
	        this.color = color;
	
	        // The flat fill used while pressed is the plain base colour.
	        fillPainter.setFillPaint(this.color);
	
	        Color topColor = PaintUtils.blend(this.color, HIGHLIGHT_COLOR);
	        Color[] colors = new Color[] {topColor, this.color};
	        // The gradient runs from y = 0 to y = 1 with NO_CYCLE, in unit coordinates that the
	        // stretched painter scales to the button.
	        LinearGradientPaint paint = new LinearGradientPaint(0f, 0f, 0f, 1f, GRADIENT_FRACTIONS, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);
	
	        gradientPainter.setFillPaint(paint);
	
	        setForeground(GUIUtil.computeForeground(this.color));
    	}
    }

    @Override
    protected void paintComponent(Graphics g)
    {
    	FontMetrics fm = g.getFontMetrics(getFont());
    	// Example: ascent 12, descent 3, leading 1 and extraHeight 0 give 12 + 3 + 1 + 15 = 31 px.
    	int componentHeight = fm.getAscent() + fm.getDescent() + fm.getLeading() + (extraHeight > 0 ? extraHeight : DEFAULT_PADDING);

        // Only the height is forced here; the width stays as set by the layout.
        setSize(getWidth(), componentHeight);
        super.paintComponent(g);
    }

    /**
	 * @return Returns the extraHeight.
	 */
	public int getExtraHeight() 
	{
		return extraHeight;
	}

	/**
	 * @param extraHeight The extraHeight to set.
	 */
	public void setExtraHeight(int extraHeight)
	{
		this.extraHeight = extraHeight;
	}
}
