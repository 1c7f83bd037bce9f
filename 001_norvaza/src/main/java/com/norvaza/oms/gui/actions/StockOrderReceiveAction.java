package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens the stock order panel to receive stock orders. Like the other stock order actions it
 * needs privilege 97, checked each time the action fires.
 */
public class StockOrderReceiveAction extends AbstractAction {

  protected MainWindowActions target;

  public StockOrderReceiveAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    if (!OMSClient.getCurrentUser().hasPrivilege(97L)) {
      ArrayList privs = new ArrayList();
      privs.add(Integer.valueOf(97));
      OMSUtil.showRequiredPrivilegesDialog(privs);
    } else {
      // No order is preselected and no result panel waits for the outcome.
      target.showStockOrderPanel((StockOrder) null, (ResultPanel) null);
    }
  }
}
