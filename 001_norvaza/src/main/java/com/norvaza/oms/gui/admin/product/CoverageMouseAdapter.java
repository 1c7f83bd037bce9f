/*
 * Sends mouse clicks, presses and releases to the dialog's onTableMouse, so a single click can
 * reach that handler three times, once for each event type.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CoverageMouseAdapter extends MouseAdapter
{
	final HearingAidModelDialog2 editorPanel;

	CoverageMouseAdapter(final HearingAidModelDialog2 editorPanel)
	{
		super();
		this.editorPanel = editorPanel;
	}

	public void mouseClicked(MouseEvent e)
	{
		editorPanel.onTableMouse(e);
	}

	public void mousePressed(MouseEvent e)
	{
		editorPanel.onTableMouse(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		editorPanel.onTableMouse(e);
	}
}
