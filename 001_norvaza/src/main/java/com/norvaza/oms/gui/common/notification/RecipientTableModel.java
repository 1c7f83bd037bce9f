/*
 * Builds and holds the rows of a two-column recipient table for one client: separate email and
 * mobile destinations for the client and, when present, for the alternate contact. Each row is an
 * IndexedItem wrapping a fresh copy of the person, with index 1 for email and 2 for mobile, and a
 * selected flag that rebuildRows presets and toggleSelection flips. refresh mirrors the rows list
 * into the items array, and every cell accessor reads that array, so refresh must follow any
 * change to rows. Edits to the destination column write into the copies, and the recipient getters
 * and the validity check then read the selected copies.
 */
package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.IndexedItem;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model listing the email and mobile destinations of the client, and of the alternate contact when there is one,
 * that may be selected to receive a notification.
 */
public class RecipientTableModel extends TypedTableModel
{
    /**
     * Static, so every instance shares it, and getColumnWidths returns it as is; changing the
     * returned array changes the widths for every table using this model.
     */
    protected static int[] columnWidths = {100,100};

    public final static int NAME_COLUMN = 0;
    public final static int DESTINATION_COLUMN = 1;

    /**
     * Rows in display order; only rebuildRows replaces this list.
     */
    protected List<IndexedItem> rows;
    /**
     * Array snapshot of rows taken by refresh; the accessors test rows for null but index into
     * this array, so the two must be kept in step.
     */
    protected Object[] items;

    protected TargetedClientInformation client;
    protected Vector columnNames;

    public RecipientTableModel(ResourceBundle bundle,TargetedClientInformation client)
    {
        this.client = client;
        columnNames = new Vector();
        columnNames.add(bundle.getString("NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DESTINATION_COLUMN_LABEL"));
        // Registers the two column headers with no data; the rows come from the first rebuild
        // below, which uses the unfiltered, non-SMS set.
        setDataVector((Object[][]) null, columnNames.toArray());

        rebuildRows(false);
    }

    protected void refresh()
    {
        // items is rebuilt only when rows exists, but the change event fires either way so
        // listeners redraw.
        if(rows != null)
            items = Arrays.asList(rows.toArray()).toArray();

        fireTableDataChanged();
    }

