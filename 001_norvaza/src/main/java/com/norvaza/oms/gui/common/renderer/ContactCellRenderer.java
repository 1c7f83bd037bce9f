/*
 * Builds a new panel for each cell, holding either a contact's email address or its mobile number,
 * chosen by the index of the IndexedItem that wraps the Person. A value that fails validation gets
 * a warning icon and a tooltip asking the user to click to edit. A contact who opted out of that
 * channel gets a dark red badge on the right. A value that is not an IndexedItem yields an empty
 * panel in the configured background colour.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.IndexedItem;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class ContactCellRenderer extends DefaultTableCellRenderer
{
    protected Color backgroundColor;
    protected ResourceBundle labels;

    /**
     * A null colour leaves the field null, and a JPanel given a null background takes its parent's
     * background.
     */
    public ContactCellRenderer(Color backgroundColor)
    {
        this.labels = OMSUtil.getGuiLabels();
        if (backgroundColor != null)
        {
            this.backgroundColor = backgroundColor;
        }
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        final JPanel panel = new JPanel(new MigLayout("insets 0, fillx"));

        panel.setBackground(this.backgroundColor);

        if ((value != null) && (value instanceof IndexedItem) )
        {
            final IndexedItem indexedContact = (IndexedItem) value;
            final Person contact = (Person) indexedContact.getValue();

            final String prefix = "";
            String suffix = "";

            // Index 1 selects the email row; every other index, 0 included, is treated as the
            // mobile phone row.
            if (indexedContact.getIndex() == 1)
            {
                final JLabel emailLabel = new JLabel();

                emailLabel.setFont(GuiConstants.plainFont);
                emailLabel.setText(contact.getEmailAddress());
                if (!OMSUtil.isValidEmailAddress(contact.getEmailAddress()))
                {                    
                    emailLabel.setIcon(OMSUtil.loadIcon("WARNING_ICON"));
                    panel.setToolTipText(labels.getString("INVALID_EMAIL_ADDRESS_LABEL") + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                }
                
                // MigLayout reads sizes from its constraint string, so the preferred size plus 20
                // pixels is written into it. For example, a 150x16 label gives "w 170.0, h 36.0",
                // which leaves space around the text and the icon.
                String w = Double.toString(emailLabel.getPreferredSize().getWidth() + 20);
                String h = Double.toString(emailLabel.getPreferredSize().getHeight() + 20);
                // "grow" lets the value label take any spare width, and the badge added after it
                // with "right" sits at the far edge.
                panel.add(emailLabel, "w " + w + ", h " + h + ", left, gapleft 5, grow");

                if (contact.isDoNotEmail())
                {
                    final ColoredLabel doNotEmailLabel = new ColoredLabel(GuiConstants.redDark, labels.getString("DO_NOT_EMAIL_LABEL").toUpperCase());

                    doNotEmailLabel.setFont(GuiConstants.boldFont);

                    w = Double.toString(doNotEmailLabel.getPreferredSize().getWidth() + 20);
                    h = Double.toString(doNotEmailLabel.getPreferredSize().getHeight() + 20);
                    panel.add(doNotEmailLabel, "w " + w + ", h " + h + ", right, gapright 5");

                }
            }
            else
            {
                final JLabel mobilePhoneLabel = new JLabel();

                mobilePhoneLabel.setFont(GuiConstants.plainFont);
                // A null country id is passed to both the formatter and the validator.
                mobilePhoneLabel.setText(OMSUtil.formatTelephoneNumberByCountryId(contact.getMobileTelephoneNo(), null));
                if (!OMSUtil.isValidTelephoneNumber(contact.getMobileTelephoneNo(), null, false))
                {                    
                    mobilePhoneLabel.setIcon(OMSUtil.loadIcon("WARNING_ICON"));
                    // If digitsOnly returns null the number counts as missing; otherwise the
                    // number is present but invalid. This picks which of the two tooltip labels is
                    // shown.
                    panel.setToolTipText((OMSUtil.digitsOnly(contact.getMobileTelephoneNo()) == null ? labels.getString("MISSING_PHONE_NUMBER_LABEL") : labels.getString("INVALID_PHONE_NUMBER_LABEL")) + " " + labels.getString("CLICK_HERE_TO_EDIT_LABEL"));
                }
                
                String w = Double.toString(mobilePhoneLabel.getPreferredSize().getWidth() + 20);
                String h = Double.toString(mobilePhoneLabel.getPreferredSize().getHeight() + 20);
                panel.add(mobilePhoneLabel, "w " + w + ", h " + h + ", left, gapleft 5, grow");

                if (contact.isDoNotText())
                {
                    final ColoredLabel doNotTextLabel = new ColoredLabel(GuiConstants.redDark, labels.getString("DO_NOT_TEXT_LABEL").toUpperCase());

                    doNotTextLabel.setFont(GuiConstants.boldFont);

                    w = Double.toString(doNotTextLabel.getPreferredSize().getWidth() + 20);
                    h = Double.toString(doNotTextLabel.getPreferredSize().getHeight() + 20);
                    panel.add(doNotTextLabel, "w " + w + ", h " + h + ", right, gapright 5");
                }
            }
        }
        return panel;
    }
}
