/*
 * Keeps the names of the two database files, their tables and their columns as string constants,
 * so that SQL assembled by concatenation elsewhere uses one spelling. Table constants start with
 * TB_ and are grouped under the file their comments name. Column constants are grouped by a shared
 * prefix per table. There are no methods or state. Because these are compile-time constant
 * strings, Java copies their values into each class that uses them, so changing a value means
 * recompiling those classes too.
 */
package net.telmero.yankare_plus;

/**
*
* DBのファイル名・テーブル名・カラム名を定義します。
*
*/
public class A_DBDefine {
	
	//DB管理用
	public static final String resourceDBname = "resource.sqlite";
	public static final String systemDBname = "system.sqlite";
	
	
	//resource.sqlite
	public static final String TB_CHARA = "tb_sysChara"; //キャラのデータ
	public static final String TB_GETCLOTH = "tb_sysGetCloth"; //獲得衣装リスト
	public static final String TB_ACHIVEMENT = "tb_achivement"; //アチーブメント
	public static final String TB_MODE = "tb_mode"; //進行モードデータ
	public static final String TB_EVENT = "tb_event"; //イベントデータ
	
	/**
	 * Constant names and values differ here; TB_VOICEADD holds tb_getVoiceAdd, so trace a table by
	 * its value, not by the constant name.
	 */
	public static final String TB_GETVOICE = "tb_getVoice"; //ボイスデータ
	public static final String TB_GETEVENT = "tb_getEvent"; //イベントデータ
	public static final String TB_VOICEADD = "tb_getVoiceAdd"; //追加ボイスデータ
	
	//system.sqlite
	public static final String TB_CHARABASE = "tb_charaBase"; //キャラクター成長基本データ
	public static final String TB_CHARABASENM = "tb_charaBaseNM"; //キャラ成長名
	
	public static final String TB_DATESELECT = "tb_sel_date"; //日記選択肢データ
	public static final String TB_LOVESELECT = "tb_sel_loveSelect"; //LOVE選択肢データ
	public static final String TB_LOVESELECTANS = "tb_sel_loveSelectAns"; //LOVE選択肢答え
	
	public static final String TB_MAID = "tb_voice_maid"; //割り込みボイスsage
	public static final String TB_SCHOOL = "tb_voice_school"; //割り込みボイスsage
	public static final String TB_MIKO = "tb_voice_miko"; //割り込みボイスsage
	public static final String TB_DATESELECTNAME = "tb_sel_dateNM"; //日記選択肢名データ
	
	/**
	 * Each value shares the tb_cloth_ prefix, but every constant is written out in full rather
	 * than built from a common prefix, so renaming the prefix means editing each line.
	 */
	public static final String TB_HAIR = "tb_cloth_hair"; //髪
	public static final String TB_BACKHAIR = "tb_cloth_backHair"; //後ろ髪
	public static final String TB_HEAD = "tb_cloth_head"; //頭
	public static final String TB_EYE = "tb_cloth_eye"; //目
	public static final String TB_EYEBROW = "tb_cloth_eyebrow"; //眉
	public static final String TB_MOUTH= "tb_cloth_mouth"; //口
	public static final String TB_BG = "tb_cloth_bg"; //背景
	public static final String TB_ACCESSORY = "tb_cloth_accessory"; //アクセ
	public static final String TB_ACCESSORYCHK = "tb_cloth_accessoryChk"; //アクセチェック
	public static final String TB_CLOTH = "tb_cloth_cloth"; //服
	
	/**
	 * Despite the same trailing comment as TB_CLOTH, this names a different table, tb_insertCloth;
	 * its columns are the insertCloth_ constants further down.
	 */
	public static final String TB_INSERTCLOTH = "tb_insertCloth"; //服
	
	public static final String TB_STORE = "tb_store"; //ストア
	public static final String TB_STORECOLOR = "tb_store_color"; //ストアカラー
	public static final String TB_STOREVOICE = "tb_store_voice"; //ストアボイス
	public static final String TB_STORE_CATEGORY = "tb_store_category"; //ストアカテゴリー
	
	public static final String TB_SYSTEM = "tb_system"; //システム情報
	
	
	//リソースDB
		//resource.sqlite
			//常時設定ＤＢ
		public static final String dateSel_no = "NO";
		public static final String dateSel_sel1 = "sel1";
		public static final String dateSel_sel2 = "sel2";

		//章ごと追加設定ＤＢ
		public static final String dateSelNM_name = "name";
		
