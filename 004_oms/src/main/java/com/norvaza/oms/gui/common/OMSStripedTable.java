/*
 * Builds a Swing table that shades alternate rows and picks a renderer or editor for each cell
 * from an integer data-type code given by the table model. getCellRenderer and getCellEditor map
 * the codes they list to newly built renderer and editor objects, and pass every other code to the
 * OMSTable superclass. Many renderers take screen-wide settings kept in the protected fields,
 * which callers fill through the setters. Those values are read at the moment a renderer or editor
 * is built, so they must be set before the table asks for them. prepareRenderer then recolours
 * each prepared component for striping and selection.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.AccountingSynchronizationMessageDateRenderer;
import com.norvaza.oms.gui.accounting.batch.AccountingSynchronizationMessageDescriptionRenderer;
import com.norvaza.oms.gui.accounting.batch.SynchronizationItemDateTableCellRenderer;
import com.norvaza.oms.gui.common.editor.GenericListItemNameWithStatusAndPhotoEditor;
import com.norvaza.oms.gui.common.editor.HearingAidModelSerialEditor;
import com.norvaza.oms.gui.common.editor.StockAidModelSerialCellEditor;
import com.norvaza.oms.gui.common.renderer.AccountingTemplateRenderer;
import com.norvaza.oms.gui.common.renderer.AccountingTemplateTransactionDefaultsRenderer;
import com.norvaza.oms.gui.common.renderer.AcousticReflexCellRenderer;
import com.norvaza.oms.gui.common.renderer.AidOrderStateRenderer;
import com.norvaza.oms.gui.common.renderer.AppointmentJournalTypeRenderer;
import com.norvaza.oms.gui.common.renderer.AudiogramCellRenderer;
import com.norvaza.oms.gui.common.renderer.BlankCellRenderer;
import com.norvaza.oms.gui.common.renderer.CPTCodeCellRenderer;
import com.norvaza.oms.gui.common.renderer.CheckBoxItemCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClickToAddCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientAidBatteryColorNotesCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientAidDateCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientAidModelNameRenderer;
import com.norvaza.oms.gui.common.renderer.ClientGroupingClientCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientInsuranceInformationCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientNameTableCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientPhysicianNameCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientReferralSourceHistoryCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientSummaryAidAgeRenderer;
import com.norvaza.oms.gui.common.renderer.ClientSummaryAidModelNameRenderer;
import com.norvaza.oms.gui.common.renderer.ClientSummaryAidWarrantyDateRenderer;
import com.norvaza.oms.gui.common.renderer.ClientSummaryAudiogramCellRenderer;
import com.norvaza.oms.gui.common.renderer.DocumentCategorySettingsCellRenderer;
import com.norvaza.oms.gui.common.renderer.DocumentDetailsRenderer;
import com.norvaza.oms.gui.common.renderer.DocumentStatusTypeRenderer;
import com.norvaza.oms.gui.common.renderer.EmailTemplateHeaderFooterNameCellRenderer;
import com.norvaza.oms.gui.common.renderer.EmailTemplateTranslationLanguageCellRenderer;
import com.norvaza.oms.gui.common.renderer.EventTypeNameRenderer;
import com.norvaza.oms.gui.common.renderer.EventTypeResourcesNameRenderer;
import com.norvaza.oms.gui.common.renderer.EventTypeSettingsRenderer;
import com.norvaza.oms.gui.common.renderer.FormElementCellRenderer;
import com.norvaza.oms.gui.common.renderer.FormsRequestsCellRenderer;
import com.norvaza.oms.gui.common.renderer.FormsRequestsDateCellRenderer;
import com.norvaza.oms.gui.common.renderer.FormsRequestsFormsCellRenderer;
import com.norvaza.oms.gui.common.renderer.FormsRequestsRecipientCellRenderer;
import com.norvaza.oms.gui.common.renderer.FormsRequestsStatusCellRenderer;
import com.norvaza.oms.gui.common.renderer.GenericColorRenderer;
import com.norvaza.oms.gui.common.renderer.GenericDateTimeTableCellRenderer;
import com.norvaza.oms.gui.common.renderer.GenericListItemNameRenderer;
import com.norvaza.oms.gui.common.renderer.GenericListItemNameWithStatusAndPhotoRenderer;
import com.norvaza.oms.gui.common.renderer.GenericReferralSourceCellRenderer;
import com.norvaza.oms.gui.common.renderer.HCPCSModifierCellRenderer;
import com.norvaza.oms.gui.common.renderer.HearingAidModelModelNameRenderer;
import com.norvaza.oms.gui.common.renderer.HearingAidModelSerialRenderer;
import com.norvaza.oms.gui.common.renderer.HistoryTableCellRenderer;
import com.norvaza.oms.gui.common.renderer.InsurerSelectionDetailsCellRenderer;
import com.norvaza.oms.gui.common.renderer.IntegerCellRenderer;
import com.norvaza.oms.gui.common.renderer.InvoiceReturnedRenderer;
import com.norvaza.oms.gui.common.renderer.JournalEntryJournalEntryTypeCellRenderer;
import com.norvaza.oms.gui.common.renderer.JournalEntryTypeNameCellRenderer;
import com.norvaza.oms.gui.common.renderer.JournalEntryTypeSettingsCellRenderer;
import com.norvaza.oms.gui.common.renderer.MarketingCampaignMembersCellRenderer;
import com.norvaza.oms.gui.common.renderer.MarketingCampaignTemplateNameCellRenderer;
import com.norvaza.oms.gui.common.renderer.ModelNameCellRenderer;
import com.norvaza.oms.gui.common.renderer.ModifiedTimeUserRenderer;
import com.norvaza.oms.gui.common.renderer.NextAppointmentCellRenderer;
import com.norvaza.oms.gui.common.renderer.NotificationContactPersonCellRenderer;
import com.norvaza.oms.gui.common.renderer.OutboundFaxTransmissionTimeCellRenderer;
import com.norvaza.oms.gui.common.renderer.PhysicianCellRenderer;
import com.norvaza.oms.gui.common.renderer.ProbeFrequencyCellRenderer;
import com.norvaza.oms.gui.common.renderer.PurchaseOrderNumberRenderer;
import com.norvaza.oms.gui.common.renderer.ReasonForRepairCellRenderer;
import com.norvaza.oms.gui.common.renderer.RecallClientNameTableCellRenderer;
import com.norvaza.oms.gui.common.renderer.RecallDateCellRenderer;
import com.norvaza.oms.gui.common.renderer.RepairPricingRenderer;
import com.norvaza.oms.gui.common.renderer.RepairTypeCellRenderer;
import com.norvaza.oms.gui.common.renderer.ReportDescriptionCellRenderer;
import com.norvaza.oms.gui.common.renderer.ReportPreviewCellRenderer;
import com.norvaza.oms.gui.common.renderer.ReportRunCellRenderer;
import com.norvaza.oms.gui.common.renderer.RoleNameRenderer;
import com.norvaza.oms.gui.common.renderer.SaleableAidNameRenderer;
import com.norvaza.oms.gui.common.renderer.SaleableNameRenderer;
import com.norvaza.oms.gui.common.renderer.SaleableSaleNameRenderer;
import com.norvaza.oms.gui.common.renderer.SkippedTransactionTableCellRenderer;
import com.norvaza.oms.gui.common.renderer.StockAidModelNameCellRenderer;
import com.norvaza.oms.gui.common.renderer.StockAidModelSerialCellRenderer;
import com.norvaza.oms.gui.common.renderer.TargetedClientInformationCellRenderer;
import com.norvaza.oms.gui.common.renderer.TextBubbleTextCellRenderer;
import com.norvaza.oms.gui.common.renderer.TextLineWrapBubbleTextCellRenderer;
import com.norvaza.oms.gui.common.renderer.TextSnippetCellRenderer;
import com.norvaza.oms.gui.common.renderer.TextSnippetLockCellRenderer;
import com.norvaza.oms.gui.common.renderer.TripLocationSettingsRenderer;
import com.norvaza.oms.gui.common.renderer.TympanogramTestTypeCellRenderer;
import com.norvaza.oms.gui.common.renderer.UserSettingsRenderer;
import com.norvaza.oms.gui.common.us.ClientAidModelSerialEditor_US;
import com.norvaza.oms.gui.common.us.ClientAidModelSerialRenderer_US;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Extends OMSTable. The protected fields let subclasses read and change the settings that the
 * renderer and editor switches pass on.
 */
