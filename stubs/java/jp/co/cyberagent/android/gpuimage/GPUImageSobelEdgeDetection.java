// Stand-in for GPUImage 1.x's GPUImageSobelEdgeDetection (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSobelEdgeDetection extends GPUImageFilter {
}
