package net.telmero.yankare_plus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResTmpShotTest {
	@Test
	public void shots() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int[] ids = {R.layout.menu_layout, R.layout.store_layout, R.layout.init_view, R.layout.select_date_layout,
			R.layout.popup_view_layout, R.layout.cloth_layout, R.layout.voice_select_layout, R.layout.setting_layout, R.layout.top_layout, R.layout.event_layout};
		for (int id : ids) {
			FrameLayout parent = new FrameLayout(a);
			View v = LayoutInflater.from(a).inflate(id, parent, false);
			parent.addView(v);
			if (id == R.layout.select_date_layout) {
				((android.widget.Button) v.findViewById(R.id.select_0)).setText("7時〜12時");
				((android.widget.Button) v.findViewById(R.id.select_2)).setText("No thanks");
			}
			if (id == R.layout.menu_layout) {
				((android.widget.ImageView) v.findViewById(R.id.type_chara)).setImageResource(R.drawable.menu_chara);
				((android.widget.ImageView) v.findViewById(R.id.type_image)).setImageResource(R.drawable.menu_chara_dere);
				((android.widget.ImageView) v.findViewById(R.id.date_button)).setImageResource(R.drawable.menu_date_2);
			}
			if (id == R.layout.store_layout) v.findViewById(R.id.store_clothtabon).setEnabled(false);
			if (id == R.layout.event_layout) v.findViewById(R.id.front).setAlpha(0.3f);
			if (id == R.layout.popup_view_layout) ((android.widget.TextView) v.findViewById(R.id.description)).setText("An item message\nsecond line");
			if (id == R.layout.init_view) { v.findViewById(R.id.start_button).setVisibility(View.VISIBLE); v.findViewById(R.id.progress).setVisibility(View.VISIBLE); ((android.widget.TextView) v.findViewById(R.id.indicator)).setText("● ○ ○ ○ ○ ○ ○"); }
			parent.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			parent.layout(0, 0, 720, 1280);
			Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			b.eraseColor(0xFF336633);
			parent.draw(new Canvas(b));
			try (FileOutputStream o = new FileOutputStream("/tmp/res_art/shot_" + a.getResources().getResourceEntryName(id) + ".png")) {
				b.compress(Bitmap.CompressFormat.PNG, 100, o);
			}
		}
	}
}
