// Stands in for OkGo's TableEntity: a table's name and columns, and the CREATE TABLE statement for them.
package com.lzy.okgo.db;

import app.cache2.TableColumn;

import java.util.ArrayList;
import java.util.List;

public class TableEntity {
    public final String tableName;
    /**
     * Columns here are the app's own TableColumn objects, which callers add straight to this list;
     * OkGo's library class cannot hold them.
     */
    public final List<TableColumn> columns = new ArrayList<>();

    public TableEntity(String tableName) {
        this.tableName = tableName;
    }

    public String buildTableString() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName).append('(');
        for (int i = 0; i < columns.size(); i++) {
            TableColumn column = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            if (column.indexColumns != null) {
                sql.append("PRIMARY KEY(").append(String.join(", ", column.indexColumns)).append(')');
                continue;
            }
            sql.append(column.name).append(' ').append(column.type);
            if (column.notNull) sql.append(" NOT NULL");
            if (column.primaryKey) sql.append(" PRIMARY KEY");
            if (column.unique) sql.append(" UNIQUE");
        }
        return sql.append(')').toString();
    }
}
