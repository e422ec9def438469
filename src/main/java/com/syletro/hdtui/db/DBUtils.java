/*
 * Reads and writes four SQLite tables (home, historical, tb_follow and search_history) through one
 * open helper, turning rows into HomeInfo objects and back. The home and historical methods catch
 * every exception, log it and report failure as null or false. The follow and search-history
 * methods have no catch, so errors reach the caller, and they close the database after each call.
 * Every query that reads by column position depends on its select list keeping the same order as
 * the setter indexes that follow it.
 */
package com.syletro.hdtui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syletro.hdtui.model.HomeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBUtils {
	/**
	 * Single helper shared by every method; each call asks it again for a readable or writable
	 * database instead of keeping one open.
	 */
	private JellySQLiteOpenHelper dbHelper;

	public DBUtils(Context context) {
		dbHelper = new JellySQLiteOpenHelper(context);
	}
	
	
	/**
	 * Loads every row of the home table into a new list. An empty table gives an empty list, while
	 * any exception gives null, so callers must treat null and empty differently.
	 */
	public final List<HomeInfo> queryHomeList(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Columns are read by position, not by name, so this select order must match the
			// indexes below. For example, PageViews is the fifteenth name listed, so it is read
			// with getInt(14).
			cursor = db.rawQuery("select id,Title,Summary,TicketType,MinPrice,MaxPrice,StartTime,EndTime,Province,City,"
					+ "Address,Sponsor,Source,LogoUrl,PageViews,FollowCount,SmallLogoUrl,Tags,IsFollow,ShareUrl,"
					+ "EditedTitle,EditedLogoUrl,EditedSmallLogoUrl,DayOfWeekCN"
					+ " from home",null);
			List<HomeInfo> homeList = new ArrayList<HomeInfo>();
			while (cursor.moveToNext()) {
				HomeInfo mHomeInfo = new HomeInfo();
				mHomeInfo.setId(cursor.getInt(0));
				mHomeInfo.setTitle(cursor.getString(1));
				mHomeInfo.setSummary(cursor.getString(2));
				mHomeInfo.setTicketType(cursor.getInt(3));
				mHomeInfo.setMinPrice(cursor.getString(4));
				mHomeInfo.setMaxPrice(cursor.getString(5));
				mHomeInfo.setStartTime(cursor.getString(6));
				mHomeInfo.setEndTime(cursor.getString(7));
				mHomeInfo.setProvince(cursor.getString(8));
				mHomeInfo.setCity(cursor.getString(9));
				mHomeInfo.setAddress(cursor.getString(10));
				mHomeInfo.setSponsor(cursor.getString(11));
				mHomeInfo.setSource(cursor.getString(12));
				mHomeInfo.setLogoUrl(cursor.getString(13));
				mHomeInfo.setPageViews(cursor.getInt(14));
				mHomeInfo.setFollowCount(cursor.getInt(15));
				mHomeInfo.setSmallLogoUrl(cursor.getString(16));
				mHomeInfo.setTags(cursor.getString(17));
				mHomeInfo.setIsFollow(cursor.getInt(18));
				mHomeInfo.setShareUrl(cursor.getString(19));
				mHomeInfo.setEditedTitle(cursor.getString(20));
				mHomeInfo.setEditedLogoUrl(cursor.getString(21));
				mHomeInfo.setEditedSmallLogoUrl(cursor.getString(22));
				mHomeInfo.setDayOfWeekCN(cursor.getString(23));
				homeList.add(mHomeInfo);
			}
			return homeList;
		} catch (Exception e) {
			// Stack trace and log line are the only record of a failed query; the caller gets
			// nothing but null.
			e.printStackTrace();
			Log.i("info", "查询首页数据失败");
			return null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Writes one HomeInfo as a new home row, copying all 24 fields named in queryHomeList's
	 * select. It returns true only when the insert yields a positive row id.
	 */
	public final boolean insertHome(HomeInfo mHomeInfo){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("Id", mHomeInfo.getId());
			values.put("Title", mHomeInfo.getTitle());
			values.put("Summary", mHomeInfo.getSummary());
			values.put("TicketType", mHomeInfo.getTicketType());
			values.put("MinPrice", mHomeInfo.getMinPrice());
			values.put("MaxPrice", mHomeInfo.getMaxPrice());
			values.put("StartTime", mHomeInfo.getStartTime());
			values.put("EndTime", mHomeInfo.getEndTime());
			values.put("Province", mHomeInfo.getProvince());
			values.put("City", mHomeInfo.getCity());
			values.put("Address", mHomeInfo.getAddress());
			values.put("Sponsor", mHomeInfo.getSponsor());
			values.put("Source", mHomeInfo.getSource());
			values.put("LogoUrl", mHomeInfo.getLogoUrl());
			values.put("PageViews", mHomeInfo.getPageViews());
			values.put("FollowCount", mHomeInfo.getFollowCount());
			values.put("SmallLogoUrl", mHomeInfo.getSmallLogoUrl());
			values.put("Tags", mHomeInfo.getTags());
			values.put("IsFollow", mHomeInfo.getIsFollow());
			values.put("ShareUrl", mHomeInfo.getShareUrl());
			values.put("EditedTitle", mHomeInfo.getEditedTitle());
			values.put("EditedLogoUrl", mHomeInfo.getEditedLogoUrl());
			values.put("EditedSmallLogoUrl", mHomeInfo.getEditedSmallLogoUrl());
			values.put("DayOfWeekCN", mHomeInfo.getDayOfWeekCN());
			// SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be added. A
			// value of -1 fails the check below and falls through to return false.
			long insert = db.insert("home", null, values);
			
			if (insert > 0) {
				return true;
			}
		} catch (Exception e) {
			Log.i("info", "添加首页数据失败");
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * A null where clause deletes every row in home. A failure is only printed, so the caller
	 * cannot tell whether the table was emptied.
	 */
	public final void clearHome(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("home", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Returns the historical rows whose createTime equals the argument exactly. Its select list
	 * differs from the home query: createTime sits at index 19, ShareUrl at 20 and Light at 22,
	 * and there are no Edited columns.
	 */
	public final List<HomeInfo> queryHistoryByCreateTime(String createTime){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select id,Title,Summary,TicketType,MinPrice,MaxPrice,StartTime,EndTime,Province,City,"
					+ "Address,Sponsor,Source,LogoUrl,PageViews,FollowCount,SmallLogoUrl,Tags,IsFollow,createTime,"
					+ "ShareUrl,DayOfWeekCN,Light"
					+ " from historical where createTime=?",new String[]{createTime});
			List<HomeInfo> homeList = new ArrayList<HomeInfo>();
			while (cursor.moveToNext()) {
				HomeInfo mHomeInfo = new HomeInfo();
				mHomeInfo.setId(cursor.getInt(0));
				mHomeInfo.setTitle(cursor.getString(1));
				mHomeInfo.setSummary(cursor.getString(2));
				mHomeInfo.setTicketType(cursor.getInt(3));
				mHomeInfo.setMinPrice(cursor.getString(4));
				mHomeInfo.setMaxPrice(cursor.getString(5));
				mHomeInfo.setStartTime(cursor.getString(6));
				mHomeInfo.setEndTime(cursor.getString(7));
				mHomeInfo.setProvince(cursor.getString(8));
				mHomeInfo.setCity(cursor.getString(9));
				mHomeInfo.setAddress(cursor.getString(10));
				mHomeInfo.setSponsor(cursor.getString(11));
				mHomeInfo.setSource(cursor.getString(12));
				mHomeInfo.setLogoUrl(cursor.getString(13));
				mHomeInfo.setPageViews(cursor.getInt(14));
				mHomeInfo.setFollowCount(cursor.getInt(15));
				mHomeInfo.setSmallLogoUrl(cursor.getString(16));
				mHomeInfo.setTags(cursor.getString(17));
				mHomeInfo.setIsFollow(cursor.getInt(18));
				mHomeInfo.setCreateTime(cursor.getString(19));
				mHomeInfo.setShareUrl(cursor.getString(20));
				mHomeInfo.setDayOfWeekCN(cursor.getString(21));
				mHomeInfo.setLight(cursor.getInt(22));
				
				homeList.add(mHomeInfo);
			}
			return homeList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("info", "查询历史记录失败");
			return null;
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	public final List<HomeInfo> queryHistoryExcludingTimes(String time1, String time2){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// With SQL inequality a NULL createTime compares as unknown, so such rows match
			// neither condition and are left out as well. Passing the same value twice excludes
			// just that one time.
			cursor = db.rawQuery("select id,Title,Summary,TicketType,MinPrice,MaxPrice,StartTime,EndTime,Province,City,"
					+ "Address,Sponsor,Source,LogoUrl,PageViews,FollowCount,SmallLogoUrl,Tags,IsFollow,createTime,"
					+ "ShareUrl,DayOfWeekCN,Light"
					+ " from historical where createTime!=? and createTime!=?",new String[]{time1,time2});
			List<HomeInfo> homeList = new ArrayList<HomeInfo>();
			while (cursor.moveToNext()) {
				HomeInfo mHomeInfo = new HomeInfo();
				mHomeInfo.setId(cursor.getInt(0));
				mHomeInfo.setTitle(cursor.getString(1));
				mHomeInfo.setSummary(cursor.getString(2));
				mHomeInfo.setTicketType(cursor.getInt(3));
				mHomeInfo.setMinPrice(cursor.getString(4));
				mHomeInfo.setMaxPrice(cursor.getString(5));
				mHomeInfo.setStartTime(cursor.getString(6));
				mHomeInfo.setEndTime(cursor.getString(7));
				mHomeInfo.setProvince(cursor.getString(8));
				mHomeInfo.setCity(cursor.getString(9));
				mHomeInfo.setAddress(cursor.getString(10));
				mHomeInfo.setSponsor(cursor.getString(11));
				mHomeInfo.setSource(cursor.getString(12));
				mHomeInfo.setLogoUrl(cursor.getString(13));
				mHomeInfo.setPageViews(cursor.getInt(14));
				mHomeInfo.setFollowCount(cursor.getInt(15));
				mHomeInfo.setSmallLogoUrl(cursor.getString(16));
				mHomeInfo.setTags(cursor.getString(17));
				mHomeInfo.setIsFollow(cursor.getInt(18));
				mHomeInfo.setCreateTime(cursor.getString(19));
				mHomeInfo.setShareUrl(cursor.getString(20));
				mHomeInfo.setDayOfWeekCN(cursor.getString(21));
				mHomeInfo.setLight(cursor.getInt(22));
				
				homeList.add(mHomeInfo);
			}
			return homeList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("info", "查询历史记录失败");
			return null;
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	/**
	 * Saves a history entry with replace semantics. If a row with the same id exists, it is
	 * deleted first and then inserted again with the new values, so an id appears at most once in
	 * historical.
	 */
	public final boolean saveHistory(HomeInfo mHomeInfo){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// 查询
			cursor = db.rawQuery( "select * from historical where id=?",
					new String[] { new StringBuilder().append(mHomeInfo.getId()).toString() });
			
			// 已存在则先删除
			if(cursor.getCount() > 0) {
				int id = mHomeInfo.getId();
				SQLiteDatabase temp = dbHelper.getWritableDatabase();
				temp.delete("historical", "id=?", new String[] { new StringBuilder().append(id).toString() });
			}
			
			ContentValues values = new ContentValues();
			values.put("Id", mHomeInfo.getId());
			values.put("Title", mHomeInfo.getTitle());
			values.put("Summary", mHomeInfo.getSummary());
			values.put("TicketType", mHomeInfo.getTicketType());
			values.put("MinPrice", mHomeInfo.getMinPrice());
			values.put("MaxPrice", mHomeInfo.getMaxPrice());
			values.put("StartTime", mHomeInfo.getStartTime());
			values.put("EndTime", mHomeInfo.getEndTime());
			values.put("Province", mHomeInfo.getProvince());
			values.put("City", mHomeInfo.getCity());
			values.put("Address", mHomeInfo.getAddress());
			values.put("Sponsor", mHomeInfo.getSponsor());
			values.put("Source", mHomeInfo.getSource());
			values.put("LogoUrl", mHomeInfo.getLogoUrl());
			values.put("PageViews", mHomeInfo.getPageViews());
			values.put("FollowCount", mHomeInfo.getFollowCount());
			values.put("SmallLogoUrl", mHomeInfo.getSmallLogoUrl());
			values.put("Tags", mHomeInfo.getTags());
			values.put("IsFollow", mHomeInfo.getIsFollow());
			values.put("createTime", mHomeInfo.getCreateTime());
			values.put("ShareUrl", mHomeInfo.getShareUrl());
			values.put("DayOfWeekCN", mHomeInfo.getDayOfWeekCN());
			values.put("Light", mHomeInfo.getLight());
			// Same result check as insertHome: -1 from a failed insert gives false. Note that the
			// delete above has already run by then, so a failed insert leaves no row for that id.
			long insert = db.insert("historical", null, values);
			
			if (insert > 0) {
				return true;
			}
		} catch (Exception e) {
			Log.i("info", "添加历史记录失败");
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the early return true, so the lookup cursor is
			// always released.
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}
	
	
	public final void clearHistory(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("historical", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Adds or updates one followed item, using FollowId as the key. Only ten fields are stored,
	 * not the full HomeInfo. There is no catch, so a database error propagates to the caller.
	 */
	public final void saveFollow(HomeInfo mHomeInfo) {
		int id = mHomeInfo.getId();
		// 先判断是否已经存在
		SQLiteDatabase dbOLD = dbHelper.getReadableDatabase();
		// The id is an int, so the quoted value holds only digits. A quoted run of digits with no
		// column of that name is taken by SQLite as a string literal.
		String oldSql = "select * from tb_follow where FollowId=\"" + id + "\"";
		Cursor c = dbOLD.rawQuery(oldSql, null);
		boolean ret = c.getCount() > 0;// true表示找到了已关注
		c.close();
		// The read handle is closed before the writable one is opened for the update or insert
		// that follows.
		dbOLD.close();
		if(ret) {
			dbOLD = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("FollowId", mHomeInfo.getId());
			values.put("Title", mHomeInfo.getTitle());
			values.put("Address", mHomeInfo.getAddress());
			values.put("StartTime", mHomeInfo.getStartTime());
			values.put("LogoUrl", mHomeInfo.getLogoUrl());
			values.put("FollowCount",mHomeInfo.getFollowCount());
			values.put("Summary",mHomeInfo.getSummary());
			values.put("ShareUrl",mHomeInfo.getShareUrl());
			values.put("SmallLogoUrl",mHomeInfo.getSmallLogoUrl());
			values.put("Light",mHomeInfo.getLight());
			// SQLite matches column names without regard to case, so followId here refers to the
			// same FollowId column used in the lookup.
			dbOLD.update("tb_follow", values, "followId=?", new String[]{mHomeInfo.getId()+""});
			dbOLD.close();
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("FollowId", mHomeInfo.getId());
			values.put("Title", mHomeInfo.getTitle());
			values.put("Address", mHomeInfo.getAddress());
			values.put("StartTime", mHomeInfo.getStartTime());
			values.put("LogoUrl", mHomeInfo.getLogoUrl());
			values.put("FollowCount",mHomeInfo.getFollowCount());
			values.put("Summary",mHomeInfo.getSummary());
			values.put("SmallLogoUrl",mHomeInfo.getSmallLogoUrl());
			values.put("ShareUrl",mHomeInfo.getShareUrl());
			values.put("Light",mHomeInfo.getLight());
			db.insert("tb_follow", null, values);
			db.close();
		}
	}
	
	/**
	 * Returns how many tb_follow rows had this FollowId; 0 means the item was not followed and
	 * nothing changed.
	 */
	public final int deleteFollow(HomeInfo mHomeInfo) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int del = db.delete("tb_follow", "FollowId=?", new String[]{mHomeInfo.getId()+""});
		db.close();
		return del;
	}
	
	
	// 搜索历史
	public final void saveSearchHistory(String content) {
		// 先判断是否已经存在
		SQLiteDatabase dbOLD = dbHelper.getReadableDatabase();
		// Adds a search term unless an identical one is already stored, keeping at most 30
		// entries. A term that already exists is not moved or re-dated; it keeps its original
		// position.
		String oldSql = "select * from search_history where search_name=?";
		Cursor c = dbOLD.rawQuery(oldSql, new String[]{String.valueOf(content)});
		boolean ret = c.getCount() > 0;// true表示已存在
		c.close();
		dbOLD.close();
		if(!ret) {
			// 先判断是否已满
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery( "select * from search_history", null);
			// The size check happens only for new terms. For example, with ids 1 to 30 stored, a
			// new term evicts id 1 before the insert, so the count goes 30 to 29 and back to 30.
			ret = cursor.getCount() >= 30;// true表示已满
			cursor.close();
			db.close();
			
			if(ret) {// 满了就先删一个，id最小的那个
				SQLiteDatabase dbFirst = dbHelper.getWritableDatabase();
				// The ascending order plus limit 1 picks the smallest id. moveToFirst succeeds
				// because this branch runs only when at least 30 rows exist.
				String first = "select * from search_history order by id asc limit 1";
				Cursor cFirst = dbFirst.rawQuery(first, null);
				int idColumn = cFirst.getColumnIndex("id");
				cFirst.moveToFirst();
				
				// Deletes only the row with the smallest id, the oldest term, so the count drops by
				// one per save and stays at 30 once full.
				String sql = "delete from search_history where id="+cFirst.getInt(idColumn);
				
				dbFirst.execSQL(sql);
				cFirst.close();
				dbFirst.close();
			}
			
			// Insertion happens after any eviction, so the table never holds 31 rows at once.
			SQLiteDatabase dbInsert = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("search_name", content);
			dbInsert.insert("search_history", null, values);
			dbInsert.close();
		}
	}
	
	/**
	 * Removes the entry with this id; an id that matches no row is silently ignored. The id is an
	 * int, so only digits enter the statement.
	 */
	public final void deleteSearchHistoryById(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String sql = "delete from search_history  where id="+id;
		
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * Deletes every entry whose search_name equals the argument exactly and returns how many were
	 * removed. Because saveSearchHistory skips duplicates, that count is normally 0 or 1.
	 */
	public final int deleteSearchHistoryByName(String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int del = db.delete("search_history", "search_name=?", new String[]{name});
		db.close();
		return del;
	}
	
	/**
	 * Empties search_history completely; eviction order then restarts from whatever ids the next
	 * inserts receive.
	 */
	public final void clearSearchHistory() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String sql = "delete from search_history  ";
		
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Returns each search entry as a map with the keys search_name and id, both as strings, oldest
	 * (smallest id) first.
	 */
	public final ArrayList<HashMap<String, String>> getSearchHistory() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		String query = "select * from search_history order by id asc";
		Cursor c = db.rawQuery(query, null);
		int nameColumn = c.getColumnIndex("search_name");
		int idColumn = c.getColumnIndex("id");
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("search_name", c.getString(nameColumn));
			map.put("id", c.getString(idColumn));
			list.add(map);
			c.moveToNext();
		}

		c.close();
		db.close();
		return list;
	}
	
	/**
	 * Rebuilds followed items from tb_follow in order of its own id column, not FollowId. FollowId
	 * is stored into the HomeInfo id. Fields not saved by saveFollow keep whatever defaults
	 * HomeInfo has.
	 */
	public final List<HomeInfo> getFollowList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<HomeInfo> followList = new ArrayList<HomeInfo>();
		String query = "select * from tb_follow order by id asc";
		Cursor c = db.rawQuery(query, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			HomeInfo hi = new HomeInfo();
			// Column indexes are looked up by name on each row, so this loop does not depend on
			// the table's column order the way the positional queries above do.
			hi.setId(c.getInt(c.getColumnIndex("FollowId")));
			hi.setTitle(c.getString(c.getColumnIndex("Title")));
			hi.setStartTime(c.getString(c.getColumnIndex("StartTime")));
			hi.setAddress(c.getString(c.getColumnIndex("Address")));
			hi.setLogoUrl(c.getString(c.getColumnIndex("LogoUrl")));
			hi.setFollowCount(c.getInt(c.getColumnIndex("FollowCount")));
			hi.setSummary(c.getString(c.getColumnIndex("Summary")));
			hi.setShareUrl(c.getString(c.getColumnIndex("ShareUrl")));
			hi.setSmallLogoUrl(c.getString(c.getColumnIndex("SmallLogoUrl"))); 
			hi.setLight(c.getInt(c.getColumnIndex("Light")));
			
			followList.add(hi);
			c.moveToNext();
		}

		c.close();
		db.close();
		return followList;
	}
}
