/*
 * Wraps a framework SQLiteProgram and forwards parameter binding and closing to it;
 * SqliteStatement extends it for statements that execute.
 */
package app.database;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class SqliteProgram implements Closeable {

    public final SQLiteProgram program;

    public SqliteProgram(SQLiteProgram program) {
        this.program = program;
    }

    /**
     * Argument order differs here: blob and double take the value first, long and string take the
     * index first; all hand the index first to the framework, where indices start at 1.
     */
    public final void bindBlob(byte[] value, int index) {
        program.bindBlob(index, value);
    }

    public final void bindDouble(double value, int index) {
        program.bindDouble(index, value);
    }

    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public final void bindNull(int index) {
        program.bindNull(index);
    }

    public final void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public final void close() {
        program.close();
    }
}
