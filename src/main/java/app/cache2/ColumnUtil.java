/*
 * Appends column to list and returns a fresh column with the given name and type, which lets table
 * definitions chain calls.
 */
package app.cache2;

import java.util.List;

public final class ColumnUtil {

    public static TableColumn addColumn(List list, TableColumn column, String name, String type) {
        list.add(column);
        return new TableColumn(name, type);
    }
}
