/* Stand-in for TakePhoto 4.x (org.devio.takephoto.model.CropOptions): the width:height a picture is cut to. */
package org.devio.takephoto.model;

public class CropOptions {

    private final int aspectX;
    private final int aspectY;

    public CropOptions(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }
}
