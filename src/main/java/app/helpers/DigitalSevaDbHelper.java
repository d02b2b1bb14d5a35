/*
 * Stores category rows in one SQLite table and reads them back as CategoryRecord lists. Any row
 * whose name appears in the hide list that SaveHideStore keeps in SharedPreferences is left out.
 * The three list readers map columns to fields by index 0 to 6, so the column order written in
 * onCreate and onUpgrade must stay in step with those indices. Each list reader calls isSaveHidden
 * once per row, and each of those calls reloads the hide list from preferences.
 */
package app.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.CategoryRecord;

import java.util.ArrayList;
import java.util.List;

public class DigitalSevaDbHelper extends SQLiteOpenHelper {
	/**
	 * Kept so isSaveHidden can hand it to SaveHideStore when it reads the hide list.
	 */
	public Context context;
	public SaveHideStore saveHideStore;

	/**
	 * Opens the database file DigitalSevaDB at schema version 1. Raising that number makes
	 * SQLiteOpenHelper call onUpgrade on the next open.
	 */
	public DigitalSevaDbHelper(Context context) {
		super(context, /* name of the (file) sqlite database */
		"DigitalSevaDB", null, 1);
		saveHideStore = new SaveHideStore();
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createTable = "CREATE TABLE DigitalSevaTable(id INTEGER PRIMARY KEY,categoryid TEXT,categoryname TEXT,categoryimage TEXT,counter INTEGER,mostusedcounter INTEGER,date LONG)";
		db.execSQL(createTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so every stored row is lost before the empty table
		// is recreated with the same columns.
		db.execSQL("DROP TABLE IF EXISTS DigitalSevaTable");
		String createTable = "CREATE TABLE DigitalSevaTable(id INTEGER PRIMARY KEY,categoryid TEXT,categoryname TEXT,categoryimage TEXT,counter INTEGER,mostusedcounter INTEGER,date LONG)";
		db.execSQL(createTable);
		// Create tables again
	}

	public CategoryRecord getCategoryByName(String name) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Looks up rows by exact categoryname through a bound argument. The record is built from
		// the first match, so the caller must pass a name that exists in the table.
		Cursor cursor = db.query("DigitalSevaTable", new String[]{"id", "categoryid", "categoryname", "categoryimage", "counter", "mostusedcounter", "date"}, "categoryname=?", new String[]{name}, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		// Numeric columns are read as text and parsed, so id, counter, mostusedcounter and date
		// must hold numeric text.
		CategoryRecord record = new CategoryRecord(Integer.parseInt(cursor.getString(0)), cursor
				.getString(1), cursor.getString(2), cursor.getString(3),Integer.parseInt(cursor.getString(4)),Integer.parseInt(cursor.getString(5)),Long.parseLong(cursor.getString(6)) );
		cursor.close();
		return record;
	}

	public List<CategoryRecord> getAllCategories() {
		List<CategoryRecord> categoryList = new ArrayList<CategoryRecord>();
		String selectQuery = "SELECT  * FROM DigitalSevaTable";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				CategoryRecord record = new CategoryRecord();
				record.id =Integer.parseInt(cursor.getString(0));
				record.categoryId = cursor.getString(1);
				record.categoryName = cursor.getString(2);
				record.categoryImage = cursor.getString(3);
				record.counter =Integer.parseInt(cursor.getString(4));
				record.mostUsedCounter =Integer.parseInt(cursor.getString(5));
				record.date =Long.parseLong(cursor.getString(6));
				// Hidden rows are mapped and then dropped, so the returned list can be shorter
				// than the table.
				if(!isSaveHidden(cursor.getString(2)))
				categoryList.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return categoryList;
	}

	public List<CategoryRecord> getCategoriesSortedByName() {
		List<CategoryRecord> categoryList = new ArrayList<CategoryRecord>();
		// LIMIT 0, 500 means offset 0 and at most 500 rows. Hiding is applied afterwards, so with
		// 500 rows read and 3 of them hidden, the list holds 497.
		String selectQuery = "SELECT  * FROM DigitalSevaTable ORDER BY categoryname ASC LIMIT  0 , 500";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				CategoryRecord record = new CategoryRecord();
				record.id =Integer.parseInt(cursor.getString(0));
				record.categoryId = cursor.getString(1);
				record.categoryName = cursor.getString(2);
				record.categoryImage = cursor.getString(3);
				record.counter =Integer.parseInt(cursor.getString(4));
				record.mostUsedCounter =Integer.parseInt(cursor.getString(5));
				record.date =Long.parseLong(cursor.getString(6));
				if(!isSaveHidden(cursor.getString(2)))
				categoryList.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return categoryList;
	}

	public List<CategoryRecord> getMostUsedCategories() {
		List<CategoryRecord> categoryList = new ArrayList<CategoryRecord>();
		// Sorted by counter, highest first. The mostusedcounter column is read into the record but
		// plays no part in the order.
		String selectQuery = "SELECT  * FROM DigitalSevaTable ORDER BY counter DESC LIMIT  0 , 500";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				CategoryRecord record = new CategoryRecord();
				record.id =Integer.parseInt(cursor.getString(0));
				record.categoryId = cursor.getString(1);
				record.categoryName = cursor.getString(2);
				record.categoryImage = cursor.getString(3);
				record.counter =Integer.parseInt(cursor.getString(4));
				record.mostUsedCounter =Integer.parseInt(cursor.getString(5));
				record.date =Long.parseLong(cursor.getString(6));
				if(!isSaveHidden(cursor.getString(2)))
				categoryList.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return categoryList;
	}

	// true when the name is in the saved hide list (case-insensitive)
	public boolean isSaveHidden(String name) {

		// The list is reloaded on every call. A null list, meaning nothing has been saved yet,
		// leaves every name visible.
		List<String> hiddenNames = saveHideStore
				.getSaveHideList(context);
		Boolean isHidden = false;
		if (hiddenNames != null)
			for (String hiddenName : hiddenNames) {
				if (name.equalsIgnoreCase(hiddenName)) {
					isHidden = true;
					Log.d("Check", "" + hiddenName);
					break;
				}
			}
		return isHidden;

	}

}
