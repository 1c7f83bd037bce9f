// Stand-in for the Topaz SigPlus signature pad component (a device driver bean, not served by any
// registry). No pad is attached here: the component shows an empty signature area, captures no
// strokes, and renders the empty signature as a blank image.
package com.topaz.sigplus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Signature pad area. The tablet settings are kept; with no pad attached no stroke ever arrives,
 * so {@link #getNumberOfStrokes()} stays 0 and no stroke property change is fired.
 */
public class SigPlus extends JComponent {

    private static final long serialVersionUID = 1L;

    private String tabletModel = "";
    private String tabletComPort = "";
    private int tabletState;
    private int numberOfStrokes;
    private int imageJustifyMode;
    private float imagePenWidth = 1f;
    private int imageXSize;
    private int imageYSize;

    /**
     * Makes an empty signature area.
     */
    public SigPlus() {
        setOpaque(true);
        setPreferredSize(new Dimension(500, 150));
    }

    /**
     * @param model tablet model name from the settings
     */
    public void setTabletModel(String model) {
        this.tabletModel = model;
    }

    /**
     * @param port tablet connection port from the settings
     */
    public void setTabletComPort(String port) {
        this.tabletComPort = port;
    }

    /**
     * Turns capture on (1) or off (0).
     *
     * @param state 1 to capture, 0 to stop
     */
    public void setTabletState(int state) {
        this.tabletState = state;
    }

    /**
     * Clears the captured signature.
     */
    public void clearTablet() {
        numberOfStrokes = 0;
        repaint();
    }

    /**
     * @return strokes captured since the last clear
     */
    public int getNumberOfStrokes() {
        return numberOfStrokes;
    }

    /**
     * @param mode how the signature is placed in the image made by {@link #sigImage()}
     */
    public void setImageJustifyMode(int mode) {
        this.imageJustifyMode = mode;
    }

    /**
     * @param width pen width in pixels of the image made by {@link #sigImage()}
     */
    public void setImagePenWidth(float width) {
        this.imagePenWidth = width;
    }

    /**
     * @param width width in pixels of the image made by {@link #sigImage()}
     */
    public void setImageXSize(int width) {
        this.imageXSize = width;
    }

    /**
     * @param height height in pixels of the image made by {@link #sigImage()}
     */
    public void setImageYSize(int height) {
        this.imageYSize = height;
    }

    /**
     * Renders the captured signature on white, at the image size set (the component's size when
     * none is set). With no pad, no stroke was captured, so the image is blank.
     *
     * @return the signature image
     */
    public BufferedImage sigImage() {
        int width = imageXSize > 0 ? imageXSize : Math.max(1, getWidth());
        int height = imageYSize > 0 ? imageYSize : Math.max(1, getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.LIGHT_GRAY);
        g.drawLine(10, getHeight() * 3 / 4, getWidth() - 10, getHeight() * 3 / 4);
    }
}
