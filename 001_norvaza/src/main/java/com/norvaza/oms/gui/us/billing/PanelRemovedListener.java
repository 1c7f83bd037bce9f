/*
 * When a child is removed from the container this listens to, calls the claims panel's
 * unregisterListener with a null argument.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class PanelRemovedListener extends ContainerAdapter
{
  final SubmittedInsuranceClaimsPanel panel;

  PanelRemovedListener(SubmittedInsuranceClaimsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void componentRemoved(ContainerEvent e)
  {
    panel.unregisterListener(null);
  }
}