    /**
     * Replaces all rows with up to four: client email, client mobile, alternate email and
     * alternate mobile, in that order. An email row needs a non-empty address. A mobile row needs
     * a number only when forSMS is true, so with false a client without a number still gets a
     * mobile row whose number can be typed in through setValueAt.
     */
    public void rebuildRows(boolean forSMS)
    {
        List rows = new ArrayList();

        // Index 1 marks an email destination, index 2 a mobile destination

        TargetedClientInformation emailInfo = new TargetedClientInformation();
        emailInfo.setSalutation(client.getSalutation());
        emailInfo.setGivenName(client.getGivenName());
        emailInfo.setSurname(client.getSurname());
        emailInfo.setEmailAddress(client.getEmailAddress());
        emailInfo.setDoNotEmail(client.isDoNotEmail());
        emailInfo.setDoNotText(client.isDoNotText());

        IndexedItem indexedEmailInfo = new IndexedItem(emailInfo);
        // Preselected unless the client opted out of email; the alternate-contact and
        // email-over-mobile steps below may override this.
        indexedEmailInfo.setSelected(!emailInfo.isDoNotEmail());
        indexedEmailInfo.setIndex(1);

        if(emailInfo.getEmailAddress() != null && !emailInfo.getEmailAddress().isEmpty())
            rows.add(indexedEmailInfo); // Show email address item only if the client has one

        TargetedClientInformation mobileInfo = new TargetedClientInformation();
        mobileInfo.setSalutation(client.getSalutation());
        mobileInfo.setGivenName(client.getGivenName());
        mobileInfo.setSurname(client.getSurname());
        mobileInfo.setMobileTelephoneNo(client.getMobileTelephoneNo());
        mobileInfo.setDoNotEmail(client.isDoNotEmail());
        mobileInfo.setDoNotText(client.isDoNotText());

        IndexedItem indexedMobileInfo = new IndexedItem(mobileInfo);
        indexedMobileInfo.setSelected(!mobileInfo.isDoNotText());
        indexedMobileInfo.setIndex(2);

        // && binds tighter than ||, so this reads: not filtering, or the client has a non-empty
        // number.
        if(!forSMS || client.getMobileTelephoneNo() != null && !client.getMobileTelephoneNo().isEmpty())
            rows.add(indexedMobileInfo); // Show mobile number item if not filtering or client has a number

        if(client.getAlternateContact() != null)
        {
            AlternateContact altInfo = client.getAlternateContact();

            AlternateContact altEmailInfo = new AlternateContact();
            altEmailInfo.setSalutation(altInfo.getSalutation());
            altEmailInfo.setGivenName(altInfo.getGivenName());
            altEmailInfo.setSurname(altInfo.getSurname());
            altEmailInfo.setEmailAddress(altInfo.getEmailAddress());
            altEmailInfo.setDoNotEmail(altInfo.isDoNotEmail());
            altEmailInfo.setDoNotText(altInfo.isDoNotText());
            altEmailInfo.setPrimaryContact(altInfo.isPrimaryContact());
            altEmailInfo.setRelationship(altInfo.getRelationship());
            altEmailInfo.setRelationshipId(altInfo.getRelationshipId());

            IndexedItem indexedAltEmailInfo = new IndexedItem(altEmailInfo);
            // The alternate contact's rows are preselected only when it is marked primary and has
            // not opted out.
            indexedAltEmailInfo.setSelected(altEmailInfo.isPrimaryContact() && !altEmailInfo.isDoNotEmail());
            indexedAltEmailInfo.setIndex(1);

            if(altEmailInfo.getEmailAddress() != null && !altEmailInfo.getEmailAddress().isEmpty())
                rows.add(indexedAltEmailInfo); // Show alt email address item only if the alternate contact has one

            AlternateContact altMobileInfo = new AlternateContact();
            altMobileInfo.setSalutation(altInfo.getSalutation());
            altMobileInfo.setGivenName(altInfo.getGivenName());
            altMobileInfo.setSurname(altInfo.getSurname());
            altMobileInfo.setMobileTelephoneNo(altInfo.getMobileTelephoneNo());
            altMobileInfo.setDoNotEmail(altInfo.isDoNotEmail());
            altMobileInfo.setDoNotText(altInfo.isDoNotText());
            altMobileInfo.setPrimaryContact(altInfo.isPrimaryContact());
            altMobileInfo.setRelationship(altInfo.getRelationship());

            IndexedItem indexedAltMobileInfo = new IndexedItem(altMobileInfo);
            indexedAltMobileInfo.setSelected(altMobileInfo.isPrimaryContact() && !altMobileInfo.isDoNotText());
            indexedAltMobileInfo.setIndex(2);

            if(!forSMS || altMobileInfo.getMobileTelephoneNo() != null && !altMobileInfo.getMobileTelephoneNo().isEmpty())
                rows.add(indexedAltMobileInfo); // Show alt mobile number item if not filtering or alternate contact has a number

            // With an alternate contact present, the client's rows stay selected only if the
            // alternate is not primary. For example, a primary alternate with no opt-outs leaves
            // both client rows unselected and the alternate's email selected.
            indexedEmailInfo.setSelected(!altEmailInfo.isPrimaryContact() && !emailInfo.isDoNotEmail());
            indexedMobileInfo.setSelected(!altMobileInfo.isPrimaryContact() && !mobileInfo.isDoNotText());

            // When the alternate has an email row and both alternate rows are selected, email wins
            // and the mobile row is cleared; without an email row the mobile row stays selected,
            // so the alternate still keeps a destination.
            if(altEmailInfo.getEmailAddress() != null && !altEmailInfo.getEmailAddress().isEmpty() && indexedAltEmailInfo.getSelected() && indexedAltMobileInfo.getSelected())
                indexedAltMobileInfo.setSelected(false);
        }

        // Same email-over-mobile rule for the client: a client with an email address, a mobile
        // number and no opt-outs ends with only the email row selected.
        if(emailInfo.getEmailAddress() != null && !emailInfo.getEmailAddress().isEmpty() && indexedEmailInfo.getSelected() && indexedMobileInfo.getSelected())
            indexedMobileInfo.setSelected(false);

        // The new list is published before refresh so that items is rebuilt from it.
        this.rows = rows;

        refresh();
    }

