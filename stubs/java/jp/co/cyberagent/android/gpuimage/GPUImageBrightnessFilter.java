// Stand-in for GPUImage 1.x's GPUImageBrightnessFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
}
