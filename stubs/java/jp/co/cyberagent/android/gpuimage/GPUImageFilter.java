// Stand-in for GPUImage 1.x's GPUImageFilter (an OpenGL renderer, not served on Maven Central):
// the base of the stand-in filters, which carry no shader and do no pixel work.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
