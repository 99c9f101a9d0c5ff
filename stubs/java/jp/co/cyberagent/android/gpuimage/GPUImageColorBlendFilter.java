// Stand-in for GPUImage 1.x's GPUImageColorBlendFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBlendFilter extends GPUImageFilter {
}
