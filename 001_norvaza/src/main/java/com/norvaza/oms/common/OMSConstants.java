package com.norvaza.oms.common;

import java.io.File;

/**
 * Code tables shared by the client and the server: the ids of states, types and choices that the
 * screens list (each label comes from the bundle key PREFIX_ + id) and store.
 */
public final class OMSConstants {

	private OMSConstants() {
	}

	/**
	 * Where the client writes its temporary files (merged documents, logos): a folder of its own
	 * in the system's temporary folder, which the login empties.
	 */
	public static final String TEMP_DIRECTORY = System.getProperty("java.io.tmpdir") + File.separator + "norvaza-oms" + File.separator;

	static {
		new File(TEMP_DIRECTORY).mkdirs();
	}

	/** Yes/no choices; the index is the stored value (BOOLEAN_0 no, BOOLEAN_1 yes). */
	public static final int[] BOOLEANS = { 0, 1 };

	/** Genders (GENDER_0 unknown, GENDER_1 male, GENDER_2 female); the combo index is the stored value. */
	public static final String[] GENDERS = { "U", "M", "F" };

	/** Hearing-aid sides (SIDE_0 left, SIDE_1 right, SIDE_2 binaural, SIDE_3 other). */
	public static final int[] HEARING_AID_SIDES = { 0, 1, 2, 3 };

	/** Telephone kinds (TELEPHONE_TYPE_0 home, 1 work, 2 mobile, 3 fax, 4 other). */
	public static final int[] TELEPHONE_TYPES = { 0, 1, 2, 3, 4 };

