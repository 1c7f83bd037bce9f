/*
 * Builds the active patient's header: a first row with client id, language, name, birthdate, age,
 * a credit-status icon and reference number, an amount badge on the right, and the phone panel on
 * the next row. showClientInfo fills the labels from a TargetedClientInformation and stores its
 * QuickScreenResult. That stored result then drives the icon and tooltip through
 * updateIconForScreenResult and buildTooltipText. updateCareCreditIcon decides whether the icon is
 * shown and which click listener it carries, and launchCareCredit acts on the same stored result.
 * Because of this, showClientInfo needs to run before the icon methods can find a result.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.navigation.GradientLabel;
import com.norvaza.scheduling.common.QuickScreenResult;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

/**
 * Displays client id, name, and age for the active patient.
 */
public class ClientSummaryHeaderNamePanel extends ResultPanel {

    private final static ImageIcon carecreditLeafIcon = OMSClient.loadIcon("CARECREDIT_LEAF_ICON");
    private final static ImageIcon preApprovedIcon = OMSClient.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_32");
    private final static ImageIcon deferredIcon = OMSClient.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_DEFERRED_32");
    private final static ImageIcon cardholderIcon = OMSClient.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_32");
    /**
     * A reference number longer than 9 characters makes showClientInfo call relayout, which moves
     * the reference label onto its own row.
     */
    private final static int referenceMaxLength = 9;
    private GradientLabel clientIdLabel;
    private JLabel referenceLabel;
    private GradientLabel languageLabel;
    private JLabel nameLabel;
    private JLabel birthdateLabel;
    private GradientLabel ageLabel;
    private ClientSummaryHeaderPhonePanel phonePanel;
    /**
     * The pattern is read while the field is initialized; the clinic time zone is applied later in
     * the constructor.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
    private GradientLabel amountLabel;
    private JLabel iconLabel;
    private QuickScreenResult quickScreenResult;
    /**
     * Tracks the listener currently on iconLabel so it can be removed before a new one is added.
     * Removing null is a no-op in AWT.
     */
    private MouseAdapter careCreditListener;

    /** Creates a new instance of ClientSummaryHeaderNamePanel */
    public ClientSummaryHeaderNamePanel() {
        // The second row is declared nogrid, so the phone panel placed there is not aligned to the
        // first row's columns.
        super(new MigLayout("fillx", "[]", "[][nogrid]"));
        if ((settings != null) && (settings.getClinicTimeZone() != null)) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        // A fully transparent colour together with setOpaque(false) lets the header background
        // show through.
        setBackground(new Color(0f, 0f, 0f, 0f));
        setOpaque(false);

        initComponents();
    }

    public void showClientInfo(TargetedClientInformation information) {
        // Quick-add clients get an empty id. Other clients get an id built from their trip's
        // external location ID and their client id.
        clientIdLabel.setText(information.isQuickAdd()
                ? ""
                : OMSUtil.getClientIDString(settings.getTrip(information.getTripId().longValue()).getExternalLocationID(), information.getId()));
        referenceLabel.setText(labels.getString("PATIENT_SUMMARY_REFERENCE_NUMBER_SHORT_LABEL") + "  " + information.getReferenceNo() + "</html>");
        // The text is set first, but the label is shown only for a non-blank reference when
        // reference numbers are enabled.
        referenceLabel.setVisible((information.getReferenceNo() != null) && !information.getReferenceNo().trim().isEmpty() && OMSClient.isClientReferenceNumberEnabled());
        // relayout removes before it adds, so calling it on each long reference does not duplicate
        // components.
        if (referenceLabel.isVisible() && (information.getReferenceNo().length() > referenceMaxLength)) {
            relayout();
        }
        languageLabel.setText(settings.getLanguage(information.getLanguage(), labels).getDescription());
        // The language label is shown only when a default language exists and the client's
        // language differs from its item id.
        languageLabel.setVisible((settings.getDefaultLanguage() != null) && (information.getLanguage() != settings.getDefaultLanguage().getItemId()));
        String nameString = null;
        String salutation = settings.getSalutation(information.getSalutation()).getDescription() + " " + information.getSurname() + ", " + information.getGivenName();
        // The initial is appended only when present, for example a salutation, surname and given
        // name followed by a space and "J".
        nameString = (information.getInitial() != null) ? salutation + " " + information.getInitial() : salutation;
        nameLabel.setText(nameString);
        // The result must be stored before the icon update, because updateIconForScreenResult and
        // buildTooltipText read this field rather than a parameter.
        quickScreenResult = information.getQuickScreenResult();
        updateIconForScreenResult();

        // A null birthdate leaves the previous birthdate and age text in place.
        if (information.getBirthdate() != null) {
            birthdateLabel.setText(information.getBirthdate().format(labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase()));
            ageLabel.setText(OMSUtil.getAgeFromDOB(information.getBirthdate()));
        }
        phonePanel.updateContactInfo(information);
        // Revalidation makes the layout reflect the new text and visibility changes and any move
        // done by relayout.
        revalidate();
    }

