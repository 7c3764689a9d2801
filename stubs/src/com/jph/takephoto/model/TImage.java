// Stand-in for TakePhoto (com.jph.takephoto.model.TImage), which no registry serves: one picked image.
package com.jph.takephoto.model;

public class TImage {
    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    private String compressPath;
    private FromType fromType;

    /**
     * This sets compressPath to the original path, whereas TakePhoto leaves it unset until
     * compression fills it.
     */
    public static TImage of(String path, FromType fromType) {
        TImage image = new TImage();
        image.originalPath = path;
        image.compressPath = path;
        image.fromType = fromType;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
