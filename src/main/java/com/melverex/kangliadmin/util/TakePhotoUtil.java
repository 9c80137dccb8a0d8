/*
 * Chooses between four TakePhoto requests: camera or gallery, each with or without cropping. All
 * go through one shared instance that keeps no state.
 */
package com.melverex.kangliadmin.util;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;

/**
 * Starts the camera or the gallery through TakePhoto; the picture comes back in
 * BaseActivity.takeSuccess. Head pictures (avatars) are cut square.
 */
public class TakePhotoUtil {

    private static final TakePhotoUtil instance = new TakePhotoUtil();

    public static TakePhotoUtil getInstance() {
        return instance;
    }

    public void takePicture(TakePhoto takePhoto) {
        // Returns at once. The picture arrives later through TakePhoto's callback, never from this
        // call.
        takePhoto.onPickFromCapture();
    }

    public void startAlbum(TakePhoto takePhoto) {
        takePhoto.onPickFromGallery();
    }

    public void takePictureForHead(TakePhoto takePhoto) {
        // Camera and gallery use the same crop options, so both avatar paths give the same square
        // shape.
        takePhoto.onPickFromCaptureWithCrop(new CropOptions(1, 1));
    }

    public void startAlbumForHead(TakePhoto takePhoto) {
        takePhoto.onPickFromGalleryWithCrop(new CropOptions(1, 1));
    }
}
