package net.telmero.yankare_plus;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Makes sprites from images: bundled ones from the assets root, downloaded ones from
 * <filesDir>/<dir>/<name>. Every call gives a new sprite at (0,0) with the image's size. Found
 * images are cached by path until resetAllTexture.
 */
public class ResourceUtil {

	// 画像が見つからない時の大きさ
	private static final float PLACEHOLDER_SIZE = 64;

	private static ResourceUtil self;
	private BaseGameActivity gameActivity;
	// 読み込んだテクスチャ
	private HashMap<String, ITextureRegion> textureRegionPool = new HashMap<String, ITextureRegion>();

	private ResourceUtil() {
	}

	/**
	 * One shared instance, bound to the activity that asked last.
	 */
	public static ResourceUtil getInstance(BaseGameActivity gameActivity) {
		if (self == null) {
			self = new ResourceUtil();
		}
		self.gameActivity = gameActivity;
		return self;
	}

	// テクスチャの破棄
	public void resetAllTexture() {
		textureRegionPool.clear();
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), null);
	}

	public Sprite getSpriteFromFile(String fileName, String dir) {
		return new Sprite(0, 0, getTextureRegion(fileName, dir), null);
	}

	/**
	 * A tile sheet of column x row tiles; the sprite starts at the size of one tile.
	 */
	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(getTextureRegion(fileName), column, row), null);
	}

	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed), null);
	}

	public ITextureRegion getTextureRegion(String fileName) {
		return getTextureRegion(fileName, null);
	}

	/**
	 * dir is under the files dir, null for the assets. A missing file falls back to the asset of
	 * the same name, and a missing asset to a PLACEHOLDER_SIZE square; fallbacks are not cached, so
	 * a file downloaded later is found.
	 */
	public ITextureRegion getTextureRegion(String fileName, String dir) {
		String key = (dir == null) ? fileName : dir + "/" + fileName;
		ITextureRegion region = textureRegionPool.get(key);
		if (region == null) {
			region = loadTextureRegion(fileName, dir);
			if (region != null) {
				textureRegionPool.put(key, region);
			} else if (dir != null) {
				region = getTextureRegion(fileName);
			} else {
				MyLog.show(this, "no image " + fileName);
				region = new TextureRegion(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
			}
		}
		return region;
	}

	// 画像の大きさだけを読む
	private ITextureRegion loadTextureRegion(String fileName, String dir) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in;
			if (dir == null) {
				in = gameActivity.getAssets().open(fileName);
			} else {
				in = new FileInputStream(new File(new File(gameActivity.getFilesDir(), dir), fileName));
			}
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
