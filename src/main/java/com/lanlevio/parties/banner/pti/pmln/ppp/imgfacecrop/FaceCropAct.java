/*
 * Lets the user cut a shaped piece out of a photo and place it as clip art on the main editing
 * screen. The photo comes from Main_Activity.fetchedImage or the gallery picker and is wrapped in
 * an ImageCropLib. A FaceCropView draws it and is rebuilt whenever the shape, rotation or boundary
 * changes; each rebuild passes the new view's faceList, currentAction and boundry back into the
 * ImageCropLib. Shapes are either built-in resource pairs held by UtilURL or server listings that
 * GetContacts loads into mList1 and mList2 and caches on storage. Picking an online shape fills
 * the static save and download paths, and setBoundryOutline then rebuilds at once from cached
 * files or runs two downloads that rebuild once both have finished.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.handcropactivitie.MainHandCropActi;
import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImageClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.service.BGLazyAdapter;
import com.lanlevio.parties.banner.pti.pmln.ppp.service.BGSrvsHndlr;
import com.lanlevio.parties.banner.pti.pmln.ppp.shape.CustomAdapterCrop;
import com.lanlevio.parties.banner.pti.pmln.ppp.shape.UtilURL;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.ConnDectect;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceCropAct extends Activity implements OnClickListener
{
	ImageView loading;
	ImageButton eraser, manual,undo,redo;

	FaceCropView facecropView;
	private ImageCropLib image;
	private RelativeLayout editorView;
	RelativeLayout eraserRelative, applyCancel, offsetRelative;
	SeekBar ereaserBar, cursorOffset, colorSimilarity;
	Bitmap bit;

	/**
	 * Folder names, server URLs, local folders and per-shape save and download paths for the
	 * online shapes; the a fields hold outlines and the b fields hold masks. They are static and
	 * are filled in by the imgShape click, by mainMethod and by the grid click set in GetContacts.
	 * setBoundryOutline and both download tasks read them.
	 */
	public static String SNURLa, SNURLb, URLa, URLb, SDURLa, SDURLb,
			save_URLa, save_URLb, dwnload_URLa, dwnload_URLb;

	// mainURL is server url which store all images
	public static String mainURL = "http://203.0.113.1/photex/cropshapes/";
	/**
	 * True while an online shape is in use; setBoundryOutline starts downloads only when it is
	 * set, and the built-in shape paths clear it.
	 */
	public static boolean isOnlineShape = false;
	public static String maskAStr = null, outlineStr = null;

	LinearLayout llout, croppedImages;
	private CustomAdapterCrop mCustmCrop;
	private UtilURL Ut;
	public static LinearLayout shapesFrame;

	LinearLayout linearOrientation, optionLinear;

	ScrollView scrollview;
	FrameLayout stickerFrame;

	ImageView imgLeaf, imgStar, imgBox, imgCircle, imgTriangle, imgHeart,
			imgDiamond, imgSquare, imgShape, imgTextShapes, imgCommonShapes;

	ImageView simpleShape, heartShape, butterflyShap,
			heart2Shap, circleShape, cruccoShape,
			catShap, ovalShape, diamondShape, triangleShape, houseShap,sign2Shap,squareshape,startShape;


	// track which of the two shape downloads has finished
	Boolean mTask1= false;
	Boolean mTask2= false;

	Matrix matrix;
	static List<Bitmap> croopedArray;
	public static final String FINISH_CROP_SCREEN = "finish_crop_screen";

	private ProgressDialog pd;

	protected static final int LOAD_IMAGE_RESULTS = 4000;
	AlertDialog.Builder builderShapes;
	private int degree;
	/**
	 * Resource ids of the chosen built-in outline and mask, kept static; onClick resets both to 0
	 * when the built-in grid is shown again.
	 */
	public static int outlineA, maskA;
	JSONArray contacts1 = null, contacts2 = null;
	/**
	 * File names from the two server listings, kept in step by index so that grid position i
	 * selects outline mList1[i] together with mask mList2[i].
	 */
	ArrayList<String> mList1, mList2;
	BGLazyAdapter adapter;
	public int[] simpleId, geometryId, animalId, loveId;
	public int[] simpleThm, geometryThumb, animalThumb, loveThm;
	GridView grid;
	ProgressBar HCProgDialog;
	float brushWidth;
	Context context;
	/**
	 * Screen size in pixels, read in onCreate and passed to every new FaceCropView.
	 */
	private int width;
	int height;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.facecrop_layoutcrop);
		llout = (LinearLayout) findViewById(R.id.completeGrid);

		// Rotation starts at 0, so the first tap of btn_empty turns the photo to 90 degrees.
		degree = 0;
		Util.scrop = false;
		shapesFrame = (LinearLayout) findViewById(R.id.shapeContainer);
		grid = (GridView) findViewById(R.id.gridViewLayout);
		HCProgDialog = (ProgressBar) findViewById(R.id.handcropProgDialog);

		// The built-in shape grid is shown first; Ut.gridShapes supplies its items, and
		// shapesOutline and shapesMask give the matching resource pair for each position.
		Ut = new UtilURL();
		mCustmCrop = new CustomAdapterCrop(FaceCropAct.this, Ut.gridShapes);
		if (mCustmCrop != null) {
			HCProgDialog.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			grid.setAdapter(mCustmCrop);
		} else {
			Util.mToast(FaceCropAct.this, "Not Data Found");
		}
		// Selecting a built-in shape stores its pair, then swaps in a fresh FaceCropView for the
		// same ImageCropLib. The three setters hand the new view's state to the image, so they
		// must follow the constructor.
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {

				isOnlineShape=false;
				outlineA = Ut.shapesOutline[i];
				maskA = Ut.shapesMask[i];

				editorView.removeView(facecropView);
				facecropView = new FaceCropView(FaceCropAct.this, image, width, height);
				image.setFaceList(facecropView.faceList);
				image.setCurrentAction(facecropView.currentAction);
				image.setBoundry(facecropView.boundry);
				editorView.addView(facecropView);
			}
		});
		loading = (ImageView) findViewById(R.id.loading);
		// The listener above reads width and height only when tapped, and they are set here,
		// before any tap can happen.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		imgCommonShapes = (ImageView) findViewById(R.id.btn_common_shapes);
		imgCommonShapes.setOnClickListener( this);
		imgShape = (ImageView) findViewById(R.id.imgShape);
		imgShape.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The server's crop shapes: outlines and masks in two folders, paired by index.
				SNURLa = "outline/";
				SNURLb = "mask/";
				isOnlineShape = true;
				try {
					mainMethod();
				} catch (Exception e) {
					Util.mToast(FaceCropAct.this, "No External Storage");
				}
			}
		});

		editorView = (RelativeLayout) findViewById(R.id.editor_view);
		// A mutable ARGB_8888 copy of the shared photo is kept in bit, and every later rotation is
		// computed from bit rather than from the previous rotated result.
		bit = Main_Activity.fetchedImage.copy(Bitmap.Config.ARGB_8888, true);
		matrix = new Matrix();
		// The matrix begins at 0 degrees, so the first bitmap is an unrotated copy; the rotate
		// runnable reuses this same matrix object.
		matrix.postRotate(0f);
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
				bit.getHeight(), matrix, true);

		// ImageCropLib is given the bitmap with 0.5 of the screen width and 0.3 of its height, for
		// example 540 and 576 on a 1080 by 1920 screen.
		image = new ImageCropLib(bitmap, width * 0.5f, height * .3f, FaceCropAct.this);

		facecropView = new FaceCropView(FaceCropAct.this, image, width, height);
		image.setFaceList(facecropView.faceList);
		image.setCurrentAction(facecropView.currentAction);
		image.setBoundry(facecropView.boundry);
		editorView.addView(facecropView);

		Runnable runnable = new Runnable()
		{
			public void run()
			{

				// The degree goes 90, 180, 270 and then wraps back to 0. The matrix is set to that
				// degree on each tap, so each tap turns the photo a further 90 degrees.
				degree += 90;
				if (degree >= 360)
				{
					degree = 0;
				}
				matrix.setRotate(degree);

				image.setImage(null);
				editorView.removeView(facecropView);

				image.setImage(Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
						bit.getHeight(), matrix, true));

				facecropView = new FaceCropView(FaceCropAct.this, image,
						width, height);
				image.setFaceList(facecropView.faceList);
				image.setCurrentAction(facecropView.currentAction);
				image.setBoundry(facecropView.boundry);
				editorView.addView(facecropView);
			}
		};
		findViewById(R.id.btn_empty).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A Handler made here on the main thread posts the runnable with a 10 ms delay, so
				// it runs on that thread after the click returns.
				new Handler().postDelayed(runnable, 10);
			}
		});
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Next opens the hand-crop screen and finishes this one, so this screen is no
				// longer on the back stack.
				Intent sho = new Intent(FaceCropAct.this, MainHandCropActi.class);
				startActivity(sho);
				finish();


			}
		});

		findViewById(R.id.btn_crop).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The view does the crop using the loading ImageView; any exception it throws
					// is reported to the user as a missing marker.
					facecropView.getBitmapFromView(loading);

				} catch (Exception e) {
					e.printStackTrace();
					Util.mToast(FaceCropAct.this, "Put marker on image!");
				}
			}
		});
		findViewById(R.id.btn_cross).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						//начинаем процесс выбора изображения
						Intent intent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

						// The picked image comes back in onActivityResult under
						// LOAD_IMAGE_RESULTS.
						startActivityForResult(intent, LOAD_IMAGE_RESULTS);
					}
				});

		findViewById(R.id.galleryShpes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shape panel stays open until back is pressed, and onBackPressed checks for
				// it first.
				llout.setVisibility(View.VISIBLE);
			}
		});
	}// on createEnds

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
	{
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// Only the gallery request is handled; a cancelled pick or a null intent leaves the
		// current image as it is.
		switch (requestCode) {
			case LOAD_IMAGE_RESULTS:
				if (resultCode == RESULT_OK && imageReturnedIntent != null) {
					//получаем Uri выбранной картинки
					Uri selectedImage = imageReturnedIntent.getData();
					String[] filePathColumn = { MediaColumns.DATA };
					//вступаем в контакт с контент-провайдером, используя ContentResolver
					Cursor cursor = getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					//ищем в нашей Cursor-выборке индекс нужного нам столбца MediaColumns.DATA
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					//здесь уже в StringPicturePath имя файла выбранного изображения с указанием пути
					String StringPicturePath = cursor.getString(columnIndex);

					//загружаем Bitmap с именем StringPicturePath
					Bitmap bitmapforImage = BitmapFactory.decodeFile(StringPicturePath);
					// A newly picked photo replaces the image in place and only redraws the view,
					// without building a new FaceCropView. bit is not changed, so a later rotation
					// turns the photo copied in onCreate.
					image.setImage(bitmapforImage);
					cursor.close();
					facecropView.invalidate();
				}
		}
	}

	/**
	 * Shows the cropped bitmap in a dialog that cannot be dismissed without a choice. Yes adds the
	 * bitmap as a new clip art on Main_Activity.layBg and finishes this screen; No only closes the
	 * dialog.
	 */
	void setBitmapInCroppedImages(Bitmap bitmap)
	{

		AlertDialog.Builder bui = new AlertDialog.Builder(FaceCropAct.this);
		bui.setTitle("Croped Image");
		ImageView img = new ImageView(FaceCropAct.this);

		img.setImageBitmap(bitmap);
		bui.setView(img);
		bui.setMessage("Click yes to send Image!")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// intent for sending information to previous
								// activity
								Intent intent = new Intent();
								setResult(2, intent);

								int width = bitmap.getWidth();
								int height = bitmap.getHeight();

								Util.clipartCountImg++;										//increment clipart count
								// The clip art is sized to the bitmap, and its id is the count
								// just incremented.
								ImageClipArt cnt = new ImageClipArt(FaceCropAct.this, Util.clipartCountImg, width , height);
								cnt.setId(Util.clipartCountImg);             // set clipart count as object id
								cnt.image.setImageBitmap(bitmap); // set declared bitmap object
								cnt.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View l) {
										Main_Activity.disableall();
									}
								});
								Main_Activity.layBg.addView(cnt);
								finish();


							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = bui.create();
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the shape panel if it is open, and leaves the screen only when the
		// panel is already hidden.
		if (llout.getVisibility() == View.VISIBLE)
			llout.setVisibility(View.GONE);
		else
			super.onBackPressed();
	}
	@Override
	public void onClick(View v) {

		// Returning to built-in shapes clears the chosen pair to 0 and the online flag. It then
		// rebuilds the adapter and the click handler, replacing whatever GetContacts put on the
		// grid.
		if (v.getId() == R.id.btn_common_shapes) {
			outlineA = 0;
			maskA = 0;
			isOnlineShape = false;
			mCustmCrop = new CustomAdapterCrop(FaceCropAct.this, Ut.gridShapes);
			if (mCustmCrop != null) {
				HCProgDialog.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				grid.setAdapter(mCustmCrop);
			} else {
				Util.mToast(FaceCropAct.this, "Not Data Found");
			}
			grid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int i,
										long arg3) {
					outlineA = Ut.shapesOutline[i];
					maskA = Ut.shapesMask[i];

					editorView.removeView(facecropView);
					facecropView = new FaceCropView(FaceCropAct.this, image, width, height);
					image.setFaceList(facecropView.faceList);
					image.setCurrentAction(facecropView.currentAction);
					image.setBoundry(facecropView.boundry);
					editorView.addView(facecropView);
				}
			});
		}
	}


	/**
	 * Reads the whole response one byte at a time into a growable buffer that starts at 50 bytes,
	 * then writes it to dir as one file, replacing any older one. An IOException is only logged,
	 * so a failed call can leave no file, or a file from an earlier run.
	 */
	public void DownloadFromUrlOutline(String urlStr, String dir) {
		try {
			URL url = new URL(urlStr);
			File file = new File(dir);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				// The stream is closed even when reading fails, and this happens before anything
				// is written.
				bis.close();
			}

			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(baf.toByteArray());
			}

		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}
	}

	/**
	 * Works the same way as DownloadFromUrlOutline; GetContacts uses it for the mask listing.
	 */
	public void DownloadFromUrlMask(String urlStr, String dir) {
		try {
			URL url = new URL(urlStr);
			File file = new File(dir);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}

			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(baf.toByteArray());
			}

		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}

	}

	/**
	 * Builds the local and server paths for the current SNURLa and SNURLb and makes sure the local
	 * folders exist. It then loads the listings from the cached JSON files when both are present
	 * and non-empty, or from the server when a connection is available. The imgShape click catches
	 * anything it throws and reports it as missing storage.
	 */
	void mainMethod() throws Exception {

		// With SNURLa set to outline/, SDURLa becomes UtilURL.PHOTEXPATH followed by outline/, and
		// URLa becomes mainURL followed by outline/.
		SDURLa = UtilURL.PHOTEXPATH+SNURLa;
		SDURLb = UtilURL.PHOTEXPATH+SNURLb;
		URLa = mainURL+ SNURLa;
		URLb = mainURL + SNURLb;

		File dira;
		File dirb;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dira = new File(SDURLa);
			dirb = new File(SDURLb);
		}else
		{
			// Without mounted storage both folders fall back to the cache directory, but the
			// listing files below are still looked up under SDURLa and SDURLb.
			dira=getCacheDir();
			dirb=getCacheDir();
		}

		if (!dira.exists())
			dira.mkdirs();
		if (!dirb.exists())
			dirb.mkdirs();

		mList1 = new ArrayList<String>();
		mList2 = new ArrayList<String>();

		File file1 = new File(SDURLa + "fancy_a.json");
		File file2 = new File(SDURLb + "fancy_b.json");

		if (file1.exists() && file1.length() > 0 && file2.exists()
				&& file2.length() > 0) {
			HCProgDialog.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);

			// true tells GetContacts to read the cached listings; false below makes it fetch them.
			new GetContacts().execute(true);
		} else if (new ConnDectect(FaceCropAct.this)
				.isConnectingToInternet()) {
			HCProgDialog.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);

			new GetContacts().execute(false);
		} else {
			HCProgDialog.setVisibility(View.GONE);
			grid.setVisibility(View.GONE);
			Util.mToast(FaceCropAct.this, "No Internet Connection");

		}
	}

	/**
	 * Checks that folder + name, once made canonical, lies inside folder. base gets a trailing
	 * separator so that a sibling such as outline2 is not counted as inside outline. For example,
	 * with folder /x/outline/, the name a.png passes, while ../mask/b.png resolves to
	 * /x/mask/b.png and fails. An IOException from canonicalization ends the whole listing loop in
	 * GetContacts.
	 */
	private static boolean staysInside(String folder, String name) throws IOException {
		String base = new File(folder).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return new File(folder + name).getCanonicalPath().startsWith(base);
	}

	/**
	 * Uses the save and download paths set by the online grid click, so it needs that click to
	 * have run first.
	 */
	private void setBoundryOutline() {

		File files = new File(save_URLa);
		File filem = new File(save_URLb);
		// If both files are saved and not empty, the view is rebuilt right away. Otherwise they
		// are downloaded, but only when isOnlineShape is true.
		if (files.exists() && files.length() > 0 && filem.exists()
				&& filem.length() > 0) {

			// The old boundary is cleared first; the new view's boundary is handed to the image
			// only after the view is built.
			image.setBoundry(null);
			editorView.removeView(facecropView);


			facecropView = new FaceCropView(FaceCropAct.this, image, width, height);

			image.setFaceList(facecropView.faceList);
			image.setCurrentAction(facecropView.currentAction);
			image.setBoundry(facecropView.boundry);
			editorView.addView(facecropView);
		} else if (isOnlineShape) {
			pd = new ProgressDialog(FaceCropAct.this,ProgressDialog.THEME_TRADITIONAL);
			pd.setMessage("Downloading croping shape...");
			pd.show();
			// Both downloads start at once and may finish in either order; the mTask flags let
			// whichever finishes second rebuild the view and close pd.
			new FirstAsyncTask().execute(dwnload_URLa);
			new SecondAsyncTask().execute(dwnload_URLb);
		}
	}

	/**
	 * Downloads the outline to save_URLa and decodes the saved file; the Bitmap serves only as a
	 * success signal in onPostExecute. Any exception leaves the result null.
	 */
	private class FirstAsyncTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... args) {

			Bitmap bitmap = null;
			String urls = args[0];

			String dir = save_URLa;
			try {
				URL url = new URL(urls);
				File file = new File(dir);
				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				try {
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
				} finally {
					bis.close();
				}

				try (FileOutputStream fos = new FileOutputStream(file)) {
					fos.write(baf.toByteArray());
				}

				bitmap = BitmapFactory.decodeFile(dir);

			} catch (Exception e) {
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				// A failed download still counts as finished, so the pairing logic below runs
				// either way.
				if (result == null)
					Util.mToast(FaceCropAct.this, "connection fail");
				// If the mask task has already finished and the dialog is still showing, this task
				// is the second to finish: it rebuilds the view and resets both flags for the next
				// shape. Otherwise it marks itself done and leaves the rebuild to the mask task.
				if (mTask2 && pd.isShowing()) {

					image.setBoundry(null);
					editorView.removeView(facecropView);

					facecropView = new FaceCropView(FaceCropAct.this, image, width, height);

					image.setFaceList(facecropView.faceList);
					image.setCurrentAction(facecropView.currentAction);
					image.setBoundry(facecropView.boundry);
					editorView.addView(facecropView);

					mTask1 = false;
					mTask2 = false;
					pd.dismiss();
				} else {
					mTask1 = true;

				}
			} catch (Exception ex) {
				// Any failure during the rebuild is shown as a short toast instead of being
				// thrown.
				Toast.makeText(FaceCropAct.this, "slow down...!!!",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Mirrors FirstAsyncTask for the mask file at save_URLb, and checks mTask1 to decide whether
	 * it finished second.
	 */
	private class SecondAsyncTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			Bitmap bitmap = null;
			String urls = args[0];
			String dir = save_URLb;
			try {
				URL url = new URL(urls);
				File file = new File(dir);
				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				try {
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
				} finally {
					bis.close();
				}
				try (FileOutputStream fos = new FileOutputStream(file)) {
					fos.write(baf.toByteArray());
				}
				bitmap = BitmapFactory.decodeFile(dir);


			} catch (Exception e) {
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			try {
				if (result == null)
					Util.mToast(FaceCropAct.this, "connection fail");
				if (mTask1 && pd.isShowing()) {
					image.setBoundry(null);
					editorView.removeView(facecropView);
					facecropView = new FaceCropView(FaceCropAct.this, image, width, height);
					image.setFaceList(facecropView.faceList);
					image.setCurrentAction(facecropView.currentAction);
					image.setBoundry(facecropView.boundry);
					editorView.addView(facecropView);

					mTask1 = false;
					mTask2 = false;
					pd.dismiss();
				} else {
					mTask2 = true;
				}
			} catch (Exception ex) {
				Toast.makeText(FaceCropAct.this, "slow down...!!!",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Loads the two shape listings in the background, from the cached JSON files when given true
	 * or from the server when given false, and fills mList1 and mList2. onPostExecute then shows
	 * the outline thumbnails and installs the grid click handler for online shapes.
	 */
	private class GetContacts extends AsyncTask<Boolean, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			HCProgDialog.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Boolean... arg0) {

			try {
				String jsonStr1 = null;
				String jsonStr2 = null;

				BGSrvsHndlr sh = new BGSrvsHndlr();
				// Making a request to url and getting response

				if (arg0[0]) {

					File file1 = new File(SDURLa + "fancy_a.json");
					File file2 = new File(SDURLb + "fancy_b.json");
					FileInputStream fi1 = new FileInputStream(file1);

					FileInputStream fi2 = new FileInputStream(file2);

					try {
						FileChannel fc1 = fi1.getChannel();
						FileChannel fc2 = fi2.getChannel();
						// Each file is mapped whole and decoded with the platform default charset;
						// jsonStr2 is assigned last, so any error here leaves it null and the
						// parse step is skipped.
						MappedByteBuffer mbb1 = fc1.map(FileChannel.MapMode.READ_ONLY,
								0, fc1.size());
						MappedByteBuffer mbb2 = fc2.map(FileChannel.MapMode.READ_ONLY,
								0, fc2.size());
						jsonStr1 = Charset.defaultCharset().decode(mbb1)
								.toString();
						jsonStr2 = Charset.defaultCharset().decode(mbb2)
								.toString();
					} catch (Exception e) {

					} finally {
						fi1.close();
						fi2.close();
					}

				} else {

					// The listings are saved so that the next mainMethod call finds them cached;
					// the strings parsed now come from separate requests made through BGSrvsHndlr.
					DownloadFromUrlOutline(URLa, SDURLa + "fancy_a.json");
					DownloadFromUrlMask(URLb, SDURLb + "fancy_b.json");

					jsonStr1 = sh
							.makeServiceCall(URLa, BGSrvsHndlr.GET);
					jsonStr2 = sh
							.makeServiceCall(URLb, BGSrvsHndlr.GET);
				}

				// Both listings are needed; if either is missing the lists stay empty and the grid
				// shows nothing.
				if (jsonStr1 != null && jsonStr2 != null) {
					try {

						JSONObject jsonObj1 = new JSONObject(jsonStr1);
						JSONObject jsonObj2 = new JSONObject(jsonStr2);

						// getting JSON Array node
						contacts1 = jsonObj1.getJSONArray("dir");

						// getting JSON Array node
						contacts2 = jsonObj2.getJSONArray("dir");
						// looping through All Contacts

						mList1.clear();
						mList2.clear();
						// Entries are paired by index, so the loop runs over the outline count and
						// expects at least as many mask entries. A shorter mask array throws
						// JSONException, which ends the loop and keeps the pairs read so far.
						for (int i = 0; i < contacts1.length(); i++) {
							JSONObject aobj1 = contacts1.getJSONObject(i);
							JSONObject aobj2 = contacts2.getJSONObject(i);
							String aa = aobj1.getString("file");
							String bb = aobj2.getString("file");
							// A pair is skipped as a whole if either name resolves outside its
							// folder, which keeps mList1 and mList2 the same length and aligned.
							if (!staysInside(SDURLa, aa) || !staysInside(SDURLb, bb)) {
								continue;
							}
							mList1.add(aa);
							mList2.add(bb);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// BGLazyAdapter receives the outline names together with URLa and SDURLa; the grid
				// shows outlines only.
				adapter = new BGLazyAdapter(FaceCropAct.this, mList1, URLa, SDURLa);
				if (adapter != null) {
					HCProgDialog.setVisibility(View.GONE);
					grid.setVisibility(View.VISIBLE);

					grid.setAdapter(adapter);
				} else {
					Util.mToast(FaceCropAct.this, "Not Data Found");
				}
				// This handler replaces the built-in one, so grid taps pick online shapes until
				// btn_common_shapes restores the other handler.
				grid.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int i, long arg3) {
						// For a position whose mList1 entry is s.png, save_URLa becomes SDURLa +
						// s.png and dwnload_URLa becomes URLa + s.png; the mask paths are built
						// the same way from mList2.
						save_URLa =SDURLa + mList1.get(i);
						dwnload_URLa = URLa + mList1
								.get(i);

						save_URLb = SDURLb + mList2.get(i);

						dwnload_URLb = URLb + mList2
								.get(i);

						// Shape files already saved need no connection; a download does.
						if(new File(save_URLa).length() > 0 && new File(save_URLb).length() > 0
								|| new ConnDectect(FaceCropAct.this).isConnectingToInternet()) {
							setBoundryOutline();
						}else{
							Util.mToast(FaceCropAct.this, "No Internet Connection");
						}
					}
				});

			} catch (Exception e) {
				// Any failure while setting up the grid is shown as a prompt to try again.
				Util.mToast(FaceCropAct.this,"Try Again...");
			}
		}
	}

}
