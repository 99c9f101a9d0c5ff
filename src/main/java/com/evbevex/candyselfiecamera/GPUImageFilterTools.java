/*
 * Builds a new GPUImage filter for a filter type picked on the camera screen, and turns a 0 to 100
 * strength into the one setting of the filter kinds that have it. createFilterForType is the
 * factory, and each call constructs a fresh instance, so no two callers share filter state.
 * FilterList keeps its types in one static list that all instances share and that each new
 * instance empties. FilterAdjuster wraps one filter and writes the scaled value into it each time
 * adjust is called.
 */
package com.evbevex.candyselfiecamera;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.*;

/**
 * Names the camera screen's filters, makes a filter for each type and adjusts the filters that
 * have a strength.
 */
public class GPUImageFilterTools {

	/**
	 * The context is read only for the Amatorka lookup, whose lookup bitmap is decoded from a
	 * drawable resource on every call; every other type ignores it.
	 */
	public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
		switch (type) {
		case I_1977: return new IF1977Filter();
		case I_AMARO: return new IFAmaroFilter();
		case I_BRANNAN: return new IFBrannanFilter();
		case I_EARLYBIRD: return new IFEarlybirdFilter();
		case I_HEFE: return new IFHefeFilter();
		case I_HUDSON: return new IFHudsonFilter();
		case I_INKWELL: return new IFInkwellFilter();
		case I_LOMO: return new IFLomoFilter();
		case I_LORDKELVIN: return new IFLordKelvinFilter();
		case I_NASHVILLE: return new IFNashvilleFilter();
		case I_RISE: return new IFRiseFilter();
		case I_SIERRA: return new IFSierraFilter();
		case I_SUTRO: return new IFSutroFilter();
		case I_TOASTER: return new IFToasterFilter();
		case I_VALENCIA: return new IFValenciaFilter();
		case I_WALDEN: return new IFWaldenFilter();
		case I_XPROII: return new IFXprollFilter();
		case CONTRAST: return new GPUImageContrastFilter();
		case BRIGHTNESS: return new GPUImageBrightnessFilter();
		case SEPIA: return new GPUImageSepiaFilter();
		case VIGNETTE: return new GPUImageVignetteFilter();
		case TONE_CURVE: return new GPUImageToneCurveFilter();
		case LOOKUP_AMATORKA:
			GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
			amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
			return amatorka;
		case SOBEL_EDGE_DETECTION: return new GPUImageSobelEdgeDetection();
		case SHARPEN: return new GPUImageSharpenFilter();
		case GRAYSCALE: return new GPUImageGrayscaleFilter();
		case FILTER_GROUP: return new GPUImageFilterGroup();
		case POSTERIZE: return new GPUImagePosterizeFilter();
		case INVERT: return new GPUImageColorInvertFilter();
		case HUE: return new GPUImageHueFilter();
		case MONOCHROME: return new GPUImageMonochromeFilter();
		case EMBOSS: return new GPUImageEmbossFilter();
		case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter();
		// Every FilterType constant has a case above, so this throw is reached only when a
		// constant is added to the enum without a matching case here.
		default: throw new IllegalStateException("No filter of that type!");
		}
	}

	public enum FilterType {
		I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
		I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
		CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION,
		SHARPEN, GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS, HIGHLIGHT_SHADOW
	}

	/**
	 * The filters in the order they were added; a new list starts the order again.
	 */
	public static class FilterList {
		/**
		 * Static, so every FilterList instance reads and writes this same list.
		 */
		public static List<FilterType> filters = new LinkedList<FilterType>();

		public FilterList() {
			// Because the list is shared, building a new FilterList discards the types added
			// through any earlier instance.
			filters.clear();
		}

		public void addFilter(final String name, final FilterType filter) {
			filters.add(filter);
		}
	}

	/**
	 * Maps a strength of 0 to 100 linearly onto the range of the filter's setting. Filters with
	 * no setting are left as they are.
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(final GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(final int percentage) {
			// The checks run in order and stop at the first match, and a filter of none of these
			// classes, such as sepia, is left unchanged; the highlight-shadow filter gets the same
			// value for both of its settings.
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
			} else if (filter instanceof GPUImageRGBFilter) {
				((GPUImageRGBFilter) filter).setRed(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0.0f, 1.0f));
				((GPUImageHighlightShadowFilter) filter).setHighlights(range(percentage, 0.0f, 1.0f));
			}
		}

		/**
		 * There is no clamping: contrast at 75 gives (2 - 0) * 75 / 100 + 0 = 1.5, while 150 would
		 * give 3.0, past the end of the range.
		 */
		private static float range(final int percentage, final float start, final float end) {
			return (end - start) * percentage / 100.0f + start;
		}
	}
}
