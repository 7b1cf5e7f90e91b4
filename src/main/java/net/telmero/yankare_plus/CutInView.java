/*
 * A sprite that plays one of four timed cut-in animations over itself. Each patternN call loads
 * its child sprites through the activity's resource util, sizes them by twice the given scale and
 * attaches them invisible (alpha 0). It then registers entrance modifiers and a TimerHandler that
 * calls the matching close method after a fixed delay. The close method registers exit modifiers
 * and another timer that calls dismiss or dismiss2, which detach the children and remove this view
 * from the engine's current scene. The fields carry the sprites from one stage to the next, so
 * each later stage reads what the pattern call stored.
 */
package net.telmero.yankare_plus;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseCubicInOut;

/**
 * カットイン用のView
 * カットインのパターンは何種類か用意する
 */
public class CutInView extends Sprite {
    /**
     * Set by every pattern method and read later by dismiss and dismiss2, so it must be assigned
     * before any timer fires.
     */
    MainActivity g_activity;
    Sprite cutCharaBg = null;
    Sprite cutChara = null;
    Sprite cutLabel = null;
    Sprite cutBg = null;
    /**
     * Six slots, filled again on each pattern2 or pattern3 call and then read by close2 or close3.
     */
    Sprite[] cut2_label = new Sprite[6];

	/**
	 * Passes everything to Sprite; the pattern methods centre their children using this sprite's
	 * height.
	 */
	public CutInView(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
	}
	//--------------------------------------------
	//　カットインその1
	//--------------------------------------------
	public void pattern1(MainActivity activity, int character,float scale){
		// The first pattern slides a background, a character backdrop, a character and a label in
		// from the left. It holds them with a slow drift, then pushes them out.
		g_activity = activity;
		
		// Every asset is drawn at twice the given scale. For example, a 400-pixel-wide image with
		// scale 0.75 gives scale_xy 1.5 and a width of 600.
		float scale_xy=scale*2;

    	cutBg = g_activity.getResourceUtil().getSprite("cutinbg.png");
    	cutBg.setWidth(cutBg.getWidth()*scale_xy);
    	cutBg.setHeight(cutBg.getHeight()*scale_xy);
    	// Centres the background vertically. A view 800 high and a background 300 high give y =
    	// (800-300)*0.5 = 250.
    	cutBg.setY((this.getHeight()-cutBg.getHeight())*0.5f);
    	cutBg.setAlpha(0);
        // Starts half the background's width off the left edge. Its entrance move ends at x = 0,
        // but that move starts from cutCharaBg's x (310*scale_xy), not from this value.
        cutBg.setX((-cutBg.getWidth())*0.5f);
        this.attachChild(cutBg);
        
    	cutCharaBg = g_activity.getResourceUtil().getSprite("cutincharabg.png");
    	cutCharaBg.setWidth(cutCharaBg.getWidth()*scale_xy);
    	cutCharaBg.setHeight(cutCharaBg.getHeight()*scale_xy);
    	// The opening move of cutCharaBg starts from this x and ends at 20*scale_xy.
    	cutCharaBg.setX(310*scale_xy);
    	// Bottom-aligns the backdrop with the background: y = background bottom minus its own
    	// height. The character and label below use the same rule.
    	cutCharaBg.setY(cutBg.getY()+cutBg.getHeight()-cutCharaBg.getHeight());
    	cutCharaBg.setAlpha(0);
    	this.attachChild(cutCharaBg);
    	
    	// Any value below 3, including negatives, picks the first image; every other value picks
    	// the second.
    	if(character<3){
        	cutChara = g_activity.getResourceUtil().getSprite("cutinchara.png");
    	}
    	else{
        	cutChara = g_activity.getResourceUtil().getSprite("cutinchara2.png");    		
    	}
    	cutChara.setWidth(cutChara.getWidth()*scale_xy);
    	cutChara.setHeight(cutChara.getHeight()*scale_xy);
    	// Places the character far off to the left. With width 200 and scale_xy 1 it starts at
    	// -200*0.5*30 = -3000. The same expression is the start of its entrance move, so both must
    	// change together.
    	cutChara.setX(-cutChara.getWidth()*0.5f*30*scale_xy);
    	cutChara.setY(cutBg.getY()+cutBg.getHeight()-cutChara.getHeight());
    	cutChara.setAlpha(0);
    	this.attachChild(cutChara);
    	
    	cutLabel = g_activity.getResourceUtil().getSprite("cutinlabel.png");
    	cutLabel.setWidth(cutLabel.getWidth()*scale_xy);
    	cutLabel.setHeight(cutLabel.getHeight()*scale_xy);
    	// The label starts at the same x as the background and slides to 0 with it.
    	cutLabel.setX(-cutBg.getWidth()*0.5f);
    	cutLabel.setY(cutBg.getY()+cutBg.getHeight()-cutLabel.getHeight());
    	cutLabel.setAlpha(0);
    	this.attachChild(cutLabel);
    	
    	//開くアニメ
    	cutBg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    			new MoveModifier(0.3f, cutCharaBg.getX(), 0, cutBg.getY(), cutBg.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));

