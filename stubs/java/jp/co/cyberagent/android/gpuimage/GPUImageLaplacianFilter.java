// Stand-in for GPUImage 1.x's GPUImageLaplacianFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLaplacianFilter extends GPUImageFilter {
}
