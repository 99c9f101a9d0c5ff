// Stand-in for GPUImage 1.x's GPUImageRGBFilter (an OpenGL renderer): it keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
    private float mRed;

    public void setRed(float red) {
        mRed = red;
    }
}
