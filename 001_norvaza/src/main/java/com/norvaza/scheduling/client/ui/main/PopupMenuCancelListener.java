/*
 * Passes only the cancel notification of a popup menu on to the panel's handler. The other two
 * callbacks are required by PopupMenuListener and do nothing here.
 */
package com.norvaza.scheduling.client.ui.main;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuCancelListener implements PopupMenuListener {

  final SchedulingMainPanel panel;

  PopupMenuCancelListener(SchedulingMainPanel schedulingmainpanel)
  {
        super();
        panel = schedulingmainpanel;
  }

  @Override
  public void popupMenuCanceled(PopupMenuEvent popupmenuevent)
  {
    panel.jPopupMenu1PopupMenuCanceled(popupmenuevent);
  }

  /**
   * Empty, so the menu closing normally causes no work on the panel; only a cancel reaches it.
   */
  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent popupmenuevent)
  {
  }

  /**
   * Empty, so opening the menu causes no work on the panel.
   */
  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent popupmenuevent)
  {
  }
}
