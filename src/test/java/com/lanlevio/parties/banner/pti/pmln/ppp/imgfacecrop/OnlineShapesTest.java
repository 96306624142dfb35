/*
 * Tests the online shape grid of the face-crop screen. Each shape is an outline and a mask of the
 * same name, listed in two index files under UtilURL.PHOTEXPATH and fetched from the test base's
 * server. Photos are picked with PhotoTest's helpers, and the grid counts only once its adapter is
 * a BGLazyAdapter. One test follows a shape from the indexes to a downloaded mask to a cut photo,
 * then repeats with the server stopped; the other checks that unsafe names are dropped together
 * with their partners and that a missing connection is reported.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.lanlevio.parties.banner.pti.pmln.ppp.EditorTestBase;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.service.BGLazyAdapter;
import com.lanlevio.parties.banner.pti.pmln.ppp.shape.UtilURL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineShapesTest extends EditorTestBase {
    private final File outlines = new File(UtilURL.PHOTEXPATH, "outline");
    private final File masks = new File(UtilURL.PHOTEXPATH, "mask");

    @Before
    public void serveShapes() throws IOException {
        serveStubs(outlines, masks);
    }

    private static int gridCount(FaceCropAct crop) {
        GridView grid = (GridView) crop.findViewById(R.id.gridViewLayout);
        // Any other adapter, or none, counts as -1, so waits hold until the online list is in
        // place.
        return grid.getAdapter() instanceof BGLazyAdapter ? grid.getAdapter().getCount() : -1;
    }

    @Test
    public void serverShapeTappedDownloadsThePairAndCutsThePhoto() throws Exception {
        final FaceCropAct crop = PhotoTest.pickPhoto(main);
        crop.findViewById(R.id.imgShape).performClick();
        waitFor(() -> gridCount(crop) == 3);
        assertTrue(new File(outlines, "fancy_a.json").length() > 0);
        assertTrue(new File(masks, "fancy_b.json").length() > 0);

        ((GridView) crop.findViewById(R.id.gridViewLayout)).performItemClick(null, 0, 0);
        // Tapping position 0 downloads its mask, circle.png, before the face is added, hence the
        // wait.
        waitFor(() -> crop.facecropView.faceList.size() == 1);
        assertTrue(new File(masks, "circle.png").length() > 0);
        Bitmap cut = PhotoTest.shown(PhotoTest.cropToBanner(crop));
        // The corner lies outside the circle and is transparent, while a quarter across at
        // mid-height lies inside the photo's red half.
        assertEquals(Color.TRANSPARENT, cut.getPixel(1, 1));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 4, cut.getHeight() / 2));

        server.stop();
        final FaceCropAct again = PhotoTest.pickPhoto(main);
        again.findViewById(R.id.imgShape).performClick();
        waitFor(() -> gridCount(again) == 3);
        ((GridView) again.findViewById(R.id.gridViewLayout)).performItemClick(null, 0, 0);
        // With the server stopped, the shape is applied at once from the saved files, with no
        // wait.
        assertEquals(1, again.facecropView.faceList.size());
    }

    @Test
    public void pairsLeavingTheirFoldersAreDroppedTogetherAndNoConnectionIsSaid() throws Exception {
        outlines.mkdirs();
        masks.mkdirs();
        // The outline list loses position 1 and the mask list loses position 2. Entries are paired
        // by position, so each drop also removes the partner at that position, leaving only a.png
        // in both lists.
        new FileWriter(new File(outlines, "fancy_a.json"))
                .append("{\"dir\":[{\"file\":\"a.png\"},{\"file\":\"../x.png\"},{\"file\":\"c.png\"}]}").close();
        new FileWriter(new File(masks, "fancy_b.json"))
                .append("{\"dir\":[{\"file\":\"a.png\"},{\"file\":\"b.png\"},{\"file\":\"../../y.png\"}]}").close();
        final FaceCropAct crop = PhotoTest.pickPhoto(main);
        crop.findViewById(R.id.imgShape).performClick();
        waitFor(() -> gridCount(crop) == 1);
        assertEquals(Arrays.asList("a.png"), crop.mList1);
        assertEquals(Arrays.asList("a.png"), crop.mList2);

        new File(outlines, "fancy_a.json").delete();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        crop.findViewById(R.id.imgShape).performClick();
        // With the outline index gone and no network, opening the shapes only shows the toast.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