public class OMSStripedTable extends OMSTable {
    
    /**
     * Because it is static and not final, one value is shared by every instance. It is the stripe
     * fill, the grid colour set in the constructor, and the colour handed to the editors, so
     * changing it alters all three in every table at once.
     */
    protected static Color stripeColor = new Color(232, 232, 232);

    /**
     * Passed only to the code 1046 renderer and editor. A boolean field defaults to false, so both
     * get false until setEnableClientPhoto(true) is called.
     */
    protected boolean enableClientPhoto;
    
    /**
     * Read through isHearingClinic by the renderers for codes 1059, 1063, 1156, 1157, 1158 and
     * 1163, and by the editors for 1059, 1156, 1157, 1158 and 1163. A subclass that overrides
     * isHearingClinic changes all of them together.
     */
    protected boolean hearingClinic;
    
    /**
     * Reaches only the code 1037 renderer, through isMasterSharedTemplateVault.
     */
    protected boolean masterSharedTemplateVault;
    
    /**
     * Read through isWarnMissingCoverage by the renderers for codes 1013, 1014, 1061, 1149, 1161
     * and 1162. These are the same six that receive clientOrder.
     */
    protected boolean warnMissingCoverage;
    
    /**
     * Passed as it stands, with no null check here, to the same six saleable renderers that read
     * warnMissingCoverage. It is null until setClientOrder is called.
     */
    protected ClientOrder clientOrder;
    
    /**
     * Filled in the constructor, so it is already set when getCellRenderer passes it to the
     * renderers that take it.
     */
    protected GlobalSettings gs;
    
    protected ImageIcon onlineBookingUnverifiedIcon;
    
