package com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop screen's editor: the photo under the chosen shape. The shape is read when the view is
 * built, from the files FaceCropAct.save_URLa/save_URLb when FaceCropAct.isOnlineShape is set, else
 * from the drawables FaceCropAct.outlineA/maskA; with no shape, faceList stays empty.
 */
public class FaceCropView extends View
{
	public final List<RectF> faceList = new ArrayList<>();
	public final ImageCropLib.Action currentAction = new ImageCropLib.Action();
	public Bitmap boundry;
	final ImageCropLib image;
	private final Activity activity;
	private Bitmap mask;

	public FaceCropView(Activity activity, ImageCropLib image, int width, int height)
	{
		super(activity);
		this.activity = activity;
		this.image = image;
		if (FaceCropAct.isOnlineShape)
		{
			boundry = BitmapFactory.decodeFile(FaceCropAct.save_URLa);
			mask = BitmapFactory.decodeFile(FaceCropAct.save_URLb);
		}
		else if (FaceCropAct.outlineA != 0 && FaceCropAct.maskA != 0)
		{
			boundry = BitmapFactory.decodeResource(getResources(), FaceCropAct.outlineA);
			mask = BitmapFactory.decodeResource(getResources(), FaceCropAct.maskA);
		}
		if (boundry != null && mask != null)
		{
			// The shape sits where the photo starts, at 60% of the screen's shorter side.
			float half = Math.min(width, height) * 0.3f;
			faceList.add(new RectF(image.x - half, image.y - half, image.x + half, image.y + half));
		}
		else
		{
			boundry = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		image.draw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		image.onTouch(event);
		invalidate();
		return true;
	}

	/**
	 * Cuts the photo under the shape's mask, shows the cut in preview and hands it to the crop
	 * screen. Throws IndexOutOfBoundsException when no shape is on the photo.
	 */
	public void getBitmapFromView(ImageView preview)
	{
		RectF face = faceList.get(0);
		Bitmap cut = Bitmap.createBitmap(Math.round(face.width()), Math.round(face.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cut);
		canvas.translate(-face.left, -face.top);
		canvas.drawBitmap(image.bitmap, null, image.bounds(), new Paint(Paint.FILTER_BITMAP_FLAG));
		Paint maskPaint = new Paint();
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, null, face, maskPaint);
		preview.setImageBitmap(cut);
		((FaceCropAct) activity).setBitmapInCroppedImages(cut);
	}
}
