/*
 * Checks the strength mapping of FilterAdjuster by reading each filter's private setting field
 * after adjust, and checks that createFilterForType gives every type a different class.
 */
package com.evbevex.candyselfiecamera;

import static org.junit.Assert.assertEquals;

import com.evbevex.candyselfiecamera.GPUImageFilterTools.FilterAdjuster;
import com.evbevex.candyselfiecamera.GPUImageFilterTools.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {

    /**
     * adjust keeps its value only in the filter's field, so the helper reads that field by name
     * through reflection.
     */
    private static float adjusted(GPUImageFilter filter, int percentage, String setting) {
        new FilterAdjuster(filter).adjust(percentage);
        return ReflectionHelpers.getField(filter, setting);
    }

    @Test
    public void adjusterMapsZeroToHundredOntoEachFiltersRange() {
        assertEquals(1.5f, adjusted(new GPUImageContrastFilter(), 75, "mContrast"), 1e-4f);
        // 77% of 0..360 gives 277.2; the tolerance is wider because the value is larger.
        assertEquals(277.2f, adjusted(new GPUImageHueFilter(), 77, "mHue"), 1e-3f);
        assertEquals(0.25f, adjusted(new GPUImageRGBFilter(), 25, "mRed"), 1e-4f);
        assertEquals(4.0f, adjusted(new GPUImageEmbossFilter(), 100, "mIntensity"), 1e-4f);
        assertEquals(0.0f, adjusted(new GPUImageEmbossFilter(), 0, "mIntensity"), 1e-4f);
        // A single adjust call at 50 sets both shadows and highlights to 0.5, so the second value
        // is read from the same filter without adjusting it again.
        GPUImageHighlightShadowFilter highlightShadow = new GPUImageHighlightShadowFilter();
        assertEquals(0.5f, adjusted(highlightShadow, 50, "mShadows"), 1e-4f);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(highlightShadow, "mHighlights"), 1e-4f);
        // Sepia has no case in the adjuster; this call only has to complete without an exception.
        new FilterAdjuster(new GPUImageSepiaFilter()).adjust(100);
    }

    @Test
    public void everyTypeGetsAFilterOfItsOwnClass() {
        Set<Class<?>> classes = new HashSet<>();
        for (FilterType type : FilterType.values()) {
            // The lookup type decodes a resource, so a real application context is passed.
            classes.add(GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), type).getClass());
        }
        // Fails if two types share a class or if any type throws.
        assertEquals(FilterType.values().length, classes.size());
    }
}
