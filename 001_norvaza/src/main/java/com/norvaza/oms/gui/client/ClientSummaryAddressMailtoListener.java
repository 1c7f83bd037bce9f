/*
 * Opens the system mail composer, addressed to the text of the panel's email label, when that
 * label is clicked. Empty text does nothing. An invalid address or an unavailable mail handler is
 * caught and only logged.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

class ClientSummaryAddressMailtoListener extends MouseAdapter
{
  final ClientSummaryAddressPanel panel;

  ClientSummaryAddressMailtoListener(ClientSummaryAddressPanel panel)
  {
    this.panel = panel;
  }

  public void mouseClicked(MouseEvent e)
  {
    if (!panel.emailLabel.getText().isEmpty())
    {
      URI uri;

      try
      {
        uri = new URI("mailto:" + panel.emailLabel.getText());
        panel.desktop.mail(uri);
      }
      catch (Exception ex)
      {
        OMSClient.logErrorWithCause("Unable to launch external mail.", ex);
      }
    }
  }

}
