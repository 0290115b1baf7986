// Stand-in for cn.finalteam.galleryfinal.model.PhotoInfo (GalleryFinal's picked-photo record):
// getPhotoPath() is the picture's file path.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private final String path;

    public PhotoInfo(String path) {
        this.path = path;
    }

    public String getPhotoPath() {
        return path;
    }
}
