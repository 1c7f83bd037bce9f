package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener
{
	final HearingAidModelDialog2 editorPanel;

	PrintActionListener(final HearingAidModelDialog2 editorPanel)
	{
		this.editorPanel = editorPanel;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Any action event from the source calls onCancel on the dialog.
		editorPanel.onCancel(event);
	}
}
