/*
 * Renders table cells that hold clients as the client's text plus an optional suffix, chosen by
 * the main panel's selector helper type: ID, birthdate, reference number, phone number or address.
 * getTableCellRendererComponent builds a new panel for each cell, with status icons for quick-add,
 * mapped-category and cash-sales-only clients, and a tooltip showing the client's note. setValue
 * applies the same suffix and note rules to this renderer's own label. Settings are read from the
 * SchedulingMainPanel singleton on every call, so changes there take effect the next time a cell
 * is rendered.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class PatientCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Labels and icons are loaded once, when the class is initialised, and are shared by every
     * renderer.
     */
    protected static ResourceBundle labels = SchedulingMainPanel.getLabels();
    protected static ImageIcon quickAddIcon = SchedulingMainPanel.loadIcon("QUICKADD_ICON");
    protected static ImageIcon schedulingIcon = SchedulingMainPanel.loadIcon("SCHEDULING_ICON");
    protected static ImageIcon cashSalesOnlyIcon = SchedulingMainPanel.loadIcon("CASH_SALES_ONLY_ICON");
    /**
     * Static, so each constructor call replaces the map for all renderers; a client gets the
     * scheduling icon when its entity category maps to a non-null value.
     */
    protected static Map entityCategories;

    /**
     * A delay of -1 leaves the shared ToolTipManager's initial delay unchanged, and the same -1
     * turns off note tooltips in both rendering methods. Any other value is applied to the shared
     * manager, so it affects tooltips everywhere in the application.
     */
    public PatientCellRenderer(Map entityCategories) {
        this.entityCategories = entityCategories;
        if (SchedulingMainPanel.getInstance().getPatientNoteToolTipInitialDelay() != -1)
        {
            ToolTipManager.sharedInstance().setInitialDelay(SchedulingMainPanel.getInstance().getPatientNoteToolTipInitialDelay());
        }
    }

    /**
     * Builds the text of this renderer's own label: the client's toString, plus a suffix when the
     * helper type matches one of the names below, ignoring case. A value that is not a client is
     * shown by its toString.
     */
    @Override
    protected void setValue(Object aValue) {
        String labelValue = "";
        if (aValue instanceof TargetedClientInformation) {
            TargetedClientInformation aValueCasted = (TargetedClientInformation) aValue;
            String selectorHelperType = SchedulingMainPanel.getInstance().getPatientSelectorHelperType();
            labelValue = aValueCasted.toString();
            if (SchedulingMainPanel.getInstance().getPatientNoteToolTipInitialDelay() != -1 && aValueCasted.getNote() != null) {
                // Ampersands are escaped first so that the entities made by the next two replaces
                // aren't escaped again; each CR or LF becomes its own break, so the note
                // "a<b\r\nc" becomes the HTML "a&lt;b<br><br>c".
                setToolTipText("<html>" + aValueCasted.getNote().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("[\n\r]", "<br>") + "</html>");
            }
            else {
                setToolTipText(null);
            }
            // Only the first matching type adds a suffix, and a type whose field is null adds
            // nothing; clientID gives "  (id)", and birthdate uses the bundle's
            // BIRTHDATE_DATE_FORMAT pattern, upper-cased.
            if (selectorHelperType != null && !selectorHelperType.isEmpty()) {
                if (selectorHelperType.equalsIgnoreCase("clientID")) {
                    labelValue += "  (" + aValueCasted.getId() + ")";
                }
                else if (selectorHelperType.equalsIgnoreCase("birthdate") && aValueCasted.getBirthdate() != null) {
                    labelValue += "  (" + aValueCasted.getBirthdate().format(labels.getString("BIRTHDATE_DATE_FORMAT").toUpperCase()) + ")";
                }
                else if (selectorHelperType.equalsIgnoreCase("referenceNo") && aValueCasted.getReferenceNo() != null) {
                    labelValue += "  (" + aValueCasted.getReferenceNo() + ")";
                }
                else if (selectorHelperType.equalsIgnoreCase("phoneNumber") && aValueCasted.getPhoneNumber() !=null) {
                    // Here the number is formatted with the client's country ID, unlike in
                    // getTableCellRendererComponent.
                    labelValue += "  - " + OMSUtil.formatTelephoneNumberByCountryId(aValueCasted.getPhoneNumber(), Long.valueOf(aValueCasted.getCountryId()));
                }
                else if (selectorHelperType.equalsIgnoreCase("address")) {
                    // An address is added only when the main panel has a formatter and the
                    // formatted result is not empty.
                    if (SchedulingMainPanel.getInstance().getAddressFormatter() != null) {
                        String address = SchedulingMainPanel.getInstance().getAddressFormatter().prettyFormatAddress(aValueCasted.getUnit(), aValueCasted.getStreetNo(), aValueCasted.getStreet());
                        if (address != null && !address.isEmpty()) {
                            labelValue += "  - " + address;
                        }
                    }
                }
            }
            // Icons are set in this order, so a client that is both quick-add and in a mapped
            // category ends up with the scheduling icon.
            if (aValueCasted.isQuickAdd()) {
                setIcon(quickAddIcon);
            }
            if (entityCategories != null) {
                if (aValueCasted != null && entityCategories.get(aValueCasted.getEntityCategory()) != null) {
                    setIcon(schedulingIcon);
                }
            }
        }
        else {
            labelValue = aValue.toString();
        }
        setText(labelValue);
    }

    /**
     * Returns a new MigLayout panel for each cell instead of configuring this renderer, holding an
     * optional icon strip and then the text label; unlike setValue, every icon that applies is
     * shown side by side.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        final JPanel patientLabel = new JPanel(new MigLayout("insets n 5 n n, aligny center, filly"));
        String labelValue = "";
        JLabel label = new JLabel();
        label.setFont(GuiConstants.plainFont);

        if (value instanceof TargetedClientInformation) {
            TargetedClientInformation aValueCasted = (TargetedClientInformation) value;
            String selectorHelperType = SchedulingMainPanel.getInstance().getPatientSelectorHelperType();
            if (aValueCasted != null) {
                // A transparent horizontal strip, added to the cell only when it holds at least
                // one icon.
                JPanel iconPanelWrapper = new JPanel();
                iconPanelWrapper.setOpaque(false);
                iconPanelWrapper.setLayout(new BoxLayout(iconPanelWrapper, BoxLayout.X_AXIS));
                if (aValueCasted.isQuickAdd()) {
                    JLabel quickAddIconLabel = new JLabel();
                    quickAddIconLabel.setIcon(quickAddIcon);
                    iconPanelWrapper.add(quickAddIconLabel);
                }
                if (entityCategories != null) {
                    entityCategories.get(aValueCasted.getEntityCategory());
                    if (entityCategories.get(aValueCasted.getEntityCategory()) != null) {
                        JLabel schedulingIconLabel = new JLabel();
                        schedulingIconLabel.setIcon(schedulingIcon);
                        iconPanelWrapper.add(schedulingIconLabel);
                    }
                }
                // Cash-sales-only clients also get red label text.
                if (aValueCasted.isCashSalesOnly()) {
                    JLabel cashSalesOnlyIconLabel = new JLabel();
                    cashSalesOnlyIconLabel.setIcon(cashSalesOnlyIcon);
                    iconPanelWrapper.add(cashSalesOnlyIconLabel);
                    label.setForeground(Color.red);
                }
                if (iconPanelWrapper.getComponentCount() > 0) {
                    patientLabel.add(iconPanelWrapper);
                }
            }
            // The tooltip needs note tooltips enabled and a note containing something other than
            // spaces; a note of only spaces clears it, while tabs or newlines still count.
            // Escaping matches setValue.
            if (SchedulingMainPanel.getInstance().getPatientNoteToolTipInitialDelay() != -1 && aValueCasted.getNote() != null && !aValueCasted.getNote().toString().replaceAll(" ","").isEmpty()) {
                patientLabel.setToolTipText("<html>" + aValueCasted.getNote().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("[\n\r]", "<br>") + "</html>");
            }
            else
            {
                patientLabel.setToolTipText(null);
            }

            labelValue = aValueCasted.toString();
            // A null or empty helper type, or one not listed below, leaves the plain toString
            // text.
            if (selectorHelperType != null && !selectorHelperType.isEmpty()) {
                // the helper type is lower-cased, so the labels are lower case too
                switch (selectorHelperType.toString().toLowerCase()) {
                    case "clientid":
                        labelValue += "  (" + aValueCasted.getId() + ")";
                        break;
                    case "birthdate":
                        if (aValueCasted.getBirthdate() != null) {
                            labelValue += "  (" + aValueCasted.getBirthdate().format(labels.getString("BIRTHDATE_DATE_FORMAT").toUpperCase()) + ")";
                        }
                        break;
                    case "referenceno":
                        if (aValueCasted.getReferenceNo() != null) {
                            labelValue += "  (" + aValueCasted.getReferenceNo() + ")";
                        }
                        break;
                    case "phonenumber":
                        if (aValueCasted.getPhoneNumber() != null) {
                            labelValue += "  - " + OMSUtil.formatTelephoneNumber(aValueCasted.getPhoneNumber());
                        }
                        break;
                    case "address":
                        // With no address formatter, or an empty formatted address, nothing is
                        // added.
                        if (SchedulingMainPanel.getInstance().getAddressFormatter() != null) {
                            String address = SchedulingMainPanel.getInstance().getAddressFormatter().prettyFormatAddress(aValueCasted.getUnit(), aValueCasted.getStreetNo(), aValueCasted.getStreet());
                            if (address != null && !address.isEmpty()) {
                                labelValue += "  - " + address;
                            }
                            break;
                        }

                }
            }


        }
        else {
            // Values that are not clients, such as a none-option label, show their toString with
            // no icons or tooltip.
            labelValue = value.toString();
        }
        label.setText(labelValue);
        patientLabel.add(label);

        return patientLabel;
      }
}
