package cn.velnonia.common.mq.api;

import java.io.Serializable;

/**
 * The base of the messages the messaging starters send; a message adds its own fields.
 */
public class BaseMqMessage implements Serializable {

    /**
     * Subclasses are sent as JSON built from their getters, e.g. {"text":"hi"} for a getText
     * returning "hi".
     */
    private static final long serialVersionUID = 1L;
}
