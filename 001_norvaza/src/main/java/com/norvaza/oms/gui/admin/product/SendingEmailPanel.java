/*
 * Admin list panel for sending-email entries with create and edit, and no delete. The constructor
 * rearranges the inherited layout: an information banner goes in row 0 of tablePanel, the search
 * panel moves into row 1, and the table scroll pane moves into row 2. Create and edit open a modal
 * SendingEmailDialog that reports to this panel. handleSuccess loads a returned list directly and
 * otherwise calls reloadItems, which asks the owner to show the sending email list page again.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class SendingEmailPanel extends GenericListItemEditingPanel
{

   private static final long[] securityIds = new long[]
   {
      103L
   };
   EmailTableModel model;
   HtmlBannerPanel banner;

   public SendingEmailPanel(MainWindowActions owner)
   {
      super(owner);
      tablePanel.setBorder(new TitledBorder(labels
            .getString("SENDING_EMAILS_PANEL_TITLE")));
      deleteButton.setVisible(false);

      HtmlBannerPanel banner = new HtmlBannerPanel(null, labels.getString("SENDING_EMAIL_BANNER_LABEL"),
            OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      // Horizontal fill lets the banner span the full width of the table panel.
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(5, 5, 5, 5);
      tablePanel.add(banner, gbc);

      // The search panel is detached from this panel before it is added to tablePanel, because a
      // Swing component has only one parent.
      remove(searchPanel);
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 1;

      // With no fill, the search panel keeps its preferred size and sits at the left.
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(10, 15, 10, 15);
      tablePanel.add(searchPanel, gbc);

      remove(tableScrollPane);
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 2;

      // Weights of 1.0 give the table row all extra space when the panel grows.
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(5, 5, 5, 5);

      tablePanel.add(tableScrollPane, gbc);
   }

   @Override
   protected void loadItems()
   {
      model = new EmailTableModel(owner, labels);
      table.setModel(model);
   }

   @Override
   protected boolean canDelete()
   {
      return false;
   }

   @Override
   protected long[] getSecurityIds()
   {
      return securityIds;
   }

   @Override
   protected void onCreate(ActionEvent ae)
   {
      SendingEmailDialog dlgSendingEmail = new SendingEmailDialog(
            GUIUtil.getOMSParentFrame(), true, owner, this, null);
      dlgSendingEmail.addWindowListenerToBringDialogToFront();
      dlgSendingEmail.setVisible(true);
   }

   @Override
   protected void onEdit(ActionEvent ae)
   {
      SendingEmailDialog dlgSendingEmail = new SendingEmailDialog(
            GUIUtil.getOMSParentFrame(), true, owner, this, (SendingEmail) (Object) selectedItem);
      dlgSendingEmail.addWindowListenerToBringDialogToFront();
      dlgSendingEmail.setVisible(true);
   }

   @Override
   protected void onDelete(ActionEvent ae)
   {
   }

   @Override
   public String toString()
   {
      return labels.getString("SENDING_EMAILS_PANEL_TITLE");
   }

   @Override
   public void handleSuccess(Object references)
   {
      if (references instanceof List)
      {
         itemModel.onItemsLoaded((List) references);
      }
      else
      {
         reloadItems();
      }
   }

   @Override
   protected void reloadItems()
   {
      owner.showSendingEmailListPage(this);
   }

   @Override
   protected void handleTableClick(MouseEvent e)
   {
      // A double-click edits only when a row is selected and the edit button is enabled; onEdit
      // ignores its event, so null is passed.
      if (e.getClickCount() == 2 && editButton.isEnabled()
            && selectedItem != null)
      {
         onEdit(null);
      }
   }

}
