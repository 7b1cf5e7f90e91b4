/*
 * Reads hair pattern rows from table tb_cloth_hair, each with front and back image paths, into
 * HairBean objects. getData and getCategoryData return those beans directly. getAllData instead
 * uses the hair ids to ask Sys_getClothClient for one record per id and returns those records.
 * selectGeneral copies every cursor row from A_DB and closes the cursor; HairBean.getFlg is not
 * set here.
 */
package net.telmero.yankare_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yankare_plus.A_DB;
import net.telmero.yankare_plus.sys.Sys_getClothBean;
import net.telmero.yankare_plus.sys.Sys_getClothClient;

/**
 * @FileName : HairClient.java
 * 
 * @Description : 髪パターン管理用
 */
public class HairClient {
	private Context g_context;
	
	public HairClient(Context context) {
		g_context = context;
	}
	
	/**
	* @Method Name selectGeneral
	* @Description 汎用SELECT文
	* @return 結果リスト
	*/
	public ArrayList<HairBean> selectGeneral(String sql){
		
		ArrayList<HairBean> return_list = new ArrayList<HairBean>();
		
		Cursor cursor = A_DB.return_cursor(g_context,sql);
		
		while( cursor.isAfterLast() != true ){
			HairBean results = new HairBean();
			
			results.id = cursor.getInt(cursor.getColumnIndex("id"));
			results.category = cursor.getInt(cursor.getColumnIndex("category"));
			results.flont_imgPath = cursor.getString(cursor.getColumnIndex("flont_imgPath"));
			results.back_imgPath = cursor.getString(cursor.getColumnIndex("back_imgPath"));
			results.imgNM = cursor.getString(cursor.getColumnIndex("imgNM"));
			results.iconPath = cursor.getString(cursor.getColumnIndex("iconPath"));
			
			return_list.add(results);
			cursor.moveToNext();
		}
		A_DB.close_db(cursor);
		
		return return_list;
	}
	
	
	/**
	 * @Method Name : getAllData
	 * @Description : マスタデータを取得する。
	 * @return ArrayList<Sys_getClothBean>
	 */
	public ArrayList<Sys_getClothBean> getAllData(){
		
		ArrayList<Sys_getClothBean> sys_getClothList = new ArrayList<Sys_getClothBean>();
		
		//髪の衣装一覧取得
		String sql = "SELECT * FROM tb_cloth_hair";
		ArrayList<HairBean> hairList = selectGeneral(sql);
		
		Sys_getClothClient sys_getClothClient = new Sys_getClothClient(g_context);
		Sys_getClothBean sys_getClothBean;
		
		// Hair rows are visited in the order the cursor returned them, and the output keeps that
		// order. An id whose lookup returns null is dropped, so 10 hair rows with 3 null lookups
		// give a list of 7 records.
		for ( int i = 0 ; i < hairList.size(); i++ ) {
			//取得済みの衣装を取得
			sys_getClothBean = sys_getClothClient.getAllData(hairList.get(i).id);
			if ( sys_getClothBean != null ) {
				sys_getClothList.add(sys_getClothBean);
			}
		}
		
		return sys_getClothList;
	}
	

	/**
	 * @Method Name : getData
	 * @Description : パラメータからマスタデータを取得する。
	 * @param id	ID
	 * @return ArrayList<HairBean>
	 */
	public ArrayList<HairBean> getData(int id) {
		String sql = "SELECT * FROM tb_cloth_hair"+
				" WHERE id = "+id;
				
		return selectGeneral(sql);
	}
	

	/**
	 * @Method Name : getCategoryData
	 * @Description : パラメータからマスタデータを取得する。
	 * @param category	カテゴリ
	 * @return ArrayList<HairBean>
	 */
	public ArrayList<HairBean> getCategoryData(int category) {
		// Matches every hair row in one category, giving an empty list when the category has none.
		String sql = "SELECT * FROM tb_cloth_hair"+
				" WHERE category = "+category;
				
		return selectGeneral(sql);
	}
}
