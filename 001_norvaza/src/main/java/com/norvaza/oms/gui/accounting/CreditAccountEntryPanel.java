/*
 * Entry panel that keeps a final reference to the credit account dialog it was given.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.common.OMSEntryPanel;

class CreditAccountEntryPanel extends OMSEntryPanel
{
	final CreditAccountDialog dialog;

	CreditAccountEntryPanel(CreditAccountDialog dialog)
	{
		this.dialog = dialog;
	}
}
