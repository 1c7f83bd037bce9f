package com.norvaza.oms.gui.common;

/**
 * These codes are what getCellDataType returns and what CellEditorFactory.createEditor switches
 * on, so each value must stay unique. typeReserved120 and typeReserved138 have no case there and
 * get the default editor. Codes 103 to 108 are not used in this class, and 1003 is matched as a
 * literal that yields the integer editor. typeRecallStatus is 137 even though it is declared after
 * 138.
 */
public abstract class CellDataTypes extends RemovableRowTableModel
{

    /**
     * Constant defining a custom SQL operator combo box
     */
    public static final int typeSqlOperator = 100;

    /**
     * Constant defining a custom SQL attribute combo editor
     */
    public static final int typeAttributeTemplate = 101;

    /**
     * Constant defining a custom sub query template combo editor
     */
    public static final int typeSubQueryTemplate = 102;

    /**
     * Constant defining a custom client group combo editor
     */
    public static final int typeClientGroup = 109;

    /**
     * Constant defining a custom public insurer combo editor
     */
    public static final int typePublicInsurer = 110;

    /**
     * Constant defining a custom manufacturer combo editor
     */
    public static final int typeManufacturer = 111;

    /**
     * Constant defining a custom hearing aid model combo editor
     */
    public static final int typeHearingAidModel = 112;

    /**
     * Constant defining a custom hearing aid style combo editor
     */
    public static final int typeHearingAidStyle = 113;

    /**
     * Constant defining a custom hearing aid technology editor
     */
    public static final int typeHearingAidTechnology = 114;

    /**
     * Constant defining a custom referrer type editor
     */
    public static final int typeReferrerType = 115;

    /**
     * Constant defining a custom branches list editor
     */
    public static final int typeBranch = 116;

    /**
     * Constant defining a custom trip list editor
     */
    public static final int typeTrip = 117;

    /**
     * Constant defining a custom province list editor
     */
    public static final int typeProvince = 118;

    /**
     * Constant defining a custom private insurer combo editor
     */
    public static final int typePrivateInsurer = 119;

    /**
     * Constant defining data type 120
     */
    public static final int typeReserved120 = 120;

    /**
     * Constant defining a custom scheduling event type combo editor
     */
    public static final int typeSchedulingEventType = 121;

    /**
     * Constant defining a custom custom lists combo editor
     */
    public static final int typeCustomList = 122;

    /**
     * Constant defining a custom hearing loss severity combo editor
     */
    public static final int typeHearingLossSeverity = 123;

    /**
     * Constant defining a custom hearing loss type combo editor
     */
    public static final int typeHearingLossType = 124;

    /**
     * Constant defining a custom audiogram shape combo editor
     */
    public static final int typeAudiogramShape = 125;

    /**
     * Constant defining a custom ICD code combo editor
     */
    public static final int typeIcdCode = 126;

    /**
     * Constant defining a client type grouping combo editor
     */
    public static final int typeClientTypeGrouping = 127;

    /**
     * Constant defining a referral source combo editor
     */
    public static final int typeReferralSource = 128;

    /**
     * Constant defining a recall type combo editor
     */
    public static final int typeRecallType = 129;
    
    /**
     * Constant defining a language item editor
     */
    public static final int typeLanguage = 130;

    /**
     * Constant defining a repair type item editor
     */
    public static final int typeRepairType = 131;
    
    /**
     * Constant defining a service plan item editor
     */
    public static final int typeServicePlan = 132;

    /**
     * Constant defining a combo editor for all branch users including inactive ones
     */
    public static final int typeBranchUser = 133;
    
    /**
     * Constant defining a combo editor for yes or no items
     */
    public static final int typeYesNo = 134;
    
    /**
     * Constant defining a combo editor for client states
     */
    public static final int typeClientState = 135;
    
    /**
     * Constant defining a combo editor for active users
     */
    public static final int typeActiveUser = 136;
    
    /**
     * Constant defining data type 138
     */
    public static final int typeReserved138 = 138;
    
    /**
     * Constant defining a scheduling recall status editor
     */	
    public static final int typeRecallStatus = 137;
    
} // End of CellDataTypes abstract class
