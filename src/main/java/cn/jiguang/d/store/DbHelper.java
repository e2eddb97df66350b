/*
 * Opens a SQLite database named by strings[3] at version 1 through SQLiteOpenHelper, running the
 * statement in strings[1] when the database is first created. An upgrade runs strings[4] and then
 * the create step again, and a downgrade is accepted without any change. The statement text,
 * database name and log text all come from the string table built in the static initializer.
 */
package cn.jiguang.d.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiguang.log.Logger;

final class DbHelper extends SQLiteOpenHelper {

    /**
     * Five entries: 1 and 4 are statements passed to execSQL, 3 is the database name, and 2 and 0
     * are the log tag and message used in onCreate.
     */
    private static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        String[] strs = new String[5];
        int idx = -1;
        int idx2 = 0;
        String str_t = "";
        decode:
        while (true) {
            char[] ch = str_t.toCharArray();
            boolean isRuning;
            int k = 0;
            int q = ch.length;
            if (q <= 1) {
                isRuning = true;
            } else {
                isRuning = false;
            }
            while (true) {
                if (isRuning) {
                    int next = k;
                    while (true) {
                        char tmp_w = ch[k];
                        int j;
                        // The key cycles with position modulo 5 through 65, 107, 111, 29 and 93,
                        // so position 12 (12 % 5 = 2) takes 111.
                        switch (next % 5) {
                            case 0: {
                                j = 65;
                                break;
                            }
                            case 1: {
                                j = 107;
                                break;
                            }
                            case 2: {
                                j = 111;
                                break;
                            }
                            case 3: {
                                j = 29;
                                break;
                            }
                            default: {
                                j = 93;
                                break;
                            }
                        }
                        ch[k] = (char) (tmp_w ^ j);
                        next += 1;
                        if (q != 0) break;
                        k = q;
                    }
                    k = next;
                    isRuning = false;
                } else if (q <= k) {
                    String val = new String(ch).intern();
                    // The default stage fills slot 0 and each case n fills slot n + 1; case 3
                    // fills slot 4 and ends decoding.
                    switch (idx) {
                        case 0: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 1;
                            idx2 = 2;
                            break;
                        }
                        case 1: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 2;
                            idx2 = 3;
                            break;
                        }
                        case 2: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 3;
                            idx2 = 4;
                            break;
                        }
                        case 3: {
                            strs[idx2] = val;
                            break decode;
                        }
                        default: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 0;
                            idx2 = 1;
                            break;
                        }
                    }
                    break;
                } else {
                    isRuning = true;
                }
            }
        }

        strings = strs;
    }

    public DbHelper(Context context) {
        // The database name comes from the table; the null factory and version 1 are fixed.
        this(context, strings[3], null, 1);
    }

    private DbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory,
                     int version) {
        // The cursorFactory and version parameters are not used: super always receives null and 1,
        // so the schema version cannot be changed through this constructor.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(strings[1]);
        } catch (Exception e) {
            Logger.debug(strings[2], strings[0]);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // strings[4] runs first and then onCreate on the same database; an exception from
        // strings[4] is not caught here, while one from onCreate's statement still is.
        sqLiteDatabase.execSQL(strings[4]);
        onCreate(sqLiteDatabase);
    }
}
