// Stand-in for GPUImage 1.x's GPUImageContrastFilter (an OpenGL renderer): it keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float mContrast;

    public void setContrast(float contrast) {
        mContrast = contrast;
    }
}
