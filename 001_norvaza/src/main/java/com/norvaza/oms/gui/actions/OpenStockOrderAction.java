/*
 * Action that asks the controller to open a stock order with no existing order and no result
 * panel; the casts give each null the static type used to choose the openStockOrder overload.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class OpenStockOrderAction extends AbstractAction {

	protected MainWindowActions controller;

	public OpenStockOrderAction(MainWindowActions controller, String theLabel, Icon theIcon) {
		super(theLabel, theIcon);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ae) {
		controller.openStockOrder((StockOrder)null,
				(ResultPanel)null);
	}

}
