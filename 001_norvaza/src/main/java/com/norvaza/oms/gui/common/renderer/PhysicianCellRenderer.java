/*
 * Renders a physician's description as the cell text. The tooltip is built by filling the
 * placeholders of a localized template with the physician's type, clinic, billing number, phone,
 * fax, address and notes. The address formatter is held in a static field, so each new instance
 * replaces it for every other instance too.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class PhysicianCellRenderer extends DefaultTableCellRenderer
{
    protected Color backgroundColor;
    protected ResourceBundle labels;

    protected static AddressFormatter addressFormatter;

    public PhysicianCellRenderer(Color backgroundColor, AddressFormatter addressFormatter)
    {
        this.labels = OMSUtil.getGuiLabels();

        // The field is static, so every instance uses the formatter of the renderer built last.
        PhysicianCellRenderer.addressFormatter = addressFormatter;

        if (backgroundColor != null)
        {
            this.backgroundColor = backgroundColor;
        }
    }

    @Override
    protected void setValue(Object o)
    {
        // The background is reset on each call because the same component paints row after row.
        this.setBackground(null);

        String value = "";

        if (o != null)
        {
            final Physician physician = (Physician) o;
            // The type is looked up by the physician's type id; its description fills the <Type>
            // placeholder.
            final PhysicianType physicianType =
                    OMSUtil.getGlobalSettings().getPhysicianTypeById(physician.getPhysicianType());

            if (physician != null)
            {
                value = physician.getDescription();

                String format = labels.getString("PHYSICIAN_TAG_TOOLTIP_LABEL");
                String addressString = addressFormatter.prettyFormatAddress(physician.getUnit(), physician.getStreetNo(),
                    physician.getStreet(), physician.getCity(), physician.getProvinceId(), physician.getCountryId(),
                    physician.getPostalCode(), true);

                // Each optional field replaces its placeholder with its label and value only when
                // it is non-null and non-empty, and with nothing otherwise, so a physician with no
                // fax number gets no fax line. <ListedOnClaims> is always removed, and <Address>
                // is always filled with the address label and the formatted address.
                String tags = format.replace("<Type>", orEmpty(physicianType.getDescription()))
                    .replace("<ListedOnClaims>", "")
                    .replace("<ClinicName>", physician.getClinicName() != null && !physician.getClinicName().isEmpty() ? labels.getString("PHYSICIAN_TAG_CLINIC_NAME_LABEL") + physician.getClinicName() : "")
                    .replace("<BillingNo>", physician.getBillingNumber() != null && !physician.getBillingNumber().isEmpty() ? labels.getString("PHYSICIAN_TAG_BILLING_NO_LABEL") + physician.getBillingNumber() : "")
                    .replace("<Phone>", physician.getTelephoneNo() != null && !physician.getTelephoneNo().isEmpty() ? labels.getString("PHYSICIAN_TAG_PHONE_LABEL") + OMSUtil.formatTelephoneNumberWithExtension(physician.getTelephoneNo(), physician.getCountryId(), physician.getTelephoneExtension()) : "")
                    .replace("<Fax>", physician.getFaxNo() != null && !physician.getFaxNo().isEmpty() ? labels.getString("PHYSICIAN_TAG_FAX_LABEL") + OMSUtil.formatTelephoneNumberByCountryId(physician.getFaxNo(), physician.getCountryId()) : "")
                    .replace("<Address>", labels.getString("PHYSICIAN_TAG_ADDRESS_LABEL") + addressString)
                    .replace("<Notes>", physician.getNotes() != null && !physician.getNotes().isEmpty() ? labels.getString("PHYSICIAN_TAG_NOTES_LABEL") + physician.getNotes() : "");

                // If the filled template is only whitespace, no tooltip is set.
                if ((tags != null) && !tags.trim().isEmpty())
                {
                    setToolTipText(tags);
                }
            }
        }
        setText(value);
    }

    /**
     * Turns null into an empty string, because String.replace throws NullPointerException on a
     * null replacement.
     */
    private String orEmpty(String s)
    {
        return s != null ? s : "";
    }
}
