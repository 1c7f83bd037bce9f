package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryAttribute;
import com.norvaza.oms.common.marketing.QueryAttributeTemplate;
import com.norvaza.oms.common.marketing.QueryTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RestrictedCellEditorFactory;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Firms up the table editors and displays on the Target Clients panel so that
 * users who are not super users keep their monitored trips in the criteria
 * and can only execute marketing campaigns they created.
 */
public class TargetClientsPanel_LocationRestricted extends TargetClientsPanel
{
    /**
     * Attribute template id used to build a monitored trips attribute when one must be added;
     * existing ones are detected by template type 117 instead.
     */
    private final int monitoredTripsAttributeId = 19;

    /**
     * Initializes the Target Client Panel.
     * 
     * @param targetingService a reference to the main window actions
     * @param campaign the marketing campaign we are editing
     */
    public TargetClientsPanel_LocationRestricted( MainWindowActions targetingService, MarketingCampaign campaign )
    {
        super();
        this.targetingService = targetingService;
        this.campaign = campaign;
        settings = OMSClient.getGlobalSettings();

        // Assigned before initComponents runs, so the restricted tables already exist when the
        // components are set up.
        clientAttributesTable = new RestrictedCellEditorFactory();
        additionalFiltersTable = new RestrictedCellEditorFactory();
        filterParametersTable = new RestrictedCellEditorFactory();
        
        initComponents();
        loadPrimaryQueryTemplates();

        try
        {        	
	        if ( query != null )
	        {
	            // Replaces query with the campaign's stored criteria; the template lookups below
	            // then overwrite the parsed query strings.
	            query = targetingService.parseTargetingCriteria( this.campaign.getTargetingCriteria() );
	            primaryFilterCombo.setSelectedItem( query.getPrimaryQuery() );

	            // populate the primary query's string from the marketing config
	            int primaryFilterId = query.getPrimaryQuery().getQueryId();
	            // Matched by query id; if no template matches, the parsed string stays as it was.
	            for ( QueryTemplate qt : OMSClient.getMarketingConfig().getPrimaryQueryTemplates() )
	            {
	            	if ( qt.getQueryId() == primaryFilterId )
	            	{
	            		query.getPrimaryQuery().setQueryString( qt.getQueryString() );
	            	}
	            }
	            
	            // populate the sub-query strings from the marketing config
	            for ( Query q : query.getSubQueries() )
	            {
	            	for ( QueryTemplate qt : OMSClient.getMarketingConfig().getSubQueryTemplates() )
		            {
		            	if ( qt.getQueryId() == q.getQueryId() )
		            	{
		            		q.setQueryString( qt.getQueryString() );
		            	}
		            }
	            }
	            
	            // now, check for monitored trips!
	            boolean hasMonitoredTrips = false;
	            // Stops at the first attribute of type 117, since one is enough to skip adding
	            // another.
	            Iterator attIter = query.getAttributes().iterator(); 
	            while ( attIter.hasNext() && !hasMonitoredTrips )
	            {
	            	QueryAttribute f = (QueryAttribute)attIter.next();
	            	if ( f.getTemplate().getType() == 117 )
	            	{
	            		hasMonitoredTrips = true;
	            	}
	            }

	            // if no monitored trips attribute is present and the user is not super, add one
	            if ( !OMSClient.getCurrentUser().isSuperUser() && !hasMonitoredTrips )
	            {
	                // The added attribute holds the trips for the current user's monitored
	                // scheduling location ids, so a non-super user's criteria stay within those
	                // trips.
	                QueryAttributeTemplate qat = OMSClient.getMarketingConfig().getAttributeTemplateById( this.monitoredTripsAttributeId );
	                QueryAttribute fp = new QueryAttribute( qat );
	                fp.setCollectionValue( settings.getMonitoredTrips( OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds() ) );
	                query.addAttribute( fp );
	            }
	        }
	        else
	        {
	            query = new CompositeQuery();
	            query.setPrimaryQuery( new Query( (QueryTemplate)primaryFilterCombo.getItemAt( 0 ) ) );
	        }
        }
        catch ( Exception e )
        {
        	// Any parse or lookup failure falls back to an empty composite query on the first
        	// primary template; the exception is only printed.
        	e.printStackTrace();
            query = new CompositeQuery();
            query.setPrimaryQuery( new Query( (QueryTemplate)primaryFilterCombo.getItemAt( 0 ) ) );
        }

        // loadCampaignCriteria parses the criteria again and replaces query, so the attribute
        // added above may be gone afterwards.
        if ( this.campaign.getTargetingCriteria() != null )
        {
        	this.loadCampaignCriteria();
        }

        primaryFilterCombo.addActionListener( new RestrictedTargetClientsModifierListener( this ) );
        CompositeQueryTableModel2 cqtm2 = new CompositeQueryTableModel2( labels, query );
        filterParametersTable.setModel( cqtm2 );
        
        // The monitored trips model is held through its QueryAttributeTableModel supertype.
        QueryAttributeTableModel qatm = new MonitoredTripsTableModel( labels, query );
        clientAttributesTable.setModel( qatm );

        SubQueryTableModel sqtm = new SubQueryTableModel( labels, query );
        additionalFiltersTable.setModel( sqtm );

        clientAttributesTable.addKeyListener( new RestrictedTargetClientsDeleteKeyAdapter( this ) );
        additionalFiltersTable.addKeyListener( new RestrictedTargetClientsClearKeyAdapter( this ) );

        // Add the Trips to the metric model if it's not present.
        boolean hasMonitoredTrips = false;
        // Checked again because loadCampaignCriteria may have replaced query with one that lacks
        // the monitored trips attribute.
        Iterator attIter = query.getAttributes().iterator(); 
        while ( attIter.hasNext() && !hasMonitoredTrips )
        {
        	QueryAttribute f = (QueryAttribute)attIter.next();
        	if ( f.getTemplate().getType() == 117 )
        	{
        		hasMonitoredTrips = true;
        	}
        }
        
        // if no monitored trips attribute is present and the user is not super, add one
        if ( !OMSClient.getCurrentUser().isSuperUser() && !hasMonitoredTrips )
        {
            QueryAttributeTemplate qat = OMSClient.getMarketingConfig().getAttributeTemplateById( this.monitoredTripsAttributeId );
            QueryAttribute fp = new QueryAttribute( qat );
            fp.setCollectionValue( settings.getMonitoredTrips( OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds() ) );
            query.addAttribute( fp );
        }

        // load the targeting criteria for this marketing campaign into the panel
        if ( this.campaign.getTargetingCriteria() == null )
        {
        	// Set before the request that loads the criteria back into this panel.
        	loadingCriteria = true;
            targetingService.loadTargetingCriteria( campaign.getItemId(), this );
        }
        
        // Refreshed last, so the tables also show an attribute added above.
        sqtm.refresh();
        qatm.refresh();
        cqtm2.refresh();
    }
        
