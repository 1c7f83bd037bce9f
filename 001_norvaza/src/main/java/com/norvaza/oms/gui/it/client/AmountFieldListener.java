/*
 * Rechecks the stock aid price dialog after each insert into or removal from an amount field, so
 * the OK button follows the typed amounts.
 */
package com.norvaza.oms.gui.it.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AmountFieldListener implements DocumentListener
{
    final StockAidPriceDialog dialog;

    AmountFieldListener(StockAidPriceDialog dialog)
    {
        this.dialog = dialog;
    }
    
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		dialog.updateOkButtonState();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		dialog.updateOkButtonState();
	}

	/**
	 * Attribute-only changes leave the text as it was, so there is nothing to recheck.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}

}
