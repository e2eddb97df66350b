/*
 * Stores per-key records in one SQLite table through a single shared instance: getInstance builds
 * it around a DbHelper, open picks a writable or readable handle, and the insert, update, query,
 * count and clear methods all act on that handle. Table and column names and SQL pieces come from
 * the sqlStrings table built once in the static block, and allColumns fixes the projection that
 * queryRecord returns and readEntry reads by position. Every public data method is synchronized on
 * the instance and catches its own exceptions, so failures come back as 0, false or null rather
 * than as throws. open must succeed before the data methods have a handle to work with.
 */
package cn.jiguang.d.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.jiguang.log.Logger;

public final class DbManager {
    /**
     * Class-wide monitor for getInstance, so two threads calling it at once cannot build two
     * managers.
     */
    private static Object lock;

    private static DbManager instance;

    /**
     * Null until open succeeds; a failed open leaves the previous handle in place, and close shuts
     * it without clearing the field, so calls made before open throw inside their try blocks and
     * return their fallback value.
     */
    private SQLiteDatabase database;
    private DbHelper dbHelper;
    private Context context;

    /**
     * Index 0 is the log tag, 7 the table name and 5 the start of the filter to which a key is
     * appended; the other entries are column names and SQL pieces shared by the methods below.
     */
    private static final String[] sqlStrings;

    /**
     * Projection used by queryRecord; positions 2 to 11 hold the columns insertRecord fills, in
     * the order readEntry reads them, while position 1 is a column outside that set.
     */
    public static final String[] allColumns;

