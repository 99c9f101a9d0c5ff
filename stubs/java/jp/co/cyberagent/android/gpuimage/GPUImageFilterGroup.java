// Stand-in for GPUImage 1.x's GPUImageFilterGroup (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilterGroup extends GPUImageFilter {
}
