// Stand-in for RxGalleryFinal (not served by the registry): the members this app calls, on the system camera and picker.
package cn.finalteam.rxgalleryfinal.bean;

/** One chosen image: the path of a local file holding it. */
public class MediaBean {

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
