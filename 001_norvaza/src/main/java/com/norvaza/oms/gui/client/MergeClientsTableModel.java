/*
 * Table model for merging two clients. Each row is a ClientField, shown as a label, a column for
 * each client and a result column. Rows are an array snapshot that refresh rebuilds from the
 * clients collection, so a row index holds only until the next refresh or setClients. Ticking a
 * client column picks whose value a field keeps, and on a mandatory field it switches every row at
 * once. The result column edits the merged value unless the model is read-only. allResolved checks
 * the fields, and collectEntities gathers the new entities they hold.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientColumns;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class MergeClientsTableModel
    extends TypedTableModel
{
    public static final int MODE_CLIENT_ONE = 0;
    public static final int MODE_CLIENT_TWO = 1;

    /**
     * Column 2 is the second client's column and column 3 the merge result, matching the headers
     * built in the constructor.
     */
    public static final int COLUMN_MERGED = 2;
    public static final int COLUMN_RESULT = 3;

    /**
     * One width for each of the four columns.
     */
    private static final int[] COLUMN_WIDTHS = { 50, 50, 50, 50 };

    /**
     * setAllSelected sets this flag, and each non-null setValueAt clears it first. allResolved
     * reads it to decide whether an unsaved field ends its check.
     */
    private boolean dirty;
    private boolean readOnly;

    private Collection clients;
    private List<Integer> alternateIds;
    private List<Integer> otherIds;
    private List<Interaction> interactions;

    /**
     * Snapshot of clients taken by refresh; getRowCount, getValueAt and getClient all index into
     * this array.
     */
    private Object[] rows;

    private ResourceBundle messages;

    @SuppressWarnings("unchecked")
    private Vector columnNames;

    /**
     * Holds the Trip item ID of the last type 15 row that getValueAt read.
     */
    private Long selectedId;


    @SuppressWarnings("unchecked")
    public MergeClientsTableModel(ResourceBundle messages, boolean readOnly, List<Interaction> interactions)
    {
        this.messages = messages;
        this.readOnly = readOnly;
        this.interactions = interactions;

        // Four headers: a blank one over the label column, then client one, client two and the
        // merge result.
        this.columnNames = new Vector();
        this.columnNames.add("");
        this.columnNames.add(this.messages.getString("CLIENT_1_LABEL"));
        this.columnNames.add(this.messages.getString("CLIENT_2_LABEL"));
        this.columnNames.add(this.messages.getString("MERGE_RESULT_LABEL"));

        // The ID lists are copied from ClientColumns so that buildCellText can test a field type
        // with contains.
        this.alternateIds = new ArrayList<Integer>();

        for (int i : ClientColumns.ALTERNATE_IDS)
        {
            this.alternateIds.add(i);
        }

        this.otherIds = new ArrayList<Integer>();

        for (int i : ClientColumns.OTHER_IDS)
        {
            this.otherIds.add(i);
        }

        // The data vector starts null with the four headers; rows come from the rows array through
        // the overridden getters.
        this.setDataVector((Object[][]) null, this.columnNames.toArray());

        this.refresh();
    }

    public void refresh()
    {
        // Uses an empty set until setClients runs, so toArray and the row count still work before
        // then.
        if (this.clients == null)
        {
            this.clients = new HashSet<ClientField>();
        }

        this.rows = this.clients.toArray();

        this.fireTableDataChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRowCount()
    {
        return this.rows != null ? this.rows.length : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValueAt(int row, int column)
    {
        Object result = null;

        if (this.rows != null)
        {
            ClientField field = (ClientField) this.rows[row];

            // Reading a row has a side effect: each time a type 15 row is read, its Trip item ID
            // is stored in selectedId.
            if (field.getType().intValue() == 15)
            {
                setSelectedId(((Trip) field.resolveValue()).getItemId());
            }

            // Columns 1 and 2 return maps holding a selected flag and the display text, not plain
            // values.
            switch (column)
            {
                case 0: // Labels Column
                    result = field.getLabel();

                    break;

                case 1:
                    result = buildClientCell(field);

                    break;

                case 2:
                    result = buildOtherCell(field);

                    break;

                case 3:
                    // Read-only mode returns formatted text; otherwise the ClientField itself is
                    // returned as the cell value.
                    result = readOnly ? field.formatValue(field.getType(), field.resolveValue()) : field;

                    break;
            }
        }

        return result;
    }

    @Override
    public int getClickCountToEdit()
    {
        // Editing starts on a single click.
        return 1;
    }

    @Override
    public void setValueAt(Object aValue, int row, int columnIndex)
    {
        // A null value changes nothing, but the cell update and refresh below still fire.
        if (aValue != null)
        {
            ClientField client = this.getClient(row);

            // Clears the flag at the start of each edit; only setAllSelected(true) sets it again
            // during this call.
            this.dirty = false;

            // Only a true Boolean reaches this switch. A false one, from unticking, falls to the
            // branch below, which acts only on column 3, so unticking column 1 or 2 changes
            // nothing.
            if ((aValue instanceof Boolean) && ((Boolean) aValue))
            {
                switch (columnIndex)
                {
                    case 1:

                        // A mandatory field ticked in column 1 moves every row to the first
                        // client. Ticked in column 2, setAllSelected(false) moves every row to the
                        // second client and leaves dirty false.
                        if (client.isMandatory())
                        {
                            setAllSelected(((Boolean) aValue));
                        }
                        else
                        {
                            getClient(row).setUsePrimary(((Boolean) aValue));
                        }

                        break;

                    case 2:

                        if (client.isMandatory())
                        {
                            setAllSelected(!((Boolean) aValue));
                        }
                        else
                        {
                            getClient(row).setUseSecondary(((Boolean) aValue));
                        }

                        break;

                    case 3:
                        client.setCurrentValue(aValue);

                        break;
                }
            }
            else if (aValue instanceof Object)
            {
                // Any other non-null value is stored as the merged value, and only for column 3.
                switch (columnIndex)
                {
                    case 3:
                        client.setCurrentValue(aValue);

                        break;
                }
            }
        }

        // refresh then rebuilds the snapshot and fires a full data change after this cell update.
        this.fireTableCellUpdated(row, columnIndex);
        this.refresh();
    }

    public ClientField getClient(int row)
    {
        ClientField result = null;

        // Returns null for an empty collection or a row out of range, for example -1 or
        // rows.length.
        if ((this.clients != null) && (!this.clients.isEmpty()) && (row >= 0) && (row < this.rows.length))
        {
            result = (ClientField) this.rows[row];
        }

        return result;
    }

    @Override
    public int getCellDataType(int row, int column)
    {
        // Column 0, and column 3 in read-only mode, keep 0.
        int result = 0;

        ClientField collection = this.getClient(row);

        switch (column)
        {
            case 1:
                result = 1096;

                break;

            case 2:
                result = 1096;

                break;

            case 3:

                if (this.readOnly)
                {
                    // read-only results have no editor data type
                }
                else if ((collection.getType().intValue() == 30) ||
                             (collection.getType().intValue() == 24) ||
                             (collection.getType().intValue() == 14) ||
                             (collection.getType().intValue() == 32) ||
                             (collection.getType().intValue() == 55) ||
                             (collection.getType().intValue() == 69) ||
                             (collection.getType().intValue() == 68) ||
                             (collection.getType().intValue() == 70))
                {
                    result = 1128;
                }
                else
                {
                    result = 1122;
                }

                break;
        }

        return result;
    }

    @Override
    public int[] getColumnWidths()
    {
        return COLUMN_WIDTHS;
    }

    public Collection getClients()
    {
        return this.clients;
    }

    public String buildCellText(ClientField client, Object value, boolean readonly)
    {
        // Type codes that match no rule below get an empty string.
        String result = "";

        // The value is formatted when its type is in either ID list or the readonly flag is true.
        // For example, a type 51 field with readonly false shows the no-alternate label instead.
        if ((this.alternateIds.contains(client.getType())) || (readonly) ||
                (this.otherIds.contains(client.getType())))
        {
            result = client.formatValue(client.getType(), value);
        }
        else if (!readonly && client.getType().intValue() == 51) // there is no alternate field for this
        {
            result = this.messages.getString("MERGE_NO_ALTERNATE_CONTACT_LABEL");
        }

        return result;
    }

    /**
     * Client one's cell uses the field's value and usePrimary flag, with isPersisted passed as the
     * readonly flag.
     */
    public Map buildClientCell(ClientField client)
    {
        Map map = new HashMap();
        Object value = client.getValue();
        map.put("selected", client.isUsePrimary());
        map.put("text", buildCellText(client, value, client.isPersisted()));

        return map;
    }

    /**
     * Client two's cell uses the alternate value and useSecondary flag, with isEditable passed as
     * the readonly flag.
     */
    public Map buildOtherCell(ClientField client)
    {
        Map map = new HashMap();
        Object value = client.getAlternateValue();
        map.put("selected", client.isUseSecondary());
        map.put("text", buildCellText(client, value, client.isEditable()));

        return map;
    }

    /**
     * True when every row keeps the first client's value.
     */
    public boolean isPrimarySelected()
    {
        // Returns true for an empty table.
        for (Object row : this.rows)
        {
            if (!((ClientField) row).isUsePrimary())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * True calls setUsePrimary(true) on every row and false calls setUseSecondary(true); dirty
     * takes the same value.
     */
    public void setAllSelected(boolean selected)
    {
        this.dirty = selected;

        for (Object row : this.rows)
        {
            ClientField client = (ClientField) row;

            if (selected)
            {
                client.setUsePrimary(true);
            }
            else
            {
                client.setUseSecondary(true);
            }
        }

        this.refresh();
    }

    public void setClients(Collection clients)
    {
        // Copying into an ArrayList fixes row order to the given collection's iteration order, so
        // later changes to the caller's collection do not reach the rows.
        this.clients = new ArrayList<ClientField>(clients);

        this.refresh();
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        boolean result = false;

        // Both client columns are always editable and the label column never is.
        if ((column == 1) || (column == 2) ||
                ((column == 3) && !this.readOnly))
        {
            result = true;
        }

        return result;
    }

    public boolean allResolved()
    {
        boolean result = true;

        // Stops at the first field that fails validate. While dirty, the first unsaved field ends
        // the check with true and the rest go unchecked. An empty collection gives true.
        for (Iterator I = this.clients.iterator(); I.hasNext() && result;)
        {
            ClientField client = (ClientField) I.next();

            if (!client.isPersisted() && this.dirty)
            {
                result = true;

                break;
            }

            result = result && client.validate();
        }

        return result;
    }

    public Map<Class<?>, Object> collectEntities()
    {
        Map<Class<?>, Object> map = new HashMap<Class<?>, Object>();
        Set<Insurer> insurers = new HashSet<Insurer>();

        // Only new-entity fields count. Insurers gather in a set under Set.class, so several are
        // kept. Other values are keyed by their runtime class, so a later value of the same class
        // replaces the earlier one.
        for (ClientField client : (Collection<ClientField>) this.clients)
        {
            if (client.isNewEntity())
            {
                if (client.resolveValue() instanceof Insurer)
                {
                    insurers.add((Insurer) client.resolveValue());
                }
                else
                {
                    map.put(client.resolveValue().getClass(), client.resolveValue());
                }
            }
        }

        if (!insurers.isEmpty())
        {
            map.put(Set.class, insurers);
        }

        return map;
    }

    public List<Interaction> getInteractions()
    {
        return this.interactions;
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    public Long getSelectedId()
    {
        return this.selectedId;
    }

    public void setSelectedId(Long selectedId)
    {
        this.selectedId = selectedId;
    }
}
