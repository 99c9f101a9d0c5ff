// Stand-in for GPUImage 1.x's GPUImageHighlightShadowFilter (an OpenGL renderer): it keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float mShadows;
    private float mHighlights;

    public void setShadows(float shadows) {
        mShadows = shadows;
    }

    public void setHighlights(float highlights) {
        mHighlights = highlights;
    }
}
