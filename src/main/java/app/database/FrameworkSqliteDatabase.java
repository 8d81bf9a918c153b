/*
 * Adapts an Android SQLiteDatabase to the SupportDatabase interface by forwarding each call to the
 * wrapped instance. Raw SQL text given to query is wrapped in a SimpleQuery and sent down the same
 * queryWithFactory path, so both query methods build their cursor through a QueryCursorFactory.
 * Transactions follow the framework order: beginTransaction, then setTransactionSuccessful on
 * success, then endTransaction, which commits only when the success mark was set.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import sqlite.SupportDatabase;
import sqlite.SupportQuery;
import common.SimpleQuery;

public final class FrameworkSqliteDatabase implements SupportDatabase {

    public static final String[] EMPTY_ARGS = new String[0];

    public final SQLiteDatabase database;

    public FrameworkSqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public final void close() {
        database.close();
    }

    public final void endTransaction() {
        database.endTransaction();
    }

    public final void execSql(String sql) {
        database.execSQL(sql);
    }

    public final String getPath() {
        return database.getPath();
    }

    public final Cursor query(String query) {
        return queryWithFactory(new SimpleQuery(query));
    }

    public final Cursor queryWithFactory(SupportQuery supportQuery) {
        return database.rawQueryWithFactory(new QueryCursorFactory(supportQuery), supportQuery.getSql(), EMPTY_ARGS, null);
    }

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }
}