    /**
     * Sets the criteria for this TargetClientsPanel.
     * This is accomplished internally by creating a new
     * CompositeQuery out of the supplied MarketingCampaign's
     * targeting criteria, and then updating all of the table models.
     */
    @Override
    protected void loadCampaignCriteria()
    {
    	try
        {	        	
            query = targetingService.parseTargetingCriteria( campaign.getTargetingCriteria() );
            primaryFilterCombo.setSelectedItem( query.getPrimaryQuery() );

            // check whether this is a do-not-mail campaign
            boolean isDNM = false;
            // Read from the string parsed out of the stored criteria, before the template loop
            // below overwrites it.
            if ( query.getPrimaryQuery().getQueryString().contains( "c.do_not_mail = false" ) )
            {
            	isDNM = true;
            }
            
            // populate the primary query's string from the marketing config
            int primaryFilterId = query.getPrimaryQuery().getQueryId();
            for ( QueryTemplate qt : OMSClient.getMarketingConfig().getPrimaryQueryTemplates() )
            {
            	if ( qt.getQueryId() == primaryFilterId )
            	{
            		query.getPrimaryQuery().setQueryString( qt.getQueryString() );
            	}
            }
            
            // populate the sub-query strings from the marketing config
            for ( Query q : query.getSubQueries() )
            {
            	for ( QueryTemplate qt : OMSClient.getMarketingConfig().getSubQueryTemplates() )
	            {
	            	if ( qt.getQueryId() == q.getQueryId() )
	            	{
	            		q.setQueryString( qt.getQueryString() );
	            	}
	            }
            }
            
            // fill in the attribute template names from the marketing config
            for ( QueryAttribute f : query.getAttributes() )
            {
            	// The name is taken from the config template with the same id; an attribute with
            	// no match keeps its parsed name.
            	QueryAttributeTemplate qat = (QueryAttributeTemplate)f.getTemplate();

	            // find the matching template in the marketing config
	            Iterator templates = OMSClient.getMarketingConfig().getAttributeTemplates().iterator();
	            boolean done = false;
	            while ( templates.hasNext() && !done )
	            {
	            	QueryAttributeTemplate qtt = (QueryAttributeTemplate)templates.next();
	            	if ( qtt.getAttributeTemplateId() == qat.getAttributeTemplateId() )
	            	{
	            		qat.setName( qtt.getName() );
	            		done = true;
	            	}
	            }
            }

            // the old metrics 24 and 26 are mapped onto metrics 28 and 29 with inverted values
            boolean dontMail = false;
            // Template 24 becomes 28 and 26 becomes 29, with the Boolean value negated. For
            // example, true on 24 becomes false on 28 and is then shown as "no". A non-Boolean
            // value here makes the cast throw, and the load falls back to the empty query.
            for ( QueryAttribute f : query.getAttributes() )
            {
            	QueryAttributeTemplate qat = (QueryAttributeTemplate)f.getTemplate();
            	if ( qat.getAttributeTemplateId() == 28 )
            	{
            		dontMail = true;
            	}
            	if ( qat.getAttributeTemplateId() == 24 )
            	{
	            	f.setTemplate( OMSClient.getMarketingConfig().getAttributeTemplateById( 28 ) );
	            	f.setValue( !(Boolean)f.getValue() );
	            	
	            	dontMail = true;
            	}
            	
            	// metric 26 maps onto metric 29
            	else if ( qat.getAttributeTemplateId() == 26 )
            	{
	            	f.setTemplate( OMSClient.getMarketingConfig().getAttributeTemplateById( 29 ) );
	            	f.setValue( !(Boolean)f.getValue() );
            	}
            	
            	// Boolean values are shown as yes/no selections
            	if ( f.getValue() instanceof Boolean )
            	{
            		// After this, Boolean values are held as the strings "yes" or "no"; values of
            		// other types are left alone.
            		f.setValue( (Boolean)f.getValue() ? "yes" : "no" );
            	}
            }

            // a do-not-mail campaign without metric 24 or 28 gets metric 28 set to "yes"
            if ( isDNM && !dontMail )
            {
            	// Uses the template's first operator; an empty operators array throws and reaches
            	// the fallback below.
            	QueryAttributeTemplate qat = OMSClient.getMarketingConfig().getAttributeTemplateById( 28 );
            	QueryAttribute f = new QueryAttribute( OMSClient.getMarketingConfig().getAttributeTemplateById( 28 ) );
            	f.setSelectedOperatorId( qat.getOperators()[0] );
            	f.setValue( "yes" );
            	query.addAttribute( f );
            }
        }
        catch ( Exception e )
        {
            // Any failure discards the partly converted query and starts from the first primary
            // template.
            query = new CompositeQuery();
            query.setPrimaryQuery( new Query( (QueryTemplate)primaryFilterCombo.getItemAt( 0 ) ) );
        }

        CompositeQueryTableModel2 cqtm2 = new CompositeQueryTableModel2( labels, query );
        filterParametersTable.setModel( cqtm2 );
        
        MonitoredTripsTableModel qatm = new MonitoredTripsTableModel( labels, query );
        clientAttributesTable.setModel( qatm );

        SubQueryTableModel sqtm = new SubQueryTableModel( labels, query );
        additionalFiltersTable.setModel( sqtm );

        // Registered before notifyObservers so this panel also receives that notification.
        query.addPropertyChangeListener( this );
        query.notifyObservers();
    }
    
