/*
 * Declares an empty model type that has no fields and no behavior.
 */
package cn.velnonia.common.mock.data.model;

public class ColumnData {
}
