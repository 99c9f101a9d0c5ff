// Stand-in for GPUImage 1.x's GPUImageHueFilter (an OpenGL renderer): it keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    private float mHue;

    public void setHue(float hue) {
        mHue = hue;
    }
}
