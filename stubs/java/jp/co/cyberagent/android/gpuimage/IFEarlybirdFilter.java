// Stand-in for the Earlybird look of the Instagram-style filter set for GPUImage (an OpenGL renderer):
// a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class IFEarlybirdFilter extends GPUImageFilter {
}
