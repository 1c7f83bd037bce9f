/*
 * Renders a referral source cell as one line of text chosen by the source's kind. Interactions
 * show their description and date with an icon, and turn bold when recent. Referrer type 3 adds
 * the physician type and a physician tooltip. Type 7 appends the source id in parentheses, and
 * other sources show the type and description. Referrer types and physician data come from
 * GlobalSettings, and each call clears icon and tooltip first.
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
import com.norvaza.oms.gui.common.GuiConstants;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class ReferralSourceRenderer extends DefaultTableCellRenderer
{
  // -- Fields -- //
  private static ImageIcon recentInteractionIcon = OMSUtil.loadIcon("RECENT_INTERACTION_ICON");
  private static final ImageIcon recentPrintIcon = OMSUtil.loadIcon("RECENT_INTERACTION_PRINT_ICON");

  protected GlobalSettings settings;

  private int recentDays;
  private AddressFormatter addressFormatter;
  private ResourceBundle labels;

  public ReferralSourceRenderer(GlobalSettings inSettings, String inRecentDays, AddressFormatter inAddressFormatter)
  {
    super();
    this.settings = inSettings;
    // recentDays is parsed from the constructor string, so a non-numeric value makes the
    // constructor throw NumberFormatException.
    this.recentDays = Integer.parseInt(inRecentDays);
    this.addressFormatter = inAddressFormatter;
    labels = OMSUtil.getGuiLabels();
  }

  @Override
  protected void setValue(Object value)
  {
    String outputVal = "";
    // Clears the icon and tooltip so those set for a previous cell do not carry into this one.
    setIcon(null);
    setToolTipText(null);
    if (value != null)
    {
      // A non-null value must be a GenericReferralSource. Its referrer type may be missing from
      // settings, which is why the type branches check it for null.
      GenericReferralSource generalRefSource = (GenericReferralSource) value;

      // -- Retrieve the type and sub-type of this referral source -- //
      ReferrerType type = settings.getReferrerType(generalRefSource.getGenericReferrerTypeId());

      // -- Display the description -- //
      if (generalRefSource instanceof Interaction)
      {
        // -- If it is an interaction or campaign, add a recent interaction icon -- //
        Interaction interaction = (Interaction) generalRefSource;
        // The cast to MarketingCampaign runs only when the interaction type is 0, since && stops
        // at the first false test. Those campaigns with print automation get the print icon, and
        // every other interaction gets the plain one.
        setIcon(interaction.getInteractionType() == 0 && ((MarketingCampaign)interaction).isAutomationTypePrint() ? recentPrintIcon : recentInteractionIcon);

        outputVal =  interaction.getInteractionDescription();

        // Without a date, only the description shows and the font is left as it is.
        if (interaction.getInteractionDate() != null)
        {
          // -- Add the interaction date -- //
          outputVal += " (" + interaction.getInteractionDate().format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT").toUpperCase()) + ")";

          // -- If it is recent, highlight -- //
          Period daysBetween = new Period(new LocalDate(OMSUtil.convertDateTimeToDate(interaction.getInteractionDate(), settings.getClinicTimeZone())), new LocalDate(), PeriodType.days());
          // Counts whole days from the interaction date, taken in the clinic zone, to today. For
          // example, an interaction 5 days ago with recentDays 7 gives 5, which turns bold. A
          // future date gives a negative count, which also passes.
          if (daysBetween.getDays() <= recentDays)
          {
            setFont(GuiConstants.boldFont);
          }
        }
      }
      else if (type != null && type.getTypeId() == 3L)
      {
        // The physician is found by the referral source id. No entry leaves the type id null and
        // skips the physician-type lookup, so the text reads "type - description" instead of "type
        // - physician type - description".
        Long physicianTypeId = settings.getPhysician(generalRefSource.getGenericReferralSourceId()) != null ?
                               Long.valueOf(settings.getPhysician(generalRefSource.getGenericReferralSourceId()).getPhysicianType()) : null;
        String physicianType = null;
        if (physicianTypeId != null)
        {
          physicianType = settings.getPhysicianTypeById(physicianTypeId).getDescription();
        }

        // -- Create output string -- //
        outputVal =
            (physicianType != null ? type.getDescription() + " - " + physicianType + " - " + generalRefSource.getGenericReferralSourceDesc() :
                type.getDescription() + " - " + generalRefSource.getGenericReferralSourceDesc());

        // The tooltip below is only set when the source has a physician entry in settings.
        Physician physician = settings.getPhysician(generalRefSource.getGenericReferralSourceId());
        // Without a physician entry the cell keeps the null tooltip set at the start.
        if (physician != null)
        {
          // Each optional field becomes its label plus its value, or an empty string when blank,
          // so its placeholder disappears from the template.
          String clinicName = OMSUtil.nullIfBlank(physician.getClinicName()) != null ? labels.getString("PHYSICIAN_TAG_CLINIC_NAME_LABEL") + physician.getClinicName() : "";
          String clinicPhoneNum = OMSUtil.nullIfBlank(physician.getTelephoneNo()) != null ?
                                  labels.getString("PHYSICIAN_TAG_PHONE_LABEL") + OMSUtil.formatTelephoneNumberWithExtension(physician.getTelephoneNo(), Long.valueOf(physician.getCountryId()), physician.getTelephoneExtension()) : "";
          String clinicFaxNum = OMSUtil.nullIfBlank(physician.getFaxNo()) != null ? labels.getString("PHYSICIAN_TAG_FAX_LABEL") + OMSUtil.formatTelephoneNumber(physician.getFaxNo()) : "";
          String clinicAddress = addressFormatter.prettyFormatAddress(physician.getUnit(), physician.getStreetNo(), physician.getStreet(), physician.getCity(), Long.valueOf(physician.getProvinceId()), Long.valueOf(physician.getCountryId()),
                                                                      physician.getPostalCode(), true);
          String clinicNotes = OMSUtil.nullIfBlank(physician.getNotes()) != null ? labels.getString("PHYSICIAN_TAG_NOTES_LABEL") + physician.getNotes() : "";

          // -- Set the tooltip text, removing empty fields -- //
          String toolTip = labels.getString("TABLE_PHYSICIAN_TAG_TOOLTIP_LABEL");
          toolTip = toolTip.replace("<ClinicName>", clinicName);
          toolTip = toolTip.replace("<Phone>", clinicPhoneNum);
          toolTip = toolTip.replace("<Fax>", clinicFaxNum);
          // The address always gets its label, even when the formatted address comes back empty.
          toolTip = toolTip.replace("<Address>", labels.getString("PHYSICIAN_TAG_ADDRESS_LABEL") + clinicAddress);
          toolTip = toolTip.replace("<Notes>", clinicNotes);
          // replaceFirst treats the line-break label as a regular expression and removes only its
          // first match.
          toolTip = toolTip.replaceFirst(labels.getString("HTML_LINE_BREAK"), "");
          setToolTipText(toolTip);
        }
      }
      else if (type != null && type.getTypeId() == 7L)
      {
        // -- Add the source id after the description -- //
        outputVal = type.getDescription() + " - " + generalRefSource.getGenericReferralSourceDesc() + " (" + generalRefSource.getGenericReferralSourceId() + ")";
      }
      else
      {
        // With no referrer type, only the source description shows.
        outputVal = (type != null ? type.getDescription() + " - " + generalRefSource.getGenericReferralSourceDesc() : generalRefSource.getGenericReferralSourceDesc());
      }
    }
    setText(outputVal);
  }
}
