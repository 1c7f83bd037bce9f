/*
 * Backs a three-column table (description, operator, value) for the parameters of one
 * CompositeQuery. Subclasses fill the parameters array in refresh, which runs on each property
 * change of the query, because the constructor registers the model as its listener. Edits to the
 * operator and value columns are written straight into the AttributeOrParameter objects, and each
 * edit or value dialog ends with query.notifyObservers. showValueDialog chooses its option list by
 * the value cell's type code, preselects the parameter's current values and opens a selection
 * dialog, while operators 6 and 7 lock the value cell and operator 4 doubles the format mask.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.Operator;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.audiology.ICDCodeSelectionDialog;
import com.norvaza.oms.gui.common.ActiveStateListRenderer;
import com.norvaza.oms.gui.common.CellDataTypes;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Abstract base class for table models to perform operations on <code>CompositeQuery</code> entities
 *
 */
public abstract class CompositeQueryTableModel
        extends CellDataTypes implements PropertyChangeListener {
    /**
     * Column for description
     */
    public static final int DESCRIPTION_COLUMN = 0;

    /**
     * Column for operator
     */
    public static final int OPERATOR_COLUMN = 1;

    /**
     * Column for value
     */
    public static final int VALUE_COLUMN = 2;

    /**
     * Widths for the description, operator and value columns in that order; getColumnWidths
     * returns this shared static array itself, not a copy.
     */
    protected static int[] COLUMN_WIDTHS = {300, 150, 300};
    /**
     * Column headers of the table
     */
    protected Vector columnNames;

    /**
     * The composite query that this model is to display
     */
    protected CompositeQuery query;

    /**
     * The composite query parameters
     */
    protected Object[] parameters;

    /**
     * Valid characters for value entry
     */
    protected String validChars;


    /**
     * Reference to current bundle
     */
    protected ResourceBundle bundle;

    /**
     * Reference to global settings
     */
    protected GlobalSettings settings;

    /**
     * Constructor method
     */
    public CompositeQueryTableModel(ResourceBundle resourceBundle,
                                    CompositeQuery compositeQuery) {
        // The query must be non-null, since the listener is registered on it below, and the bundle
        // must hold every key read here or getString throws MissingResourceException.
        query = compositeQuery;
        bundle = resourceBundle;
        validChars = bundle.getString("MARKETING_PARAMETER_VALUE_VALID_CHARS");
        settings = OMSClient.getGlobalSettings();

        /* initialize column headers */
        columnNames = new java.util.Vector();
        columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("OPERATOR_COLUMN_LABEL"));
        columnNames.add(bundle.getString("VALUE_COLUMN_LABEL"));

        // Starts with no data rows; rows come from parameters through getRowCount and getValueAt.
        setDataVector((Object[][]) null, columnNames.toArray());
        // This constructor never calls refresh, so parameters stays null and the table shows zero
        // rows until the query fires a property change or a subclass fills it.
        query.addPropertyChangeListener(this);

    }

    /**
     * Returns the row count
     */
    public int getRowCount() {
        return (parameters != null ? parameters.length : 0);
    }

    protected abstract void refresh();

    /**
     * Returns the parameter at the given row
     *
     * @param row int The row
     * @return AttributeOrParameter
     */
    public AttributeOrParameter getParameter(int row) {
        // Returns null while parameters is unset; a row outside the array throws
        // ArrayIndexOutOfBoundsException.
        AttributeOrParameter parameterDTO = null;

        if (parameters != null) {
            parameterDTO = (AttributeOrParameter) parameters[row];
        }

        return parameterDTO;
    }

    /**
     * Returns the attribute or parameter at the given index
     *
     * @param index int The index
     * @return Object The attribute or parameter
     */
    public Object getItemAt(int index) {
        return getParameter(index);
    }

    /**
     * Returns the value at the given cell
     *
     * @param row    int The row
     * @param column int The column
     * @return Object
     */
    public Object getValueAt(int row, int column) {
        Object returnValue = null;

        if (parameters != null) {
            AttributeOrParameter parameter = (AttributeOrParameter) parameters[row];

            switch (column) {
                case DESCRIPTION_COLUMN:
                    // The description cell holds the parameter's template object, not a string.
                    returnValue = parameter.getTemplate();
                    break;
                case OPERATOR_COLUMN:
                    if (parameter.getSelectedOperatorId() != null) {
                        // A template with the date mask ####-##-## reads the date label set: with
                        // operator id 3 the key is SQL_OPERATOR_DATE_3, otherwise SQL_OPERATOR_3;
                        // an id without a bundle key throws MissingResourceException.
                        if (parameter.getTemplate().getFormatMask() != null &&
                                parameter.getTemplate().getFormatMask().equals("####-##-##")) {
                            returnValue = bundle.getString("SQL_OPERATOR_DATE_" +
                                                           parameter.getSelectedOperatorId().toString());
                        } else {
                            returnValue = bundle.getString("SQL_OPERATOR_" +
                                                           parameter.getSelectedOperatorId().toString());
                        }
                        break;
                    }
                    /* no operator selected: fall through to the display value */
                case VALUE_COLUMN:
                    returnValue = parameter.getDisplayValue();
                    // Because the operator case falls into this one when no operator is selected,
                    // such a row shows the display value in both the operator and value cells.
                    break;
            }
        }

        return returnValue;
    }

    /**
     * Set the value at a grid cell
     *
     * @param value Object The value to be set
     * @param row   int The row
     * @param col the column in question
     */
    public void setValueAt(Object value, int row, int col) {
        switch (col) {
            case OPERATOR_COLUMN:
                // The value must be an Operator here; the old id is read before it is replaced, so
                // a change in either direction can be detected.
                AttributeOrParameter parameter = getParameter(row);

                /* switching to or from operators 6 and 7 clears the value */
                if ((((Operator) value).getOperatorId() == 6) ||
                        (parameter.getSelectedOperatorId().intValue() == 6) ||
                        (((Operator) value).getOperatorId() == 7) ||
                        (parameter.getSelectedOperatorId().intValue() == 7)) {
                    // For example, going from operator 2 to 6 or from 6 to 2 clears the value,
                    // while going from 2 to 3 keeps it.
                    parameter.setValue(null);
                }

                parameter.setSelectedOperatorId(new Integer(((Operator) value).getOperatorId()));
                break;

            case VALUE_COLUMN:
                // The value is stored as given, with no check against the template's mask or
                // length.
                getParameter(row).setValue(value);
                break;
        }

        // Runs for every column, including a description edit that changes nothing.
        query.notifyObservers();
    }

    /**
     * Disables or enables a cell based on the column and value
     *
     * @param row int The row
     * @param col the column in question
     *
     * @return boolean true if the cell should be enabled, false otherwise
     */
    public boolean isCellEditable(int row, int col) {
        // The selected operator id must be set, since it is unboxed to an int.
        int operatorId = getParameter(row).getSelectedOperatorId();

        // Operator cells are always editable, value cells only while the operator is neither 6 nor
        // 7, and description cells never; showValueDialog applies the same 6 and 7 rule.
        return ((col == OPERATOR_COLUMN) ||
                ((col == VALUE_COLUMN) &&
                 (operatorId != 6) &&
                 (operatorId != 7)));
    }

    /**
     * Returns the trips from the global settings
     *
     * @return Set
     */
    public Set getTrips() {
        // Trip options for type 117 in showValueDialog come through this public method rather than
        // straight from the settings, so a subclass can override it.
        return settings.getTrips();
    }

    /**
     * Display the editing dialog
     *
     * @param row  int The row
     * @param column int The column
     */
    public void showValueDialog(int row, int column) {
        // Only value cells open a dialog, and operators 6 and 7 suppress it, matching
        // isCellEditable.
        if (column == VALUE_COLUMN) {
            int operatorId = getParameter(row).getSelectedOperatorId();

            if ((operatorId == 6) ||
                    (operatorId == 7)) {
                /* do nothing */
            } else {
                // Each branch below assigns dialog, so it is always set before use.
                OMSDialog dialog;
                Collection dataElements = null;
                Collection selectedItems = null;

                // Each type code selects the option list for the dialog; a code with no case
                // leaves dataElements null.
                switch (getCellDataType(row, column)) {
                    case 109:
                        dataElements = settings.getClientGroups();
                        break;

                    case 110:
                        dataElements = settings.getPublicInsurers().values();
                        break;

                    case 111:
                        dataElements = settings.getManufacturers();
                        break;

                    case 112:
                        dataElements = settings.getHearingAidModels();
                        break;

                    case 113:
                        dataElements = settings.getHearingAidStyles();
                        break;

                    case 114:
                        dataElements = settings.getHearingAidTechnologies();
                        break;

                    case 115:
                        dataElements = settings.getReferrerTypes();
                        break;

                    case 116:
                        dataElements = settings.getBranches();
                        break;

                    case 117:
                        dataElements = getTrips();
                        break;

                    case 118:
                        dataElements = settings.getAllProvinces(true);
                        break;

                    case 119:
                        dataElements = settings.getPrivateInsurers().values();
                        break;

                    case 120:
                        dataElements = settings.getClientJournalEntryTypes();
                        break;

                    case 121:
                        dataElements = settings.getSchedulingEventTypes();
                        break;

                    case 122:
                        dataElements = getPractitioners();
                        break;

                    case 123:
                        dataElements = settings.getHearingLossSeverities();
                        break;

                    case 124:
                        dataElements = settings.getHearingLossTypes();
                        break;

                    case 125:
                        dataElements = settings.getAudiogramShapes();
                        break;

                    case 126:
                        // This case requires the settings object to be a GlobalSettings_US, or the
                        // cast throws ClassCastException.
                        dataElements = ((GlobalSettings_US) settings).getIcdCodes();
                        break;

                    case 127:
                        dataElements = settings.getClientTypeGroupings();
                        break;

                    // referral sources, with some referrer types filtered out
                    case 128:
                        dataElements = getReferralSourceOptions();
                        break;

                    case 129:
                        dataElements = getRecallTypeOptions();
                        break;

                    case 130:
                        dataElements = settings.getLanguages(bundle);
                        break;

                    case 131:

                        dataElements = settings.getRepairTypes();
                        break;

                    case 132:
                        dataElements = settings.getServicePlans(false);
                        break;

                    case 133:
                        dataElements = settings.getBranchUsers();
                        break;

                    case 135:
                        // Convert array to list for dialog
                        List clientTypes = new ArrayList();
                        // Only the length of CLIENT_STATES is used: each index becomes the item id
                        // and labels itself from bundle key CLIENT_STATE_ plus that index, e.g.
                        // CLIENT_STATE_0 for index 0.
                        for (int i = 0; i < OMSConstants.CLIENT_STATES.length; i++) {
                            clientTypes.add(new GenericItem(i, bundle.getString("CLIENT_STATE_" + i), true));
                        }
                        dataElements = clientTypes;
                        break;

                    case 136:
                        dataElements = getUserOptions();
                        break;

                    case 137:
                        dataElements = getRecallStatusOptions();
                        break;

                    case 138:
                        List<Insurer_US> tpaInsurerList = new ArrayList<Insurer_US>();
                        // The double cast lets the untyped insurer values be treated as
                        // Insurer_US; each must really be one, or the loop throws
                        // ClassCastException.
                        tpaInsurerList.addAll((Collection<Insurer_US>) (Collection) settings.getPublicInsurers().values());
                        List<Insurer_US> filteredInsurers = new ArrayList<Insurer_US>();
                        for (Insurer_US tpa : tpaInsurerList) {
                            if (tpa.isThirdPartyAdministratorThirdPartyPayer()) {
                                filteredInsurers.add(tpa);
                            }
                        }

                        // Only third-party administrator payers are kept, and the HashSet drops
                        // their order.
                        dataElements = new HashSet<Insurer_US>(filteredInsurers);
                        break;
                }

                AttributeOrParameter parameter = getParameter(row);
                // The preselection is a new list filled from the parameter's value when that is a
                // Collection, else from its collection value, else left empty, so the dialog never
                // gets null here.
                selectedItems = new ArrayList<Object>();
                selectedItems.addAll(parameter.getValue() instanceof Collection ?
                                    (Collection<Object>) parameter.getValue() :
                                    (parameter.getCollectionValue() != null ?
                                     parameter.getCollectionValue() :
                                     new ArrayList<Object>()));
                boolean forDisplay = true;

                // Types 128, 129, 136 and 137 pass forDisplay as false; all other types pass true.
                if (getCellDataType(row, column) == 128 ||
                        getCellDataType(row, column) == 129 ||
                        getCellDataType(row, column) == 136 ||
                        getCellDataType(row, column) == 137) {
                    forDisplay = false;
                }

                // Type 126 gets the ICD code dialog, types 129, 136 and 137 get a renderer that
                // shows active state, and every other type gets the plain selection dialog.
                if (getCellDataType(row, column) == 126) {
                    dialog = new ICDCodeSelectionDialog(GUIUtil.getOMSParentFrame(), true,
                                                        bundle.getString("SELECT_VALUES_DIALOG_TITLE"), selectedItems,
                                                        dataElements,
                                                        parameter, forDisplay);
                } else if (getCellDataType(row, column) == 129 ||
                           getCellDataType(row, column) == 136 ||
                           getCellDataType(row, column) == 137) {
                    dialog = new AttributeOrParameterSelectionDialog(GUIUtil.getOMSParentFrame(),
                                                                     bundle.getString("SELECT_VALUES_DIALOG_TITLE"),
                                                                     selectedItems, dataElements,
                                                                     parameter, forDisplay,
                                                                     new ActiveStateListRenderer());
                } else {
                    dialog = new AttributeOrParameterSelectionDialog(GUIUtil.getOMSParentFrame(),
                                                                     bundle.getString("SELECT_VALUES_DIALOG_TITLE"),
                                                                     selectedItems, dataElements,
                                                                     parameter, forDisplay);
                }

                // Observers are notified right after setVisible, with no check of what the dialog
                // changed.
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
                /* notify our table listeners */
                query.notifyObservers();
            }
        }
    }

    /**
     * Returns the data type at the given cell
     *
     * @param row    int The row
     * @param column int The column
     * @return int The data type
     */
    public int getCellDataType(int row, int column) {
        // Operator cells report 100, while description and value cells both report the template's
        // own type code, which is what drives showValueDialog.
        int cellDataType = 0;  /* default */
        AttributeOrParameter parameter = getParameter(row);

        if (column == OPERATOR_COLUMN) {
            cellDataType = 100;
        } else {
            cellDataType = parameter.getTemplate().getType();
        }

        return cellDataType;
    }

    /**
     * Returns a reference to the column widths
     *
     * @return int[]
     */
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    /**
     * React to query change events
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Every property change from the query, whatever its name, triggers a full refresh.
        refresh();
    }

    /**
     * Returns a list of the valid characters that can be used in editing a given cell
     *
     * @param row    int The row
     * @param column int The column
     * @return String
     */
    public String getValidChars(int row, int column) {
        // Ignores the column; the characters come from the row's template.
        return getParameter(row).getTemplate().getExtraChars();
    }

    /**
     * Returns the format mask for a given cell
     *
     * @param row    int The row
     * @param column int The column
     * @return String
     */
    public String getFormatMask(int row, int column) {
        String formatMask = null;
        AttributeOrParameter parameter = getParameter(row);
        formatMask = parameter.getTemplate().getFormatMask();

        /* dual mask (used for ranges) */
        if (parameter.getSelectedOperatorId().intValue() == 4) {
            // For example, a mask of ####-##-## becomes ####-##-## 'AND ####-##-## when operator 4
            // is selected; any other operator keeps the single mask.
            formatMask = formatMask + " 'AND " + formatMask;
        }

        return formatMask;
    }

    /**
     * Returns the maximum length of data allowed
     *
     * @param row    int The row
     * @param column int The column
     * @return int
     */
    public int getDataLength(int row, int column) {
        // Ignores the column and returns the template's maximum length.
        return (getParameter(row).getTemplate().getMaxLength());
    }

    /**
     * Returns an array of valid operators
     *
     * @param row    int The row
     * @param column int The column
     * @return int[]
     */
    public int[] getValidSQLOperators(int row, int column) {
        int[] operators = null;

        if (column == OPERATOR_COLUMN) {
            // Only the operator column has a list of valid operators; other columns get null.
            operators = getParameter(row).getTemplate().getOperators();
        }

        return operators;
    }

    /**
     * Keeps branch users that are both active and practitioners, sorted by their natural order; a
     * null user set gives an empty list.
     */
    public Collection getPractitioners() {
        List<User> practitionerList = new LinkedList<User>();

        if (settings.getBranchUsers() != null) {
            for (User user : (Set<User>) (Set) settings.getBranchUsers()) {
                if (user.isActive() && user.isPractitioner()) {
                    practitionerList.add(user);
                }
            }
        }

        Collections.sort(practitionerList);

        return practitionerList;
    }


    public Collection getReferralSourceOptions() {
        List<ReferralSource> referralSourcesList = new ArrayList<ReferralSource>();
        List<ReferrerType> types = settings.getReferrerTypes();
        for (ReferrerType type : types) {
            // Types 7, 3 and 10 are left out of this first group; 3 and 10 come back below from
            // their own sources, while 7 never appears.
            if (type.getTypeId() != 7L && type.getTypeId() != 3L && (type.getTypeId() != 10L)) {
                List<ReferralSource> sources = settings.getReferralSourcesByType(type.getTypeId());
                for (ReferralSource refsrc : sources) {
                    // Each label joins the type name and source name with ' - ', e.g. type A and
                    // source B give A - B, and the entry keeps the source's active and
                    // online-booking flags.
                    String name = type.getTypeName() + " - " + refsrc.getSourceName();
                    referralSourcesList.add(new ReferralSource(type.getTypeId(), refsrc.getSourceId(), name, refsrc.isActive(), refsrc.isOnlineBookingEnabled()));
                }
            }
        }
        // Each group is sorted on its own before it is appended, so the order is ordinary sources,
        // then campaigns, then physicians.
        Collections.sort(referralSourcesList);
        List<ReferralSource> marketingCampaignSourceList = new ArrayList<ReferralSource>();
        // The campaign and physician groups take their type names from the referrer types with ids
        // 10 and 3.
        ReferrerType campaignType = settings.getReferrerType(10L);
        Collection<MarketingCampaignDto> campaigns = settings.getMarketingCampaigns();
        for (MarketingCampaignDto campaign : campaigns) {
            // Only campaigns already sent are offered, labelled under the type 10 name and keyed
            // by the campaign's item id.
            if (campaign.isSent()) {
                String name = campaignType.getTypeName() + " - " + campaign.getDescription();
                marketingCampaignSourceList.add(new ReferralSource(campaignType.getTypeId(), campaign.getItemId(), name, campaign.isActive(), campaign.isOnlineBookingEnabled()));
            }
        }
        Collections.sort(marketingCampaignSourceList);
        referralSourcesList.addAll(marketingCampaignSourceList);

        List<ReferralSource> marketingPhysicianSourceList = new ArrayList<ReferralSource>();
        ReferrerType physicianType = settings.getReferrerType(3L);
        Collection<Physician> physicians = settings.getPhysicians();
        // Every physician is added whatever its active state, and that state is carried into the
        // entry instead.
        for (Physician phy : physicians) {
            String name = physicianType.getTypeName() + " - " + phy.getDescription();
            marketingPhysicianSourceList.add(new ReferralSource(physicianType.getTypeId(), phy.getItemId(), name, phy.isActive(), phy.isOnlineBookingEnabled()));
        }
        Collections.sort(marketingPhysicianSourceList);
        referralSourcesList.addAll(marketingPhysicianSourceList);
        return referralSourcesList;
    }

    /**
     * Get list of users (inactive last)
     * @return list of users
     */
    public Collection getUserOptions() {
        List<User> userList = new LinkedList<User>();

        if (settings.getBranchUsers() != null) {
            for (User user : (Set<User>) (Set) settings.getBranchUsers()) {
                // Users holding role id 5 are left out of both passes; active users come first and
                // inactive ones are appended after, each pass sorted separately.
                if (user.isActive() &&
                        !user.getRoleIds().contains(5)) {
                    userList.add(user);
                }
            }
            Collections.sort(userList);
            List<User> inactiveUsers = new LinkedList<User>();
            for (User user : (Set<User>) (Set) settings.getBranchUsers()) {
                if (!user.isActive() &&
                        !user.getRoleIds().contains(5)) {
                    inactiveUsers.add(user);
                }
            }
            Collections.sort(inactiveUsers);
            userList.addAll(inactiveUsers);
        }

        // add a <none> option at the top
        User nullUser = new User();
        // The id -1 marks the placeholder, which goes in at index 0 after sorting so it stays
        // first, and is the only entry when there are no branch users.
        nullUser.setUserId(-1L);
        nullUser.setLastname("<" + bundle.getString("NONE_LABEL") + ">");
        nullUser.setActive(true);
        nullUser.setUsername("");
        userList.add(0, nullUser);

        return userList;
    }

    /**
     * Get list of recall types (inactive last)
     *
     * @return list of recall types
     */
    public Collection getRecallTypeOptions() {
        List<RecallType> recallTypeList = new LinkedList<RecallType>();

        // The recall types list is walked twice, once for active and once for inactive entries.
        List<RecallType> recallTypes = settings.getRecallTypes();
        for (RecallType recallType : recallTypes) {
            if (recallType.isActive()) {
                recallTypeList.add(recallType);
            }
        }

        // automatic recall types are sorted together with the active ones
        recallTypeList.addAll(settings.getAutomaticRecallTypes());
        Collections.sort(recallTypeList);

        List<RecallType> inactiveRecalls = new LinkedList<RecallType>();
        for (RecallType recallType : recallTypes) {
            if (!recallType.isActive()) {
                inactiveRecalls.add(recallType);
            }
        }
        Collections.sort(inactiveRecalls);
        recallTypeList.addAll(inactiveRecalls);

        return recallTypeList;
    }

    /**
     * Get list of recall statuses (inactive last)
     *
     * @return list of recall statuses
     */
    public Collection getRecallStatusOptions() {
        List<RecallStatus> recallStatusList = new LinkedList<RecallStatus>();

        if (settings.getRecallStatuses() != null) {
            for (RecallStatus recallStatus : (List<RecallStatus>) (List) settings.getRecallStatuses()) {
                if (recallStatus.isActive()) {
                    recallStatusList.add(recallStatus);
                }
            }
            // Active statuses are sorted first and inactive ones sorted and appended, all inside
            // the null check.
            Collections.sort(recallStatusList);
            List<RecallStatus> inactiveStatuses = new LinkedList<RecallStatus>();
            for (RecallStatus recallStatus : (List<RecallStatus>) (List) settings.getRecallStatuses()) {
                if (!recallStatus.isActive()) {
                    inactiveStatuses.add(recallStatus);
                }
            }
            Collections.sort(inactiveStatuses);
            recallStatusList.addAll(inactiveStatuses);
        }

        // add a <none> option at the top
        RecallStatus nullRS = new RecallStatus(-1L, "<" + bundle.getString("NONE_LABEL") + ">", true, false);
        // The placeholder, with id -1 and marked active, goes in at index 0 after sorting; with no
        // recall statuses the list holds only it.
        recallStatusList.add(0, nullRS);

        return recallStatusList;
    }



}
