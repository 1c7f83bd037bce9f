package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

/** Implements {@link CropPanel}. */
@SuppressWarnings("serial")
class PhotoCropPanel extends CropPanel
{
	final int saveMode;
	final ResultCallback callback2;
	final Long targetId;
	final ImageCropDialog dialog;
	
	PhotoCropPanel(ImageCropDialog dialog, BufferedImage image, int cropWidth, int cropHeight, Long entityId, int mode, ResultCallback callback, int saveMode, ResultCallback callback2, Long targetId)
	{
		super(image, cropWidth, cropHeight, entityId, mode, callback);
		this.dialog = dialog;
		this.saveMode = saveMode;
		this.callback2 = callback2;
		this.targetId = targetId;
	}
	
	/**
	 * Internally saves a cropped photo image. Depending on the save mode the image bytes are either
	 * returned directly to the callback or saved through the GUI controller.
	 */
	@Override
	protected void save()
	{
		// Crop image.
		try {
			// cropArea is in panel coordinates, which matches croppedImage painted at panel size.
			// getSubimage throws RasterFormatException if the box reaches past the panel edges.
			BufferedImage finalImage = Thumbnails.of(croppedImage.getSubimage(cropArea.x, cropArea.y, cropArea.width, cropArea.height)).size(cropArea.width, cropArea.height).asBufferedImage();
		
			// Get final image bytes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The result is always encoded as PNG, whatever the source format was.
			ImageIO.write(finalImage, "png", baos);
			byte[] imageBytes = baos.toByteArray();
			baos.flush();
			baos.close();
			
			// Handle save by mode.
			boolean byPass = saveMode == 3; // Whether to bypass saving altogether.
			if(byPass)
			{
				callback2.handleSuccess(imageBytes); // Return directly
			}
			
			else
			{
				if(saveMode == 0)
				{
					OMSClient.getGuiController().saveUserPhoto(targetId, imageBytes, callback2);
				}
				else if(saveMode == 1)
				{
					OMSClient.getGuiController().saveClientPhoto(targetId, imageBytes, callback2);
				}
			}
		} catch (IOException e) {
			// On failure the error is only logged, and callback2 is not called.
			OMSClient.logErrorWithCause("Unable to save photo", e);
		}
	}
}
