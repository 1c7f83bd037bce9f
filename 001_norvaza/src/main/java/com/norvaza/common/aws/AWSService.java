package com.norvaza.common.aws;

import com.amazon.sqs.javamessaging.ProviderConfiguration;
import com.amazon.sqs.javamessaging.SQSConnectionFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaza.oms.gui.OMSClient;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3ClientBuilder;
import software.amazon.awssdk.services.s3.model.GetObjectRequest;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.services.sns.SnsClient;
import software.amazon.awssdk.services.sns.SnsClientBuilder;
import software.amazon.awssdk.services.sns.model.CreateTopicRequest;
import software.amazon.awssdk.services.sns.model.ListTopicsRequest;
import software.amazon.awssdk.services.sns.model.ListTopicsResponse;
import software.amazon.awssdk.services.sns.model.NotFoundException;
import software.amazon.awssdk.services.sns.model.PublishRequest;
import software.amazon.awssdk.services.sns.model.SubscribeRequest;
import software.amazon.awssdk.services.sns.model.Topic;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.SqsClientBuilder;
import software.amazon.awssdk.services.sqs.model.CreateQueueRequest;
import software.amazon.awssdk.services.sqs.model.GetQueueAttributesRequest;
import software.amazon.awssdk.services.sqs.model.GetQueueUrlRequest;
import software.amazon.awssdk.services.sqs.model.MessageAttributeValue;
import software.amazon.awssdk.services.sqs.model.PurgeQueueInProgressException;
import software.amazon.awssdk.services.sqs.model.PurgeQueueRequest;
import software.amazon.awssdk.services.sqs.model.QueueAttributeName;
import software.amazon.awssdk.services.sqs.model.QueueDoesNotExistException;
import software.amazon.awssdk.services.sqs.model.SendMessageRequest;
import software.amazon.awssdk.services.sqs.model.SetQueueAttributesRequest;

/**
 * The client's access to Amazon SQS, SNS and S3: the queues its notification and chat listeners
 * read, the topics it publishes to, and the bucket that carries bodies too large for a message.
 *
 * <p>One instance serves the whole client ({@link #getInstance()}). The credentials come from the
 * server's settings after logon; without them the SDK's default credential chain is used. The
 * endpoint of all three services moves off Amazon with the clinic setting {@value #ENDPOINT_SETTING}
 * (else the system property {@value #ENDPOINT_PROPERTY}, else the environment variable
 * {@value #ENDPOINT_ENVIRONMENT}), e.g. to a stand-in at {@code http://localhost:9324}; the
 * temporary bucket is named by the system property {@value #TEMP_BUCKET_PROPERTY}.
 */
public class AWSService
{
    /** The clinic setting holding the endpoint that replaces Amazon's for SQS, SNS and S3. */
    public static final String ENDPOINT_SETTING = "AWS_ENDPOINT";

    /** The system property read when the clinic setting {@link #ENDPOINT_SETTING} is not set. */
    public static final String ENDPOINT_PROPERTY = "norvaza.aws.endpoint";

    /** The environment variable read when neither the setting nor the system property is set. */
    public static final String ENDPOINT_ENVIRONMENT = "AWS_ENDPOINT_URL";

    /** The system property naming the bucket for temporary files (e.g. mail merge requests). */
    public static final String TEMP_BUCKET_PROPERTY = "norvaza.aws.tempBucket";

    private static final String DEFAULT_TEMP_BUCKET = "norvaza-temp-files";

    /** Queue and topic names allow letters, digits, hyphens and underscores only. */
    private static final String NAME_DISALLOWED_CHARACTERS = "[^A-Za-z0-9_-]";

    private static final int MAX_QUEUE_NAME_LENGTH = 80;

    private static final String TRIP_IDS_ATTRIBUTE = "tripIds";

    private static final Logger logger = Logger.getLogger(AWSService.class);

    private static final AWSService instance = new AWSService();

    private final ObjectMapper objectMapper = new ObjectMapper();

    private final Map<String, SqsClient> sqsClients = new ConcurrentHashMap<String, SqsClient>();

    private final Map<String, SnsClient> snsClients = new ConcurrentHashMap<String, SnsClient>();

    private final Map<String, S3Client> s3Clients = new ConcurrentHashMap<String, S3Client>();

    private volatile String awsAccessId;

    private volatile String awsSecretKey;

    /** The region of the queues the client listens on; large message bodies are read from there. */
    private volatile String listeningRegion;

    private AWSService()
    {
    }

    public static AWSService getInstance()
    {
        return instance;
    }

    /**
     * Sets the access key id. Clients built with the former credentials are dropped.
     */
    public void setAwsAccessId(String awsAccessId)
    {
        this.awsAccessId = awsAccessId;
        closeClients();
    }

