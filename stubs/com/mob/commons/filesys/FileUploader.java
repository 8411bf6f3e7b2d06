/*
 * Stand-in for MobTech's com.mob.commons.filesys.FileUploader, the upload service of MobTech's
 * file servers, which cannot be had. This one uploads nothing: a readable local file is "uploaded"
 * as its own file:// URL (usable on this device only), with the media duration read from the file
 * for audio and video; a missing file gives null, as a failed upload does.
 */
package com.mob.commons.filesys;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.mob.commons.MOBIM;

import java.io.File;

public class FileUploader {

    public static class UploadedImage {
        public String url;
    }

    public static class UploadedVideo {
        public String url;
        public int durationUSec;
    }

    public static class UploadedAudio {
        public String url;
        public int durationUSec;
    }

    public static class UploadedFile {
        public String url;
    }

    public static UploadedImage uploadImage(MOBIM product, String path) {
        String url = localUrl(path);
        if (url == null) {
            return null;
        }
        UploadedImage res = new UploadedImage();
        res.url = url;
        return res;
    }

    public static UploadedVideo uploadVideo(MOBIM product, String path, boolean compress) {
        String url = localUrl(path);
        if (url == null) {
            return null;
        }
        UploadedVideo res = new UploadedVideo();
        res.url = url;
        res.durationUSec = duration(path);
        return res;
    }

    public static UploadedAudio uploadAudio(MOBIM product, String path, boolean compress) {
        String url = localUrl(path);
        if (url == null) {
            return null;
        }
        UploadedAudio res = new UploadedAudio();
        res.url = url;
        res.durationUSec = duration(path);
        return res;
    }

    public static UploadedFile uploadFile(MOBIM product, String path, boolean compress) {
        String url = localUrl(path);
        if (url == null) {
            return null;
        }
        UploadedFile res = new UploadedFile();
        res.url = url;
        return res;
    }

    private static String localUrl(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? Uri.fromFile(file).toString() : null;
    }

    /** Duration in microseconds, 0 when it cannot be read. */
    private static int duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(ms) * 1000L);
        } catch (Throwable t) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Throwable t) {
                // nothing to release
            }
        }
    }
}
