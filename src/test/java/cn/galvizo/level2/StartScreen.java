package cn.galvizo.level2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command (build/start.sh) runs this to start the app under Robolectric.
 * It starts the stand-in server, builds the launcher CStock, runs the main looper past the splash, and writes what the
 * screen shows:
 * target/start/screen.txt (the visible texts) and target/start/screen.png (the window drawn with native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartScreen {

	@Test
	public void start() throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName("cn.galvizo.level2.CStock");
		// Robolectric binds no service by itself: the app's own services are bound here, as Android would, and
		// every HTTP request of the app goes to the stand-in server (stubs/server) through the galvizo.proxy setting.
		cn.galvizo.level2.service.DataServiceFixture services =
				new cn.galvizo.level2.service.DataServiceFixture(false).withAppServices();
		Activity activity = Robolectric.buildActivity(launcher).setup().get();
		// past the 4 s splash, giving the background requests real time to answer
		for (long i = 0, n = Long.getLong("start.seconds", 8) * 10; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		File dir = new File(System.getProperty("start.dir", "target/start"));
		dir.mkdirs();
		View root = activity.getWindow().getDecorView();
		try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
			writeTexts(root, out);
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		services.close();
	}

	private static void writeTexts(View view, PrintWriter out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.println(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				writeTexts(group.getChildAt(i), out);
			}
		}
	}
}
