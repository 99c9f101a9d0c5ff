// Stand-in for GPUImage 1.x's GPUImageMonochromeFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
}
