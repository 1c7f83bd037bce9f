package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel clicks. Cancel closes without calling the caller's callback.
 */
class CancelListener2 implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    CancelListener2(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.onCancel(e); }
}
