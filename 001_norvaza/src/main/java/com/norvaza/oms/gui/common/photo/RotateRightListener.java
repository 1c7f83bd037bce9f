/*
 * Turns the crop panel's image a quarter turn clockwise when its button is pressed, replacing the
 * panel's image field and leaving the crop area where it was.
 */
package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import net.coobird.thumbnailator.Thumbnails;

/** Rotates the image to the right. */
class RotateRightListener implements ActionListener
{
	final CropPanel cropPanel;
	
	RotateRightListener(CropPanel cropPanel)
	{
		this.cropPanel = cropPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		try {
			cropPanel.image = Thumbnails.of(cropPanel.image).size(cropPanel.image.getWidth(), cropPanel.image.getHeight()).rotate(90).asBufferedImage();
			// Repainting also rebuilds the offscreen copy used for cropping, so a later save uses
			// the rotated image.
			cropPanel.repaint();
		} catch (IOException e) {
			// On failure the assignment is skipped, so the old image stays and the error is only
			// logged.
			OMSClient.logErrorWithCause("Unable to rotate image", e);
		}
	}
}
