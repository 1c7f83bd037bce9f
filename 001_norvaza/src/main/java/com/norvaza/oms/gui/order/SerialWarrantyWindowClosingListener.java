package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that passes window closing events to the dialog.
 */
class SerialWarrantyWindowClosingListener extends WindowAdapter
{
    final SerialWarrantyDialog panel;

    SerialWarrantyWindowClosingListener(SerialWarrantyDialog panel) {
        this.panel = panel;
    }

    public void windowClosing(WindowEvent we)
    {
       // Only closing events are forwarded; other window events keep the adapter's empty defaults.
       panel.closeDialog(we);
    }
  }
