package com.norvaza.oms.common.client;

import java.io.Serializable;

/**
 * Groups of client field type codes, as used by ClientField: 1-34 are the client's own fields,
 * 50-70 the alternate contact's, 90 and 92-104 the primary insurance policy's, 91 and 105-117 the
 * secondary policy's.
 */
public class ClientColumns implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The client's own fields; 12 is not assigned.
	 */
	public static final int[] CLIENT_FIELDS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 20,
			21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34 };

	/**
	 * The alternate contact's fields; 61 is not assigned.
	 */
	public static final int[] ALTERNATE_CONTACT_FIELDS = { 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 62, 63, 64,
			65, 66, 67, 68, 69, 70 };

	/**
	 * The primary insurance policy's fields.
	 */
	public static final int[] PRIMARY_FIELDS = { 90, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104 };

	/**
	 * The secondary insurance policy's fields.
	 */
	public static final int[] SECONDARY_FIELDS = { 91, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116,
			117 };

	/**
	 * The fields of both insurance policies.
	 */
	public static final int[] INSURANCE_FIELD_TYPES = { 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103,
			104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117 };

	/**
	 * Fields whose values a merge shows for either client whether or not it is stored: the
	 * insurance policy fields.
	 */
	public static final int[] ALTERNATE_IDS = INSURANCE_FIELD_TYPES;

	/**
	 * Fields whose values a merge shows for either client whether or not it is stored: the
	 * client's own fields. The alternate contact's fields are shown only for a client that has one.
	 */
	public static final int[] OTHER_IDS = CLIENT_FIELDS;
}
