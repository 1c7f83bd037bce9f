/*
 * Admin pricing panel for services, built on GenericPricingPanel. It adds create, edit and refresh
 * buttons to the footer. Create and edit are PrivilegeButtons using the inherited privilegeIds and
 * are enabled only for primary server users; edit also needs a selected service. editCoverages
 * opens a modal ServiceDialog with null, while onActiveOnlyToggled and a double-click on a row
 * open one for the selected service. Services are read from the global settings.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.jidesoft.swing.TableSearchable;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.TitledBorder;

public class ServicePricingPanel extends GenericPricingPanel
{

   protected PrivilegeButton createButton;
   protected PrivilegeButton editButton;
   protected JButton refreshButton;

   public ServicePricingPanel(MainWindowActions owner)
   {
      super(owner);
      batteriesPanel.setBorder(new TitledBorder(labels.getString("SERVICES_PANEL_TITLE")));
      initPopupListeners();
   }

   protected void editCoverages(ActionEvent e)
   {
      ServiceDialog dlg = new ServiceDialog(GUIUtil.getOMSParentFrame(),
            true, controller, this, null);
      dlg.addWindowListenerToBringDialogToFront();
      dlg.setVisible(true);
   }

   protected void onActiveOnlyToggled(ActionEvent e)
   {
      ServiceDialog dlg = new ServiceDialog(GUIUtil.getOMSParentFrame(),
            true, controller, this, (Service) selectedSaleable);
      dlg.addWindowListenerToBringDialogToFront();
      dlg.setVisible(true);
   }

   protected void refreshSaleables(ActionEvent e)
   {
      // Refreshing is handed entirely to the saleable table model.
      saleableTableModel.refresh();
   }

   protected void initPopupListeners()
   {
      // Create depends only on the user being a primary server user, not on the selection;
      // updateSelectedSaleable checks this again on each selection update.
      createButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
      createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
      // The icon path is read from the labels bundle and resolved as a class resource.
      createButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
      createButton.setEnabled(controller.getCurrentUser().isPrimaryServerUser());
      createButton.addActionListener(new ServicePricingAddListener(this));

      editButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
      editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
      editButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
      // Edit starts disabled until a service is selected.
      editButton.setEnabled(false);
      editButton.addActionListener(new ServicePricingEditListener(this));

      refreshButton = new JButton();
      refreshButton.setText(labels.getString("REFRESH_BUTTON"));
      refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
      refreshButton.setEnabled(true);
      refreshButton.addActionListener(new ServicePricingRefreshListener(this));

      footerPanel.add(createButton);
      footerPanel.add(editButton);
      footerPanel.add(refreshButton);
   }

   @Override
   protected void updateSelectedSaleable()
   {
      super.updateSelectedSaleable();
      createButton.setEnabled(controller.getCurrentUser().isPrimaryServerUser());
      editButton.setEnabled(selectedSaleable != null
            && controller.getCurrentUser().isPrimaryServerUser());
   }

   @Override
   protected void initPanelSpecifics()
   {
      ServiceTableModel model = new ServiceTableModel(labels, controller);
      saleableTable.setModel(model);
      TableSearchable searchable = SearchableHelper.createTableSearchable(saleableTable);
      // Quick search matches text in columns 1 and 2 only.
      searchable.setSearchColumnIndices(new int[]
      {
         1, 2
      });
      // Hide the first column
      saleableTable.getColumnModel().getColumn(0).setMinWidth(0);
      // A minimum and maximum width of zero keep column 0 in the model while giving it no space on
      // screen.
      saleableTable.getColumnModel().getColumn(0).setMaxWidth(0);
   }

   @Override
   protected void onSaleableTableClicked(MouseEvent e)
   {
      // A double-click uses the same checks as the edit button: it needs a selected service and an
      // enabled edit button.
      if (e.getClickCount() == 2 && editButton.isEnabled()
            && selectedSaleable != null)
      {
         ServiceDialog dlg =
               new ServiceDialog(GUIUtil.getOMSParentFrame(), true, controller, this, (Service) selectedSaleable);
         dlg.addWindowListenerToBringDialogToFront();
         dlg.setVisible(true);
      }
   }

   @Override
   public String toString()
   {
      return labels.getString("SERVICES_PANEL_TITLE");
   }

   @Override
   protected Collection<Saleable> getSaleables()
   {
      // The double cast through the raw Collection type returns the services collection as
      // Collection<Saleable> without copying it; the conversion is unchecked.
      return (Collection<Saleable>) (Collection) OMSClient.getGlobalSettings().getServices();
   }
}
