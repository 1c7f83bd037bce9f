/*
 * Presents a collection of client journal entries as a read-only four-column table, newest first,
 * with the column headers taken from the given resource bundle. setEntries stores the caller's
 * collection and rebuilds a sorted array snapshot. Row indexes used by getValueAt, getEntry and
 * getEntryHtml refer to that snapshot, not to the collection's own order. Users and entry types
 * are looked up on each cell read, through OMSUtil's global settings.
 */
package com.norvaza.oms.gui.common.journal;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ChronologicalComparator;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class JournalTableModel extends TypedTableModel
{

    public JournalTableModel(ResourceBundle guiLabels)
    {
        columnNames = new Vector();
        columnNames.add(guiLabels.getString("JOURNAL_DATE_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("JOURNAL_TYPE_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("JOURNAL_USER_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("JOURNAL_TEXT_COLUMN_LABEL"));
        // Starts with no rows; the row count comes from the override below rather than from this
        // data vector.
        setDataVector((Object[][])null, columnNames.toArray());
    }

    @Override
    public int getRowCount()
    {
        // The check is on entries, not sortedEntries, so setting entries to null reports zero rows
        // even though an older snapshot is still held.
        return entries == null ? 0 : sortedEntries.length;
    }

    // Sorts the entries newest first and refreshes the table
    protected void sortEntries()
    {
        if (entries != null)
        {
            // Sorting a fixed-size list over a copied array leaves the caller's collection in its
            // own order.
            List list = Arrays.asList(entries.toArray());
            Collections.sort(list, new ChronologicalComparator());
            // Reversing after the sort flips the comparator's order, giving the newest-first order
            // that row 0 shows.
            Collections.reverse(list);
            sortedEntries = list.toArray();
        }
        // Fired even when entries is null, so a cleared model also repaints the table.
        fireTableDataChanged();
    }

    public void setEntries(Collection entries)
    {
        this.entries = entries;
        sortEntries();
    }

    public Collection getEntries()
    {
        return entries;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Object value = null;
        if (entries != null)
        {
            ClientJournalEntry entry = (ClientJournalEntry)sortedEntries[row];
            // The user is looked up for every column read, although only column 2 uses it.
            User user = OMSUtil.getGlobalSettings().getUser(entry.getUserID());
            switch (column)
            {
            case 0:
                value = entry.getEntryTime();
                break;
            case 1:
                value = OMSUtil.getGlobalSettings().getClientJournalEntryType(Long.valueOf(entry.getEntryType()));
                break;
            case 2:
                value = user == null ? null : user.toString();
                break;
            case 3:
                // For example, generated text "Reviewed" with no entry text gives "<html>Reviewed.
                // </html>", and with both null the cell is "<html></html>".
                String text = new String("");
                if (entry.getGeneratedText() != null)
                {
                    text = text + entry.getGeneratedText() + ". ";
                }
                if (entry.getEntryText() != null)
                {
                    text = text + OMSUtil.stripHTMLTags(entry.getEntryText());
                }
                value = "<html>" + text + "</html>";
                break;
            }
        }
        return value;
    }

    public Object getEntry(int row)
    {
        Object entry = null;
        if (entries != null)
        {
            entry = sortedEntries[row];
        }
        return entry;
    }

    public String getEntryHtml(int row)
    {
        String html = null;
        if (entries != null)
        {
            ClientJournalEntry entry = (ClientJournalEntry)sortedEntries[row];
            html = new String("");
            // Blank generated text counts as absent, so it opens no bold header.
            if (OMSUtil.nullIfBlank(entry.getGeneratedText()) != null)
            {
                html = html + "<HTML><B><font face=Dialog color=#6A5ACD>" + entry.getGeneratedText();
                // Entry type 30 gets no full stop after its generated text.
                if (entry.getEntryType() != 30)
                {
                    html = html + ".";
                }
                if (OMSUtil.nullIfBlank(entry.getEntryText()) != null)
                {
                    html = html + "</B></font><font face=Dialog color=#000000>" + entry.getEntryText() + "</font></HTML>";
                } else
                {
                    html = html + "</B></font></HTML>";
                }
            } else
            if (OMSUtil.nullIfBlank(entry.getEntryText()) != null)
            {
                html = html + "<HTML><font face=Dialog color=#000000>" + entry.getEntryText() + "</font></HTML>";
            }
        }
        return html;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    @Override
    public int getCellDataType(int row, int column)
    {
        // Columns 1 and 2 fall through the switch and keep 0.
        int dataType = 0;
        switch (column)
        {
        case 0:
            dataType = 1031;
            break;
        case 3:
            dataType = 1095;
            break;
        }
        return dataType;
    }

    @Override
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    /**
     * One static array shared by every instance, handed out as-is by getColumnWidths.
     */
    protected static int columnWidths[] = {
        100, 100, 100, 300
    };
    /**
     * These indexes match the case labels in getValueAt and getCellDataType.
     */
    public static final int DATE_COLUMN = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int USER_COLUMN = 2;
    public static final int TEXT_COLUMN = 3;
    private static final String BOLD_HEADER_OPEN = "<HTML><B><font face=Dialog color=#6A5ACD>";
    private static final String BOLD_CLOSE = "</B></font>";
    private static final String BOLD_HTML_CLOSE = "</B></font></HTML>";
    private static final String PLAIN_FONT_OPEN = "<font face=Dialog color=#000000>";
    private static final String PLAIN_HTML_CLOSE = "</font></HTML>";
    private static final String PLAIN_HTML_OPEN = "<HTML><font face=Dialog color=#000000>";
    protected Collection entries;
    /**
     * Rebuilt only by sortEntries, so changes made to the collection after setEntries don't show
     * until it is called again.
     */
    protected Object sortedEntries[];
    protected Vector columnNames;
}
