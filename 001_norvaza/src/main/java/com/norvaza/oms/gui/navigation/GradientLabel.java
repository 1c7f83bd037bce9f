package com.norvaza.oms.gui.navigation;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.beans.Beans;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.AbstractAreaPainter.Style;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.GlowPathEffect;
import org.jdesktop.swingx.util.PaintUtils;

/**
 * A simple label which paints itself with a gradient background
 */
public class GradientLabel extends JXLabel {
    /**
     * White at 10% alpha. It is blended over the base colour to lighten the top of the gradient.
     */
    private static final Color HIGHLIGHT_COLOR = new Color(1.0f, 1.0f, 1.0f, 0.1f);
    /**
     * Highlight at the top, reaching the base colour three quarters of the way down. NO_CYCLE
     * holds the base colour below that point.
     */
    private static final float[] GRADIENT_FRACTIONS = { 0f, 0.75f };
    private static final Color TEXT_COLOR = Color.WHITE;
    private static final int ROUND_SIZE = 30;
    private static final int VERTICAL_PADDING = 15;
    private static final int HORIZONTAL_PADDING = 30;
    /**
     * Zero width means no visible outline until setBorderThickness is called.
     */
    private static final float BORDER_WIDTH = 0f;
    /**
     * One cursor instance shared by every label.
     */
    private static Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);

    /**
     * The base color of the gradient to paint
     */
    protected Color color;
    protected RectanglePainter borderPainter;
    protected RectanglePainter fillPainter;
    protected int verticalPadding = VERTICAL_PADDING;
    protected int horizontalPadding = HORIZONTAL_PADDING;

    /**
     * Creates a new instance of GradientLabel with no base color set
     */
    public GradientLabel() {
        super();
        borderPainter = new RectanglePainter();
        // Stretching scales the 0-to-1 gradient built in setColor to the painted area. Without it
        // the gradient would span a single pixel.
        borderPainter.setPaintStretched(true);
        borderPainter.setBorderPaint(TEXT_COLOR);
        setForeground(TEXT_COLOR);
        borderPainter.setRoundHeight(ROUND_SIZE);
        borderPainter.setRoundWidth(ROUND_SIZE);
        borderPainter.setRounded(true);
        borderPainter.setBorderWidth(BORDER_WIDTH);
        borderPainter.setStyle(Style.BOTH);
        borderPainter.setInsets(new Insets(3, 3, 3, 3));
        fillPainter = new RectanglePainter();
        // The fill uses the border painter's insets so both rounded shapes line up.
        fillPainter.setInsets(borderPainter.getInsets());
        fillPainter.setStyle(Style.FILLED);
        // This black layer sits under the gradient drawn by borderPainter.
        fillPainter.setFillPaint(Color.BLACK);
        fillPainter.setRoundHeight(ROUND_SIZE);
        fillPainter.setRoundWidth(ROUND_SIZE);
        fillPainter.setRounded(true);
        // Painters run in array order: the black fill first, then the gradient with its border and
        // any glow on top.
        CompoundPainter compoundPainter = new CompoundPainter(new Painter[] { fillPainter, borderPainter });
        this.setBackgroundPainter(compoundPainter);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Creates a new instance of GradientLabel with a specified color and label
     * 
     * @param color
     *            the base color of the gradient
     * @param text
     *            the label text
     */
    public GradientLabel(Color color, String text) {
        this();
        setColor(color);
        setText(text);
    }

    /**
     * Sizes the label to fit its text, icon and padding before painting.
     * 
     * @param g
     *            the Graphics object to use for painting
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Preferred width is text width plus icon width plus horizontal padding. Preferred height
        // is the font's line height plus vertical padding. For example, 60-pixel text with no icon
        // and the default padding gives a width of 90. The gap between icon and text is not
        // counted, and every paint requests a new layout.
        FontMetrics fm = g.getFontMetrics(getFont());
        Icon icon = this.getIcon();
        int w = icon != null ? icon.getIconWidth() : 0;

        setPreferredSize(new Dimension(fm.stringWidth(getText()) + w + horizontalPadding, fm.getAscent() + fm.getDescent()
                + fm.getLeading() + verticalPadding));
        setMinimumSize(getPreferredSize());
        revalidate();
        super.paintComponent(g);
    }

    /**
     * Returns the base color for the label background in the gradient
     * 
     * @return the color used as the base color for the label background in the gradient
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the base color for the label background
     * 
     * @param color
     *            the color to use as the base color for the label background in the gradient
     */
    public void setColor(Color color) {
        // At design time nothing is stored, so getColor stays null there.
        if (!Beans.isDesignTime()) {
            this.color = color;
            Color highColor = PaintUtils.blend(this.color, HIGHLIGHT_COLOR);
            // The bottom of the gradient is the unmodified base colour.
            Color lowColor = color;
            Color[] colors = new Color[] { highColor, lowColor };
            LinearGradientPaint grad = new LinearGradientPaint(0, 0, 0, 1, GRADIENT_FRACTIONS, colors,
                    MultipleGradientPaint.CycleMethod.NO_CYCLE);
            borderPainter.setFillPaint(grad);
        }
    }

    /**
     * Sets a glow effect for the label
     * 
     * @param color
     *            the glow colour
     * @param width
     *            the width of the glow effect
     */
    public void setGlow(Color color, int width) {
        GlowPathEffect glowEffect = new GlowPathEffect();
        glowEffect.setBrushColor(color);
        glowEffect.setEffectWidth(width);
        // Replaces any earlier effect, so only the latest glow applies.
        borderPainter.setAreaEffects(new AreaEffect[] { glowEffect });
    }

    /**
     * Sets the roundness of the corners of the label's background and border
     * 
     * @param roundness
     *            a value greater than zero will give rounded corners. Use zero for sharp edges.
     */
    public void setRoundness(int roundness) {
        // Zero or a negative value turns rounding off but keeps the old radii. A later positive
        // call sets them again.
        if (roundness > 0) {
            borderPainter.setRoundHeight(roundness);
            borderPainter.setRoundWidth(roundness);
            borderPainter.setRounded(true);
            fillPainter.setRoundHeight(roundness);
            fillPainter.setRoundWidth(roundness);
            fillPainter.setRounded(true);
        } else {
            borderPainter.setRounded(false);
            fillPainter.setRounded(false);
        }
    }

    /**
     * Sets the thickness of the label's border
     * 
     * @param borderWidth
     *            the width of the label's border
     */
    public void setBorderThickness(float borderWidth) {
        borderPainter.setBorderWidth(borderWidth);
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setHandCursor(boolean set) {
        // A null cursor makes the label use its parent's cursor.
        setCursor(set ? HAND_CURSOR : null);
    }
}
