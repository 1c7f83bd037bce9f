/*
 * Gives the fax number, id and display name of a fax recipient.
 */
package com.norvaza.common.address;


public interface FaxRecipient {

	public String getFaxNo();

	public long getFaxRecipientID();

	public String getFaxRecipientName();

}
