package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ApplyPaymentDialog;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.SalesHistoryPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

/**
 * Sales history panel that adds the Italian ASL invoice, payment plan and
 * purchase agreement items to the order menu.
 */
public class SalesHistoryPanel_IT extends SalesHistoryPanel
    implements PropertyChangeListener
{
    /** Pending action code used while creating an ASL invoice. */
    private final int aslRequestCode = 20;
    
    /** The ClientOrder object selected from list */
    private ClientOrder order;

    /**
     * Initializes the sales panel elements.
     * 
     * @param c MainWindowActions instance
     */
    public SalesHistoryPanel_IT( MainWindowActions c, Client client, ClientNavigatorPanel owner )
    {
        super( c, client, owner );
        
        returnItemsToolbarButton.setVisible( false );
    }
    
    /**
     * Adds the ASL invoice, payment plan and purchase agreement items to the
     * order menu.
     *  
     * @param order the {@link ClientOrder} instance
     * @param listener callback for the invoice request
     */
    @Override
    protected void addOrderMenuItems( ClientOrder order, ResultCallback listener )
    {
    	super.addOrderMenuItems( order, listener );
    	
    	// Kept for handleSuccess, which opens this order once the ASL items arrive; each menu
    	// build replaces it.
    	this.order = order;

		JMenuItem item2 = new JMenuItem( labels.getString( 
	    		"CREATE_ASL_INVOICE_MENU_ITEM" ), OMSClient.loadIcon( "BLANK_ICON" ) );
    	
    	// ASL invoice is offered only when the client still owes money, the client's trip id is
    	// not 3 and no ASL invoice exists yet; otherwise it shows disabled. The order must be a
    	// ClientOrder_IT.
    	if ( (order.calculateClientBalance( settings )).compareTo( BigDecimal.ZERO ) > 0 
    			&& client.getTripId().longValue() != 3L
    			&& !((ClientOrder_IT)order).isGeneratedASLInvoice() )
    	{
    		item2.addActionListener( new AslInvoiceMenuListener( this, listener ) );
    	}
    	else
    	{
    		item2.setEnabled( false );
    	}
    	
    	// Indexes 0 and 1 put the ASL and payment plan items at the top; the purchase agreement
    	// item is appended last.
    	popupMenu.add( item2, menuConstraints, 0 );
    	
		JMenuItem item3 = new JMenuItem( labels.getString( "PAYMENT_PLAN_AND_ASL_DETAILS_MENU_ITEM" ), 
    			OMSClient.loadIcon( "BLANK_ICON" ) );
		item3.addActionListener( new PaymentPlanMenuListener( this, order ) );
		// Payment plan details are shown but disabled for trip id 3.
		if ( client.getTripId().longValue() == 3L )
		{
			item3.setEnabled( false );
		}

    	
    	popupMenu.add( item3, menuConstraints, 1 );
    	
    	JMenuItem item4 = new JMenuItem( labels.getString( 
    			"PURCHASE_AGREEMENT_LABEL" ), formsMenuIcon );
    	item4.addActionListener( new PurchaseAgreementMenuListener( this, order ) );
    	popupMenu.add( item4, menuConstraints );
    }
    
    /**
     * Implements the method from the {@link ResultCallback} interface.  If
     * the pending action is the creation of an ASL invoice, the client order
     * panel is opened with the returned items; otherwise the base class
     * handles the result.
     * 
     * @param obj Object specifying the records
     */
    @Override
    public void handleSuccess( Object obj )
    {
    	// AslInvoiceMenuListener writes the literal 20, so the two values must stay equal. Reset
    	// first so later results reach the base handler; the result must be a Set.
    	if ( pendingAction == aslRequestCode )
    	{
    		pendingAction = 0;
    		((ItalyGUIService)controller).openClientOrderPanel( order, client, 
    				(Set)obj, this );
    	}
    	else
    	{
    		super.handleSuccess( obj );
    	}
    }
    
    /**
     * Prompts the user to enter payment information first, then collect the
     * balance following the actions performed in the payment dialog.
     * 
     * @param payments Collection of {@link Payment} instances
     */
    @Override
    protected void enterPayment( List<Payment> payments )
    {
        // With payments, the dialog applies them; with none, the amount due less any exchange
        // credit is collected directly.
        if ( payments.size() > 0 )
        {
            ApplyPaymentDialog applyPaymentDialog =
                new ApplyPaymentDialog(
                        GUIUtil.getOMSParentFrame(), true, 
                        OMSClient.getGuiController(), client, payments,
                        clientOrder, false, false, false );
            applyPaymentDialog.setCreditExchanged( true );
            applyPaymentDialog.setVisible( true );
            
        }
        else
        {
            OMSUtil.getClientOrderMemo( clientOrder );
            BigDecimal amountDue = clientOrder.calculateAmountDue(settings);
            if ( clientOrder.getExchangeCredit() != null )
            {
                // Example: 500 due with 120 exchange credit collects 380.
                amountDue = amountDue.subtract( clientOrder.getExchangeCredit() );
            }
            controller.collectPayment( client, null, 
                    amountDue, clientOrder, null, false, true, this );
        }
    }

}
