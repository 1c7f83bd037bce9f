/*
 * Shows a physician's description in a table cell and builds a tooltip from a label template by
 * replacing placeholders with the physician's details. Each optional detail becomes its caption
 * label followed by the value, or an empty string when the value is null or empty, so that
 * placeholder simply vanishes.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class PhysicianCellRenderer extends DefaultTableCellRenderer {
	protected Color validColor;
	protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	/**
	 * Static, so every instance uses the formatter passed to the most recently constructed
	 * renderer.
	 */
	protected static AddressFormatter addressFormatter;
	
	public PhysicianCellRenderer(Color backgroundColor, AddressFormatter addressFormatter){
		super();
		PhysicianCellRenderer.addressFormatter = addressFormatter;
		if(backgroundColor!=null){
			validColor = backgroundColor;
		}
	}
	
	@Override
	protected void setValue(Object value) {
		// Runs after the superclass has chosen the selection colours and clears the background for
		// this cell.
		setBackground(null);
		String cellText = "";
		if(value!=null){
			// Any non-null value must be a Physician, or the cast throws.
			Physician physician = (Physician)value;
			PhysicianType type = OMSUtil.getGlobalSettings().getPhysicianTypeById(physician.getPhysicianType());
			if(physician!=null){
				cellText = physician.getDescription();
				//build tool tip
				
				String tooTipText="";
				tooTipText = guiLabels.getString("PHYSICIAN_TAG_TOOLTIP_LABEL");
				// The address is formatted before the template is filled and is always inserted
				// with its caption, even when its parts are blank.
				String physicianAddress = addressFormatter.prettyFormatAddress(physician.getUnit(), physician.getStreetNo(), physician.getStreet(), physician.getCity(), Long.valueOf(physician.getProvinceId()), Long.valueOf(physician.getCountryId()), physician.getPostalCode(), true);
				tooTipText = tooTipText.replace("<Type>", replaceNull(type.getDescription()));
				// This placeholder is always removed without a value.
				tooTipText = tooTipText.replace("<ListedOnClaims>", "");
				tooTipText = tooTipText.replace("<ClinicName>", physician.getClinicName()!=null&&!physician.getClinicName().isEmpty()?guiLabels.getString("PHYSICIAN_TAG_CLINIC_NAME_LABEL")+physician.getClinicName():"");
				tooTipText = tooTipText.replace("<BillingNo>", physician.getBillingNumber()!=null&&!physician.getBillingNumber().isEmpty()?guiLabels.getString("PHYSICIAN_TAG_BILLING_NO_LABEL")+physician.getBillingNumber():"");
				// The phone number keeps its extension, while the fax number below is formatted by
				// country only.
				tooTipText = tooTipText.replace("<Phone>", physician.getTelephoneNo()!=null&&!physician.getTelephoneNo().isEmpty()?guiLabels.getString("PHYSICIAN_TAG_PHONE_LABEL")+OMSUtil.formatTelephoneNumberWithExtension(physician.getTelephoneNo(), Long.valueOf(physician.getCountryId()), physician.getTelephoneExtension()):"");
				tooTipText = tooTipText.replace("<Fax>", physician.getFaxNo()!=null&&!physician.getFaxNo().isEmpty()?guiLabels.getString("PHYSICIAN_TAG_FAX_LABEL")+OMSUtil.formatTelephoneNumberByCountryId(physician.getFaxNo(), Long.valueOf(physician.getCountryId())):"");
				tooTipText = tooTipText.replace("<Address>", guiLabels.getString("PHYSICIAN_TAG_ADDRESS_LABEL")+physicianAddress);
				tooTipText = tooTipText.replace("<Notes>", physician.getNotes()!=null&&!physician.getNotes().isEmpty()?guiLabels.getString("PHYSICIAN_TAG_NOTES_LABEL")+physician.getNotes():"");	
	
				if(tooTipText!=null&&!tooTipText.trim().isEmpty()) this.setToolTipText(tooTipText);
			}
		}
		setText(cellText);
	}
	
	/**
	 * Turns a missing type description into an empty string, since String.replace throws on a null
	 * replacement.
	 */
	private String replaceNull(String input){
		return input!=null?input:"";
	}
	
}
