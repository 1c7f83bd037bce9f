package com.norvaza.oms.client.notification;

import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import org.springframework.jms.listener.DefaultMessageListenerContainer;

/**
 * Listens on the notification queue.
 * It is not initialized and started until the `startContainer` method is called.
 */
public class NotificationMessageListenerContainer extends DefaultMessageListenerContainer {

	/**
	 * Failures anywhere in startContainer, including a non-numeric receive-timeout setting, are
	 * logged and swallowed, leaving the container configured but not started.
	 */
	private static final int MAX_CONCURRENT_CONSUMERS = 2;
	private static final String RECEIVE_TIMEOUT_DEFAULT = "5000";

	private GUIController guiController;

	public NotificationMessageListenerContainer()
	{
		// The container is constructed here, but will not start until the `startContainer()` method is called
		logger.debug("Initialized...waiting for trigger to start container...");
	}
	
	/**
	 * The controller is stored first because startContainer reads it for the queue name and for
	 * the handler's static setup.
	 */
	public void setSupportiveComponents(GUIController guiController, GlobalSettings gs) {
		this.guiController = guiController;
		startContainer(gs);
	}
	
	public void startContainer(GlobalSettings gs)
	{
		try {
			setConnectionFactory(AWSService.getInstance().getSQSConnectionFactory(gs.getAwsRegion()));
			setDestinationName(guiController.getNotificationQueueName());
			setSessionAcknowledgeModeName("AUTO_ACKNOWLEDGE");
			setCacheLevel(CACHE_CONSUMER);
			setMaxConcurrentConsumers(MAX_CONCURRENT_CONSUMERS);
			// set wait timeout for synchronous receive call
			setReceiveTimeout(Long.parseLong(OMSClient.getGeneralSetting("NOTIFICATION_LISTENER_RECEIVE_TIMEOUT", RECEIVE_TIMEOUT_DEFAULT)));

			// the guts of our handler
            NotificationMessageHandler notificationMessageHandler = new NotificationMessageHandler();
			// This sets static state shared by every handler instance, including the one
			// ChatMessageListenerContainer builds.
			NotificationMessageHandler.initialize(guiController);
            setMessageListener(notificationMessageHandler);	// Processes message

			// start the container
			afterPropertiesSet();
			// Runs only after afterPropertiesSet has initialized the container from the properties
			// set above.
			start();
		}
		catch(Exception e) {
			logger.info("Unable to initialize notification message listener container");
			e.printStackTrace();
		}
	}

	/**
	 * Releases the shared connection before the superclass shuts the container down.
	 */
	@Override
	public void destroy()
	{
		// clean up
		stopSharedConnection();
		super.destroy();
	}

}
