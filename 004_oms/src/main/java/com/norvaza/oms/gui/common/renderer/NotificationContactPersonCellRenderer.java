/*
 * Builds a new panel for each table cell, showing one contact route of a person taken from a
 * destination item: an e-mail address or a formatted mobile number. An invalid address or number
 * gets a warning icon and a panel tooltip that asks the user to click to edit. A bold tag is added
 * on the right when the person is flagged do-not-email or do-not-text for that route. The panel
 * background is always the constructor colour, whatever the selection state, and any other value
 * type yields an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.gui.common.DestinationCheckBoxItem;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class NotificationContactPersonCellRenderer extends DefaultTableCellRenderer {
	
	/**
	 * Stays null when the constructor receives null.
	 */
	protected Color validColor;
	protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
   
	public NotificationContactPersonCellRenderer(Color backgroundColor){
		if(backgroundColor!=null){
			validColor = backgroundColor;
		}
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		JPanel contactPanel = new JPanel(new MigLayout("insets 0, fillx"));
		contactPanel.setBackground(validColor);
		
		if(value!=null && value instanceof DestinationCheckBoxItem){
			JLabel personEmailLabel;
			JLabel personMobileNumberLabel;
			PlainTagLabel doNotEmailLabel,doNotTextLabel;
			DestinationCheckBoxItem destinationCheckBoxItem = (DestinationCheckBoxItem)value;
			// The item's object is cast to Person, so an item holding anything else throws
			// ClassCastException.
			Person person = (Person)destinationCheckBoxItem.getObject();
			String width = "";
			String height = "";
			
			// message type 1 is e-mail, anything else is text
			if(destinationCheckBoxItem.getMessageType() == 1){
				//personEmailLabel
				personEmailLabel = new JLabel();
				personEmailLabel.setFont(UIConstants.DEFAULT_FONT);
				personEmailLabel.setText(person.getEmailAddress());
				
		        if(!OMSUtil.isValidEmailAddress(person.getEmailAddress())){
		        	personEmailLabel.setIcon(OMSUtil.loadIcon("WARNING_ICON"));
		        	contactPanel.setToolTipText(guiLabels.getString("INVALID_EMAIL_ADDRESS_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
		        }
		        
	        	// Each label is sized to its preferred size plus 20 pixels in both directions and
	        	// passed to MigLayout as a constraint string; a label preferring 180 by 16 yields
	        	// "w 200.0, h 36.0".
	        	width = Double.toString(personEmailLabel.getPreferredSize().getWidth() + 20);
	        	height = Double.toString(personEmailLabel.getPreferredSize().getHeight() + 20);
	        	contactPanel.add(personEmailLabel, "w " + width + ", h " + height + ", left, gapleft 5, grow" );
	        	
	        	//doNotEmailLabel
	        	if(person.isDoNotEmail()){
	        		doNotEmailLabel = new PlainTagLabel(UIConstants.DO_NOT_TEXT_OR_EMAIL_COLOR,guiLabels.getString("DO_NOT_EMAIL_LABEL").toUpperCase());
	    			doNotEmailLabel.setFont(UIConstants.BOLD_FONT);
	    			
	    			width = Double.toString(doNotEmailLabel.getPreferredSize().getWidth() + 20);
		        	height = Double.toString(doNotEmailLabel.getPreferredSize().getHeight() + 20);
	    			// The tag is placed at the right edge while the address label grows to fill
	    			// the rest of the row.
	    			contactPanel.add(doNotEmailLabel, "w " + width + ", h " + height + ", right, gapright 5");   		
	        	}      	
			}
			else{
				//personMobileNumberLabel
				personMobileNumberLabel = new JLabel();
				personMobileNumberLabel.setFont(UIConstants.DEFAULT_FONT);
				personMobileNumberLabel.setText(OMSUtil.formatTelephoneNumberByCountryId(person.getMobileTelephoneNo(), null));
				
				if(!OMSUtil.isValidTelephoneNumber(person.getMobileTelephoneNo(), null, false)){
					personMobileNumberLabel.setIcon(OMSUtil.loadIcon("WARNING_ICON"));
					// A missing number is told apart from a malformed one: when stripping to
					// digits gives null the missing-number label is used, otherwise the
					// invalid-number label.
					contactPanel.setToolTipText(guiLabels.getString(OMSUtil.digitsOnly(person.getMobileTelephoneNo()) == null ? "MISSING_PHONE_NUMBER_LABEL" : "INVALID_PHONE_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL"));
				}
				
				width = Double.toString(personMobileNumberLabel.getPreferredSize().getWidth() + 20);
	        	height = Double.toString(personMobileNumberLabel.getPreferredSize().getHeight() + 20);
	        	contactPanel.add(personMobileNumberLabel, "w " + width + ", h " + height + ", left, gapleft 5, grow");
	        	
	        	//doNotTextLabel
	        	if(person.isDoNotText()){
	        		doNotTextLabel = new PlainTagLabel(UIConstants.DO_NOT_TEXT_OR_EMAIL_COLOR,guiLabels.getString("DO_NOT_TEXT_LABEL").toUpperCase());
	        		doNotTextLabel.setFont(UIConstants.BOLD_FONT);
	        		
	        		width = Double.toString(doNotTextLabel.getPreferredSize().getWidth() + 20);
		        	height = Double.toString(doNotTextLabel.getPreferredSize().getHeight() + 20);
	        		contactPanel.add(doNotTextLabel, "w " + width + ", h " + height + ", right, gapright 5");
	        	}  	
			}
		}
		
		return contactPanel;
	}
	
}
