/*
 * Stands in for Amazon S3 as the client's AWSService uses it: objects put into and read from a
 * bucket by key (path-style requests: PUT, GET, HEAD and DELETE of /bucket/key), kept in memory
 * while the stand-in runs. Every bucket exists; a PUT of /bucket alone is accepted as creating it.
 */
package com.norvaza.stub.aws;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * The objects of the S3 stand-in by bucket and key, and the REST calls on them.
 */
public class S3StandIn
{
    private final Map<String, Map<String, byte[]>> buckets = new ConcurrentHashMap<String, Map<String, byte[]>>();

    /**
     * Stores an object, replacing the one under that key.
     */
    public void put(String bucket, String key, byte[] content)
    {
        buckets.computeIfAbsent(bucket, name -> new ConcurrentHashMap<String, byte[]>()).put(key, content);
    }

    /**
     * @return the object's bytes, or null when the bucket holds nothing under that key
     */
    public byte[] get(String bucket, String key)
    {
        Map<String, byte[]> objects = buckets.get(bucket);
        return objects == null ? null : objects.get(key);
    }

    /**
     * Requests are served without checking any signature or credentials, whereas S3 rejects
     * unsigned or wrongly signed requests.
     */
    void handle(HttpExchange exchange, byte[] body) throws IOException
    {
        String path = exchange.getRequestURI().getRawPath();
        int slash = path.indexOf('/', 1);
        String bucket = decode(slash < 0 ? path.substring(1) : path.substring(1, slash));
        String key = slash < 0 ? "" : decode(path.substring(slash + 1));
        String method = exchange.getRequestMethod();
        if (bucket.isEmpty())
        {
            sendError(exchange, 501, "NotImplemented", "Only object requests are served");
        }
        else if (key.isEmpty())
        {
            if ("PUT".equals(method) || "HEAD".equals(method))
            {
                // A HEAD or PUT of any bucket name answers 200 and creates the bucket, whereas S3
                // answers a HEAD of a missing bucket with 404.
                buckets.computeIfAbsent(bucket, name -> new ConcurrentHashMap<String, byte[]>());
                exchange.sendResponseHeaders(200, -1);
            }
            else
            {
                // A GET of a bucket alone answers 501 in this stub, whereas S3 lists the bucket's
                // objects.
                sendError(exchange, 501, "NotImplemented", "Only object requests are served");
            }
        }
        else if ("PUT".equals(method))
        {
            byte[] content = isChunked(exchange) ? decodeChunks(body) : body;
            put(bucket, key, content);
            exchange.getResponseHeaders().set("ETag", etag(content));
            exchange.sendResponseHeaders(200, -1);
        }
        else if ("GET".equals(method) || "HEAD".equals(method))
        {
            byte[] content = get(bucket, key);
            if (content == null)
            {
                // A bucket that does not exist also answers NoSuchKey here, whereas S3 answers
                // NoSuchBucket.
                sendError(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            exchange.getResponseHeaders().set("ETag", etag(content));
            // The content type sent with a PUT is not kept, so every object comes back as
            // application/octet-stream, unlike S3, which returns the type that was stored.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            if ("HEAD".equals(method))
            {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(content);
            }
        }
        else if ("DELETE".equals(method))
        {
            Map<String, byte[]> objects = buckets.get(bucket);
            if (objects != null)
            {
                objects.remove(key);
            }
            exchange.sendResponseHeaders(204, -1);
        }
        else
        {
            sendError(exchange, 501, "NotImplemented", method + " is not served");
        }
    }

    /** A body sent in signed chunks ("aws-chunked") rather than as it is. */
    private static boolean isChunked(HttpExchange exchange)
    {
        String contentSha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        return (contentSha != null && contentSha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"));
    }

    /**
     * The data of an aws-chunked body: chunks of "hex-size[;chunk-signature=...]\r\n" followed by
     * that many bytes and "\r\n", ending with a chunk of size 0 (and any trailing headers).
     */
    private static byte[] decodeChunks(byte[] body)
    {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        int position = 0;
        while (position < body.length)
        {
            int lineEnd = indexOfLineEnd(body, position);
            String header = new String(body, position, lineEnd - position, StandardCharsets.US_ASCII);
            int semicolon = header.indexOf(';');
            // The chunk signature after the semicolon is dropped unread, whereas S3 checks each
            // chunk's signature.
            int size = Integer.parseInt((semicolon < 0 ? header : header.substring(0, semicolon)).trim(), 16);
            if (size == 0)
            {
                break;
            }
            position = lineEnd + 2;
            content.write(body, position, size);
            position += size + 2;
        }
        return content.toByteArray();
    }

    private static int indexOfLineEnd(byte[] body, int from)
    {
        for (int i = from; i + 1 < body.length; i++)
        {
            if (body[i] == '\r' && body[i + 1] == '\n')
            {
                return i;
            }
        }
        throw new IllegalArgumentException("Chunk header without end of line");
    }

    private static String etag(byte[] content)
    {
        try
        {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(content))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String pathPart)
    {
        return URLDecoder.decode(pathPart.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void sendError(HttpExchange exchange, int status, String code, String message) throws IOException
    {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1 : xml.length);
        if (!"HEAD".equals(exchange.getRequestMethod()))
        {
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(xml);
            }
        }
    }
}
