package com.norvaza.oms.common;


public class OMSConstants {

	public static final int ACTIVE_AID_STATES = 0;
	public static final int ADVANCED_SEARCH_METHODS = 0;
	public static final int AID_ORDER_STATES = 0;
	public static final int AID_ORDER_STATES_DRAFTS_DISABLED = 0;
	public static final int AID_ORDER_STATE_AID_STATES = 0;
	public static final int AID_ORDER_STATE_AID_STATES_DRAFTS_DISABLED = 0;
	public static final int AID_ORDER_TYPES = 0;
	public static final int AID_STATE_TRANSITIONS = 0;
	public static final int ALL_DEFAULT_INSURANCE_CLAIM_STATUS = 0;
	public static final int AR_TRANSACTION_TYPES = 0;
	public static final int AUDIOGRAM_FREQUENCIES = 0;
	public static final int AUDIOGRAM_ROWS = 0;
	public static final int AUDIOGRAM_TEST_METHODS = 0;
	public static final int BOOLEANS = 0;
	public static final int CLIENT_STATES = 0;
	public static final int CORRESPONDENCE_MERGE_TEMPLATE_TYPES = 0;
	public static final int EMPLOYMENT_STATUSES = 0;
	public static final int FEDERAL_TAX_ID_TYPES = 0;
	public static final int FORM_MERGE_TEMPLATE_TYPES = 0;
	public static final int GENDERS = 0;
	public static final int HEARING_AID_SIDES = 0;
	public static final int INSURED_RELATIONSHIPS = 0;
	public static final int MARITAL_STATUSES = 0;
	public static final int MERGE_TEMPLATE_TYPES = 0;
	public static final int PAYMENT_SERVICE_TYPES = 0;
	public static final int PRICING_UPDATE_STATUS_COMBO_BOX_OPTIONS = 0;
	public static final int PROBE_FREQUENCIES = 0;
	public static final int RECALL_PERIODS = 0;
	public static final int RELATIONSHIPS = 0;
	public static final int REPAIR_ORDER_FORM_AID_STATES = 0;
	public static final int REPAIR_REASONS = 0;
	public static final int SERVICE_GROUPS = 0;
	public static final int SETUP_PRIVILEGES = 0;
	public static final int SQL_OPERATORS = 0;
	public static final int SQL_OPERATORS_DATE = 0;
	public static final int STOCK_AID_STATES = 0;
	public static final int TELEPHONE_TYPES = 0;
	public static final int TEMP_DIRECTORY = 0;
	public static final int TYMPANOGRAM_TEST_TYPES = 0;
	public static final int USER_EDITABLE_ACCOUNTING_TEMPLATES = 0;


}