    protected ImageIcon onlineBookingVerifiedIcon;
    
    protected ImageIcon[] quickAddReminderStatusIcons;
    
    protected ImageIcon[] reminderStatusIcons;
    
    protected ImageIcon[] quickAddStatusIcons;
    
    protected ImageIcon[] statusIcons;
    
    /**
     * Passed to the code 1039 renderer. Code 1084 builds the same renderer class with null in this
     * position, so this value never reaches it.
     */
    protected Integer eventColorAlphaLevel;
    
    /**
     * Used, together with branchId, only by the code 1073 renderer. The raw List type means the
     * element type is not checked here.
     */
    protected List clientList;
    
    /**
     * A long field starts at 0, so the code 1073 renderer receives 0 unless setBranchId is called
     * first.
     */
    protected long branchId;
    
    /**
     * Handed by reference, through getNextAppointmentMap, to the renderers for codes 1011, 1016,
     * 1021 and 1075. The raw Map type means keys and values are not checked here.
     */
    protected Map nextAppointmentMap;
    
    /**
     * Set by the field initialiser, which runs before the constructor body, so labels exist before
     * any renderer is built.
     */
    protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    
    /**
     * Kept as a string and passed unchanged to the code 1072 renderer only.
     */
    protected String recentInteractionsInDaysStr;
    
    /**
     * Read only by the code 1021 renderer, through getLoggedOnUser.
     */
    protected User loggedOnUser;
    
    /**
     * Has a setter but no getter. getCellRenderer reads the field directly and hands it only to
     * the code 1016 renderer.
     */
    protected String clientSelectorHelperType;
    
    /**
     * Read directly by the renderers for codes 1016, 1072 and 1086. It has a setter but no getter.
     */
    protected AddressFormatter addressFormatter;
    
    /**
     * Reaches the code 1031 and 1051 renderers through getClientTimeZone. It is null until set.
     */
    protected TimeZone clientTimeZone;
    
    /**
     * The same value goes to both the renderer and the editor for code 1179.
     */
    protected InsurerID insurerID;
    
    public OMSStripedTable() {
        super();
        // Loaded here because getCellRenderer passes gs on to many renderers without checking it
        // first.
        gs = OMSUtil.getGlobalSettings();
        // Setting the grid to the stripe colour keeps the cell dividers the same shade as the
        // striped rows.
        setGridColor(stripeColor);
    }
    
