package com.norvaza.oms.common.payment;

import java.util.Comparator;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A request sent to a client to pay an order online, listing the aids and services to pay for.
 * It appears in the client's journal.
 */
public class OnlinePaymentRequest implements Comparable<OnlinePaymentRequest>, Serializable
{
    private static final long serialVersionUID = 1L;

    private long branchId;
    private long clientId;
    private long orderId;
    /** The user who sent the request. */
    private long creatorId;
    private Calendar createdTime;
    private List<?> aidItems = new ArrayList<Object>();
    private List<?> serviceItems = new ArrayList<Object>();

    public OnlinePaymentRequest(long branchId, long clientId, long orderId, long creatorId, List<?> aidItems, List<?> serviceItems)
    {
        this.branchId = branchId;
        this.clientId = clientId;
        this.orderId = orderId;
        this.creatorId = creatorId;
        this.aidItems = aidItems;
        this.serviceItems = serviceItems;
        this.createdTime = Calendar.getInstance();
    }

    public long getBranchId()
    {
        return branchId;
    }

    public long getClientId()
    {
        return clientId;
    }

    public long getCreatorId()
    {
        return creatorId;
    }

    public Calendar getCreatedTime()
    {
        return createdTime;
    }

    /**
     * @param labels the client's labels
     * @param lineSeparator put between the title and the items, a line break when null
     * @param itemSeparator put between the items, ", " when null
     * @param includeTitle true to start with the request's title (e.g. for a journal row)
     * @return the text of the request as the journal shows it: its title and the items requested
     */
    public String getJournalEntry(ResourceBundle labels, String lineSeparator, String itemSeparator, boolean includeTitle)
    {
        StringBuilder text = new StringBuilder();
        if (includeTitle)
        {
            text.append(labels.getString("ONLINE_PAYMENT_REQUEST_LABEL")).append(lineSeparator != null ? lineSeparator : "\n");
        }
        String separator = itemSeparator != null ? itemSeparator : ", ";
        List<Object> items = new ArrayList<Object>();
        if (aidItems != null)
        {
            items.addAll(aidItems);
        }
        if (serviceItems != null)
        {
            items.addAll(serviceItems);
        }
        for (int i = 0; i < items.size(); i++)
        {
            if (i > 0)
            {
                text.append(separator);
            }
            text.append(items.get(i));
        }
        return text.toString();
    }

    /** Orders requests by creation time, oldest first, then by order. */
    public int compareTo(OnlinePaymentRequest other) {
        return Comparator.comparing(OnlinePaymentRequest::getCreatedTime, Comparator.nullsLast(Comparator.<Calendar>naturalOrder()))
                .thenComparingLong((OnlinePaymentRequest r) -> r.orderId).compare(this, other);
    }
}
