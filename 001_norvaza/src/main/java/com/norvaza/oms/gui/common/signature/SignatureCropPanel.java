/*
 * Adapts the generic crop panel to signatures. loadImage scales wide images down and sets a crop
 * box three times as wide as it is high. save cuts out the crop area, encodes it as PNG and
 * uploads it for the given user. The upload result goes to the dialog, which closes on success and
 * forwards the outcome to its own caller.
 */
package com.norvaza.oms.gui.common.signature;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.photo.CropPanel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

class SignatureCropPanel extends CropPanel {

	final long		userId;
	final SignatureDialog	dialog;

	SignatureCropPanel(final SignatureDialog dialog,
			final BufferedImage signature,
			final int cropWidth,
			final int cropHeight,
			final Long savedEntityId,
			final int fileType,
			final ResultCallback cropPanelCallback, final long userId) {
		super(signature, cropWidth, cropHeight, savedEntityId, fileType, cropPanelCallback);
		this.dialog = dialog;
		this.userId = userId;
	}

	@Override
	protected void loadImage(BufferedImage image) {
		// Images wider than 1600 are fitted into 1600 by 1600, and the crop box spans half the
		// scaled width. Example: a scaled width of 1600 gives an 800 by 267 box, since 800 / 3
		// rounds to 267.
		if (image.getWidth() > 1600) {
			try {
				float[] resizeDimens = OMSUtil.scaleImageDimension(image.getWidth(), image.getHeight(),
						1600, 1600);
				final int MAX_SCROLLPANE_WIDTH = (int) resizeDimens[0];
				final int MAX_SCROLLPANE_HEIGHT = (int) resizeDimens[1];
				cropWidth = MAX_SCROLLPANE_WIDTH / 2;
				cropHeight = Math.round(cropWidth * (1f / 3));
				this.image = Thumbnails.of(image).size(MAX_SCROLLPANE_WIDTH, MAX_SCROLLPANE_HEIGHT).asBufferedImage();
			} catch (IOException ex) {
				OMSClient.logErrorWithCause("Unable to load image", ex);
			}
		} else {
			// Narrower images are used as they are, with the crop box 50 pixels narrower than the
			// image; a width of 650 gives a 600 by 200 box.
			cropWidth = image.getWidth() - 50;
			cropHeight = Math.round(cropWidth * (1f / 3));
			this.image = image;
		}
	}

	@Override
	protected void save() {
		try {
			// The crop area is cut from croppedImage and passed through Thumbnails at its own
			// size, giving a separate image to encode.
			BufferedImage cropImage = Thumbnails.of(croppedImage.getSubimage(cropArea.x, cropArea.y, cropArea.width,
					cropArea.height))
					.size(cropArea.width, cropArea.height)
					.asBufferedImage();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(cropImage, "png", baos);
			byte[] sigBytes = baos.toByteArray();
			baos.flush();
			baos.close();
			// dialog.self is the dialog acting as callback, so a successful save disposes the
			// dialog before the outer callback runs.
			OMSClient.getGuiController().savePhoto(userId, sigBytes, dialog.self);
		} catch (IOException ex) {
			OMSClient.logErrorWithCause("Unable to save photo", ex);
		}
	}
}
