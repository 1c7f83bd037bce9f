/*
 * Loads the claims panel's data on a show event while retainLoaded is false, then sets the flag so
 * later show events skip loading.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShownListener extends ComponentAdapter
{
  final SubmittedInsuranceClaimsPanel panel;

  PanelShownListener(SubmittedInsuranceClaimsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void componentShown(ComponentEvent e)
  {
    if (!panel.retainLoaded)
    {
      panel.loadClaims(null);
    }

    panel.retainLoaded = true;
  }
}
