package com.norvaza.oms.gui.common.clients;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.ClientInformationBranchOrTripComparator;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for a table of client information relevant to a designated
 * branch or trip.
 */
public class ClientInformationTableModel extends TypedTableModel {

    /**
     * Constant exported for reference to the branch column of the table.
     */
    public static final int BRANCH_COLUMN = 0;

    /**
     * Constant exported for reference to the client name column of the table.
     */
    public static final int CLIENT_NAME_COLUMN = 1;

    /**
     * Constant exported for reference to the auxiliary column of the table.
     */
    public static final int AUX1_COLUMN = 2;

    /**
     * Second auxiliary column of the table.
     */
    public static final int AUX2_COLUMN = 3;

    /**
     * Constant exported for reference to the address column of the table.
     */
    public static final int ADDRESS_COLUMN = 4;

    /**
     * The column widths to display for the table.
     */
    protected static int[] columnWidths = { 250, 250, 150, 150, 400 };

    /**
     * The label supplied on construction.
     */
    private String label;

    /**
     * The flag supplied on construction.
     */
    private boolean displayFlag;

    /**
     * The names of the columns of the table.
     */
    private Vector columnNames;

    /**
     * The collection of client information managed by the model.
     */
    private Collection clients;

    /**
     * The collection of client information managed by the model, in the order
     * of their appearance in the table.
     */
    private Object[] sortedClients;
    
    /**
     * Formatter for order dates.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Names of auxiliary customer fields, or null if none are to be displayed.
     */
    private String[] spareLabels;

    /**
     * The names of the trips or branches, indexed by id.
     */
    private String[] itemNames;

    /**
     * True if trips are in use.
     */
    private boolean useTrips = false;

    /**
     * The comparator.
     */
    private ClientInformationBranchOrTripComparator clientComparator;
    
    /**
     * The format for postal addresses.
     */
    private AddressFormatter addressFormatter;

    /**
     * The size limit supplied on construction.
     */
    private int sizeLimit;

    /**
     * Constructor.
     * @param globalSettings the global settings.
     * @param labels to use.
     * @param sizeLimit the size limit.
     * @param label the label.
     * @param displayFlag the display flag.
     * @param formatter for mailing addresses.
     */
    public ClientInformationTableModel(GlobalSettings globalSettings, ResourceBundle labels, int sizeLimit, String label, boolean displayFlag, AddressFormatter formatter ) {
        
        super();
        // The date format pattern comes from the resource bundle, so a missing key throws
        // MissingResourceException during construction.
        this.dateFormat = new SimpleDateFormat( labels.getString( "AID_ORDER_DATE_FORMAT" ) );
        this.clientComparator = new ClientInformationBranchOrTripComparator();
        this.sizeLimit = sizeLimit;
        this.label = label;
        this.displayFlag = displayFlag;
        this.addressFormatter = formatter;
        
        // Obtain the column labels.
        this.columnNames = new Vector();
        this.columnNames.add( labels.getString( "BRANCH_COLUMN_LABEL" ) );
        this.columnNames.add( labels.getString( "CLIENT_NAME_COLUMN_LABEL" ) );
        this.columnNames.add( "Aux1" );
        this.columnNames.add( "Aux2" );
        this.columnNames.add( labels.getString( "ADDRESS_COLUMN_LABEL" ) );
        // This sets only the column headers. Row count and cell values come from the overridden
        // methods below, not from the data vector.
        setDataVector( (Object[][]) null, this.columnNames.toArray() );

        // Obtain the collection of relevant items, either branches or trips.
        long maxItemId = 1;
        Collection relevantItems = null;
        // Trips replace branches only when the global input field with id 3 has a required status
        // above zero. Otherwise the branches are used.
        if ( globalSettings.getInputField( 3L ).getRequiredStatus() > 0 ) {
            this.useTrips = true;
            relevantItems = globalSettings.getTrips();
        } else {
            this.useTrips = false;
            relevantItems = globalSettings.getBranches();
        }

        // Determine the maximum id of relevant items, so that an array can be
        // created to get names by index.
        Iterator iter = relevantItems.iterator();
        while ( iter.hasNext() ) {
            GenericListItem item = (GenericListItem) iter.next();
            if ( item.getItemId() > maxItemId ) {
                maxItemId = item.getItemId();
            }
        }
        // The array length equals the largest id, and names are stored at id - 1. With ids 2 and
        // 5, the length is 5, the names sit at indexes 1 and 4, and the other slots stay null.
        // Every id must be at least 1, or the store below indexes out of range.
        this.itemNames = new String[ new Long( maxItemId ).intValue() ];
        
        iter = relevantItems.iterator();
        while ( iter.hasNext() ) {
            GenericListItem item = (GenericListItem) iter.next();
            this.itemNames[ new Long( item.getItemId() - 1 ).intValue() ]
                = item.getDescription();
        }
    }
        
