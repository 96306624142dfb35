package com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;

/**
 * The photo on the crop screen: where it sits (its centre and scale) and how a finger moves it,
 * two fingers zoom it. It draws itself with the chosen shape's outline (boundry) over each place
 * in faceList; FaceCropView hands it those and the gesture state (currentAction).
 */
public class ImageCropLib
{
	Bitmap bitmap;
	float x, y, scale;
	Context context;
	List<RectF> faceList;
	Action currentAction;
	Bitmap boundry;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * A gesture in progress: the last finger position, or the last distance between two fingers.
	 */
	public static class Action
	{
		boolean zoom;
		float lastX, lastY, lastDistance;
	}

	public ImageCropLib(Bitmap bitmap, float x, float y, Context context)
	{
		this.x = x;
		this.y = y;
		this.context = context;
		setImage(bitmap);
	}

	/**
	 * A new photo starts at a scale that fits it to the screen's width (2x), never enlarged.
	 */
	public void setImage(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		if (bitmap != null)
		{
			scale = Math.min(1f, 2 * x / bitmap.getWidth());
		}
	}

	public void setFaceList(List<RectF> faceList)
	{
		this.faceList = faceList;
	}

	public void setCurrentAction(Action currentAction)
	{
		this.currentAction = currentAction;
	}

	public void setBoundry(Bitmap boundry)
	{
		this.boundry = boundry;
	}

	RectF bounds()
	{
		float w = bitmap.getWidth() * scale / 2;
		float h = bitmap.getHeight() * scale / 2;
		return new RectF(x - w, y - h, x + w, y + h);
	}

	void draw(Canvas canvas)
	{
		if (bitmap != null)
		{
			canvas.drawBitmap(bitmap, null, bounds(), paint);
		}
		if (boundry != null && faceList != null)
		{
			for (RectF face : faceList)
			{
				canvas.drawBitmap(boundry, null, face, paint);
			}
		}
	}

	void onTouch(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				currentAction.zoom = false;
				currentAction.lastX = event.getX();
				currentAction.lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				currentAction.zoom = true;
				currentAction.lastDistance = distance(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (currentAction.zoom && event.getPointerCount() > 1)
				{
					float distance = distance(event);
					if (currentAction.lastDistance > 10f)
					{
						scale *= distance / currentAction.lastDistance;
					}
					currentAction.lastDistance = distance;
				}
				else if (!currentAction.zoom)
				{
					x += event.getX() - currentAction.lastX;
					y += event.getY() - currentAction.lastY;
					currentAction.lastX = event.getX();
					currentAction.lastY = event.getY();
				}
				break;
			default:
				break;
		}
	}

	private static float distance(MotionEvent event)
	{
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
