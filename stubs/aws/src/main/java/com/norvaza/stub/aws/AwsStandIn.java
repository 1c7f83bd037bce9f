/*
 * Stands in for the Amazon Web Services endpoints the client's AWSService reaches (SQS, SNS and S3),
 * on one local endpoint: http://localhost:9324 unless another port is given. Queues are ElasticMQ's
 * (a served package that speaks the SQS API), run here on a port of its own; topics and the object
 * store are the small replacements SnsStandIn and S3StandIn. No cloud host and no credentials are
 * involved: any access key and secret are accepted.
 */
package com.norvaza.stub.aws;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.elasticmq.NodeAddress;
import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;

/**
 * The local stand-in for SQS, SNS and S3. Each request is told apart by the service named in its
 * signature's credential scope (".../region/sqs/aws4_request"): SQS requests are passed on to
 * ElasticMQ, SNS requests go to {@link SnsStandIn}, S3 requests to {@link S3StandIn}.
 *
 * <p>Run: {@code java com.norvaza.stub.aws.AwsStandIn [port]}, or {@link #start(int)} from another
 * program (e.g. the server stand-in). The client finds it through the clinic setting AWS_ENDPOINT.
 */
public class AwsStandIn
{
    /** The port used when none is given. */
    public static final int DEFAULT_PORT = 9324;

    /** The system property naming the port when the program is given none. */
    public static final String PORT_PROPERTY = "oms.sqs.port";

    private static final Pattern CREDENTIAL_SCOPE = Pattern.compile("Credential=[^/,]+/\\d{8}/([^/,]+)/([^/,]+)/aws4_request");

    private static final int MAX_DELETED_RECEIPT_HANDLES = 10000;

    private static final ObjectMapper objectMapper = new ObjectMapper();

    /** Headers the HTTP client sets itself and refuses to take from a caller. */
    private static final Set<String> UNFORWARDED_HEADERS = Set.of("connection", "content-length", "expect", "host",
            "upgrade", "date", "via", "warning", "from", "transfer-encoding", "keep-alive");

    private final SQSRestServer elasticMq;
    private final URI elasticMqEndpoint;
    private final HttpServer server;
    private final ExecutorService executor;
    private final HttpClient forwarder = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private final S3StandIn s3;
    private final SnsStandIn sns;
    private final URI endpoint;

