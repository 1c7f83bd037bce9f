package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A panel for selecting the manufacturer, the repair type and the active
 * state of a repair.
 */

@SuppressWarnings("serial")
public class RepairSettingsPanel extends OMSEntryPanel
{
   /** The checkbox for marking an item active or inactive. */
   private JCheckBox activeCheckBox;
   
   /** The manufacturer picker field. */
   private JComboBox manufacturerCombo;
   
   /** The repair type picker field. */
   private JComboBox repairTypeCombo;
   
   /** The manufacturer picker label. */
   private JLabel manufacturerLabel;
   
   /** The repair type picker label. */
   private JLabel repairTypeLabel;
   

   // ==========================================================================
   //  Constructors
   // ==========================================================================

   /**
    * Creates new instance of the panel.
    */
   public RepairSettingsPanel()
   {
      super();
      validProperty = "namePanel";
      initComponents();
      // Runs after initComponents because it reads both combos. They are still empty here, so
      // their selected index is -1 and the panel starts out invalid.
      markEdited();
   }


   // ==========================================================================
   //  Methods
   // ==========================================================================

   /**
    * Initializes the components of the panel.
    */
   private void initComponents()
   {
      java.awt.GridBagConstraints gridBagConstraints;

      manufacturerLabel = new JLabel();
      manufacturerCombo = new JComboBox();
      activeCheckBox = new JCheckBox();
      repairTypeLabel = new JLabel();
      repairTypeCombo = new JComboBox();

      setMinimumSize(new java.awt.Dimension(520, 105));
      setPreferredSize(new java.awt.Dimension(520, 105));
      setLayout(new java.awt.GridBagLayout());

      manufacturerLabel.setText(labels.getString("LIST_ITEM_MFR_LABEL"));
      manufacturerLabel.setToolTipText("");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
      add(manufacturerLabel, gridBagConstraints);

      manufacturerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      // The combo cannot take keyboard focus, so a selection is made with the mouse.
      manufacturerCombo.setFocusable(false);
      manufacturerCombo.setMinimumSize(new java.awt.Dimension(200, 22));
      manufacturerCombo.setPreferredSize(new java.awt.Dimension(200, 22));
      manufacturerCombo.addActionListener(new RepairSettingsManufacturerComboRelay(this));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
      add(manufacturerCombo, gridBagConstraints);

      activeCheckBox.setText(labels.getString("LIST_ITEM_ACTIVE_LABEL"));
      activeCheckBox.setFont(GuiConstants.plainFont);
      activeCheckBox.addActionListener(new RepairSettingsActiveCheckBoxRelay(this));

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 40);
      add(activeCheckBox, gridBagConstraints);