    private void initComponents() {
        JXPanel idNamePanel = new JXPanel(new MigLayout("inset 0"));
        idNamePanel.setOpaque(false);

        clientIdLabel = new GradientLabel();
        languageLabel = new GradientLabel();
        referenceLabel = new JLabel();
        nameLabel = new JLabel();
        birthdateLabel = new JLabel();
        ageLabel = new GradientLabel();
        iconLabel = new JLabel();
        phonePanel = new ClientSummaryHeaderPhonePanel();

        clientIdLabel.setColor(GuiConstants.whiteAlmost);
        clientIdLabel.setBorderThickness(0f);
        clientIdLabel.setRoundness(10);
        clientIdLabel.setHorizontalPadding(15);
        clientIdLabel.setVerticalPadding(8);
        clientIdLabel.setFont(GuiConstants.boldMediumFont);
        clientIdLabel.setForeground(GuiConstants.blackC);
        // This check happens once, at construction. If it fails, the id label is never added, and
        // later text set by showClientInfo is not displayed.
        if (settings.getInputField(4L).getRequiredStatus() == 2L) {
            idNamePanel.add(clientIdLabel, "hidemode 3");
        }

        languageLabel.setRoundness(10);
        languageLabel.setBorderThickness(0f);
        languageLabel.setHorizontalPadding(15);
        languageLabel.setVerticalPadding(8);
        languageLabel.setColor(GuiConstants.blueLinkB);
        languageLabel.setFont(GuiConstants.boldMediumFont);

        // Like the id label, the language label is added only if the setting holds at construction
        // time.
        if (OMSClient.isPreferredLanguageShown()) {
            idNamePanel.add(languageLabel, "hidemode 3");
        }

        nameLabel.setFont(GuiConstants.boldTitleFont);
        nameLabel.setForeground(Color.WHITE);
        idNamePanel.add(nameLabel);

        birthdateLabel.setFont(GuiConstants.plainFont);
        birthdateLabel.setForeground(GuiConstants.whiteD);
        idNamePanel.add(birthdateLabel, "gapbefore unrel");

        ageLabel.setRoundness(10);
        ageLabel.setBorderThickness(0f);
        ageLabel.setHorizontalPadding(15);
        ageLabel.setVerticalPadding(8);
        ageLabel.setColor(GuiConstants.blueLinkA);
        ageLabel.setFont(GuiConstants.boldMediumFont);
        // "gapafter push" takes up the spare width, pushing the icon and reference label to the
        // right end of the row.
        idNamePanel.add(ageLabel, "gapafter push");

        iconLabel.setIcon(carecreditLeafIcon);
        // The icon stays hidden until updateCareCreditIcon decides to show it.
        iconLabel.setVisible(false);
        idNamePanel.add(iconLabel, "hidemode 3");

        referenceLabel.setFont(GuiConstants.plainFont);
        referenceLabel.setForeground(Color.white);
        if (OMSClient.isClientReferenceNumberEnabled()) {
        }
        idNamePanel.add(referenceLabel, "gapbefore 2 * unrel, grow");

        add(idNamePanel);

        // The spaces give the badge an initial size; it stays hidden until setAmount is called.
        amountLabel = new GradientLabel(GuiConstants.successColor, "       ");
        amountLabel.setFont(GuiConstants.boldMediumFont);
        amountLabel.setRoundness(10);
        amountLabel.setVisible(false);
        add(amountLabel, "gapbefore push, hidemode 3");

        add(phonePanel, "newline, gaptop rel");
    }

    /**
     * Shows the given amount as currency; amounts above zero use the error color.
     */
    public void setAmount(String amount) {

        // compareTo < 1 means the amount is zero or below. For example, "0.00" or "-5" gets the
        // success colour, while "12.50" gets the error colour. A non-numeric string makes the
        // BigDecimal constructor throw NumberFormatException.
        amountLabel.setColor(new BigDecimal(amount).compareTo(BigDecimal.ZERO) < 1
                ? GuiConstants.successColor
                : GuiConstants.errorColor);
        // The currency format uses the JVM default locale.
        amountLabel.setText(NumberFormat.getCurrencyInstance().format(new BigDecimal(amount)));
        amountLabel.setVisible(true);
    }