    	// The background starts after 0.1s and the other three sprites after 0.15s. Each moves and
    	// fades in over 0.3s, so everything is in place by 0.45s.
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f),new ParallelEntityModifier(
    			new MoveModifier(0.3f, -cutChara.getWidth()*0.5f*30*scale_xy,cutChara.getWidth()*0.5f-140*scale_xy, cutChara.getY(), cutChara.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	// The end values of these moves are the start values of the next stages (character:
    	// w/2-140*s; backdrop: 20*s). Changing one end point means changing the matching start in
    	// pattern1_duration.
    	cutCharaBg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f),new ParallelEntityModifier(
    			new MoveModifier(0.3f, cutCharaBg.getX(),20*scale_xy, cutCharaBg.getY(), cutCharaBg.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cutLabel.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f),new ParallelEntityModifier(
    			new MoveModifier(0.3f, cutLabel.getX(), 0, cutLabel.getY(), cutLabel.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	
		// Fires once, after 0.5s, just after the entrance ends. The repeat flag is true, but the
		// callback unregisters the handler before the next stage starts.
		final TimerHandler th = new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Without this, the handler would fire every 0.5s and start the hold stage again
				// and again.
				unregisterUpdateHandler(pTimerHandler);
				pattern1_duration( scale_xy);
			}
		});
		// Restarts the elapsed time at zero before registering the handler.
		th.reset();
		this.registerUpdateHandler(th);	
	}
    /**
     * Over 2s the character drifts 10*scale_xy right (w/2-140*s to w/2-130*s) while the backdrop
     * drifts 10*scale_xy left (20*s to 10*s). A second 2s timer then calls close1.
     */
    private void pattern1_duration( float scale_xy){
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
    			new MoveModifier(2f, cutChara.getWidth()*0.5f -140*scale_xy,cutChara.getWidth()*0.5f -130*scale_xy, cutChara.getY(), cutChara.getY(),EaseCubicInOut.getInstance()) 
    			)));
    	cutCharaBg.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
    			new MoveModifier(2f, 20*scale_xy,10*scale_xy, cutCharaBg.getY(), cutCharaBg.getY(),EaseCubicInOut.getInstance()) 
    			)));  
		final TimerHandler th = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close1( scale_xy);
			}
		});
		th.reset();
		this.registerUpdateHandler(th);    	
    }
    
    /**
     * Reads the four sprites created by pattern1, so pattern1 must have run first. The start x
     * values here match the end values of pattern1_duration.
     */
    public void  close1( float scale_xy){
    	// The background moves toward -100*scale_xy and fades out over 0.1s after a 0.1s delay.
    	// The character leaves to the right (to w/2+200*s), the backdrop leaves to minus its own
    	// width, and the label fades out. All three take 0.25s.
    	cutBg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    			new MoveModifier(0.1f, cutBg.getX(),-100.0f*scale_xy, cutBg.getY(), cutBg.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.1f, 1.0f, 0.00f,EaseCubicInOut.getInstance())
    			)));
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
    			new MoveModifier(0.25f, cutChara.getWidth()*0.5f -130*scale_xy,cutChara.getWidth()*0.5f +200*scale_xy, cutChara.getY(), cutChara.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.25f, 1.0f, 0.0f,EaseCubicInOut.getInstance())
    			)));
    	cutCharaBg.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
    			new MoveModifier(0.25f, 10*scale_xy,-cutCharaBg.getWidth(), cutCharaBg.getY(), cutCharaBg.getY(),EaseCubicInOut.getInstance()) 
    			,new AlphaModifier(0.25f, 1.0f, 0.0f,EaseCubicInOut.getInstance())
    			)));    	
    	cutLabel.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
    			new AlphaModifier(0.25f, 1.0f, 0.0f,EaseCubicInOut.getInstance())
    			)));
		// 0.5s covers the longest exit (0.25s), so dismiss runs after everything has faded.
		final TimerHandler th = new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);   	
    }
    
	//--------------------------------------------
	//　カットインその2
	//--------------------------------------------
	public void pattern2(MainActivity activity, int character,float scale){
		// The second pattern stretches an image from half to full height while it fades in. It
		// then fades in six good_ labels one after another.
		g_activity = activity;
		
		float scale_xy=scale*2;

		if(character<3){
	    	cutChara = g_activity.getResourceUtil().getSprite("cutimg_1.png");
		}
		else{
	    	cutChara = g_activity.getResourceUtil().getSprite("cutimg_2.png");		
		}
		cutChara.setWidth(cutChara.getWidth()*scale_xy);
		cutChara.setHeight(cutChara.getHeight()*scale_xy);
    	cutChara.setY((this.getHeight()-cutChara.getHeight())*0.5f);
    	cutChara.setAlpha(0);
    	// Sets the scale centre to the middle of the resized image, so the vertical squash and
    	// stretch stay centred. The image starts at half height.
    	cutChara.setScaleCenter(cutChara.getWidth()*0.5f, cutChara.getHeight()*0.5f);
		cutChara.setScale(1,0.5f);
    	this.attachChild(cutChara);
    	
    	// Loads good_1.png to good_6.png. Every label sits at x = 0, bottom-aligned with the
    	// image, so they are drawn on top of one another.
    	for(int i=0;i<6;i++){
    		cut2_label[i] = g_activity.getResourceUtil().getSprite("good_"+(i+1)+".png");
    		cut2_label[i].setWidth(cut2_label[i].getWidth()*scale_xy);
    		cut2_label[i].setHeight(cut2_label[i].getHeight()*scale_xy);
    		cut2_label[i].setX(0);
    		cut2_label[i].setY(cutChara.getY()+cutChara.getHeight()-cut2_label[i].getHeight());
    		cut2_label[i].setAlpha(0);
    		this.attachChild(cut2_label[i]);
    	}
    	//開くアニメ
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    			new ScaleModifier(0.4f,1,1,0.5f,1,EaseCubicInOut.getInstance())
    			,new AlphaModifier(0.4f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));

    	// The delays step by 0.1s from 0.5s to 1.0s, and each fade takes 0.1s, so the last label
    	// is fully shown at 1.1s, before the 2s close timer.
    	cut2_label[0].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f),new ParallelEntityModifier(
    			new AlphaModifier(0.1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[1].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.6f),new ParallelEntityModifier(
    			new AlphaModifier(0.1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[2].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.7f),new ParallelEntityModifier(
    			new AlphaModifier(0.1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[3].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.8f),new ParallelEntityModifier(
    			new AlphaModifier(0.1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[4].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.9f),new ParallelEntityModifier(
    			new AlphaModifier(0.1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[5].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.0f),new ParallelEntityModifier(
    			new AlphaModifier(0.1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	    	
		// After 2s the cut-in closes.
		final TimerHandler th = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close2();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);	
	}
    /**
     * The image shrinks vertically to 0 and fades over 0.5s after a 0.2s delay, while all labels
     * fade after 0.1s. A 2s timer then calls dismiss2, which does not call endCutinFlg.
     */
    private void close2(){
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),new ParallelEntityModifier(
    			new ScaleModifier(0.5f,1,1,1,0,EaseCubicInOut.getInstance())
    			,new AlphaModifier(0.5f, 1f, 0,EaseCubicInOut.getInstance())
    			)));
    	for(int i=0;i<6;i++){
    		cut2_label[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    				new AlphaModifier(0.5f, 1f, 0f,EaseCubicInOut.getInstance())
    				)));
    	}
		final TimerHandler th = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss2();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);   
    }

	//--------------------------------------------
	//　カットインその3
	//--------------------------------------------
	public void pattern3(MainActivity activity, int character,float scale){
		// Same flow as pattern2, with the cutimg_3/cutimg_4 images and the bad_ labels, but labels
		// after the first also slide down as they appear.
		g_activity = activity;
		
		float scale_xy=scale*2;

		if(character<3){
	    	cutChara = g_activity.getResourceUtil().getSprite("cutimg_3.png");
		}
		else{
	    	cutChara = g_activity.getResourceUtil().getSprite("cutimg_4.png");		
		}
		cutChara.setWidth(cutChara.getWidth()*scale_xy);
		cutChara.setHeight(cutChara.getHeight()*scale_xy);
    	cutChara.setY((this.getHeight()-cutChara.getHeight())*0.5f);
    	cutChara.setAlpha(0);
    	cutChara.setScaleCenter(cutChara.getWidth()*0.5f, cutChara.getHeight()*0.5f);
    	cutChara.setScale(1,0.5f);
    	this.attachChild(cutChara);
    	
    	for(int i=0;i<6;i++){
    		cut2_label[i] = g_activity.getResourceUtil().getSprite("bad_"+(i+1)+".png");
    		cut2_label[i].setWidth(cut2_label[i].getWidth()*scale_xy);
    		cut2_label[i].setHeight(cut2_label[i].getHeight()*scale_xy);
    		cut2_label[i].setX(0);
    		// Label i starts i*2*scale_xy above the baseline. Its MoveByModifier below moves it
    		// down 4*i*scale_xy. For i = 5 and scale_xy 1 it starts 10 above and ends 10 below, so
    		// the labels fan out downward.
    		cut2_label[i].setY((cutChara.getY()+cutChara.getHeight()-cut2_label[i].getHeight())-i*2*scale_xy);
    		cut2_label[i].setAlpha(0);
    		this.attachChild(cut2_label[i]);
    	}
    	//開くアニメ
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    			new ScaleModifier(0.4f,1,1,0.5f,1,EaseCubicInOut.getInstance())
    			,new AlphaModifier(0.4f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));

    	// Label 0 only fades; each later label also moves, and every fade here takes 0.3s. The
    	// last one finishes at 1.3s.
    	cut2_label[0].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f),new ParallelEntityModifier(
    			new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[1].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.6f),new ParallelEntityModifier(
    			new MoveByModifier(0.3f,0,4*scale_xy),
    			new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[2].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.7f),new ParallelEntityModifier(
    			new MoveByModifier(0.3f,0,8*scale_xy),
    			new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[3].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.8f),new ParallelEntityModifier(
    			new MoveByModifier(0.3f,0,12*scale_xy),
    			new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[4].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.9f),new ParallelEntityModifier(
    			new MoveByModifier(0.3f,0,16*scale_xy),
    			new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));
    	cut2_label[5].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.0f),new ParallelEntityModifier(
    			new MoveByModifier(0.3f,0,20*scale_xy),
    			new AlphaModifier(0.3f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));

		// After 2s the cut-in closes.
		final TimerHandler th = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close3();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);	
	}
    /**
     * Same exit as close2: a vertical collapse and fade, then dismiss2 after 2s.
     */
    private void close3(){
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),new ParallelEntityModifier(
    			new ScaleModifier(0.5f,1,1,1,0,EaseCubicInOut.getInstance())
    			,new AlphaModifier(0.5f, 1f, 0,EaseCubicInOut.getInstance())
    			)));
    	for(int i=0;i<6;i++){
    		cut2_label[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    				new AlphaModifier(0.5f, 1f, 0f,EaseCubicInOut.getInstance())
    				)));
    	}
		final TimerHandler th = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss2();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);   
    }	

	//--------------------------------------------
	//　カットインその4：モード変化カットイン
	//--------------------------------------------
	public void pattern4(MainActivity activity, int mode,float scale){
		// The fourth pattern fades in a single full image chosen by mode: below 3 gives the first
		// image, otherwise the second. It is not positioned, so it sits at this view's origin.
		g_activity = activity;
		
		float scale_xy=scale*2;

		if(mode<3){//恋
	        cutChara = g_activity.getResourceUtil().getSprite("cut_modechg_love.jpg");
		}
		else{//ヤンデレ
	        cutChara = g_activity.getResourceUtil().getSprite("cut_modechg_yandere2.jpg");	
		}
		cutChara.setWidth(cutChara.getWidth()*scale_xy);
		cutChara.setHeight(cutChara.getHeight()*scale_xy);
    	// Centres the scale point so that close4's growth from 1 to 2 spreads evenly from the
    	// middle.
    	cutChara.setScaleCenter(cutChara.getWidth()*0.5f, cutChara.getHeight()*0.5f);
		cutChara.setAlpha(0);		
    	this.attachChild(cutChara);
    	
    	//開くアニメ
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),new ParallelEntityModifier(
    			new AlphaModifier(1f, 0f, 1.0f,EaseCubicInOut.getInstance())
    			)));

		// The fade-in ends at 1.1s, and the close starts at 2s.
		final TimerHandler th = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close4();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);			
	}
    /**
     * Fades out and doubles in size over 2s. The timer removes the view at 1.5s, before these
     * modifiers have finished.
     */
    private void close4(){
    	cutChara.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
    			new AlphaModifier(2.0f, 1.0f, 0.0f,EaseCubicInOut.getInstance())
    			,new ScaleModifier(2.0f,1,2,EaseCubicInOut.getInstance())
    			)));
		final TimerHandler th = new TimerHandler(1.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss2();
			}
		});
		th.reset();
		this.registerUpdateHandler(th);    	
    }
    
    /**
     * Tells the activity the cut-in has ended, then detaches all children. Finally it removes this
     * view from the engine's current scene, which works only if the view is a direct child of that
     * scene.
     */
    private void dismiss(){
    	g_activity.endCutinFlg();
    	this.detachChildren();
    	g_activity.getEngine().getScene().detachChild(this);
    }
    /**
     * Same removal as dismiss, but without endCutinFlg. Patterns 2 to 4 end here, so this class
     * never calls that flag for them.
     */
    private void dismiss2(){
    	this.detachChildren();
    	g_activity.getEngine().getScene().detachChild(this);
    }	

}
