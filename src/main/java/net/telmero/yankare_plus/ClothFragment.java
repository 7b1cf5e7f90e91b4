/*
 * Runs a character dress-up screen. One list view shows either a top menu or the items of a single
 * part (hair, hair colour, eye, eyebrow, clothes, accessories), and tapping a row changes the
 * character's saved look. Each screen change fills clothAry with entries of one kind and sets
 * viewCategory to name that kind. reload_table then turns every entry into a ClothMenuItem through
 * tableView_cellForRowAtIndexPath and installs a new adapter. Click handlers read the tapped row
 * back from menuAry, check its lock and image file, and write the choice through Sys_charaClient.
 * They then call setCharaImg before reload_table, so the highlight follows the newly read
 * character, while frameID and setPartID carry the chosen part between these steps.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import net.telmero.yankare_plus.res.AccessoryBean;
import net.telmero.yankare_plus.res.AccessoryChkClient;
import net.telmero.yankare_plus.res.AccessoryClient;
import net.telmero.yankare_plus.res.BgClient;
import net.telmero.yankare_plus.res.CharaBaseClient;
import net.telmero.yankare_plus.res.ClothClient;
import net.telmero.yankare_plus.res.EyeBean;
import net.telmero.yankare_plus.res.EyeClient;
import net.telmero.yankare_plus.res.EyebrowClient;
import net.telmero.yankare_plus.res.HairBean;
import net.telmero.yankare_plus.res.HairClient;
import net.telmero.yankare_plus.res.HeadClient;
import net.telmero.yankare_plus.res.MouthClient;
import net.telmero.yankare_plus.res.ResourceBean;
import net.telmero.yankare_plus.res.StoreBean;
import net.telmero.yankare_plus.res.StoreClient;
import net.telmero.yankare_plus.sys.Sys_charaBean;
import net.telmero.yankare_plus.sys.Sys_charaClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_systemClient;

public class ClothFragment extends Fragment implements Animation.AnimationListener{
	/**
	 * Both listeners are rebuilt by viewDidLoad on every resume and set to null in onDestroyView;
	 * back_click_listener is also attached to relativeLayout1.
	 */
	public static View.OnClickListener back_click_listener;
	public static View.OnClickListener menu_click_listener;
	
	/**
	 * Tells the row builder which equipped field to compare for the highlight: in part lists 0 is
	 * hair, 1 eye, 2 clothes, 3 accessory categories and 4 eyebrow; in the accessory list it is
	 * slot 1, 2 or 3.
	 */
	private int frameID;
	/**
	 * True while a part list opened from the top menu is showing; doMenu, doColer, doAccessory and
	 * the close helpers clear it.
	 */
	private boolean detailFlg;
	/**
	 * Set by closeMainView and cleared by openMainView; touch_ended and viewClose test it before
	 * anything else.
	 */
	private boolean hiddenMainFlg;
	/**
	 * Picks the bean type that tableView_cellForRowAtIndexPath casts each clothAry entry to, so it
	 * must match what was last put into clothAry or the cast fails.
	 */
	private int viewCategory;
	private MainActivity context = null;
	private View my_view;
	
	/**
	 * Filled by setCharaImg from Sys_charaClient.getAllData; every reader takes its last element
	 * as the current look.
	 */
	private ArrayList<Sys_charaBean> charaAry;

	/**
	 * Holds image name Strings on the top menu and beans of one type elsewhere; in part lists row
	 * 0 is a back entry whose id is 0.
	 */
	private ArrayList<Object> clothAry;
	
	private Sys_getClothClient getClient;
	private StoreClient storeClient;
	private Sys_systemClient systemClient;
	private CharaBaseClient charaClient;
	private Sys_charaClient client;
	private AccessoryChkClient AChkClient;
	private AccessoryClient Aclient;
	
	private BgClient BGclient;
	private ClothClient Cclient;
	private EyeClient Eclient;
	private EyebrowClient EBclient;
	private HairClient Fclient;
	private MouthClient Mclient;
	private HeadClient Hclient;
	
	private StoreBean storeBean;
	/**
	 * The part chosen in doDetail; doCloth uses it to decide what a tap writes, independent of
	 * later frameID changes.
	 */
	private int setPartID;
	
	/**
	 * Values of viewCategory; VIEW_MENU is the top menu and the others name the bean type in
	 * clothAry.
	 */
	private final int VIEW_MENU = -1;
	private final int VIEW_NOMAL = 1;
	private final int VIEW_COLOR = 2;
	private final int VIEW_ACCESSORY = 3;
	private final int VIEW_EYE = 4;
	private final int VIEW_EYEBROW = 5;
	
	/**
	 * Category given to the back-row StoreBean.
	 */
	private final int BACK_ICON = 0;
	
	/**
	 * Case labels of doDetail; top menu rows reach them through cloth_matrix.
	 */
	private final int detail_hair = 0;
	private final int detail_eye = 1;
	private final int detail_cloth = 2;
	private final int detail_accessory = 3;
	
	private final int detail_accessory1 = 1;
	private final int detail_accessory2 = 2;
	private final int detail_accessory3 = 3;
	
	private final int detail_eyebrow = 4;
	
	private ListView list_view = null;
	/**
	 * Image names of the six top menu rows, in row order.
	 */
	private ArrayList<String> g_menu_image = new ArrayList<String>();
	/**
	 * One item per clothAry entry in the same order; handlers index it with the tapped row, so it
	 * is only in step after the latest reload_table.
	 */
	private ArrayList<ClothMenuItem> menuAry = new ArrayList<ClothMenuItem>();
	
	/**
	 * Maps top menu row to menu_no: row 2 (eyebrow image) gives 4, which is detail_eyebrow, row 3
	 * (clothes) gives 2 and row 4 (accessory) gives 3, while row 5 (reset) gives 5, which the
	 * click listener sends to doReset.
	 */
	final int cloth_matrix[] = {0,1,4,2,3,5};
	
	private ClothMenuItemAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
	    // The cast needs the host activity to be MainActivity; setCharaImg calls its setCharaImg.
	    context = (MainActivity) getActivity();
	   
	    my_view = inflater.inflate(R.layout.cloth_layout, container, false);
	    
	    return my_view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// viewDidLoad runs on each resume, not once, so coming back resets to the top menu and
		// rebuilds the clients and the static listeners that onDestroyView cleared.
		viewDidLoad();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static listeners would keep this view and its activity alive.
		menu_click_listener = null;
		back_click_listener = null;
	}

	/**
	 * 画面イニシャライズ
	 */
	private void viewDidLoad(){
		
		// 解析タグ 起動回数
		A_Util.send_analytics(context,"着せ替え画面");
		
		getClient = new Sys_getClothClient(context);
		storeClient = new StoreClient(context);
		systemClient = new Sys_systemClient(context);
		
		charaClient = new CharaBaseClient(context);
		client = new Sys_charaClient(context);
		Aclient = new AccessoryClient(context);
		BGclient = new BgClient(context);
		Cclient = new ClothClient(context);
		Eclient = new EyeClient(context);
		EBclient = new EyebrowClient(context);
		Fclient = new HairClient(context);
		Mclient = new MouthClient(context);
		Hclient = new HeadClient(context);
		AChkClient = new AccessoryChkClient(context);
		
		
		
		clothAry = new ArrayList<Object>();
		
		detailFlg = false;
		hiddenMainFlg = false;
		
		viewCategory = VIEW_MENU;
		
		// The field outlives a resume, so clearing first keeps a second viewDidLoad from doubling
		// the six menu rows.
		g_menu_image.clear();
		g_menu_image.add("cloth_headbtn");
		g_menu_image.add("cloth_eyebtn");
		g_menu_image.add("cloth_eyebrowbtn");
		g_menu_image.add("cloth_clothbtn");
		g_menu_image.add("cloth_accessorybtn");
		g_menu_image.add("cloth_resetbtn");
		
		// Loads charaAry before any list is built, because the row builder reads its last element.
		setCharaImg();
		
		ImageButton bt = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(context,bt, 30, 0.37272727f);
		
		
		//カメラボタン（SDカードなければ無効化）
		ImageButton camera_button = (ImageButton)my_view.findViewById(R.id.camera_button);
		// Only when the app's external files directory is unavailable does it fall back to a
		// Documents folder on shared storage; an existing folder keeps baseDirFlag true, and the
		// camera button is hidden only when mkdir fails.
		if ( context.getExternalFilesDir(null) == null ) {
		    File baseDir = new File( Environment.getExternalStorageDirectory() + "/Documents");
		    boolean baseDirFlag = true;
		    if(!baseDir.exists()){ 
		    	baseDirFlag = baseDir.mkdir(); 
			}; 
    	    if (baseDirFlag == false) {
    	    	camera_button.setVisibility(View.GONE);
    	    }
		}
		
		list_view 	= (ListView)my_view.findViewById(R.id.menu_list);
		
		
		ClothFragment.menu_click_listener = new View.OnClickListener() {  
			@Override
			public void onClick(View view) {  
				// The tapped view must be a MenuButton; menu_type names the list it came from and
				// menu_no is its row, or the cloth_matrix value on the top menu.
				MenuButton sender = (MenuButton)view;
				
				MyLog.show(this,"view" + view.getTag()+"  "+ sender.menu_type + sender.menu_no );
				
				int category = sender.menu_no;

				// viewCategory is set to VIEW_NOMAL before doDetail because the hair, clothes and
				// accessory cases leave it unchanged and need it to cast StoreBeans; the eye and
				// eyebrow cases overwrite it.
				if(sender.menu_type.equals("menu"))	{
					ClothFragment.this.viewCategory = VIEW_NOMAL;
					
					// リストから選択
					if(category == 5){
						doReset();
					}else{
				    	doDetail(category);
					}
					
				}else if(sender.menu_type.equals("hair")){
					// Row 0 of each part list is the back entry, so menu_no 0 returns to the top
					// menu.
					if(category == 0){
						doMenu();	
					}else{
						if(sender.menu_lock == true){
							// アラート
							A_Util.tiny_alert(context, "このアイテムは装着できません", sender.stateMsg);
							return;
						}
						// The row's hair category, as doCloth passes it; menu_no is only its row.
						doColer(menuAry.get(category).category);
					}
				}else if(sender.menu_type.equals("hair_color")){
					if(category == 0){
						doMenu();	
					}else{
						doColorCloth(category);
					}

				}else if(sender.menu_type.equals("eye")){
					if(category == 0){
						doMenu();
					}else{
						doEyeCloth(category);
					}
				}else if(sender.menu_type.equals("eyebrow")){
					if(category == 0){
						doMenu();
					}else{
						doEyeBrowCloth(category);
					}

				}else if(sender.menu_type.equals("cloth")){
					if(category == 0){
						doMenu();
					}else{
						doCloth(category);
					}
				}else if(sender.menu_type.equals("accessory")){
					if(category == 0){
						doMenu();
					}else{
						doCloth(category);
					}
				}else if(sender.menu_type.equals("select_accessory")){
					if(category == 0){
				    	doMenu();						
					}else{
						doAccessoryCloth(category);
					}
				}else{
					doMenu();
				}
				
				
				}
			};
		
			ClothFragment.back_click_listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Taps are ignored while the fade runs; onAnimationEnd clears g_now_moving.
					if(g_now_moving) return;
					// After move_menu(1) this flag is true, so the next tap runs move_menu(-1) and
					// fades the controls back; otherwise do_menu_click acts on the first list row.
					if(g_menu_appear){
						move_menu(-1);
						g_now_moving = true;
					}else{
						if(g_menu_appear == false) do_menu_click();
					}
				}
			};

			my_view.findViewById(R.id.relativeLayout1).setOnClickListener(ClothFragment.back_click_listener);
			
	    	doMenu();
		
	}


	/***
	 * テーブルビューリロード
	 */
	private void reload_table(){
		tableView_numberOfRowsInSection();
	}
	

    /***
     * メニュー項目を作り直してリストに設定する
     */
    private void tableView_numberOfRowsInSection(){
    	// Rebuilds every row from clothAry, so menuAry row i matches clothAry entry i.
    	menuAry.clear();
    	for (int i = 0;i < clothAry.size();i++) {
    		ClothMenuItem sender = tableView_cellForRowAtIndexPath(i);
    		menuAry.add(sender);
    	}
    	
		// A new adapter over menuAry is installed on each reload and replaces the whole list.
		adapter = null;

		// Adapter生成
		adapter = new ClothMenuItemAdapter(
                context,
                0,
                menuAry
                );	
		list_view.setAdapter(adapter); 
        

    }
    

    /***
     * テーブルビューに表示する内容を返す
     * @return 表示する内容
     */
    private ClothMenuItem tableView_cellForRowAtIndexPath(int indexNo){

    	// tagを設定とテキスト、アイコンの設定をします。
    	ClothMenuItem sender = new ClothMenuItem();

    	sender.iconFrame = false;
    	// Outside the top menu menu_no is the row index, which handlers use to read the row back
    	// from menuAry.
    	sender.menu_no = indexNo;
    	
   	 if(viewCategory == VIEW_MENU){
   		sender.imagePath = (String)clothAry.get(indexNo);
	    	sender.menu_type = "menu";
	    	// Example: row 2 holds "cloth_eyebrowbtn" and gets menu_no 4, so a tap opens the
	    	// eyebrow list.
	    	sender.menu_no = cloth_matrix[indexNo];
   	 }else if(viewCategory == VIEW_NOMAL){
   		 MyLog.show(this,"class:" + clothAry.get(indexNo).getClass().getSimpleName());
   		 
   		 storeBean = (StoreBean)clothAry.get(indexNo);
   		 Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
		sender.imagePath = storeBean.iconPath;
   		 MyLog.show(this, sender.imagePath);
		sender.category = storeBean.category;
		sender.clothID = storeBean.itemNo;
		sender.stateMsg = storeBean.stateMsg;
		// A row shows the lock unless chkGetData2 finds the item; id 0, the back row, is never
		// locked.
		if(getClient.chkGetData2(storeBean.itemNo)){
			sender.clothLockImg = false;
		}else{
			sender.clothLockImg = true;
			
			if(sender.clothID == 0){
				sender.clothLockImg = false;
			}
		}
   		 
   		 
   		 	if(frameID == 0){
   		 		sender.menu_type = "hair";
   		 		// Hair matches by tens: front hair 2013 and item 2010 both give 201, so the row is
   		 		// framed, while item 2020 gives 202 and is not.
   		 		if((int)Math.floor(charaBean.flontHair / 10) == (int)Math.floor(storeBean.itemNo / 10)){
   		 			sender.iconFrame = true;
   		 		}else{
   		 			sender.iconFrame = false;
   		 		}
   		 	}else if(frameID == 2){
   		 		sender.menu_type = "cloth";
   		 		if(charaBean.cloth == storeBean.itemNo){
   		 			sender.iconFrame = true;
   		 		}else{
   		 			sender.iconFrame = false;
   		 		}
   		 	}else if(frameID == 3){
   		 		// Accessory rows here are categories that open a sub-list, so none is framed.
   		 		sender.menu_type = "accessory";
   		 		sender.iconFrame = false;
   		 	}else if(frameID == 1){
   		 		sender.menu_type = "eye";
   		 		if(charaBean.eye == storeBean.itemNo){
   		 			sender.iconFrame = true;
   		 		}else{
   		 			sender.iconFrame = false;
   		 		}
   		 	}else if(frameID == 4){
   		 		if(charaBean.eyebrow == storeBean.itemNo){
   		 			sender.iconFrame = true;
   		 		}else{
   		 			sender.iconFrame = false;
   		 		}
   		 	}
   		 
   		 
	 }else if(viewCategory == VIEW_COLOR){		 
		 // Entries come from doColer; the frame marks the exact front hair id.
		 HairBean hairBean = (HairBean)clothAry.get(indexNo);
		 Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
		String imagePath = hairBean.iconPath;
		sender.menu_type = "hair_color";
		sender.imagePath = imagePath;
		sender.category = hairBean.category;
		sender.clothID = hairBean.id;
		if(getClient.chkGetData2(hairBean.id)){
			sender.clothLockImg = false;
		}else{
			sender.clothLockImg = true;
			
			if(sender.clothID == 0){
				sender.clothLockImg = false;
			}
		}

		if(charaBean.flontHair == hairBean.id){
				sender.iconFrame = true;
		}else{
				sender.iconFrame = false;
		}
	 }else if(viewCategory == VIEW_ACCESSORY){

		 
		 	AccessoryBean Abean = (AccessoryBean)clothAry.get(indexNo);
			Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
		String imagePath = Abean.iconPath;
		sender.menu_type = "select_accessory";
		sender.imagePath = imagePath;
		sender.category = Abean.category;
		sender.clothID = Abean.id;
		sender.layerA = Abean.layer;
		// Accessory rows use chkGetData rather than chkGetData2, the same test doAccessoryCloth
		// applies before equipping.
		if(getClient.chkGetData(Abean.id)){
			sender.clothLockImg = false;
		}else{
			sender.clothLockImg = true;
			if(sender.clothID == 0){
				sender.clothLockImg = false;
			}
		}
	
		// An empty slot holds 0 (charaReset and the toggle write 0), so without the id 0 check the
		// back row would be framed whenever the slot is empty.
		if(frameID == 1 ){
			if(charaBean.accessory1 == Abean.id){
				sender.iconFrame = true;
				if(sender.clothID == 0){
					sender.iconFrame = false;
				}
			}else{
				sender.iconFrame = false;
			}

			
		}else if(frameID == 2 ){
			if(charaBean.accessory2 == Abean.id){
				sender.iconFrame = true;
				if(sender.clothID == 0){
					sender.iconFrame = false;
				}
			}else{
				sender.iconFrame = false;
			}
		}else if(frameID == 3 ){
			if(charaBean.accessory3 == Abean.id){
				sender.iconFrame = true;
				if(sender.clothID == 0){
					sender.iconFrame = false;
				}
			}else{
				sender.iconFrame = false;
			}
		}

	 }else if(viewCategory == VIEW_EYE){
		 	EyeBean eBean = (EyeBean)clothAry.get(indexNo);
			Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
		String imagePath = eBean.iconPath;
		sender.menu_type = "eye";
		sender.imagePath = imagePath;
		sender.category = eBean.category;
		sender.clothID = eBean.id;
		if(getClient.chkGetData2(eBean.id)){
			sender.clothLockImg = false;
		}else{
			sender.clothLockImg = true;
			if(sender.clothID == 0){
				sender.clothLockImg = false;
			}
		}
				
			
			if(charaBean.eye == eBean.id ){
				sender.iconFrame = true;
			}else{
				sender.iconFrame = false;
			}
	 }else if(viewCategory == VIEW_EYEBROW){
		 	// Eyebrow entries are plain ResourceBeans from EyebrowClient.getDataFromClothVC.
		 	ResourceBean eBean = (ResourceBean)clothAry.get(indexNo);
			Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
			String imagePath = eBean.iconPath;
			sender.menu_type = "eyebrow";
			sender.imagePath = imagePath;
			sender.category = eBean.category;
			sender.clothID = eBean.id;
			if(getClient.chkGetData2(eBean.id)){
				sender.clothLockImg = false;
			}else{
				sender.clothLockImg = true;
				if(sender.clothID == 0){
					sender.clothLockImg = false;
				}
			}
		
		
		if(charaBean.eyebrow == eBean.id ){
			sender.iconFrame = true;
		}else{
			sender.iconFrame = false;
		}
	}
   	 
		return sender;
   	 
    }
    
    /***
     * 戻るボタン用のアイテム
     */
    private StoreBean setBackIcon(){
    	
    	// itemNo 0 makes the lock and frame tests treat this as the back row; it shows
    	// cloth_backBtn and all text fields are empty.
    	StoreBean bean = new StoreBean();
   	 
		 	bean.no = 0;
	        bean.addCategory = 0;
	        bean.itemNo = 0;
	        bean.state = 0;
	        bean.stateMsg = "";
	        bean.stateURL1 = "";
	        bean.stateURL2 = "";
	        bean.storeFlg = 0;
	        bean.storeName = "";
	        bean.storeIcon = "cloth_backBtn";
	        bean.storeDetail = "";
	        bean.storeProductID = "";
	        bean.serverPath = "";
	        bean.achieveItemID = 0;
	        bean.category = BACK_ICON;
	        bean.imgPath = "";
	        bean.imgNM = "";
	        bean.iconPath = "cloth_backBtn";
	        bean.imgPath1 = "";
	        bean.imgPath2 = "";
	        
	        return bean;
    }
    
    /**
     * The eye, eyebrow, hair colour and accessory lists use beans with id 0 and the cloth_backBtn
     * icon the same way for their row 0.
     */
    private EyeBean setEyeBackIcon(){
    	EyeBean bean = new EyeBean();
    
    	bean.id = 0;
    	bean.category = 0;
    	bean.imgPath1 = "";
    	bean.imgPath2 = "";
    	bean.imgNM = "";
    	bean.iconPath = "cloth_backBtn";
		
		return bean;
    }
    
    private ResourceBean setEyeBrowBackIcon(){
    	ResourceBean bean = new ResourceBean();
    
    	bean.id = 0;
    	bean.category = 0;
    	bean.imgPath = "";
    	bean.imgNM = "";
    	bean.iconPath = "cloth_backBtn";
		
		return bean;
    }
    
    private HairBean setHairColorBackIcon(){
    	HairBean bean = new HairBean();
    	
    	bean.id = 0;
    	bean.category = 0;
    	bean.flont_imgPath = "";
    	bean.back_imgPath = "";
    	bean.imgNM = "";
    	bean.iconPath = "cloth_backBtn";
    	
    	
    	return bean;
    }
    
    private AccessoryBean setAccessoryBackIcon(){
    	AccessoryBean bean = new AccessoryBean();
    	
    	bean.id = 0;
    	bean.category = 0;
    	bean.layer = 0;
    	bean.imgPath = "";
    	bean.imgNM = "";
    	bean.iconPath = "cloth_backBtn";
    	bean.viewFlg = 0;
    	
    	
    	return bean;
    }

	/**
	 * Clears storeBean and detailFlg and lists the six menu image names.
	 */
	private void doMenu(){
		viewCategory = VIEW_MENU;
		storeBean = null;
		clothAry.clear();
		detailFlg = false;
		for(String strImage : g_menu_image){
			clothAry.add(strImage);
		}
		reload_table();
	}
	
	private void doDetail(int indexPathRow){
		
		A_Util.playSound(context,"commonse");
		
		storeBean = null;
		clothAry.clear();
		detailFlg = true;
		
        // Each case puts a back row first and then the part's items, and sets setPartID and
        // frameID to the same part number; an index outside 0 to 4 leaves clothAry empty, so the
        // list shows no rows.
        switch(indexPathRow){
        
        
        case detail_hair:
        	// Hair and clothes lists come from the store table named here and accessories from
        	// getAccessoryData; the numeric arguments pass straight to StoreClient.
        	ArrayList<StoreBean> cateAry = storeClient.getAllData("tb_cloth_hair",2);
        	setPartID = 0;
			frameID = 0;
			StoreBean bean = setBackIcon();
			clothAry.add(bean);
			for(StoreBean sender : cateAry){
	    		clothAry.add(sender);
			}
			break;	
        
        case detail_eye:
        	viewCategory = VIEW_EYE;
	    	ArrayList<EyeBean> eye_ary = Eclient.getDataFromClothVC();
	    	setPartID = 1;
			frameID = 1;
			EyeBean Ebean = setEyeBackIcon();
			clothAry.add(Ebean);
			for(EyeBean sender : eye_ary){
	    		clothAry.add(sender);
			}
        	break;
			
        case detail_cloth:
        	ArrayList<StoreBean> cateClothAry = storeClient.getAllData("tb_cloth_cloth",3);
        	setPartID = 2;
			frameID = 2;
			StoreBean clothBean = setBackIcon();
			clothAry.add(clothBean);
			for(StoreBean sender : cateClothAry){
	    		clothAry.add(sender);
			}
        	break;
        	
        case detail_accessory:
        	ArrayList<StoreBean> cateAccAry = storeClient.getAccessoryData("tb_cloth_accessory",1);
        	setPartID = 3;
			frameID = 3;
			
			StoreBean accBean = setBackIcon();
			clothAry.add(accBean);
			for(StoreBean sender : cateAccAry){
	    		clothAry.add(sender);
			}
        	break;
			
        case detail_eyebrow:
        	
        	// Records item 4000, the id charaReset gives the eyebrow, through insertGetData when
        	// chkGetData does not find it, before the list is read.
        	if(!getClient.chkGetData(4000)){
        		getClient.insertGetData(4000, 2);
        	}
        	
        	
        	viewCategory = VIEW_EYEBROW;
	    	ArrayList<ResourceBean> eyebrow_ary = EBclient.getDataFromClothVC();
	    	
	    	setPartID = 4;
			frameID = 4;
			ResourceBean resource = setEyeBrowBackIcon();
			clothAry.add(resource);
	    	
			for(ResourceBean sender : eyebrow_ary){
	    		clothAry.add(sender);
			}
	    	break;
        }
        reload_table();

	}

    /**
     * Handles a tap in a StoreBean list; the click listener sends clothes and accessory rows here,
     * while hair rows go to doColer.
     */
    private void doCloth(int indexPathRow){
    	ClothMenuItem sender = menuAry.get(indexPathRow);
    	
    	// An item not found by chkGetData2 shows its store message, and nothing changes.
    	if(!getClient.chkGetData2(sender.clothID)){
			A_Util.tiny_alert(context, "このアイテムは装着できません", sender.stateMsg);
			return;
		}
    	
    	if(setPartID == 0){
    		frameID = 0;
    		doColer(sender.category);
    		return;
    	}else if(setPartID == 2){
    		frameID = 2;
    		
    		// Clothes are written only when their image file exists; the character base for the
    		// clothes id is stored in system data next to the cloth value.
    		if(chkExsist(2,sender.clothID) == false){
    			MyLog.show(this, "データ存在なし");
        		A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
    			return;
    		}
    		int charaBase = charaClient.getCharaBase(sender.clothID);
    		systemClient.setData("charaBase", charaBase);
    		client.setData("cloth", sender.clothID);
    	}else if(setPartID == 3){
    		// An accessory row is a category; doAccessory opens its sub-list and reloads the table
    		// itself, so nothing is saved and the steps below are skipped.
    		doAccessory(sender.category);
    		return;
    	}else if(setPartID == 1){
    		frameID = 1;
    		client.setData("eye", sender.clothID);
    	}else if(setPartID == 4){
    		frameID = 4;
    		client.setData("eyebrow", sender.clothID);
    		
    	}
    	
    	
    	// setCharaImg must run before reload_table so the refreshed charaAry drives the highlight.
    	setCharaImg();
    	
    	reload_table();
    }

	/**
	 * Returns true only when the part's last data row names an image and that PNG exists; for
	 * example a name "Ab" is checked as files/resources/image/ab.png.
	 */
	private boolean chkExsist(int partID,int ID){
		
		String imgPath = null;
		
		// Part 3 or any other value leaves imgPath null, so the result is false.
		if(partID == 0){
			ArrayList<HairBean> ary = Fclient.getData(ID);
			if(ary.size() > 0){
				imgPath = ary.get(ary.size()-1).flont_imgPath;
			}
		}else if(partID == 1){
			ArrayList<EyeBean> ary = Eclient.getData(ID);
			if(ary.size() > 0){
				imgPath = ary.get(ary.size()-1).imgPath1;
			}
		}else if(partID == 2){
			ArrayList<ResourceBean> ary = Cclient.getData(ID);
			if(ary.size() > 0){
				imgPath = ary.get(ary.size()-1).imgPath;
			}
		}else if(partID == 4){
			ArrayList<ResourceBean> ary = EBclient.getData(ID);
			if(ary.size() > 0){
				imgPath = ary.get(ary.size()-1).imgPath;
			}
		}
		
		MyLog.show(this, imgPath);
		if(imgPath == null){
			return false;
		}else{
			boolean bool = A_File.returnFile(context.getFilesDir()+"/resources/image/" + imgPath.toLowerCase() + ".png");
			MyLog.show(this, context.getFilesDir()+"/resources/image/" + imgPath.toLowerCase() + ".png");
			if(bool == false){
				return false;
			}else{
				return true;
			}
		}
	}

    
    /**
     * Lists the colours of one hair category, back row first, in VIEW_COLOR and outside detail
     * mode.
     */
    private void doColer(int category){
    	
    	A_Util.playSound(context,"commonse2");
    	
    	   detailFlg = false;
   	    viewCategory = VIEW_COLOR;
   	    
   	    clothAry.clear();
		ArrayList<HairBean> cateAry = Fclient.getCategoryData(category);
		
		HairBean hbean = setHairColorBackIcon();
		clothAry.add(hbean);
		for(HairBean bean : cateAry){
    		clothAry.add(bean);
		}
		reload_table();

    }
    
	/**
	 * Sets the tapped hair colour after the lock and file checks, clearing accessories that no
	 * longer fit.
	 */
	private void doColorCloth(int indexPathRow){
		ClothMenuItem sender = menuAry.get(indexPathRow);
		
		frameID = 0;
		
		if(getClient.chkGetData2(sender.clothID) == false){
			A_Util.tiny_alert(context, "このカラーは選べません", "このカラーはアドオンで追加できます");
			return;
		}
	
		// Passing this also means Fclient.getData(sender.clothID) returned a row, which the
		// get(size-1) calls below read.
		if(chkExsist(frameID,sender.clothID) == false){
			MyLog.show(this, "データ存在なし");
    		A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
			return;
		}
		
		// Reads the character as it was before the change, so the accessory ids are the ones still
		// worn.
		Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
		
		// アクセサリーの設定をリセットする


		ArrayList<AccessoryBean> acc2Ary = Aclient.getData(charaBean.accessory2);
		
		// A slot is checked only when its accessory lookup returns rows; if AChkClient rejects
		// that accessory's category with the new hair's category, the slot is set to 0. Slot 2 is
		// checked before slot 1, and slot 3 is not checked here.
		if(acc2Ary.size() > 0){
			AccessoryBean baccBean2 = acc2Ary.get( acc2Ary.size()-1);
			
			ArrayList<HairBean> hair2Ary = Fclient.getData(sender.clothID);
			HairBean chair2Bean = hair2Ary.get( hair2Ary.size()-1);
			
			boolean bool2 = AChkClient.getData(baccBean2.category,chair2Bean.category);
			if(bool2 == false){
				// 装着できない場合
				client.setData("accessory2", 0);
				
			}
		}

		ArrayList<AccessoryBean> acc1Ary = Aclient.getData(charaBean.accessory1);
		if(acc1Ary.size() > 0){
			AccessoryBean baccBean = acc1Ary.get( acc1Ary.size()-1);
			
			ArrayList<HairBean> hair1Ary = Fclient.getData(sender.clothID);
			HairBean chairBean = hair1Ary.get( hair1Ary.size()-1);
			
			boolean bool = AChkClient.getData(baccBean.category,chairBean.category);
			if(bool == false){
				// 装着できない場合
				client.setData("accessory1", 0);

			}
		}


		// Back hair follows front hair by 6000: id 2010 gives back_hair 8010, just as charaReset's
		// 2000 pairs with 8000.
		client.setData("flont_hair", sender.clothID);
		client.setData("back_hair", sender.clothID + 6000);
		
		
		

		setCharaImg();

		reload_table();
	}

	/**
	 * Sets the eye after the lock and file checks; frameID 1 keeps the eye row highlighted.
	 */
	private void doEyeCloth(int indexPathRow){
		ClothMenuItem sender = menuAry.get(indexPathRow);
		
		frameID = 1;
		
		if(getClient.chkGetData2(sender.clothID) == false){
			A_Util.tiny_alert(context, "このカラーは選べません", "このカラーはアドオンで追加できます");
			return;
		}
		
		if(chkExsist(frameID,sender.clothID) == false){
			MyLog.show(this, "データ存在なし");
    		A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
			return;
		}
		
		client.setData("eye", sender.clothID);
		
        setCharaImg();
		reload_table();
	}
	
	/**
	 * Sets the eyebrow after the lock and file checks; frameID 4 keeps the eyebrow row
	 * highlighted.
	 */
	private void doEyeBrowCloth(int indexPathRow){
		
		ClothMenuItem sender = menuAry.get(indexPathRow);
		MyLog.show(this, "doEyeBrowCloth:" + indexPathRow + "   " + sender.clothID);
		frameID = 4;
		
		if(getClient.chkGetData2(sender.clothID) == false){
			A_Util.tiny_alert(context, "このカラーは選べません", "このカラーはアドオンで追加できます");
			return;
		}
		
		if(chkExsist(frameID,sender.clothID) == false){
			MyLog.show(this, "データ存在なし");
    		A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
			return;
		}
		
		client.setData("eyebrow", sender.clothID);
		Log.v("Comment","sender.clothID" + sender.clothID);
        setCharaImg();
		reload_table();
	}
    
    private void doAccessory(int category){
    	
    	A_Util.playSound(context,"commonse2");
    	
    	clothAry.clear();
		ArrayList<AccessoryBean> cateAry = Aclient.getCategoryData(category);
		
		// frameID is then taken from the last accessory's layer, so the category is expected to
		// hold at least one accessory.
		detailFlg = false;
  	    viewCategory = VIEW_ACCESSORY;
  	    // 最後のアクセサリーのレイヤーを選択枠にする
	    frameID = cateAry.get(cateAry.size()-1).layer;
	    
	    	
		AccessoryBean Abean = setAccessoryBackIcon();
		clothAry.add(Abean);
	    
		for(AccessoryBean acc : cateAry){
    		clothAry.add(acc);
		}
		reload_table();
    }
       
    /**
     * Equips or removes the tapped accessory in the slot its layer names, if it fits the current
     * hair.
     */
    private void doAccessoryCloth(int indexPathRow){

    	
		ClothMenuItem sender = menuAry.get(indexPathRow);
		
		// This local hides the storeBean field and is used only for the lock message.
		StoreBean storeBean = storeClient.getItemData(sender.clothID);
		
		if(getClient.chkGetData(sender.clothID) == false){
			// An item the store does not list has no lock message.
			A_Util.tiny_alert(context, "このアイテムは装着できません", storeBean == null ? "" : storeBean.stateMsg);
			return;
		}
		
		String layer = "";
		
		// Layer 1 or 2 picks that slot; any other layer goes to slot 3.
		if(sender.layerA == 1){
			frameID = 1;
			layer = "accessory1";
		}else if(sender.layerA == 2){
			frameID = 2;
			layer = "accessory2";
		}else{
			frameID = 3;
			layer = "accessory3";
		}
		
		ArrayList<AccessoryBean> aAry = Aclient.getData(sender.clothID);
		
		AccessoryBean aBean = aAry.get(aAry.size()-1);
		Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
		
		// The hair category comes from the current front hair, since compatibility is judged
		// against it.
		ArrayList<HairBean> hair_ary = Fclient.getData(charaBean.flontHair);
		HairBean hairBean = hair_ary.get(hair_ary.size()-1);
		
		// On a rejected pair, only an alert is shown and the slot keeps its value.
		boolean bool = AChkClient.getData(aBean.category,hairBean.category);
		if(bool == false){
			// 装着できない場合
			A_Util.tiny_alert(context, "装着できません", "現在の髪型にこのアクセサリーは装着できません");
		    
		    return;
		}
		
	    // Tapping the worn accessory removes it: if accessory1 already holds 1005, tapping 1005
	    // writes 0, and tapping 1006 writes 1006.
	    if(client.chkData(layer, sender.clothID)){
	    	client.setData(layer, 0);
	    }else{
	    	client.setData(layer, sender.clothID);
	    }
	    
		setCharaImg();

		reload_table();
    }
    
	/**
	 * Closes one level in order: reshow a hidden main view, then leave detail mode, then leave
	 * colour or accessory mode, and otherwise hide the main view.
	 */
	private void touch_ended(){
    	
    	if(hiddenMainFlg){
    		openMainView();
    	}else if(detailFlg){
    		closeClothMainView();
    	}else{
    	    if(viewCategory == VIEW_COLOR){
        		closeClothColorView();
        	}else if(viewCategory == VIEW_ACCESSORY){
        		closeClothAccessoryView();
        	}else{
        		closeMainView();
        	}
    	}
	}
	
	/**
	 * Same order as touch_ended, with a close sound played first.
	 */
	private void viewClose(){
		
		A_Util.playSound(context,"closese");
		
		if(hiddenMainFlg){
    		openMainView();
    	}else if(detailFlg){
    		closeClothMainView();
    	}else{
    	    if(viewCategory == VIEW_COLOR){
        		closeClothColorView();
        	}else if(viewCategory == VIEW_ACCESSORY){
        		closeClothAccessoryView();
        	}else{
        		closeMainView();
        	}
    	}
	}

	/**
	 * Only plays the close sound.
	 */
	private void close() {
		
		A_Util.playSound(context,"closese");

	}
    
    /**
     * The dialog callback logs which and then runs charaReset.
     */
    private void doReset(){
    	A_Util.tiny_alert(context, "服装リセット", "颯くんの服装をデフォルトに戻しますか？", "はい", "いいえ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MyLog.show(this, "which" + which);
				charaReset();
			}
		});
    	
    }

	/**
	 * Writes the default id of each part and empties all three accessory slots; the table is not
	 * reloaded, so the frames update on the next reload.
	 */
	private void charaReset(){
		MyLog.show(this, "reset");
    	client.setData("accessory1", 0);
    	client.setData("accessory2", 0);
    	client.setData("accessory3", 0);
    	client.setData("flont_hair", 2000);
		client.setData("cloth", 3000);
		client.setData("eyebrow", 4000);
		client.setData("eye", 5000);
		client.setData("mouth", 6000);
		client.setData("head", 7000);
		client.setData("back_hair", 8000);
		systemClient.setData("charaBase", 1);
		
		setCharaImg();
	}
	

	/**
	 * Leaves every open mode in turn and finally hides the main view.
	 */
	private void doCamera(){
		
		if(detailFlg){
    		closeDatilMainView();
    	}
    	if(viewCategory == VIEW_COLOR || viewCategory == VIEW_EYE){
    		closeClothColorView();
    	}
    	if(viewCategory == VIEW_ACCESSORY){
    		closeClothAccessoryView();
    	}
    	closeMainView();
		
		
	}
	
    
    /**
     * These helpers only change flags; nothing here touches the views.
     */
    private void openClothMainView(){
    	detailFlg = false;
    }
    
    private void closeClothMainView(){
    	detailFlg = false;
    	viewCategory = VIEW_NOMAL;
    }
	
    private void openMainView(){
    	hiddenMainFlg = false;
    }
    
    private void closeMainView(){
    	hiddenMainFlg = true;
    }

    private void closeDatilMainView(){
    	detailFlg = false;
    }
    
    private void closeClothColorView(){
    	viewCategory = VIEW_NOMAL;
    }
    
    private void closeClothAccessoryView(){
    	viewCategory = VIEW_NOMAL;
    }

	/***
	 * キャラクターの画像を更新する
	 */
	private void setCharaImg(){
		// Rereads the character rows and has the activity redraw the character with them.
		charaAry = client.getAllData();
		context.setCharaImg(charaAry,client);
	}
	
	/**
	 * val 1 fades the controls out and sets g_menu_appear; any other value fades them in and
	 * clears it.
	 */
	private void move_menu(int val){
		Animation anime = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		anime.setFillAfter(true);
		g_menu_appear = false;
		if(val == 1){
			anime = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			anime.setFillAfter(true);
			g_menu_appear = true;
		}
		my_view.findViewById(R.id.back_button).startAnimation(anime);
		my_view.findViewById(R.id.camera_button).startAnimation(anime);
		
		// The listener is on the shared Animation object, so onAnimationEnd clears g_now_moving
		// when the fade finishes.
		anime.setAnimationListener(this);
		
		my_view.findViewById(R.id.menu_frame).startAnimation(anime);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		g_now_moving = false;
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/**
	 * g_now_moving blocks back taps during a fade, and g_menu_appear records whether move_menu(1)
	 * was the last fade.
	 */
	private boolean g_now_moving = false;
	private boolean g_menu_appear = false;
	
	/**
	 * Acts on row 0: on the top menu it fades the controls out; in other lists row 0 has menu_no
	 * 0, so any other type ends in doMenu.
	 */
	public void do_menu_click(){
		ClothMenuItem sender = (ClothMenuItem)list_view.getItemAtPosition(0);
		MyLog.show(this, "menu_type:" + sender.menu_type);
		int category = sender.menu_no;
		
		if(sender.menu_type.equals("menu"))	{
			
			move_menu(1);
			g_now_moving = true;
			return;
			
		}else if(sender.menu_type.equals("hair")){
			if(category == 0){
				doMenu();	
			}else{
				doColer(category);
			}
		}else if(sender.menu_type.equals("hair_color")){
			if(category == 0){
				doMenu();	
			}else{
				doColorCloth(category);
			}

		}else if(sender.menu_type.equals("eye")){
			if(category == 0){
				doMenu();
			}else{
				doEyeCloth(category);
			}
		}else if(sender.menu_type.equals("eyebrow")){
			if(category == 0){
				doMenu();
			}else{
				doEyeBrowCloth(category);
			}

		}else if(sender.menu_type.equals("cloth")){
			if(category == 0){
				doMenu();
			}else{
				doCloth(category);
			}
		}else if(sender.menu_type.equals("accessory")){
			if(category == 0){
				doMenu();
			}else{
				doCloth(category);
			}
		}else if(sender.menu_type.equals("select_accessory")){
			if(category == 0){
		    	doMenu();						
			}else{
				doAccessoryCloth(category);
			}
		}else{
				doMenu();
		}
	}
	
	
}
