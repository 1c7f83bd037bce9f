/*
 * Stands in for Amazon SNS as the client's AWSService and the server stand-in use it: topics are
 * created and listed, SQS queues subscribed to them, and a message published to a topic is sent to
 * every queue subscribed to it (AWS query protocol, the calls CreateTopic, ListTopics, Subscribe and
 * Publish). Delivery goes into the stand-in's ElasticMQ queues.
 *
 * A delivered message is the notification envelope the client's NotificationMessageHandler reads:
 * a JSON object with "Type", "MessageId", "TopicArn", "Message", "Timestamp" and "MessageAttributes",
 * the latter mapping each attribute name straight to its string value (a String.Array attribute to
 * its JSON text), which is the form the handler reads the payload type from. An envelope larger than
 * an SQS message may be is kept in the S3 stand-in and the queue gets a pointer to it instead.
 */
package com.norvaza.stub.aws;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.GetQueueUrlRequest;
import software.amazon.awssdk.services.sqs.model.QueueDoesNotExistException;
import software.amazon.awssdk.services.sqs.model.SendMessageRequest;

/**
 * The topics of the SNS stand-in, the queues subscribed to each, and the query-protocol calls on them.
 */
public class SnsStandIn
{
    /** The account every ARN of the stand-in names (ElasticMQ's too). */
    static final String ACCOUNT_ID = "000000000000";

    /** The largest message body an SQS queue takes, in bytes. */
    static final int MAX_SQS_MESSAGE_BYTES = 262144;

    /** The bucket that keeps envelopes too large for a queue. */
    static final String LARGE_PAYLOAD_BUCKET = "norvaza-sns-payloads";

    private static final String XML_NAMESPACE = "http://sns.amazonaws.com/doc/2010-03-31/";

    private static final ObjectMapper objectMapper = new ObjectMapper();

    /** The names of the queues subscribed to each topic, by topic ARN, in order of creation. */
    private final Map<String, Set<String>> subscriptions = Collections.synchronizedMap(new LinkedHashMap<String, Set<String>>());

    private final SqsClient queues;

    private final S3StandIn s3;