    /**
     * Inflates the Target Clients tables with RestrictedCellEditorFactory objects.
     */
    protected void resetTables()
    {
    	// The same restricted table type the constructor installs.
    	clientAttributesTable = new RestrictedCellEditorFactory();
        additionalFiltersTable = new RestrictedCellEditorFactory();
        filterParametersTable = new RestrictedCellEditorFactory();    	
    }

    /**
     * Removes the selected row from the criteria table.
     * This implementation also checks to assure that users can only remove applicable
     * attributes from the list - monitored trips.
     */
    @Override
    protected void removeSelectedClientAttribute()
    {
        try
        {
            MonitoredTripsTableModel qatm = (MonitoredTripsTableModel)clientAttributesTable.getModel();
            // With no row selected the index is -1. An ArrayIndexOutOfBoundsException from that is
            // swallowed below, and nothing is removed.
            AttributeOrParameter f = (AttributeOrParameter)qatm.getItemAt( clientAttributesTable.getSelectedRow() );

            // the user must be privileged to remove this attribute of the criteria!
            boolean canRemove = true;
            // A null item, or one without a template, counts as removable.
            if ( f != null && f.getTemplate() != null )
            {
            	canRemove = f.getTemplate().getType() != 117;
            }

            // we can remove the attribute if it is not to monitored trips OR if we are super (unlikely!)
            if ( canRemove || OMSClient.getCurrentUser().isSuperUser() )
            {
            	query.removeAttribute( f );
            }
        }
        catch ( ArrayIndexOutOfBoundsException e ) { /* eat this improper click - the removal will not occur! */ }

        // Runs even when nothing was removed.
        propertyChange( null );
    }
    
    /**
     * Callback method on execute.
     * Only super users and the creator of the marketing campaign
     * may execute it.
     * 
     * @param e  the event that called this method
     */
    @Override
    protected void onExecute( ActionEvent e )
    {
    	// Disabled before the permission check; on the denied path it stays disabled.
    	executeButton.setEnabled( false );
    	
    	// Super users short-circuit before the creator id is unboxed.
    	if ( OMSClient.getCurrentUser().isSuperUser() || ( OMSClient.getCurrentUser().getUserId() == this.campaign.getCreatorId().longValue() ) )
    	{
    		super.onExecute( e );
    	}
    	else
    	{
    		// user is not allowed to execute this MC!
    		GUIUtil.showOMSMessageDialog( GUIUtil.getOMSParentFrame(),
    				              labels.getString( "LOCATION_RESTRICTED_MARKETING_CAMPAIGN_WARNING_MESSAGE" ),
    				              labels.getString( "INPUT_FIELD_WARNING_DIALOG_TITLE" ),
    				              JOptionPane.INFORMATION_MESSAGE );
    	}
    }
}
