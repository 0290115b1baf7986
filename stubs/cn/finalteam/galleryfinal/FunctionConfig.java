// Stand-in for cn.finalteam.galleryfinal.FunctionConfig (GalleryFinal picture picker): the options of
// a pick, here the most pictures one multiple pick may return.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    final int maxSize;

    public FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }
}