    /**
     * Moves the reference label onto its own row, with the phone panel on the row after it.
     * Nothing here moves the label back, so it stays on its own row even if a later client has a
     * short reference.
     */
    public void relayout() {
        remove(referenceLabel);
        remove(phonePanel);
        if (OMSClient.isClientReferenceNumberEnabled()) {
        }
        add(referenceLabel, "newline, hidemode 3, grow");
        add(phonePanel, "newline");
    }

    /**
     * The icon is shown with a HeaderNameClickListener when quick screening is enabled and the
     * stored result has either a purl or screen result 3, whatever the argument says. Otherwise
     * the argument sets visibility, with null meaning hidden, and true installs a
     * HeaderNameMouseClickListener instead. When the icon is hidden, any earlier listener is left
     * attached.
     */
    public void updateCareCreditIcon(Boolean visible) {
        // Resetting the cursor first means every path that does not install a listener ends with
        // the default cursor.
        iconLabel.setCursor(Cursor.getDefaultCursor());
        if ((settings != null) && settings.isCareCreditQuickScreenEnabled() && (quickScreenResult != null) && (quickScreenResult.getPurl() != null || ((quickScreenResult.getScreenResult() != null) && quickScreenResult.getScreenResult().equals(3)))) {
            iconLabel.setVisible(true);
            // Removing the old listener before adding the new one keeps at most one click listener
            // on the icon.
            iconLabel.removeMouseListener(careCreditListener);
            careCreditListener = new HeaderNameClickListener(this);
            iconLabel.addMouseListener(careCreditListener);
            iconLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {
            iconLabel.setVisible((visible == null) ? false : visible);
            if ((visible != null) && visible) {
                iconLabel.setCursor(Cursor.getDefaultCursor());
                iconLabel.removeMouseListener(careCreditListener);
                careCreditListener = new HeaderNameMouseClickListener(this);
                iconLabel.addMouseListener(careCreditListener);
                iconLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        }
    }

    /**
     * A status-specific icon is used only when quick screening is enabled and the result has both
     * a purl and a screen result. Every other case, including an unrecognised screen result, shows
     * the leaf icon with the tooltip built for result 3.
     */
    private void updateIconForScreenResult() {
        if ((settings.isCareCreditQuickScreenEnabled()) && (quickScreenResult != null) && (quickScreenResult.getPurl() != null)
                && (quickScreenResult.getScreenResult() != null)) {
            // 1 = pre-approved, 2 = deferred, 3 = cardholder
            switch (quickScreenResult.getScreenResult()) {
                case 1:
                    iconLabel.setIcon(preApprovedIcon);
                    // The character class matches each \n and \r. So a \r\n pair
                    // yields two <br>.
                    iconLabel.setToolTipText("<html> " + buildTooltipText(1).replaceAll("[\n\r]", "<br>") + "</html>");
                    break;
                case 2:
                    iconLabel.setIcon(deferredIcon);
                    iconLabel.setToolTipText("<html> " + buildTooltipText(2).replaceAll("[\n\r]", "<br>") + "</html>");
                    break;
                case 3:
                    iconLabel.setIcon(cardholderIcon);
                    iconLabel.setToolTipText("<html> " + buildTooltipText(3).replaceAll("[\n\r]", "<br>") + "</html>");
                    break;
                default:
                    iconLabel.setIcon(carecreditLeafIcon);
                    iconLabel.setToolTipText("<html> " + buildTooltipText(3).replaceAll("[\n\r]", "<br>") + "</html>");
                    break;
            }
        } else {
            iconLabel.setIcon(carecreditLeafIcon);
            iconLabel.setToolTipText("<html> " + buildTooltipText(3).replaceAll("[\n\r]", "<br>") + "</html>");
        }
    }

    /**
     * Returns the status label, a colon, the status name, a newline, then the message; callers
     * turn each newline into <br>. Values other than 1 to 3 leave both parts empty, giving just
     * the status label and a colon followed by a newline. For 3, the amount line is included only
     * when a result with a pre-approved amount exists.
     */
    private String buildTooltipText(int screenResult) {
        String tooltipStatus = "";
        String tooltipMessage = "";
        switch (screenResult) {
            case 1:
                tooltipStatus = labels.getString("CARECREDIT_PRE_APPROVED_LABEL");
                tooltipMessage =
                        labels.getString("AMOUNT_LABEL") + ": " + quickScreenResult.getPreApprovedAmount().toString() + "\n" +
                        labels.getString("QUICKSCREEN_PRE_APPROVED_TOOLTIP_CLICK_PROMPT");
                break;
            case 2:
                tooltipStatus = labels.getString("CARECREDIT_DEFERRED_LABEL");
                tooltipMessage = labels.getString("QUICKSCREEN_DEFERRED_TOOLTIP_CLICK_PROMPT");
                break;
            case 3:
                tooltipStatus = labels.getString("CARECREDIT_CARDHOLDER_LABEL");
                tooltipMessage =
                        ((quickScreenResult != null) && (quickScreenResult.getPreApprovedAmount() != null)
                        ? labels.getString("AMOUNT_LABEL") + ": " + quickScreenResult.getPreApprovedAmount().toString() + "\n"
                        : "") +
                        labels.getString("QUICKSCREEN_CARD_HOLDER_TOOLTIP_CLICK_PROMPT");
                break;
        }
        return labels.getString("STATUS_LABEL") + ": " + tooltipStatus + "\n" + tooltipMessage;
    }

    /**
     * Launches CareCredit for the current QuickScreen result, or shows a warning
     * when no merchant number is configured for the client's trip.
     */
    final void launchCareCredit() {
        // Works on a Client built from the current targeted client, with the stored screen result
        // attached. Result 1 launches with code "QS" and result 2 with code "AP", and both need a
        // merchant number for the client's trip. Result 3, or no result at all, instead fires the
        // controller's quick screen action with a null event.
        try {
            TargetedClientInformation tci = null;

            tci = new Client(OMSClient.getGuiController().getTargetedClient());
            tci.setQuickScreenResult(quickScreenResult);

            // Pre-approved (1) and deferred (2) open CareCredit; cardholder or no result runs the QuickScreen action.
            if ((quickScreenResult != null) && (quickScreenResult.getScreenResult() != null)
                    && !quickScreenResult.getScreenResult().equals(3)) {
                if (quickScreenResult.getScreenResult().equals(1)) {
                    String merchantNumber = OMSUtil.getMerchantNumberByTripId(tci.getTripId());
                    if ((merchantNumber != null) && !merchantNumber.isEmpty()) {
                        OMSClient.getGuiController().launchCareCredit(tci, labels.getString("LAUNCH_CARECREDIT_MENU_ITEM"), "QS", null, null, merchantNumber, false, null, null, null, null, null);
                    } else {
                        // The warning text carries a placeholder token that is replaced with the
                        // user-guide URL label before the banner is shown.
                        HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, labels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", labels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")), null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel, labels.getString("UNABLE_TO_REQUEST_QUICKSCREEN_TITLE"), JOptionPane.WARNING_MESSAGE);
                    }
                } else if (quickScreenResult.getScreenResult().equals(2)) {
                    String merchantNumber = OMSUtil.getMerchantNumberByTripId(tci.getTripId());
                    if ((merchantNumber != null) && !merchantNumber.isEmpty()) {
                        OMSClient.getGuiController().launchCareCredit(tci, labels.getString("LAUNCH_CARECREDIT_MENU_ITEM"), "AP", null, null, merchantNumber, false, null, null, null, null, null);
                    } else {
                        HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, labels.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", labels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")), null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel, labels.getString("UNABLE_TO_REQUEST_QUICKSCREEN_TITLE"), JOptionPane.WARNING_MESSAGE);
                    }

                }
            } else {
                ((java.awt.event.ActionListener) OMSClient.getGuiController().getQuickScreenAction()).actionPerformed(null);
            }
        } catch (Exception e) {
            // Any exception on these paths, including while building the Client or showing the
            // dialog, is logged with this one message.
            OMSClient.logErrorWithCause("Unable to launch external web browser.", e);
        }
    }

    /**
     * @return the iconLabel
     */
    public JLabel getIconLabel() {
        return iconLabel;
    }

    /**
     * @param iconLabel the iconLabel to set
     */
    public void setIconLabel(JLabel iconLabel) {
        // The new label is not added to the panel; later icon updates simply target it instead of
        // the label placed in the layout.
        this.iconLabel = iconLabel;
    }
}
