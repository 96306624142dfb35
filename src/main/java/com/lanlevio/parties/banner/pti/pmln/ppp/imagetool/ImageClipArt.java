/*
 * A draggable, rotatable and resizable image sticker that lives inside a parent RelativeLayout and
 * sizes itself against the screen size held in Main_Activity. Dragging the image moves it by
 * changing the left and top margins of the shared layoutParams, the rotate button turns the whole
 * group around its centre, and the scale button grows or shrinks it about that centre. The options
 * button opens a QuickActionImage menu whose items flip, send back, explode-delete, or point
 * Main_Activity's shared seek bars at this image for rotation or opacity. The drag, rotate and
 * scale handlers reuse basex and basey, and each resets them on ACTION_DOWN, so a gesture must
 * begin with a down event. When freeze is true, drag and scale do nothing, but rotation does not
 * check it.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.imagetool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.ExplosionField;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class ImageClipArt extends RelativeLayout {

	public RelativeLayout layGroup;
	public ImageView image;
	ImageButton btnrot, btnscl, ImgcaOpt;
	public LayoutInflater mInflater;
	RelativeLayout layBg;
	public QuickActionImage quickAction;
	private static final int ID_Delete = 1;
	private static final int ID_X_Y_Rotation = 4;
	public static final int ID_MagicalEffect = 5;
	private static final int ID_Back = 2;
	private static final int ID_MyEffect = 6;
	private static final int VID_Flip = 3;
	private static final int HID_Flip = 7;
	public static final int FLIP_HORIZONTAL = 2;
	public static final int FLIP_HORIZONTAL1 = 3;
	/**
	 * Margins and size of this view in its parent; the rotate and scale handlers re-read it from
	 * layGroup before use.
	 */
	RelativeLayout.LayoutParams layoutParams;
	float startDegree;
	int margl, margt;
	int index;
	boolean isShadow;
	Bitmap shadowBitmap;
	int pos;
	int heights, widths;
	int maxWidthValue, maxHeightValue;
	Context cntx;
	int hMainLayout, layoutHeight;
	int viewIndex;
	/**
	 * basex and basey mean different things per gesture: grab offset for drag, start vector from
	 * the pivot for rotate, raw start point for scale.
	 */
	int pivx, pivy, basex, basey, basew, baseh;
	/**
	 * When true, the image drag and scale handle ignore touches; the rotate handle does not check
	 * it.
	 */
	boolean freeze = false;
	boolean doubleClick = false;
	/**
	 * Odd count means the next vertical-flip action sets 180 degrees, even means it resets to 0.
	 */
	int flipYCount = 1;
	int flipXCount = 1;
	int progressX = 0;
	int progressY = 0;
	String[] values;
	String imageUri;
	ImageView imgring;

	/**
	 * Removing the child and re-adding it at index 0 makes the parent draw it beneath its
	 * siblings; a detached child is left alone.
	 */
	public static void sendViewToBack(final View child) {
		final ViewGroup parent = (ViewGroup) child.getParent();
		if (null != parent) {
			parent.removeView(child);
			parent.addView(child, 0);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public ImageClipArt(Context context, int qaiId, int width, int height) {
		super(context);
		this.cntx = context;
		layGroup = this;
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;
		heights = height;
		widths = width;

		Log.e("Before", "Moibile:" + Main_Activity.width + "x" + Main_Activity.height + " ImageSize: " + width + "x"
				+ height);
		// Only when the screen is at least 1.3 times the image on both axes is it kept or doubled;
		// otherwise both sides are halved. For example, on a 1080x1920 screen a 200x300 image
		// passes (1080 >= 260, 1920 >= 390) and 1080/4 = 270 > 200, so it becomes 400x600. A
		// 1000x800 image fails (1080 < 1300) and becomes 500x400.
		if (!(Main_Activity.width < width * 1.3) && !(Main_Activity.height < height * 1.3)) {
			Log.e("Else", "forcheck: " + widths + "x" + heights);
			if (((Main_Activity.height / 4) > height) || (Main_Activity.width / 4) > width) {
				widths = width * 2;
				heights = height * 2;
				Log.e("Small-Img", "Resize: " + this.widths + "x" + this.heights);
			} else {
				this.heights = height;
				this.widths = width;
				Log.e("Small-Imj", "Resize: " + this.widths + "x" + this.heights);
			}
		} else {
			widths = width / 2;
			heights = height / 2;
			Log.e("large", " IW:" + widths + " IH" + heights);
		}
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.imgclipart, this, true);
		btnrot = (ImageButton) findViewById(R.id.imgcarot);
		btnscl = (ImageButton) findViewById(R.id.imgcascl);
		imgring = (ImageView) findViewById(R.id.imgcaring);
		layoutParams = new RelativeLayout.LayoutParams(widths, heights);

		layGroup.setLayoutParams(layoutParams);
		image = (ImageView) findViewById(R.id.clipartl);
		ImgcaOpt = (ImageButton) findViewById(R.id.imgcadel);

		image.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				visiball();
				if (!freeze) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						layGroup.invalidate();

						layGroup.performClick();

						// Stores where the finger sits relative to the view's left and top
						// margins, so a move keeps that same grab point under the finger.
						basex = (int) (event.getRawX() - layoutParams.leftMargin);
						basey = (int) (event.getRawY() - layoutParams.topMargin);
						break;
					case MotionEvent.ACTION_UP:

						btnscl.bringToFront();
						break;
					case MotionEvent.ACTION_MOVE:

						int x = (int) event.getRawX();
						int y = (int) event.getRawY();
						layBg = (RelativeLayout) getParent();

						// Each axis is clamped on its own. A new left margin is taken only while
						// at least a third of the width stays inside the parent. For example, with
						// a width of 300 and a parent of 1080, the margin must lie strictly
						// between -200 and 980. Otherwise it keeps its last value.
						if (x - basex > -(layGroup.getWidth() * 2 / 3)
								&& x - basex < layBg.getWidth() - (layGroup.getWidth() / 3)) {
							layoutParams.leftMargin = x - basex;
						}

						if (y - basey > -(layGroup.getHeight() * 2 / 3)
								&& y - basey < layBg.getHeight() - (layGroup.getHeight() / 3)) {
							layoutParams.topMargin = y - basey;
						}

						// Very negative right and bottom margins keep those margins from cutting
						// the space RelativeLayout gives the view when it is dragged past the
						// parent's edge.
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						layGroup.setLayoutParams(layoutParams);
						break;
					}
					return true;
				}
				return false;
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {
			@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
			public boolean onTouch(View view, MotionEvent event) {
				layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				layBg = (RelativeLayout) getParent();
				int[] location = new int[2];
				layBg.getLocationOnScreen(location);

				// Touch converted into the parent's coordinates, the same frame the margins use.
				int x = (int) event.getRawX() - location[0];
				int y = (int) event.getRawY() - location[1];
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layGroup.invalidate();
					startDegree = layGroup.getRotation();

					// The pivot is the view's centre in parent coordinates. basey uses pivy - y to
					// flip the screen's downward y axis, so atan2 gives ordinary counter-clockwise
					// angles.
					pivx = layoutParams.leftMargin + getWidth() / 2;
					pivy = layoutParams.topMargin + getHeight() / 2;

					basex = x - pivx;
					basey = pivy - y;
					break;
				case MotionEvent.ACTION_MOVE:
					// a1 - a2 is the clockwise turn of the finger around the pivot, which matches
					// setRotation's clockwise sense. For example, a start at (100, 0) gives a1 =
					// 0, and a finger straight below the centre gives a2 = -90, so ang = 90.
					// Negative turns are lifted into 0..359 before adding to the start rotation.
					double a1 = Math.toDegrees(Math.atan2(basey, basex));
					double a2 = Math.toDegrees(Math.atan2(pivy - y, x - pivx));
					int ang = (int) (a1 - a2);
					if (ang < 0)
						ang += 360;
					layGroup.setRotation((startDegree + ang) % 360);
					break;
				}
				return true;
			}
		});

		ActionItemImage back = new ActionItemImage(ID_Back, "Back", getResources().getDrawable(
				R.drawable.menu_camove));
		ActionItemImage delete = new ActionItemImage(ID_Delete, "Delete", getResources().getDrawable(
				R.drawable.menu_delete));
		ActionItemImage vflip = new ActionItemImage(VID_Flip, "V Flip ", getResources().getDrawable(
				R.drawable.menu_caflip));
		ActionItemImage hflip = new ActionItemImage(HID_Flip, "H Flip ", getResources().getDrawable(
				R.drawable.menu_cahflip));
		ActionItemImage x_y_rotation = new ActionItemImage(ID_X_Y_Rotation, "Rotate", getResources().getDrawable(
				R.drawable.menu_carotate));


		ActionItemImage magical_effect = new ActionItemImage(ID_MagicalEffect, "Dim", getResources().getDrawable(
				R.drawable.menu_caopacity));

		
		quickAction = new QuickActionImage(cntx, 0);

		quickAction.setQAIID(qaiId);
		quickAction.addActionItem(back);
		quickAction.addActionItem(vflip);
		quickAction.addActionItem(hflip);
		quickAction.addActionItem(x_y_rotation);
		quickAction.addActionItem(magical_effect);
		quickAction.addActionItem(delete);

		quickAction.setOnActionItemClickListener(new QuickActionImage.OnActionItemClickListener() {


			public void onItemClick(QuickActionImage imaQAction, int pos, int actionID) {

				// Zero-based index from the id given at construction, stored globally before any
				// action runs and passed to the panel methods.
				Util.posiForQAImg = quickAction.getQAIID() - 1;
				if (actionID == VID_Flip) {
					if (image != null) {
						if (flipYCount % 2 == 1) {
							image.setRotationY(180);
							flipYCount++;
						} else {
							image.setRotationY(0);
							flipYCount++;
						}
					}
				} else if (actionID == HID_Flip) {

					if (image != null) {
						if (flipXCount % 2 == 1) {
							image.setRotationX(180);
							flipXCount++;
						} else {
							image.setRotationX(0);
							flipXCount++;
						}

					}
				} else if (actionID == ID_Back) {
					layGroup.invalidate();

					visiball();

					// Hidden handles are shown again before the view is moved to index 0 of its
					// parent.
					sendViewToBack(layGroup);
					layGroup.performClick();

				} else if (actionID == ID_Delete) {

					// The parent is clicked before the explosion; cntx must be an Activity because
					// of the cast.
					layBg = (RelativeLayout) getParent();
					layBg.performClick();

					ExplosionField.attach2Window((Activity) cntx).explode(layGroup);
					
				} else if (actionID == ID_X_Y_Rotation) {

					// Other Main_Activity panels are disabled and both rotation seek bars are
					// capped at 180, so seek bar progress maps straight to degrees.
					Main_Activity.disableall();
					Main_Activity.sbIndication = 1;
					Main_Activity.getInstance().layoutImRot.setVisibility(View.VISIBLE);
					Main_Activity.getInstance().tvX.setText("X");
					Main_Activity.getInstance().tvY.setText("Y");
					Main_Activity.getInstance().seekImgRotX.setMax(180);
					Main_Activity.getInstance().seekImgRotY.setMax(180);
					
					ShowOptRotLayout(Util.posiForQAImg);
					
				} else if (actionID == ID_MagicalEffect) {
					ShowOptLayout(Util.posiForQAImg);

				}

				else if (actionID == ID_MyEffect) {

					Toast.makeText(cntx, "UnderProcess MyEffect Items", Toast.LENGTH_SHORT).show();

				}

			}
		});

		ImgcaOpt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				quickAction.show(view);
			}

		});

		btnscl.setOnTouchListener(new OnTouchListener() {

			@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
			public boolean onTouch(View view, MotionEvent event) {
				if (!freeze) {
					int x = (int) event.getRawX();
					int y = (int) event.getRawY();

					layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layGroup.invalidate();

						// Snapshot of the start point, size and margins; every move is measured
						// against these, not against the previous move.
						basex = x;
						basey = y;

						basew = layGroup.getWidth();
						baseh = layGroup.getHeight();

						margl = layoutParams.leftMargin;
						margt = layoutParams.topMargin;
						break;
					case MotionEvent.ACTION_UP:

						btnscl.bringToFront();
						break;
					case MotionEvent.ACTION_MOVE:
						// The drag vector is projected onto the view's own rotated axes by
						// subtracting its rotation from the drag angle. Width grows by 2*nlx while
						// the left margin moves back by nlx, so the centre stays put. For example,
						// at rotation 0, a drag of 40 px right gives nlx = 40 and nly = 0: the
						// width becomes basew + 80, the left margin margl - 40, and the height
						// stays baseh.
						float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));

						if (angle < 0) {
							angle += 360;
						}

						int dx = x - basex;
						int dy = y - basey;
						int nlx = (int) (Math.sqrt((dx * dx) + (dy * dy))
								* Math.cos(Math.toRadians(angle - layGroup.getRotation())));
						int nly = (int) (Math.sqrt((dx * dx) + (dy * dy))
								* Math.sin(Math.toRadians(angle - layGroup.getRotation())));
						int neww = basew + 2 * nlx;
						int newh = baseh + 2 * nly;

						// Each side has a floor of 150 px; a move that would go under it leaves
						// that axis's size and margin unchanged.
						if (neww > 150) {
							layoutParams.width = neww;
							layoutParams.leftMargin = margl - nlx;
						}

						if (newh > 150) {
							layoutParams.height = newh;
							layoutParams.topMargin = margt - nly;
						}

						layGroup.setLayoutParams(layoutParams);

						layGroup.performLongClick();
						break;
					default:
						break;
					}
					return true;
				}
				// freeze is true here, so a frozen scale button still consumes the touch without
				// acting.
				return freeze;
			}
		});

	}

	/**
	 * Replaces the listeners on Main_Activity's shared seek bars, so they drive only the most
	 * recently chosen image. Progress is applied as degrees to the same rotationX and rotationY
	 * that the flip actions set, so the last writer wins.
	 */
	protected void ShowOptRotLayout(final int pos) {
		Main_Activity.getInstance().layoutImRot.setVisibility(View.VISIBLE);

		// seek - X
		Main_Activity.getInstance().seekImgRotX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int cnt, boolean fromUser) {

				progressX = cnt;
				image.setRotationX(progressX);

			}
		});

		// seek - Y
		Main_Activity.getInstance().seekImgRotY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int cnt, boolean fromUser) {

				progressY = cnt;
				image.setRotationY(progressY);

			}
		});
	}

	protected void ShowOptLayout(final int pos) {
		Main_Activity.getInstance().layoutIOp.setVisibility(View.VISIBLE);

		Main_Activity.getInstance().seekFonts.setKeyProgressIncrement(2);

		// progress is used as the image opacity in percent
		Main_Activity.getInstance().seekFonts.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// A zero-length AlphaAnimation from x to x with fillAfter holds the image at that
			// opacity; progress 50 gives 0.5. Each change starts a new animation that replaces the
			// old one.
			public void onProgressChanged(SeekBar seekBar, int cnt, boolean fromUser) {
				float scalecount = 0.01f;
				float x = scalecount * cnt;

				AlphaAnimation animAlpha = new AlphaAnimation(x, x);
				animAlpha.setDuration(0);
				animAlpha.setFillAfter(true);
				image.startAnimation(animAlpha);
			}
		});

	}

	/**
	 * Hides the rotate, scale and options handles and the ring; visiball shows them again and runs
	 * at the start of every image touch.
	 */
	public void disableAll() {
		btnrot.setVisibility(View.GONE);
		btnscl.setVisibility(View.GONE);
		imgring.setVisibility(View.GONE);
		ImgcaOpt.setVisibility(View.GONE);
	}

	public void visiball() {
		ImgcaOpt.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);
	}

}
