/*
 * Holds one grid entry's caption and image path. Both are set in the constructor and can be
 * replaced later through the setters.
 */
package com.evbevex.candyselfiecamera.activity;

/**
 * One grid entry: a caption and an absolute image path.
 */
public class PCPE_CreationItem
{
	private String pcpe_creation_toptxt;
	private String pcpe_creation_path;

	public PCPE_CreationItem(String pcpe_toptxt, String pcpe_path)
	{
		this.pcpe_creation_toptxt = pcpe_toptxt;
		this.pcpe_creation_path = pcpe_path;
	}

	public String pcpe_mtd_get_creation_toptxt()
	{
		return pcpe_creation_toptxt;
	}

	public void pcpe_mtd_creation_toptxt_set(String pcpe_toptxt)
	{
		this.pcpe_creation_toptxt = pcpe_toptxt;
	}

	public String pcpe_mtd_creation_image_path()
	{
		return pcpe_creation_path;
	}

	public void pcpe_mtd_creation_imagepath_set(String pcpe_path)
	{
		this.pcpe_creation_path = pcpe_path;
	}
}