    /**
     * Sets the secret access key. Clients built with the former credentials are dropped.
     */
    public void setAwsSecretKey(String awsSecretKey)
    {
        this.awsSecretKey = awsSecretKey;
        closeClients();
    }

    /**
     * The name of the queue a user's chat messages arrive on, e.g. "Main_Street_chat_42" for user 42
     * of clinic "Main Street".
     */
    public String getUserChatQueueName(String clinicName, long userId)
    {
        String suffix = "_chat_" + userId;
        String prefix = toResourceName(clinicName);
        if (prefix.length() + suffix.length() > MAX_QUEUE_NAME_LENGTH)
        {
            prefix = prefix.substring(0, MAX_QUEUE_NAME_LENGTH - suffix.length());
        }
        return prefix + suffix;
    }

    /**
     * The name of the topic the clinic's server publishes its notifications to, e.g.
     * "Main_Street_notifications".
     */
    public String getClinicNotificationTopicName(String clinicName)
    {
        return toResourceName(clinicName) + "_notifications";
    }

    /**
     * The name of the queue on which one user's client on one computer receives the clinic's
     * notifications, e.g. "Main_Street_notifications_42_FRONTDESK" for user 42 on computer
     * "FRONTDESK".
     */
    public String getNotificationQueueName(String clinicName, long userId, String hostName)
    {
        String name = getClinicNotificationTopicName(clinicName) + "_" + userId + "_" + toResourceName(hostName);
        return name.length() > MAX_QUEUE_NAME_LENGTH ? name.substring(0, MAX_QUEUE_NAME_LENGTH) : name;
    }

    /**
     * The name of the topic a clinic publishes its patient exports to Noah on, e.g.
     * "Main_Street_clinic_to_noah".
     */
    public String getClinicToNoahTopicName(String clinicName)
    {
        return toResourceName(clinicName) + "_clinic_to_noah";
    }

