/*
 * Keeps EstateCardBindFailRecord rows in the local SQLite table basement_sync until they are
 * synced. Each write or read opens the database, does its work and closes it again, so no handle
 * outlives a call. modelToContentValues and cursorToModel map records to and from rows through the
 * same column constants, so adding a field means updating both and TABLE_CREATE. Rows are removed
 * one record at a time by recordId, in groups by wifiUuid, or all at once. A schema version change
 * drops every stored row.
 */
package com.dratavex.wlaa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratavex.wlaa.bean.EstateCardBindFailRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 地下室工具同步
 */
public class BaseMentSyncDao extends SQLiteOpenHelper {// 继承SQLiteOpenHelper
	private static final String DATABASE_NAME = "basement.db"; // 数据库名字
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops and
	 * recreates the table.
	 */
	private static final int DATABASE_VERSION = 1; // 数据库版本
	private Context context;
	private static final String TABLE_NAME = "basement_sync"; // 表名
	private static final String COLUMN_RECORDID = "recordId"; // 记录标识
	private static final String COLUMN_CARDNUM = "cardNum"; // 蓝牙卡sn
	private static final String COLUMN_WIFIID = "wifiId"; // 标id
	private static final String COLUMN_WIFINAME = "wifiName"; // 标名称
	private static final String COLUMN_WIFIBLUETOOTH = "wifiBlueTooth"; // 蓝牙
	private static final String COLUMN_WIFIUUID = "wifiUuid";
	private static final String COLUMN_WIFIMAC = "wifiMac";
	/**
	 * id is a local autoincrement key separate from recordId; every other column is TEXT, so a
	 * numeric recordId such as 42 is stored as "42" and read back as 42 by getInt.
	 */
	private static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+COLUMN_RECORDID + " TEXT,"
			+COLUMN_CARDNUM + " TEXT,"
			+COLUMN_WIFIID + " TEXT,"
			+COLUMN_WIFINAME + " TEXT,"
			+COLUMN_WIFIBLUETOOTH + " TEXT,"
			+COLUMN_WIFIUUID + " TEXT,"
			+COLUMN_WIFIMAC + " TEXT);"; // 创建表
	private static final String TABLE_DROP = "DROP TABLE " + TABLE_NAME; // 删除表

	public BaseMentSyncDao(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建表
		db.execSQL(TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 删除表
		db.execSQL(TABLE_DROP);
		// 新建表
		db.execSQL(TABLE_CREATE);
	}

	/**
	 * 保存同步失败的记录信息
	 * 
	 * @param record
	 *            需要保存的对象
	 */
	public void saveBaseMentSync(EstateCardBindFailRecord record) {
		SQLiteDatabase db = getWritableDatabase(); // 写权限
		// The insert commits only if setTransactionSuccessful is reached; an exception rolls it
		// back. The finally block always closes the database.
		db.beginTransaction();
		try {
			db.insert(TABLE_NAME, null, this.modelToContentValues(record)); // 插入表中
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 保存多条同步失败的记录信息
	 * 
	 * @param list
	 */
	public void saveEstateCardBindFailRecords(
			List<EstateCardBindFailRecord> list) {
		SQLiteDatabase db = getWritableDatabase(); // 写权限
		db.beginTransaction();
		try {
			// All inserts share one transaction, so an exception in any of them rolls back the
			// whole batch. An empty list commits nothing, and a null list throws before any
			// insert.
			for (EstateCardBindFailRecord m : list) {
				db.insert(TABLE_NAME, null, this.modelToContentValues(m)); // 插入表中
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除同步成功的记录信息
	 * 
	 * @param record 根据recordId将记录删除
	 */
	public synchronized void delete(EstateCardBindFailRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		// The record id is turned into text to match the TEXT column, e.g. 42 → "42"; every row
		// with that recordId is removed.
		db.delete(TABLE_NAME, "recordId = ?",
				new String[] { String.valueOf(record.recordId) });
		db.close();
	}

	/**
	 * 删除同步成功的记录信息
	 * 
	 * @param wifiUuid
	 *            同步的工具
	 */
	public synchronized void deleteByWifiUuid(String wifiUuid) {
		SQLiteDatabase db = getWritableDatabase();
		// Removes every row stored for that tool in one statement.
		db.delete(TABLE_NAME, "wifiUuid = ?", new String[] { String.valueOf(wifiUuid) });
		db.close();
	}

	/**
	 * 删除整个表的所有数据信息
	 */
	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase(); // 写权限
		// A null where clause deletes every row but keeps the table.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * 读取数据库表中所有的记录
	 * 
	 * @return
	 */
	public List<EstateCardBindFailRecord> getEstateCardBindFailRecords() {
		SQLiteDatabase db = getReadableDatabase();
		// Reads all columns with no ordering, so rows come back in SQLite's own order; an empty
		// table yields an empty list, never null.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		List<EstateCardBindFailRecord> records = new ArrayList<EstateCardBindFailRecord>();
		while (cursor.moveToNext()) {
			records.add(cursorToModel(cursor));
		}
		cursor.close();
		db.close();
		return records;
	}

	/**
	 * EstateCardBindFailRecord对应ContentValues(存储键值对)
	 * 
	 * @param record
	 *            对象
	 * @return
	 */
	public ContentValues modelToContentValues(EstateCardBindFailRecord record) {
		// The keys are the column constants, which cursorToModel also reads, so a record written
		// here reads back field for field.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_RECORDID, record.recordId);
		cv.put(COLUMN_CARDNUM, record.cardNum);
		cv.put(COLUMN_WIFIID, record.wifiId);
		cv.put(COLUMN_WIFINAME, record.wifiName);
		cv.put(COLUMN_WIFIBLUETOOTH, record.wifiBlueTooth);
		cv.put(COLUMN_WIFIUUID, record.wifiUuid);
		cv.put(COLUMN_WIFIUUID, record.wifiUuid);
		cv.put(COLUMN_WIFIMAC, record.wifiMac);
		return cv;
	}

	/**
	 * 将Cursor 映射到 EstateCardBindFailRecord 对象
	 * 
	 * @param cursor
	 *            数据集
	 * @return
	 */
	public EstateCardBindFailRecord cursorToModel(Cursor cursor) {
		EstateCardBindFailRecord record = new EstateCardBindFailRecord();
		// Columns are found by name, so their order in TABLE_CREATE does not matter.
		record.recordId = cursor
				.getInt(cursor.getColumnIndex(COLUMN_RECORDID));
		record.cardNum = cursor.getString(cursor
				.getColumnIndex(COLUMN_CARDNUM));
		record.wifiId = cursor.getString(cursor
				.getColumnIndex(COLUMN_WIFIID));
		record.wifiName = cursor.getString(cursor
				.getColumnIndex(COLUMN_WIFINAME));
		record.wifiBlueTooth = cursor.getString(cursor
				.getColumnIndex(COLUMN_WIFIBLUETOOTH));
		record.wifiUuid = cursor.getString(cursor
				.getColumnIndex(COLUMN_WIFIUUID));
		record.wifiMac = cursor.getString(cursor
				.getColumnIndex(COLUMN_WIFIMAC));
		return record;
	}
}
