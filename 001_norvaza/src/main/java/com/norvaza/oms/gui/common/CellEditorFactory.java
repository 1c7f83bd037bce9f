package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.MarketingConfig;
import com.norvaza.oms.common.marketing.Operator;
import com.norvaza.oms.common.marketing.QueryParameterTemplate;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.marketing.CompositeQueryTableModel;
import com.norvaza.oms.gui.common.editors.IntegerCellEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Class providing a generic method to get the editor used to modify the provided cell
 * 
 */
public class CellEditorFactory extends RemovableRowTable
{
    /* The array of SQL operators */
    protected static Operator[] sqlOperators;

    /* The array of SQL date operators */
    protected static Operator[] sqlDateOperators;

    /* The digits-only message label */
    protected static String digitsOnlyMessage;

    /* The global settings object */
    protected static GlobalSettings settings;

    /* The marketing configuration object */
    protected static MarketingConfig marketingConfig;

    /* The array of yes/no options */
    protected static Object[] yesNoOptions;

    /* The 'None' option label */
    protected static String noneLabel;

    /* Initialize static attributes */
    static
    {
        // Load the labels bundle
        ResourceBundle bundle = OMSClient.loadLabels();

        // Load the digits-only message
        digitsOnlyMessage = bundle.getString("DIGITS_ONLY");

        // Create the array of sql conditional operators
        sqlOperators = new Operator[OMSConstants.SQL_OPERATORS.length];

        // Create the array of sql conditional operators for date attributes
        sqlDateOperators = new Operator[OMSConstants.SQL_OPERATORS_DATE.length];

        // Populate the list of sql conditional operators
        for (int operatorCtr = 0; operatorCtr < OMSConstants.SQL_OPERATORS.length; operatorCtr++)
        {
            // Each index needs a bundle key SQL_OPERATOR_<index>, for example SQL_OPERATOR_0 up to
            // SQL_OPERATOR_(n-1). A missing key makes getString throw MissingResourceException and
            // the class fails to initialize.
            sqlOperators[operatorCtr] =
                    new Operator(OMSConstants.SQL_OPERATORS[operatorCtr],
                            bundle.getString("SQL_OPERATOR_" + operatorCtr));
        }

        // Populate the list of sql conditional date operators
        for (int operatorCtr = 0; operatorCtr < OMSConstants.SQL_OPERATORS_DATE.length; operatorCtr++)
        {
            // This is the same rule as above, using keys SQL_OPERATOR_DATE_<index> for every entry
            // of SQL_OPERATORS_DATE.
            sqlDateOperators[operatorCtr] =
                    new Operator(OMSConstants.SQL_OPERATORS_DATE[operatorCtr],
                            bundle.getString("SQL_OPERATOR_DATE_" + operatorCtr));
        }

        // Get the global settings
        settings = OMSClient.getGlobalSettings();

        // Get the marketing configuration
        marketingConfig = OMSClient.getMarketingConfig();

        // Populate the yes no options array and sort it
        yesNoOptions = new Object[]
        {
                "no", "yes"
        };
        // The combo shows the options in natural String order, which puts "no" before "yes".
        Arrays.sort(yesNoOptions);

        // Set the none option
        noneLabel = bundle.getString("NONE_LABEL");
    }

    /**
     * Constructor
     */
    public CellEditorFactory()
    {
        // Add a mouse listener to bring up the appropriate data editing dialog
        addMouseListener(new TableDoubleClickListener(this));
    }

    /**
     * Gets the list of attribute templates to be used in creating the combo editor
     * 
     * @return the list of attribute templates
     */
    @SuppressWarnings("unchecked")
    protected List getAttributeTemplates()
    {
        // The whole list is returned here. RestrictedCellEditorFactory overrides this to drop trip
        // attributes for users who are not super users.
        return marketingConfig.getAttributeTemplates();
    }

