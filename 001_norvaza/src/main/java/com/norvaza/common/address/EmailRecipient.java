/*
 * Gives the email address and display name of a mail recipient.
 */
package com.norvaza.common.address;


public interface EmailRecipient {

	public String getEmailAddress();

	public String getEmailRecipientName();

}
