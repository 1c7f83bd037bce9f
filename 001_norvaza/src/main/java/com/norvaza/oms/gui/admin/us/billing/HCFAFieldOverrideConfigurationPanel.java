/*
 * Edits one HCFA field override in a form: the chosen HCFA field, the public insurers, trips and
 * users it applies to, and the value to use. The constructor takes an existing override and copies
 * its ids into the panel's lists and fills read-only text fields, or it starts a new override for
 * the current user's branch. Clicking a text field or its ellipsis button leads to selectFields,
 * selectInsurers, selectTrips or selectUsers. Each builds a candidate list and calls
 * openSelectionDialog, which writes the picked ids back to the lists and the override and
 * refreshes the display. markEdited recomputes validity after each change, and the getters hand
 * the result to the caller; an id list holding 0 means every item of that kind.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCFAField;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectionDialog;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Only one of valueText, phoneField and yesNoBox is shown at a time, and the selected field
 * decides which. A yes/no field uses the combo box, a field whose key ends in "_tel" uses the
 * masked phone field, and any other field uses plain text.
 */
@SuppressWarnings("serial")
public class HCFAFieldOverrideConfigurationPanel extends OMSEntryPanel
{
    /**
     * Fixed size passed to every SelectionDialog opened here.
     */
    private static final Dimension dialogSize = new Dimension(500, 500);

    /**
     * Global settings cast to the US type; the source of the fields, insurers, trips and users
     * offered for selection.
     */
    protected GlobalSettings_US settings10;
    /**
     * Id of the chosen HCFA field; null until an existing override supplies one or the user picks
     * a field.
     */
    protected Long hcfaFieldId;
    /**
     * Selected insurer, trip and user ids; for a new override each list stays null until its
     * selection dialog returns items.
     */
    protected List<Long> publicInsurerIds;
    protected List<Long> tripIds;
    protected List<Long> userIds;
    /**
     * The override being edited, or a new one made by the constructor; openSelectionDialog pushes
     * trip, user and insurer ids into it so its name getters reflect the current choice.
     */
    protected HCFAFieldOverride fieldOverride;
    /**
     * Candidate lists built by the last selectUsers, selectTrips and selectInsurers calls;
     * openSelectionDialog compares their sizes with the chosen ids.
     */
    protected List branchUsers;
    protected List trips;
    protected List insurers;
    private JButton fieldButton;
    private JButton insurerButton;
    private JButton locationButton;
    private JButton providerButton;
    private JComboBox yesNoBox;
    private JLabel fieldLabel;
    private JLabel insurerLabel;
    private JLabel locationLabel;
    private JLabel providerLabel;
    private JLabel valueLabel;
    private JTextField fieldText;
    private JTextField valueText;
    private JTextField insurerText;
    private JTextField locationText;
    private JTextField providerText;
    private MaskedTextField phoneField;

