/*
 * Shows one fixed image, stretched to the given width and height, at the given offset on the
 * screen in a transparent full-screen dialog that has no touch handling of its own.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class PenLineDialog extends Dialog {
	private Experience _context = null;

	public PenLineDialog(Experience context, Point location, int width, int height, int type) {
		super(context, R.style.full_screen_dialog);
		_context = context;

		LinearLayout ll = new LinearLayout(_context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		this.setContentView(ll);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().getAttributes().windowAnimations = 0;
		this.setCanceledOnTouchOutside(false);

		ImageView pen = new ImageView(_context);
		pen.setScaleType(ScaleType.FIT_XY);
		pen.setLayoutParams(new LayoutParams(width, height));
		// Only type 1 selects pen_line; any other value falls back to the second image.
		pen.setImageResource(type == 1 ? R.drawable.pen_line : R.drawable.pen_ling_2);

	    // Padding the full-screen layout by location places the image's top-left corner at that
	    // point.
	    ll.setPadding(location.x, location.y, 0, 0);
		ll.addView(pen);
	}

	@Override
	public void onBackPressed() {
		_context.Terminate();
	}
}
