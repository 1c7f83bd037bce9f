package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

import net.coobird.thumbnailator.Thumbnails;

/**
 * Swing file view that shows image files as small thumbnails, so a file chooser can preview
 * pictures.
 */
public class ThumbnailFileView extends FileView
{
    @Override
    public String getName(File f) {
        return f.getName();
    }
    
    @Override
    public String getDescription(File f) {
        // Returning null lets the chooser's UI supply its own description.
        return null;
    }
    
    @Override
    public String getTypeDescription(File f) {
        return null;
    }
    
    /**
     * For directories, this method returns the icon set for the current Look and Feel.
     * For files, this method uses the Java Thumbnailator library to create a 32x32
     * thumbnail of the file, so users navigating the file system can see the image
     * they are looking at.
     */
    @Override
    public Icon getIcon(File f) {
        Icon icon = null;
        if (f.isDirectory()) {
            icon = super.getIcon(f);
        } else {
            try {
                // Scales the decoded image to fit within 32x32. On an IOException the error is
                // logged and the icon stays null, so the chooser falls back to its default icon.
                BufferedImage image = ImageIO.read(f);
                if (image != null) {
                    icon = new ImageIcon(Thumbnails.of(new BufferedImage[]{image}).size(32,32).asBufferedImage());
                }
            } catch (IOException ex) {
                OMSClient.logErrorWithCause("Cannot display " + f.getName() + " as thumbnail", ex);
            }
        }
        return icon;
    }
    
    /**
     * Only directories are traversable.
     */
    @Override
    public Boolean isTraversable(File f) {
        return f.isDirectory();
    }
}
