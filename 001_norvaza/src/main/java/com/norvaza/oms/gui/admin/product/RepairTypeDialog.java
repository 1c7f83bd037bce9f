/*
 * Dialog that creates a new repair type, or edits an existing one when the constructor is given
 * one. Property changes from the name panel toggle the save button. save builds a RepairType and
 * hands it to the controller, with this dialog as the callback. The controller answers through
 * handleSuccess or handleError. A null result resubmits the same object with the flag false, and a
 * non-null result goes to the outer listener and closes the dialog.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class RepairTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
   /**
    * Outer callback. It receives only the final non-null result from the controller.
    */
   private ResultCallback listener;
   private MainWindowActions controller;
   private RepairType repairType;
   /**
    * Built by save and kept so that handleSuccess can resubmit the very same instance. Only the
    * one matching the dialog's mode is ever set.
    */
   private RepairType newRepairType;
   private RepairType updatedRepairType;

   private JButton saveButton;
   private JButton cancelButton;
   private GenericListItemNamePanel namePanel;
   private JPanel buttonPanel;

   public RepairTypeDialog(final Frame parent, final boolean modal, final MainWindowActions controller,
         final ResultCallback listener, final RepairType repairType)
   {
      super(parent, modal);
      this.listener = listener;
      this.controller = controller;
      this.repairType = repairType;

      initComponents();
      // Pressing Enter in the dialog triggers save, as long as the save button is enabled.
      getRootPane().setDefaultButton(saveButton);

      namePanel.setTrackInventoryVisible(false);
      
      // update UI
      if (repairType != null)
      {
         setTitle(guiLabels.getString("EDIT_REPAIR_TYPE_DIALOG_TITLE"));
         // An existing item starts valid, so save is available at once. In create mode the button
         // stays disabled until the name panel reports valid.
         saveButton.setEnabled(true);
         saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

         populateFields();
      }
      else
      {
         setTitle(guiLabels.getString("CREATE_REPAIR_TYPE_DIALOG_TITLE"));
         saveButton.setText(guiLabels.getString("CREATE_BUTTON"));

         namePanel.setActive(true);
         // New repair types are always created active, and the active control is locked.
         namePanel.setActiveEnabled(false);
      }

      // Registered last, so property changes fired while the fields are being filled do not reach
      // propertyChange.
      namePanel.addPropertyChangeListener(this);
   }

   private void initComponents()
   {
      namePanel = new GenericListItemNamePanel(OMSClient.getMaxAccountingLength(), guiLabels, false);
      buttonPanel = new JPanel();
      saveButton = new JButton();
      cancelButton = new JButton();

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      // Fixed 450x150 size. The name panel sits in grid row 0, and the button row sits in row 1
      // below a 10-pixel top inset.
      setMinimumSize(new Dimension(450, 150));
      setPreferredSize(new Dimension(450, 150));
      getContentPane().setLayout(new GridBagLayout());
      
      GridBagConstraints gridBagConstraints;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      getContentPane().add(namePanel, gridBagConstraints);
      
      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
      saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
      saveButton.setEnabled(false);
      saveButton.addActionListener(new RepairTypeSaveListener(this));
      buttonPanel.add(saveButton);
      
      cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
      cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new RepairTypeCancelListener(this));
      buttonPanel.add(cancelButton);
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints.insets = new Insets(10, 0, 0, 0);
      getContentPane().add(buttonPanel, gridBagConstraints);
      
      pack();
      
   }

   private void cancel(final ActionEvent event)
   {
      closeDialog(null);
   }

   final void save(final ActionEvent event)
   {
      // Disabled while the controller works. handleError turns it back on, and a non-null success
      // closes the dialog.
      saveButton.setEnabled(false);
      if (repairType != null)
      {
         try
         {
            updatedRepairType = (RepairType) repairType.cloneListItem();
            updatedRepairType.setDescription(namePanel.getName().trim());
            updatedRepairType.setActive(namePanel.isActive());
            // Compares the trimmed names while ignoring case. For example, old " Brake " and new
            // "BRAKE" both become "BRAKE", so nameChanged is false.
            final boolean nameChanged = !updatedRepairType.getDescription().toUpperCase().equals(
                  repairType.getDescription().trim().toUpperCase());
            // The first submission passes nameChanged. If handleSuccess then gets a null result,
            // it repeats the call with false.
            controller.updateRepairType(updatedRepairType, this, nameChanged);         
         }
         catch (CloneNotSupportedException e) {}
      }
      else
      {
         newRepairType = new RepairType();
         newRepairType.setDescription(namePanel.getName().trim());
         newRepairType.setActive(namePanel.isActive());
         controller.createRepairType(newRepairType, this, true);
      }
   }

   private void closeDialog(final WindowEvent event)
   {
      // The parent frame is enabled and focused again before this dialog is hidden and disposed.
      parent.setEnabled(true);
      parent.requestFocus();
      this.setVisible(false);
      this.dispose();
   }

   private void populateFields()
   {
      // Only called in edit mode, where repairType is non-null.
      namePanel.setName(repairType.getDescription());
      namePanel.setActive(repairType.isActive());
   }

   @Override
   public void handleError()
   {
      saveButton.setEnabled(true);
   }

   @Override
   public void handleSuccess(final Object result)
   {
      // A non-null result ends the exchange. A null result resends the stored object with the flag
      // false: as a create when no repair type was given, and as an update otherwise.
      if (result != null)
      {
         listener.handleSuccess(result);
         closeDialog(null);
      }
      else if (repairType == null)
      {
         controller.createRepairType(newRepairType, this, false);
      }
      else
      {
         controller.updateRepairType(updatedRepairType, this, false);
      }
   }
   
   @Override
   public void propertyChange(final PropertyChangeEvent evt)
   {
      // Save availability follows the name panel's validity on every property change, in both
      // modes.
      saveButton.setEnabled(namePanel.getValid());
   }

   // lets the cancel listener reach the private cancel handler
   static void performCancel(final RepairTypeDialog dialog, final ActionEvent event)
   {
      dialog.cancel(event);
   }
}
