/*
 * Adapts a Swing action event to the onCancelAction handler of the CampaignEditDialog given at
 * construction, so a button can forward its clicks to that dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CampaignEditDialog.onCancelAction.
 */
 class CampaignCancelActionListener implements ActionListener {
 final CampaignEditDialog panel;

   CampaignCancelActionListener(CampaignEditDialog panel) {
     this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
     panel.onCancelAction(evt);
   }
 }
