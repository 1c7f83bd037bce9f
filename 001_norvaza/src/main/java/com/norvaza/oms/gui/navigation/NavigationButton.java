package com.norvaza.oms.gui.navigation;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.painter.AbstractAreaPainter.Style;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.util.PaintUtils;

/**
 * A simple button which paints itself with the navigation button gradient background. The button is painted with a transparent
 * background body so that the navigation panel background may show through.
 */

public class NavigationButton extends JXButton {

    private static final float[] GRADIENT_FRACTIONS = { 0f, 0.75f };
    private static final int VERTICAL_PADDING = 15;
    private static final int HORIZONTAL_PADDING = 30;
    /**
     * Both paints are built once in the static block and shared by every button.
     */
    private static LinearGradientPaint NORMAL_PAINT = null;
    private static Paint SELECTED_PAINT = null;
    static {
        // unselected buttons fade from a lightened panel background down to the panel background
        Color highColor = PaintUtils.blend(GuiConstants.panelBackground, GuiConstants.whiteTranslucent);
        Color lowColor = GuiConstants.panelBackground;
        Color[] colors = new Color[] { highColor, lowColor };
        // A 0-to-1 gradient that becomes the full button height through setPaintStretched below.
        NORMAL_PAINT = new LinearGradientPaint(0, 0, 0, 1, GRADIENT_FRACTIONS, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);
        SELECTED_PAINT = GuiConstants.gray96;
    }

    /**
     * Paints the button background
     */
    private RectanglePainter backgroundPainter;

    /**
     * Creates a new navigation button with the given label
     */
    public NavigationButton(String label) {
        super(label);

        // paint with transparent body
        setFocusPainted(false);
        // Swing's own fill and border are off, so the background painter alone draws the body.
        setContentAreaFilled(false);
        setBorderPainted(false);

        // set up background painter
        backgroundPainter = new RectanglePainter();
        backgroundPainter.setPaintStretched(true);
        backgroundPainter.setFillPaint(NORMAL_PAINT);
        backgroundPainter.setStyle(Style.FILLED);

        setForeground(GuiConstants.gray96Copy);

        // whack background painter in
        setBackgroundPainter(backgroundPainter);

    }

    /**
     * Sizes the button to fit its text and padding before painting.
     * 
     * @param g
     *            the Graphics object to use for painting
     */
    @Override
    protected void paintComponent(Graphics g) {
        FontMetrics fm = g.getFontMetrics(getFont());
        // Width is text width plus 30; height is the font's line height plus 15. For example,
        // 80-pixel text gives 110. Icons are not counted, and every paint requests a new layout.
        setPreferredSize(new Dimension(fm.stringWidth(getText()) + HORIZONTAL_PADDING, fm.getAscent() + fm.getDescent()
                + fm.getLeading() + VERTICAL_PADDING));
        setMinimumSize(getPreferredSize());
        revalidate();
        super.paintComponent(g);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected buttons get the flat gray96 paint with whiteI text. Deselecting restores the
        // shared gradient and the gray96Copy text colour.
        super.setSelected(selected);
        if (selected) {
            backgroundPainter.setFillPaint(SELECTED_PAINT);
            setForeground(GuiConstants.whiteI);
        } else {
            backgroundPainter.setFillPaint(NORMAL_PAINT);
            setForeground(GuiConstants.gray96Copy);
        }
    }

}
