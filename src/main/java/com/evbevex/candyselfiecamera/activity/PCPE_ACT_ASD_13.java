package com.evbevex.candyselfiecamera.activity;

/**
 * One grid entry: a caption and an absolute image path. Despite the constructor's parameter names,
 * the first argument is the caption and the second is the path.
 */
public class PCPE_ACT_ASD_13
{
	private String pcpe_creation_toptxt;
	private String pcpe_creation_path;

	public PCPE_ACT_ASD_13(String productname, String productprice)
	{
		this.pcpe_creation_toptxt = productname;
		this.pcpe_creation_path = productprice;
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

	public void pcpe_mtd_creation_imagepath_set(String product_name)
	{
		this.pcpe_creation_path = product_name;
	}
}
