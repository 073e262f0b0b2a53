/*
 * Loads the bar and button images from assets and scales their sizes through CanvasUtil. It then
 * allocates a blank bitmap at the bar's scaled size and creates a ScrollView.
 */
package kr.pridenor.android.ExperienceG3Note_gl.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kr.pridenor.android.Common.ResourceUtil;
import kr.pridenor.android.ExperienceG3Note_gl.Common.CanvasUtil;

// 멀티 윈도우 바 뷰
public class MultiWindowBar extends LinearLayout {
	
	private Context _context = null;
	private Runnable _listener = null;

	public MultiWindowBar(Context context, int index, Runnable listener) {
		super(context);
		
		_context = context;
		_listener = listener;
		
		CanvasUtil canvas = CanvasUtil.GetInstance();
		ResourceUtil rsc = ResourceUtil.GetInstance();
		Bitmap barDrawble = rsc.GetAssetBitmap(_context, "multi_window_bar.png");
		Bitmap buttonDrawble = rsc.GetAssetBitmap(_context, "multi_window_button.png");
		
		// Widths go through GetResizeWidth and heights through GetResizeHeight, so each axis is
		// scaled on its own.
		int width = canvas.GetResizeWidth(barDrawble.getWidth());
		int height = canvas.GetResizeHeight(barDrawble.getHeight());
		int buttonWidth = canvas.GetResizeWidth(buttonDrawble.getWidth());
		int buttonHeight = canvas.GetResizeHeight(buttonDrawble.getHeight());
		
		// A new ARGB_8888 bitmap starts fully transparent.
		Bitmap bar = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
		
		ScrollView sw = new ScrollView(_context);
		
		
	}
	
	
}
