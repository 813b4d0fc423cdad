/*
 * Stores and reads SID strings in the device table through one instance per process, created
 * lazily. Each public method is synchronized, opens the database from dbHelper and closes it
 * before it returns, so calls from several threads run one at a time.
 */
package sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

public class DBDao {
    private static final String SID = "SID";
    private static final String ID = "id";
    public static final String TABLE_NAME = "device";

    private DBHelper dbHelper = null;
    public static final String SQL_CREATE_TABLE
            = "create table " + TABLE_NAME + "("
            + ID + " integer primary key autoincrement,"
            + SID + " text"
            + ")";

    /**
     * The helper gets AppActivity.getContext(), so that context must be available at the first
     * getInstance call.
     */
    private DBDao(){
        dbHelper = new DBHelper(AppActivity.getContext());
        Log.d("SID","A111111111111111111");
    }

    /**
     * InnerDB is initialized on the first call, and the JVM's class initialization builds the
     * instance exactly once, even when the first calls happen at the same time.
     */
    public static DBDao getInstance(){
        return InnerDB.instance;
    }

    /**
     * Only a non-null Device is written; null or any other type is ignored, though the database is
     * still opened and closed. Each call adds a new row, so repeated inserts leave several SID
     * rows. Exceptions from the insert are logged and swallowed.
     */
    public synchronized < T > void insert(T t){
        Log.d("SID","AAAAAAAAAAAAAAAAAAAA");
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.d("SID","BBBBBBBBBB");
        try {
            if(t != null){
                if(t instanceof Device){
                    Device device = (Device)t;
                    ContentValues values = new ContentValues();
                    values.put(SID,device.getSID());
                    db.insert(TABLE_NAME, null, values);
                    Log.d("SID","CCCCCCCCC");
                }
            }
        }catch (Exception e){
            Log.d("SID","DDDDDDDDDDDDDDD");
            e.printStackTrace();
        }finally {
            Log.d("SID","EEEEEEEEEEEEEEEEEE");
            db.close();
        }
    }

    /**
     * Removes every row but keeps the table; an AUTOINCREMENT id keeps counting up from its old
     * maximum afterwards.
     */
    public synchronized void clearAll(){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try{
                db.execSQL("delete from " + TABLE_NAME);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                db.close();
            }
    }

    /**
     * Returns the SID of the first row the cursor yields, or "" when the table is empty or the
     * query throws.
     */
    public synchronized String query(){
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            String sid = "";
            try{
                cursor = db.rawQuery("select * from " + TABLE_NAME, null);

                // only the first row is read
                if (cursor.moveToNext()) {
                    sid = cursor.getString(cursor.getColumnIndex(SID));
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }

            return sid;
    }

    private static class InnerDB {
        private static DBDao instance = new DBDao();
    }
}
