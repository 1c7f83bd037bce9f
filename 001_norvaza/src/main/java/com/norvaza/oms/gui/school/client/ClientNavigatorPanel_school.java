/*
 * Navigator panel for school clients that, once the inherited success handling has run, drops two
 * child components for users holding privilege 1 or 31.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;

import java.awt.BorderLayout;

public class ClientNavigatorPanel_school extends ClientNavigatorPanel {

  public ClientNavigatorPanel_school(MainWindowActions controller, ClientID clientId, String clientName) {
    super(controller, clientId, clientName);
  }


  @Override
  public void handleSuccess(Object resultObj){
    super.handleSuccess(resultObj);
    // users holding either privilege get the components at index 4 and 7 removed
    if (controller.getCurrentUser().hasPrivilege(1L) || controller.getCurrentUser().hasPrivilege(31L)) {
      remove(4);
      // remove(4) has already shifted later children down one place, so this drops the child that
      // was originally at index 8.
      remove(7);
    }
  }

  private void initCards(){
    setLayout(new BorderLayout());
  }
}