	/** Client states; index 0 (no state) is never offered. */
	public static final int[] CLIENT_STATES = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * The aid states (0 to 21). Active aids are the ones the client still wears or will wear (those
	 * away for repair and back from it too, 7/13 and 9/10/15/16, as the transitions go on from them):
	 * sorted ascending, as they are searched with binarySearch.
	 */
	public static final int[] ACTIVE_AID_STATES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 15, 16, 18, 21 };

	/** The states a stock aid can be in (STOCK_AID_STATE_0 to _8; 8 reserved for a client). */
	public static final int[] STOCK_AID_STATES = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	/** The aid states for which a repair order form applies. */
	public static final Integer[] REPAIR_ORDER_FORM_AID_STATES = { 4, 5, 6, 7 };

	/**
	 * The states an aid can move to from each state (row = current state, 0 to 21), as the aid menus
	 * read them: 0 ordered is received (2); 2 received is delivered (6), unreceived (0) or returned
	 * (4); 4 returned goes back to the state it came from; 6 delivered is undelivered (2 or 5), lost
	 * or damaged (7) or returned; an aid sent for repair or replacement (7, an added aid 13) is
	 * received back (9, an added aid 15) and delivered again (6; an added aid becomes added, 12, again);
	 * a stock aid reserved for the client on an order (18) is delivered once its sale is completed.
	 */
	public static final int[][] AID_STATE_TRANSITIONS = {
		{ 2 }, {}, { 6, 0, 4 }, {}, { 2, 3, 5, 6 }, { 6, 4 }, { 2, 5, 7, 4 }, { 9 }, {}, { 6 },
		{ 6 }, {}, { 13 }, { 15 }, {}, { 12 }, { 12 }, {}, { 6 }, {}, {}, {} };

	/** The states aid orders are filtered by (AID_ORDER_STATE_ + id), with and without drafts (21). */
	public static final int[] AID_ORDER_STATES = { 21, 0, 2, 3, 5, 9 };
	public static final int[] AID_ORDER_STATES_DRAFTS_DISABLED = { 0, 2, 3, 5, 9 };

	/** For each order-state filter above, the aid states it shows (each row sorted ascending). */
	public static final int[][] AID_ORDER_STATE_AID_STATES = { { 21 }, { 0, 7, 13 }, { 2 }, { 3 }, { 5 }, { 9, 10, 15, 16 } };
	public static final int[][] AID_ORDER_STATE_AID_STATES_DRAFTS_DISABLED = { { 0, 7, 13 }, { 2 }, { 3 }, { 5 }, { 9, 10, 15, 16 } };

	/** Kinds of aid orders (AID_ORDER_TYPE_ + id). */
	public static final int[] AID_ORDER_TYPES = { 1, 2, 3 };

	/** Kinds of client account transactions (invoice, payment, credit, refund, adjustment), in combo order. */
	public static final int[] AR_TRANSACTION_TYPES = { 1, 2, 3, 4, 5 };

	/** The 20 audiogram columns, in Hz. */
	public static final int[] AUDIOGRAM_FREQUENCIES = { 125, 250, 500, 750, 1000, 1500, 2000, 3000, 4000, 6000, 8000, 9000, 10000, 11200,
			12500, 14000, 16000, 18000, 20000, 0 };

	/**
	 * The tone point side each of the grapher's series (right, left, binaural) draws: the audiogram
	 * tables save the right ear as side 1, the left as 0 and binaural as 2.
	 */
	public static final int[] AUDIOGRAM_ROWS = { 1, 0, 2 };

	/** Audiometric test methods (AUDIOGRAM_TEST_METHOD_ + id). */
	public static final int[] AUDIOGRAM_TEST_METHODS = { 0, 1, 2, 3 };

	/** Tympanometry probe frequencies in Hz; 0 is shown as "other". */
	public static final Integer[] PROBE_FREQUENCIES = { 226, 678, 1000, 0 };

	/** Tympanogram test kinds. */
	public static final String[] TYMPANOGRAM_TEST_TYPES = { "A", "As", "Ad", "B", "C" };

	/** Client search modes of the advanced search. */
	public static final int[] ADVANCED_SEARCH_METHODS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };

	/** Recall periods in months (RECALL_PERIOD_ + value). */
	public static final int[] RECALL_PERIODS = { 1, 3, 6, 12, 24 };

	/** Relationships of an alternate contact; index 0 (none) is not offered. */
	public static final int[] RELATIONSHIPS = { 0, 1, 2, 3, 4, 5, 6, 7 };

	/** US insurance: relationship of the patient to the insured, employment and marital statuses, tax id kinds. */
	public static final int[] INSURED_RELATIONSHIPS = { 0, 1, 2, 3 };
	public static final int[] EMPLOYMENT_STATUSES = { 0, 1, 2, 3 };
	public static final int[] MARITAL_STATUSES = { 0, 1, 2, 3 };
	public static final int[] FEDERAL_TAX_ID_TYPES = { 0, 1 };

	/** The insurance claim statuses every clinic has. */
	public static final Integer[] ALL_DEFAULT_INSURANCE_CLAIM_STATUS = { 1, 2, 3, 4, 5, 6, 7 };

	/** Reasons for a repair. */
	public static final int[] REPAIR_REASONS = { 1, 2, 3, 4, 5 };

	/** Service groups of services. */
	public static final int[] SERVICE_GROUPS = { 1, 2, 3, 4 };

	/**
	 * Merge template kinds: all, correspondence (the upload dialog's Correspondence menu: 0, 1, 4),
	 * and forms (its Forms menu: the others; 12 is the online form).
	 */
	public static final int[] MERGE_TEMPLATE_TYPES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	public static final int[] CORRESPONDENCE_MERGE_TEMPLATE_TYPES = { 0, 1, 4 };
	public static final int[] FORM_MERGE_TEMPLATE_TYPES = { 2, 3, 5, 6, 7, 8, 9, 10, 11, 12 };

	/**
	 * Accounting template kinds a user may edit (ACCOUNTING_TEMPLATE_LABEL_ + id): the ones the
	 * template's type panel shows and saves, 1 invoice, 2 estimate, 4 credit memo, 7 vendor credit.
	 */
	public static final int[] USER_EDITABLE_ACCOUNTING_TEMPLATES = { 1, 2, 4, 7 };

	/** Payment service kinds offered in setup (kind 1 is added apart). */
	public static final int[] PAYMENT_SERVICE_TYPES = { 2, 3, 4 };

	/** Pricing update statuses of the status filter. */
	public static final int[] PRICING_UPDATE_STATUS_COMBO_BOX_OPTIONS = { 0, 1, 2, 3, 4 };

	/** The privileges any of which opens the setup area. */
	public static final long[] SETUP_PRIVILEGES = { 1L, 2L, 3L, 4L, 5L };

	/** Query operators (labels SQL_OPERATOR_ + index), for text and for date attributes. */
	public static final String[] SQL_OPERATORS = { "=", "<>", "LIKE", "NOT LIKE", "IS NULL", "IS NOT NULL" };
	public static final String[] SQL_OPERATORS_DATE = { "=", "<>", "<", "<=", ">", ">=" };

	/** The status name (upper case) of a confirmed appointment. */
	public static final String ORDR_STATUS_CONFIRMED = "CONFIRMED";

	/** Where a forms request stands. */
	public enum FormsRequestState {
		GENERATING, GENERATED, SENT, RESENDING, VIEWED, SUBMITTED, COMPLETED, ARCHIVED, CANCELLED, BOUNCED, ERROR
	}

	/** Where one form of a forms request stands. */
	public enum FormsRequestFormState {
		INCOMPLETE, PROCESSING_REQUIRED, COMPLETED, ARCHIVED
	}

	/** The kind of an insurance claim status. */
	public enum InsuranceClaimStatusType {
		PENDING, SUBMITTED
	}

	/** The kind of an e-mail template. */
	public enum EmailTemplateType {
		MARKETING
	}

	/** Whether an e-mail header/footer template is a header or a footer. */
	public enum EmailHeaderFooterTemplateType {
		HEADER, FOOTER
	}
}
