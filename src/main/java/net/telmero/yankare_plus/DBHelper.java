/*
 * Copies two bundled database files from the app's assets into its files directory when they are
 * missing, then opens the main file directly and attaches the second one under the schema name
 * sub_db. The getters bypass SQLiteOpenHelper's own create and upgrade path, so onCreate and
 * onUpgrade stay empty and createEmptyDataBase must run before the first getter. Both getters
 * share one cached connection in mDataBase, so whichever getter runs first fixes the open mode.
 * close releases that connection and then the helper itself.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper {
    // データベースファイル名
    private static final String DB_NAME = "resource_db";
    /**
     * The main file opened by both getters; SUB_DATABASE_NAME is the file attached to it on the
     * same connection.
     */
    public static final String DATABASE_NAME = "resource.db";
    public static final String SUB_DATABASE_NAME = "system.db";
    // コンテキスト
    private final Context mContext;
    // データベース
    private SQLiteDatabase mDataBase = null;

    // ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    // コンストラクタ
    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    public DBHelper(Context context) {
        // The helper is registered under DB_NAME at version 1, but every query goes through the
        // files opened directly in the getters.
        super(context, DB_NAME, null, 1);

        mContext = context;
    }

    // ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    // 新規作成
    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    public void createEmptyDataBase() throws IOException {
        // Each file is checked on its own and copied only when absent, so an existing copy is
        // never overwritten.
        String path = mContext.getFilesDir() + "/" + DATABASE_NAME;
        if(!A_File.returnFile(path)) {
            A_File.copyAssetFile(mContext, DATABASE_NAME);
        }
        path = mContext.getFilesDir() + "/" + SUB_DATABASE_NAME;
        if(!A_File.returnFile(path)) {
            A_File.copyAssetFile(mContext, SUB_DATABASE_NAME);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    // 書き込み用データベースの取得
    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The cached connection is returned whatever its mode, so after getReadableDatabase has
        // run first this returns a read-only connection.
        if (mDataBase != null) {
            return mDataBase;
        }
        try {
            mDataBase = SQLiteDatabase.openDatabase(mContext.getFileStreamPath(DATABASE_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            // After the attach, tables of system.db are reached as sub_db.<table> in SQL run on
            // this connection; the path matches where createEmptyDataBase copied the file.
            mDataBase.execSQL("attach database '" + mContext.getFilesDir() + "/" + SUB_DATABASE_NAME + "' as sub_db"); // 外部DBファイルをアタッチ
        } catch (SQLiteException e) {
            // The SQLiteException is turned into an Error, which a caller catching Exception will
            // not intercept.
            throw new Error("Error opening database");
        }

        return mDataBase;
    }

    // ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    // 読み込み専用データベースの取得
    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (mDataBase != null) {
            return mDataBase;
        }
        try {
            // Read-only open; the attach below still runs so sub_db tables are reachable for
            // reads.
            mDataBase = SQLiteDatabase.openDatabase(mContext.getFileStreamPath(DATABASE_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            mDataBase.execSQL("attach database '" + mContext.getFilesDir() + "/" + SUB_DATABASE_NAME + "' as sub_db"); // 外部DBファイルをアタッチ
        } catch (SQLiteException e) {
            throw new Error("Error opening database");
        }

        return mDataBase;
    }

    // ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    // データベースを閉じる
    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    @Override
    public synchronized void close(){
        // The connection is null when neither getter has run yet.
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }
}
