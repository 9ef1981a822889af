/*
 * Finds images by walking the shared Pictures directory on disk, unlike the image picker library,
 * which queries the MediaStore, so images kept only in other folders such as DCIM are not offered
 * here.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.e.a.c.l_2;

/**
 * Stand-in for the image picker's screen (not served). Lists the image files found anywhere
 * below the shared Pictures directory (subfolders included, sorted by path) in a multiple-choice
 * list (android.R.id.list) with a Done button (android.R.id.button1). At most the config's n
 * can be ticked. Done returns the ticked ones as the ArrayList extra "selectedImages" with
 * RESULT_OK; Back returns RESULT_CANCELED. No camera and no folder view.
 */
public class ImagePickerActivity extends Activity {
    private final List<File> files = new ArrayList<>();
    private l_2 config;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = getIntent().getParcelableExtra(l_2.class.getSimpleName());
        if (config == null) {
            config = new l_2();
        }
        // Of the config only the theme, title, limit and already picked images are read; its mode,
        // camera, folder and video settings have no effect here, unlike in the library.
        if (config.o != 0) {
            setTheme(config.o);
        }
        super.onCreate(savedInstanceState);
        if (config.j != null) {
            setTitle(config.j);
        }
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        l.e.a.d.b.c().d("found " + files.size() + " images");
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Images picked before start ticked.
        for (l.e.a.f.b image : config.g) {
            for (int index = 0; index < files.size(); index++) {
                if (files.get(index).getPath().equals(image.g)) {
                    listView.setItemChecked(index, true);
                }
            }
        }
        // A tick past the limit is taken back.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > config.n) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can select up to " + config.n + " images", Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(view -> finishWithSelection());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else if (child.getName().matches("(?i).+\\.(png|jpe?g|webp|gif|bmp)")) {
                files.add(child);
            }
        }
    }

    private void finishWithSelection() {
        ArrayList<l.e.a.f.b> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int position = 0; position < files.size(); position++) {
            if (checked.get(position)) {
                File file = files.get(position);
                picked.add(new l.e.a.f.b(position, file.getName(), file.getPath()));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", picked));
        finish();
    }
}
