package com.norvaza.oms.gui.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Shows an image file centred in the panel, scaled to fit. The zoom actions enlarge or shrink the
 * image by steps of 25% (from 25% to 800% of the fitted size) and the rotate actions turn it by a
 * quarter turn.
 */
public class ImageViewerPanel extends JPanel {

    private static final double ZOOM_STEP = 1.25;
    private static final double MIN_ZOOM = 0.25;
    private static final double MAX_ZOOM = 8.0;

    protected BufferedImage image;
    protected double zoom = 1.0;
    /** Quarter turns clockwise, 0 to 3. */
    protected int quarterTurns;

    private final Action zoomInAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setZoom(zoom * ZOOM_STEP);
        }
    };
    private final Action zoomOutAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setZoom(zoom / ZOOM_STEP);
        }
    };
    private final Action rotateClockwiseAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            rotate(1);
        }
    };
    private final Action rotateCounterClockwiseAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            rotate(3);
        }
    };

    /**
     * Reads the image and shows it at the fitted size, unrotated.
     *
     * @throws IOException if the file cannot be read or holds no image format Java can read
     */
    public void loadImage(File file) throws IOException {
        BufferedImage loaded = ImageIO.read(file);
        if (loaded == null) {
            throw new IOException("Unsupported image format: " + file.getName());
        }
        image = loaded;
        zoom = 1.0;
        quarterTurns = 0;
        revalidate();
        repaint();
    }

    public Action getZoomInAction() {
        return zoomInAction;
    }

    public Action getZoomOutAction() {
        return zoomOutAction;
    }

    public Action getRotateClockwiseAction() {
        return rotateClockwiseAction;
    }

    public Action getRotateCounterClockwiseAction() {
        return rotateCounterClockwiseAction;
    }

    protected void setZoom(double newZoom) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        revalidate();
        repaint();
    }

    protected void rotate(int turns) {
        quarterTurns = (quarterTurns + turns) % 4;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        if (image == null) {
            return super.getPreferredSize();
        }
        boolean sideways = quarterTurns % 2 != 0;
        int w = sideways ? image.getHeight() : image.getWidth();
        int h = sideways ? image.getWidth() : image.getHeight();
        return new Dimension((int) (w * zoom), (int) (h * zoom));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        boolean sideways = quarterTurns % 2 != 0;
        double imageW = sideways ? image.getHeight() : image.getWidth();
        double imageH = sideways ? image.getWidth() : image.getHeight();
        // Fit the (rotated) image into the panel, then apply the zoom.
        double fit = Math.min(getWidth() / imageW, getHeight() / imageH);
        double scale = fit * zoom;

        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.translate(getWidth() / 2.0, getHeight() / 2.0);
        g2.scale(scale, scale);
        g2.rotate(quarterTurns * Math.PI / 2);
        g2.drawImage(image, -image.getWidth() / 2, -image.getHeight() / 2, null);
        g2.dispose();
    }
}
