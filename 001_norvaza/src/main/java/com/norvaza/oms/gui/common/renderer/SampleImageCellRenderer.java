/*
 * Draws a report's sample image as a small thumbnail button with a one-pixel grey frame, picking a
 * landscape or portrait size from the image's shape. When there is no sample image, or building
 * the thumbnail throws, a fixed icon from the classpath is shown instead.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.reporting.Report;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SampleImageCellRenderer extends DefaultTableCellRenderer
{
    /**
     * These sizes are overwritten on each render that has an image, so between calls they hold the
     * last image's thumbnail size.
     */
    private int thumbWidth = 48;
    private int thumbHeight = 48;
    private int borderWidth = 1;

    public SampleImageCellRenderer()
    {
    }

    @Override
    public Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        final Image scaledImage;
        BufferedImage imgBuffer = null;
        ImageIcon buddyIcon = null;

        try
        {
            final Report report = (Report) value;
            final BufferedImage sampleImage = report.getSampleImage();

            if (sampleImage != null)
            {

                // An image wider than it is tall becomes 48x38; any other image, square included,
                // becomes 40x48. For example, an 800x600 image gives a 48x38 thumbnail.
                if (sampleImage.getWidth() > sampleImage.getHeight())
                {
                    thumbWidth = 48;
                    thumbHeight = 38;
                }
                else
                {
                    thumbWidth = 40;
                    thumbHeight = 48;
                }

                scaledImage = sampleImage.getScaledInstance(thumbWidth, thumbHeight, Image.SCALE_DEFAULT);
                // The scaled image is drawn into an RGB buffer so that the border can be painted
                // on top and the result wrapped in an ImageIcon.
                imgBuffer = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);
                imgBuffer.getGraphics().drawImage(scaledImage, 0, 0, null);
                // Taking the border width off the size keeps the right and bottom edges of the
                // one-pixel stroke inside the buffer. For example, 48x38 gives a rectangle from 0
                // to 47 across and 0 to 37 down.
                Rectangle border = new Rectangle(0, 0, thumbWidth - borderWidth, thumbHeight - borderWidth);
                Graphics2D g2d = imgBuffer.createGraphics();
                g2d.setStroke(new BasicStroke(borderWidth));
                g2d.setColor(Color.gray);
                g2d.draw(border);
                g2d.dispose();
            }
        }
        catch (Exception ex)
        {
            // Any exception, such as from a value that is not a Report, is printed and leaves
            // imgBuffer null, which leads to the fallback icon.
            ex.printStackTrace();
        }

        if (imgBuffer != null)
        {
            buddyIcon = new ImageIcon(imgBuffer);
        }
        else
        {
            buddyIcon = new ImageIcon(this.getClass().getResource("/coquette/fixed/page_process.png"));
        }

        JButton b = new JButton(buddyIcon);
        b.setBorder(null);

        return b;
    }
}
