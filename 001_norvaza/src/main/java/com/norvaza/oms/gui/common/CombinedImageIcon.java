/*
 * Joins several images from resource paths into one horizontal strip icon. Each list entry is a
 * resource-bundle key that resolves to a classpath path, and the strip is built once in the
 * constructor. If any image fails to load, the failure is logged and the icon is left without an
 * image.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class CombinedImageIcon extends ImageIcon
{
    protected List<String> imagePaths;
    protected ResourceBundle bundle;
    protected Integer overlap;

    private static final Logger logger = Logger.getLogger(GUIUtil.class);

    /**
     * Creates an icon with no image; only the three-argument constructor builds the strip.
     */
    public CombinedImageIcon()
    {}

    public CombinedImageIcon(List<String> imagePaths, ResourceBundle bundle, Integer overlap) throws InstantiationException
    {
        this();

        // Null paths or a null bundle are refused; an empty path list gives an icon with no image.
        if (imagePaths == null || bundle == null)
        {
            throw new InstantiationException();
        }

        this.imagePaths = imagePaths;
        this.bundle = bundle;
        this.overlap = overlap;

        combineImages();
    }

    private void combineImages()
    {
        BufferedImage newImage;

        if (!imagePaths.isEmpty() && bundle != null)
        {
            try
            {
                // The first image sets the cell width and the canvas height for every image, so
                // taller later images are clipped.
                BufferedImage firstImg = ImageIO.read(OMSUtil.class.getResource(bundle.getString(imagePaths.get(0))));
                
                int imgWidth = firstImg.getWidth();
                
                int imgHeight = firstImg.getHeight();
                
                // With no overlap given, the spacing defaults to half the first image's width.
                int overlapVal = overlap != null ? overlap : imgWidth / 2;
                
                int imgCount = imagePaths.size();

                // For 16-pixel images, a null overlap (so 8) and three paths, the width is
                // (16+8)*3-8 = 64; the images start at x 0, 24 and 48, and the last one ends
                // exactly at 64.
                newImage = new BufferedImage((imgWidth + overlapVal) * imgCount - overlapVal, imgHeight, BufferedImage.TYPE_4BYTE_ABGR);
                
                Graphics2D g2d = newImage.createGraphics();

                for (int i = 0; i < imgCount; i++)
                {
                    BufferedImage img = ImageIO.read(OMSUtil.class.getResource(bundle.getString(imagePaths.get(i))));

                    g2d.drawImage(img, (imgWidth + overlapVal) * i, 0, null);
                }

                setImage(newImage);
            }
            catch (IOException ioEx)
            {
                logger.info("Resources could not be retrieved for a combined icon");
            }
        }
    }
}
