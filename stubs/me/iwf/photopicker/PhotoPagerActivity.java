/*
 * Stand-in for PhotoPicker's preview screen (me.iwf.photopicker 0.9.x), which no registry
 * serves. Views are built in code. It shows one photo at a time, starting at the given item,
 * with "上一张" / "下一张" to move and "删除" (tag "delete") to drop the shown photo. Leaving it
 * (back) returns RESULT_OK with the photos that are left under KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    private ArrayList<String> photos;
    private int current;
    private ImageView image;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        photos = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        counter = new TextView(this);
        bar.addView(counter);
        bar.addView(button("上一张", "previous", -1));
        bar.addView(button("下一张", "next", 1));
        bar.addView(button("删除", "delete", 0));
        root.addView(bar);
        image = new ImageView(this);
        image.setAdjustViewBounds(true);
        root.addView(image);
        setContentView(root);
        showCurrent();
    }

    private Button button(String text, String tag, final int step) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.isEmpty()) {
                    return;
                }
                if (step == 0) {
                    // The shown photo is dropped at once, with none of the confirmation or undo
                    // the real preview offers. Removing the last one leaves the screen straight
                    // away.
                    photos.remove(current);
                    if (photos.isEmpty()) {
                        onBackPressed();
                        return;
                    }
                    current = Math.min(current, photos.size() - 1);
                } else {
                    current = Math.max(0, Math.min(photos.size() - 1, current + step));
                }
                showCurrent();
            }
        });
        return button;
    }

    private void showCurrent() {
        if (photos.isEmpty()) {
            counter.setText("0/0");
            image.setImageDrawable(null);
            return;
        }
        current = Math.max(0, Math.min(photos.size() - 1, current));
        counter.setText((current + 1) + "/" + photos.size());
        // The file is decoded at full size on the main thread, where the real preview loads it
        // through Glide.
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current)));
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, data);
        finish();
    }
}