      repairTypeLabel.setText(labels.getString("LIST_ITEM_REPAIR_TYPE_LABEL"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(10, 0, 5, 0);
      add(repairTypeLabel, gridBagConstraints);

      repairTypeCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      repairTypeCombo.setFocusable(false);
      repairTypeCombo.setMinimumSize(new java.awt.Dimension(250, 22));
      repairTypeCombo.setPreferredSize(new java.awt.Dimension(250, 22));
      repairTypeCombo.addActionListener(new RepairSettingsRepairTypeComboRelay(this));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      // This is the only horizontal weight in column 0, so extra width widens the combos while the
      // active checkbox in column 1 stays at its preferred size.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
      add(repairTypeCombo, gridBagConstraints);
   }


   /**
    * Fired when the user selects a new manufacturer from the
    * dropdown list. Updates the valid state of the panel.
    * 
    * @param   event the action event that was fired.
    */
   void onManufacturerChanged(ActionEvent event)
   {
      // Every change re-checks all fields together, not only the one that fired.
      markEdited();
   }


   /**
    * Fired when the user toggled the active checkbox.
    * 
    * @param   event the action event that was fired.
    */
   void onActiveToggled(ActionEvent event)
   {
      markEdited();
   }
   
   /**
    * Fired when the user selects a new repair type from the dropdown list.
    * 
    * @param   event the action event that was fired.
    */
   void onRepairTypeChanged(ActionEvent event)
   {
      markEdited();
   }


   /**
    * Loads the list of available manufacturers.
    * 
    * @param   forEdit   {@code true} if the list should
    *          include inactive items, {@code false} otherwise.
    */
   public void loadManufacturers(boolean forEdit)
   {

      ArrayList<Manufacturer> itemList = new ArrayList<Manufacturer>();
      Iterator<Manufacturer> schemeIter = OMSClient.getGlobalSettings().getManufacturers().iterator();
      while (schemeIter.hasNext())
      {
         Manufacturer scheme = schemeIter.next();
         // Inactive manufacturers are listed only when forEdit is true, so an existing repair that
         // points at one can still be shown.
         if (scheme.isActive() || forEdit)
         {
            itemList.add(scheme);
         }
      }
      
      // Manufacturer must be comparable. The sort runs before the prompt is inserted, so the
      // prompt stays first whatever the sort order.
      Collections.sort(itemList);
      DefaultComboBoxModel itemComboModel = new DefaultComboBoxModel(itemList.toArray());
      // The prompt must stay at index 0, because getManufacturer and markEdited treat index 0 as
      // nothing selected.
      itemComboModel.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
      // A new model drops any earlier selection, and the next line resets it to the prompt. Call
      // setManufacturer after loading, not before.
      manufacturerCombo.setModel(itemComboModel);
      manufacturerCombo.setSelectedIndex(0);
      
   }

   /**
    * Loads the list of available repair types.
    * 
    * @param   forEdit   {@code true} if the list should
    *          include inactive items, {@code false} otherwise.
    */
   public void loadRepairTypes(boolean forEdit)
   {
      
      ArrayList<RepairType> itemList = new ArrayList<RepairType>();
      Iterator<RepairType> schemeIter = OMSClient.getGlobalSettings().getRepairTypes().iterator();
      while (schemeIter.hasNext())
      {
         RepairType scheme = schemeIter.next();
         // The same rule as for manufacturers applies: inactive repair types appear only when
         // forEdit is true.
         if (scheme.isActive() || forEdit)
         {
            itemList.add(scheme);
         }
      }
      
      // RepairType must be comparable. The prompt is inserted after sorting, so it always sits at
      // index 0.
      Collections.sort(itemList);
      DefaultComboBoxModel itemComboModel = new DefaultComboBoxModel(itemList.toArray());
      itemComboModel.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
      // Replacing the model resets the selection to the prompt, so call setRepairType afterwards.
      repairTypeCombo.setModel(itemComboModel);
      repairTypeCombo.setSelectedIndex(0);
      
   }

   
   /**
    * Updates the valid state of the panel. This method is invoked
    * internally when the user makes a change to one of the constituent form
    * fields of this panel.
    */
   @Override
   public void markEdited()
   {
      // Manufacturer and type are required fields
      setValid(((manufacturerCombo.getSelectedIndex()>0)
            && (repairTypeCombo.getSelectedIndex()>0)
            && !activeCheckBox.equals(null)));
   }
 
   /**
    * Gets the currently selected manufacturer from the dropdown list.
    * 
    * @return  the currently selected manufacturer or {@code null}
    *          if nothing is selected.
    */
   public Manufacturer getManufacturer()
   {
      Manufacturer manufacturer = null;
      // Index 0 holds the prompt string and -1 means an empty list. Only indexes above 0 hold a
      // Manufacturer that can be cast.
      if (manufacturerCombo.getSelectedIndex()>0)
      {
         manufacturer = (Manufacturer) manufacturerCombo.getSelectedItem();
      }
      
      return manufacturer;
   }
   
   
   
   /**
    * Sets the manufacturer to be selected in the drop down list.
    * 
    * @param   manufacturer   Manufacturer object to set in the list.
    */
   
   public void setManufacturer(Manufacturer manufacturer)
   {
      // Matching uses equals against the loaded list. A manufacturer that is not in the list, such
      // as an inactive one after loading with forEdit false, leaves the selection as it was.
      manufacturerCombo.setSelectedItem(manufacturer);
   }


   /**
    * Gets the currently selected repair type from the dropdown list.
    * 
    * @return  the currently selected repair type or {@code null}
    *          if nothing is selected.
    */
   
   public RepairType getRepairType()
   {
      RepairType type = null;
      // Index 0 is the prompt string, so the cast happens only for indexes above 0.
      if (repairTypeCombo.getSelectedIndex() > 0)
      {
         type = (RepairType) repairTypeCombo.getSelectedItem();
      }
      return type;
   }
   
   
   /**
    * Sets the repair type to be selected in the drop down list.
    * 
    * @param   type   RepairType object to set in the list.
    */
   
   public void setRepairType(RepairType type)
   {
      // Matching works as in setManufacturer: a type missing from the loaded list leaves the
      // selection unchanged.
      repairTypeCombo.setSelectedItem(type);
   }
   
   
   
   /**
    * Gets the active state of the item.
    * 
    * @return  {@code true} if the item is marked as active,
    *          {@code false} otherwise.
    */
   public boolean isActive()
   {
      return activeCheckBox.isSelected();
   }
   
   
   /**
    * Sets the active state of the item.
    * 
    * @param   active   the initial active state of the item.
    */
   public void setActive(boolean active)
   {
      activeCheckBox.setSelected(active);
   }
   
   
   
   /**
    * Loads a {@code Repair} object into the panel.  The panel will
    * be populated with the manufacturer, the repair type and the active
    * state of the repair; the manufacturer and repair type lists are
    * disabled.
    * 
    * @param   scheme   the repair setting to load into the panel.
    */
   public void loadRepair(Repair scheme)
   {
      // Both lists must already be loaded, with forEdit true if the repair may reference inactive
      // entries. Otherwise the combos stay on the prompt.
      setManufacturer(OMSClient.getGlobalSettings().getManufacturer(scheme.getManufacturerId()));
      setRepairType(OMSClient.getGlobalSettings().getRepairType(scheme.getRepairTypeId()));
      setActive(scheme.isActive());
      // The manufacturer and repair type of an existing repair are fixed, and only the active flag
      // stays editable. Nothing in this class enables the combos again.
      manufacturerCombo.setEnabled(false);
      repairTypeCombo.setEnabled(false);
   }
   
   
}