    static {
        sqlStrings = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode("")
        };
        String[] columns = new String[12];
        columns[0] = sqlStrings[4];
        columns[1] = decode("");
        columns[2] = sqlStrings[12];
        columns[3] = sqlStrings[6];
        columns[4] = sqlStrings[9];
        columns[5] = sqlStrings[2];
        columns[6] = sqlStrings[10];
        columns[7] = sqlStrings[13];
        columns[8] = sqlStrings[3];
        columns[9] = sqlStrings[8];
        columns[10] = sqlStrings[14];
        columns[11] = sqlStrings[11];
        allColumns = columns;
        lock = new Object();
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String encoded) {
        // Each char is XORed with a key chosen by its index mod 5, so index 7 (7 % 5 = 2) uses 60
        // and index 10 uses 10; applying the same keys twice gives back the input.
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // intern returns the pooled copy, so equal results share one instance.
        return new String(chars).intern();
    }

    /**
     * Only the DbHelper is created here; no database is opened until open is called.
     */
    private DbManager(Context context) {
        this.context = context;
        this.dbHelper = new DbHelper(context);
    }

    /**
     * The Context from the first call is kept for the life of the instance; contexts passed later
     * are ignored.
     */
    public static DbManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new DbManager(context);
            }
        }
        return instance;
    }

    /**
     * Asks the helper for a writable handle and stores it; on failure it logs the message and
     * returns false, and the previous handle stays in the field because the assignment never runs.
     */
    private synchronized boolean openWritable() {
        boolean success = true;
        try {
            this.database = this.dbHelper.getWritableDatabase();
        } catch (Exception e) {
            success = false;
            Logger.error(sqlStrings[0], new StringBuilder(sqlStrings[17]).append(e.getMessage()).toString());
        }
        return success;
    }

    /**
     * Same as openWritable but with a readable handle and a different log prefix.
     */
    private synchronized boolean openReadable() {
        boolean success = true;
        try {
            this.database = this.dbHelper.getReadableDatabase();
        } catch (Exception e) {
            success = false;
            Logger.error(sqlStrings[0], new StringBuilder(sqlStrings[1]).append(e.getMessage()).toString());
        }
        return success;
    }

    /**
     * Builds one row from the arguments and inserts it into table sqlStrings[7]; returns the row
     * id from SQLiteDatabase.insert, which is -1 when the insert fails there, or 0 if an exception
     * is thrown, including when no database is open.
     */
    public final synchronized long insertRecord(String key, String version, String type, String host, String url, int code, int retry, int timeout, int interval, int total, int errorCode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(sqlStrings[4], key);
        contentValues.put(sqlStrings[12], version);
        contentValues.put(sqlStrings[6], type);
        contentValues.put(sqlStrings[9], host);
        contentValues.put(sqlStrings[2], url);
        contentValues.put(sqlStrings[10], code);
        // New rows start with 1 in this column and 0 in the sqlStrings[11] column; updateRecord
        // later writes the caller's values into both.
        contentValues.put(sqlStrings[13], Integer.valueOf(1));
        contentValues.put(sqlStrings[3], timeout);
        contentValues.put(sqlStrings[8], interval);
        contentValues.put(sqlStrings[14], total);
        contentValues.put(sqlStrings[11], Integer.valueOf(0));
        long row = 0L;
        try {
            row = this.database.insert(sqlStrings[7], null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Maps the cursor's current row to a StatInfo by position in allColumns order, so the cursor
     * should come from queryRecord; it does not move the cursor, so that call's moveToFirst
     * decides which row is read, and column 0 is never read. A null or empty cursor gives null; a
     * read error still returns the partly filled entry.
     */
    public final synchronized StatInfo readEntry(Cursor cursor) {
        if ((cursor == null) || (cursor.getCount() == 0)) {
            Logger.verbose(sqlStrings[0], sqlStrings[22]);
            return null;
        }
        StatInfo statEntry = new StatInfo();
        try {
            statEntry.setName(cursor.getString(1));
            statEntry.setVersion(cursor.getString(2));
            statEntry.setType(cursor.getString(3));
            statEntry.setHost(cursor.getString(4));
            statEntry.setUrl(cursor.getString(5));
            statEntry.setCode(cursor.getInt(6));
            statEntry.setRetry(cursor.getInt(7));
            statEntry.setTimeout(cursor.getInt(8));
            statEntry.setInterval(cursor.getInt(9));
            statEntry.setTotal(cursor.getInt(10));
            statEntry.setErrorCode(cursor.getInt(11));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(sqlStrings[0], statEntry.toString());
        return statEntry;
    }

    /**
     * The field keeps pointing at the closed handle, so open must be called again before further
     * queries.
     */
    public final synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
    }

    /**
     * Appends tableName to sqlStrings[16] and treats a nonzero first value in the first row as
     * true; an empty result makes getInt throw, which is caught, so the answer is then false, as
     * it is on any query error.
     */
    public final synchronized boolean tableExists(String tableName) {
        String sql = new StringBuilder(sqlStrings[16]).append(tableName).append("").toString();
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getInt(0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public final synchronized boolean open(boolean writable) {
        if (writable) {
            return openWritable();
        }
        return openReadable();
    }

    /**
     * Picks the sqlStrings[13] column when uploadStat is true, else sqlStrings[10], places it
     * between sqlStrings[20] and sqlStrings[21], and returns the first value of the first row, or
     * 0 on error or when there are no rows.
     */
    public final synchronized int getCount(boolean uploadStat) {
        String where;
        if (uploadStat) {
            where = sqlStrings[13];
        } else {
            where = sqlStrings[10];
        }
        String sql = new StringBuilder(sqlStrings[20]).append(where).append(sqlStrings[21]).toString();
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs a DISTINCT query on sqlStrings[7] with allColumns, filtering on sqlStrings[5] plus
     * name, and returns the cursor already on its first row for readEntry; the caller must close
     * it, and gets null if the query throws.
     */
    public final synchronized Cursor queryRecord(String name) {
        String where = new StringBuilder(sqlStrings[5]).append(name).append("").toString();
        Cursor cursor = null;
        try {
            cursor = this.database.query(true, sqlStrings[7], allColumns, where, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Runs the fixed statement sqlStrings[18]; errors are printed and dropped, so callers get no
     * sign of failure.
     */
    public final synchronized void clearTable() {
        String sql = sqlStrings[18];
        try {
            this.database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches rows with the same filter queryRecord builds from key and overwrites all eleven
     * columns, the key included; returns true only when at least one row changed, so false means
     * either no matching row or an error.
     */
    public final synchronized boolean updateRecord(String key, String version, String type, String host, String url, int code, int retry, int timeout, int interval, int total, int errorCode) {
        boolean updated = false;
        String where = new StringBuilder(sqlStrings[5]).append(key).append("").toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put(sqlStrings[4], key);
        contentValues.put(sqlStrings[12], version);
        contentValues.put(sqlStrings[6], type);
        contentValues.put(sqlStrings[9], host);
        contentValues.put(sqlStrings[2], url);
        contentValues.put(sqlStrings[10], code);
        contentValues.put(sqlStrings[13], retry);
        contentValues.put(sqlStrings[3], timeout);
        contentValues.put(sqlStrings[8], interval);
        contentValues.put(sqlStrings[14], total);
        contentValues.put(sqlStrings[11], errorCode);
        try {
            if (this.database.update(sqlStrings[7], contentValues, where, null) > 0) {
                updated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    /**
     * Runs the fixed query sqlStrings[19] and returns the cursor on its first row, or null on
     * error; the caller must close it.
     */
    public final synchronized Cursor queryAll() {
        String sql = sqlStrings[19];
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Same pattern as queryAll, using statement sqlStrings[15].
     */
    public final synchronized Cursor queryRows() {
        String sql = sqlStrings[15];
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
