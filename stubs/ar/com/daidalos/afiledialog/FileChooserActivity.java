/*
 * Stand-in for aFileDialog's file chooser, a library that no registry serves. Written from its one
 * caller, MainActivity.prepareSound: it opens at the external storage folder and lists its folders
 * and files; a tap on a folder opens it. Every file is shown, but only those whose name matches the
 * extra "input_regex_filter" can be chosen (the others are shaded); a choice finishes with
 * RESULT_OK and the chosen File in the extra "output_file_object". Back cancels.
 */
package ar.com.daidalos.afiledialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileChooserActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView list;
    private String filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = getIntent().getStringExtra("input_regex_filter");
        list = new ListView(this);
        list.setOnItemClickListener(this);
        setContentView(list);
        open(Environment.getExternalStorageDirectory());
    }

    // list a folder: its folders first, then its files, each group by name
    private void open(File folder) {
        setTitle(folder.getAbsolutePath());
        File[] found = folder.listFiles();
        List<File> entries = new ArrayList<File>(found == null ? new ArrayList<File>() : Arrays.asList(found));
        entries.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        list.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView label = (TextView) super.getView(position, convertView, parent);
                File entry = getItem(position);
                label.setText(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
                label.setTextColor(isEnabled(position) ? Color.BLACK : Color.LTGRAY);
                return label;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return selectable(getItem(position));
            }
        });
    }

    private boolean selectable(File entry) {
        return entry.isDirectory() || filter == null || entry.getName().matches(filter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File entry = (File) parent.getItemAtPosition(position);
        if (entry.isDirectory()) {
            open(entry);
        } else if (selectable(entry)) {
            setResult(RESULT_OK, new Intent().putExtra("output_file_object", entry));
            finish();
        }
    }
}
