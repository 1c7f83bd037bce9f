/*
 * On any table model change, calls propertyChange(null) on the dialog and then clears its
 * initialRefresh flag, so that call still sees the flag's previous value.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class HearingAidModelDialog2TableChangeListener implements TableModelListener
{
	final HearingAidModelDialog2 editorPanel;

	HearingAidModelDialog2TableChangeListener(final HearingAidModelDialog2 editorPanel)
	{
		this.editorPanel = editorPanel;
	}

	public void tableChanged(TableModelEvent e)
	{
		editorPanel.propertyChange(null);
		editorPanel.initialRefresh = false;
	}
}
