package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListActionListener implements ActionListener
		{
			
			/**
			 * Despite its name, this listener cancels the SendingEmailDialog it was built with.
			 */
			final SendingEmailDialog target;
			ListActionListener(SendingEmailDialog target)
			{
				this.target = target;
			}

                public void actionPerformed(ActionEvent ev)
                {
                    target.cancel(ev);
                }

	}