		//レスポンスボイスＤＢ
		public static final String voice_no = "NO";
		/**
		 * The value is "patterm", while lovesel_pattern and loveselAns_pattern hold "pattern";
		 * each must match its table's column exactly as created.
		 */
		public static final String voice_patterm= "patterm";
		public static final String voice_charaBase= "charaBase";
		public static final String voice_category= "category";
		public static final String voice_mode= "mode";
		/**
		 * The face and file columns come in numbered sets of three: eye1 to eye3, eyebrow1 to
		 * eyebrow3, mouth1 to mouth3 and filePath1 to filePath3.
		 */
		public static final String voice_eye1= "eye1";
		public static final String voice_eye2= "eye2";
		public static final String voice_eye3= "eye3";
		public static final String voice_eyebrow1= "eyebrow1";
		public static final String voice_eyebrow2= "eyebrow2";
		public static final String voice_eyebrow3= "eyebrow3";
		public static final String voice_mouth1= "mouth1";
		public static final String voice_mouth2= "mouth2";
		public static final String voice_mouth3= "mouth3";
		public static final String voice_voicetext= "voicetext";
		public static final String voice_filePath1= "filePath1";
		public static final String voice_filePath2= "filePath2";
		public static final String voice_filePath3= "filePath3";
		public static final String voice_addFlg= "addFlg";
		
		//ラブセレクトＤＢ
		public static final String lovesel_no = "no";
		public static final String lovesel_pattern = "pattern";
		public static final String lovesel_charaBase = "charaBase";
		public static final String lovesel_mode = "mode";
		public static final String lovesel_eye = "eye";
		public static final String lovesel_eyebrow = "eyebrow";
		public static final String lovesel_mouth = "mouth";
		public static final String lovesel_seq = "seq";
		public static final String lovesel_voice = "voice";
		public static final String lovesel_voicetext = "voicetext";
		public static final String lovesel_ans_sel1 = "ans_sel1";
		public static final String lovesel_ans_sel2 = "ans_sel2";
		public static final String lovesel_ans_sel3 = "ans_sel3";
		
		//ラブセレクト選択肢セレクトＤＢ
		public static final String loveselAns_selNo = "selNo";
		public static final String loveselAns_btnTag = "btnTag";
		public static final String loveselAns_eye = "eye";
		public static final String loveselAns_eyebrow = "eyebrow";
		public static final String loveselAns_mouth = "mouth";
		public static final String loveselAns_pattern = "pattern";
		public static final String loveselAns_ansVoice = "ansVoice";
		public static final String loveselAns_ansLove = "ansLove";
		public static final String loveselAns_voicetext = "voicetext";
		public static final String loveselAns_seq = "seq";
		
		//ストアデータＤＢ
		public static final String store_no = "NO";
		public static final String store_state = "state";
		public static final String store_storeFlg = "storeFlg";
		public static final String store_addCategory = "addCategory";
		public static final String store_storeProductID = "storeProductID";
		public static final String store_stateURL1 = "stateURL1";
		public static final String store_stateURL2 = "stateURL2";
		public static final String store_storeName = "storeName";
		public static final String store_storeDetail = "storeDetail";
		public static final String store_storeIcon = "storeIcon";
		public static final String store_itemNO = "itemNO";
		public static final String store_achieveItemID = "achieveItemID";
		public static final String store_stateMsg = "stateMsg";
		public static final String store_serverPath = "serverPath";

		/**
		 * storeVoice_itemNO and storeColor_itemNO hold the same "itemNO" value as store_itemNO, so
		 * a query joining these tables must qualify the column with its table name.
		 */
		public static final String storeVoice_NO = "NO";
		public static final String storeVoice_itemNO = "itemNO";
		public static final String storeVoice_charaBase = "charaBase";
		public static final String storeVoice_addFlg = "addFlg";
		
		public static final String storeColor_NO = "NO";
		public static final String storeColor_itemNO = "itemNO";
		public static final String storeColor_clothIDSt = "clothIDSt";
		public static final String storeColor_clothIDEd = "clothIDEd";
		
		//端末データＤＢ
		public static final String sys_getCloth_id="id" ;
		public static final String sys_getCloth_clothID="clothID" ;
		public static final String sys_getCloth_stateFlg="stateFlg" ;
		
		public static final String sys_getVoice_no="no" ;
		public static final String sys_getVoice_baseNo="baseNo" ;
		public static final String sys_getVoice_charaBase="charaBase" ;
		public static final String sys_getVoice_mode="mode" ;
		public static final String sys_getVoice_getFlg="getFlg" ;
		public static final String sys_getVoice_playFlg="playFlg" ;
		
		public static final String sys_voiceAdd_id="id" ;
		public static final String sys_voiceAdd_itemNO="itemNO" ;
		public static final String sys_voiceAdd_charaBase="charaBase" ;
		public static final String sys_voiceAdd_addFlg="addFlg" ;
		
		public static final String sys_getEvent_no="no" ;
		public static final String sys_getEvent_eventNo="eventNo" ;
		public static final String sys_getEvent_dateFlg="dateFlg" ;
		public static final String sys_getEvent_monthFlg="monthFlg" ;
		public static final String sys_getEvent_yandereFlg="yandereFlg" ;
			
		/**
		 * Values keep the "achive" spelling of the table's columns, the same spelling used in
		 * TB_ACHIVEMENT.
		 */
		public static final String achivement_NO = "NO";
		public static final String achivement_ITEMNO = "achiveItemNO";
		public static final String achivement_CATEGORY = "achiveCategory";
		public static final String achivement_COUNT = "achiveCount";
		
