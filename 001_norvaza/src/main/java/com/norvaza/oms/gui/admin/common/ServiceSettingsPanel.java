package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A panel that displays a service group picker, a catalog no. field, a
 * returnability checkbox and an insurer-specific checkbox.
 */
@SuppressWarnings("serial")
public class ServiceSettingsPanel extends OMSEntryPanel
{
   
   
   /** The checkbox for marking an item returnable. */
   private JCheckBox returnableCheckBox;
   
   /** The checkbox for marking an item insurer-specific. */
   private JCheckBox insurerSpecificCheckBox;
   
   /** The service group picker field. */
   private JComboBox serviceGroupCombo;
   
   /** The service group picker label. */
   private JLabel serviceGroupLabel;
   
   /** The catalog no. field prompt. */
   private JLabel catalogNoLabel;
   
   /** The catalog no. field. */
   private FilteredTextField catalogNoField;
   
   
   
   
   /**
    * Creates new instance of the panel.
    */
   public ServiceSettingsPanel()
   {
      super();
      validProperty = "namePanel";
      initComponents();
      
      returnableCheckBox.setFont(GuiConstants.plainFont);
      insurerSpecificCheckBox.setFont(GuiConstants.plainFont);
      
      // The catalog no. is optional, which matches markEdited always reporting the panel valid.
      catalogNoField.setAutoAdvance(false);
      catalogNoField.getDocument().addDocumentListener(documentListener);
      // Items are appended in SERVICE_GROUPS order, and getServiceGroupId returns index + 1. The
      // array must therefore list group IDs 1, 2, 3 and so on, in order with no gaps. For example,
      // the third entry, at index 2, maps to ID 3.
      for (int i = 0; i < OMSConstants.SERVICE_GROUPS.length; i++)
      {
         int serviceGroupId = OMSConstants.SERVICE_GROUPS[i];
         // The label key is built from the ID, so ID 4 gives SERVICE_GROUP_4. Every group ID needs
         // a matching label entry.
         String groupLabelKey = "SERVICE_GROUP_" + serviceGroupId;
         serviceGroupCombo.addItem(labels.getString(groupLabelKey));
      }
      
      // Called once so the panel reports valid from the start. No field here can make it invalid.
      this.markEdited();
   }

   
   /**
    * Initializes the components of the panel.
    */
   private void initComponents()
   {
      GridBagConstraints gridBagConstraints;

      catalogNoLabel = new JLabel();
      catalogNoField = new FilteredTextField(new InputValidatingFilter(50, labels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
      returnableCheckBox = new JCheckBox();
      serviceGroupLabel = new JLabel();
      serviceGroupCombo = new JComboBox();
      insurerSpecificCheckBox = new JCheckBox();

      setPreferredSize(new java.awt.Dimension(420, 42));
      setLayout(new java.awt.GridBagLayout());

      catalogNoLabel.setHorizontalAlignment(SwingConstants.LEFT);
      catalogNoLabel.setText(labels.getString("LIST_ITEM_CATALOG_NO_LABEL"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
      add(catalogNoLabel, gridBagConstraints);

      catalogNoField.setMaximumSize(new Dimension(134, 21));
      catalogNoField.setMinimumSize(new Dimension(134, 21));
      catalogNoField.setPreferredSize(new Dimension(134, 21));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
      add(catalogNoField, gridBagConstraints);

      returnableCheckBox.setText(labels.getString("RETURNABLE_LABEL"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      // Column 2 takes all extra width. With a WEST anchor the returnable checkbox stays at the
      // left of that column, and the insurer-specific checkbox is pushed to the right edge.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
      add(returnableCheckBox, gridBagConstraints);

      serviceGroupLabel.setText(labels.getString("SERVICE_GROUP_LABEL"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 10);
      add(serviceGroupLabel, gridBagConstraints);

      serviceGroupCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
      add(serviceGroupCombo, gridBagConstraints);

      insurerSpecificCheckBox.setText(labels.getString("INSURER_SPECIFIC_LABEL"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
      add(insurerSpecificCheckBox, gridBagConstraints);
   }
   
   
   /**
    * Marks the panel as valid at all times. None of the fields
    * in this panel are required.
    */
   @Override
   public void markEdited()
   {
      setValid(true);
   }
   
   /**
    * Gets the catalog no. entered in the panel's catalog no. field.
    *
    * @return  the catalog no., or {@code null} if blank.
    */
   public String getCatalogNo()
   {
      // Trimming first makes whitespace-only input count as blank, so it returns null. An entry of
      // "  AB12 " is returned as AB12.
      return OMSUtil.nullIfBlank(catalogNoField.getText().trim());
   }
   
   
   /**
    * Sets the catalog no. in the panel's catalog no. field.
    *
    * @param   catalogNo   the catalog no. to display.
    */
   public void setCatalogNo(String catalogNo)
   {
      catalogNoField.setText(catalogNo);
   }
   
   
   /**
    * Gets the returnable state of the service.
    * 
    * @return  {@code true} if the item is marked as returnable,
    *          {@code false} otherwise.
    */
   public boolean isReturnable()
   {
      return returnableCheckBox.isSelected();
   }
   
   
   /**
    * Sets the returnable state for the service.
    * 
    * @param   returnable   the initial returnable state of the item.
    */
   public void setReturnable(boolean returnable)
   {
      returnableCheckBox.setSelected(returnable);
   }
   
   
   /**
    * Gets the service group ID selected in the panel's service group combo
    * box.
    * 
    * @return  the service group ID.
    */
   public long getServiceGroupId()
   {
      // Index 0 maps to ID 1. The combo is filled in the constructor and selects its first item,
      // so a new service defaults to ID 1. An empty selection (-1) would give 0.
      return serviceGroupCombo.getSelectedIndex() + 1;
   }
   
   
   /**
    * Sets the service group ID selected in the panel's service group combo
    * box.
    * 
    * @param serviceGroupId the service group ID.
    */
   public void setServiceGroupId(long serviceGroupId)
   {
      // This is the inverse of getServiceGroupId: ID 1 selects index 0. The ID must lie between 1
      // and the number of groups, since JComboBox rejects an index below -1 or past the end. ID 0
      // clears the selection.
      serviceGroupCombo.setSelectedIndex((int)serviceGroupId - 1);
   }
   
   
   /**
    * Gets the "Insurer Specific" property of a service.
    * 
    * @return <code>true</code> if this is an insurer-specific service,
    * otherwise <code>false</code>.
    */
   public boolean isInsurerSpecific()
   {
      return insurerSpecificCheckBox.isSelected();
   }
   
   
   /**
    * Sets the "Insurer Specific" property of a service.
    * 
    * @param state <code>true</code> if this is an insurer-specific service,
    * otherwise <code>false</code>.
    */
   public void setInsurerSpecific(boolean state)
   {
      insurerSpecificCheckBox.setSelected(state);
   }
   
   
   /**
    * Loads a {@code Service} object into the panel.  The panel will
    * be populated with the catalog no., the returnable state,
    * service group  and the insurer-specific flag.
    *
    * @param   service   the service object to load into the panel.
    */
   public void loadService(Service service)
   {
      // None of these setters can change validity, so their order does not matter.
      setCatalogNo(service.getCatalogNo());
      setReturnable(service.isReturnable());
      setServiceGroupId(service.getServiceGroupId());
      setInsurerSpecific(service.isInsurerSpecific());
   }
   
}
