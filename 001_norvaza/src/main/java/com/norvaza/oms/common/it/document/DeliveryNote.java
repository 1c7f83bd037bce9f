package com.norvaza.oms.common.it.document;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * A delivery note (Italy, "DDT"): the document that goes with aids handed to a client, lent,
 * transferred or sent back, filed in the document repository under a category.
 */
public class DeliveryNote implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long branchId;
    private long documentId;
    private long categoryId;
    private Long clientId;
    private List<?> clientAids;
    private List<?> stockAids;
    private List<?> otherItems;
    private String repositoryId;
    private Timestamp modifiedTime;

    /**
     * @param documentId 0 for a new note
     * @param clientId the client the aids go to, null for a transfer between locations
     * @param clientAids the client's aids the note is for, or null
     * @param stockAids the stock aids the note is for, or null
     * @param otherItems any further items listed on the note, or null
     */
    public DeliveryNote(long branchId, long documentId, long categoryId, Long clientId, List<?> clientAids, List<?> stockAids,
            List<?> otherItems)
    {
        this.branchId = branchId;
        this.documentId = documentId;
        this.categoryId = categoryId;
        this.clientId = clientId;
        this.clientAids = clientAids;
        this.stockAids = stockAids;
        this.otherItems = otherItems;
    }

    public long getBranchId()
    {
        return branchId;
    }

    public long getDocumentId()
    {
        return documentId;
    }

    public long getCategoryId()
    {
        return categoryId;
    }

    public Long getClientId()
    {
        return clientId;
    }

    public String getRepositoryId()
    {
        return repositoryId;
    }

    public Timestamp getModifiedTime()
    {
        return modifiedTime;
    }
}
