/*
 * Shows a preview text styled from static settings on ColorActivity and fills its glyphs with a
 * repeating bitmap texture chosen from a grid of drawables named texture1 to texture56. onCreate
 * builds the list and grid and then applies the texture at clickedPosition (0) straight away. Each
 * tap goes through applyPattern, which updates clickedPosition, bitmap and shader together. Save
 * needs a shader, while Cancel and Back return RESULT_CANCELED, and both end the activity with the
 * chosen index in the "position" extra.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ColorActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import java.util.ArrayList;

public class ImagePatternActivity extends Activity implements ImagePatternAdapter.OnItemClickListener{

    /**
     * Decoded texture behind the current shader; replaced on each pick.
     */
    private Bitmap bitmap;
    /**
     * Non-null once any texture has been applied; the Save button checks it before returning
     * RESULT_OK.
     */
    private BitmapShader shader;
    /**
     * Drawable ids in grid order: index 0 is texture1, so a grid position is also an index here.
     */
    private ArrayList<Integer> imageList = new ArrayList<>();
    private TextView txtTest;
    private Button btnSave, btnCancel;
    private int clickedPosition =0;
    Typeface mtypef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattren_image_activity);
        // The typeface comes from the entry at Util.Position in Util.mList and is set again after
        // each shader change.
        mtypef = Util.mList.get(Util.Position).getmTyface();

        txtTest = (TextView) findViewById(R.id.txtTest);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        if (getIntent().getStringExtra("text") != null) {
            String string = getIntent().getStringExtra("text");
            txtTest.setText(string);
        }
        txtTest.setTypeface(mtypef);

        GradientDrawable gDS = new GradientDrawable();
        gDS.setShape(GradientDrawable.RECTANGLE);
        gDS.setColor(ColorActivity.getBgColorCode());

        // Horizontal padding uses ColorActivity.width and vertical padding uses
        // ColorActivity.height, so the preview matches the box set up in ColorActivity.
        txtTest.setPadding(ColorActivity.width, ColorActivity.height, ColorActivity.width, ColorActivity.height);
        gDS.setCornerRadius(ColorActivity.radius);

        txtTest.setBackgroundDrawable(gDS);
        txtTest.setShadowLayer(ColorActivity.shadowRadius, ColorActivity.tempShadowX, ColorActivity.tempShadowY,
                ColorActivity.getShadowColorCode());


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shader != null) {
                    sendResultBack(RESULT_OK, clickedPosition);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Pattern", Toast.LENGTH_LONG).show();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResultBack(Activity.RESULT_CANCELED, clickedPosition);
            }
        });
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // getImageLIst must fill imageList here, before the runnable below reads
        // imageList.get(clickedPosition).
        gridView.setAdapter(new GridViewAdapter(this, getImageLIst()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyPattern(position);
            }
        });

        // onCreate already runs on the UI thread, so this runs at once and shows texture1 as the
        // default, which also sets shader before any tap.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bitmap = BitmapFactory.decodeResource(getResources(), imageList.get(clickedPosition));
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                txtTest.getPaint().setShader(shader);
                // Setting the same text again makes the view lay out and redraw with the new
                // shader.
                txtTest.setText(txtTest.getText().toString());
                txtTest.setTypeface(mtypef);
            }
        });
    }

    /**
     * Appends the ids for texture1 to texture56 (i from 1 to 56, 56 entries) to the field and
     * returns that same list, so each call adds 56 more. getIdentifier looks each one up by name
     * in this package's drawables.
     */
    private ArrayList<Integer> getImageLIst() {
        for (int i = 1; i < 57; i++) {
            imageList.add(getResources().getIdentifier("texture" + i, "drawable", getPackageName()));
        }
        return imageList;
    }

    /**
     * Click handlers already run on the UI thread, so the runnable runs at once. clickedPosition,
     * bitmap and shader change together so that Save returns the index of the texture on screen.
     */
    private void applyPattern(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clickedPosition = position;
                bitmap = BitmapFactory.decodeResource(getResources(), imageList.get(position));
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                txtTest.getPaint().setShader(shader);
                txtTest.setText(txtTest.getText().toString());
                txtTest.setTypeface(mtypef);
            }
        });
    }

    /**
     * Callback from ImagePatternAdapter rows, handled the same way as a grid tap.
     */
    @Override
    public void onItemClick(ImagePatternAdapter.ItemHolder item, int position) {
        clickedPosition = position;
        applyPattern(position);
    }

    /**
     * The caller tells Save from Cancel by resultCode and reads the texture index from the
     * "position" extra, which takes its value from clickedPosition.
     */
    private void sendResultBack(int resultCode, int pos) {
        Intent i = new Intent();
        i.putExtra("position", clickedPosition);
        setResult(resultCode, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        sendResultBack(Activity.RESULT_CANCELED, clickedPosition);
        super.onBackPressed();
    }
}
