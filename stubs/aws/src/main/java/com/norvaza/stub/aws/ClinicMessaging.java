/*
 * Stands in for the clinic server's side of the client's Amazon messaging: publishing notification
 * payloads to the clinic's topic, answering on a client's queue, and reading the report and mail
 * merge requests clients send. For the server stand-in; it talks to the AwsStandIn endpoint through
 * the same AWS SDK clients the client uses, with placeholder credentials.
 */
package com.norvaza.stub.aws;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.GetObjectRequest;
import software.amazon.awssdk.services.sns.SnsClient;
import software.amazon.awssdk.services.sns.model.CreateTopicRequest;
import software.amazon.awssdk.services.sns.model.PublishRequest;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.CreateQueueRequest;
import software.amazon.awssdk.services.sqs.model.DeleteMessageRequest;
import software.amazon.awssdk.services.sqs.model.GetQueueUrlRequest;
import software.amazon.awssdk.services.sqs.model.Message;
import software.amazon.awssdk.services.sqs.model.MessageAttributeValue;
import software.amazon.awssdk.services.sqs.model.ReceiveMessageRequest;
import software.amazon.awssdk.services.sqs.model.SendMessageRequest;

/**
 * What the server stand-in calls to reach the clients over the queues. Every payload carries its
 * type in the attribute {@value #PAYLOAD_TYPE_ATTRIBUTE}, the key of the client's notification
 * handler (e.g. "eventNotification", "interactiveSmsResponse", "formsRequest", "reportResponse").
 */
public class ClinicMessaging implements AutoCloseable
{
    /** The message attribute naming a payload's type. */
    public static final String PAYLOAD_TYPE_ATTRIBUTE = "MESSAGE_PAYLOAD_TYPE_PROPERTY";

    /** The message attribute listing the locations (trip ids) a published payload concerns. */
    public static final String TRIP_IDS_ATTRIBUTE = "tripIds";

    /**
     * Writes payloads field by field, as the client's notification handler reads them: fields of any
     * visibility, no getters.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .registerModule(new SimpleModule().addSerializer(Throwable.class, new ExceptionPayloadSerializer()));

    private final SnsClient sns;

    private final SqsClient sqs;

    private final S3Client s3;

    /**
     * @param endpoint the stand-in's endpoint, e.g. {@link AwsStandIn#getEndpoint()}
     * @param region the clinic's AWS region (its setting awsRegion), which topic ARNs name
     */
    public ClinicMessaging(URI endpoint, String region)
    {
        StaticCredentialsProvider credentials = StaticCredentialsProvider.create(AwsBasicCredentials.create("stand-in", "stand-in"));
        Region awsRegion = Region.of(region == null || region.isEmpty() ? "us-east-1" : region);
        sns = SnsClient.builder().endpointOverride(endpoint).region(awsRegion).credentialsProvider(credentials).build();
        sqs = SqsClient.builder().endpointOverride(endpoint).region(awsRegion).credentialsProvider(credentials).build();
        s3 = S3Client.builder().endpointOverride(endpoint).region(awsRegion).credentialsProvider(credentials)
                .forcePathStyle(true).build();
    }

    /**
     * Publishes a payload to a topic, which is created when it does not exist yet; every queue
     * subscribed to it gets the payload in a notification envelope.
     *
     * @param topicName e.g. the client's AWSService.getClinicNotificationTopicName(clinic name)
     * @param payload the object the payload type names (e.g. an EventNotification), sent as JSON
     * @param tripIds the locations the payload concerns, or null
     */
    public void publish(String topicName, String payloadType, Object payload, Collection<Long> tripIds)
    {
        String topicArn = sns.createTopic(CreateTopicRequest.builder().name(topicName).build()).topicArn();
        Map<String, software.amazon.awssdk.services.sns.model.MessageAttributeValue> attributes =
                new HashMap<String, software.amazon.awssdk.services.sns.model.MessageAttributeValue>();
        attributes.put(PAYLOAD_TYPE_ATTRIBUTE, software.amazon.awssdk.services.sns.model.MessageAttributeValue.builder()
                .dataType("String").stringValue(payloadType).build());
        if (tripIds != null && !tripIds.isEmpty())
        {
            attributes.put(TRIP_IDS_ATTRIBUTE, software.amazon.awssdk.services.sns.model.MessageAttributeValue.builder()
                    .dataType("String.Array").stringValue(toJson(tripIds)).build());
        }
        sns.publish(PublishRequest.builder().topicArn(topicArn).message(toJson(payload)).messageAttributes(attributes).build());
    }