    /**
     * Returns the number of rows in the model.
     * @return the number of rows.
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        // The row count follows the unsorted collection, while cell values are read from
        // sortedClients. The two agree only after sortAndRefresh has run for the current
        // collection.
        return (this.clients != null) ? this.clients.size() : 0;
    }

    /**
     * Sorts the underlying client information and refreshes the table data.
     */
    protected void sortAndRefresh() {
        
        if ( this.clients != null ) {
            
            // Sort the client array for table display.
            
            List sortList = new ArrayList( this.clients );
            Collections.sort( sortList, this.clientComparator );
            this.sortedClients = sortList.toArray();
        }
        // This fires even when clients is null, so the table redraws with zero rows.
        fireTableDataChanged();
    }
    
    /**
     * Sets the client information to be managed through the model.
     * @param clients the client information to manage.
     */
    public void setClients( Collection clients ) {
        // The collection is kept by reference. If it is later changed, getRowCount sees the change
        // but sortedClients does not until sortAndRefresh runs again.
        this.clients = clients;
        sortAndRefresh();
    }
    
    /**
     * Returns the client at a given table row.
     * @param index the row in the table of interest.
     * @return the associated client information object.
     */
    public TargetedClientInformation getClient( int index ) {
        
        TargetedClientInformation clientInformation = null;
        if ( this.clients != null ) {
            // The index is a table row, so it selects from the sorted order rather than from the
            // collection's own order.
            clientInformation = (TargetedClientInformation) this.sortedClients[ index ];
        }
        return clientInformation;
    }
    
    /**
     * Returns the object at the given row.
     * @param row the row in question.
     * @return the item at the row.
     */
    @Override
    public Object getItemAt( int row ) {
        return getClient( row );
    }
    
    /**
     * Returns the value of the specified cell.
     * @param row the row of the cell.
     * @param column the column of the cell.
     * @return the appropriate value.
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt( int row, int column ) {

        Object value = null;
        if ( this.clients != null ) {
            TargetedClientInformation clientInformation =
                (TargetedClientInformation) this.sortedClients[ row ];
            
            switch ( column ) {

                case BRANCH_COLUMN:

                    // The lookup uses the same id - 1 indexing as the constructor. The trip id is
                    // unboxed, so a client with a null trip id throws here when trips are in use.
                    if ( !this.useTrips ) {
                        value = this.itemNames[ clientInformation.getBranchId() - 1 ];
                    } else {
                        value = this.itemNames[ clientInformation.getTripId().intValue() - 1 ];
                    }
                    break;

                case CLIENT_NAME_COLUMN:
                    // The whole client object is returned, so whatever renders this column
                    // receives the object rather than a string.
                    value = clientInformation;
                    break;

                case AUX1_COLUMN:
                    value = clientInformation.getAux1();
                    break;

                case AUX2_COLUMN:
                    value = clientInformation.getAux2();
                    break;

                case ADDRESS_COLUMN:

                    String street = ""; 
                    if ( clientInformation.getStreet() != null ) {
                        // Newlines in the street become spaces, and a null street is passed as an
                        // empty string.
                        street = clientInformation.getStreet().replace( "\n", " " );
                    }
                    value = this.addressFormatter.prettyFormatAddress(
                        clientInformation.getUnit(),
                        clientInformation.getStreetNo(),
                        street,
                        clientInformation.getCity(),
                        Long.valueOf( clientInformation.getProvinceId() ),
                        Long.valueOf( clientInformation.getCountryId() ),
                        clientInformation.getPostalCode(),
                        true );
                    break;
            }
        }
        return value;
    }
    
    /**
     * Determines whether a cell is editable.
     * @return false.
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int,int)
     */
    @Override
    public boolean isCellEditable( int row, int col ) {
        return false;
    }

    /**
     * Returns the data type of cell at the specified row and column.
     * @return the data type of the cell.
     * @param rowIndex the table row.
     * @param columnIndex the table column.
     * @see com.norvaza.oms.gui.common.TypedTableModel#getCellDataType(int, int)
     */
    @Override
    public int getCellDataType( int rowIndex, int columnIndex ) {

        // Only the client name column gets the non-zero type 1016. Every other column reports 0.
        int type = 0;
        switch ( columnIndex ) {
            
            case ClientInformationTableModel.CLIENT_NAME_COLUMN:
                type = 1016;
                break;
        }
        return type;
    }
    
    /**
     * @return Returns the columnWidths.
     */
    @Override
    public int[] getColumnWidths() {
        // This returns the shared static array itself, so any change to it affects every instance.
        return ClientInformationTableModel.columnWidths;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * @return the display flag
     */
    public boolean getDisplayFlag() {
        return this.displayFlag;
    }

    /**
     * @return the sizeLimit
     */
    public int getSizeLimit() {
        return this.sizeLimit;
    }
}

// vim:sw=4
