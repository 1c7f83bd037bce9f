/*
 * Forwards each action event to onSave on the dialog given at construction, so all save actions
 * from this listener's sources reach that one dialog.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingAidModelDialog2SaveListener implements ActionListener
{
	final HearingAidModelDialog2 editorPanel;

	HearingAidModelDialog2SaveListener(final HearingAidModelDialog2 editorPanel)
	{
		this.editorPanel = editorPanel;
	}

	public void actionPerformed(ActionEvent event)
	{
		editorPanel.onSave(event);
	}
}
