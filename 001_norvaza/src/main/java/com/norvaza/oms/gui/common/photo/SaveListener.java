/*
 * Passes save-button clicks to the crop panel's save method, whose saving work each subclass
 * supplies.
 */
package com.norvaza.oms.gui.common.photo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles clicking the save button. */
class SaveListener implements ActionListener
{
	final CropPanel cropPanel;
	SaveListener(CropPanel cropPanel)
	{
		this.cropPanel = cropPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		cropPanel.save();
	}
}
