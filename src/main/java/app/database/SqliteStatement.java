/*
 * Extends the program wrapper with a typed SQLiteStatement reference so update and delete
 * statements can run and report how many rows changed.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatement extends SqliteProgram {

    public final SQLiteStatement statement;

    public SqliteStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
