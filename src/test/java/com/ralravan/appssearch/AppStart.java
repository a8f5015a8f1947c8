/*
 * Uses native graphics mode, so drawing the decor view into an ARGB bitmap yields real pixels,
 * which are then written out as a PNG.
 */
package com.ralravan.appssearch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the host installs three sample apps and launches the main screen; the
 * first-run import fills the list, whose labels are printed; the screen is saved to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		final MainActivity activity = SampleApps.startMain();
		System.out.println("First tab lists: " + SampleApps.labels(activity));
		final View screen = activity.getWindow().getDecorView();
		// The bitmap takes the size the decor view was laid out at during setup.
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}

}
