/*
 * Keeps two local SQLite tables in "search.db": typed search keywords and goods entries with
 * price, image, timing and flag columns. The helper is a lazily created singleton on the
 * application context. Readers return at most 20 distinct rows ordered by descending autoincrement
 * id, and writers close the database after each call. An upgrade drops and rebuilds only the goods
 * table, so keyword history survives while saved goods are lost.
 */
package com.brimetec.bigagio.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchDbHelper extends SQLiteOpenHelper {

    /**
     * Table and column names are public so callers using getDatabase can build their own queries
     * against the same schema.
     */
    public static final String TABLE_GOODS_HISTORY = "searchgoodslisthistory";
    public static final String COLUMN_SG_ID = "sgid";
    public static final String COLUMN_SG_URL = "sgurl";
    public static final String COLUMN_SG_TITLE = "sgtitle";
    public static final String COLUMN_SG_PRICE = "sgprice";
    public static final String COLUMN_SG_IMG_URL = "sgimgurl";
    public static final String COLUMN_SG_GOODS_ID = "sggoodsid";
    public static final String COLUMN_IS_PROMOTION = "ispromotion";
    public static final String COLUMN_IS_COLLECTION = "iscollection";
    public static final String COLUMN_SG_ORIGIN_PRICE = "sgoriginprice";
    public static final String COLUMN_SG_DISCOUNT = "sgdiscount";
    public static final String COLUMN_SG_END_TIME = "sgendtime";
    public static final String COLUMN_SG_SOURCE_TYPE = "sgsourcetype";
    public static final String COLUMN_SG_IS_FREE_POST = "sgisfreepost";
    public static final String COLUMN_SG_START_TIME = "sgstarttime";
    public static final String COLUMN_SG_SELL_COUNT = "sgsellcount";
    public static final String COLUMN_SG_DETAIL = "sgdetail";
    public static final String COLUMN_SG_ASPECT_RATIO = "sgaspectratio";
    private static final String DB_NAME = "search.db";
    /**
     * Raising this runs onUpgrade, which empties the goods table.
     */
    private static final int DB_VERSION = 2;
    private static final String TABLE_HISTORY = "searchhistory";
    public static final String COLUMN_SH_HOTKEY = "shHotkey";
    public static final String COLUMN_SH_ID = "shid";
    /**
     * Shared helper returned by getInstance; the public constructors can still create separate
     * helpers on the same file.
     */
    private static volatile SearchDbHelper instance = null;
    /**
     * The autoincrement id gives insertion order, which the readers sort on; SQLite does not
     * enforce the varchar(50) length.
     */
    private String createHistorySql = "create table if not exists " + TABLE_HISTORY + "(["
            + COLUMN_SH_ID + "] integer PRIMARY KEY autoincrement, [" + COLUMN_SH_HOTKEY
            + "] varchar(50));";
    /**
     * Prices, discount and aspect ratio are float columns, sell count is integer, and flags and
     * times are text; "if not exists" makes re-running the statement harmless.
     */
    private String createGoodsSql = "create table if not exists "
            + TABLE_GOODS_HISTORY
            + "(["
            + COLUMN_SG_ID
            + "] integer PRIMARY KEY autoincrement, ["
            + COLUMN_SG_URL
            + "] varchar(255), ["
            + COLUMN_SG_IMG_URL
            + "] varchar(255), ["
            + COLUMN_SG_TITLE
            + "] varchar(200), ["
            + COLUMN_SG_PRICE
            + "] float, ["
            + COLUMN_SG_GOODS_ID
            + "] varchar(255), [" + COLUMN_IS_PROMOTION + "] varchar(255), [" + COLUMN_IS_COLLECTION
            + "] varchar(255), [" + COLUMN_SG_ORIGIN_PRICE + "] float, [" + COLUMN_SG_DISCOUNT
            + "] float, [" + COLUMN_SG_END_TIME + "] varchar(255), [" + COLUMN_SG_SOURCE_TYPE
            + "] varchar(255), [" + COLUMN_SG_IS_FREE_POST + "] varchar(20), ["
            + COLUMN_SG_START_TIME + "] varchar(100), [" + COLUMN_SG_SELL_COUNT
            + "] integer, [" + COLUMN_SG_DETAIL + "] varchar(100), ["
            + COLUMN_SG_ASPECT_RATIO
            + "] float );";

    public SearchDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    public SearchDbHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The argument is converted to its application context, so passing an Activity does not keep
     * it alive.
     */
    public static SearchDbHelper getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new SearchDbHelper(applicationContext.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both tables are made on first open of a new database.
        sqLiteDatabase.execSQL(createHistorySql);
        sqLiteDatabase.execSQL(createGoodsSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only the goods table is rebuilt, e.g. going from version 1 to 2 clears saved goods but
        // keeps the keyword rows.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_GOODS_HISTORY);
        sqLiteDatabase.execSQL(createGoodsSql);
    }

    public List<String> loadHotkeys() {
        List<String> hotkeys = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        // Duplicate keywords collapse to one entry, with at most 20 returned; unlike the writers,
        // this leaves the database open.
        Cursor c = db.rawQuery("select distinct " + COLUMN_SH_HOTKEY + " from " + TABLE_HISTORY + " order by " + COLUMN_SH_ID + " desc limit 20", null);
        while (c.moveToNext()) {
            hotkeys.add(c.getString(0));
        }
        c.close();
        return hotkeys;
    }

    public List<SearchGoodsItem> loadGoodsHistory() {
        List<SearchGoodsItem> goodsItems = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        // DISTINCT spans all 16 columns, so only fully identical goods rows collapse; the newest
        // 20 by id are returned.
        Cursor c = db.rawQuery("select distinct "
                + COLUMN_SG_URL + "," + COLUMN_SG_IMG_URL + "," + COLUMN_SG_TITLE
                + "," + COLUMN_SG_PRICE + "," + COLUMN_SG_GOODS_ID
                + "," + COLUMN_IS_PROMOTION + "," + COLUMN_IS_COLLECTION
                + "," + COLUMN_SG_ORIGIN_PRICE + "," + COLUMN_SG_DISCOUNT
                + "," + COLUMN_SG_END_TIME + "," + COLUMN_SG_SOURCE_TYPE
                + "," + COLUMN_SG_IS_FREE_POST + "," + COLUMN_SG_START_TIME
                + "," + COLUMN_SG_SELL_COUNT + "," + COLUMN_SG_DETAIL
                + "," + COLUMN_SG_ASPECT_RATIO + " from " + TABLE_GOODS_HISTORY + " order by "
                + COLUMN_SG_ID + " desc limit 20", null);
        while (c.moveToNext()) {
            SearchGoodsItem item = new SearchGoodsItem();
            // Cursor indexes follow the select list above, 0 to 15, so changing that list means
            // renumbering these reads.
            item.setUrl(c.getString(0));
            item.setImgUrl(c.getString(1));
            item.setTitle(c.getString(2));
            item.setPrice(c.getFloat(3));
            item.setGoodsId(c.getString(4));
            item.setPromotion(c.getString(5));
            item.setCollection(c.getString(6));
            item.setOriginPrice(c.getFloat(7));
            item.setDiscount(c.getFloat(8));
            item.setEndTime(c.getString(9));
            item.setSourceType(c.getString(10));
            item.setFreePost(c.getString(11));
            item.setStartTime(c.getString(12));
            item.setSellCount(c.getInt(13));
            item.setDetail(c.getString(14));
            item.setAspectRatio(c.getFloat(15));
            goodsItems.add(item);
        }
        c.close();
        return goodsItems;
    }

    public long insertHotkey(String key) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_SH_HOTKEY, key);
        long id = db.insert(TABLE_HISTORY, null, cv);
        // insert returns -1 if the row could not be written; the database is closed after each
        // write.
        db.close();
        return id;
    }

    public long insertGoods(SearchGoodsItem item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Null strings are stored as NULL, and primitive numbers are always written, 0 when unset.
        cv.put(COLUMN_SG_URL, item.getUrl());
        cv.put(COLUMN_SG_TITLE, item.getTitle());
        cv.put(COLUMN_SG_PRICE, item.getPrice());
        cv.put(COLUMN_SG_IMG_URL, item.getImgUrl());
        cv.put(COLUMN_SG_GOODS_ID, item.getGoodsId());
        cv.put(COLUMN_IS_PROMOTION, item.getPromotion());
        cv.put(COLUMN_IS_COLLECTION, item.getCollection());
        cv.put(COLUMN_SG_ORIGIN_PRICE, item.getOriginPrice());
        cv.put(COLUMN_SG_DISCOUNT, item.getDiscount());
        cv.put(COLUMN_SG_END_TIME, item.getEndTime());
        cv.put(COLUMN_SG_SOURCE_TYPE, item.getSourceType());
        cv.put(COLUMN_SG_IS_FREE_POST, item.getFreePost());
        cv.put(COLUMN_SG_START_TIME, item.getStartTime());
        cv.put(COLUMN_SG_SELL_COUNT, item.getSellCount());
        cv.put(COLUMN_SG_DETAIL, item.getDetail());
        cv.put(COLUMN_SG_ASPECT_RATIO, item.getAspectRatio());
        long id = db.insert(TABLE_GOODS_HISTORY, null, cv);
        db.close();
        return id;
    }


    public void clearHotkeys() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row, but the autoincrement counter keeps counting, so new ids continue
        // above the old ones.
        db.execSQL("delete from " + TABLE_HISTORY);
        db.close();
    }


    public void clearGoodsHistory() {
        SQLiteDatabase db = getWritableDatabase();
        // Same for the goods table; keyword history is left as is.
        db.execSQL("delete from " + TABLE_GOODS_HISTORY);
        db.close();
    }

    /**
     * Gives callers the writable database for queries on the public table and column names above.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