		public static final String mode_mode = "mode";
		public static final String mode_maxLoveCnt = "maxLoveCnt";
		public static final String mode_minLoveCnt = "minLoveCnt";
		public static final String mode_BG = "BG";
		public static final String mode_category = "category";
		public static final String mode_head = "head";
		
		public static final String event_no = "NO";
		public static final String event_eventText = "eventText";
		public static final String event_month = "month";
		public static final String event_day = "day";
		
		/**
		 * charaBaseNM_NAME holds lowercase "name", the same value as dateSelNM_name.
		 */
		public static final String charaBaseNM_charaBase = "charaBase";
		public static final String charaBaseNM_NAME = "name";
		public static final String charaBaseNM_NAMEID = "nameID";
		public static final String charaBaseNM_ACHIVEMENTID = "achivementID";
		
		/**
		 * charaBase_charaID holds "charaBase", not "charaID", so code using it selects the
		 * charaBase column.
		 */
		public static final String charaBase_charaID = "charaBase";
		public static final String charaBase_clothID = "clothID";
		
		public static final String resource_id = "id";
		public static final String resource_imgNM = "imgNM";
		public static final String resource_imgPath = "imgPath";
		public static final String resource_category = "category";
		public static final String resource_layer = "layer";
		/**
		 * resource_flontimgPath holds "flont_imgPath" with an underscore, while resource_imgPath1
		 * and resource_imgPath2 have none.
		 */
		public static final String resource_flontimgPath = "flont_imgPath";
		public static final String resource_backimgPath = "back_imgPath";
		public static final String resource_iconPath = "iconPath";
		public static final String resource_imgPath1 = "imgPath1";
		public static final String resource_imgPath2 = "imgPath2";
		public static final String resource_viewFlg = "viewFlg";
		
		//挿入された衣装ＤＢ
		public static final String insertCloth_clothID = "clothID";
		public static final String insertCloth_getClothID = "getClothID";
		
		public static final String dateVoice_no = "no";
		public static final String dateVoice_charaBase = "charaBase";
		public static final String dateVoice_category = "category";
		public static final String dateVoice_mode = "mode";
		public static final String dateVoice_eye = "eye";
		public static final String dateVoice_eyebrow = "eyebrow";
		public static final String dateVoice_mouth = "mouth";
		public static final String dateVoice_voicetext = "voicetext";
		public static final String dateVoice_voicepath = "voicepath";
		
		//■システムＤＢ
		//保存データ
		public static final String sys_sys_mode= "mode";
		/**
		 * sys_sys_nextmode holds camel-case "nextMode"; the constant's lowercase spelling does not
		 * carry over to the column.
		 */
		public static final String sys_sys_nextmode= "nextMode";
		public static final String sys_sys_charaBase= "charaBase";
		public static final String sys_sys_firstDay= "firstDay";
		public static final String sys_sys_lastDay= "lastDay";
		public static final String sys_sys_loveCnt= "loveCnt";
		public static final String sys_sys_dateTime= "dateTime";
		public static final String sys_sys_dateSelTime= "dateSelTime";
		public static final String sys_sys_dateCnt= "dateCnt";
		public static final String sys_sys_dateFlg= "dateFlg";
		public static final String sys_sys_dateNGCnt= "dateNGCnt";
		public static final String sys_sys_tapCnt= "tapCnt";
		
		public static final String sys_sys_SO_yandereCnt= "yandere1_cnt";
		public static final String sys_sys_SO_yandereSubcnt= "yandere1_subcnt";
		public static final String sys_sys_SY_yandereCnt= "yandere2_cnt";
		public static final String sys_sys_SY_yandereSubcnt= "yandere2_subcnt";
		public static final String sys_sys_I_yandereCnt= "yandere3_cnt";
		public static final String sys_sys_I_yandereSubcnt= "yandere3_subcnt";
		public static final String sys_sys_K_yandereCnt= "yandere4_cnt";
		public static final String sys_sys_monthEVCnt= "monthEVCnt";
		public static final String sys_sys_bootCnt= "bootCnt";
		
		//実装服データベース
		//システムデータベース
		
		public static final String sys_chara_head= "head";
		public static final String sys_chara_eye= "eye";
		public static final String sys_chara_eyebrow= "eyebrow";
		public static final String sys_chara_mouth= "mouth";
		public static final String sys_chara_bg= "bg";
		public static final String sys_chara_accessory1= "accessory1";
		public static final String sys_chara_accessory2= "accessory2";
		public static final String sys_chara_accessory3= "accessory3";
		/**
		 * The values "flont_hair" and "back_hair" use underscores, unlike the camel-case table
		 * name tb_cloth_backHair held by TB_BACKHAIR.
		 */
		public static final String sys_chara_flontHair= "flont_hair";
		public static final String sys_chara_backHair= "back_hair";
		public static final String sys_chara_cloth= "cloth";
		
		//アクセチェック
		public static final String accessoryChk_hairID = "hairID";
		public static final String accessoryChk_accessoryID = "accessoryID";
		public static final String accessoryChk_chkFlg = "chkFlg";

}
