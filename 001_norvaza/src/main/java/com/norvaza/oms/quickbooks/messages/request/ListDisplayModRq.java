/*
 * Request message that names a list entry by id together with a display type; the two-argument
 * constructor sets both fields, while the no-argument constructor leaves both null.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to open a list entry for display in the accounting system.
 */
public class ListDisplayModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String listID;
    /**
     * Declared as Integer rather than int, so an unset display type stays null instead of reading
     * as zero.
     */
    private Integer listDisplayType;

    public ListDisplayModRq()
    {
    }

    public ListDisplayModRq(String listID, Integer listDisplayType)
    {
        this.listID = listID;
        this.listDisplayType = listDisplayType;
    }

    public String getListID()
    {
        return listID;
    }

    public Integer getListDisplayType()
    {
        return listDisplayType;
    }
}
