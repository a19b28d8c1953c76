/*
 * Defines an enum with exactly two constants, PUBLIC and PRIVATE, distinguishing RSA key kinds.
 */
package cn.velnonia.common.tool.crypto;

public enum RsaKeyType {
    PUBLIC,
    PRIVATE;
}
