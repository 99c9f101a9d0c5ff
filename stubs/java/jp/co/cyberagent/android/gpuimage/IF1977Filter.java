// Stand-in for the 1977 look of the Instagram-style filter set for GPUImage (an OpenGL renderer):
// a plain filter class.
package jp.co.cyberagent.android.gpuimage;

public class IF1977Filter extends GPUImageFilter {
}
