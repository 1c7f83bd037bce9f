/*
 * Sends the watched window's closing event to the given InsurancePolicyDialog's closeDialog; all
 * other window events keep the adapter's empty defaults.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ParentWindowCloseListener extends WindowAdapter {
                final InsurancePolicyDialog rec;
                ParentWindowCloseListener(InsurancePolicyDialog rec) {
                    this.rec = rec;
                }
                public void windowClosing(WindowEvent we) {
                    rec.closeDialog(we);
                }


            }
