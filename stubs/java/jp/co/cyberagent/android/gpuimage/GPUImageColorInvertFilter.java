// Stand-in for GPUImage 1.x's GPUImageColorInvertFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
