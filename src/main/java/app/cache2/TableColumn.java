/*
 * Describes one table column (name, SQL type, primary-key and not-null flags), or, through the
 * varargs constructor, an index over named columns. Every constructor leaves unique false.
 */
package app.cache2;

public class TableColumn {
    public String name;
    public String type;
    public String[] indexColumns;

    public boolean primaryKey;
    public boolean notNull;
    public boolean unique;

    public TableColumn(String name, String type, boolean primaryKey, boolean notNull) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.notNull = notNull;
        this.unique = false;
    }

    public TableColumn(String name, String type) {
        this.name = name;
        this.type = type;
        this.primaryKey = false;
        this.notNull = false;
        this.unique = false;
    }

    /**
     * Leaves name and type null and all flags false.
     */
    public TableColumn(String... indexColumns) {
        this.indexColumns = indexColumns;
    }


}
