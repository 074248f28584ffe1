package xerces.infotech.mobikeservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app under Robolectric, its host here, with the stub backend serving stubs/data, and
 * prints what the screen that the splash opens shows. No test: it asserts nothing, and runs only
 * when asked for: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		HttpServer backend = Backend.start(Paths.get("stubs/data"));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent opened = null;
		while (opened == null) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		View screen = Robolectric.buildActivity(MainDrawerActivity.class, opened).setup().get()
				.getWindow().getDecorView();
		System.out.println("\n" + opened.getComponent().getShortClassName() + " shows:" + text(screen));
		backend.stop(0);
	}

	// The texts that the view shows, a list's rows a line each
	static String text(View view) {
		String text = "";
		if (view.getVisibility() != View.VISIBLE) {
			return text;
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++) {
				text += "\n  " + text(list.getAdapter().getView(i, null, list));
			}
			return text + "\n";
		} else if (view instanceof TextView) {
			return ((TextView) view).getText() + "  ";
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += text(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}
}
