package com.garderex.photolab.photoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen. Its one button picks a photo from the gallery and opens it in MainActivity,
 * asking for halved sides when the photo is big.
 */
public class FirstActivity extends AppCompatActivity {

    static final int PICK_PHOTO = 1;
    // A photo whose larger side is over this many pixels opens with "scale" set.
    static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        // Only the bounds are read here; MainActivity decodes the photo itself. An unreadable
        // photo still opens the editor, which then shows no photo.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(FirstActivity.this, MainActivity.class);
        i.putExtra("imageUri", uri.toString());
        i.putExtra("scale", Math.max(options.outWidth, options.outHeight) > MAX_SIDE);
        startActivity(i);
    }
}
