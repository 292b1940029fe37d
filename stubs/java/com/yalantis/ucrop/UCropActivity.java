// Stand-in for uCrop (com.yalantis.ucrop; Maven Central serves only 2.2.0, built on the old support
// library): the crop screen. It shows the input image and, on the crop button, writes it unchanged to
// the output uri and answers RESULT_OK with that uri (no cropping gestures on this host).
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity_photobox);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        ImageView image = findViewById(R.id.image_view_crop);
        if (input != null) {
            image.setImageURI(input);
        }
        findViewById(R.id.menu_crop).setOnClickListener(v -> cropAndSaveImage());
    }

    protected void cropAndSaveImage() {
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = getContentResolver().openOutputStream(output)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(96, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }
}
