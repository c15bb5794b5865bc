/*
 * Answers for the media authority with image rows kept in memory, so the photo picker's queries
 * and a camera's file scan see the pictures a test adds. add and call both go through insert,
 * whose content URI id is the row's 1-based position, and fileOf turns that id back into a file.
 * query returns matching rows newest first.
 */
package com.kakao.topkber.profile;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's media store for the tests: the images entered into it (by insert, or by the
 * camera's scan of its output file), listed by query and opened by their content URI.
 */
public class PhoneMediaStore extends ContentProvider {
    /**
     * Rows are kept in insertion order and never removed, so an id handed out stays valid.
     */
    private final List<ContentValues> images = new ArrayList<>();

    /** Registers the store under the media authority, as the system has it. */
    static PhoneMediaStore install() {
        // setupContentProvider creates the provider and registers it for the authority, so app
        // code resolving media URIs reaches this instance.
        return Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Enters a picture file into an album (its folder name). */
    Uri add(File picture, String album) {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, picture.getPath());
        image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // Only names ending in .png get image/png; every other name is typed image/jpeg. query
        // filters on this type.
        image.put(MediaStore.Images.Media.MIME_TYPE, picture.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        images.add(values);
        // The id is the list size after adding, so the first image gets id 1 and the third gets id
        // 3.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.size());
    }

    /** The images whose type is one of the selection's arguments, newest first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walking backwards lists the newest first: after beach, park and receipt are added,
        // receipt comes first.
        for (int i = images.size() - 1; i >= 0; i--) {
            ContentValues image = images.get(i);
            // A null selectionArgs returns every image; otherwise the MIME type must equal one of
            // the arguments exactly. Projection columns a row lacks come back null.
            if (selectionArgs == null || Arrays.asList(selectionArgs).contains(image.getAsString(MediaStore.Images.Media.MIME_TYPE))) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = image.get(projection[c]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /** The scan the system makes of a file a camera is to write: it enters the file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // arg is the file path. The image joins the Camera album, and its URI is returned under
        // EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg), "Camera"));
        return out;
    }

    /** The file of an image the store holds (where a camera writes what it is asked for). */
    File fileOf(Uri uri) {
        // Id 1 is list index 0, hence the minus one. An id this store never issued throws
        // IndexOutOfBoundsException.
        return new File(images.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.Media.DATA));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
