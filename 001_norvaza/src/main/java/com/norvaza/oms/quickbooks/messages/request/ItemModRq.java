/*
 * Targets an item by listID and carries its edit sequence directly on the request, with no
 * separate payload object; only the edit sequence can be set.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change an item (list entry) by id.
 */
public class ItemModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String listID;
    private String editSequence;

    public String getListID()
    {
        return listID;
    }

    public String getEditSequence()
    {
        return editSequence;
    }

    public void setEditSequence(String editSequence)
    {
        this.editSequence = editSequence;
    }
}
