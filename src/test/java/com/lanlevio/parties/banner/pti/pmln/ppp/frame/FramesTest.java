/*
 * Tests the frame pickers: the local plain-frame dialog, and the online frame screen that reads an
 * index file and frame pictures from the test base's server and stores them in the folder at
 * FrameOnMainActivity.mainSDC. Online tests open FrameOnMainActivity from the intent the editor
 * starts, then use waitFor with gridCount until loading has filled the grid. Several tests stop
 * the server partway to show that files already saved are enough, or write the index themselves to
 * control what the grid lists. ImageLoader is tested on its own for its memory copy, its file
 * cache and clearCache.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanlevio.parties.banner.pti.pmln.ppp.EditorTestBase;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FramesTest extends EditorTestBase {
    /**
     * The folder the online screen saves into; assertions read the index and pictures from it.
     */
    private final File folder = new File(FrameOnMainActivity.mainSDC);

    @Before
    public void serveFrames() throws IOException {
        // Runs before each test, so every test starts with the stub files served for this folder.
        serveStubs(folder);
    }

    private FrameOnMainActivity openOnline() {
        main.findViewById(R.id.btnOnlineFrames).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FrameOnMainActivity.class, intent).setup().get();
    }

    private static int gridCount(FrameOnMainActivity online) {
        GridView grid = (GridView) online.findViewById(R.id.gridFAon);
        // Gives -1 while no adapter is set, so waiting for a count never mistakes "not loaded" for
        // an empty list.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    @Test
    public void plainFrameTappedLiesOverTheBanner() {
        main.findViewById(R.id.btnFrames).performClick();
        GridView grid = (GridView) latestDialog().findViewById(R.id.gridChooser);
        // The dialog lists 24 plain frames. Position 4 is the fifth, so the banner's frame comes
        // from plain_frame5.
        assertEquals(24, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        assertEquals(R.drawable.plain_frame5, shadowOf(main.frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void indexGridTapAndDoneSetTheBannersFrameAndTheSavedIndexIsReadBack() throws Exception {
        final FrameOnMainActivity online = openOnline();
        waitFor(() -> gridCount(online) == 3);
        // The fetched index is kept in the folder as fancy.json, which the offline pass below
        // relies on.
        assertTrue(new File(folder, "fancy.json").length() > 0);

        ((GridView) online.findViewById(R.id.gridFAon)).performItemClick(null, 1, 1);
        final ImageView preview = (ImageView) online.findViewById(R.id.pickImageFAon);
        waitFor(() -> preview.getDrawable() != null);
        // The tapped picture is saved in the folder before the preview shows it.
        assertTrue(new File(folder, "frame_rose.png").exists());
        online.findViewById(R.id.FAon_done).performClick();
        assertNotNull(((BitmapDrawable) main.frame.getDrawable()).getBitmap());
        assertTrue(online.isFinishing());

        // With the server stopped, the grid and preview come from fancy.json and frame_rose.png
        // saved above. The preview is checked without waiting, so a saved picture is shown at
        // once.
        server.stop();
        final FrameOnMainActivity again = openOnline();
        waitFor(() -> gridCount(again) == 3);
        ((GridView) again.findViewById(R.id.gridFAon)).performItemClick(null, 1, 1);
        assertNotNull(((ImageView) again.findViewById(R.id.pickImageFAon)).getDrawable());
        again.findViewById(R.id.FAon_done).performClick();
    }

    @Test
    public void saveAllDownloadsEveryPictureAndRefreshFetchesTheIndexAgain() throws Exception {
        final FrameOnMainActivity online = openOnline();
        waitFor(() -> gridCount(online) == 3);
        online.findViewById(R.id.FAon_btnSave).performClick();
        for (final String name : new String[]{"frame_gold.png", "frame_rose.png", "frame_teal.png"}) {
            waitFor(() -> new File(folder, name).length() > 0);
        }
        // The saved index is replaced with an empty list. Refresh still ends at three entries, so
        // it fetches the index from the server instead of reading the file.
        new FileWriter(new File(folder, "fancy.json")).append("{\"dir\":[]}").close();
        online.findViewById(R.id.FAon_btnRefresh).performClick();
        waitFor(() -> gridCount(online) == 3);
    }

    @Test
    public void namesLeavingTheFolderAreDroppedAndNoConnectionIsSaid() throws Exception {
        folder.mkdirs();
        FileWriter index = new FileWriter(new File(folder, "fancy.json"));
        // Of the three names, two climb out of the folder through "..", so only a.png is kept and
        // the grid counts 1.
        index.append("{\"dir\":[{\"file\":\"../x.png\"},{\"file\":\"a.png\"},{\"file\":\"sub/../../y.png\"}]}").close();
        final FrameOnMainActivity online = openOnline();
        waitFor(() -> gridCount(online) == 1);

        // Removing the index forces the next opening to need the network, and the null network
        // info makes it show the toast.
        new File(folder, "fancy.json").delete();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final FrameOnMainActivity offline = openOnline();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        // Restoring the network and choosing refresh from the menu loads all three entries from
        // the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(offline).clickMenuItem(R.id.refreshstickerbtn);
        waitFor(() -> gridCount(offline) == 3);
    }

    @Test
    public void imageLoaderServesFromMemoryThenFileCacheUntilCleared() throws Exception {
        String url = server.url() + "/photex/frame/frame_teal.png";
        ImageLoader loader = new ImageLoader(main);
        final ImageView first = new ImageView(main);
        loader.DisplayImage(url, main, first);
        waitFor(() -> first.getDrawable() != null);
        File cache = new File(main.getCacheDir(), "images");
        // The first display writes exactly one file into the images folder under the cache
        // directory.
        assertEquals(1, cache.listFiles().length);

        server.stop();
        ImageView second = new ImageView(main);
        // With the server down, the second view gets its drawable without any wait, so it is
        // served from memory.
        loader.DisplayImage(url, main, second);
        assertNotNull(second.getDrawable());

        loader.clearCache();
        // clearCache empties the images folder.
        assertEquals(0, cache.listFiles().length);
        final ImageView third = new ImageView(main);
        loader.DisplayImage(url, main, third);
        // The server is down and the cache is empty, so after the pause nothing can have been
        // loaded into the third view.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(third.getDrawable());
        loader.stopThread();
    }
}
