/*
 * Loads files from the app's assets folder through one shared instance. GetAsset opens the stream
 * and returns null when opening fails or the asset reports no bytes. The string, XML and bitmap
 * helpers all start from GetAsset and return null in those same cases.
 */
package kr.pridenor.android.Common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResourceUtil {
	
	/**
	 * Created by the first GetInstance call and reused by every later call.
	 */
	private static ResourceUtil _this = null;
	
	private ResourceUtil() {

	}
	
	/**
	 * @desc 리소스 얻어가는 객체 인스턴스화
	 */
	public static ResourceUtil GetInstance() {
		if (_this == null)	_this = new ResourceUtil();
		return _this;
	}

	/**
	 * @desc Asset File InputStream
	 */
	public InputStream GetAsset(Context context, String file_name) {

		InputStream result = null;

		AssetManager assetManager = context.getResources().getAssets();

		try {
			result = assetManager.open(file_name);
			// An asset that reports zero available bytes is treated like a missing one: its stream
			// is closed and null is returned.
			if (result.available() <= 0) {
				result.close();
				result = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @desc Asset 파일 문자열
	 */
	public String GetAssetString(Context context, String file_name) {

		InputStream is = GetAsset(context, file_name);
		String result = null;

		if (is != null) {
			try {
				// The buffer is sized from available() and filled with a single read; the bytes
				// are decoded with the platform default charset.
				byte[] temp = new byte[is.available()];
				is.read(temp);
				result = new String(temp);
				return result;
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return null;
	}

	/**
	 * @desc Asset 파일 XML 파서 가져오기
	 */
	public XmlPullParser GetAssetXml(Context context, String file_name) {

		InputStream is = GetAsset(context, file_name);
		XmlPullParser parser;

		if (is != null) {
			try {
				parser = XmlPullParserFactory.newInstance().newPullParser();
				// On success the stream stays open because the parser keeps reading from it; it is
				// closed here only when parser creation or setInput fails.
				parser.setInput(is, "UTF-8");
				return parser;
			}
			catch (XmlPullParserException e) {
				e.printStackTrace();
				try {
					is.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * @desc Asset 파일 비트맵 가져오기
	 */
	public Bitmap GetAssetBitmap(Context context, String file_name) {

		InputStream is = GetAsset(context, file_name);
		Bitmap bitmap = null;

		if (is != null) {
			// decodeStream returns null for data it cannot decode, so the result can be null even
			// when the asset opened.
			bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

}
