/*
 * Builds a list of the videos in the device's external media store, each with its file path, its
 * duration and, when one exists, a thumbnail path. It runs one thumbnail query per video row, so
 * the cost grows with the number of videos.
 */
package com.garvaza.www.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garvaza.www.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class NativeVideoUtils {
    /**
     * 手机中视频文件信息列表
     */
    public static List<Video> getList(Context context) {
        List<Video> sysVideoList = new ArrayList<Video>();
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DURATION};

        // A null selection and sort order return every external video row in the provider's
        // default order. A null or empty cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Video info = new Video();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                //查找对应ID的视频缩略图
                Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbCursor != null) {
                    if (thumbCursor.moveToFirst()) {
                        info.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                    }
                    thumbCursor.close();
                }

                info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));

                sysVideoList.add(info);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return sysVideoList;
    }
}
