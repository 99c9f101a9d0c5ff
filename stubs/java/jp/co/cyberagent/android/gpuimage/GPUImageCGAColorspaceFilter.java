// Stand-in for GPUImage 1.x's GPUImageCGAColorspaceFilter (an OpenGL renderer): a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageCGAColorspaceFilter extends GPUImageFilter {
}
