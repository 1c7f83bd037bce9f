/*
 * Builds the text for a referral source cell, choosing a format from the source's class and its
 * referrer type id. Interactions get an icon, a date, and bold text when recent. Type 3 sources
 * get the physician type and a physician-details tooltip. Type 7 sources append their id. Other
 * typed sources show "type - description", and untyped sources show only the description. The
 * icon, font and tooltip are changed only in the branches that need them.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.common.UIConstants;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class GenericReferralSourceCellRenderer extends DefaultTableCellRenderer {
	private static ImageIcon recentInteractionIcon = OMSUtil.loadIcon("RECENT_INTERACTION_ICON");
    private static final ImageIcon recentInteractionPrintIcon = OMSUtil.loadIcon("RECENT_INTERACTION_PRINT_ICON");

    protected GlobalSettings gs;
	private int recentInteractionsInDays;
	private AddressFormatter addressFormatter;
	
    private ResourceBundle guiLabels;

	public GenericReferralSourceCellRenderer(GlobalSettings gs, String recentInteractionsInDays, AddressFormatter addressFormatter) {
		this.gs = gs;
		// The day threshold arrives as a string. For example, "30" parses to 30, and a non-numeric
		// value throws NumberFormatException at construction.
		this.recentInteractionsInDays = Integer.parseInt(recentInteractionsInDays);
		this.addressFormatter = addressFormatter;
        guiLabels = OMSUtil.getGuiLabels();
	}

	@Override
	protected void setValue(Object value) {
		String cellText = "";
		if (value != null) {
			GenericReferralSource source = (GenericReferralSource) value;
			// The referrer type is looked up even for interactions, but only the non-interaction
			// branches read it.
			ReferrerType type = gs.getReferrerType(source.getGenericReferrerTypeId());
			
			if (source instanceof Interaction) {
				Interaction interaction = (Interaction) source;
				
			    // An interaction type of 0 is cast to MarketingCampaign. Print-automation
			    // campaigns get the print icon, and all other interactions get the regular icon.
			    boolean isPrintCampaign = interaction.getInteractionType() == 0 && ((MarketingCampaign)interaction).isAutomationTypePrint();                
                setIcon(isPrintCampaign ? recentInteractionPrintIcon : recentInteractionIcon);
				
				cellText = interaction.getInteractionDescription();
				if (interaction.getInteractionDate() != null) {
					cellText += " (" + interaction.getInteractionDate().format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT")) + ")";
					// Counts whole days from the interaction date, converted in the clinic zone,
					// to today. For example, with a threshold of 7, an interaction 5 days ago
					// gives 5 <= 7 and bold text. A future date gives a negative count, which also
					// passes.
					Period interactionDays = new Period(new LocalDate(OMSUtil.convertDateTimeToDate(interaction.getInteractionDate(), gs.getClinicTimeZone())), new LocalDate(), PeriodType.days());
					if (interactionDays.getDays() <= recentInteractionsInDays)
						this.setFont(UIConstants.BOLD_FONT);
				}
			} else if (type != null && type.getTypeId() == 3L) {
				
				// The physician is looked up by the source id. If no physician is found, the
				// physician type id stays null.
				Long physicianTypeId = gs.getPhysician(source.getGenericReferralSourceId())!=null?gs.getPhysician(source.getGenericReferralSourceId()).getPhysicianType():null;
				
				String physicianType = null;
				if (physicianTypeId != null)
					physicianType = gs.getPhysicianTypeById(physicianTypeId).getDescription();
				
				// For example, type "A", physician type "B" and description "C" give "A - B - C".
				// Without a physician type the text is "A - C".
				cellText = (physicianType != null)?type.getDescription() + " - " + physicianType + " - " + source.getGenericReferralSourceDesc() :type.getDescription() + " - " + source.getGenericReferralSourceDesc() ;
				
				Physician physician = gs.getPhysician(source.getGenericReferralSourceId());
				if (physician != null) {
				// The tooltip is a bundle template with <ClinicName>, <Phone>, <Fax>, <Address>
				// and <Notes> placeholders. Each is replaced by a label plus its value, or by
				// nothing when the value is blank. The address is always filled.
				String toolTipText = guiLabels.getString("TABLE_PHYSICIAN_TAG_TOOLTIP_LABEL");
				
				toolTipText = toolTipText.replace("<ClinicName>", (OMSUtil.nullIfBlank(physician.getClinicName()) != null ? guiLabels.getString("PHYSICIAN_TAG_CLINIC_NAME_LABEL") + physician.getClinicName() : ""));
				toolTipText = toolTipText.replace("<Phone>", (OMSUtil.nullIfBlank(physician.getTelephoneNo()) != null ? guiLabels.getString("PHYSICIAN_TAG_PHONE_LABEL") + OMSUtil.formatTelephoneNumberWithExtension(physician.getTelephoneNo(), physician.getCountryId(), physician.getTelephoneExtension()) : ""));
				toolTipText = toolTipText.replace("<Fax>", (OMSUtil.nullIfBlank(physician.getFaxNo()) != null ? guiLabels.getString("PHYSICIAN_TAG_FAX_LABEL") + OMSUtil.formatTelephoneNumber(physician.getFaxNo()) : ""));
				String physicianAddress = addressFormatter.prettyFormatAddress(physician.getUnit(), physician.getStreetNo(), physician.getStreet(), physician.getCity(), physician.getProvinceId(), physician.getCountryId(), physician.getPostalCode(), true);
				toolTipText = toolTipText.replace("<Address>", (guiLabels.getString("PHYSICIAN_TAG_ADDRESS_LABEL") + physicianAddress));
				toolTipText = toolTipText.replace("<Notes>", (OMSUtil.nullIfBlank(physician.getNotes()) != null ? guiLabels.getString("PHYSICIAN_TAG_NOTES_LABEL") + physician.getNotes() : ""));
				// replaceFirst treats the bundle's line-break string as a regular expression and
				// removes only its first match.
				toolTipText = toolTipText.replaceFirst(guiLabels.getString("HTML_LINE_BREAK"), "");
				setToolTipText(toolTipText);
				}
			} else if (type != null && type.getTypeId() == 7L) {
				// For example, type "A", description "C" and id 42 give "A - C (42)".
				cellText = type.getDescription() + " - " + source.getGenericReferralSourceDesc() + " (" + source.getGenericReferralSourceId() + ")";
            } else if (type != null ) {
                    cellText = type.getDescription() + " - " + source.getGenericReferralSourceDesc();
            } else {
                cellText = source.getGenericReferralSourceDesc();
            }
		}
		
		this.setText(cellText);
	}
}