    public List<IndexedItem> getRows()
    {
        return rows;
    }

    /**
     * An out-of-range row is ignored, but refresh still runs and fires a data change.
     */
    public void toggleSelection(int row)
    {
        if(rows != null && row >= 0 && row < items.length)
            ((SelectableItem)items[row]).setSelected(!((SelectableItem)items[row]).getSelected());

        refresh();
    }

    @Override
    public Object getItemAt(int row)
    {
        Object result = null;

        if(rows != null && row >= 0 && row < items.length)
            result = items[row];

        return result;
    }

    @Override
    public Object getValueAt(int row,int column)
    {
        Object value = null;

        if(rows != null)
        {
            // Both columns return the whole IndexedItem, and each column's type code decides how
            // it is shown; row is not range-checked here.
            IndexedItem item = (IndexedItem)items[row];

            switch(column)
            {
                case NAME_COLUMN:
                case DESTINATION_COLUMN:
                    value = item;

                    break;
            }
        }

        return value;
    }

    @Override
    public void setValueAt(Object value,int row,int column)
    {
        // A null value changes nothing but still fires a data change.
        if(value != null)
        {
            IndexedItem item = (IndexedItem)items[row];
            Person person = (Person)item.getValue();

            switch(column)
            {
                case DESTINATION_COLUMN:
                    // An index 1 row takes the value as an email address; any other index, which
                    // rebuildRows only ever sets to 2, takes it as a mobile number.
                    if(item.getIndex() == 1)
                        person.setEmailAddress((String)value);
                    else
                        person.setMobileTelephoneNo((String)value);

                    break;
            }
        }

        fireTableDataChanged();
    }

    @Override
    public boolean isCellEditable(int row,int column)
    {
        boolean editable = false;

        switch(column)
        {
            case DESTINATION_COLUMN:
                editable = true;

                break;
        }

        return editable;
    }

    @Override
    public int getCellDataType(int row,int column)
    {
        // Each column has a fixed type code; any other column yields 0.
        int dataType = 0;

        switch(column)
        {
            case NAME_COLUMN:
                dataType = 1123;

                break;
            case DESTINATION_COLUMN:
                dataType = 1130;

                break;
        }

        return dataType;
    }

    @Override
    public int getRowCount()
    {
        return rows != null ? items.length : 0;
    }

    @Override
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    @Override
    public int getClickCountToEdit()
    {
        // Editing of the destination column starts on a single click.
        return 1;
    }

    /**
     * Returns true at the first selected row whose destination fails its check: the email address
     * for index 1, the mobile number for index 2, using the client's country when a client is set.
     * Unselected rows are never checked, and an empty list gives false.
     */
    public boolean hasInvalidContacts()
    {
        boolean invalid = false;

        Iterator it = getRows().iterator();

        while(it.hasNext() && !invalid)
        {
            IndexedItem item = (IndexedItem) it.next();

            if(item.getSelected())
            {
                Person p = (Person) item.getValue();

                invalid = (item.getIndex() == 1 && !OMSUtil.isValidEmailAddress(p.getEmailAddress())
                        || (item.getIndex() == 2 && !OMSUtil.isValidTelephoneNumber(p.getMobileTelephoneNo(),client != null ? client.getCountryId() : null,false)));
            }
        }

        return invalid;
    }

    /**
     * Collects the person copies of the selected index 1 rows in row order; each call returns a
     * new list, which is empty when nothing is selected.
     */
    public List<Person> getEmailRecipients()
    {
        List recipients = new ArrayList<>();

        for(IndexedItem item : getRows())
            if(item.getSelected() && item.getIndex() == 1)
                recipients.add((Person)item.getValue());

        return recipients;
    }

	/**
	 * Works like getEmailRecipients but collects the selected index 2 (mobile) rows.
	 */
	public List<Person> getMobileRecipients()
	{
		List recipients = new ArrayList<>();

		for(IndexedItem item : getRows())
			if(item.getSelected() && item.getIndex() == 2)
				recipients.add((Person)item.getValue());

		return recipients;
	}
}