    /**
     * The layout has three columns (label, growing text, button) and five rows.
     */
    public HCFAFieldOverrideConfigurationPanel(HCFAFieldOverride fieldOverride)
    {
        super(new MigLayout("insets 0, fillx",
                            "[]unrel[grow, fill]unrel[]",
                            "[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]"));
        this.fieldOverride = fieldOverride;
        settings10 = (GlobalSettings_US)OMSClient.getGlobalSettings();
        // Components must exist before populateYesNoItems fills the combo box and before the
        // override's values are copied into them.
        buildComponents();
        populateYesNoItems();

        if (fieldOverride != null)
        {
            hcfaFieldId = fieldOverride.getHCFAFieldId();
            // The panel works on its own lists, separate from the collections the override
            // returned.
            publicInsurerIds = new ArrayList<>(fieldOverride.getPublicInsurerIds());
            tripIds = new ArrayList<>(fieldOverride.getTripIds());
            userIds = new ArrayList<>(fieldOverride.getUserIds());

            HCFAField field = settings10.getHCFAField(hcfaFieldId);
            fieldText.setText(field.getDescription());
            fieldText.setToolTipText(field.getDescription());
            fieldText.setCaretPosition(0);

            // When the ids lack 0, the tooltip shows the full name list converted to HTML; with 0
            // present, the plain text is used as is. The short form (argument true) goes in the
            // field itself.
            boolean displayAllInsurers = !publicInsurerIds.contains(0L); // 0 indicates all insurers
            insurerText.setText(fieldOverride.getPublicInsurerNames(true));
            insurerText.setToolTipText(displayAllInsurers
                                       ? OMSUtil.convertToHtml(fieldOverride.getPublicInsurerNames(false))
                                       : fieldOverride.getPublicInsurerNames(false));
            insurerText.setCaretPosition(0);

            boolean displayAllTrips = !tripIds.contains(0L); // 0 indicates all trips
            locationText.setText(fieldOverride.getTripNames(true));
            locationText.setToolTipText(displayAllTrips
                                        ? OMSUtil.convertToHtml(fieldOverride.getTripNames(false))
                                        : fieldOverride.getTripNames(false));
            locationText.setCaretPosition(0);

            boolean displayAllUsers = !userIds.contains(0L); // 0 indicates all users
            providerText.setText(fieldOverride.getUserNames(true));
            providerText.setToolTipText(displayAllUsers
                                        ? OMSUtil.convertToHtml(fieldOverride.getUserNames(false))
                                        : fieldOverride.getUserNames(false));
            providerText.setCaretPosition(0);

            // Shows the one value component that matches the field type and loads the stored value
            // into it.
            if (!field.isYesNoCondition())
            {
                yesNoBox.setVisible(false);

                if (field.getFieldKey().endsWith("_tel"))
                {
                    valueText.setVisible(false);
                    phoneField.setVisible(true);
                    phoneField.setText(fieldOverride.getFieldValue());
                    phoneField.setCaretPosition(0);
                }
                else
                {
                    phoneField.setVisible(false);
                    valueText.setVisible(true);
                    valueText.setText(fieldOverride.getFieldValue());
                    valueText.setCaretPosition(0);
                }
            }
            else
            {
                yesNoBox.setVisible(true);
                phoneField.setVisible(false);
                valueText.setVisible(false);
                // For yes/no fields the stored value is the combo index as a string, as written by
                // getFieldValue; for example, "1" selects the second item. A non-numeric value
                // would throw NumberFormatException here.
                yesNoBox.setSelectedIndex(Integer.valueOf(fieldOverride.getFieldValue()));
            }
        }
        else
        {
            // New override: the id lists stay null until chosen, and the branch comes from the
            // logged-in user.
            this.fieldOverride = new HCFAFieldOverride();
            this.fieldOverride.setBranchId(OMSClient.getCurrentUser().getBranchId());
        }

        // Listeners are attached only after the initial texts are set; the explicit markEdited at
        // the end then computes the starting validity once.
        fieldText.getDocument().addDocumentListener(documentListener);
        insurerText.getDocument().addDocumentListener(documentListener);
        locationText.getDocument().addDocumentListener(documentListener);
        providerText.getDocument().addDocumentListener(documentListener);
        valueText.getDocument().addDocumentListener(documentListener);
        phoneField.getDocument().addDocumentListener(documentListener);

        // Lays the panel out again after the visibility changes above.
        revalidate();
        markEdited();
    }

