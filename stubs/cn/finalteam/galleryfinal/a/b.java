// Stand-in for cn.finalteam.galleryfinal.a.b (GalleryFinal's picked-photo record, obfuscated name):
// c() is the picture's file path.
package cn.finalteam.galleryfinal.a;

public class b {

    private final String path;

    public b(String path) {
        this.path = path;
    }

    public String c() {
        return path;
    }
}
