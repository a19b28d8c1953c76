/*
 * A mutable record of one failed send: message id, exchange, routing key, body as text, retry
 * count and failure time, read and written through plain getters and setters. It is Serializable
 * so it can be kept as a stored value; the Redis send-fail service keeps one per hash entry.
 */
package cn.velnonia.common.rabbitmq.callback;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * A message that failed to send.
 */
public class RabbitSendFailMqMessage implements Serializable {

    /**
     * Fixed so that Java serialization still reads stored copies after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The identity of the record: the send-fail service builds its hash field from it, so it must
     * be set before save or update.
     */
    private String messageId;
    private String exchange;
    private String routingKey;
    private String body;
    /**
     * Starts at 0 in a new record; callers raise it and store it again through updateByMsgId.
     */
    private int retryCount;
    private LocalDateTime failTime;

    public String getMessageId() {
        return messageId;
    }

    public String getExchange() {
        return exchange;
    }

    public String getRoutingKey() {
        return routingKey;
    }

    public String getBody() {
        return body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public LocalDateTime getFailTime() {
        return failTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setRoutingKey(String routingKey) {
        this.routingKey = routingKey;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFailTime(LocalDateTime failTime) {
        this.failTime = failTime;
    }
}
