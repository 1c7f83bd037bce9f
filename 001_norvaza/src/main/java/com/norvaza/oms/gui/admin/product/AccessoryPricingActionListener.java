/*
 * Forwards each action event unchanged to the panel's onCategorySelected method. The panel is
 * fixed at construction, so one listener serves exactly one panel.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccessoryPricingActionListener implements ActionListener {
							
							final AccessoryPricingPanel panel;
							
							AccessoryPricingActionListener(AccessoryPricingPanel panel) {
								this.panel = panel;
							}
							
                            public void actionPerformed(ActionEvent ev) {
                                panel.onCategorySelected( ev );
                            }
                        }
