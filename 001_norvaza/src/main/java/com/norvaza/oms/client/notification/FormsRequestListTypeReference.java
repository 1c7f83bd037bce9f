/*
 * Gives Jackson the full generic type List<FormsRequest>, so the message handler's convertValue
 * call can produce typed FormsRequest elements.
 */
package com.norvaza.oms.client.notification;

import com.norvaza.oms.common.form.FormsRequest;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

class FormsRequestListTypeReference extends TypeReference<List<FormsRequest>> {
	final NotificationMessageHandler h;
	FormsRequestListTypeReference(NotificationMessageHandler handler) {
		h = handler;
	}
}
