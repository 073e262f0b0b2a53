/*
 * Checks under Robolectric, with native graphics so bitmaps really decode, that the ResourceUtil
 * singleton reads one packaged asset four ways: as a stream, a string, an XML result and a bitmap.
 * It also checks that each of those four readers returns null, rather than throwing, for an asset
 * that does not exist.
 */
package kr.pridenor.android.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceUtilTest {

	@Test
	public void readsAnAssetEveryWayAndAMissingOneAsNull() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ResourceUtil resource = ResourceUtil.GetInstance();

		InputStream stream = resource.GetAsset(context, "home.png");
		byte[] head = new byte[4];
		// A PNG file begins with one non-letter byte followed by the letters PNG. So bytes 1 to 3
		// of the raw stream, and characters 1 to 3 of the string form, must both read "PNG".
		stream.read(head);
		assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
		assertEquals("PNG", resource.GetAssetString(context, "home.png").substring(1, 4));
		assertNotNull(resource.GetAssetXml(context, "home.png"));
		Bitmap home = resource.GetAssetBitmap(context, "home.png");
		assertEquals(1080, home.getWidth());
		assertEquals(1920, home.getHeight());

		assertNull(resource.GetAsset(context, "missing.png"));
		assertNull(resource.GetAssetString(context, "missing.png"));
		assertNull(resource.GetAssetXml(context, "missing.png"));
		assertNull(resource.GetAssetBitmap(context, "missing.png"));
	}
}
