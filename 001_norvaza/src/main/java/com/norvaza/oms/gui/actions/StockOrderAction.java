/*
 * Opens the stock order view through the controller, but only for a user holding privilege 97.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class StockOrderAction extends AbstractAction {

  protected MainWindowActions target;
  
  public StockOrderAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // Without the privilege, a raw list holding 97 as an Integer goes to the required-privileges
    // dialog.
    if (!OMSClient.getCurrentUser().hasPrivilege(97L)) {
      ArrayList privs = new ArrayList();
      privs.add(Integer.valueOf(97));
      OMSUtil.showRequiredPrivilegesDialog(privs);
    } else {
      // Both arguments are null and cast only to pick the overload, so no order and no client are
      // supplied.
      target.showStockOrderClient((StockOrder) null, (Client) null);
    }
  }
}
