/*
 * Defines the SQLite schema of the local cache database: event lists for the home screen and for
 * browsing history, search terms and followed events. It creates the four tables on first use and
 * rebuilds them all when the version number rises. The public table-name fields let other code
 * build queries against the same names that the create and drop statements use.
 */
package com.syletro.hdtui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite数据库帮助类
 *
 */
public class JellySQLiteOpenHelper extends SQLiteOpenHelper {

    public final String homeTable = "home";
    /**
     * Most columns have no declared type, so SQLite gives them no type affinity and stores each
     * value in whatever type it was bound with. Only the columns marked INTEGER get integer
     * affinity.
     */
    final String homeTableSql = "CREATE TABLE IF NOT EXISTS "
            + homeTable
            + " (homeId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "Id INTEGER,"
            + "Title,"
            + "Summary,"
            + "TicketType INTEGER,"
            + "MinPrice,"
            + "MaxPrice,"
            + "StartTime,"
            + "EndTime,"
            + "Province,"
            + "City,"
            + "Address,"
            + "Sponsor,"
            + "Source,"
            + "LogoUrl,"
            + "PageViews INTEGER,"
            + "FollowCount INTEGER,"
            + "SmallLogoUrl,"
            + "Tags,"
            + "IsFollow INTEGER,"
            + "ShareUrl,"
            + "EditedTitle,"
            + "EditedLogoUrl,"
            + "EditedSmallLogoUrl,"
            + "DayOfWeekCN)";

    public final String historicalTable = "historical";
    /**
     * The columns match the home table except for three: createTime and Light are added here, and
     * the Edited* columns are absent.
     */
    final String historicalTableSql = "CREATE TABLE IF NOT EXISTS "
            + historicalTable
            + " (historyId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "Id INTEGER,"
            + "Title,"
            + "Summary,"
            + "TicketType INTEGER,"
            + "MinPrice,"
            + "MaxPrice,"
            + "StartTime,"
            + "EndTime,"
            + "Province,"
            + "City,"
            + "Address,"
            + "Sponsor,"
            + "Source,"
            + "LogoUrl,"
            + "PageViews INTEGER,"
            + "FollowCount INTEGER,"
            + "SmallLogoUrl,"
            + "Tags,"
            + "IsFollow INTEGER,"
            + "createTime,"
            + "ShareUrl,"
            + "DayOfWeekCN,"
            + "Light INTEGER)";


    public final String searchHistoryTable = "search_history";
    /**
     * The empty string adds nothing, so the resulting statement creates the table search_history
     * with an autoincrement id and one search_name column.
     */
    final String searchHistorySql = "create table if not exists " + "" + searchHistoryTable + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,search_name varchar" + ")";

    /**
     * Unlike the other tables, this name has no field, so onUpgrade has to repeat the literal
     * tb_follow. Both places must change together.
     */
    final String followTableSql = "create table if not exists tb_follow(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "FollowId integer," +
            "Title varchar," +
            "StartTime varchar," +
            "Address varchar," +
            "LogoUrl varchar," +
            "FollowCount integer," +
            "Summary text," +
            "ShareUrl varchar," +
            "SmallLogoUrl varchar," +
            "Light INTEGER" +
            ")";

    /**
     * 数据库创建或版本确定
     *
     * @param context : 上下文对象
     */
    public JellySQLiteOpenHelper(Context context) {
        // Raising the version (23) makes onUpgrade run, which drops every table and all cached
        // data.
        super(context, "jelly.db", null, 23);

    }

    /**
     * 数据库创建
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //---------------------首页列表表
        db.execSQL(homeTableSql);
        db.execSQL(searchHistorySql);
        db.execSQL(historicalTableSql);
        db.execSQL(followTableSql);
    }

    /**
     * 版本升级时删除所有表并重建
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an increase in version runs the drop-and-rebuild. An equal or lower version leaves
        // the tables untouched here.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + homeTable);
            db.execSQL("DROP TABLE IF EXISTS " + searchHistoryTable);
            db.execSQL("DROP TABLE IF EXISTS " + historicalTable);
            db.execSQL("DROP TABLE IF EXISTS tb_follow");
            // Re-running onCreate after the four drops gives an upgraded install exactly the same
            // schema as a fresh install, with all rows gone.
            onCreate(db);
        }
    }

}
