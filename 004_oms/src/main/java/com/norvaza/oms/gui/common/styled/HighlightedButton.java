/*
 * Paints a rounded button from SwingX painters instead of the look-and-feel border and fill. A
 * black rounded base painter sits under one of two fill painters: a vertical gradient at rest and
 * a flat fill while pressed. Mouse press and release swap the whole background between these two
 * layered painters. setFillColor supplies the colors for both fills, and the no-argument
 * constructor never calls it, so that button has no fill color until setFillColor runs. Each paint
 * also resets the button's height from its font and vertical padding.
 */
package com.norvaza.oms.gui.common.styled;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;

import javax.swing.Icon;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.painter.AbstractAreaPainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.util.PaintUtils;

public class HighlightedButton extends JXButton {

	/**
	 * White at 10% opacity, blended into the fill color to make the lighter top of the resting
	 * gradient.
	 */
	private static final Color highlightColor = new Color(1f, 1f, 1f, .1f);
    /**
     * The gradient runs from the lightened color at the top to the plain fill at 75% of the
     * height, so the bottom quarter is solid fill.
     */
    private static final float[] fractions = new float[]{0f, .75f};

    private static final int defaultRoundRadius = 10;
    /**
     * Used whenever verticalPadding is zero or negative, which includes the field's initial value
     * of 0.
     */
    private static final int defaultVerticalPadding = 15;

    protected Color fillColor;
	protected Painter compoundSelectedPainter;
	protected Painter compoundUnselectedPainter;
	protected RectanglePainter selectedPainter;
	protected RectanglePainter unselectedPainter;
	protected RectanglePainter whitewashPainter;
	protected int verticalPadding;

	/**
	 * Creates a new HighlightedButton
	 */
	public HighlightedButton() {
		createPainters();
		createMouseListener();
	}

	public HighlightedButton(Color aFillColor, String text, Icon icon) {
		super(text, icon);
		createPainters();
		createMouseListener();

		setFillColor(aFillColor);
	}

	private void createPainters() {
		/* Make sure normal borders and fill are turned off */
		setFocusPainted(false);
        setBorderPainted(false);
        setContentAreaFilled(false);

		unselectedPainter = new RectanglePainter();
		selectedPainter = new RectanglePainter();

		unselectedPainter.setPaintStretched(true);
		selectedPainter.setPaintStretched(true);

		unselectedPainter.setStyle(AbstractAreaPainter.Style.BOTH);
		unselectedPainter.setBorderPaint(Color.BLACK);
		unselectedPainter.setBorderWidth(0.0f);
	    unselectedPainter.setRoundHeight(defaultRoundRadius);
	    unselectedPainter.setRoundWidth(defaultRoundRadius);
	    unselectedPainter.setRounded(true);

		selectedPainter.setStyle(AbstractAreaPainter.Style.FILLED);
	    selectedPainter.setRoundHeight(defaultRoundRadius);
		selectedPainter.setRoundWidth(defaultRoundRadius);
		selectedPainter.setRounded(true);

		whitewashPainter = new RectanglePainter();
        // Uses the same insets as the resting painter so the base layer lines up under it.
        whitewashPainter.setInsets(unselectedPainter.getInsets());
        whitewashPainter.setStyle(AbstractAreaPainter.Style.BOTH);
        whitewashPainter.setBorderPaint(Color.BLACK);
        whitewashPainter.setBorderWidth(0.0f);
        whitewashPainter.setFillPaint(Color.BLACK);
        whitewashPainter.setRoundHeight(defaultRoundRadius);
		whitewashPainter.setRoundWidth(defaultRoundRadius);
		whitewashPainter.setRounded(true);

        // A compound painter paints its painters in order, so the shared black base is drawn first
        // and the fill goes on top of it.
        compoundUnselectedPainter = new CompoundPainter(whitewashPainter, unselectedPainter);
        compoundSelectedPainter = new CompoundPainter(whitewashPainter, selectedPainter);

        setBackgroundPainter(compoundUnselectedPainter);
	}

	private void createMouseListener() {
		addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				setBackgroundPainter(compoundSelectedPainter);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				setBackgroundPainter(compoundUnselectedPainter);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
		});
	}

	/**
	 * Set the default color to fill the button
	 * @param aFillColor
	 */
	public final void setFillColor(Color aFillColor) {
        // At design time nothing is applied. Because the method is final, the call from the
        // constructor always runs this body.
        if ( ! Beans.isDesignTime()) {
            fillColor = aFillColor;

            /* This should allow painters to restore between selected and de-selected */
            selectedPainter.setFillPaint(fillColor);

            Color highlightedColor = PaintUtils.blend(fillColor, highlightColor);
            Color[] colors = new Color[]{highlightedColor, fillColor};
            // The gradient is defined in unit space from (0,0) to (0,1); the painter's stretched
            // mode scales it to the button's painted area.
            LinearGradientPaint gp = new LinearGradientPaint(0f, 0f, 0f, 1f, fractions, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);

            unselectedPainter.setFillPaint(gp);

            // The text color is derived from the fill so that it contrasts with it.
            Color contrastingColor = PaintUtils.computeForeground(fillColor);
            setForeground(contrastingColor);
        }
    }

	/**
	 * Sizes the button height to the font height plus the vertical padding before painting.
	 */
	@Override
	protected void paintComponent(Graphics g) {
        FontMetrics metrics = g.getFontMetrics(getFont());

        // The width is kept and only the height is recomputed: with ascent 12, descent 3, leading
        // 0 and the default padding, the height becomes 30.
        setSize(getWidth(), metrics.getAscent() + metrics.getDescent() + metrics.getLeading() + ((verticalPadding > 0)?verticalPadding:defaultVerticalPadding));
        super.paintComponent(g);
	}

	public int getVerticalPadding() {
		return verticalPadding;
	}

	public void setVerticalPadding(int verticalPadding) {
		this.verticalPadding = verticalPadding;
	}

}
