/*
 * Dialog, modal or not, that asks for a price for each stocked aid and an optional targeted
 * client. One amount field per aid, keyed by serial number, sits below a client combo. Each edit
 * rechecks every field, and OK is enabled only while each field holds a valid amount that is zero
 * or more. OK copies the filled amounts and the chosen client into static fields, which callers
 * read through getAmounts and getSelectedClient.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog use to collect information about the price of the stocked aids that may
 * be purchased by a client.  The map of stocked aids is returned to the caller.
 */
public class StockAidPriceDialog extends OMSDialog
{
	/**
	 * These are static, so the results outlive the dialog, and each save replaces what an earlier
	 * dialog stored.
	 */
	protected static Map<String, BigDecimal> amountsByAid;
	protected static TargetedClientInformation selectedClient;
	protected ItalyGUIService salesPanel;
	protected SimpleDateFormat dateFormat;
	protected Calendar calendar;
	
	/**
	 * Maps a serial number to its amount field. A repeated serial number replaces the earlier
	 * field, so only the last field for it is checked and saved.
	 */
	protected Map<String, FilteredTextField> amountFields;
	protected JComboBox clientCombo;

    private JButton okButton;
    private JPanel buttonPanel;
    private JPanel aidPanel;

	/**
	 * Creates a new instance of StockAidPriceDialog
	 *
	 * @param parent Frame of parent window
	 * @param modal Used to set dialog modality
	 * @param itemList Collection of in-stock aids
	 * @param sales MainWindow instance
	 */
	public StockAidPriceDialog( Frame parent, boolean modal, List<StockAid> itemList, ItalyGUIService sales )
	{
		super( parent, modal );
		
		salesPanel = sales;
		
		amountFields = new HashMap<String, FilteredTextField>();
		
        // Builds aidPanel and okButton first, because the loop below adds rows to aidPanel and the
        // final state check needs okButton.
        buildLayout();

        AmountFieldListener amountListener = new AmountFieldListener( this );
        
		// Row 0 holds the client label and combo, so the aid rows start at 1.
		int row = 1;
		for ( StockAid soi : itemList )
		{
			FilteredTextField textField = new FilteredTextField( 
		            new TextInputFilter( 10,
		                    guiLabels.getString( "CURRENCY_VALID_CHARS" ) ) );

			textField.getDocument().addDocumentListener( amountListener );
			
			amountFields.put( soi.getSerialNumber(), textField );
			
	        aidPanel.add( new JLabel( gs.getModel( soi.getModelID().getModelId() )
	        	+ ", " + soi.getSerialNumber() ), "cell 0 " + row + ",alignx trailing" );

	        aidPanel.add( textField, "cell 1 " + row + ",growx" );
	        row++;
		}
        
        pack();

        loadClientChoices();
        
        // Sets the starting OK state. With no aids, the check finds nothing invalid and OK starts
        // enabled.
        updateOkButtonState();
	}

	private void loadClientChoices() {

        ArrayList<TargetedClientInformation> list = new ArrayList<TargetedClientInformation>( salesPanel.getTargetedClients() );
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        
        // Sorts by natural ordering, so TargetedClientInformation must be Comparable.
        Collections.sort( list );
        
        for ( TargetedClientInformation ti : list )
        {
            if ( ti.getStatus().intValue() == 1 )
            {
                model.addElement( ti );
            }
        }

        // The label at index 0 stands for no client, and saveSelections turns that index into
        // null. For example, two active clients fill indices 1 and 2.
        model.insertElementAt( guiLabels.getString( "CLIENT_ONLY_LABEL" ), 0 );

        clientCombo.setModel( model );
        
        clientCombo.setSelectedIndex( 0 );
	}

	private void buildLayout()
	{
		this.setLayout( new BorderLayout() );
		setTitle( guiLabels.getString( "LOAN_AID_PRICE_DIALOG_TITLE" ) );
		this.setMinimumSize( new Dimension( 500, 100 ) );

	       aidPanel = new JPanel();
	       aidPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );

	       clientCombo = new JComboBox();
	       clientCombo.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );

	        aidPanel.add( new JLabel( 
	        		guiLabels.getString( "CLIENT_COLUMN_LABEL" ) ), "cell 0 " + "0" + ",alignx trailing" );

	        aidPanel.add( clientCombo, "cell 1 " + "0" + ",growx" );
	       
	       this.add( aidPanel, BorderLayout.CENTER );
	       aidPanel.setLayout( new MigLayout( "", "[][grow]" ) );
	       
	        buttonPanel = new JPanel();
	        okButton = new JButton();
	        
	        buttonPanel.setLayout( new FlowLayout( FlowLayout.CENTER ) );

	        okButton.setText( guiLabels.getString( "OK_BUTTON" ) );
	        okButton.setEnabled( false );
	        okButton.addActionListener( new PriceDialogOkListener( this ) );

	        buttonPanel.add( okButton );

	        this.add( buttonPanel, BorderLayout.SOUTH );
	        
			pack();
	}
	
	public void updateOkButtonState() {
		
		boolean canClose = true;
		
		Iterator<String> it = amountFields.keySet().iterator();
		
		// Stops at the first invalid field, because one failure is enough to disable OK.
		while ( it.hasNext() && canClose )
		{
			String serialNum = it.next();
			
			FilteredTextField tf = amountFields.get( serialNum );
			
	        boolean isValid  = tf.getText().matches( 
	        		guiLabels.getString( "CURRENCY_VALID_ENTRY" ) );
	        
	        BigDecimal amt = OMSUtil.getBigDecimal( tf.getText() );
	        
	        // A field passes only if its text matches the CURRENCY_VALID_ENTRY pattern and parses
	        // to a non-null amount of at least zero. An amount that parses to zero passes; a
	        // negative one fails.
	        canClose = isValid && amt != null && amt.compareTo( BigDecimal.ZERO ) >= 0;
		}
		
        okButton.setEnabled( canClose );
	}

	public static Map getAmounts()
	{
		// Null until a dialog has been saved; otherwise a raw Map from serial number to amount.
		return amountsByAid;
	}

	public static TargetedClientInformation getSelectedClient()
	{
		return selectedClient;
	}

	void saveSelections( ActionEvent evt )
	{
		// A new map on each save, so a caller still holding an earlier map keeps its old contents.
		amountsByAid = new HashMap<String, BigDecimal>();

		for ( String serialNum : amountFields.keySet() )
		{
			FilteredTextField atf = amountFields.get( serialNum );
			
			// Blank fields are left out, so the map can hold fewer entries than there are aids.
			if ( OMSUtil.nullIfBlank( atf.getText() ) != null )
			{
				amountsByAid.put( serialNum, OMSUtil.getBigDecimal( 
										atf.getText() ) );
			}
		}
		
		if ( clientCombo.getSelectedIndex() > 0 )
		{
			selectedClient = (TargetedClientInformation)clientCombo.getSelectedItem();
		}
		else
		{
			selectedClient = null;
		}
		
		// The dialog closes only after both static results are set.
		closeDialog( null );
	}
	
    
    private void closeDialog(WindowEvent evt)
    {

        // Re-enables and refocuses the inherited parent window before this dialog is hidden and
        // disposed.
        parent.setEnabled( true );
        parent.requestFocus();
        
        setVisible( false );
        
        dispose();
    }

}