    /**
     * Sends a payload, in the same envelope, straight to one queue: e.g. a report response to the
     * queue a report request names as its response queue.
     *
     * @throws software.amazon.awssdk.services.sqs.model.QueueDoesNotExistException when there is no such queue
     */
    public void sendToQueue(String queueName, String payloadType, Object payload)
    {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(PAYLOAD_TYPE_ATTRIBUTE, payloadType);
        String queueUrl = sqs.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build()).queueUrl();
        sqs.sendMessage(SendMessageRequest.builder().queueUrl(queueUrl)
                .messageBody(SnsStandIn.envelope(UUID.randomUUID().toString(), null, toJson(payload), attributes)).build());
    }

    /**
     * Takes the messages waiting on a queue off it, e.g. the report and mail merge requests clients
     * send to the clinic's report request queue. The queue is created when it does not exist yet,
     * so that clients can send to it.
     *
     * @param waitSeconds how long to wait for a first message, 0 to 20
     * @return the messages taken, none when nothing came in time
     */
    public List<ReceivedMessage> receive(String queueName, int waitSeconds)
    {
        String queueUrl = sqs.createQueue(CreateQueueRequest.builder().queueName(queueName).build()).queueUrl();
        List<ReceivedMessage> received = new ArrayList<ReceivedMessage>();
        for (Message message : sqs.receiveMessage(ReceiveMessageRequest.builder().queueUrl(queueUrl)
                .waitTimeSeconds(waitSeconds).maxNumberOfMessages(10).messageAttributeNames("All").build()).messages())
        {
            MessageAttributeValue payloadType = message.messageAttributes().get(PAYLOAD_TYPE_ATTRIBUTE);
            received.add(new ReceivedMessage(payloadType == null ? null : payloadType.stringValue(), message.body()));
            sqs.deleteMessage(DeleteMessageRequest.builder().queueUrl(queueUrl).receiptHandle(message.receiptHandle()).build());
        }
        return received;
    }

    /**
     * Reads an object, e.g. the serialized mail merge request a client stored in its temporary
     * bucket under the key its request message carries.
     */
    public byte[] getObject(String bucket, String key)
    {
        return s3.getObjectAsBytes(GetObjectRequest.builder().bucket(bucket).key(key).build()).asByteArray();
    }

    @Override
    public void close()
    {
        sns.close();
        sqs.close();
        s3.close();
    }

    private static String toJson(Object value)
    {
        try
        {
            return objectMapper.writeValueAsString(value);
        }
        catch (JsonProcessingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Writes an exception payload (e.g. LoggedOnElsewhereException, ReportAccessException) as its
     * "message" and the fields its own classes declare; the fields of java.lang.Throwable itself are
     * closed to reflection.
     */
    private static class ExceptionPayloadSerializer extends StdSerializer<Throwable>
    {
        ExceptionPayloadSerializer()
        {
            super(Throwable.class);
        }

        @Override
        public void serialize(Throwable exception, JsonGenerator generator, SerializerProvider provider) throws IOException
        {
            generator.writeStartObject();
            generator.writeStringField("message", exception.getMessage());
            for (Class<?> type = exception.getClass(); !type.getName().startsWith("java."); type = type.getSuperclass())
            {
                for (Field field : type.getDeclaredFields())
                {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()))
                    {
                        field.setAccessible(true);
                        try
                        {
                            provider.defaultSerializeField(field.getName(), field.get(exception), generator);
                        }
                        catch (IllegalAccessException e)
                        {
                            throw new IOException(e);
                        }
                    }
                }
            }
            generator.writeEndObject();
        }
    }

    /**
     * A message taken off a queue: its payload type attribute and its body.
     */
    public static class ReceivedMessage
    {
        private final String payloadType;

        private final String body;

        ReceivedMessage(String payloadType, String body)
        {
            this.payloadType = payloadType;
            this.body = body;
        }

        /**
         * @return e.g. "reportRequest" (the body is the request as JSON) or "mailMergeRequest" (the
         *         body is the key of the request in the temporary bucket); null when the message has none
         */
        public String getPayloadType()
        {
            return payloadType;
        }

        public String getBody()
        {
            return body;
        }
    }
}