    SnsStandIn(URI elasticMqEndpoint, S3StandIn s3)
    {
        this.s3 = s3;
        queues = SqsClient.builder().endpointOverride(elasticMqEndpoint).region(Region.US_EAST_1)
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create("stand-in", "stand-in"))).build();
    }

    void close()
    {
        queues.close();
    }

    /**
     * The notification envelope of a message as the client reads it.
     *
     * @param topicArn the topic it was published to, or null for a message sent straight to a queue
     * @param attributes the message attributes, name to string value
     */
    static String envelope(String messageId, String topicArn, String message, Map<String, String> attributes)
    {
        ObjectNode envelope = objectMapper.createObjectNode();
        envelope.put("Type", "Notification");
        envelope.put("MessageId", messageId);
        if (topicArn != null)
        {
            envelope.put("TopicArn", topicArn);
        }
        envelope.put("Message", message);
        envelope.put("Timestamp", Instant.now().toString());
        ObjectNode messageAttributes = envelope.putObject("MessageAttributes");
        for (Map.Entry<String, String> attribute : attributes.entrySet())
        {
            messageAttributes.put(attribute.getKey(), attribute.getValue());
        }
        try
        {
            return objectMapper.writeValueAsString(envelope);
        }
        catch (JsonProcessingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    void handle(HttpExchange exchange, byte[] body, String region) throws IOException
    {
        Map<String, String> parameters = parseForm(new String(body, StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
        {
            parameters.putAll(parseForm(query));
        }
        String action = parameters.getOrDefault("Action", "");
        switch (action)
        {
            case "CreateTopic":
                createTopic(exchange, region, parameters);
                break;
            case "ListTopics":
                listTopics(exchange, region);
                break;
            case "Subscribe":
                subscribe(exchange, parameters);
                break;
            case "Publish":
                publish(exchange, parameters);
                break;
            default:
                sendError(exchange, 400, "InvalidAction", "The action " + action + " is not valid for this endpoint.");
        }
    }

    private void createTopic(HttpExchange exchange, String region, Map<String, String> parameters) throws IOException
    {
        String name = parameters.get("Name");
        if (name == null || !name.matches("[A-Za-z0-9_-]{1,256}"))
        {
            sendError(exchange, 400, "InvalidParameter", "Invalid parameter: Topic Name");
            return;
        }
        String topicArn = "arn:aws:sns:" + region + ":" + ACCOUNT_ID + ":" + name;
        subscriptions.putIfAbsent(topicArn, new CopyOnWriteArraySet<String>());
        sendResult(exchange, "CreateTopic", "<TopicArn>" + xml(topicArn) + "</TopicArn>");
    }

    private void listTopics(HttpExchange exchange, String region) throws IOException
    {
        StringBuilder members = new StringBuilder("<Topics>");
        synchronized (subscriptions)
        {
            for (String topicArn : subscriptions.keySet())
            {
                if (topicArn.startsWith("arn:aws:sns:" + region + ":"))
                {
                    members.append("<member><TopicArn>").append(xml(topicArn)).append("</TopicArn></member>");
                }
            }
        }
        sendResult(exchange, "ListTopics", members.append("</Topics>").toString());
    }

    /** Subscribes an SQS queue, named by its ARN; subscribing it again changes nothing. */
    private void subscribe(HttpExchange exchange, Map<String, String> parameters) throws IOException
    {
        String topicArn = parameters.get("TopicArn");
        String endpoint = parameters.get("Endpoint");
        Set<String> queueNames = topicArn == null ? null : subscriptions.get(topicArn);
        if (queueNames == null)
        {
            sendError(exchange, 404, "NotFound", "Topic does not exist");
            return;
        }
        if (!"sqs".equals(parameters.get("Protocol")) || endpoint == null || !endpoint.startsWith("arn:aws:sqs:"))
        {
            sendError(exchange, 400, "InvalidParameter", "Invalid parameter: only SQS queues named by their ARN can subscribe");
            return;
        }
        String queueName = endpoint.substring(endpoint.lastIndexOf(':') + 1);
        queueNames.add(queueName);
        sendResult(exchange, "Subscribe", "<SubscriptionArn>" + xml(topicArn + ":" + UUID.nameUUIDFromBytes(
                queueName.getBytes(StandardCharsets.UTF_8))) + "</SubscriptionArn>");
    }

    private void publish(HttpExchange exchange, Map<String, String> parameters) throws IOException
    {
        String topicArn = parameters.containsKey("TopicArn") ? parameters.get("TopicArn") : parameters.get("TargetArn");
        String message = parameters.get("Message");
        Set<String> queueNames = topicArn == null ? null : subscriptions.get(topicArn);
        if (queueNames == null)
        {
            sendError(exchange, 404, "NotFound", "Topic does not exist");
            return;
        }
        if (message == null)
        {
            sendError(exchange, 400, "InvalidParameter", "Invalid parameter: Empty message");
            return;
        }
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        for (int i = 1; parameters.containsKey("MessageAttributes.entry." + i + ".Name"); i++)
        {
            String prefix = "MessageAttributes.entry." + i + ".";
            attributes.put(parameters.get(prefix + "Name"), parameters.get(prefix + "Value.StringValue"));
        }
        String messageId = UUID.randomUUID().toString();
        deliver(queueNames, envelope(messageId, topicArn, message, attributes));
        sendResult(exchange, "Publish", "<MessageId>" + messageId + "</MessageId>");
    }

    /** Sends the envelope to each queue still there; a large one goes by way of the S3 stand-in. */
    private void deliver(Set<String> queueNames, String envelope)
    {
        String body = envelope;
        if (envelope.getBytes(StandardCharsets.UTF_8).length > MAX_SQS_MESSAGE_BYTES)
        {
            String key = UUID.randomUUID().toString();
            s3.put(LARGE_PAYLOAD_BUCKET, key, envelope.getBytes(StandardCharsets.UTF_8));
            ArrayNode pointer = objectMapper.createArrayNode();
            pointer.add("software.amazon.payloadoffloading.PayloadS3Pointer");
            pointer.addObject().put("s3BucketName", LARGE_PAYLOAD_BUCKET).put("s3Key", key);
            body = pointer.toString();
        }
        for (String queueName : queueNames)
        {
            try
            {
                String queueUrl = queues.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build()).queueUrl();
                queues.sendMessage(SendMessageRequest.builder().queueUrl(queueUrl).messageBody(body).build());
            }
            catch (QueueDoesNotExistException e)
            {
                // A deleted queue gets nothing, as with SNS.
            }
        }
    }

    private static Map<String, String> parseForm(String form)
    {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        for (String pair : form.split("&"))
        {
            if (pair.isEmpty())
            {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            parameters.put(name, value);
        }
        return parameters;
    }

    private static String xml(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendResult(HttpExchange exchange, String action, String result) throws IOException
    {
        send(exchange, 200, "<" + action + "Response xmlns=\"" + XML_NAMESPACE + "\"><" + action + "Result>" + result + "</"
                + action + "Result><ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></"
                + action + "Response>");
    }

    private static void sendError(HttpExchange exchange, int status, String code, String message) throws IOException
    {
        send(exchange, status, "<ErrorResponse xmlns=\"" + XML_NAMESPACE + "\"><Error><Type>Sender</Type><Code>" + code
                + "</Code><Message>" + xml(message) + "</Message></Error><RequestId>" + UUID.randomUUID()
                + "</RequestId></ErrorResponse>");
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException
    {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
