/*
 * Forwards each action event to onCancel on the dialog given at construction, so all cancel
 * actions from this listener's sources reach that one dialog.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingAidModelDialog2CancelListener implements ActionListener
{
	final HearingAidModelDialog2 editorPanel;

	HearingAidModelDialog2CancelListener(final HearingAidModelDialog2 editorPanel)
	{
		this.editorPanel = editorPanel;
	}

	public void actionPerformed(ActionEvent event)
	{
		editorPanel.onCancel(event);
	}
}
