/*
 * Stand-in for TakePhoto 4.x (org.devio.takephoto.app.TakePhoto): takes a picture with the camera app or picks
 * one from the gallery, optionally cut to an aspect ratio, and reports it to the TakeResultListener as a local
 * file. The activity forwards its state, results and permission answers.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * The library's version takes the output Uri as an argument; these capture and crop calls take
     * none.
     */
    void onPickFromCapture();

    void onPickFromCaptureWithCrop(CropOptions options);

    void onPickFromGallery();

    void onPickFromGalleryWithCrop(CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