    /**
     * @return whether a queue of that name exists in the region
     */
    public boolean doesAWSQueueExist(String region, String queueName)
    {
        try
        {
            sqs(region).getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build());
            return true;
        }
        catch (QueueDoesNotExistException e)
        {
            return false;
        }
    }

    /**
     * Creates a standard queue (creating an existing one with the same attributes changes nothing).
     *
     * @param messageRetentionPeriod how long, in seconds, an unread message is kept
     * @param attributes further queue attributes by their SQS names, or null
     */
    public void createQueue(String region, String queueName, int messageRetentionPeriod, Map<String, String> attributes)
    {
        Map<String, String> queueAttributes = new HashMap<String, String>();
        if (attributes != null)
        {
            queueAttributes.putAll(attributes);
        }
        queueAttributes.put(QueueAttributeName.MESSAGE_RETENTION_PERIOD.toString(), String.valueOf(messageRetentionPeriod));
        String queueUrl = sqs(region).createQueue(CreateQueueRequest.builder().queueName(queueName)
                .attributesWithStrings(queueAttributes).build()).queueUrl();
        logger.info("Created queue " + queueUrl);
    }

    /**
     * Subscribes a queue to a topic, so that it gets every message published there from now on. The
     * topic is created when it does not exist yet. So is the queue; when it does exist it is
     * emptied, since what it took in while nobody listened is out of date. The queue's policy lets
     * the topic send to it.
     *
     * @param messageRetentionPeriod how long, in seconds, the queue keeps an unread message
     */
    public void subscribeQueueToTopic(String region, String topicName, String queueName, int messageRetentionPeriod)
    {
        String topicArn = sns(region).createTopic(CreateTopicRequest.builder().name(topicName).build()).topicArn();
        SqsClient client = sqs(region);
        if (doesAWSQueueExist(region, queueName))
        {
            String queueUrl = client.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build()).queueUrl();
            try
            {
                client.purgeQueue(PurgeQueueRequest.builder().queueUrl(queueUrl).build());
            }
            catch (PurgeQueueInProgressException e)
            {
                // Emptied less than a minute ago.
            }
        }
        else
        {
            createQueue(region, queueName, messageRetentionPeriod, null);
        }
        String queueUrl = client.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build()).queueUrl();
        String queueArn = client.getQueueAttributes(GetQueueAttributesRequest.builder().queueUrl(queueUrl)
                .attributeNames(QueueAttributeName.QUEUE_ARN).build()).attributes().get(QueueAttributeName.QUEUE_ARN);
        String policy = "{\"Version\":\"2012-10-17\",\"Statement\":[{\"Effect\":\"Allow\",\"Principal\":{\"Service\":\"sns.amazonaws.com\"},"
                + "\"Action\":\"sqs:SendMessage\",\"Resource\":\"" + queueArn + "\",\"Condition\":{\"ArnEquals\":{\"aws:SourceArn\":\""
                + topicArn + "\"}}}]}";
        client.setQueueAttributes(SetQueueAttributesRequest.builder().queueUrl(queueUrl)
                .attributes(Map.of(QueueAttributeName.POLICY, policy)).build());
        String subscriptionArn = sns(region).subscribe(SubscribeRequest.builder().topicArn(topicArn).protocol("sqs")
                .endpoint(queueArn).build()).subscriptionArn();
        logger.info("Subscribed queue " + queueName + " to topic " + topicName + ": " + subscriptionArn);
    }

    /**
     * Sends a message to a queue.
     *
     * @param messageAttributes string attributes sent with the message, or null
     * @param delaySeconds how long the message stays invisible after it is sent
     */
    public void sendMessageToQueue(String region, String queueName, String message, Map messageAttributes, int delaySeconds)
    {
        SqsClient client = sqs(region);
        String queueUrl = client.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build()).queueUrl();
        Map<String, MessageAttributeValue> attributes = new HashMap<String, MessageAttributeValue>();
        if (messageAttributes != null)
        {
            for (Object entry : messageAttributes.entrySet())
            {
                Map.Entry attribute = (Map.Entry) entry;
                attributes.put(String.valueOf(attribute.getKey()), MessageAttributeValue.builder().dataType("String")
                        .stringValue(String.valueOf(attribute.getValue())).build());
            }
        }
        client.sendMessage(SendMessageRequest.builder().queueUrl(queueUrl).messageBody(message)
                .messageAttributes(attributes).delaySeconds(delaySeconds).build());
    }

    /**
     * The JMS connection factory of the region's queues, for the listener containers. Each
     * connection it makes has its own SQS client. The region becomes the one large message bodies
     * are read from.
     */
    public SQSConnectionFactory getSQSConnectionFactory(String region)
    {
        listeningRegion = region;
        return new SQSConnectionFactory(new ProviderConfiguration(), sqsBuilder(region));
    }

    /**
     * @return whether a topic of that name exists in the region
     */
    public boolean topicExists(String region, String topicName)
    {
        return findTopicArn(region, topicName) != null;
    }

    /**
     * Creates a topic (creating an existing one changes nothing).
     *
     * @param attributes topic attributes by their SNS names, or null
     */
    public void createTopic(String region, String topicName, Map<String, String> attributes)
    {
        CreateTopicRequest.Builder request = CreateTopicRequest.builder().name(topicName);
        if (attributes != null)
        {
            request.attributes(attributes);
        }
        String topicArn = sns(region).createTopic(request.build()).topicArn();
        logger.info("Created topic " + topicArn);
    }

    /**
     * Publishes a message to a topic.
     *
     * @param messageAttributes string attributes published with the message, or null
     * @param tripIds the locations the message concerns, published as the string array attribute
     *        "tripIds" so subscribers can filter on them; null or empty for none
     * @throws NotFoundException when the region has no topic of that name
     */
    public void sendMessageToTopic(String region, String topicName, String message, Map<String, String> messageAttributes, List tripIds)
    {
        String topicArn = findTopicArn(region, topicName);
        if (topicArn == null)
        {
            throw NotFoundException.builder().message("Topic does not exist: " + topicName).build();
        }
        Map<String, software.amazon.awssdk.services.sns.model.MessageAttributeValue> attributes =
                new HashMap<String, software.amazon.awssdk.services.sns.model.MessageAttributeValue>();
        if (messageAttributes != null)
        {
            for (Map.Entry<String, String> attribute : messageAttributes.entrySet())
            {
                attributes.put(attribute.getKey(), software.amazon.awssdk.services.sns.model.MessageAttributeValue.builder()
                        .dataType("String").stringValue(attribute.getValue()).build());
            }
        }
        if (tripIds != null && !tripIds.isEmpty())
        {
            try
            {
                attributes.put(TRIP_IDS_ATTRIBUTE, software.amazon.awssdk.services.sns.model.MessageAttributeValue.builder()
                        .dataType("String.Array").stringValue(objectMapper.writeValueAsString(tripIds)).build());
            }
            catch (java.io.IOException e)
            {
                throw new IllegalArgumentException("Trip ids cannot be written as JSON: " + tripIds, e);
            }
        }
        sns(region).publish(PublishRequest.builder().topicArn(topicArn).message(message).messageAttributes(attributes).build());
    }

    /**
     * Stores a file in the temporary bucket under the given key.
     */
    public void uploadTempFileToS3(String region, String key, byte[] content)
    {
        s3(region).putObject(PutObjectRequest.builder().bucket(getTempBucketName()).key(key).build(), RequestBody.fromBytes(content));
    }

    /**
     * Reads the body of a message that was too large for the queue. Such a message carries only a
     * pointer to the S3 object holding the body: a JSON array of the pointer's class name and an
     * object with "s3BucketName" and "s3Key".
     *
     * @param messageText the text of the message as received
     * @return the body read from S3, or null when the message is not such a pointer
     */
    public String retrieveMessageFromS3Bucket(String messageText)
    {
        JsonNode pointer;
        try
        {
            JsonNode node = objectMapper.readTree(messageText);
            if (node == null || !node.isArray() || node.size() != 2)
            {
                return null;
            }
            pointer = node.get(1);
        }
        catch (java.io.IOException e)
        {
            return null;
        }
        if (!pointer.hasNonNull("s3BucketName") || !pointer.hasNonNull("s3Key"))
        {
            return null;
        }
        String region = listeningRegion;
        byte[] body = s3(region).getObjectAsBytes(GetObjectRequest.builder().bucket(pointer.get("s3BucketName").asText())
                .key(pointer.get("s3Key").asText()).build()).asByteArray();
        return new String(body, StandardCharsets.UTF_8);
    }

    private String findTopicArn(String region, String topicName)
    {
        String suffix = ":" + topicName;
        String nextToken = null;
        do
        {
            ListTopicsResponse response = sns(region).listTopics(ListTopicsRequest.builder().nextToken(nextToken).build());
            for (Topic topic : response.topics())
            {
                if (topic.topicArn().endsWith(suffix))
                {
                    return topic.topicArn();
                }
            }
            nextToken = response.nextToken();
        }
        while (nextToken != null);
        return null;
    }

    private static String toResourceName(String clinicName)
    {
        return clinicName == null ? "" : clinicName.trim().replaceAll(NAME_DISALLOWED_CHARACTERS, "_");
    }

    private static String getTempBucketName()
    {
        return System.getProperty(TEMP_BUCKET_PROPERTY, DEFAULT_TEMP_BUCKET);
    }

    private static URI getEndpoint()
    {
        String endpoint = OMSClient.getGeneralSetting(ENDPOINT_SETTING, System.getProperty(ENDPOINT_PROPERTY));
        if (endpoint == null || endpoint.trim().isEmpty())
        {
            endpoint = System.getenv(ENDPOINT_ENVIRONMENT);
        }
        return endpoint == null || endpoint.trim().isEmpty() ? null : URI.create(endpoint.trim());
    }

    private AwsCredentialsProvider credentials()
    {
        if (awsAccessId != null && awsSecretKey != null)
        {
            return StaticCredentialsProvider.create(AwsBasicCredentials.create(awsAccessId, awsSecretKey));
        }
        return DefaultCredentialsProvider.create();
    }

    private static Region toRegion(String region)
    {
        return region == null || region.trim().isEmpty() ? Region.US_EAST_1 : Region.of(region.trim());
    }

    private SqsClientBuilder sqsBuilder(String region)
    {
        SqsClientBuilder builder = SqsClient.builder().region(toRegion(region)).credentialsProvider(credentials());
        URI endpoint = getEndpoint();
        if (endpoint != null)
        {
            builder.endpointOverride(endpoint);
        }
        return builder;
    }

    private SqsClient sqs(String region)
    {
        return sqsClients.computeIfAbsent(toRegion(region).id(), id -> sqsBuilder(region).build());
    }

    private SnsClient sns(String region)
    {
        return snsClients.computeIfAbsent(toRegion(region).id(), id -> {
            SnsClientBuilder builder = SnsClient.builder().region(toRegion(region)).credentialsProvider(credentials());
            URI endpoint = getEndpoint();
            if (endpoint != null)
            {
                builder.endpointOverride(endpoint);
            }
            return builder.build();
        });
    }

    private S3Client s3(String region)
    {
        return s3Clients.computeIfAbsent(toRegion(region).id(), id -> {
            S3ClientBuilder builder = S3Client.builder().region(toRegion(region)).credentialsProvider(credentials());
            URI endpoint = getEndpoint();
            if (endpoint != null)
            {
                // A stand-in on another host answers bucket requests by path, not by sub-domain.
                builder.endpointOverride(endpoint).forcePathStyle(true);
            }
            return builder.build();
        });
    }

    private void closeClients()
    {
        for (Map<String, ? extends software.amazon.awssdk.core.SdkClient> clients : List.of(sqsClients, snsClients, s3Clients))
        {
            for (software.amazon.awssdk.core.SdkClient client : clients.values())
            {
                client.close();
            }
            clients.clear();
        }
    }
}
