package com.lanlevio.parties.banner.pti.pmln.ppp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanlevio.parties.banner.pti.pmln.ppp.frame.FrameOnMainActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop.FaceCropAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pictureserver.PictureServer;

/**
 * The host's part of the start: serves stubs/ with the picture server's stand-in and points the
 * app at it, launches Main_Activity under Robolectric, which stands in for the phone, and saves
 * what the screen shows as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        PictureServer server = PictureServer.start(new File("stubs"));
        FrameOnMainActivity.mainURL = server.url() + "/photex/frame";
        FaceCropAct.mainURL = server.url() + "/photex/cropshapes/";
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File out = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
        server.stop();
    }
}