    /** The receipt handles of the messages lately deleted, the oldest first. */
    private final Map<String, Boolean> deletedReceiptHandles = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>()
    {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest)
        {
            return size() > MAX_DELETED_RECEIPT_HANDLES;
        }
    });

    private AwsStandIn(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        int boundPort = server.getAddress().getPort();
        endpoint = URI.create("http://localhost:" + boundPort);
        // Queue URLs carry this endpoint, not ElasticMQ's own port.
        elasticMq = SQSRestServerBuilder.withInterface("localhost").withDynamicPort()
                .withServerAddress(new NodeAddress("http", "localhost", boundPort, "")).start();
        elasticMqEndpoint = URI.create("http://localhost:" + elasticMq.waitUntilStarted().localAddress().getPort());
        s3 = new S3StandIn();
        sns = new SnsStandIn(elasticMqEndpoint, s3);
        executor = Executors.newCachedThreadPool();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts the stand-in on localhost.
     *
     * @param port the port of its endpoint; 0 for any free one
     */
    public static AwsStandIn start(int port) throws IOException
    {
        return new AwsStandIn(port);
    }

    /**
     * @return the endpoint the client's AWS_ENDPOINT setting names, e.g. http://localhost:9324
     */
    public URI getEndpoint()
    {
        return endpoint;
    }

    public void stop()
    {
        server.stop(0);
        executor.shutdownNow();
        sns.close();
        elasticMq.stopAndWait();
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        AwsStandIn standIn = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("SQS/SNS/S3 stand-in listening on " + standIn.getEndpoint());
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Matcher scope = CREDENTIAL_SCOPE.matcher(authorization == null ? "" : authorization);
            boolean signed = scope.find();
            String service = signed ? scope.group(2) : guessService(exchange);
            String region = signed ? scope.group(1) : "us-east-1";
            if ("sqs".equals(service))
            {
                forwardToElasticMq(exchange, body);
            }
            else if ("sns".equals(service))
            {
                sns.handle(exchange, body, region);
            }
            else
            {
                s3.handle(exchange, body);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, message.length);
            exchange.getResponseBody().write(message);
        }
        finally
        {
            exchange.close();
        }
    }

    /**
     * @return the receipt handle of a DeleteMessage call (JSON or query protocol), or null for any other call
     */
    private static String deletedReceiptHandle(HttpExchange exchange, byte[] body) throws IOException
    {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null)
        {
            JsonNode receiptHandle = "AmazonSQS.DeleteMessage".equals(target) ? objectMapper.readTree(body).get("ReceiptHandle") : null;
            return receiptHandle == null ? null : receiptHandle.asText();
        }
        String form = new String(body, StandardCharsets.UTF_8);
        if (!("&" + form).contains("&Action=DeleteMessage&") && !form.endsWith("Action=DeleteMessage"))
        {
            return null;
        }
        for (String pair : form.split("&"))
        {
            if (pair.startsWith("ReceiptHandle="))
            {
                return URLDecoder.decode(pair.substring("ReceiptHandle=".length()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The answer of a DeleteMessage call in the protocol it came in. */
    private static byte[] deleteAnswer(HttpExchange exchange)
    {
        String answer = exchange.getRequestHeaders().getFirst("X-Amz-Target") != null ? "{}"
                : "<DeleteMessageResponse xmlns=\"http://queue.amazonaws.com/doc/2012-11-05/\"><ResponseMetadata><RequestId>"
                        + UUID.randomUUID() + "</RequestId></ResponseMetadata></DeleteMessageResponse>";
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    /** For an unsigned request: SQS's JSON calls name their target, SNS calls are form posts. */
    private static String guessService(HttpExchange exchange)
    {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null && target.startsWith("AmazonSQS"))
        {
            return "sqs";
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && "/".equals(exchange.getRequestURI().getPath())
                && contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
        {
            return "sns";
        }
        return "s3";
    }

    private void forwardToElasticMq(HttpExchange exchange, byte[] body) throws IOException, InterruptedException
    {
        String receiptHandle = deletedReceiptHandle(exchange, body);
        if (receiptHandle != null && deletedReceiptHandles.containsKey(receiptHandle))
        {
            // SQS takes a second delete of a message as done; ElasticMQ would call the handle invalid.
            // The client's JMS session deletes each message it takes, and its handler acknowledges it again.
            byte[] answer = deleteAnswer(exchange);
            exchange.getResponseHeaders().set("Content-Type", answer.length == 2 ? "application/x-amz-json-1.0" : "text/xml");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            return;
        }
        HttpRequest.Builder request = HttpRequest.newBuilder(elasticMqEndpoint.resolve(exchange.getRequestURI().toString()))
                .method(exchange.getRequestMethod(), HttpRequest.BodyPublishers.ofByteArray(body));
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet())
        {
            if (!UNFORWARDED_HEADERS.contains(header.getKey().toLowerCase(Locale.ROOT)))
            {
                for (String value : header.getValue())
                {
                    request.header(header.getKey(), value);
                }
            }
        }
        HttpResponse<InputStream> response = forwarder.send(request.build(), HttpResponse.BodyHandlers.ofInputStream());
        for (Map.Entry<String, List<String>> header : response.headers().map().entrySet())
        {
            String name = header.getKey().toLowerCase(Locale.ROOT);
            if (!UNFORWARDED_HEADERS.contains(name) && !name.startsWith(":"))
            {
                exchange.getResponseHeaders().put(header.getKey(), header.getValue());
            }
        }
        byte[] responseBody;
        try (InputStream in = response.body())
        {
            responseBody = in.readAllBytes();
        }
        if (receiptHandle != null && response.statusCode() == 200)
        {
            deletedReceiptHandles.put(receiptHandle, Boolean.TRUE);
        }
        exchange.sendResponseHeaders(response.statusCode(), responseBody.length == 0 ? -1 : responseBody.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(responseBody);
        }
    }
}