    /**
     * Returns a Cell renderer for a specific data type
     * 
     * @param cellDataType int
     *      The type of data this cell holds
     */
    protected TableCellRenderer getCellRenderer(int cellDataType, int row, int column) {
        // Each listed code gets a newly constructed renderer on every call, and every other code
        // is resolved by OMSTable with the same row and column. The variable starts as null, but
        // each branch of the switch assigns it.
        TableCellRenderer cellRenderer = null;
        Color backgroundColor = null;
        // Odd rows get the stripe color, even rows the table background
        if (row % 2 != 0) {
	    backgroundColor = stripeColor;
        } else {
            backgroundColor = this.getBackground();
        }
        // Codes must match exactly. Several codes share one renderer class with different
        // constructor arguments, and any code not listed falls to the default branch.
        switch (cellDataType) {	

            // Cell renderer for name and color of journal entry type setting
        case 200:
            cellRenderer = new JournalEntryTypeNameCellRenderer(backgroundColor);
            break;

            // Cell renderer for journal entry type settings
        case 201:
            cellRenderer = new JournalEntryTypeSettingsCellRenderer(backgroundColor);
            break;                

            // Client Summary Audiogram
        case 202:
            // Unlike codes 200 and 201, this renderer gets the labels but no row colour. Any
            // striping for it comes from prepareRenderer.
            cellRenderer = new ClientSummaryAudiogramCellRenderer(guiLabels);
            break;            

            //Integer data type cell renderer
        case 1003:
	  // Codes 1003 and 1034 both build an IntegerCellRenderer with no arguments.
	  cellRenderer = new IntegerCellRenderer();
	  break;	      

        // Checkbox Cell renderer
        case 1006:
            // Code 1128 builds the same class with SwingConstants.LEFT. This branch uses the
            // no-argument constructor.
            cellRenderer = new CheckboxCellRenderer();
            break;
	    
	case 1007:
            cellRenderer = new SaleableNameRenderer(backgroundColor, gs);
            break;            
            
	case 1008:
            cellRenderer = new GenericListItemNameRenderer(backgroundColor);
            break;
            
	case 1009:
            cellRenderer = new ClientAidModelNameRenderer(backgroundColor);
            break;
            
	case 1011:
            // The ALLOW_RESERVING_ORDERED_STOCK_AIDS flag is read from OMSClient each time this
            // renderer is built, with false given as the default.
            cellRenderer = new AidOrderStateRenderer(guiLabels, this.getNextAppointmentMap(), OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false));
            break;

	case 1013:
	    // Codes 1013 and 1014 differ only in the second argument: true here, false for 1014. Codes
	    // 1061 and 1149 also set the fourth argument to true, and only 1149 sets the last one to
	    // true.
	    cellRenderer = new SaleableSaleNameRenderer(backgroundColor, true, this.clientOrder, false, this.isWarnMissingCoverage(), false);
	    break;
            
	case 1014:
	    cellRenderer = new SaleableSaleNameRenderer(backgroundColor, false, this.clientOrder, false, this.isWarnMissingCoverage(), false);
            break;
            
	case 1016:
            // The map, clientSelectorHelperType and addressFormatter are passed as they stand,
            // null included. They must be set before this code is rendered.
            cellRenderer = new ClientNameTableCellRenderer(guiLabels, this.getNextAppointmentMap(),
							 clientSelectorHelperType, addressFormatter);
	    break;
            
	case 1017:
            cellRenderer = new AppointmentJournalTypeRenderer(guiLabels);
	    break;
            
	case 1018:
            cellRenderer = new GenericDateTableCellRenderer(guiLabels);
	    break;
            
        case 1020:
            cellRenderer = new NextAppointmentCellRenderer(guiLabels);
	    break;
            
	case 1021:
            // Both values come through getters, so a subclass that overrides getNextAppointmentMap
            // or getLoggedOnUser changes what this renderer receives.
            cellRenderer = new RecallDateCellRenderer(this.getNextAppointmentMap(), this.getLoggedOnUser());
            break;            
            
	case 1025:
	    cellRenderer = new LongLeftAlignedCellRenderer();
	    break;

        case 1026:
            cellRenderer = new AudiogramCellRenderer(guiLabels);
	    break;

	case 1027:
	    // Code 1027 has its own branch but builds the same renderer, with no arguments, as codes
	    // 1028 and 1054.
	    cellRenderer = new CenterAlignedCellRenderer();
	    break;	    

	case 1028:
        case 1054:
	    cellRenderer = new CenterAlignedCellRenderer();
	    break;	    

        case 1031:
            // The time zone comes through getClientTimeZone, the same source the code 1051
            // renderer uses.
            cellRenderer = new JournalDateCellRenderer(guiLabels, gs, getClientTimeZone());
	    break;
            	    
 	case 1033:
	    cellRenderer = new InvoiceReturnedRenderer();
            break;                
		
        case 1034:
	    cellRenderer = new IntegerCellRenderer();
	    break;
            
        case 1035:
	    cellRenderer = new PurchaseOrderNumberRenderer(backgroundColor);
	    break;
            
        case 1037:
            cellRenderer = new DocumentDetailsRenderer(backgroundColor, this.isMasterSharedTemplateVault());
            break;
            
	case 1038:
            cellRenderer = new SkippedTransactionTableCellRenderer();
            break;
            
        case 1039:
            // eventColorAlphaLevel is an Integer, so a null value passes straight through. This
            // branch and 1084 build the same class.
            cellRenderer = new GenericColorRenderer(backgroundColor, guiLabels, this.eventColorAlphaLevel);
            break;
            
        case 1040:
            cellRenderer = new EventTypeNameRenderer(backgroundColor);
            break;
            
	case 1041:
	    cellRenderer = new TextBubbleTextCellRenderer();
	    break;
            
            
	case 1042:
	    cellRenderer = new ClientSummaryAidModelNameRenderer(backgroundColor);
            break;
            	    
        case 1043:
	    cellRenderer = new ClientSummaryAidAgeRenderer();
            break;
            	    
        case 1044:
	    cellRenderer = new ClientSummaryAidWarrantyDateRenderer(backgroundColor);
            break;
            	    	    
	case 1046:
             // Gets the selection background as well as the row colour. The code 1046 editor below
             // is built with the same enableClientPhoto flag.
             cellRenderer = new GenericListItemNameWithStatusAndPhotoRenderer(backgroundColor, getSelectionBackground(), enableClientPhoto);
             break;       

        case 1047:
            cellRenderer = new RoleNameRenderer(backgroundColor);
            break;
	    
	case 1048:
            cellRenderer = new ReportPreviewCellRenderer();
	    break;

	case 1049:
            cellRenderer = new ReportDescriptionCellRenderer();
	    break;	    

	case 1050:
            cellRenderer = new ReportRunCellRenderer();
	    break;	    	    
            
        case 1051:
	    cellRenderer = new OutboundFaxTransmissionTimeCellRenderer(guiLabels, gs, getClientTimeZone());
	    break;

	case 1063:
            // Case order inside a switch does not affect matching, so this code sitting out of
            // numeric order changes nothing.
            cellRenderer = new ClientAidBatteryColorNotesCellRenderer(guiLabels, gs, this.isHearingClinic());
	    break;
            
        case 1055:
	    cellRenderer = new ClientAidDateCellRenderer(guiLabels, gs);
	    break;
            
	case 1056:
	    cellRenderer = new MarketingCampaignMembersCellRenderer(guiLabels);
	    break;
            
	case 1059:
	    // Codes 1059, 1157 and 1163 build the same class. The last two booleans are true,false
	    // here, false,false for 1157 and true,true for 1163. The editor branches repeat this
	    // pattern and should stay in step with it.
	    cellRenderer = new HearingAidModelSerialRenderer(backgroundColor, getSelectionBackground(), isHearingClinic(), true, false);
            break;

	case 1061:
	    cellRenderer = new SaleableSaleNameRenderer(backgroundColor, true, this.clientOrder, true, this.isWarnMissingCoverage(), false);
	    break;    

	case 1062:
	    cellRenderer = new DocumentStatusTypeRenderer(backgroundColor);
	    break;
            
	case 1064:
            cellRenderer = new TextSnippetCellRenderer(backgroundColor);
            break;            

	case 1065:
	    cellRenderer = new FormElementCellRenderer(backgroundColor);
	    break;	    
	    
        case 1066:
            cellRenderer = new TextSnippetLockCellRenderer(backgroundColor);
            break;
            
	case 1067:
	    cellRenderer = new AccountingTemplateRenderer(backgroundColor);
	    break;

	case 1068:
	    cellRenderer = new TextLineWrapBubbleTextCellRenderer();
	    break;
	    	    
	case 1072:
	    // The recent-interactions value is passed as the string returned by its getter, not as a
	    // number.
	    cellRenderer = new GenericReferralSourceCellRenderer(gs, this.getRecentInteractionsInDaysStr(), addressFormatter);
	    break;

	case 1073:
	    // clientList and branchId should be set before this code is rendered. An unset branchId
	    // arrives here as 0.
	    cellRenderer = new ClientReferralSourceHistoryCellRenderer(guiLabels, gs, this.getClientList(), this.getBranchId());
	    break;	    
            
	case 1074:
	    cellRenderer = new ClientInsuranceInformationCellRenderer(backgroundColor);
	    break;
            
	case 1075:
	    // Components that are instances of this class are skipped by the striping step in
	    // prepareRenderer, so they keep the background they set themselves.
	    cellRenderer = new TargetedClientInformationCellRenderer(gs, this.getNextAppointmentMap(), guiLabels);
	    break;	    
	    
    case 1076:
	    // Codes 1076 and 1141 build the same class, with false here and true for 1141.
	    cellRenderer = new RecallClientNameTableCellRenderer(false);
	    break;	    

 	case 1078:
	    cellRenderer = new TympanogramTestTypeCellRenderer();
	    break;

        case 1079:
            cellRenderer = new AcousticReflexCellRenderer();
            break;

        case 1082:
            cellRenderer = new ProbeFrequencyCellRenderer();
            break;
            
        case 1084:
            // Same class as code 1039, but with null in place of eventColorAlphaLevel.
            cellRenderer = new GenericColorRenderer(backgroundColor, guiLabels, null);
            break;
            
        case 1085:
            cellRenderer = new ClientPhysicianNameCellRenderer(backgroundColor);
            break;

        case 1086:
            cellRenderer = new PhysicianCellRenderer(backgroundColor, addressFormatter);
            break;
            
        case 1087:
            cellRenderer = new EventTypeResourcesNameRenderer(backgroundColor);
            break;
        case 1088:
            cellRenderer = new EventTypeSettingsRenderer(backgroundColor);
            break;
        case 1089:
            cellRenderer = new UserSettingsRenderer(backgroundColor);
            break;
        case 1090:
            cellRenderer = new TripLocationSettingsRenderer(backgroundColor);
            break;
        case 1092:
            // model name
            cellRenderer = new ModelNameCellRenderer(backgroundColor);
            break;
	case 1095:  
            // Uses the fixed UIConstants.DEFAULT_FONT.
            cellRenderer = new FontTableCellRenderer(UIConstants.DEFAULT_FONT);
	    break;

	case 1096:
	    cellRenderer = new CheckBoxTableCellRenderer();
	    break;
            
	case 1098:				
        cellRenderer = new ClientGroupingClientCellRenderer();
        break;
            
        case 1102:
	    cellRenderer = new MarketingCampaignTemplateNameCellRenderer(guiLabels, 
		backgroundColor, this.getSelectionBackground());
            break;                    
            
        case 1104:
	    cellRenderer = new MergeFieldCellRenderer(backgroundColor, guiLabels);
            break;                    

        case 1109:	  
            cellRenderer = new JournalEntryJournalEntryTypeCellRenderer(backgroundColor, guiLabels);
            break;
            
        case 1110:
            cellRenderer = new GenericDateSelectionTableCellRenderer(guiLabels);
            break;

        case 1111:
            cellRenderer = new ClickToAddCellRenderer();
            break;
            
        case 1112:
            cellRenderer = new BlankCellRenderer();
            break;

        case 1113:
            cellRenderer = new StockAidModelNameCellRenderer();
            break;

	case 1118:
	    cellRenderer = new FormsRequestsDateCellRenderer(guiLabels);
	    break;

	case 1119:
	    cellRenderer = new FormsRequestsRecipientCellRenderer(guiLabels, gs);
	    break;
	    
	case 1120:
	    cellRenderer = new FormsRequestsStatusCellRenderer(guiLabels, gs);
	    break;	    

	case 1121:
	    // Codes 1121 and 1127 differ only in the second argument: false here, true for 1127.
	    cellRenderer = new FormsRequestsFormsCellRenderer(guiLabels, false, backgroundColor, this.getSelectionBackground());
	    break;
	
	case 1123:
	    cellRenderer = new CheckBoxItemCellRenderer(guiLabels);
	    break;

	case 1124:
	    cellRenderer = new HistoryTableCellRenderer(guiLabels, gs);
	    break;

	case 1125:
	    cellRenderer = new GenericDateTimeTableCellRenderer(guiLabels);
	    break;

	case 1126:
	    cellRenderer = new FormsRequestsCellRenderer(guiLabels);
	    break;
	    
	case 1127:
	    cellRenderer = new FormsRequestsFormsCellRenderer(guiLabels, true, backgroundColor, this.getSelectionBackground());
	    break;

        case 1128:
            cellRenderer = new CheckboxCellRenderer(SwingConstants.LEFT);
            break;
            
        case 1129:
            cellRenderer = new DocumentCategorySettingsCellRenderer(backgroundColor);
            break;
	    
	case 1130:
	    cellRenderer = new NotificationContactPersonCellRenderer(backgroundColor);
	    break;

	case 1131:
            cellRenderer = new ReasonForRepairCellRenderer();
	    break;
            
	case 1132:
        case 1133:
            // Codes 1132 and 1133 share one branch and build a renderer with no arguments.
            cellRenderer = new RepairTypeCellRenderer();
	    break;
            
	case 1136:
	    cellRenderer = new AccountingTemplateTransactionDefaultsRenderer();
	    break;
            
	case 1137:
	    cellRenderer = new AccountingSynchronizationMessageDateRenderer(guiLabels);
	    break;	    
	    
	case 1138:
	    cellRenderer = new SynchronizationItemDateTableCellRenderer(guiLabels);
	    break;
	    
	case 1139:
	    cellRenderer = new AccountingSynchronizationMessageDescriptionRenderer(guiLabels);
	    break;	    

	case 1140:
	    cellRenderer = new RepairPricingRenderer(backgroundColor);
	    break;	    
	    
	case 1141:
	    cellRenderer = new RecallClientNameTableCellRenderer(true);
	    break;	    	    

	case 1142:
	    // Codes 1142 and 1143 differ only in the first argument: false here, true for 1143.
	    cellRenderer = new InsurerSelectionDetailsCellRenderer(false, backgroundColor, this.getSelectionBackground());
	    break;
            
        case 1143:
	    cellRenderer = new InsurerSelectionDetailsCellRenderer(true, backgroundColor, this.getSelectionBackground());
	    break;

        case 1144:
            cellRenderer = new CPTCodeCellRenderer();
	    break;
            
        case 1145:
            // Codes 1145 and 1146 have separate branches but build identical renderers with no
            // arguments.
            cellRenderer = new HCPCSModifierCellRenderer();
            break;
                
        case 1146:
            cellRenderer = new HCPCSModifierCellRenderer();
            break;
            
        case 1149:
            cellRenderer = new SaleableSaleNameRenderer(backgroundColor, true, this.clientOrder, true, this.isWarnMissingCoverage(), true);
            break;
            
        case 1150:
	    cellRenderer = new ModifiedTimeUserRenderer(guiLabels, gs, backgroundColor, this.getSelectionBackground());
	    break;
	    
	case 1151:
	    // Codes 1151 and 1152 differ only in the last boolean: true here, false for 1152.
	    cellRenderer = new EmailTemplateTranslationLanguageCellRenderer(guiLabels, gs, backgroundColor, this.getSelectionBackground(), true);
	    break;	    

	case 1152:
	    cellRenderer = new EmailTemplateTranslationLanguageCellRenderer(guiLabels, gs, backgroundColor, this.getSelectionBackground(), false);
	    break;	    

	case 1153:
	    cellRenderer = new EmailTemplateHeaderFooterNameCellRenderer(guiLabels, gs, backgroundColor, this.getSelectionBackground());
	    break;

        case 1156:
            // Codes 1156 and 1158 differ only in the last argument. Each has an editor below built
            // with the same flag.
            cellRenderer = new ClientAidModelSerialRenderer_US(backgroundColor, getSelectionBackground(), isHearingClinic(), true);
            break;

        case 1157:
           cellRenderer = new HearingAidModelSerialRenderer(backgroundColor, getSelectionBackground(), isHearingClinic(), false, false);
           break;
	    
        case 1158:
            cellRenderer = new ClientAidModelSerialRenderer_US(backgroundColor, getSelectionBackground(), isHearingClinic(), false);
            break;
            
        case 1159:
            cellRenderer = new HearingAidModelModelNameRenderer(backgroundColor);
            break;
            
	case 1161:
	    cellRenderer = new SaleableAidNameRenderer(backgroundColor, true, this.clientOrder, false, this.isWarnMissingCoverage(), false);
	    break;
            
        case 1162:
            cellRenderer = new SaleableAidNameRenderer(backgroundColor, false, this.clientOrder, false, this.isWarnMissingCoverage(), false);
            break;            

	case 1163:
	    cellRenderer = new HearingAidModelSerialRenderer(backgroundColor, getSelectionBackground(), isHearingClinic(), true, true);
            break;

        case 1179:
            // Gets the insurerID held at build time. The code 1179 editor reads the same field.
            cellRenderer = new StockAidModelSerialCellRenderer(backgroundColor, getSelectionBackground(), this.insurerID);
            break;
	   
       case 1180:
            cellRenderer = new TextWithIconCellRenderer(guiLabels);
            break;

	default:		
	    // Every code not listed above is resolved by OMSTable, using the same row and column.
	    cellRenderer = super.getCellRenderer(cellDataType, row, column);	    
            break;
        }
        
