// Stand-in for GPUImage 1.x's GPUImageDilationFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDilationFilter extends GPUImageFilter {
}
