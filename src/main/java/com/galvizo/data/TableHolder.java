/*
 * Owns one SqliteTable, opened in the constructor from the given names and guarded by synchronized
 * methods. reopenAndGet() closes the table, opens a new one with the same names and reads one key
 * from it. close() closes the table but keeps the reference, so a later reopenAndGet() reopens it.
 */
package com.galvizo.data;

import android.content.Context;

public final class TableHolder {
	private SqliteTable table = null;
	private Context context = null;
	private String dbName = null;
	private String tableName = null;

	// construction

	public TableHolder(Context c, String name, String table) {
		// NOTE init parameters
		context = c;
		dbName = name;
		tableName = table;

		// init table
		if (this.table == null) {
			this.table = SqliteTable.open(context, dbName, tableName);
		}

	}

	public final synchronized SqliteTable getTable() {
		return table;
	}

	public final synchronized byte[] reopenAndGet(String tableKey) {
		byte[] data = null;
		if (table != null) {
			{
				table.close();
			}
			table = null;

			{
				table = SqliteTable.open(context, dbName, tableName);
				data = table.get(tableKey);
			}
		}
		return data;
	}

	// destroy
	public final synchronized void close() {
		{
			if (table != null) {
				table.close();
			}
		}
	}
}
