/*
 * Loads a .lrc lyric file from the root of external storage into a LyricView and moves the view to
 * 27 seconds in.
 */
package com.lormetix.edulearnaid.function;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.LyricView;

import java.io.File;

public class LyricActivity extends AppCompatActivity {

    @BindView(R.id.lyricview)
    LyricView lyricview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyric);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The path is fixed: the file 0001.lrc sits directly in the external storage root
        // directory.
        File file = new File( Environment.getExternalStorageDirectory().getPath() + File.separator+"0001.lrc");
        lyricview.setLyricFile(file);
        lyricview.setCurrentTimeMillis(27000,false);
    }
}
