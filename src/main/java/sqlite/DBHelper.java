/*
 * Opens the SQLite database "device.db" at version 1. On first creation it runs the parent's setup
 * and then DBDao's create-table statement.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper extends DatabaseHelper {
    private static final String DB_NAME = "device.db";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(DBDao.SQL_CREATE_TABLE);
    }
}