        return cellRenderer;
    }
    
    public Component prepareRenderer(TableCellRenderer renderer,int row, int column) {
	// Starts from the component the superclass prepared and changes only its background.
	// Foreground, font and value are left as they are.
	Component c = super.prepareRenderer(renderer, row, column);
	// Selection takes priority over striping. The exclusion test sits inside the unselected
	// branch, so even the two excluded renderer types get the selection background when selected.
	if (!isCellSelected(row,column)) {
	    // Color renderers paint their own background, all others are striped
	    if (!( (c instanceof GenericColorRenderer) ||
		   (c instanceof TargetedClientInformationCellRenderer) ) ){
		// Same parity rule as getCellRenderer: for row 7, 7 % 2 is 1, so stripeColor. Renderers
		// that were given a colour at build time are still recoloured here when not excluded.
		if (row % 2 != 0) {
		    c.setBackground(stripeColor);
                } else {
		    c.setBackground(getBackground());
                }
	    }

	} else {
	    // Applied to every selected cell, whatever the renderer type.
	    c.setBackground(getSelectionBackground());
        }
        return c;
    }
    
    protected TableCellEditor getCellEditor(TypedTableModel tableModel, int row, int column) {	
	
	TableCellEditor cellEditor = null;	
        // The code is looked up per cell, not per column. One column can therefore get different
        // editors row by row if the model returns different codes.
        int cellDataType = tableModel.getCellDataType(row, column);
        tableModel.getDataLength(row, column);
        tableModel.getValidChars(row, column);
        tableModel.getFormatMask(row, column);
        // Codes 1046, 1059, 1156, 1157, 1158, 1163 and 1179 get editors here. Each also has a
        // renderer above, and each editor is built with the same flags as that renderer. Every
        // listed editor gets the selection background and stripeColor, and all but 1179 also get
        // the inherited pcl.
        switch (cellDataType) {	    

	case 1059:
	    // true,false matches the code 1059 renderer. Code 1157 uses false,false and 1163 uses
	    // true,true.
	    cellEditor = new HearingAidModelSerialEditor(getSelectionBackground(), stripeColor, isHearingClinic(), true, false, pcl);
            break;
            
	case 1046:
            cellEditor = new GenericListItemNameWithStatusAndPhotoEditor(getSelectionBackground(), stripeColor, enableClientPhoto, pcl);
            break;
            
        case 1156:
	    cellEditor = new ClientAidModelSerialEditor_US(getSelectionBackground(), stripeColor, isHearingClinic(), true, pcl);
             break;
	    
	case 1157:
	   cellEditor = new HearingAidModelSerialEditor(getSelectionBackground(), stripeColor, isHearingClinic(), false, false, pcl);
	    break;
	    
	case 1158:
	    cellEditor = new ClientAidModelSerialEditor_US(getSelectionBackground(), stripeColor, isHearingClinic(), false, pcl);
            break;
	    	    
	case 1163:
	    cellEditor = new HearingAidModelSerialEditor(getSelectionBackground(), stripeColor, isHearingClinic(), true, true, pcl);
            break;
            
        case 1179:
            // Receives insurerID read directly from the field, so overriding getInsurerID does not
            // affect it.
            cellEditor = new StockAidModelSerialCellEditor(getSelectionBackground(), stripeColor, insurerID);
            break;
	    	    	    
	default:		
	    // Every other code goes to OMSTable, including the many codes that have only a renderer
	    // above.
	    cellEditor = super.getCellEditor(tableModel, row, column);
        }
        
        return cellEditor;
    }
    
    public boolean isEnableClientPhoto() {
        return enableClientPhoto;
    }
    
    /**
     * Affects only code 1046 renderers and editors built after this call.
     */
    public void setEnableClientPhoto(boolean enableClientPhoto) {
        this.enableClientPhoto = enableClientPhoto;
    }
    
    public boolean isHearingClinic() {
        return hearingClinic;
    }
    
    /**
     * The new value reaches only renderers and editors built after this call.
     */
    public void setHearingClinic(boolean hearingClinic) {
        this.hearingClinic = hearingClinic;
    }
    
    /**
      * @return Returns the masterSharedTemplateVault.
      */
    public boolean isMasterSharedTemplateVault() {
        return masterSharedTemplateVault;
    }
    /**
      * @param masterSharedTemplateVault The masterSharedTemplateVault to set.
      */
    public void setMasterSharedTemplateVault(boolean masterSharedTemplateVault) {
        this.masterSharedTemplateVault = masterSharedTemplateVault;
    }
    
    public boolean isWarnMissingCoverage() {
        return warnMissingCoverage;
    }

    public void setWarnMissingCoverage(boolean warnMissingCoverage) {
        this.warnMissingCoverage = warnMissingCoverage;
    }

    public ClientOrder getClientOrder() {
        return clientOrder;
    }
    /**
     * The order is stored by reference, not copied.
     */
    public void setClientOrder(ClientOrder clientOrder) {
        this.clientOrder = clientOrder;
    }    

    /**
      * @return Returns the eventColorAlphaLevel.
      */
    public Integer getEventColorAlphaLevel() {
        return eventColorAlphaLevel;
    }
    /**
      * @param eventColorAlphaLevel The eventColorAlphaLevel to set.
      */
    public void setEventColorAlphaLevel(Integer eventColorAlphaLevel) {
        this.eventColorAlphaLevel = eventColorAlphaLevel;
    }   
    
    public Map getNextAppointmentMap() {
        return nextAppointmentMap;
    }

    /**
     * The map is stored by reference. Changes a caller makes to it later are seen the next time a
     * renderer is given the map.
     */
    public void setNextAppointmentMap(Map nextAppointmentMap) {
        this.nextAppointmentMap = nextAppointmentMap;
    }
    
    public User getLoggedOnUser() {
        return loggedOnUser;
    }

    public void setLoggedOnUser(User loggedOnUser) {
        this.loggedOnUser = loggedOnUser;
    }
    
    public String getRecentInteractionsInDaysStr() {
        return recentInteractionsInDaysStr;
    }
    
    public void setRecentInteractionsInDaysStr(String recentInteractionsInDaysStr) {
        this.recentInteractionsInDaysStr = recentInteractionsInDaysStr;
    }
    
    public long getBranchId() {
        return branchId;
    }
    
    /**
     * A long field starts at 0, so this must be called before a code 1073 renderer is built if 0
     * is not wanted.
     */
    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }
    
    public List getClientList() {
        return clientList;
    }
    
    public void setClientList(List clientList) {
        this.clientList = clientList;
    }
    
    /**
     * There is no matching getter; getCellRenderer reads the field directly for code 1016.
     */
    public void setClientSelectorHelperType(String clientSelectorHelperType) {
        this.clientSelectorHelperType = clientSelectorHelperType;
    }
    
    /**
     * There is no matching getter; the field is read directly for codes 1016, 1072 and 1086.
     */
    public void setAddressFormatter(AddressFormatter addressFormatter) {
        
        this.addressFormatter = addressFormatter;
    }

    public ImageIcon getOnlineBookingUnverifiedIcon() {
        return onlineBookingUnverifiedIcon;
    }

    public void setOnlineBookingUnverifiedIcon(ImageIcon onlineBookingUnverifiedIcon) {
        this.onlineBookingUnverifiedIcon = onlineBookingUnverifiedIcon;
    }

    public ImageIcon getOnlineBookingVerifiedIcon() {
        return onlineBookingVerifiedIcon;
    }

    public void setOnlineBookingVerifiedIcon(ImageIcon onlineBookingVerifiedIcon) {
        this.onlineBookingVerifiedIcon = onlineBookingVerifiedIcon;
    }

    public ImageIcon[] getQuickAddReminderStatusIcons() {
        return quickAddReminderStatusIcons;
    }

    /**
     * The icon arrays are stored and returned by reference. A caller that changes an element after
     * setting the array changes what the matching getter returns.
     */
    public void setQuickAddReminderStatusIcons(ImageIcon[] quickAddReminderStatusIcons) {
        this.quickAddReminderStatusIcons = quickAddReminderStatusIcons;
    }

    public ImageIcon[] getReminderStatusIcons() {
        return reminderStatusIcons;
    }

    public void setReminderStatusIcons(ImageIcon[] reminderStatusIcons) {
        this.reminderStatusIcons = reminderStatusIcons;
    }

    public ImageIcon[] getQuickAddStatusIcons() {
        return quickAddStatusIcons;
    }

    public void setQuickAddStatusIcons(ImageIcon[] quickAddStatusIcons) {
        this.quickAddStatusIcons = quickAddStatusIcons;
    }

    public ImageIcon[] getStatusIcons() {
        return statusIcons;
    }
    
    public void setStatusIcons(ImageIcon[] statusIcons) {
        this.statusIcons = statusIcons;
    }

	/**
	 * The code 1031 and 1051 branches call this getter rather than reading the field, so an
	 * override changes what both renderers get.
	 */
	public TimeZone getClientTimeZone() {
		return clientTimeZone;
	}

	public void setClientTimeZone(TimeZone clientTimeZone) {
		this.clientTimeZone = clientTimeZone;
	}

	public InsurerID getInsurerID() {
		return insurerID;
	}

	/**
	 * Read as a field, not through getInsurerID, by the code 1179 renderer and editor. Only
	 * objects built after this call get the new value.
	 */
	public void setInsurerID(InsurerID insurerID) {
		this.insurerID = insurerID;
	}
       
}
