/*
 * Stand-in for the image class (org.faceless.pdf2.PDFImage) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox embeds the image when it
 * is drawn.
 */
package org.faceless.pdf2;

import java.awt.image.BufferedImage;

/**
 * An image to draw on PDF pages.
 */
public class PDFImage
{
    private final BufferedImage image;

    public PDFImage(BufferedImage image)
    {
        if(image == null)
        {
            throw new IllegalArgumentException("No image");
        }
        this.image = image;
    }

    BufferedImage getImage()
    {
        return image;
    }
} // END class PDFImage
