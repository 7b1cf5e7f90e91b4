/*
 * Wraps SQLite access in static methods that share one lazily created DBHelper and a static
 * SQLiteDatabase field. setDatabase runs first: it has the helper create the database, then
 * convert_db opens it writable. The other methods each fetch the helper again, open the writable
 * database and run SQL built from the caller's strings. return_cursor hands back an open cursor,
 * and the caller must close it through close_db.
 */
package net.telmero.yankare_plus;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
*
* DB関連の操作をクラス化したものです
* DBHelperでDBの構造に近い部分を管理し、
* こちらでSQLの実行や結果の取得を行います。
*
*/
public class A_DB {
	
	//データベースオブジェクト
	private static SQLiteDatabase db;
	/**
	 * Shared by every static method here, so all of them work through the same helper and database
	 * file.
	 */
	private static DBHelper instance = null;
	
	
	//DBの作成
	public static void setDatabase(Context context) {	
			// An IOException from creating the database becomes an Error, which callers are not
			// expected to catch; a SQLException is rethrown unchanged.
			try {
				//DBの作成
				DBHelper instance = getInstance(context);
				// This local shadows the static field, but it holds the same object that
				// getInstance stores there.
				instance.createEmptyDataBase();
				
				//もしもDBの変更などがあった場合には
				//ここで変換をする
				convert_db(context);
	
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			} catch (SQLException sqle) {
				throw sqle;
			}
	}
	

	
	//DBのインスタンス取得
	 public static synchronized DBHelper getInstance(Context context) {
		 // synchronized, so two threads cannot both see null and build two helpers; the
		 // application context is kept so that no Activity is held by the static field.
		 if (instance == null)
			 instance = new DBHelper(context.getApplicationContext());
		 return instance;
	 }
	
	//DBのバージョンを読み出す
	public static void convert_db(Context context){
		DBHelper instance = getInstance(context);
		db= instance.getWritableDatabase();
	
       Cursor  c = db.rawQuery("SELECT version FROM db_version;", null);
       // On an empty db_version table moveToFirst leaves the cursor after the last row, and the
       // isAfterLast check then skips the read.
       c.moveToFirst();
		if(!c.isAfterLast())
		{
			c.getInt(0);
		}
		c.close();
	}

	//DB更新ver2
	private static void verup_2(Context context){
		//DB入れ替え
		 new File(context.getFilesDir() , "resource.db").delete();
			DBHelper instance = getInstance(context);
			//DBの作成
			try {
				instance.createEmptyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
 
	}
	
	/**
	 * sqlのリストを受け取り一度に実行します
	 * @param _c
	 * @param _sql_list
	 * @return
	 */
	public static boolean execute_sqls_command(Context _c,ArrayList<String> _sql_list) {
		boolean return_bool = true;
		DBHelper instance = getInstance(_c);
		db = instance.getWritableDatabase();
		
		try {
			// All statements run in one transaction. If the second of three statements throws, the
			// loop stops, setTransactionSuccessful is skipped, and endTransaction rolls back the
			// first, so the method returns false with nothing applied. An empty list commits
			// nothing and returns true.
			db.beginTransaction();
			for (String sql : _sql_list)
				db.execSQL(sql);
	 
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			return_bool = false;
		}
		finally {
		// Runs on both paths, so the transaction is always ended whether it commits or rolls back.
		db.endTransaction();
		}
		return return_bool;
	}
	
	/**
	 * ＳＱＬＩＴＥのコマンドを実行します
	 */
	public static void execute_sql(Context _c,String _sql){
		DBHelper instance = getInstance(_c);
		db = instance.getWritableDatabase();
		
		try {
			db.execSQL(_sql);
		} 
		catch (SQLException e) {
			// The error is only logged, and the caller cannot tell a failed statement from a
			// successful one.
			Log.e("ERROR", e.toString());
		}
	}
	

	/**
	 * ＳＱＬＩＴＥのコマンドを実行して結果を返します。
	 * @return 最初のレコードの指定カラムの値
	 */
	public static String return_sql_result(Context _c,String _from_name,String _get_column,String _select_command){
		
		// Parts are joined as raw text, with _select_command as the WHERE body without the
		// keyword. Table "tb_system", column "mode" and "id = 1" give "select mode from tb_system
		// where id = 1". A null command drops the WHERE clause.
		String sql = "select " + _get_column + " from " + _from_name + " where " + _select_command;
		if (_select_command == null)
			sql = "select " + _get_column + " from " + _from_name;

	    //SQL実行
	    Cursor cursor = null;
	    
        DBHelper instance = getInstance(_c);
	    // A local variable, so unlike the other methods this one leaves the static db field
	    // untouched.
	    SQLiteDatabase db = instance.getWritableDatabase();
	    cursor = db.rawQuery(sql, null);
	    cursor.moveToFirst();

	    String return_str = null;
	    
	    // Only the first row is read; a query with no rows returns null.
	    if(cursor.isAfterLast() != true)
	    {
			// Throws IllegalArgumentException if _get_column is not a result column name, for
			// example an expression whose result column is named differently.
			int column = cursor.getColumnIndexOrThrow(_get_column);
			return_str = cursor.getString(column);
	    }
	    
	    cursor.close();
	    
	    return return_str;
	}



	/**
	 * ＳＱＬＩＴＥのコマンドを実行します
	 * @return DBレコードカーソル
	 */
	public static Cursor return_cursor(Context _c,String _sql){
		
		//データベースオブジェクトの作成
		DBHelper instance = getInstance(_c);
		
		//最終SQL保存しとく
		A_Data.saveStringData(_c, "last_sql", ""+_sql);
		
		//SQL実行
		db = instance.getWritableDatabase();
		// Returned open and already on its first row; an empty result is already after the last
		// row.
		Cursor cursor = db.rawQuery(_sql, null);
		cursor.moveToFirst();
		return cursor;
	}
	

	/**
	 * ＳＱＬＩＴＥカーソルを閉じます。
	 * @param _c
	 */
	public static void close_db(Cursor _c){
		// Closes only the cursor; the shared database stays open.
		_c.close();
	}
}
