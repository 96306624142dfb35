/*
 * Lists downloadable background images in a grid, lets the user preview one with drag, pinch zoom
 * and two-finger rotation, and hands the chosen bitmap to the main activity's frame view. onCreate
 * wires the buttons and touch handling and sets SDURL and FLURL. refreshGridAdapter, which needs
 * those paths, then has GetJSONTmbnil read the cached index or download it. That task fills mList,
 * which the grid adapter, item taps and DownloadAllURL all share. A tap decodes the cached file or
 * runs DisplayImageFromURL to fetch and save it; either way sets myBitmap, which the done button
 * applies.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImageClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.service.BGLazyAdapter;
import com.lanlevio.parties.banner.pti.pmln.ppp.service.BGSrvsHndlr;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.ConnDectect;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameOnMainActivity extends Activity
{
    ImageClipArt mImageCA;
    /**
     * Cached index file, set in refreshGridAdapter. The refresh handlers delete it before
     * downloading the index again.
     */
    private File jsonFile;
    /**
     * Created in GetJSONTmbnil.onPostExecute, so it stays null until the first index load
     * finishes.
     */
    BGLazyAdapter adapter;
    private GridView mGrid;
    HorizontalScrollView hsv;
    /**
     * File names from the index's "dir" array that passed isInsideFolder. A grid position indexes
     * this list.
     */
    ArrayList<String> mList;
    File mFile;
    Context context;
    int height;
    int width;
    private ImageView pickImage;
    private ProgressBar mProgressBar;
    /**
     * Local folder path, set in onCreate from mainSDC. Names from the index are appended to it to
     * form save paths.
     */
    public static String SDURL;
    /**
     * Server base path, set in onCreate. The index is fetched from this value itself, and each
     * image from it plus the file name.
     */
    public static String FLURL;
    public static String mainURL = "http://203.0.113.10/photex/frame";
    /**
     * Set by each grid tap. DisplayImageFromURL reads it as its destination, so it must be set
     * before that task starts.
     */
    public static String save_URL;
    public static String dwnload_URL;
    public static String mainSDC = Environment
            .getExternalStorageDirectory() + "/.photex/backgrounds/";
    private ProgressDialog pDialog;
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    Button FAon_btnRefresh, FAon_btnSave, FAon_done;
    Context mCtx;
    /**
     * Bitmap shown in pickImage. It is null until a tap loads one, and the done button applies it.
     */
    private Bitmap myBitmap;
    /**
     * Number of files DownloadAllURL has reached, shown as "file N of M" and reset to 0 when the
     * task ends.
     */
    private int totalCount = 0;

    /**
     * The "dir" array from the last parsed index.
     */
    JSONArray contacts = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frameonlinemain);

        mCtx = this;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pickImage = (ImageView) findViewById(R.id.pickImageFAon);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBarFAon);

        mGrid = (GridView) findViewById(R.id.gridFAon);

        FAon_btnRefresh = (Button) findViewById(R.id.FAon_btnRefresh);
        FAon_btnSave = (Button) findViewById(R.id.FAon_btnSave);
        FAon_done = (Button) findViewById(R.id.FAon_done);

        // When online, deletes the cached index, empties the thumbnail cache and downloads the
        // index again. Any exception in this block ends in the storage toast below.
        FAon_btnRefresh.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                try
                {
                    if (new ConnDectect(mCtx)
                            .isConnectingToInternet())
                    {
                        if (jsonFile.exists())
                        {
                            jsonFile.delete();
                            // Tells the media scanner the deleted file's path changed, so media
                            // listings drop it.
                            mCtx.sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(jsonFile
                                            )
                                    )
                            );
                        }
                        // The loader cache is cleared so thumbnails are fetched again with the new
                        // index. There is no adapter yet when no index has loaded.
                        if (adapter != null)
                        {
                            adapter.imageLoader.clearCache();
                            adapter.notifyDataSetChanged();
                        }
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                        // false makes the task download the index instead of reading the cached
                        // file.
                        new GetJSONTmbnil().execute(false);

                    }
                    else
                    {
                        mProgressBar.setVisibility(ProgressBar.GONE);
                        Util.mToast(mCtx, "No Internet Connection");
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(FrameOnMainActivity.this, "No External Storage",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Puts myBitmap into the main activity's frame view, stretched to the view by FIT_XY, over
        // a cleared background. The activity closes whether or not a bitmap was chosen.
        FAon_done.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                if (myBitmap != null)
                {
                    Main_Activity.getInstance().frame.setScaleType(ImageView.ScaleType.FIT_XY);
                    Main_Activity.getInstance().frame.setImageBitmap(myBitmap);
                    Main_Activity.getInstance().frame.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }
                else
                {
                    Toast.makeText(FrameOnMainActivity.this, "No any background is selected",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        // Downloads every listed image that is not cached yet. It relies on mList already being
        // filled by an index load.
        FAon_btnSave.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                if (new ConnDectect(mCtx).isConnectingToInternet())
                {

                    new DownloadAllURL().execute();
                }
                else
                {
                    Util.mToast(mCtx, "No Internet Connection");
                }

            }
        });

        pickImage.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                ImageView view = (ImageView) v;
                // ACTION_MASK strips the pointer index bits, so a second finger's down and up
                // match the POINTER cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_DOWN:
                        // The matrix at touch-down is kept so every move is applied to this
                        // snapshot, not added to the last event's result.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Fingers 10 px or less apart would make the scale ratio jump wildly, so
                        // the gesture then stays a drag.
                        if (oldDist > 10f)
                        {
                            savedMatrix.set(matrix);
                            midPoint(midPoint, event);
                            mode = ZOOM;
                        }
                        // Both pointers' coordinates are kept. Later code only checks that this is
                        // non-null.
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        // startAngle is the baseline angle that later rotations are measured
                        // against.
                        startAngle = rotation(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // With mode NONE, moves are ignored until the next touch-down.
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG)
                        {
                            // Translates by the total offset since touch-down, e.g. down at
                            // (100,100) and now at (130,90) gives (30,-10).
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                    - startPoint.y);
                        }
                        else if (mode == ZOOM && event.getPointerCount() == 2)
                        {
                            float newDist = spacing(event);
                            matrix.set(savedMatrix);
                            if (newDist > 10f)
                            {
                                // Ratio of the current to the starting finger distance, e.g. 150 /
                                // 100 gives 1.5, scaled about the fingers' midpoint.
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                            if (lastEvent != null && event.getPointerCount() == 2)
                            {
                                newRot = rotation(event);
                                // The angle change since the second finger went down, e.g. 0° to
                                // 30° rotates by 30°, about the view's centre rather than the
                                // fingers' midpoint.
                                float r = newRot - startAngle;
                                matrix.postRotate(r, (float) view.getMeasuredWidth() / 2,
                                        (float) view.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                }

                // The matrix is applied after every event. Returning true keeps the rest of the
                // gesture coming to this listener.
                view.setImageMatrix(matrix);
                return true;
            }

            @SuppressLint("FloatMath")
            private float spacing(MotionEvent event)
            {
                // Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void midPoint(PointF point, MotionEvent event)
            {
                // Average of the two pointers' coordinates, stored into the given point so no new
                // object is made per event.
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }

            private float rotation(MotionEvent event)
            {
                // Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so it lies
                // between -180 and 180.
                double delta_x = (event.getX(0) - event.getX(1));
                double delta_y = (event.getY(0) - event.getY(1));
                double radians = Math.atan2(delta_y, delta_x);
                return (float) Math.toDegrees(radians);
            }
        });


        // Both paths must be set before refreshGridAdapter, because it and the tasks build file
        // and URL paths from them.
        SDURL = mainSDC + "/";
        FLURL = mainURL + "/";
        try
        {
            refreshGridAdapter();
        }
        catch (Exception e)
        {
            mProgressBar.setVisibility(ProgressBar.GONE);
            Toast.makeText(FrameOnMainActivity.this, "No External Storage", Toast.LENGTH_SHORT)
                    .show();
        }

        // Builds the local path and remote URL from the tapped name. A cached file is decoded at
        // once; otherwise it is downloaded when online. Exceptions here are dropped silently.
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                save_URL = SDURL + mList.get(position);
                dwnload_URL = FLURL + mList.get(position);
                try
                {
                    File mFile = new File(save_URL);
                    if (mFile.exists())
                    {
                        // decodeFile returns null for unreadable data, which clears the preview
                        // and leaves myBitmap null.
                        myBitmap = BitmapFactory
                                .decodeFile(mFile.getAbsolutePath());
                        pickImage.setImageBitmap(myBitmap);
                    }
                    else
                    {
                        if (new ConnDectect(mCtx).isConnectingToInternet())
                        {
                            new DisplayImageFromURL().execute(dwnload_URL);
                        }
                        else
                        {
                            mProgressBar.setVisibility(ProgressBar.GONE);
                            Util.mToast(mCtx, "No Internet Connection");
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    public void setImageFAon(View v)
    {

    }

    /**
     * Creates the local folder, using SDURL when external storage is mounted and the app cache
     * folder otherwise. It then loads the index from the cached file or from the server. The index
     * path is built from SDURL in both cases.
     */
    private void refreshGridAdapter() throws Exception
    {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            mFile = new File(SDURL);
        }
        else
            mFile = mCtx.getCacheDir();
        if (!mFile.exists())
        {
            mFile.mkdirs();
        }
        mList = new ArrayList<>();
        jsonFile = new File(SDURL + "fancy.json");
        boolean exists = jsonFile.exists();
        // An empty cached index counts as absent and is downloaded again.
        if (exists && jsonFile.length() > 0)
        {
            new GetJSONTmbnil().execute(true);
        }
        else
        {
            if (new ConnDectect(mCtx).isConnectingToInternet())
            {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
                new GetJSONTmbnil().execute(false);
            }
            else
            {
                mProgressBar.setVisibility(ProgressBar.GONE);
                Util.mToast(mCtx,
                        "No Internet Connection");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.strickermenubtn, menu);
        return true;
    }

    /**
     * Home closes the activity. The refresh and download items repeat what the buttons do.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;

            case R.id.refreshstickerbtn:
                // Unlike the refresh button, this deletes the cached index before checking the
                // connection, so when offline the file is gone and only the toast follows.
                if (jsonFile.exists())
                {
                    try
                    {
                        jsonFile.delete();
                        mCtx.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(jsonFile)
                                )
                        );
                    }
                    catch (Exception e)
                    {

                    }
                }
                if (adapter != null)
                {
                    adapter.imageLoader.clearCache();
                    adapter.notifyDataSetChanged();
                }
                if (new ConnDectect(mCtx).isConnectingToInternet())
                {
                    new GetJSONTmbnil().execute(false);
                }
                else
                {
                    Util.mToast(mCtx, "No Internet Connection");
                }
                return true;

            case R.id.downloadstickerbtn:
                if (new ConnDectect(mCtx).isConnectingToInternet())
                {
                    new DownloadAllURL().execute();
                }
                else
                {
                    Util.mToast(mCtx, "No Internet Connection");
                }
                return true;

        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Stops the image loader's thread and detaches the adapter. The catch absorbs the case
            // where no adapter was ever built.
            adapter.imageLoader.stopThread();
            mGrid.setAdapter(null);
        }
        catch (Exception e)
        {
        }
        super.onDestroy();
    }

    /**
     * Walks mList in order, skipping non-empty cached files and streaming the others from FLURL
     * plus the name to SDURL plus the name. The dialog shows per-file percent progress. The first
     * exception stops the loop, so the remaining files are not tried.
     */
    class DownloadAllURL extends AsyncTask<Void, Integer, String>
    {

        /**
         * True only when the loop ran through every name without an exception.
         */
        private boolean isDONE;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The first call builds the dialog through onCreateDialog. Later calls with the same
            // id reuse the dialog the activity keeps.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                for (int i = 0; i < mList.size(); i++)
                {
                    String url = SDURL + mList.get(i);
                    String url1 = FLURL
                            + mList.get(i);

                    File mFile = new File(url);
                    // An existing non-empty file counts as done without a request.
                    if (mFile.exists() && mFile.length() > 0)
                        ++totalCount;
                    else
                    {
                        URL url2 = new URL(url1);
                        URLConnection conection = url2.openConnection();
                        conection.connect();
                        // Used as the percent base, e.g. 2048 bytes with 1024 read gives 50.
                        int lenghtOfFile = conection.getContentLength();
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count = 0;
                        // Counted before the copy, so the message names the file in progress, e.g.
                        // the third of ten shows "3 of 10".
                        ++totalCount;
                        // The bytes come from url2.openStream(), which opens its own connection.
                        // conection above only supplies the length.
                        try (InputStream input = new BufferedInputStream(url2.openStream(), 8192);
                             OutputStream output = new FileOutputStream(url))
                        {
                            while ((count = input.read(data)) != -1)
                            {
                                total += count;
                                publishProgress((int) ((total * 100) / lenghtOfFile));
                                output.write(data, 0, count);
                            }
                            output.flush();
                        }
                        catch (IOException e)
                        {
                            // A partly written file is removed, so it is fetched again and never
                            // taken for a whole one.
                            mFile.delete();
                            throw e;
                        }
                    }

                }
                isDONE = true;
            }
            catch (Exception e)
            {
                isDONE = false;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            // Runs on the UI thread, so the dialog can be updated here.
            pDialog.setProgress(progress[0]);
            pDialog.setMessage("Downloading file " + (totalCount) + " of " + (mList.size()));
        }

        @Override
        protected void onPostExecute(String file_url)
        {
            try
            {
                pDialog.setMessage("Downloading file...");
                // The counter is reset so the next run starts again from file 1.
                totalCount = 0;
                dismissDialog(progress_bar_type);
                if (!isDONE)
                    Util.mToast(mCtx, "No External Storage");
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Accepts a name only if it resolves to a path under SDURL. Canonical paths resolve ".." and
     * links, so "a.png" passes and "../x.png" fails. The separator is appended so a sibling folder
     * that shares the prefix, such as "backgrounds2", does not match. An IOException rejects the
     * name.
     */
    private boolean isInsideFolder(String name)
    {
        try
        {
            String base = new File(SDURL).getCanonicalPath();
            String target = new File(SDURL, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Reads the whole response one byte at a time into a growing buffer, then writes it to
     * file_save in one go. If the read fails, the file is not touched. IOExceptions are swallowed.
     */
    public void DownloadFromUrl(String url, String file_save)
    {
        try
        {
            URL re_url = new URL(url);
            File file = new File(file_save);
            int current = 0;
            URLConnection ucon = re_url.openConnection();
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            try
            {
                while ((current = bis.read()) != -1)
                {
                    baf.append((byte) current);
                }
            }
            finally
            {
                bis.close();
            }
            try (FileOutputStream fos = new FileOutputStream(file))
            {
                fos.write(baf.toByteArray());
            }
        }
        catch (IOException e)
        {
        }
    }

    /**
     * true reads the cached index and false downloads it. The parsed names replace mList's
     * contents, and onPostExecute builds a new grid adapter over them.
     */
    private class GetJSONTmbnil extends AsyncTask<Boolean, Void, Void>
    {
        private ProgressDialog pds;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try
            {
                // The grid is hidden while loading, so no item can be tapped against a list being
                // rebuilt.
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
                mGrid.setVisibility(GridView.GONE);
                pds = new ProgressDialog(mCtx, ProgressDialog.THEME_TRADITIONAL);
                pds.setMessage("Downloading background repository...");
                pds.setCancelable(false);
                pds.show();
            }
            catch (Exception e)
            {
                Toast.makeText(FrameOnMainActivity.this, "slow down...!!!", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        protected Void doInBackground(Boolean... param)
        {
            try
            {
                String jsonStr = null;
                BGSrvsHndlr sh = new BGSrvsHndlr();
                if (param[0])
                {
                    File json = new File(SDURL + "fancy.json");
                    FileInputStream stream = new FileInputStream(json);
                    try
                    {
                        FileChannel fc = stream.getChannel();
                        // Maps the whole file into memory and decodes it with the platform's
                        // default charset.
                        MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                        jsonStr = Charset.defaultCharset().decode(bb).toString();
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        stream.close();
                    }
                }
                else
                {
                    // Saves the index to the cache file for later starts. The text parsed below
                    // comes from a separate makeServiceCall request.
                    DownloadFromUrl(FLURL, SDURL
                            + "fancy.json");
                    jsonStr = sh.makeServiceCall(FLURL, BGSrvsHndlr.GET);
                }

                // A null result leaves mList as it was.
                if (jsonStr != null)
                {
                    try
                    {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The index is expected as {"dir":[{"file":name},...]}.
                        contacts = jsonObj.getJSONArray("dir");
                        // Clearing first keeps a refresh from adding the names a second time.
                        mList.clear();
                        for (int i = 0; i < contacts.length(); i++)
                        {
                            JSONObject c = contacts.getJSONObject(i);
                            String name = c.getString("file");
                            // Names that would resolve outside the local folder are dropped.
                            if (isInsideFolder(name))
                            {
                                mList.add(name);
                            }
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            try
            {
                if (pds.isShowing())
                {
                	pds.dismiss();
                }
                mProgressBar.setVisibility(ProgressBar.GONE);
                mGrid.setVisibility(GridView.VISIBLE);
                // A new adapter is built on each load from the list and both base paths.
                adapter = new BGLazyAdapter(FrameOnMainActivity.this, mList, FLURL, SDURL);
                mGrid.setAdapter(adapter);
            }
            catch (Exception e)
            {
                Toast.makeText(FrameOnMainActivity.this, "slow down...!!!", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Downloads one image to save_URL with a percent dialog and decodes it from the saved file. It
     * returns null on a non-200 response or any error, which leads to the "connection fail" toast.
     */
    private class DisplayImageFromURL extends AsyncTask<String, String, Bitmap>
    {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            pd = new ProgressDialog(mCtx);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage("Loading file...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected Bitmap doInBackground(String... string)
        {

            String mFileName_url = string[0];
            // The destination comes from the static save_URL, which the tap that started the task
            // has just set.
            String mFileName_s = save_URL;
            Bitmap mBitmap_b = null;
            try
            {
                URL url = new URL(mFileName_url);

                File file = new File(mFileName_s);

                /* Open a connection to that URL. */
                HttpURLConnection ucon = (HttpURLConnection) url
                        .openConnection();
                ucon.setRequestMethod("GET");
                ucon.setDoOutput(true);
                ucon.connect();

                int responceCode = ucon.getResponseCode();
                int lenghtOfFile = ucon.getContentLength();
                // Only a 200 response is saved and decoded. Any other code returns null.
                if (responceCode == HttpURLConnection.HTTP_OK)
                {
                    //Create a buffer...
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    long total = 0;
                    // Both streams are closed when the copy ends, also when it fails.
                    try (FileOutputStream fileOutput = new FileOutputStream(file);
                         InputStream inputStream = ucon.getInputStream())
                    {
                        /*
                         * Read bytes to the Buffer until there is nothing more to
                         * read(-1).
                         */
                        while ((bufferLength = inputStream.read(buffer)) > 0)
                        {
                            total += bufferLength;
                            // The percent is sent as text and parsed back to an int in
                            // onProgressUpdate.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            fileOutput.write(buffer, 0, bufferLength);

                        }
                    }
                    catch (IOException e)
                    {
                        // A partly written file would be decoded as saved on the next tap.
                        file.delete();
                        throw e;
                    }

                    // Decoding the saved file returns null for data that is not an image.
                    mBitmap_b = BitmapFactory.decodeFile(mFileName_s);
                }
            }
            catch (Exception e)
            {
            }

            return mBitmap_b;
        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
            pd.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Bitmap image)
        {
            if (pd.isShowing())
            {
                pd.dismiss();
            }
            if (image != null)
            {
                // Only a successful download replaces the selection. A failure keeps the previous
                // bitmap.
                myBitmap = image;
                pickImage.setImageBitmap(myBitmap);
            }
            else
            {
                Util.mToast(FrameOnMainActivity.this, "connection fail");
            }
        }
    }

    // These matrix will be used to scale points of the image
    Matrix matrix = new Matrix();
    /**
     * Snapshot taken at touch-down or when the second finger lands. Each move rebuilds matrix from
     * it.
     */
    Matrix savedMatrix = new Matrix();

    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    // these PointF objects are used to record the point(s) the user is touching
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger distance when the second finger went down. It is the divisor for the zoom scale.
     */
    float oldDist = 1f;
    /**
     * Pointer angle in degrees at the second finger's touch-down.
     */
    float startAngle = 0f;
    float newRot = 0f;
    /**
     * Non-null only while two fingers are down. Rotation runs only then.
     */
    float[] lastEvent = null;
    int value = 0;
    /**
     * Current gesture mode, one of NONE, DRAG or ZOOM.
     */
    int mode = NONE;
}
