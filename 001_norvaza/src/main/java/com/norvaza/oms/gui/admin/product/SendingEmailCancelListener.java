/*
 * An ActionListener that hands each event straight to the given dialog's cancel method. The dialog
 * is bound once, in the constructor.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendingEmailCancelListener implements ActionListener
		{
			
			/**
			 * This listener cancels the SendingEmailDialog it was built with.
			 */
			final SendingEmailDialog target;
			SendingEmailCancelListener(SendingEmailDialog target)
			{
				this.target = target;
			}

                public void actionPerformed(ActionEvent ev)
                {
                    target.cancel(ev);
                }

	}
