/*
 * Adapts Swing action events to OMSClient by passing every event, unchanged, to the client's
 * handleRequest method.
 */
package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("Convert2Lambda")
class ClientActionForwarderD implements ActionListener {
   ClientActionForwarderD(final OMSClient client) {
      this.client = client;
   }

   @Override
   public void actionPerformed(final ActionEvent event) {
      client.handleRequest(event);
   }

   final OMSClient client;
}
