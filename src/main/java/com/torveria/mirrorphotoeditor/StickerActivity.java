/*
 * Builds the sticker picker: it walks the sticker folder under StorageConstants.rootDir, groups
 * the sticker file paths it finds by the folder names met on the way, turns those names into tab
 * labels and hands both lists to StickerAdapter, whose pages the TabLayout mirrors through the
 * ViewPager. The walk fills shared list fields that onCreate then reads, so collectStickers must
 * run before the grouping and labelling loops. refreshColorGroup then compares the number of
 * top-level folders with per-key counts kept in preferences through AppUtils, adding or dropping a
 * trailing "more" label and setting the "noMoreDown" flag.
 */
package com.torveria.mirrorphotoeditor;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.image.editor.adapter.StickerAdapter;
import app.image.editor.base.BaseActivity;
import app.image.AppUtils;
import app.image.StickerCounts;
import app.image.StorageConstants;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StickerActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StickerAdapter stickerAdapter;
    /**
     * One list of sticker paths per entry of directoryNames, in the same order; the adapter
     * receives it together with categoryLabels.
     */
    public ArrayList<ArrayList<String>> stickerGroups;
    public String stickersDirName = "stickers/";

    /**
     * Names of the direct subfolders of the sticker root only; its size becomes folderCount.
     */
    public ArrayList<String> folderNames = new ArrayList<>();

    public ArrayList<String> stickerPaths = new ArrayList<>();
    /**
     * Every folder met by collectStickers, nested ones included, in the order they were visited.
     */
    public ArrayList<String> directoryNames = new ArrayList<>();
    public ArrayList<String> dataFilePaths = new ArrayList<>();
    public ArrayList<File> stickerFiles = new ArrayList<>();
    public ArrayList<String> thumbPaths = new ArrayList<>();
    public File stickerRootDir;
    public String stickerDirPath;
    public ArrayList<String> categoryLabels = new ArrayList<>();

    public ArrayList<String> collectStickers(File file) {
        File files[] = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    directoryNames.add(files[i].getName());
                    collectStickers(files[i]);
                } else {
                    if (files[i].getName().endsWith(".data")) {
                        if (files[i].getName().endsWith("thumb.data")) {
                            thumbPaths.add("file://" + files[i].getAbsolutePath());
                            // thumbPaths is re-sorted after every addition, so it stays in
                            // case-insensitive order whatever order listFiles returns.
                            Collections.sort(thumbPaths, new Comparator<Object>() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return ((String) o1).compareToIgnoreCase((String) o2);
                                }
                            });
                        } else {
                            dataFilePaths.add("file://" + files[i].getAbsolutePath());
                        }
                    }
                }
            }
        }
        return dataFilePaths;
    }

    public ArrayList<String> matchedPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        stickerGroups = new ArrayList<>();
        AppUtils.initImageLoader(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        stickerAdapter = new StickerAdapter(this);
        viewPager.setAdapter(stickerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        stickerDirPath = StorageConstants.rootDir + this.stickersDirName;
        stickerRootDir = new File(stickerDirPath);
        this.stickerPaths = collectStickers(this.stickerRootDir);
        AppUtils.initImageLoader(this);
        // Each folder's group gets every data path containing "/name/"; a path nested deeper also
        // matches its parent folders, so a file in stickers/a/b/ lands in both the a group and the
        // b group.
        for (int i = 0; i < this.directoryNames.size(); i++) {
            ArrayList<String> stickerSet = new ArrayList<>();
            ArrayList<String> stickerList = this.stickerPaths;
            String p[] = stickerList.toArray(new String[stickerList.size()]);
            String category = this.directoryNames.get(i);
            // matchedPaths is shared and cleared for each folder, so each group is copied into a
            // fresh stickerSet before the next folder overwrites it.
            this.matchedPaths.clear();
            String sel[] = new String[p.length];
            int count = 0;
            for (int k = 0; k < p.length; k++) {
                if (p[k].contains("/" + category + "/")) {
                    matchedPaths.add(p[k]);
                    sel[count] = p[k];
                    count++;
                }
            }
            stickerSet.addAll(this.matchedPaths);
            this.stickerGroups.add(stickerSet);
        }
        this.categoryLabels.clear();
        // Only the first 50 folders can get labels, and only names containing an underscore: the
        // text after the first underscore is capitalised, so "01_animals" becomes "Animals". A
        // name without an underscore still has a sticker group but adds no label.
        for (int j = 0; j < 50; j++) {
            if (this.directoryNames.size() > j && this.directoryNames.get(j).contains("_")) {
                String label = this.directoryNames.get(j).substring(this.directoryNames.get(j).indexOf("_") + 1);
                String finalLabel = label.substring(0, 1).toUpperCase() + label.substring(1);
                this.categoryLabels.add(finalLabel);
            }
        }
        refreshAdapter();

        // A second, non-recursive listing counts only the direct subfolders of the sticker root;
        // refreshColorGroup compares this count, not the size of directoryNames, with the stored
        // counts.
        stickerDirPath = StorageConstants.rootDir + this.stickersDirName;
        File folder = new File(stickerDirPath);
        stickerFiles.clear();
        folderNames.clear();
        File files[] = folder.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    folderNames.add(files[i].getName());
                }
            }
        }
        this.folderCount = folderNames.size();
        refreshColorGroup(0);

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
    }

    public int folderCount;

    /**
     * Walks StickerCounts.stickerKeys from index i, moving on to i + 1 when the stored count for
     * key i is non-zero and folderCount reaches it, or when folderCount is below it but above
     * count / 2 + 1. For a stored 10 and folderCount 6, 6 <= 10 / 2 + 1, so "more" is appended and
     * every key's count is reset to 0; with folderCount 7 the walk moves to the next key. A stored
     * 0 stops the walk with "more" appended. Labels are only appended when the list already has at
     * least one entry.
     */
    public final void refreshColorGroup(int i) {
        // Past the last key, "noMoreDown" is set true, and a trailing label "More" (capital M) is
        // removed together with the sticker group at that label's index.
        if (i >= StickerCounts.stickerKeys.length) {
            if (!categoryLabels.isEmpty() && ((String) this.categoryLabels.get(categoryLabels.size() - 1)).equals("More")) {
                this.stickerGroups.remove(categoryLabels.size() - 1);
                this.categoryLabels.remove("More");
                refreshAdapter();
            }
            AppUtils.setPrefBoolean(StickerActivity.this, "noMoreDown", true);

        } else {
            AppUtils.setPrefBoolean(StickerActivity.this, "noMoreDown", false);
        }
        if (i < StickerCounts.stickerKeys.length) {
            AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0);
            if (this.folderCount >= AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0) && AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0) != 0) {
                AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0);
                if (!categoryLabels.isEmpty() && this.categoryLabels.get(categoryLabels.size() - 1).equals("more")) {
                    this.categoryLabels.remove("more");
                }
                refreshColorGroup(i + 1);
            } else if (this.folderCount < AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0)) {
                AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0);
                if (this.folderCount <= AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0) / 2 + 1) {
                    if (!categoryLabels.isEmpty() && !this.categoryLabels.get(categoryLabels.size() - 1).equals("more")) {
                        this.categoryLabels.add("more");
                    }
                    for (String reset : StickerCounts.stickerKeys) {
                        AppUtils.setPrefInt(StickerActivity.this, reset, 0);
                    }
                } else {
                    if (!categoryLabels.isEmpty() && this.categoryLabels.get(categoryLabels.size() - 1).equals("more")) {
                        this.categoryLabels.remove("more");
                    }
                    refreshColorGroup(i + 1);
                }
            } else {
                AppUtils.getPrefInt(StickerActivity.this, StickerCounts.stickerKeys[i], 0);
                if (this.categoryLabels.size() != 0) {
                    if (!this.categoryLabels.get(categoryLabels.size() - 1).equals("more")) {
                        this.categoryLabels.add("more");
                    }
                }
            }

            // setStickers here passes the lists without calling notifyDataSetChanged, unlike
            // refreshAdapter.
            int size = categoryLabels.size();
            int groupSize = stickerGroups.size();
            stickerAdapter.setStickers(stickerGroups, categoryLabels);
        }
    }

    /**
     * Pushes both lists to the adapter and has it rebuild its pages; call it after changing either
     * list so that tabs and pages match the data.
     */
    public final void refreshAdapter() {
        int size = stickerGroups.size();
        int groupSize = categoryLabels.size();
        stickerAdapter.setStickers(stickerGroups, categoryLabels);
        stickerAdapter.notifyDataSetChanged();
    }
}
