/*
 * Uploads a message attachment and then sends the message. The attachment type picks the uploader,
 * the returned address becomes the attachment body, and IMService.sendMessage does the sending.
 * Any path that ends without an address, including a thrown error, falls through to one failure
 * block that marks the message, saves it and reports error -4. The task changes the attach and
 * message objects it was given, so on success the caller sees duration, size, thumbnail, name and
 * body filled in.
 */
package com.mob.imsdk.group;

import android.text.TextUtils;

import com.mob.commons.MOBIM;
import com.mob.commons.filesys.FileUploader;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMMessage;

import java.io.File;

class AttachmentUploadTask implements Runnable {

    final ChatManager owner;
    final IMMessage.Attach attach;
    final IMMessage message;
    final MobIMCallback callback;
    final String filePath;

    AttachmentUploadTask(ChatManager owner, IMMessage.Attach attach, IMMessage message, MobIMCallback callback, String filePath) {
        this.owner = owner;
        this.attach = attach;
        this.message = message;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void run() {

        try {
            // Types 4 and 6 skip the upload entirely; if sendMessage throws here, the catch still
            // leads to the upload-failure path.
            if (attach.getType() == 4 || attach.getType() == 6) {
                //这两种类型无需上传，直接发送
                IMService.getInstance().sendMessage(message, callback);
                return;
            }
            String uploadUrl = null;
            // A path that already starts with "http" is treated as uploaded and reused as the body
            // without calling the uploader.
            if (!TextUtils.isEmpty(filePath) && filePath.startsWith("http")) {
                uploadUrl = filePath;
            } else {
                MOBIM mobim = new MOBIM();
                if (attach.getType() == 1) {
                    //传输中的是图片
                    FileUploader.UploadedImage rs = FileUploader.uploadImage(mobim, filePath);
                    if (rs != null) {
                        uploadUrl = rs.url;
                    }
                } else if (attach.getType() == 3) {
                    //传输中的是视频
                    FileUploader.UploadedVideo rs = FileUploader.uploadVideo(mobim, filePath, false);
                    if (rs != null) {
                        // Duration comes from the upload result and size from the local file,
                        // which reads as 0 if the file no longer exists.
                        attach.setDuration(rs.durationUSec);
                        File file = new File(filePath);
                        attach.setSize(file.length());
                        uploadUrl = rs.url;
                        // Thumbnail work is best-effort: a failed generation or upload is only
                        // logged, and the video is still sent without one.
                        try {
                            String thumbnailPath = ChatManager.generateThumbnail(filePath, 512, 384, 1);
                            if (!TextUtils.isEmpty(thumbnailPath)) {
                                FileUploader.UploadedImage image = FileUploader.uploadImage(mobim, thumbnailPath);
                                if (image != null) {
                                    attach.setThumbnail(image.url);
                                }
                            }
                        } catch (Throwable t) {
                            ImLogger.getInstance().d(t);
                        }
                    }
                } else if (attach.getType() == 2) {
                    //传输中的是音频
                    FileUploader.UploadedAudio rs = FileUploader.uploadAudio(mobim, filePath, false);
                    if (rs != null) {
                        uploadUrl = rs.url;
                        if (rs.durationUSec > 0) {
                            attach.setDuration(rs.durationUSec);
                        }
                    }
                } else {
                    //文件
                    FileUploader.UploadedFile rs = FileUploader.uploadFile(mobim, filePath, false);
                    if (rs != null) {
                        uploadUrl = rs.url;
                    }
                }
            }
            if (!TextUtils.isEmpty(uploadUrl)) {
                // The display name is the text after the last "/", e.g. "/dir/clip.mp4" gives
                // "clip.mp4"; a path with no slash keeps the current name.
                int index = filePath.lastIndexOf("/");
                if (index > -1) {
                    String name = filePath.substring(index + 1);
                    attach.setName(name);
                }
                attach.setBody(uploadUrl);
                message.setAttach(attach);
                IMService.getInstance().sendMessage(message, callback);
                return;
            }
        } catch (Throwable t) {
            ImLogger.getInstance().d(t);
        }
        //其他情况，发送失败
        message.setStatus(1);
        message.setAttach(attach);
        IMDataStore.saveMessageTo(message.getId(), message);

        GroupCallbacks.callbackError(callback, -4, "upload file failed");

    }

}