    /**
     * Gets the set of trips the current user is allowed to edit
     * 
     * @return the set of trips
     */
    protected Set getTrips()
    {
        // The whole set is returned here. RestrictedCellEditorFactory overrides this so users who
        // are not super users only see trips of their monitored locations.
        return settings.getTrips();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.RemovableRowTable#createEditor(com.norvaza.oms.gui.common.TypedTableModel,
     * int, int)
     */
    @Override
    @SuppressWarnings("unchecked")
    protected TableCellEditor createEditor(TypedTableModel tableModel, int selectedRow, int selectedColumn)
    {
        // Declare and initialize a default table cell editor
        TableCellEditor cellEditor = null;

        // Get the field type
        int type = tableModel.getCellDataType(selectedRow, selectedColumn);

        // Determine the maximum number of characters allowed for text input fields
        final int maxChars = tableModel.getDataLength(selectedRow, selectedColumn);

        // Get the field data column acceptance template
        tableModel.getValidChars(selectedRow, selectedColumn);

        // Keep a reference to the field mask
        String mask = tableModel.getFormatMask(selectedRow, selectedColumn);

        // The current locale settings
        ResourceBundle bundle = OMSClient.loadLabels();

        // Each of these cases may return with the appropriate cell editor for the type of data
        // expected in the cell
        switch (type)
        {
            // Default is to create a normal cell editor
            default:

                // Use default cell editor
                cellEditor = super.createEditor(tableModel, selectedRow, selectedColumn);

                // Control cell editor
                break;

            // SQL Operator combo cell editor
            case CellDataTypes.typeSqlOperator:

                // Create the selection combo box
                JComboBox<Object> operatorEditor = new JComboBox<Object>();

                // Get the set of operators valid for the current attribute type
                int[] operators = tableModel.getValidSQLOperators(selectedRow, selectedColumn);

                // Populate the combo box with the options determined above
                for (int operatorCtr = 0; operatorCtr < operators.length; operatorCtr++)
                {
                    // Determine whether the operators should be the date or string sql operators
                    if (mask != null && mask.matches("####-##-##(.*)"))
                    {
                        // Each value from getValidSQLOperators is an index into sqlDateOperators
                        // when the mask starts with the "####-##-##" date pattern. It must be in
                        // range or addItem is never reached, because
                        // ArrayIndexOutOfBoundsException is thrown first.
                        operatorEditor.addItem(sqlDateOperators[operators[operatorCtr]]);
                    }
                    else
                    {
                        // Without a date mask, including a null mask, the same indexes select from
                        // sqlOperators, so they must fit that array's length.
                        operatorEditor.addItem(sqlOperators[operators[operatorCtr]]);
                    }
                }

                // Use combo editor
                cellEditor = new DefaultCellEditor(operatorEditor);

                // Sql operator combo cell editor
                break;

            // Query attribute combo cell editor
            case CellDataTypes.typeAttributeTemplate:

                // Get the list of attribute templates from the data access object
                List queryAttributeTemplates = getAttributeTemplates();
                // This sorts in place whatever list getAttributeTemplates returns. The elements
                // must be mutually Comparable or a ClassCastException is thrown.
                Collections.sort(queryAttributeTemplates);

                // Use combo editor populated with the list of query attribute templates
                cellEditor = new DefaultCellEditor(new JComboBox(queryAttributeTemplates.toArray()));

                // Query attribute template combo cell editor
                break;

            // Sub query template combo cell editor
            case CellDataTypes.typeSubQueryTemplate:

                // Get the list of sub query templates from the data access object
                List subQueryTemplates = marketingConfig.getSubQueryTemplates();
                // This also sorts the list returned by marketingConfig in place.
                Collections.sort(subQueryTemplates);

                // Use combo editor populated with the list of subquery templates
                cellEditor = new DefaultCellEditor(new JComboBox(subQueryTemplates.toArray()));

                // Sub query template combo cell editor
                break;

            // Client group combo cell editor
            case CellDataTypes.typeClientGroup:

                // Get the list of client groups form the data access object and sort it
                Object[] clientGroupArray = settings.getClientGroups().toArray();
                // Arrays.sort on Object[] needs Comparable, non-null elements. Every combo built
                // from a sorted array lists items in their compareTo order, not source order.
                Arrays.sort(clientGroupArray);

                // Use combo editor populated with the list of client group names
                cellEditor = new DefaultCellEditor(new JComboBox(clientGroupArray));

                // Client group combo cell editor
                break;

            // Public insurer combo cell editor
            case CellDataTypes.typePublicInsurer:

                // Get the list of insurers form the data access object and sort it
                Object[] insurerNames = settings.getPublicInsurers().values().toArray();
                // Only the map values are shown, so the map keys are not part of the combo items.
                Arrays.sort(insurerNames);

                // Use combo editor populated with the list of insurer names
                cellEditor = new DefaultCellEditor(new JComboBox(insurerNames));

                // Public insurer combo cell editor
                break;

            // Manufacturer combo cell editor
            case CellDataTypes.typeManufacturer:

                // Get the array of manufacturers
                Object[] makeArray = settings.getManufacturers().toArray();
                Arrays.sort(makeArray);

                // Use combo editor populated with the list of manufacturers
                cellEditor = new DefaultCellEditor(new JComboBox(makeArray));

                // Manufacturer combo cell editor
                break;

            // Hearing aid model combo cell editor
            case CellDataTypes.typeHearingAidModel:

                // Get the array of hearing aid models
                Object[] modelArray = settings.getHearingAidModels().toArray();
                Arrays.sort(modelArray);

                // Use combo editor populated with the list of hearing aid models
                cellEditor = new DefaultCellEditor(new JComboBox(modelArray));

                // Hearing aid model combo cell editor
                break;

            // Hearing aid style combo cell editor
            case CellDataTypes.typeHearingAidStyle:

                // Get the array of hearing aid styles
                Object[] styleArray = settings.getHearingAidStyles().toArray();
                Arrays.sort(styleArray);

                // Use combo editor populated with the list of hearing aid styles
                cellEditor = new DefaultCellEditor(new JComboBox(styleArray));

                // Hearing aid style combo cell editor
                break;

            // Hearing aid technology combo cell editor
            case CellDataTypes.typeHearingAidTechnology:

                // Get the array of hearing aid technologies
                Object[] technologyArray = settings.getHearingAidTechnologies().toArray();
                Arrays.sort(technologyArray);

                // Use combo editor populated with the list of hearing aid technologies
                cellEditor = new DefaultCellEditor(new JComboBox(technologyArray));

                // Hearing aid technology combo cell editor
                break;

            // Referrer Type combo cell editor
            case CellDataTypes.typeReferrerType:

                // Get the array of referrer types
                Object[] referrerTypeArray = settings.getReferrerTypes().toArray();
                Arrays.sort(referrerTypeArray);

                // Use combo editor populated with the list of referrer types
                cellEditor = new DefaultCellEditor(new JComboBox(referrerTypeArray));

                // Referrer type combo cell editor
                break;

            // Branch combo cell editor
            case CellDataTypes.typeBranch:

                // Get the array of branches
                Object[] branchArray = settings.getBranches().toArray();
                Arrays.sort(branchArray);

                // Use combo editor populated with the list of branches
                cellEditor = new DefaultCellEditor(new JComboBox(branchArray));

                // Branch combo cell editor
                break;

            // Trip combo cell editor
            case CellDataTypes.typeTrip:

                // Get the array of trips
                Object[] tripArray = getTrips().toArray();
                // getTrips() is overridable, so the trips shown depend on the concrete factory
                // class.
                Arrays.sort(tripArray);

                // Use combo editor populated with the list of trips
                cellEditor = new DefaultCellEditor(new JComboBox(tripArray));

                // Trip combo cell editor
                break;

            // Province/State combo cell editor
            case CellDataTypes.typeProvince:

                // Get the array of provinces
                Object[] provinceArray = settings.getAllProvinces(Boolean.TRUE).toArray();
                Arrays.sort(provinceArray);

                // Use combo editor populated with the list of provinces
                cellEditor = new DefaultCellEditor(new JComboBox(provinceArray));

                // Province/State combo cell editor
                break;

            // Private insurers combo cell editor
            case CellDataTypes.typePrivateInsurer:

                // Get the array of insurers form the data access object and sort it
                Object[] privateInsurerNameArray = settings.getPrivateInsurers().values().toArray();
                Arrays.sort(privateInsurerNameArray);

                // Use combo editor populated with the list of insurers names
                cellEditor = new DefaultCellEditor(new JComboBox(privateInsurerNameArray));

                // Private combo cell editor
                break;

            // Scheduling Event Type
            case CellDataTypes.typeSchedulingEventType:

                // Get the array of Scheduling Event Types and sort it
                Object[] schedulingEventTypeArray = settings.getSchedulingEventTypes().toArray();
                Arrays.sort(schedulingEventTypeArray);

                // Use combo editor populated with the list of scheduling event types
                cellEditor = new DefaultCellEditor(new JComboBox(schedulingEventTypeArray));

                // Scheduling event type combo cell editor
                break;

            // Custom List combo cell editor
            case CellDataTypes.typeCustomList:

                // Get the array of practitioners
                Object[] practitionerArray = ((CompositeQueryTableModel) getModel()).getPractitioners().toArray();
                // This reads this table's own model, not the tableModel parameter, so it must be a
                // CompositeQueryTableModel or a ClassCastException is thrown.
                Arrays.sort(practitionerArray);

                // Use combo editor populated with the list of custom lists
                cellEditor = new DefaultCellEditor(new JComboBox(practitionerArray));

                // Custom list combo cell editor
                break;

            case CellDataTypes.typeHearingLossSeverity:

                // Get the array of hearing loss severities
                Object[] severityArray = settings.getHearingLossSeverities().toArray();
                Arrays.sort(severityArray);

                // Use combo editor populated with the list of hearing loss severities
                cellEditor = new DefaultCellEditor(new JComboBox(severityArray));

                // Hearing Loss Severity combo cell editor
                break;

            case CellDataTypes.typeHearingLossType:

                // Get the array of hearing loss types
                Object[] typeArray = settings.getHearingLossTypes().toArray();
                Arrays.sort(typeArray);

                // Use combo editor populated with the list of hearing loss types
                cellEditor = new DefaultCellEditor(new JComboBox(typeArray));

                // Hearing Loss Type combo cell editor
                break;

            case CellDataTypes.typeAudiogramShape:

                // Get the array of audiogram shapes
                Object[] shapeArray = settings.getAudiogramShapes().toArray();
                Arrays.sort(shapeArray);

                // Use combo editor populated with the list of audiogram shapes
                cellEditor = new DefaultCellEditor(new JComboBox(shapeArray));

                // Audiogram Shape combo cell editor
                break;

            // Reaching this type requires settings to be a GlobalSettings_US instance, or the cast
            // throws ClassCastException.
            case CellDataTypes.typeIcdCode:

                // Get the array of icd codes
                Object[] icdCodeArray = ((GlobalSettings_US) settings).getIcdCodes().toArray();
                Arrays.sort(icdCodeArray);

                // Use combo editor populated with the list of icd codes
                cellEditor = new DefaultCellEditor(new JComboBox(icdCodeArray));

                // Icd Code combo cell editor
                break;

            case CellDataTypes.typeClientTypeGrouping:

                // Get the list of client type groupings form the data access object and sort it
                Object[] clientTypeGroupingArray = settings.getClientTypeGroupings().toArray();
                Arrays.sort(clientTypeGroupingArray);

                // Use combo editor populated with the list of client type groupings
                cellEditor = new DefaultCellEditor(new JComboBox(clientTypeGroupingArray));

                // Client type grouping combo cell editor
                break;

            // The combo is built as three blocks, each sorted on its own: general sources, then
            // marketing campaigns under type 10, then physicians under type 3. Sorting the blocks
            // separately keeps the block order, while one sort over the whole list would
            // interleave them. Sources of type 7 are excluded and never added back.
            case CellDataTypes.typeReferralSource:

                // Declare and initialize a list of all referral sources
                List<ReferralSource> referralSources = new ArrayList<ReferralSource>();

                // Iterate over the referrer types
                for (ReferrerType currentReferrerType : settings.getReferrerTypes())
                {
                    // Exclude these referrer types
                    if (currentReferrerType.getTypeId() != 7L
                            && currentReferrerType.getTypeId() != 3L
                            && currentReferrerType.getTypeId() != 10L)
                    {
                        // Iterate over the sources that belong to this type
                        for (ReferralSource currentReferralSource : settings
                                .getReferralSourcesByType(currentReferrerType.getTypeId()))
                        {
                            // Get the constructed source name
                            String sourceName = currentReferrerType.getTypeName() + " - " + currentReferralSource.getSourceName();

                            // Create the new referral source object with the constructed name and
                            // add it to the list
                            referralSources.add(new ReferralSource(currentReferrerType.getTypeId(), currentReferralSource
                                    .getSourceId(), sourceName, currentReferralSource.isActive(),
                                    currentReferralSource.isOnlineBookingEnabled()));
                        }
                    }
                }

                // Sort the referral source list
                Collections.sort(referralSources);

                // Declare and initialize a list to hold the marketing group referral sources
                List<ReferralSource> marketingGroupsReferralSources = new ArrayList<ReferralSource>();

                // Get a reference to the marketing group referrer type
                ReferrerType marketingGroupReferrerType = settings.getReferrerType(10L);

                // Get a list of the current marketing group creative profiles
                List<MarketingCampaignDto> creativeProfiles =
                        (List<MarketingCampaignDto>) settings.getMarketingCampaigns();

                // Iterate over the marketing profile list
                for (MarketingCampaignDto currentMarketingProfile : creativeProfiles)
                {
                    // Determine if this is a parameterized query parameter
                    boolean isQueryParameter = ((CompositeQueryTableModel) tableModel).getParameter(selectedRow)
                            .getTemplate() instanceof QueryParameterTemplate;

                    // Declare a boolean used to determine whether to include this profile
                    boolean includeProfile = false;

                    // If this is a parameterized query and the profile has been downloaded
                    if (isQueryParameter && currentMarketingProfile.isSent())
                    {
                        // Query parameter rows accept every sent profile, whatever its campaign
                        // type. isQueryParameter does not depend on the profile, and it requires
                        // tableModel to be a CompositeQueryTableModel.
                        includeProfile = true;
                    }

                    // Otherwise, if the profile has been downloaded and is not of campaign type 1
                    else if (currentMarketingProfile.isSent()
                            && currentMarketingProfile.getCampaignType() != 1)
                    {
                        // Other rows accept only sent profiles whose campaign type is not 1.
                        // Unsent profiles are never included.
                        includeProfile = true;
                    }

                    // If the profile has been downloaded
                    if (includeProfile)
                    {
                        // Get the constructed source name
                        String sourceName = marketingGroupReferrerType.getTypeName() + " - "
                                + currentMarketingProfile.getDescription();

                        // Create the new referral source object with the constructed name and add it
                        // to the list
                        marketingGroupsReferralSources.add(new ReferralSource(marketingGroupReferrerType.getTypeId(),
                                currentMarketingProfile.getItemId(), sourceName, currentMarketingProfile.isActive(),
                                currentMarketingProfile.isOnlineBookingEnabled()));
                    }
                }

                // Sort the referral source list
                Collections.sort(marketingGroupsReferralSources);

                // Append the marketing group referral sources to the existing list of referral
                // sources
                referralSources.addAll(marketingGroupsReferralSources);

                // Declare and initialize a list to hold the physician referral sources
                List<ReferralSource> physiciansReferralSources = new ArrayList<ReferralSource>();

                // Get a reference to the physician referrer type
                ReferrerType physicianReferrerType = settings.getReferrerType(3L);

                // Get a list of physicians
                List<Physician> physicians = settings.getPhysicians();

                // Iterate over the physician list
                for (Physician currentPhysician : physicians)
                {
                    // Get the constructed source name
                    String sourceName = physicianReferrerType.getTypeName() + " - " + currentPhysician.getDescription();

                    // Create the new referral source object with the constructed name and add it to
                    // the list
                    physiciansReferralSources.add(new ReferralSource(physicianReferrerType.getTypeId(), currentPhysician
                            .getItemId(), sourceName, currentPhysician.isActive(), currentPhysician.isOnlineBookingEnabled()));
                }

                // Sort the referral source list
                Collections.sort(physiciansReferralSources);

                // Append the physician referral sources to the existing list of referral
                // sources
                referralSources.addAll(physiciansReferralSources);

                // Get the array of referral sources
                Object[] referralSourceArray = referralSources.toArray();

                // Use combo editor populated with the list of referral sources
                cellEditor = new DefaultCellEditor(new JComboBox(referralSourceArray));

                // Referral source combo cell editor
                break;

            // The resulting order is active and automatic recall types sorted together, followed
            // by the inactive recall types sorted on their own.
            case CellDataTypes.typeRecallType:

                // Get the list of recall types form the data access object
                List<RecallType> recallTypes = settings.getRecallTypes();
                List<RecallType> activeRecallTypes = new ArrayList<RecallType>();

                // Add the active recall types first, then the automatic recall types
                for (RecallType recallType : recallTypes)
                {
                    if (recallType.isActive())
                    {
                        activeRecallTypes.add(recallType);
                    }
                }
                // Automatic recall types are added without an isActive check, so they always land
                // in the first block.
                activeRecallTypes.addAll(settings.getAutomaticRecallTypes());

                // Sort the list
                Collections.sort(activeRecallTypes);

                // Create a separate list for inactive recall types
                List<RecallType> inactiveRecallTypes = new ArrayList<RecallType>();
                for (RecallType recallType : recallTypes)
                {
                    if (!recallType.isActive())
                    {
                        inactiveRecallTypes.add(recallType);
                    }
                }

                // Sort the inactive list of recall types
                Collections.sort(inactiveRecallTypes);

                // Add all the elements of the inactive list to the active list
                activeRecallTypes.addAll(inactiveRecallTypes);

                // Use combo editor populated with the list of recall type names
                Object[] displayableArray = activeRecallTypes.toArray();
                JComboBox comboEditor = new JComboBox(displayableArray);
                // The renderer is set on combos whose lists mix active and inactive entries.
                comboEditor.setRenderer(new ActiveStateListRenderer());

                cellEditor = new DefaultCellEditor(comboEditor);

                // Recall type combo cell editor
                break;

            case CellDataTypes.typeLanguage:

                // Get the array of languages
                Object[] languageArray = settings.getLanguages(bundle).toArray();
                Arrays.sort(languageArray);

                // Use combo editor populated with the list of languages
                cellEditor = new DefaultCellEditor(new JComboBox(languageArray));

                // Language combo cell editor
                break;

            case CellDataTypes.typeRepairType:

                // Get the list of repair types form the data access object
                Object[] repairTypeArray = settings.getRepairTypes().toArray();
                Arrays.sort(repairTypeArray);

                // Use combo editor populated with the list of repair type names
                cellEditor = new DefaultCellEditor(new JComboBox(repairTypeArray));

                // Repair type combo cell editor
                break;

            case CellDataTypes.typeServicePlan:

                // Get the list of service plans form the data access object
                Object[] servicePlanArray = settings.getServicePlans(false).toArray();
                Arrays.sort(servicePlanArray);

                // Use combo editor populated with the list of service plan names
                cellEditor = new DefaultCellEditor(new JComboBox(servicePlanArray));

                // Service plan type combo cell editor
                break;

            // Active branch users come first, sorted. Inactive users follow in the Set's iteration
            // order, and only the active block is sorted.
            case CellDataTypes.typeBranchUser:

                // Declare and initialize a list of users ordered by active status
                List<User> activeUserList = new ArrayList<User>();

                // The variable starts with a value so it is definitely assigned when it is read
                // after the try block.
                User activeUser = new User();

                for (User activeUserFromSettings : settings.getBranchUsers())
                {
                    if (activeUserFromSettings.isActive())
                    {
                        activeUserList.add(activeUserFromSettings);
                    }
                }

                // Sort the list
                Collections.sort(activeUserList);

                // Add the inactive users to the list
                for (User inactiveUser : settings.getBranchUsers())
                {
                    if (!inactiveUser.isActive())
                    {
                        try
                        {
                            // The state suffix is applied to the object returned by cloneUser, not
                            // to the user held in the settings set.
                            activeUser = inactiveUser.cloneUser();
                        }
                        catch (CloneNotSupportedException e)
                        {
                            e.printStackTrace();
                        }
                        // For example, a first name "A" with CLIENT_STATE_0 labelled "X" becomes
                        // "A (X)".
                        activeUser
                                .setFirstname(activeUser.getFirstname() + " (" + bundle.getString("CLIENT_STATE_0") + ")");
                        activeUserList.add(activeUser);
                    }
                }

                // Use combo editor populated
                cellEditor = new DefaultCellEditor(new JComboBox(activeUserList.toArray()));

                break;

            case CellDataTypes.typeYesNo:

                // Use the yes no combo box
                cellEditor = new DefaultCellEditor(new JComboBox(yesNoOptions));

                break;

            // Each GenericItem keeps its original index as its id and reads its label from
            // CLIENT_STATE_<index>. The bundle needs one key per CLIENT_STATES entry.
            case CellDataTypes.typeClientState:

                // Create a list of client states
                Object[] clientStates = new Object[OMSConstants.CLIENT_STATES.length];
                for (int stateCtr = 0; stateCtr < OMSConstants.CLIENT_STATES.length; stateCtr++)
                {
                    clientStates[stateCtr] =
                            new GenericItem(stateCtr, bundle.getString("CLIENT_STATE_" + stateCtr), true);
                }
                // After sorting, the display order follows GenericItem compareTo while the ids
                // keep their index values.
                Arrays.sort(clientStates);
                cellEditor = new DefaultCellEditor(new JComboBox(clientStates));

                break;

            // The resulting order is None, then active users sorted, then inactive users sorted.
            // Users whose role ids contain 5 are left out in both passes.
            case CellDataTypes.typeActiveUser:

                // Declare and initialize the list of active users
                List<User> activeUsers = new ArrayList<User>();

                // Iterate over the branch user set
                for (User user : settings.getBranchUsers())
                {
                    // If this is an active user and does not have role 5
                    if (user.isActive() && !user.getRoleIds().contains(5))
                    {
                        // Add it to the list
                        activeUsers.add(user);
                    }
                }

                // Sort the active user list
                Collections.sort(activeUsers);

                // Declare and initialize the list of inactive users
                List<User> inactiveUsers = new ArrayList<User>();

                // Iterate over the branch user set
                for (User user : settings.getBranchUsers())
                {
                    // If this is an inactive user and does not have role 5
                    if (!user.isActive() && !user.getRoleIds().contains(5))
                    {
                        // Add it to the list
                        inactiveUsers.add(user);
                    }
                }

                // Sort the inactive user list
                Collections.sort(inactiveUsers);

                // Add the inactive users to the list of active users
                activeUsers.addAll(inactiveUsers);

                // Create none option
                User noneOption = new User();
                // The None entry is a synthetic User with id -1 and the NONE_LABEL text in angle
                // brackets as its last name, for example "<None>" when the label is "None".
                noneOption.setUserId(-1L);
                noneOption.setLastname("<" + noneLabel + ">");
                // It is flagged active like the entries that follow it at the head of the list.
                noneOption.setActive(true);
                noneOption.setUsername("");

                // Add the None option to the list
                activeUsers.add(0, noneOption);

                // Use combo editor populated with the list of users
                JComboBox userCombo = new JComboBox(activeUsers.toArray());
                userCombo.setRenderer(new ActiveStateListRenderer());
                cellEditor = new DefaultCellEditor(userCombo);

                // Active user combo cell editor
                break;

            // This uses the same layout as the active user combo: a None entry with id -1 first,
            // then sorted active statuses, then sorted inactive statuses.
            case CellDataTypes.typeRecallStatus:

                // Get the list of scheduling recall statuses form the data access object
                @SuppressWarnings("rawtypes")
                List recallStati = settings.getRecallStatuses();
                // A LinkedList makes the final add at index 0 constant time.
                LinkedList activeRecallStati = new LinkedList();

                // Create an empty recall status to represent the 'None' option
                RecallStatus none = new RecallStatus(-1L, "<" + noneLabel + ">", true, false);

                // Iterate over the recall stati
                for (Object o : recallStati)
                {
                    // Keep a reference to the recall status
                    RecallStatus rs = (RecallStatus) o;

                    // If this recall status is active
                    if (rs.isActive())
                    {
                        // Add it to the list
                        activeRecallStati.add(rs);
                    }
                }

                // Sort the active recall stati
                Collections.sort(activeRecallStati);

                // Create a container to hold the inactive recall status list
                LinkedList inactiveRecallStati = new LinkedList();

                // Iterate over the recall stati
                for (Object o : recallStati)
                {
                    // Keep a reference to the recall status
                    RecallStatus rs = (RecallStatus) o;

                    // If this recall status is inactive
                    if (!rs.isActive())
                    {
                        // Add it to the list
                        inactiveRecallStati.add(rs);
                    }
                }

                // Sort the inactive recall stati
                Collections.sort(inactiveRecallStati);

                // Add the inactive recall stati to the active recall status list
                activeRecallStati.addAll(inactiveRecallStati);

                // Add the None option as the first element
                activeRecallStati.add(0, none);

                // Use combo editor populated with the list of recall status names
                JComboBox editor = new JComboBox(activeRecallStati.toArray());
                editor.setRenderer(new ActiveStateListRenderer());
                cellEditor = new DefaultCellEditor(editor);

                // Recall status combo cell editor
                break;

            // Integer cell editor
            case 1003:

                // Pass the max allowable number of characters as a modifier
                cellEditor = new IntegerCellEditor(maxChars, bundle.getString("DIGITS_ONLY"));
        }

        // Return the appropriate cell editor for the provided cell
        return cellEditor;
    }

} // End of CellEditorFactory class
