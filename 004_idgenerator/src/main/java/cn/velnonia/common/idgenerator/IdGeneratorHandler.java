/*
 * Contract for supplying a worker id as a short value.
 */
package cn.velnonia.common.idgenerator;

public interface IdGeneratorHandler {
    short getWorkerId();
}
