package com.telrolin.util.core;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 按文件类型打开文件的 Intent
 */
public class OpenFiles {

    private static Intent view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    public static Intent getImageFileIntent(File file) {
        return view(file, "image/*");
    }

    public static Intent getHtmlFileIntent(File file) {
        return view(file, "text/html");
    }

    public static Intent getApkFileIntent(File file) {
        return view(file, "application/vnd.android.package-archive");
    }

    public static Intent getAudioFileIntent(File file) {
        return view(file, "audio/*");
    }

    public static Intent getVideoFileIntent(File file) {
        return view(file, "video/*");
    }

    public static Intent getTextFileIntent(File file) {
        return view(file, "text/plain");
    }

    public static Intent getPdfFileIntent(File file) {
        return view(file, "application/pdf");
    }

    public static Intent getWordFileIntent(File file) {
        return view(file, "application/msword");
    }

    public static Intent getExcelFileIntent(File file) {
        return view(file, "application/vnd.ms-excel");
    }

    public static Intent getPPTFileIntent(File file) {
        return view(file, "application/vnd.ms-powerpoint");
    }
}