    /**
     * Adds the components in row order. "wrap" after each button starts the next row, and "w 300!,
     * h 24!" fixes the text field size.
     */
    private void buildComponents()
    {
        this.fieldLabel = new JLabel();
        fieldLabel.setText(labels.getString("FIELD_LABEL"));
        add(fieldLabel);

        this.fieldText = new JTextField();
        fieldText.setEditable(false);
        // The read-only text field and its ellipsis button both open the same selection, through
        // matching adapters.
        fieldText.addMouseListener(new HCFAFieldOverrideConfigClickAdapter(this));
        add(fieldText, "w 300!, h 24!");

        this.fieldButton = new JButton();
        fieldButton.setText(labels.getString("ELLIPSIS_BUTTON"));
        fieldButton.addMouseListener(new HCFAFieldOverrideConfigPanelMouseAdapter(this));
        add(fieldButton, "wrap");

        this.insurerLabel = new JLabel();
        insurerLabel.setText(labels.getString("INSURER_PANEL_LABEL"));
        add(insurerLabel);

        this.insurerText = new JTextField();
        insurerText.setEditable(false);
        insurerText.addMouseListener(new InsurersClickAdapter2(this));
        add(insurerText, "w 300!, h 24!");

        this.insurerButton = new JButton();
        insurerButton.setText(labels.getString("ELLIPSIS_BUTTON"));
        insurerButton.addMouseListener(new InsurersClickAdapter2(this));
        add(insurerButton, "wrap");

        this.locationLabel = new JLabel();
        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        add(locationLabel);

        this.locationText = new JTextField();
        locationText.setEditable(false);
        locationText.addMouseListener(new TripsClickAdapter2(this));
        add(locationText, "w 300!, h 24!");

        this.locationButton = new JButton();
        locationButton.setText(labels.getString("ELLIPSIS_BUTTON"));
        locationButton.addMouseListener(new TripsClickAdapter2(this));
        add(locationButton, "wrap");

        this.providerLabel = new JLabel();
        providerLabel.setText(labels.getString("PROVIDER_LABEL")+":");
        add(providerLabel);

        this.providerText = new JTextField();
        providerText.setEditable(false);
        providerText.addMouseListener(new UsersClickAdapter2(this));
        add(providerText, "w 300!, h 24!");

        this.providerButton = new JButton();
        providerButton.setText(labels.getString("ELLIPSIS_BUTTON"));
        providerButton.addMouseListener(new UsersClickAdapter2(this));
        add(providerButton, "wrap");

        this.valueLabel = new JLabel();
        valueLabel.setText(labels.getString("VALUE_LABEL"));
        add(valueLabel);

        this.valueText = new JTextField();
        valueText.setFont(GuiConstants.plainFont);
        valueText.setVisible(true);
        // valueText, phoneField and yesNoBox share the last row via "split 3". "hidemode 3" makes
        // hidden components take no space, so only the visible one occupies the row.
        add(valueText, "split 3, hidemode 3, spanx, height  24!");

        this.phoneField = new MaskedTextField();
        phoneField.setFont(GuiConstants.plainFont);
        // The input mask comes from OMSUtil for a null argument.
        phoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        phoneField.setVisible(false);
        add(phoneField, "hidemode 3, spanx, height  24!");

        this.yesNoBox = new JComboBox();
        yesNoBox.setFont(GuiConstants.plainFont);
        yesNoBox.setVisible(false);
        add(yesNoBox, "hidemode 3, spanx, height  24!");
    }

    /**
     * Adds one localized entry per element of OMSConstants.BOOLEANS, keyed "BOOLEAN_0",
     * "BOOLEAN_1" and so on, so a combo index maps to that position.
     */
    private void populateYesNoItems()
    {
        for (int i = 0; i < OMSConstants.BOOLEANS.length; i++)
        {
            yesNoBox.addItem(labels.getString("BOOLEAN_"+i));
        }
    }

    /**
     * Offers every HCFA field in sorted order and preselects the current one, if any. includeAll
     * is off because only one field can be picked.
     */
    final void selectFields()
    {
        List hcfaFields = settings10.getHCFAFields();
        Collections.sort(hcfaFields);

        List selectedHCFAFields = new ArrayList();
        if (hcfaFieldId != null)
        {
            HCFAField field = settings10.getHCFAField(hcfaFieldId);
            selectedHCFAFields.add(field);
        }

        openSelectionDialog(selectedHCFAFields, hcfaFields, false, false);
    }

    /**
     * Preselects every insurer when the ids are the single value 0 or their count equals the
     * number of public insurers; otherwise it looks each id up. For example, with 4 insurers, ids
     * [3, 8] preselect those two insurers, while ids [0] or any four ids preselect all four.
     */
    final void selectInsurers()
    {
        insurers = new ArrayList(settings10.getPublicInsurers().values());
        Collections.sort(insurers);

        List selectedInsurers = new ArrayList();
        boolean selectAll = false;

        // With null ids (a new override) nothing is preselected.
        if (publicInsurerIds != null)
        {
            // 0 is used to indicate all insurers selected
            if ((publicInsurerIds.size() == 1 && publicInsurerIds.get(0) == 0L) || (insurers.size() == publicInsurerIds.size()))
            {
                selectAll = true;
                selectedInsurers = insurers;
            }
            else
            {
                for (Long insurerId : publicInsurerIds)
                {
                    InsurerID insurerID = new InsurerID(insurerId, 1, "", true);

                    Insurer insurer = OMSUtil.getGlobalSettings().getPublicInsurers().get(insurerID);

                    selectedInsurers.add(insurer);
                }
            }

            Collections.sort(selectedInsurers);
        }

        openSelectionDialog(selectedInsurers, insurers, true, selectAll);
    }

