/*
 * Supplies the conversation list table with two columns: the conversation itself and its
 * last-answered time. The full loaded collection arrives through the Callback method
 * onItemsLoaded, is stored, and is re-filtered by refresh. refresh keeps only conversations that
 * match the trip id, when one is set, and the current filter mode. It places them in the shared
 * itemSet, copies them into a sorted itemArray and tells the table to redraw. setFilterMode and
 * setTripId each refilter straight away. Row lookups read itemArray, so they see only the
 * filtered, sorted rows.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.Callback;

import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ConversationTableModel extends AbstractItemTableModel implements Callback {

    /**
     * Column indexes used by getValueAt and getCellDataType.
     */
    public static final int CONVERSATION_COLUMN = 0;
    public static final int LAST_ANSWERED_COLUMN = 1;

    private static final int[] columnWidths = { 400, 0 };

    /**
     * The unfiltered collection from the last load. fetchItems returns it for refresh to filter.
     */
    private Collection conversations;
    /**
     * Selects one of seven filters in refresh, numbered 0 to 6. Any other value lets no
     * conversation through.
     */
    private int filterMode;
    /**
     * 0 means conversations of every trip are kept. Any other value keeps only conversations whose
     * sending number maps to that trip.
     */
    private long tripId;

    public ConversationTableModel(ResourceBundle labels) {
        super(labels);
    }

    @Override
    protected void initColumns(ResourceBundle labels) {
        // Two columns with empty header text.
        rows = new Vector();
        rows.add("");
        rows.add("");
        setDataVector((Object[][]) null, rows.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
       // With no itemArray, every cell is null. Otherwise row must be below the filtered row
       // count.
       Object value = null;

       if(itemArray != null) {
           SmsConversation conversation = (SmsConversation) itemArray[row];

           switch (column) {
               case CONVERSATION_COLUMN:
                   value = conversation;
                   break;
               case LAST_ANSWERED_COLUMN:
                   value = conversation.getLastAnsweredTime();
                   break;
           }
       }

       return value;
    }

    @Override
    public int getCellDataType(int row, int column) {
        int cellDataType = 0;

        switch(column) {
            case CONVERSATION_COLUMN:
                // The conversation column's code depends on whether a trip filter is set.
                cellDataType = tripId != 0 ? 1183 : 1182;
                break;
            case LAST_ANSWERED_COLUMN:
                cellDataType = 1184;
                break;
        }

        return cellDataType;
    }

    @Override
    public int getRowCount() {
        return itemArray != null ? itemArray.length : 0;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Collection fetchItems() {
        return conversations;
    }

    @Override
    public void onItemsLoaded(Collection result) {
        conversations = result;

        refresh();
    }

    @Override
    public void refresh() {
        if(fetchItems() != null) {
            itemArray = fetchItems().toArray();
        }

        Collection conversations = fetchItems();

        // itemSet is cleared and rebuilt from the full collection on every call, so filters never
        // narrow a result that was already filtered.
        itemSet.clear();

        if (conversations != null) {
            for (Object object : conversations) {
                SmsConversation conversation = (SmsConversation) object;
                // With a non-zero tripId, every conversation's sending number must map to a trip,
                // because the trip's id is read.
                Trip trip = OMSClient.getGlobalSettings().getTripBySmsSendingNumberId(conversation.getSmsSendingNumberId());
                if (tripId == 0 || trip.getItemId() == tripId) {
                    switch (filterMode) {
                        // Every mode except spam (5) and deleted (6) drops deleted and spam
                        // conversations first.
                        case 0: // all
                            if (!conversation.isDeleted() && !conversation.isSpam()) {
                                itemSet.add(conversation);
                            }
                            break;
                        case 1: // new
                            if (!conversation.isDeleted() && !conversation.isSpam() && !conversation.isAnswered()) {
                                itemSet.add(conversation);
                            }
                            break;
                        case 2: // answered
                            if (!conversation.isDeleted() && !conversation.isSpam() && conversation.isAnswered()) {
                                itemSet.add(conversation);
                            }
                            break;
                        case 3: // assigned to the current user
                            // The current user's id is narrowed to int and boxed, so that equals
                            // can compare it with the conversation's Integer user id.
                            if (!conversation.isDeleted() && !conversation.isSpam()
                                    && conversation.getUserId() != null && Integer.valueOf((int) OMSClient.getCurrentUser().getItemId()).equals(conversation.getUserId())) {
                                itemSet.add(conversation);
                            }
                            break;
                        case 4: // drafts
                            if (!conversation.isDeleted() && !conversation.isSpam() && conversation.isDraft()) {
                                itemSet.add(conversation);
                            }
                            break;
                        case 5: // spam
                            if (conversation.isSpam()) {
                                itemSet.add(conversation);
                            }
                            break;
                        case 6: // deleted
                            if (conversation.isDeleted()) {
                                itemSet.add(conversation);
                            }
                            break;
                    }
                }
            }
        }

        itemArray = itemSet.toArray();

        // Uses the natural ordering of the elements, so SmsConversation must implement Comparable
        // or the sort throws ClassCastException.
        Arrays.sort(itemArray);

        this.fireTableDataChanged();
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        refresh();
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
        refresh();
    }

    /**
     * Scans the filtered, sorted rows in order and returns the first index whose conversation id
     * equals the argument. It returns null when none matches. Each row's conversation id must be
     * non-null.
     */
    public Integer findRowByConversationId(String conversationId) {
        Integer rowIndex = null;

        boolean found = false;
        for(int i = 0; i < getRowCount() && !found; i++) {
            SmsConversation nextConversation = (SmsConversation) getValueAt(i, ConversationTableModel.CONVERSATION_COLUMN);
            if(nextConversation.getConversationId().equals(conversationId)) {
                rowIndex = i;
                found = true;
            }
        }

        return rowIndex;
    }

}
