package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;

/**
 * This is a generic, re-usable image crop pop-up dialog. The user 
 * can use this image crop dialog to crop, resize and finally save their image.
 */
public class ImageCropDialog extends OMSDialog implements ResultCallback {
	
	
	private ResultCallback callback;
	
	private final ResultCallback self = this;
	
	/**
	 * Sole constructor. A fully functioning image crop dialog will be the result.
	 */
	public ImageCropDialog(BufferedImage image, Long recordId, int saveMode, ResultCallback callback, Frame frame, String title, boolean modal) {
		
		super(frame, title, modal);
		this.callback = callback;
		setTitle(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// Save mode 3 uses a 330x200 crop box and other modes 200x200. The dialog is the panel's
		// callback, which lets cancel close it as a Window. The caller's callback receives the
		// save results.
		CropPanel cropPanel = new PhotoCropPanel(this, image,
				(saveMode == 3 ? 330 : 200), 200, recordId,
				saveMode, this, saveMode, callback, recordId);
		
		add(cropPanel.createToolbar(), BorderLayout.SOUTH);
		add(cropPanel);
		this.setPreferredSize(new Dimension(700, 700));
		this.pack();
		
	}
	
	
	@Override
	public void handleError() {
		callback.handleError();
	}

	@Override
	public void handleSuccess(Object result) {
		// The dialog closes before the caller handles the result.
		this.dispose();
		callback.handleSuccess(result);
	}
	
}
