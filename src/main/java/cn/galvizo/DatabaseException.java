/*
 * SQLite exception subtype that can be raised with or without a message.
 */
package cn.galvizo;

import android.database.sqlite.SQLiteException;

public final class DatabaseException extends SQLiteException {

    public DatabaseException() {
    	super();
    }

    public DatabaseException(String error) {
    	super(error);
    }

}
