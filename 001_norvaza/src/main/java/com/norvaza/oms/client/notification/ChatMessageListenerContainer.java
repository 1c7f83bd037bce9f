/*
 * Builds and immediately starts a Spring JMS listener on a per-user chat SQS queue, creating that
 * queue first if it does not exist, and passes each message to a new NotificationMessageHandler.
 * Setup failures are only logged, so the object can exist without ever polling.
 */
package com.norvaza.oms.client.notification;

import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.user.User;

import org.springframework.jms.listener.DefaultMessageListenerContainer;

public class ChatMessageListenerContainer extends DefaultMessageListenerContainer {

	public ChatMessageListenerContainer(GlobalSettings gs, User user) {
		String queueName;
		try {
			queueName = AWSService.getInstance().getUserChatQueueName(gs.getClinicName(), user.getUserId());
			if (!AWSService.getInstance().doesAWSQueueExist(gs.getAwsRegion(), queueName))
			{
				AWSService.getInstance().createQueue(gs.getAwsRegion(), queueName, 345600, null);
			}

			setConnectionFactory(AWSService.getInstance().getSQSConnectionFactory(gs.getAwsRegion()));
			setDestinationName(queueName);
			setSessionAcknowledgeModeName("AUTO_ACKNOWLEDGE");
			// Consumer caching lets each listener thread keep its connection, session and consumer
			// between receives instead of reopening them on every poll.
			setCacheLevel(CACHE_CONSUMER);

			// the guts of our handler
            NotificationMessageHandler notificationMessageHandler = new NotificationMessageHandler();
            setMessageListener(notificationMessageHandler);	// Processes message

			// start the container
			afterPropertiesSet();
			start();

		} catch (Exception e) {
			logger.info("Unable to initialize chat message listener container");
			e.printStackTrace();
		}

	}

	@Override
	public void destroy() {
		// clean up
		stopSharedConnection();
		// The shared connection is stopped before the parent releases its consumers and threads.
		super.destroy();
	}

}