    /**
     * Uses the same all-or-listed scheme as selectInsurers over the trip list, minus the trip the
     * settings return for id 2.
     */
    final void selectTrips()
    {
        trips = new ArrayList(settings10.getTrips());
        trips.remove(settings10.getTrip(2L));
        Collections.sort(trips);

        List selectedTrips = new ArrayList();
        boolean selectAll = false;

        if (tripIds != null)
        {
            // 0 is used to indicate all trips selected
            if ((tripIds.size() == 1 && tripIds.get(0) == 0L) || (trips.size() == tripIds.size()))
            {
                selectAll = true;
                selectedTrips = trips;
            }
            else
            {
                for (Long tripId : tripIds)
                {
                    Trip trip = settings10.getTrip(tripId);

                    selectedTrips.add(trip);
                }
            }

            Collections.sort(selectedTrips);
        }

        openSelectionDialog(selectedTrips, trips, true, selectAll);
    }

    /**
     * Candidates are the branch users that are both active and practitioners; the same
     * all-or-listed preselection rule applies.
     */
    final void selectUsers()
    {
        branchUsers = new ArrayList();

        for (User u : (Set<User>)(Set)settings10.getBranchUsers())
        {
            if (u.isActive() && u.isPractitioner())
            {
                branchUsers.add(u);
            }
        }

        Collections.sort(branchUsers);
        List selectedUsers = new ArrayList();
        boolean selectAll = false;

        if (userIds != null)
        {
            // 0 is used to indicate all users selected
            if ((userIds.size() == 1 && userIds.get(0) == 0L) || (branchUsers.size() == userIds.size()))
            {
                selectAll = true;
                selectedUsers = branchUsers;
            }
            else
            {
                for (Long userId : userIds)
                {
                    // Each user id is looked up under the current user's branch.
                    UserID uid = new UserID(OMSClient.getCurrentUser().getBranchId(), userId);
                    User user = settings10.getUser(uid);
                    selectedUsers.add(user);
                }
            }

            Collections.sort(selectedUsers);
        }

        openSelectionDialog(selectedUsers, branchUsers, true, selectAll);
    }

