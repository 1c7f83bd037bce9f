/*
 * Renders CheckBoxItem cells as a new MigLayout panel whose first label shows the constructor's
 * selection icon or a blank icon. Journal entry types and users are coloured by their active flag.
 * Client aids are drawn as a model name plus a serial-number tag, with a side icon added for
 * hearing clinics, and every other wrapped object shows the item's own text. Global settings are
 * read once at construction and used to look up aid models.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class CheckBoxItemSelectionRenderer extends DefaultTableCellRenderer 
{	
	protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
	
	/**
	 * The side icons load from the classpath root when the class is first initialised and are
	 * shared by all instances.
	 */
	protected static ImageIcon leftIcon = new ImageIcon(CheckBoxItemSelectionRenderer.class.getResource( "/l.png" ));	
	protected static ImageIcon rightIcon = new ImageIcon(CheckBoxItemSelectionRenderer.class.getResource( "/r.png" ));
	protected static ImageIcon otherIcon = new ImageIcon(CheckBoxItemSelectionRenderer.class.getResource( "/o.png" ));
	
	//global settings
	protected GlobalSettings gs;
	
	//flag indicating if the customer is hearing clinic or not	
	protected boolean isHearingClinic;
	
	//The selection icon to be displayed
	protected ImageIcon selectionIcon;	
	
	protected String imageName;
	
	/**
	 * Creates a new CheckBoxItemSelectionRenderer
	 * 
	 * @param imageIcon 
	 * @param isHearingClinic
	 */
	public CheckBoxItemSelectionRenderer(String imageIcon, boolean isHearingClinic) {
		// A null icon name falls back to the CHECK_ITEM_ICON key.
		selectionIcon = OMSUtil.loadIcon((imageIcon != null) ? imageIcon : "CHECK_ITEM_ICON");
		this.isHearingClinic = isHearingClinic;
		this.gs = OMSUtil.getGlobalSettings();
	}

	
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		CheckBoxItem item = null;
		JPanel cellPanel = new JPanel(new MigLayout("insets 0, fillx"));
		if (value != null && value instanceof CheckBoxItem && !((CheckBoxItem) value).getString().isEmpty()) {
			item = (CheckBoxItem) value; 
			JLabel checkBoxItemLabel = new JLabel();
			checkBoxItemLabel.setFont(UIConstants.DEFAULT_FONT);						
			checkBoxItemLabel.setIcon(item.isSelected() ? selectionIcon : blankIcon);
			
			// Only these two types get a colour; their text comes from the final else branch,
			// since neither is a ClientAid.
			if(item.getObject() instanceof ClientJournalEntryType) {
				ClientJournalEntryType aEntryType = (ClientJournalEntryType)item.getObject();
				if(!aEntryType.isActive()) {
					checkBoxItemLabel.setForeground(UIConstants.NOT_ACTIVE_COLOR);
				} else {
					checkBoxItemLabel.setForeground(UIConstants.ACTIVE_COLOR);
				}
				
			} else if(item.getObject() instanceof User) {
				User aUser = (User)item.getObject();
				if(!aUser.isActive()) {
					checkBoxItemLabel.setForeground(UIConstants.NOT_ACTIVE_COLOR);
				} else {
					checkBoxItemLabel.setForeground(UIConstants.ACTIVE_COLOR);
				}
			} 
			
			if(item.getObject() instanceof ClientAid) { 									
				ClientAid clientAid = (ClientAid) item.getObject();						

				String modelName = "";
				HearingAidModel model = gs.getModel(clientAid.getModelID().getModelId());
				JLabel sideLabel = new JLabel();
				sideLabel.setFont(UIConstants.DEFAULT_FONT);		
				if (clientAid.getDescription() != null){				
					// When manufacturer id is 0, the description is shown alone; otherwise the
					// manufacturer name comes first, so manufacturer "M" and description "D" give
					// "M D". Without a description, the model's own name follows the manufacturer
					// name.
					modelName = model.getManufacturer().getId() == 0 ? clientAid.getDescription() : model.getManufacturer().getName() + " " + clientAid.getDescription();
				}else{
					modelName = model.getManufacturer().getName() + " " + model.getName();
				}
				if ( isHearingClinic ) {
					
					// Side 0 maps to the left icon, 1 to the right icon, and any other value to
					// the other icon.
					if (clientAid.getSide() == 0) {
						sideLabel.setIcon(leftIcon);					
					} else if (clientAid.getSide() == 1) {
						sideLabel.setIcon(rightIcon);					
					} else {
						sideLabel.setIcon(otherIcon);
					}
					
					//middle column shows the aid's side and model name
					cellPanel.setLayout(new MigLayout("insets 0, fillx","[][grow, fill][]"));						
					// In this branch the checkbox label carries only the icon; the model name goes
					// on the side label next to its side icon.
					cellPanel.add(checkBoxItemLabel, "gap 5 0 5 5");
					sideLabel.setText(modelName);
					// The character class replaces each newline or carriage return with
					// <br>, so "a\r\nb" becomes "a<br><br>b".
					sideLabel.setToolTipText("<html> " + modelName.replaceAll("[\n\r]","<br>") + "</html>");
					String width = Double.toString(sideLabel.getPreferredSize().getWidth() + 20);
					String height = Double.toString(sideLabel.getPreferredSize().getHeight() + 20);					
					cellPanel.add(sideLabel, "w " + width + ", h " + height);					
					
				} else {
					// Outside hearing clinics no side label is added, and the checkbox label shows
					// the model name itself.
					checkBoxItemLabel.setText(modelName);
					checkBoxItemLabel.setToolTipText("<html> " + modelName.replaceAll("[\n\r]","<br>") + "</html>");
					cellPanel.add(checkBoxItemLabel, "gap 5, grow");	
				}								
				
				//serial number tag on the right
				PlainTagLabel serialNumberPlainTagLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, clientAid.getSerialNumber());
				serialNumberPlainTagLabel.setFont(UIConstants.DEFAULT_FONT);					
				String width = Double.toString(serialNumberPlainTagLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(serialNumberPlainTagLabel.getPreferredSize().getHeight() + 20);				
				// The serial tag is added in both branches and anchored right.
				cellPanel.add(serialNumberPlainTagLabel, "w " + width + ", h " + height + ", right");
				
			} else {	
				checkBoxItemLabel.setText(item.getString());
				checkBoxItemLabel.setToolTipText("<html> " + item.getString().replaceAll("[\n\r]","<br>") + "</html>");
				String width = Double.toString(checkBoxItemLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(checkBoxItemLabel.getPreferredSize().getHeight() + 20);					
				cellPanel.add(checkBoxItemLabel, "w " + width + ", h " + height + ", left, gapleft 5, grow");	
			}
		}
		// A value that is not a CheckBoxItem with non-empty text returns an empty panel.
		return cellPanel;
	}
}
