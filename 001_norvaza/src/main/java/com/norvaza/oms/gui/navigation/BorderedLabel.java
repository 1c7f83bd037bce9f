package com.norvaza.oms.gui.navigation;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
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

/**
 * A simple label which paints itself with a rounded, glowing, bordered background...
 */
public class BorderedLabel extends JXLabel {
    /**
     * Corner radius shared by the border and fill painters.
     */
    private static final int ROUND_SIZE = 10;
    private static final int VERTICAL_PADDING = 15;
    private static final int HORIZONTAL_PADDING = 30;
    private static final float BORDER_WIDTH = 1f;

    /**
     * The background color to paint
     */
    protected Color color;
    protected RectanglePainter borderPainter;

    /**
     * Creates a new instance of BorderedLabel with no background color set
     */
    public BorderedLabel() {
        borderPainter = new RectanglePainter();
        borderPainter.setInsets(new Insets(3, 3, 3, 3));
        // A black glow, 5 pixels wide, around the bordered shape.
        GlowPathEffect glowEffect = new GlowPathEffect();
        glowEffect.setBrushColor(Color.BLACK);
        glowEffect.setEffectWidth(5);
        borderPainter.setAreaEffects(new AreaEffect[] { glowEffect });
        borderPainter.setRoundHeight(ROUND_SIZE);
        borderPainter.setRoundWidth(ROUND_SIZE);
        borderPainter.setRounded(true);
        borderPainter.setBorderWidth(BORDER_WIDTH);
        // A local white fill, so its colour and rounding are fixed after construction.
        RectanglePainter fillPainter = new RectanglePainter();
        fillPainter.setInsets(borderPainter.getInsets());
        fillPainter.setStyle(Style.FILLED);
        fillPainter.setFillPaint(Color.WHITE);
        fillPainter.setRoundHeight(ROUND_SIZE);
        fillPainter.setRoundWidth(ROUND_SIZE);
        fillPainter.setRounded(true);
        // The white fill is drawn first, then the coloured border painter with its glow on top.
        CompoundPainter compoundPainter = new CompoundPainter(new Painter[] { fillPainter, borderPainter });
        this.setBackgroundPainter(compoundPainter);
        setFont(GuiConstants.plainFont);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Creates a new instance of BorderedLabel with a specified color and label
     * 
     * @param color
     *            the background color
     * @param text
     *            the label text
     */
    public BorderedLabel(Color color, String text) {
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

        // Preferred width is text width plus icon width plus 30. Preferred height is the font's
        // line height plus 15. For example, 50-pixel text with a 16-pixel icon gives 96. Every
        // paint requests a new layout.
        FontMetrics fm = g.getFontMetrics(getFont());
        Icon icon = this.getIcon();
        int w = icon != null ? icon.getIconWidth() : 0;

        setPreferredSize(new Dimension(fm.stringWidth(getText()) + w + HORIZONTAL_PADDING, fm.getAscent() + fm.getDescent()
                + fm.getLeading() + VERTICAL_PADDING));
        setMinimumSize(getPreferredSize());
        revalidate();
        super.paintComponent(g);
    }

    /**
     * Returns the background color of the label
     * 
     * @return the color used for the label background
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the background color of the label; the border is painted in a darker shade of it
     * 
     * @param color
     *            the color to use for the label background
     */
    public void setColor(Color color) {
        // At design time nothing changes and getColor stays null.
        if (!Beans.isDesignTime()) {
            this.color = color;
            borderPainter.setFillPaint(this.color);
            // The colour must not be null here, because darker() is called on it.
            borderPainter.setBorderPaint(this.color.darker());
            // Text is always black, whatever background colour is given.
            setForeground(Color.black);
        }
    }
}
