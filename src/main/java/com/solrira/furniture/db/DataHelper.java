/*
 * Opens the app's SQLite database through ORMLite, creates the SearchHistory table when the
 * database is first built, and hands out one cached DAO for that entity. The DAO is built on first
 * request and dropped on close, so a request after close builds a new one.
 */
package com.solrira.furniture.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.solrira.furniture.db.entity.SearchHistory;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper
{
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "solrira.db";

	private Dao<SearchHistory, Integer> searchHistoryDao = null;

	public DataHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		try {
			// Runs only when the database file is first created; a SQLException is logged and
			// swallowed, so opening continues without the table.
			TableUtils.createTable(connectionSource, SearchHistory.class);
		} catch (SQLException e) {
			Log.e(DataHelper.class.getName(), "", e);
			e.printStackTrace();
		}
    }

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

	}

	@Override
	public void close()
	{
		super.close();
		searchHistoryDao = null;
	}

	public Dao<SearchHistory, Integer> getSearchHistoryDao() throws SQLException
	{
		if (searchHistoryDao == null) {
			searchHistoryDao = getDao(SearchHistory.class);
		}
		return searchHistoryDao;
	}
}