    /**
     * Both the title and the update branch after the dialog are chosen from the class of the first
     * element of allItems, so allItems must be non-empty. Anything that is not a field, trip or
     * user is treated as insurers.
     */
    private void openSelectionDialog(List selectedItems, List allItems, boolean includeAll, boolean selectAll)
    {
        String title = "";
        Object itemType = allItems.get(0);

        if (itemType instanceof HCFAField)
        {
            title = labels.getString("SELECT_HCFA_FIELD_DIALOG_TITLE");
        }
        else if (itemType instanceof Trip)
        {
            title = labels.getString("SELECT_LOCATION_DIALOG_TITLE");
        }
        else if (itemType instanceof User)
        {
            title = labels.getString("SELECT_USER_DIALOG_TITLE");
        }
        else
        {
            title = labels.getString("SELECT_INSURER_DIALOG_TITLE");
        }

        SelectionDialog dialog = new SelectionDialog(GUIUtil.getOMSParentFrame(), true, title,
                                                     selectedItems, allItems, true, false, true,
                                                     true, null, dialogSize, false);
        dialog.configureIncludeAll(includeAll, selectAll);
        dialog.addWindowListenerToBringDialogToFront();

        // An override names exactly one HCFA field, so at most one can be picked.
        if (itemType instanceof HCFAField)
        {
            dialog.setMaxSelection(1);
        }

        dialog.setVisible(true);

        // State is updated only when this check passes and the dialog returned a selection;
        // otherwise only validity is recomputed.
        if (!dialog.isConfirmed() && dialog.getSelectedItems() != null)
        {
            selectedItems = new ArrayList(dialog.getSelectedItems());

            // Switches the visible value component to suit the new field. revalidate is needed
            // because hidemode 3 changes the layout.
            if (itemType instanceof HCFAField)
            {
                HCFAField field = (HCFAField)selectedItems.get(0);
                hcfaFieldId = field.getItemId();
                fieldText.setText(field.toString());
                fieldText.setToolTipText(field.toString());
                fieldText.setCaretPosition(0);
                yesNoBox.setVisible(field.isYesNoCondition());
                valueText.setVisible(!field.isYesNoCondition() && !field.getFieldKey().endsWith("_tel"));
                phoneField.setVisible(!field.isYesNoCondition() && field.getFieldKey().endsWith("_tel"));
                revalidate();
            }
            else if (itemType instanceof Trip)
            {
                List trips = new ArrayList(selectedItems);
                List<Long> newTripIds = new ArrayList();

                for (Trip trip : (List<Trip>)trips)
                {
                    newTripIds.add(trip.getItemId());
                }

                tripIds = newTripIds;
                // The override gets a set copy so that getTripNames below reflects the new choice.
                fieldOverride.setTripIds(new HashSet<>(tripIds));

                // The tooltip uses HTML only when the choice is neither the 0 marker nor every
                // candidate trip.
                boolean displayAll = (!tripIds.contains(0L) && this.trips.size() != tripIds.size()); // 0 indicates all trips

                locationText.setText(fieldOverride.getTripNames(true));
                locationText.setToolTipText(displayAll
                                            ? OMSUtil.convertToHtml(fieldOverride.getTripNames(false))
                                            : fieldOverride.getTripNames(false));
                locationText.setCaretPosition(0);
            }
            else if (itemType instanceof User)
            {
                List users = new ArrayList(selectedItems);
                List<Long> newUserIds = new ArrayList();

                for (User user : (List<User>)users)
                {
                    newUserIds.add(user.getUserId());
                }

                userIds = newUserIds;
                fieldOverride.setUserIds(new HashSet<>(userIds));

                boolean displayAll = (!userIds.contains(0L) && branchUsers.size() != userIds.size()); // 0 indicates all users

                providerText.setText(fieldOverride.getUserNames(true));
                providerText.setToolTipText(displayAll
                                            ? OMSUtil.convertToHtml(fieldOverride.getUserNames(false))
                                            : fieldOverride.getUserNames(false));
                providerText.setCaretPosition(0);
            }
            else if (itemType instanceof Insurer)
            {
                List insurers = new ArrayList(selectedItems);
                List<Long> newInsurerIds = new ArrayList();

                for (Insurer insurer : (List<Insurer>)insurers)
                {
                    newInsurerIds.add(insurer.getItemId());
                }

                publicInsurerIds = newInsurerIds;
                fieldOverride.setPublicInsurerIds(new HashSet<>(publicInsurerIds));

                boolean displayAll = (!publicInsurerIds.contains(0L) && this.insurers.size() != publicInsurerIds.size()); // 0 indicates all insurers

                insurerText.setText(fieldOverride.getPublicInsurerNames(true));
                insurerText.setToolTipText(displayAll
                                           ? OMSUtil.convertToHtml(fieldOverride.getPublicInsurerNames(false))
                                           : fieldOverride.getPublicInsurerNames(false));
                insurerText.setCaretPosition(0);
            }
        }

        // Visibility changes and id list updates fire no document events, so validity is
        // recomputed here.
        markEdited();
    }

    @Override
    public void markEdited()
    {
        // Submission needs a field, insurers, locations and providers shown. It also needs a value
        // in whichever value component is visible: non-blank text, any combo selection, or a
        // telephone number that OMSUtil accepts.
        boolean canSubmit = ((fieldText.getText().trim().length() > 0) &&
                             (insurerText.getText().trim().length() > 0) &&
                             (locationText.getText().trim().length() > 0) &&
                             (providerText.getText().trim().length() > 0) &&
                             ((valueText.isVisible() && valueText.getText().trim().length() > 0) ||
                              (yesNoBox.isVisible() && yesNoBox.getSelectedIndex() >= 0) ||
                              (phoneField.isVisible() &&
                               OMSUtil.isValidTelephoneNumber(phoneField.getText(), null, false))));

        setValid(canSubmit);
    }

    // getters ---------------------------------------------------------------

    public long getHcfaFieldId()
    {
        // Unboxes the stored id, so a field must have been set before calling.
        return hcfaFieldId;
    }

    public Set<Long> getPublicInsurerIds()
    {
        // Returns a copy as a set, which drops duplicates. The list must already be set, by an
        // existing override or a selection.
        return new HashSet<>(publicInsurerIds);
    }

    public Set<Long> getTripIds()
    {
        return new HashSet<>(tripIds);
    }

    public Set<Long> getUserIds()
    {
        return new HashSet<>(userIds);
    }

    public String getFieldValue()
    {
        // Reads from whichever component is visible: the trimmed text, or the phone number
        // normalized by OMSUtil per the client's digits-only setting. Otherwise it returns the
        // combo index as a string, which the constructor parses back.
        return valueText.isVisible() ? valueText.getText().trim() :
               (phoneField.isVisible()
                ? OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), phoneField.getText().trim())
                : String.valueOf(yesNoBox.getSelectedIndex()));
    }
}
