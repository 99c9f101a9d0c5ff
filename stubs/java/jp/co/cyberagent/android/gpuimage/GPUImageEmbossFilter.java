// Stand-in for GPUImage 1.x's GPUImageEmbossFilter (an OpenGL renderer): it keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
    private float mIntensity;

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }
}
