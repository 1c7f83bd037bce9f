/*
 * Wrapping label drawn on rounded rectangles with a 30-pixel corner arc and 3-pixel insets: a
 * white fill sits under a glowing layer whose fill and border colours come from setFillColor. A
 * 15-pixel empty border pads the text on every side.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.Insets;
import java.beans.Beans;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.AbstractAreaPainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.GlowPathEffect;

public class RoundedLabel extends JXLabel {
    private static final int ARC_SIZE = 30;
    private static final int PADDING = 15;
    
    /**
     * Its fill and border paints are set only through setFillColor, so the no-arg constructor
     * leaves the painter's defaults in place.
     */
    protected RectanglePainter borderPainter = new RectanglePainter();
    protected Color fillColor;

    public RoundedLabel() {
        borderPainter.setInsets(new Insets(3, 3, 3, 3));
        GlowPathEffect glowEffect = new GlowPathEffect();
        glowEffect.setBrushColor(Color.BLACK);
        glowEffect.setEffectWidth(5);
        borderPainter.setAreaEffects(glowEffect);
        borderPainter.setRoundHeight(ARC_SIZE);
        borderPainter.setRoundWidth(ARC_SIZE);
        borderPainter.setRounded(true);
        
        RectanglePainter rectanglePainter2 = new RectanglePainter();
        // Copies the border painter's insets so the white fill lies exactly beneath it.
        rectanglePainter2.setInsets(borderPainter.getInsets());
        rectanglePainter2.setStyle(AbstractAreaPainter.Style.FILLED);
        rectanglePainter2.setFillPaint(Color.WHITE);
        rectanglePainter2.setRoundHeight(ARC_SIZE);
        rectanglePainter2.setRoundWidth(ARC_SIZE);
        rectanglePainter2.setRounded(true);
        
        // CompoundPainter paints in argument order, so the white fill goes down first and the
        // coloured layer covers it.
        CompoundPainter<JXLabel> painter = new CompoundPainter<JXLabel>(rectanglePainter2, borderPainter);
        setBackgroundPainter(painter);
        setBorder(BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING));
        setHorizontalAlignment(SwingConstants.LEADING);
        setLineWrap(true);
    }

    public RoundedLabel(Color color, String text) {
        this();
        setFillColor(color);
        setText(text);
    }
    
    @Override
    public void setText(String text) {
        super.setText(text);
    }

    public Color getFillColor() {
        return fillColor;
    }
    
    public void setFillColor(Color fillColor) {
        // Ignored at design time in a GUI builder. Otherwise the border uses the fill colour's
        // darker() shade, so a null colour fails here.
        if (!Beans.isDesignTime()) {
            this.fillColor = fillColor;  
            borderPainter.setFillPaint(this.fillColor);
            borderPainter.setBorderPaint(this.fillColor.darker());
        }
    }

}
