/*
 * Brings the shared main frame back into view: restores it when its state is not NORMAL, then
 * raises and repaints it.
 */
package com.norvaza.oms.gui;

import java.awt.Frame;

@SuppressWarnings({"JavaDoc", "Convert2Lambda"})
final class RestoreMainWindowTask implements Runnable {
  @Override
  public void run() {
    if (OMSClient.mainFrame.getState() != Frame.NORMAL) {
      OMSClient.mainFrame.setState(Frame.NORMAL);
    }
    OMSClient.mainFrame.toFront();
    OMSClient.mainFrame.repaint();
  }
}
