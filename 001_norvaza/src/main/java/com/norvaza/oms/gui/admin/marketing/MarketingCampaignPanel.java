/*
 * Top-level marketing view: a NavigationPanel built with four titles sits above a CardLayout panel
 * that holds the campaign editing, sent campaigns, automation email and automation print panels.
 * Navigation selections arrive as property changes whose new value is the card index, and
 * propertyChange shows the card keyed by that index as a string.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.NavigationPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel to organise user interface to display:
 * campaign editing panel and
 * sent email list panel
 */
public class MarketingCampaignPanel
	extends ResultPanel
	implements PropertyChangeListener {

	/**
	 * Card indexes; each card is added under Integer.toString of its index, and propertyChange
	 * relies on that name to find it.
	 */
	public static final int CAMPAIGN_EDITING_INDEX = 0;
	public static final int SENT_CAMPAIGNS_INDEX = 1;
	public static final int AUTOMATION_EMAIL_INDEX = 2;
	public static final int AUTOMATION_PRINT_INDEX = 3;
	public static final int PANEL_COUNT = 4;

	protected MainWindowActions client;
	protected MarketingCampaignEditingPanel editingPanel;
	protected CardLayout cardLayout;
	protected NavigationPanel navigator;
	protected JPanel cardPanel;
	
	/**
	 * createCardPanel must run first, because the CardLayout is read back from cardPanel and
	 * initPanels adds cards to it.
	 */
	public MarketingCampaignPanel(MainWindowActions client, int selectedIndex) {
		this.client = client;
		createCardPanel();
		cardLayout = (CardLayout) cardPanel.getLayout();		
		initPanels(selectedIndex);
	}
	
	protected void initPanels(int index) {

		navigator = new NavigationPanel();

		// PANEL_COUNT - CAMPAIGN_EDITING_INDEX is 4 - 0 = 4, which gives title keys
		// MARKETING_NAVIGATOR_PANEL_TITLE_0 to _3 and one icon per title, in the same order as the
		// cards.
		String[] titles =
			new String[MarketingCampaignPanel.PANEL_COUNT - MarketingCampaignPanel.CAMPAIGN_EDITING_INDEX];

		for (int i = 0; i < titles.length; i++) {
			titles[i] =
				labels.getString("MARKETING_NAVIGATOR_PANEL_TITLE_" + i);
		}

		navigator.createButtons(titles);

		ImageIcon[] icons =
			new ImageIcon[MarketingCampaignPanel.PANEL_COUNT - MarketingCampaignPanel.CAMPAIGN_EDITING_INDEX];

		icons[0] = OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON");
		icons[1] = OMSClient.loadIcon("BUTTON_SENT_CAMPAIGNS_ICON");
		icons[2] = OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON");
		icons[3] = OMSClient.loadIcon("BUTTON_PRINT_PREVIEW_ICON");

		navigator.setIcons(icons);
		navigator.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		add(navigator, BorderLayout.NORTH);
		navigator.addPropertyChangeListener(this);

		// The plain MarketingCampaignEditingPanel is used here, not the location-restricted
		// subclass.
		editingPanel = new MarketingCampaignEditingPanel(client);
		cardPanel.add(Integer.toString(MarketingCampaignPanel.CAMPAIGN_EDITING_INDEX), editingPanel);

		SentMarketingCampaignPanel sentPanel =
			new SentMarketingCampaignPanel(client);
						
		cardPanel.add(
				Integer.toString(MarketingCampaignPanel.SENT_CAMPAIGNS_INDEX), sentPanel);
		
		MarketingAutomationEmailCampaignPanel automationEmailsentPanel =
			new MarketingAutomationEmailCampaignPanel(client);
						
		cardPanel.add(
				Integer.toString(MarketingCampaignPanel.AUTOMATION_EMAIL_INDEX), automationEmailsentPanel);
		
		
		MarketingAutomationPrintCampaignPanel automationPrintsentPanel =
			new MarketingAutomationPrintCampaignPanel(client);
						
		cardPanel.add(
				Integer.toString(MarketingCampaignPanel.AUTOMATION_PRINT_INDEX), automationPrintsentPanel);

		// CardLayout shows the first card added, the editing panel, without any navigation event,
		// so its first-show handling is started by a direct call with a null event; any other
		// index is handed to the navigator.
		if (index == MarketingCampaignPanel.CAMPAIGN_EDITING_INDEX){
			editingPanel.onComponentShown((ComponentEvent) null);
		}else{
			navigator.setSelectedIndex(index);
		}
	}
	
	protected void selectNavigator(int index){
		navigator.setSelectedIndex(index);
	}
	
	/**
	 * Delegates to the editing panel's selectCampaign, whichever card is showing.
	 */
	public void showCampaign(MarketingCampaign mc){
		editingPanel.selectCampaign(mc);
	}
	
	

	
	protected void createCardPanel() {
		cardPanel = new JPanel();
		setLayout(new BorderLayout());
		cardPanel.setLayout(new CardLayout());
		add(cardPanel, BorderLayout.CENTER);
	}
	
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
			// Only navigation selections are handled; the new value must be an Integer that
			// matches a card key, and CardLayout.show does nothing for a name with no card.
			if (evt
				.getPropertyName()
				.equals(
					"NAVIGATION_BUTTON_SELECTED_PROPERTY")) {
			Integer index = (Integer) evt.getNewValue();
			cardLayout.show(cardPanel, index.toString());
		}
	}
	
}
