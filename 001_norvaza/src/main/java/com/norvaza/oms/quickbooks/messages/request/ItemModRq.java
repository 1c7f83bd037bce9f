package com.norvaza.oms.quickbooks.messages.request;

public class ItemModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String listID;
    private String editSequence;

    public String getListID()
    {
        return listID;
    }

    public void setEditSequence(String editSequence)
    {
        this.editSequence = editSequence;
    }
}
