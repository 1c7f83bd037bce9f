/*
 * Closes the crop window on cancel by disposing the crop panel's callback, without saving
 * anything.
 */
package com.norvaza.oms.gui.common.photo;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles clicking the cancel button. */
class CancelListener implements ActionListener
{
	final CropPanel cropPanel;
	
	CancelListener(CropPanel cropPanel)
	{
		this.cropPanel = cropPanel;
	}
	
	/**
	 * The callback must be a Window or the cast fails; ImageCropDialog passes itself, so its
	 * dialog is the one disposed.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		((Window)cropPanel.callback).dispose();
	}
}
