/*
 * A single shared instance preloads six raw sound clips into a SoundPool and offers one play
 * method per clip, plus a vibrate call. The Context overload must be called first because it
 * creates the instance; the no-argument GetInstance only returns it, and returns null before that.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import kr.pridenor.android.ExperienceG3Note_gl.R;

public class SoundUtil
{
	private static SoundUtil _this = null;
	
	private SoundPool _sound = null;
	private Vibrator _vib = null;
	
	private int _air_start = 0;
	private int _air_close = 0;
	private int _touch = 0;
	private int _shutter = 0;
	private int _sip = 0;
	private int _memo = 0;
	
	private SoundUtil(Context context)
	{
		// The pool allows at most one stream at a time, so starting a clip while another is still
		// playing makes the pool stop one of them.
		_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		// Each load returns the sound ID that the play methods pass back. Loading runs in the
		// background, so a clip played right after construction may be silent.
		_air_start = _sound.load(context, R.raw.air_start, 0);
		_air_close = _sound.load(context, R.raw.air_close, 0);
		_touch = _sound.load(context, R.raw.touch, 0);
		_shutter = _sound.load(context, R.raw.shutter, 0);
		_sip = _sound.load(context, R.raw.sip, 0);
		_memo = _sound.load(context, R.raw.memo_popup, 0);
		
		_vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static SoundUtil GetInstance(Context context)
	{
		// The context is used only on the first call; later calls return the existing instance and
		// ignore their argument.
		if (_this == null)
			_this = new SoundUtil(context);
			
		return _this;
	}
	
	public static SoundUtil GetInstance()
	{
		return _this;
	}
	
	public void PlayAirStart()
	{
		// Plays at full left and right volume with priority 0, no loop and normal speed; every
		// other play method passes the same arguments.
		_sound.play(_air_start, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public void PlayAirClose()
	{
		_sound.play(_air_close, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public void PlayTouch()
	{
		_sound.play(_touch, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public void PlayShutter()
	{
		_sound.play(_shutter, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public void PlayKey()
	{
		_sound.play(_sip, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public void PlayMemoPopup()
	{
		_sound.play(_memo, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public void Vibrate(int millisec)
	{
		// The int argument is widened to a long count of milliseconds.
		_vib.vibrate(millisec);
	}
}
