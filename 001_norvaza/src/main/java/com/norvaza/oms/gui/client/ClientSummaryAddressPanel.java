/*
 * Shows a summary strip for one client: address, email, next recall, a draft-on-file marker, a
 * coloured note, and a row of badge labels for insurers, client groups, referral sources and type
 * groupings. Callers push data in through the setters; each badge setter stores its list or string
 * and then rebuilds the entire badge row from all stored values. Referral sources are resolved
 * through the referrer type lookups. For client referrers, the current source is fetched
 * asynchronously, with this panel as the callback that receives the client in handleSuccess.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.ClientTypeGroupingClient;
import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.RoundedLabel;
import com.norvaza.oms.gui.navigation.BorderedLabel;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.font.TextAttribute;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.WrapLayout;
import org.jdesktop.swingx.painter.TextPainter;

public class ClientSummaryAddressPanel extends ResultPanel {
    /**
     * Icons are static, so they are loaded once and shared by every instance of the panel.
     */
    private static final ImageIcon addressIcon = OMSClient
            .loadIcon("CLIENT_ADDRESS_ICON");
    private static final ImageIcon emailIcon = OMSClient
            .loadIcon("CLIENT_EMAIL_ICON");
    private static final ImageIcon recallIcon = OMSClient
            .loadIcon("NEXT_RECALL_ICON");
    private static final ImageIcon originalReferralIcon = OMSClient
            .loadIcon("CLIENT_SUMMARY_ORIGINAL_REFERRAL_SOURCE_ICON");
    private static final ImageIcon draftIcon = OMSClient
            .loadIcon("DRAFT_ON_FILE_ICON");
    protected JLabel addressLabel;
    protected JLabel emailLabel;
    protected JLabel recallLabel;
	protected JLabel draftLabel;
	protected RoundedLabel noteLabel;
    protected JPanel labelPanel;
    protected JPanel referralPanel;
    /**
     * Desktop.getDesktop throws UnsupportedOperationException on platforms without desktop
     * support, so creating this panel needs such a platform.
     */
    final Desktop desktop = Desktop.getDesktop();
    protected SimpleDateFormat dateFormat;
    /**
     * A single shared instance, so setEmail can detach exactly the listener it attached before.
     */
    protected MouseAdapter linkMouseAdapter;
    protected List<InsurerID> insurerIds;
    protected List<ClientGroupingClient> clientGroupings;
    protected String originalReferralSource;
    protected String currentReferralSource;
    protected TextPainter textPainter;
    protected List<ClientTypeGroupingClient> clientTypeGroupings;
    /**
     * Holds the last client passed to setClientInformation; it stays null until that is called.
     */
    public TargetedClientInformation clientInformation;
    public ResultCallback parentContext;
    /**
     * Only stored by setReferrerId; the badge rebuild does not read it.
     */
    protected Long referrerId;

    public ClientSummaryAddressPanel(ResultCallback parentContext) {
        // Three layout rows: the label strip, the note, and the referral badge row, in the order
        // initComponents adds them.
        super(new MigLayout("fillx, gap 0", "",
                "[][center, fill, nogrid][nogrid]"));
        this.parentContext = parentContext;
        // Must exist before initComponents, because setEmail attaches it to the email label.
        linkMouseAdapter = new ClientSummaryAddressMailtoListener(this);

        initComponents();

        dateFormat = OMSClient.getDateFormat();
        // When no clinic time zone is configured, the format keeps the time zone it came with.
        if (settings != null && settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
    }

    public void setAddress(String address) {
        if (address != null) {
            // Folds a multi-line address onto the single label line, so "1 Main St\nTown" shows as
            // "1 Main St Town"; a null address hides the label instead.
            addressLabel.setText(address.replace("\n", " "));
            addressLabel.setVisible(true);
        } else {
            addressLabel.setVisible(false);
        }
    }

    public void setEmail(String emailAddress, boolean doNotEmail) {
        if (emailAddress != null) {
            emailLabel.setText(emailAddress);
            emailLabel.setVisible(true);
            // Removing first keeps repeated calls from stacking duplicate listeners; the listener
            // is re-added only when emailing is allowed.
            emailLabel.removeMouseListener(linkMouseAdapter);
            if (!doNotEmail) {
                Font newFont = emailLabel.getFont();
                // Font attributes are copied into a map so the underline can be changed and a new
                // font derived from them.
                Map attributes = newFont.getAttributes();
                attributes.put(TextAttribute.UNDERLINE,
                        TextAttribute.UNDERLINE_ON);
                newFont = newFont.deriveFont(attributes);
                emailLabel.setFont(newFont);
                emailLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                emailLabel.addMouseListener(linkMouseAdapter);
            } else {
                Font newFont = emailLabel.getFont();
                Map attributes = newFont.getAttributes();
                // -1 switches the underline off, so an address previously shown as a link loses
                // its underline and hand cursor.
                attributes.put(TextAttribute.UNDERLINE, Integer.valueOf(-1));
                emailLabel.setFont(newFont.deriveFont(attributes));
                emailLabel.setCursor(Cursor.getDefaultCursor());
            }
        } else {
            emailLabel.setVisible(false);
        }
    }

    /**
     * Sets the note text, coloured according to its note type. The note label
     * is only visible when both the note and the note type are set.
     */
    public void setNote(String note, Long noteTypeId) {

        if (noteTypeId != null) {
            // The note type id must be known to settings; the lookup result is dereferenced
            // without a null check.
            NoteType noteType = settings.getNoteTypeById(noteTypeId);
            noteType.getColor();
            noteLabel.setFillColor(noteType.getColor());
            noteLabel.setForeground(GUIUtil.computeForeground(noteType
                    .getColor()));

        }

        noteLabel.setText(note);
        // The text is set even when the label stays hidden, for example when a note exists but has
        // no type.
        noteLabel.setVisible(note != null && noteTypeId != null);
    }

    protected void refreshReferralLabels() {
        // Clears all badges and re-adds them from every stored field, so each setter below leaves
        // the row consistent whatever order they are called in.
        referralPanel.removeAll();
        // Insurer badges always come first, followed by groups, original source, current source
        // and type groupings.
        refreshInsurerLabels();

        if (clientGroupings != null && !clientGroupings.isEmpty()) {
            for (ClientGroupingClient cgc : clientGroupings) {
                // Each group id must resolve in settings; inactive groups are skipped but are kept
                // in the stored list.
                ClientGroup group = settings.getClientGroup(cgc.getGroupId());
                // do not display groups that are no longer active
                if (group.isActive()) {
                    String description = group.getDescription();
                    BorderedLabel groupLabel = new BorderedLabel(
                            GuiConstants.blueTranslucent, description);
                    if (cgc.getGroupNotes() != null
                            && !cgc.getGroupNotes().isEmpty()) {
                        // Notes are wrapped in html so any markup in them is rendered in the
                        // tooltip.
                        groupLabel.setToolTipText("<html>"
                                + cgc.getGroupNotes() + "</html>");
                    }
                    referralPanel.add(groupLabel);
                }
            }
        }
        if (originalReferralSource != null) {

            BorderedLabel referralLabel = new BorderedLabel(
                    GuiConstants.yellowGreenTranslucent, originalReferralSource);
            // Only the original source carries an icon, which sets it apart from the current
            // source badge that has the same colour.
            referralLabel.setIcon(originalReferralIcon);
            referralLabel.setToolTipText(labels
                    .getString("ORIGINAL_REFERRAL_SOURCE_LABEL"));
            referralPanel.add(referralLabel);
        }

        if (currentReferralSource != null) {
            BorderedLabel referralLabel = new BorderedLabel(
                    GuiConstants.yellowGreenTranslucent, currentReferralSource);
            referralLabel.setToolTipText(labels
                    .getString("CURRENT_REFERRAL_SOURCE_LABEL"));
            referralPanel.add(referralLabel);
        }

        // type groupings

        if (clientTypeGroupings != null && !clientTypeGroupings.isEmpty()) {
            for (ClientTypeGroupingClient ctgc : clientTypeGroupings) {

                // Each type grouping id must resolve in settings, and getAddedTime must be
                // non-null for the tooltip below.
                String description = settings.getClientTypeGrouping(
                        ctgc.getTypeGroupingId()).getDescription();
                BorderedLabel groupingLabel = new BorderedLabel(
                        GuiConstants.redHalf, description);

                //set tooltip with added date
                SimpleDateFormat df = new SimpleDateFormat(
                        labels.getString("AID_ORDER_DATE_FORMAT"));
                groupingLabel.setToolTipText("<html>"
                        + labels.getString("DATE_ADDED_COLUMN_LABEL") + ": "
                        + df.format(new Date(ctgc.getAddedTime().getTime()))
                        + "</html>");
                referralPanel.add(groupingLabel);
            }
        }
    }

    protected void refreshInsurerLabels() {
        if (insurerIds != null && !insurerIds.isEmpty()) {
            for (InsurerID insurerId : insurerIds) {
                // do not display insurers that are no longer active
                if (insurerId.isActive()) {
                    // The insurer is looked up for its display fields; the id itself carries the
                    // active flag and the per-client insured note.
                    Insurer insurer = settings.getInsurer(insurerId);
                    BorderedLabel insurerLabel = new BorderedLabel(
                            GuiConstants.greenBase, insurer.getName());
                    // Each '\n' or '\r' becomes its own <br>, so "A\r\nB" shows as
                    // "A<br><br>B".
                    insurerLabel.setToolTipText("<html> "
                            + formatInsurerDetails(insurer,
                            insurerId.getInsuredNote()).replaceAll(
                            "[\n\r]", "<br>") + "</html>");
                    referralPanel.add(insurerLabel);
                }
            }
        }
    }

    /**
     * Builds newline-separated details: the formatted address, then telephone, fax, the client's
     * note and revenue group lines, each present only when its value is set. For example, an
     * insurer with a phone but no fax, note or revenue group yields the address plus one telephone
     * line.
     */
    protected String formatInsurerDetails(Insurer insurer, String insuredNote) {
        // format insurer details
        String details = "";
        details = OMSUtil.formatAddress(insurer, true)
                + (insurer.getTelephoneNo() == null
                ? ""
                : ("\n" + labels.getString("TELEPHONE_LABEL") + " " + OMSUtil
                .formatTelephoneNumberByCountryId(insurer.getTelephoneNo(),
                        insurer.getCountryId())))
                + (insurer.getFaxNo() == null
                ? ""
                : ("\n" + labels.getString("FAX_LABEL") + " " + OMSUtil
                .formatTelephoneNumberByCountryId(insurer.getFaxNo(),
                        insurer.getCountryId())))
                + (((insuredNote != null) && (!insuredNote.isEmpty()))
                ? ("\n" + labels.getString("NOTES_LABEL") + ": " + insuredNote)
                : "")
                + (insurer.getRevenueGroupId() == null
                ? ""
                : ("\n" + labels.getString("REVENUE_GROUP_DIALOG_LABEL") + " " + settings
                .getRevenueGroupById(insurer.getRevenueGroupId())
                .getDescription()));
        return details;
    }

    /**
     * Resets recall and draft after loading the client, so values from a previously shown client
     * never carry over; callers set them again afterwards.
     */
    public void setClientInformation(TargetedClientInformation clientInformation) {
        this.clientInformation = clientInformation;
        setEmail(clientInformation.getEmailAddress(),
                clientInformation.isDoNotEmail());
        setNote(clientInformation.getNote(), clientInformation.getNoteType());
        // Both setEmail and setNote run before this insurer rebuild; the client must not be null.
        setInsurers(clientInformation);
        setRecallInformation((ClientRecallInformation) null);
        setDraftVisible(false);
    }

    /**
     * This setter and the next three each store their value and rebuild the whole badge row.
     */
    public void setClientGroupings(List<ClientGroupingClient> clientGroupings) {
        this.clientGroupings = clientGroupings;
        refreshReferralLabels();
    }

    public void setInsurers(TargetedClientInformation clientInformation) {
        this.insurerIds = clientInformation.getInsurers();
        refreshReferralLabels();
    }

    public void setClientTypeGroupings(
            List<ClientTypeGroupingClient> clientTypeGroupings) {
        this.clientTypeGroupings = clientTypeGroupings;
        refreshReferralLabels();
    }

    public void setReferrerId(Long referrerId) {
        this.referrerId = referrerId;
        refreshReferralLabels();
    }

    public void setRecallInformation(ClientRecallInformation recall) {
        if (recall != null) {
            // The aid order date pattern is upper-cased before formatting the recall date, which
            // is the same conversion used for the tooltip date below.
            recallLabel.setText(recall.getRecallDate().format(
                    OMSClient.getAidOrderDateFormat().toUpperCase())
                    + " ("
                    + recall.getRecallType()
                    + ")");

            // The assignee is resolved using the first branch's item id, so settings must list at
            // least one branch.
            String assignee = recall.getAssignedUserId() != null
                    ? settings.getUser(
                    new UserID(settings.getBranches().get(0).getItemId(),
                            recall.getAssignedUserId())).toString()
                    : "";
            String status = recall.getRecallStatusId() != null
                    ? settings.getRecallStatusById(
                    recall.getRecallStatusId()).getDescription()
                    : "";
            String notes = recall.getNotes() != null
                    ? recall.getNotes()
                    : "";

            // Date and type lines are always present; the assignee, status and notes lines are
            // added only when non-empty, and each newline becomes a <br> tag.
            String toolTiptext = labels.getString("RECALL_DATE_LABEL") + " "
                    + recall.getRecallDate().format(
                    OMSClient.getAidOrderDateFormat().toUpperCase()) + "\n"
                    + labels.getString("RECALL_TYPE_LABEL") + " "
                    + recall.getRecallType()
                    + (assignee.equals("") ? "" : "\n"
                    + labels.getString("RECALL_ASSIGNEE_LABEL") + " "
                    + assignee)
                    + (status.equals("") ? "" : "\n"
                    + labels.getString("RECALL_STATUS_LABEL") + " "
                    + status)
                    + (notes.equals("") ? "" : "\n"
                    + labels.getString("RECALL_NOTES_LABEL") + " "
                    + notes);

            recallLabel.setToolTipText("<html> "
                    + toolTiptext.replaceAll("[\n\r]", "<br>") + "</html>");
        }
        // A null recall hides the label while its previous text and tooltip stay in place.
        recallLabel.setVisible(recall != null);
    }

    public String getOriginalReferralSource() {
        return originalReferralSource;
    }

    private void setOriginalReferralSource(String originalReferralSource) {
        this.originalReferralSource = originalReferralSource;
        refreshReferralLabels();
    }

    /**
     * Sets the original source only when both ids are given, the type resolves and its referrer is
     * found; otherwise the earlier value stays.
     */
    public void showReferralSource(Long typeId, Long referrerId,
            String clientId) {

        if (typeId != null && referrerId != null) {
            ReferrerType type = settings.getReferrerType(typeId);
            if (type != null) {
                // The type id is narrowed to int before the switch.
                switch (new Long(type.getTypeId()).intValue()) {
                case 10:
                    // Type id 10 resolves through marketing campaigns and is labelled with the
                    // type name.
                    MarketingCampaignDto source = settings
                            .getMarketingCampaign(referrerId);
                    if (source != null) {
                        setOriginalReferralSource(
                            type.getTypeName() + " - "
                                + source.getDescription());
                    }
                    break;
                case 3:
                    // Type id 3 resolves through physicians and, unlike the other cases, is
                    // labelled with the type's description rather than its name.
                    Physician doctor = settings.getPhysician(referrerId);
                    if (doctor != null) {
                        setOriginalReferralSource(
                            type.getDescription() + " - "
                                + doctor.getDescription());
                    }
                    break;
                case 7:
                    // Type id 7 uses the given client id directly, with no lookup.
                    setOriginalReferralSource(
                        labels.getString("CLIENT_COLUMN_LABEL") + " - "
                            + clientId);

                    break;
                default:
                    // Any other type resolves through the type's own referral source list.
                    if (type.getReferralSource(referrerId) != null) {
                        setOriginalReferralSource(
                            type.getTypeName() + " - "
                                + type.getReferralSource(referrerId.longValue())
                                .getSourceName());
                    }
                }
            }
        }
    }

    public String getCurrentReferralSource() {
        return currentReferralSource;
    }

    public void setCurrentReferralSource(String currentReferralSource) {
        this.currentReferralSource = currentReferralSource;
        refreshReferralLabels();
    }

    /**
     * Mirrors showReferralSource, but for the current source. When updated is true, or when the
     * ids or type are missing, the current source is cleared.
     */
    public void refreshReferralSource(Long typeId, Long referrerId,
            boolean updated) {
        boolean clear = true;
        if (typeId != null && referrerId != null && !updated) {
            ReferrerType type = settings.getReferrerType(typeId);
            if (type != null) {
                // Once the type resolves, nothing is cleared, so a referrer that cannot be found
                // leaves the previous current source unchanged.
                clear = false;
                switch (new Long(type.getTypeId()).intValue()) {
                case 10:
                    MarketingCampaignDto source = settings
                            .getMarketingCampaign(referrerId);
                    if (source != null) {
                        setCurrentReferralSource(
                            type.getTypeName() + " - "
                                + source.getDescription());
                    }
                    break;
                case 3:
                    Physician doctor = settings.getPhysician(referrerId);
                    if (doctor != null) {
                        setCurrentReferralSource(
                            type.getDescription() + " - "
                                + doctor.getDescription());
                    }
                    break;
                case 7:
                    // Client referrers are fetched by id with this panel as the callback;
                    // handleSuccess later fills in the label.
                    OMSClient.getGuiController()
                            .retrieveClient(referrerId.longValue(), false, this);
                    //info is updated asynchronously.
                    break;
                default:
                    if (type.getReferralSource(referrerId) != null) {
                        setCurrentReferralSource(
                            type.getTypeName() + " - "
                                + type.getReferralSource(referrerId.longValue())
                                .getSourceName());
                    }
                }
            }
        }
        if (clear) {
            setCurrentReferralSource((String) null);
        }
    }

    public void setDraftVisible(boolean isDraftAvailable) {
		// Shown or hidden with hidemode 3, so a hidden draft label takes no space in the strip.
		draftLabel.setVisible(isDraftAvailable);
	}

	@Override
    public void handleSuccess(Object result) {
        if (result != null && result instanceof TargetedClientInformation) {
            TargetedClientInformation client = (TargetedClientInformation) result;
            setCurrentReferralSource(labels
                    .getString("CLIENT_COLUMN_LABEL") + " - " + client.toString());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        labelPanel = new JPanel();
        referralPanel = new JPanel();
        addressLabel = new JLabel();
        emailLabel = new JLabel();
        recallLabel = new JLabel();
        draftLabel = new JLabel();
        noteLabel = new RoundedLabel();

        addressLabel.setFont(GuiConstants.plainFont);
        addressLabel.setHorizontalAlignment(SwingConstants.LEFT);
        addressLabel.setText("");
        addressLabel.setIcon(addressIcon);
        // The address label is the only one in the strip without hidemode 3, so it keeps its place
        // even when hidden.
        labelPanel.add(addressLabel, "gaptop 0, left");

        emailLabel.setFont(GuiConstants.plainFont);
        emailLabel.setHorizontalAlignment(SwingConstants.LEFT);
        emailLabel.setText("");
        emailLabel.setIcon(emailIcon);
        labelPanel.add(emailLabel, "gapbefore unrel, hidemode 3, left");

        recallLabel.setFont(GuiConstants.plainFont);
        recallLabel.setHorizontalAlignment(SwingConstants.LEFT);
        recallLabel.setIcon(recallIcon);
        recallLabel.setText(labels.getString("NEXT_RECALL_LABEL"));
        labelPanel.add(recallLabel, "gapbefore unrel, hidemode 3, left");

        draftLabel.setFont(GuiConstants.plainFont);
        draftLabel.setHorizontalAlignment(SwingConstants.LEFT);
        draftLabel.setIcon(draftIcon);
        draftLabel.setText(labels.getString("DRAFT_ON_FILE_LABEL"));
        labelPanel.add(draftLabel, "gapbefore unrel, hidemode 3, left");
        this.add(labelPanel, "gapbefore rel, left");

        noteLabel.setText("");
        noteLabel.setFillColor(GuiConstants.yellowPale);
        noteLabel.setFont(GuiConstants.plainFont);
        // The note grows across the width and takes no space while hidden.
        this.add(noteLabel, "newline, gapbefore rel, gapafter 2 * unrel, left, growx, hidemode 3");

        // A placeholder badge with empty text; it stays until the first rebuild removes it.
        referralPanel.add(new BorderedLabel(GuiConstants.greenBase, ""));
        this.add(referralPanel, "newline, gaptop rel, left, growx");
    }
    
    public void useWrapLayout(){
    	// Lets the badge row wrap onto new lines, left-aligned, instead of staying on a single
    	// row.
    	referralPanel.setLayout(new WrapLayout(FlowLayout.LEFT));
    }
}
