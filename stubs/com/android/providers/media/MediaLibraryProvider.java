// Stand-in for the device's media library (the "media" content provider). A device is not
// rebuilt: this provider scans the folder named by the system property music.dir for .wav files
// into an SQLite table and answers the audio, files and album-art URIs that the app uses. Title,
// artist and album come from the file's RIFF LIST/INFO tags (INAM, IART, IPRD) when present, else
// from the file name, "<unknown>" and the folder's name; the duration comes from the WAV header.
// Deleting rows through the Files collection deletes their files. No album art exists here.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLibraryProvider extends ContentProvider {
    private static final String TABLE = "files";
    private SQLiteDatabase db;
    private final Map<String, Long> albumIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, date_added INTEGER,"
                + " is_music INTEGER, _size INTEGER, mime_type TEXT, is_ringtone INTEGER,"
                + " is_notification INTEGER, is_alarm INTEGER)");
        String dir = System.getProperty("music.dir");
        if (dir != null && !dir.isEmpty()) {
            List<File> files = new ArrayList<>();
            collect(new File(dir).getAbsoluteFile(), files);
            for (File file : files) {
                db.insert(TABLE, null, scan(file));
            }
        }
        return true;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().toLowerCase().endsWith(".wav")) {
                out.add(child);
            }
        }
    }

    /**
     * Reads the RIFF chunks: fmt for the byte rate, data for the length, LIST/INFO for the tags.
     */
    private ContentValues scan(File file) {
        String name = file.getName();
        String title = name.substring(0, name.lastIndexOf('.'));
        String artist = "<unknown>";
        String album = file.getParentFile().getName();
        long byteRate = 0;
        long dataSize = 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(12);
            while (in.getFilePointer() + 8 <= in.length()) {
                String id = fourCC(in);
                long size = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                long next = in.getFilePointer() + size + (size & 1);
                if (id.equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                } else if (id.equals("data")) {
                    dataSize = size;
                } else if (id.equals("LIST") && fourCC(in).equals("INFO")) {
                    while (in.getFilePointer() + 8 <= next) {
                        String tag = fourCC(in);
                        int length = Integer.reverseBytes(in.readInt());
                        byte[] text = new byte[length];
                        in.readFully(text);
                        if ((length & 1) == 1) {
                            in.skipBytes(1);
                        }
                        String value = new String(text, StandardCharsets.UTF_8).replace("\0", "").trim();
                        if (value.isEmpty()) {
                            continue;
                        }
                        if (tag.equals("INAM")) {
                            title = value;
                        } else if (tag.equals("IART")) {
                            artist = value;
                        } else if (tag.equals("IPRD")) {
                            album = value;
                        }
                    }
                }
                in.seek(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!albumIds.containsKey(album)) {
            albumIds.put(album, (long) albumIds.size() + 1);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("album_id", albumIds.get(album));
        values.put("duration", byteRate == 0 ? 0 : dataSize * 1000 / byteRate);
        values.put("date_added", file.lastModified() / 1000);
        values.put("is_music", 1);
        values.put("mime_type", "audio/x-wav");
        return values;
    }

    private static String fourCC(RandomAccessFile in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        return new String(id, StandardCharsets.US_ASCII);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * The MIME type of the row a content URI ends in, as RingtoneManager checks it.
     */
    @Override
    public String getType(Uri uri) {
        try (Cursor row = db.query(TABLE, new String[]{"mime_type"}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /**
     * A row inserted without artist or album gets "<unknown>" for them, as the scan gives.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        for (String column : new String[]{"artist", "album"}) {
            if (values.get(column) == null) {
                values.put(column, "<unknown>");
            }
        }
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    /**
     * A delete through the Files collection (content://media/external/file) deletes the files
     * behind the rows too; one through the audio collection removes only the rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().contains("file")) {
            try (Cursor rows = db.query(TABLE, new String[]{"_data"}, selection, selectionArgs, null, null, null)) {
                while (rows.moveToNext()) {
                    new File(rows.getString(0)).delete();
                }
            }
        }
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }

    /**
     * Album art URIs: the library holds no pictures.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException("No album art: " + uri);
    }
}
